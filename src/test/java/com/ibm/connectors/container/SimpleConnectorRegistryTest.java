package com.ibm.connectors.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.connectors.ConnectorException;
import com.ibm.connectors.ConnectorFactory;

import org.junit.Test;

public class SimpleConnectorRegistryTest {

    private final SimpleConnectorRegistry registry = new SimpleConnectorRegistry();
    private final ContainerServices services = new SimpleContainerServices(registry, null, new SimpleConnectorLogger());

    @Test
    public void lookupGivesOneInitialisedFactoryPerProvider() throws ConnectorException {
        registry.initialise("a#sample.SampleConnectorFactory;b#sample.SampleConnectorFactory");

        final ConnectorFactory a = registry.lookupFactory("a", services);
        assertEquals("a", a.getProviderName());
        assertSame(services, a.getConnectorServices());
        assertSame(a, registry.lookupFactory("a", services));
        assertEquals("b", registry.lookupFactory("b", services).getProviderName());
    }

    @Test
    public void unknownProviderFailsNamingIt() throws ConnectorException {
        registry.initialise("a#sample.SampleConnectorFactory");
        try {
            registry.lookupFactory("missing", services);
            fail("expected ConnectorException");
        } catch (final ConnectorException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("'missing'"));
        }
    }
}
