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
}
