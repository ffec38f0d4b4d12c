package com.bravoria.wpf.xslt;

import java.io.OutputStream;
import java.io.Serializable;

import javax.xml.transform.Source;

/**
 * Interface to implementing an XSLT processor.
 *
 */
public interface IXsltProcessor extends Serializable, Cloneable {
	/**
	 * Loads and caches and XSL stylesheet.
	 *
	 * @param xslSource	XSL stylesheet source
	 * @throws XsltProcessorCreationException	The XSLT processor fails to load the stylesheet.
	 */
	void init(Source xslSource) throws XsltProcessorCreationException;
	/**
	 * Returns a short description of this implementation.
	 *
	 * @return A short description of this implementation
	 */
	String getName();
	/**
	 * Sets an output property that is in effect during the transformation.
	 * <p>
	 * The property names are strings that are interpreted similarly to exclude-result-prefixes in
	 * [XSLT]. The property names can have an optional namespace prefix, such as <tt>xsl</tt> to refer
	 * to XSLT-defined properties. Unprefixed property names (that is, without a prefix or
	 * namespace URI) are legal only if their meaning is defined by one of the relevant
	 * specifications; thus, <tt>encoding</tt> is legal. Vendor-defined property names should
	 * always have a prefix that is bound to a namespace URI, as in <tt>xsl:validate-output</tt> or
	 * <tt>MyBigCorp:cool-feature</tt>.
	 *
	 * @param name	Output property name
	 * @param value	Output property value
	 */
	void setOutputProperty(String name, String value);
	/**
	 * Sets the value of a stylesheet parameter that is in effect during the transformation.
	 * <p>
	 * The name of the parameter follows the same rules as {@link IXsltProcessor#setOutputProperty} and
	 * should be namespace-qualified if it appears in a namespace.
	 *
	 * @param name	Stylesheet parameter name
	 * @param value	Stylesheet parameter value
	 */
	void setParameter(String name, String value);
	/**
	 * Transforms an input stream into an output stream.
	 *
	 * @param xmlSource	Valid XML source to be transformed
	 * @param output	Output stream
	 * @throws XslTransformationException	An error has occurred during transformation.
	 */
	void transform(Source xmlSource, OutputStream output) throws XslTransformationException;
}
