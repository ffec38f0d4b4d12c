/*
 * Saves one component as a PNG file. addComponent captures an image of it, createDocument opens
 * the output file, and print encodes the image into that stream, so print needs both of those done
 * first.
 */
package com.bravoria.dashboard.displayserver;

import com.klg.jclass.util.swing.encode.EncoderException;
import com.klg.jclass.util.swing.encode.PNGEncoder;
import com.bravoria.dashboard.thirdpartycontrols.Chart;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JPanel;

public class PNGDocument extends PrintableDocument
{
	private Image mImage;

	public PNGDocument(String fileName)
	{
		super(fileName);
	}

	public void addComponent(Component comp)
	{
		// Each call replaces the stored image, so only the last component added is written; a
		// component that is not a Chart must be a JPanel or the cast throws.
		if (comp instanceof Chart)
			mImage = ((Chart)comp).snapshot();
		else
			mImage = createImage((JPanel) comp);
	
	}
	
	/** Create an image of the given swing component
	 * @param comp the panel to render
	 * @return BufferedImage of the given swing component
	 */
	private BufferedImage createImage(JPanel comp)
	{
		Image imageComp = comp.createImage(comp.getWidth(), comp.getHeight());

		// The panel's off-screen image only sets the size; paint then draws the live panel onto
		// the buffered copy.
		BufferedImage image = new BufferedImage(imageComp.getWidth(null), imageComp.getHeight(null), BufferedImage.TYPE_INT_BGR);
		Graphics2D g2D = image.createGraphics();
		g2D.drawImage(imageComp, 0, 0, null);
		comp.paint(g2D);
		
		g2D.dispose();
		return image;
	}
	
	public void print()
	{
		try
		{
			PNGEncoder encoder = new PNGEncoder();
			try
			{
				encoder.saveImage(mImage, mFileIOStream);
			} 
			catch (EncoderException e)
			{
			} 
		}
		catch (IOException e)
		{
		}

	}
	
	protected void createDocument()
	{
        try
        {
        	// print writes the encoded image into this stream.
        	mFileIOStream = new FileOutputStream(mszFileName);
        }
        catch (IOException e)
        {
            System.out.println("Unable to create the output stream for writing " + e.getMessage());
        }		
	}
}
