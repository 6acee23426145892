/*
 * Sends outbound messages through an output connector obtained from the base delegate, under a
 * switched class context. Each send creates a fresh interaction, initialises it with the connector
 * and terminates it afterwards; an async send keeps its interaction in a map keyed by invocation
 * ID until the success or failure callback removes and terminates it. The async entry point and
 * both callbacks synchronize on this delegate, which guards that map.
 */
package com.ibm.connectors.container;

import com.ibm.connectors.Connector;
import com.ibm.connectors.ConnectorException;
import com.ibm.connectors.ConnectorFactory;
import com.ibm.connectors.OutputConnector;
import com.ibm.connectors.OutputInteraction;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class OutputDelegate extends BaseDelegate {
    public static final String COPYRIGHT =
            "Licensed Materials - Property of IBM. (C) Copyright IBM Corporation 2014 All Rights Reserved. "
                    + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
                    + "GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Holds interactions whose async send is still outstanding; each entry lives from asyncSend
     * until one callback for that ID.
     */
    private final Map<Long, OutputInteraction> asyncInteractions = new HashMap<Long, OutputInteraction>();

    public OutputDelegate(ContainerServices containerServices) {
        super(containerServices);
    }

    @Override
    protected Connector createConnectorInternal(ConnectorFactory factory, String confID) throws ConnectorException {
        try (ClassContext cc = ClassContext.switchTo(factory)) {
            return factory.createOutputConnector(confID);
        }
    }

    public OutputConnector getOutputConnector() {
        try (ClassContext cc = ClassContext.switchTo(this)) {
            return (OutputConnector) getConnector();
        }
    }

    public Properties send(Properties properties, Object object) throws ConnectorException {
        try (ClassContext cc = ClassContext.switchTo(this)) {
            OutputInteraction interaction = createInteraction();
            Properties ret;
            // The interaction is terminated even when send throws, so each synchronous call
            // releases its interaction.
            try {
                ret = interaction.send(properties, object);
            } finally {
                interaction.terminate();
            }
            // Callers always get a Properties object: a null reply becomes an empty one.
            if (ret == null) {
                return new Properties();
            } else {
                return ret;
            }
        }
    }

    public synchronized long asyncSend(Properties properties, Object object) throws ConnectorException {
        try (ClassContext cc = ClassContext.switchTo(this)) {
            OutputInteraction interaction = createInteraction();
            long invocationID = interaction.asyncSend(properties, object, this);
            // The ID is recorded while holding the lock, so a callback arriving on another thread
            // waits until the entry exists.
            asyncInteractions.put(invocationID, interaction);
            return invocationID;
        }
    }

    private OutputInteraction createInteraction() throws ConnectorException {
        try (ClassContext cc = ClassContext.switchTo(this)) {
            OutputConnector connector = this.getOutputConnector();
            OutputInteraction interaction;

            // Creation and initialise run under the connector's own class context, nested inside
            // this delegate's.
            try (ClassContext connCC = ClassContext.switchTo(connector)) {
                interaction = connector.createOutputInteraction();
                interaction.initialise(connector);
            }

            return interaction;
        }
    }

    @Override
    public synchronized void asyncSendSuccess(long invocationID) throws ConnectorException {
        // The ID must be one returned by asyncSend and not yet completed, so that remove yields
        // the interaction to terminate.
        asyncInteractions.remove(invocationID).terminate();
    }

    @Override
    public synchronized void asyncFailure(long invocationID, Exception e) throws ConnectorException {
        asyncInteractions.remove(invocationID).terminate();
    }

}
