/*
 * Stand-in for com.klg.jclass.chart.EventTrigger of the commercial JClass chart library (klg45.jar):
 * a mouse modifier mask and the chart action it triggers. The chart keeps the triggers it is given.
 */
package com.klg.jclass.chart;

public class EventTrigger {
	private final int modifiers;
	private final int action;

	public EventTrigger(int modifiers, int action) {
		this.modifiers = modifiers;
		this.action = action;
	}

	public int getModifiers() {
		return modifiers;
	}

	public int getAction() {
		return action;
	}
}
