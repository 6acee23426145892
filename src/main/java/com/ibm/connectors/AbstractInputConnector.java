/*
 * Base for input connectors. It takes its state and initialisation from BaseConnector; concrete
 * subclasses supply start, isStarted and stop.
 */
package com.ibm.connectors;

/**
 * Base class for an input connector.
 */
public abstract class AbstractInputConnector extends BaseConnector implements InputConnector
{
  public static final String COPYRIGHT = "Licensed Materials - Property of Northwind. (C) Copyright Northwind Ltd 2014 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";
}
