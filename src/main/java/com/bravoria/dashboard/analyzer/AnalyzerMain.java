/*
 * Standalone entry point that opens the analyzer main frame with null in place of a host applet.
 */
package com.bravoria.dashboard.analyzer;

public class AnalyzerMain
{
	public static void main(String args[])
	{
		AnalyzerApp app = new AnalyzerApp();

		app.openMainFrame(null);
	}
}
