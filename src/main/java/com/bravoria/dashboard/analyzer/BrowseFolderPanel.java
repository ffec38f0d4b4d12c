/*
 * Shows the current user's server-side folders in an editable tree, so a folder can be picked,
 * created or renamed, and returns the chosen folder's path through getPath. The constructor
 * fetches the folder list over RMI and builds the tree model around it. It then wires three
 * handlers: a selection listener that tracks the selected folder object, a button that adds a
 * child folder under it, and a cell editor whose committed text renames it. The selected or newly
 * created folder object is kept in mCurrentDataObj, which getPath and the rename handler both
 * read.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.IFileFolderMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IFileFolderMDs;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.jaf.TreeNodeEx;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class BrowseFolderPanel extends JPanel
{
	/**
	 * Remote folder list fetched for the user; it stays null if the RMI call throws.
	 */
	private IFileFolderMDs			mFolderMDs;
	private FileFolderMDDataCollObj mFolderDataCollObj;
	/**
	 * Last path returned by getPath; it becomes null after a lookup finds no folder.
	 */
	private String					mszPath		= new String();
	private ResourceBundle			mResourceBundle;
	private DefaultTreeModel		mFolderModel;
	private DefaultTreeCellEditor	mTreeCellEditor;
	private TreePath				mCurrentPath;
	/**
	 * Folder object from the most recent selection or creation. Renaming and getPath act on it,
	 * and it is null until either happens.
	 */
	private FileFolderMDDataObj		mCurrentDataObj;
	/**
	 * Name of the top-level publish folder. A node whose text matches it, ignoring case, is
	 * treated as the root, and the create button is disabled there.
	 */
	private String					mszPublishFolder;


	public BrowseFolderPanel()
	{
		super(true);

		// The bundle must be loaded before layoutControls, which reads the icon name and label
		// text from it.
		mResourceBundle = FrameBase.getMainFrame().getResourceBundle();

		layoutControls();

		// loadFolders must run first, because initializeTreeCtrl wraps mFolderMDs in the tree
		// model.
		loadFolders();
		initializeTreeCtrl();

		SymAction lSymAction = new SymAction();
		mCreateButton.addActionListener( lSymAction );
		mTreeCtrl.setEditable( true );

		mTreeCellEditor= new DefaultTreeCellEditor( mTreeCtrl, new DefaultTreeCellRenderer() );
		mTreeCellEditor.addCellEditorListener( new FolderNameEditorListener() );
		mTreeCtrl.setCellEditor( mTreeCellEditor );
		// With this set, an edit interrupted by selecting another node or by a model change is
		// committed instead of discarded, so it still reaches editingStopped and the rename.
		mTreeCtrl.setInvokesStopCellEditing( true );

		mTreeCtrl.addTreeSelectionListener( new FolderTreeSelectionListener() );
		mszPublishFolder = ResourceLoaderHelper.getMessage( mResourceBundle, "IDS_TOP_LEVEL_PUBLISH_DIR" );

	}

	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == mCreateButton)
				onCreateFolder();
		}
	}

	/*
	 * Tree selection listener
	 */
	class FolderTreeSelectionListener implements TreeSelectionListener
	{
		public void valueChanged( TreeSelectionEvent evt )
		{
			try
			{
				TreePath	lSelection[]= evt.getPaths();

				for( int lIndex= 0; lIndex < lSelection.length; lIndex++ )
				{
					TreePath	lPath= evt.getNewLeadSelectionPath();

					if( evt.isAddedPath( lPath ))
					{
						// Each newly selected path becomes current, and the button is disabled on
						// the publish root so folders are created only below it.
						mCurrentPath= lPath;
						mCurrentDataObj= getCurrentDataObject( mCurrentPath );
						boolean	fRoot= isRoot( mCurrentPath );
						enableCreateButton( !fRoot );
					}
				}
			}
			catch( Exception e ){}
		}

	}

	/*
	 * Tree cell editor
	 */
	class FolderNameEditorListener implements CellEditorListener
	{
		public void editingCanceled( ChangeEvent evt )
		{
			System.out.println( "Editing canceled" );
		}

		public void editingStopped( ChangeEvent evt )
		{
			System.out.println( "Editing stopped" );
			// The editor's value is the typed text. It renames whichever folder mCurrentDataObj
			// holds, the one last selected or created.
			String	szNewName= (String)mTreeCellEditor.getCellEditorValue();
			System.out.println( "Cell Value=" + szNewName );
			mCurrentDataObj.renameTo( szNewName );
		}
	}


	JLabel		mBrowseLabel 	= new JLabel();
	JTree		mTreeCtrl		= new JTree();
	JButton		mCreateButton 	= new JButton();
	JButton		mDeleteButton 	= new JButton();

	private void layoutControls()
	{
		setLayout( new BorderLayout() );
		JPanel			lPanel		= new JPanel( new BorderLayout());

		//	Top part has the button and the label
		JPanel			lTopPanel	= new JPanel( new BorderLayout());
		Border			lBorder		= new EmptyBorder( 5, 5, 5, 5 );
		lTopPanel.setBorder( lBorder );

		//	Layout the button
		JPanel			lButtonPanel= new JPanel( new GridLayout( 1, 2, 5, 5 ));
		ImageIcon		lIcon		= new ImageIcon();
		Image			lImage		= ResourceLoaderHelper.getImageFromJar( ResourceLoaderHelper.getMessage( mResourceBundle, "IDI_CREATE_ICON" ));

		lIcon	= new ImageIcon( lImage );
		mCreateButton.setIcon( lIcon );
		lButtonPanel.add( mCreateButton );

		lTopPanel.add( mCreateButton, BorderLayout.EAST );

		//	Layout the label
		mBrowseLabel.setText( ResourceLoaderHelper.getMessage( mResourceBundle, "IDS_BROWSE_FOLDER_LABEL" ));
		lTopPanel.add( mBrowseLabel, BorderLayout.CENTER );

		lPanel.add( lTopPanel, BorderLayout.NORTH );

		//	Layout the tree control
		JScrollPane	lTreePanel	= new JScrollPane( mTreeCtrl );
		// The preferred size of 400 by 175 pixels sets the visible tree area; a larger tree
		// scrolls.
		lTreePanel.setPreferredSize( new Dimension( 400, 175 ));
		lPanel.add( lTreePanel, BorderLayout.CENTER );
		add( lPanel,  BorderLayout.NORTH );

	}

	/*
	 * Initialize the contents of the tree
	 */
	private void initializeTreeCtrl()
	{

		mFolderDataCollObj = new FileFolderMDDataCollObj( mFolderMDs );

		// Create the data nodes for the tree
		TreeNodeEx lRootNode = new TreeNodeEx( mFolderDataCollObj );

		// Create a model based on the root node
		mFolderModel = new DefaultTreeModel( lRootNode );

		// Set the model as the data source for the tree
		mTreeCtrl.setModel( mFolderModel );

		// With nothing selected there is no parent for a new folder, so creation starts disabled
		// until a selection arrives.
		if(mTreeCtrl.isSelectionEmpty())
			enableCreateButton(false);
	}

	private void loadFolders()
	{
		// The user name comes from the current user's "UserName" property and selects whose
		// folders the server returns.
		String		lszUserName	= (String) AnalyzerApp.getCurrentUserObject().getProperty( "UserName" );
		System.out.println( "User Name :" + lszUserName);

		IApplication lApplication = AnalyzerApp.getServerApplication();
		try
		{
			mFolderMDs = lApplication.getFileFolderMDs( lszUserName );

		} catch(RemoteException lre) {}

	}

	/*
	 * Create a new folder at the selected point in the tree.
	 */
	void onCreateFolder()
	{
		try
		{
			TreePath	lPath= mTreeCtrl.getSelectionPath();

			// The child is created on the server through the selected folder, wrapped, and
			// appended to that folder's "Folders" collection, so the tree shows it after updateUI.
			// With no folder selected, nothing is created.
			FileFolderMDDataObj lDataObj= getCurrentDataObject( lPath );
			if( lDataObj != null )
			{
				IFileFolderMD 	lFolderMD= lDataObj.createChildFolder();
				FileFolderMDDataObj lNewFolderDataObj= new FileFolderMDDataObj( lFolderMD );
				// The new folder becomes current, so a following getPath or rename targets it.
				mCurrentDataObj= lNewFolderDataObj;

				FileFolderMDDataCollObj	lFolders= (FileFolderMDDataCollObj)lDataObj.getProperty( "Folders" );

				lFolders.add( lNewFolderDataObj );
				mTreeCtrl.updateUI();
			}
			// Reselecting and expanding the parent path leaves the new child visible.
			mTreeCtrl.setSelectionPath( lPath );
			mTreeCtrl.expandPath( lPath );
		} catch( Exception e ) { }

	}

	public String getPath()
	{
		// A current folder from selection or creation takes precedence. Only otherwise is the tree
		// selection read, and if it holds no folder a warning is shown and null is returned.
		if( mCurrentDataObj != null )
			return mCurrentDataObj.getPath();

		TreePath			lPath= mTreeCtrl.getSelectionPath();

		FileFolderMDDataObj	lDataObj= getCurrentDataObject( lPath );
		if( lDataObj != null )
		{
			mszPath= lDataObj.getPath();
		}
		else
		{
			showErrorMessage();
			mszPath= null;
		}


		return mszPath;
	}

	private FileFolderMDDataObj getCurrentDataObject( TreePath lPath )
	{
		if( lPath == null )
			return null;

		// Returns the folder object only when the last path element is a DefaultMutableTreeNode
		// carrying a FileFolderMDDataObj; any other node, or a null path, gives null.
		Object lObj	= lPath.getLastPathComponent();
		if( lObj instanceof DefaultMutableTreeNode )
		{
			DefaultMutableTreeNode	lNode= (DefaultMutableTreeNode)lObj;
			Object					lUserObj= lNode.getUserObject();
			if( lUserObj instanceof FileFolderMDDataObj )
				return (FileFolderMDDataObj)lUserObj;
			else
				return null;

		}

		return null;
	}

	private void showErrorMessage()
	{
		String	lszMessage	= ResourceLoaderHelper.getMessage( mResourceBundle, "IDS_NO_FOLDER_SELECTED_ERR");
		// The warning's title reuses the save-as dialog title string.
		String	lszError	= ResourceLoaderHelper.getMessage( mResourceBundle, "IDD_SAVE_AS_DLG_TITLE");
		OptionPaneEx.showMessageDialog( this, lszMessage, lszError, JOptionPane.WARNING_MESSAGE );
	}

	private boolean	isRoot( TreePath path )
	{
		Object					lObject	= path.getLastPathComponent();
		// The root test compares node text, not tree position: any node whose text equals the
		// publish folder name, ignoring case, counts as root.
		if(( lObject instanceof DefaultMutableTreeNode )&&
			(((((DefaultMutableTreeNode)lObject)).toString()).equalsIgnoreCase(mszPublishFolder)))
			return true;

		return false;
	}

	private void enableCreateButton( boolean fEnable )
	{
		mCreateButton.setEnabled( fEnable );
	}

}
