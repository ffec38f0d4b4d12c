/*
 * Wraps the JOptionPane dialogs so they are parented to the framework's current frame. When
 * running as an applet, the applet frame is disabled while a dialog is open and re-enabled
 * afterwards. The overloads funnel into two calls, one for input and one for options. Exceptions
 * are swallowed and produce "" or -1.
 */
package com.bravoria.dashboard.jaf;

import java.awt.Frame;

import javax.swing.Icon;
import javax.swing.JOptionPane;

public class OptionPaneEx extends JOptionPane 
{

	
   public static String showInputDialog(final Object message) {
      return showInputDialog(message, "Input", QUESTION_MESSAGE);
   }

   public static String showInputDialog(final Object message, final String title, final int messageType) {
      return (String)showInputDialog(message, title, messageType, null, null, null);
   }

	/**
	 * The result is cast to String, so a non-String selection value ends up in the catch and
	 * returns "". A cancelled dialog returns JOptionPane's null.
	 */
	public static Object showInputDialog(final Object message, final String title, final int messageType, final Icon icon, final Object selectionValues[], final Object initialSelectionValue) {
		disableAppletModal();
		
		String  s = "";
		try {
			s = (String)JOptionPane.showInputDialog(getCurrentFrame(), 
				      				message, title, messageType, icon,
								      selectionValues, initialSelectionValue);
		 }
		catch (Exception e) { }
 
		enableAppletModal();
		return s;
	}

   public static void showMessageDialog(final Object message) {
      showMessageDialog(message, "Message", INFORMATION_MESSAGE);
   }
   public static void showMessageDialog(final Object message, final String title, final int messageType)    	{
   		showMessageDialog(message, title, messageType, null);
   }

   public static void showMessageDialog(final Object message, final String title,final int messageType, final Icon icon) {
      showOptionDialog(message, title, DEFAULT_OPTION, messageType, icon, null, null);
   }
   
   /**
    * Returns -1 after an exception, the same value as JOptionPane.CLOSED_OPTION, so callers cannot
    * tell an error from a closed dialog. Re-enabling still runs, because the exception is caught
    * first.
    */
   public static int showOptionDialog(final Object message, final String title, final int optionType, final int messageType, final Icon icon,
                                 final Object options[], final Object initialOption)
   {
	   disableAppletModal();
	   int n = -1;
	   try {

			n = JOptionPane.showOptionDialog(getCurrentFrame(), message, title, optionType,  messageType, icon, options, initialOption);
		
	   						
	   }
	   catch (Exception e) { }
	   
	   enableAppletModal();
	   return n;
   }

   public static int showConfirmDialog(final Object message) {
      return showConfirmDialog(message, "Select an Option", YES_NO_CANCEL_OPTION);
   }

   public static int showConfirmDialog(final Object message, final String title, final int optionType) {
      return showConfirmDialog(message, title, optionType, QUESTION_MESSAGE);
   }

   public static int showConfirmDialog(final Object message, final String title, final int optionType, final int messageType) {
      return showConfirmDialog(message, title, optionType, messageType, null);
   }

   public static int showConfirmDialog(final Object message, final String title, final int optionType, final int messageType, final Icon icon) {
      return showOptionDialog(message, title, optionType, messageType, icon, null, null);
   }

	/**
	 * Paired with disableAppletModal around each dialog; both do nothing unless the application
	 * runs as an applet.
	 */
	public static void enableAppletModal()
	{  
		com.bravoria.dashboard.jaf.Application pApp  = com.bravoria.dashboard.jaf.Application.getApplication() ;
		if ( pApp != null && pApp.isRunningAsApplet())
		{  
			com.bravoria.dashboard.jaf.Application.getApplet ().getFrame () . setEnabled ( true);
		}
	}

	public static void disableAppletModal()
	{  
		com.bravoria.dashboard.jaf.Application pApp  = com.bravoria.dashboard.jaf.Application.getApplication () ;
		if ( pApp != null &&  pApp . isRunningAsApplet () )
		{  
			com.bravoria.dashboard.jaf.Application.getApplet () .getFrame () . setEnabled ( false);
		}
	}

	/**
	 * Prefers the main frame's current frame, then the applet's frame. As a last resort it returns
	 * a new, never-shown Frame, so the dialog always has a parent.
	 */
	public static Frame getCurrentFrame () {
		FrameBase pMainFrame = FrameBase.getMainFrame ();
		if ( pMainFrame != null )
		{
			return pMainFrame.getCurrentFrame ();
		}
		com.bravoria.dashboard.jaf.Application pApp  = com.bravoria.dashboard.jaf.Application.getApplication () ;
		if ( pApp != null &&  pApp . isRunningAsApplet () )
		{  
			return com.bravoria.dashboard.jaf.Application.getApplet () .getFrame ();
		}
		return new Frame ();
	}
}
