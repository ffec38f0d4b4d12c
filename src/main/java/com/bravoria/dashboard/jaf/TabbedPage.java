package com.bravoria.dashboard.jaf;

/**
 * TabbedPage is JAF interface to define the common methods that all Tabbed Page need to provide
 */
public class TabbedPage extends View
{
	String mszName;
	/**
	 * Stays null until setTabbedPageView is called.
	 */
	TabbedPageView mView = null;

	public TabbedPage()
	{
	}

  /**
   * setTabbedPageView is a interface function to set Tabbed PageView pointer.
   */
	public void setTabbedPageView(TabbedPageView view)
	{
		mView = view;
	}

  /**
   * getTabbedPageView is a interface function to Tabbed PageView pointer.
   */
	public TabbedPageView getTabbedPageView()
	{
		return mView;
	}

  /**
   * openPage is a interface function.
   * Will be called if current page change to this TabbedPage.
   */
	public void openPage()
	{
	}

  /**
   * closePage is a interface function.
   * Will be called if current page change to another TabbedPage.
   */
	public void closePage() {}

/**
 * setPageTitle is a interface function to set page name
 * @param sName the name of this page
 */
  public void setPageTitle( String sName )
  {
      mszName = sName;
  }

  /**
   * getPageTitle is a interface function to get page name
   */
  public String getPageTitle()
  {
	  return mszName;
  }
}
