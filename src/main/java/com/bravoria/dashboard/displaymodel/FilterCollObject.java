/*
 * Holds a list of Filter objects in a Vector and rejects any filter whose field unique key and
 * operator match one already held. The metadata constructor fills the list at once through
 * loadFilters, building each Field from the remote field metadata. The no-arg constructor leaves
 * the loaded flag false, so the first getSize call runs load(), which adds nothing while no
 * metadata is set. A RemoteException while loading is swallowed, and filters added before it are
 * kept.
 */
package com.bravoria.dashboard.displaymodel;

import com.bravoria.dashboard.clientinterfaces.rmi.IFilterFieldMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IFilterFieldMDs;

import java.rmi.RemoteException;
import java.util.Vector;

public class FilterCollObject {
    Vector mCollObj;
    IFilterFieldMDs mFilterFieldMDs;
    boolean mbLoaded = false;

    public FilterCollObject() {
        mCollObj = new Vector();
    }

	public FilterCollObject(IFilterFieldMDs aFilterFieldMDs) {
		mCollObj = new Vector();
		mFilterFieldMDs = aFilterFieldMDs;
		// Marking the list loaded here stops getSize from running load(), which would add filters
		// a second time, built from field names instead.
		loadFilters(mFilterFieldMDs);
		mbLoaded = true;
	}

	public void loadFilters(IFilterFieldMDs aFilterFieldMDs) {
		// A remote failure stops the loop silently, so the list may hold only the first few
		// filters.
		try {
    		int size = aFilterFieldMDs.getSize();
    		for (int i = 0; i < size; i++) {
    			IFilterFieldMD fmd = aFilterFieldMDs.getItem(i);
    			Field field = new Field(fmd.getFieldMD());
    			addItem(new Filter(field, fmd.stripQuotesFromValue(), fmd.getComparisonOperator(), fmd.getFieldType()));
    		}
		} catch (RemoteException re) {

		}
	}

    public Filter getItem(int aIndex) {
        try {
            // An index out of range or a non-Filter element gives null rather than an exception.
            return (Filter) mCollObj.elementAt(aIndex);
        } catch (Exception e) {
            return null;
        }
    }

	public boolean addFilter(Filter aFilter) {
		// A duplicate returns false and leaves the list unchanged, for example a second "=" filter
		// on a field already filtered with "=".
		if ((mCollObj.size() > 0) && (checkDuplicateFilters(aFilter))) {
			return false;
		} else {
		    mCollObj.addElement(aFilter);
		}
		return true;
	}

	public boolean addItem(Filter aObj) {
		if ((mCollObj.size() > 0) && (checkDuplicateFilters(aObj))) {
			return false;
		} else {
			mCollObj.addElement(aObj);
		}
		return true;
	}

	public int getSize() {
        // Lazy load: the first call fills the list from the stored metadata.
        if (! isLoaded())
            load();
            
        return mCollObj.size();
	}

	public void removeItem(int aIndex) {
        mCollObj.removeElementAt(aIndex);
	}

	private boolean isLoaded() {
		return mbLoaded;
	}

    public void load() {
		try {
	    	if (mFilterFieldMDs != null) {
				for (int i = 0; i < mFilterFieldMDs.getSize(); i++) {
					IFilterFieldMD filter = mFilterFieldMDs.getItem(i);				
					String value = filter.stripQuotesFromValue();
					addFilter(new Filter(filter.getFieldName(),
											 value,
											 filter.getComparisonOperator(),
											 filter.getFieldType()));
				}
			}
		} catch (RemoteException e) {

        }
		// The flag is set even after a remote failure or with null metadata, so getSize runs
		// load() once at most.
		mbLoaded = true;
    }

	public void removeAllItems() {
		mCollObj.removeAllElements();
	}

	public boolean checkDuplicateFilters(Filter aCheckFilter) {
		String fOperator;
		boolean dupFound = false;

        Field cField = aCheckFilter.getField();
        fOperator = aCheckFilter.getOperator();

		for (int i = 0; i < mCollObj.size(); i++) {
 			Filter filter = (Filter)(mCollObj.get(i));
            Field field = filter.getField();
            String compName = field.buildUniqueKey();
			String compOperator = filter.getOperator();

            // Both the key and the operator must match, so ">" and "<" filters on the same field
            // are both kept.
            if ((compName.equals(cField.buildUniqueKey())) && (compOperator.compareTo(fOperator) == 0))
            {
                dupFound = true;
                break;
            }
		}

		return dupFound;
	}
}
