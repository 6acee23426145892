package com.ibm.connectors;

/**
 * Convenience base class for an outbound interaction.
 */
public abstract class AbstractOutputInteraction implements OutputInteraction
{
  public static final String COPYRIGHT = "Licensed Materials - Property of Northwind. (C) Copyright Northwind Ltd 2014 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";
  
  private OutputConnector connector;

  @Override
  public void initialise(OutputConnector connector) throws ConnectorException
  {
    // Stored before onInitialise so the hook can call getConnector.
    this.connector = connector;
    
    try
    {
      onInitialise();
    }
    catch (Exception e)
    {
      // Any exception from the hook, including unchecked ones, is rethrown as ConnectorException
      // with it as the cause.
      throw new ConnectorException(e);
    }
  }
  
  /**
   * Called after initialisation by the base class in order to initialise this interaction.
   */
  protected void onInitialise() throws Exception
  {
  }
  
  protected OutputConnector getConnector()
  {
    return connector;
  }

  @Override
  public void terminate() throws ConnectorException
  {
  }
}
