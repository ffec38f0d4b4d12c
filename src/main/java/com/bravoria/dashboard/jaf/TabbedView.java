package com.bravoria.dashboard.jaf;

import java.awt.Component;

import javax.swing.JTabbedPane;

/**
 * TabbedView is a complex document view. 
 * It typically is used to enclose a set of TabbedPageView each of which is responsible for
 * handling and displaying on Document's properties.
 */
public class TabbedView extends View
{
  /** The tabbed pane behavior class which is used to manage the individual pages **/
	protected JTabbedPane mTabbedPane;

  /**
   * onCreateView is a customized function. 
   * Override this function to perform additional task of drawing the actual view.
   * In this function, the tabbed pane "mTabbedPane" which holds the page views is
   * created and added to this view.
   */
  public void onCreateView()
  {
    super.onCreateView();
     // The pane must exist before pages are added or updated; every other method uses it.
     mTabbedPane = new TabbedPane();
     add(mTabbedPane);
  }

  /**
   * onInitialUpdate is a customized function. 
   * Override this function to do additional function about View's initialization.
   * This function will only be called once such as settings that are common to all documents
   * of a single type.
   */
  public void onInitialUpdate()
  {
    // Signal each TabbedPageView to initialize itself
    TabbedPageView tabbedPageView1;
    for(int i = 0; i<mTabbedPane.getTabCount(); i++)
    {
        // Every tab must be a TabbedPageView, or this cast throws ClassCastException.
        tabbedPageView1 = (TabbedPageView)mTabbedPane.getComponent(i);
        tabbedPageView1.onInitialUpdate();
	}

    // Pages are initialized before the enclosing view.
    super.onInitialUpdate();
  }


  /**
   * setDocument is a function. 
   * Set the correct document pointer to all page views in show in this tabbed view
   * @param pDocument a document instance which contain the data for current page views 
   */
  public void setDocument( Document pDocument )
  {   
    // Set the document pointer
      mDocument = pDocument;
      TabbedPageView tabbedPage;
      for(int i = 0; i<mTabbedPane.getTabCount(); i++)
      {
          tabbedPage = (TabbedPageView)mTabbedPane.getComponent(i);
          tabbedPage.setDocument(mDocument);
      }
  	
  }

  /**
   * addTabbedPageView is a function. 
   * Attach one specific ability page view object to tabbed page view
   * @param pView a pageview instance 
   */
  public void addTabbedPageView(TabbedPageView pView )
  {       
      // The back-reference and the page's own view are set up before it is added, so its title and
      // resources are ready.
      pView.setTabbedView(this);
	  pView.onCreateView();
      mTabbedPane.add(pView);
      int nCount = mTabbedPane.getTabCount();   
      // The new tab is the last one, so its title goes at count-1.
      mTabbedPane.setTitleAt(nCount-1, pView.getPageTitle());
  }

    public String getCurrentPageClassName()
    {
        // Throws NullPointerException when no tab is selected.
        Component comp = mTabbedPane.getSelectedComponent();
        String szClassName = comp.getClass().getName();
        int nPos = szClassName.lastIndexOf(".");
        szClassName = szClassName.substring(nPos+1);
        szClassName = szClassName.toUpperCase();
        return szClassName;
    }

  /**
   * onUpdate is a function to notify the tabbed view that it is time to visually update its 
   * contents.
   * This will be called by any document method that indicates that at least one 
   * property in the tabbed view has changed contents.
   */
  public void onUpdate(boolean bForce, String sPropertyName)
  {     
    // Signal each TabbedPageView to update itself
    TabbedPageView tabbedPage;
    for(int i =0; i<mTabbedPane.getTabCount(); i++)
    {
        tabbedPage = (TabbedPageView)mTabbedPane.getComponent(i);
        tabbedPage.onUpdate(bForce, sPropertyName);
    }
  }

  /**
   * onCloseView is a customized function. 
   * Override this function to do additional operation after this tabbed view is closed and 
   * destroy by its document
   */
  public void onCloseView()
  {
      // Detach each TabbedPageView from this tabbed view
      for(int i = 0; i<mTabbedPane.getTabCount(); i++)
      {
      	// Back-references are cleared before the tabs are removed so pages no longer point at this
      	// view.
      	TabbedPageView tabbedPage = (TabbedPageView)mTabbedPane.getComponent(i);
      	tabbedPage.setTabbedView(null);
      }
	  mTabbedPane.removeAll();
      super.onCloseView();
  }
  
  public String getHelpName()
  {
	   Component selectComp = mTabbedPane.getSelectedComponent();
	   if( selectComp instanceof TabbedPageView ){
	   		return ((TabbedPageView)selectComp).getHelpName();
	   }
	   else
	   	return super.getHelpName();
  }
}
