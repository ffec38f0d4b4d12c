/*
 * Stand-in for com.klg.jclass.page.adobe.pdf.JCPDFPrinter of the commercial JClass page library
 * (klg45.jar): writes a document as a plain PDF 1.4 file (standard fonts, RGB images, lines).
 */
package com.klg.jclass.page.adobe.pdf;

import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.JCPageContent;
import com.klg.jclass.page.JCPrinter;
import com.klg.jclass.page.adobe.JCAdobeFontMap;

import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;

public class JCPDFPrinter extends JCPrinter {
	private final OutputStream out;

	public JCPDFPrinter(OutputStream out) {
		this.out = out;
	}

	public void printDocument(JCDocument document) {
		try {
			out.write(toPdf(JCPageContent.layout(document)));
			out.flush();
		} catch (IOException e) {
			throw new RuntimeException("PDF output failed: " + e.getMessage(), e);
		}
	}

	private static String num(double d) {
		return String.format(Locale.ROOT, "%.2f", d);
	}

	private static String text(String s) {
		StringBuilder b = new StringBuilder("(");
		for (char c : s.toCharArray()) {
			if (c == '(' || c == ')' || c == '\\')
				b.append('\\').append(c);
			else
				b.append(c < 256 && c >= 32 ? c : '?');
		}
		return b.append(')').toString();
	}

	static byte[] toPdf(List<JCPageContent.Sheet> sheets) throws IOException {
		List<byte[]> objects = new ArrayList<byte[]>();
		objects.add(null); // 1 catalog
		objects.add(null); // 2 pages
		Map<String, Integer> fonts = new LinkedHashMap<String, Integer>();
		List<Integer> pageIds = new ArrayList<Integer>();
		for (JCPageContent.Sheet sheet : sheets) {
			StringBuilder content = new StringBuilder("0.5 w\n");
			StringBuilder xobjects = new StringBuilder();
			for (JCPageContent.Op op : sheet.ops) {
				double y = sheet.height - op.y;
				if (op.what instanceof BufferedImage) {
					objects.add(image((BufferedImage) op.what));
					int id = objects.size();
					xobjects.append("/Im").append(id).append(' ').append(id).append(" 0 R ");
					content.append("q ").append(num(op.width)).append(" 0 0 ").append(num(op.height)).append(' ')
						.append(num(op.x)).append(' ').append(num(y - op.height)).append(" cm /Im").append(id).append(" Do Q\n");
				} else if (op.what instanceof String) {
					String name = JCAdobeFontMap.getAdobeName(op.font);
					if (!fonts.containsKey(name))
						fonts.put(name, fonts.size() + 1);
					content.append("BT /F").append(fonts.get(name)).append(' ').append(num(op.font.getSize2D())).append(" Tf ")
						.append(num(op.x)).append(' ').append(num(y)).append(" Td ").append(text((String) op.what)).append(" Tj ET\n");
				} else
					content.append(num(op.x)).append(' ').append(num(y)).append(" m ").append(num(op.x + op.width)).append(' ')
						.append(num(y - op.height)).append(" l S\n");
			}
			objects.add(stream("", content.toString().getBytes(StandardCharsets.ISO_8859_1)));
			int contentId = objects.size();
			objects.add(("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + num(sheet.width) + " " + num(sheet.height) + "] /Contents "
				+ contentId + " 0 R /Resources << /Font FONTS /XObject << " + xobjects + ">> >> >>").getBytes(StandardCharsets.ISO_8859_1));
			pageIds.add(objects.size());
		}
		StringBuilder fontDict = new StringBuilder("<< ");
		for (Map.Entry<String, Integer> f : fonts.entrySet()) {
			objects.add(("<< /Type /Font /Subtype /Type1 /BaseFont /" + f.getKey() + " /Encoding /WinAnsiEncoding >>").getBytes(StandardCharsets.ISO_8859_1));
			fontDict.append("/F").append(f.getValue()).append(' ').append(objects.size()).append(" 0 R ");
		}
		fontDict.append(">>");
		StringBuilder kids = new StringBuilder();
		for (int id : pageIds) {
			kids.append(id).append(" 0 R ");
			objects.set(id - 1, new String(objects.get(id - 1), StandardCharsets.ISO_8859_1).replace("FONTS", fontDict).getBytes(StandardCharsets.ISO_8859_1));
		}
		objects.set(0, "<< /Type /Catalog /Pages 2 0 R >>".getBytes(StandardCharsets.ISO_8859_1));
		objects.set(1, ("<< /Type /Pages /Kids [" + kids + "] /Count " + pageIds.size() + " >>").getBytes(StandardCharsets.ISO_8859_1));

		ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		pdf.write("%PDF-1.4\n".getBytes(StandardCharsets.ISO_8859_1));
		long[] offsets = new long[objects.size()];
		for (int i = 0; i < objects.size(); i++) {
			offsets[i] = pdf.size();
			pdf.write(((i + 1) + " 0 obj\n").getBytes(StandardCharsets.ISO_8859_1));
			pdf.write(objects.get(i));
			pdf.write("\nendobj\n".getBytes(StandardCharsets.ISO_8859_1));
		}
		long xref = pdf.size();
		StringBuilder tail = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
		for (long o : offsets)
			tail.append(String.format(Locale.ROOT, "%010d 00000 n \n", o));
		tail.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
		pdf.write(tail.toString().getBytes(StandardCharsets.ISO_8859_1));
		return pdf.toByteArray();
	}

	private static byte[] image(BufferedImage im) throws IOException {
		ByteArrayOutputStream rgb = new ByteArrayOutputStream();
		DeflaterOutputStream z = new DeflaterOutputStream(rgb);
		for (int y = 0; y < im.getHeight(); y++)
			for (int x = 0; x < im.getWidth(); x++) {
				int p = im.getRGB(x, y);
				z.write(p >> 16);
				z.write(p >> 8);
				z.write(p);
			}
		z.close();
		return stream("/Type /XObject /Subtype /Image /Width " + im.getWidth() + " /Height " + im.getHeight()
			+ " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode ", rgb.toByteArray());
	}

	private static byte[] stream(String dict, byte[] data) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.write(("<< " + dict + "/Length " + data.length + " >>\nstream\n").getBytes(StandardCharsets.ISO_8859_1));
		b.write(data);
		b.write("\nendstream".getBytes(StandardCharsets.ISO_8859_1));
		return b.toByteArray();
	}
}
