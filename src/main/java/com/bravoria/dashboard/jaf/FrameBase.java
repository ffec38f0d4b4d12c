/*
 * Builds and runs a Swing window for one document view. loadFrame picks a resource bundle, creates
 * the window, adds status bar, menus, toolbar and a close listener, then installs the workspace
 * and the title. A static main frame is shared by every instance; its bundle, menu listeners and
 * title are reused by the others, so it must be set before any frame loads. Menu commands and
 * menu-state updates pass from the active view to the frame and then to the Application until one
 * returns true.
 */
package com.bravoria.dashboard.jaf;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.border.BevelBorder;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public abstract class FrameBase
	implements IFrame
{
	/**
	 * loadMenuBar and setTitle(null) dereference this without a null check.
	 */
	private static FrameBase mMainFrame = null;
	protected Component mComponent = null;
	protected StatusBar mStatusBar;
	protected String mszResourceName;
	protected Vector mTopMenus = null;
	protected JPanel mToolBarPanel = null;
	protected View mActiveView = null;
	protected ResourceBundle mResourceBundle;
	protected JPanel mWorkspace = new JPanel(new BorderLayout());

	/**
	 * Read by onUpdateMenuUI to set the check marks of the View menu items.
	 */
	protected boolean mbStatusBarFlag = false;
	protected boolean mbToolBarFlag = false;

	/**
	 * Holds a banner bar in its north slot and the toolbar panel in its center.
	 */
	protected JPanel outerToolBarPanel = new JPanel( new BorderLayout() );

	public View getActiveView()
	{
		return mActiveView;
	}

	public void setIcon(String refStr)
	{
		Image image = ResourceLoaderHelper.getImageFromJar(refStr);
		ImageIcon icon = new ImageIcon(image);

		if ( mComponent instanceof JFrame )
		{
			((JFrame)mComponent).setIconImage( image );
		}
		else if ( mComponent instanceof JInternalFrame )
		{
			((JInternalFrame)mComponent).setFrameIcon( icon );
		}

	}
	
	public void setIcon( ImageIcon icon )
	{
		if (mComponent instanceof JFrame)
			((JFrame)mComponent).setIconImage(icon.getImage());
		else if (mComponent instanceof JInternalFrame)
			((JInternalFrame)mComponent).setFrameIcon(icon);
	}

	public void setStatusMessage(String message)
	{
		if (mStatusBar != null)
		{
			mStatusBar.setPaneText("ID_MESSAGE_PANE", message);
			mStatusBar.updateUI();
		}
	}

	/**
	 * Unlike setStatusMessage, this expects loadStatusBar to have created mStatusBar.
	 */
	public void showProgressMeter(boolean show)
	{
		mStatusBar.showProgressMeter(show);
		mStatusBar.updateUI();
  }

	public ResourceBundle getResourceBundle()
	{
		return mResourceBundle;
	}

	public String getResourceName()
	{
		return mszResourceName;
	}

	public void loadFrame(String szResourceName)
	{
		mszResourceName = szResourceName;

		FrameBase pFrame = getMainFrame();

		// A frame using the main frame's resource name reuses its bundle; the main frame itself,
		// or any frame when none is set, loads the bundle by name.
		if (pFrame != null && pFrame != this)
		{
			if (pFrame.getResourceName().equals(mszResourceName))
			{
				mResourceBundle = pFrame.getResourceBundle();
			}
			else
			{ // load resource bundle
				mResourceBundle = ResourceBundle.getBundle(mszResourceName);
			}
		}
		else
		{ // load resource bundle
			mResourceBundle = ResourceBundle.getBundle(mszResourceName);
		}

		// Order matters: initFrame works on mComponent, createWorkspace adds to the content pane,
		// and setTitle(null) reads the main frame's bundle.
		onPreCreateFrame();

		mComponent = createFrame();

		initFrame();

		onCreateFrame(mComponent);

		createWorkspace();

		setTitle(null);
	}

	/**
	 * Returns the applet's frame when running as an applet, the window when it is a Frame, and
	 * null otherwise, for example for a JInternalFrame.
	 */
	Frame getCurrentFrame()
	{
		Frame frame = null;

		if (Application.getApplication().isRunningAsApplet())
		{
			frame = Application.getApplet().getFrame();
		}
		else if (mComponent instanceof Frame)
		{
			frame = (Frame)mComponent;
		}

		return frame;
	}

	public Component getFrame()
	{
		return mComponent;
	}

	public static void setMainFrame(FrameBase pBase)
	{
		mMainFrame = pBase;
	}

	public static FrameBase getMainFrame()
	{
		return mMainFrame;
	}

	public void onPreCreateFrame()
	{
		return;
	}

	/**
	 * With DO_NOTHING_ON_CLOSE, the window stays open until onClose agrees, which the close
	 * listener reaches by routing ID_WINDOW_CLOSE.
	 */
	public void onCreateFrame(Component pFrame)
	{
		if ( pFrame instanceof JFrame )
		{
			((JFrame)pFrame).setDefaultCloseOperation( JFrame.DO_NOTHING_ON_CLOSE );
		}
		else if ( pFrame instanceof JInternalFrame )
		{
			((JInternalFrame)pFrame).setDefaultCloseOperation( JFrame.DO_NOTHING_ON_CLOSE );
		}
	}

	public void onCreateWorkspace()
	{
		return;
	}

	public Component createFrame()
	{
		return new JFrame();
	}

	/**
	 * Status bar, menus and toolbar are added only when mComponent is a JFrame; the listener is
	 * added only for a JFrame too.
	 */
	protected void initFrame()
	{
		loadStatusBar();

		loadMenuBar();

		loadToolBar();

		addListeners();
	}

	public void addListeners()
	{
		if ( mComponent instanceof JFrame )
		{
			JFrame frame = (JFrame)mComponent;
	    frame.addWindowListener(new SymWindow(this));
		}
	}

	static class SymWindow extends WindowAdapter
	{
		private final FrameBase mFrame;

		SymWindow(FrameBase frame)
		{
			this.mFrame = frame;
		}

		/**
		 * Handle Window Closing event
		 */
		public void windowClosing(WindowEvent event)
		{
			mFrame.routeMenuAction("ID_WINDOW_CLOSE", null);
		}
	}

	/**
	 * createFrame must return a JFrame or a JInternalFrame, since any other component fails the
	 * cast in the else branch.
	 */
	public void createWorkspace()
	{
		mWorkspace.setBorder( BorderFactory.createBevelBorder( BevelBorder.LOWERED ) );


		if ( mComponent instanceof JFrame )
		{
			JFrame frame = (JFrame)mComponent;
			frame.getContentPane().add("Center", mWorkspace);
		}
		else
		{
			JInternalFrame frame = (JInternalFrame)mComponent;
			frame.getContentPane().add("Center", mWorkspace);
		}

		onCreateWorkspace();
	}

	/**
	 * No bar is made when the bundle lists no status panes; on later calls the existing bar is
	 * added back rather than rebuilt.
	 */
	public void loadStatusBar()
	{
		if ( mComponent instanceof JFrame )
		{
			JFrame frame = (JFrame)mComponent;
			String strs[] = ResourceLoaderHelper.loadStatusBar(mResourceBundle);
			if (strs != null)
			{
				if ( mStatusBar == null )
				{
					mStatusBar = new StatusBar();

					mStatusBar.setIndicator( strs );
					frame.getContentPane().add("South", mStatusBar);
					mbStatusBarFlag = true;
				}
				else
				{
					frame.getContentPane().add("South", mStatusBar);
					frame.getContentPane().validate();
					mbStatusBarFlag = true;
				}

			}
		}
	}

	/**
	 * Keeps mStatusBar so that loadStatusBar can add the same bar back.
	 */
	public void removeStatusBar()
	{
		if ( mComponent instanceof JFrame )
		{
			JFrame frame = (JFrame)mComponent;
			frame.getContentPane().remove(mStatusBar);
			frame.getContentPane().validate();
			mbStatusBarFlag = false;
		}
	}

	/**
	 * The listeners come from the main frame, so menu clicks in any frame route through the main
	 * frame's routeMenuAction and its active view.
	 */
	public void loadMenuBar()
	{
		FrameBase pFrame = getMainFrame();
		ActionListener lpActionListener = pFrame.getActionListener();
		MenuListener lpMenuListener = pFrame.getMenuListener();
		mTopMenus = ResourceLoaderHelper.loadMenus( mResourceBundle, lpActionListener, lpMenuListener );

		if ( (mTopMenus != null) && ( mComponent instanceof JFrame ) )
		{
			JFrame frame = (JFrame)mComponent;
			JMenuBar menubar = new JMenuBar();

			// setMenuBar reads frame.getJMenuBar(), so the empty bar must be installed first.
			frame.setJMenuBar( menubar );
			setMenuBar( mTopMenus );
		}
	}

	public MenuListener getMenuListener()
	{
		return new MenuListenerHandler();
	}

	// updates the state of a menu's items when it is opened
	class MenuListenerHandler
		implements MenuListener
	{
		public MenuListenerHandler()
		{
		}

		public void menuCanceled(MenuEvent event)
		{
		}

		/**
			 * @see MenuListener#menuDeselected(MenuEvent)
			 */
		public void menuDeselected(MenuEvent event)
		{
		}

		/**
			 * @see MenuListener#menuSelected(MenuEvent)
			 */
		public void menuSelected(MenuEvent event)
		{
			// Each item except separators goes through routeMenuAction(Object), so handlers can
			// set its enabled or checked state just before the menu shows.
			JMenu menu = (JMenu)event.getSource();
			int max = menu.getItemCount();

			for (int i = 0 ; i < max ; i++)
			{
				JMenuItem mcmd = menu.getItem( i );

				if ( (mcmd !=null) && !((Object)mcmd instanceof JSeparator) )
				{
					routeMenuAction( mcmd );
				}
			}
		}
	}

	/**
	 * Clears the current bar from the last menu down, then adds the given JMenu objects in order.
	 */
	public void setMenuBar(Vector arrMenu)
	{
		if ( mComponent instanceof JFrame )
		{
			JFrame frame = (JFrame)mComponent;
			JMenuBar currentmenubar = frame.getJMenuBar();
			int p = currentmenubar.getMenuCount();

			while (p > 0)
			{
				currentmenubar.remove( (JMenu)currentmenubar.getComponent(p-1) );
				p = p - 1;
			}

			for (int x=0; x < arrMenu.size(); x++)
			{
				currentmenubar.add( (JMenu)arrMenu.elementAt(x) );
			}

			currentmenubar.updateUI();
		}
	}

	/**
	 * Each call puts a new BannerBar in the north slot; the toolbar panel is built only once, with
	 * this frame's own action listener, and then reused.
	 */
	public void loadToolBar()
	{
		if ( mComponent instanceof JFrame )
		{
			JFrame frame = (JFrame)mComponent;
			JToolBar toolbar = null;

			BannerBar bannerbar = new BannerBar();
			outerToolBarPanel.add( bannerbar, BorderLayout.NORTH );

			if ( mToolBarPanel == null )
			{
				toolbar  = ResourceLoaderHelper.loadToolBar( mResourceBundle, getActionListener() );

				if ( toolbar != null )
				{
					mToolBarPanel = new JPanel( new FlowLayout( FlowLayout.LEFT, 0, 0) );
					mToolBarPanel.setAlignmentY( (float)0.222222 );
					mToolBarPanel.add( toolbar );
				}
			}

			// mToolBarPanel stays null when the bundle defines no toolbar; nothing is then added.
			if ( mToolBarPanel != null )
				outerToolBarPanel.add( mToolBarPanel, BorderLayout.CENTER );

			frame.getContentPane().add("North", outerToolBarPanel);
			frame.getContentPane().validate();
			mbToolBarFlag = true;
		}
	}

	/**
	 * Only the toolbar panel is taken out; the banner stays, and mToolBarPanel is kept for reuse.
	 */
	public void removeToolBar()
	{
		if ( mComponent instanceof JFrame )
		{
			JFrame frame = (JFrame)mComponent;

			outerToolBarPanel.remove( mToolBarPanel );
			frame.getContentPane().validate();
			mbToolBarFlag = false;
		}
	}

	public ActionListener getActionListener()
	{
		return new MenuActionListener();
	}

	class MenuActionListener
		implements ActionListener
	{
		/**
		 * Events with no action command are ignored.
		 */
		public void actionPerformed( ActionEvent event )
		{
			String szCmd = event.getActionCommand();
			if ( szCmd != null )
			{
				routeMenuAction( szCmd, event.getSource() );
			}
		}
	}

	public void loadFrame(String szResourceName, Document pDoc, DocumentTemplate pTemplate)
	{
		loadFrame(szResourceName);

		createView(pDoc, pTemplate);
	}

	/**
	 * The view is made active and added to the workspace before loadView runs; any error is
	 * printed, and the view stays active.
	 */
	public void createView(Document pDoc, DocumentTemplate pTemplate)
	{
		try
		{
			View pView = (View)(pTemplate.getViewClass().newInstance());

			setActiveView(pView);

			pView.loadView(this, pDoc, pTemplate);
		}
		catch (Throwable e)
		{
			System.out.println ("FrameBase.createView : " + e.getMessage());
		}
	}

	/**
	 * An internal frame is also selected; a refusal of the selection is ignored.
	 */
	public void showFrame()
	{
		if ( mComponent instanceof JFrame )
		{
			JFrame frame = (JFrame)mComponent;
			frame.show();
		}
		else
		{
			JInternalFrame frame = (JInternalFrame)mComponent;
			frame.show();
			try
			{
				frame.setSelected(true);
			}
			catch (Exception expt)
			{
			}
		}
	}

	public void pack()
	{
		return;
	}

	/**
	 * For the two toggles the item's new selected state decides whether the bar is added or
	 * removed, and false is still returned, so the command also reaches the Application.
	 */
	public boolean onMenuSelected(String cmd, Object source)
	{
		if (cmd.equals("ID_VIEW_TOOLBAR"))
		{
			if ( source != null )
			{
				if ( source instanceof JMenuItem )
				{
					if ( ((JMenuItem)source).isSelected() )
					{
						loadToolBar();
					}
					else
					{
						removeToolBar();
					}
				}
			}
		}
		else if (cmd.equals("ID_VIEW_STATUS_BAR"))
		{
			if ( source != null )
			{
				if ( source instanceof JMenuItem )
				{
					if ( ((JMenuItem)source).isSelected() )
					{
						loadStatusBar();
					}
					else
					{
						removeStatusBar();
					}
				}
			}
		}
		else if (cmd.equals("ID_WINDOW_CLOSE") || cmd.endsWith("ID_APP_EXIT"))
		{
			// endsWith matches any command ending in ID_APP_EXIT.
			return onClose();
		}

		return false;
	}

	/**
	 * Example: for a command that the view and frame return false on, the result is whatever
	 * Application.onMenuSelected returns.
	 */
	public boolean routeMenuAction(String cmd, Object source)
	{
		boolean bProcessed = false;

		if (mActiveView != null)
		{ // route command to activeview
			bProcessed = mActiveView.routeMenuAction(cmd, source);
		}

		if (bProcessed)
			return bProcessed;
		else
		{ // route command to current frame
			bProcessed = onMenuSelected(cmd, source);
		}

		if (bProcessed)
			return bProcessed;
		else
		{ // to the apps
			Application pApp = Application.getApplication();
			bProcessed = pApp.onMenuSelected(cmd, source);
		}

		return bProcessed;
	}

	/**
	 * Follows the same view, frame, Application order as routeMenuAction(String, Object), but for
	 * updating menu item state.
	 */
	public boolean routeMenuAction(Object menu)
	{
		boolean bProcessed = false;

		if (mActiveView != null)
		{
			bProcessed = mActiveView.routeMenuAction(menu);
		}
    
		if (bProcessed)
			return bProcessed;
		else
		{
			bProcessed = onUpdateMenuUI(menu);
		}

		if (bProcessed)
			return bProcessed;
		else
		{ // to the apps
			Application pApp = Application.getApplication();
			bProcessed = pApp.onUpdateMenuUI(menu);
		}

		return bProcessed;
	}

	public boolean onUpdateMenuUI(Object menu)
	{
		boolean bProcessed = false;

		if (menu instanceof JMenuItem)
		{
			JMenuItem cmd = (JMenuItem)menu;

			if (cmd.getActionCommand().equals("ID_VIEW_STATUS_BAR"))
			{
				cmd.setSelected(mbStatusBarFlag);
				bProcessed = true;	
			}
			else if (cmd.getActionCommand().equals("ID_VIEW_TOOLBAR"))
			{
				cmd.setSelected(mbToolBarFlag);
				bProcessed = true;
			}
		}

		return bProcessed;
	}

	/**
	 * The view fills the workspace center, so it shows in the frame's main area.
	 */
	public void setActiveView(View pView)
	{
		mActiveView = pView;
		mWorkspace.add(pView, "Center");
	}

	public Document getActiveDocument()
	{
		if (mActiveView != null)
		{
			return mActiveView.getDocument();
		}

		return null;
	}

	/**
	 * Returns false to keep the frame open: when the document refuses, or when this is the main
	 * frame and the application does not save all modified documents.
	 */
	public boolean onClose()
	{
		// test if the document can be close
		Document pDoc = getActiveDocument();

		if (pDoc != null)
		{
			if (!pDoc.canCloseFrame(this))
			{
				return false;
			}
		}

		// The view is closed before the main-frame checks below.
		if (pDoc != null)
		{
			pDoc.closeView(this);
		}

		Application pApp = Application.getApplication();

		// Only closing the main frame closes all documents and exits the application.
		if (getMainFrame() == this)
		{
			if (!pApp.saveAllModified())
			{
				return false;
			}

			pApp.closeAllDocuments();
			pApp.onExit();
		}
		return true;
	}

	/**
	 * Only a JFrame is hidden and disposed; a JInternalFrame keeps its component.
	 */
	public void destroyFrame()
	{
		if (mComponent == null)
		{ // already destroy !
			return;
		}

		if ( mComponent instanceof JFrame )
		{
			JFrame frame = (JFrame)mComponent;
			frame.setVisible(false);    // hide the Frame
			frame.dispose();            // free the system resources
			mComponent = null;
			mActiveView = null;
		}
	}

	/**
	 * Unlike destroyFrame, this also clears the shared main frame reference.
	 */
	public void closeFrame()
	{
		if ( mComponent instanceof JFrame )
		{
			JFrame frame = (JFrame)mComponent;
			frame.setVisible(false);    // hide the Frame
			frame.dispose();            // free the system resources
			mComponent = null;
			setMainFrame(null);
		}
	}

	protected void finalize()
	{
	}

	public String getTitle()
	{
		if ( mComponent instanceof JInternalFrame )
		{
			return ((JInternalFrame)mComponent).getTitle();
		}
		else if ( mComponent instanceof JFrame )
		{
			return ((JFrame)mComponent).getTitle();
		}

		return null;
	}

	/**
	 * A null str takes IDR_APPLICATION_TITLE from the main frame's bundle; if that yields null,
	 * the title is left as it was.
	 */
	public void setTitle(String str)
	{
		String szTitle = str;

		if (str == null)
		{ // get main frame title
			ResourceBundle mainBundle = getMainFrame().getResourceBundle();
			szTitle = ResourceLoaderHelper.getMessage(mainBundle, "IDR_APPLICATION_TITLE");
		}

		if (szTitle != null)
		{
			if ( mComponent instanceof JInternalFrame )
			{
				((JInternalFrame)mComponent).setTitle(szTitle);
				((JInternalFrame)mComponent).updateUI();
			}
			else if ( mComponent instanceof JFrame )
			{
				((JFrame)mComponent).setTitle(szTitle);
			}
		}
	}

	public static Cursor setCursor(Cursor pNewCursor)
	{
		Frame frame =  getMainFrame().getCurrentFrame();
		return setCursor( frame, pNewCursor );
	}

	/**
	 * Returns the previous cursor for a later restore; example: setCursor(frame, null) shows a
	 * wait cursor, then setCursor(frame, old) puts the saved one back.
	 */
	public static Cursor setCursor(Container frame, Cursor pNewCursor)
	{
		Cursor lpretVal = frame.getCursor();
		Cursor lpnewCursor = pNewCursor;

		if (lpnewCursor == null)
		{
			lpnewCursor = new Cursor(Cursor.WAIT_CURSOR);
		}

		frame.setCursor( lpnewCursor );

		return lpretVal;
	}

	/**
	 * Only an internal frame is raised; errors are ignored.
	 */
	public void toFront()
	{
		try
		{
			if ( mComponent instanceof JInternalFrame )
			{
				JInternalFrame frame = (JInternalFrame)mComponent;
				frame.moveToFront();
				frame.toFront();
			}
		}
		catch ( Exception ex )
		{
		}
	}
}
