/*
 * A printable document whose printer, document creation and printing all do nothing.
 */
package com.bravoria.dashboard.displayserver;

import com.klg.jclass.page.JCPrinter;

public class GIFDocument extends PrintableDocument {
	
	public GIFDocument(String str) {
		super(str);
	}
	protected JCPrinter getPrinter() {
		return null;
	}
	
	protected void createDocument() {
	}
	
	public void print() {
	}
}
