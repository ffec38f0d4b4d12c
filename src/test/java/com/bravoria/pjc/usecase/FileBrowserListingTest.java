package com.bravoria.pjc.usecase;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

/** The template/icon picker lists directories and .htm/.gif files as well-formed XML. */
public class FileBrowserListingTest
{
	@Test
	public void listsIconsAndDirectories() throws Exception
	{
		File dir = Files.createTempDirectory("icons").toFile();
		new File(dir, "ReqPro").mkdir();
		new File(dir, "Default.gif").createNewFile();
		new File(dir, "notes.txt").createNewFile();

		String xml = new FileBrowserUseCaseHandler().getFiles(dir.getPath(), "IMAGES");
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
			.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		assertEquals("Default.gif", doc.getElementsByTagName("file").item(0).getTextContent());
		assertEquals(1, doc.getElementsByTagName("file").getLength());
		assertEquals("ReqPro", doc.getElementsByTagName("directory").item(0).getTextContent());
	}
}
