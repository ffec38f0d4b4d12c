package com.bravoria.pjc.notification;

/**
 * Keeps notifiers and signals each of them when a value changes.
 */
public interface INotificationManager
{
	public void valueChanged(String valueKey, Object value);

	public void addNotifier(INotifier notifier);

	public void removeNotifier(INotifier notifier);
}
