package com.ibm.connectors.container;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.connectors.PollingInputConnector;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The native container over example/connectors, with the host stand-in's library printing each
 * native call on System.out.
 */
public class NativeContainerTest {

    private static final PrintStream console = System.out;
    private static final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private static String started;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startContainer() throws Exception {
        System.load(new File("target/libconnectorhost.so").getAbsolutePath());
        System.setOut(new PrintStream(out, true, "UTF-8"));
        ContainerServices.createNativeInstance("example/connectors");
        started = printed();
    }

    @AfterClass
    public static void restoreConsole() {
        System.setOut(console);
    }

    @Before
    public void forgetEarlierOutput() throws IOException {
        printed();
    }

    private static String printed() throws IOException {
        synchronized (out) {
            final String text = out.toString("UTF-8");
            out.reset();
            return text;
        }
    }

    /** Waits for a line that an asynchronous call prints. */
    private static String awaitPrinted(final String expected) throws Exception {
        final StringBuilder text = new StringBuilder();
        for (int i = 0; i < 500 && text.indexOf(expected) < 0; i++) {
            Thread.sleep(10);
            text.append(printed());
        }
        return text.toString();
    }

    /** Waits until the delegate holds no interaction of an asynchronous call; false if it still does. */
    private static boolean holdsNoInteraction(final Object delegate, final Class<?> type) throws Exception {
        final Field field = type.getDeclaredField("asyncInteractions");
        field.setAccessible(true);
        for (int i = 0; i < 500; i++) {
            synchronized (delegate) {
                if (((Map<?, ?>) field.get(delegate)).isEmpty())
                    return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    private static Properties properties(final String... nameValues) {
        final Properties properties = new Properties();
        for (int i = 0; i < nameValues.length; i += 2)
            properties.setProperty(nameValues[i], nameValues[i + 1]);
        return properties;
    }

    @Test
    public void createNativeInstanceReportsProvidersAndLogsNatively() {
        final String url = new File("example/connectors/sample").toURI().toString();
        assertTrue(started, started.contains("provider sample sample.SampleConnectorFactory "
                + "{info=Reads, appends and answers lines of text} [" + url + "]\n"));
        assertTrue(started, started.contains("log 500 NativeConnectorRegistry: Provider found: sample sample.SampleConnectorFactory\n"));
    }

    @Test
    public void logHandlerFormatsParametersAndRootCause() throws Exception {
        final LogRecord record = new LogRecord(Level.WARNING, "Provider {0} failed");
        record.setLoggerName("test");
        record.setParameters(new Object[] {"x"});
        record.setThrown(new IOException("write", new IllegalStateException("state", new SocketException("reset"))));
        ContainerServices.NATIVE_INSTANCE.getLogFactory().getJavaLogger("test");
        ContainerServices.NATIVE_INSTANCE.getLogFactory().getJavaLogger("test").log(record);

        assertEquals("log 900 test: Provider x failed | java.io.IOException: write; "
                + "Root cause: java.net.SocketException: reset\n", printed());
    }

    @Test
    public void inputDelegatePassesDataToNativeOnlyWhileStarted() throws Exception {
        final File file = folder.newFile();
        Files.write(file.toPath(), Arrays.asList("first", "second"), StandardCharsets.UTF_8);
        final NativeInputDelegate delegate = new NativeInputDelegate(7);
        delegate.createConnector("sample", "lines");
        delegate.initialiseConnector("lines", properties("file", file.getPath()));

        delegate.processInboundData("early".getBytes(StandardCharsets.UTF_8), properties());
        delegate.startInputConnector();
        ((PollingInputConnector) delegate.getInputConnector()).poll(0);
        delegate.stopInputConnector();
        delegate.processInboundData("late".getBytes(StandardCharsets.UTF_8), properties());

        assertEquals("inbound 7: first [line=1]\ninbound 7: second [line=2]\n", printed());
    }

    @Test
    public void outputDelegateRepliesAndReportsAsyncOutcomes() throws Exception {
        final NativeOutputDelegate delegate = new NativeOutputDelegate(8);
        delegate.createConnector("sample", "out");
        delegate.initialiseConnector("out", properties("file", new File(folder.getRoot(), "out.txt").getPath()));
        final NativeOutputDelegate unset = new NativeOutputDelegate(9);
        unset.createConnector("sample", "unset");
        unset.initialiseConnector("unset", properties());

        assertArrayEquals("bytes\u00005\u0000".getBytes(StandardCharsets.UTF_8),
                delegate.nativeSend(properties(), "hello".getBytes(StandardCharsets.UTF_8)));
        final long sent = delegate.asyncSend(properties(), "hi".getBytes(StandardCharsets.UTF_8));
        assertTrue(awaitPrinted("#").contains("asyncSendSuccess 8 #" + sent + "\n"));

        final long failed = unset.asyncSend(properties(), "hi".getBytes(StandardCharsets.UTF_8));
        assertTrue(awaitPrinted("#").contains("asyncFailure 9 #" + failed
                + ": com.ibm.connectors.ConnectorException: The connector property 'file' is not set\n"));
        assertTrue(holdsNoInteraction(delegate, OutputDelegate.class));
        assertTrue(holdsNoInteraction(unset, OutputDelegate.class));
    }

    @Test
    public void requestDelegateRepliesAndReportsAsyncReply() throws Exception {
        final NativeRequestDelegate delegate = new NativeRequestDelegate(10);
        delegate.createConnector("sample", "upper");
        delegate.initialiseConnector("upper", properties());

        assertArrayEquals("HELLO".getBytes(StandardCharsets.UTF_8),
                (byte[]) delegate.request(properties(), "hello".getBytes(StandardCharsets.UTF_8)));
        final long id = delegate.asyncRequest(properties(), "hi".getBytes(StandardCharsets.UTF_8));
        assertEquals("asyncRequestSuccess 10 #" + id + ": HI\n", awaitPrinted("#"));
        assertTrue(holdsNoInteraction(delegate, RequestDelegate.class));
    }
}
