package com.bravoria.admin.util;

import com.ellavia.infrastructure.artifact.IArtifact;
import com.ellavia.infrastructure.artifact.SingleArtifact;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * AdminDocument implements individual "pages" in the portal
 * 
 */
public class AdminDocument implements IXMLDocumentHelper 
{
	/*
	 * Vector of error messages for a particular error
	 */
	private Vector errorinfo = new Vector();
	
	/*
	 * id for the xsl file.
	 */
	private String xslUriId = null;
	
	
	/**
	 * Default artifacts - used when addArtifact is called without a 
	 * specific name
	 */
	private static final String ADMIN_DOC_DEFAULT_ARTIFACT =	"ADMIN_DOC_DEFAULT_ARTIFACT";
	
	
	/** 
	 * Contains all the repeating content items
	 */
	private ListMap artifactMap = new ListMap();
					
		
	/**
	 * To support hidden fields (from back-end to JSP)
	 */
	private ListMap hiddenfieldMap = new ListMap();
	
	/*
	 * Connector string "\r\n" 
	 */
	private static final String LINE_BREAK = "\r\n";

	/**
	 * Redirect URL used for redirects
	 */
	private String redirectUrl = null;
	
	
	/** 
	 * For data to pass to and from the servlet and the user in form 
	 * of field name and field value
	 */
	private ListMap userfieldMap = new ListMap();
	

	/**
	 * @see com.bravoria.admin.util.IXMLDocumentHelper#addArtifact(IArtifact)
	 */
	public void addArtifact(IArtifact artifact) {
		if(artifact!=null){
			this.artifactMap.put(ADMIN_DOC_DEFAULT_ARTIFACT, artifact);
		}
	}
	
	/**
	 * @see com.bravoria.admin.util.IXMLDocumentHelper#addArtifact(String, IArtifact)
	 */
	public void addArtifact(String name,IArtifact artifact) {
		artifactMap.put(name,artifact);
	}

	
	/**
	 * @see com.bravoria.admin.util.IXMLDocumentHelper#addErrorMessage(String)
	 */
	public void addErrorMessage(String error) 
	{
		errorinfo.add(error);
	}

	/**
	 * @see com.bravoria.admin.util.IXMLDocumentHelper#addHiddenField(String, Object)
	 */
	public void addHiddenField(String name, Object value) 
	{
		this.hiddenfieldMap.put(name,value);
	}
	
	/**
	 * @see com.bravoria.admin.util.IXMLDocumentHelper#addUserField(String, Object)
	 */
	public void addUserField(String name, Object value) 
	{
		userfieldMap.put(name,value);
	}
	
	/**
	 * @see com.bravoria.admin.util.IXMLDocumentHelper#clearAll()
	 */
	public void clearAll()
	{
		artifactMap.clear();
		userfieldMap.clear(); 
		hiddenfieldMap.clear(); 
		errorinfo.removeAllElements();
		this.sessionObjectMap.clear();
	}

	/**
	 * @see com.bravoria.admin.util.IXMLDocumentHelper#clearArtifacts()
	 */
	public void clearArtifacts()
	{
		artifactMap.clear();
	}

	/**
	 * @see com.bravoria.admin.util.IXMLDocumentHelper#clearErrorMessage()
	 */
	public void clearErrorMessage()
	{
		errorinfo.removeAllElements();
	}
	
	/**
	 * @see com.bravoria.admin.util.IXMLDocumentHelper#clearHiddenFields()
	 */
	public void clearHiddenFields()
	{
		this.hiddenfieldMap.clear();
	}
	/**
	 * @see com.bravoria.admin.util.IXMLDocumentHelper#clearUserFields()
	 */
	public void clearUserFields()
	{
		userfieldMap.clear();
	}

	
	/**
	 * @see com.bravoria.admin.util.IXMLDocumentHelper#getArtifact()
	 */
	public IArtifact getArtifact()
	{
		return this.getArtifact(ADMIN_DOC_DEFAULT_ARTIFACT);
	}
	
	/**
	 * @see com.bravoria.admin.util.IXMLDocumentHelper#getArtifact(String)
	 */
	public IArtifact getArtifact(String name)
	{
		return (IArtifact)artifactMap.get(name);
	}
	
	/**
	 * @see com.bravoria.admin.util.IXMLDocumentHelper#getDocuemnt()
	 */
	public String getDocuemnt() 
	{
		return getXmlDocuemnt();
	}
	
