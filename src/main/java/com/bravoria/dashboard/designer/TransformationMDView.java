/*
 * Hosts the transformation metadata editor as a tabbed view with a general page and a script page,
 * both driven by the object currently selected in the DesignerDocument. The view's title and icon
 * come from that object's Name and DefaultIcon properties, and the title is refreshed on each
 * update before the pages are updated.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.TabbedView;

import javax.swing.ImageIcon;

/**
 * Tabbed view showing the transformation metadata.
 */
public class TransformationMDView extends TabbedView
{
    TransformationMDGeneralPage mGeneralPage = new TransformationMDGeneralPage();
    TransformationScriptPage mScriptPage = new TransformationScriptPage();

    public void onCreateView()
    {
        super.onCreateView();
        addTabbedPageView(mGeneralPage);
        addTabbedPageView(mScriptPage);
    }

    public DesignerDocument getDesignerDocument()
    {
        return (DesignerDocument)mDocument;
    }

    public void onInitialUpdate()
    {
        // Assumes the selection is a TransformationMDDataObj; a selection of any other type fails
        // this cast.
        TransformationMDDataObj mdo = (TransformationMDDataObj)this.getDesignerDocument().getSelectedUserObj();
        this.setTitle((String)mdo.getProperty("Name"));
        this.setIcon((ImageIcon)mdo.getProperty("DefaultIcon"));
        super.onInitialUpdate();
    }

    public void onCloseView()
    {
        DesignerDocument.removeFrame( this.getParentFrame() );
    }

    public void onViewClosed()
    {        
        DesignerDocument.updateButtonBar();                
    }

    public void onUpdate(boolean fromCtrlToData, String state)
    {
        DocumentData dd = (DocumentData)getDesignerDocument().getSelectedUserObj();
        // When the selection is not a transformation object the whole update is skipped, so
        // super.onUpdate does not run and the title is left unchanged.
        if(dd instanceof TransformationMDDataObj)
        {
            TransformationMDDataObj mdo = (TransformationMDDataObj)dd;
            this.setTitle((String)mdo.getProperty("Name"));
            super.onUpdate(fromCtrlToData, state);
        }
    }
}
