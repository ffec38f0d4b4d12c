/*
 * Describes one data field by its internal and display names, its table's internal and display
 * names, a numeric and a textual type, and whether its values are additive. It can be filled from
 * remote field metadata, from explicit values or from a "table.field" key, and buildUniqueKey
 * produces such a key again. Two fields count as equal when the internal name and the table
 * internal name both match, ignoring case.
 */
package com.bravoria.dashboard.displaymodel;

import com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD;

import java.rmi.RemoteException;

public class Field {
	
    /**
     * Every string starts empty rather than null; toString and equals rely on that until a setter
     * or constructor stores null.
     */
    private String mszInternalName = "";
    private String mszDisplayName = "";
    private String mszTableInternalName = "";
    private String mszTableDisplayName = "";
    private String mszTypeOfField = "";
    private int miFieldType = 0;
    private boolean mbIsAdditive = false;
	
    public Field() {
        // do nothing
    }

    public Field(IFieldMD field) {
        // If a remote call throws, the fields assigned before it keep their new values and the
        // rest keep their defaults. The table display name and the numeric type are never filled
        // from metadata.
        try {
            mszInternalName = field.getInternalName();
            mszDisplayName = field.getDisplayName();
            mszTableInternalName = field.getParentTableInternalName();
            mszTypeOfField = field.getFieldType();
            // Additive is stored as the negation of the metadata's non-additive flag.
            mbIsAdditive = !field.isNonAdditive();
        } catch (RemoteException e) {
            // remote lookup failed; remaining values keep their defaults
        }
    }

    public Field(String internalName, 
            String displayName, 
            String tableInternalName, 
            String tableDisplayName, 
            int type) {

        // This form sets only the numeric type and leaves mszTypeOfField empty; the next form does
        // the opposite.
        mszInternalName = internalName;
	    mszDisplayName = displayName;
	    mszTableInternalName = tableInternalName;
	    mszTableDisplayName = tableDisplayName;
	    miFieldType = type;
    }
    
    public Field(String internalName, 
            String displayName, 
            String tableInternalName, 
            String tableDisplayName, 
            String type) {

        mszInternalName = internalName;
	    mszDisplayName = displayName;
	    mszTableInternalName = tableInternalName;
	    mszTableDisplayName = tableDisplayName;
	    mszTypeOfField = type;
    }
    
    public Field(String uniqueKey) 
    {
        // parse unique key (table name + field name) into different values
        int nIndexOfPeriod = uniqueKey.indexOf('.');
        // Splits at the first period: "SALES.AMOUNT" gives table SALES and name AMOUNT, and
        // "A.B.C" gives table A and name B.C. With no period, or a period at position 0, both
        // names stay empty.
        if (nIndexOfPeriod > 0) {
            mszTableInternalName = uniqueKey.substring(0,nIndexOfPeriod);
            mszInternalName = uniqueKey.substring(nIndexOfPeriod+1,uniqueKey.length());
        }
    }
    
    public void setInternalName(String internalName) {
	    mszInternalName = internalName;
    }

    public String getInternalName() {
	    return mszInternalName;
    }
    
    public void setDisplayName(String displayName) {
	    mszDisplayName = displayName;
    }

    public String getDisplayName() {
	    return mszDisplayName;
    }

    public void setTableInternalName(String tableInternalName) {
	    mszTableInternalName = tableInternalName;
    }

    public String getTableInternalName() {
	    return mszTableInternalName;
    }
    
    public void setTableDisplayName(String tableDisplayName) {
	    mszTableDisplayName = tableDisplayName;
    }

    public String getTableDisplayName() {
	    return mszTableDisplayName;
    }

    public void setType(int type) {
	    miFieldType = type;
    }

    public int getType() {
	    return miFieldType;
    }

    public String getTypeOfField() {
	    return mszTypeOfField;
    }

	// Return a String that uniquely represents this field.
    public String buildUniqueKey() {
	    // Gives back the key the String constructor parses, as long as the table name is not empty
	    // and holds no period.
	    return getTableInternalName() + "." + getInternalName();
    }

	public String toString() {
		// Returns null when both display names are empty.
		if (mszDisplayName.length() != 0) {
			return mszDisplayName;
		} else if (mszTableDisplayName.length() != 0) {
				return mszTableDisplayName;
			   }
		return null;
	}
	
	// Does this field equal the compareTo parameter?
	//
	public boolean equals(Field compareTo) {
		// This overloads rather than overrides Object.equals, so a lookup that calls
		// equals(Object) does not reach it. Display names, types and the additive flag play no
		// part in the comparison.
		if(compareTo == null) {
			return false;
		}
		
		if(getInternalName().equalsIgnoreCase(compareTo.getInternalName()) &&
		   getTableInternalName().equalsIgnoreCase(compareTo.getTableInternalName()))	{
			   return true;
			} else {
			  return false;
			}
	}

	// Is this field in the same table as the compareTo parameter?
	//
	public boolean isInSameTableAs(Field compareTo) {
		if(compareTo == null) {
			return false;
		}
		
		if(getTableInternalName().equalsIgnoreCase(compareTo.getTableInternalName()))	{
			 return true;
		} else {
		    return false;
		}
	}
    
	public void setAdditive(boolean isAdditive) {
        mbIsAdditive = isAdditive;
    }
    
    public boolean isAdditive() {
        return mbIsAdditive;
    }

}
