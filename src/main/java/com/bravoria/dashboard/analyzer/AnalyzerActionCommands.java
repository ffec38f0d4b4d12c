/*
 * Action-command strings for the Insert menu and for each kind of element it inserts, from forms,
 * charts and gauges to counters, tables and pages.
 */
package com.bravoria.dashboard.analyzer;

public class AnalyzerActionCommands 
{
	// menu
    public static final String INSERT_MENU_ACTION_COMMAND = "Insert";

	// commands
	public static final String INSERT_FORM_ACTION_COMMAND = "Form";
	public static final String INSERT_CHART_ACTION_COMMAND = "Chart";
	public static final String INSERT_GAUGE_ACTION_COMMAND = "Gauge";
	public static final String INSERT_COUNTER_ACTION_COMMAND = "Counter";
	public static final String INSERT_TABLE_ACTION_COMMAND = "Table";
    public static final String INSERT_PAGE_ACTION_COMMAND = "Page";

}
