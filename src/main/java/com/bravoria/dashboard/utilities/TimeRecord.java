package com.bravoria.dashboard.utilities;

import java.io.Serializable;
import java.util.GregorianCalendar;

/**
 * Works out dimension-table values for mCurrentDate, numbered from mFirstDate. Both dates must be
 * set before the getters are used. Weeks need at least 4 days in the first week of a year.
 */
public class TimeRecord implements Serializable, Cloneable
{
	public int nYears = 0;
	public int nMonths = 0;
	public int nDays = 0;
	public GregorianCalendar startDate = null;
	public GregorianCalendar endDate = null;
	public String tablePrefix = "";

	public static final String DIM_TABLE_NAME_PREFIX = "dbw_";
	public static final String DIM_TABLE_NAME_POSTFIX = "_dim";
	public static final int SHORT_NAME_START_INDEX = DIM_TABLE_NAME_PREFIX.length();
	public static final int DIM_TABLE_NAME_PREFIX_SIZE = DIM_TABLE_NAME_PREFIX.length();
	public static final int DIM_TABLE_NAME_POSTFIX_SIZE = DIM_TABLE_NAME_POSTFIX.length();

	public static final int DAILY_INTERVAL = 0;
	public static final int WEEKLY_INTERVAL = 1;
	public static final int MONTHLY_INTERVAL = 2;
	public static final int QUARTERLY_INTERVAL = 3;
	public static final int YEARLY_INTERVAL = 4;

	public static final int iIS_ACTIVE = 1;
	public static final int iVERSION = 1;
	public static final int iLOCK_VERSION = 0;
	public static final int iLOCKED_BY = 0;

	public static final String ID_COLUMN = "_fk";
	public static final String NAME_COLUMN = "_name";
	public static final String DAYSTR_COLUMN = "_daystr";
	public static final String WEEKSTR_COLUMN = "_weekstr";
	public static final String MONTHSTR_COLUMN = "_mthstr";
	public static final String QUARTERSTR_COLUMN = "_quarterstr";
	public static final String YEARSTR_COLUMN = "_yearstr";
	public static final String DAYNUM_COLUMN = "_daynum";
	public static final String WEEKNUM_COLUMN = "_weeknum";
	public static final String MONTHNUM_COLUMN = "_mthnum";
	public static final String QUARTERNUM_COLUMN = "_quarternum";
	public static final String YEARNUM_COLUMN = "_yearnum";
	public static final String DAYOFMONTH_COLUMN = "_dayofmonth";
	public static final String DAYOFYEAR_COLUMN = "_dayofyear";
	public static final String WEEKOFYEAR_COLUMN = "_weekofyear";
	public static final String MONTHOFYEAR_COLUMN = "_mthofyear";
	public static final String QTROFYEAR_COLUMN = "_qtrofyear";
	public static final String WEEKLY_COLUMN = "_weekly";	// Indicates an occurrence at the end of a week
    public static final String MONTHLY_COLUMN = "_monthly"; // Indicates an occurrence at the end of a month
	public static final String QUARTERLY_COLUMN = "_quarterly"; //Indicates occurrence at the end of a quarter
	public static final String YEARLY_COLUMN = "_yearly"; //Indicates occurrence at the end of a year

	public static final int START_OF_WEEK = 1;
    public static final int START_OF_MONTH = 2;
	public static final int START_OF_QUARTER = 3;
	public static final int START_OF_YEAR = 4;

	public static final int Q1_START = 1;
    public static final int Q2_START = 4;
	public static final int Q3_START = 7;
	public static final int Q4_START = 10;

	public static final int Q1 = 1;
	public static final int Q2 = 2;
	public static final int Q3 = 3;
	public static final int Q4 = 4;

