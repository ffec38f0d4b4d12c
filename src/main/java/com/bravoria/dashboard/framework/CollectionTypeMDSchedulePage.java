/*
 * Edits the schedule settings of a collection type: its schedule type (once, daily, weekly or
 * monthly), start date and time, repeat interval, chosen weekdays or months, and an enabled flag.
 * onCreateView builds a fixed upper panel and three alternative lower panels, and the SymAction
 * listener swaps which lower panel sits in lowerPanel whenever the type box fires, keeping the two
 * monthly radio buttons and the month checkboxes consistent. onUpdate moves values between a set
 * of transfer fields and the "Schedule" property of mObj through DataExchange.DataTransfer, in
 * either direction. onCreateView and setCollectionTypeMDObject must both run before onUpdate,
 * since it dereferences the panels and mObj. Weekdays and months travel as semicolon-terminated
 * lists of Calendar constants.
 */
package com.bravoria.dashboard.framework;

import com.bravoria.dashboard.jaf.DataExchange;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.IDocumentData;
import com.bravoria.dashboard.jaf.JDateChooser;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.jaf.TabbedPageView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class CollectionTypeMDSchedulePage extends TabbedPageView {
	/**
	 * Returned by getInsets, giving the page a 10-pixel margin on every side.
	 */
	final Insets INSETS = new Insets(10, 10, 10, 10); 
	
	/**
	 * One listener instance is registered with every checkbox, both radio buttons, the type box
	 * and the date button, and tells them apart by event source.
	 */
	SymAction actionListener = new SymAction();
	
	
	/**
	 * Read while fields are initialised, so every label below resolves through the main frame's
	 * bundle at construction time.
	 */
	ResourceBundle bundle = FrameBase.getMainFrame().getResourceBundle();
	
	// buttons
	public JCheckBox mJanuaryCheckBox = new JCheckBox(ResourceLoaderHelper.getMessage(bundle, "IDS_JANUARY_LABEL"));
	public JCheckBox mFebruaryCheckBox = new JCheckBox(ResourceLoaderHelper.getMessage(bundle, "IDS_FEBRUARY_LABEL"));
	public JCheckBox mMarchCheckBox = new JCheckBox(ResourceLoaderHelper.getMessage(bundle, "IDS_MARCH_LABEL"));
	public JCheckBox mAprilCheckBox = new JCheckBox(ResourceLoaderHelper.getMessage(bundle, "IDS_APRIL_LABEL"));
	public JCheckBox mMayCheckBox = new JCheckBox(ResourceLoaderHelper.getMessage(bundle, "IDS_MAY_LABEL"));
	public JCheckBox mJuneCheckBox = new JCheckBox(ResourceLoaderHelper.getMessage(bundle, "IDS_JUNE_LABEL"));
	public JCheckBox mJulyCheckBox = new JCheckBox(ResourceLoaderHelper.getMessage(bundle, "IDS_JULY_LABEL"));
	public JCheckBox mAugustCheckBox = new JCheckBox(ResourceLoaderHelper.getMessage(bundle, "IDS_AUGUST_LABEL"));
	public JCheckBox mSeptemberCheckBox = new JCheckBox(ResourceLoaderHelper.getMessage(bundle, "IDS_SEPTEMBER_LABEL"));
	public JCheckBox mOctoberCheckBox = new JCheckBox(ResourceLoaderHelper.getMessage(bundle, "IDS_OCTOBER_LABEL"));
	public JCheckBox mNovemberCheckBox = new JCheckBox(ResourceLoaderHelper.getMessage(bundle, "IDS_NOVEMBER_LABEL"));
	public JCheckBox mDecemberCheckBox = new JCheckBox(ResourceLoaderHelper.getMessage(bundle, "IDS_DECEMBER_LABEL"));
	public JCheckBox mMondayCheckBox = new JCheckBox(ResourceLoaderHelper.getMessage(bundle, "IDS_MONDAY_LABEL"));
	public JCheckBox mTuesdayCheckBox = new JCheckBox(ResourceLoaderHelper.getMessage(bundle, "IDS_TUESDAY_LABEL"));
	public JCheckBox mWednesdayCheckBox = new JCheckBox(ResourceLoaderHelper.getMessage(bundle, "IDS_WEDNESDAY_LABEL"));
	public JCheckBox mThursdayCheckBox = new JCheckBox(ResourceLoaderHelper.getMessage(bundle, "IDS_THURSDAY_LABEL"));
	public JCheckBox mFridayCheckBox = new JCheckBox(ResourceLoaderHelper.getMessage(bundle, "IDS_FRIDAY_LABEL"));
	public JCheckBox mSaturdayCheckBox = new JCheckBox(ResourceLoaderHelper.getMessage(bundle, "IDS_SATURDAY_LABEL"));
	public JCheckBox mSundayCheckBox = new JCheckBox(ResourceLoaderHelper.getMessage(bundle, "IDS_SUNDAY_LABEL"));
	String everyLabel = ResourceLoaderHelper.getMessage(bundle, "IDS_EVERY_LABEL");
	/**
	 * These two radio buttons share no ButtonGroup; SymAction and setMonthSelections keep exactly
	 * one of them selected by hand.
	 */
	public JRadioButton mMonthIntervalOption = new JRadioButton(everyLabel);
	public JRadioButton mMonthNamesOption = new JRadioButton(everyLabel);
	
	// drop boxes
	protected String mOnceString = ResourceLoaderHelper.getMessage(bundle, "IDS_ONCE_LABEL");
	protected String mDailyString = ResourceLoaderHelper.getMessage(bundle, "IDS_DAILY_LABEL");
	protected String mWeeklyString = ResourceLoaderHelper.getMessage(bundle, "IDS_WEEKLY_LABEL");
	protected String mMonthlyString = ResourceLoaderHelper.getMessage(bundle, "IDS_MONTHLY_LABEL");
	/**
	 * SymAction compares the selected item with the daily, weekly and monthly strings, so the once
	 * entry matches none of them and leaves every lower panel hidden.
	 */
	protected String[] mTypes = { mOnceString, mDailyString, mWeeklyString, mMonthlyString};
	public JComboBox mTypeBox = new JComboBox(mTypes);
	
	// data fields
	protected JTextField mMonthField = new JTextField(3);
	protected JTextField mDayField = new JTextField(2);
	protected JTextField mYearField = new JTextField(4);
	protected JTextField mHoursField = new JTextField(2);
	protected JTextField mMinutesField = new JTextField(2);
	/**
	 * Shows the formatted start date; the user changes it only through mDateButton.
	 */
	protected JLabel mDateField = new JLabel();
	protected JTextField mTimeField = new JTextField();
	/**
	 * Single value exchanged as ScheduleRepeatInterval; onUpdate copies it from or to whichever
	 * per-panel interval field applies.
	 */
	protected JTextField mIntervalField = new JTextField(3);
	protected JTextField mDailyIntervalField = new JTextField(3);
	protected JTextField mWeeklyIntervalField = new JTextField(3);
	protected JTextField mMonthlyIntervalField = new JTextField(3);
	/**
	 * Carries the weekday list for ScheduleDays, and is also the text field shown beside the
	 * on-days label in the monthly panel.
	 */
	protected JTextField mDaysField = new JTextField();
	/**
	 * Carries the month list for ScheduleMonths; SymAction parses it to tick the month checkboxes.
	 */
	protected JTextField mMonthsField = new JTextField();
	
	// static labels
	protected JLabel mEveryLabel1 = new JLabel(everyLabel);
	protected JLabel mEveryLabel2 = new JLabel(everyLabel);
	protected JLabel mEveryLabel3 = new JLabel(everyLabel);
	protected JLabel mScheduleTaskLabel = new JLabel(ResourceLoaderHelper.getMessage(bundle, "IDS_TYPE_LABEL"));
	
	/**
	 * Stays null until onCreateView loads the image, which is why mDateButton, built during field
	 * initialisation, gets its icon set there afterwards.
	 */
	public ImageIcon mCalendarIcon;
	public ImageIcon mClockIcon;
	
	protected JLabel mStartDateLabel = new JLabel(ResourceLoaderHelper.getMessage(bundle, "IDS_START_DATE_LABEL"));
	protected JLabel mDailyLabel = new JLabel(mDailyString);
	protected JLabel mWeeklyLabel = new JLabel(mWeeklyString);
	protected JLabel mMonthlyLabel = new JLabel(mMonthlyString);
	
	protected JLabel mOnDaysLabel = new JLabel(ResourceLoaderHelper.getMessage(bundle, "IDS_ONDAYS_LABEL"));
	protected JLabel mDaysLabel1 = new JLabel(ResourceLoaderHelper.getMessage(bundle, "IDS_DAYS_LABEL"));
	protected JLabel mWeeksOnLabel = new JLabel(ResourceLoaderHelper.getMessage(bundle, "IDS_WEEKS_LABEL"));
	protected JLabel mMonthsLabel = new JLabel(ResourceLoaderHelper.getMessage(bundle, "IDS_MONTHS_LABEL"));
	protected JLabel mOfLabel = new JLabel(ResourceLoaderHelper.getMessage(bundle, "IDS_OF_LABEL"));
	/**
	 * Exchanged with mObj itself rather than with its Schedule sub-object.
	 */
	JCheckBox mEnabledCheckbox = new JCheckBox();
	protected JLabel mEnabledLabel = new JLabel(ResourceLoaderHelper.getMessage(bundle, "IDS_ENABLED_LABEL"));
	
	
	public JButton mDateButton = new JButton(mCalendarIcon);
	/**
	 * Null until onCreateView runs; onUpdate and SymAction call isVisible on them without a check.
	 */
	public JPanel dailyPanel = null;
	public JPanel weeklyPanel = null;
	public JPanel monthlyPanel = null;
	/**
	 * Holds at most one of the three schedule panels, at NORTH, as chosen by the type box.
	 */
	public JPanel lowerPanel = new JPanel(new BorderLayout());
	
	protected CollectionTypeMDDataObj mObj = null;
	/**
	 * Used only to reach the Calendar weekday and month constants that encode the day and month
	 * lists.
	 */
	public GregorianCalendar cal = new GregorianCalendar();
	
	
	public Insets getInsets() {
		return INSETS;
	}
		
	
	/**
	 * Must be called before onUpdate, which reads the Schedule property from this object.
	 */
	public void setCollectionTypeMDObject(CollectionTypeMDDataObj iObj)
	{
		mObj = iObj;
	}
	
	
	public void onCreateView() {
		
		// The icon's resource name comes from the bundle and the image itself is loaded from the
		// jar.
		Image calendarImage = ResourceLoaderHelper.getImageFromJar(
			ResourceLoaderHelper.getMessage(FrameBase.getMainFrame().getResourceBundle(), "IDS_CALENDAR_ICON")
		);
		
		mCalendarIcon = new ImageIcon(calendarImage);
		mDateButton.setIcon(mCalendarIcon);
	
		setPageTitle(ResourceLoaderHelper.getMessage(bundle, "IDS_SCHEDULE_LABEL"));
	
		// The 10-pixel vertical gap separates the general schedule panel at NORTH from lowerPanel
		// at CENTER.
		setLayout(new BorderLayout(0, 10));
		
		// create the top panel which contains the general schedule settings
		JPanel schedulePanel = new JPanel(new BorderLayout());
		// The titled border texts here and on the three lower panels are fixed strings, not bundle
		// lookups.
		schedulePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "General Schedule Information", TitledBorder.LEFT, TitledBorder.TOP));		
		JPanel generalPanel = new JPanel(new BorderLayout(5,5));
			// Three rows with a computed column count, so the labels line up with the three
			// controls in generalControlPanel.
			JPanel generalLabelPanel = new JPanel(new GridLayout(3, 0));
				
				generalLabelPanel.add(mScheduleTaskLabel);
				generalLabelPanel.add(mStartDateLabel);
				generalLabelPanel.add(mEnabledLabel);
				
				
				// Labels sit in WEST and controls in CENTER, each in three rows, so row n of one
				// column pairs with row n of the other.
				generalPanel.add(generalLabelPanel, BorderLayout.WEST);
			
			JPanel generalControlPanel = new JPanel(new GridLayout(3, 0));
				
				generalControlPanel.add(mTypeBox);
				
				JPanel dateholder = new JPanel(new BorderLayout());
				// The button sits at EAST so it keeps its preferred width while the date label
				// takes the rest of the row.
				JPanel onlypanel = new JPanel(new BorderLayout());
				onlypanel.add(mDateButton, BorderLayout.EAST);
				onlypanel.add(mDateField, BorderLayout.CENTER);
				
				generalControlPanel.add(onlypanel);
				generalControlPanel.add(mEnabledCheckbox);
				
				generalPanel.add(generalControlPanel, BorderLayout.CENTER);
		
		// Placed at WEST so the general panel keeps its preferred width instead of stretching
		// across the border.
		schedulePanel.add(generalPanel, BorderLayout.WEST);
		add(schedulePanel, BorderLayout.NORTH);
		
		
		
		
		
		// create the lower panel which changes for each schedule type
		
		// daily schedule
		dailyPanel = new JPanel(new BorderLayout());
		// Unlike the weekly and monthly panels this one is left visible, so until the type box
		// fires, onUpdate gathering from the page takes the daily branch.
		dailyPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Daily Schedule Information", TitledBorder.LEFT, TitledBorder.TOP));
		
		// One row of three equal cells: the every label, the interval field and the days label.
		JPanel dailyLabel = new JPanel(new GridLayout(1, 3, 5, 5));
		
		dailyLabel.add(mEveryLabel1);
		dailyLabel.add(mDailyIntervalField);
		dailyLabel.add(mDaysLabel1);
		dailyPanel.add(dailyLabel, BorderLayout.WEST);
		
		
		// weekly schedule
		
		weeklyPanel = new JPanel(new BorderLayout());
		weeklyPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Weekly Schedule Information", TitledBorder.LEFT, TitledBorder.TOP));

		JPanel mainWeeklyPanel = new JPanel(new BorderLayout(5, 5));
		
			JPanel northPanel = new JPanel(new BorderLayout(5, 5));
				northPanel.add(mEveryLabel2, BorderLayout.WEST);
				JPanel wihSmallHolder = new JPanel(new BorderLayout(5, 5));
					// Zero rows with two columns lets the grid add rows as needed; here it holds
					// the interval field and the weeks label side by side.
					JPanel weeklyHeader = new JPanel(new GridLayout(0, 2, 5, 5));
					
					// A GridLayout gives each cell the largest preferred size among its children,
					// so this 50x20 size sets the minimum for both cells in the row.
					mWeeklyIntervalField.setPreferredSize(new Dimension(50, 20));
						weeklyHeader.add(mWeeklyIntervalField);
						weeklyHeader.add(mWeeksOnLabel);
					wihSmallHolder.add(weeklyHeader, BorderLayout.WEST);

				northPanel.add(wihSmallHolder, BorderLayout.CENTER);
			mainWeeklyPanel.add(northPanel, BorderLayout.NORTH);
			
			JPanel bottomPanel = new JPanel(new BorderLayout(5, 5));
				// Monday to Friday fill a five-row column; the right column pads Saturday and
				// Sunday with three blank labels so both columns have five rows of equal height.
				JPanel leftFiveWeek = new JPanel(new GridLayout(5, 0));
				
					leftFiveWeek.add(mMondayCheckBox);
					leftFiveWeek.add(mTuesdayCheckBox);
					leftFiveWeek.add(mWednesdayCheckBox);
					leftFiveWeek.add(mThursdayCheckBox);
					leftFiveWeek.add(mFridayCheckBox);
				bottomPanel.add(leftFiveWeek, BorderLayout.WEST);
				
				JPanel rightTwoWeek = new JPanel(new GridLayout(5, 0));
					rightTwoWeek.add(mSaturdayCheckBox);
					rightTwoWeek.add(mSundayCheckBox);
					rightTwoWeek.add(new JLabel(" "));
					rightTwoWeek.add(new JLabel(" "));
					rightTwoWeek.add(new JLabel(" "));
				bottomPanel.add(rightTwoWeek, BorderLayout.CENTER);
			mainWeeklyPanel.add(bottomPanel, BorderLayout.CENTER);
			
		// Hidden until the type box selects the weekly entry.
		weeklyPanel.setVisible(false);
		weeklyPanel.add(mainWeeklyPanel, BorderLayout.NORTH);
		
		
		// monthly schedule
		
		monthlyPanel = new JPanel(new BorderLayout());
		monthlyPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Monthly Schedule Information", TitledBorder.LEFT, TitledBorder.TOP));
			
		// With one row fixed, GridLayout derives the column count from the two children added,
		// giving two equal columns.
		JPanel mainMonthlyPanel = new JPanel(new GridLayout(1, 4));
	
			// Nine rows: the on-days row, the interval row, the month-names radio button, then
			// January to June.
			JPanel leftFiveMonth = new JPanel(new GridLayout(9, 1));
				
				JPanel dayOfMonthPanel = new JPanel(new GridLayout(1, 3, 5, 5));
					dayOfMonthPanel.add(mOnDaysLabel);
					dayOfMonthPanel.add(mDaysField);
					dayOfMonthPanel.add(mOfLabel);
				leftFiveMonth.add(dayOfMonthPanel);
				
				JPanel everyMonthsPanel = new JPanel(new GridLayout(1, 3, 5, 5));
					everyMonthsPanel.add(mMonthIntervalOption);
					everyMonthsPanel.add(mMonthlyIntervalField);
					everyMonthsPanel.add(mMonthsLabel);
				leftFiveMonth.add(everyMonthsPanel);
				leftFiveMonth.add(mMonthNamesOption);
				leftFiveMonth.add(mJanuaryCheckBox);
				leftFiveMonth.add(mFebruaryCheckBox);
				leftFiveMonth.add(mMarchCheckBox);
				leftFiveMonth.add(mAprilCheckBox);
				leftFiveMonth.add(mMayCheckBox);
				leftFiveMonth.add(mJuneCheckBox);
			mainMonthlyPanel.add(leftFiveMonth);
			
			JPanel rightSevenMonth = new JPanel(new GridLayout(9, 1));
				// Three blank rows push July to December down so each sits beside January to June
				// in the left column.
				rightSevenMonth.add(new JLabel(" "));
				rightSevenMonth.add(new JLabel(" "));
				rightSevenMonth.add(new JLabel(" "));
				rightSevenMonth.add(mJulyCheckBox);
				rightSevenMonth.add(mAugustCheckBox);
				rightSevenMonth.add(mSeptemberCheckBox);
				rightSevenMonth.add(mOctoberCheckBox);
				rightSevenMonth.add(mNovemberCheckBox);
				rightSevenMonth.add(mDecemberCheckBox);
			mainMonthlyPanel.add(rightSevenMonth);
			
			
		monthlyPanel.setVisible(false);
		monthlyPanel.add(mainMonthlyPanel, BorderLayout.NORTH);
		
	
		// lowerPanel stays empty until the type box fires and SymAction adds a panel to it.
		add(lowerPanel, BorderLayout.CENTER);
		
		// add action listeners
		mJanuaryCheckBox.addActionListener(actionListener);
		mFebruaryCheckBox.addActionListener(actionListener);
		mMarchCheckBox.addActionListener(actionListener);
		mAprilCheckBox.addActionListener(actionListener);
		mMayCheckBox.addActionListener(actionListener);
		mJuneCheckBox.addActionListener(actionListener);
		mJulyCheckBox.addActionListener(actionListener);
		mAugustCheckBox.addActionListener(actionListener);
		mSeptemberCheckBox.addActionListener(actionListener);
		mOctoberCheckBox.addActionListener(actionListener);
		mNovemberCheckBox.addActionListener(actionListener);
		mDecemberCheckBox.addActionListener(actionListener);
		mMondayCheckBox.addActionListener(actionListener);
		mTuesdayCheckBox.addActionListener(actionListener);
		mWednesdayCheckBox.addActionListener(actionListener);
		mThursdayCheckBox.addActionListener(actionListener);
		mFridayCheckBox.addActionListener(actionListener);
		mSaturdayCheckBox.addActionListener(actionListener);
		mSundayCheckBox.addActionListener(actionListener);
		mMonthIntervalOption.addActionListener(actionListener);
		mMonthNamesOption.addActionListener(actionListener);
		mTypeBox.addActionListener(actionListener);
		mDateButton.addActionListener(actionListener);
	
		setPreferredSize(new Dimension(300, 350));
	
	}
	

	/**
	 * When bToDocument is false the method first fills the transfer fields from the visible panel
	 * and then runs DataTransfer for each; when true it runs DataTransfer first and then spreads
	 * the transfer fields back into the panel controls and the date label.
	 */
	public void onUpdate(boolean bToDocument, String propertyName) {
		
		// Throws a NullPointerException if setCollectionTypeMDObject has not been called yet.
		IDocumentData base = (IDocumentData)mObj.getProperty("Schedule");
		
		// collect the settings of the visible schedule panel into the transfer fields
		if (bToDocument != true)
		{
			
			// Only the visible panel's values are gathered; with the once type no panel is
			// visible, so the transfer fields keep whatever they held before.
			if (dailyPanel.isVisible())
			{
				mIntervalField.setText(mDailyIntervalField.getText());
				mMonthsField.setText(new String());
				mDaysField.setText(new String());
			}
			else if (weeklyPanel.isVisible()) // weekly
			{
				mIntervalField.setText(mWeeklyIntervalField.getText());
				String days = new String();
				// set the days string
				if (mMondayCheckBox.isSelected())
				{
					// Calendar.MONDAY is 2 and FRIDAY is 6, so ticking Monday and Friday gives
					// "2;6;". Sunday is 1 but is appended last, so Monday plus Sunday gives
					// "2;1;".
					days += cal.MONDAY + ";";
				}
				if (mTuesdayCheckBox.isSelected())
				{
					days += cal.TUESDAY + ";";
				}
				if (mWednesdayCheckBox.isSelected())
				{
					days += cal.WEDNESDAY + ";";
				}
				if (mThursdayCheckBox.isSelected())
				{
					days += cal.THURSDAY + ";";
				}
				if (mFridayCheckBox.isSelected())
				{
					days += cal.FRIDAY + ";";
				}
				if (mSaturdayCheckBox.isSelected())
				{
					days += cal.SATURDAY + ";";
				}
				if (mSundayCheckBox.isSelected())
				{
					days += cal.SUNDAY + ";";
				}
				
				
				// The weekly schedule uses no month list, so the months value is sent empty.
				mDaysField.setText(days);
				mMonthsField.setText(new String());
			}
			else if (monthlyPanel.isVisible()) // monthly
			{
				// In month-names mode the interval is sent empty and the list uses zero-based
				// Calendar months, so January and March give "0;2;".
				if (mMonthNamesOption.isSelected())
				{
					mIntervalField.setText(new String());
					String months = new String();
					
					if (mJanuaryCheckBox.isSelected())
					{
						months += cal.JANUARY + ";";
					}
					if (mFebruaryCheckBox.isSelected())
					{
						months += cal.FEBRUARY + ";";
					}
					if (mMarchCheckBox.isSelected())
					{
						months += cal.MARCH + ";";
					}
					if (mAprilCheckBox.isSelected())
					{
						months += cal.APRIL + ";";
					}
					if (mMayCheckBox.isSelected())
					{
						months += cal.MAY + ";";
					}
					if (mJuneCheckBox.isSelected())
					{
						months += cal.JUNE + ";";
					}
					if (mJulyCheckBox.isSelected())
					{
						months += cal.JULY + ";";
					}
					if (mAugustCheckBox.isSelected())
					{
						months += cal.AUGUST + ";";
					}
					if (mSeptemberCheckBox.isSelected())
					{
						months += cal.SEPTEMBER + ";";
					}
					if (mOctoberCheckBox.isSelected())
					{
						months += cal.OCTOBER + ";";
					}
					if (mNovemberCheckBox.isSelected())
					{
						months += cal.NOVEMBER + ";";
					}
					if (mDecemberCheckBox.isSelected())
					{
						months += cal.DECEMBER + ";";
					}
					
					mMonthsField.setText(months);
				}
				else
				{
					// In interval mode only the monthly interval is sent and the month list is
					// emptied.
					mIntervalField.setText(mMonthlyIntervalField.getText());
					mMonthsField.setText(new String());
				}
				
			}
			
		}
		
		
		// Each call pairs a control with a property key; propertyName and the direction flag are
		// passed through unchanged to every call.
		DataExchange.DataTransfer(mIntervalField, base, 
				"ScheduleRepeatInterval", propertyName, bToDocument);
		DataExchange.DataTransfer(mDaysField, base, 
				"ScheduleDays", propertyName, bToDocument);
		DataExchange.DataTransfer(mMonthsField, base, 
				"ScheduleMonths", propertyName, bToDocument);
		DataExchange.DataTransfer(mMonthField, base, 
				"ScheduleStartMonth", propertyName, bToDocument);
		DataExchange.DataTransfer(mDayField, base, 
				"ScheduleStartDay", propertyName, bToDocument);
		DataExchange.DataTransfer(mYearField, base, 
				"ScheduleStartYear", propertyName, bToDocument);
		DataExchange.DataTransfer(mHoursField, base, 
				"ScheduleStartHour", propertyName, bToDocument);
		DataExchange.DataTransfer(mMinutesField, base, 
				"ScheduleStartMinute", propertyName, bToDocument);
		DataExchange.DataTransfer(mTypeBox, base, 
				"ScheduleType", propertyName, bToDocument);		
		// The enabled flag is exchanged with mObj directly, not with the Schedule property.
		DataExchange.DataTransfer(mEnabledCheckbox, mObj,
				"CollectionTypeEnabled", propertyName, bToDocument);
		
		
		
		// if we are pulling data from the document, update the panel controls
		if (bToDocument == true)
		{
			// copy the interval to the panel controls
			
			mDailyIntervalField.setText(mIntervalField.getText());
			mWeeklyIntervalField.setText(mIntervalField.getText());
			mMonthlyIntervalField.setText(mIntervalField.getText());
			
			// All five parseInt calls run before set, so if any field is empty or non-numeric
			// nothing is set and newDate keeps the current date and time. The month field holds
			// the zero-based Calendar.MONTH value written by the date button, so "03" becomes 3,
			// which Calendar reads as April. Seconds are not reset by this set call.
			GregorianCalendar newDate = new GregorianCalendar();
			try
			{
				newDate.set(Integer.parseInt(mYearField.getText()), Integer.parseInt(mMonthField.getText()),
					Integer.parseInt(mDayField.getText()), Integer.parseInt(mHoursField.getText()),
					Integer.parseInt(mMinutesField.getText()));
			}
			catch (Exception e)
			{
				
			}
			
			// Uses the default DateFormat instance, the same format the date button writes into
			// this label.
			mDateField.setText(DateFormat.getInstance().format(newDate.getTime()));
		}
		
	}
	

	/**
	 * Used by SymAction after loading the stored months to decide whether month-names mode or
	 * interval mode applies.
	 */
	protected boolean anyMonthsSelected()
	{
		return(mJanuaryCheckBox.isSelected() || mFebruaryCheckBox.isSelected() || mMarchCheckBox.isSelected()
				|| mAprilCheckBox.isSelected() || mMayCheckBox.isSelected() || mJuneCheckBox.isSelected()
				|| mJulyCheckBox.isSelected() || mAugustCheckBox.isSelected() || mSeptemberCheckBox.isSelected()
				|| mOctoberCheckBox.isSelected() || mNovemberCheckBox.isSelected() || mDecemberCheckBox.isSelected());
	}
	
	/**
	 * Called when switching to interval mode and before ticking boxes from a stored month list, so
	 * stale ticks never mix with new ones.
	 */
	protected void clearMonthSelections()
	{
		mJanuaryCheckBox.setSelected(false);
		mFebruaryCheckBox.setSelected(false);
		mMarchCheckBox.setSelected(false);
		mAprilCheckBox.setSelected(false);
		mMayCheckBox.setSelected(false);
		mJuneCheckBox.setSelected(false);
		mJulyCheckBox.setSelected(false);
		mAugustCheckBox.setSelected(false);
		mSeptemberCheckBox.setSelected(false);
		mOctoberCheckBox.setSelected(false);
		mNovemberCheckBox.setSelected(false);
		mDecemberCheckBox.setSelected(false);
	}
	
	/**
	 * mMonthIntervalOption is the deciding state: when it is selected the month boxes are disabled
	 * and the interval field enabled, otherwise the reverse, and in each case the other radio
	 * button is deselected.
	 */
	protected void setMonthSelections()
	{
		if (mMonthIntervalOption.isSelected())
		{
			mJanuaryCheckBox.setEnabled(false);
			mFebruaryCheckBox.setEnabled(false);
			mMarchCheckBox.setEnabled(false);
			mAprilCheckBox.setEnabled(false);
			mMayCheckBox.setEnabled(false);
			mJuneCheckBox.setEnabled(false);
			mJulyCheckBox.setEnabled(false);
			mAugustCheckBox.setEnabled(false);
			mSeptemberCheckBox.setEnabled(false);
			mOctoberCheckBox.setEnabled(false);
			mNovemberCheckBox.setEnabled(false);
			mDecemberCheckBox.setEnabled(false);
			mMonthlyIntervalField.setEnabled(true);
			mMonthNamesOption.setSelected(false);
		}
		else
		{
			mJanuaryCheckBox.setEnabled(true);
			mFebruaryCheckBox.setEnabled(true);
			mMarchCheckBox.setEnabled(true);
			mAprilCheckBox.setEnabled(true);
			mMayCheckBox.setEnabled(true);
			mJuneCheckBox.setEnabled(true);
			mJulyCheckBox.setEnabled(true);
			mAugustCheckBox.setEnabled(true);
			mSeptemberCheckBox.setEnabled(true);
			mOctoberCheckBox.setEnabled(true);
			mNovemberCheckBox.setEnabled(true);
			mDecemberCheckBox.setEnabled(true);
			mMonthIntervalOption.setSelected(false);
			mMonthlyIntervalField.setEnabled(false);
		}
	}

	public class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			
			// A type change rebuilds the lower area and then loads the stored day or month values
			// into the newly shown panel.
			if (object == mTypeBox)
			{
				try {
					// Emptying lowerPanel first means only the panel added below remains, since
					// every schedule panel goes to the same NORTH slot.
					lowerPanel.removeAll();
				}
				catch (Exception e) {}
				
				// Each panel is visible only when its label equals the trimmed selection, so at
				// most one is visible and the once entry hides all three.
				dailyPanel.setVisible(((String)mTypeBox.getSelectedItem()).trim().equals(mDailyString));
				weeklyPanel.setVisible((((String)mTypeBox.getSelectedItem()).trim().equals(mWeeklyString)));
				monthlyPanel.setVisible((((String)mTypeBox.getSelectedItem()).trim().equals(mMonthlyString)));
				
				if (dailyPanel.isVisible())
					lowerPanel.add(dailyPanel, BorderLayout.NORTH);
					
				if (weeklyPanel.isVisible())
					lowerPanel.add(weeklyPanel, BorderLayout.NORTH);
					
				if (monthlyPanel.isVisible())
					lowerPanel.add(monthlyPanel, BorderLayout.NORTH);
				
				lowerPanel.updateUI();
			
				// set any initial values
				if (dailyPanel.isVisible())
				{
					// An empty interval defaults to 1, meaning every day; the weekly and monthly
					// branches below do the same for their fields.
					if (mDailyIntervalField.getText().trim().length() == 0)
					{
						mDailyIntervalField.setText("1");
					}
				}
				else if (weeklyPanel.isVisible())
				{
					// All weekday boxes are cleared before the stored list is applied, so boxes
					// left ticked from an earlier choice do not survive.
					mMondayCheckBox.setSelected(false);
					mTuesdayCheckBox.setSelected(false);
					mWednesdayCheckBox.setSelected(false);
					mThursdayCheckBox.setSelected(false);
					mFridayCheckBox.setSelected(false);
					mSaturdayCheckBox.setSelected(false);
					mSundayCheckBox.setSelected(false);
					// StringTokenizer skips empty tokens, so the trailing semicolon adds nothing:
					// "2;6;" ticks Monday and Friday. A non-numeric token makes parseInt throw,
					// and this handler does not catch it.
					StringTokenizer tokenizer = new StringTokenizer(mDaysField.getText(), ";");
					while (tokenizer.hasMoreTokens())
					{
						int weekDay = Integer.parseInt(tokenizer.nextToken());
						if (weekDay == cal.MONDAY)
						{
							mMondayCheckBox.setSelected(true);
						}
						else if (weekDay == cal.TUESDAY)
						{
							mTuesdayCheckBox.setSelected(true);
						}
						else if (weekDay == cal.WEDNESDAY)
						{
							mWednesdayCheckBox.setSelected(true);
						}
						else if (weekDay == cal.THURSDAY)
						{
							mThursdayCheckBox.setSelected(true);
						}
						else if (weekDay == cal.FRIDAY)
						{
							mFridayCheckBox.setSelected(true);
						}
						else if (weekDay == cal.SATURDAY)
						{
							mSaturdayCheckBox.setSelected(true);
						}
						else if (weekDay == cal.SUNDAY)
						{
							mSundayCheckBox.setSelected(true);
						}
					}
					
					if (mWeeklyIntervalField.getText().trim().length() == 0)
					{
						mWeeklyIntervalField.setText("1");
					}
				}
				else if (monthlyPanel.isVisible())
				{
					clearMonthSelections();
					// Parsed like the weekday list but against zero-based month constants, so
					// "0;2;" ticks January and March.
					StringTokenizer tokenizer = new StringTokenizer(mMonthsField.getText(), ";");
					while (tokenizer.hasMoreTokens())
					{
						int weekMonth = Integer.parseInt(tokenizer.nextToken());
						if (weekMonth == cal.JANUARY)
						{
							mJanuaryCheckBox.setSelected(true);
						}
						else if (weekMonth == cal.FEBRUARY)
						{
							mFebruaryCheckBox.setSelected(true);
						}
						else if (weekMonth == cal.MARCH)
						{
							mMarchCheckBox.setSelected(true);
						}
						else if (weekMonth == cal.APRIL)
						{
							mAprilCheckBox.setSelected(true);
						}
						else if (weekMonth == cal.MAY)
						{
							mMayCheckBox.setSelected(true);
						}
						else if (weekMonth == cal.JUNE)
						{
							mJuneCheckBox.setSelected(true);
						}
						else if (weekMonth == cal.JULY)
						{
							mJulyCheckBox.setSelected(true);
						}
						else if (weekMonth == cal.AUGUST)
						{
							mAugustCheckBox.setSelected(true);
						}
						else if (weekMonth == cal.SEPTEMBER)
						{
							mSeptemberCheckBox.setSelected(true);
						}
						else if (weekMonth == cal.OCTOBER)
						{
							mOctoberCheckBox.setSelected(true);
						}
						else if (weekMonth == cal.NOVEMBER)
						{
							mNovemberCheckBox.setSelected(true);
						}
						else if (weekMonth == cal.DECEMBER)
						{
							mDecemberCheckBox.setSelected(true);
						}
					}
					
					// set month selections
					mMonthNamesOption.setSelected(anyMonthsSelected());
					
					// Interval mode is the inverse, so an empty stored month list leaves the page
					// in interval mode.
					mMonthIntervalOption.setSelected(!mMonthNamesOption.isSelected());
					
					// Applies the enabled and disabled states that match the radio button chosen
					// just above.
					setMonthSelections();
					
					if (mMonthlyIntervalField.getText().trim().length() == 0)
					{
						mMonthlyIntervalField.setText("1");
					}
					
				}
				
				
				
			}
			else if (object == mJanuaryCheckBox || object == mFebruaryCheckBox || object == mMarchCheckBox
					|| object == mAprilCheckBox || object == mMayCheckBox || object == mJuneCheckBox
					|| object == mJulyCheckBox || object == mAugustCheckBox || object == mSeptemberCheckBox
					|| object == mOctoberCheckBox || object == mNovemberCheckBox || object == mDecemberCheckBox
					|| object == mMondayCheckBox || object == mTuesdayCheckBox || object == mWednesdayCheckBox
					|| object == mThursdayCheckBox || object == mFridayCheckBox || object == mSaturdayCheckBox
					|| object == mSundayCheckBox)
			{
				// day and month check boxes need no immediate handling
			}
			else if (object == mMonthIntervalOption)
			{
				// Without a ButtonGroup a second click deselects the button, so this branch either
				// switches to interval mode and clears the month ticks, or falls back to names
				// mode and clears the interval text.
				if (mMonthIntervalOption.isSelected())
				{
					mMonthNamesOption.setSelected(false);
					clearMonthSelections();
				}
				else
				{
					mMonthNamesOption.setSelected(true);
					mMonthlyIntervalField.setText("");
				}
				
				setMonthSelections();
			}
			else if (object == mMonthNamesOption)
			{
				// Mirrors the interval option: selecting names mode clears the interval text,
				// while deselecting it returns to interval mode and clears the month ticks.
				if (mMonthNamesOption.isSelected())
				{
					mMonthIntervalOption.setSelected(false);
					mMonthlyIntervalField.setText("");
				}
				else
				{
					mMonthIntervalOption.setSelected(true);
					clearMonthSelections();
				}
				
				setMonthSelections();
			}
			
			
			else if (object == mDateButton)
			{
				
				GregorianCalendar startDate;
				startDate = new GregorianCalendar();
				
				// Opens the chooser at the stored start date; if any of the five fields fails to
				// parse, it starts from the current date and time instead.
				try
				{
					startDate.set(Integer.parseInt(mYearField.getText()), Integer.parseInt(mMonthField.getText()),
					Integer.parseInt(mDayField.getText()), Integer.parseInt(mHoursField.getText()),
					Integer.parseInt(mMinutesField.getText()));
				}
				catch (Exception e)
				{
					startDate = new GregorianCalendar();
				}
				
				JDateChooser newBox = new JDateChooser(startDate);
				
				// The dialog is anchored to the date button, and only an OK result changes the
				// fields.
				int result = newBox.showDialog(mDateButton, "Date Selection");
						
				if (result == JDateChooser.OK_OPTION)
				{
					GregorianCalendar newDate = (GregorianCalendar)newBox.getSelectedDate();
					
					// update the date and time fields
					mYearField.setText(String.valueOf(newDate.get(Calendar.YEAR)));
					// Calendar.MONTH is zero-based, so March is 2 and is written as "02" while
					// November is 10 and stays "10"; onUpdate passes this value back to set
					// unchanged. The day is padded the same way, so 5 becomes "05", but hours and
					// minutes are not padded.
					if (newDate.get(Calendar.MONTH) < 10)
						mMonthField.setText(new StringBuffer().append("0").append(String.valueOf(newDate.get(Calendar.MONTH))).toString());
					else
						mMonthField.setText(String.valueOf(newDate.get(Calendar.MONTH)));
					if (newDate.get(Calendar.DAY_OF_MONTH) < 10)
						mDayField.setText(new StringBuffer().append("0").append(String.valueOf(newDate.get(Calendar.DAY_OF_MONTH))).toString());
					else
						mDayField.setText(String.valueOf(newDate.get(Calendar.DAY_OF_MONTH)));
						
					mHoursField.setText(String.valueOf(newDate.get(Calendar.HOUR_OF_DAY)));
					mMinutesField.setText(String.valueOf(newDate.get(Calendar.MINUTE)));
					// The label is refreshed at once; the date fields reach the document only on
					// the next onUpdate call with bToDocument false.
					mDateField.setText(DateFormat.getInstance().format(newDate.getTime()));
					updateUI();
				}
			
			}
		}
	}
}
