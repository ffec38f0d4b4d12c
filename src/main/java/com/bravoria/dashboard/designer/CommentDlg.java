/*
 * Modal-style dialog built from a heading label and a text area. The text it holds is read back
 * through getComment.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.DialogEx;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class CommentDlg extends DialogEx
{
	JTextArea mCntrlTextArea = new JTextArea(7, 20);
	
	public CommentDlg()
	{
		super(true, "IDD_COMMENT_DLG", 0);
	}
	
	/**
	 * Lines wrap at word boundaries and the horizontal scroll bar is turned off, so long text only
	 * scrolls vertically.
	 */
	public void onInitDialog(Container parent) 
	{
		String szTitle = getResource("COMMENT_LABEL");
		
		parent.add(new JLabel(szTitle), BorderLayout.NORTH);
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		mCntrlTextArea.setLineWrap(true);
		mCntrlTextArea.setWrapStyleWord(true);	
		scrollPane.getViewport().add(mCntrlTextArea);
		parent.add(scrollPane,  BorderLayout.CENTER);
	}
	
	/**
	 * Does nothing, so the text area keeps whatever was typed.
	 */
	public void onUpdate(boolean bNew, String szSelection)
	{
	}
	
	public String getComment()
	{
		return mCntrlTextArea.getText();
	}
}
