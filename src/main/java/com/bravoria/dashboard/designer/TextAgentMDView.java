/*
 * Editor window for one text agent, made of a General tab and a Field tab, whose title and icon
 * follow the selected TextAgentMDDataObj. onCreateView adds the two pages, onInitialUpdate takes
 * the title and icon from the selected object, and each later onUpdate refreshes the title from
 * its Name. Closing the view removes its frame through DesignerDocument and updates the button
 * bar.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.TabbedView;

import javax.swing.ImageIcon;

public class TextAgentMDView extends TabbedView
{
	//Tab Pages.
	TextAgentMDGeneralPage		   mGeneralPage 				= new TextAgentMDGeneralPage();
	TextAgentMDFieldPage		   mFieldPage 					= new TextAgentMDFieldPage();
	
	public void onCreateView()
	{
		super.onCreateView();
		
		// Pages are added General first, then Field.
		addTabbedPageView(mGeneralPage);
		addTabbedPageView(mFieldPage);
	}
	
	public DesignerDocument getDesignerDocument()
	{
		return (DesignerDocument)mDocument;
	}
	
	public void onInitialUpdate()
	{
		// Expects a selected text agent: its Name becomes the title and its DefaultIcon the icon
		// before the base initial update runs.
		TextAgentMDDataObj nodeinfo =(TextAgentMDDataObj)getDesignerDocument().getSelectedUserObj();
        setTitle((String)nodeinfo.getProperty("Name"));
		setIcon((ImageIcon)nodeinfo.getProperty("DefaultIcon"));
		
		super.onInitialUpdate();
	}
	
	public void onCloseView()
	{
		getDesignerDocument();
		// Removes this view's parent frame through the static DesignerDocument.removeFrame.
		DesignerDocument.removeFrame(getParentFrame());
	}

	public void onViewClosed()
	{
		//update the button bar.
		DesignerDocument.updateButtonBar();
	}

	public void onUpdate(boolean bSaveAndValidate, String sTransferTag)
	{
		super.onUpdate(bSaveAndValidate, sTransferTag);
		
		//set the title of the view to the Name
		TextAgentMDDataObj adviseeInfo =(TextAgentMDDataObj)getDesignerDocument().getSelectedUserObj();
		
		// Refreshed after the base update so a renamed agent shows its current Name; skipped when
		// nothing is selected.
		if( adviseeInfo != null )
			setTitle((String)adviseeInfo.getProperty("Name"));
	}

}
