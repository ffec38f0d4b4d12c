/*
 * Tabbed container with a single general page. It takes the document's selected collection-types
 * object, passes it to that page, and uses the object's text and "OpenIcon" property as its title
 * and icon. It sends the two refresh menu commands to the page.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.framework.CollectionTypeMDDataCollObj;
import com.bravoria.dashboard.jaf.TabbedView;

import javax.swing.ImageIcon;

/**
 *  The Class <CODE>CollectionTypeMDsView</CODE> is the container class which
 *  houses the elements in the Collection Types dashboard page.
 */
public class CollectionTypeMDsView extends TabbedView
{
	CollectionTypeMDsGeneralPage mGeneralPage = new CollectionTypeMDsGeneralPage();
	
	public void onCreateView() 
	{
		super.onCreateView();
		addTabbedPageView(mGeneralPage);
	}
	
	public DesignerDocument getDesignerDocument()
	{
		return (DesignerDocument)mDocument;
	}
	
	/**
	 * The selected user object must be a CollectionTypeMDDataCollObj. It is passed to the page
	 * before super.onInitialUpdate runs.
	 */
	public void onInitialUpdate() 
	{
		CollectionTypeMDDataCollObj collections = 
			(CollectionTypeMDDataCollObj)getDesignerDocument().getSelectedUserObj();
		mGeneralPage.setCollectionTypeMDsObject(collections);
		setTitle(collections.toString());
		ImageIcon icon = (ImageIcon)collections.getProperty("OpenIcon");
		setIcon(icon);
		super.onInitialUpdate();
	}
	
	public void onCloseView()
	{
		getDesignerDocument().removeFrame(getParentFrame());
	}
	
	public void onViewClosed()
	{
		DesignerDocument.updateButtonBar();
	}

	/**
	 * Returning true tells the caller that the command was handled. Any other id goes to the base
	 * class.
	 */
	public boolean onMenuSelected(String menuId, Object mData) 
	{
		if (menuId.equals("ID_VIEW_REFRESH_SELECTION") ||
			menuId.equals("ID_REFRESH_ALL"))
		{
			mGeneralPage.refresh();
			
			return true;
		}
		
		return super.onMenuSelected(menuId, mData);
	}
}
