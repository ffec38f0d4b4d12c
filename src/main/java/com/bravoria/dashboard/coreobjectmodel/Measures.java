/*
 * Runs a stored SQL query through the application's DataAccess and turns the serialized result set
 * into an IMeasuresImpl. Each row of the result becomes an IMeasureImpl, and each cell in that row
 * becomes an IMeasurementImpl. setColumnNames adds per-column names and flags to the same
 * mMeasures object that load later reads. setQuery must supply mszQuery before execute is called.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.clientinterfaces.rmi.util.IMeasureImpl;
import com.bravoria.dashboard.clientinterfaces.rmi.util.IMeasurementImpl;
import com.bravoria.dashboard.clientinterfaces.rmi.util.IMeasurementsImpl;
import com.bravoria.dashboard.clientinterfaces.rmi.util.IMeasuresImpl;
import com.bravoria.dashboard.dataaccess.DataAccess;
import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Measures extends BaseCollMD {

    protected static final String OBJECT_NAME = "Measures";

    /**
     * SQL text passed unchanged to DataAccess.executeRawSQL by load().
     */
    protected String mszQuery;
    protected int iRowCount;
    protected int iColumnCount;
    IMeasurementsImpl mMeasurements;
    IMeasuresImpl mMeasures = new IMeasuresImpl();

    /**
     * Column type codes that are read from the stream header. load checks each column only against
     * TYPE_INTEGER and TYPE_STRING.
     */
    protected static final int TYPE_INTEGER       = 4;
    protected static final int TYPE_NULL_COLUMN   = 4; 
    protected static final int TYPE_FLOAT         = 999;
    protected static final int TYPE_STRING        = 1;
	
    public Measures(Application app, Object parent) throws CoreException {
	super(app, parent);
    }
	
    public String getObjectName() {
	return OBJECT_NAME;
    }


    /**
     * The stream layout is a column count, a row count, one type code per column, and then the row
     * values in column order. For example, counts 2 and 3 with types [4, 1] give 3 measures, each
     * holding an int measurement followed by a String measurement.
     */
    protected void load(ObjectInputStream InputPortStream) throws CoreException {

      try {
	int position = 0;
	iColumnCount = InputPortStream.readInt();
	iRowCount = InputPortStream.readInt();
		
	int typeInfo[] = new int[iColumnCount];
		
	for (int columnPos = 0; columnPos < iColumnCount; columnPos++) {
	    // readInt() column typeInfo
	    typeInfo[columnPos] = InputPortStream.readInt();	
	}
	iColumnCount = typeInfo.length;

	IMeasureImpl measure = null;

	for (int rowPos = 0; rowPos < iRowCount; rowPos++) {
		
	    // Each measure represents a row in the result set
	    measure = new IMeasureImpl();

	    for (int columnPos = 0; columnPos < iColumnCount; columnPos++) {
	        		
		// The user-selected flag is looked up by column position in mMeasures, the same object
		// where setColumnNames records each included column's flag.
		boolean userSelected = mMeasures.getUserSpecified(columnPos);
		IMeasurementImpl measurement = new IMeasurementImpl();
			
		if (typeInfo[columnPos] == TYPE_INTEGER) {
                   measurement.setInt(InputPortStream.readInt(), userSelected);
			
		} else if (typeInfo[columnPos] == TYPE_STRING) { 
		   measurement.setString((String) InputPortStream.readObject(), userSelected);
		}

		measure.
		   addMeasurement(measurement);
	    }
	    mMeasures.putItem(measure);
	}
		
      } catch (EOFException eof) {
	throw new CoreException("EOFException: " + eof.getMessage());
      } catch (IOException io) {
	io.getMessage();
	throw new CoreException("IOException: " + io.getMessage());
      } catch (ClassNotFoundException cNF) {
	throw new CoreException("ClassNotFoundException: " + cNF.getMessage());
      }
    }
	
  	
//================================================================
/**
 * At the IMeasures(2nd) level; load from db creating all of the levels 
 */   
    public void load() 
		throws CoreException {
		 	    
		// The result is written to memory with an ObjectOutputStream and then read back with an
		// ObjectInputStream. This works because DataAccess writes the result set in the format
		// that load(ObjectInputStream) expects.
		try {
			DataAccess da = mApplication.getDataAccess();			
			ByteArrayOutputStream bytes = new ByteArrayOutputStream(); 
			ObjectOutputStream mainStream = new ObjectOutputStream(bytes);
			da.executeRawSQL(mszQuery, mainStream);
			ByteArrayInputStream byteIn =
				new ByteArrayInputStream(bytes.toByteArray());  
			// An ObjectOutputStream writes a 4-byte header, so a buffer of 4 bytes or fewer holds
			// no data. That case throws ITEM_NOT_FOUND_OB with an empty name, and the catch below
			// rewraps it with its message only.
			boolean atEOF = byteIn.available() > 4;
		  
			if (!atEOF) {
			  Object[] values = new Object[2];
			  values[0] = "";
			  values[1] = OBJECT_NAME;
			  throw new CoreException("CoreMessages", "ITEM_NOT_FOUND_OB", values);
			}  
		   
			ObjectInputStream dataStream = new ObjectInputStream(byteIn);  
                
			load(dataStream);
		} catch (Exception e) {
		  throw new CoreException(e.getMessage());
		}
    }
	
    /**
     * Left empty, because this collection fills itself from mszQuery through load() rather than
     * from a supplied byte buffer.
     */
    protected void load(ByteArrayOutputStream bytes) throws CoreException {
	
    }
	   
//================================================================

    public void setQuery(String query) throws CoreException {
	mszQuery = query;
    }
	
    public String getQuery() throws CoreException {
	return mszQuery;
    }


//================================================================

    
   /**
    * Measures objects hold the translation of the results from a 
    * chart related DB search followed by execution.
    */
     public IMeasuresImpl execute() throws CoreException {
	// mMeasures is created once with the object and is not replaced here, so every call returns
	// the same IMeasuresImpl instance.
	mMeasurements = new IMeasurementsImpl();

	load();
	return mMeasures;
    }

//=====================================================================
    
    /**
     * Registers the name of each included column, so the user can tell
     * what each column (attribute) contains.
     */

   public void setColumnNames(QueryFieldMDs queryFieldMDs)
             throws CoreException {

        // Only columns whose query field reports includeColumn() are registered. Each one passes
        // its display name, its measure flag and its user-selected flag to mMeasures, in index
        // order.
        int size = queryFieldMDs.size();
        FieldMD field = null;

        for (int i = 0; i < size ; i++) {
          if (queryFieldMDs.getItem(i).
	            includeColumn()) {
	          field = queryFieldMDs.getItem(i).
                     getFieldMD();

             // Place column name in collection
	            mMeasures.
                   putColumnName(field.getDisplayName(),
                                 field.isMeasure(), 
			                     queryFieldMDs.getItem(i).		                          
                                     userSelectedField());
            }    
         }
    }
	
}
