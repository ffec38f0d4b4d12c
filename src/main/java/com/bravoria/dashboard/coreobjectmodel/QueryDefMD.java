/*
 * Holds one query definition: its distinct flag, its metric display key, and two child collections
 * (the selected query fields and the filter fields), which are created on first use and are
 * loaded, saved and deleted along with its own record. Adding a field or filter looks up its
 * FieldMD through the Application. A measure sets the current measure table, and each dimension
 * field gets the foreign key name that links it to that table, fetched through
 * getDimensionFkFieldName. execute() builds a query string with Query from the fields and filters,
 * runs it through Measures and logs how long each step took.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.clientinterfaces.rmi.util.IMeasuresImpl;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

/**
 * This class represents the internal object model for a Query Definition.
 */
public class QueryDefMD extends BaseMD
{

  /**
   *   The default constructor needs an Application handle, signified by
   *  the first parameter. The second parameter is dependent on the
   *  derived classes of this class. Always pass the collection object as
   *  OwnerObject.
   *
   * @param app          An Application handle.
   * @param OwnerObject  An object handle associated to this object.
   *
   * @exception   CoreException
   */
  public QueryDefMD(Application app, 
                    Object      OwnerObject)
      throws CoreException
  {
    super(app, OwnerObject);
  }

  /**
   * Convenience overload that includes the column, saves it to the database and marks it as user
   * selected.
   */
  public void setQueryFieldMD(String entityDefInternalName, 
                              String fieldDefInternalName, 
                              String aggregateFunction, 
                              boolean group, 
                              boolean orderBy, 
                              int fieldType)
      throws CoreException 
  {
    setQueryFieldMD(entityDefInternalName, 
                    fieldDefInternalName, 
                    true, 
                    aggregateFunction, 
                    group, 
                    orderBy, 
                    true, 
                    fieldType, 
                    true);
  }

