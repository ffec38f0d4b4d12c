/*
 * Collection of keyword and value tokens for one record type, optionally backed by the server's
 * value and keyword lists. load reads both lists, all values first and then all keywords, so in a
 * loaded collection value rows come before keyword rows. The lookup by name and the count method
 * both match rows on their SourceFieldName property, which the record type uses to group value
 * tokens by source field.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.IKeywordMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IKeywordMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IValueMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IValueMDs;
import com.bravoria.dashboard.jaf.DocumentCollData;
import com.bravoria.dashboard.jaf.IDocumentData;

import java.rmi.RemoteException;

public class TextAgentTokenMDDataCollObj extends DocumentCollData
{
	/**
	 * Server lists; both are null for a collection built with the no-argument constructor.
	 */
	public IValueMDs mValueObj = null;
	public IKeywordMDs mKeywords = null;
	public IApplication mApp = null;
	
	public TextAgentTokenMDDataCollObj()
	{
		super();
	}
    
	public TextAgentTokenMDDataCollObj(IValueMDs obj, IKeywordMDs keywordObj)
	{
		super();
		mValueObj = obj;
		mKeywords = keywordObj;
	}
    
	public IDocumentData createObject()
	{
		// Rows added here are plain tokens, so instanceof checks for keyword or value rows do not
		// match them.
		TextAgentTokenMDDataObj co = new TextAgentTokenMDDataObj();
	  
		mrgObjs.addElement(co);
		return co;
	}

	public void load()
	{
		TextAgentValueMDDataObj co;
    
		try
      	{
			// Both server lists must be present; if either is null, nothing is loaded.
			if( ( mValueObj != null ) && ( mKeywords != null ) )
	  		{
          		int count=0;
	  			count = mValueObj.getSize();
           
           	   	for( int i=0; i<count; i++ )
	        	{
	           		IValueMD obj = mValueObj.getItem(i);
		  	  		co = new TextAgentValueMDDataObj(obj);
               		mrgObjs.addElement(co);
	        	}   
           
	        	count = 0;
	        
		  		count = mKeywords.getSize();
           
           		for( int i=0; i<count; i++ )
	        	{
	           		IKeywordMD obj = mKeywords.getItem(i);
		  	  		TextAgentKeywordMDDataObj keywordObj = new TextAgentKeywordMDDataObj(obj);
               		mrgObjs.addElement(keywordObj);
	        	}
			}
      	}
      	catch( RemoteException e )
	  	{
		    //remote errors leave the collection partly loaded
	  	}
	}

	public void removeAll()
	{
		// Empties only the local list; no server object is touched.
		mrgObjs.removeAllElements();
	}

	IDocumentData getItem(String sSourceFieldName)
	{
      	IDocumentData co;
       
		for( int i=0; i< getSize(); i++)
		{
			co = getItem(i);
         	// Returns the first row whose SourceFieldName equals the given name exactly, or null;
         	// TextAgentTokenMDDataObj rows report an empty name when none was set.
         	if( sSourceFieldName.compareTo((String)co.getProperty("SourceFieldName")) == 0 )
         	{
            	return co;
      		}
		}
      	return null;
	}
    
	int getCountOfTokenWithSameFieldName(String sSourceFieldName)
	{
		int count=0;

		IDocumentData co;
       
		for( int i=0; i< getSize(); i++)
	  	{
           	co = getItem(i);
          
          	// Counts every row with that source field name; for example two value rows both mapped
          	// to "Amount" give 2.
          	if( sSourceFieldName.compareTo((String)co.getProperty("SourceFieldName")) == 0 )
       	   		count ++;
      	}
		return count;
	}
	
}
