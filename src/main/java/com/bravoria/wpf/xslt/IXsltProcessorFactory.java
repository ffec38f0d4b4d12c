package com.bravoria.wpf.xslt;

import javax.xml.transform.Source;

/**
 * Interface to an XSLT processor factory.
 *
 */
public interface IXsltProcessorFactory {
	/**
	 * Creates an XSLT processor using the XSL stylesheet provided
	 *
	 * @param xslSource	A specific XSL stylesheet to create this XSLT instance for.
	 * @return XsltProcessor
	 * @throws XsltProcessorCreationException
	 */
	IXsltProcessor createXsltProcessor(Source xslSource) throws XsltProcessorCreationException;
}
