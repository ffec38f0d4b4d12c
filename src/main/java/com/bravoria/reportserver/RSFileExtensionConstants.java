/*
 * Holds file-name extensions as constants; the private constructor stops instantiation, and INI
 * completes the configuration file name.
 */
package com.bravoria.reportserver;

public  class RSFileExtensionConstants {
	//Extension
	public static final String HTML_EXT = ".htm";
	public static final String TXT = ".txt";
	public static final String XML = ".xml";
	public static final String ZIP = ".zip";
	public static final String INI = ".ini";
	private RSFileExtensionConstants(){}
}
