package com.ibm.connectors;

/**
 * Input connector that is polled to check for inbound data.
 */
public abstract class AbstractPollingInputConnector extends AbstractInputConnector implements PollingInputConnector
{
  /**
   * Adds no members; subclasses implement poll along with start, isStarted and stop.
   */
  public static final String COPYRIGHT = "Licensed Materials - Property of Northwind. (C) Copyright Northwind Ltd 2014 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";
}
