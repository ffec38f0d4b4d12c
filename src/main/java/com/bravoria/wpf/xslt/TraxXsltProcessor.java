/*
 * Compiles an XSL stylesheet once into reusable JAXP Templates and writes transformation output to
 * a stream. init must run first: it builds the Templates and a Transformer, and parameters, output
 * properties and transform all act on that Transformer. clone shares the Templates but gives the
 * copy a new Transformer, so settings made on one copy do not carry over to another.
 */
package com.bravoria.wpf.xslt;

import com.bravoria.logging.Logger;

import java.io.OutputStream;

import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;

/**
 * Standard XSLT Processor using JAXP
 *
 */
public class TraxXsltProcessor implements IXsltProcessor {
	private static final String CLASS_NAME = "com.bravoria.wpf.xslt.TraxXsltProcessor";
	private static Logger logger = Logger.getLogger("WPF.Logger");

	private Source xslSource;
	private Templates templates;
	private Transformer transformer;

	public void init(Source xslSource) throws XsltProcessorCreationException {
		this.xslSource = xslSource;
		TransformerFactory tFactory = TransformerFactory.newInstance();

		try {
			// The clock is read only when profile logging is enabled; otherwise start stays 0.
			boolean profiling = logger.isProfileEnabled();
			long start = profiling ?  System.currentTimeMillis() : 0;

			templates = tFactory.newTemplates(xslSource);

			if(profiling) {
				long stop = System.currentTimeMillis();
				logger.profile(CLASS_NAME, "init","Time taken to create a new template object with " + xslSource.getSystemId() + " (ms): " + (stop - start));
				start = stop;
			}

			transformer = templates.newTransformer();
		}
		catch(Exception e) {
			// On failure the transformer is cleared, so transform then throws and the setters do
			// nothing.
			transformer = null;
			throw new XsltProcessorCreationException(e);
		}
	}

	public String getName() {
		return "TrAX-compliant XSLT processor";
	}

	/**
	 * Calls made before a successful init are silently dropped, as in setParameter.
	 */
	public void setOutputProperty(String name, String value) {
		if (transformer != null)
			transformer.setOutputProperty(name,value);
	}

	public void setParameter(String name, String value) {
		if (transformer != null)
			transformer.setParameter(name,value);
	}
 
	/**
	 * Checks run in order (uninitialized, null source, null output), each with its own message;
	 * any exception from JAXP is wrapped.
	 */
	public void transform(Source xmlSource, OutputStream output) throws XslTransformationException {
		if (transformer == null)
			throw new XslTransformationException("XSLT processor did not initialize correctly.");
		if (xmlSource == null)
			throw new XslTransformationException("XML document source is invalid.");
		if (output == null)
			throw new XslTransformationException("Output stream is invalid.");

		try {
			StreamResult result = new StreamResult(output);

			transformer.transform(xmlSource,result);		// Do the transformation
		}
		catch(Exception e) {
			throw new XslTransformationException(e); 
		}
	}
	
	public Object clone() {
		try {
			TraxXsltProcessor newObject = (TraxXsltProcessor)super.clone();
			
			// Each clone gets its own transformer built from the shared templates
			newObject.transformer = newObject.templates.newTransformer();
			return newObject;
		}
		catch (CloneNotSupportedException e) {
			// This shouldn't happen, since we are Cloneable
			throw new RuntimeException(e.getMessage());
		} catch (TransformerConfigurationException e) {
			// A failure to build the clone's transformer surfaces unchecked, since clone declares
			// no checked exceptions.
			throw new RuntimeException(e.getMessage());
		}
	}
}
