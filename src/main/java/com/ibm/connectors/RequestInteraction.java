package com.ibm.connectors;

import java.util.Properties;

/**
 * Request outbound interaction interface.
 * <p>
 * Used to make request/responses to an external target.
 */
public interface RequestInteraction
{
  /**
   * Properties must not be null for either request method; pass an empty Properties when there is
   * nothing to send. request returns null when no response is produced. asyncRequest accepts a
   * null callback when no completion notice is wanted. Otherwise the returned id matches
   * asyncRequestSuccess or asyncFailure. AbstractRequestInteraction supplies initialise and
   * terminate only.
   */
  public static final String COPYRIGHT = "Licensed Materials - Property of Northwind. (C) Copyright Northwind Ltd 2014 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";

  /**
   * Initialise this request interaction.
   * 
   * @param connector parent connector that instantiated this interaction instance.
   * @throws ConnectorException thrown if there is an exception initialising this outbound
   *                            interaction.
   */
  public void initialise(RequestConnector connector) throws ConnectorException;

  /**
   * Invoke the request to an external target.
   * 
   * @param properties properties passed from the outbound connector to the external interaction.
   *                   The properties MUST NOT be null but can be empty if no properties are
   *                   provided to the external target.
   * @param request    the request to make to the external target.
   * @return response of the invocation to the external target.  The response should be set to 
   *                   null if no response is generated.
   * @throws ConnectorException thrown if there is a fatal exception handling the response from an
   *                            external target.
   */
  public Object request(Properties properties, Object request) throws ConnectorException;

  /**
   * Make a request to an external target asynchronously using a callback to update the server upon
   * completion.
   * 
   * @param properties  properties passed from the outbound connector to the external interaction.
   *                    The properties MUST NOT be null but can be empty if no properties are
   *                    provided to the external target.
   * @param request     outbound data to send to an external target.
   * @param callback    callback to notify the connector of success/failure of the outbound send
   *                    operation. The callback may be null if asynchronous callbacks are not
   *                    required by the calling code.
   * @return id assigned to this transaction used in correlation on the callback.
   * @throws ConnectorException thrown if there is an exception sending the request to an external 
   *                            target.
   */
  public long asyncRequest(Properties properties, Object request, ConnectorCallback callback)
      throws ConnectorException;

  /**
   * Terminate this request interaction. 
   */
  public void terminate() throws ConnectorException;
}
