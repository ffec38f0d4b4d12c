/*
 * Top-level frame that registers each new instance as the shared main frame.
 */
package com.bravoria.dashboard.jaf;

public class FrameWnd
   extends FrameBase
 {

   public FrameWnd()
    {
      super();
      setMainFrame(this);
    }
}
