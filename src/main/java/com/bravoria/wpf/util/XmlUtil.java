package com.bravoria.wpf.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

/**
 * XML helpers.
 */
public class XmlUtil
{
	/**
	 * Escapes the five XML special characters; null gives "".
	 */
	public static String escape(String s)
	{
		if (s == null) return "";
		StringBuffer buf = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			switch (ch) {
				case '<': buf.append("&lt;"); break;
				case '>': buf.append("&gt;"); break;
				case '&': buf.append("&amp;"); break;
				case '"': buf.append("&quot;"); break;
				case '\'': buf.append("&apos;"); break;
				default: buf.append(ch);
			}
		}
		return buf.toString();
	}

	public static InputSource getInputSource(InputStream in, String enc)
	{
		InputSource src = new InputSource(in);
		if (enc != null) src.setEncoding(enc);
		return src;
	}

	/**
	 * An input source for a URI or a file path (the system id is then the file's URI).
	 */
	public static InputSource getInputSource(String uri, String enc) throws IOException
	{
		String systemId = (uri.indexOf(":/") > 1) ? uri : new File(uri).toURI().toString();
		InputSource src = new InputSource(systemId);
		if (enc != null) src.setEncoding(enc);
		return src;
	}

	public static String getLocationOfException(SAXParseException e)
	{
		return "line " + e.getLineNumber() + ", column " + e.getColumnNumber();
	}

	/**
	 * Writes the document as UTF-8 XML.
	 */
	public static void writeDocument(Document doc, OutputStream out) throws Exception
	{
		Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		t.transform(new DOMSource(doc), new StreamResult(out));
		out.flush();
	}

	public static void saveDocument(Document doc, String file) throws Exception
	{
		OutputStream out = new FileOutputStream(file);
		try {
			writeDocument(doc, out);
		} finally {
			out.close();
		}
	}
}
