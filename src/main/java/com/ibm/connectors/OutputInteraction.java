package com.ibm.connectors;

import java.util.Properties;

/**
 * Outbound interaction interface.
 * <p>
 * Used to send data to an external target.
 */
public interface OutputInteraction
{
  /**
   * AbstractOutputInteraction stores the connector passed to initialise and wraps hook failures.
   * send may return null when there are no response properties, so callers must check for null.
   * The id returned from asyncSend correlates with ConnectorCallback.asyncSendSuccess or
   * asyncFailure on the callback passed in.
   */
  public static final String COPYRIGHT = "Licensed Materials - Property of Northwind. (C) Copyright Northwind Ltd 2014 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";

  /**
   * Initialise this output interaction.
   * 
   * @param connector parent connector that instantiated this interaction instance.
   * @throws ConnectorException thrown if there is an exception initialising this outbound 
   *                            interaction.
   */
  public void initialise(OutputConnector connector) throws ConnectorException;

  /**
   * Send data to an external target.
   * 
   * @param properties  properties passed from the calling integration.
   * @param data        outbound data to send to an external target.
   * @return properties of the response that may be used by the server to adjust the integration.
   *         (implementations can return null if there are no properties).
   * @throws ConnectorException thrown if there is an exception sending the data to an external
   *                            target.
   */
  public Properties send(Properties properties, Object data) throws ConnectorException;

  /**
   * Send data to an external target asynchronously using a callback to update the server upon
   * completion.
   * 
   * @param properties  properties passed from the calling integration.
   * @param data        outbound data to send to an external target.
   * @param callback    callback to notify the integration of success/failure of the outbound send 
   *                    operation.
   * @return id assigned to this transaction used in correlation on the callback.
   * @throws ConnectorException thrown if there is an exception sending the data to an external
   *                            target.
   */
  public long asyncSend(Properties properties, Object data, ConnectorCallback callback) throws ConnectorException;

  /**
   * Terminate this outbound interaction. 
   */
  public void terminate() throws ConnectorException;
}
