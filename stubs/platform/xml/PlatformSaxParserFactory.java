// Stand-in for Android's platform SAX parser factory (Expat-based), which a JVM host does not have:
// like Android's, its parsers report namespaces by default, so handlers get each element's local
// name. Parsing is done by the JDK's own parser. Registered for the Robolectric host in
// src/test/resources/META-INF/services/javax.xml.parsers.SAXParserFactory.
package platform.xml;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

public final class PlatformSaxParserFactory extends SAXParserFactory {

    private final SAXParserFactory parsers = SAXParserFactory.newDefaultInstance();

    public PlatformSaxParserFactory() {
        setNamespaceAware(true);
    }

    @Override
    public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
        parsers.setNamespaceAware(isNamespaceAware());
        parsers.setValidating(isValidating());
        return parsers.newSAXParser();
    }

    @Override
    public void setFeature(String name, boolean value)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        parsers.setFeature(name, value);
    }

    @Override
    public boolean getFeature(String name)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        return parsers.getFeature(name);
    }
}
