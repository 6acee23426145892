/*
 * Temporarily replaces the current thread's context class loader and puts the earlier one back on
 * close, for use in a try/finally around calls into code from another loader. Nested contexts
 * restore correctly only when closed in reverse order of creation.
 */
package com.ibm.connectors.container;

import java.io.Closeable;

/**
 * Switches the thread context class loader and restores the previous one on close.
 */
public class ClassContext implements Closeable {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor. (C) Copyright Example Vendor 2014 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    public static ClassContext switchToClassLoader(final ClassLoader classLoader) {
        return new ClassContext(classLoader);
    }

    /**
     * Uses the loader of the object's runtime class, so a null object throws NullPointerException
     * here.
     */
    public static ClassContext switchTo(final Object object) {
        return switchToClassLoader(object.getClass().getClassLoader());
    }

    private final ClassLoader _previous;

    private ClassContext(final ClassLoader classLoader) {
        final Thread currentThread = Thread.currentThread();
        _previous = currentThread.getContextClassLoader();
        currentThread.setContextClassLoader(classLoader);
    }

    @Override
    public void close() {
        Thread.currentThread().setContextClassLoader(_previous);
    }

}
