package com.bravoria.dashboard.displayserver;

import com.klg.jclass.page.JCPrinter;
import com.klg.jclass.page.html.JCHTMLPrinter;
import com.bravoria.dashboard.thirdpartycontrols.Chart;
import com.bravoria.dashboard.utilities.FileSystemService;

import java.awt.Component;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Manage printables as HTML.
 */
public class HTMLDocument extends PrintableDocument {
	// Name of the directory holding images
	public static final String IMAGE_DIRECTORY = "images";
	
	public HTMLDocument(String szFileName) {
		super(szFileName);
	}
	
	// Create an HTML printer writing to the file, with images in a sibling directory
	protected JCPrinter getPrinter() {
		// Returns null if the file cannot be opened; the IOException is swallowed and callers must
		// handle the null printer.
		JCHTMLPrinter page = null;
		try {
			mFileIOStream = new FileOutputStream(mszFileName);
			if (mFileIOStream != null) {
				String imageDir = getImageDirPath(mszFileName);
				page = new JCHTMLPrinter(mFileIOStream);
				page.setImageDirectory(imageDir);
			}
		} //end try
		catch (IOException e) {
		} //end catch
		return page;
	}
	
	private String getImageDirPath(String szFileName) {
		// The image directory sits in the same directory as the file
		int i = szFileName.lastIndexOf(FileSystemService.FILE_SEPARATOR);
		if (i < 0) 
			return null;
		String base = szFileName.substring(0, i);
		return base + FileSystemService.FILE_SEPARATOR + IMAGE_DIRECTORY;
	}
	
	public void addComponent(Component comp) {
		// Charts are also added as a snapshot image so the HTML output carries a picture of them.
		if (comp instanceof Chart)
			addImage(((Chart)comp).snapshot());
		super.addComponent(comp);
	}
} //end HTMLDocument class
