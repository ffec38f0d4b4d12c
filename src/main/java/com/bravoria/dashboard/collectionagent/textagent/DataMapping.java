package com.bravoria.dashboard.collectionagent.textagent;

import java.util.Vector;

class DataMapping
{	
	// Instance variables
	protected Vector mKeywords;
	protected Vector mValues;

	// Constructor
	DataMapping()
	{	        
		mKeywords = new Vector();
		mValues = new Vector();
	}
		    	
	public void addKeyword(Keyword kw)
	{
		mKeywords.addElement(kw);
	}
	
	// Keep the values ordered by position
	public void addValue(Value value)
	{
		int i = 0;
		// Stops after any equal positions, so a value added later with the same position goes
		// after the earlier ones (stable order).
		while (i < mValues.size() && ((Value)mValues.elementAt(i)).getPosition() <= value.getPosition())
			++i;
		mValues.ensureCapacity(mValues.size()+1);
		mValues.insertElementAt(value, i);
	}
	
	/**
	 * Returns null when any keyword fails to match, else one entry per value; an entry's data is
	 * null when its position is past the end of the list.
	 */
	public ParsedData [] parseList(String [] list)
	{	
		// Check for correct keywords.  If the list does not contain all of
		// the keywords at the correct positions, then this DataMapping is
		// invalid and we should return no data.  Otherwise, we can use
		// the value items.	
		for(int i = 0; i < mKeywords.size(); i++)
		{
			if(!((Keyword)mKeywords.elementAt(i)).parseList(list))
			{
				return ( null );
			}
		}
	    	
		// Parse the list using the value position and name to return an array
		// containing the data and name.  (Note that array positions
		// are zero based where value positions are 1 based.)
		ParsedData [] pds = new ParsedData[ mValues.size() ];
	    	
		for(int iElements = 0; iElements < pds.length; iElements++)
		{
			Value value = (Value)mValues.elementAt(iElements);
			String data = null;
			if(value.getPosition() < list.length)
			{
				// Position -1 comes from a Value built with position 0, which marks a constant
				// "DEFAULT" field rather than a list index.
				if(value.getPosition() == -1)
					data = "DEFAULT";
				else
					data = list[value.getPosition()].trim();
			}
			pds[iElements] = new ParsedData(data, value.getName() );
		}
	    	
		return ( pds );
	}

	public int getKeywordsCount()
	{
		return ( mKeywords.size() );
	}
	
	public Keyword getKeyword(int position)
	{
		return ( (Keyword)mKeywords.elementAt(position) );
	}
	
	public int getValueCount()
	{
		return ( mValues.size() );
	}
	
	public Value getValue(int position)
	{
		return ( (Value)mValues.elementAt(position) );
	}
}
