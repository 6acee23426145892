/*
 * Stand-in for the native host program that embeds the JVM and runs the connector container: the
 * Java half of what the host does, with connectorhost.c as the native half. It starts the
 * container on a connector path and runs one job with a native delegate.
 */
package host;

import com.ibm.connectors.ConnectorException;
import com.ibm.connectors.PollingInputConnector;
import com.ibm.connectors.container.ContainerServices;
import com.ibm.connectors.container.NativeInputDelegate;
import com.ibm.connectors.container.NativeLogHandler;
import com.ibm.connectors.container.NativeOutputDelegate;
import com.ibm.connectors.container.NativeRequestDelegate;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConnectorHost {

    private static final String USAGE = "usage: stubs/host/run <connector path> <provider> <connector name> "
            + "input|send|asyncSend|request|asyncRequest [name=value ...] [payload ...]";

    public static void main(final String[] args) throws InterruptedException {
        if (args.length < 4) {
            System.err.println(USAGE);
            System.exit(2);
        }
        System.loadLibrary("connectorhost");
        final Logger log = Logger.getLogger("ConnectorHost");
        log.setUseParentHandlers(false);
        log.addHandler(new NativeLogHandler());

        final Properties properties = new Properties();
        final List<byte[]> payloads = new ArrayList<byte[]>();
        for (int i = 4; i < args.length; i++) {
            final int equals = args[i].indexOf('=');
            if (equals > 0)
                properties.setProperty(args[i].substring(0, equals), args[i].substring(equals + 1));
            else
                payloads.add(args[i].getBytes(StandardCharsets.UTF_8));
        }

        try {
            ContainerServices.createNativeInstance(args[0]);
            if (!run(args[1], args[2], args[3], properties, payloads)) {
                System.err.println(USAGE);
                System.exit(2);
            }
            ContainerServices.NATIVE_INSTANCE.getRegistry().terminate();
        } catch (final ConnectorException e) {
            log.log(Level.SEVERE, "Job " + args[3] + " failed", e);
            System.exit(1);
        }
    }

    /**
     * Runs the job and waits for the outcome of each asynchronous call; false for an unknown job.
     */
    private static boolean run(final String provider, final String name, final String job, final Properties properties,
            final List<byte[]> payloads) throws ConnectorException, InterruptedException {
        final CountDownLatch outcomes = new CountDownLatch(job.startsWith("async") ? payloads.size() : 0);
        switch (job) {
        case "input":
            final NativeInputDelegate input = new NativeInputDelegate(1);
            input.createConnector(provider, name);
            input.initialiseConnector(name, properties);
            input.startInputConnector();
            if (input.getInputConnector() instanceof PollingInputConnector)
                ((PollingInputConnector) input.getInputConnector()).poll(Long.MAX_VALUE);
            input.stopInputConnector();
            input.terminateConnector();
            return true;
        case "send":
        case "asyncSend":
            final NativeOutputDelegate output = new NativeOutputDelegate(2) {
                @Override
                public void asyncSendSuccess(final long sequenceNumber) throws ConnectorException {
                    try {
                        super.asyncSendSuccess(sequenceNumber);
                    } finally {
                        outcomes.countDown();
                    }
                }

                @Override
                public void asyncFailure(final long requestSequenceNumber, final Exception exception) throws ConnectorException {
                    try {
                        super.asyncFailure(requestSequenceNumber, exception);
                    } finally {
                        outcomes.countDown();
                    }
                }
            };
            output.createConnector(provider, name);
            output.initialiseConnector(name, properties);
            for (final byte[] payload : payloads) {
                if (job.equals("send"))
                    System.out.println("reply " + new String(output.nativeSend(properties, payload), StandardCharsets.UTF_8)
                            .replaceAll("([^\0]*)\0([^\0]*)\0", "$1=$2 ").trim());
                else
                    output.asyncSend(properties, payload);
            }
            outcomes.await();
            output.terminateConnector();
            return true;
        case "request":
        case "asyncRequest":
            final NativeRequestDelegate request = new NativeRequestDelegate(3) {
                @Override
                public void asyncRequestSuccess(final long invocationID, final Object reply) throws ConnectorException {
                    try {
                        super.asyncRequestSuccess(invocationID, reply);
                    } finally {
                        outcomes.countDown();
                    }
                }

                @Override
                public void asyncFailure(final long invocationID, final Exception e) throws ConnectorException {
                    try {
                        super.asyncFailure(invocationID, e);
                    } finally {
                        outcomes.countDown();
                    }
                }
            };
            request.createConnector(provider, name);
            request.initialiseConnector(name, properties);
            for (final byte[] payload : payloads) {
                if (job.equals("request"))
                    System.out.println("reply " + new String((byte[]) request.request(properties, payload), StandardCharsets.UTF_8));
                else
                    request.asyncRequest(properties, payload);
            }
            outcomes.await();
            request.terminateConnector();
            return true;
        default:
            return false;
        }
    }
}
