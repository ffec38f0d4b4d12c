package com.bravoria.wpf.xml;

import com.bravoria.logging.Logger;
import com.bravoria.wpf.util.XmlUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Level;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A class that provides basic DOM parsing, with error handling, warning
 * handling and XML location diagnostics provided via WPF facilities.
 * 
 * @see <a href="http://www.w3.org/DOM/Activity">http://www.w3.org/DOM/Activity</a>
 * @see <a href="http://www.w3.org/TR/REC-xml#NT-document">http://www.w3.org/TR/REC-xml#NT-document</a>
 */
public class DomParser extends DefaultHandler
{
    /** WPF application logger. */
    private static Logger logger = Logger.getLogger("WPF.Logger");

    private InputSource xmlSource;
    private DocumentBuilder docBuilder;

    /**
     * Constructor that creates an instance of <code>DocumentBuilder</code>
     * that is ready to be used for parsing XML.
     * 
     * @param validating if <code>true</code> enables the parser to validate
     *            the XML it parses against its schema (e.g. its DTD).
     * 
     * @see javax.xml.parsers.DocumentBuilder
     * @see javax.xml.parsers.DocumentBuilderFactory
     */
    public DomParser(boolean validating) throws ParserConfigurationException
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setValidating(validating);
        factory.setNamespaceAware(true);
        // do not resolve external general entities
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);

        docBuilder = factory.newDocumentBuilder();
        docBuilder.setErrorHandler(this);
    }

    /**
     * Parses the XML obtained from the given {@link InputSource}.
     * 
     * @param xmlSource a source of XML.
     * 
     * @return the DOM Document representing the XML.
     * 
     * @exception IOException if any kind of (somewhat subtle) IO error occurs.
     * @exception SAXException any kind of exception occurs while trying to
     *                parse the XML.
     */
    public Document getDocument(InputSource xmlSource) throws IOException, SAXException
    {
        this.xmlSource = xmlSource;
        return docBuilder.parse(xmlSource);
    }

    /**
     * Parses the XML obtained from the given {@link InputStream}. This method
     * turns around and calls {@link #getDocument(InputSource)}.
     * 
     * @param xmlStream a stream of bytes that contains XML.
     * @param encoding if not <code>null</code>, specifies the encoding used
     *            in the bytes in <code>xmlStream</code>.
     * 
     * @return the DOM Document representing the XML.
     * 
     * @exception IOException if any kind of (somewhat subtle) IO error occurs.
     * @exception UnsupportedEncodingException if the given encoding isn't
     *                supported.
     * @exception SAXException any kind of exception occurs while trying to
     *                parse the XML.
     */
    public Document getDocument(InputStream xmlStream, String encoding) throws IOException, UnsupportedEncodingException,
            SAXException
    {
        InputSource inputSrc = XmlUtil.getInputSource(xmlStream, encoding);

        return getDocument(inputSrc);
    }

    /**
     * Parses the XML obtained from the given {@link InputStream}. This method
     * turns around and calls {@link #getDocument(InputStream, String)}.
     * 
     * @param xmlStream a stream of bytes that contains XML.
     * 
     * @return the DOM Document representing the XML.
     * 
     * @exception IOException if any kind of (somewhat subtle) IO error occurs.
     * @exception SAXException any kind of exception occurs while trying to
     *                parse the XML.
     */
    public Document getDocument(InputStream xmlStream) throws IOException, SAXException
    {
        return getDocument(xmlStream, null);
    }

    /**
     * Parses the XML obtained from the given URI.
     * 
     * @param xmlUri URI of the XML file to parse.
     * @param xmlEncoding if ! <code>null</code>, specifies the encoding used
     *            to encode the XML in <code>xmlUri</code>.
     * 
     * @return a Document representing the parsed XML.
     * 
     * @exception IOException if any kind of (somewhat subtle) IO error occurs.
     * @exception UnsupportedEncodingException if the given encoding isn't
     *                supported.
     * @exception SAXException any kind of exception occurs while trying to
     *                parse the XML.
     */
    public Document getDocument(String xmlUri, String xmlEncoding) throws IOException, MalformedURLException,
            UnsupportedEncodingException, SAXException
    {
        InputSource inputSrc = XmlUtil.getInputSource(xmlUri, xmlEncoding);
        return getDocument(inputSrc);
    }

    /**
     * Parses the XML file pointed to by <code>xmlUri</code>. This method
     * just calls {@link #getDocument(String, String)}.
     * 
     * @param xmlUri URI of the XML file to parse.
     * 
     * @return a Document representing the parsed XML.
     * 
     * @exception IOException if any kind of (somewhat subtle) IO error occurs.
     * @exception UnsupportedEncodingException if the given encoding isn't
     *                supported.
     * @exception SAXException any kind of exception occurs while trying to
     *                parse the XML.
     */
    public Document getDocument(String xmlUri) throws IOException, MalformedURLException, SAXException
    {
        // no encoding is specified
        return getDocument(xmlUri, null);
    }

    /**
     * Callback for when the parser encounters a recoverable (so it thinks)
     * error that the user (presumably a WPF client application) may want to
     * know about.
     * <p>
     * Note that the <code>DomParser</code> class will log the error here (at
     * WARNING level).
     * </p>
     * 
     * @param e information regarding the warning.
     */
    public void warning(SAXParseException e)
    {
        logSaxException(e, SaxParser.SAX_PARSING_WARNING);
    }

    /**
     * Callback for when the parser encounters a recoverable error that the
     * user's going to have to resolve.
     * <p>
     * Note that the <code>DomParser</code> class will log the error here (at
     * SEVERE level).
     * </p>
     * 
     * @param e information regarding the error.
     */
    public void error(SAXParseException e)
    {
        logSaxException(e, SaxParser.SAX_PARSING_ERROR);
    }

    /**
     * Callback for when the parser encounters a unrecoverable error.
     * <p>
     * Note that the <code>DomParser</code> class will log the error here (at
     * SEVERE level) and then throws <code>e</code> to abort parsing.
     * </p>
     * 
     * @param e information regarding the fatal error.
     * 
     * @throws SAXException Always throws <code>e</code>
     */
    public void fatalError(SAXParseException e) throws SAXException
    {
        logSaxException(e, SaxParser.SAX_PARSING_FATAL_ERROR);
        throw e;
    }

    /**
     * Helper method that logs the given {@link SAXParseException} with a
     * logging level based on the given error type.
     * 
     * @param e information regarding the error.
     * @param errorType The type of error, which must be one of
     *            {@link SaxParser#SAX_PARSING_WARNING},
     *            {@link SaxParser#SAX_PARSING_ERROR} or
     *            {@link SaxParser#SAX_PARSING_FATAL_ERROR}
     */
    private void logSaxException(SAXParseException e, int errorType)
    {
        String location = XmlUtil.getLocationOfException(e);
        Level logLevel = Level.ERROR;

        StringBuffer errMsg = new StringBuffer();
        errMsg.append("SAX ");

        switch (errorType)
        {
        case SaxParser.SAX_PARSING_WARNING:
        {
            errMsg.append("warning");
            logLevel = Level.WARN;
            break;
        }

        case SaxParser.SAX_PARSING_FATAL_ERROR:
        {
            errMsg.append("fatal error");
            break;
        }

        case SaxParser.SAX_PARSING_ERROR:
        default:
        {
            errMsg.append("error");
            break;
        }
        }

        errMsg.append(" encountered at ").append(location);

        String xmlFile = xmlSource.getSystemId();
        if (xmlFile != null)
        {
            errMsg.append(" while parsing '").append(xmlFile).append("'");
        }

        errMsg.append(":").append(e.getMessage());

        String className = getClass().getName();
        String errStr = errMsg.toString();

        if (logLevel == Level.ERROR)
        {
            logger.severe(className, "logSaxException", errStr);
        }
        else
        {
            logger.warning(className, "logSaxException", errStr);
        }
    }

}
