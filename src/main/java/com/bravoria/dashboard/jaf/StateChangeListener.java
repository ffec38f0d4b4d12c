package com.bravoria.dashboard.jaf;

import java.util.Hashtable;
import java.util.Vector;

/**
 * StateChangeListener keeps the registered state change listeners by state name
 * and notifies them when a state changes.
 */
public class StateChangeListener
{
	/**
	 * Maps a state name to a Vector of listeners for that name.
	 */
	Hashtable mEventList = new Hashtable();

	/**
	 * addStateChangeListener is a interface function to add a state change listener
	 * @param sName Name of state
	 * @param stateChangedListerner state change listener object 
	 */
	public void addStateChangeListener(String sName, IStateChangeListener stateChangedListerner)
	{
		Object obj = mEventList.get(sName);
		if ( obj != null )
		{
			Vector vectListener = (Vector)obj;
			if(!IsListernerExist(vectListener,stateChangedListerner))
				vectListener.addElement(stateChangedListerner);
		}
		else
		{
			Vector vectListener = new Vector();
			mEventList.put(sName,vectListener);
			vectListener.addElement(stateChangedListerner);
		}
	}

	/**
	 * Check if a listener has been in Listener's list
	 * @param vect list of listeners
	 * @param chgListener listener to look for
	 */
	public boolean IsListernerExist( Vector vect, IStateChangeListener chgListener )
	{
		// Compares by reference, so two equal but distinct listener objects are both kept.
		for(int i=0; i<vect.size(); i++)
		{
			if ( vect.elementAt(i) == chgListener )
				return true;
		}

		return false;
	}

	/**
	 * Send related state Listener which have registered the changed event of attribute 
	 * @param sName String Attribute name
	 * @param newValue Object Attribute new value
	 * @param oldValue Object Attribute old value
	 */
	protected void fireStateChange(String sName, Object newValue, Object oldValue)
	{
		// Names nobody registered for are ignored silently. Listeners are called in the order they
		// registered.
		Object obj = mEventList.get(sName);
		if ( obj != null )
		{
			Vector vectListener = (Vector)obj;
			for(int i=0; i<vectListener.size(); i++)
			{
				Object objListener = vectListener.elementAt(i);
				// The Vector is raw, so entries are type-checked before the call.
				if(objListener instanceof IStateChangeListener)
					((IStateChangeListener)objListener).stateChange(sName, newValue, oldValue);
			}
		}
	}

}
