/*
 * Splits a comma-separated list into trimmed names and returns them one per call in rotation; the
 * index field is the only state shared between calls.
 */
package com.bravoria.messaging;

import java.util.StringTokenizer;
import java.util.Vector;

public class FactoryObjectNameFetcher
{
    // members
	Vector factoryObjectNamesVector = null;
	int numberOfFactoryObjects = 0;
	int currentObjectIndex = 0;
	

    public FactoryObjectNameFetcher(String namesList)
    {
	    // Null or blank input leaves the vector null and the count at zero, so every later fetch
	    // returns null.
	    if (namesList == null || namesList.trim().length() <= 0)
		    return;
		
		factoryObjectNamesVector = new Vector();
        StringTokenizer st = new StringTokenizer(namesList,",");
        while(st.hasMoreTokens())
        {
            String objectName = st.nextToken().trim();
            factoryObjectNamesVector.addElement(objectName);
        }
        numberOfFactoryObjects = factoryObjectNamesVector.size();        	
    }
    
    public int getNumberOfFactoryObjects()
    {
	    return numberOfFactoryObjects;
    }
	    
   public String getConnectionFactoryObjectName()
   {
	   if (factoryObjectNamesVector == null)
		   return null;
		   
		   
	   // Wraps back to the start once past the end; for "a, b", successive calls return a, b, a.
	   if (currentObjectIndex >= numberOfFactoryObjects)
	   {
			currentObjectIndex = 0;
		}
			
		String name = (String)factoryObjectNamesVector.elementAt(currentObjectIndex);
		currentObjectIndex ++;			
		return name;
	}
}
