/*
 * Shows a non-modal dialog with a message label and, as chosen at construction, a 0–100 progress
 * bar, a read-only scrolling status area and a Cancel button. createProgressDisplay builds, packs,
 * centers and shows it; the caller then pushes progress through updateStatus, updateMessage and
 * addStatusLine and polls getCancelOperation to learn whether Cancel was pressed. updateStatus
 * needs the progress bar and addStatusLine the status area to have been enabled, since otherwise
 * those fields are null.
 */
package com.bravoria.dashboard.clientcheck;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ProgressDisplay extends JDialog {
	private JProgressBar mProgressBar;
	private JButton mCancelButton = null;
	private JTextArea mStatusWindow = null;
	private JLabel mMessageLabel = null;
	private String newline = "\n";
	private boolean mbCancelOperation = false;

	public ProgressDisplay(
			Frame parentFrame,
			String title,
			String message,
			boolean cancel_enabled,
			boolean progress_bar_enabled,
			boolean status_enabled) {
		super(parentFrame, title);

		JPanel p = new JPanel();
		p.setLayout(new BorderLayout());		

		JPanel north_panel = new JPanel();
		mMessageLabel = new JLabel(message);
		if(progress_bar_enabled) {
			mProgressBar = new JProgressBar(0, 100);
			mProgressBar.setValue(0);
			mProgressBar.setStringPainted(true);

			// Two rows stack the label above the bar with 10-pixel gaps; zero columns lets the row
			// count govern the grid.
			north_panel.setLayout(new GridLayout(2, 0, 10, 10));
			north_panel.add(mMessageLabel);
			north_panel.add(mProgressBar);
		} else {
			north_panel.add(mMessageLabel);
		}
		p.add(north_panel, BorderLayout.NORTH);

		if(status_enabled) {
			mStatusWindow = new JTextArea(5, 20);
			mStatusWindow.setMargin(new Insets(5,5,5,5));
			mStatusWindow.setEditable(false);
			p.add(new JScrollPane(mStatusWindow), BorderLayout.CENTER);
			p.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
		}

		if(cancel_enabled) {
			mCancelButton = new JButton("Cancel");
			mCancelButton.setActionCommand("cancel");
			ButtonListener button_listener = new ButtonListener();
			mCancelButton.addActionListener(button_listener);

			JPanel bp = new JPanel();
			bp.setLayout(new FlowLayout());
			bp.add(mCancelButton);
			p.add(bp, BorderLayout.SOUTH);
		}

		setContentPane(p);
	}

	public static ProgressDisplay createProgressDisplay (
			Frame frame,
			String title,
			String message,
			boolean cancel_enabled,
			boolean progress_bar_enabled,
			boolean status_enabled){

		ProgressDisplay dialog = new ProgressDisplay(
				frame,
				title,
				message,
				cancel_enabled,
				progress_bar_enabled,
				status_enabled);

		// Closing the window does nothing extra, so it never sets the cancel flag; only the Cancel
		// button does.
		WindowListener listener = new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
			}
		};

		dialog.addWindowListener(listener);
		dialog.pack();
		dialog.setLocationRelativeTo(frame);
		dialog.setVisible(true); //show the dialog
		return dialog;
	}

	/**
	 * Hides the dialog before releasing its resources.
	 */
	public void dispose (){
		setVisible(false);
		super.dispose();
	}

	public void updateStatus(float percent) {
		// Turns a fraction into a rounded percent: 0.4567 gives 45.67 + 0.5 = 46.17, floored to
		// 46.
		int	percent_completed = (int)(Math.floor(100 * percent + 0.5));
		mProgressBar.setValue(percent_completed);
	}

	public void updateMessage (String message) {
		mMessageLabel.setText(message);
	}

	public void addStatusLine (String s) {
		mStatusWindow.append(s + newline);
		// Moving the caret to the end keeps the newest line scrolled into view.
		mStatusWindow.setCaretPosition(mStatusWindow.getDocument().getLength());
	}

	class ButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Once set, the flag is never cleared, so a dialog cancels at most once.
			mCancelButton.setEnabled(false);
			mbCancelOperation = true;
		}
	}

	public boolean getCancelOperation() {
		return mbCancelOperation;
	}
}
