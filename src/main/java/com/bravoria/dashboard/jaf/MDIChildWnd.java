/*
 * Child window of a multi-document main frame, hosted in a JInternalFrame. createFrame builds the
 * internal frame, and onCreateFrame makes it closable, resizable and iconifiable and attaches two
 * listeners. showFrame packs the frame and hands it to the main frame, but only when that frame is
 * an MDIFrameWnd. Activation switches the main frame's menu bar to this child's menus. A close is
 * sent as ID_WINDOW_CLOSE through routeMenuAction, and a false result vetoes it. destroyFrame
 * detaches the child from the main frame and releases its component.
 */
package com.bravoria.dashboard.jaf;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

public class MDIChildWnd extends FrameBase
{
   /**
    * A single listener instance is kept so that destroyFrame can remove the same object it added.
    */
   InternalFrameListenerEx mListerner = new InternalFrameListenerEx();

   public MDIChildWnd()
   {
   }

   public Component     createFrame()
   {
      return new JInternalFrame();
   }

   public void            showFrame()
   {
      FrameBase   pMainFrame = FrameBase.getMainFrame();
      if (pMainFrame instanceof MDIFrameWnd)
      {
         ((JInternalFrame) getFrame()).pack();
         ((MDIFrameWnd)pMainFrame).addChild(this);

      }
   }

   public void          onCreateFrame(Component frame)
   {
      super.onCreateFrame(frame);

      if (frame instanceof JInternalFrame)
      {
         JInternalFrame internalFrame = (JInternalFrame) frame;

         internalFrame.setMaximizable(true);
         internalFrame.setClosable(true);
         internalFrame.setIconifiable(true);
         internalFrame.setResizable(true);
         internalFrame.addVetoableChangeListener( new VetoableChangeListenerEx());
         internalFrame.addInternalFrameListener(mListerner);
      }
   }

   /**
    * closeFrame only detaches the child from the main frame; it neither disposes the frame nor
    * clears mComponent.
    */
   public void          closeFrame()
   {
      if (mComponent instanceof JInternalFrame)
         removeChild();
   }

   public void removeChild()
   {
      FrameBase   pMainFrame = FrameBase.getMainFrame();
      if (pMainFrame instanceof MDIFrameWnd)
      {
         ((MDIFrameWnd)pMainFrame).RemoveChildWnd(this);
      }
   }

   // Virtual
   public void       destroyFrame()
   {
      // Detaching comes first, then the listener is removed so that disposing does not fire this
      // child's activation or deactivation hooks. Clearing mComponent makes a repeated call do
      // nothing.
      if (mComponent != null && mComponent instanceof JInternalFrame)
      {
         removeChild();
         JInternalFrame frame = (JInternalFrame) mComponent;
         frame.removeInternalFrameListener(mListerner);
         frame.dispose();
         frame.setVisible(false);
         frame.dispose();
         mComponent = null;
         mActiveView = null;
         frame = null;
      }
   }

   public void toFront()
   {
      FrameBase   pMainFrame = FrameBase.getMainFrame();
      if (pMainFrame instanceof MDIFrameWnd)
      {
         ((MDIFrameWnd)pMainFrame).activeChildFrame(this);
         if (mComponent instanceof JInternalFrame)
         {
            JInternalFrame frame = (JInternalFrame) mComponent;
            frame.toFront();
            try
            {
               // setSelected can throw PropertyVetoException; it is ignored, and the frame stays
               // in front even if selection is refused.
               frame.setSelected(true);
            }
            catch (Exception e)
            {
            }
         }
      }
   }

   /**
    * Empty hooks that subclasses can override. The listener calls them on activation and
    * deactivation.
    */
   public void onInternalFrameActivate()
   {
   }

   public void onInternalFrameDeactivate()
   {
   }

   // InternalFrameListener
   public class InternalFrameListenerEx implements InternalFrameListener
   {
      public void internalFrameActivated(InternalFrameEvent e)
      {
         FrameBase   pMainFrame = FrameBase.getMainFrame();
         if (pMainFrame instanceof MDIFrameWnd)
         {
            // Each activation installs this child's mTopMenus, so the main menu bar follows the
            // active child.
            pMainFrame.setMenuBar(mTopMenus);
            onInternalFrameActivate();
         }
      }

      public void internalFrameClosed(InternalFrameEvent e)
      {
      }

      public void internalFrameClosing(InternalFrameEvent e)
      {
         // When the frame is set to dispose on close, no command is routed; otherwise the close
         // goes through ID_WINDOW_CLOSE.
         if (e.getInternalFrame().getDefaultCloseOperation() != JInternalFrame.DISPOSE_ON_CLOSE)
            MDIChildWnd.this.routeMenuAction("ID_WINDOW_CLOSE", null);
      }
      public void internalFrameDeactivated(InternalFrameEvent e)
      {
         onInternalFrameDeactivate();
      }

      public void internalFrameDeiconified(InternalFrameEvent e)
      {
      }
      public void internalFrameIconified(InternalFrameEvent e)
      {
      }
      public void internalFrameOpened(InternalFrameEvent e)
      {
      }
   }

   public class  VetoableChangeListenerEx implements VetoableChangeListener
   {
      public void vetoableChange(PropertyChangeEvent e) throws PropertyVetoException
      {
         // Only a change of "closed" from false to true is checked. If no handler accepts
         // ID_WINDOW_CLOSE, the thrown veto keeps the frame open.
         if (e.getPropertyName().equals("closed"))
         {
            boolean bOldValue = ((Boolean) e.getOldValue()).booleanValue();
            boolean bNewValue = ((Boolean) e.getNewValue()).booleanValue();

            if (bOldValue != bNewValue)
            {
                if (bNewValue)      // close
                {
                   if (!MDIChildWnd.this.routeMenuAction("ID_WINDOW_CLOSE", null))
                      throw new PropertyVetoException("Not_Allowed", e);
                }
            }
         }
      }
   }


}
