package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

/**
 *
 * This is the RecordMD class that is the metadata representation of the Record table
 *
 */

public class RecordMD  extends BaseMD
{
	/**
	 * Object name used as the repository table for save and delete.
	 */
	protected static final String OBJECT_NAME = "RecordMD";
	
	protected String mszSourceType;
	protected KeywordMDs mKeywordMDs;
	protected ValueMDs 	mValueMDs;
	
	protected String 	mszDelimiter;
	protected int 		miIsGlobal;
	protected String 	mszTextAgent;
	/**
	 * Only set from load or setLineNo. setLineNo marks the record dirty, so a line-number
	 * change alone is saved.
	 */
	protected int 		miLineNo; 
		   		
   
    /**
     *
     * RecordMD class constructor.
     * @param pApplication Application level context name
     * @param pParent  Parent object
     * @exception CoreException
     */
    public RecordMD(Application pApplication, Object pParent) throws CoreException
    {
       
        super(pApplication, pParent);
        
    }    
    
    	/**
		 * This method sets the metadata object with data from the Repository
		 * @param ois The ObjectInputStream that releases the database values
		 * @exception CoreException
		 * @return No return type
		 */    	    
	    protected void load(ObjectInputStream ois) throws CoreException
	    {
	        try
	        {
	        	// Field order must match the repository record: ID, name, global flag, delimiter,
	        	// text agent, line number. The flag and line number are read as raw ints.
	        	String szInternalID 	= (String)ois.readObject();
	        	String szName 			= (String)ois.readObject();
	        	int 	iIsGlobal  		= ois.readInt();
	        	String szDelimiter  	= (String)ois.readObject();
	        	String szTextAgent  	= (String)ois.readObject();
	        	int		iLineNo			= ois.readInt();
	        		        	
		        setInternalID(szInternalID);
		        setName(szName);
		        setGlobal(iIsGlobal);
		        setDelimiter(szDelimiter);
		        setTextAgent(szTextAgent);
		        setLineNo(iLineNo);
		        
		        // The setters above mark the record dirty, so the flag is cleared last to leave a
		        // freshly loaded record clean.
		        setDirty(false); 
		    }
		    
	        catch(Exception e)
	        {
	            throw new CoreException(e.getMessage());
	        }
		}
    
    	/**
		 * This method writes the metadata object back to the Repository
		 * @param pTextAgentMD TextAgent metadata object passed to the values
		 * @exception CoreException
		 * @return No return type
		 */    	    
	    public void save(TextAgentMD pTextAgentMD) throws CoreException
	    {
	        try
	        {	        
	        	// The record row is rewritten only when dirty. Keywords and values are saved every
	        	// time regardless.
	        	if (IsDirty())
	        	{
	        		
		            ByteArrayOutputStream vBuffer = new ByteArrayOutputStream();
		            ObjectOutputStream voOut = new ObjectOutputStream(vBuffer);
		            			           		            	            
		            // The internal ID is not written here and goes to the repository as the key
		            // instead. The flag and line number are written as strings.
		            voOut.writeObject(mszName);
		            voOut.writeObject(String.valueOf(miIsGlobal));
		            voOut.writeObject(mszDelimiter);
		            voOut.writeObject(mszTextAgent);		            
		            voOut.writeObject(String.valueOf(getLineNo()));
		            		            
		            voOut.flush();
		            
		            save(OBJECT_NAME, mszInternalID, vBuffer);
	        	}

				if(mKeywordMDs != null)
					mKeywordMDs.save();
				
				if(mValueMDs != null)
					mValueMDs.save(pTextAgentMD);
		    }
		    
	        catch(Exception e)
	        {
	            throw new CoreException(e.getMessage());
	        }
	    }
    
	/**
	 * This method deletes the Record
	 * @param No parameters
	 * @exception CoreException
	 * @return No return type. 
	 */    	
    public void delete() throws CoreException
    {  
    	// Source fields are collected first and deleted only after every value has passed the
    	// mapping check. A rejected delete therefore leaves nothing removed.
    	Vector vSourceFields = new Vector();

    	// Loads the values lazily if they have not been loaded yet.
    	ValueMDs valueMDs = getValueMDs();

        for (int i=0; i<valueMDs.getSize(); i++)
        {
        	ValueMD valueMD = valueMDs.getItem(i);
	    	String szInternalID = valueMD.getSourceFieldName();    	

	    	// Lookup key for mappings: the first three slots are left null, and the search uses
	    	// only the source field and the text agent.
	    	String[] aszTransKey = new String[5];
			aszTransKey[0] = null;
			aszTransKey[1] = null;
			aszTransKey[2] = null;

			aszTransKey[3] = szInternalID;
			aszTransKey[4] = mszTextAgent;
			
	        MappingMDs pMappingMDs = new MappingMDs(mApplication, this);
	        pMappingMDs.load(aszTransKey);

	        // Any mapping that uses the source field aborts the whole delete with an exception.
	        if (pMappingMDs.getSize() > 0)
	        {		   
	            throw new CoreException("Cannot delete record type " +
	                    "because some source fields are used" +
	                    " for mapping.");

	        }
	        
	        SourceFieldMD sourceFieldMD = new SourceFieldMD(mApplication, this);
	        sourceFieldMD.load(szInternalID);

	        vSourceFields.addElement(sourceFieldMD);
        }
        
        // Child values and keywords are deleted before the record row itself.
        valueMDs.deleteElements();		
        getKeywordMDs().deleteElements();
        			
        for (int i=0; i<vSourceFields.size(); i++)
        {
        	SourceFieldMD sourceFieldMD = (SourceFieldMD)vSourceFields.elementAt(i);
        	try
        	{
	        	sourceFieldMD.delete();
        	}
        	catch (Exception exc){}
        }
        
        delete(OBJECT_NAME, mszInternalID);
    }    
		
