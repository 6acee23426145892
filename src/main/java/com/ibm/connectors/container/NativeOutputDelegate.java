/*
 * Output delegate driven from native code through a handle. nativeSend passes a payload to the
 * inherited send under this delegate's context class loader and returns the resulting properties
 * serialised to bytes. Asynchronous success and failure callbacks are reported to native code
 * before the inherited handling runs.
 */
package com.ibm.connectors.container;

import com.ibm.connectors.ConnectorException;

import java.util.Properties;

public class NativeOutputDelegate extends OutputDelegate {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor. (C) Copyright Example Vendor 2014 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    /**
     * Handle passed back unchanged with every native callback.
     */
    protected final long nativeDelegate;

    public NativeOutputDelegate(final long nativeDelegate) {
        super(ContainerServices.NATIVE_INSTANCE);
        this.nativeDelegate = nativeDelegate;
    }

    public byte[] nativeSend(final Properties connectorData, final Object payload) throws ConnectorException {

        final ClassContext cc = ClassContext.switchTo(this);
        try {

            // The properties returned by send are serialised so native code receives them as a
            // byte array.
            return NativeHelper.serialiseProperties(super.send(connectorData, payload));

        } finally {
            cc.close();
        }

    }

    @Override
    public void asyncSendSuccess(final long sequenceNumber) throws ConnectorException {
        // Native code is told of the outcome first, and then the inherited handling runs.
        _asyncSendSuccess(nativeDelegate, sequenceNumber);
        super.asyncSendSuccess(sequenceNumber);
    }

    @Override
    public void asyncFailure(final long requestSequenceNumber, final Exception exception) throws ConnectorException {
        _asyncFailure(nativeDelegate, requestSequenceNumber, exception);
        super.asyncFailure(requestSequenceNumber, exception);
    }

    public native void _asyncSendSuccess(long nativeDelegate, long sequenceNumber);

    public native void _asyncFailure(long nativeDelegate, long sequenceNumber, Exception exception);

}
