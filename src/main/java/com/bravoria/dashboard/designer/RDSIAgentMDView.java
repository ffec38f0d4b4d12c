package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.TabbedView;

import javax.swing.ImageIcon;

///////////////////////////////////////////////////////////////////////////
// RDSIAgentMDView

public class RDSIAgentMDView extends TabbedView {
    public RDSIAgentMDView(){
    }

    RDSIAgentMDGeneralPage mGeneralPage = new RDSIAgentMDGeneralPage();
    SourceFieldMDPage mSourcePage = new SourceFieldMDPage();

    public void onCreateView (){
        super.onCreateView();
        addTabbedPageView ( mGeneralPage );
        addTabbedPageView(  mSourcePage );

    }


	public DesignerDocument getDesignerDocument ()
	{
		return (DesignerDocument) mDocument;
	}


    /**
     * Title and icon must be set before the parent's initial update runs.
     */
    public void onInitialUpdate (){
        RDSIAgentMDDataObj pData = (RDSIAgentMDDataObj)(getDesignerDocument()).getSelectedUserObj();
        this.setTitle ( (String) pData.getProperty ("Name") );
        this.setIcon ( (ImageIcon)pData.getProperty (RDSIAgentMDDataObj.STATE_DEFAULT_ICON));
        super.onInitialUpdate ();

    }
    /**
     * The title is refreshed on each update so a renamed object shows its new name.
     */
    public void onUpdate (boolean direction, String strRef ){

		// Get the changed properties for the object you are updating from doc
		DesignerDocument doc = getDesignerDocument();
        DocumentData pData = (DocumentData) (doc.getSelectedUserObj());

		// Set the properties of the view based on the updated doc properties
        setTitle (  (String)pData.getProperty ("Name") );

        super.onUpdate(direction,strRef);
    }

	/**
	 * Closing the view also removes its parent frame from the document's frame registry.
	 */
	public void onCloseView () {
		DesignerDocument.removeFrame(this.getParentFrame());
    }

    public void onViewClosed(){
        // Set the button controls in the tool bar
		DesignerDocument.updateButtonBar();
    }

}
