package com.bravoria.dashboard.jaf;

import java.awt.Component;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * TabbedPane - tabbed pane which tells its TabbedPage components when they
 * are opened or closed.
 */
public class TabbedPane extends JTabbedPane
{
  /** The index of the current tab **/
  int miPreviousIndex = 0;
    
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
      // Get the index of the newly selected panel
      int iNewIndex = getSelectedIndex();
      
      // Make sure we are not looking at the same panel
      if ( miPreviousIndex != iNewIndex )
      {
        // Signal the previous panel that it is being closing
         Component mainComponet = getComponent(miPreviousIndex);
         if (mainComponet instanceof TabbedPage) {
            ((TabbedPage)mainComponet).closePage();
         }
      }
      
      // Signal the new panel that it is being opened
      Component mainComponet = getComponent(iNewIndex);
      if (mainComponet instanceof TabbedPage) {
         ((TabbedPage)mainComponet).openPage();
      }

      // Save the previous panel index
      miPreviousIndex = iNewIndex;
    }
  }
    
  public void setSelectedIndex(int newIndex)
  {
    super.setSelectedIndex(newIndex);
  }
}
