/*
 * Dialog with one labelled text field. The four-argument constructor stores the label with a " : "
 * suffix and sets the starting text. onInitDialog, called by the base dialog, puts the label in
 * the centre and the field on the east of a strip at the top. getText reads the field itself, so
 * it returns what the user typed, not the stored starting string.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.jaf.DialogEx;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class InputDialog extends DialogEx
{
	// data
	protected String mszTextLabel;
	
	protected String mszInputString;
	
	
	JLabel mLabel = new JLabel();
	
	javax.swing.JTextField mTextField = new javax.swing.JTextField(15);
	
	javax.swing.JPanel mLabelPanel = new javax.swing.JPanel();
	
	javax.swing.JPanel mTextPanel = new javax.swing.JPanel();
	
public InputDialog(Frame parent, boolean modal)
{
	super(parent, modal,"IDD_INPUT_DLG",0);
	// The dialog starts hidden, and the caller decides when to show it.
	setVisible(false);
	addWindowListener(new SymWindow());
	
	SymKey aSymKey = new SymKey();
	mTextField.addKeyListener(aSymKey);
	
	setResizable(true);
}

public InputDialog(Frame parent, boolean modal, String textLabel, String inputString)
{
	this(parent,modal);
	// For example, "Name" is stored as "Name : ".
	mszTextLabel = textLabel + " : " ;
	
	setText(inputString);

	
}

void InputDialog_WindowClosing(java.awt.event.WindowEvent event)
{
	dispose();		 
}

public void onInitDialog(Container panel)
{
	JPanel pnlUpper = new JPanel();
	pnlUpper.setLayout(new BorderLayout());
	panel.setLayout(new BorderLayout());
	
	pnlUpper.add(mLabelPanel,"Center");
	pnlUpper.add(mTextPanel,"East");
	
	panel.add(pnlUpper,"North");
	
	mLabelPanel.setLayout(new GridLayout(0,1));
	// With the two-argument constructor mszTextLabel is still null here, so the label shows no
	// text.
	mLabel.setText(mszTextLabel);
	mLabelPanel.add(mLabel);
	
	
	JPanel pnlRight = new JPanel();
	mTextPanel.setLayout(new GridLayout(0,1));
	mTextPanel.add(mTextField);
	
}

public String getText()
{
	return mTextField.getText();
}

public void setText(String text)
{
	// mszInputString keeps only the value passed here and does not follow later typing in the
	// field.
	mszInputString = text;
	mTextField.setText(mszInputString);

}

void stringInput(KeyEvent event)
{
}

class SymWindow extends java.awt.event.WindowAdapter
{
	public void windowClosing(java.awt.event.WindowEvent event)
	{
		Object object = event.getSource();
		if (object == InputDialog.this)
		 InputDialog_WindowClosing(event);
	}
}

class SymKey extends java.awt.event.KeyAdapter
{
	public void keyTyped(java.awt.event.KeyEvent event)
	{
		Object object = event.getSource();
			// Only key presses typed into the text field are passed on to stringInput.
			if (object == mTextField)
				stringInput(event);
	}
}

}
