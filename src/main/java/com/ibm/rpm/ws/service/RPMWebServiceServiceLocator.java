/*
 * Builds Apache Axis SOAP stubs for RPMWebService on top of the Axis client Service.
 * getRPMWebService and getPort both build an RPMWebServiceSoapBindingStub and set its port name
 * from RPMWebServiceWSDDServiceName, so renaming it affects only stubs created afterwards.
 */
package com.ibm.rpm.ws.service;

/**
 * Web service factory implementation class
 */

public class RPMWebServiceServiceLocator extends org.apache.axis.client.Service implements RPMWebServiceService 
{
	private final String RPMWebService_address = "http://rpm-server.example:8080/webapp/RPMPJCWebServices/services/RPMWebService";
	private String RPMWebServiceWSDDServiceName = "RPMWebService";
	
	private java.util.HashSet ports = null;
	
	public String getRPMWebServiceAddress() {
		return RPMWebService_address;
	}
	
	public String getRPMWebServiceWSDDServiceName() {
		return RPMWebServiceWSDDServiceName;
	}
	
	public void setRPMWebServiceWSDDServiceName(String name) {
		RPMWebServiceWSDDServiceName = name;
	}
	
	public RPMWebService getRPMWebService() throws javax.xml.rpc.ServiceException {
		java.net.URL endpoint;
		try {
			endpoint = new java.net.URL(RPMWebService_address);
		} catch (java.net.MalformedURLException e) {
			// A malformed address yields null rather than an exception, and the URL overload also
			// returns null when building the stub throws AxisFault, so callers must check for
			// null.
			return null;
		}
		return getRPMWebService(endpoint);
	}
	
	public RPMWebService getRPMWebService(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
		try {
			RPMWebServiceSoapBindingStub _stub = new RPMWebServiceSoapBindingStub(portAddress, this);
			_stub.setPortName(getRPMWebServiceWSDDServiceName());
			return _stub;
		} catch (org.apache.axis.AxisFault e) {
			return null;
		}
	}
	
	public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
		try {
			if (RPMWebService.class.isAssignableFrom(serviceEndpointInterface)) {
				RPMWebServiceSoapBindingStub _stub = new RPMWebServiceSoapBindingStub(new java.net.URL(RPMWebService_address), this);
				_stub.setPortName(getRPMWebServiceWSDDServiceName());
				return _stub;
			}
		} catch (java.lang.Throwable t) {
			throw new javax.xml.rpc.ServiceException(t);
		}
		// Reached when the requested class is neither RPMWebService nor a subtype of it. Any
		// failure inside the try is wrapped in a ServiceException instead.
		throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
	}
	
	/**
	 * This replaces the port name that the delegate set from the WSDD service name with the given
	 * QName.
	 */
	public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
		java.rmi.Remote _stub = getPort(serviceEndpointInterface);
		((org.apache.axis.client.Stub) _stub).setPortName(portName);
		return _stub;
	}
	
	public javax.xml.namespace.QName getServiceName() {
		return new javax.xml.namespace.QName("http://service.ws.rpm.ibm.com", "RPMWebServiceService");
	}
	
	public java.util.Iterator getPorts() {
	// The port set is built on the first call and reused afterwards, and it holds a single QName
	// with no namespace.
	if (ports == null) {
		ports = new java.util.HashSet();
		ports.add(new javax.xml.namespace.QName("RPMWebService"));
	}
	return ports.iterator();
}

}
