package com.ibm.connectors;

/**
 * Request integration interface.
 */
public interface RequestConnector extends Connector
{
  /**
   * AbstractRequestInteraction keeps the connector given to its initialise and returns it from
   * getConnector.
   */
  public static final String COPYRIGHT = "Licensed Materials - Property of Northwind. (C) Copyright Northwind Ltd 2014 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";

  /**
   * Create a new outbound request interaction for this connector.
   * 
   * @return an instance of a request interaction.
   * @throws ConnectorException thrown if there is an error creating the interaction.
   */
  public RequestInteraction createRequestInteraction() throws ConnectorException;
}
