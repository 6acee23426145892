/*
 * Request delegate tied to a native-side counterpart identified by a long handle. Synchronous
 * requests run the parent's request path under this class's context; async completions are first
 * reported to native code with the handle and invocation ID, then passed to the parent, which
 * removes and terminates the tracked interaction.
 */
package com.ibm.connectors.container;

import com.ibm.connectors.ConnectorException;

import java.util.Properties;

public class NativeRequestDelegate extends RequestDelegate {

	public static final String COPYRIGHT =
			"Licensed Materials - Property of IBM. (C) Copyright IBM Corporation 2014 All Rights Reserved. "
					+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
					+ "GSA ADP Schedule Contract with IBM Corp.";

	protected final long nativeDelegate;

	public NativeRequestDelegate(long nativeDelegate) {
		super(ContainerServices.NATIVE_INSTANCE);
		this.nativeDelegate = nativeDelegate;
	}

	@Override
	public Object request(Properties props, Object object) throws ConnectorException {
		try (ClassContext cc = ClassContext.switchTo(this)) {
			return super.request(props, object);
		}
	}

	@Override
	public void asyncFailure(long invocationID, Exception e) throws ConnectorException {
		_asyncFailure(nativeDelegate, invocationID, e);
		super.asyncFailure(invocationID, e);
	}

	@Override
	public void asyncRequestSuccess(long invocationID, Object r) throws ConnectorException {
		// The response must be a byte array for the native call, and the parent's cleanup runs
		// only if the native call returns normally.
		_asyncRequestSuccess(nativeDelegate, invocationID, (byte[]) r);
		super.asyncRequestSuccess(invocationID, r);
	}

	public native void _asyncRequestSuccess(long nativeDelegate, long invocationID, byte[] response);

	public native void _asyncFailure(long nativeDelegate, long invocationID, Exception e);
}
