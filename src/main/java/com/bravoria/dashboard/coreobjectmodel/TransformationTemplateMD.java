package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

/**
 * Read-only Meta Data Object for the template of a Transformation in a given language
**/
public class TransformationTemplateMD{
	protected static final String OBJECT_NAME = "TransformationTemplate";
	protected String mszHookBody = "";
	protected String mszPrologue = "";
	protected String mszEpilogue = "";
	protected Application mApplication;
	//This is the language in which the hook is written
	protected String mszLanguage = "0";

	public TransformationTemplateMD(Application app, String szLanguage) throws CoreException {
		super();
		
		mApplication = app;
		mszLanguage = szLanguage;
		
		try
		{
			String[] szPrologue = new String[] {""};
			String[] szHookBody = new String[] {""};
			String[] szEpilogue = new String[] {""};
			
			//get properties
			String szTableName = mApplication.getDataAccess().getTableName(TransformationMD.OBJECT_NAME);
			mApplication.getHookTemplate(szTableName, OBJECT_NAME, Integer.parseInt(mszLanguage), szPrologue, 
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
		}
		catch (Exception e)
		{
			throw new CoreException(e.getMessage());
		}
	}


	public String getObjectName()
	{
		return OBJECT_NAME;
	}

	/**
	 *  Returns the template Hook Body loaded at construction
	 * @return string containing the text of this object
	**/
	public String getHookBody() throws CoreException {
		
		return mszHookBody;
	}

	/**
	 *  Returns the template Hook Prologue loaded at construction
	 * @return string containing the text prologue of this object
	**/
	public String getPrologue() throws CoreException {
		return mszPrologue;
	}

	/**
	 *  Returns the template Hook Epilogue loaded at construction
	 * @return string containing the text epilogue of this object
	**/
	public String getEpilogue() throws CoreException {
		return mszEpilogue;
	}

	public String getLanguage() throws CoreException {
		return mszLanguage;
	}
}
