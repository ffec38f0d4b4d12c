package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
* Folder Contains the definition of a folder.
*/
public class FolderMD extends BaseMD 
{
	protected static final String OBJECT_NAME = "FolderMD";
	protected static final String RELATIONS_OBJECT_NAME = "FolderRelationsMDs";
	protected static final String RELATION_OBJECT_NAME = "FolderRelationsMD";
	public static final String PRIVATE_ROOT_NAME = "Private Root";
	public static final String PUBLIC_ROOT_NAME = "Public Root";
	public static final String ADMIN_USERNAME = "admin";
	
	boolean mbIsRoot = false;
	String mszOwner = "";
	boolean mbIsShared = false;
	String mszRelationDbid;
	String mszParentFolderFk;
	ViewMDs mViewMDs = null;
	FolderRelationMDs mFolderRelationMDs = null;
	FolderMDs mChildFolderMDs = null;

	/**
	* Creates a new instance of FolderMD. 
	* 
	* @param	pbbApp	The application this object belongs to.
	* @param	poParent	The parent of this object.
	*/
	public FolderMD(Application pbbApp, Object poParent) throws CoreException 
	{
		super(pbbApp, poParent);
	}


	/**
	* Loads this FolderMD from the given stream. <br>
	* 
	* @param	oInput Stream containing the data to load into the object
	* @throws	CoreException	If an I/O error occurs.
	*/
	protected void load(ObjectInputStream oInput) throws CoreException 
	{
	
		// The base fields are read first; this class's fields follow in the same stream.
		super.load(oInput);
		try 
		{
			if (oInput.readInt() == 0)
			{
				mbIsRoot = false;
			}
			else
			{
				mbIsRoot = true;
			}

			mszOwner = (String) oInput.readObject();

			if (oInput.readInt() == 0)
			{
				mbIsShared = false;
			}
			else
			{
				mbIsShared = true;
			}

			// Root folders carry no relation id in the stream, so this read must stay conditional
			// on the root flag just read.
			if (!mbIsRoot)
			{
				mszRelationDbid = (String) oInput.readObject();
			}
		}
		catch (Exception Except) 
		{
			throw new CoreException((Except.getClass().getName()) + ": " + Except.getMessage());
		}
			 
	} // end load


	/**
	*  Returns this object's name.
	*
	* @return This object's name.
	*/
	public String getObjectName () 
	{
		return OBJECT_NAME;
	}

	/**
	* Creates a new folder with the given name for the current folder.
	* If a child folder with that name already exists, it is returned instead.
	* 
	* @param	szName The name of the new FolderMD.
	* @throws	CoreException	If an error occurs.
	*/
	public FolderMD createFolderMD(String szName) throws CoreException 
	{
		FolderMD oFolderMD;
		FolderRelationMD oFolderRelationMD;

		// Loads children and relations from storage only once, keeping any unsaved ones held in
		// these fields.
		if (mChildFolderMDs == null)
		{
			mChildFolderMDs = getFolderMDs();
		}

		if (!mChildFolderMDs.containsKey(szName))  
		{
		
			// The folder doesn't exist yet so create it.
			oFolderMD = mChildFolderMDs.createItem(szName);
			oFolderMD.setOwner(mszOwner);

			oFolderRelationMD = new FolderRelationMD(mApplication, this);
			oFolderRelationMD.setName(szName);
			oFolderRelationMD.setParentFolderFk(mszInternalID);
			mFolderRelationMDs.put(szName, oFolderRelationMD);
	
			return oFolderMD;
		} 
		else  
		{
			// The folder already exists
			return mChildFolderMDs.getItem(szName );
		} // end of if

	
	}


	/**
	* Gets the child FolderMDs of this folder.
	* 
	* @return	FolderMDs The child FolderMDs
	* @throws	CoreException If an error occurs.
	*/
	public FolderMDs getFolderMDs() throws CoreException 
	{

		 	String[] szWhereValues = new String[1];
		
		mFolderRelationMDs = new FolderRelationMDs(mApplication, this);
		if (mszInternalID != null)
		{
			szWhereValues[0] = mszInternalID;

			mFolderRelationMDs.load(szWhereValues);	 		
		}

		if (mszInternalID != null)
		{
			mChildFolderMDs = new FolderMDs(mApplication, this, mFolderRelationMDs);
		 	mChildFolderMDs.setParentFolderFk(mszInternalID);
		}
		else
		{
			mChildFolderMDs = new FolderMDs(mApplication, this);
		}

	
		return mChildFolderMDs;

	}

	/**
	* Creates a new view with the given name in the current folder.
	* 
	* @param	szName The new name of the metadata.
	* @throws	CoreException	If a view in the current folder already has the given name.
	*/
	public ViewMD createViewMD(String szName) throws CoreException 
	{
		ViewMD oView;

		mViewMDs = getViewMDs();
		oView = mViewMDs.createItem(szName);
		oView.setFolderFk(mszInternalID);
	
		return oView;
	} // end of createViewMD

	/**
	* Gets whether the folder is the root folder.
	*
	* @return  True if this is the root folder, false if it is not.
	* @throws	CoreException if an error occurs.
	*/
	public boolean getIsRoot() throws CoreException 
	{
		return mbIsRoot;
	} // end of getIsRoot

	/**
	* Sets whether this folder is the root folder.
	*
	* @param  bNewValue - The value to set.
	**/
	public void setIsRoot(boolean bNewValue) throws CoreException 
	{
		mbIsRoot = bNewValue;
		setDirty(true);
	} // end of setIsRoot

