/*
 * Stand-in for com.klg.jclass.util.swing.encode.EncoderException of the commercial JClass library
 * (klg45.jar): an image could not be encoded.
 */
package com.klg.jclass.util.swing.encode;

public class EncoderException extends Exception {
	public EncoderException(String message) {
		super(message);
	}
}
