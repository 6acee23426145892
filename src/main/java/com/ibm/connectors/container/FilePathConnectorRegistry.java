/*
 * Finds connectors on a path list and registers each one's factory with the inherited registry.
 * Each path entry is scanned twice: first for subdirectories holding a connector.xml, whose class
 * path is the directory plus each jar directly inside it, then for jar files carrying
 * connector.xml at their root, whose class path is that jar alone. Each manifest is parsed with
 * SAX for a provider name, a factory class name and optional properties. A manifest lacking either
 * name is skipped. The path is kept so refresh can scan it again.
 */
package com.ibm.connectors.container;

import com.ibm.connectors.ConnectorException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FilePathConnectorRegistry extends SimpleConnectorRegistry {

    private static final String CONNECTOR_MANIFEST = "connector.xml";

    /**
     * Accepts regular files whose name ends in .jar, so directories with such names are left out.
     */
    private final DirectoryStream.Filter<Path> jarFiles = new DirectoryStream.Filter<Path>() {
        @Override
        public boolean accept(final Path file) throws IOException {
            return Files.isRegularFile(file) && file.toString().endsWith(".jar");
        }
    };

    private final DirectoryStream.Filter<Path> connectorDirs = new DirectoryStream.Filter<Path>() {
        @Override
        public boolean accept(final Path path) throws IOException {
            // A directory counts as a connector only if it holds a connector.xml directly.
            return Files.isDirectory(path) && Files.exists(path.resolve(CONNECTOR_MANIFEST));
        }
    };

    private final Logger log;

    private String pathString = "";

    private final SAXParserFactory saxFactory = SAXParserFactory.newInstance();

    /**
     * The log is assigned before initialise because scanning already calls registerFactory, which
     * NativeConnectorRegistry overrides to log through getLog.
     */
    public FilePathConnectorRegistry(final String pathString, final Logger log) throws ConnectorException {
        super();

        // Namespace awareness makes SAX fill in localName, which the manifest handler matches on.
        saxFactory.setNamespaceAware(true);
        // Keep external entities out of connector manifests
        try {
            saxFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException | SAXException e) {
            throw new ConnectorException(e);
        }

        this.log = log;
        initialise(pathString);
    }

    public Logger getLog() {
        return log;
    }

    public void refresh() throws ConnectorException {
        initialise(pathString);
    }

    @Override
    public void initialise(final String pathString) throws ConnectorException {

        this.pathString = pathString; // keep - support later refresh()

        // For example, "/opt/a:/opt/b" on a system whose path separator is a colon scans /opt/a
        // and then /opt/b.
        final String[] tokens = pathString.split(File.pathSeparator);

        for (final String token : tokens) {
            searchPath(Paths.get(token));
        }
    }

    protected void searchPath(final Path path) throws ConnectorException {

        // A path entry that cannot be opened as a directory makes this fail. That error, like any
        // other from this loop, including those from registerFactory, is rethrown wrapped in a
        // ConnectorException and ends the scan of the remaining entries.
        try (DirectoryStream<Path> connectorDirStream = Files.newDirectoryStream(path, connectorDirs)) {

            for (final Path connectorDir : connectorDirStream) {

                final List<URL> urlList = new ArrayList<URL>();
                // The directory itself is the first class path entry, followed by each jar
                // directly inside it. Jars in deeper subdirectories are not included.
                urlList.add(connectorDir.toUri().toURL());
                try (DirectoryStream<Path> jarFileStream = Files.newDirectoryStream(connectorDir, jarFiles)) {
                    for (final Path p : jarFileStream)
                        urlList.add(p.toUri().toURL());
                }

                try (InputStream manifest = Files.newInputStream(connectorDir.resolve(CONNECTOR_MANIFEST))) {
                    loadConnectorProperties(manifest, urlList);
                }
            }

        } catch (final Exception e) {
            throw new ConnectorException(e);
        }

        try (DirectoryStream<Path> jarFileStream = Files.newDirectoryStream(path, jarFiles)) {

            for (final Path p : jarFileStream) {

                try (JarFile jar = new JarFile(p.toFile())) {
                    final JarEntry manifest = jar.getJarEntry(CONNECTOR_MANIFEST);
                    if (manifest != null) {
                        // Unlike the directory case, a jar with a manifest forms its own
                        // single-entry class path.
                        final List<URL> urlList = Arrays.asList(new URL[] { p.toUri().toURL() });
                        try (InputStream inputStream = jar.getInputStream(manifest)) {
                            loadConnectorProperties(inputStream, urlList);
                        }
                    }
                }

            }

        } catch (IOException | ParserConfigurationException | SAXException e) {
            throw new ConnectorException(e);
        }
    }

    protected void loadConnectorProperties(final InputStream inputStream, final List<URL> urlList) throws IOException,
            ParserConfigurationException, SAXException, ConnectorException {

        final Properties properties = new Properties();

        // Index 0 holds the provider name and index 1 the factory class name. An array is used
        // because the anonymous handler can write only through an effectively final holder.
        final String details[] = new String[] {null, null};

        final SAXParser saxParser = saxFactory.newSAXParser();
        saxParser.parse(inputStream, new DefaultHandler() {
            @Override
            public void startElement(final String uri, final String localName, final String qName, final Attributes attributes)
                    throws SAXException {
                // Elements are matched by local name. A repeated provider or factory element
                // overwrites the earlier value. Each property element needs both name and value,
                // since Properties rejects null.
                if ("connectorProvider".equals(localName)) {
                    details[0] = attributes.getValue("", "name");
                } else if ("connectorFactory".equals(localName)) {
                    details[1] = attributes.getValue("", "className");
                } else if ("property".equals(localName))
                    properties.setProperty(attributes.getValue("", "name"), attributes.getValue("", "value"));
            }
        });

        // Both names must have been found; otherwise the manifest registers nothing and no error
        // is raised.
        if ((details[0] != null) & (details[1] != null)) {
            final URL[] jarUrls = new URL[urlList.size()];
            urlList.toArray(jarUrls);
            registerFactory(details[0], details[1], properties, jarUrls);
        }

    }

}
