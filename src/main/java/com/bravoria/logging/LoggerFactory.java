/*
 * Makes log4j build this package's Logger subclass whenever getLogger creates one.
 */
package com.bravoria.logging;

public class LoggerFactory implements org.apache.log4j.spi.LoggerFactory
{
	public org.apache.log4j.Logger makeNewLoggerInstance(String name)
	{
		return new Logger(name);
	}
}
