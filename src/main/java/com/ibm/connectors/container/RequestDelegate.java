/*
 * Runs request/reply exchanges through a request connector obtained from the base delegate. A
 * synchronous request builds a fresh interaction, calls it, and terminates it whatever the
 * outcome; an async request stores its interaction by invocation ID until the success or failure
 * callback removes and terminates it.
 */
package com.ibm.connectors.container;

import com.ibm.connectors.Connector;
import com.ibm.connectors.ConnectorException;
import com.ibm.connectors.ConnectorFactory;
import com.ibm.connectors.RequestConnector;
import com.ibm.connectors.RequestInteraction;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class RequestDelegate extends BaseDelegate {
	public static final String COPYRIGHT =
			"Licensed Materials - Property of IBM. (C) Copyright IBM Corporation 2014 All Rights Reserved. "
					+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
					+ "GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Outstanding async interactions, guarded by synchronization on this delegate.
	 */
	private final Map<Long, RequestInteraction> asyncInteractions = new HashMap<Long, RequestInteraction>();

	public RequestDelegate(ContainerServices containerServices) {
		super(containerServices);
	}

	@Override
	protected Connector createConnectorInternal(ConnectorFactory factory, String confID) throws ConnectorException {
		return factory.createRequestConnector(confID);
	}

	public RequestConnector getRequestConnector() {
		return (RequestConnector)getConnector();
	}

	public Object request(Properties properties, Object object) throws ConnectorException {
		RequestInteraction interaction = createInteraction();
		Object ret;
		try {
			ret = interaction.request(properties, object);
		} finally {
			interaction.terminate();
		}
		// A null reply is returned as an empty byte array, so callers never receive null.
		if (ret == null)
			return new byte[0];
		else { return ret; }
	}

	public synchronized long asyncRequest(Properties properties, Object object) throws ConnectorException {
		RequestInteraction interaction = createInteraction();
		// Holding the lock while recording the ID makes a completion callback from another thread
		// wait until the entry is present.
		long invocationID = interaction.asyncRequest(properties, object, this);
		asyncInteractions.put(invocationID, interaction);
		return invocationID;
	}

	public RequestInteraction createInteraction() throws ConnectorException {
		RequestConnector connector = this.getRequestConnector();
		RequestInteraction interaction = connector.createRequestInteraction();
		interaction.initialise(connector);
		return interaction;
	}

	@Override
	public synchronized void asyncRequestSuccess(long invocationID, Object object) throws ConnectorException {
		// Works only for an ID returned by asyncRequest and not yet completed; the result object
		// is not used here.
		asyncInteractions.remove(invocationID).terminate();
	}

	@Override
	public synchronized void asyncFailure(long invocationID, Exception e) throws ConnectorException {
		asyncInteractions.remove(invocationID).terminate();
	}

}
