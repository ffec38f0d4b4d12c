package com.bravoria.dashboard.collectionagent.textagent;

/**
 * Metadata positions are one-based; storing them zero-based means position 0 becomes -1, which
 * DataMapping reads as the default marker.
 */
class Value
{
	// Instance variables    
	private int miPosition; // Zero-based value in list containing data
	private String mszName;  // Name of variable

	// Constructor
	Value(int position, String name)
	{
		// Decrement the position so that it is 0-based
		miPosition = position-1;
		mszName = name;
	}

	public int getPosition()
	{
		return ( miPosition );
	}
	
	public String getName()
	{
		return ( mszName );
	}
}
