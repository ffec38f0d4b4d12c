package com.bravoria.dashboard.collector;

import static org.junit.Assert.*;

import com.bravoria.dashboard.clientinterfaces.rmi.IScheduleMD;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Which schedules the collector puts on today's pending list, and when they fall due.
 * Today is Wednesday 11 March 2026, 10:30.
 */
public class ScheduleManagerTest
{
	ScheduleManager manager = new ScheduleManager(null, "127.0.0.1", "localhost");

	/** A schedule starting 1 January 2026 at hh:mm, repeating every period, on no particular days. */
	IScheduleMD schedule(String name, String type, String hhmm, String... more)
	{
		final Map<String, String> v = new HashMap<String, String>();
		v.put("CollectionTypeName", name);
		v.put("ScheduleType", type);
		v.put("StartYear", "2026");
		v.put("StartMonth", "0");
		v.put("StartDay", "1");
		v.put("StartHour", hhmm.substring(0, 2));
		v.put("StartMinute", hhmm.substring(3));
		v.put("RepeatInterval", "1");
		v.put("Days", "");
		v.put("MonthsOfYear", "");
		for (int i = 0; i < more.length; i += 2)
			v.put(more[i], more[i + 1]);
		return (IScheduleMD) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {IScheduleMD.class},
			(proxy, m, args) -> v.get(m.getName().substring(3)));
	}

	/** Processes the schedule as of the given time; returns the pending start time "hh:mm:ss" or null. */
	String pending(IScheduleMD s, int hour, int minute) throws Exception
	{
		Field now = ScheduleManager.class.getDeclaredField("now");
		now.setAccessible(true);
		now.set(manager, new GregorianCalendar(2026, 2, 11, hour, minute, 0));
		Method process = ScheduleManager.class.getDeclaredMethod("processSchedule", IScheduleMD.class, String.class);
		process.setAccessible(true);
		process.invoke(manager, s, "TextAgent");
		ScheduledCollection sc = manager.findPendingCollection(s.getCollectionTypeName());
		return sc == null ? null : sc.getStartTime().toString();
	}

	@Test
	public void dailyScheduleIsPendingUntilItsMinuteHasPassed() throws Exception
	{
		assertEquals("11:00:00", pending(schedule("later", "Daily", "11:00"), 10, 30));
		assertEquals("10:30:00", pending(schedule("now", "Daily", "10:30"), 10, 30));
		assertNull(pending(schedule("earlier", "Daily", "10:29"), 10, 30));
		assertNull(pending(schedule("notyet", "Daily", "11:00", "StartYear", "2027"), 10, 30));
		assertNull(pending(schedule("unknown", "Hourly", "11:00"), 10, 30));
	}

	@Test
	public void repeatIntervalCountsFromTheLastRun() throws Exception
	{
		assertNull(pending(schedule("every2", "Daily", "11:00", "RepeatInterval", "2", "LastRunYear", "2026", "LastRunMonth", "2", "LastRunDay", "10"), 10, 30));
		assertNotNull(pending(schedule("every2b", "Daily", "11:00", "RepeatInterval", "2", "LastRunYear", "2026", "LastRunMonth", "2", "LastRunDay", "9"), 10, 30));
		assertNotNull(pending(schedule("never", "Daily", "11:00", "RepeatInterval", "2", "LastRunYear", "-1", "LastRunMonth", "-1", "LastRunDay", "-1"), 10, 30));
	}

	@Test
	public void weeklyMonthlyAndOnceMatchToday() throws Exception
	{
		assertNotNull(pending(schedule("wed", "Weekly", "11:00", "Days", "2;4"), 10, 30));
		assertNull(pending(schedule("weekend", "Weekly", "11:00", "Days", "1;7"), 10, 30));
		assertNotNull(pending(schedule("march11", "Monthly", "11:00", "MonthsOfYear", "2", "Days", "11"), 10, 30));
		assertNull(pending(schedule("july", "Monthly", "11:00", "MonthsOfYear", "0;6"), 10, 30));
		assertNull(pending(schedule("first", "Monthly", "11:00"), 10, 30));
		assertNotNull(pending(schedule("today", "Once", "11:00", "StartMonth", "2", "StartDay", "11"), 10, 30));
		assertNull(pending(schedule("other", "Once", "11:00"), 10, 30));
	}

	@Test
	public void pendingCollectionRunsOnceItsTimeIsReached() throws Exception
	{
		pending(schedule("midnight", "Daily", "00:00"), 0, 0);
		ScheduledCollection due = manager.findPendingCollection("midnight");
		assertTrue(manager.findCollectionsToRun().contains(due));
		manager.removePendingCollection(due);
		assertNull(manager.findPendingCollection("midnight"));
		assertTrue(manager.findCollectionsToRun().isEmpty());
	}

	@Test
	public void repeatIntervalIsDueOnceTheNextRunDayHasPassed() throws Exception
	{
		assertNotNull(pending(schedule("late", "Daily", "11:00", "RepeatInterval", "2", "LastRunYear", "2026", "LastRunMonth", "2", "LastRunDay", "5"), 10, 30));
	}
}
