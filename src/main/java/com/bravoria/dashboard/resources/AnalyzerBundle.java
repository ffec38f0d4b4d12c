/*
 * Supplies the English text for the Insert menu and its Chart, Gauge and Counter items, looked up
 * by key through ListResourceBundle.
 */
package com.bravoria.dashboard.resources;

import java.util.ListResourceBundle;

public class AnalyzerBundle extends ListResourceBundle
{
	/**
	 * Each entry uses three keys, a prefix plus _toolTipText, _text and _actionCommand, and each
	 * action command repeats its shown text.
	 */
	static final Object[][] contents = {
		// <Frame Resource>
		{ "insertMenu_toolTipText","" },
  		{ "insertMenu_text","Insert" },
  		{ "insertMenu_actionCommand","Insert" },

	// <MenuItem Resource>
		{ "miChart_toolTipText","" },
  		{ "miChart_text","Chart" },
  		{ "miChart_actionCommand","Chart" },

	// <MenuItem Resource>
		{ "miGauge_toolTipText","" },
  		{ "miGauge_text","Gauge" },
  		{ "miGauge_actionCommand","Gauge" },

	// <MenuItem Resource>
		{ "miCounter_toolTipText","" },
  		{ "miCounter_text","Counter" },
  		{ "miCounter_actionCommand","Counter" },

	};

	public Object[][] getContents() {return contents;}
}
