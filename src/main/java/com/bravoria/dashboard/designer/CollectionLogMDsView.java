/*
 * Tabbed view holding one general page that lists the task logs of the collection selected in the
 * browser document. onInitialUpdate hands that collection to the page and sets the title and icon.
 * Refresh menu commands and timer ticks both call the page's refresh.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.BrowserDocument;
import com.bravoria.dashboard.jaf.TabbedView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.Timer;

public class CollectionLogMDsView
  extends TabbedView
  implements ActionListener
{
  /**
   * Created with the view and added as its only tab in onCreateView.
   */
  CollectionLogMDsGeneralPage mGeneralPage = new CollectionLogMDsGeneralPage();
  CollectionLogMDDataCollObj collectionLogMDs = null;
  protected Timer statusTimer = null;
  
  /**
   * Timer ticks arrive here; the page's refresh sleeps 3 s before it rebuilds.
   */
  public void actionPerformed(ActionEvent event)
  {
    this.mGeneralPage.refresh();
  }
  
  public void onCreateView()
  {
    super.onCreateView();
    addTabbedPageView(this.mGeneralPage);
  }
  
  public BrowserDocument getBrowserDocument()
  {
    return (BrowserDocument)this.mDocument;
  }
  
  public void onInitialUpdate()
  {
    // The selected user object must be a CollectionLogMDDataCollObj, or the cast fails.
    this.collectionLogMDs = ((CollectionLogMDDataCollObj)getBrowserDocument().getSelectedUserObj());
    
    this.mGeneralPage.setCollectionLogMDsObject(this.collectionLogMDs);
    
    setTitle(this.collectionLogMDs.toString());
    
    setIcon((ImageIcon)this.collectionLogMDs.getProperty("OpenIcon"));
    

    super.onInitialUpdate();
    

    // Repeating 30000 ms timer with this view as its listener.
    this.statusTimer = new Timer(30000, this);
    this.statusTimer.setRepeats(true);
  }
  
  public void onCloseView()
  {
    getBrowserDocument();
    BrowserDocument.removeFrame(getParentFrame());
  }
  
  public void onViewClosed()
  {
    DesignerDocument.updateButtonBar();
  }
  
  public boolean onMenuSelected(String menuId, Object data)
  {
    // Both refresh commands are handled here and return true; any other id goes to the superclass.
    if ((menuId.equals("ID_VIEW_REFRESH_SELECTION")) || (menuId.equals("ID_REFRESH_ALL")))
    {
      this.mGeneralPage.refresh();
      return true;
    }
    return super.onMenuSelected(menuId, data);
  }
}