	/**
	 * Generates the error message XML
	 */
	public StringBuffer getErrorMessageXml(){
		StringBuffer buffer = new StringBuffer();

		for (int i=0; i < errorinfo.size(); ++i) {
			buffer.append("<message>").append(
							AdminUtil.fixString(
							(String)errorinfo.get(i))).append("</message>")
							.append(AdminDocument.LINE_BREAK);
		}

		return buffer;
	}
	
	/**
	 * Generates XML for an object
	 * @param name Name of the field
	 * @param object Object for which XML is generated
	 */
	public StringBuffer getFieldXml(String name,Object object){
		if(object instanceof List) return getListXml(name,(List)object);
		if(object instanceof ListMap) return getListMapXml(name,(ListMap)object);

		StringBuffer buffer = new StringBuffer();
		String value = "";
		if(object instanceof LineDisplayList){
			try{
				buffer.append(((IArtifact)object).toXML(false));
			}catch(Exception e){
			}	
		}else if (object instanceof SingleArtifact){
			try{
				buffer.append(AdminUtil.generatePresentationXml((SingleArtifact)object,false));
			}catch(Exception e){
			}	

		}else if (object instanceof IArtifact){
			try{
				buffer.append(((IArtifact)object).toXML(false));
			}catch(Exception e){
			}	
		}else{
			if(object!=null){
				value = object.toString();
				buffer.append(this.getFieldXml(name,value));
			}
		}

		return buffer;
	}
	
	/**
	 * Generates XML for a string.
	 * @param value String for which XML is generated
	 * @return String representing XML for the given String
	 */
	public String getFieldXml(String name,String value) {
		if (value == null) {
			value = "";
		}

		return "<field name=\"" + name + "\"><value>" + AdminUtil.fixString(value) + "</value></field> "
				+ LINE_BREAK;
	}
	/**
	 * @see com.bravoria.admin.util.IXMLDocumentHelper#getHiddenField(String)
	 */
	public Object getHiddenField(String name)
	{
		return this.hiddenfieldMap.get(name);
	}
	
	/**
	 * This generates a small HTML page of the form:
	 * <html><head><META HTTP-EQUIV="Refresh" CONTENT="0; URL=<REDIRECT_URL>"></head></html>
	 */
	public String getRedirectHtmlSource(){
		StringBuffer redirect = new StringBuffer();
		redirect.append("<html><head><META HTTP-EQUIV=\"Refresh\" CONTENT=\"0; URL=")
			    .append(redirectUrl)
			    .append("\"></head></html>");
		return redirect.toString();
	}
	
	/**
	 * @see com.bravoria.admin.util.IXMLDocumentHelper#getRedirectUrl()
	 */
	public String getRedirectUrl(){
		return redirectUrl;
	}
	
	/**
	 * @see com.bravoria.admin.util.IXMLDocumentHelper#getUserField(String)
	 */
	public Object getUserField(String name)
	{
		return userfieldMap.get(name);
	}
	
	/**
	 * Gets the Xml for user fields;
	 * @param fieldMap The map of the fields (the field name is the key, and the
	 * value is the value of the field.
	 * @return StringBuffer containing the XML representation of the user field
	 * list.
	 */
	public StringBuffer getUserFieldsXml(ListMap fieldMap){
		StringBuffer buffer = new StringBuffer();
		for(int i=0; i<fieldMap.size(); i++){
			// The key is the field name.
			String name = (String)fieldMap.getKey(i);
			// The value of the field.
			Object value = fieldMap.get(name);
			buffer.append(getFieldXml(name,value));
		}
		return buffer;
	}
	
	/**
	 * @see com.bravoria.admin.util.IXMLDocumentHelper#setRedirectUrl(String)
	 */
	public void setRedirectUrl(String redirectUrl){
		this.redirectUrl = redirectUrl;
	}


	/**
	 * Generates XML for a listMap.
	 * @param value ListMap for which XML is generated
	 * @return StringBuffer representing XML for the given ListMap
	 */
	public StringBuffer getListMapXml(String name, ListMap value) {
		StringBuffer buffer = new StringBuffer();
		if (value != null) {
			buffer.append("<field name=\"" + name + "\">" + LINE_BREAK);
			for (int i = 0; i < value.size(); i++) {
				String strKey = (String) value.getKey(i);
				String strValue = (String) value.get(strKey);
				buffer.append(getFieldXml(strKey,strValue));
			}
			buffer.append("</field> " + LINE_BREAK);
		}
		return buffer;
	}
	
