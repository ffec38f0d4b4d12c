/*
 * Stand-in for com.klg.jclass.page.JCTextStyle of the commercial JClass page library (klg45.jar):
 * the font and alignment that the flow gives what it prints next.
 */
package com.klg.jclass.page;

import java.awt.Font;

public class JCTextStyle {
	public static final int ALIGN_LEFT = 2;
	public static final int ALIGN_RIGHT = 3;
	public static final int ALIGN_CENTER = 4;

	private int alignment = ALIGN_LEFT;
	private Font font = new Font("SansSerif", Font.PLAIN, 10);

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	public int getAlignment() {
		return alignment;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public Font getFont() {
		return font;
	}
}
