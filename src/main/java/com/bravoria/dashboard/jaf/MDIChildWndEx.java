/*
 * Routes a menu command to the active view first, then to this window's own onMenuSelected. A true
 * result means some handler consumed it.
 */
package com.bravoria.dashboard.jaf;

public class  MDIChildWndEx extends MDIChildWnd
{
   public MDIChildWndEx()
   {
   }


   public boolean     routeMenuAction(String szMsgID, Object pObj)
   {
      if ( mActiveView != null )
      {
         if (mActiveView.routeMenuAction(szMsgID, pObj))
            return true;
      }

      if (onMenuSelected(szMsgID, pObj))
         return true;

      return false;
   }
}
