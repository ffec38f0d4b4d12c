package com.bravoria.dashboard.analyzer;

import java.awt.Insets;

import javax.swing.border.EmptyBorder;

/**
 * Creates border objects and returns them to the caller.
 */
public class GuiFactory 
{
	/**
	* Creates and returns empty border objects with a 8 pixel wide inset.
	*/	
	public static EmptyBorder getEmptyBorder()
	{
		// All four sides get 8 pixels.
		return(new EmptyBorder(8,8,8,8));
	}

	/**
	 * The border uses the caller's Insets values for each side.
	 */
	public static EmptyBorder getEmptyBorder(Insets inset)
	{
		return(new EmptyBorder(inset));
	}
}
