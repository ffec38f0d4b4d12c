/*
 * Base token of a record type's token list, keeping its values in the DocumentData property store
 * with lazy defaults. onInitialize sets nothing; the first getProperty of a known name that is
 * still null goes to onInitializeEx, which stores a default and returns it, so later reads see the
 * same value. Name, SourceFieldName, TokenName and Position default to an empty string, and
 * Modify, HasKeyword and HasValue to false.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.util.Random;

public class TextAgentTokenMDDataObj extends DocumentData
{
	//Constants
	//property name
	static final String STATE_NAME = "Name"; 
	static final String STATE_POSITION = "Position";
	static final String STATE_HAS_KEYWORD = "HasKeyword";
	static final String STATE_HAS_VALUE = "HasValue";
	static final String STATE_TOKEN_NAME = "TokenName";
	static final String STATE_SOURCE_FIELD_NAME = "SourceFieldName";
	static final String STATE_TYPE = "TypeName";
    static final String STATE_MODIFY = "Modify";
	
	public TextAgentTokenMDDataObj()
	{
		super();
	}
    
	/**
	 * Left empty so that every property is created on first read instead.
	 */
	public void onInitialize()
	{}
    
	public String createDefaultName()
	{
      	String returnValue="";
      
      	Random rGen = new Random();
      	// A negative value is negated, for example -73 becomes 73, and it is appended to the
      	// localized prefix.
      	int randomNumber = rGen.nextInt();
      
      	if( randomNumber < 0 )
         	randomNumber = -1 * randomNumber;
      
		String sTemp = ResourceLoaderHelper.getMessage( FrameBase.getMainFrame().getResourceBundle(), "IDS_TOKEN_DEFAULT_NAME" );
		returnValue = sTemp + String.valueOf(randomNumber);
        
		return returnValue;
	}
	
	public Object getProperty(String name)
	{
		// A stored value is returned as is; only null values are defaulted.
		Object o = super.getProperty(name);
    
  		if( o == null )
    	{
      		return onInitializeEx(name);
    	}
    
	  	return o;
	}
    
	public Object onInitializeEx(String sName)
	{
      	//this fn lazily initializes the
      	//components and properties ...
		try
		{
	    	String sNewName = new String();
         	// Name and SourceFieldName default to an empty string.
         	if( sName.equals("Name") == true )
         	{
            	setPropertyEx("Name", sNewName);
	    		return sNewName;
	 		}
         	else if( sName.equals( STATE_SOURCE_FIELD_NAME ) == true )
         	{
            	setPropertyEx( STATE_SOURCE_FIELD_NAME, sNewName);
	    		return sNewName;
	 		}
		 
		 	Boolean bTypeModify = null;
         	if( sName.equals( TextAgentTokenMDDataObj.STATE_MODIFY ) == true )
         	{
		    	// Modify defaults to false, so the record type reconciles a token only after it
		    	// has been flagged.
		    	bTypeModify = new Boolean( false );
            	setPropertyEx( TextAgentTokenMDDataObj.STATE_MODIFY, bTypeModify );
	    		return bTypeModify;
	 		}            
			
			
      		//Token Information
      		if( sName.equals( STATE_TOKEN_NAME ) == true )
       		{
	   			// TokenName and Position also default to empty strings.
	   			String sTokenName = new String();

	   			setPropertyEx(STATE_TOKEN_NAME,sTokenName);
	  	 		return sTokenName;
       		}
	    	else if( sName.equals( STATE_POSITION ) == true )
       		{
	   			String sPosition = new String();

	   			setPropertyEx( STATE_POSITION, sPosition );
	  	 		return sPosition;
		  	}
      
	    	Boolean bKeyword = null;
            Boolean bValue = null;
         
	        if( sName.equals( TextAgentTokenMDDataObj.STATE_HAS_KEYWORD ) == true )
         	{
		  		// HasKeyword and HasValue default to false, so a new token creates no keyword or
		  		// value row.
		  		bKeyword = new Boolean( false );
	     		setPropertyEx( TextAgentTokenMDDataObj.STATE_HAS_KEYWORD, bKeyword );
	     		return bKeyword;
       		}
            else if( sName.equals( TextAgentTokenMDDataObj.STATE_HAS_VALUE ) == true )
            {
		  		bValue = new Boolean( false );
	     		setPropertyEx( TextAgentTokenMDDataObj.STATE_HAS_VALUE, bValue );
	     		return bValue;
       		}
        
      		// Names without a default, such as TypeName, stay null and are not stored.
      		return null;
		}
      	catch(Exception e)
	  	{
      		return null;
		}
	}
    
	/**
	 * Does nothing for a plain token; the record type calls delete on keyword rows before removing
	 * them.
	 */
	public void delete()
	{}
}
