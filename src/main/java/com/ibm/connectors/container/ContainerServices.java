/*
 * Base for the services handed to connectors, exposing the registry that resolves factory names.
 * createNativeInstance builds the process-wide instance whose loggers and registry report through
 * native code.
 */
package com.ibm.connectors.container;

import com.ibm.connectors.ConnectorException;
import com.ibm.connectors.ConnectorLogger;
import com.ibm.connectors.ConnectorServices;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class ContainerServices implements ConnectorServices {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor. (C) Copyright Example Vendor 2014 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    /**
     * Set by createNativeInstance and read by the native delegate constructors, which must
     * therefore be built after it.
     */
    public static ContainerServices NATIVE_INSTANCE;
    private static Handler nativeHandler;

    public static void createNativeInstance(final String connectorPath) throws ConnectorException {

        nativeHandler = new NativeLogHandler();
        nativeHandler.setLevel(Level.ALL);

        final ConnectorLogger connectorLogger = new ConnectorLogger() {

            @Override
            public Logger getJavaLogger(final String name) {
                // Logger.getLogger returns the same logger for a given name, so removing the
                // handler before adding it stops repeated requests from attaching it twice.
                // Turning off parent handlers keeps records from also reaching the root handlers.
                final Logger log = Logger.getLogger(name);
                log.setUseParentHandlers(false);
                log.removeHandler(nativeHandler);
                log.addHandler(nativeHandler);
                log.setLevel(Level.ALL);
                return log;
            }
        };

        // The registry scans the connector path while it is built, so a scan failure surfaces here
        // as a ConnectorException and NATIVE_INSTANCE is not assigned.
        final NativeConnectorRegistry registry = new NativeConnectorRegistry(connectorPath, connectorLogger);

        NATIVE_INSTANCE = new SimpleContainerServices(registry, null, connectorLogger);
    }

    public abstract ConnectorRegistry getRegistry();

}
