/*
 * File path registry that also reports each successfully registered factory to native code. The
 * provider name, class name, properties and class path are written as C strings into one reusable
 * transfer buffer. The native method then receives the buffer together with the offset of each
 * string.
 */
package com.ibm.connectors.container;

import com.ibm.connectors.ConnectorException;
import com.ibm.connectors.ConnectorLogger;

import java.net.URL;
import java.nio.ByteBuffer;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Properties;

public class NativeConnectorRegistry extends FilePathConnectorRegistry {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor. (C) Copyright Example Vendor 2014 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    private TransferBuffer buffer;

    public NativeConnectorRegistry(final String connectorPath, final ConnectorLogger connectorLogger)
            throws ConnectorException {
        // The logger comes from the connector logger, so in the native setup its records go to the
        // native log handler.
        super(connectorPath, connectorLogger.getJavaLogger("NativeConnectorRegistry"));
        getLog().fine("NativeConnectorRegistry created. Connector path: " + connectorPath);
    }

    @Override
    public void registerFactory(final String factoryName, final String className, final Properties properties, final URL[] urls)
            throws ConnectorException {

        // Any failure, from registration or from the native notification, is logged as a warning
        // and swallowed, so one bad connector does not stop the scan of the others.
        try {

            super.registerFactory(factoryName, className, properties, urls);

            getLog().fine(MessageFormat.format("Provider found: {0} {1}", factoryName, className));
            notifyFactoryDetails(factoryName, className, properties, urls);

        } catch (final Exception e) {
            getLog().warning("Problem loading factory " + factoryName + ":" + e.toString());
        }

    }

    private void notifyFactoryDetails(final String providerName, final String className, final Properties properties,
            final URL[] urls) {

        // Create the buffer on first use
        if (buffer == null) {
            // This runs lazily rather than in a field initialiser because the method first runs
            // during the superclass constructor's scan, before this class's initialisers would
            // run. The same buffer is then cleared and reused for each later provider.
            buffer = new TransferBuffer(4096);
        }

        // Put the provider details into the buffer and notify
        buffer.clear();
        final int providerNameOffset = buffer.appendCString(providerName);
        final int classNameOffset = buffer.appendCString(className);
        // Properties and URLs are sent in their toString forms, for example {timeout=30} for the
        // properties and a bracketed, comma-separated list for the URLs.
        final int propertiesStringOffset = buffer.appendCString(properties.toString());
        final int urlsOffset = buffer.appendCString(Arrays.toString(urls));
        _notifyFactoryDetails(buffer.getBuffer(), providerNameOffset, classNameOffset, propertiesStringOffset, urlsOffset);

    }

    private native void _notifyFactoryDetails(ByteBuffer buffer, int providerNameOffset, int classNameOffset,
            int propertiesStringOffset, int urlsOffset);

}
