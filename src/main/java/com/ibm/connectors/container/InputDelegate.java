/*
 * Delegate for input connectors: the factory builds an input connector, and start and stop calls
 * reach it under this delegate's context class loader. Subclasses must supply processInboundData,
 * the callback through which the connector hands over received data.
 */
package com.ibm.connectors.container;

import com.ibm.connectors.Connector;
import com.ibm.connectors.ConnectorException;
import com.ibm.connectors.ConnectorFactory;
import com.ibm.connectors.InputConnector;

import java.util.Properties;

public abstract class InputDelegate extends BaseDelegate {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor. (C) Copyright Example Vendor 2014 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    public InputDelegate(final ContainerServices services) {
        super(services);
    }

    @Override
    protected Connector createConnectorInternal(final ConnectorFactory factory, final String connectorName)
            throws ConnectorException {

        // This nests inside the factory's loader set by createConnector, so the factory call
        // itself runs under the delegate's loader. Closing returns the factory's loader to the
        // outer block.
        final ClassContext cc = ClassContext.switchTo(this);
        try {

            return factory.createInputConnector(connectorName);

        } finally {
            cc.close();
        }

    }

    /**
     * Throws ClassCastException if the stored connector is not an input connector, and returns
     * null before createConnector has run.
     */
    public InputConnector getInputConnector() {
        return (InputConnector) getConnector();
    }

    public void startInputConnector() throws ConnectorException {

        final ClassContext cc = ClassContext.switchTo(this);
        try {

            getInputConnector().start();

        } finally {
            cc.close();
        }

    }

    public void stopInputConnector() throws ConnectorException {

        final ClassContext cc = ClassContext.switchTo(this);
        try {

            getInputConnector().stop();

        } finally {
            cc.close();
        }

    }

    @Override
    public abstract void processInboundData(Object data, Properties info);

}
