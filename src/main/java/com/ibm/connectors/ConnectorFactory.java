package com.ibm.connectors;

import java.util.Properties;

/**
 * Connector factory interface that is meant to create connector instances for specific
 * functionality.
 */
public interface ConnectorFactory
{
  /**
   * Implementations are initialised with a provider name, properties and services. Each create
   * method is given only a data source name, while a connector's initialise also needs properties,
   * a callback and services. AbstractConnectorFactory leaves getInfo and the three create methods
   * to subclasses, and its terminate does nothing.
   */
  public static final String COPYRIGHT = "Licensed Materials - Property of Northwind. (C) Copyright Northwind Ltd 2014 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";

  /**
   * Initialise this connector factory.
   * 
   * @param providerName name of implementation class of connector provided by factory.
   * @param properties   initialisation properties for the factory.
   * @param services     common connector services available for the factory
   * @throws ConnectorException thrown if there is an exception initialising this connector factory
   */
  public void initialise(String providerName, Properties properties, ConnectorServices services) throws ConnectorException;

  /**
   * Terminate this connector factory 
   */
  public void terminate() throws ConnectorException;
  
  /**
   * Optional property used to describe the function of a data source in the User Interface
   * or in logging.
   */
  public String getInfo();
  
  /**
   * Get provider name (implementation class of connector provided by the factory).
   */
  public String getProviderName();
  
  /**
   * Get properties provided when the connector factory was initialised.
   */
  public Properties getProperties();
  
  /**
   * Get connector services available to the factory.
   */
  public ConnectorServices getConnectorServices();
  
  /**
   * Create a new input connector for a specified connector name.
   * 
   * @param forDataSource name of the connector.
   * @return an instance of an input connector.
   * @throws ConnectorException thrown if there is an error creating this connector.
   */
  public InputConnector createInputConnector(String forDataSource) throws ConnectorException;
  
  /**
   * Create a new output connector for a specified connector name.
   * 
   * @param forDataSource name of the connector.
   * @return an instance of an output connector.
   * @throws ConnectorException thrown if there is an error creating this connector.
   */
  public OutputConnector createOutputConnector(String forDataSource) throws ConnectorException;
  
  /**
   * Create a new request connector for a specified connector name.
   * 
   * @param forDataSource name of the connector.
   * @return an instance of a request connector.
   * @throws ConnectorException thrown if there is an error creating this connector.
   */
  public RequestConnector createRequestConnector(String forDataSource) throws ConnectorException;


}
