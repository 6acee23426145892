/*
 * Base for output connectors. It reuses BaseConnector's initialisation and getters; concrete
 * subclasses must supply createOutputInteraction.
 */
package com.ibm.connectors;

public abstract class AbstractOutputConnector extends BaseConnector implements OutputConnector
{
  public static final String COPYRIGHT = "Licensed Materials - Property of Northwind. (C) Copyright Northwind Ltd 2014 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";
}