	/**
	* Gets the owner of this folder.
	*
	* @return  The owner of this folder.
	* @throws	CoreException if an error occurs.
	*/
	public String getOwner() throws CoreException 
	{
		return mszOwner;
	} // end of getOwner

	/**
	* Sets the owner of this folder.
	*
	* @param  szNewValue - The value to set.
	*/
	public void setOwner(String szNewValue) throws CoreException 
	{
		mszOwner = szNewValue;
		setDirty(true);
	} // end of setOwner


	/**
	* Sets the name of this folder.
	*
	* @param  szNewValue - The value to set.
	*/
	public void setName(String szNewValue) throws CoreException 
	{
		// If this is the root folder then don't allow the name to be set.
		if (!mbIsRoot) 
		{
			mszName = szNewValue;
			setDirty(true);
		} // end of if

	} // end of setName

	/**
	* Gets whether the folder is a shared folder.
	*
	* @return  True if this folder is a shared folder, false if it is not.
	* @throws	CoreException if an error occurs.
	*/
	public boolean getIsShared() throws CoreException 
	{
		return mbIsShared;

	} // end of getIsShared

	/**
	* Sets whether this folder is a shared folder.
	*
	* @param  bNewValue - The value to set.
	*/
	public void setIsShared(boolean bNewValue) throws CoreException 
	{
		mbIsShared = bNewValue;
		setDirty(true);

	} // end of setIsShared

	// getter and setter for parent folder foreign key
	
	public String getParentFolderFk() throws CoreException
	{
		return mszParentFolderFk;
	}
	
	public void setParentFolderFk(String parentFk) throws CoreException
	{
		mszParentFolderFk = parentFk;
		setDirty(true);
	}
	
	/**
	* Gets the child ViewMDs of this folder
	*
	* @return  The ViewMDs of the child in this folder.
	* @throws	CoreException if an error occurs.
	*/
	public ViewMDs getViewMDs() throws CoreException 
	{

		if (mViewMDs == null)
		{
			mViewMDs = new ViewMDs(mApplication, this);

			if (mszInternalID != null)
			{
				mViewMDs.setParentFolderFk(mszInternalID);
				mViewMDs.load(mszInternalID);
			} 
		}

		return mViewMDs;

	} // end of getViewMDs


	/**
	* Saves this FolderMD to the database. <br>
	* 
	* @throws	CoreException	If an I/O error occurs.
	*/
	public void save() throws CoreException 
	{
		ByteArrayOutputStream oOutputByteArray;
		ObjectOutputStream oOutput;

		// check the root folder
		if (!mbIsRoot && mszParentFolderFk == null) 
		{
			Object[] aoArgs = {OBJECT_NAME};
			throw new CoreException("CoreMessages", "SAVE_ERROR", aoArgs);
		}

		try	
		{
			if (IsDirty()) 	
			{
				oOutputByteArray = new ByteArrayOutputStream();
				oOutput = new ObjectOutputStream(oOutputByteArray);

				// oOutput is a stream where all of the data is written
				// into a byte array.
				// Note: the order of the data written into the byte array
				// is the same as the order the data must be read from the
				// byte array.
				oOutput.writeObject(mszName);
				oOutput.writeObject(mszDescription);
				// The flags are written as "1"/"0" strings while load() reads them as ints.
				oOutput.writeObject(mbIsRoot ? "1" : "0");
				oOutput.writeObject(mszOwner);				
				oOutput.writeObject(mbIsShared ? "1" : "0");

				oOutput.flush();

				// saves the data in oOutputByteArray to the database
				save(OBJECT_NAME,  mszInternalID, oOutputByteArray);
			}
			
		} 
		catch (IOException IOExcept)  
		{
			throw new CoreException((IOExcept.getClass().getName()) + ": " + IOExcept.getMessage());

		}	

		// check for changes in children

		if (mChildFolderMDs != null)
		{
			if (mChildFolderMDs.getSize() > 0)
			{
				// children exist
				mChildFolderMDs.setParentFolderFk(mszInternalID);
				mChildFolderMDs.save();
			}
		}

		if (mFolderRelationMDs != null)
		{
			if (mFolderRelationMDs.getSize() > 0)
			{
				// relations exist
				mFolderRelationMDs.setParentFolderFk(mszInternalID);
				// Pass the child folders so each relation being saved knows which
				// child folder it is associated with.
				mFolderRelationMDs.save(mChildFolderMDs);
			}
		}

		if (mViewMDs != null)
		{
			if (mViewMDs.getSize() > 0)
			{
				// Views exist
				mViewMDs.setParentFolderFk(mszInternalID);
				mViewMDs.save();
			}
		}
	}


	/**
	* Deletes this FolderMD from the database. This will delete all of the relating children as well. <br>
	* 
	* @throws	CoreException	If an I/O error occurs.
	*/
	public void delete() throws CoreException 
	{
		if (mszInternalID != null)
		{
			getViewMDs().deleteAll();

			getFolderMDs();

			mFolderRelationMDs.deleteAll();
			
			mChildFolderMDs.deleteAll();

			new FolderRelationMDs(mApplication, this);
			String[] szWhereValues = new String[2];
		
			if (mszInternalID != null)
			{
				// A null first key with this id second selects relations where this folder is the
				// child.
				szWhereValues[0] = null;
				szWhereValues[1] = mszInternalID;
				mFolderRelationMDs.load(szWhereValues);
				mFolderRelationMDs.deleteAll();
			} 

			delete( OBJECT_NAME, mszInternalID); 

			mszInternalID = null;
		}

	} //delete

} // FolderMD
