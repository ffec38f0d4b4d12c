package com.bravoria.wpf.xslt;

/**
 * Integer constants naming the XSLT processor caching levels.
 */
public class XsltProcessorCacheLevel {
	/**
	 * WPF will not cache XSLT stylesheets or XSLT processors.
	 */
	public static final int DISABLE_CACHE = 0;
	/**
	 * WPF will cache XSLT stylesheets and XSLT processors in memory.
	 */
	public static final int CACHE_XSLT_PROCESSORS_AND_STYLESHEETS = 1;
}
