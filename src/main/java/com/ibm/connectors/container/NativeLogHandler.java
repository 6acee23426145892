/*
 * java.util.logging handler that forwards each record to native code. The message is resolved
 * through the record's resource bundle when there is one and formatted with its parameters. The
 * logger name, source class, source method, message and throwable summary are then written as C
 * strings into a per-thread transfer buffer. The native log method receives the buffer, each
 * string's offset and the record's numeric fields.
 */
package com.ibm.connectors.container;

import java.nio.ByteBuffer;
import java.text.MessageFormat;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

public class NativeLogHandler extends Handler {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor. (C) Copyright Example Vendor 2014 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    /**
     * One buffer per thread, so concurrent publish calls never clear or overwrite each other's
     * data. Each buffer is created with 4096.
     */
    private final ThreadLocal<TransferBuffer> tlBuffer = new ThreadLocal<TransferBuffer>() {
        @Override
        protected TransferBuffer initialValue() {
            return new TransferBuffer(4096);
        };
    };

    public NativeLogHandler() {
        super();
    }

    @Override
    public void publish(final LogRecord record) {

        // The message is used as a bundle key when a bundle is attached, and otherwise as the text
        // itself.
        String rawMessage = record.getResourceBundle() != null ? record.getResourceBundle().getString(record.getMessage())
                : record.getMessage();

        if (record.getParameters() != null)
            rawMessage = MessageFormat.format(rawMessage, record.getParameters());

        final TransferBuffer buffer = tlBuffer.get();
        buffer.clear();

        // Pull the throwable details out from the record
        final Throwable thrown = record.getThrown();
        Throwable rootCause = null;
        String throwableDetails = "";
        if (thrown != null) {

            // The full stack trace also goes to standard error, while only a summary reaches
            // native code.
            thrown.printStackTrace();

            throwableDetails = thrown.toString();
            // Walks to the deepest cause. For an exception wrapping B, which in turn wraps C, the
            // summary is the exception's text plus "; Root cause: " and C's text, with B left out.
            // With no cause, only the exception's text is sent.
            Throwable cause = thrown;
            while (cause.getCause() != null) {
                cause = cause.getCause();
                rootCause = cause;
            }
            if (rootCause != null) {
                throwableDetails += "; Root cause: " + rootCause.toString();
            }
        }

        // Now put the log record into the buffer
        final int loggerNameOffset = buffer.appendCString(record.getLoggerName());
        final int classNameOffset = buffer.appendCString(record.getSourceClassName());
        final int methodNameOffset = buffer.appendCString(record.getSourceMethodName());
        final int messageOffset = buffer.appendCString(rawMessage);
        final int throwableDetailsOffset = buffer.appendCString(throwableDetails);

        // The level is sent as its integer value, for example 800 for INFO and 500 for FINE.
        log(record.getThreadID(), record.getSequenceNumber(), record.getMillis(), record.getLevel().intValue(),
                buffer.getBuffer(), loggerNameOffset, classNameOffset, methodNameOffset, messageOffset, throwableDetailsOffset);

    }

    @Override
    public void flush() {
        // Do nothing
    }

    @Override
    public void close() throws SecurityException {
        // Do nothing
    }

    private native void log(int threadID, long sequenceNumber, long millis, int level, ByteBuffer logEntryBuffer,
            int loggerNameOffset, int classNameOffset, int methodNameOffset, int messageOffset, int throwableDetailsOffset);

}
