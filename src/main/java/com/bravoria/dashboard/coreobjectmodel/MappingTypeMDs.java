/*
 * Keeps a keyed collection of MappingTypeMD items, stored under each item's name. The items can be
 * looked up by name or by position in enumeration order. The collection can also be flattened into
 * rows of requested fields, or filled from one serialized byte buffer that holds the items one
 * after another.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.Vector;

public class MappingTypeMDs extends BaseCollMD {
	
	protected static final String OBJECT_NAME = "MappingTypeMDs";
	
	public MappingTypeMDs(Application app, Object parent) throws CoreException {
		super(app, parent);
	}
	
	public String getObjectName() {
		return OBJECT_NAME;
	}
	
	/**
	 * Throws an ITEM_NOT_FOUND_OB error carrying the requested name and this collection's name,
	 * rather than returning null.
	 */
	public MappingTypeMD getItem(String name) throws CoreException {
		if (containsKey(name)) {
			return(MappingTypeMD)get(name);
		} else {
			Object[] values = new Object[2];
			values[0] = name;
			values[1] = OBJECT_NAME;
			throw new CoreException("CoreMessages", "ITEM_NOT_FOUND_OB", values);
		}
	}

	/**
	 * The index counts positions in the order elements() yields them, so index 0 is the first
	 * enumerated item, not the first one inserted. The bounds check means the loop normally
	 * returns before the trailing null.
	 */
	public MappingTypeMD getItem(int idx) throws CoreException {
		if ((idx < 0) || (idx >= size())) {
			Object[] values = new Object[2];
			values[0] = String.valueOf(idx);
			values[1] = OBJECT_NAME;
			throw new CoreException("CoreMessages", "INVALID_INDEX_OB", values);
		}
		int counter = 0;
		MappingTypeMD md = null;
		Enumeration vals = elements();
		while (vals.hasMoreElements()) {
			md = (MappingTypeMD)vals.nextElement();
			if (idx == counter) {
				return md;
			}
			counter++;
		}
		return null;
	}
	
	/**
	 * Builds one Object[] per item, sized to match fields. Only the "MappingTypeName" field is
	 * filled, so fields {"MappingTypeName", "Other"} yields {name, null} for each item.
	 */
	public Vector getItems(String[] fields) throws CoreException {
		Vector items = new Vector();
		MappingTypeMD td = null;
		Enumeration vals = elements();
		while (vals.hasMoreElements()) {
			Object[] item = new Object[fields.length];
			td = (MappingTypeMD)vals.nextElement();
			for (int i = 0; i < fields.length; i++) {
				if (fields[i].equals("MappingTypeName")) {
					item[i] = td.getName();
				}
			}
			items.addElement(item);
		}
		return items;
	}
		
	/**
	 * Reads MappingTypeMD records back to back from one object stream. If two records share a
	 * name, the first one read is kept. Any failure is rethrown as a CoreException carrying only
	 * the original message.
	 */
	protected void load(ByteArrayOutputStream bytes) throws CoreException {
	  	try {
	  	  MappingTypeMD md = null;
	      ByteArrayInputStream byteIn = new ByteArrayInputStream(bytes.toByteArray());

	      ObjectInputStream InputPortStream = new ObjectInputStream(byteIn);
						      	
	      // The loop starts only if more than four bytes remain in the buffer after the object
	      // stream is opened, and then runs until no bytes are left.
	      boolean atEOF = byteIn.available() > 4;
		  
	      while (atEOF) {
	        md = new MappingTypeMD(mApplication, this);
	    	md.load(InputPortStream);
	    	String key = md.getName();
	    	if (!containsKey(key)) {
	    	  put(key, md);
	    	}
	        atEOF = byteIn.available() != 0;
	      }
	                      
	      InputPortStream.close();    	      
	    } catch (Exception e) {
	      throw new CoreException(e.getMessage());
	  	}		
	}
	
}
