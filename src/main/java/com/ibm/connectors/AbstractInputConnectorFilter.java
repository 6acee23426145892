package com.ibm.connectors;

import java.util.Properties;

/**
 * Base filter class for input connectors to transform inbound data, before delegating onto the 
 * callback they supplied.  Filter chains can be combined end to end as a pipeline for input data.
 */
public abstract class AbstractInputConnectorFilter extends AbstractInputConnector implements ConnectorCallback
{
  public static final String COPYRIGHT = "Licensed Materials - Property of Northwind. (C) Copyright Northwind Ltd 2014 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";
  
  /**
   * next is the wrapped connector further down the pipeline. previous receives the filtered data,
   * so inbound data flows from next back up to previous.
   */
  private final InputConnector next;
  private final ConnectorCallback previous;
  
  public AbstractInputConnectorFilter(InputConnector next, ConnectorCallback previous)
  {
    this.next = next;
    this.previous = previous;
  }

  @Override
  protected void onInitialise() throws Exception
  {
    // Registers this filter as next's callback, so everything next delivers passes through
    // filterInboundData. The filter's own name and properties are passed down unchanged.
    next.initialise(
        getName(), 
        getProperties(), 
        this, 
        getConnectorServices());
  }

  /**
   * Delivery goes to the previous given at construction, not to the callback given to this
   * filter's initialise.
   */
  @Override
  public void processInboundData(Object data, Properties properties)
  {
    // Filter prior to passing to callback back up the chain
    previous.processInboundData(filterInboundData(data, properties), properties);
  }
  
  /**
   * The result replaces the data; the properties reach previous as given.
   */
  protected abstract Object filterInboundData(Object data, Properties properties);

  /**
   * Lifecycle calls are delegated, so the filter reports the state of the connector it wraps.
   */
  @Override
  public void start() throws ConnectorException
  {
    next.start();
  }

  @Override
  public boolean isStarted()
  {
    return next.isStarted();
  }

  @Override
  public void stop() throws ConnectorException
  {
    next.stop(); 
  }

  @Override
  public void terminate() throws ConnectorException
  {
    next.terminate();
  }
}
