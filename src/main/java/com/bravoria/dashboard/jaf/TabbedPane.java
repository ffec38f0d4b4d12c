package com.bravoria.dashboard.jaf;

import java.awt.Component;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * TabbedPane - tabbed pane which tells its TabbedPage and TabbedPageView
 * components when they are opened or closed.
 */
public class TabbedPane extends JTabbedPane
{
  /** The page of the current tab **/
  Component mPreviousPage = null;
    
  public TabbedPane()
  {
    super();
      
    // Add a change listener
    addChangeListener(new SymChange()); 
  }
    
  class SymChange implements ChangeListener
  {
    public void stateChanged(ChangeEvent event)
    {
      // Get the newly selected panel; null when no tab is left
      Component newPage = getSelectedComponent();
      
      // Make sure we are not looking at the same panel
      if ( mPreviousPage != newPage )
      {
        // Signal the previous panel that it is being closing
         if (mPreviousPage instanceof TabbedPage) {
            ((TabbedPage)mPreviousPage).closePage();
         } else if (mPreviousPage instanceof TabbedPageView) {
            ((TabbedPageView)mPreviousPage).closePage();
         }
      
        // Signal the new panel that it is being opened
         if (newPage instanceof TabbedPage) {
            ((TabbedPage)newPage).openPage();
         } else if (newPage instanceof TabbedPageView) {
            ((TabbedPageView)newPage).openPage();
         }
      }

      // Save the previous panel
      mPreviousPage = newPage;
    }
  }
    
  public void setSelectedIndex(int newIndex)
  {
    super.setSelectedIndex(newIndex);
  }
}
