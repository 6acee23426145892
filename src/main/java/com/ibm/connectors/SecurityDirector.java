package com.ibm.connectors;

/**
 * Directory of secure data available to connectors.
 */
public interface SecurityDirector
{
  /**
   * Declares no methods; ConnectorServices.getSecurity hands out an instance of it.
   */
  public static final String COPYRIGHT = "Licensed Materials - Property of Northwind. (C) Copyright Northwind Ltd 2014 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";

}