  public void setQueryFieldMD(String entityDefInternalName, 
                              String fieldDefInternalName, 
                              boolean includeColumn, 
                              String aggregateFunction, 
                              boolean group, 
                              boolean orderBy, 
                              boolean saveToDatabase, 
                              int fieldType, 
                              boolean userSelectedField)
      throws CoreException
  {

    FieldMD fieldMD = mApplication.getFieldMD(entityDefInternalName, 
                                              fieldDefInternalName);
    QueryFieldMD queryFieldMD;

    // Creates the query field collection on first use; when this definition already has an
    // internal ID, its stored fields are loaded first so the lookup below also sees them.
    if (mQueryFieldMDs == null)
    {
      mQueryFieldMDs = new QueryFieldMDs(mApplication, this);

      if (mszInternalID != null)
      {
        mQueryFieldMDs.setQueryDefFk(mszInternalID);
        mQueryFieldMDs.load(mszInternalID);
      }
    }

    // A null result means the field is not yet part of the query, and the else branch builds a new
    // entry.
    queryFieldMD = mQueryFieldMDs.getItem(fieldDefInternalName, false);

    if (queryFieldMD != null)
    {

      // For an existing entry only its flags are overwritten; its dimension FK name and
      // user-selected flag keep their earlier values.
      queryFieldMD = mQueryFieldMDs.getItem(fieldDefInternalName);
      queryFieldMD.setAggregateFunction(aggregateFunction);
      queryFieldMD.setGroupBy(group);
      queryFieldMD.setOrderBy(orderBy);
      queryFieldMD.setIncludeColumn(includeColumn);

      // A non-additive measure marks the whole query as non-additive; this flag is only ever set
      // to true, never cleared.
      if ((fieldMD.isMeasure() == true) && (fieldMD.isNonAdditive() == true))
      {
        mbNonAdditive = true;
      }
      queryFieldMD.setSaveToDatabase(saveToDatabase);
      queryFieldMD.setFieldType(fieldType);
      mQueryFieldMDs.putItem(queryFieldMD.getName(), queryFieldMD);
    }
    else
    {
      // The new field is owned by the collection and tied to this definition's ID, which is still
      // null for a definition that has no internal ID yet.
      queryFieldMD = new QueryFieldMD(mApplication, mQueryFieldMDs);
      queryFieldMD.setFieldMD(fieldMD, includeColumn);
      queryFieldMD.setQueryDefFk(mszInternalID);

      // setup relationships between the fact table and
      // the dimension tables for this queryDefMd.

      if (fieldMD.isMeasure() == true)
      {
        // adjust the dimension table FK fields

        mbMeasureIsNonAdditive = fieldMD.isNonAdditive();

        // The newest measure replaces any earlier measure table, and the FK names of all dimension
        // fields already in the collection are recomputed against it. The new field is not in the
        // collection yet, so that pass does not touch it.
        mszCurrentMeasureTableInternalName = fieldMD.getInternalTableName();

        setMeasureFieldFkDimensionTableRelations(queryFieldMD.getInternalTableName());

        if (fieldMD.isNonAdditive() == true)
        {
          mbNonAdditive = true;
        }
      }
      else
      {
        // A dimension added while no measure table is known takes the table of the first measure
        // already in the collection. For example, fields [Region, Sales (a measure on FactSales)]
        // give FactSales; if no field is a measure, the name stays null and no FK name is set.
        if (mszCurrentMeasureTableInternalName == 
            null)
        {
          // this is a dimension field and the measureTableName is null.

          // Use the first measure for the measureTableName.

          int i;
          int size = mQueryFieldMDs.getSize();
          QueryFieldMD existingFieldMD;

          for (i = 0; i < size; i++)
          {
            existingFieldMD = mQueryFieldMDs.getItem(i);

            if (existingFieldMD.getIsMeasure() == true)
            {
              mbMeasureIsNonAdditive = existingFieldMD.getFieldMD().isNonAdditive();
              mszCurrentMeasureTableInternalName = existingFieldMD.getInternalTableName();
              break;
            }
          }
        }

        // set the dimension FK for the query field.

        if (mszCurrentMeasureTableInternalName != 
            null)
        {
          // For measure table FactSales and dimension table Region, the FK name is whatever the
          // data access layer returns for that pair, or null when it returns nothing.
          queryFieldMD.setDimensionFkName(getDimensionFkFieldName(
            mszCurrentMeasureTableInternalName, 
            queryFieldMD.getInternalTableName()));
        }
      }

      // Stored under a fresh numeric name from the collection, not under the field name used for
      // the lookup above.
      queryFieldMD.setName(Integer.toString(mQueryFieldMDs.getNextID()));
      queryFieldMD.setAggregateFunction(aggregateFunction);
      queryFieldMD.setGroupBy(group);
      queryFieldMD.setOrderBy(orderBy);
      queryFieldMD.setSaveToDatabase(saveToDatabase);
      queryFieldMD.setFieldType(fieldType);
      queryFieldMD.setUserSelectedField(userSelectedField);
      mQueryFieldMDs.putItem(queryFieldMD.getName(), queryFieldMD);
    }

    // Both branches mark the definition dirty so that save() rewrites its header record.
    setDirty(true);

  }

  /**
   * Uses the same lazy creation and load as setQueryFieldMD; later calls return the same
   * collection instance.
   */
  public QueryFieldMDs getQueryFieldMDs() throws CoreException
  {

    if (mQueryFieldMDs == null)
    {
      mQueryFieldMDs = new QueryFieldMDs(mApplication, this);

      if (mszInternalID != null)
      {
        mQueryFieldMDs.setQueryDefFk(mszInternalID);
        mQueryFieldMDs.load(mszInternalID);
      }
    }

    return mQueryFieldMDs;

  }

  /**
   * Called after the current measure table changes; every non-measure field in the collection gets
   * its FK name recomputed, and it becomes null when the lookup finds no relation.
   */
  private void setMeasureFieldFkDimensionTableRelations(String measureTableName)
      throws CoreException
  {

    int i;
    int size = mQueryFieldMDs.getSize();
    QueryFieldMD queryFieldMD;

    for (i = 0; i < size; i++)
    {
      queryFieldMD = mQueryFieldMDs.getItem(i);

      // Measure table is not a dimension, skip it.

      if (!queryFieldMD.getIsMeasure())
      {
        queryFieldMD.setDimensionFkName(getDimensionFkFieldName(
          measureTableName, 
          queryFieldMD.getInternalTableName()));
      }

    }

  }

