package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.dataaccess.DataAccess;
import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Define an object used to derive the most recent collection date for a
 * metric table.
 */
public class LastUpdatedDate extends BaseCollMD {
    protected static final String OBJECT_NAME = "LastUpdatedDate";
    /**
     * Literal text the query result uses for a missing value. get() maps it to an empty string.
     */
    private static final String NULL_STRING = "null";
    String mszLastUpdatedDate;
    String mszQuery;
    String mszMeasureTableName;
    String mszCollectionDateFkName;

    /**
     * Construct an empty object of class <code>LastUpdatedDate</code>.
     * @param app
     * @param parent
     * @exception CoreException
     */
	LastUpdatedDate(Application app, Object parent) throws CoreException {
        super(app,parent);
        }

    /**
     * Return the name of this object.
     * @return <code>String</code> object equivalent to the name of this object.
     */
    public String getObjectName()   {
        return OBJECT_NAME;
        }

    /**
      * Read the last updated date from the query result stream, skipping
      * the three leading integers.
      */
	 protected void load(ObjectInputStream ois)  throws CoreException   {
		// Extract column definitions from the data access request
         try
         {
            // The result stream starts with three ints ahead of the value: the column count, the
            // row count and the column type. A table with no rows left has no date.
            ois.readInt(); // Not used at the moment.
            int rows = ois.readInt();
            ois.readInt(); // Not used at the moment.
            mszLastUpdatedDate = rows == 0 ? NULL_STRING : (String)ois.readObject();
         }
        catch (EOFException e) 
        {
             throw new CoreException("EOFException: " + e.getMessage());
        }
        catch (IOException e) 
        {
            e.getMessage();
            throw new CoreException("IOException: " + e.getMessage());
        }
        catch (ClassNotFoundException e) 
        {
            throw new CoreException("ClassNotFoundException: " + e.getMessage());
        }
	 }

     /**
      * Retrieve the most recent collection date for a
      * metric table whose name is defined by <code>mszMeasureTableName</code> and
      * whose collection date foreign key is <code>mszCollectionDateFkName</code>
      * @exception CoreException
      */
	 public void load() throws CoreException   {

         DataAccess          da;
         ObjectOutputStream  oos;
         ByteArrayInputStream bais;
         ByteArrayOutputStream baos ;

        try 
        {
            da = mApplication.getDataAccess();
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);

            // Run the query, writing its result rows to the object output stream.
            da.executeRawSQL(mszQuery,oos);
            
            // Convert the byte array output stream to a ByteArrayInputStream
            bais = new ByteArrayInputStream(baos.toByteArray());
            
             // Only a bare header (4 bytes or less) means the query returned nothing. That case is
             // reported as item-not-found, not as an empty date.
             boolean bNotEOF = (bais.available() > 4);
             if (!bNotEOF) {
                 Object[] asArgs = new Object[]{"",OBJECT_NAME};
                 throw new CoreException("CoreMessages","ITEM_NOT_FOUND_OB",asArgs);
                 }

            // Load up this object by using the data returned from the query in the output stream
            this.load( new ObjectInputStream(bais) );
        } 
        catch (Exception e) 
        {
             // Re-wrapping keeps only the message, so the item-not-found error raised above
             // reaches callers with its text but not its original type.
             throw new CoreException(e.getMessage());
        }
	 }

     /**
      * Set the name of the metric table used to compute the latest collection date.
      * @param szTableName name of the metric table used to compute the latest collection date
      */
     public void setMeasureTableName(String szTableName)    {
         mszMeasureTableName = szTableName;
     }

     /**
      * Set the foreign key name in the measurement table used to compute the latest collection date.
      * @param szCollectionDateFkName foreign key name in the measurement table
      */
     public void setCollectionDateFkName(String szCollectionDateFkName)    {
         mszCollectionDateFkName = szCollectionDateFkName;
     }

     /**
      * Prepare an SQL query used to retrieve the most recent collection time for the selected metric table
      * and the associated collection date foreign key.
      */
     private void buildQuery()   {
         // The table and column names are concatenated directly into the SQL. Both setters must be
         // called before get(), or the query will contain "null".
         mszQuery = "SELECT collectiondate_name FROM collectiondate WHERE dbid = (SELECT MAX(" +
             mszCollectionDateFkName + ") FROM " +  mszMeasureTableName + ")";
     }

     /**
      * Retrieve the appropriate lastUpdated date by executing the query 
      * formatted by <code>buildQuery()</code> against metric table
      * whose name is defined by <code>mszMeasureTableName</code> and
      * whose collection date foreign key is <code>mszCollectionDateFkName</code>
      * @exception CoreException
      * @return <code>String</code> object that is the latest collection date
      */
     public String get() throws CoreException   {
         // The query is rebuilt on every call, so changes to the table or key name take effect on
         // the next get().
         buildQuery();
         load();
         // A NULL result, or no row, is returned as an empty string.
         if (mszLastUpdatedDate.equalsIgnoreCase(NULL_STRING)) mszLastUpdatedDate = "";
         return mszLastUpdatedDate;
     }

}
