package com.bravoria.rtml;

import static org.junit.Assert.*;

import org.junit.Test;

public class RTMLDocumentFactoryTest
{
	@Test
	public void exportWritesTheNodeTree() throws Exception
	{
		RTMLDocument doc = new RTMLDocument();
		RTMLNode root = new RTMLNode();
		root.setText("Projects");
		root.setID("1");
		RTMLNode child = new RTMLNode();
		child.setText("Default project");
		child.setID("9");
		root.addNode(child);
		doc.addNode(root);

		String text = new RTMLDocumentFactory().exportDocument(doc);

		assertSame(child, doc.locateByText("Default project"));
		assertSame(root, doc.locateByID("9").getParent());
		int outer = text.indexOf("Projects");
		int inner = text.indexOf("Default project");
		assertTrue(text, outer > 0 && inner > outer);
		assertTrue(text, text.indexOf("\"9\"") > 0);
	}

	@Test
	public void importReadsBackWhatExportWrote() throws Exception
	{
		RTMLDocument doc = new RTMLDocument();
		RTMLNode root = new RTMLNode();
		root.setID("1");
		root.setText("Projects");
		root.setIcons(new String[] {"open.gif", "closed.gif"});
		property p = new property();
		p.name = "type";
		p.value = "folder";
		root.setProperties(new property[] {p});
		menu m = new menu();
		m.id = "m1";
		m.action = "show";
		m.choice = "Show";
		root.setMenus(new menu[] {m, m});
		root.setPopupID("pop");
		RTMLNode child = new RTMLNode();
		child.setID("9");
		child.setText("Default project");
		child.setToolTip("tip");
		root.addNode(child);
		doc.addNode(root);
		RTMLDocumentFactory factory = new RTMLDocumentFactory();
		String text = factory.exportDocument(doc, "  ");

		RTMLDocument back = factory.importDocument(new java.io.StringReader(text));

		assertEquals(text, factory.exportDocument(back, "  "));
		assertEquals("tip", back.locateByText("Default project").getToolTip());
	}
}
