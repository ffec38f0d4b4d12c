/*
 * Lays out the main MDI frame as a split pane, with the tree view on the left and the desktop pane
 * on the right, under a header bar. The ID_EXPLORER command swaps that whole top panel for the
 * right panel alone and back, and mbViewExplorer keeps the state that the menu check mark mirrors.
 * A tree selection sets the header text, and a click on the view's close label hides the explorer.
 * onCreateWorkspace creates the panels that showExplorer and hideExplorer swap.
 */
package com.bravoria.dashboard.jaf;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class BrowserFrameWnd extends MDIFrameWnd {
	RightPanel mRightPanel;
	HeaderBar mHeaderBar;
	/**
	 * Created with the field, so views can be added to it before onCreateWorkspace runs.
	 */
	JPanel mLeftPanel = new JPanel(new BorderLayout());
	JSplitPane mSplitPane=new JSplitPane();
	JPanel mTopPanel;
	boolean mbViewExplorer;

	public BrowserFrameWnd()
	{
		mbViewExplorer = true;
		// Each new instance registers itself as the main frame.
		setMainFrame(this);
	}

	public void onCreateWorkspace()
	{
 		// Wraps the desktop pane inherited from MDIFrameWnd.
 		mRightPanel = new RightPanel(mDesktopPane);
		mHeaderBar = new HeaderBar();

		mComponent.getSize();

		mTopPanel = new JPanel(new BorderLayout());
		mSplitPane = new JSplitPane();
		loadSplitPane();
		// A negative location makes the split pane place the divider from the left component's
		// preferred size.
		mSplitPane.setDividerLocation(-1);
		mTopPanel.add(mSplitPane, BorderLayout.CENTER);
		mTopPanel.add(mHeaderBar, BorderLayout.NORTH);

		mWorkspace.add(mTopPanel);
	}

	/**
	 * showExplorer calls this again because hideExplorer adds mRightPanel straight to the
	 * workspace, which takes it out of the split pane, as a component has only one parent.
	 */
	public void loadSplitPane()
	{
		mSplitPane.setLeftComponent(mLeftPanel);
		mSplitPane.setRightComponent(mRightPanel);
	}

	public void setActiveView(View newView)
	{
		mActiveView = newView;
		mLeftPanel.add(newView);

		// add listeners for activation of right and left
		if (newView instanceof BrowserView)
		{
			BrowserView browserView = (BrowserView) newView;
			browserView.addMouseListernerForCloseButton(new SymMouseListener(this));
			// An inner-class instance bound to this frame, so it can reach mHeaderBar.
			browserView.addTreeSelectionListener(this.new SymSelectionListener());
		}
	}

	static public class SymMouseListener extends MouseAdapter
	{
		private final BrowserFrameWnd mFrameWnd;

		public SymMouseListener(BrowserFrameWnd wnd)
		{
			mFrameWnd = wnd;
		}

		public void mouseClicked(MouseEvent event)
		{
			mFrameWnd.hideExplorer();
		}
	}

	class SymSelectionListener implements TreeSelectionListener
	{
		public void valueChanged(TreeSelectionEvent event)
		{
			// Null when the selection is cleared.
			TreePath sPath = event.getNewLeadSelectionPath() ;
			if( sPath == null )
			{
 				return;
 			}

			Object selected = sPath.getLastPathComponent();
			if (null != selected)
			{
				// The header shows the node's toString text.
				mHeaderBar.setTextLabel(selected.toString());
			}
		}
	}

	public boolean onMenuSelected(String strCommandName, Object oMenuItemObject)
	{
		if (strCommandName.equals("ID_EXPLORER"))
		{
			if (mbViewExplorer)
			{
				hideExplorer();
			}
			else
			{
				showExplorer();
			}

			return true;
		}
		else
		{
 			return super.onMenuSelected(strCommandName, oMenuItemObject);
		}
	}

	public void showExplorer()
	{
		// The right panel must leave the workspace before the split pane can take it back.
		mWorkspace.remove(mRightPanel);
		loadSplitPane();
		mWorkspace.add(mTopPanel);
		mWorkspace.updateUI();
		mbViewExplorer = true;
	}

	public void hideExplorer()
	{
		// Hiding drops the header and tree together, so the desktop panel fills the workspace.
		mWorkspace.remove(mTopPanel);
		mWorkspace.add(mRightPanel);
		mWorkspace.updateUI();
		mbViewExplorer = false;
	}

	public boolean onUpdateMenuUI(Object oMenuItemObject)
	{
		if  (oMenuItemObject instanceof JMenuItem)
		{
			JMenuItem oMenuItem = (JMenuItem) oMenuItemObject;
			// Keeps the check mark in step with mbViewExplorer; other items and non-menu-item
			// objects go to the superclass.
			if (oMenuItem.getActionCommand().equals("ID_EXPLORER"))
			{
				oMenuItem.setSelected(mbViewExplorer);
				return true;
			}
			else
			{
				return super.onUpdateMenuUI(oMenuItemObject);
			}
		}
		else
		{
			return super.onUpdateMenuUI(oMenuItemObject);
		}
	}
}
