package com.bravoria.dashboard.designer;

/**
 * Default class for running the Designer. This application
 * instantiates the designer main frame.
 */
public class DesignerMain {
	/**
	 * Main entry point to the application.
	 * 
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String[] args) {
		// No arguments are passed through; the frame opens with a null argument.
		DesignerApp designer = new DesignerApp();
		designer.openMainFrame(null);
	}

}
