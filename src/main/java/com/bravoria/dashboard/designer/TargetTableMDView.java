package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.TabbedView;

import javax.swing.ImageIcon;

/**
 * Target table view control
 */
public class TargetTableMDView extends TabbedView 
{
	///////////////////////////////////////////////////////////////////
	// members
	
	TargetTableMDGeneralPage mGeneralPage;
	FieldMDPage mFieldMDPage;

	/**
	 * Constructor
	 */
	public TargetTableMDView()
	{
		mGeneralPage = new TargetTableMDGeneralPage();
		mFieldMDPage = new FieldMDPage();
	}

	///////////////////////////////////////////////////////////////
	// methods
	
	/**
	 * onCreateView
	 */
	public void onCreateView()
	{
		super.onCreateView();
		addTabbedPageView(mGeneralPage);
		addTabbedPageView(mFieldMDPage);
	} 

    /**
     * getDesignerDocument
     * @return DesignerDocument
     */
    public DesignerDocument getDesignerDocument()
    {
        return (DesignerDocument)mDocument;
    }

	/**
	 * onInitialUpdate
	 */
	public void onInitialUpdate()
	{
		TargetTableMDDataObj dobj = (TargetTableMDDataObj)getDesignerDocument().getSelectedUserObj();
		// The selected object is cast without a type check, so this view must only be opened while
		// a target table is selected.
		setTitle((String)dobj.getProperty("Name"));
		ImageIcon icon = (ImageIcon)dobj.getProperty("DefaultIcon");
		setIcon(icon);
		super.onInitialUpdate();
	}
	
	/**
	 * onCloseView
	 */
	public void onCloseView()
	{
		// Closing unregisters this view's frame from the document so it is no longer tracked.
		getDesignerDocument().removeFrame(getParentFrame());
	}

	/**
	 * onViewClosed
	 */
	public void onViewClosed()
	{
		DesignerDocument.updateButtonBar();
	}

	/**
	 * onUpdate
	 * @param save - true if values need to be transfered to UI control
	 * @param prefix for update item
	 */
	public void onUpdate(boolean save, String prefix)
	{
		 // check if object is the proper one.
		DocumentData obj = (DocumentData)getDesignerDocument().getSelectedUserObj();
		if (obj instanceof TargetTableMDDataObj)
		{
			// The title is refreshed on every update so a renamed table shows its new name; other
			// selections are ignored.
			setTitle((String)obj.getProperty("Name"));
			super.onUpdate(save, prefix);
		}
	}
}
