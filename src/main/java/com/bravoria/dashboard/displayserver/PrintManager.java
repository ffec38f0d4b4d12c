package com.bravoria.dashboard.displayserver;

import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.JCFlow;
import com.klg.jclass.page.JCPrinter;
import com.klg.jclass.page.adobe.pdf.JCPDFPrinter;
import com.klg.jclass.page.adobe.postscript.JCPostScriptPrinter;
import com.klg.jclass.page.awt.JCAWTPreviewer;
import com.klg.jclass.page.awt.JCAWTScreenPrinter;
import com.klg.jclass.page.html.JCHTMLPrinter;
import com.klg.jclass.page.pcl.JCPCLPrinter;

import java.awt.Component;

import javax.swing.JFrame;

/**
 * This class is the main class for printing - it basically decides which
 * type of printing/output is needed - i.e File, Screen, Printer 
 *
 */
public class PrintManager {

	
	public static final String DOCUMENT_TYPE_PRINTER = "Printer"; 
	
	public static final String DOCUMENT_TYPE_PDF = "PDF";
	
	public static final String DOCUMENT_TYPE_GIF = "GIF"; 
	
	public static final String DOCUMENT_TYPE_PNG = "PNG";
	 
	public static final String DOCUMENT_TYPE_PS = "PS";
	
	public static final String DOCUMENT_TYPE_HTML = "HTML";
	
	public static final String DOCUMENT_TYPE_PCL = "PCL";
	
	public static final String mSupportedFormats[] = {DOCUMENT_TYPE_PNG, 
														DOCUMENT_TYPE_PDF, 
														DOCUMENT_TYPE_HTML,
														DOCUMENT_TYPE_PS,
														DOCUMENT_TYPE_PCL};

	private boolean mbPreview = false;
	
	//The document that this manager will print/display
	private PrintableDocument mDocument = null;
	
	//Type if the document - see list above
	private String mszDocumentType = null;
	
	


	/**
	 * Initialise the Print Manager
	 */
	public PrintManager() {
		
	}
	
	/**
	 * Create a PrintableDocument based on the type passed in.
	 * @param a_szType	The type of the document
	 * @return PrintableDocument - an instance of a subclass of PrintableDocument
	 */
	public PrintableDocument createPrintableDocument(String a_szType) {
		// The one-argument form passes a null file name; the subclass decides what a null name
		// means.
		mszDocumentType = a_szType;		
		return createPrintableDocument(a_szType, null);
	}
		
	/**
	 * Create a PrintableDocument based on the type and filename passed in.
	 * @param a_szType 		The type of the document
	 * @param a_szFileName	The name of the file
	 * @return PrintableDocument - an instance of a subclass of PrintableDocument 
	 *
	 */
	public PrintableDocument createPrintableDocument(String a_szType, String a_szFileName) {

		// The type is matched case-insensitively, so "pdf" and "PDF" give the same document. A
		// null type throws NullPointerException here.
		mszDocumentType = a_szType;
		
		// Create a printable document based on the type passed in
		if ( mszDocumentType.equalsIgnoreCase(DOCUMENT_TYPE_HTML)) {
			mDocument = new HTMLDocument(a_szFileName);
		} else if ( mszDocumentType.equalsIgnoreCase(DOCUMENT_TYPE_PCL)) {
			mDocument = new PCLDocument(a_szFileName);
		
		} else if ( mszDocumentType.equalsIgnoreCase(DOCUMENT_TYPE_PDF)) {
			mDocument = new PDFDocument(a_szFileName);
		
		} else if ( mszDocumentType.equalsIgnoreCase(DOCUMENT_TYPE_PS)) {
			mDocument = new PostScriptDocument(a_szFileName);
		
		} else if ( mszDocumentType.equalsIgnoreCase(DOCUMENT_TYPE_PNG)) {
			mDocument = new PNGDocument(a_szFileName);
		
		} else if ( mszDocumentType.equalsIgnoreCase(DOCUMENT_TYPE_PRINTER)) {
			mDocument = new PrinterDocument(a_szFileName);
		
		} else if ( mszDocumentType.equalsIgnoreCase(DOCUMENT_TYPE_GIF)) {
			mDocument = new GIFDocument(a_szFileName);
		}
		
		// An unmatched type leaves mDocument unchanged, so the previous document (or null on first
		// use) is returned rather than a new one.
		return mDocument; 
	}
	
