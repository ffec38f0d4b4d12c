package com.bravoria.pjc.notification;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Notification manager for PJC. Keeps the registered notifiers and
 * signals them when a value changes.
 */

public class PjCWebServiceNotificationManager implements INotificationManager
{
	
	/**
	 * Notifiers are keyed by the value of their hashcode() method, so two notifiers returning the
	 * same key replace each other and only the last one added is signalled.
	 */
	private static Hashtable notifierList = null;
	private static PjCWebServiceNotificationManager singleton = null;
	static Class singletonClass;
	
	private PjCWebServiceNotificationManager()
	{
		
		if(notifierList == null)
		{
			notifierList = new Hashtable();
		}
	}
	
	/**
	 * Singleton usage
	 */
	public static INotificationManager getInstance()
	{
		
		// Double-checked creation: the unsynchronized test skips the lock once the instance
		// exists, and the second test inside the lock stops two threads that both saw null from
		// each creating an instance.
		if(singleton == null)
		{
			Class lockClass;
			if (singletonClass == null)
			{
				singletonClass = loadClass("com.bravoria.pjc.notification.PjCWebServiceNotificationManager");
				lockClass = singletonClass;
			}
			else
			{
				lockClass = singletonClass;
			}
			// The lock is the Class object of this type, loaded by name the first time through.
			synchronized(lockClass)
			{
				if(singleton == null)
				{
					singleton = new PjCWebServiceNotificationManager();
				}
			}
		}
		return singleton;
	}
	
	
	/**
	 * Notify all registered notifiers that a value has changed
	 */ 
	public void valueChanged(String valueKey,Object value)
	{
		//iterate through the registered notifiers and signal them
		
		for(Enumeration keys = notifierList.keys();keys.hasMoreElements();)
		{
			// Every registered notifier gets the same key and value, in the Hashtable's own
			// enumeration order, which is not the order they were added.
			INotifier notifier = (INotifier)notifierList.get(keys.nextElement());
			notifier.handleChange(valueKey,value);
		} //end for
	} //end valueChanged
	
	
	
	/**
	 * add a notifier to the list to be alerted 
	 */
	public void addNotifier(INotifier notifier)
	{
		// A second add with the same hashcode() value overwrites the earlier entry rather than
		// adding another.
		notifierList.put(notifier.hashcode(),notifier);
	}
	
	/**
	 * remove a notifier from the list to be alerted 
	 */
	public void removeNotifier(INotifier notifier)
	{
		// Removal goes by the hashcode() value alone, so it also drops a different notifier stored
		// under that same key.
		notifierList.remove(notifier.hashcode());
	}
	
	static Class loadClass(String className)
   {
      try
      {  
         return Class.forName(className);
      }
      catch(ClassNotFoundException cnfe)
      {
         // Converts the checked lookup failure into an Error so getInstance() needs no throws
         // clause.
         throw new NoClassDefFoundError(cnfe.getMessage());
      }
   }
}
