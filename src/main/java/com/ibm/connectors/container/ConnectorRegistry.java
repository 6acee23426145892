/*
 * Contract for a source of connector factories: it is initialised from a path string, looks up a
 * factory by name along with the services that factory should receive, and is terminated.
 */
package com.ibm.connectors.container;

import com.ibm.connectors.ConnectorException;
import com.ibm.connectors.ConnectorFactory;

public interface ConnectorRegistry {

    static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor. (C) Copyright Example Vendor 2014 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    void initialise(String pathString) throws ConnectorException;

    ConnectorFactory lookupFactory(final String factoryName, ContainerServices services) throws ConnectorException;

    void terminate() throws ConnectorException;

}
