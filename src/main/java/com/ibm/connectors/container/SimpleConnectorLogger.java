/*
 * Supplies connectors with standard java.util.logging loggers: each requested prefix is used
 * directly as the logger name, so repeated calls with the same prefix share one Logger instance.
 */
package com.ibm.connectors.container;

import com.ibm.connectors.ConnectorLogger;

import java.util.logging.Logger;

public class SimpleConnectorLogger implements ConnectorLogger {
    public static final String COPYRIGHT =
            "Licensed Materials - Property of IBM. (C) Copyright IBM Corporation 2014 All Rights Reserved. " +
                    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
                    "GSA ADP Schedule Contract with IBM Corp.";

    @Override
    public Logger getJavaLogger(String prefix) {
        return Logger.getLogger(prefix);
    }
}
