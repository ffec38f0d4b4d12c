package com.bravoria.dashboard.displayserver;

import com.klg.jclass.page.JCPrinter;
import com.klg.jclass.page.adobe.JCAdobeFontMap;
import com.klg.jclass.page.adobe.pdf.JCPDFPrinter;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes printed output as PDF to the file given to the constructor.
 */
public class PDFDocument extends PrintableDocument
{
	private JCAdobeFontMap dummayFontMap;

	public PDFDocument(String fileName)
	{
		super(fileName);
	}

	/**
	* Override of our baseclass is necessary to get the correct JC printer,
	* otherwise, everything else is the same.
	**/
	protected JCPrinter getPrinter()
	{
		JCPDFPrinter printer= null;
		try
		{
		
			// The file is created or truncated each time a printer is requested; on an IOException
			// null is returned.
			mFileIOStream = new FileOutputStream(mszFileName);

			if (mFileIOStream != null)
			{
				printer = new JCPDFPrinter(mFileIOStream);
			}
		}
		catch (IOException e)
		{
		}

		return printer;
	}
}
