/*
 * Each test follows the delegate call order: createConnector by provider and connector name,
 * initialiseConnector with properties, then poll, send or request. It checks what the sample
 * connector does, using real files in a temporary folder.
 */
package com.ibm.connectors.container;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.connectors.ConnectorException;
import com.ibm.connectors.PollingInputConnector;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the sample connector on the example connector path through the delegates.
 */
public class DelegatesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final ContainerServices services;

    /**
     * The registry is built on construction, so an example/connectors folder that cannot be found
     * makes every test fail here with ConnectorException.
     */
    public DelegatesTest() throws ConnectorException {
        services = new SimpleContainerServices(new FilePathConnectorRegistry("example/connectors", Logger.getLogger("test")),
                null, new SimpleConnectorLogger());
    }

    private Properties fileProperty(final File file) {
        final Properties properties = new Properties();
        properties.setProperty("file", file.getPath());
        return properties;
    }

    @Test
    public void inputDelegatePollsEachLineOfTheFile() throws Exception {
        final File file = folder.newFile();
        Files.write(file.toPath(), Arrays.asList("first", "second"), StandardCharsets.UTF_8);
        final List<String> received = new ArrayList<String>();
        // Subclassing InputDelegate makes the test the callback that the connector delivers each
        // line to.
        final InputDelegate delegate = new InputDelegate(services) {
            @Override
            public void processInboundData(final Object data, final Properties info) {
                received.add(info.getProperty("line") + ":" + new String((byte[]) data, StandardCharsets.UTF_8));
            }
        };

        delegate.createConnector("sample", "lines");
        delegate.initialiseConnector("lines", fileProperty(file));
        delegate.startInputConnector();
        assertTrue(delegate.getInputConnector().isStarted());
        ((PollingInputConnector) delegate.getInputConnector()).poll(0);
        delegate.stopInputConnector();
        assertFalse(delegate.getInputConnector().isStarted());
        delegate.terminateConnector();

        // Line numbers start at 1 and go up by one for each line read.
        assertEquals(Arrays.asList("1:first", "2:second"), received);
    }

    @Test
    public void outputDelegateSendWritesEachPayload() throws Exception {
        final File file = new File(folder.getRoot(), "out.txt");
        final OutputDelegate delegate = new OutputDelegate(services);
        delegate.createConnector("sample", "out");
        delegate.initialiseConnector("out", fileProperty(file));

        // Each reply counts payload bytes only ("hello" is 5, "hi" is 2), while the appends leave
        // both lines in the file in order.
        assertEquals("5", delegate.send(new Properties(), "hello".getBytes(StandardCharsets.UTF_8)).getProperty("bytes"));
        assertEquals("2", delegate.send(new Properties(), "hi".getBytes(StandardCharsets.UTF_8)).getProperty("bytes"));
        assertEquals(Arrays.asList("hello", "hi"), Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
    }

    @Test
    public void requestDelegateReturnsTheReply() throws Exception {
        final RequestDelegate delegate = new RequestDelegate(services);
        delegate.createConnector("sample", "upper");
        // The sample request connector needs no properties.
        delegate.initialiseConnector("upper", new Properties());

        assertArrayEquals("HELLO".getBytes(StandardCharsets.UTF_8),
                (byte[]) delegate.request(new Properties(), "hello".getBytes(StandardCharsets.UTF_8)));
    }
}
