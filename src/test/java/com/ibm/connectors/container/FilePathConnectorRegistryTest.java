/*
 * Builds connector manifests in a temporary folder and checks that FilePathConnectorRegistry finds
 * them in subdirectories and in jar files. It accepts a namespaced root element, skips a manifest
 * without a factory class, finds new directories after refresh, and fails construction when a path
 * entry does not exist.
 */
package com.ibm.connectors.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.connectors.ConnectorException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.logging.Logger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FilePathConnectorRegistryTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final ContainerServices services = new SimpleContainerServices(null, null, new SimpleConnectorLogger());

    /**
     * A null className leaves out the connectorFactory element, giving a manifest the registry
     * must skip. The info value becomes the factory property that getInfo returns.
     */
    static String manifest(final String provider, final String className, final String info) {
        return "<connectorProvider name='" + provider + "'>"
                + (className == null ? "" : "<connectorFactory className='" + className + "'/>")
                + "<property name='info' value='" + info + "'/></connectorProvider>";
    }

    private void connectorDir(final String provider, final String className) throws IOException {
        final Path dir = folder.newFolder(provider).toPath();
        Files.write(dir.resolve("connector.xml"), manifest(provider, className, provider + " info").getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void findsConnectorDirectoriesAndJarsAndSkipsIncompleteManifests() throws Exception {
        connectorDir("fromDir", "sample.SampleConnectorFactory");
        connectorDir("noClass", null);
        // replaceFirst puts the xmlns attribute after the first space, inside the root tag, so the
        // root element lies in a namespace.
        Files.write(folder.newFolder("namespaced").toPath().resolve("connector.xml"), manifest("namespaced",
                "sample.SampleConnectorFactory", "namespaced info").replaceFirst(" ", " xmlns='urn:connectors' ").getBytes(StandardCharsets.UTF_8));
        // The jar holds connector.xml at its root, with no directory entries.
        try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(folder.getRoot().toPath().resolve("fromJar.jar")))) {
            jar.putNextEntry(new JarEntry("connector.xml"));
            jar.write(manifest("fromJar", "sample.SampleConnectorFactory", "fromJar info").getBytes(StandardCharsets.UTF_8));
        }

        final FilePathConnectorRegistry registry = new FilePathConnectorRegistry(folder.getRoot().getPath(), Logger.getLogger("test"));

        assertEquals("fromDir info", registry.lookupFactory("fromDir", services).getInfo());
        assertEquals("fromJar info", registry.lookupFactory("fromJar", services).getInfo());
        assertEquals("namespaced info", registry.lookupFactory("namespaced", services).getInfo());
        try {
            // The skipped provider is unknown to the registry, so lookup throws.
            registry.lookupFactory("noClass", services);
            fail("a manifest without className must be skipped");
        } catch (final ConnectorException expected) {
        }

        // This folder is created after the registry was built, so it can be found only after
        // refresh rescans the path.
        connectorDir("later", "sample.SampleConnectorFactory");
        registry.refresh();
        assertEquals("later info", registry.lookupFactory("later", services).getInfo());
    }

    @Test
    public void missingFolderOnThePathFails() {
        // Two entries are joined with the platform path separator. Only the second, absent one
        // must appear in the message.
        final String path = folder.getRoot().getPath() + File.pathSeparator + new File(folder.getRoot(), "absent").getPath();
        try {
            new FilePathConnectorRegistry(path, Logger.getLogger("test"));
            fail("expected ConnectorException");
        } catch (final ConnectorException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("absent"));
        }
    }
}
