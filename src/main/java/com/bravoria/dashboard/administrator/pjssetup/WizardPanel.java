/*
 * Base class for setup wizard pages: it loads the named resource bundle and resolves text and the
 * main icon name through ResourceLoaderHelper. It supplies default handlers, in which Next, Back
 * and Cancel return true and exitOnFinish returns false, for subclasses to override.
 */
package com.bravoria.dashboard.administrator.pjssetup;

import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.io.FileWriter;
import java.util.ResourceBundle;

import javax.swing.JPanel;

public abstract class WizardPanel extends JPanel
{
	FileWriter logFile = null;
	protected ResourceBundle mrbResourceBundle = null;

	public WizardPanel(String resourceBundle)
	{
		// ResourceBundle.getBundle throws MissingResourceException when no bundle has this name,
		// so construction fails.
		mrbResourceBundle = ResourceBundle.getBundle(resourceBundle);
	}
	public String getDescription()
	{
		return new String();
	}
	public void onInitialize()
	{
	}
	public boolean onNextCommand( WizardPanel wmPanels[] )
	{
		return true;
	}
    public boolean onBackCommand()
    {
        return true;
    }
	public boolean onCancelCommand()
	{
		return true;
	}
	public String getImageName()
	{
		return ResourceLoaderHelper.getMessage(mrbResourceBundle, "IDS_MAIN_ICON");
	}
	public String getResource(String property)
	{
		return ResourceLoaderHelper.getMessage(mrbResourceBundle, property);
	}
    public boolean exitOnFinish()
	{
		return false;
	}
	public void setLogFile(FileWriter logFile)
	{
		this.logFile = logFile;
	}
	public void setFocus()
	{
	}
}
