package com.bravoria.wpf.xml;

import com.bravoria.logging.Logger;

import java.io.File;
import java.util.Arrays;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Base class of the WPF map parsers. It parses one map file, or every "*.xml" file of a
 * map directory, with this handler; errors are logged and the file is skipped.
 */
public abstract class AbstractSaxParser extends DefaultHandler
{
	protected static Logger logger = Logger.getLogger("WPF.Logger");

	/** Character data since the last start tag (subclasses clear it). */
	protected StringBuffer strBuf = new StringBuffer();

	private boolean validating;

	public AbstractSaxParser(boolean validating)
	{
		this.validating = validating;
	}

	public void parse(String path)
	{
		File file = new File(path);
		File[] files = file.isDirectory() ? file.listFiles() : file.isFile() ? new File[] {file} : null;
		if (files == null) return;
		Arrays.sort(files);
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory() || (file.isDirectory() && !files[i].getName().endsWith(".xml"))) continue;
			try {
				SaxParser parser = new SaxParser(validating);
				parser.setContentHandler(this);
				parser.parse(files[i].toURI().toString());
			} catch (Exception e) {
				logger.severe(getClass().getName(), "parse", "Failed to parse \"" + files[i] + "\"");
				logger.throwing(getClass().getName(), "parse", e);
			}
		}
	}

	public void characters(char[] ch, int start, int length)
	{
		strBuf.append(ch, start, length);
	}
}
