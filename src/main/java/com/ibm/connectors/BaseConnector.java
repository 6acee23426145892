/*
 * Holds the state that every connector kind shares. initialise records the name, properties,
 * services and callback, creates a logger named after the connector, and then runs the
 * onInitialise hook, turning any exception into a ConnectorException. The getters only return what
 * initialise stored, so they give null before it runs. The class is package-private, so other code
 * reaches it only through its public subclasses.
 */
package com.ibm.connectors;

import java.util.Properties;
import java.util.logging.Logger;

/**
 * Base class for a Connector.
 */
abstract class BaseConnector implements Connector
{
  public static final String COPYRIGHT = "Licensed Materials - Property of Northwind. (C) Copyright Northwind Ltd 2014 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";

  private String name;
  private Properties properties;
  private ConnectorServices services;
  private ConnectorCallback callback;
  private Logger logger;

  @Override
  public String getName()
  {
    return name;
  }

  @Override
  public Properties getProperties()
  {
    return properties;
  }
  
  /**
   * Goes through getProperties, so it throws NullPointerException before initialise or when the
   * properties are null. A key that is not present gives null.
   */
  public String getProperty(String key)
  {
    return getProperties().getProperty(key);
  }
  
  @Override
  public ConnectorServices getConnectorServices()
  {
    return services;
  }
  
  @Override
  public ConnectorCallback getCallback()
  {
    return callback;
  }
  
  @Override
  public Logger getLogger()
  {
    return logger;
  }

  @Override
  public void initialise(
      String name, 
      Properties properties, 
      ConnectorCallback callback, 
      ConnectorServices services) 
      throws ConnectorException
  {
    this.name = name;
    this.properties = properties;
    this.services = services;
    this.callback = callback;
    
    logger = this.services.getLogFactory().getJavaLogger(name);
    
    try
    {
      onInitialise();
    }
    catch (Exception e)
    {
      throw new ConnectorException(e);
    }
  }

  /**
   * Called after initialisation by the base class in order to initialise this connector.
   */
  protected void onInitialise() throws Exception
  {
  }

  @Override
  public void terminate() throws ConnectorException
  {
    // Nothing by default
  }
}
