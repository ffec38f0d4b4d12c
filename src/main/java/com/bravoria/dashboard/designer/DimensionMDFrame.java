/*
 * An MDI child window type that adds no behavior to MDIChildWnd.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.MDIChildWnd;

public class DimensionMDFrame extends MDIChildWnd {

}
