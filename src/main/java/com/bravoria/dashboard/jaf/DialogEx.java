/*
 * Builds a dialog around a padded content panel whose title and button labels come from a resource
 * bundle, keyed by the dialog ID, and records which button closed it. show() first lets subclasses
 * fill the panel through onInitDialog, then adds the button row chosen by miOption, packs, centres
 * on the parent and calls onUpdate(true) before displaying. OK, Cancel and Help go through
 * SymAction to onOk, onCancel and onHelp, and Escape also calls onCancel. onOk and onCancel set
 * miStatus, call onUpdate(false), re-enable the applet frame and dispose. Modal dialogs disable
 * the applet frame in init.
 */
package com.bravoria.dashboard.jaf;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/*

	DialogEx.java

	A basic dialog class. Provides support for OK, CANCEL, HELP buttons.

*/

public class DialogEx extends JDialog
	{


	/**
	 * One listener is shared by all three buttons and picks the handler by action command.
	 */
	SymAction act = new SymAction();

	JPanel mPanel = new JPanel(new BorderLayout());
	protected String			mszDialogID;
	protected					ResourceBundle mResourceBundle;

	public static final int OK_CANCEL_HELP_OPTION = 0;
	public static final int OK_OPTION = 1;
	public static final int CANCEL_OPTION = 2;
	public static final int HELP_OPTION = 3;

	/**
	 * Starts as CANCEL_OPTION, so a dialog closed without OK reports cancel; onInitDialog resets
	 * it on each show.
	 */
	protected int miStatus = CANCEL_OPTION;
	protected boolean isOK = false;
	protected JButton onOKButton = new JButton();
	/**
	 * When null, the OK label is read from the bundle key IDD_DIALOG_OK; setOKButtonText must be
	 * called before show to take effect.
	 */
	private String szOKButtonText = null;
	/**
	 * Chooses the button layout in addButtonPanel; a value other than the four option constants
	 * leaves the button row empty.
	 */
	int miOption;
    
	public DialogEx(Frame parent, boolean bModal, String dialogID, int iOption)
		{
		this(parent, bModal, dialogID, iOption, null);
		}
    
	public DialogEx(Frame parent, boolean bModal, String dialogID, int iOption, String resBundle )
		{
	    super(parent, bModal );
	    init(bModal, dialogID, iOption, resBundle );
		}


	public DialogEx(boolean bModal, String dialogID, int iOption, String resBundle )
	{
		// The parent is the main frame's current frame rather than a caller-supplied one.
		super(FrameBase.getMainFrame().getCurrentFrame(), bModal);
		init(bModal, dialogID, iOption, resBundle );
	}

	public void init(boolean bModal, String dialogID, int iOption, String resBundle )
		{
		mszDialogID = dialogID;
		getContentPane().setLayout(new BorderLayout());            

		getContentPane().add(mPanel);
		mPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
	    // A named bundle wins; otherwise getResourceBundle is used, which subclasses may override.
	    if (resBundle != null)
	        mResourceBundle = ResourceBundle.getBundle(resBundle);
	    else
	        mResourceBundle = getResourceBundle();
	    // The title key is the dialog ID plus "_TITLE", so ID "IDD_FOO" reads "IDD_FOO_TITLE".
	    String title = dialogID + "_" + "TITLE";
	    setTitle(ResourceLoaderHelper.getMessage(mResourceBundle, title) );

	    miOption = iOption;

		// Only modal dialogs disable the applet frame; the window adapter re-enables it when the
		// window is closed from its title bar.
		if( bModal )
			{
			ableAppletModal();
	        addWindowListener(new MyWindowAdapter(this));
	    	}
		}


	public ResourceBundle getResourceBundle()
		{
		return FrameBase.getMainFrame().getResourceBundle();
		}

	/**
	 * Prefixes the dialog ID, so getResource("NAME") with ID "IDD_FOO" looks up "IDD_FOO_NAME".
	 */
	public String getResource(String id)
		{
		String tmp = "";
		tmp = mszDialogID + "_" + id;
		return ResourceLoaderHelper.getMessage(mResourceBundle, tmp);
		}


	public DialogEx(boolean bModal, String dialogID, int iOption)
		{
		super(FrameBase.getMainFrame().getCurrentFrame(), bModal);
		init(bModal, dialogID, iOption, null );
		}

	/**
	 * Content is added before the buttons and both before pack, so the packed size covers
	 * everything; onUpdate(true) runs once the layout is final.
	 */
	public void show()
		{
	   	onInitDialog(mPanel);
		addButtonPanel();
		pack();
	    this.setLocationRelativeTo(this.getParent()); 
		onUpdate(true, null);
		super.show();
		}

	public int showDialog()
		{
		// For a modal dialog show blocks until dispose, so miStatus is the closing button's
		// result; a non-modal dialog returns at once with CANCEL_OPTION.
		show();
	    return miStatus;
		}         

	public void addButtonPanel()
		{
	    // The default button can only be set once the OK button sits in a root pane, so this waits
	    // for it to gain an ancestor.
	    onOKButton.addAncestorListener(new AncestorListener()
			{
	        // make the button the default one in the root pane when it's added to the panel
	        
	        public void ancestorAdded(AncestorEvent ae)
				{
	            JButton okButton = (JButton)ae.getComponent();
	            JRootPane rootPane = SwingUtilities.getRootPane(okButton);
	            if (rootPane != null)
					{
	                rootPane.setDefaultButton(okButton);
	            	}
	        	}

	        public void ancestorMoved(AncestorEvent ae)
				{
	        	}

	        public void ancestorRemoved(AncestorEvent ae)
				{
	        	}
	    	});

		// close the dialog as cancelled when Escape is pressed
		this.getRootPane().registerKeyboardAction(
			new ActionListener()	{
					public void actionPerformed(ActionEvent actionEvent) {
						onCancel();
					}
				},
			KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
			JComponent.WHEN_IN_FOCUSED_WINDOW);

	
		JPanel mainButtonPanel = new JPanel(new BorderLayout());
		mainButtonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 2, 2));
		mainButtonPanel.setOpaque(false);
		JPanel buttonPanel = null;
		// Placeholder that each option branch replaces; it stays in use only when no option
		// matches.
		JPanel btnSizeLock = new JPanel(new GridLayout(0, 1, 5, 5));

		String idOK = "IDD_DIALOG_OK";
		String idCancel = "IDD_DIALOG_CANCEL";
		String idHelp = "IDD_DIALOG_HELP";

		String resOK = null;
		// Custom OK text set through setOKButtonText takes precedence over the bundle entry.
		if( szOKButtonText != null )
			onOKButton.setText( szOKButtonText );
		else
			{
		    resOK = ResourceLoaderHelper.getMessage(mResourceBundle, idOK);
		    onOKButton.setText( resOK );
			}

		String resCancel = ResourceLoaderHelper.getMessage(mResourceBundle, idCancel);
		String resHelp = ResourceLoaderHelper.getMessage(mResourceBundle, idHelp);

		onOKButton.setActionCommand("IDOK");
	    onOKButton.addActionListener(act);

    	JButton cancelBut = new JButton(resCancel);
		cancelBut.setActionCommand("IDCANCEL");
	    cancelBut.addActionListener(act);

    	JButton helpBut = new JButton(resHelp);
		helpBut.setActionCommand("IDHELP");
	    helpBut.addActionListener(act);


		// A one-row grid gives the three buttons equal widths, right-aligned in the row.
		if( miOption == OK_CANCEL_HELP_OPTION )
			{
		    btnSizeLock = new JPanel(new GridLayout(0, 3, 5, 5));
			btnSizeLock.add(onOKButton);
	        btnSizeLock.add(cancelBut);
			btnSizeLock.add(helpBut);
			mainButtonPanel.add(btnSizeLock, "East");
      		}

		if( miOption == OK_OPTION )
			{
			btnSizeLock = new JPanel(new BorderLayout());
		    btnSizeLock.add(onOKButton, BorderLayout.NORTH);
			mainButtonPanel.add(btnSizeLock, "East");
			}

		// Placed at the north of the row, so BorderLayout stretches the lone button across the
		// row's width.
		if( miOption == CANCEL_OPTION )
			{
			btnSizeLock = new JPanel(new BorderLayout());
		    btnSizeLock.add(cancelBut, BorderLayout.NORTH);
			mainButtonPanel.add(btnSizeLock, BorderLayout.NORTH);
			}

		if( miOption == HELP_OPTION )
			{
			btnSizeLock = new JPanel(new BorderLayout());
		    btnSizeLock.add(helpBut, BorderLayout.NORTH);
			mainButtonPanel.add(btnSizeLock, BorderLayout.NORTH);
			}

		btnSizeLock.setOpaque(false);
		mPanel.add(mainButtonPanel, BorderLayout.SOUTH);
		}



	/**
	 * Hook called with true from show after pack and with false from onOk and onCancel before
	 * dispose; it does nothing here.
	 */
	public void onUpdate(boolean bSaveAndValid, String hint)
		{
		}

	/**
	 * Subclasses override this to add content to the panel; an override that skips super leaves
	 * miStatus unreset.
	 */
	public void onInitDialog(Container panel)
		{
	   	miStatus = CANCEL_OPTION;
		}

	/**
	 * Counterpart of ableAppletModal, called on every close path so the applet frame does not stay
	 * disabled.
	 */
	public void enableAppletModal()
        {
	    Application app = Application.getApplication();

   		if (app != null && app.isRunningAsApplet())
		Application.getApplet().getFrame().setEnabled( true );
	    }

	public void ableAppletModal()
		{
	    Application app = Application.getApplication();

   		if (app != null && app.isRunningAsApplet())
    			Application.getApplet().getFrame().setEnabled( false );
		}

	/**
	 * miStatus is set before onUpdate, so an override can already see isOK() return true.
	 */
	public void onOk()
        {
	   	miStatus = OK_OPTION;
		isOK = true;
	   	onUpdate( false, null );
		enableAppletModal();
		dispose();
	    }


	public void onCancel()
		{
	   	miStatus = CANCEL_OPTION;
	   	onUpdate(false, null);
	   	isOK = false;
		enableAppletModal();
		dispose();
		}

	public void setOKButtonText(String szOK)
	{
		szOKButtonText = szOK;
	}

	/**
	 * Looks up a per-tab help key such as "IDD_FOO_HELP_0", falls back to IDS_HELP_CONTENTS_URL,
	 * and shows nothing if both are empty.
	 */
	public void onHelp()
		{
		int tabIndex = getCurrentTabIndex();
		String tmp = "";
		tmp = mszDialogID + "_HELP_" + tabIndex;
	    String wkURL = ResourceLoaderHelper.getMessage(mResourceBundle, tmp);
		if (wkURL == null || wkURL.equals(""))
		        wkURL = ResourceLoaderHelper.getMessage(mResourceBundle, "IDS_HELP_CONTENTS_URL");

	    if (wkURL != null && !wkURL.equals(""))
	        {
	        Application app = Application.getApplication();
			app.showHelp(wkURL);
	        }
		}

	public boolean isOK()
		{
		return miStatus == OK_OPTION;        
		}

	/**
	 * Always 0 here; tabbed subclasses override it to choose per-tab help in onHelp.
	 */
	public int getCurrentTabIndex()
		{
	    return 0;
		}





	class SymAction implements ActionListener
		{
		public void actionPerformed(ActionEvent actionEvent)
			{
			Object object = actionEvent.getActionCommand();
			if( object.equals("IDOK") )
				{
				onOk();
        		}
			else if( object.equals("IDCANCEL") )
				{
				onCancel();
				}
			else if( object.equals("IDHELP") )
				{
                onHelp();
				}
	   		}
		} // end class


    // to set the applet frame enabled when this dialog is going to be closed

	static class MyWindowAdapter extends WindowAdapter
		{
		private final DialogEx dialog;

	    MyWindowAdapter(DialogEx dialog)
			{
	        this.dialog = dialog;
	    	}

	    /**
	     * Only re-enables the applet frame; miStatus keeps whatever value it had.
	     */
	    public void windowClosing(WindowEvent e)
			{
			System.out.println( "Dialog is closing - enabling applet..." );

	        dialog.enableAppletModal();
	    	}
		}           
	}

// eof: DialogEx.java
