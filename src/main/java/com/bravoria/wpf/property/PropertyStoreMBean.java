package com.bravoria.wpf.property;

/**
 * This interface contains accessor methods for accessing property
 * values in the framework property store. An implementation enables
 * managed access to its wrapped property store.
 * 
 */
public interface PropertyStoreMBean {
	/**
	 * The directory and URI settings of the framework are read-only through this view.
	 */
	public String getDocDir();
	public String getDocBaseUri();
	public String getRootDir();
	public String getDebugDir();
	public String getExceptionMapDir();
	public String getResourceMapDir();
	public String getServiceMapDir();
	public String getUseCaseMapDir();

	public boolean isAutoDetectClientLocale();
	public void setAutoDetectClientLocale(boolean value);

	public boolean isValidating();
	public void setValidating(boolean value);

	public String getJaxpTransformerFactory();
	public String getJaxpDocBuilderFactory();
	public String getJaxpSaxParserFactory();
	
	/**
	 * Cache and error-page settings follow; only the cache expiry time can be set.
	 */
	public int getCacheSyncMode();
	public void setHttpResponseCacheExpiryTime(long expiryTime);

	public String getErrorPageXsl();

	public String getTechSupportEmail();
	public String getTechSupportEmailSubject();
}
