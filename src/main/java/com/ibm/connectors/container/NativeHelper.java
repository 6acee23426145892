package com.ibm.connectors.container;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

class NativeHelper {

    /**
     * Each property as its name, a NUL byte, its value and a NUL byte, in UTF-8, the form of the
     * C strings that TransferBuffer hands to native code.
     */
    static byte[] serialiseProperties(final Properties properties) {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (final String name : properties.stringPropertyNames()) {
            final byte[] entry = (name + '\0' + properties.getProperty(name) + '\0').getBytes(StandardCharsets.UTF_8);
            bytes.write(entry, 0, entry.length);
        }
        return bytes.toByteArray();
    }

}
