/*
 * Times intervals with wall-clock Dates: start() records a start instant, and stop(), which each
 * getElapsed and printElapsed method also runs, records a stop instant and adds that interval's
 * whole seconds to a running total.
 */
package com.bravoria.dashboard.utilities;

import java.util.Date;

public class StopWatch {
	//
	// Shared Attributes
	//
	static int uniqueId = 0;

	//
	// Instance Attributes
	//
	int id = 0;
	long totalElapsedTime = 0;
	Date startDateTime = null;
	Date stopDateTime = null;

	//
	// Public methods
	//
	public StopWatch() {
		uniqueId++;
		this.id = uniqueId;
	}

	public void start() {
		startDateTime = new Date();
	}

	public void stop() {
		stopDateTime = new Date();
		// start() must run first or startDateTime is null; division truncates each interval, so
		// 2500 ms adds 2.
		totalElapsedTime += (stopDateTime.getTime() - startDateTime.getTime())/ 1000;
	}

	public int getMyId() {
		return id;
	}

	public long getElapsedTimeInSeconds() {
		// Through stop(), every call also adds the interval again to the running total.
		stop();
		return (stopDateTime.getTime() - startDateTime.getTime()) / 1000;
	}

	public long getElapsedTimeInMilliSeconds() {
		stop();
		return (stopDateTime.getTime() - startDateTime.getTime());
	}

	public void printElapsedTimeInSeconds() {
		stop();
		long secondsElapsed = (stopDateTime.getTime() - startDateTime.getTime())/ 1000;
		System.out.println("StopWatch " + id + ": " + secondsElapsed
				+ " seconds elapsed since the StopWatch was started.");
	}

	public void printElapsedTime() {
		stop();
		Date tempDate = new Date(stopDateTime.getTime() - startDateTime.getTime());
		long secondsElapsed = (stopDateTime.getTime() - startDateTime.getTime()) / 1000;
		int days = tempDate.getDay();
		int hours = 0;
		int minutes = 0;

		System.out.println("StopWatch " + id + ": " + secondsElapsed + " seconds elapsed since the StopWatch was started.");
	}

	public long getTotalElapsedTimeInSeconds() {
		return totalElapsedTime;

	}

	public void printTotalElapsedTimeInSeconds() {
		System.out.println("StopWatch " + id + ": Total running elapsed time is " + totalElapsedTime + " seconds.");
	}
	
	

}
