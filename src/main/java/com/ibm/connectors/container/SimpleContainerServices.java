/*
 * Fixed bundle of container services: the registry, security director and logger factory passed to
 * the constructor are kept as given and returned by the matching getters for the life of the
 * object.
 */
package com.ibm.connectors.container;

import com.ibm.connectors.ConnectorLogger;
import com.ibm.connectors.SecurityDirector;

public class SimpleContainerServices extends ContainerServices {
	public static final String COPYRIGHT =
			"Licensed Materials - Property of IBM. (C) Copyright IBM Corporation 2014 All Rights Reserved. "
					+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
					+ "GSA ADP Schedule Contract with IBM Corp.";

	private final ConnectorRegistry registry;

	private final SecurityDirector security;

	private final ConnectorLogger loggerFactory;

	/**
	 * Arguments are not checked, so a null argument is returned as null by its getter.
	 */
	public SimpleContainerServices(ConnectorRegistry registry,
								   SecurityDirector security,
								   ConnectorLogger loggerFactory) {
		this.registry = registry;
		this.security = security;
		this.loggerFactory = loggerFactory;
	}

	@Override
	public ConnectorRegistry getRegistry() {
		return registry;
	}

	@Override
	public SecurityDirector getSecurity() {
		return security;
	}

	@Override
	public ConnectorLogger getLogFactory() {
		return loggerFactory;
	}
}
