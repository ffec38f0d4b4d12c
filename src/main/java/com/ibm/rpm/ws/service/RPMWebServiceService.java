/*
 * JAX-RPC service factory that yields RPMWebService stubs at its built-in address or at a URL the
 * caller gives.
 */
package com.ibm.rpm.ws.service;

/**
 * Web service factory class
 */


public interface RPMWebServiceService extends javax.xml.rpc.Service {
	String getRPMWebServiceAddress();
	


	RPMWebService getRPMWebService() throws javax.xml.rpc.ServiceException;

	RPMWebService getRPMWebService(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