	/**
	 * Call the document's print method
	 */
	public void print() {
		// Throws NullPointerException unless createPrintableDocument has first produced a
		// document.
		mDocument.print();			
	}

	/**
	 * Call the document's preview method
	 */	 	
	 public void preview() {
	 	mDocument.preview();			
	 }
	 	 
	 /**
	  * Method for creating a screen print from the document passed in
	  */
	 private void printDocument(JCDocument a_JCDocument, JCPrinter a_JCPrinter) {
	 	 	
	 	//If it is to be shown as a preview do so.
		if ( getPreview() ) {
		
			JFrame frame = new JFrame(); 
			// The cast assumes the printer came from the "Printer" type; any other JCPrinter fails
			// here with ClassCastException.
			JCAWTPreviewer PPL = new JCAWTPreviewer(
					"Analyzer Print Preview",
					frame,
					a_JCDocument, 
					(JCAWTScreenPrinter) a_JCPrinter);

			PPL.setVisible(true);
		} else {
			//Otherwise print the document to the default printer.
			a_JCDocument.print();
		}
	 }
	 
	 /**
	  * Method for creating a printable JCDocument from the 
	  * component passed in and printing it.
	  */
	 public void createAndPrintDocument(Component a_Component, boolean a_bPreview) {
	 	 	
	 	 	// The preview flag is stored on the manager and stays set for later calls until
	 	 	// changed.
	 	 	setPreview(a_bPreview);	
	 	 	
		// Only the "Printer" type is asked for, so the preview cast in printDocument always
		// receives a JCAWTScreenPrinter.
		JCPrinter printer = getPrinter(new String[] { DOCUMENT_TYPE_PRINTER });

		printDocument(createDocument(a_Component, printer),
		printer);
	}
	/**
	 * Method to create a JCDocument from a Component
	 */
	private JCDocument createDocument(Component a_Component,
	                                  JCPrinter a_JCPrinter) {

		// Create a JCDocument that specifies blank as the page layout 
		// and assign it the format appropriate for the specified printer.
		JCDocument document = new JCDocument(a_JCPrinter,
		JCDocument.BLANK_8p5X11);

		// Create a JCFlow instance and associate it with the JCDocument 
		JCFlow flow = new JCFlow(document);
		
		// Blank lines before and after keep the embedded component on its own line in the flow.
		flow.newLine();

		// Add the Component a_Component to the document
		flow.embedComponent(a_Component);

		flow.newLine();

		return document;

	}

	// Obtain an output device for the document
	/**
	 * Return a printer based on a_szPrinterTypes 
	 */
	private JCPrinter getPrinter(String a_szPrinterTypes[]) {

		JCPrinter jcPrinter = null;

		// Exactly one non-empty type is accepted; any other array yields null.
		if ( (a_szPrinterTypes.length == 1) &&
			    (a_szPrinterTypes[0] != null) && (!a_szPrinterTypes[0].equals("") )) {
			
			// Unlike createPrintableDocument, these comparisons are case-sensitive, so "pdf" gives
			// null.
			if ( a_szPrinterTypes[0].equals("HTML")) {
				// The file-based printers write to standard output, not to a file.
				jcPrinter = new JCHTMLPrinter(System.out,
            									".");
			} else if ( a_szPrinterTypes[0].equals("PCL")) {
				jcPrinter = new JCPCLPrinter(System.out);
			} else if ( a_szPrinterTypes[0].equals("PDF")) {
				jcPrinter = new JCPDFPrinter(System.out);
			} else if ( a_szPrinterTypes[0].equals("PS")) {

				jcPrinter = new JCPostScriptPrinter(System.out);
			} else if ( a_szPrinterTypes[0].equals("Printer")) {
				jcPrinter = new JCAWTScreenPrinter();
			}
		}
		
		  return jcPrinter;

	}
	/**
	 * Set to true if the document is to be previewed
	 */
	public void setPreview(boolean a_bPreview) {
		mbPreview = a_bPreview;
	}
	/**
	 * return true if the document needs to be previewed
	 */
	public boolean getPreview() {
		return mbPreview;
	}
	
	/**
	 * Return an array of the valid formats this class supports
	 * @return String[] 
	 */
	public static String[] getSupportedFormats() {
		// The array is returned itself, so a caller that changes an element changes it for every
		// caller. GIF and Printer are not in this list.
		return mSupportedFormats;
	}
	

}
