package com.bravoria.dashboard.collectionagent.textagent;

class Keyword
{
	// Instance variables    
	protected String mszName;
	private int miPosition;	// One-based position in data to check against

	// Constructor
	Keyword(String szName, int iPosition)
	{	        
		mszName = szName;
	    	
		miPosition = iPosition;
	}
	
	public String getName()
	{
		return ( mszName );
	}
	
	public int getPosition()
	{
		return ( miPosition );
	}

	/**
	 * Position is one-based; zero, negative or past-the-end positions never match. Case is
	 * ignored, e.g. "total" matches "TOTAL".
	 */
	public boolean parseList(String [] list)
	{
		// Return true if value at desired location matches name
		if( (miPosition > 0) &&
			((miPosition-1) < list.length) &&
			mszName.equalsIgnoreCase(list[miPosition-1]) )
		{
			return ( true );
		}
		else
			return ( false );
	}
}
