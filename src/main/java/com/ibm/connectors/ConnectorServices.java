package com.ibm.connectors;

/**
 * Factory for services available to the connectors.
 */
public interface ConnectorServices
{
  /**
   * Every base class initialise calls getLogFactory. A null result makes initialise throw
   * NullPointerException, which is not wrapped.
   */
  public static final String COPYRIGHT = "Licensed Materials - Property of Northwind. (C) Copyright Northwind Ltd 2014 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";

  /**
   * Get the security director for use by connectors.
   */
  public SecurityDirector getSecurity();

  /**
   * Get the log factory for use by connectors.
   */
  public ConnectorLogger getLogFactory();
}
