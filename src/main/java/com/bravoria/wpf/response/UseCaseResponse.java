/*
 * Carries a use case's result: the XML as a DOM node or a document URI, stylesheet and schema
 * URIs, stylesheet parameters, an HTTP response wrapper and a cacheable flag, all through plain
 * accessors.
 */
package com.bravoria.wpf.response;

import java.util.HashMap;

import org.w3c.dom.Node;

public class UseCaseResponse implements IUseCaseResponse {
	
	public Node docDomNode;
		
	private String docUri;
	
	private String xslUri;

	private String xsdUri;
	
	private HashMap xslParams;

	/**
	 * Starts as a new HttpResponse, so getHttpResponse is non-null until setHttpResponse(null) is
	 * called.
	 */
	private IHttpResponse httpResponse = new HttpResponse();
	
	private boolean isCacheable = false;
	
	public Node getDocDomNode() {
		return docDomNode;
	}
	public void setDocDomNode(Node docDomNode) {
		this.docDomNode = docDomNode;
	}
	public String getDocUri() {
		return docUri;
	}
	public void setDocUri(String docUri) {
		this.docUri = docUri;
	}
	public String getXslUri() {
		return xslUri;
	}
	public void setXslUri(String xslUri) {
		this.xslUri = xslUri;
	}	
	public String getXsdUri() {
		return xsdUri;
	}
	public void setXsdUri(String xsdUri) {
		this.xsdUri = xsdUri;
	}
	public HashMap getXslParams() {
		// Creates the map on first read, so callers can add parameters without a null check; after
		// setXslParams(null) the next read makes a fresh empty map.
		if(xslParams == null) { 
			this.xslParams = new HashMap(10);
		}
		return xslParams;
	}
	public void setXslParams(HashMap xslParams) {
		this.xslParams = xslParams;
	}	
	public IHttpResponse getHttpResponse() {
		return this.httpResponse;
	}
	public void setHttpResponse(IHttpResponse httpResponse) {
		this.httpResponse = httpResponse;
	}
	public boolean isCacheable() {
		return isCacheable;
	}
	public void setCacheable(boolean isCacheable) {
		this.isCacheable = isCacheable;
	}
}
