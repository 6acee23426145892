package com.ibm.connectors;

/**
 * Polling inbound integration interface that polls periodically to check for inbound data.
 */
public interface PollingInputConnector extends InputConnector
{
  /**
   * stopAt is in epoch milliseconds and is only a hint. A connector whose behaviour cannot honour
   * it must let the poll run to completion instead of stopping early.
   */
  public static final String COPYRIGHT = "Licensed Materials - Property of Northwind. (C) Copyright Northwind Ltd 2014 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";

  /**
   * Poll this connector to check for inbound data.
   * 
   * @param stopAt a time (as per Date.getTime()) at which time the poll should stop if possible.
   *               If the behaviour of the connector is not affected by the stopAt value then the
   *               poll should NOT stop, rather the poll should run until complete independent of 
   *               the stopAt value.
   */
  public void poll(long stopAt);
}