	/**
	 * Generates XML for a list
	 * @param value List for which XML is generated
	 * @return StringBuffer representing XML for the given List
	 */
	public StringBuffer getListXml(String name, List object) {
		StringBuffer buffer = new StringBuffer();
		if (object != null && object.size()>0) {
			buffer.append("<field name=\"" + name + "\">" + LINE_BREAK);
			for (int i = 0; i < object.size(); i++) {
				buffer.append("<value>" + (String) object.get(i) + "</value>"+ LINE_BREAK);
			}
			buffer.append("</field>" + LINE_BREAK);
		}
		return buffer;
	}


	/**
	 * Objects stored by name with this document; cleared by clearAll.
	 */
	private HashMap sessionObjectMap = new HashMap();
	/**
	 * @see com.bravoria.admin.util.IXMLDocumentHelper#addSessionObject(String, Object)
	 */
	public void addSessionObject(String name, Object obj){
		sessionObjectMap.put(name, obj);
	}

	/**
	 * @see com.bravoria.admin.util.IXMLDocumentHelper#getSessionObject(String)
	 */
	public Object getSessionObject(String name){
		return sessionObjectMap.get(name);
	}
	

	/**
	 * Explicit xsl URI; takes precedence over xslUriId.
	 */
	private String xslUri = null;
	

	/**
	 * Returns the xslUri.
	 * @return String
	 */
	public String getXslUri() {
		if(xslUri!=null){
			return xslUri;
		}else if (xslUriId!=null){
			return AdminUtil.getXslUri(xslUriId);
		}
		return null;
	}

	/**
	 * Sets the xslUri.
	 * @param xslUri The xslUri to set
	 */
	public void setXslUri(String xslUri) {
		this.xslUri = xslUri;
	}

	/**
	* Generates XML/XSL document for the object
	*/
	public String getXmlDocuemnt() {
		StringBuffer xmlDoc = new StringBuffer();
		
		xmlDoc.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?> " + LINE_BREAK);
		String xslUri = getXslUri();
		if (xslUri == null) xslUri = "";

		xmlDoc.append("<!-- Admin XML Document for \'" + xslUri + "\' -->\r\n\r\n");			
		xmlDoc.append("<admin-data> " + LINE_BREAK);

		// Repeating content (RC) information.
		xmlDoc.append("<artifacts> " + LINE_BREAK);
		xmlDoc.append(getUserFieldsXml(artifactMap));
		xmlDoc.append("</artifacts> " + LINE_BREAK);
		
		// User Fields (For forms only data)
		xmlDoc.append("<userfields> " + LINE_BREAK);
		xmlDoc.append(getUserFieldsXml(userfieldMap));
		xmlDoc.append("</userfields> " + LINE_BREAK);

		// Hidden fields
		xmlDoc.append("<hiddenfields> " + LINE_BREAK);
		xmlDoc.append(getUserFieldsXml(hiddenfieldMap));
		xmlDoc.append("</hiddenfields> " + LINE_BREAK);

		// Error Mesages
		xmlDoc.append("<errormessages> " + LINE_BREAK);
		xmlDoc.append(getErrorMessageXml());
		xmlDoc.append("</errormessages> " + LINE_BREAK);

		
		xmlDoc.append("</admin-data> " + LINE_BREAK);

		System.out.println(xmlDoc);
		
		return xmlDoc.toString();
	}

	/**
	 * Sets the xslUriId.
	 * @param xslUriId The xslUriId to set
	 */
	public void setXslUriId(String  xslUriId) {
		this.xslUriId = xslUriId;
	}


	/**
	 * Replaces the error messages with errorMsg and switches to the error page.
	 * @param e The exception that occurred (not used).
	 * @param errorMsg The error message to use.
	 */
	public AdminDocument redirectToError(Exception e, String errorMsg){
		if(errorMsg==null) errorMsg="An unexpected error has occurred." +
				" Please contact your system administrator.";
		
		this.clearErrorMessage();
		this.addErrorMessage(errorMsg);
		this.setXslUriId("xsl_error");
		return this;
	}


	/**
	 * @see com.bravoria.admin.util.IXMLDocumentHelper#hasErrorMessage()
	 */
	public boolean hasErrorMessage() {
		return this.errorinfo!= null && !this.errorinfo.isEmpty();
	}
	
	public AdminDocument redirectToError() {
		if (hasErrorMessage() == false) {
			final String errorMsg = "An unexpected error has occurred." + " Please contact your system administrator.";
			this.addErrorMessage(errorMsg);
		} //if

		this.setXslUriId("xsl_error");
		return this;
	}

} /* EOC */
