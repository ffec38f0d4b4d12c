package com.bravoria.wpf.xml;

import com.bravoria.logging.Logger;
import com.bravoria.wpf.util.XmlUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.log4j.Level;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A class that facilitates parsing XML with the a SAX2-compliant
 * <code>XMLReader</code>. Error handling, warning handling and XML location
 * diagnostics are provided via WPF facilities. Note that the parser handles
 * parsing XML data referred to by byte streams or a <code>String</code>
 * representing the XML's URI. In each case, the actual <code>XMLReader</code>
 * interface is used without any assumption as to its implementation.
 * 
 * @see <a href="http://www.w3.org/TR/REC-xml#NT-document">http://www.w3.org/TR/REC-xml#NT-document</a>
 */
public class SaxParser extends DefaultHandler
{
    /** Constant used to indicate warning when parsing XML. */
    public static final int SAX_PARSING_WARNING = 1;

    /** Constant used to indicate error when parsing XML. */
    public static final int SAX_PARSING_ERROR = 2;

    /** Constant used to indicate fatal error when parsing XML. */
    public static final int SAX_PARSING_FATAL_ERROR = 3;

    /** WPF logger. */
    private static Logger logger = Logger.getLogger("WPF.Logger");

    /** The source of the XML currently being parsed. */
    private InputSource xmlSource;

    /** The underlying SAX reader. */
    private XMLReader xmlReader;

    /**
     * Constructor that creates an instance of <code>XMLReader</code> that is
     * ready to be used for parsing XML.
     * 
     * @param validating if <code>true</code> enables the parser to validate
     *            the XML it parses.
     * 
     * @throws ParserConfigurationException if the SAX parser cannot be
     *             configured.
     * @throws IOException if any IO errors occur while trying to instantiate
     *             the provider's SAX parser.
     * @throws SAXException if any errors occur while trying to instantiate the
     *             provider's SAX parser.
     * 
     * @see javax.xml.parsers.SAXParser
     * @see javax.xml.parsers.SAXParserFactory
     * @see org.xml.sax.XMLReader
     */
    public SaxParser(boolean validating) throws ParserConfigurationException, IOException, SAXException
    {
        SAXParserFactory spf = SAXParserFactory.newInstance();
        spf.setValidating(validating);
        // do not resolve external general entities
        spf.setFeature("http://xml.org/sax/features/external-general-entities", false);

        SAXParser saxParser = spf.newSAXParser();
        xmlReader = saxParser.getXMLReader();

        xmlReader.setErrorHandler(this);
    }

    /**
     * Gets the <code>XMLReader</code> instance that this parser object is
     * using for parsing.
     * 
     * @return the <code>XMLReader</code> used by the parser.
     */
    public XMLReader getXmlReader()
    {
        return xmlReader;
    }

    /**
     * Registers a new default content handler to the underlying
     * <code>XMLReader</code> object.
     * 
     * @param handler the new default handler.
     */
    public void setContentHandler(DefaultHandler handler)
    {
        xmlReader.setContentHandler(handler);
    }

    /**
     * Registers a new default error handler to the underlying
     * <code>XMLReader</code> object.
     * 
     * @param handler the new default handler.
     */
    public void setErrorHandler(DefaultHandler handler)
    {
        xmlReader.setErrorHandler(handler);
    }

    /**
     * Parses the XML obtained from the given {@link InputSource}. This method
     * is not reentrant.
     * 
     * @param xmlSource a source of XML.
     * 
     * @exception IOException if any kind of (somewhat subtle) IO error occurs.
     * @exception UnsupportedEncodingException if the given encoding isn't
     *                supported.
     * @exception SAXException any kind of exception occurs while trying to
     *                parse the XML.
     */
    public void parse(InputSource xmlSource) throws IOException, UnsupportedEncodingException, SAXException
    {
        this.xmlSource = xmlSource;
        xmlReader.parse(xmlSource);
    }

    /**
     * Parses the XML obtained from the given {@link InputStream}. This parse
     * actually turns around and calls {@link #parse(InputSource)}.
     * 
     * @param xmlStream a stream of bytes that contains XML.
     * @param encoding if not <code>null</code>, specifies the encoding used
     *            in the bytes in <code>xmlStream</code>.
     * 
     * @exception IOException if any kind of (somewhat subtle) IO error occurs.
     * @exception UnsupportedEncodingException if the given encoding isn't
     *                supported.
     * @exception SAXException any kind of exception occurs while trying to
     *                parse the XML.
     */
    public void parse(InputStream xmlStream, String encoding) throws IOException, UnsupportedEncodingException,
            SAXException
    {
        InputSource inputSrc = XmlUtil.getInputSource(xmlStream, encoding);
        parse(inputSrc);
    }

