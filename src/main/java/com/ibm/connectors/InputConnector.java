package com.ibm.connectors;

/**
 * Inbound integration interface.
 */
public interface InputConnector extends Connector
{
  /**
   * AbstractInputConnectorFilter forwards start, isStarted and stop to the connector it wraps, so
   * a pipeline reports the state of its innermost connector.
   */
  public static final String COPYRIGHT = "Licensed Materials - Property of Northwind. (C) Copyright Northwind Ltd 2014 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";

  /**
   * Start this connector.
   * 
   * @throws ConnectorException thrown if there is an error starting this connector.
   */
  public void start() throws ConnectorException;

  /**
   * Determines if this connector has started and is active.
   */
  public boolean isStarted();
  
  /**
   * Stop this connector.
   * 
   * @throws ConnectorException thrown if there is an error stopping this connector.
   */
  public void stop() throws ConnectorException;
}
