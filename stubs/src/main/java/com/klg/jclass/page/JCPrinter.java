/*
 * Stand-in for com.klg.jclass.page.JCPrinter of the commercial JClass page library (klg45.jar):
 * an output device for documents.
 */
package com.klg.jclass.page;

public abstract class JCPrinter {
	/** Writes the whole document to the device. */
	public abstract void printDocument(JCDocument document);
}
