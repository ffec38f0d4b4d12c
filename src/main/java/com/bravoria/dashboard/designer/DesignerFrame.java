/*
 * Refreshes the designer button bar each time this child window is activated or deactivated.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.MDIChildWndEx;

public class DesignerFrame extends MDIChildWndEx {
	public void onInternalFrameActivate() {
		DesignerDocument.updateButtonBar();
	}

	public void onInternalFrameDeactivate() {
		DesignerDocument.updateButtonBar();
	}
}
