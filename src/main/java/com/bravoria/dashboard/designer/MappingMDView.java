package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.TabbedView;

/**
 * Tabbed view for a mapping document, holding only the general page.
 */
public class MappingMDView extends TabbedView {
	public void onCreateView() {
		
		// The base view is created before the tab is added.
		super.onCreateView();

		//add a Tab to the view
		addTabbedPageView( new MappingMDGeneralPage() );
		
	} //onCreateView
} //MappingMDView
