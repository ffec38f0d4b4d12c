/*
 * Declares TextAgentMDFrame, an empty public class with no members.
 */
package com.bravoria.dashboard.designer;

public class TextAgentMDFrame
{
}