  /**
   * Asks the data access layer to run the "MeasureFieldFkDimTableRel" load with the two table
   * names as arguments; the load serializes its result into an in-memory object stream, which is
   * then read back.
   */
  public String getDimensionFkFieldName(String measureTableName, 
                                        String dimensionTableName)
      throws CoreException
  {

    String szDimensionTableFkName;

    try
    {

      ByteArrayOutputStream oByteArrayOutputStream;
      ObjectOutputStream oObjectOutputStream;
      String[] algQueryDefs = new String[2];
      ByteArrayInputStream inByte;
      ObjectInputStream oObjectInputStream;

      oByteArrayOutputStream = new ByteArrayOutputStream();
      oObjectOutputStream = new ObjectOutputStream(oByteArrayOutputStream);

      algQueryDefs[0] = measureTableName;
      algQueryDefs[1] = dimensionTableName;

      mApplication.getDataAccess().load(
                                 "MeasureFieldFkDimTableRel", 
                                 oObjectOutputStream, 
                                 algQueryDefs);

      // Now that the data is back in the Outputstream
      // read the dimension FK name, if any

      inByte = new ByteArrayInputStream(oByteArrayOutputStream.toByteArray());
      // The ObjectInputStream constructor consumes the stream header, so available() counts only
      // the bytes the load wrote after it; with none, the result is null.
      oObjectInputStream = new ObjectInputStream(inByte);

      if (inByte.available() != 0)
      {
        szDimensionTableFkName = (String) oObjectInputStream.readObject();
      }
      else
      {
        szDimensionTableFkName = null;
      }

    }
    catch (Exception ex)
    {
      // Any failure, including a deserialization error, is rethrown as a CoreException that
      // carries only the original message.
      throw new CoreException(ex.getMessage());
    }
    return szDimensionTableFkName;
  }

  /**
   * Convenience overload that always saves the filter to the database.
   */
  public void setFilterFieldMD(String entityDefInternalName, 
                               String fieldDefInternalName, 
                               String operator1, 
                               String operand1, 
                               String andOrOperator, 
                               int fieldType)
      throws CoreException 
  {
    setFilterFieldMD(entityDefInternalName, 
                     fieldDefInternalName, 
                     operator1, 
                     operand1, 
                     andOrOperator, 
                     true, 
                     fieldType);
  }

  public void setFilterFieldMD(String entityDefInternalName, 
                               String fieldDefInternalName, 
                               String operator1, 
                               String operand1, 
                               String andOrOperator, 
                               boolean saveToDatabase, 
                               int fieldType)
      throws CoreException
  {

    FilterFieldMD filterFieldMD;
    FieldMD fieldMD = mApplication.getFieldMD(entityDefInternalName, 
                                              fieldDefInternalName);

    // Created and loaded on first use, like the query field collection.
    if (mFilterFieldMDs == null)
    {
      mFilterFieldMDs = new FilterFieldMDs(mApplication, this);

      if (mszInternalID != null)
      {
        mFilterFieldMDs.setQueryDefFk(mszInternalID);
        mFilterFieldMDs.load(mszInternalID);
      }
    }

    // Each call adds a new filter entry; nothing checks for an existing filter on the same field.
    filterFieldMD = new FilterFieldMD(mApplication, mFilterFieldMDs);
    filterFieldMD.setFieldMD(fieldMD);

    filterFieldMD.setQueryDefFk(mszInternalID);
    // The physical column name comes from the entity definition of the field's table.
    filterFieldMD.setPhysicalFieldName(mApplication.getEntityDefMD(
      fieldMD.getInternalTableName()).getFieldDefMD(
      fieldMD.getInternalName()).getPhysicalName());

    if (fieldMD.isMeasure())
    {
      filterFieldMD.setIsDimension(false);

      //fieldMD is a measure.  Set up the MeasureTable relations.

      mszCurrentMeasureTableInternalName = fieldMD.getInternalTableName();
      // Makes sure the query field collection exists before the FK pass below iterates over it.
      getQueryFieldMDs();
      setMeasureFieldFkDimensionTableRelations(mszCurrentMeasureTableInternalName);
    }
    else
    {
      filterFieldMD.setIsDimension(true);

      // While no measure table is known, the filter's dimension FK name stays unset.
      if (mszCurrentMeasureTableInternalName != null)
      {
        filterFieldMD.setDimensionFkName(getDimensionFkFieldName(
          mszCurrentMeasureTableInternalName, 
          fieldMD.getInternalTableName()));
      }
    }

    filterFieldMD.setComparisonOperator(operator1);
    filterFieldMD.setBooleanOperator(andOrOperator);
    filterFieldMD.setComparisonValue(operand1);
    filterFieldMD.setSaveToDatabase(saveToDatabase);
    filterFieldMD.setFieldType(fieldType);

    mFilterFieldMDs.putFilterFieldMD(filterFieldMD);

    setDirty(true);
  }

