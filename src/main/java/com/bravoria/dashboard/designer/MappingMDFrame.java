package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.MDIChildWnd;

/**
 * MDI child frame for mapping documents.
 */
public class MappingMDFrame extends MDIChildWnd
{
}
