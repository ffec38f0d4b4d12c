package com.bravoria.dashboard.collectionagent.textagent;

import com.bravoria.dashboard.clientinterfaces.rmi.IDictionary;
import com.bravoria.dashboard.clientinterfaces.rmi.IDictionaryItem;

import java.util.Vector;

class Record
{
	// Instance variables
	protected int miType;	// 1=Global Measures, 0=non-Global
	protected String mszDelimiter;
	protected Vector mDataMappings;

	// Constructor
	Record(int type, String delimiter)
	{	        
		miType = type;
		mszDelimiter = delimiter;
		mDataMappings = new Vector();
	}

	public int getType()
	{
		return ( miType );
	}

	public String getDelimiter()
	{
		return ( mszDelimiter );
	}

	public Vector getDataMappings()
	{
		return ( mDataMappings );
	}
	
	public void addDataMapping(DataMapping dm)
	{
		mDataMappings.addElement(dm);
	}

	// Return: true if found data mapping, false otherwise
	public boolean parseList(String [] list, IDictionary measureDesc)
	{	
		for(int i = 0; i < mDataMappings.size(); i++)
		{
			ParsedData [] pds = ((DataMapping)mDataMappings.elementAt(i)).parseList(list);
			if(pds == null)
				continue;	// Data mapping did not parse the list

			// Have successfully parsed the list.
			// Save values
			for(int j = 0; j < pds.length; j++)
			{	    
				String name = pds[j].getName();
				String value = pds[j].getData();
				// A missing field is treated as empty, so a known item still gets a (possibly
				// trailing) space appended.
				if ( value == null )
					value = "";
				// Find the item with the same name in the measure descriptor,
				// concatenate value to its current value.
				IDictionaryItem pdi = null;
				pdi = measureDesc.getItem(name);
				if(pdi != null)
				{
					String temp = pdi.getValue();
					// Repeated matches accumulate space-separated, e.g. "3" then "4" gives "3 4".
					if(temp != null && (!temp.equals("")))
					{
						pdi.setValue(temp + " " + value);
					}
					else
					{
						pdi.setValue(value);
					}
				}
			}
			return ( true );
		}

		return ( false );
	}	
}
