package com.bravoria.admin.util;

import java.io.Serializable;

public interface IXMLDocumentHelper extends java.io.Serializable
{

    /**
     * This helps add an SessionObject
     * @param key The key of the object
     * @param value The object
     */
    public void addSessionObject(String key, Object value);

    /**
     * This get an SessionObject based on the key
     * @param key The key of the object
     * @return The object
     */
    public Object getSessionObject(String key);

    /**
     * This clear everything
     */
    public void clearAll();

    /**
     * This clear the artifacts
     */
    public void clearArtifacts();

    /**
     * This clear the errorMessage
     */
    public void clearErrorMessage();

    public String getDocuemnt();

    /**
     * Return the URI for the xsl associated with this use case
     */
    public String getXslUri();

    /**
     * Return the URL which the client will be redirected to
     */
    public String getRedirectUrl();

    /**
     * Define the URL which the client will be redirected to
     */
    public void setRedirectUrl(String aTargetURL);

    /**
     * Define the URI for the xsl associated with this use case
     */
    public void setXslUri(String aXslUri);
    
    public boolean hasErrorMessage();
}