  public FilterFieldMDs getFilterFieldMDs() throws CoreException
  {

    if (mFilterFieldMDs == null)
    {
      mFilterFieldMDs = new FilterFieldMDs(mApplication, this);

      if (mszInternalID != null)
      {
        mFilterFieldMDs.setQueryDefFk(mszInternalID);
        mFilterFieldMDs.load(mszInternalID);
      }
    }

    return mFilterFieldMDs;

  }

  public void setDistinct(boolean fDistinct)
      throws CoreException
  {
    mbIsDistinct = fDistinct;
    setDirty(true);
  }

  /**
   * QueryDefMDs.save() calls this with the collection's own key before saving each item, replacing
   * whatever was set here.
   */
  public void setMetricDisplayFk(String szName)
      throws CoreException
  {
    mszMetricDisplayFk = szName;
    setDirty(true);
  }

  public String getMetricDisplayFk()
      throws CoreException
  {
    return mszMetricDisplayFk;
  }

  /**
   * Checks to see if the measure is nonadditive
   */
  public boolean measureIsNonAdditive()
      throws CoreException
  {
    return mbMeasureIsNonAdditive;
  }

  public IMeasuresImpl execute() throws CoreException
  {
    IMeasuresImpl mi = null;

    // Requires the query field collection to exist, so load, getQueryFieldMDs or setQueryFieldMD
    // must have run first; an empty collection raises NO_QUERY_FIELDS_SELECTED.
    if (mQueryFieldMDs.getSize() == 0)
    {
      throw new CoreException("CoreMessages", "NO_QUERY_FIELDS_SELECTED");
    }

    // The start and stop fields are reused for two timed spans, first building the query string
    // and then executing it; each duration is logged at level 3.
    start = System.currentTimeMillis();

    Query oQuery = new Query(mApplication, 
                                       mQueryFieldMDs, 
                                       mFilterFieldMDs, 
                                       mbIsDistinct);

    String queryStr = oQuery.getQueryString();

    // Measures is given the query text and the field collection for its column names before
    // execute() runs the query.
    Measures oMeasures = new Measures(mApplication, this);

    oMeasures.setQuery(queryStr);
    oMeasures.setColumnNames(mQueryFieldMDs);

    stop = System.currentTimeMillis();

    long duration = 0;
    duration = stop - start;
    DashboardLog.println(3, "DEBUG INFO: Execute SQL: " + queryStr);
    DashboardLog.println(3, 
        "Time in milliseconds to create query string = " + String.valueOf(duration));

    start = System.currentTimeMillis();

    mi = oMeasures.execute();

    stop = System.currentTimeMillis();
    duration = 0;
    duration = stop - start;

    DashboardLog.println(3, 
        "Time in milliseconds to execute query string = " + String.valueOf(duration));

    return mi;

  }

