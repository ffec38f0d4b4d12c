package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.DialogEx;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.OptionPaneEx;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Edits a copy of a target table field: display name, type, the dimension table a reference field
 * points at, description, non additive and unique key. getUserObject returns the edited copy.
 * Dimension tables (table type "1", "2") offer the plain types only, measure tables all types.
 */
public class FieldDlg extends DialogEx
{
	FieldMDDataObj mObj;
	String mszTableType;
	Vector mrgDimensionTables;

	JTextField mName = new JTextField(20);
	JComboBox mType;
	JComboBox mReference;
	JTextArea mDescription = new JTextArea(3, 20);
	JCheckBox mNonAdditive;
	JCheckBox mUnique;

	public FieldDlg(Frame parent, String szTableType, FieldMDDataObj obj, Vector rgDimensionTables)
	{
		super(true, "IDD_FIELD_DLG", OK_CANCEL_HELP_OPTION);
		mObj = new FieldMDDataObj(obj);
		mszTableType = szTableType;
		mrgDimensionTables = rgDimensionTables;
	}

	boolean isMeasureTable()
	{
		return !"1".equals(mszTableType) && !"2".equals(mszTableType);
	}

	public void onInitDialog(Container panel)
	{
		super.onInitDialog(panel);
		// the type lists share one cache: clear it before and after taking ours, as a new
		// FieldMDDataObj does, so the type conversions read all five types again
		FieldMDDataObj.mrgFieldTypes = null;
		Vector types = new Vector(isMeasureTable() ? FieldMDDataObj.getFieldTypes() : FieldMDDataObj.getDimensionFieldTypes());
		FieldMDDataObj.mrgFieldTypes = null;
		mType = new JComboBox(types);
		mReference = new JComboBox(mrgDimensionTables == null ? new Vector() : mrgDimensionTables);
		mNonAdditive = new JCheckBox(getResource("NON_ADDITIVE_LABEL"));
		mUnique = new JCheckBox(getResource("UNIQUE_KEY_LABEL"));

		JPanel grid = new JPanel(new GridLayout(0, 2, 5, 5));
		grid.add(new JLabel(getResource("NAME_LABEL")));
		grid.add(mName);
		grid.add(new JLabel(getResource("TYPE_LABEL")));
		grid.add(mType);
		grid.add(new JLabel(getResource("REFERENCE_LABEL")));
		grid.add(mReference);
		grid.add(mNonAdditive);
		grid.add(mUnique);
		JPanel desc = new JPanel(new BorderLayout());
		desc.add(new JLabel(getResource("DESC_LABEL")), BorderLayout.NORTH);
		desc.add(new JScrollPane(mDescription), BorderLayout.CENTER);
		JPanel all = new JPanel(new BorderLayout(5, 5));
		all.add(grid, BorderLayout.NORTH);
		all.add(desc, BorderLayout.CENTER);
		panel.add(all, BorderLayout.CENTER);

		mName.setText((String)mObj.getProperty("Field Name"));
		String type = (String)mObj.getProperty("FieldType");
		mType.setSelectedItem(types.contains(type) ? type : types.elementAt(0));
		mReference.setSelectedItem(mObj.getProperty("Actual Table Display Name"));
		mDescription.setText((String)mObj.getProperty("Description"));
		mNonAdditive.setSelected(((Boolean)mObj.getProperty("Non additive")).booleanValue());
		mUnique.setSelected(((Boolean)mObj.getProperty("Unique Key")).booleanValue());
		mNonAdditive.setVisible(isMeasureTable());
		mUnique.setVisible(!isMeasureTable());
		mType.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				mReference.setEnabled(isReference());
			}
		});
		mReference.setEnabled(isReference());
	}

	boolean isReference()
	{
		return FieldMDDataObj.convertFieldTypeToDisplayString("5").equals(mType.getSelectedItem());
	}

	public void onOk()
	{
		String name = mName.getText().trim();
		String ref = (String)mReference.getSelectedItem();
		String error = null;
		if (name.length() == 0)
			error = getResource("INVALID_FIELD_NAME");
		else if (isReference() && (ref == null || ref.trim().length() == 0))
			error = getResource("INVALID_REFERENCE_TYPE");
		if (error != null)
		{
			OptionPaneEx.showMessageDialog(error, getResource("INVALID_FIELD_TITLE"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		mObj.setProperty("Field Name", name);
		mObj.setProperty("FieldType", mType.getSelectedItem());
		mObj.setProperty("Actual Table Display Name", isReference() ? ref : " ");
		mObj.setProperty("Description", mDescription.getText());
		mObj.setProperty("Non additive", new Boolean(mNonAdditive.isSelected()));
		mObj.setProperty("Unique Key", new Boolean(mUnique.isSelected()));
		super.onOk();
	}

	public DocumentData getUserObject()
	{
		return mObj;
	}
}
