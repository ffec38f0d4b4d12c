package com.bravoria.dashboard.jaf;

/**
 * Told by StateChangeListener.fireStateChange when a named state changes.
 */
public interface IStateChangeListener
{
	public void stateChange(String sName, Object newValue, Object oldValue);
}
