/*
 * Two-tab view of a measure, a general page followed by a field page, both created new for each
 * view.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.TabbedView;


public class MeasureMDView extends TabbedView 
{
  
	public void onCreateView() 
	{
		super.onCreateView();
		addTabbedPageView(new MeasureMDGeneralPage());
		addTabbedPageView(new FieldMDPage());
	}
}