    	/**
		 * This method will return the object name
		 * @param No parameters
		 * @return String with the object name
		 */    		
	public String getObjectName()
	{
		return OBJECT_NAME;
	}
       
      	/**
		 * This method returns the KeywordMDs object (the Keywords collection)
		 * @param No parameters
		 * @exception CoreException
		 * @return KeywordMDs
		 */    			 
	public KeywordMDs getKeywordMDs() throws CoreException
	{
		// Keywords are loaded once, keyed by text agent and record name. Later name changes do not
		// reload them.
		if (mKeywordMDs == null)
		{			
			KeywordMDs KeywordMDs = new KeywordMDs(mApplication, this);
		    KeywordMDs.load(mszTextAgent, mszName);
		    mKeywordMDs = KeywordMDs;
		}
		
		return mKeywordMDs;
	}
	
	/**
	* This method returns the ValueMDs object (the Value collection)
	* @param No parameters
	* @exception CoreException
	* @return ValueMDs
	*/    			 
	public ValueMDs getValueMDs() throws CoreException
	{
		// Values are loaded once on first access in the same way as keywords. delete() relies on
		// this.
		if (mValueMDs == null)
		{			
			ValueMDs ValueMDs = new ValueMDs(mApplication, this);		    
		    ValueMDs.load(mszTextAgent, mszName);
			mValueMDs = ValueMDs;
		}
				
		return mValueMDs;
	}
	
	/**
	 * This method creates a KeywordMD item
	 * @param pszKeywordName  Keyword Name
	 * @exception CoreException
	 * @return KeywordMD Object 	
	 */    			 	
    public KeywordMD createKeywordMD(String pszKeywordName)
    throws CoreException
    {
        // Creation goes through the lazily loaded collection, so existing keywords are read first.
        return getKeywordMDs().createKeywordMD(mszName, pszKeywordName);
    }  
	
	/**
	* This method creates a ValueMD item
	* @param piIndex  int
	* @exception CoreException
	* @return ValueMD Object 	
	*/    			 	
	public ValueMD createValueMD(int piIndex) throws CoreException
	{
		return getValueMDs().createValueMD(mszName, piIndex);
	}  
  
	/**
	 * This method returns the Record Delimiter
	 * @param No parameters
	 * @exception CoreException
	 * @return String "Delimiter for the parsing of the text"  	
	 */    
	public String getDelimiter()  throws CoreException
	{
		return mszDelimiter;
	}
	    
	/**
	 * This method sets the Record Delimiter
	 * @param pszDelimiter  String
	 * @exception CoreException
	 * @no return type	 	
	 */    	
	public void setDelimiter(String pszDelimiter) throws CoreException
	{
		mszDelimiter = pszDelimiter;		
		setDirty(true);
	}
	
	/**
	 * This method returns the global flag
	 * @param No parameters
	 * @exception CoreException
	 * @return int global flag 	
	 */    	
	public int isGlobal() throws CoreException
	{
		return miIsGlobal;
	}
	    
	/**
	 * This method sets the global flag
	 * @param piIsGlobal  int
	 * @exception CoreException
	 * @no return type	 	
	 */    			 	
	public void setGlobal(int piIsGlobal) throws CoreException
	{
		miIsGlobal = piIsGlobal;		
		setDirty(true);
	}
   	    	     
	 /**
	  * This method sets the TextAgent name
	  * @param pszTextAgent  String
	  * @exception CoreException
	  * @return no return type
	  */    	     
	public void setTextAgent(String pszTextAgent) throws CoreException
	{
		mszTextAgent = pszTextAgent;
		setDirty(true);
	}
	
	
	 /**
	 * This method sets the line number
	 * @param piLineNo  int
	 * @exception CoreException
	 * @return no return type
	 */    			 	
	public void setLineNo(int piLineNo) throws CoreException
	{
		// This setter calls setDirty like the other setters.
		miLineNo = piLineNo;		
		setDirty(true);
	}
		
	
	
	 
	 /**
	 * This method returns the line number
	 * @param No parameters
	 * @exception CoreException
	 * @return int line number
	 */    	        
    public int getLineNo() throws CoreException
    {
        return miLineNo;
    }
}
