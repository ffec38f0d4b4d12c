/*
 * Java handle for a natively backed user record, where every operation other than the constructor
 * and clone is a native instance method. Those methods are synchronized, so calls on one object
 * run one at a time. The constructor calls _jni_initialize before the object can be used, and
 * clone hands the super.clone() copy to _jni_clone. Getters and setters come in pairs for email,
 * full name, phone, misc info, password and the boolean role and active flags, while other calls
 * read groups, manage database subscriptions, and handle privileges and mastership.
 */
package com.bravoria.clearquest.cqjni;

public class CQUser
extends CQJNIBaseObj 
{ 
    // private JNI initialize method 
    private native synchronized void _jni_initialize(); 
    /**
     * Receives the object produced in clone; it is private, so only clone reaches it.
     */
    private native synchronized void _jni_clone(CQUser target);
    
    public CQUser () 
    { 
        // Runs during construction, so each new CQUser has gone through native initialization
        // before any of its methods is called.
        _jni_initialize(); 
    }  
    
    /**
     * Not synchronized itself, but the _jni_clone call locks this object while it runs; a
     * CloneNotSupportedException from super.clone() propagates before any native call is made.
     */
    public Object clone() throws CloneNotSupportedException 
    {
	    // create a new instance of CQUser 
	    CQUser cqUser = (CQUser)super.clone(); 
	    // copy 'this' object into cqUser 
	    _jni_clone(cqUser);	    
	    return (Object) cqUser;
    }    
    
	// real detach 
	protected native synchronized void realDetach () throws CQException;

	// clearquest core methods
	public native synchronized String GetClassName () throws CQException;
	/**
	 * Each native method below can throw CQException and, being synchronized, waits for any other
	 * synchronized call on the same object to finish.
	 */
	public native synchronized String GetName () throws CQException;
	public native synchronized String GetEmail () throws CQException;
	public native synchronized void SetEmail (String newEmail) throws CQException;
	public native synchronized String GetFullName () throws CQException;
	public native synchronized void SetFullName (String newFullName) throws CQException;
	public native synchronized String GetPhone () throws CQException;
	public native synchronized void SetPhone (String newPhone) throws CQException;
	public native synchronized String GetMiscInfo () throws CQException;
	public native synchronized void SetMiscInfo (String newMisc) throws CQException;
	public native synchronized String GetPassword () throws CQException;
	public native synchronized void SetPassword (String newPassword) throws CQException;
	public native synchronized boolean GetSuperUser () throws CQException;
	public native synchronized void SetSuperUser (boolean newSuper) throws CQException;
	public native synchronized boolean GetAppBuilder () throws CQException;
	public native synchronized void SetAppBuilder (boolean newAppBuilder) throws CQException;
	public native synchronized boolean GetUserMaintainer () throws CQException;
	public native synchronized void SetUserMaintainer (boolean newUserMaintainer) throws CQException;
	public native synchronized boolean GetActive () throws CQException;
	public native synchronized void SetActive (boolean newActive) throws CQException;
	public native synchronized CQGroups GetGroups () throws CQException;
	public native synchronized CQDatabases GetSubscribedDatabases() throws CQException;
	public native synchronized void SubscribeDatabase(CQDatabase db) throws CQException;
	public native synchronized void UnsubscribeDatabase(CQDatabase db) throws CQException;
	public native synchronized void UnsubscribeAllDatabases() throws CQException;
	public native synchronized boolean IsSubscribedToAllDatabases () throws CQException;
	public native synchronized void SetSubscribedToAllDatabases(boolean newSubscribed) throws CQException;
	public native synchronized void SetLoginName(String newName, String databaseName) throws CQException;
	public native synchronized boolean SiteHasMastership () throws CQException;
	public native synchronized void SetUserPrivilege(long newPrivledge, boolean valid) throws CQException;
	public native synchronized boolean GetUserPrivilege(long priviledge) throws CQException;
	public native synchronized String GetMasterReplicaName () throws CQException;
	public native synchronized void SetMasterReplicaByName(String replicaName) throws CQException;
	public native synchronized String[] UpgradeInfo() throws CQException;
}
// end of file CQUser.java
