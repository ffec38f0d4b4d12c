package com.bravoria.wpf;

/**
 * Constants used in WPF.
 *
 */
public class WPFConstants {

	////////////////////////////////////////////////////////////////////////////
	// Constants
	////////////////////////////////////////////////////////////////////////////
	/** WPF logger name. */
	public static final String LOGGER_NAME = "WPF.Logger";

	/** Cache name for use case responses. */
	public static final String USECASE_RESPONSE_CACHE_NAME = "WPF.UseCaseResponseCache";

	/** Cache name for HTTP responses. */
	public static final String HTTP_RESPONSE_CACHE_NAME = "WPF.HttpResponseCache";

	/** Cache name for XSLT processors. */
	public static final String XSLT_PROCESSOR_CACHE_NAME = "WPF.XsltProcessorCache";

	/** Cache topic name. */
	public static final String CACHE_TOPIC = "WPF-Cache-Topic";
	
	////////////////////////////////////////////////////////////////////////////
	// Session attributes
	////////////////////////////////////////////////////////////////////////////
	/** Session attribute storing a reference to the use case request. */
	public static final String USE_CASE_ATTR = "USE_CASE";

	/** Session attribute storing a reference to the HTTP request passed to the use case. */
	public static final String HTTP_REQUEST_ATTR = "HTTP_REQUEST";
	
	/** Session attribute storing the user agent. */
	public static final String USER_AGENT_ATTR = "USER_AGENT";
	
	/** Session attribute storing the client Locale. */
	public static final String CLIENT_LOCALE_ATTR = "CLIENT_LOCALE";
	
	/** Session attribute storing the HTTP request target of the request chain. */
	public static final String TARGET_HTTP_REQUEST_ATTR = "TARGET_HTTP_REQUEST";
}
