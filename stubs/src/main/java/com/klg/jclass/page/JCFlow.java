/*
 * Stand-in for com.klg.jclass.page.JCFlow of the commercial JClass page library (klg45.jar):
 * puts text, pictures of components, icons, images and tables into a document line by line.
 */
package com.klg.jclass.page;

import java.awt.Component;
import java.awt.Image;

import javax.swing.ImageIcon;

public class JCFlow {
	private final JCDocument document;
	private JCPage page;
	private JCPageContent.Line line;
	private final JCTextStyle style = new JCTextStyle();

	public JCFlow(JCDocument document) {
		this.document = document;
		page = document.addPage();
	}

	public JCTextStyle getCurrentTextStyle() {
		return style;
	}

	public JCPage getCurrentPage() {
		return page;
	}

	private JCPageContent.Line line() {
		if (line == null) {
			line = new JCPageContent.Line(style.getAlignment(), style.getFont());
			page.lines.add(line);
		}
		return line;
	}

	/** Ends the current line; a line with nothing in it is an empty line. */
	public void newLine() {
		line();
		line = null;
	}

	public void newPage() {
		line = null;
		page = document.addPage();
	}

	public void print(String text) {
		line().runs.add(text);
	}

	public void print(JCPageTable table) {
		line = null;
		JCPageContent.Line l = new JCPageContent.Line(table.getAlignment(), style.getFont());
		l.table = table;
		page.lines.add(l);
	}

	/** Embeds a picture of the component as it is now. */
	public void embedComponent(Component component) {
		line().runs.add(JCPageContent.picture(component));
	}

	public void embedIcon(ImageIcon icon) {
		embedImage(icon.getImage());
	}

	public void embedImage(Image image) {
		line().runs.add(JCPageContent.toBufferedImage(image));
	}
}
