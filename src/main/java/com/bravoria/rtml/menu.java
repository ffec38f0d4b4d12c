package com.bravoria.rtml;

/**
*  Defines a popup menu entry used by {@link RTMLNode}.
*/

public class menu
{
  public String id;
  public String action;
  public String choice;
}
