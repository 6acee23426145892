/*
 * Implements the shared setup for a connector factory. initialise stores the provider name,
 * properties and services, gets a logger named after the provider from the services' log factory,
 * and then calls the onInitialise hook. Subclasses override onInitialise and terminate, and the
 * getters return what initialise stored.
 */
package com.ibm.connectors;

import java.util.Properties;
import java.util.logging.Logger;

/**
 * Convenience base class for a connector factory.
 */
public abstract class AbstractConnectorFactory implements ConnectorFactory
{
  public static final String COPYRIGHT = "Licensed Materials - Property of Northwind. (C) Copyright Northwind Ltd 2014 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";

  private String providerName;
  private Properties properties;
  private ConnectorServices services;
  private Logger logger;

  @Override
  public void initialise(String providerName, Properties properties, ConnectorServices services)
      throws ConnectorException
  {
    this.providerName = providerName;
    this.properties = properties;
    this.services = services;
    
    // services is dereferenced outside the try, so a null services throws a NullPointerException
    // that is not wrapped. getLogger returns null until this line has run.
    logger = this.services.getLogFactory().getJavaLogger(providerName);
    
    try
    {
      onInitialise();
    }
    catch(Exception e)
    {
      // Any exception from the hook, checked or runtime, reaches callers as a ConnectorException.
      // Fields set above stay assigned even when the hook fails.
      throw new ConnectorException(e);
    }
  }

  /**
   * Called after the basic properties have been set to initialise this factory
   */
  protected void onInitialise() throws Exception
  {  
  }

  @Override
  public String getProviderName()
  {
    return providerName;
  }

  @Override
  public Properties getProperties()
  {
    return properties;
  }

  @Override
  public ConnectorServices getConnectorServices()
  {
    return services;
  }

  @Override
  public void terminate() throws ConnectorException
  {
    // Nothing by default
  }
  
  public Logger getLogger()
  {
    return logger;
  }
}
