/*
 * Keyed collection of WidgetMD items, filled by deserializing widgets one after another from a
 * byte buffer. Items can be looked up by name or by their position in the enumeration order. load
 * keeps reading until the buffer is drained and keeps the first widget for each name.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Enumeration;

public class WidgetMDs extends BaseCollMD
{
	protected final static String OBJECT_NAME="WidgetMDs";

	public WidgetMDs(Application oApplication, Object oParent) throws CoreException{
		super(oApplication, oParent);	
	}

	public String getObjectName(){
		return OBJECT_NAME;
	}

	/**
	 * An unknown name throws ITEM_NOT_FOUND_OB with that name as its parameter; it never returns
	 * null.
	 */
	public WidgetMD getItem(String szInternalName) throws CoreException{
		if(containsKey(szInternalName)){
			return (WidgetMD) get (szInternalName);
		}
		else{
			Object[] params = { szInternalName };
			throw new CoreException("CoreMessages", "ITEM_NOT_FOUND_OB", params);
		}
	}
   	/**
   	 * Walks the enumeration and counts until it reaches nIndex, so index 2 returns the third
   	 * element enumerated. Any index below zero or at or above size() throws INVALID_INDEX_OB.
   	 */
   	public WidgetMD getItem(int nIndex) throws CoreException {
		int nNumberOfItems = 0;
        if ( nIndex >= 0 && nIndex < size() ) {
			Enumeration e = elements();
            while ( e.hasMoreElements() ) {
                WidgetMD md = (WidgetMD) e.nextElement();
				if ( nIndex == nNumberOfItems ) {
                    return md;
                }
                nNumberOfItems++;
            }
        }
        else {
			Object params[] = {String.valueOf(nIndex)};
			throw new CoreException("CoreMessages", "INVALID_INDEX_OB", params);
        }
        return null;
    }

	protected void load(ByteArrayOutputStream byteOutputStream) throws CoreException{
		try{
			ObjectInputStream objInputStream = null;
			boolean bMoreObjects = false;

			// Creating the ObjectInputStream reads the stream header, so available() afterwards
			// counts only widget bytes; an empty buffer fails here with an IOException.
			ByteArrayInputStream byteInputStream = new ByteArrayInputStream(byteOutputStream.toByteArray());
			objInputStream = new ObjectInputStream(byteInputStream);

			//check if more widgets present
			if (byteInputStream.available() != 0)
				bMoreObjects = true;

			while(bMoreObjects){
				WidgetMD oMD = new WidgetMD(mApplication, this);
				oMD.load(objInputStream);
				String szKey = oMD.getName();
				// When two widgets share a name, the first one loaded stays and later ones are
				// dropped.
				if (!containsKey(szKey))
					put(szKey,oMD);

				//check if more widgets present
				if (byteInputStream.available() != 0)
					bMoreObjects = true;
				else
					bMoreObjects = false;

			}

		}catch(IOException e){
			throw new CoreException(e.getMessage());
		}
	}
}
