/*
 * Hosts the editor for one collection type as three tabs: general, parameters and schedule.
 * onCreateView adds the pages, and onInitialUpdate gives each page the data object selected in the
 * browser document before calling the base onInitialUpdate. The window title is the object's
 * CollectionTypeName followed by " [Task]", and it is reset after each update. The
 * refresh-selection menu command reloads the selected object and then repeats the initial update.
 */
package com.bravoria.dashboard.framework;

import com.bravoria.dashboard.jaf.BrowserDocument;
import com.bravoria.dashboard.jaf.TabbedView;

import javax.swing.ImageIcon;

/////////////////////////////////////////////////////////////////////////////
public class CollectionTypeMDView extends TabbedView
{
    ///////////////////////////////////////////////////////////////////////////
    CollectionTypeMDGeneralPage mGeneralPage = new CollectionTypeMDGeneralPage();
    CollectionTypeMDParametersPage mParametersPage = new CollectionTypeMDParametersPage();
    CollectionTypeMDSchedulePage mSchedulePage = new CollectionTypeMDSchedulePage();

    ///////////////////////////////////////////////////////////////////////////
    public void onCreateView()
    {
        super.onCreateView();
        // Tabs appear in the order they are added here: general, parameters, schedule.
        addTabbedPageView(mGeneralPage);
        addTabbedPageView(mParametersPage);
        addTabbedPageView(mSchedulePage);
    }

    ///////////////////////////////////////////////////////////////////////////
    //	Returns a type safe copy of the document pointer.
    public BrowserDocument getBrowserDocument()
    { return (BrowserDocument)mDocument; }

    ///////////////////////////////////////////////////////////////////////////
    //	Hands the selected data object to the pages and sets title and icon.
    public void onInitialUpdate()
    {
        //	Get the data object for the currently selected item
        CollectionTypeMDDataObj pCollectionTypeMDObject = (CollectionTypeMDDataObj)
            getBrowserDocument().getSelectedUserObj();
        // All three pages share the same object; unlike onUpdate there is no null check, so an
        // item must be selected when this runs.
        mGeneralPage.setCollectionTypeMDObject(pCollectionTypeMDObject);
        mParametersPage.setCollectionTypeMDObject(pCollectionTypeMDObject);
        mSchedulePage.setCollectionTypeMDObject(pCollectionTypeMDObject);

        // A name of "Daily Sync" gives the title "Daily Sync [Task]".
        setTitle((String)pCollectionTypeMDObject.getProperty("CollectionTypeName") + " [Task]" );
        setIcon((ImageIcon)pCollectionTypeMDObject.getProperty("DefaultIcon"));
        super.onInitialUpdate();
    }

    ///////////////////////////////////////////////////////////////////////////
    public void onUpdate( boolean bInitialUpdate,String szField )
    {
        // The base update runs first, and then the title is rebuilt so a changed name shows up.
        super.onUpdate( bInitialUpdate,szField );

        //	Get the data object for the currently selected item
        CollectionTypeMDDataObj pCollectionTypeMDObject = (CollectionTypeMDDataObj)
            getBrowserDocument().getSelectedUserObj();

        // With nothing selected the previous title is kept.
        if( pCollectionTypeMDObject != null )
            setTitle((String)pCollectionTypeMDObject.getProperty("CollectionTypeName") + " [Task]" );
    }

    /////////////////////////////////////////////////////////////////////////////
    public void onCloseView()
    {
        BrowserDocument doc = getBrowserDocument();

        BrowserDocument.removeFrame(getParentFrame());
    }

    /////////////////////////////////////////////////////////////////////////////
    public boolean onMenuSelected(String name,Object control)
    {
        // This command is handled here and returns true; any other name goes to the base class.
        if(name.equals("ID_VIEW_REFRESH_SELECTION"))
        {
            //	Get the data object for the currently selected item
            CollectionTypeMDDataObj pCollectionTypeMDObject = (CollectionTypeMDDataObj)
                getBrowserDocument().getSelectedUserObj();
            if( pCollectionTypeMDObject != null )
            {
                pCollectionTypeMDObject.refresh();
                // Passing true reloads the refreshed values into the pages, as on first display.
                onUpdate( true, null );
            }
            return true;
        }
        return super.onMenuSelected(name,control);
    }


}
