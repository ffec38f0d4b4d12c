package com.bravoria.dashboard.jaf;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

/**
 * Modal dialog that lets the user pick one item from a list. The items are a Vector, or the
 * property propName of each item of a document collection. With bSorted true the list is shown
 * sorted; getSelectedIndex still answers the index in the given items. Title and label come from
 * the keys dlgId_TITLE and dlgId_LIST_LABEL.
 */
public class ListDlg extends DialogEx
{
	DefaultListModel mModel = new DefaultListModel();
	ListSorter mSorter;
	JList mList;

	public ListDlg(String dlgId, Vector items, Boolean bSorted)
	{
		super(true, dlgId, OK_CANCEL_HELP_OPTION);
		for (int i = 0; i < items.size(); i++)
			mModel.addElement(items.elementAt(i));
		init(bSorted);
	}

	public ListDlg(String dlgId, String propName, IDocumentCollData coll, Boolean bSorted)
	{
		super(true, dlgId, OK_CANCEL_HELP_OPTION);
		for (int i = 0; i < coll.getSize(); i++)
			mModel.addElement(coll.getItem(i).getProperty(propName));
		init(bSorted);
	}

	void init(Boolean bSorted)
	{
		mSorter = new ListSorter(mModel);
		if (bSorted != null && bSorted.booleanValue())
			mSorter.sort(true);
		mList = new JList(mSorter);
		mList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		if (mModel.getSize() > 0)
			mList.setSelectedIndex(0);
		mList.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				if (e.getClickCount() == 2 && mList.getSelectedIndex() >= 0)
					onOk();
			}
		});
	}

	public void setListRenderer(ListCellRenderer renderer)
	{
		mList.setCellRenderer(renderer);
	}

	public void onInitDialog(Container panel)
	{
		super.onInitDialog(panel);
		panel.add(new JLabel(getResource("LIST_LABEL")), BorderLayout.NORTH);
		panel.add(new JScrollPane(mList), BorderLayout.CENTER);
	}

	public Object getSelectedItem()
	{
		return mList.getSelectedValue();
	}

	public int getSelectedIndex()
	{
		int i = mList.getSelectedIndex();
		return i < 0 ? i : mSorter.mSortHelper.convertSortIndexToModelIndex(i);
	}
}
