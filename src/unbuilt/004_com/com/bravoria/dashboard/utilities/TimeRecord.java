/*
 * Turns one calendar date into labels, flags and running counters. The labels are "yyyy",
 * "yyyy-MM", "yyyy-Qn", "yyyy-Wnn" and weekday names. The flags are "0"/"1" strings marking
 * Fridays and the last day of a month, quarter or year. The counters number days, weeks, months,
 * quarters and years from a first date. Every getter reads the shared mCurrentDate, and the *Num
 * methods also read mFirstDate. So setCurrentDate, and setFirstDate for the counters, must run
 * first, or the getters throw NullPointerException. Both setters make the calendar count a week as
 * the first of a year only if that week has at least four days in the year.
 */
package com.bravoria.dashboard.utilities;

import java.io.Serializable;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimeRecord
    implements Serializable, Cloneable
{

    /**
     * Starts with no dates set. The counter bases are set here: days start at 2 and all other
     * periods at 1.
     */
    public TimeRecord()
    {
        nYears = 0;
        nMonths = 0;
        nDays = 0;
        startDate = null;
        endDate = null;
        tablePrefix = "";
        mFirstYearNum = 1;
        mFirstDayNum = 2;
        mFirstMonthNum = 1;
        mFirstWeekNum = 1;
        mFirstQuarterNum = 1;
        mCurrentDate = null;
        mFirstDate = null;
    }

    /**
     * The three parsers expect "yyyy-MM-dd" text: the year is characters 0–3, the month 5–6 and
     * the day everything from index 8. Other layouts throw or misparse.
     */
    public int getYear(String s)
    {
        return Integer.parseInt(s.substring(0, 4));
    }

    public int getMonth(String s)
    {
        return Integer.parseInt(s.substring(5, 7));
    }

    public int getDay(String s)
    {
        return Integer.parseInt(s.substring(8));
    }

    /**
     * The calendar fields read below are Calendar constants: 1 year, 2 zero-based month, 3 week of
     * year, 5 day of month, 6 day of year, 7 day of week.
     */
    public int getDayOfMonth()
    {
        return mCurrentDate.get(5);
    }

    public int getWeekOfYear()
    {
        return mCurrentDate.get(3);
    }

    public String getMonthly()
    {
        // Gives "1" only when the day equals the month's actual last day, so leap-year February
        // ends on the 29th.
        return mCurrentDate.get(5) != mCurrentDate.getActualMaximum(5) ? "0" : "1";
    }

    public String getQuarterly()
    {
        // Gives "1" only on the last day of March, June, September or December, the month numbers
        // divisible by 3.
        return (mCurrentDate.get(2) + 1) % 3 != 0 || getMonthly().compareTo("1") != 0 ? "0" : "1";
    }

    public String getYearly()
    {
        // Gives "1" only on the year's last day, which is day 366 in leap years.
        return mCurrentDate.get(6) != mCurrentDate.getActualMaximum(6) ? "0" : "1";
    }

    public String getMonthStr()
    {
        return (new StringBuffer()).append(getYearStr()).append("-").append(pad(2, Integer.toString(getMonthOfYear()))).toString();
    }

    /**
     * Trims the text, then prepends zeros until it has i characters, so "7" becomes "07". Longer
     * text is returned unchanged.
     */
    String pad(int i, String s)
    {
        String s1;
        for(s1 = s.trim(); s1.length() < i; s1 = (new StringBuffer()).append("0").append(s1).toString());
        return s1;
    }

    public String getQuarterStr()
    {
        return (new StringBuffer()).append(getYearStr()).append("-Q").append(getQuarterOfYear()).toString();
    }

    public String getYearStr()
    {
        return Integer.toString(getYear());
    }

    public String getDayStr()
    {
        // Calendar numbers Sunday as 1 through Saturday as 7, so DAY keeps a filler at index 0.
        return DAY[getDayOfWeek()];
    }

    public String getWeekly()
    {
        return !DAY[getDayOfWeek()].equals("Friday") ? "0" : "1";
    }

    public String getWeekStr()
    {
        // With the four-day first-week rule, early January days can fall in the previous year's
        // last week, and late December days can fall in week 1. The label year is moved back or
        // forward to match the week.
        String s = getYearStr();
        if(getMonthOfYear() == 1 && getWeekOfYear() > 50)
            s = Integer.toString(getYear() - 1);
        else
        if(getMonthOfYear() == 12 && getWeekOfYear() == 1)
            s = Integer.toString(getYear() + 1);
        return (new StringBuffer()).append(s).append("-W").append(pad(2, Integer.toString(getWeekOfYear()))).toString();
    }

    public int getDayOfYear()
    {
        return mCurrentDate.get(6);
    }

    public int getDayOfWeek()
    {
        return mCurrentDate.get(7);
    }

    public int getMonthOfYear()
    {
        return mCurrentDate.get(2) + 1;
    }

    public int getQuarterOfYear()
    {
        return getQuarter(getMonthOfYear());
    }

    public int getYear()
    {
        return mCurrentDate.get(1);
    }

    public void setFirstDate(GregorianCalendar gregoriancalendar)
    {
        // Cloned so that later changes to the caller's calendar do not move the stored date.
        mFirstDate = (GregorianCalendar)gregoriancalendar.clone();
        mFirstDate.setMinimalDaysInFirstWeek(4);
    }

    public void setFirstDate(String s)
    {
        if(mFirstDate == null)
            mFirstDate = new GregorianCalendar();
        // clear() zeroes the time fields, so the date sits at midnight and day differences stay
        // whole. The month is reduced by one because Calendar months start at 0.
        mFirstDate.clear();
        mFirstDate.set(getYear(s), getMonth(s) - 1, getDay(s));
        mFirstDate.setMinimalDaysInFirstWeek(4);
    }

    public void setCurrentDate(String s)
    {
        if(mCurrentDate == null)
            mCurrentDate = new GregorianCalendar();
        mCurrentDate.clear();
        mCurrentDate.set(getYear(s), getMonth(s) - 1, getDay(s));
        mCurrentDate.setMinimalDaysInFirstWeek(4);
    }

    public void setCurrentDate(GregorianCalendar gregoriancalendar)
    {
        mCurrentDate = (GregorianCalendar)gregoriancalendar.clone();
        mCurrentDate.setMinimalDaysInFirstWeek(4);
    }

    public int getYearNum()
    {
        // For example, with a base of 1 and dates two calendar years apart, this returns 3.
        int i = mCurrentDate.get(1) - mFirstDate.get(1);
        int j = mFirstYearNum + i;
        return j;
    }

    public int getWeekNum()
    {
        int weeksBetween = 0;
        int i = mCurrentDate.get(1) - mFirstDate.get(1);
        int j = mFirstWeekNum;
        int i1 = 0;
        GregorianCalendar gregoriancalendar;
        // i1 is the number of weeks left in the first date's year after its week. Early January
        // days that still sit in the previous year's last week get the whole maximum instead.
        if(mFirstDate.get(3) == mFirstDate.getActualMaximum(3) && mFirstDate.get(2) != mFirstDate.getActualMaximum(2))
            i1 = mFirstDate.getActualMaximum(3);
        else
            i1 = mFirstDate.getActualMaximum(3) - mFirstDate.get(3);
        // The loop adds the week count of each calendar year after the first date's year and
        // before the current year, rolling the year forward by one each pass.
        gregoriancalendar = new GregorianCalendar(mFirstDate.get(1) + 1, 1, 1);
        gregoriancalendar.setMinimalDaysInFirstWeek(4);
        for(int k = gregoriancalendar.get(1); k < mCurrentDate.get(1); k++)
        {
            weeksBetween += gregoriancalendar.getActualMaximum(3);
            gregoriancalendar.roll(1, true);
        }

        int l = getWeekOfYear();
        // A late-December day in week 1 is counted as one past the year's last week, so the count
        // does not drop back.
        if(getMonthOfYear() == 12 && getWeekOfYear() == 1)
            l = mCurrentDate.getActualMaximum(3) + 1;
        if(i == 0)
        {
            // Within one year the result is the week distance plus the base. For example, the
            // first date in week 10 and the current date in week 14 give 14 - 10 + 1 = 5.
            if(l < mFirstDate.get(3))
                return l + j;
            if(l == mFirstDate.get(3))
            {
                if(getMonthOfYear() - 1 == mFirstDate.get(2))
                    return j;
                else
                    return l + j;
            } else
            {
                return (l - mFirstDate.get(3)) + j;
            }
        }
        // An early-January day still in the previous year's last week contributes no weeks of its
        // own.
        if(getMonthOfYear() == 1 && getWeekOfYear() > 50)
            l = 0;
        return weeksBetween + l + i1 + j;
    }

    public int getDayNum()
    {
        Date date = mCurrentDate.getTime();
        Date date1 = mFirstDate.getTime();
        // rounded so that days shortened or lengthened by daylight saving still count as whole days
        int i = (int)Math.round((double)(date.getTime() - date1.getTime()) / 0x5265c00L);
        // With the default base, the first date itself is numbered 2.
        int j = mFirstDayNum + i;
        return j;
    }

    public int getMonthNum()
    {
        int i = mCurrentDate.get(1) - mFirstDate.get(1);
        // j is the number of months after the first date's month in its own year. For example,
        // October gives 11 - 9 = 2.
        int j = 11 - mFirstDate.get(2);
        if(i == 0)
        {
            int i1 = mCurrentDate.get(2) - mFirstDate.get(2);
            return i1 + mFirstMonthNum;
        } else
        {
            // With the first date in October and the current date in March of the next year: 0 + 3
            // + 2 + 1 = 6. That matches October=1 through March=6.
            int k = (i - 1) * 12 + getMonthOfYear() + j + mFirstMonthNum;
            return k;
        }
    }

    protected int getQuarter(int i)
    {
        // Maps months 1–12 to quarters 1–4. Any other value yields -1.
        int j = -1;
        if(i >= 1 && i < 4)
            j = 1;
        else
        if(i >= 4 && i < 7)
            j = 2;
        else
        if(i >= 7 && i < 10)
            j = 3;
        else
        if(i >= 10 && i <= 12)
            j = 4;
        return j;
    }

    public int getQuarterNum()
    {
        int i = mCurrentDate.get(1) - mFirstDate.get(1);
        int j = 4 - getQuarter(mFirstDate.get(2) + 1);
        if(i == 0)
        {
            int i1 = getQuarter(mCurrentDate.get(2) + 1) - getQuarter(mFirstDate.get(2) + 1);
            return i1 + mFirstQuarterNum;
        } else
        {
            // With the first date in Q3 and the current date in Q2 two years later: (2 - 1) * 4 +
            // 2 + 1 + 1 = 8.
            int k = (i - 1) * 4 + getQuarter(mCurrentDate.get(2) + 1) + j + mFirstQuarterNum;
            return k;
        }
    }

    public int nYears;
    public int nMonths;
    public int nDays;
    public GregorianCalendar startDate;
    public GregorianCalendar endDate;
    public String tablePrefix;
    public static final String DIM_TABLE_NAME_PREFIX = "dbw_";
    public static final String DIM_TABLE_NAME_POSTFIX = "_dim";
    /**
     * Both constants equal the prefix length of 4, which is where a name begins after the "dbw_"
     * prefix.
     */
    public static final int SHORT_NAME_START_INDEX = "dbw_".length();
    public static final int DIM_TABLE_NAME_PREFIX_SIZE = "dbw_".length();
    public static final int DIM_TABLE_NAME_POSTFIX_SIZE = "_dim".length();
    public static final int DAILY_INTERVAL = 0;
    public static final int WEEKLY_INTERVAL = 1;
    public static final int MONTHLY_INTERVAL = 2;
    public static final int QUARTERLY_INTERVAL = 3;
    public static final int YEARLY_INTERVAL = 4;
    public static final int iIS_ACTIVE = 1;
    public static final int iVERSION = 1;
    public static final int iLOCK_VERSION = 0;
    public static final int iLOCKED_BY = 0;
    /**
     * Column-name suffixes, one per value this class computes.
     */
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
    public static final String WEEKLY_COLUMN = "_weekly";
    public static final String MONTHLY_COLUMN = "_monthly";
    public static final String QUARTERLY_COLUMN = "_quarterly";
    public static final String YEARLY_COLUMN = "_yearly";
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
    public static final String DAY[] = {
        "PlaceHolder", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"
    };
    public static final String MONTH[] = {
        "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", 
        "November", "December"
    };
    public static final String QUARTER[] = {
        "Q-1", "Q-2", "Q-3", "Q-4"
    };
    /**
     * Base numbers returned by the *Num methods for the period containing mFirstDate.
     */
    private int mFirstYearNum;
    private int mFirstDayNum;
    private int mFirstMonthNum;
    private int mFirstWeekNum;
    private int mFirstQuarterNum;
    /**
     * Date being described. It is replaced or reset by setCurrentDate.
     */
    private GregorianCalendar mCurrentDate;
    /**
     * Reference date from which the *Num counters are measured.
     */
    private GregorianCalendar mFirstDate;

}
