/*
 * Tracks one run of a data collection as a stored log entry and loads the run's collected rows
 * into warehouse tables. initialize opens a run: it resolves the collection type, merges type and
 * caller parameters, marks the log ACTIVE, lets prepareForUpdate undo same-day runs when the
 * update mode is non-additive, and saves. addWarehouseItem builds reusable measure and dimension
 * record descriptors from the mapping metadata on its first call and inserts a measure row per
 * call. finishCollection then records the outcome and row count. Rows are tagged with this log's
 * internal ID, which is how getRecordCount counts them and undoCollection deletes them, while load
 * and save serialize the scalar fields in one fixed order.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.clientinterfaces.rmi.IDictionary;
import com.bravoria.dashboard.clientinterfaces.rmi.IDictionaryItem;
import com.bravoria.dashboard.dataaccess.DataAccess;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;
import com.bravoria.dashboard.utilities.FieldDescriptor;
import com.bravoria.dashboard.utilities.RecordDescriptor;
import com.bravoria.dashboard.utilities.Resource;

import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Timestamp;
import java.text.DateFormatSymbols;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

public class CollectionLogMD extends BaseMD
{
    protected String mszAgentType = null;

    protected String mszHostname = null;
    protected String mszStatus = null;
    /**
     * Start time in java.sql.Timestamp.toString form; load parses it back with Timestamp.valueOf
     * to rebuild mszCollectionDate, so a value stored in another form makes load throw.
     */
    protected String mszStarttime = null;
    /**
     * The startup and shutdown commands are copied from the collection type by initialize, but
     * save does not write them and load does not read them, so a log restored through load holds
     * null here unless a setter fills them.
     */
    protected String mszStartupCommands = null;
    protected String mszShutdownCommands = null;
    protected String mszFinishTime = null;

    /**
     * String form of the row count, the form that is persisted; it starts at "0" and is kept in
     * step with miRowsInserted by setRowsInserted, load and finishCollection.
     */
    protected String mszRowsInserted = "0";
    protected String mszErrorMessage = null;

    protected String mszErrorCode = null;
    protected String mszCollectionType = null;
    /**
     * Parameters of this run: created empty and filled in initialize, or loaded by log ID on first
     * use in getCollectionParameterMDs.
     */
    protected CollectionParameterMDs mCollectionParameterMDs = null;
    /**
     * Cached collection type; set by initialize or looked up by the stored type name in
     * getCollectionTypeMD.
     */
    protected CollectionTypeMD  mCollectionType = null;
    public final short UPDATE_MODE_ADDITIVE = 1;
    public final short UPDATE_MODE_NON_ADDITIVE = 0;
    /**
     * Chosen in initialize from the update-mode parameter and read by prepareForUpdate to decide
     * whether same-day runs are undone. save does not write it, so a log rebuilt through load
     * reports the non-additive default.
     */
    public short updateMode = UPDATE_MODE_NON_ADDITIVE;
    protected DataAccess mDataAccess = null;

    // warehouse loading fields
    protected MappingTypeMD mMappingTypeMD = null;
    /**
     * Together with mMappingTypeMD above, a lazy cache filled by getMappingTypeMD and
     * getMappingMDs; finishCollection tests mMappingTypeMD directly, so a run whose caches were
     * never filled skips the target table update.
     */
    protected MappingMDs mMappingMDs = null;
    protected boolean mbQueryLoaderDefined = false;

    protected static final String OBJECT_NAME = "CollectionLogMD";
    protected static final String COLL_LOG_INSTANCE_ID_FIELD_NAME = "coll_instance_log_id";
    protected String mszCollLogInstanceIdPhysicalFieldName = null;

    protected static final String COLLECTION_DATE = "CollectionDate";

    protected static final String COLLECTION_DATE_FK =  "collectiondate_fk";

    protected static final String COLLECTION_LOG_FK = "collection_log_fk";

    protected static final String DBID = "dbid";
    /**
     * Day of the run's start as yyyy-mm-dd from sqlDateToString; used as the target table's
     * last-updated date and to find other runs of the same day.
     */
    protected String mszCollectionDate = null;

    /**
     * Working count of rows inserted by addWarehouseItem; when it is zero, finishCollection counts
     * tagged rows in the warehouse instead.
     */
    protected int miRowsInserted = 0;
    /**
     * Descriptors reused by every addWarehouseItem call; they are null until
     * initializeRecordDescriptors builds them, so findDimensionRecord and the add methods need
     * that call first.
     */
    protected Vector mMeasureRecords = null;
    protected Vector mDimensionRecords = null;

    /**
     * Number of descriptors created by addMeasureRecord and addDimensionRecord; zero tells
     * addWarehouseItem that the descriptors have not been built yet.
     */
    protected int miRecordCount = 0;
    protected String mszProjectName;

    public CollectionLogMD(Application parentApplication,
                           Object parentObject) throws CoreException
    {
        super(parentApplication, parentObject);

        if (mDataAccess == null)
        {
            // Data access handle from the application, used by undoCollection and getRecordCount
            // for direct deletes and counts.
            mDataAccess = mApplication.getDataAccess();
        }
    }

    /**
     * Restores a log from a stream whose first object is the internal ID, followed by the ten
     * fields in the order save writes them; any read, cast or number parse failure surfaces as a
     * CoreException carrying only the original message.
     */
    protected void load(ObjectInputStream objectInputStream) throws CoreException
    {
        try
        {
            mszInternalID = (String) objectInputStream.readObject();
            mszAgentType = (String) objectInputStream.readObject();
            mszHostname = (String) objectInputStream.readObject();
            mszStatus = (String) objectInputStream.readObject();
            mszStarttime = (String) objectInputStream.readObject();
            mszFinishTime = (String) objectInputStream.readObject();
            mszRowsInserted = (String) objectInputStream.readObject();
            // Kept in step as setRowsInserted does, so that finishCollection in another session
            // keeps the saved count instead of counting the rows again.
            if (mszRowsInserted != null)
            {
                miRowsInserted = Integer.parseInt(mszRowsInserted);
            }
            mszErrorMessage = (String) objectInputStream.readObject();
            mszErrorCode = (String) objectInputStream.readObject();
            mszCollectionType = (String) objectInputStream.readObject();
            mszProjectName = (String) objectInputStream.readObject();

            if (mszStarttime != null)
            {
                if (mszStarttime.length() > 0)
                {
                    // Timestamp.valueOf accepts the yyyy-mm-dd hh:mm:ss[.f] form that initialize
                    // stores through Timestamp.toString, and the day part becomes the collection
                    // date. An empty start time leaves the collection date null.
                    mszCollectionDate = sqlDateToString(Timestamp.valueOf(mszStarttime)).toString();
                }
            }
        }
        catch (Exception exception)
        {
            throw new CoreException(exception.getMessage());
        }
    }

    /**
     * Writes the scalar fields only when the dirty flag is set, then saves the parameter
     * collection whenever one exists, even on a clean log.
     */
    public void save() throws CoreException
    {
        try
        {
            if (IsDirty())
            {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);

                // The order here must match the reads in load after the internal ID, which is not
                // in this stream but passed to the inherited save as the key; adding or moving a
                // field means changing both methods together.
                objectOutputStream.writeObject(mszAgentType);
                objectOutputStream.writeObject(mszHostname);
                objectOutputStream.writeObject(mszStatus);
                objectOutputStream.writeObject(mszStarttime);
                objectOutputStream.writeObject(mszFinishTime);
                objectOutputStream.writeObject(mszRowsInserted);
                objectOutputStream.writeObject(mszErrorMessage);
                objectOutputStream.writeObject(mszErrorCode);
                objectOutputStream.writeObject(mszCollectionType);
                objectOutputStream.writeObject(mszProjectName);
                objectOutputStream.flush();

                save(OBJECT_NAME, mszInternalID, byteArrayOutputStream);
            }

            if (mCollectionParameterMDs != null)
            {
                mCollectionParameterMDs.save();
            }
        }
        catch (Exception exception)
        {
            throw new CoreException(exception.getMessage());
        }
    }

    /**
     * Starts a new run of the named collection type: fills the log fields, builds the parameter
     * list, sets the update mode, checks and clears conflicting runs, and saves. The order
     * matters, since prepareForUpdate reads both updateMode and mszCollectionDate, which must
     * already be set.
     */
    public void initialize(String collectionTypeName,
                           String hostname,
                           IDictionary initParams) throws CoreException
    {
        // The hosts specified by the user overrides the ones defined in
        // the CollectionType unless it was not specified by the user.
        CollectionTypeMD collectionTypeMD = mApplication.getCollectionTypeMD(collectionTypeName);

        // Cached here so getCollectionTypeMD and getTransformation do not look the type up again.
        mCollectionType = collectionTypeMD;

        mszAgentType = collectionTypeMD.getAgentType();

        if (hostname != null)
        {
            mszHostname = hostname;
        }
        else
        {
            mszHostname = collectionTypeMD.getHostName();
        }

        // ACTIVE is the status prepareForUpdate treats as a run in progress and undoCollection
        // refuses to undo.
        mszStatus = "ACTIVE";
        mszStarttime = new Timestamp((new Date()).getTime()).toString();
        mszCollectionType = collectionTypeMD.getName();
        mszStartupCommands = collectionTypeMD.getStartupCommand();
        mszShutdownCommands = collectionTypeMD.getShutdownCommand();
        mszProjectName = collectionTypeMD.getProjectName();

        IDictionaryItem initParamItem;
        String updateModeParamName;
        String updateModeParamValue;

        // A fresh, empty collection is created rather than loaded, so getCollectionParameterMDs
        // will not reload parameters for this object.
        mCollectionParameterMDs = new CollectionParameterMDs(mApplication, this);

        CollectionTypeParameterMDs collectionTypeParameterMDs = collectionTypeMD.getCollectionTypeParameterMDs();
        // Both the update-mode parameter name and the value that means additive come from the
        // CoreMessages resource, so matching follows that resource's text exactly.
        updateModeParamName = Resource.getString("CoreMessages", "UPDATE_MODE");
        updateModeParamValue = Resource.getString("CoreMessages", "UPDATE_MODE_TYPE");
        if (collectionTypeParameterMDs != null)
        {
            for (int i = 0; i < collectionTypeParameterMDs.getSize(); i++)
            {
                CollectionTypeParameterMD collectionTypeParameterMD = collectionTypeParameterMDs.getItem(i);
                // A parameter whose name equals the update-mode name sets the mode: additive when
                // its value equals the resource value exactly, non-additive for any other value.
                if(collectionTypeParameterMD.getName().compareTo(updateModeParamName) == 0)
                {
                    if(collectionTypeParameterMD.getValue().compareTo(updateModeParamValue) == 0)
                    {
                        updateMode = UPDATE_MODE_ADDITIVE;
                    }
                    else
                    {
                        updateMode = UPDATE_MODE_NON_ADDITIVE;
                    }
                }
                // Every type parameter is copied, including the update-mode one, together with its
                // semantic type.
                mCollectionParameterMDs.addParameter(collectionTypeParameterMD.getName(),
                                                     collectionTypeParameterMD.getValue(),
                                                     collectionTypeParameterMD.getSemanticType());
            }
        }

        // Caller parameters are applied after the type's, so a caller's update-mode value wins: a
        // type set to additive and a caller passing any other value ends non-additive. Caller
        // parameters are stored with semantic type 0.
        if (initParams != null)
        {
            for (int i = 0; i < initParams.getSize(); i++)
            {
                initParamItem = initParams.getItem(i);
                if(initParamItem.getName().compareTo(updateModeParamName) == 0)
                {
                    if(initParamItem.getValue().compareTo(updateModeParamValue) == 0)
                    {
                        updateMode = UPDATE_MODE_ADDITIVE;
                    }
                    else
                    {
                        updateMode = UPDATE_MODE_NON_ADDITIVE;
                    }
                }
                mCollectionParameterMDs.addParameter(initParamItem.getName(),
                                                     initParamItem.getValue(),
                                                     0);
            }
        }
        setDirty(true);

        // Today's date in yyyy-mm-dd form, the key prepareForUpdate compares against earlier runs
        // of the same type.
        mszCollectionDate = sqlDateToString(new Timestamp((new Date()).getTime())).toString();
        // Runs before save: it throws if another run of this type is ACTIVE and, in non-additive
        // mode, undoes earlier runs with the same collection date so their warehouse rows are
        // deleted before this run loads.
        prepareForUpdate();
        save();
    }


    public short getUpdateMode() throws CoreException
    {
        return this.updateMode;
    }


    /**
     * Closes the run with the given status and error details, records the final row count and
     * saves. Only when errorCode is 0 and a mapping type is cached does it then stamp the target
     * table's last-updated date with this run's collection date.
     */
    public void finishCollection(String status,
                                 int errorCode,
                                 String errorMessage) throws CoreException
    {
        String targetTableInternalName;

        mszStatus = status;
        mszErrorCode = String.valueOf(errorCode);
        mszErrorMessage = errorMessage;
        mszFinishTime = new Timestamp((new Date()).getTime()).toString();

        // A non-zero counter from addWarehouseItem or setRowsInserted is used as is, so 730 rows
        // gives "730"; at zero the count comes from getRecordCount, which queries the warehouse
        // for rows tagged with this log's ID.
        if (miRowsInserted != 0)
        {
            mszRowsInserted = Integer.toString(miRowsInserted);
        }
        else
        {
            mszRowsInserted = Integer.toString(getRecordCount());
        }

        setDirty(true);
        // Saved before the early returns, so failed runs keep their status, error and finish time.
        save();

        if (errorCode != 0)
        {
            return;
        }

        // If there isn't a MappingTypeMD, then we can ignore the
        // successful completion of the Collection.
        if (mMappingTypeMD == null)
        {
            // The field is read directly rather than through getMappingTypeMD, so this return is
            // taken unless an earlier call on this object, such as addWarehouseItem or
            // getSourceType, filled the cache.
            return;
        }

        // On successful completion, update the date last updated
        // field in the TargetTableMD to match the current collection
        // date.
        targetTableInternalName = mMappingTypeMD.getTargetTableInternalName();

        TargetTableMD targetTableMD = mApplication.getTargetTableMD(targetTableInternalName);

        // The date written is the run's start day, not its finish time.
        targetTableMD.setDateLastUpdated(mszCollectionDate);

        targetTableMD.save();
    }

    /**
     * Removes this log's stored rows by internal ID: first the parameter rows in
     * dbm_coll_instance_params linked through collection_log_fk, then the log row keyed by dbid,
     * logging each count at level 3. Warehouse rows tagged with this ID stay in place;
     * undoCollection handles those.
     */
    public void delete() throws CoreException
    {
        int numDeleted;

        numDeleted = deleteRecordsDirect("dbm_coll_instance_params", COLLECTION_LOG_FK, mszInternalID, "5");
        DashboardLog.println(3, "Deleted " + numDeleted + " log parameters for " + mszInternalID);

        numDeleted = deleteRecordsDirect("dbm_coll_instance_log", DBID, mszInternalID, "3");
        DashboardLog.println(3, "Deleted " + numDeleted + " log records for " + mszInternalID);
    }

    public String getObjectName()
    {
        return OBJECT_NAME;
    }

    public String getAgentType() throws CoreException
    {
        return mszAgentType;
    }

    public String getCollectionDate() throws CoreException
    {
        return mszCollectionDate;
    }

    public String getHostname() throws CoreException
    {
        return mszHostname;
    }

    /**
     * Resolves the mapping type through the lazy cache chain and returns its source type, or null
     * when the collection type has none.
     */
    public String getSourceType() throws CoreException
    {
        MappingTypeMD mappingTypeMD;

        mappingTypeMD = getMappingTypeMD();
        if (mappingTypeMD != null)
        {
            return mappingTypeMD.getSourceType();
        }

        return null;
    }

    public String getStatus() throws CoreException
    {
        return mszStatus;
    }

    public String getStarttime() throws CoreException
    {
        return mszStarttime;
    }

    public String getStartupCommands() throws CoreException
    {
        return mszStartupCommands;
    }

    public String getShutdownCommands() throws CoreException
    {
        return mszShutdownCommands;
    }

    public String getFinishTime() throws CoreException
    {
        return mszFinishTime;
    }

    public String getRowsInserted() throws CoreException
    {
        return mszRowsInserted;
    }

    public String getErrorMessage() throws CoreException
    {
        return mszErrorMessage;
    }

    public String getErrorCode() throws CoreException
    {
        return mszErrorCode;
    }

    public String getCollectionType() throws CoreException
    {
        return mszCollectionType;
    }


    /**
     * Looks up the collection type by stored name if it is not cached, then returns its
     * transformation name.
     */
    public String getTransformation() throws CoreException
    {
        return getCollectionTypeMD().getTransformationMDName();
    }

    /**
     * Writes the agent type field, the value getAgentType returns, and marks the log dirty.
     */
    public void setApplication(String value) throws CoreException
    {
        mszAgentType = value;
        setDirty(true);
    }

    public void setHostname(String value) throws CoreException
    {
        mszHostname = value;
        setDirty(true);
    }

    public void setStatus(String value) throws CoreException
    {
        mszStatus = value;
        setDirty(true);
    }

    public void setStarttime(String value) throws CoreException
    {
        mszStarttime = value;
        setDirty(true);
    }

    public void setStartupCommands(String value) throws CoreException
    {
        mszStartupCommands = value;
        setDirty(true);
    }

    public void setShutdownCommands(String value) throws CoreException
    {
        mszShutdownCommands = value;
        setDirty(true);
    }

    public void setFinishTime(String value) throws CoreException
    {
        mszFinishTime = value;
        setDirty(true);
    }

    /**
     * Keeps the counter in step with the string; the value must be a decimal integer, since
     * Integer.parseInt throws on anything else, including null.
     */
    public void setRowsInserted(String value) throws CoreException
    {
        mszRowsInserted = value;
        miRowsInserted = Integer.parseInt(mszRowsInserted);
        setDirty(true);
    }

    public void setErrorMessage(String value) throws CoreException
    {
        mszErrorMessage = value;
        setDirty(true);
    }

    public void setErrorCode(String value) throws CoreException
    {
        mszErrorCode = value;
        setDirty(true);
    }

    public void setCollectionType(String value) throws CoreException
    {
        mszCollectionType = value;
        setDirty(true);
    }

    /**
     * Loads the parameters by this log's internal ID on first call and caches them; after
     * initialize the cache is already set, so no load happens.
     */
    public CollectionParameterMDs getCollectionParameterMDs() throws CoreException
    {
        if (mCollectionParameterMDs == null)
        {
            CollectionParameterMDs collectionParameterMDs = new CollectionParameterMDs(mApplication, this);

            collectionParameterMDs.load(getInternalID());

            mCollectionParameterMDs = collectionParameterMDs;
        }

        return mCollectionParameterMDs;
    }

    /**
     * Deletes the warehouse rows this run inserted and returns how many were removed. For each
     * target table of type "0" it gathers the fields with extended type "1", which hold the
     * inserting log's internal ID, deletes rows matching this log's ID, and on any deletion resets
     * the table's last-updated date. The row count is then reset to 0 and saved.
     */
    public int undoCollection() throws CoreException
    {
        String physicalTableName;
        String extendedType;
        String internalName;
        String fieldType;
        int deletedRecordCount;

        // A log with no internal ID or still ACTIVE cannot be undone; the exception carries no
        // message arguments.
        if ((mszInternalID == null) || (mszStatus.equals("ACTIVE") == true))
        {
            Object args[] = new Object[0];
            throw new CoreException("CoreMessages", "COLLECTION_IN_PROGRESS_ERROR", args);
        }

        deletedRecordCount = 0;

        TargetTableMDs targetTableMDs;
        TargetTableMD targetTableMD;

        targetTableMDs = mApplication.getTargetTableMDs();

        for (int i = 0; i < targetTableMDs.getSize(); i++)
        {
            targetTableMD = targetTableMDs.getItem(i);

            if (targetTableMD.getTableType().equals("0") == false)
            {
                continue;
            }

            // Each table gets its own LastUpdatedDate, given the table's physical name and, if
            // found, its collection-date key field; it is read only when rows were deleted.
            LastUpdatedDate lastUpdatedDate = new LastUpdatedDate(mApplication, mParent);

            EntityDefMD entityDefMD;

            internalName = targetTableMD.getInternalName();
            // A table without an entity definition is skipped rather than failing the whole undo.
            try
            {
                entityDefMD = mApplication.getEntityDefMD(internalName);
            }
            catch (Exception e)
            {
                continue;
            }

            physicalTableName = entityDefMD.getPhysicalName();

            RecordDescriptor recordDescriptor = new RecordDescriptor(physicalTableName);

            lastUpdatedDate.setMeasureTableName(physicalTableName);

            FieldMDs fieldMDs = targetTableMD.getFieldMDs();

            for (int j = 0; j < fieldMDs.getSize(); j++)
            {
                FieldMD fieldMD = fieldMDs.getItem(j);
                extendedType = fieldMD.getExtendedType();

                // Checked before the extended-type filter, so the collection-date key is found
                // whatever that field's extended type is; the match is on display name, not
                // internal name.
                if (fieldMD.getDisplayName().equals(COLLECTION_DATE_FK) == true)
                {
                    lastUpdatedDate.setCollectionDateFkName(fieldMD.getInternalName());
                }


                // Only extended type "1" fields are match fields; initializeRecordDescriptors sets
                // their default value to the inserting log's internal ID.
                if (extendedType.equals(String.valueOf(1)) == false)
                {
                    continue;
                }

                internalName = fieldMD.getInternalName();
                fieldType = fieldMD.getFieldType();

                FieldDefMD fieldDefMD;
                // A field without a field definition is left out of the match.
                try
                {
                    fieldDefMD = entityDefMD.getFieldDefMD(internalName);
                }
                catch (Exception e)
                {
                    continue;
                }

                String physicalFieldName = fieldDefMD.getPhysicalName();

                FieldDescriptor fieldDescriptor = new FieldDescriptor(physicalFieldName, null);

                // Each match field is compared against this log's ID using the field's own type.
                fieldDescriptor.setValue(mszInternalID);
                fieldDescriptor.setFieldType(fieldType);

                recordDescriptor.addField(fieldDescriptor);
            }

            // A table with no usable match field is skipped, so no delete runs against it.
            if (recordDescriptor.getFieldCount() > 0)
            {
                int numDeleted = mDataAccess.deleteRecordsDirect(recordDescriptor);

                // Tables where nothing was deleted keep their last-updated date and are not saved.
                if (numDeleted > 0)
                {
                    deletedRecordCount += numDeleted;

                    targetTableMD.setDateLastUpdated(lastUpdatedDate.get());
                    targetTableMD.save();
                }
            }
        }

        // Resetting through setRowsInserted also zeroes miRowsInserted, so a later
        // finishCollection would count again from the warehouse.
        setRowsInserted("0");
        save();

        return deletedRecordCount;
    }  // undoCollection

    /**
     * Counts warehouse rows tagged with this log's ID for finishCollection. It uses the same table
     * and field filters as undoCollection, but takes only the first usable extended-type "1" field
     * of each table and returns the count of the first table that has rows rather than a sum: with
     * counts 0, 120 and 30 across three tables it returns 120. It returns zero when no table has
     * rows.
     */
    protected int getRecordCount() throws CoreException
    {
        String physicalTableName;
        String extendedType;
        String internalName;
        String fieldType;
        String physicalFieldName;

        TargetTableMDs targetTableMDs;
        TargetTableMD targetTableMD;

        targetTableMDs = mApplication.getTargetTableMDs();

        for (int i = 0; i < targetTableMDs.getSize(); i++)
        {
            targetTableMD = targetTableMDs.getItem(i);

            if (targetTableMD.getTableType().equals("0") == false)
            {
                continue;
            }

            EntityDefMD entityDefMD;

            internalName = targetTableMD.getInternalName();
            try
            {
                entityDefMD = mApplication.getEntityDefMD(internalName);
            }
            catch (Exception e)
            {
                continue;
            }

            physicalTableName = entityDefMD.getPhysicalName();

            RecordDescriptor recordDescriptor = new RecordDescriptor(physicalTableName);

            int i2 = 0;

            FieldMDs fieldMDs = targetTableMD.getFieldMDs();

            FieldDescriptor fieldDescriptor = null;
            int numFieldMDs = fieldMDs.getSize();

            // The loop stops once a descriptor has been built, so at most one match field per
            // table is used for the count.
            for (; (fieldDescriptor == null) && (i2 < numFieldMDs); i2++)
            {
                FieldMD fieldMD = fieldMDs.getItem(i2);

                extendedType = fieldMD.getExtendedType();

                if (extendedType.equals(String.valueOf(1)) == false)
                {
                    continue;
                }

                internalName = fieldMD.getInternalName();
                fieldType = fieldMD.getFieldType();

                FieldDefMD fieldDefMD;
                try
                {
                    fieldDefMD = entityDefMD.getFieldDefMD(internalName);
                }
                catch (Exception e)
                {
                    continue;
                }

                physicalFieldName = fieldDefMD.getPhysicalName();

                fieldDescriptor = new FieldDescriptor(physicalFieldName, null);

                fieldDescriptor.setValue(mszInternalID);
                fieldDescriptor.setFieldType(fieldType);

                recordDescriptor.addField(fieldDescriptor);
            }

            if (recordDescriptor.getFieldCount() > 0)
            {
                int recordCount = mDataAccess.getRecordCount(recordDescriptor);

                if (recordCount > 0)
                {
                    return recordCount;
                }
            }
        }

        return 0;
    }  // getRecordCount


    /**
     * Formats the timestamp's day as yyyy-mm-dd from the deprecated getters, shifting the month
     * from 0-based to 1-based and padding month and day to two digits, so month 3 and day 5 come
     * out as "03" and "05". A year below 1000 is not padded.
     */
    public String sqlDateToString(java.sql.Timestamp sqlTimestamp)
    {
        // getYear() counts from 1900
        int sqlYear = sqlTimestamp.getYear() + 1900;
        int sqlMonth = sqlTimestamp.getMonth() + 1;
        int sqlDate = sqlTimestamp.getDate();
        String szMonth;
        String szDate;

        String strDate = "" + sqlYear;

        if (sqlMonth < 10)
        {
            szMonth = "0" + sqlMonth;  // pad zeroes
        }
        else
        {
            szMonth = Integer.toString(sqlMonth);
        }

        if (sqlDate < 10)
        {
            szDate = "0" + sqlDate;  // pad zeroes
        }
        else
        {
            szDate = Integer.toString(sqlDate);
        }

        return (strDate + "-" + szMonth + "-" + szDate);
    }

    /**
     * Returns the cached collection type, looking it up by the stored type name on first use; the
     * mapping caches below build on this one.
     */
    protected CollectionTypeMD getCollectionTypeMD() throws CoreException
    {
        if (mCollectionType == null)
        {
            mCollectionType = mApplication.getCollectionTypeMD(mszCollectionType);
        }

        return (mCollectionType);
    }

    /**
     * Derived from the collection type on first use; while the collection type has no mapping type
     * this stays null and each call repeats the lookup.
     */
    protected MappingTypeMD getMappingTypeMD() throws CoreException
    {
        if (mMappingTypeMD == null)
        {
            mMappingTypeMD = getCollectionTypeMD().getMappingTypeMD();
        }

        return (mMappingTypeMD);
    }

    /**
     * Derived from the mapping type on first use, so it needs getMappingTypeMD to return a
     * non-null mapping type.
     */
    protected MappingMDs getMappingMDs() throws CoreException
    {
        if (mMappingMDs == null)
        {
            mMappingMDs = getMappingTypeMD().getMappingMDs();
        }

        return (mMappingMDs);
    }


    /**
     * Trims the value, cuts it to at most fieldSize characters and turns an empty result into
     * null: "  abcdef " with size 4 gives "abcd", "   " gives null, and size 0 turns any non-null
     * value into null. A null input is returned as null.
     */
    protected String validateString(String fieldValue, int fieldSize)
    {
        String retVal = fieldValue;

        // remove whitespace from front and rear

        if (fieldValue != null)
        {
            retVal = retVal.trim();

            // now make sure the field is the proper length

            if (retVal.length() > fieldSize)
            {
                retVal = retVal.substring(0, fieldSize);
            }

            if (retVal.length() == 0)
            {
                retVal = null;
            }
        }

        return retVal;
    } // validateString

    /**
     * Turns a date string into java.sql.Date's yyyy-mm-dd text. It first tries the legacy
     * Date(String) parser with dashes changed to slashes; if that throws, it reads the
     * whitespace-separated tokens as month at index 1, day at index 2 and year at index 5, the
     * layout of Date.toString output. Any failure, including a null input or fewer than six
     * tokens, becomes a CoreException DATE_TRANSLATION_FAILED with the input as argument.
     */
    public String convertToDateFormat(String dbDate) throws CoreException
    {
        java.sql.Date sqlDate = null;
         java.util.Date utilDate = null;

        try
        {
            java.lang.String szDate="";
            String szMonth ="";

            try
            {
                String tmpDate = dbDate.replace('-','/');
                utilDate = new java.util.Date(tmpDate);
            }

            catch (Exception dateEx)
            {
                String [] tmp = dbDate.split("\\s");
                // A month token starting with a digit is used as a number; otherwise it is matched
                // against the default locale's month names.
                boolean isNum = Character.isDigit(tmp[1].trim().toCharArray()[0]);
                int iYear = Integer.parseInt(tmp[5]);
                int iDay = Integer.parseInt(tmp[2]);


                if(isNum)
                {
                    szMonth = tmp[1];
                    szDate = szMonth + "/" + iDay + "/" + iYear;
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                    utilDate = sdf.parse(szDate);
                }
                else if(!isNum)
                {
                    DateFormatSymbols symbols = new DateFormatSymbols();
                    String  shortMonths[] = symbols.getShortMonths();
                    String  longMonths[] = symbols.getMonths();
                    int iMonth = -1;

                    // The bound stops at index 11 because DateFormatSymbols returns thirteen
                    // entries, the last one empty for the Gregorian calendar; short names are
                    // tried before full names, ignoring case.
                    for (int i=0; (i < shortMonths.length) && (i <= 11); i++)
                    {
                        if (tmp[1].compareToIgnoreCase( shortMonths[i] ) == 0)
                        {
                            iMonth = i;
                            break;
                        }
                    }

                    if (iMonth == -1)
                    {
                        for (int i=0; (i < longMonths.length) && (i <= 11); i++)
                        {
                            if (tmp[1].compareToIgnoreCase( longMonths[i] ) == 0)
                            {
                                iMonth = i;
                                break;
                            }
                        }
                    }


                    if(iMonth != -1)
                    {
                        // Names index from 0, so a match on the third name, index 2, becomes month
                        // 3 and, for day 5, text starting "3/5/".
                        iMonth++;
                        szMonth = iMonth+"";
                        szDate = szMonth + "/" + iDay + "/" + iYear;
                        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                        utilDate = sdf.parse(szDate);
                    }
                    else
                    {
                       // No locale name matched, so the raw token goes to a "MMM d yyyy" pattern,
                       // which uses the same locale's names, as a last attempt before the outer
                       // catch.
                       szMonth = tmp[1];
                       szDate = szMonth + " " + iDay + " " + iYear;
                       SimpleDateFormat sdf = new SimpleDateFormat("MMM d yyyy");
                       utilDate = sdf.parse(szDate);
                    }
                }
            }

            // Rebuilds a date-only value from the deprecated getters so time of day is dropped;
            // its toString yields the yyyy-mm-dd result.
            sqlDate = new java.sql.Date(utilDate.getYear(),utilDate.getMonth(),utilDate.getDate());

            return sqlDate.toString();
        }
        catch (Exception e)
        {
            Object args[] = {dbDate};
            throw new CoreException("CoreMessages", "DATE_TRANSLATION_FAILED", args);
        }
    } // convertToDateFormat


    /**
     * Case-insensitive lookup of a dimension descriptor by physical table name, used to resolve
     * reference fields; returns null when none matches.
     */
    protected RecordDescriptor findDimensionRecord(String name)
    {
        for (int i = 0; i < mDimensionRecords.size(); i++)
        {
            RecordDescriptor retVal = (RecordDescriptor)mDimensionRecords.elementAt(i);

            if (retVal.getName().equalsIgnoreCase(name) == true)
            {
                return (retVal);
            }
        }

        return (null);
    } // findDimensionRecord


    /**
     * Returns the existing descriptor whose name matches ignoring case, or creates and appends
     * one; only creation raises miRecordCount, so repeated names do not.
     */
    protected RecordDescriptor addDimensionRecord(String name)
    {
        for (int i = 0; i < mDimensionRecords.size(); i++)
        {
            RecordDescriptor retVal = (RecordDescriptor)mDimensionRecords.elementAt(i);

            if (retVal.getName().equalsIgnoreCase(name) == true)
            {
                return (retVal);
            }
        }

        RecordDescriptor retVal = new RecordDescriptor(name);

        mDimensionRecords.addElement(retVal);
        miRecordCount++;

        return retVal;
    } // addDimensionRecord


    /**
     * Same get-or-create rule as addDimensionRecord, for measure descriptors.
     */
    protected RecordDescriptor addMeasureRecord(String name)
    {
        for (int i = 0; i < mMeasureRecords.size(); i++)
        {
            RecordDescriptor retVal = (RecordDescriptor)mMeasureRecords.elementAt(i);

            if (retVal.getName().equalsIgnoreCase(name) == true)
            {
                return (retVal);
            }
        }

        RecordDescriptor retVal = new RecordDescriptor(name);

        mMeasureRecords.addElement(retVal);
        miRecordCount++;

        return retVal;
    } // addMeasureRecord


    /**
     * Finds the measure table field that points at the given related table: the first field of
     * type "5", the type the builder also gives reference fields, whose related table's internal
     * name matches ignoring case. Returns null when none does.
     */
    protected FieldMD getReferenceField(TargetTableMD targetTableMD,
                                        String referenceTargetTableInternalName) throws CoreException
    {
        FieldMDs fieldMDs;
        FieldMD fieldMD;

        fieldMDs = targetTableMD.getFieldMDs();

        for (int i = 0; i < fieldMDs.getSize(); i++)
        {
            fieldMD = fieldMDs.getItem(i);

            if (fieldMD.getFieldType().equals("5") == false)
            {
                continue;
            }

            TargetTableMD relatedTargetTableMD;
            String relatedTargetTableInternalName;

            relatedTargetTableMD = fieldMD.getRelatedTargetTableMD();
            relatedTargetTableInternalName = relatedTargetTableMD.getInternalName();

            if (relatedTargetTableInternalName.equalsIgnoreCase(referenceTargetTableInternalName) == false)
            {
                continue;
            }

            return (fieldMD);
        }

        return (null);
    } // getReferenceField


    /**
     * Builds the reusable descriptors addWarehouseItem fills per row. One measure descriptor is
     * made for the mapping type's target table; each mapping then adds a measure field, or, when
     * the target field lives in another table, a reference field on the measure record plus a
     * value field on a dimension descriptor. Each value field's default is the mapping default,
     * overridden by a non-empty collection parameter of the matching name.
     */
    protected void initializeRecordDescriptors() throws CoreException
    {
        MappingTypeMD mappingTypeMD;
        MappingMDs mappingMDs;
        CollectionParameterMDs collectionParameterMDs;
        TargetTableMD targetTableMD;
        EntityDefMD entityDefMD;
        RecordDescriptor measureRecord;

        mappingTypeMD = getMappingTypeMD();
        mappingMDs = getMappingMDs();
        collectionParameterMDs = getCollectionParameterMDs();

        // New vectors replace any descriptors built earlier.
        mMeasureRecords = new Vector();
        mDimensionRecords = new Vector();

        String targetTableInternalName = mappingTypeMD.getTargetTableInternalName();

        targetTableMD = mApplication.getTargetTableMD(targetTableInternalName);
        entityDefMD = mApplication.getEntityDefMD(targetTableInternalName);

        measureRecord = addMeasureRecord(entityDefMD.getPhysicalName());
        // The measure record's type is the target table's table type.
        measureRecord.setType(targetTableMD.getTableType());

        for (int i = 0; i < mappingMDs.getSize(); i++)
        {
            MappingMD mappingMD = mappingMDs.getItem(i);
            String mappingMDSourceFieldName = mappingMD.getSourceFieldName();
            String mappingMDTargetFieldInternalName = mappingMD.getTargetFieldInternalName();
            String mappingMDDefaultValue = mappingMD.getDefaultValue();
            FieldMD targetFieldMD = mappingMD.getTargetFieldMD();
            String parameterName;

            // The parameter to look up is the mapping's source field name, or the target field's
            // internal name when the source name is null or empty.
            if ((mappingMDSourceFieldName != null) &&
                (mappingMDSourceFieldName.equals("") == false))
            {
                parameterName = mappingMDSourceFieldName;
            }
            else
            {
                parameterName = mappingMDTargetFieldInternalName;
            }

            try
            {
                // A missing parameter lands in the catch below; a null or empty value also keeps
                // the mapping default.
                String parameterValue = collectionParameterMDs.getItem(parameterName).getValue();

                if ((parameterValue != null) &&
                    (parameterValue.equals("") == false))
                {
                    mappingMDDefaultValue = parameterValue;
                }
            }
            catch (Exception e)
            {
                // no such collection parameter; keep the mapping's default value
            }

            String targetFieldTableInternalName = targetFieldMD.getInternalTableName();

            if (targetTableInternalName.equals(targetFieldTableInternalName) == false)
            {
                // The target field lives in a related dimension table: the measure record
                // gets a reference field, the dimension record gets the value.

                FieldMD fieldMD;

                fieldMD = getReferenceField(targetTableMD, targetFieldTableInternalName);

                // A target table with no reference field to this dimension table cannot carry the
                // mapping, so it is skipped.
                if (fieldMD == null)
                {
                    continue;
                }

                FieldDefMD fieldDefMD;
                String tableFieldPhysicalName;

                fieldDefMD = entityDefMD.getFieldDefMD(fieldMD.getInternalName());

                tableFieldPhysicalName = fieldDefMD.getPhysicalName();

                String extendedType = fieldMD.getExtendedType();
                TargetTableMD relatedTargetTableMD = fieldMD.getRelatedTargetTableMD();
                FieldMD relatedFieldMD = relatedTargetTableMD.getFieldMD(mappingMDTargetFieldInternalName);
                String relatedFieldInternalName = relatedFieldMD.getInternalName();
                String relatedFieldType = relatedFieldMD.getFieldType();
                EntityDefMD relatedEntityDefMD = mApplication.getEntityDefMD(targetFieldTableInternalName);
                FieldDefMD relatedFieldDefMD = relatedEntityDefMD.getFieldDefMD(relatedFieldInternalName);
                String relatedTableName = relatedEntityDefMD.getPhysicalName();
                String relatedFieldName = relatedFieldDefMD.getPhysicalName();

                // Reference field on the measure record: type "5", named after the reference
                // column and pointing at the dimension table's physical name, which
                // addWarehouseItem uses to copy the dimension key into it.
                FieldDescriptor fieldDescriptor = new FieldDescriptor(tableFieldPhysicalName, null);

                fieldDescriptor.setFieldType("5");
                fieldDescriptor.setRelatedRecord(relatedTableName);
                measureRecord.addField(fieldDescriptor);

                // Mappings into the same dimension table share one descriptor, which collects one
                // value field per mapping.
                RecordDescriptor dimensionRecord = addDimensionRecord(relatedTableName);

                dimensionRecord.setType(String.valueOf(relatedTargetTableMD.getTableType()));

                // For a reference field of extended type "3" or "2", the default becomes today's
                // yyyy-mm-dd, replacing any mapping or parameter value.
                if (extendedType.equals(String.valueOf(3)) == true)
                {
                    mappingMDDefaultValue = sqlDateToString(new Timestamp((new Date()).getTime())).toString();
                }
                else if (extendedType.equals(String.valueOf(2)) == true)
                {
                    mappingMDDefaultValue = sqlDateToString(new Timestamp((new Date()).getTime())).toString();
                }

                // The dimension value field starts with the default as its value and keeps its
                // source field name for the per-row lookup.
                fieldDescriptor = new FieldDescriptor(relatedFieldName, mappingMDDefaultValue);

                fieldDescriptor.setFieldInternalName(relatedFieldInternalName);
                fieldDescriptor.setFieldType(relatedFieldType);
                fieldDescriptor.setSourceFieldName(mappingMDSourceFieldName);
                fieldDescriptor.setDefaultValue(mappingMDDefaultValue);

                dimensionRecord.addField(fieldDescriptor);
            }
            else
            {
                // The target field lives in the measure table itself.

                FieldMD fieldMD;
                FieldDefMD fieldDefMD;

                // Measure-table field: looked up by the mapping's target internal name in the
                // target table and in its entity definition.
                fieldMD = targetTableMD.getFieldMD(mappingMDTargetFieldInternalName);

                String extendedType = fieldMD.getExtendedType();
                String fieldInternalName = fieldMD.getInternalName();
                String fieldType = fieldMD.getFieldType();

                fieldDefMD = entityDefMD.getFieldDefMD(fieldInternalName);

                String physicalFieldName = fieldDefMD.getPhysicalName();

                FieldDescriptor fieldDescriptor = new FieldDescriptor(physicalFieldName, mappingMDDefaultValue);

                fieldDescriptor.setFieldInternalName(fieldInternalName);
                fieldDescriptor.setFieldType(fieldType);
                fieldDescriptor.setSourceFieldName(mappingMDSourceFieldName);
                fieldDescriptor.setDefaultValue(mappingMDDefaultValue);

                measureRecord.addField(fieldDescriptor);

                // Extended type "1" marks the field that tags rows with the inserting log;
                // undoCollection and getRecordCount match on it.
                if (extendedType.equals(String.valueOf(1)) == true)
                {
                    // Need to update the default value to contain the internal ID (MD layer id).
                    fieldDescriptor.setDefaultValue(this.getInternalID());
                }
            }
        }
    } // initializeRecordDescriptors

    /**
     * Adds one row from the given source values and returns a description of each numeric value
     * that failed to parse, or an empty array when all parsed. Dimension fields are filled first,
     * then dirty dimension records get their keys, then the measure fields are filled, with
     * reference fields taking those keys, and the measure record is inserted. Descriptors keep
     * their values between calls, and each field is rewritten on every call.
     */
    public String[] addWarehouseItem(IDictionary values) throws CoreException
    {
        Vector invalidNumerics = new Vector();

        // The first call builds the descriptors; later calls reuse them.
        if (miRecordCount == 0)
        {
            initializeRecordDescriptors();
        }

        for (int i = 0; i < mDimensionRecords.size(); i++)
        {
            RecordDescriptor dimensionRecord = (RecordDescriptor)mDimensionRecords.elementAt(i);

            for (int j = 0; j < dimensionRecord.getFieldCount(); j++)
            {
                FieldDescriptor fieldDescriptor = dimensionRecord.getField(j);
                String sourceFieldName = fieldDescriptor.getSourceFieldName();
                IDictionaryItem dictionaryItem = null;

                // Items are looked up by source field name; a null name or a lookup that throws
                // falls back to the field's default.
                if (sourceFieldName != null)
                {
                    try
                    {
                        dictionaryItem = values.getItem(sourceFieldName);
                    }
                    catch (Exception e)
                    {
                       dictionaryItem = null;
                    }
                }

                if (dictionaryItem != null)
                {
                    String value = dictionaryItem.getValue();
                    String fieldInternalName = fieldDescriptor.getFieldInternalName();
                    // The column length comes from the target field's definition, found through
                    // the mapping fetched by this field's internal name, and limits the value
                    // through validateString.
                    MappingMD mappingMD = getMappingMDs().getItem(fieldInternalName);
                    FieldMD fieldMD = mappingMD.getTargetFieldMD();
                    String internalTableName = fieldMD.getInternalTableName();
                    EntityDefMD entityDefMD = mApplication.getEntityDefMD(internalTableName);
                    FieldDefMD fieldDefMD = entityDefMD.getFieldDefMD(fieldInternalName);
                    int length = fieldDefMD.getFieldLength();
                    String internalValue = validateString(value, length);

                    // Dimension records of type "2" get their value normalised to yyyy-mm-dd; an
                    // unparseable value is logged at level 3 and replaced by the default.
                    if (dimensionRecord.getType().equals("2"))
                    {
                        try
                        {
                            internalValue = convertToDateFormat(internalValue);
                        }
                        catch (Exception e)
                        {
                            DashboardLog.println(3, e.getMessage());

                            // Convert failed so set defaultValue
                            internalValue = fieldDescriptor.getDefaultValue();
                        }
                    }

                    fieldDescriptor.setValue(internalValue);
                }
                else
                {
                    String defaultValue = fieldDescriptor.getDefaultValue();

                    fieldDescriptor.setValue(defaultValue);
                }
            }
        }

        // Only dirty records are rekeyed: needsUpdate chooses between the key from
        // mApplication.getDbid and a null key, and the flag is then cleared, so a record that is
        // not dirty keeps the key from an earlier row.
        for (int i = 0; i < mDimensionRecords.size(); i++)
        {
            RecordDescriptor dimensionRecord = (RecordDescriptor)mDimensionRecords.elementAt(i);

            if (dimensionRecord.isDirty() == true)
            {
                if (dimensionRecord.needsUpdate() == true)
                {
                    dimensionRecord.setKeyValue(String.valueOf(mApplication.getDbid(dimensionRecord)));
                }
                else
                {
                    dimensionRecord.setKeyValue(null);
                }

                dimensionRecord.clearDirtyFlag();
            }
        }

        for (int i = 0; i < mMeasureRecords.size(); i++)
        {
            RecordDescriptor measureRecord = (RecordDescriptor)mMeasureRecords.elementAt(i);

            for (int j = 0; j < measureRecord.getFieldCount(); j++)
            {
                FieldDescriptor fieldDescriptor = measureRecord.getField(j);

                // Reference fields copy the key of the dimension descriptor named as their related
                // record.
                if (fieldDescriptor.getFieldType().equals("5") == true)
                {
                    String relatedRecord = fieldDescriptor.geRelatedRecord();
                    RecordDescriptor dimensionRecord = findDimensionRecord(relatedRecord);

                    if ((dimensionRecord != null) &&
                        (dimensionRecord.getKeyValue() != null))
                    {
                        fieldDescriptor.setValue(dimensionRecord.getKeyValue());
                    }
                    else
                    {
                        fieldDescriptor.setValue("0");  // Dummy key value
                    }
                }
                else
                {
                    String sourceFieldName = fieldDescriptor.getSourceFieldName();
                    IDictionaryItem dictionaryItem = null;

                    if (sourceFieldName != null)
                    {
                        try
                        {
                            dictionaryItem = values.getItem(sourceFieldName);
                        }
                        catch (Exception e)
                        {
                            dictionaryItem = null;
                        }
                    }

                    if (dictionaryItem != null)
                    {
                        String value = dictionaryItem.getValue();

                        // A blank source value takes the field's default, or an empty string when
                        // there is none.
                        if ((value == null) ||
                            (value.trim().length() == 0))
                        {
                            String defaultValue;

                            defaultValue = fieldDescriptor.getDefaultValue();

                            if (defaultValue != null)
                            {
                                value = defaultValue;
                            }

                            if (value == null)
                            {
                                value = "";
                            }
                        }

                        String internalValue;

                        // Field types "14" and "3" go through validateNumber, which returns null
                        // for text it cannot parse. A failure is recorded as Name=<source field>,
                        // Value="<raw value>", and a blank default is replaced by "0": an empty
                        // value with no default records an entry and stores "0".
                        if (fieldDescriptor.getFieldType().equals("14") ||
                            fieldDescriptor.getFieldType().equals("3"))
                        {
                            // If the number is not valid, add it to the invalid numerics
                            // vector, and use the default value instead.

                            internalValue = validateNumber(value, fieldDescriptor.getFieldType());

                            if (internalValue == null)
                            {
                                invalidNumerics.addElement("Name=" + fieldDescriptor.getSourceFieldName() + ", Value=\"" + value + "\"");

                                internalValue = fieldDescriptor.getDefaultValue();

                                if ((internalValue == null) ||
                                    (internalValue.trim().length() == 0))
                                {
                                    internalValue = "0";
                                }
                            }
                        }
                        else
                        {
                            // Other fields are trimmed and cut to the column length; a value that
                            // trims to empty becomes null.
                            String fieldInternalName = fieldDescriptor.getFieldInternalName();
                            MappingMD mappingMD = getMappingMDs().getItem(fieldInternalName);
                            FieldMD fieldMD = mappingMD.getTargetFieldMD();
                            String internalTableName = fieldMD.getInternalTableName();
                            EntityDefMD entityDefMD = mApplication.getEntityDefMD(internalTableName);
                            FieldDefMD fieldDefMD = entityDefMD.getFieldDefMD(fieldInternalName);
                            int length = fieldDefMD.getFieldLength();

                            internalValue = validateString(value, length);
                        }

                        fieldDescriptor.setValue(internalValue);
                    }
                    else
                    {
                        // With no matching source item, the default value is used unchanged.
                        String defaultValue = fieldDescriptor.getDefaultValue();

                        fieldDescriptor.setValue(defaultValue);
                    }
                }
            }

            // Each measure descriptor is inserted once per call, after all its fields have values.
            mApplication.insertRecord(measureRecord);

            miRowsInserted++;

            // The count is saved every 250 rows, after rows 250, 500 and so on, so the stored log
            // tracks progress during long loads; finishCollection stores the final count.
            if ((miRowsInserted % 250) == 0)
            {
                setRowsInserted(String.valueOf(miRowsInserted));
                save();
            }
        }

        String retVal[] = new String[invalidNumerics.size()];

        for (int i = 0; i < invalidNumerics.size(); i++)
        {
            retVal[i] = (String)invalidNumerics.elementAt(i);
        }

        return retVal;
    }  // addWarehouseItem

    /**
     * Extracts the numeric part of a string using the default locale's separators and minus sign.
     * Characters before the first digit or decimal separator are skipped, a minus sign seen there
     * is kept as the sign, and the number ends at the next character that is neither a digit nor a
     * separator. With comma grouping and point decimal, "$ -1,234.50 USD" gives "-1,234.50"; a
     * string with no digits gives an empty string.
     */
    protected String stripExtraCharacters(String theName)
    {
        String retValue = theName.trim();
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        Character decimalSeparator = new Character (symbols.getDecimalSeparator());
        Character groupingSeparator = new Character (symbols.getGroupingSeparator());
        Character minusSign = new Character (symbols.getMinusSign());
        int startPos = -1;
        int endPos = retValue.length() - 1;
        boolean numeralFound = false;
        int minusSignPos = -1;

        for (int i = 0; i < retValue.length(); i++)
        {
            Character testChar = new Character(retValue.charAt(i));

      	    // Only the first minus sign takes this branch; later ones fall to the non-digit
      	    // handling below.
      	    if ( (testChar.compareTo(minusSign) == 0) && minusSignPos == -1 ) // Minus sign found.
            {
                if (startPos >= 0)      // Start already found.  We need to cut string here.
                {
                    minusSignPos = i;

                    if (minusSignPos > 0)  //  This will prevent a minus sign from beeing deleted
                    {                              // when it is the sign of the first character.
                        endPos = minusSignPos - 1;
                    }
                    else
                    {
                        endPos = 0;
                    }
                    break;
                }
                else
                {
                    minusSignPos = i;
                }
            }
            else
            {
                // Any other character is skipped while the number has not started, and ends it
                // once it has.
                if ((!Character.isDigit(testChar.charValue())) &&
                     (testChar.compareTo(decimalSeparator) != 0) &&
                     (testChar.compareTo(groupingSeparator) != 0))
                {
                    if (startPos >= 0)      // Start already found.  We need to cut string here.
                    {
                        endPos = i - 1;
                        break;
                    }
                    else
                    {
                        continue;
                    }
                }
                else
                {
                    if (Character.isDigit (testChar.charValue()))
                    {
                        if (numeralFound == false)
                        {
                            numeralFound = true;
                        }

                        endPos = i;
                    }

                    if (startPos < 0)  // Give startPos a value if it currently don't have one.
                    {
                        // Don't set thousands separator to start position.  Continue
                        // until first digit//
                        if (testChar.compareTo(groupingSeparator) != 0)
                        {
                            startPos = i;
                        }
                    }
                }
            }
        }

        if (numeralFound == true)
        {
            // The minus sign is put back in front of the extracted span.
            if (minusSignPos != -1)
            {
                retValue = minusSign + retValue.substring(startPos, endPos + 1);
            }
            else
            {
                retValue = retValue.substring(startPos, endPos + 1);
            }
        }
        else
        {
            retValue = "";
        }

        return(retValue);
    }

    /**
     * Drops leading letters up to the first non-letter: "ID42" gives "42" and " x" stays " x". A
     * string made only of letters comes back unchanged, not empty.
     */
    protected String stripLeadingCharacters(String theName)
    {
        for (int i = 0; i < theName.length(); i++)
        {
            char testChar = theName.charAt(i);

            if (!Character.isLetter(testChar))
            {
                return (theName.substring(i));
            }
        }

        return (theName);
    }


    /**
     * Returns the parsed number as text, or null when neither the default locale's number format
     * nor its currency format can parse the stripped string. Type "3" parses as an integer, so
     * "12.7" yields "12"; otherwise "1,234.5" in a comma-grouping locale yields "1234.5".
     */
    protected String  validateNumber(String theNumber, String numberType)
    {
        theNumber = stripExtraCharacters(theNumber);  //Check the string for currencay symbols, ID's etc.  And remove them.

        try
        {
            ParsePosition pos = new ParsePosition(0);
            NumberFormat numberFormat = NumberFormat.getNumberInstance();

            if (numberType.equalsIgnoreCase("3"))
            {
                numberFormat.setParseIntegerOnly(true);
            }

            // parse with a ParsePosition returns null instead of throwing when nothing parses, so
            // the toString call throws and control moves to the currency attempt.
            return (numberFormat.parse(theNumber, pos).toString());
        }
        catch (Exception e)
        {
            try
            {
                NumberFormat numberFormat = NumberFormat.getCurrencyInstance();
                ParsePosition pos = new ParsePosition(0);

                if (numberType.equalsIgnoreCase("3"))
                {
                    numberFormat.setParseIntegerOnly(true);
                }

                // A second null result ends in the inner catch, and the method returns null.
                return (numberFormat.parse(theNumber, pos).toString());
            }
            catch (Exception ex)
            {
                return null;
            }
        }
    } // validateNumber

    /**
     * Checks other runs of this log's collection type before a new run starts. Any ACTIVE run
     * stops the start with COLLECTION_ALREADY_RUNNING; otherwise, in non-additive mode, each run
     * whose collection date equals this one's is undone. Runs are visited in list order, so undos
     * done before an ACTIVE run is met stay done.
     */
    public void prepareForUpdate() throws CoreException
        {
            CollectionLogMD collectionLogMD;
            CollectionLogMDs collectionLogMDs = new CollectionLogMDs(this.mApplication, this.mApplication);
            // Loads the stored logs for this collection type; the loop repeats the type comparison
            // as an exact, case-sensitive match.
            collectionLogMDs.load(this.mszCollectionType);

            for(int i = 0; i < collectionLogMDs.getSize(); i++)
            {
                collectionLogMD = collectionLogMDs.getItem(i);

                if(collectionLogMD.getCollectionType().compareTo(this.mszCollectionType) == 0)
                {
                    if("ACTIVE".equals(collectionLogMD.getStatus()))
                    {
                        throw new CoreException("CoreMessages", "COLLECTION_ALREADY_RUNNING");
                    }
                    else
                    {
                        // Both dates are yyyy-mm-dd strings, so equality means the same calendar
                        // day.
                        if(collectionLogMD.getCollectionDate().compareTo(this.mszCollectionDate) == 0
                                && this.getUpdateMode() == this.UPDATE_MODE_NON_ADDITIVE)
                        {
                            collectionLogMD.undoCollection();
                        }
                    }
                }
            }
        }

    public String getProjectName() throws CoreException
    {
        return(mszProjectName);
    }

    public void setProjectName(String value) throws CoreException
    {
        mszProjectName = value;
        setDirty(true);
    }
}
