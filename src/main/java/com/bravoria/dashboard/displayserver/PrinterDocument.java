/*
 * Makes a PrintableDocument render through an AWT screen printer. The base constructor calls
 * getPrinter, which creates the printer and keeps it in mPrinter, and preview passes that same
 * printer to the previewer.
 */
package com.bravoria.dashboard.displayserver;

import com.klg.jclass.page.JCPrinter;
import com.klg.jclass.page.awt.JCAWTPreviewer;
import com.klg.jclass.page.awt.JCAWTScreenPrinter;

import javax.swing.JFrame;

public class PrinterDocument extends PrintableDocument
{
  public PrinterDocument(String pszFileName)
  {
    super(pszFileName);
  }

  protected JCPrinter getPrinter()
  {
    mPrinter = new JCAWTScreenPrinter();
    return mPrinter;
  }

  public void preview()
  {
    JFrame frame = new JFrame();
    JCAWTPreviewer prev = new JCAWTPreviewer( "Analyzer Print Preview", frame, mPrintableDocument, mPrinter);
    prev.setVisible( true);

  }
}
