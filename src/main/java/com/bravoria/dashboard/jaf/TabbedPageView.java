package com.bravoria.dashboard.jaf;

import java.util.ResourceBundle;

/**
 * TabbedPageView is JAF interface to define the common methods that all Tabbed Page View need to provide
 */
 
public class TabbedPageView extends View
{
	String mszName;
    /**
     * Must be set by setTabbedView before getResourceBundle or setTitleAsDirty run, or those throw
     * NullPointerException. TabbedView.onCloseView sets it back to null.
     */
    TabbedView mTabbedView;

  /**
   * openPage is a interface function.
   * Will be called if current page change to this page.
   * By customizing this function, the programmer can add some functions, which should be excute if
   * this page be activated.
   */
	public void openPage()
	{
	}

  /**
   * closePage is a interface function.
   * Will be called if current page change to another page.
   * By customizing this function, the programmer can add some functions, which should be excute if
   * this page isn't be activated.
   */
	public void closePage() {}

  /**
   * setTabbedView is a interface function to set TabbedView pointer.
   * @param view TabbedView pointer
   */
  public void setTabbedView( TabbedView view )
  {
      mTabbedView = view;
  }

  /**
   * getTabbedView is a interface function to get TabbedView pointer.
   * @return TabbedView TabbedView pointer
   */
  public TabbedView getTabbedView()
  {
    return mTabbedView;
  }

/**
 * setPageTitle is a interface function to set name of this page.
 * This name will be displayed as the header showing in tabbed view.
   * @param sName the name of this page
 */
  public void setPageTitle( String sName )
  {
      mszName = sName;
  }

  /**
   * getPageTitle is a interface function to get name of this page.
   * @return sName the name of this page
   */
  public String getPageTitle()
  {
	  return mszName;
  }

  /**
   * getResourceBundle is a interface function to get resource bundle.
   * @return ResourceBundle the resource bundle.
   */
  public ResourceBundle getResourceBundle()
  {
      return mTabbedView.getResourceBundle();
  }

 /**
  * setTitleAsDirty is a interface function to set the flag if title is modified.
  */
  public void setTitleAsDirty()
  {
     mTabbedView.setTitleAsDirty();
  }
  
  /**
   * The help name is the simple class name in upper case, for example a.b.MyPage gives MYPAGE. For
   * a class with no package, lastIndexOf returns -1, so the whole name is kept.
   */
  public String getHelpName()
  {
	  String szClassName = this.getClass().getName();
	  int nPos = szClassName.lastIndexOf(".");
	  szClassName = szClassName.substring(nPos+1);
	  szClassName = szClassName.toUpperCase();
	  return szClassName;
  }
}
