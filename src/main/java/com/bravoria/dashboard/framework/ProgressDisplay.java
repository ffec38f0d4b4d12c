/*
 * Shows a progress window whose parts are chosen by flags: a message label always, plus an
 * optional 0–100 progress bar, a scrolling read-only status log and a Cancel button. Callers drive
 * it through updateStatus, updateMessage and addStatusLine, and poll getCancelOperation to learn
 * that the user pressed Cancel; the dialog never stops any work itself. createProgressDisplay
 * builds it, sizes it with pack, centers it on the parent and shows it.
 */
package com.bravoria.dashboard.framework;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ProgressDisplay extends JDialog
{
	/**
	 * Created only when showProgressArea is true; updateStatus writes to it, so that call needs a
	 * progress area.
	 */
	private JProgressBar mProgressBar;
	private JButton mCancelButton = null;
	/**
	 * Created only when showStatus is true; addStatusLine writes to it.
	 */
	private JTextArea mStatusWindow = null;
	private JLabel mMessageLabel = null;
	private String newline = "\n";
	
	/**
	 * Set to true by the Cancel button and never reset, so a cancel request stays visible to every
	 * later poll.
	 */
	private boolean mbCancelOperation = false;

	public ProgressDisplay (Frame parent, String title, String message, boolean showCancel, boolean showProgressArea, boolean showStatus)
	{
		super (parent, title);

		JPanel contentPane = new JPanel();
		contentPane.setLayout (new BorderLayout());

		JPanel messagePanel = new JPanel();
		
		mMessageLabel = new JLabel (message);

		if (showProgressArea)
		{
			// create progress bar.
			mProgressBar = new JProgressBar (0, 100);
			mProgressBar.setValue (0);
			mProgressBar.setStringPainted (true);
			
			// Two rows, with the label above the bar and 10-pixel gaps between them.
			messagePanel.setLayout (new GridLayout (2, 0, 10, 10));
			messagePanel.add (mMessageLabel);
			messagePanel.add (mProgressBar);
		}
		else
		{
			// no progress bar so no extra dressing needed on message panel.
			messagePanel.add (mMessageLabel);
		}

		// place into content pane.
		contentPane.add (messagePanel, BorderLayout.NORTH);

		if (showStatus)
		{
			mStatusWindow = new JTextArea (5, 20);
			mStatusWindow.setMargin (new Insets(5,5,5,5));
			mStatusWindow.setEditable (false);

			contentPane.add (new JScrollPane(mStatusWindow), BorderLayout.CENTER);
			// The 20-pixel padding is applied only when the status area is present.
			contentPane.setBorder (BorderFactory.createEmptyBorder (20, 20, 20, 20));
		}

		if (showCancel)
		{
			// create the cancel button.
			mCancelButton = new JButton("Cancel");
			mCancelButton.setActionCommand("cancel");
			mCancelButton.addActionListener (new ButtonListener ());

			// put button in a panel so it isn't stretched to the full length of the window.
			JPanel buttonPanel = new JPanel();
			buttonPanel.setLayout (new FlowLayout ());
			buttonPanel.add (mCancelButton);

			// place into content pane.
			contentPane.add (buttonPanel, BorderLayout.SOUTH);
		}

		setContentPane (contentPane);
	}

	public static ProgressDisplay createProgressDisplay (Frame parent, String title, String message, boolean showCancel, boolean showProgressArea, boolean showStatus)
	{
		// create a simple progress dialog.
		ProgressDisplay dialog = new ProgressDisplay (parent, title, message, showCancel, showProgressArea, showStatus);

		// The listener does nothing, so closing falls back to JDialog's default close behavior of
		// hiding the window.
		dialog.addWindowListener (new WindowAdapter()
			{
				public void windowClosing (WindowEvent evt)
				{
					// no extra handling on close; callers dispose the dialog.
				}
			});

		// size to preferred size of panels.
		dialog.pack ();
		// position relative to parent.
		dialog.setLocationRelativeTo (parent);
		// The dialog is not modal, so this returns at once and the caller keeps running while it
		// is shown.
		dialog.setVisible (true);

		return dialog;
	}

	public void dispose()
	{
		// Hides the window before releasing its resources.
		setVisible (false);
		super.dispose();
	}

	public void updateStatus (float progress) 
	{
		// round to closest int.
		int nPercentComplete = (int)Math.floor (progress*100 + 0.5);
		mProgressBar.setValue (nPercentComplete);
	}

	public void updateMessage (String message)
	{
		mMessageLabel.setText (message);
	}

	public void addStatusLine (String line)
	{
		mStatusWindow.append (new StringBuffer().append(line).append(newline).toString());
		// Moving the caret to the end keeps the newest line scrolled into view.
		mStatusWindow.setCaretPosition (mStatusWindow.getDocument().getLength());
	}

	public boolean getCancelOperation()
	{
		return mbCancelOperation;
	}

	class ButtonListener implements ActionListener
	{
		public void actionPerformed (ActionEvent e)
		{
			// Disabling the button keeps it from being pressed twice; only the flag tells callers
			// about the cancel.
			mCancelButton.setEnabled (false);
			mbCancelOperation = true;
		}
	}
}
