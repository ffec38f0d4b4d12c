package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 *  The user information 
 */
public class UserMD extends BaseMD
{

	protected String mszUserName;
	protected String mszOldUserName = null;
	protected String mszEmail;
	protected String mszFullName;
	protected String mszPhone;
	protected String mszPassword;
	protected String mszMiscInfo;
	protected boolean mbIsActive;
	protected boolean mbIsAdministrator;
	protected boolean mbIsDesigner;
	protected boolean mbIsSuperUser;
	protected static final String OBJECT_NAME = "UserMD";
	/**
	 * Constructor of this MetaData object 
	 * @param app:  the Application object that contains this MetaData object
	 * @param parent:  the parent collection.
	 * @return a UserMD object
	*/
	public UserMD(Application app, Object parent) throws CoreException
	{
		super(app, parent);
	}

	/**
	 *  Loads a new object from a stream 
	 * @param rs:  the input stream containing the properties of this object
	*/
	protected void load(ObjectInputStream rs) throws CoreException
	{
		try
		{
			//unserialize the input buffer
			mszUserName = (String) rs.readObject();
			mszEmail = (String) rs.readObject();
			mszFullName = (String) rs.readObject();
			mszPassword = (String) rs.readObject();
			mszPhone = (String) rs.readObject();
			mszMiscInfo = (String) rs.readObject();
			mbIsActive = ((Boolean) rs.readObject()).booleanValue();
			mbIsAdministrator = ((Boolean) rs.readObject()).booleanValue();
			mbIsDesigner = ((Boolean) rs.readObject()).booleanValue();
			mbIsSuperUser = ((Boolean) rs.readObject()).booleanValue();
			// The old name starts out equal to the loaded name, so a save without a rename writes
			// the same name twice.
			mszOldUserName = mszUserName;
		}
		catch (Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}
	
	/**
	 *  Return a string name of this object class
	 * @return String containing the Class name
	*/
	public String getObjectName()
	{
		return OBJECT_NAME;
	}

	/**
	 *  Save the object to the DB
	*/
	public void save() throws CoreException {		
		// Nothing is written unless a setter has marked the object dirty since it was loaded.
		if (IsDirty())
		{
			try
			{
				ByteArrayOutputStream sBAOutputStream = new ByteArrayOutputStream();
				ObjectOutputStream sObjectOutputStream = new ObjectOutputStream(sBAOutputStream);
	
				//serialize the input and output buffer with the new data
				sObjectOutputStream.writeObject(mszOldUserName);
				sObjectOutputStream.writeObject(mszUserName);
				sObjectOutputStream.writeObject(mszEmail);
				sObjectOutputStream.writeObject(mszFullName);
				sObjectOutputStream.writeObject(mszPassword);
				sObjectOutputStream.writeObject(mszPhone);
				sObjectOutputStream.writeObject(mszMiscInfo);
				// The four flags are written as Boolean objects, in the same order load reads
				// them.
				sObjectOutputStream.writeObject(new Boolean(mbIsActive));
				sObjectOutputStream.writeObject(new Boolean(mbIsAdministrator));
				sObjectOutputStream.writeObject(new Boolean(mbIsDesigner));
				sObjectOutputStream.writeObject(new Boolean(mbIsSuperUser));

				// Flushing pushes any buffered object data into the byte array before the array is
				// handed to save.
				sObjectOutputStream.flush();
				save(OBJECT_NAME, mszInternalID, sBAOutputStream);
				// The old name catches up only after a successful save. If save throws, a retry
				// still carries the previous name.
				mszOldUserName = mszUserName;
			}
			catch (Exception e)
			{
				throw new CoreException(e.getMessage());
			}
		}
	}
	
	/**
	 * Get the user name
	 * @return String containing the User Name
	*/
	public String getUserName() throws CoreException {
		return mszUserName;
	}

	/**
	 * Get the user email
	 * @return String containing the User email
	*/
	public String getEmail() throws CoreException {
		return mszEmail;
	}

	/**
	 * Get the user full name
	 * @return String containing the Full Name
	*/
	public String getFullName() throws CoreException {
		return mszFullName;
	}

	/**
	 * Get the user phone number
	 * @return String containing the User phone
	*/
	public String getPhone() throws CoreException {
		return mszPhone;
	}

	/**
	 * Get the user miscellaneous info 
	 * @return String containing the User misc info
	*/
	public String getMiscInfo() throws CoreException {
		return mszMiscInfo;
	}

	/**
	 * Get the user password 
	 * @return String containing the User password
	*/
	public String getPassword() throws CoreException {
		return mszPassword;
	}

	/**
	 * Get the user IsActive property 
	 * @return Boolean containing the User IsActive property
	*/
	public boolean getIsActive() throws CoreException {
		return mbIsActive;
	}
	/**
	 * Get the user IsAdministrator property 
	 * @return Boolean containing the User IsAdministrator property
	*/
	public boolean getIsAdministrator() throws CoreException {
		return mbIsAdministrator;
	}
	/**
	 * Get the user IsDesigner property 
	 * @return Boolean containing the User IsDesigner property
	*/
	public boolean getIsDesigner() throws CoreException {
		return mbIsDesigner;
	}
	/**
	 * Get the user IsSuperUser property 
	 * @return Boolean containing the User IsSuperUser property
	*/
	public boolean getIsSuperUser() throws CoreException {
		return mbIsSuperUser;
	}

	/**
	 * Set the user name
	 * @param String containing the User Name
	*/
	public void setUserName(String szVal) throws CoreException {
		// Every setter marks the object dirty, even when the new value equals the old one, so the
		// next save always writes.
		mszUserName = szVal;
		setDirty(true);
	}

	/**
	 * Set the user email
	 * @param String containing the User email
	*/
	public void setEmail(String szVal) throws CoreException {
		mszEmail = szVal;
		setDirty(true);
	}

	/**
	 * Set the user full name
	 * @param String containing the Full Name
	*/
	public void setFullName(String szVal) throws CoreException {
		mszFullName = szVal;
		setDirty(true);
	}

	/**
	 * Set the user phone number
	 * @param String containing the User phone
	*/
	public void setPhone(String szVal) throws CoreException {
		mszPhone = szVal;
		setDirty(true);
	}

	/**
	 * Set the user miscellaneous info 
	 * @param String containing the User misc info
	*/
	public void setMiscInfo(String szVal) throws CoreException {
		mszMiscInfo = szVal;
		setDirty(true);
	}

	/**
	 * Set the user password 
	 * @param String containing the User password
	*/
	public void setPassword(String szVal) throws CoreException {
		mszPassword = szVal;
		setDirty(true);
	}

	/**
	 * Set the user IsActive property 
	 * @param Boolean containing the User IsActive property
	*/
	public void setIsActive(boolean bVal) throws CoreException {
		mbIsActive = bVal;
		setDirty(true);
	}
	/**
	 * Set the user IsAdministrator property 
	 * @param Boolean containing the User IsAdministrator property
	*/
	public void setIsAdministrator(boolean bVal) throws CoreException {
		mbIsAdministrator = bVal;
		setDirty(true);
	}
	/**
	 * Set the user IsDesigner property 
	 * @param Boolean containing the User IsDesigner property
	*/
	public void setIsDesigner(boolean bVal) throws CoreException {
		mbIsDesigner = bVal;
		setDirty(true);
	}
	/**
	 * Set the user IsSuperUser property 
	 * @param Boolean containing the User IsSuperUser property
	*/
	public void setIsSuperUser(boolean bVal) throws CoreException {
		mbIsSuperUser = bVal;
		setDirty(true);
	}

}
