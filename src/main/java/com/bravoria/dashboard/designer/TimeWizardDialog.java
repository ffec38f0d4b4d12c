/*
 * A dialog that gathers a table name, chosen from a combo-box list, plus start and end dates
 * picked through calendar buttons, and keeps counts of years, months and days in text fields.
 * Callers fill it with setTableNames and the set methods, and read the choices back through the
 * getters. `onInitDialog` loads the calendar icon, attaches listeners and lays out the panels.
 * Each date button opens a `JDateChooser` seeded with the stored calendar, and on OK it passes the
 * result through `setStartDate` or `setEndDate`, which store it and refresh the matching label.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.DialogEx;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.JDateChooser;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TimeWizardDialog extends DialogEx
{
	/**
	 * Its model is replaced wholesale by `setTableNames`, and `getTableName` reads the current
	 * selection from it.
	 */
	JComboBox mtfTableName = new JComboBox();
	/**
	 * These labels only show formatted dates; they stay empty until `setStartDate` or `setEndDate`
	 * runs, even though the calendars below already hold the current time.
	 */
	JLabel mtfStartDate = new JLabel();
	JLabel mtfEndDate = new JLabel();
	/**
	 * `getNumYears`, `getNumMonths` and `getNumDays` parse these fields, so text that is not an
	 * integer makes them throw `NumberFormatException`.
	 */
	JTextField mtfNumYears = new JTextField(5);
	JTextField mtfNumMonths = new JTextField(5);
	JTextField mtfNumDays = new JTextField(5);
	ImageIcon mCalendarIcon;
	/**
	 * `mCalendarIcon` is still null when these buttons are built; `onInitDialog` sets the icon on
	 * both after loading it.
	 */
	JButton mDateButton = new JButton(mCalendarIcon);
	JButton mEndDateButton = new JButton(mCalendarIcon);
	
	/**
	 * A plain `GregorianCalendar()` holds the current date and time in the default zone; these
	 * also seed the date choosers before any setter runs.
	 */
	GregorianCalendar mgdStartDate = new GregorianCalendar();
	GregorianCalendar mgdEndDate = new GregorianCalendar();
	
	DefaultComboBoxModel tableListModel = new DefaultComboBoxModel();
	
	public TimeWizardDialog(String title)
	{
		super(true, title, 0);
		setTitle(title);
		setResizable(false);
	}

	//****************************************************************
	// onInitDialog
	// Builds the dialog's controls into the given container.
	//****************************************************************
	public void onInitDialog(Container cp)
	{
		// load calendar icon
		
		Image calendarIcon = ResourceLoaderHelper.getImageFromJar(ResourceLoaderHelper.getMessage(
			FrameBase.getMainFrame().getResourceBundle(), "IDS_CALENDAR_ICON"));
		
		// The image file name comes from the resource bundle key, so the buttons show an icon only
		// after `onInitDialog` has run.
		mCalendarIcon = new ImageIcon(calendarIcon);
		mDateButton.setIcon(mCalendarIcon);
		// Both buttons get a listener of the same class, which tells them apart by comparing the
		// event source with each button.
		mDateButton.addActionListener(new MyActionListener());
		
		mEndDateButton.setIcon(mCalendarIcon);
		mEndDateButton.addActionListener(new MyActionListener());
		
		JPanel mainPanel = new JPanel(new BorderLayout(5, 5));
		
		// create top panel for table name
		JPanel tablePanel = new JPanel(new BorderLayout(5, 5));
		
		// create middle panel for start date and end date
		JPanel datePanel = new JPanel(new GridLayout(2, 0, 5, 5));
		
		// create panels for date labels and fields
		JPanel startDatePanel = new JPanel(new BorderLayout(5, 5));
		JPanel endDatePanel = new JPanel(new BorderLayout(5, 5));

		tablePanel.add(new JLabel("Table Name: "), BorderLayout.WEST);
		tablePanel.add(mtfTableName, BorderLayout.CENTER);
		
		startDatePanel.add(new JLabel("Start Date: "), BorderLayout.WEST);
		startDatePanel.add(mtfStartDate, BorderLayout.CENTER);
		startDatePanel.add(mDateButton, BorderLayout.EAST);

		endDatePanel.add(new JLabel("End Date: "), BorderLayout.WEST);
		endDatePanel.add(mtfEndDate, BorderLayout.CENTER);
		endDatePanel.add(mEndDateButton, BorderLayout.EAST);
		
		// setup date panel
		datePanel.setBorder(BorderFactory.createCompoundBorder(
							BorderFactory.createEtchedBorder(),
							BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		datePanel.add(startDatePanel);
		datePanel.add(endDatePanel);
		
		// setup main panel, sub panels are handled above
		mainPanel.add(tablePanel, BorderLayout.NORTH);
		
		// The date panel goes in the center, so it takes whatever height the table row leaves.
		mainPanel.add(datePanel, BorderLayout.CENTER);
		
		// setup dialog layout
		cp.add(mainPanel);
	}

	public void setStartDate(GregorianCalendar gdStart)
	{
		mgdStartDate = gdStart;
		// The calendar object itself is kept, not a copy, and the label uses the default locale's
		// default date style.
		mtfStartDate.setText(DateFormat.getDateInstance().format(gdStart.getTime()));
	}
	
	public void setEndDate(GregorianCalendar gdEnd)
	{
		mgdEndDate = gdEnd;
		mtfEndDate.setText(DateFormat.getDateInstance().format(gdEnd.getTime()));
	}

	public void setNumYears(int nYears)
	{
		mtfNumYears.setText(String.valueOf(nYears));
	}

	public void setNumMonths(int nMonths)
	{
		mtfNumMonths.setText(String.valueOf(nMonths));
	}

	public void setNumDays(int nDays)
	{
		mtfNumDays.setText(String.valueOf(nDays));
	}
	
	public java.util.GregorianCalendar getStartDate()
	{
		return mgdStartDate;
	}
	
	public int getNumYears()
	{
		// Surrounding spaces are trimmed first, so " 12 " gives 12, but an empty field throws.
		return Integer.parseInt(mtfNumYears.getText().trim());
	}

	public int getNumMonths()
	{
		return Integer.parseInt(mtfNumMonths.getText().trim());
	}

	public int getNumDays()
	{
		return Integer.parseInt(mtfNumDays.getText().trim());
	}
	
	public void setTableName(String sTableName)
	{
		// Call this after `setTableNames`, because that call swaps in a new model and resets the
		// selection.
		mtfTableName.setSelectedItem(sTableName);
	}
	
	public String getTableName()
	{
		// The result is null when the list is empty or nothing is selected.
		return (String)mtfTableName.getSelectedItem();
	}

	public void setTableNames(Vector objectMDs)
	{
		// A `DefaultComboBoxModel` built from a non-empty `Vector` selects the first element, so a
		// table name is preselected.
		tableListModel = new DefaultComboBoxModel(objectMDs);
		mtfTableName.setModel(tableListModel);
	}
	
	public class MyActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent a)
		{
			Object o = a.getSource();
			if (o == mDateButton)
			{
				JDateChooser dateChooser = new JDateChooser(mgdStartDate, false);
				
				int result = dateChooser.showDialog(mDateButton, "Select Start Date", true);
				if (result == JDateChooser.OK_OPTION)
				{
					// The cast assumes the chooser hands back a `GregorianCalendar`; on Cancel
					// neither the stored date nor the label changes.
					setStartDate((GregorianCalendar)dateChooser.getSelectedDate());
				}
			}
			else if (o == mEndDateButton)
			{
				JDateChooser dateChooser = new JDateChooser(mgdEndDate, false);
				
				int result = dateChooser.showDialog(mEndDateButton, "Select End Date", true);
				if (result == JDateChooser.OK_OPTION)
				{
					setEndDate((GregorianCalendar)dateChooser.getSelectedDate());
				}
			}
		} 
	}
}
