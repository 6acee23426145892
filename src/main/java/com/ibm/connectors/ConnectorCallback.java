package com.ibm.connectors;

import java.util.Properties;

/**
 * Connector callback interface used by the connector to pass data into the server for processing.
 */
public interface ConnectorCallback
{
  /**
   * Filters implement this interface so they can sit between an input connector and the callback
   * above it. The async methods correlate results by the long id returned from asyncSend or
   * asyncRequest.
   */
  public static final String COPYRIGHT = "Licensed Materials - Property of Northwind. (C) Copyright Northwind Ltd 2014 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";

  /**
   * Used to send inbound data that has been received by the connector into the connector framework
   * for processing.
   * 
   * @param o          inbound data for processing
   * @param properties inbound properties passed from the calling integration.
   */
  public void processInboundData(Object o, Properties properties);

  /**
   * Called when an asynchronous send to the connector has been received and handled by the
   * connector.
   * 
   * @param id the id returned to the client upon asyncSend.
   */
  public void asyncSendSuccess(long id) throws ConnectorException;

  /**
   * Called when a request to an asynchronous connector has been received and handled by the
   * connector.
   * 
   * @param id the id returned to the client upon asyncRequest.
   */
  public void asyncRequestSuccess(long id, Object response) throws ConnectorException;

  /**
   * Called when there is a failure handling an asynchronous send or request to the connector.
   */
  public void asyncFailure(long id, Exception e) throws ConnectorException;
}
