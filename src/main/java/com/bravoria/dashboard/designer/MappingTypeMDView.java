/*
 * Two-tab view of a mapping type, with a general page and a source-to-target field mapping page.
 * It takes its title from the selected object's name and its icon from the default icon, and it
 * refreshes the title on each update while a mapping type is selected. On close it removes its
 * frame from the designer document, and once closed it refreshes the button bar.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.TabbedView;

import javax.swing.ImageIcon;

public class MappingTypeMDView extends TabbedView 
{

	MappingTypeMDGeneralPage mGeneralPage = new MappingTypeMDGeneralPage();
	SourceTargetFieldMappingPage mMappingPage = new SourceTargetFieldMappingPage();
	
	public void onCreateView() 
	{
		super.onCreateView();
		addTabbedPageView(mGeneralPage);
		addTabbedPageView(mMappingPage);
	}

	public DesignerDocument getDesignerDocument() 
	{
		return (DesignerDocument)mDocument;
	}

	public void onInitialUpdate() 
	{
		// Reading the name and icon here fills them on first use, which gives a new entry its
		// random name.
		MappingTypeMDDataObj mtObj = (MappingTypeMDDataObj) getDesignerDocument().getSelectedUserObj();
		setTitle((String) (mtObj.getProperty(MappingTypeMDDataObj.STATE_NAME)));
		setIcon((ImageIcon) (mtObj.getProperty(MappingTypeMDDataObj.STATE_DEFAULT_ICON)));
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

	public void onUpdate(boolean isPropUpdate, String propName) 
	{
		DocumentData obj = (DocumentData) getDesignerDocument().getSelectedUserObj();
		if (obj instanceof MappingTypeMDDataObj) 
		{
			setTitle((String) (((MappingTypeMDDataObj) obj).getProperty(MappingTypeMDDataObj.STATE_NAME)));
			super.onUpdate(isPropUpdate, propName);      
		}
	}

}
