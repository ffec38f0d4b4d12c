package com.bravoria.pjc.security;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Called out by the TCML to RTML converter for each SAX event, so that every outline
 * of the converted tree gets its descriptor and its protected resource.
 */
public interface ITreeSecurityHandler
{
	public void startDocument() throws SAXException;

	public void endDocument() throws SAXException;

	public void startElement(String namespaceURL, String localName, String qname, Attributes attributes) throws SAXException;

	public void endElement(String namespaceURL, String localName, String qname) throws SAXException;

	/** User name for the artifacts of the tree, or null. */
	public String getUsername();

	/** Password for the artifacts of the tree, or null. */
	public String getPassword();

	/** The descriptor id of the outline that was closed last. */
	public String getCurrentID();
}
