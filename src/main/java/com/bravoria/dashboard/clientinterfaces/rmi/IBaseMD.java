package com.bravoria.dashboard.clientinterfaces.rmi;

/**
* BaseMD is the metadata view into a dashboard managed
* object. it exposes the methods found on all metadata managed
* objects for a dashboard
*
*/

public interface IBaseMD	
	extends java.rmi.Remote
{

	//===========================================
	//  Property 'name'
	//===========================================

	public String getName()
		throws java.rmi.RemoteException;

	 /**
	  * Free-text description of the object.
	  */
	 public String getDescription()
		 throws java.rmi.RemoteException;

	/**
	 * Internal key; unlike the name, this is what lookups by ID expect.
	 */
	public String getInternalID()
		throws java.rmi.RemoteException;

	/**
	 * Changes the name only; callers persist it where a save method exists.
	 */
	public void setName(String inValue)
		throws java.rmi.RemoteException;
		
	/**
	 * Sets the description.
	 */
	public void setDescription(String inValue)
		throws java.rmi.RemoteException;

    //==================================================
    // This is a generic API used to set values on the object.
    // the 'key' is used to determine the property to set
    //==================================================
	public void set(String key, String inValue)
		throws java.rmi.RemoteException;
}
