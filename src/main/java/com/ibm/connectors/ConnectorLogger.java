package com.ibm.connectors;

import java.util.logging.Logger;

/**
 * Logging facilities provided to connectors.
 */
public interface ConnectorLogger
{
  /**
   * BaseConnector and AbstractConnectorFactory call this with their own name during initialise, so
   * each logs under that name.
   */
  public static final String COPYRIGHT = "Licensed Materials - Property of Northwind. (C) Copyright Northwind Ltd 2014 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";

  /**
   * Provide access to a logger that is identified by a specific name.
   * 
   * @param name name to use for the logger.
   * @return an instance of a java.util.logging.Logger.
   */
  public Logger getJavaLogger(String name);
}
