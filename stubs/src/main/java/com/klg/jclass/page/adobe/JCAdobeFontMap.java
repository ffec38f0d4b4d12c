/*
 * Stand-in for com.klg.jclass.page.adobe.JCAdobeFontMap of the commercial JClass page library
 * (klg45.jar): maps Java fonts to the standard PDF/PostScript fonts.
 */
package com.klg.jclass.page.adobe;

import java.awt.Font;

public class JCAdobeFontMap {
	/** Helvetica, Times-Roman or Courier (with Bold/Oblique/Italic), by the font's family and style. */
	public static String getAdobeName(Font font) {
		String family = font.getFamily().toLowerCase();
		boolean bold = font.isBold(), italic = font.isItalic();
		if (family.contains("serif") && !family.contains("sans")) {
			String s = bold && italic ? "BoldItalic" : bold ? "Bold" : italic ? "Italic" : "";
			return s.length() == 0 ? "Times-Roman" : "Times-" + s;
		}
		String base = family.contains("mono") || family.contains("courier") ? "Courier" : "Helvetica";
		String s = bold && italic ? "BoldOblique" : bold ? "Bold" : italic ? "Oblique" : "";
		return s.length() == 0 ? base : base + "-" + s;
	}
}
