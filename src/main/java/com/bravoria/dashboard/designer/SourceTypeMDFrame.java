/*
 * An MDI child window subclass that adds no behaviour to MDIChildWnd.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.MDIChildWnd;

public class SourceTypeMDFrame extends MDIChildWnd 
{
}
