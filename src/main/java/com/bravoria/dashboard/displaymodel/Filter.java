/*
 * Holds one filter condition: a field, a comparison operator kept both as text and as an integer
 * code, a type, and the values to compare. The values are kept both as a Vector of strings and as
 * one comma-joined string. The constructors and setValues keep the two value forms in step, while
 * setValue, setOperator and setCompOp change only the form they name.
 */
package com.bravoria.dashboard.displaymodel;

import com.bravoria.dashboard.utilities.GlobalConstants;

import java.util.StringTokenizer;
import java.util.Vector;

public class Filter {
    private String mszName;
    private String mszValue = "";
    private String mszComparisonOperator;
    private int miType = 0;
    private Field mField;
    private int miCompOp;
    private Vector mValues = new Vector();
    
    public Filter() {
    }

    public Filter(String name, String value, String compOp, int type) {
	    mszName = name;
	    mszValue = value;
	    mszComparisonOperator = compOp;
	    miType = type;
    }

    public Filter(Field field, String value, String compOp, int type) {
	    mField = field;
	    mszValue = value;
	    mszComparisonOperator = compOp;
        // The operator code is looked up from its text, and the value string is split on commas
        // into mValues.
        miCompOp = GlobalConstants.getCompOp(compOp);
	    miType = type;
        extractFilterValues(value);
    }

    public Filter(Field field, Vector values, int compOp, int type) {
	    mField = field;
	    mValues = values;
	    miCompOp = compOp;
	    // compOp indexes the operator text table, so it must be a valid position there or the
	    // lookup throws ArrayIndexOutOfBoundsException.
	    mszComparisonOperator = GlobalConstants.COMPARISON_OPERATOR[compOp];
	    miType = type;
    }

    public void setName(String name) {
	    mszName = name;
    }

    public String getName() {
	    return mszName;
    }

    public void setValue(String value) {
	    mszValue = value;
    }

    public String getValue() {
	    return mszValue;
    }

    public void setOperator(String operator) {
	    mszComparisonOperator = operator;
    }

    public String getOperator() {
	    return mszComparisonOperator;
    }

    public void setType(int type) {
	    miType = type;
    }

    public int getType() {
	    return miType;
    }

    public void setField(Field field) {
	    mField = field;
    }

    public Field getField() {
	    return mField;
    }

    public void setCompOp(int compOp) {
	    miCompOp = compOp;
    }
   
    public int getCompOp() {
	    return miCompOp;
    }

    public void setValues(Vector values) {
	    mValues = values;
        buildString();
    }

    public Vector getValues() {
	    return mValues;
    }

    public String toString() {
	   // The joined string is built from the values only when it is empty; a null value string
	   // throws here.
	   if((mszValue.length()) > 0) { 
        	return mszValue;
       } else {
       		mszValue = buildString();
			return mszValue;
        }
    }
    
    private String buildString() {
 	    //create a filter string of values
	    mszValue = "";
	    int nSize = mValues.size();
	    for (int i = 0; i < nSize; i++) {
            // Each element must be a String or the cast throws. [A, B, C] gives "A,B,C", and an
            // empty Vector gives "".
            mszValue += (String)(mValues.elementAt(i));
		    if (i < (nSize - 1)) 		
			   mszValue += ",";
	    }
	    return mszValue;
    }

    private void extractFilterValues(String filterStringValue) {
        // StringTokenizer skips empty pieces, so "A,,B" yields just A and B.
        StringTokenizer filterValueST = new StringTokenizer(filterStringValue, ",", false);
        mValues = new Vector();
        while(filterValueST.hasMoreTokens()) {
            String token = filterValueST.nextToken();
            mValues.addElement(token);
        }
    }	
}
