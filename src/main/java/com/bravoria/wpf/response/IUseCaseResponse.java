/*
 * Declares the serializable result of a use case: an XML document as a DOM node or URI, optional
 * XSLT and XSD URIs with stylesheet parameters, an HTTP response and a cacheable flag.
 */
package com.bravoria.wpf.response;

import java.io.Serializable;
import java.util.HashMap;

import org.w3c.dom.Node;

/**
 * This interface defines the response that is returned by a use case implementation
 * class.
 */
public interface IUseCaseResponse extends Serializable {
	/**
	 * The response builder uses this node, when set, ahead of stream content and the document URI.
	 */
	public Node getDocDomNode();
	public void setDocDomNode(Node doc);
	public String getDocUri();
	public void setDocUri(String uri);
	/**
	 * With a null XSLT URI, the builder writes the document unchanged.
	 */
	public String getXslUri();
	public void setXslUri(String uri);
	public String getXsdUri();
	public void setXsdUri(String uri);
	public HashMap getXslParams();
	public void setXslParams(HashMap xslParams);
	public IHttpResponse getHttpResponse();
	public void setHttpResponse(IHttpResponse httpResponse);
	public boolean isCacheable();
	public void setCacheable(boolean cacheable);
}
