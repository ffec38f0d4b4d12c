/*
 * Base for data objects and their collections: children live in the shared mCollObj vector, whose
 * size is reported by getSize or zero while it is unset, and a loaded flag is set by load and read
 * by isLoaded.
 */
package com.bravoria.dashboard.modelloader;

import java.util.Vector;

// USAGE:	base class for data objects and collections of data objects
public class DataObjectEx	extends Object	implements IDataObject
{
	//properties
	public Vector 	mCollObj	= null;
	boolean		mbLoaded	= false;
	
	//constructor
	public DataObjectEx()											{	}
		
	public int 	 getSize()												{ if (mCollObj != null) return mCollObj.size(); return 0;}
		
	public String toString()											{ return null;}

	public boolean isCollection()										{ return true;}
      
	public void load( )																{mbLoaded = true;			}
	public boolean isLoaded()														{return mbLoaded;			}
	public void setLoaded(boolean bLoaded)											{mbLoaded = bLoaded;}

}