  /**
   * Reads the header record in a fixed order: internal ID, name, the distinct flag as an int (any
   * nonzero value means true), and the metric display FK.
   */
  protected void load(ObjectInputStream oOISQueryDefs)
      throws CoreException
  {

    try
    {

      // Read the data from the input stream
      mszInternalID = (String) oOISQueryDefs.readObject();
      mszName = (String) oOISQueryDefs.readObject();

      int iBooleanValue = oOISQueryDefs.readInt();

      if (iBooleanValue == 0)
      {
        mbIsDistinct = false;
      }
      else
      {
        mbIsDistinct = true;
      }

      mszMetricDisplayFk = (String) oOISQueryDefs.readObject();

      // Unlike the lazy getters, this loads both child collections at once, keyed by the ID just
      // read.
      mQueryFieldMDs = new QueryFieldMDs(mApplication, this);
      mQueryFieldMDs.load(mszInternalID);

      mFilterFieldMDs = new FilterFieldMDs(mApplication, this);
      mFilterFieldMDs.load(mszInternalID);

      QueryFieldMD md;
      int size;
      int i;

      // Setup the measure table for this query def

      if (mszCurrentMeasureTableInternalName == null)
      {

        // Use the first measure for the measureTableName.

        size = mQueryFieldMDs.getSize();

        // Runs only when no measure table is set yet; the first measure field found sets both the
        // measure table and the measure's non-additive flag.
        for (i = 0; i < size; i++)
        {

          md = mQueryFieldMDs.getItem(i);

          if (md.getIsMeasure() == true)
          {
            mbMeasureIsNonAdditive = md.getFieldMD().isNonAdditive();

            mszCurrentMeasureTableInternalName = md.getInternalTableName();

            break;
          }
        }
      }

    }
    catch (Exception ex)
    {
      throw new CoreException(ex.getMessage());
    }

  }

  public void save()
      throws CoreException
  {

    try
    {
      // The header record is written only when dirty, but both child collections below are saved
      // on every call, each first given this definition's internal ID as its foreign key.
      if (IsDirty())
      {
        ByteArrayOutputStream oByteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream oObjectOutputStream = new ObjectOutputStream(oByteArrayOutputStream);

        oObjectOutputStream.writeObject(mszName);

        if (mbIsDistinct == false)
        {
          oObjectOutputStream.writeObject("0");
        }
        else
        {
          oObjectOutputStream.writeObject("1");
        }

        oObjectOutputStream.writeObject(mszMetricDisplayFk);

        save("QueryDefMD", mszInternalID, oByteArrayOutputStream);
      }

      if (mQueryFieldMDs != null)
      {
        mQueryFieldMDs.setQueryDefFk(mszInternalID);
        mQueryFieldMDs.save();
      }

      if (mFilterFieldMDs != null)
      {
        mFilterFieldMDs.setQueryDefFk(mszInternalID);
        mFilterFieldMDs.save();
      }

    }
    catch (Exception ex)
    {
      throw new CoreException(ex.getMessage());
    }

  }

  /**
   * Child records are deleted before the header record, and only when their collection was loaded
   * and is non-empty; children that were never loaded are not removed by this call.
   */
  public void delete()
      throws CoreException
  {

    // Delete query fields
    if ((mQueryFieldMDs != 
         null) && (mQueryFieldMDs.getSize() > 0))
    {
      mQueryFieldMDs.deleteAll();
    }

    // Delete filter fields
    if ((mFilterFieldMDs != 
         null) && (mFilterFieldMDs.getSize() > 0))
    {
      mFilterFieldMDs.deleteAll();
    }

    delete("QueryDefMD", mszInternalID);
  }

  public String getObjectName()
  {
    return OBJECT_NAME;
  }

  /**
   * Package-private; setDistinct and load set it, and execute passes it to Query.
   */
  boolean mbIsDistinct = false;

  /**
   * Query fields for this query definition
   */
  protected QueryFieldMDs mQueryFieldMDs = null;

  /**
   * Filter fields for this query definition
   */
  protected FilterFieldMDs mFilterFieldMDs = null;

  /**
   * Metric display fk name
   */
  protected String mszMetricDisplayFk;

  /**
   * indicates if the query definition's current measure is nonadditive
   */
  protected boolean mbMeasureIsNonAdditive = false;

  /**
   * indicates which measure table is being used in the query definition
   */
  protected String mszCurrentMeasureTableInternalName = null;

  /**
   * indicates if this is a nonadditive query
   */
  protected boolean mbNonAdditive = false;

  private Vector mColumnLabels = null;

  protected static final String OBJECT_NAME = "QueryDefMD";

  // Timestamps for timing query creation and execution
  long start;

  long stop;

}