    /**
     * Parses the XML obtained from the given {@link InputStream}. This parse
     * actually turns around and calls {@link #parse(InputStream, String)}.
     * 
     * @param xmlStream a stream of bytes that contains XML.
     * 
     * @exception IOException if any kind of (somewhat subtle) IO error occurs.
     * @exception UnsupportedEncodingException if the given encoding isn't
     *                supported.
     * @exception SAXException any kind of exception occurs while trying to
     *                parse the XML.
     */
    public void parse(InputStream xmlStream) throws IOException, SAXException
    {
        parse(xmlStream, null);
    }

    /**
     * Parses the XML obtained from the given URI. This parse actually turns
     * around and calls {@link #parse(InputSource)}.
     * 
     * @param xmlUri URI of the XML file to parse.
     * @param xmlEncoding if ! <code>null</code>, specifies the encoding used
     *            to encode the XML in <code>xmlUri</code>.
     * 
     * @exception IOException if any kind of (somewhat subtle) IO error occurs.
     * @exception UnsupportedEncodingException if the given encoding isn't
     *                supported.
     * @exception SAXException any kind of exception occurs while trying to
     *                parse the XML.
     */
    public void parse(String xmlUri, String xmlEncoding) throws IOException, UnsupportedEncodingException, SAXException
    {
        InputSource inputSrc = XmlUtil.getInputSource(xmlUri, xmlEncoding);
        parse(inputSrc);
    }

    /**
     * Parses the XML obtained from the given URI. This parse actually turns
     * around and calls {@link #parse(String, String)}.
     * 
     * @param xmlUri URI of the XML file to parse.
     * 
     * @exception IOException if any kind of (somewhat subtle) IO error occurs.
     * @exception UnsupportedEncodingException if the given encoding isn't
     *                supported.
     * @exception SAXException any kind of exception occurs while trying to
     *                parse the XML.
     */
    public void parse(String xmlUri) throws IOException, MalformedURLException, UnsupportedEncodingException,
            SAXException
    {
        // no encoding is specified
        parse(xmlUri, null);
    }

    /**
     * Callback for when the parser encounters a recoverable (so it thinks)
     * error that the user (presumably a WPF client application) may want to
     * know about.
     * <p>
     * Note that the <code>SaxParser</code> class will log the error here (at
     * WARNING level).
     * </p>
     * 
     * @param e information regarding the warning.
     */
    public void warning(SAXParseException e)
    {
        logSaxException(e, SAX_PARSING_WARNING);
    }

    /**
     * Callback for when the parser encounters a recoverable error that the
     * user's going to have to resolve.
     * <p>
     * Note that the <code>SaxParser</code> class will log the error here (at
     * SEVERE level).
     * </p>
     * 
     * @param e information regarding the error.
     */
    public void error(SAXParseException e)
    {
        logSaxException(e, SAX_PARSING_ERROR);
    }

    /**
     * Callback for when the parser encounters a unrecoverable error.
     * <p>
     * Note that the <code>SaxParser</code> class will log the error here (at
     * SEVERE level) and then throws <code>e</code> to abort parsing.
     * </p>
     * 
     * @param e information regarding the fatal error.
     * 
     * @throws SAXException Always throws <code>e</code>
     */
    public void fatalError(SAXParseException e) throws SAXException
    {
        logSaxException(e, SAX_PARSING_FATAL_ERROR);
        throw e;
    }

    /**
     * Helper method that logs the given {@link SAXParseException} with a
     * logging level based on the given error type.
     * 
     * @param e information regarding the error.
     * @param errorType The type of error, which must be one of
     *            {@link #SAX_PARSING_WARNING},
     *            {@link #SAX_PARSING_ERROR} or
     *            {@link #SAX_PARSING_FATAL_ERROR}
     */
    private void logSaxException(SAXParseException e, int errorType)
    {
        String location = XmlUtil.getLocationOfException(e);
        Level logLevel = Level.ERROR;

        StringBuffer errMsg = new StringBuffer();
        errMsg.append("SAX ");

        switch (errorType)
        {
        case SAX_PARSING_WARNING:
        {
            errMsg.append("warning");
            logLevel = Level.WARN;
            break;
        }

        case SAX_PARSING_FATAL_ERROR:
        {
            errMsg.append("fatal error");
            break;
        }

        case SAX_PARSING_ERROR:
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
