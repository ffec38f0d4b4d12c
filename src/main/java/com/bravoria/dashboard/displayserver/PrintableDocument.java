/*
 * Wraps a JClass page document and the flow that content is written into. The constructor builds a
 * letter-size JCDocument with whatever printer getPrinter returns, then a JCFlow over it. The add
 * methods append text, tables, components, icons and images to that flow in call order, and some
 * first set the alignment of the flow's current text style. print and preview then render the
 * whole document. Subclasses choose the printer by overriding getPrinter.
 */
package com.bravoria.dashboard.displayserver;

import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.JCFlow;
import com.klg.jclass.page.JCPageTable;
import com.klg.jclass.page.JCPageTableFromJTable;
import com.klg.jclass.page.JCPrinter;
import com.klg.jclass.page.awt.JCAWTPreviewer;
import com.klg.jclass.page.awt.JCAWTScreenPrinter;

import java.awt.Component;
import java.awt.Image;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JTable;

public class PrintableDocument
{
  /**
   * Passed unchanged to setAlignment on the flow's current text style, or to a page table's
   * alignment.
   */
  public final static int ALIGNMENT_LEFT      = 2;
  public final static int ALIGNMENT_CENTER    = 4;
  public final static int ALIGNMENT_RIGHT     = 3;

  protected FileOutputStream mFileIOStream    = null;
  protected String           mszFileName      = null;
  protected JCDocument       mPrintableDocument = null;
  protected String           mszDocumentType    = null;
  protected JCFlow           mDocumentFlow      = null;
  protected JCPrinter        mPrinter           = null;


  public PrintableDocument(String pszFileName)
  {
    mszFileName = pszFileName;
    // createDocument runs inside the constructor, so an overriding getPrinter runs before any
    // subclass constructor body and must not rely on subclass state.
    createDocument();
  }

  protected void createDocument()
  {
    mPrintableDocument = new JCDocument(getPrinter(), JCDocument.BLANK_8p5X11);
    mDocumentFlow      = new JCFlow(mPrintableDocument);
  }

  public JCFlow getFlow()
  {
    return mDocumentFlow;
  }

  protected JCPrinter getPrinter()
  {
    // The base class supplies no printer, so a plain PrintableDocument builds its JCDocument with
    // a null printer.
    return null;
  }

  public void newPage()
  {
    mDocumentFlow.newPage();
  }

  public void addNewLine()
  {
    mDocumentFlow.newLine();
  }

  public void addText(String pszText, boolean pbNewLine)
    {mDocumentFlow.print(pszText); if (pbNewLine) addNewLine();}

  public void addText(String pszText, int piAlignment, boolean pbNewLine)
  {
    // The alignment is set on the current text style object, so it stays in effect for later
    // content added without an alignment until it is changed again.
    mDocumentFlow.getCurrentTextStyle().setAlignment(piAlignment);
    mDocumentFlow.print(pszText);
    if (pbNewLine) addNewLine();
  }
  public void addComponent(Component toAdd)
  {
     // A JTable is rebuilt as a page table through JCPageTableFromJTable and always placed left
     // aligned, while any other component is embedded as is.
     if ( toAdd instanceof JTable)
     {
      JCPageTable table = createTable( (JTable) toAdd);
      table.setAlignment( PrintableDocument.ALIGNMENT_LEFT);
      mDocumentFlow.print( table);
     }
     else
      mDocumentFlow.embedComponent(toAdd);
  }

  public JCPageTable createTable( JTable toPrint)
  {
    return JCPageTableFromJTable.createTable( mPrintableDocument, toPrint,true);
  }

  public void addComponent(Component toAdd, int piAlignment)
  {
    mDocumentFlow.getCurrentTextStyle().setAlignment(piAlignment);
    mDocumentFlow.embedComponent(toAdd);
  }

  public void addIcon(ImageIcon toAdd){mDocumentFlow.embedIcon(toAdd);}
  public void addIcon(ImageIcon toAdd, int piAlignment)
  {
    mDocumentFlow.getCurrentTextStyle().setAlignment(piAlignment);
    mDocumentFlow.embedIcon(toAdd);
  }

  public void addImage(Image toAdd){mDocumentFlow.embedImage(toAdd);}

  public void addImage(Image toAdd, int piAlignment)
  {
    mDocumentFlow.getCurrentTextStyle().setAlignment(piAlignment);
    mDocumentFlow.embedImage(toAdd);
  }

  public void print()
    {mPrintableDocument.print();}

  public void preview()
  {
    JFrame frame = new JFrame();
    // The cast throws ClassCastException if the document was built with a printer that is not a
    // JCAWTScreenPrinter.
    JCAWTPreviewer prev = new JCAWTPreviewer( "Analyzer Print Preview", frame, mPrintableDocument, (JCAWTScreenPrinter) mPrintableDocument.getPrinter());
    prev.setVisible( true);
  }

  /////////////////////////////  Private Methods /////////////////////////////

    private FileOutputStream createOutputStream(String pszFileName)
    {
      FileOutputStream output = null;

      try
      {
         System.out.println("File Name ="+pszFileName);
         // Returns null when no name is given or when opening the file fails; the IOException is
         // only printed.
         if ( pszFileName != null )
         {
           output = new java.io.FileOutputStream( pszFileName );
         }
      }
      catch (IOException eIOException)
      {
        System.out.println( "createOutputStream : " + eIOException.getMessage());
      }

      return output;
    }

}
