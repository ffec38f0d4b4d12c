/*
 * An MDI child window that asks the analyzer browser view to refresh its menus whenever the window
 * is activated or deactivated. That view is stored on the main frame's active document. When the
 * main frame is an MDI frame, the window also opens maximized.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.jaf.BrowserDocument;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.MDIChildWndEx;
import com.bravoria.dashboard.jaf.MDIFrameWnd;

import java.awt.Dimension;
import java.beans.PropertyVetoException;

import javax.swing.JInternalFrame;

public class ViewMDFrame extends MDIChildWndEx
{
  public ViewMDFrame()
  {
    super();
  } // constructor
  
  @Override
  public void onInternalFrameActivate() {
    forceUpdateMenuUI();
  }
  
  @Override
  public void onInternalFrameDeactivate() {
    forceUpdateMenuUI();
  }
  
  private void forceUpdateMenuUI() {
    BrowserDocument browserDocument = getBrowserDocument();
    // The view is found through the STATE_ANALYZER_BROWSERVIEW property, and the menus are
    // refreshed only if one is stored. The cast in getBrowserDocument assumes the active document
    // is a BrowserDocument.
    AnalyzerBrowserView analyzerBrowserView = (AnalyzerBrowserView) browserDocument
        .getProperty("STATE_ANALYZER_BROWSERVIEW");
    if (analyzerBrowserView != null)
      analyzerBrowserView.forceUpdateMenuUI();
  } // forceUpdateMenuUI

  /**
   * Get the active document
   * 
   * @return A Browser Document
   */
  public BrowserDocument getBrowserDocument() {
    FrameBase mainFrame = FrameBase.getMainFrame();
    return (BrowserDocument) mainFrame.getActiveDocument();
  } // getBrowserDocument
  
  public void showFrame()
  {
    super.showFrame();
    // See if the current dashboard is an MDI frame
    if (FrameBase.getMainFrame() instanceof MDIFrameWnd)
    {
      JInternalFrame jif = (JInternalFrame)getFrame();
      jif.setPreferredSize(new Dimension(450,300));
      try
      {
        // If a listener vetoes maximizing, the frame keeps its 450x300 preferred size and the veto
        // message is only printed.
        jif.setMaximum(true);
      }
      catch (PropertyVetoException pve)
      {
        System.out.println(pve.getMessage());
      }
    } // if (FrameBase.getMainFrame() instanceof MDIFrameWnd)
    
  } // showFrame
}
