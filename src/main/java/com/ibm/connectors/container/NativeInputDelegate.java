/*
 * Input delegate that forwards received data to native code, identified by the handle it was built
 * with. A started flag gates forwarding: it becomes true only after the connector starts without
 * error and becomes false before stop is requested. Data arriving outside that window is dropped.
 */
package com.ibm.connectors.container;

import com.ibm.connectors.ConnectorException;

import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

public class NativeInputDelegate extends InputDelegate {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor. (C) Copyright Example Vendor 2014 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    /**
     * Handle passed back unchanged on every native call.
     */
    protected final long nativeDelegate;
    /**
     * Atomic so a change made by the starting or stopping thread is seen by whichever thread
     * delivers data.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);

    public NativeInputDelegate(final long nativeDelegate) {
        super(ContainerServices.NATIVE_INSTANCE);
        this.nativeDelegate = nativeDelegate;
    }

    @Override
    public void startInputConnector() throws ConnectorException {
        final ClassContext cc = ClassContext.switchTo(this);
        try {
            super.startInputConnector();
            started.set(true);
        } finally {
            cc.close();
        }
    }

    @Override
    public void stopInputConnector() throws ConnectorException {
        final ClassContext cc = ClassContext.switchTo(this);
        try {
            started.set(false);
            super.stopInputConnector();
        } finally {
            cc.close();
        }
    }

    @Override
    public void processInboundData(final Object data, final Properties info) {
        if (started.get()) {
            // The data must be a byte array, or a ClassCastException is thrown. The properties are
            // serialised to bytes before crossing to native code.
            _processInboundData(nativeDelegate, (byte[]) data, NativeHelper.serialiseProperties(info));
        }
    }

    public native void _processInboundData(long nativeDelegate, byte[] data, byte[] info);

}
