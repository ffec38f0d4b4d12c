package com.bravoria.dashboard.jaf;

import java.awt.Component;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * Modal date (and optionally time) chooser. showDialog returns OK_OPTION (2) when the user accepts;
 * getSelectedDate then holds the chosen date.
 */
public class JDateChooser
{
	public static final int CANCEL_OPTION = 1;
	public static final int OK_OPTION = 2;

	GregorianCalendar mDate;
	boolean mbShowTime;

	public JDateChooser(GregorianCalendar date)
	{
		this(date, true);
	}

	public JDateChooser(GregorianCalendar date, boolean bShowTime)
	{
		mDate = (GregorianCalendar)(date == null ? new GregorianCalendar() : date.clone());
		mbShowTime = bShowTime;
	}

	public int showDialog(Component parent, String title)
	{
		return showDialog(parent, title, true);
	}

	/**
	 * @param bRelative place the dialog over the parent component; otherwise centred on the screen
	 */
	public int showDialog(Component parent, String title, boolean bRelative)
	{
		JSpinner spinner = new JSpinner(new SpinnerDateModel(mDate.getTime(), null, null, Calendar.DAY_OF_MONTH));
		spinner.setEditor(new JSpinner.DateEditor(spinner, mbShowTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd"));
		int res = JOptionPane.showConfirmDialog(bRelative ? parent : null, spinner, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		if (res != JOptionPane.OK_OPTION)
			return CANCEL_OPTION;
		mDate.setTime((Date)spinner.getValue());
		if (!mbShowTime)
		{
			mDate.set(Calendar.HOUR_OF_DAY, 0);
			mDate.set(Calendar.MINUTE, 0);
			mDate.set(Calendar.SECOND, 0);
			mDate.set(Calendar.MILLISECOND, 0);
		}
		return OK_OPTION;
	}

	public Calendar getSelectedDate()
	{
		return mDate;
	}
}
