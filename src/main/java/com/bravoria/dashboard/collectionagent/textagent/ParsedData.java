/*
 * Pairs a field string from a split line, null when its position is past the list, with the
 * value's name.
 */
package com.bravoria.dashboard.collectionagent.textagent;

class ParsedData
{
	// Instance variables    
	private String mszData;
	private String mszName;

	// Constructor
	ParsedData(String data, String name)
	{
		mszData = data;
		mszName = name;
	}

	public String getData()
	{
		return ( mszData );
	}

	public String getName()
	{
		return ( mszName );
	}
}
