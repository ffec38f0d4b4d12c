/*
 * Handler type codes, plus the property strings that UseCase.setHandlerType maps to them. Any
 * other string becomes DEFAULT.
 */
package com.bravoria.wpf.usecase;

public class UseCaseHandlerType
{
	public static final int DEFAULT = 1;
	public static final int HTTP_SERVLET_BASED = 2;

	public static final String PROP_VALUE_DEFAULT = "default";
	public static final String PROP_VALUE_HTTP_SERVLET_BASED = "http-servlet-based";
}
