package com.bravoria.pjc.notification;

/**
 * Receives the changes signalled through an INotificationManager.
 */
public interface INotifier
{
	/** Called for every changed value with its key and new value. */
	public void handleChange(String key, Object value);

	/** The key under which the manager keeps this notifier. */
	public Object hashcode();
}
