/*
 * Leaf data object with no children: size zero, no items, not a collection.
 */
package com.bravoria.dashboard.modelloader;

public class DataItemObject extends DataObjectEx
{
	//member methods
	public int getSize(){return 0;}
	
	public IDataObject getItem(int index){return null;}

	public String toString(){return null;}

	public boolean isCollection(){return false;}
	
}
