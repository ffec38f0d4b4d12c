/*
 * Integer codes for use case response cache levels, where 0 disables caching.
 */
package com.bravoria.wpf.usecase;

public class IUseCaseResponseCacheLevel
{
	public static final int DISABLE_CACHE = 0;
	public static final int CACHE_USECASE_RESPONSE = 1;
	public static final int CACHE_COMPOSITE_XML = 2;
	public static final int CACHE_COMPOSITE_HTML = 3;
}
