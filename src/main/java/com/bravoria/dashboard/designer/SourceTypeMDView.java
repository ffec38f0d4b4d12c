/*
 * Tabbed view whose single page is the general page, added after the base view is created.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.TabbedView;

public class SourceTypeMDView extends TabbedView 
{
	public void onCreateView()
	{
		super.onCreateView();
		addTabbedPageView( new SourceTypeMDGeneralPage() );
	}
}
