/*
 * Stand-in for com.klg.jclass.util.swing.encode.PNGEncoder of the commercial JClass library
 * (klg45.jar): writes an image as PNG through javax.imageio.
 */
package com.klg.jclass.util.swing.encode;

import com.klg.jclass.page.JCPageContent;

import java.awt.Image;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class PNGEncoder {
	public PNGEncoder() {
	}

	public void saveImage(Image image, OutputStream out) throws EncoderException, IOException {
		if (image == null)
			throw new EncoderException("No image to encode");
		if (out == null)
			throw new IOException("No output stream");
		if (!ImageIO.write(JCPageContent.toBufferedImage(image), "png", out))
			throw new EncoderException("No PNG writer");
		out.flush();
	}
}
