/*
 * Wraps one connector created from a named factory and drives its life cycle, acting as the
 * callback the connector reports back to. Each call into connector or factory code first swaps the
 * thread context class loader through ClassContext and restores it in a finally block, so an
 * exception cannot leave the wrong loader in place. createConnector must run before
 * initialiseConnector or terminateConnector, since both switch to the class of the stored
 * connector and fail with a NullPointerException while it is still null.
 */
package com.ibm.connectors.container;

import com.ibm.connectors.Connector;
import com.ibm.connectors.ConnectorCallback;
import com.ibm.connectors.ConnectorException;
import com.ibm.connectors.ConnectorFactory;

import java.util.Properties;

/**
 * Common base for the input and output connector delegates.
 */
public abstract class BaseDelegate implements ConnectorCallback {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor. (C) Copyright Example Vendor 2014 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    private final ContainerServices _services;
    private Connector _connector;

    public BaseDelegate(final ContainerServices services) {
        _services = services;
    }

    public ContainerServices getServices() {
        return _services;
    }

    /**
     * Lookup runs under this delegate's class loader, and creation then runs nested under the
     * factory's loader. The two finally blocks unwind in reverse order, so the caller's loader is
     * back in place on return or on any exception.
     */
    public void createConnector(final String factoryName, final String connectorName) throws ConnectorException {

        final ClassContext cc = ClassContext.switchTo(this);
        try {

            final ConnectorFactory factory = _services.getRegistry().lookupFactory(factoryName, _services);

            final ClassContext factoryContext = ClassContext.switchTo(factory);
            try {

                _connector = createConnectorInternal(factory, connectorName);

            } finally {
                factoryContext.close();
            }

        } finally {
            cc.close();
        }

    }

    /**
     * Subclasses choose which kind of connector the factory builds, and the result becomes the
     * stored connector.
     */
    protected abstract Connector createConnectorInternal(final ConnectorFactory factory, final String connectorName)
            throws ConnectorException;

    public Connector getConnector() {
        return _connector;
    }

    public void initialiseConnector(final String configurationReference, final Properties configProperties)
            throws ConnectorException {

        final ClassContext cc = ClassContext.switchTo(_connector);
        try {

            // This delegate is passed as the callback, and the shared services as the connector's
            // services.
            _connector.initialise(configurationReference, configProperties, this, getServices());

        } finally {
            cc.close();
        }

    }

    public void terminateConnector() throws ConnectorException {

        final ClassContext cc = ClassContext.switchTo(_connector);
        try {

            _connector.terminate();

        } finally {
            cc.close();
        }

    }

    /**
     * These default callbacks do nothing, and subclasses override the ones they need.
     */
    @Override
    public void processInboundData(final Object data, final Properties info) {
        // No action by default
    }

    @Override
    public void asyncSendSuccess(final long sequenceNumber) throws ConnectorException {
        // No action required for Input

    }

    @Override
    public void asyncRequestSuccess(final long sequenceNumber, final Object reply) throws ConnectorException {
        // No action required for Input

    }

    @Override
    public void asyncFailure(final long requestSequenceNumber, final Exception exception) throws ConnectorException {
        // No action required for Input
    }

}