	public static final String [] DAY = {"PlaceHolder", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    public static final String [] MONTH = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
	public static final String [] QUARTER = {"Q-1", "Q-2", "Q-3", "Q-4"};


	/**
	 * Date strings are read by position as yyyy?mm?dd; the day is everything after index 8.
	 */
	public int getYear(String date)
	{
		return (Integer.parseInt(date.substring(0,4)));
	}

	public int getMonth(String date)
	{
		return (Integer.parseInt(date.substring(5,7)));
	}

	public int getDay(String date)
	{
		return (Integer.parseInt(date.substring(8)));
	}

	public int getDayOfMonth()
	{
		return mCurrentDate.get(GregorianCalendar.DAY_OF_MONTH);
	}

    // Returns the week of the year of the current date.
	public int getWeekOfYear()
	{
		return mCurrentDate.get(GregorianCalendar.WEEK_OF_YEAR);
	}

	public String getMonthly()
	{
		return (mCurrentDate.get(GregorianCalendar.DAY_OF_MONTH) ==
							mCurrentDate.getActualMaximum(GregorianCalendar.DAY_OF_MONTH))? "1":"0";
	}

    public String getQuarterly()
	{
		// True only on the last day of March, June, September or December, because (month+1)%3 is
		// zero for 3, 6, 9 and 12.
		return (((mCurrentDate.get(GregorianCalendar.MONTH)+1)%3) == 0 && getMonthly().compareTo("1") == 0) ? "1":"0";
	}

	public String getYearly()
	{
		return (mCurrentDate.get(GregorianCalendar.DAY_OF_YEAR) ==
							mCurrentDate.getActualMaximum(GregorianCalendar.DAY_OF_YEAR))? "1":"0";
	}

	public String getMonthStr()
	{
		return (getYearStr() + "-" + pad(2,Integer.toString(getMonthOfYear())));
	}

	String pad(int size, String str)
	{
		str = str.trim();

		while(str.length() < size)
		{
			str = "0" + str;
		}

		return str;
	}

	public String getQuarterStr()
	{
		return (getYearStr() + "-" + "Q" + getQuarterOfYear());
	}

	public String getYearStr()
	{
		return (Integer.toString(getYear()));
	}

	public String getDayStr()
	{
		// DAY_OF_WEEK runs from 1 for Sunday, so DAY[0] is never used.
		return DAY[getDayOfWeek()];
	}

	public String getWeekly()
	{
        return (DAY[getDayOfWeek()].equals("Friday"))? "1":"0";
	}

	public String getWeekStr()
	{
		String year = getYearStr();

		//need to check for year boundary so that a week spanning two years
		//is labelled with the year the week number belongs to
		if ((getMonthOfYear() == 1) && (getWeekOfYear() > 50))
		{
			year = Integer.toString(getYear() - 1);
		}
		else if ((getMonthOfYear() == 12) && (getWeekOfYear() == 1))
		{
			year = Integer.toString(getYear() + 1);
		}

		return (year + "-" + "W" + pad(2, Integer.toString(getWeekOfYear())));
	}

	public int getDayOfYear()
	{
		return mCurrentDate.get(GregorianCalendar.DAY_OF_YEAR);
	}

	public int getDayOfWeek()
	{
		return mCurrentDate.get(GregorianCalendar.DAY_OF_WEEK);
	}

	public int getMonthOfYear()
	{
		return (mCurrentDate.get(GregorianCalendar.MONTH)+1);
	}

	public int getQuarterOfYear()
	{
		return getQuarter(getMonthOfYear());
	}

	public int getYear()
	{
		return mCurrentDate.get(GregorianCalendar.YEAR);
	}

	public void setFirstDate(GregorianCalendar gc)
	{
        // The calendar is cloned, so later changes to the caller's object do not move mFirstDate.
        mFirstDate = (GregorianCalendar)gc.clone();

		//require at least 4 days in the first week of a year, so that a week
		//spanning the year boundary belongs to the year holding most of its days
		mFirstDate.setMinimalDaysInFirstWeek(4);
	}

    public void setFirstDate(String date)
	{
		if (mFirstDate == null)
			mFirstDate = new GregorianCalendar();

		// clear() resets the time fields, so the date sits at midnight and day differences come
		// out whole.
		mFirstDate.clear();
		mFirstDate.set(getYear(date), getMonth(date) - 1, getDay(date));
		//require at least 4 days in the first week of a year, so that a week
		//spanning the year boundary belongs to the year holding most of its days
		mFirstDate.setMinimalDaysInFirstWeek(4);
	}

    public void setCurrentDate(String date)
	{
		if (mCurrentDate == null)
			mCurrentDate = new GregorianCalendar();

		mCurrentDate.clear();
		mCurrentDate.set(getYear(date), getMonth(date) - 1, getDay(date));
		//require at least 4 days in the first week of a year, so that a week
		//spanning the year boundary belongs to the year holding most of its days
		mCurrentDate.setMinimalDaysInFirstWeek(4);
	}

    public void setCurrentDate(GregorianCalendar gc)
	{
        mCurrentDate = (GregorianCalendar)gc.clone();

		//require at least 4 days in the first week of a year, so that a week
		//spanning the year boundary belongs to the year holding most of its days
		mCurrentDate.setMinimalDaysInFirstWeek(4);
	}

	private int mFirstYearNum = 1;
	private int mFirstDayNum = 2;
	private int mFirstMonthNum = 1;
    private int mFirstWeekNum = 1;
	private int mFirstQuarterNum = 1;

	private GregorianCalendar mCurrentDate;
	private GregorianCalendar mFirstDate;

	public int getYearNum()
	{
		int yrs = 0;

		yrs = mCurrentDate.get(GregorianCalendar.YEAR) - mFirstDate.get(GregorianCalendar.YEAR);

        return (mFirstYearNum + yrs);
	}

	//adds the number of weeks progressed in the first year, the full years
	//in between and the weeks progressed in the current year
	public int getWeekNum()
	{
		int yrs = 0;
		int holdFirstWk = 0;
		int holdYrsProgressed = 0;
        int holdWksInTheFirstYear=0;

		yrs = mCurrentDate.get(GregorianCalendar.YEAR) - mFirstDate.get(GregorianCalendar.YEAR);

		//weeks remaining in the first year after the first date's week
        	if (mFirstDate.get(GregorianCalendar.WEEK_OF_YEAR) ==
                           mFirstDate.getActualMaximum(GregorianCalendar.WEEK_OF_YEAR) &&
              	mFirstDate.get(GregorianCalendar.MONTH)
                           !=
                           mFirstDate.getActualMaximum(GregorianCalendar.MONTH))
		{
			//the first date lies in the last week number but not in the last month,
			//so count the whole first year
			holdWksInTheFirstYear = mFirstDate.getActualMaximum(GregorianCalendar.WEEK_OF_YEAR);
		}
		else
		{
			// Weeks left in the first year after the first date's week. Example: first date in
			// week 10 of a 52-week year gives 42.
			holdWksInTheFirstYear = (mFirstDate.getActualMaximum(GregorianCalendar.WEEK_OF_YEAR) - mFirstDate.get(GregorianCalendar.WEEK_OF_YEAR));
		}

		GregorianCalendar date = null;
		int y;
		// Month 1 here is February (months count from 0), which is still in the following year, so
		// the loop below starts there.
		date = new GregorianCalendar(mFirstDate.get(GregorianCalendar.YEAR)+1, 1, 1);

		//require at least 4 days in the first week of a year, matching the
		//current and first dates
		date.setMinimalDaysInFirstWeek(4);

		// Adds the full week count of each whole year between the first and current years.
		for (y = date.get(GregorianCalendar.YEAR); y < mCurrentDate.get(GregorianCalendar.YEAR); y++)
		{
			//weeks progressed includes the first and last weeks.
			holdYrsProgressed += date.getActualMaximum(GregorianCalendar.WEEK_OF_YEAR);
			date.roll(GregorianCalendar.YEAR, true);
		}

		//weeks progressed in the current year
		int currWk = getWeekOfYear();

		//a late December date in week 1 is counted as a week after the last week of this year
		if ((getMonthOfYear() == 12) && (getWeekOfYear() == 1))
		{
			// Counts past this year's last week, so the week keeps moving forward.
			currWk = mCurrentDate.getActualMaximum(GregorianCalendar.WEEK_OF_YEAR) + 1;
		}

		//current date is in the same year as the first date
        if (yrs == 0)
		{
			if(currWk < mFirstDate.get(GregorianCalendar.WEEK_OF_YEAR))
			{
				holdFirstWk = currWk + mFirstWeekNum;
				return (holdFirstWk);
			}
			//same week number as the first date: it is the first week only
			//if it is also in the same month
			else if(currWk == mFirstDate.get(GregorianCalendar.WEEK_OF_YEAR))
			{
				if ((getMonthOfYear() - 1) == mFirstDate.get(GregorianCalendar.MONTH))
				{
					holdFirstWk = mFirstWeekNum;
				}
				else
				{
					holdFirstWk = currWk + mFirstWeekNum;
				}
				return (holdFirstWk);
			}
			else
			{
				// Same year: weeks after the first date's week, offset by mFirstWeekNum. Example:
				// week 12 with a first week of 10 gives 3.
				holdYrsProgressed = currWk - mFirstDate.get(GregorianCalendar.WEEK_OF_YEAR) + mFirstWeekNum;
				return (holdYrsProgressed);
			}
		}

		//early January dates still in the previous year's last week add no weeks
		if (getMonthOfYear() == 1)
		{
			// Early January in week 51 or above still belongs to last year's final week, which the
			// first-year count already covers.
			if (getWeekOfYear() > 50)
				currWk = 0;
		}

		holdYrsProgressed += currWk + holdWksInTheFirstYear + mFirstWeekNum;
		return (holdYrsProgressed);
	}

	public int getDayNum()
	{
		int diffDay = 0;
		//this is the number of days spanned from the first date to the current date
		diffDay = (int)(((mCurrentDate.getTime().getTime() + mCurrentDate.get(GregorianCalendar.ZONE_OFFSET) + mCurrentDate.get(GregorianCalendar.DST_OFFSET)
				- mFirstDate.getTime().getTime() - mFirstDate.get(GregorianCalendar.ZONE_OFFSET) - mFirstDate.get(GregorianCalendar.DST_OFFSET))/86400000));

        // The first date itself is day mFirstDayNum, which is 2.
        return (mFirstDayNum + diffDay);
	}

	public int getMonthNum()
	{
		int yrs = 0;
		int mnth = 0;
		int holdYrsProgressed = 0;

		yrs = mCurrentDate.get(GregorianCalendar.YEAR) - mFirstDate.get(GregorianCalendar.YEAR);

		//number of months remaining in the first year after the first date's month
        mnth = 11 - mFirstDate.get(GregorianCalendar.MONTH);

		//When the years are same, we are in a segment and add in the initial month
		if (yrs == 0)
            return (mCurrentDate.get(GregorianCalendar.MONTH) - mFirstDate.get(GregorianCalendar.MONTH) + mFirstMonthNum);

		//When the years span, then we want to add in the initial x months along with full years
		holdYrsProgressed = ((yrs - 1)* 12) + getMonthOfYear() + mnth;

		return (holdYrsProgressed + mFirstMonthNum);
    }

	protected int getQuarter(int month)
	{
		// Months outside 1..12 return -1.
		int quarter = -1;

		if (month >= 1 && month < 4) //jan - march
            quarter = Q1;
		else if (month >= 4 && month < 7) //apr - june
			quarter = Q2;
		else if (month >= 7 && month < 10) //july - sept
            quarter = Q3;
		else if (month >= 10 && month <= 12)  //oct - dec
            quarter = Q4;

		return quarter;
	}

	//like the month number: quarters remaining in the first year plus the
	//full years in between plus the quarter of the current year
    public int getQuarterNum()
	{
		int yrs = 0;
		int holdQtrsInFirstYr = 0;

		yrs = mCurrentDate.get(GregorianCalendar.YEAR) - mFirstDate.get(GregorianCalendar.YEAR);

		//number of quarters remaining in the first year after the first date's quarter
		holdQtrsInFirstYr = 4 - getQuarter(mFirstDate.get(GregorianCalendar.MONTH) + 1);

        //when years are the same, just calculate the diff in quarters
        //between firstdate and currentDate.
		if (yrs == 0)
            return (getQuarter(mCurrentDate.get(GregorianCalendar.MONTH) + 1) - getQuarter(mFirstDate.get(GregorianCalendar.MONTH) + 1) + mFirstQuarterNum);

		// Example: first date in Q2 and current date in Q1 of the next year: 0 + 1 + 2 + 1 = 4.
		return (((yrs-1)*4) + getQuarter(mCurrentDate.get(GregorianCalendar.MONTH) + 1) + holdQtrsInFirstYr + mFirstQuarterNum);
    }
}
