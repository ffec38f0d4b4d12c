package com.bravoria.dashboard.framework;

import com.bravoria.dashboard.jaf.DataExchange;
import com.bravoria.dashboard.jaf.DialogEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog for entering a parameter name and value.
 *
 */
public class ParameterDlg extends DialogEx
{
	// Controls.
	JTextField				mCntrlParameterNameTextField	= new JTextField (25);
	JTextField				mCntrlParameterValueTextField	= new JTextField (25);
	JLabel					mCntrlParameterNameLabel;
	JLabel					mCntrlParameterValueLabel;

	// Data fields.
	static String				mszParameterName	= new String();
	/**
	 * Static, so every ParameterDlg instance shares these two fields.
	 */
	static String				mszParameterValue	= new String();

	// Constructors.
	public ParameterDlg (boolean bModal, String szPrename)
	{
		this (bModal, szPrename, null);
	}

	public ParameterDlg (boolean bModal, String szPrename, String szContextName)
	{
		// Runs before initialize, which then reads the inherited mResourceBundle.
		super (bModal, szPrename, 0, szContextName);
		initialize(szPrename);
	}

	public ParameterDlg (Frame owner, boolean bModal, String szPrename)
	{
		this (owner, bModal, szPrename, null);
	}

	public ParameterDlg (Frame owner, boolean bModal, String szPrename, String szContextName)
	{
		super (owner, bModal, szPrename, 0, szContextName);
		initialize(szPrename);
	}

	private void initialize (String szPrename)
	{
		setResizable(false);

		// For each controls, assign its caption.
		String szKey = szPrename + "_" + "PARAMETER_NAME_LABEL";
		// Resource keys are built from the prename, e.g. prename "EDIT" looks up
		// "EDIT_PARAMETER_NAME_LABEL".
		String szLabel1 = ResourceLoaderHelper.getMessage (mResourceBundle, szKey);

		szKey = szPrename + "_" + "PARAMETER_VALUE_LABEL";
		String szLabel2 = ResourceLoaderHelper.getMessage (mResourceBundle, szKey);

		mCntrlParameterNameLabel = new JLabel (szLabel1);
		mCntrlParameterValueLabel = new JLabel (szLabel2);
	}

	/**
	 * Lays out the labels and text fields and connects the text fields
	 * with their action listeners.
	 */
	public void onInitDialog (Container container)
	{
		JPanel panel = new JPanel (new BorderLayout ());
		int cy = 2;
		// Both grids use the same row count so each label lines up with its text field.
		JPanel	labelPanel = new JPanel (new GridLayout (cy, 1, 0, 0));
		labelPanel.add (mCntrlParameterNameLabel);
		labelPanel.add (mCntrlParameterValueLabel);
		panel.add (labelPanel, BorderLayout.WEST);
		JPanel	fieldPanel = new JPanel (new GridLayout (cy, 1, 0, 0));
		fieldPanel.add (mCntrlParameterNameTextField);
		fieldPanel.add (mCntrlParameterValueTextField);
		panel.add (fieldPanel, BorderLayout.CENTER);
		container.add (panel, BorderLayout.NORTH);

		mCntrlParameterNameTextField.addActionListener (new FieldActionListener ());
		mCntrlParameterValueTextField.addActionListener (new FieldActionListener ());
	}

	/**
	 * Class defined for text field action listener.
	 */
	class	FieldActionListener implements ActionListener
	{
		public void actionPerformed (ActionEvent e)
		{
			// Pressing Enter in either field acts like OK, subject to the name check in onOk.
			onOk ();
		}
	}

	/**
	 * Override onOk to make sure the parameter name is entered.
	 */
	public void onOk ()
	{
		// A name that is empty or only whitespace keeps the dialog open; the value may be empty.
		if (mCntrlParameterNameTextField.getText().trim().length() == 0)
		{
			return;
		}
		super.onOk ();
	}

	/**
	 * This method must be defined in order to correctly initialized the data
	 * fields. Its duty is to "attach" the data fields with its controls, so the
	 * controls will show proper values when dialog box is initially displayed.
	 */
	public void onUpdate (boolean bUpdate, String szDlgName)
	{
		DataExchange.DataTransfer (mCntrlParameterNameTextField, mszParameterName, null, szDlgName, bUpdate);
		DataExchange.DataTransfer (mCntrlParameterValueTextField, mszParameterValue, null, szDlgName, bUpdate);
	}

	/**
	 * Public interface
	 */
	public String	getParameterName()
	{
		// Returns the untrimmed text of the control, not the static data fields.
		return mCntrlParameterNameTextField.getText();
	}

	public String	getParameterValue()
	{
		return mCntrlParameterValueTextField.getText();
	}
}
