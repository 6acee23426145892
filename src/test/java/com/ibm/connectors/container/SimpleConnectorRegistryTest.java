/*
 * Checks SimpleConnectorRegistry, configured with provider#factoryClass entries separated by
 * semicolons. Lookup creates and initialises one factory per provider and then reuses it.
 * Terminate ends only the factories already looked up. A factory whose initialisation fails is
 * never returned, and an unknown provider name appears in the error.
 */
package com.ibm.connectors.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.connectors.ConnectorException;
import com.ibm.connectors.ConnectorFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import sample.SampleConnectorFactory;

public class SimpleConnectorRegistryTest {

    private final SimpleConnectorRegistry registry = new SimpleConnectorRegistry();
    private final ContainerServices services = new SimpleContainerServices(registry, null, new SimpleConnectorLogger());

    @Test
    public void lookupGivesOneInitialisedFactoryPerProvider() throws ConnectorException {
        // Two providers may name the same class and still get separate factories, each with its
        // own provider name.
        registry.initialise("a#sample.SampleConnectorFactory;b#sample.SampleConnectorFactory");

        final ConnectorFactory a = registry.lookupFactory("a", services);
        assertEquals("a", a.getProviderName());
        assertSame(services, a.getConnectorServices());
        assertSame(a, registry.lookupFactory("a", services));
        assertEquals("b", registry.lookupFactory("b", services).getProviderName());
    }

    /** Records the factories created and terminated. */
    public static class RecordingFactory extends SampleConnectorFactory {
        /**
         * Static, so the events of every RecordingFactory created in the JVM land in this one
         * list.
         */
        static final List<String> events = new ArrayList<String>();

        public RecordingFactory() {
            events.add("created");
        }

        @Override
        public void terminate() {
            events.add("terminated " + getProviderName());
        }
    }

    @Test
    public void terminateEndsOnlyTheFactoriesLookedUp() throws ConnectorException {
        registry.initialise("a#" + RecordingFactory.class.getName() + ";b#" + RecordingFactory.class.getName());
        registry.lookupFactory("a", services);
        registry.terminate();

        // A single "created" shows that factory b is not instantiated until it is looked up, so
        // terminate has nothing to end for it.
        assertEquals(Arrays.asList("created", "terminated a"), RecordingFactory.events);
    }

    public static class FailingFactory extends SampleConnectorFactory {
        @Override
        protected void onInitialise() throws Exception {
            throw new Exception("not ready");
        }
    }

    @Test
    public void aFactoryThatFailsToInitialiseIsNeverHandedOut() throws ConnectorException {
        registry.initialise("a#" + FailingFactory.class.getName());
        // Looking up twice shows the failed factory is not kept as a success: the second lookup
        // throws too.
        for (int lookup = 0; lookup < 2; lookup++) {
            try {
                registry.lookupFactory("a", services);
                fail("expected ConnectorException");
            } catch (final ConnectorException expected) {
            }
        }
    }

    @Test
    public void unknownProviderFailsNamingIt() throws ConnectorException {
        registry.initialise("a#sample.SampleConnectorFactory");
        try {
            registry.lookupFactory("missing", services);
            fail("expected ConnectorException");
        } catch (final ConnectorException e) {
            // The message quotes the provider name.
            assertTrue(e.getMessage(), e.getMessage().contains("'missing'"));
        }
    }
}
