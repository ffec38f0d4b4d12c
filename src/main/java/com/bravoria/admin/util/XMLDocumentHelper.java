/*
 * Builds an XML document as text for an XSL-driven page: callers register artifacts by name, URL
 * attributes, error messages and an XSL URI, then getDocuemnt writes them into a fixed wu:
 * envelope. Artifacts are written in the order of artifactMap's key list, followed by the URL
 * artifact and then the error artifact. Session objects and the redirect URL are stored alongside
 * but never written into the document. The redirectToError methods prepare an error page by making
 * sure an error message exists and pointing the XSL URI at the "xsl_error_xml_doc" use-case
 * property.
 */
package com.bravoria.admin.util;

import com.ellavia.infrastructure.artifact.IArtifact;
import com.bravoria.admin.logger.AdminLogger;
import com.bravoria.wpf.http.HttpCookie;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class XMLDocumentHelper implements IXMLDocumentHelper
{      
    private ListMap artifactMap =new ListMap();
    private static final String LINE_BREAK = "\r\n";
    private String redirectUrl=null;
    /**
     * Resets artifacts, session objects, errors and URLs, but keeps xslUri and redirectUrl, so a
     * document built afterwards still names the earlier stylesheet.
     */
    public void clearAll()
    {
        artifactMap.clear();
        sessionObjectMap.clear();
        errorinfoArtifact = null;
        urlArtifact=null;
    }
    public void clearArtifacts()
    { 
    	artifactMap.clear();
    }
    public void clearErrorMessage()
    {
        errorinfoArtifact=null;
    }
    public String getDocuemnt()
    {
        return getXmlDocuemnt();
    }
    /**
     * Builds a page whose meta refresh has a delay of 0, so the browser moves to redirectUrl at
     * once; the URL is concatenated as is, so a null value becomes the text "null".
     */
    public String getRedirectHtmlSource()
    { 
        return "<html><head>"+
           "<META HTTP-EQUIV=\"Refresh\" CONTENT=\"0; URL="+redirectUrl+"\">"+
           "</head>"+
           "</html>";
    }
     
  
    
    public String getRedirectUrl()
    {
        return redirectUrl;
    }

 
    public void setRedirectUrl(String redirectUrl)
    {
        this.redirectUrl = redirectUrl;
    }
    private HashMap sessionObjectMap=new HashMap();
    private String xslUri =null;
    /**
     * Session objects live apart from artifactMap; getXmlDocuemnt never writes them.
     */
    public void addSessionObject(String name ,Object value)
    {
        sessionObjectMap.put(name,value);
    }
    public Object getSessionObject(String name)
    { 
        return sessionObjectMap.get(name);
    }
  
    public void setXslUri(String xslUri)
    { 
        this.xslUri = xslUri;
    }
    private AdminErrorInfoArtifact errorinfoArtifact=null;
   
    private static final String NAME_SPACE="wu:";
    /**
     * The error artifact is created on the first message, so until then hasErrorMessage is false
     * and no error block is written.
     */
    public void addErrorMessage(String error)
    { 
        if(errorinfoArtifact==null)
        {
            errorinfoArtifact= new AdminErrorInfoArtifact();
        }
        errorinfoArtifact.addErrorMessage(error);
    }
    
    private AdminUrlArtifact urlArtifact = null; 
    /**
     * The URL artifact is likewise created on first use; each call sets one named attribute on it.
     */
    public void addUrl(String name ,String url)
    {
        if(urlArtifact==null)
            urlArtifact= new AdminUrlArtifact();
        urlArtifact.setAttribute(name,url);
    }
    
    /**
     * The xslUri appears only inside an XML comment, written as an empty string when unset; the
     * URL artifact and then the error artifact always come after all named artifacts.
     */
    private String getXmlDocuemnt()
    { 
        StringBuffer xmlDoc =new StringBuffer();
        xmlDoc.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?> " +LINE_BREAK);
        String xslUri=this.getXslUri();
        if(xslUri==null)xslUri="";
        xmlDoc.append("<!-- Admin XML Document for '"+xslUri+"' -->" +LINE_BREAK+LINE_BREAK);
        xmlDoc.append("<wu:app-root xmlns:wu=\"http://www.vendor.example/webui\">"+LINE_BREAK);
        xmlDoc.append("<wu:runtime-input>"+LINE_BREAK);
        xmlDoc.append("<wu:data>"+LINE_BREAK);
        //build main-layout tag 
        xmlDoc.append("<wu:main-layout-body/>"+LINE_BREAK);
        xmlDoc.append("<wu:main-layout-form/>"+LINE_BREAK);
        //create webui document
        xmlDoc.append("<artifacts> " +LINE_BREAK);
        List keys =artifactMap.keyList();
        for(int i=0; i<keys.size(); i++)
        {
            Object key = keys.get(i);
            Object value = artifactMap.get(key);
            // List is tested before Map and Collection, so a list takes the indexed path; a Map is
            // not a Collection and needs its own branch, and a non-list Collection such as a
            // sorted artifact collection is written in its iterator's order.
            if(value instanceof List)
            {
                xmlDoc.append(getArtifactListXml((List)value));
            }
            else if(value instanceof Map)
            {   
                xmlDoc.append(getArtifactMapXml((Map)value));
            }
            else if(value instanceof Collection)
            {   
                xmlDoc.append(getArtifactCollectionXml((Collection)value));            }
            else
            {
                // Any other value is cast to IArtifact, so a registered value of an unrelated type
                // throws ClassCastException here and no document is returned.
                xmlDoc.append(getArtifactXml((IArtifact)value));
            }
        }
        if(urlArtifact!=null)
             xmlDoc.append(getArtifactXml(urlArtifact));
          
        if(errorinfoArtifact!=null)
            xmlDoc.append(getArtifactXml(errorinfoArtifact));
        
        xmlDoc.append("</artifacts> " +LINE_BREAK);
        
        xmlDoc.append("</wu:data>"+LINE_BREAK);
        xmlDoc.append("</wu:runtime-input>"+LINE_BREAK);        
        xmlDoc.append("</wu:app-root>"+LINE_BREAK);
        
        
        AdminLogger.getLogger().debug("XMLDocumentHelper" , "getXmlDocument" ,"xslUrl is:" +xslUri);
        
        
        
        System.out.println(xmlDoc);
        
        
        
        
        return xmlDoc.toString();
    }
    public String getXslUri()
    { 
        return xslUri;
    }
    public void addArtifactObject(String name, Object artifactObject)
    {
        artifactMap.put(name,artifactObject);
    }
    public StringBuffer getArtifactListXml(List object)
    {
        StringBuffer buffer=  new StringBuffer();
        // A null or empty list yields an empty buffer with no trailing line break; a non-empty
        // group gets one LINE_BREAK after its last artifact.
        if(object!=null && object.size()>0)
        {
            IArtifact artifact=null;
            for(int i=0; i<object.size();i++)
            {
                artifact=(IArtifact)object.get(i);
                buffer.append(getArtifactXml(artifact));
            }
            buffer.append(LINE_BREAK);
        }
        return buffer;
    }
    public StringBuffer getArtifactMapXml(Map object)
    {
        StringBuffer buffer=  new StringBuffer();
        if(object!=null && object.size()>0)
        {
            IArtifact artifact=null;
            Iterator it=object.values().iterator();
            while(it.hasNext())
            {
                artifact=(IArtifact)it.next();
                buffer.append(getArtifactXml(artifact));
            }
            buffer.append(LINE_BREAK);
        }
        return buffer;
    }
    public Object getArtifactObject(String name)
    { 
        return artifactMap.get(name);
    }

    /**
     * A null artifact fails the instanceof test and yields an empty string; an exception from
     * toXML also yields an empty string, so that artifact is left out of the document.
     */
    private String getArtifactXml(IArtifact artifact)
    {
        if(artifact instanceof IArtifact)
        {
			try
			{
            	return artifact.toXML(false)+LINE_BREAK;
			}
			catch(Exception ex)
			{
				return ""; 
			}
        }
		return ""; 
    }
    public StringBuffer getArtifactCollectionXml(Collection artifactCollection)
    {
        StringBuffer buffer=  new StringBuffer();
        if(artifactCollection!=null && artifactCollection.size()>0)
        {
            IArtifact artifact=null;
            Iterator iterator=artifactCollection.iterator();
            while(iterator.hasNext())
            {
                artifact=(IArtifact)iterator.next();
                buffer.append(getArtifactXml(artifact));
            }
            buffer.append(LINE_BREAK);
        }
        return buffer;
    }
    public Object removeArtifactObject(String name)
    {
        return this.artifactMap.remove(name);
    }
    public  HttpCookie cookie=null;    
    /**
     * Replaces any earlier error messages with a single one, using a default text when errorMsg is
     * null.
     */
    public XMLDocumentHelper redirectToError(Exception ex,String errorMsg)
    {
        if(errorMsg==null)
            errorMsg="An unexpected error has occurred. Please contact your system administrator.";
        clearErrorMessage();
        this.addErrorMessage(errorMsg);
        this.setXslUri(UsecaseProperties.getInstance().getProperty("xsl_error_xml_doc"));
        return this;
    }
    /**
     * True only when an error artifact exists and holds at least one message; after
     * clearErrorMessage or clearAll it is false.
     */
    public boolean hasErrorMessage()
    {
        if(errorinfoArtifact!=null && !errorinfoArtifact.isEmpty())
            return true;
        return false;
    }
    /**
     * Unlike the two-argument form, keeps messages already added and adds the default text only
     * when there are none.
     */
    public XMLDocumentHelper redirectToError()
    {
        if(!this.hasErrorMessage())
            this.addErrorMessage("An unexpected error has occurred. Please contact your system administrator.");
        this.setXslUri(UsecaseProperties.getInstance().getProperty("xsl_error_xml_doc"));
        return this;
    }
}
