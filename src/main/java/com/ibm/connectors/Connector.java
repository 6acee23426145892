package com.ibm.connectors;

import java.util.Properties;
import java.util.logging.Logger;

/**
 * Base connector integration interface.
 */
public interface Connector
{
  /**
   * In BaseConnector every getter returns null until initialise runs, and the logger is then
   * looked up by the connector name. Terminate takes no arguments and does nothing by default.
   */
  String COPYRIGHT = "Licensed Materials - Property of Northwind. (C) Copyright Northwind Ltd 2014 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";

  /**
   * Get the name of this connector.
   */
  public String getName();
  
  /**
   * Get the properties for this connector.
   */
  public Properties getProperties();
  
  /**
   * Get the JDK logger for this connector.
   */
  public Logger getLogger();
  
  /**
   * Get the callback for this connector.
   */
  public ConnectorCallback getCallback();
  
  /**
   * Get the common connector services for this connector.
   */
  public ConnectorServices getConnectorServices();

  /**
   * Initialise this connector.
   * 
   * @param name         name of the connector
   * @param properties   initialisation properties for the connector.
   * @param callback     callback to deliver data on to the server for processing
   * @param services     the services available to this connector
   * @throws ConnectorException thrown if there is an exception initialising this connector
   */
  public void initialise(
      String name, 
      Properties properties, 
      ConnectorCallback callback, 
      ConnectorServices services) 
      throws ConnectorException;

  /**
   * Terminate this connector 
   */
  public void terminate() throws ConnectorException;
}
