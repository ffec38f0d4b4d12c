package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Meta Data Object for a Transformation (Hook)
**/
public class TransformationMD extends BaseMD {
	//Table Languages
	public final String LANGUAGE_BASIC = "1";
	public final String LANGUAGE_SQL = "2";
	public final String LANGUAGE_CONSTANT = "3";
	public final String LANGUAGE_CONSTANT_LIST = "4";
	public final String LANGUAGE_PERL = "5";
	
	public static final String OBJECT_NAME = "TransformationMD";
	protected String mszHookBody = null;
	protected String mszPrologue = null;
	protected String mszEpilogue = null;
	protected boolean mbHookLoaded = false;
	//This is the language in which the hook is written
	protected String mszLanguage = "0";

	protected void load(ObjectInputStream rs) throws CoreException
	{
		try
		{
			//read and unserialize the input
			mszInternalID = (String) rs.readObject();
			mszName = (String) rs.readObject();
			mszDescription = (String) rs.readObject();
			mszLanguage = (String) rs.readObject();
			
			setDirty(false);
		}
		catch (Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}
	/**
	 *  Persist the transformation to the DB.
	*/	
	public void save()  throws CoreException
	{
		if (IsDirty())
		{
			String szTableName = mApplication.getDataAccess().getTableName(OBJECT_NAME);
			mApplication.createHookDef(szTableName, mszName, Integer.parseInt(mszLanguage), mszHookBody != null ? mszHookBody : getHookBody());
			try
			{
				ByteArrayOutputStream sBAOutputStream = new ByteArrayOutputStream();
				ObjectOutputStream sObjectOutputStream = new ObjectOutputStream(sBAOutputStream);

				//serialize the input and output buffer with the new data
				sObjectOutputStream.writeObject(mszName);
				sObjectOutputStream.writeObject(mszDescription);
				sObjectOutputStream.writeObject(mszLanguage);

				sObjectOutputStream.flush();
				save(OBJECT_NAME, mszInternalID, sBAOutputStream);
			}
			catch (Exception e)
			{
				throw new CoreException(e.getMessage());
			}
		}
	}
	
	public void delete() throws CoreException
	{
		String szTableName = mApplication.getDataAccess().getTableName(OBJECT_NAME);
		mApplication.deleteHookDef(szTableName, mszName);
		delete(OBJECT_NAME, mszInternalID);		
	}
	
	public String getObjectName()
	{
		return OBJECT_NAME;
	}


	/**
	 * Constructor for TransformationMD.  This creates a minimal object;
	 * the hook code is loaded from the DB when first requested.
	 * @param app
	 * @param parent
	 * @throws CoreException
	 */
	public TransformationMD(Application app, Object parent) throws CoreException {
		super(app, parent);
	}

	/**
	 *  Executes the transformation hook.
	 * @param szVendor:  The string name of the DBMS vendor for this tranformation
	*/	
	public void execute(String szVendor) throws CoreException
	{	
		mApplication.getDataAccess().executeHook(OBJECT_NAME, mszInternalID, mszName, szVendor);
	}
	/**
	 *  Returns the Transformation Hook Body.  Load the code from the DB, if necessary
	 * @return string containing the text of this object
	**/
	public String getHookBody() throws CoreException {
		
		if(!mbHookLoaded) {
			String[] szPrologue = new String[1];
			String[] szHookBody = new String[1];
			String[] szEpilogue = new String[1];
			
			//get properties
			String szTableName = mApplication.getDataAccess().getTableName(OBJECT_NAME);
			mApplication.getHookProperties(szTableName, mszName, Integer.parseInt(mszLanguage), szPrologue, 
									   	   	szHookBody, szEpilogue);
			if(szPrologue != null) {
				if(szPrologue.length > 0) mszPrologue = szPrologue[0];
			}
			if(szHookBody != null) {
				if(szHookBody.length > 0) mszHookBody = szHookBody[0];
			}
			if(szEpilogue != null) {
				if(szEpilogue.length > 0) mszEpilogue = szEpilogue[0];
			}
			mbHookLoaded = true;
		}

		return mszHookBody;
	}

	/**
	 *  Sets the Transformation Hook Body.
	 * @param szHookBody:  The Hook code to be saved
	**/
	public void setHookBody(String szHookBody) throws CoreException {
		mszHookBody = szHookBody;
		//append a trailing newline
		mszHookBody = mszHookBody + "\n";
		setDirty(true);
	}
	
	/**
	 *  Returns the Transformation Hook Prologue.  Load the code from the DB, if necessary
	 * @return string containing the text prologue of this object
	**/
	public String getPrologue() throws CoreException {
		
		if(!mbHookLoaded) {
			String[] szPrologue = new String[1];
			String[] szHookBody = new String[1];
			String[] szEpilogue = new String[1];
			
			//get properties
			String szTableName = mApplication.getDataAccess().getTableName(OBJECT_NAME);
			mApplication.getHookProperties(szTableName, mszName, Integer.parseInt(mszLanguage), szPrologue, 
									   	   	szHookBody, szEpilogue);
			if(szPrologue != null) {
				if(szPrologue.length > 0) mszPrologue = szPrologue[0];
			}
			if(szHookBody != null) {
				if(szHookBody.length > 0) mszHookBody = szHookBody[0];
			}
			if(szEpilogue != null) {
				if(szEpilogue.length > 0) mszEpilogue = szEpilogue[0];
			}
			mbHookLoaded = true;
		}

		return mszPrologue;
	}

	/**
	 *  Returns the Transformation Hook Epilogue.  Load the code from the DB, if necessary
	 * @return string containing the text epilogue of this object
	**/
	public String getEpilogue() throws CoreException {
		
		if(!mbHookLoaded) {
			String[] szPrologue = new String[1];
			String[] szHookBody = new String[1];
			String[] szEpilogue = new String[1];
			
			//get properties
			String szTableName = mApplication.getDataAccess().getTableName(OBJECT_NAME);
			mApplication.getHookProperties(szTableName, mszName, Integer.parseInt(mszLanguage), szPrologue, 
									   	   	szHookBody, szEpilogue);
			if(szPrologue != null) {
				if(szPrologue.length > 0) mszPrologue = szPrologue[0];
			}
			if(szHookBody != null) {
				if(szHookBody.length > 0) mszHookBody = szHookBody[0];
			}
			if(szEpilogue != null) {
				if(szEpilogue.length > 0) mszEpilogue = szEpilogue[0];
			}
			mbHookLoaded = true;
		}

		return mszEpilogue;
	}

	public String getLanguage() throws CoreException {
		return mszLanguage;
	}
	
	public void setLanguage(String szLanguage) throws CoreException {
		mszLanguage = szLanguage;
		setDirty(true);
	}
}
