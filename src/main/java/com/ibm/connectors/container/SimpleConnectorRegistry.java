/*
 * Name-keyed registry of connector factories that are loaded lazily. Registration only records the
 * class name, properties and optional class path; the first lookup for a name loads the class,
 * instantiates it and initialises it under its own class context, and later lookups reuse that
 * instance. Terminate ends every factory that a lookup has created.
 */
package com.ibm.connectors.container;

import com.ibm.connectors.ConnectorException;
import com.ibm.connectors.ConnectorFactory;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SimpleConnectorRegistry implements ConnectorRegistry {
	public static final String COPYRIGHT =
			"Licensed Materials - Property of IBM. (C) Copyright IBM Corporation 2014 All Rights Reserved. "
					+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
					+ "GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Plain HashMap: registration and lookup are not synchronized with each other; only factory
	 * creation within one entry is.
	 */
	private final Map<String, FactoryRegistration> factories = new HashMap<String, FactoryRegistration>();

	public SimpleConnectorRegistry() {
	}

	public void registerFactory(String name, String factoryClass, Properties props, URL[] path)
			throws ConnectorException {
		try {
			// Registering an existing name replaces the earlier entry, and that entry's factory,
			// if created, is no longer terminated by this registry.
			factories.put(name, new FactoryRegistration(name, factoryClass, props, path));
		} catch (Exception e) {
			throw new ConnectorException(e);
		}
	}

	public void registerFactory(String name, String factoryClass, Properties props) throws ConnectorException {
		registerFactory(name, factoryClass, props, null);
	}


	@Override
	public ConnectorFactory lookupFactory(String name, ContainerServices services) throws ConnectorException {
		if (!factories.containsKey(name))
			throw new ConnectorException("Connector provider '" + name + "' not found in the registry");
		return factories.get(name).getFactory(services);
	}

	// Definitions are "name#factoryClass" entries separated by ';'
	@Override
	public void initialise(String s) throws ConnectorException {
		// Example: "a#p.AFactory;b#p.BFactory" registers a and b with no properties and no extra
		// class path; an entry without '#' makes parts[1] throw ArrayIndexOutOfBoundsException.
		String[] defs = s.split(";");
		for (int i = 0; i < defs.length; i++) {
			String[] parts = defs[i].split("#");
			registerFactory(parts[0], parts[1], null);
		}
	}

	@Override
	public void terminate() throws ConnectorException {
		for (FactoryRegistration registration : factories.values())
			registration.terminate();
	}

	private static class FactoryRegistration {
		private final String name;

		private final String factoryClass;

		private final Properties props;

		private final URL[] path;

		private ClassLoader cl;

		private ConnectorFactory factory = null;

		FactoryRegistration(String name, String factoryClass, Properties props, URL[] path) {
			this.name = name;
			this.factoryClass = factoryClass;
			this.props = props;
			this.path = path;
		}

		/**
		 * Synchronized so concurrent lookups load and initialise the factory at most once per
		 * registration. A factory whose initialise fails is not kept, so the next lookup tries again.
		 */
		synchronized ConnectorFactory getFactory(ContainerServices services) throws ConnectorException {
			if (factory == null) {
				try {
					// A non-empty path gets a child URLClassLoader over the registry's own loader;
					// otherwise the factory class must be visible to the registry's loader.
					cl = (path != null && path.length > 0) ?
							new URLClassLoader(path, SimpleConnectorRegistry.class.getClassLoader()) :
							SimpleConnectorRegistry.class.getClassLoader();

					// Class.forName with true runs the class's static initialisers before the
					// no-argument constructor is invoked.
					ConnectorFactory created = (ConnectorFactory)Class.forName(factoryClass, true, cl).newInstance();

					// Null registration properties reach the factory as an empty Properties.
					Properties p = props == null ? new Properties() : props;

					try (ClassContext cc = ClassContext.switchTo(created)) {
						created.initialise(this.name, p, services);
					}
					factory = created;
				}
				catch (IllegalAccessException | InstantiationException | ClassNotFoundException | ConnectorException e) {
					throw new ConnectorException(e);
				}
			}
			return factory;
		}

		/**
		 * Ends the factory under its own class context, if a lookup created it.
		 */
		synchronized void terminate() throws ConnectorException {
			if (factory != null) {
				try (ClassContext cc = ClassContext.switchTo(factory)) {
					factory.terminate();
				}
			}
		}
	}
}
