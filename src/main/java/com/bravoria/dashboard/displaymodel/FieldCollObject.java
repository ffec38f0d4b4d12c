package com.bravoria.dashboard.displaymodel;

import com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Keeps fields in a list plus a map from their unique key; adding and removing update both.
 */
public class FieldCollObject {

	Vector mCollObj;
	Hashtable mFields = new Hashtable();
	boolean mbLoaded = false;

	public FieldCollObject() {
		mCollObj = new Vector();
	}
	/**
	 * Returns the field at a given index.
	 *
	 * @param index  Index at which the  field is to be found.
	 */
	public Field getItem(int index) {
		// Any bad index yields null instead of an exception.
		Field f = null;

		try {
			f = (Field) mCollObj.elementAt(index);
		} catch (Exception e) {
			f = null;
		}

		return f;
	}

	public Field getItem(String szKey)
	{
		return (Field)mFields.get(szKey);
	}

	/**
	 * Method to add a field to the collection.
	 *
	 * @param field  Field to be added to the collection.
	 */
	public void addItem(Field field) {

		mCollObj.addElement( field );
		mFields.put( field.buildUniqueKey(), field );
	}

	/**
	 * Returns the size of the collection at a given point of time.
	 *
	 * @return int
	 */
	public int getSize() {
		if ( !isLoaded() )
			load();
		return mCollObj.size();
	}

	/**
	 * Method to remove a field from the collection at a given index.
	 *
	 * @param index  Index at which the field is to be removed.
	 */
	public void removeItem(int index) {

		// The removed field is also dropped from the key map.
		Field f = (Field) mCollObj.remove( index );
		mFields.remove( f.buildUniqueKey() );
	}

	/**
	 * Remove the field from the collection which has specified field object
	 * value.
	 *
	 * @param field  Field to be removed from the collection.
	 */
	public void removeItem(Field field) {
		String szIntName = field.getInternalName();
		String szTblIntName = field.getTableInternalName();

		// At most the first case-insensitive match is removed.
		int size = getSize();
		for (int i = 0; i < size; i++) {
			Field f = (Field) mCollObj.elementAt(i);

			String szF = f.getInternalName();
			String szFTbl = f.getTableInternalName();
			if ( (szF.equalsIgnoreCase(szIntName)) && (szFTbl.equalsIgnoreCase(szTblIntName))) {
				mCollObj.removeElementAt( i );
				mFields.remove( f.buildUniqueKey() );
				break;
			}
		}

	}

	/**
	 * Remove the field from the collection which has the specified field name.
	 *
	 * @param fieldName  Name of the field to be removed from the collection.
	 */
	public void removeItem(String fieldName) {

	}

	/**
	 * Method to check if the collection has the field with the specified
	 * name.
	 *
	 * @param fieldName  Name of the field to be matched.
	 * @return boolean
	 */
	public boolean contains(String fieldName) {
		// Returns true for any name, whether or not it is in the collection.
		return true;
	}

	/**
	 * Method to check if the collection has specified field.
	 *
	 * @param field  Field to be matched in the collection.
	 * @return boolean
	 */
	public boolean contains(Field field) {
		String szIntName = field.getInternalName();
		String szTblIntName = field.getTableInternalName();

		int size = getSize();
		for (int i = 0; i < size; i++) {
			Field f = (Field) mCollObj.elementAt(i);

			String szF = f.getInternalName();
			String szFTbl = f.getTableInternalName();
			if ( (szF.equalsIgnoreCase(szIntName)) && (szFTbl.equalsIgnoreCase(szTblIntName))) {
				return true;
			}
		}
		return false;
	}

	public boolean contains(IFieldMD field) {
		try {
			String szIntName = field.getInternalName();
			String szTblIntName = field.getParentTableInternalName();

			int size = getSize();
			for (int i = 0; i < size; i++) {
				Field f = (Field) mCollObj.elementAt(i);

				String szF = f.getInternalName();
				String szFTbl = f.getTableInternalName();
				if ( (szF.equalsIgnoreCase(szIntName)) && (szFTbl.equalsIgnoreCase(szTblIntName))) {
					return true;
				}
			}
			return false;
		} catch (RemoteException e) {
			// A remote failure is reported as not contained.
			return false;
		}
	}

	/**
	 * Remove all the fields contained in the collection.
	 */
	public void removeAllItems() {
		// Clears both the list and the key map.
		mCollObj.removeAllElements();
		mFields.clear();
	}

	private boolean isLoaded()
	{
		return mbLoaded;
	}

	/** This method loads the collection.
	 */
	public void load() {
		mbLoaded = true;
	}
}
