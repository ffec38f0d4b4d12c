/*
 * Client-side model of one record type of a text agent, holding its name, description, delimiter,
 * global flag, line number and a collection of keyword and value tokens, and writing them back to
 * the server. onInitialize fills the simple properties from the server IRecordMD, or defaults for
 * a new record; the token collection is built lazily on first read through getProperty and
 * onInitializeEx. The token methods create, find, reconcile and delete keyword and value rows in
 * that collection while keeping the owning TextAgentMDDataObj's source fields in step. save writes
 * the tokens first and the record's own properties after, inside one ITextAgentMD.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.IKeywordMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IRecordMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IRecordMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.ITextAgentMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IValueMDs;
import com.bravoria.dashboard.framework.DashboardDocument;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.IDocumentData;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.utilities.ExceptionMessageParser;

import java.rmi.RemoteException;
import java.util.Random;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public class TextAgentRecordTypeMDDataObj extends DocumentData
{
	//Constants
	
	//property name
	static final String STATE_NAME = "Name";
	static final String STATE_DESCRIPTION = "Description";
	static final String STATE_DELIMITER = "Delimiter";
	static final String STATE_GLOBAL = "Global";
	static final String STATE_TOKEN_FIELDS = "Fields";
	static final String STATE_LINENO = "Lineno";
	/**
	 * Users see the delimiter as "Tab", "Space" or the character itself, while the server stores
	 * its decimal character code; these constants map between the two.
	 */
	static final char TAB_DELIMITERS = '\t';
	static final char SPACE_DELIMITERS = ' ';
	static final String TAB_DELIMITERS_NAME = "Tab";
	static final String SPACE_DELIMITERS_NAME = "Space";

	/**
	 * Server record; null for a new record until save creates it, and set back to null at the end
	 * of each successful save.
	 */
	public IRecordMD mObj = null;
	/**
	 * Text agent passed to the last save; used to create or look up the server record.
	 */
	public ITextAgentMD mTextAgentMDObj = null;
	
	public TextAgentRecordTypeMDDataObj( IRecordMD obj )
	{
		super();
		mObj = obj;
	}	
    
	public TextAgentRecordTypeMDDataObj()
	{
		super();
		
		/* A new record has no server object until it is saved */
		mObj = null;

		// Marked new and dirty so that save creates the record on the server instead of looking it
		// up.
		setAsNew(true);
    	setDirty(true);
	}  
	
	public String[] getPropertyNames()
	{
		// Fields holds a TextAgentTokenMDDataCollObj and is not set by onInitialize;
		// onInitializeEx builds it on first read.
		String[] sTemp = {
								STATE_NAME,
								STATE_DESCRIPTION,
	    						STATE_DELIMITER,
								STATE_GLOBAL,
								STATE_TOKEN_FIELDS, //this will be of type TextAgentTokenMDDataCollObj
								STATE_LINENO
							};
    
    	return sTemp;
	}
    
	public String createDefaultName()
	{
		String returnValue="";
      
      	Random rGen = new Random();
      	// The random int is made non-negative so the name has no minus sign; for example -4182
      	// becomes 4182, giving the localized prefix followed by 4182.
      	int randomNumber = rGen.nextInt();
      
      	if( randomNumber < 0 )
        	randomNumber = -1 * randomNumber;
      
      	String sTemp = ResourceLoaderHelper.getMessage( FrameBase.getMainFrame().getResourceBundle(), "IDS_RECORD_DEFAULT_NAME" );
      	returnValue = sTemp + String.valueOf(randomNumber);
        
		return returnValue;
	}
	
	public void onInitialize()
	{
		String sName = "";
      	String sDescription ="";
      	String sDelimiters = "";
      	Boolean bIsGlobal = null;
      	String sLineno = "";
      
		try
		{
			// Existing records take their values from the server; a new record gets a random
			// default name and empty strings or false.
			if ( mObj!= null)
			{
	        	sName = mObj.getName();
	     
	        	sDescription = mObj.getDescription();
	        	// A null description becomes an empty string so later string reads get an empty
	        	// value.
	        	if( sDescription == null )
	           	 	sDescription = new String();
	        
	        	String aTemp = mObj.getDelimiter();
	        	if( aTemp == null )
	        	{
	        		sDelimiters = new String();
	        	}
	        	else
	        	{
	        		// The server value is a decimal code with surrounding whitespace trimmed: "9"
	        		// maps to Tab, "32" to Space, and "44" to the character ",".
	        		char cTemp = (char)Integer.parseInt(aTemp.trim());
	        		if ( cTemp == TAB_DELIMITERS )
	        		{
	        			sDelimiters = TAB_DELIMITERS_NAME;
	        		}
	        		else if ( cTemp == SPACE_DELIMITERS )
	        		{
	        			sDelimiters = SPACE_DELIMITERS_NAME;
	        		}
	        		else
                    {
                        
                        sDelimiters = String.valueOf(cTemp);
                    }
	        	}
  	
				// The server flag is an int, and only 1 counts as global.
				bIsGlobal = new Boolean( (mObj.isGlobal() == 1) );
	  	  		if( bIsGlobal == null )
		 			 bIsGlobal = new Boolean(false);
	        
		        // Kept as a string for editing; save parses it back into an Integer.
		        sLineno = String.valueOf(mObj.getLineNo());
			}
			else
	    	{
	        	sName = createDefaultName();
	        	sDescription = new String();
	        	sDelimiters = new String();
	        	bIsGlobal = new Boolean(false);
	        	sLineno = new String();
	    	}
	        
	        // Properties are set before the base onInitialize runs; a RemoteException from the
	        // server object skips both steps, leaving these properties unset.
	        setPropertyEx(STATE_NAME, sName);
     		setPropertyEx(STATE_DESCRIPTION, sDescription);
          	setPropertyEx(STATE_DELIMITER, sDelimiters );
		  	setPropertyEx(STATE_GLOBAL, bIsGlobal );
	        setPropertyEx(STATE_LINENO, sLineno);

        	super.onInitialize();
		}
		catch(RemoteException e)
		{
			//this will happen only if the IRecordMD 
			//throw an exception.
		}
	}
	
	public Object getProperty(String name)
	{
    	Object o = super.getProperty(name);
    
  		// Any property that is still null goes to onInitializeEx, which builds Fields on demand;
  		// other names stay null.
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
			// Only the token collection is built lazily; it wraps the server keyword and value
			// lists when a server record exists, and otherwise starts empty.
			if( sName.equals(STATE_TOKEN_FIELDS) == true )
			{
              	/*
			  	 * Initialize the properties if the mObj is not null
			  	 * else just initialize the property.
			   	 */
		  		TextAgentTokenMDDataCollObj tObj = null;
               	if ( mObj != null )
                {
                   	IKeywordMDs keywordMDs = mObj.getKeywordMDs();
	  				IValueMDs valueMDs = mObj.getValueMDs();
                  
                  	tObj = new TextAgentTokenMDDataCollObj( valueMDs,keywordMDs );
		 		}
                else
                	tObj = new TextAgentTokenMDDataCollObj();
                  
                	// Stored so that later reads return the same collection, which the token
                	// methods then change in place.
                	setPropertyEx(STATE_TOKEN_FIELDS, tObj);
			}
		}
		catch(Exception e)
		{
		}
    
		// Re-read from the base store, so the caller gets the collection just stored, or null for
		// any other unset name; an exception while building leaves Fields unset.
		return super.getProperty(sName);
	}
    
	public boolean save(Object obj)
	{
		boolean sRet = false;
      
		try
		{
			// The argument must be the owning ITextAgentMD; any other type throws
			// ClassCastException, which is caught below and ends in a failed save.
			mTextAgentMDObj = (ITextAgentMD)obj;
          
          	// New records are created on the server under their current Name; existing ones are
          	// fetched from the agent's record list by that Name.
          	if( isNew() )
          	{
	        	mObj = mTextAgentMDObj.createRecordMD((String)getProperty(STATE_NAME));
          	}
          	else
          	{
          		IRecordMDs recordMDs = mTextAgentMDObj.getRecordMDs();
	        	mObj = recordMDs.getItem((String)getProperty(STATE_NAME));
          	}
          
	      	//firstly save the subfields
	      	TextAgentTokenMDDataCollObj fieldObj = (TextAgentTokenMDDataCollObj)getProperty(STATE_TOKEN_FIELDS);
	      	// Tokens are written into the server record before the record's own properties.
	      	fieldObj.save(mObj);
          
          	mObj.setName((String)getProperty(STATE_NAME));
          	mObj.setDescription((String)getProperty(STATE_DESCRIPTION));
	        
      		Boolean bObj = (Boolean)getProperty(STATE_GLOBAL);
	  		// The Boolean is stored as 1 or 0 on the server.
	  		if( bObj.booleanValue() )
               	mObj.setGlobal(1);
	  		else
               	mObj.setGlobal(0);
          
          	String aTemp = (String)getProperty(STATE_DELIMITER);
          	
          	char cTemp;
          	
          	// Reverses the mapping in onInitialize: "Tab" in any case becomes code 9, "Space"
          	// becomes 32, and any other text uses its first character, so "|" is stored as "124".
          	// An empty delimiter throws at charAt(0), and the save then fails.
          	if ( aTemp.equalsIgnoreCase(TAB_DELIMITERS_NAME) )
          	{
          		cTemp = TAB_DELIMITERS;
          	}
          	else if ( aTemp.equalsIgnoreCase(SPACE_DELIMITERS_NAME) )
          	{
          		cTemp = SPACE_DELIMITERS;
          	}
          	else
          	{
          		cTemp = aTemp.charAt(0);
          	}
			
			// The character is stored as its code in decimal text, for example a tab as "9".
			mObj.setDelimiter((String.valueOf((int)cTemp)));
          
          	//to memorize the sequence of the record fields.
          	
          	String lineno = (String)getProperty(STATE_LINENO);
          	// The line number must be a decimal integer string; an empty or non-numeric value
          	// throws NumberFormatException and the save fails before the flags are cleared.
          	Integer lineNo = new Integer(lineno);
          
          	mObj.setLineNo(lineNo);
          
          	sRet = true;
          	// The flags are cleared only after every server call has succeeded.
          	setDirty(false);
          	setAsNew(false);
          	
          	// The handle is dropped after a successful save, so the next save obtains the record
          	// again through the text agent.
          	mObj = null;
		}
		catch(Exception e)
        {
			// Any failure shows an error dialog with the exception message and leaves the new and
			// dirty flags as they were.
			sRet = false;
			OptionPaneEx.showMessageDialog( e.getMessage(),"TextAgentRecordTypeMDDataObj Save Error", JOptionPane.ERROR_MESSAGE );
		}
    
		return sRet;
	}
    
	public boolean deleteRecord(String textAgentName)
	{
		boolean bRetval = false;
		try
		{
			// A record that was never saved has nothing on the server, so deleting it succeeds at
			// once.
			if ( isNew() )
				return true;			
			// Looks up the text agent by the given name on the server application object, then
			// deletes the record under its current Name; any failure shows a dialog and returns
			// false.
			DashboardDocument.getServerApplicationObject().getTextAgentMD(textAgentName).getRecordMDs()
				.getItem((String)getProperty(STATE_NAME)).delete();
			bRetval = true;
		}
		catch(Exception e)
		{	
			bRetval = false;
			OptionPaneEx.showMessageDialog( ExceptionMessageParser.getMessage(e) );
		}
		
		return bRetval;
	}
	
	public String toString()
	{	
  		// Returns the Name property, so the record displays as its name wherever toString is used.
  		return (String)getProperty(STATE_NAME);
	}
    
	public IDocumentData createKeyword(IDocumentData keywordInfo)
	{
      	// Reading Fields builds the token collection if it does not exist yet.
      	TextAgentTokenMDDataCollObj fieldObj = (TextAgentTokenMDDataCollObj)getProperty(STATE_TOKEN_FIELDS);
      
      	TextAgentKeywordMDDataObj keyword = new TextAgentKeywordMDDataObj();
        
      	String tokenName = (String)keywordInfo.getProperty( TextAgentTokenMDDataObj.STATE_TOKEN_NAME);
      	// A keyword row uses the token name as both Name and TokenName and copies the position;
      	// for example token "ID" at position "1" gives Name "ID", TokenName "ID" and Position "1".
      	keyword.setProperty( TextAgentTokenMDDataObj.STATE_NAME, tokenName );
      	keyword.setProperty( TextAgentTokenMDDataObj.STATE_TOKEN_NAME, tokenName );
      	keyword.setProperty( TextAgentTokenMDDataObj.STATE_POSITION, (String)keywordInfo.getProperty( TextAgentTokenMDDataObj.STATE_POSITION )  );
        
      	// Added as a new row of the record's own collection, so the keyword is written by the next
      	// save.
      	fieldObj.addRow( keyword );
      
		return keyword;
	}     
  
 	public IDocumentData createValue(IDocumentData valueInfo, TextAgentMDDataObj audObj)
	{
		TextAgentTokenMDDataCollObj fieldObj = (TextAgentTokenMDDataCollObj)getProperty(STATE_TOKEN_FIELDS);
        
      	TextAgentValueMDDataObj  value = new TextAgentValueMDDataObj();
      	
        // A value row keeps the position and takes its Name from the source field name.
        String sourceNameTemp = (String)valueInfo.getProperty( TextAgentTokenMDDataObj.STATE_POSITION );
        value.setProperty( TextAgentTokenMDDataObj.STATE_POSITION, sourceNameTemp  );
        sourceNameTemp = (String)valueInfo.getProperty( TextAgentTokenMDDataObj.STATE_SOURCE_FIELD_NAME );
		
		value.setProperty( TextAgentTokenMDDataObj.STATE_SOURCE_FIELD_NAME, sourceNameTemp );
		value.setProperty( TextAgentTokenMDDataObj.STATE_NAME, sourceNameTemp );
		
		// Registers the source field on the text agent before the row is added.
		audObj.createField( sourceNameTemp );
		fieldObj.addRow(value);
        
      	return value;
	}
    
	public void createNewTokens(IDocumentData token, TextAgentMDDataObj audObj)
	{
		// The flags are cast without a null check; TextAgentTokenMDDataObj rows default them to
		// false. A token with both flags set produces two rows at the same position, one keyword
		// and one value.
		Boolean bTemp = (Boolean)token.getProperty("HasKeyword");
      	if( bTemp.booleanValue() )
	      	createKeyword(token);
      
      	bTemp = (Boolean)token.getProperty("HasValue");
      	if( bTemp.booleanValue() )
	  		createValue(token, audObj);
	}
   
    
 	public void createNewTokens(TextAgentTokenMDDataCollObj tokenColObj, TextAgentMDDataObj audObj)
	{
		IDocumentData  obj;
        
      	// Items are processed in index order, each through the single-token overload.
      	for(int i=0; i< tokenColObj.getSize(); i++ )
	  	{
          	obj = tokenColObj.getItem(i);
          
          	createNewTokens(obj, audObj);
      	}
	}     
    
    
 	public IDocumentData getKeywordToken(String sName, String sPosition)
	{
       	TextAgentTokenMDDataCollObj tempObj = (TextAgentTokenMDDataCollObj)getProperty(STATE_TOKEN_FIELDS);
       
      	IDocumentData  obj;
        
		String sTempName = "";
		String sTempPos = "";
        
      	for(int i=0; i< tempObj.getSize(); i++ )
       	{
           	obj = tempObj.getItem(i);
		   	sTempName = (String)obj.getProperty( TextAgentTokenMDDataObj.STATE_TOKEN_NAME  );
          	sTempPos = (String)obj.getProperty( TextAgentTokenMDDataObj.STATE_POSITION );

          	// A row matches only when its token name and position both equal the arguments and it
          	// is a keyword; the first such row is returned, otherwise null.
          	if( sTempName.compareTo(sName) == 0 && sTempPos.compareTo(sPosition) == 0 )
	   		{
	      		if( obj instanceof TextAgentKeywordMDDataObj )
	       		{
				    return obj;
	         	}
       		}
      	}

      	return null;
	}
    
    
 	public IDocumentData getValueToken(String sPosition)
	{
		TextAgentTokenMDDataCollObj tempObj = (TextAgentTokenMDDataCollObj)getProperty(STATE_TOKEN_FIELDS);
       
      	IDocumentData  obj;
        
      	String sTempPos = "";
        
      	for(int i=0; i< tempObj.getSize(); i++ )
       	{
           	obj = tempObj.getItem(i);
          	sTempPos = (String)obj.getProperty( TextAgentTokenMDDataObj.STATE_POSITION  );
	  		// Value rows are matched by position alone, and keyword rows at the same position are
	  		// skipped.
	  		if( sTempPos.compareTo(sPosition) == 0 )
	   		{
	      		if( obj instanceof TextAgentValueMDDataObj )
	       		{
				    return obj;
	         	}
            }
        }
      
      	return null;
	}
    
    
 	public void deleteToken(TextAgentTokenMDDataObj tokenObj, TextAgentMDDataObj audObj)
	{        
      	TextAgentTokenMDDataCollObj tempObj = (TextAgentTokenMDDataCollObj)getProperty(STATE_TOKEN_FIELDS);

       	if( tokenObj instanceof TextAgentKeywordMDDataObj )
	   	{
          	// Keywords are deleted first and then removed from the list.
          	tokenObj.delete();
          	tempObj.remove(tokenObj);
   	  	}
       	else
	   	{
          	String sourceFieldName = (String)tokenObj.getProperty( TextAgentTokenMDDataObj.STATE_SOURCE_FIELD_NAME  );
 
          	// The result of deleteValue decides the outcome: 1 removes the row and the text
          	// agent's source field, 0 removes only the row, and any other result keeps the row.
          	int nDeleteValue = ((TextAgentValueMDDataObj)tokenObj).deleteValue();

		  	if( nDeleteValue == 1 )
       		{
         	  	tempObj.remove(tokenObj);
		        audObj.deleteSourceField(sourceFieldName);
          	}
        
		  	if( nDeleteValue == 0 )
       		{
          	 	tempObj.remove(tokenObj);
       		}
      	}
	}
    
    
 	public void updateToken(TextAgentTokenMDDataObj updatedToken, TextAgentMDDataObj audObj)
	{
		//get the token info
      	String sName = (String)updatedToken.getProperty( TextAgentTokenMDDataObj.STATE_TOKEN_NAME  );
      	String sPosition = (String)updatedToken.getProperty( TextAgentTokenMDDataObj.STATE_POSITION  );
        
      	// The flags give the wanted state; the keyword and value rows found below give the current
      	// one.
      	Boolean bHasKeyword = (Boolean)updatedToken.getProperty( "HasKeyword" );
      	Boolean bHasValue = (Boolean)updatedToken.getProperty( "HasValue" );
        
	  	/* A keyword or value token is created when its flag is set
	  	   and it does not exist yet, and deleted when its flag is
	  	   cleared and it exists. */
        
      	IDocumentData pTokenObj = getKeywordToken(sName, sPosition);
      	// The keyword is looked up by token name and position.
      	if( pTokenObj == null )
     	{
	   		//KeyWord not present
	   		if( bHasKeyword.booleanValue() == true )
	   			createKeyword(updatedToken);
     	}
      	else
       	{
           	//KeyWord is present
	   		if( bHasKeyword.booleanValue() == false )
	      		deleteToken((TextAgentTokenMDDataObj)pTokenObj, audObj);
       	}
        
      	// Value rows are looked up by position only, so a changed token name does not affect the
      	// value row.
      	pTokenObj = getValueToken(sPosition);
        
    	if( pTokenObj == null )
       	{
           	//Value not present
	   		if( bHasValue.booleanValue() == true )
               	createValue(updatedToken, audObj);
	   	}
      	else
       	{
           	//Value is present
	   		if( bHasValue.booleanValue() == false )
	     	{
               	deleteToken((TextAgentTokenMDDataObj)pTokenObj, audObj);
           	}
		}
    }
    
    
	public void updateToken(TextAgentTokenMDDataCollObj tokenColObj, TextAgentMDDataObj audObj)
	{
		IDocumentData  obj;
                
		for( int i=0; i< tokenColObj.getSize(); i++ )
	  	{
           	obj = tokenColObj.getItem(i);
          
          	// Only rows whose Modify flag is true are reconciled; TextAgentTokenMDDataObj defaults
          	// the flag to false.
          	Boolean bModify = (Boolean)obj.getProperty("Modify");
          	if( bModify.booleanValue() == true )
	     		updateToken((TextAgentTokenMDDataObj)obj, audObj);
      	}
	}
    
    
 	//Merges value tokens sharing a source field name into one field
 	public TextAgentTokenMDDataCollObj getFields()
	{
      	TextAgentTokenMDDataCollObj fieldObj = (TextAgentTokenMDDataCollObj)getProperty(STATE_TOKEN_FIELDS);
      
      	//Compress the Fields
	  	TextAgentTokenMDDataCollObj tempObj = new TextAgentTokenMDDataCollObj();
        
		String sPosition ="";
		String sTemp = "";
        
      	for( int i=0; i< fieldObj.getSize(); i++ )
       	{
          	TextAgentTokenMDDataObj  obj = (TextAgentTokenMDDataObj)fieldObj.getItem(i);
		  	// Keyword rows are added as the same objects, while value rows are copied into new
		  	// rows, so merging never changes the record's own value rows.
		  	if( obj instanceof TextAgentKeywordMDDataObj )
               	tempObj.addRow(obj);
		  	else
		   	{
          	  	sTemp = (String)obj.getProperty( TextAgentTokenMDDataObj.STATE_SOURCE_FIELD_NAME  );		
				// Looks up an already merged value row by source field name in the collection
				// being built.
				TextAgentTokenMDDataObj pObj = (TextAgentTokenMDDataObj)tempObj.getItem(sTemp);
				if( pObj != null )
	    		{
	      			sTemp = (String)pObj.getProperty( TextAgentTokenMDDataObj.STATE_POSITION  );
	      			sPosition = (String)obj.getProperty( TextAgentTokenMDDataObj.STATE_POSITION  );
              		// Positions are appended in collection order: value tokens at "2" and then "5"
              		// with source field "Amount" become one row with Position "2,5" and Name
              		// "Amount".
              		sTemp += "," + sPosition;
	      			pObj.setProperty( TextAgentTokenMDDataObj.STATE_POSITION, sTemp );
       			}
	   			else
	    		{
	      			// The first value of a source field starts a new row holding its position,
	      			// source field name and Name.
	      			pObj = new TextAgentValueMDDataObj();
          	  		sPosition = (String)obj.getProperty( TextAgentTokenMDDataObj.STATE_POSITION );
              		pObj.setProperty( TextAgentTokenMDDataObj.STATE_POSITION, sPosition );
	   				
	   				sTemp = (String)obj.getProperty( TextAgentTokenMDDataObj.STATE_SOURCE_FIELD_NAME );
	   				pObj.setProperty( TextAgentTokenMDDataObj.STATE_SOURCE_FIELD_NAME, sTemp );
		   			pObj.setProperty( TextAgentTokenMDDataObj.STATE_NAME, sTemp );
       
              		tempObj.addRow(pObj);
           		}
			}
		}
        
      	return tempObj;
	}
    
    
    //Checks that every token with a value has a source field name
    public void validateTokens(TextAgentTokenMDDataCollObj tokenColObj) throws Exception
	{
      	TextAgentTokenMDDataCollObj fieldObj = (TextAgentTokenMDDataCollObj)getProperty(STATE_TOKEN_FIELDS);
      
      	for( int i=0; i<tokenColObj.getSize(); i++ )
	  	{
          	IDocumentData tempObj = tokenColObj.getItem(i);
          
          	Boolean bObj = (Boolean)tempObj.getProperty("HasValue");
          	if( bObj.booleanValue() == true )
           	{
              	String sSelItem = (String)tempObj.getProperty( TextAgentTokenMDDataObj.STATE_SOURCE_FIELD_NAME  );		
				// Only tokens with HasValue set need a source field; the first token with an empty
				// name stops validation with a localized message naming that token.
				if( sSelItem.length() == 0 )
               	{
			  		String sTokenName = (String)tempObj.getProperty( TextAgentTokenMDDataObj.STATE_TOKEN_NAME  );
	      	  		ResourceBundle bundle = FrameBase.getMainFrame().getResourceBundle();
					String msg = ResourceLoaderHelper.GetMessage( bundle, "IDS_TEXT_AGENT_SOURCE_FIELD_NAME_MISSING", new Object[]{ sTokenName } );
					throw(new Exception(msg));
               	}
       		}
      	}
   	}
}
