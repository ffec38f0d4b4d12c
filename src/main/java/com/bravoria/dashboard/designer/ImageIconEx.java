/*
 * ImageIcon that also carries an action-command string through a setter and getter; the string
 * starts out null.
 */
package com.bravoria.dashboard.designer;

import java.awt.Image;

import javax.swing.ImageIcon;

public class ImageIconEx extends ImageIcon
{
	public ImageIconEx(java.awt.Image img)
	{
		super(img);
	} 

	public void setActionCommand(String szText)
	{
		mszActionCommand = szText;
	}
	public String getActionCommand()
	{
		return mszActionCommand;
	}

	String mszActionCommand;
}
