/*
 * Keeps one shared registry that maps a string key, such as "FieldMD" or "CollectionTypeMDs", to
 * an ObjectType holding a load half and a save half. Most halves are a LoadQueryInfo or
 * SaveQueryInfo built from a table name, an ordered ColumnInfo array and, for loads, an optional
 * FilterInfo array. The two user keys instead share one ObjectType built from LoadAdminInfo and
 * SaveAdminInfo. The static initializer fills the table when the class is initialized, so it is
 * populated before getObjectType, contains or addSaveQueryInfo can run. Either half may be null,
 * so a key may support loading, saving or both, and addSaveQueryInfo can register or replace a
 * save-only entry at run time.
 */
package com.bravoria.dashboard.dataaccess;

import com.bravoria.dashboard.utilities.CoreException;

import java.util.Hashtable;

/**
 * Package-private, so only classes in com.bravoria.dashboard.dataaccess can reach the registry;
 * every member is static, so callers use it without creating an instance.
 */
class Queryloader
{

    // Object types by name, filled in the static block below:
    static Hashtable mObjectTypes = null;

    /**
     * Method: getObjectType Input: String containing the ObjectType name
     * Returns: ObjectType structure holding the table and column mappings
     * for that name. Throws CoreException if the name is not registered.
     */
    public static ObjectType getObjectType(String type)
        throws CoreException
    {
        // Hashtable.get hands back the stored ObjectType itself, so every caller asking for the
        // same key gets one shared object, and any change a caller makes to it is seen by later
        // lookups of that key. A null type makes Hashtable.get throw NullPointerException before
        // the null check below is reached, so the CoreException path covers only non-null names
        // that were never put into the table.
        ObjectType objectType = (ObjectType) mObjectTypes.get(type);
        if(objectType == null)
        {
            // The requested name becomes the single message argument of the CoreException, so the
            // exception records which key was missing; for example, getObjectType("Foo") throws
            // with an argument array holding just "Foo".
            Object[] objArr = new Object[1];
            objArr[0] = type;
            throw new CoreException("CoreMessages",
                                    "INVALID_DASH_TYPE_DB",
                                    objArr);
        }
        else
            return objectType;
    }
    
    /**
     * Registers under queryName an entry that can only save: the columns and table go into a new
     * SaveQueryInfo, and the load half is null. Calling it with a key the static block already
     * filled, such as "FieldMD", also drops that key's load half, so a later
     * getObjectType("FieldMD") returns an ObjectType with no LoadQueryInfo. The column array is
     * passed on in the order given, so its order is the order the save mapping receives.
     */
    public static void addSaveQueryInfo(String queryName, String tableName, ColumnInfo[] mcolInfo)
    										throws CoreException
    {
    	// A null queryName makes containsKey throw NullPointerException here, so the table is left
    	// untouched in that case; for any other key, an existing entry is taken out before the new
    	// one goes in.
    	if(contains(queryName))
    		mObjectTypes.remove(queryName);
    	// SaveQueryInfo takes the columns first and the table name second, the same argument order
    	// the static block uses for every save half.
    	SaveQueryInfo savequeryinfo = new SaveQueryInfo(mcolInfo, tableName);
    	// The null first argument is the load half, so after this call the key can no longer be
    	// used for loading, whatever it held before.
    	ObjectType ot = new ObjectType(null, savequeryinfo);
    	// Hashtable.put rejects a null key or value; ot is never null here, and a null queryName
    	// has already failed at the containsKey call above.
    	mObjectTypes.put(queryName, ot);
    }
    
    /**
     * Reports whether the key is registered at this moment, including keys added by
     * addSaveQueryInfo after startup; it does not say whether the entry can load, save or both. A
     * null key throws NullPointerException from Hashtable rather than returning false.
     */
    public static boolean contains(String queryName) throws CoreException
    {
    	return mObjectTypes.containsKey(queryName);
    }

    /**
     * Runs once, when the class is initialized, after the field's own "= null" initializer,
     * because Java runs static initializers in the order they appear in the source. If this block
     * were moved above the field declaration, that initializer would run afterwards and reset the
     * filled table to null. Within the block, a put with a key already used would replace the
     * earlier entry, so each key must stay distinct.
     */
    static
    {
        // A raw, untyped Hashtable: keys are the strings put below and values are ObjectType
        // instances, which getObjectType casts on the way out, so storing any other value type
        // would only surface as a ClassCastException at lookup time.
        mObjectTypes = new Hashtable();

        // These locals start as null and are assigned only when needed; saveEntityDefMDsInfo is
        // never assigned, so the "EntityDefMDs" entry gets a null save half.
        LoadQueryInfo loadEntityDefMDsInfo = null;
        SaveQueryInfo saveEntityDefMDsInfo = null;
        // The three entitydef columns, passed as one array object to both the EntityDefMDs and the
        // EntityDefMD loads. Each ColumnInfo in this block pairs a column name with a numeric
        // code, 2 or 0, that is passed through unchanged.
        ColumnInfo[] entityDefMDsColumns =
            {
               /*   0 */ new ColumnInfo("id", 2),
               /*   1 */ new ColumnInfo("name", 2),
               /*   2 */ new ColumnInfo("db_name", 2),
            };
        String entityDefMDsTable = "entitydef";
        // The four-argument LoadQueryInfo form, with true as its last argument, is used only for
        // the entitydef and fielddef loads; every other LoadQueryInfo in the block uses the
        // three-argument form. This load is given a null filter array, while EntityDefMD below
        // adds a name filter.
        loadEntityDefMDsInfo = new LoadQueryInfo(entityDefMDsColumns,
                                                 entityDefMDsTable,
                                                 (FilterInfo[]) null, true);
        ObjectType entityDefMDs = new ObjectType(loadEntityDefMDsInfo,
                                                 saveEntityDefMDsInfo);
        mObjectTypes.put("EntityDefMDs", entityDefMDs);

        LoadQueryInfo loadEntityDefMDInfo = null;
        // Every ANDOperatorFilter in the block passes 1 as its second argument; most pass 2 as
        // their third, as this name filter does, and the numbers go to ANDOperatorFilter
        // unchanged.
        FilterInfo[] loadEntityDefMDFilter =
            { new ANDOperatorFilter("name", 1, 2) };
        loadEntityDefMDInfo = new LoadQueryInfo(entityDefMDsColumns,
                                                entityDefMDsTable,
                                                loadEntityDefMDFilter, true);
        // The save half is null, so neither entitydef key can be used to save.
        ObjectType entityDefMD = new ObjectType(loadEntityDefMDInfo, null);
        mObjectTypes.put("EntityDefMD", entityDefMD);

        LoadQueryInfo loadFieldDefMDsInfo = null;
        SaveQueryInfo saveFieldDefMDsInfo = null;
        // The fielddef columns: entitydef_id and max_length carry code 0, while id, name and
        // db_name carry 2, the same code they have in the entitydef columns.
        ColumnInfo[] fieldDefMDsColumns =
            {
               /*   0 */ new ColumnInfo("id", 2),
               /*   1 */ new ColumnInfo("name", 2),
               /*   2 */ new ColumnInfo("db_name", 2),
               /*   3 */ new ColumnInfo("entitydef_id", 0),
               /*   4 */ new ColumnInfo("max_length", 0),
            };
        String fieldDefMDsTable = "fielddef";

        // This is the only filter in the block whose third argument is 0 rather than 2, matching
        // the 0 code given to the entitydef_id column above.
        FilterInfo[] loadFieldDefMDsFilter =
            { new ANDOperatorFilter("entitydef_id", 1, 0) };

        loadFieldDefMDsInfo = new LoadQueryInfo(fieldDefMDsColumns,
                                                fieldDefMDsTable,
                                                loadFieldDefMDsFilter, true);
        // saveFieldDefMDsInfo is never assigned, so "FieldDefMDs" can load but not save.
        ObjectType fieldDefMDs = new ObjectType(loadFieldDefMDsInfo,
                                                saveFieldDefMDsInfo);
        mObjectTypes.put("FieldDefMDs", fieldDefMDs);

        LoadQueryInfo loadFieldDefMDInfo = null;
        FilterInfo[] loadFieldDefMDFilter =
            { new ANDOperatorFilter("name", 1, 2) };
        // The same fielddef columns and table as FieldDefMDs, but filtered by name instead of
        // entitydef_id; the save half is left null.
        loadFieldDefMDInfo = new LoadQueryInfo(fieldDefMDsColumns,
                                               fieldDefMDsTable,
                                               loadFieldDefMDFilter, true);
        ObjectType fieldDefMD = new ObjectType(loadFieldDefMDInfo, null);
        mObjectTypes.put("FieldDefMD", fieldDefMD);

        LoadQueryInfo loadTargetTableMDsInfo = null;
        SaveQueryInfo saveTargetTableMDsInfo = null;
        // Seven dbm_table columns, with controlled the only one given code 0; the same array
        // serves the TargetTableMDs load, the TargetTableMD load and the TargetTableMD save.
        ColumnInfo[] targetTableMDColumns =
            {
               /*    0 */ new ColumnInfo("dbid", 2),
               /*    1 */ new ColumnInfo("name", 2),
               /*    2 */ new ColumnInfo("description", 2),
               /*    3 */ new ColumnInfo("table_type", 2),
               /*    4 */ new ColumnInfo("controlled", 0),
               /*    5 */ new ColumnInfo("default_display_name",
                                           2),
               /*    6 */ new ColumnInfo("last_updated", 2)
            };

        String targetTableMDsTable = "dbm_table";
        // The three-argument form with a null filter array, the shape also used for SourceTypeMDs,
        // CollectionTypeMDs, AgentTypeMDs and CollectorHostMDs.
        loadTargetTableMDsInfo = new LoadQueryInfo(targetTableMDColumns,
                                                   targetTableMDsTable,
                                                   (FilterInfo[]) null);

        // saveTargetTableMDsInfo is still null, so this plural key can load only.
        ObjectType targetTableMDs = new ObjectType(loadTargetTableMDsInfo,
                                                   saveTargetTableMDsInfo);
        mObjectTypes.put("TargetTableMDs", targetTableMDs);

        LoadQueryInfo loadTargetTableMDInfo = null;
        SaveQueryInfo saveTargetTableMDInfo = null;
        FilterInfo[] loadTargetTableFilter =
            { new ANDOperatorFilter("name", 1, 2) };
        // TargetTableMD loads by name and saves through the same seven-column array, so a column
        // keeps its index in both directions; for example, description sits at index 2 for load
        // and save alike.
        loadTargetTableMDInfo = new LoadQueryInfo(targetTableMDColumns,
                                                  targetTableMDsTable,
                                                  loadTargetTableFilter);
        saveTargetTableMDInfo = new SaveQueryInfo(targetTableMDColumns,
                                                  targetTableMDsTable);
        ObjectType targetTableMD = new ObjectType(loadTargetTableMDInfo,
                                                  saveTargetTableMDInfo);
        mObjectTypes.put("TargetTableMD", targetTableMD);

        // Ten dbm_field columns, all code 2, shared by the FieldMDs load, the FieldMD load and
        // save, and the FieldDimFkMD load.
        ColumnInfo[] fieldMDColumns =
            {
               /*    0 */ new ColumnInfo("dbid", 2),
               /*    1 */ new ColumnInfo("name", 2),
               /*    2 */ new ColumnInfo("default_display_name",
                                           2),
               /*    3 */ new ColumnInfo("table_fk", 2),
               /*    4 */ new ColumnInfo("target_fk", 2),
               /*    5 */ new ColumnInfo("field_type", 2),
               /*    6 */ new ColumnInfo("unique_key", 2),
               /*    7 */ new ColumnInfo("is_non_additive",
                                           2),
               /*    8 */ new ColumnInfo("field_extended_type",
                                           2),
               /*    9 */ new ColumnInfo("description", 2)
            };

        String fieldMDsTable = "dbm_field";
        LoadQueryInfo loadFieldMDsInfo = null;
        SaveQueryInfo saveFieldMDsInfo = null;
        // Arrays built by size and then filled slot by slot must have every index assigned; a slot
        // left unassigned stays null inside the array handed to LoadQueryInfo. Here both slots, 0
        // and 1, are set.
        FilterInfo[] loadFieldMDsFilter = new FilterInfo[2];
        loadFieldMDsFilter[0] = new ANDOperatorFilter("table_fk",
                                                      1,
                                                      2);
        loadFieldMDsFilter[1] = new ANDOperatorFilter("target_fk",
                                                      1,
                                                      2);
        // FieldMDs filters on the two raw foreign-key columns, table_fk and target_fk, and carries
        // no save half.
        loadFieldMDsInfo = new LoadQueryInfo(fieldMDColumns,
                                             fieldMDsTable,
                                             loadFieldMDsFilter);
        ObjectType fieldMDs = new ObjectType(loadFieldMDsInfo,
                                             saveFieldMDsInfo);
        mObjectTypes.put("FieldMDs", fieldMDs);

        LoadQueryInfo loadFieldMDInfo = null;
        SaveQueryInfo saveFieldMDInfo = null;
        // FieldMD narrows by name and table_fk, in that order, and is the only dbm_field key in
        // the block with a save half.
        FilterInfo[] loadFieldMDFilter = new FilterInfo[2];
        loadFieldMDFilter[0] = new ANDOperatorFilter("name",
                                                     1,
                                                     2);
        loadFieldMDFilter[1] = new ANDOperatorFilter("table_fk",
                                                     1,
                                                     2);
        loadFieldMDInfo = new LoadQueryInfo(fieldMDColumns,
                                            fieldMDsTable,
                                            loadFieldMDFilter);
        saveFieldMDInfo = new SaveQueryInfo(fieldMDColumns, fieldMDsTable);
        ObjectType fieldMD = new ObjectType(loadFieldMDInfo, saveFieldMDInfo);
        mObjectTypes.put("FieldMD", fieldMD);

        LoadQueryInfo loadFieldDimFkMDInfo = null;
        SaveQueryInfo saveFieldDimFkMDInfo = null;
        FilterInfo[] loadFieldDimFkMDFilter = new FilterInfo[2];
        // FieldDimFkMD reads the same ten columns from dbm_field as FieldMDs, but its two filters
        // name dotted paths ending in .name instead of the raw table_fk and target_fk columns.
        loadFieldDimFkMDFilter[0] = new ANDOperatorFilter("table_fk.name",
                                                          1,
                                                          2);
        loadFieldDimFkMDFilter[1] = new ANDOperatorFilter("target_fk.name",
                                                          1,
                                                          2);
        loadFieldDimFkMDInfo = new LoadQueryInfo(fieldMDColumns,
                                                 fieldMDsTable,
                                                 loadFieldDimFkMDFilter);
        ObjectType fieldDimFkMD = new ObjectType(loadFieldDimFkMDInfo,
                                                 saveFieldDimFkMDInfo);
        mObjectTypes.put("FieldDimFkMD",
                         fieldDimFkMD);

        LoadQueryInfo loadMeasureDimRelInfo = null;
        SaveQueryInfo saveMeasureDimRelInfo = null;
        // A single dotted column, "dim_table_fk.name", is the whole column list, and the same
        // one-entry array is handed to both the load and the save for dbm_measdim_relation.
        ColumnInfo[] measureDimRelColumns =
            {
               /*  0 */ new ColumnInfo("dim_table_fk.name",
                                          2)
            };
        String measureDimRelTable = "dbm_measdim_relation";
        FilterInfo[] loadMeasureDimRelFilter =
            { new ANDOperatorFilter("measure_table_fk.name",
                                    1,
                                    2) };
        loadMeasureDimRelInfo = new LoadQueryInfo(measureDimRelColumns,
                                                  measureDimRelTable,
                                                  loadMeasureDimRelFilter);
        saveMeasureDimRelInfo = new SaveQueryInfo(measureDimRelColumns,
                                                  measureDimRelTable);
        ObjectType measureDimRel = new ObjectType(loadMeasureDimRelInfo,
                                                  saveMeasureDimRelInfo);
        mObjectTypes.put("MeasureDimRel",
                         measureDimRel);

        LoadQueryInfo loadMeasureFieldFkDimTableRelInfo = null;
        // Only the name column is read, though the table and the two dotted filters are the same
        // as in FieldDimFkMD; this key has no save half.
        ColumnInfo[] measureFieldFkDimTableRelColumns =
            {
               /*  0 */ new ColumnInfo("name", 2)
            };
        String measureFieldFkDimTableRelTable = "dbm_field";
        FilterInfo[] loadMeasureFieldFkDimTableRelFilter =
            new FilterInfo[2];
        loadMeasureFieldFkDimTableRelFilter[0] =
                new ANDOperatorFilter("table_fk.name", 1,
                                      2);
        loadMeasureFieldFkDimTableRelFilter[1] =
                new ANDOperatorFilter("target_fk.name", 1,
                                      2);
        loadMeasureFieldFkDimTableRelInfo =
                new LoadQueryInfo(measureFieldFkDimTableRelColumns,
                                  measureFieldFkDimTableRelTable,
                                  loadMeasureFieldFkDimTableRelFilter);
        ObjectType measureFieldFkDimTableRel =
            new ObjectType(loadMeasureFieldFkDimTableRelInfo, null);
        mObjectTypes.put("MeasureFieldFkDimTableRel",
                         measureFieldFkDimTableRel);

        LoadQueryInfo loadMappingTypeMDsInfo = null;
        SaveQueryInfo saveMappingTypeMDsInfo = null;
        // Five dbm_mapping_type columns, shared by the MappingTypeMDs load and the MappingTypeMD
        // load and save.
        ColumnInfo[] mappingTypeMDsColumns =
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("name", 2),
               /*  2 */ new ColumnInfo("description", 2),
               /*  3 */ new ColumnInfo("source_type_fk", 2),
               /*  4 */ new ColumnInfo("target_table_fk", 2)
            };
        String mappingTypeMDTable = "dbm_mapping_type";
        // This one filter array object is passed to both the MappingTypeMDs and the MappingTypeMD
        // loads, so both filter by name; the plural key differs only in having no save half.
        FilterInfo[] loadMappingTypeMDFilter =
            { new ANDOperatorFilter("name", 1,
                                    2) };
        loadMappingTypeMDsInfo = new LoadQueryInfo(mappingTypeMDsColumns,
                                                   mappingTypeMDTable,
                                                   loadMappingTypeMDFilter);
        ObjectType mappingTypeMDs = new ObjectType(loadMappingTypeMDsInfo,
                                                   saveMappingTypeMDsInfo);
        mObjectTypes.put("MappingTypeMDs", mappingTypeMDs);

        LoadQueryInfo loadMappingTypeMDInfo = null;
        SaveQueryInfo saveMappingTypeMDInfo = null;
        loadMappingTypeMDInfo = new LoadQueryInfo(mappingTypeMDsColumns,
                                                  mappingTypeMDTable,
                                                  loadMappingTypeMDFilter);
        // The singular key pairs the same name-filtered load with a save over the same five
        // columns, so load and save indexes agree.
        saveMappingTypeMDInfo = new SaveQueryInfo(mappingTypeMDsColumns,
                                                  mappingTypeMDTable);
        ObjectType mappingTypeMD = new ObjectType(loadMappingTypeMDInfo,
                                                  saveMappingTypeMDInfo);
        mObjectTypes.put("MappingTypeMD", mappingTypeMD);

        LoadQueryInfo loadTransformationMDsInfo = null;
        SaveQueryInfo saveTransformationMDsInfo = null;
        // Four dbm_transformation columns, shared by both transformation keys.
        ColumnInfo[] transformationMDsColumns =
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("name", 2),
               /*  2 */ new ColumnInfo("description", 2),
               /*  3 */ new ColumnInfo("language", 2)
            };
        String transformationMDsTable = "dbm_transformation";
        // As with mapping types, one filter array is passed to both transformation loads, and only
        // TransformationMD gets a save half.
        FilterInfo[] loadTransformationMDsFilter =
            { new ANDOperatorFilter("name", 1,
                                    2) };
        loadTransformationMDsInfo =
            new LoadQueryInfo(transformationMDsColumns,
                              transformationMDsTable,
                              loadTransformationMDsFilter);
        ObjectType transformationMDs =
            new ObjectType(loadTransformationMDsInfo,
                           saveTransformationMDsInfo);
        mObjectTypes.put("TransformationMDs",
                         transformationMDs);

        LoadQueryInfo loadTransformationMDInfo = null;
        SaveQueryInfo saveTransformationMDInfo = null;
        loadTransformationMDInfo =
            new LoadQueryInfo(transformationMDsColumns,
                              transformationMDsTable,
                              loadTransformationMDsFilter);
        saveTransformationMDInfo =
            new SaveQueryInfo(transformationMDsColumns, transformationMDsTable);
        ObjectType transformationMD =
            new ObjectType(loadTransformationMDInfo,
                           saveTransformationMDInfo);
        mObjectTypes.put("TransformationMD",
                         transformationMD);

        /**
         *  Besides "source_field_fk", the source field name is loaded, as are
         *  the target field name and the target field's table.
         */
        LoadQueryInfo loadMappingMDsInfo = null;
        // saveMappingMDsInfo is never assigned, so MappingMDs can load but not save.
        SaveQueryInfo saveMappingMDsInfo = null;
        // Indexes 0 to 5 are raw columns of dbm_source_mapping and 6 to 8 are dotted paths;
        // because the MappingMD save below is built from this same array, the save mapping also
        // receives the three dotted entries.
        ColumnInfo[] mappingMDsColumns =
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("name", 2),
               /*  2 */ new ColumnInfo("source_field_fk", 2),
               /*  3 */ new ColumnInfo("mapping_type_fk", 2),
               /*  4 */ new ColumnInfo("target_field_fk", 2),
               /*  5 */ new ColumnInfo("default_value", 2),
               /*  6 */ new ColumnInfo("source_field_fk.name", 2),
               /*  7 */ new ColumnInfo("target_field_fk.name", 2),
               /*  8 */ new ColumnInfo("target_field_fk.table_fk", 2)
            };
        String mappingMDsTable = "dbm_source_mapping";
        // Five filter slots, each assigned below in order 0 to 4; the last one follows a two-step
        // dotted path, source_field_fk.source_type_fk.
        FilterInfo[] loadMappingMDsFilter = new FilterInfo[5];
        loadMappingMDsFilter[0] =
                new ANDOperatorFilter("mapping_type_fk.name", 1,
                                      2);
        loadMappingMDsFilter[1] =
                new ANDOperatorFilter("target_table_fk", 1,
                                      2);
        loadMappingMDsFilter[2] =
                new ANDOperatorFilter("target_field_fk", 1,
                                      2);
        loadMappingMDsFilter[3] =
                new ANDOperatorFilter("source_field_fk.name", 1,
                                      2);
        loadMappingMDsFilter[4] =
                new ANDOperatorFilter("source_field_fk.source_type_fk", 1,
                                      2);

        loadMappingMDsInfo = new LoadQueryInfo(mappingMDsColumns,
                                               mappingMDsTable,
                                               loadMappingMDsFilter);
        ObjectType mappingMDs = new ObjectType(loadMappingMDsInfo,
                                               saveMappingMDsInfo);
        mObjectTypes.put("MappingMDs", mappingMDs);

        LoadQueryInfo loadMappingMDInfo = null;
        SaveQueryInfo saveMappingMDInfo = null;
        // MappingMD filters only by target_field_fk.name and saves with all nine mapping columns.
        FilterInfo[] loadMappingMDFilter =
            { new ANDOperatorFilter("target_field_fk.name", 1,
                                    2) };
        loadMappingMDInfo = new LoadQueryInfo(mappingMDsColumns,
                                              mappingMDsTable,
                                              loadMappingMDFilter);
        saveMappingMDInfo = new SaveQueryInfo(mappingMDsColumns,
                                              mappingMDsTable);
        ObjectType mappingMD = new ObjectType(loadMappingMDInfo,
                                              saveMappingMDInfo);
        mObjectTypes.put("MappingMD", mappingMD);

        LoadQueryInfo loadSourceTypeMDsInfo = null;
        SaveQueryInfo saveSourceTypeMDsInfo = null;
        // Five dbm_source_type columns; the text agent keys reuse the same five names and codes
        // through a separate array.
        ColumnInfo[] sourceTypeMDsColumns =
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("name", 2),
               /*  2 */ new ColumnInfo("description", 2),
               /*  3 */ new ColumnInfo("agent_type", 2),
               /*  4 */ new ColumnInfo("hostname", 2)
            };
        String sourceTypeMDsTable = "dbm_source_type";
        // SourceTypeMDs gets a null filter array and a null save half.
        loadSourceTypeMDsInfo = new LoadQueryInfo(sourceTypeMDsColumns,
                                                  sourceTypeMDsTable,
                                                  (FilterInfo[]) null);
        ObjectType sourceTypeMDs = new ObjectType(loadSourceTypeMDsInfo,
                                                  saveSourceTypeMDsInfo);
        mObjectTypes.put("SourceTypeMDs", sourceTypeMDs);

        LoadQueryInfo loadSourceTypeMDInfo = null;
        SaveQueryInfo saveSourceTypeMDInfo = null;
        // SourceTypeMD narrows by name and saves with the same five columns.
        FilterInfo[] loadSourceTypeMDFilter =
            { new ANDOperatorFilter("name", 1,
                                    2) };
        loadSourceTypeMDInfo = new LoadQueryInfo(sourceTypeMDsColumns,
                                                 sourceTypeMDsTable,
                                                 loadSourceTypeMDFilter);
        saveSourceTypeMDInfo = new SaveQueryInfo(sourceTypeMDsColumns,
                                                 sourceTypeMDsTable);
        ObjectType sourceTypeMD = new ObjectType(loadSourceTypeMDInfo,
                                                 saveSourceTypeMDInfo);
        mObjectTypes.put("SourceTypeMD", sourceTypeMD);

        LoadQueryInfo loadSourceTypeParameterMDsInfo = null;
        SaveQueryInfo saveSourceTypeParameterMDsInfo = null;
        // Six dbm_source_type_param columns, with type the only one given code 0.
        ColumnInfo[] sourceTypeParameterMDsColumns =
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("name", 2),
               /*  2 */ new ColumnInfo("value", 2),
               /*  3 */ new ColumnInfo("param_sequence", 2),
               /*  4 */ new ColumnInfo("type", 0),
               /*  5 */ new ColumnInfo("source_type_fk", 2)
            };
        String sourceTypeParameterMDsTable = "dbm_source_type_param";
        FilterInfo[] loadSourceTypeParameterMDsFilter =
            { new ANDOperatorFilter("source_type_fk", 1,
                                    2) };
        loadSourceTypeParameterMDsInfo =
            new LoadQueryInfo(sourceTypeParameterMDsColumns,
                              sourceTypeParameterMDsTable,
                              loadSourceTypeParameterMDsFilter);
        // saveSourceTypeParameterMDsInfo is still null here, so SourceTypeParameterMDs is stored
        // with no save half; assigning that local further down does not change this ObjectType,
        // which received the null value and not the variable.
        ObjectType sourceTypeParameterMDs =
            new ObjectType(loadSourceTypeParameterMDsInfo,
                           saveSourceTypeParameterMDsInfo);
        mObjectTypes.put("SourceTypeParameterMDs",
                         sourceTypeParameterMDs);

        // Assigned only after the plural key was stored, so from here it serves only
        // SourceTypeParameterMD, a save-only key with no load half.
        saveSourceTypeParameterMDsInfo =
            new SaveQueryInfo(sourceTypeParameterMDsColumns,
                              sourceTypeParameterMDsTable);
        ObjectType sourceTypeParameterMD =
            new ObjectType(null, saveSourceTypeParameterMDsInfo);
        mObjectTypes.put("SourceTypeParameterMD",
                         sourceTypeParameterMD);

        LoadQueryInfo loadTextAgentMDsInfo = null;
        SaveQueryInfo saveTextAgentMDsInfo = null;
        // Same five column names and codes as sourceTypeMDsColumns, built as a separate array; the
        // text agent keys read from the same dbm_source_type table.
        ColumnInfo[] textAgentMDsColumns =
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("name", 2),
               /*  2 */ new ColumnInfo("description", 2),
               /*  3 */ new ColumnInfo("agent_type", 2),
               /*  4 */ new ColumnInfo("hostname", 2)
            };
        String textAgentMDsTable = "dbm_source_type";
        // This agent_type filter passes a fixed one-element String array holding "TextAgent" in
        // place of the number 2; that overload appears only in the two text agent filters.
        FilterInfo[] loadTextAgentMDsFilter =
            { new ANDOperatorFilter("agent_type", 1,
                                    new String[]{"TextAgent"}) };
        loadTextAgentMDsInfo = new LoadQueryInfo(textAgentMDsColumns,
                                                 textAgentMDsTable,
                                                 loadTextAgentMDsFilter);
        ObjectType textAgentMDs = new ObjectType(loadTextAgentMDsInfo,
                                                 saveTextAgentMDsInfo);
        mObjectTypes.put("TextAgentMDs", textAgentMDs);

        // TextAgentMD is built inline: a name filter first, then the same fixed agent_type value,
        // and a save over the five text agent columns.
        LoadQueryInfo loadTextAgentMDInfo =
            new LoadQueryInfo(textAgentMDsColumns, textAgentMDsTable,
                              new FilterInfo[]{new ANDOperatorFilter("name",
                                                                     1,
                                                                     2),
                                               new ANDOperatorFilter("agent_type",
                                                                     1,
                                                                     new String[]{"TextAgent"})});
        SaveQueryInfo saveTextAgentMDInfo =
            new SaveQueryInfo(textAgentMDsColumns, textAgentMDsTable);
        ObjectType textAgentMD = new ObjectType(loadTextAgentMDInfo,
                                                saveTextAgentMDInfo);
        mObjectTypes.put("TextAgentMD", textAgentMD);

        LoadQueryInfo loadSodaAgentMDsInfo = null;
        SaveQueryInfo saveSodaAgentMDsInfo = null;
        // Six columns: domain_name at index 4 pushes hostname to index 5, whereas hostname sits at
        // index 4 in the text agent and source type arrays, so code that reads by position must
        // use the array of the key it loaded.
        ColumnInfo[] sodaAgentMDsColumns =
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("name", 2),
               /*  2 */ new ColumnInfo("description", 2),
               /*  3 */ new ColumnInfo("agent_type", 2),
               /*  4 */ new ColumnInfo("domain_name", 2),
               /*  5 */ new ColumnInfo("hostname", 2)
            };
        String sodaAgentMDsTable = "dbm_source_type";
        // Unlike the text agent filters, this agent_type filter uses the numeric form (1, 2)
        // rather than a fixed value.
        FilterInfo[] loadSodaAgentMDsFilter =
            { new ANDOperatorFilter("agent_type", 1,
                                    2) };
        loadSodaAgentMDsInfo = new LoadQueryInfo(sodaAgentMDsColumns,
                                                 sodaAgentMDsTable,
                                                 loadSodaAgentMDsFilter);
        ObjectType sodaAgentMDs = new ObjectType(loadSodaAgentMDsInfo,
                                                 saveSodaAgentMDsInfo);
        mObjectTypes.put("SodaAgentMDs", sodaAgentMDs);

        LoadQueryInfo loadSodaAgentMDInfo = null;
        SaveQueryInfo saveSodaAgentMDInfo = null;
        // SodaAgentMD puts agent_type first and name second, the reverse of the TextAgentMD filter
        // order.
        FilterInfo[] loadSodaAgentMDFilter = new FilterInfo[2];
        loadSodaAgentMDFilter[0] =
                new ANDOperatorFilter("agent_type", 1,
                                      2);
        loadSodaAgentMDFilter[1] =
                new ANDOperatorFilter("name", 1,
                                      2);
        loadSodaAgentMDInfo = new LoadQueryInfo(sodaAgentMDsColumns,
                                                sodaAgentMDsTable,
                                                loadSodaAgentMDFilter);
        saveSodaAgentMDInfo = new SaveQueryInfo(sodaAgentMDsColumns,
                                                sodaAgentMDsTable);
        ObjectType sodaAgentMD = new ObjectType(loadSodaAgentMDInfo,
                                                saveSodaAgentMDInfo);
        mObjectTypes.put("SodaAgentMD", sodaAgentMD);

        LoadQueryInfo loadSodaRootQueryInfo = null;
        SaveQueryInfo saveSodaRootQueryInfo = null;
        // The save columns for dbm_soda_root_query hold the raw source_field_fk at index 3.
        ColumnInfo[] sodaRootQueryInfoColumns =
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("query", 2),
               /*  2 */ new ColumnInfo("return_type", 2),
               /*  3 */ new ColumnInfo("source_field_fk", 2),
               /*  4 */ new ColumnInfo("source_type_fk", 2)
            };

        // The load columns match the save columns except at index 3, where the dotted
        // source_field_fk.name replaces the raw key, so index 3 holds different data on load than
        // on save.
        ColumnInfo[] loadSodaRootQueryInfoColumns =
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("query", 2),
               /*  2 */ new ColumnInfo("return_type", 2),
               /*  3 */ new ColumnInfo("source_field_fk.name", 2),
               /*  4 */ new ColumnInfo("source_type_fk", 2)
            };

        String sodaRootQueryInfoTable = "dbm_soda_root_query";
        FilterInfo[] sodaRootQueryInfoFilter =
            { new ANDOperatorFilter("source_type_fk", 1,
                                    2) };
        loadSodaRootQueryInfo = new LoadQueryInfo(loadSodaRootQueryInfoColumns,
                                                  sodaRootQueryInfoTable,
                                                  sodaRootQueryInfoFilter);
        saveSodaRootQueryInfo = new SaveQueryInfo(sodaRootQueryInfoColumns,
                                                  sodaRootQueryInfoTable);
        ObjectType sodaRootQueryInfo = new ObjectType(loadSodaRootQueryInfo,
                                                      saveSodaRootQueryInfo);
        // The key is "SodaRootQueryMD", not the local variable's name, and it carries both load
        // and save halves.
        mObjectTypes.put("SodaRootQueryMD",
                         sodaRootQueryInfo);

        LoadQueryInfo loadSodaTypeMDsInfo = null;
        SaveQueryInfo saveSodaTypeMDsInfo = null;
        // The save layout for dbm_soda_type, with the raw source_field_fk at index 3.
        ColumnInfo[] sodaTypeMDsColumns =
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("soda_type", 2),
               /*  2 */ new ColumnInfo("source_type_fk", 2),
               /*  3 */ new ColumnInfo("source_field_fk", 2)
            };

        // The same four positions as the save layout, with the dotted source_field_fk.name at
        // index 3 in place of the raw key.
        ColumnInfo[] loadSodaTypeMDsColumns =
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("soda_type", 2),
               /*  2 */ new ColumnInfo("source_type_fk", 2),
               /*  3 */ new ColumnInfo("source_field_fk.name", 2)
            };

        String sodaTypeMDsTable = "dbm_soda_type";
        FilterInfo[] loadSodaTypeMDsFilter =
            { new ANDOperatorFilter("source_type_fk", 1,
                                    2) };
        loadSodaTypeMDsInfo = new LoadQueryInfo(loadSodaTypeMDsColumns,
                                                sodaTypeMDsTable,
                                                loadSodaTypeMDsFilter);
        // SodaTypeMDs is stored with an explicit null save half, and SodaTypeMD below is
        // save-only, so loading and saving soda types use two different keys.
        ObjectType sodaTypeMDs = new ObjectType(loadSodaTypeMDsInfo, null);
        mObjectTypes.put("SodaTypeMDs", sodaTypeMDs);

        saveSodaTypeMDsInfo = new SaveQueryInfo(sodaTypeMDsColumns,
                                                sodaTypeMDsTable);
        ObjectType sodaTypeMD = new ObjectType(null, saveSodaTypeMDsInfo);
        mObjectTypes.put("SodaTypeMD", sodaTypeMD);

        LoadQueryInfo loadSodaFieldQueryMDsInfo = null;
        SaveQueryInfo saveSodaFieldQueryMDsInfo = null;
        // The save layout for dbm_soda_query, six columns with the raw source_field_fk at index 3.
        ColumnInfo[] sodaFieldQueryMDsColumns =
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("query", 2),
               /*  2 */ new ColumnInfo("return_type", 2),
               /*  3 */ new ColumnInfo("source_field_fk", 2),
               /*  4 */ new ColumnInfo("parent_fk", 2),
               /*  5 */ new ColumnInfo("relationship_type",
                                           2)
            };

        // The load layout matches the save layout except at index 3, which reads
        // source_field_fk.name.
        ColumnInfo[] loadSodaFieldQueryMDsColumns =
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("query", 2),
               /*  2 */ new ColumnInfo("return_type", 2),
               /*  3 */ new ColumnInfo("source_field_fk.name", 2),
               /*  4 */ new ColumnInfo("parent_fk", 2),
               /*  5 */ new ColumnInfo("relationship_type",
                                           2)
            };

        String sodaFieldQueryMDsTable = "dbm_soda_query";
        // Both filters reach through parent_fk, to soda_type and source_type_fk; the trailing
        // comma after the second filter is legal in a Java array initializer and adds no element.
        FilterInfo[] loadSodaFieldQueryMDsFilter =
            { new ANDOperatorFilter("parent_fk.soda_type", 1,
                                    2),
              new ANDOperatorFilter("parent_fk.source_type_fk",
                                    1, 2), };
        loadSodaFieldQueryMDsInfo =
        		new LoadQueryInfo(loadSodaFieldQueryMDsColumns,
                                  sodaFieldQueryMDsTable,
                                  loadSodaFieldQueryMDsFilter);
        // Load only; the matching save goes through the separate "SodaFieldQueryMD" key.
        ObjectType sodaFieldQueryMDs =
            new ObjectType(loadSodaFieldQueryMDsInfo, null);
        mObjectTypes.put("SodaFieldQueryMDs",
                         sodaFieldQueryMDs);

        saveSodaFieldQueryMDsInfo = new SaveQueryInfo(sodaFieldQueryMDsColumns,
                                                      sodaFieldQueryMDsTable);
        ObjectType sodaFieldQueryMD =
            new ObjectType(null, saveSodaFieldQueryMDsInfo);
        mObjectTypes.put("SodaFieldQueryMD",
                         sodaFieldQueryMD);

        LoadQueryInfo loadSourceFieldMDsInfo = null;
        SaveQueryInfo saveSourceFieldMDsInfo = null;
        // Four dbm_source_field columns, shared by both source field keys, so their load and save
        // indexes agree.
        ColumnInfo[] sourceFieldMDsColumns =
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("name", 2),
               /*  2 */ new ColumnInfo("description", 2),
               /*  3 */ new ColumnInfo("source_type_fk",
                                           2)
            };
        String sourceFieldMDsTable = "dbm_source_field";
        FilterInfo[] loadSourceFieldMDsFilter =
            { new ANDOperatorFilter("source_type_fk", 1,
                                    2) };
        loadSourceFieldMDsInfo = new LoadQueryInfo(sourceFieldMDsColumns,
                                                   sourceFieldMDsTable,
                                                   loadSourceFieldMDsFilter);
        ObjectType sourceFieldMDs = new ObjectType(loadSourceFieldMDsInfo,
                                                   saveSourceFieldMDsInfo);
        mObjectTypes.put("SourceFieldMDs", sourceFieldMDs);

        LoadQueryInfo loadSourceFieldMDInfo = null;
        SaveQueryInfo saveSourceFieldMDInfo = null;
        // SourceFieldMD filters by name and source_type_fk, while SourceFieldMDs filters by
        // source_type_fk alone.
        FilterInfo[] loadSourceFieldMDFilter =
            { new ANDOperatorFilter("name", 1,
                                    2),
              new ANDOperatorFilter("source_type_fk", 1,
                                    2) };
        loadSourceFieldMDInfo = new LoadQueryInfo(sourceFieldMDsColumns,
                                                  sourceFieldMDsTable,
                                                  loadSourceFieldMDFilter);
        saveSourceFieldMDInfo = new SaveQueryInfo(sourceFieldMDsColumns,
                                                  sourceFieldMDsTable);
        ObjectType sourceFieldMD = new ObjectType(loadSourceFieldMDInfo,
                                                  saveSourceFieldMDInfo);
        mObjectTypes.put("SourceFieldMD", sourceFieldMD);

        LoadQueryInfo loadRecordMDsInfo = null;
        SaveQueryInfo saveRecordMDsInfo = null;
        // Six dbm_txt_record_type columns, with is_global and lineno the ones given code 0.
        ColumnInfo[] recordMDsColumns =
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("name", 2),
               /*  2 */ new ColumnInfo("is_global", 0),
               /*  3 */ new ColumnInfo("delimiter", 2),
               /*  4 */ new ColumnInfo("source_type_fk", 2),
               /*  5 */ new ColumnInfo("lineno", 0)
            };
        String recordMDsTable = "dbm_txt_record_type";
        FilterInfo[] loadRecordMDsFilter =
            { new ANDOperatorFilter("source_type_fk", 1,
                                    2) };
        loadRecordMDsInfo = new LoadQueryInfo(recordMDsColumns, recordMDsTable,
                                              loadRecordMDsFilter);
        // saveRecordMDsInfo is still null at this point, so RecordMDs is load-only; the assignment
        // just below feeds only the save-only RecordMD key.
        ObjectType recordMDs = new ObjectType(loadRecordMDsInfo,
                                              saveRecordMDsInfo);
        mObjectTypes.put("RecordMDs", recordMDs);

        saveRecordMDsInfo = new SaveQueryInfo(recordMDsColumns, recordMDsTable);
        ObjectType recordMD = new ObjectType(null, saveRecordMDsInfo);
        mObjectTypes.put("RecordMD", recordMD);

        LoadQueryInfo loadKeywordMDsInfo = null;
        SaveQueryInfo saveKeywordMDsInfo = null;
        ColumnInfo[] keywordMDsColumns =
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("keyword_position", 0),
               /*  2 */ new ColumnInfo("keyword", 2),
               /*  3 */ new ColumnInfo("txt_record_type_fk",
                                           2)
            };
        String keywordMDsTable = "dbm_txt_keyword";
        // Two filters: the raw txt_record_type_fk, and a three-step dotted path that ends at the
        // source type's name.
        FilterInfo[] loadKeywordMDsFilter =
            { new ANDOperatorFilter("txt_record_type_fk",
                                    1,
                                    2),
              new ANDOperatorFilter("txt_record_type_fk.source_type_fk.name",
                                    1,
                                    2)
            };
        loadKeywordMDsInfo = new LoadQueryInfo(keywordMDsColumns,
                                               keywordMDsTable,
                                               loadKeywordMDsFilter);
        // saveKeywordMDsInfo is null when this ObjectType is built and is assigned only afterwards
        // for KeywordMD, so KeywordMDs cannot save.
        ObjectType keywordMDs = new ObjectType(loadKeywordMDsInfo,
                                               saveKeywordMDsInfo);
        mObjectTypes.put("KeywordMDs", keywordMDs);

        saveKeywordMDsInfo = new SaveQueryInfo(keywordMDsColumns,
                                               keywordMDsTable);
        ObjectType keywordMD = new ObjectType(null, saveKeywordMDsInfo);
        mObjectTypes.put("KeywordMD", keywordMD);

        LoadQueryInfo loadValueMDsInfo = null;
        SaveQueryInfo saveValueMDsInfo = null;
        // The load layout for dbm_txt_value mixes raw and dotted columns: source_field_fk.name at
        // 2, txt_record_type_fk.source_type_fk.name at 4 and source_field_fk.dbid at 5.
        ColumnInfo[] valueMDsColumns =
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("value_position", 0),
               /*  2 */ new ColumnInfo("source_field_fk.name",
                                          2),
               /*  3 */ new ColumnInfo("txt_record_type_fk",
                                          2),
               /*  4 */ new ColumnInfo("txt_record_type_fk.source_type_fk.name",
                                          2),
               /*  5 */ new ColumnInfo("source_field_fk.dbid",
                                          2)
            };

        String valueMDsTable = "dbm_txt_value";
        FilterInfo[] loadValueMDsFilter =
            { new ANDOperatorFilter("txt_record_type_fk",
                                    1,
                                    2),
              new ANDOperatorFilter("txt_record_type_fk.source_type_fk.name",
                                    1, 2) };
        loadValueMDsInfo = new LoadQueryInfo(valueMDsColumns, valueMDsTable,
                                             loadValueMDsFilter);
        // saveValueMDsInfo is never assigned, so both ValueMDs and ValueMDsFilterBySourceField are
        // stored with a null save half.
        ObjectType valueMDs = new ObjectType(loadValueMDsInfo, saveValueMDsInfo);
        mObjectTypes.put("ValueMDs", valueMDs);

        // The same two filters as ValueMDs, plus a third on source_field_fk.dbid.
        FilterInfo[] loadValueMDsFilterBySourceField =
            { new ANDOperatorFilter("txt_record_type_fk",
                                    1,
                                    2),
              new ANDOperatorFilter("txt_record_type_fk.source_type_fk.name",
                                    1, 2),
              new ANDOperatorFilter("source_field_fk.dbid", 1,
                                    2)
            };
        // Reassigning loadValueMDsInfo and valueMDs does not alter the entry already stored under
        // "ValueMDs", because the Hashtable kept a reference to the earlier ObjectType.
        loadValueMDsInfo = new LoadQueryInfo(valueMDsColumns, valueMDsTable,
                                             loadValueMDsFilterBySourceField);
        valueMDs = new ObjectType(loadValueMDsInfo, saveValueMDsInfo);
        mObjectTypes.put("ValueMDsFilterBySourceField", valueMDs);

        // Save layout for ValueMD: four raw columns, with source_field_fk at index 2, where the
        // load layout has the dotted source_field_fk.name.
        ColumnInfo[] valueMDColumns =
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("value_position", 0),
               /*  2 */ new ColumnInfo("source_field_fk", 2),
               /*  3 */ new ColumnInfo("txt_record_type_fk",
                                           2)
            };
        SaveQueryInfo saveValueMDInfo = new SaveQueryInfo(valueMDColumns,
                                                          valueMDsTable);
        ObjectType valueMD = new ObjectType(null, saveValueMDInfo);
        mObjectTypes.put("ValueMD", valueMD);

        LoadQueryInfo loadCollectionTypeMDsInfo = null;
        SaveQueryInfo saveCollectionTypeMDsInfo = null;
        // The load layout for dbm_collection_type has 16 entries, splitting mapping_type_fk into
        // .dbid and .name at indexes 11 and 12.
        ColumnInfo[] loadCollectionTypeMDsColumns = 
            {
               /*   0 */ new ColumnInfo("dbid", 2),
               /*   1 */ new ColumnInfo("name", 2),
               /*   2 */ new ColumnInfo("description", 2),
               /*   3 */ new ColumnInfo("hostname", 2),
               /*   4 */ new ColumnInfo("agent_type", 2), 
               /*   5 */ new ColumnInfo("startup_commands", 2), 
               /*   6 */ new ColumnInfo("shutdown_commands", 2),
               /*   7 */ new ColumnInfo("enabled", 2), 
               /*   8 */ new ColumnInfo("lastrun_year", 2),
               /*   9 */ new ColumnInfo("lastrun_month", 2),
               /*  10 */ new ColumnInfo("lastrun_day", 2),
               /*  11 */ new ColumnInfo("mapping_type_fk.dbid", 2),
               /*  12 */ new ColumnInfo("mapping_type_fk.name", 2),
               /*  13 */ new ColumnInfo("lastrun_timestamp", 2),
               /*  14 */ new ColumnInfo("transformation_fk.name", 2),
               /*  15 */ new ColumnInfo("ProjectName", 2) 
            };
         // The save layout has 15 entries, so from index 11 the two layouts drift apart:
         // lastrun_timestamp is at 13 on load but 12 on save, the transformation column at 14
         // versus 13, and ProjectName at 15 versus 14.
         ColumnInfo[] collectionTypeMDsColumns = 
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("name", 2),
               /*  2 */ new ColumnInfo("description", 2),
               /*  3 */ new ColumnInfo("hostname", 2),
               /*  4 */ new ColumnInfo("agent_type", 2), 
               /*  5 */ new ColumnInfo("startup_commands", 2), 
               /*  6 */ new ColumnInfo("shutdown_commands", 2),
               /*  7 */ new ColumnInfo("enabled", 2), 
               /*  8 */ new ColumnInfo("lastrun_year", 2),
               /*  9 */ new ColumnInfo("lastrun_month", 2),
               /* 10 */ new ColumnInfo("lastrun_day", 2),
               /* 11 */ new ColumnInfo("mapping_type_fk", 2),
               /* 12 */ new ColumnInfo("lastrun_timestamp", 2),
               /* 13 */ new ColumnInfo("transformation_fk", 2),
               /* 14 */ new ColumnInfo("ProjectName", 2) 
            };
        String collectionTypeMDsTable = "dbm_collection_type";
        // CollectionTypeMDs uses the 16-column load layout with a null filter array and no save
        // half.
        loadCollectionTypeMDsInfo = 
            new LoadQueryInfo(loadCollectionTypeMDsColumns,
                              collectionTypeMDsTable, (FilterInfo[])null);
        ObjectType collectionTypeMDs = 
            new ObjectType(loadCollectionTypeMDsInfo, 
                           saveCollectionTypeMDsInfo);
        mObjectTypes.put("CollectionTypeMDs", 
                         collectionTypeMDs);

        LoadQueryInfo loadCollectionTypeMDInfo = null;
        SaveQueryInfo saveCollectionTypeMDInfo = null;
        FilterInfo[] loadCollectionTypeMDFilter = 
            { new ANDOperatorFilter("name", 1, 
                                    2) };
        // CollectionTypeMD loads by name through the 16-column layout but saves through the
        // 15-column one, so positions from index 11 on must be mapped per direction, as shown
        // above.
        loadCollectionTypeMDInfo = 
            new LoadQueryInfo(loadCollectionTypeMDsColumns, 
                              collectionTypeMDsTable, loadCollectionTypeMDFilter);
        saveCollectionTypeMDInfo = 
            new SaveQueryInfo(collectionTypeMDsColumns, collectionTypeMDsTable);
        ObjectType collectionTypeMD = 
            new ObjectType(loadCollectionTypeMDInfo, 
                           saveCollectionTypeMDInfo);
        mObjectTypes.put("CollectionTypeMD", 
                         collectionTypeMD);

        // Collection log entries
        ColumnInfo[] collectionLogMDsColumns = 
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("agent_type", 2),
               /*  2 */ new ColumnInfo("hostname", 2),
               /*  3 */ new ColumnInfo("status", 2),
               /*  4 */ new ColumnInfo("start_time", 2),
               /*  5 */ new ColumnInfo("finish_time", 2),
               /*  6 */ new ColumnInfo("rows_inserted", 2), 
               /*  7 */ new ColumnInfo("error_message", 2), 
               /*  8 */ new ColumnInfo("error_code", 2), 
               /*  9 */ new ColumnInfo("collection_type", 2),
               /* 10 */ new ColumnInfo("ProjectName", 2) 
            };
       // Eleven dbm_coll_instance_log columns are shared by the load and save halves below; the
       // plural load filters by collection_type and start_time, in that order.
       String collectionLogMDsTable = "dbm_coll_instance_log";
       FilterInfo[] loadCollectionLogMDsFilter = 
            { new ANDOperatorFilter("collection_type", 1, 2), 
              new ANDOperatorFilter("start_time", 1, 2) };
        LoadQueryInfo loadCollectionLogMDsInfo = 
            new LoadQueryInfo(collectionLogMDsColumns, 
                              collectionLogMDsTable, 
                              loadCollectionLogMDsFilter);
        // Load only; writes to the log table go through the "CollectionLogMD" key.
        ObjectType collectionLogMDs = 
            new ObjectType(loadCollectionLogMDsInfo, null);
        mObjectTypes.put("CollectionLogMDs", 
                         collectionLogMDs);

        // CollectionLogMD narrows to a single dbid and saves through the same eleven columns, so
        // indexes agree in both directions.
        FilterInfo[] loadCollectionLogMDFilter = 
            { new ANDOperatorFilter("dbid", 1, 2) };
        LoadQueryInfo loadCollectionLogMDInfo = 
            new LoadQueryInfo(collectionLogMDsColumns, collectionLogMDsTable, 
                              loadCollectionLogMDFilter);
        SaveQueryInfo saveCollectionLogMDInfo =  
            new SaveQueryInfo( collectionLogMDsColumns, collectionLogMDsTable );
        ObjectType collectionLogMD = 
            new ObjectType(loadCollectionLogMDInfo, saveCollectionLogMDInfo);
        mObjectTypes.put("CollectionLogMD", 
                         collectionLogMD);

        // Declared together up front; the schedule load locals are assigned only below.
        LoadQueryInfo loadScheduleMDInfo = null;
        LoadQueryInfo loadScheduleMDsInfo = null;
        SaveQueryInfo saveScheduleMDInfo = null;
        // Seventeen dbm_schedule columns, all code 2, shared by both schedule loads and the
        // ScheduleMD save.
        ColumnInfo[] scheduleMDColumns = 
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("schedule_type", 2),
               /*  2 */ new ColumnInfo("days_of_week", 2),
               /*  3 */ new ColumnInfo("weeks_of_month", 2),
               /*  4 */ new ColumnInfo("months_of_year", 2),
               /*  5 */ new ColumnInfo("repeat_interval", 2),
               /*  6 */ new ColumnInfo("description", 2),
               /*  7 */ new ColumnInfo("start_year", 2),
               /*  8 */ new ColumnInfo("start_month", 2),
               /*  9 */ new ColumnInfo("start_day", 2),
               /* 10 */ new ColumnInfo("name", 2),
               /* 11 */ new ColumnInfo("last_run_year", 2),
               /* 12 */ new ColumnInfo("last_run_month", 2),
               /* 13 */ new ColumnInfo("last_run_day", 2),
               /* 14 */ new ColumnInfo("start_hour", 2),
               /* 15 */ new ColumnInfo("start_minute", 2),
               /* 16 */ new ColumnInfo("collection_type_fk", 2) 
            };
        String scheduleMDTable = "dbm_schedule";
        // ScheduleMD filters by the collection type's name reached through collection_type_fk.
        FilterInfo[] loadScheduleMDFilter = 
            { new ANDOperatorFilter("collection_type_fk.name", 1,
                                    2) };
                                    
        loadScheduleMDInfo = 
                new LoadQueryInfo(scheduleMDColumns, scheduleMDTable, 
                                  loadScheduleMDFilter);
        saveScheduleMDInfo = 
                new SaveQueryInfo(scheduleMDColumns, scheduleMDTable);
        ObjectType scheduleMD = new ObjectType(loadScheduleMDInfo, saveScheduleMDInfo);
        mObjectTypes.put("ScheduleMD", scheduleMD);

        // ScheduleMDs filters by two values reached through collection_type_fk, hostname and
        // enabled, and is stored with no save half.
        FilterInfo[] loadScheduleMDsFilter = 
            { new ANDOperatorFilter("collection_type_fk.hostname", 1,
                                    2),
              new ANDOperatorFilter("collection_type_fk.enabled", 1,
                                    2) };
        																	
        loadScheduleMDsInfo = 
                new LoadQueryInfo(scheduleMDColumns, scheduleMDTable, 
                                  loadScheduleMDsFilter);
        ObjectType schedules = new ObjectType(loadScheduleMDsInfo, null);
        mObjectTypes.put("ScheduleMDs", schedules);

        
        // Five dbm_coll_instance_params columns, with type the only one given code 0.
        ColumnInfo[] collectionParamMDColumns = 
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("name", 2),
               /*  2 */ new ColumnInfo("val", 2),
               /*  3 */ new ColumnInfo("type", 0),
               /*  4 */ new ColumnInfo("collection_log_fk", 2) 
            };
        String collectionParamMDTable = "dbm_coll_instance_params";
        FilterInfo[] loadCollectionParamMDsFilter = 
            { new ANDOperatorFilter("collection_log_fk", 1, 
                                    2) };
        LoadQueryInfo loadColectionParamMDsInfo = 
            new LoadQueryInfo(collectionParamMDColumns, collectionParamMDTable, 
                              loadCollectionParamMDsFilter);
        // Load only, filtered by collection_log_fk; the matching save-only key is
        // "CollectionParameterMD" just below.
        ObjectType collectionParamaterMDs = 
            new ObjectType(loadColectionParamMDsInfo, null);
        mObjectTypes.put("CollectionParameterMDs", 
                         collectionParamaterMDs);
        SaveQueryInfo saveCollectionParamMDInfo = 
            new SaveQueryInfo(collectionParamMDColumns, collectionParamMDTable);
        ObjectType collectionParamaterMD = 
            new ObjectType(null, saveCollectionParamMDInfo);
        mObjectTypes.put("CollectionParameterMD", 
                         collectionParamaterMD);

        // The same five-column shape as the instance params, but tied to a collection type through
        // collection_type_fk and read from dbm_collection_params.
        ColumnInfo[] collectionTypeParamMDColumns = 
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("name", 2),
               /*  2 */ new ColumnInfo("val", 2),
               /*  3 */ new ColumnInfo("type", 0),
               /*  4 */ new ColumnInfo("collection_type_fk", 2) 
            };
         String collectionTypeParamMDTable = "dbm_collection_params";
        // Unlike the instance params, which filter by the raw collection_log_fk, this filter goes
        // through the collection type's name.
        FilterInfo[] loadCollectionTypeParamMDsFilter = 
            { new ANDOperatorFilter("collection_type_fk.name", 1, 
                                    2) };
        LoadQueryInfo loadColectionTypeParamMDsInfo = 
            new LoadQueryInfo(collectionTypeParamMDColumns, 
                              collectionTypeParamMDTable, 
                              loadCollectionTypeParamMDsFilter);
        ObjectType collectionTypeParameterMDs = 
            new ObjectType(loadColectionTypeParamMDsInfo, null);
        mObjectTypes.put("CollectionTypeParameterMDs", 
                         collectionTypeParameterMDs);
        SaveQueryInfo saveCollectionTypeParamMDInfo = 
            new SaveQueryInfo(collectionTypeParamMDColumns, 
                              collectionTypeParamMDTable);
        ObjectType collectionTypeParameterMD = 
            new ObjectType(null, saveCollectionTypeParamMDInfo);
        mObjectTypes.put("CollectionTypeParameterMD", 
                         collectionTypeParameterMD);

        // Folders
        ColumnInfo[] folderMDsColumns = 
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("name", 2),
               /*  2 */ new ColumnInfo("description", 2),
               /*  3 */ new ColumnInfo("is_root", 0),
               /*  4 */ new ColumnInfo("owner", 2),
               /*  5 */ new ColumnInfo("is_shared", 0) 
            };
        // The same six dbm_folder columns serve the load-only FolderMDs key and the save-only
        // FolderMD key.
        String folderMDsTable = "dbm_folder";
        // Three filters in order: is_root, is_shared, then owner.
        FilterInfo[] loadFolderMDsFilter = 
            { new ANDOperatorFilter("is_root", 1, 2),
              new ANDOperatorFilter("is_shared", 1, 2),
              new ANDOperatorFilter("owner", 1, 2) };
        LoadQueryInfo loadFolderMDsInfo = 
            new LoadQueryInfo(folderMDsColumns, folderMDsTable, loadFolderMDsFilter);
        ObjectType folderMDs = new ObjectType(loadFolderMDsInfo, null);
        mObjectTypes.put("FolderMDs", folderMDs);
        SaveQueryInfo saveFolderMDInfo = new SaveQueryInfo(folderMDsColumns, folderMDsTable);
        ObjectType folderMD = new ObjectType(null, saveFolderMDInfo);
        mObjectTypes.put("FolderMD", folderMD);

        // Folder relations
        ColumnInfo[] folderRelationMDsColumns = 
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("child_fk.name", 2),
               /*  2 */ new ColumnInfo("child_fk.description", 2),
               /*  3 */ new ColumnInfo("child_fk", 2),
               /*  4 */ new ColumnInfo("parent_fk", 2),
               /*  5 */ new ColumnInfo("child_fk.is_root", 0),
               /*  6 */ new ColumnInfo("child_fk.owner", 2),
               /*  7 */ new ColumnInfo("child_fk.is_shared", 0)
            };
        // Despite its name, folderRelationMDs holds the table name; the load columns read the
        // child folder's fields through child_fk paths at indexes 1, 2, 5, 6 and 7.
        String folderRelationMDs = "dbm_folder_relations";
        FilterInfo[] loadFolderRelationMDsFilter = 
            { new ANDOperatorFilter("parent_fk", 1, 2),
              new ANDOperatorFilter("child_fk", 1, 2) };
        LoadQueryInfo loadFolderRelationMDsInfo = 
            new LoadQueryInfo(folderRelationMDsColumns, folderRelationMDs, loadFolderRelationMDsFilter);
        // This local holds the load-only entry stored under the plural key "FolderRelationMDs".
        ObjectType folderRelationMD = new ObjectType(loadFolderRelationMDsInfo, null);
        mObjectTypes.put("FolderRelationMDs", folderRelationMD);
        // The save layout for relations has only dbid, parent_fk and child_fk, so none of the
        // child_fk paths read on load are written back.
        ColumnInfo[] folderRelationMDColumns = 
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("parent_fk", 2),
               /*  2 */ new ColumnInfo("child_fk", 2) 
            };
        SaveQueryInfo saveFolderRelationMDInfo = 
            new SaveQueryInfo(folderRelationMDColumns, folderRelationMDs);
        // Despite the name, this local is an ObjectType, and it is stored under the singular key
        // "FolderRelationMD" with no load half.
        ObjectType saveFolderRelationMD = 
            new ObjectType(null, saveFolderRelationMDInfo);
        mObjectTypes.put("FolderRelationMD", 
                         saveFolderRelationMD);
      
                
        // Views
        ColumnInfo[] viewMDsColumns = 
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("name", 2),
               /*  2 */ new ColumnInfo("description", 2),
               /*  3 */ new ColumnInfo("folder_fk", 2),
               /*  4 */ new ColumnInfo("resourceID", 2),
            };
        // The five dbm_view columns serve all three view halves: the ViewMDs load, the ViewMD load
        // and the ViewMD save.
        String viewMDsTable = "dbm_view";
        FilterInfo[] loadViewMDsFilter = 
            { new ANDOperatorFilter("folder_fk", 1, 2)
              };
        LoadQueryInfo loadViewMDsInfo = 
            new LoadQueryInfo(viewMDsColumns, viewMDsTable, loadViewMDsFilter);
        ObjectType viewMDs = new ObjectType(loadViewMDsInfo, null);
        mObjectTypes.put("ViewMDs", viewMDs);
        // ViewMD filters on dbid and resourceID, in that order, while ViewMDs filters only on
        // folder_fk.
        FilterInfo[] loadViewMDFilter = 
            { new ANDOperatorFilter("dbid", 1, 2), 
            new ANDOperatorFilter("resourceID", 1, 2)
              };
        LoadQueryInfo loadViewMDInfo = 
            new LoadQueryInfo(viewMDsColumns, viewMDsTable, loadViewMDFilter);
        SaveQueryInfo saveViewMDInfo = new SaveQueryInfo(viewMDsColumns, viewMDsTable);
        ObjectType viewMD = new ObjectType(loadViewMDInfo, saveViewMDInfo);
        mObjectTypes.put("ViewMD", viewMD);
        // Metric displays
        ColumnInfo[] metricDisplayMDsColumns = 
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("display_title", 2),
               /*  2 */ new ColumnInfo("display_type", 2),
               /*  3 */ new ColumnInfo("display_3d", 0),
               /*  4 */ new ColumnInfo("display_depth", 0),
               /*  5 */ new ColumnInfo("display_elevation", 0),
               /*  6 */ new ColumnInfo("display_rotation", 0),
               /*  7 */ new ColumnInfo("x_location", 0),
               /*  8 */ new ColumnInfo("y_location", 0),
               /*  9 */ new ColumnInfo("display_height", 0),
               /* 10 */ new ColumnInfo("display_width", 0),
               /* 11 */ new ColumnInfo("view_fk", 2),
            };
        // Twelve dbm_metric_display columns, shared by both metric display keys; numeric layout
        // fields such as x_location and display_width carry code 0.
        String metricDisplayMDsTable = "dbm_metric_display";
        FilterInfo[] loadMetricDisplayMDsFilter = 
            { new ANDOperatorFilter("view_fk", 1, 2)
              };
        LoadQueryInfo loadMetricDisplayMDsInfo = 
            new LoadQueryInfo(metricDisplayMDsColumns, metricDisplayMDsTable, loadMetricDisplayMDsFilter);
        ObjectType metricDisplayMDs = new ObjectType(loadMetricDisplayMDsInfo, null);
        mObjectTypes.put("MetricDisplayMDs", metricDisplayMDs);
        // MetricDisplayMD narrows to one dbid and is the only metric display key with a save half.
        FilterInfo[] loadMetricDisplayMDFilter = 
            { new ANDOperatorFilter("dbid", 1, 2)
              };
        LoadQueryInfo loadMetricDisplayMDInfo = 
            new LoadQueryInfo(metricDisplayMDsColumns, metricDisplayMDsTable, loadMetricDisplayMDFilter);
        SaveQueryInfo saveMetricDisplayMDInfo = new SaveQueryInfo(metricDisplayMDsColumns, metricDisplayMDsTable);
        ObjectType metricDisplayMD = new ObjectType(loadMetricDisplayMDInfo, saveMetricDisplayMDInfo);
        mObjectTypes.put("MetricDisplayMD", metricDisplayMD);
        // Chart properties
        ColumnInfo[] chartPropsMDsColumns = 
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("chart_type", 0),
               /*  2 */ new ColumnInfo("legend_placement", 0),
               /*  3 */ new ColumnInfo("legend_orientation", 0),
               /*  4 */ new ColumnInfo("legend_visible", 0),
               /*  5 */ new ColumnInfo("x_axis_title", 2),
               /*  6 */ new ColumnInfo("y_axis_title", 2),
               /*  7 */ new ColumnInfo("show_x_axis_label", 0),
               /*  8 */ new ColumnInfo("show_y_axis_label", 0),
               /*  9 */ new ColumnInfo("x_axis_is_reversed", 0),
               /* 10 */ new ColumnInfo("y_axis_is_reversed", 0),
               /* 11 */ new ColumnInfo("show_horizontal_grid", 0),
               /* 12 */ new ColumnInfo("show_vertical_grid", 0),
               /* 13 */ new ColumnInfo("metric_display_fk", 2),
               /* 14 */ new ColumnInfo("metric_display_fk.display_title", 2),
               /* 15 */ new ColumnInfo("metric_display_fk.display_type", 2),
               /* 16 */ new ColumnInfo("metric_display_fk.display_3d", 0),
               /* 17 */ new ColumnInfo("metric_display_fk.display_depth", 0),
               /* 18 */ new ColumnInfo("metric_display_fk.display_elevation", 0),
               /* 19 */ new ColumnInfo("metric_display_fk.display_rotation", 0),
               /* 20 */ new ColumnInfo("metric_display_fk.x_location", 0),
               /* 21 */ new ColumnInfo("metric_display_fk.y_location", 0),
               /* 22 */ new ColumnInfo("metric_display_fk.display_height", 0),
               /* 23 */ new ColumnInfo("metric_display_fk.display_width", 0),
               /* 24 */ new ColumnInfo("metric_display_fk.view_fk", 2),
               /* 25 */ new ColumnInfo("interval", 2), 
               /* 26 */ new ColumnInfo("type", 2),
               /* 27 */ new ColumnInfo("start_date", 2),
               /* 28 */ new ColumnInfo("end_date", 2),
               /* 29 */ new ColumnInfo("date_dim_table", 2)
              };
        // The ChartPropsMDs load uses a 30-column layout whose indexes 14 to 24 copy metric
        // display fields through metric_display_fk, so interval lands at 25; it is filtered by the
        // display's view_fk.
        String chartPropsMDsTable = "dbm_chart_props";
        FilterInfo[] loadChartPropsMDsFilter = 
            { new ANDOperatorFilter("metric_display_fk.view_fk", 1, 2)
              };
        LoadQueryInfo loadChartPropsMDsInfo = 
            new LoadQueryInfo(chartPropsMDsColumns, chartPropsMDsTable, loadChartPropsMDsFilter);
        ObjectType chartPropsMDs = new ObjectType(loadChartPropsMDsInfo, null);
        mObjectTypes.put("ChartPropsMDs", chartPropsMDs);

        // The 19-column save layout leaves out the metric_display_fk copies, so interval sits at
        // 14 here instead of 25, type at 15 instead of 26 and date_dim_table at 18 instead of 29.
        ColumnInfo[] genericChartPropsMDsColumns = 
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("chart_type", 0),
               /*  2 */ new ColumnInfo("legend_placement", 0),
               /*  3 */ new ColumnInfo("legend_orientation", 0),
               /*  4 */ new ColumnInfo("legend_visible", 0),
               /*  5 */ new ColumnInfo("x_axis_title", 2),
               /*  6 */ new ColumnInfo("y_axis_title", 2),
               /*  7 */ new ColumnInfo("show_x_axis_label", 0),
               /*  8 */ new ColumnInfo("show_y_axis_label", 0),
               /*  9 */ new ColumnInfo("x_axis_is_reversed", 0),
               /* 10 */ new ColumnInfo("y_axis_is_reversed", 0),
               /* 11 */ new ColumnInfo("show_horizontal_grid", 0),
               /* 12 */ new ColumnInfo("show_vertical_grid", 0),
               /* 13 */ new ColumnInfo("metric_display_fk", 2),
               /* 14 */ new ColumnInfo("interval", 2), 
               /* 15 */ new ColumnInfo("type", 2),
               /* 16 */ new ColumnInfo("start_date", 2),
               /* 17 */ new ColumnInfo("end_date", 2),
               /* 18 */ new ColumnInfo("date_dim_table", 2)
              };
        FilterInfo[] loadGenericChartPropsMDsFilter = 
            { new ANDOperatorFilter("metric_display_fk.dbid", 1, 2)
              };
        // ChartPropsMD loads with the 30-column layout filtered by metric_display_fk.dbid but
        // saves with the 19-column layout, so any positional code must use a different index for
        // the same field in each direction.
        LoadQueryInfo loadGenericChartPropsMDsInfo = 
            new LoadQueryInfo(chartPropsMDsColumns, chartPropsMDsTable, loadGenericChartPropsMDsFilter);
        SaveQueryInfo saveGenericChartPropsMDsInfo = new SaveQueryInfo(genericChartPropsMDsColumns, chartPropsMDsTable);
        ObjectType chartPropsMD = new ObjectType(loadGenericChartPropsMDsInfo, saveGenericChartPropsMDsInfo);
        mObjectTypes.put("ChartPropsMD", chartPropsMD);
        // Gauge properties
        ColumnInfo[] gaugePropsMDsColumns = 
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("gauge_type", 0),
               /*  2 */ new ColumnInfo("threshold_type", 2),
               /*  3 */ new ColumnInfo("actual_value_field", 2),
               /*  4 */ new ColumnInfo("plan_value", 2),
               /*  5 */ new ColumnInfo("gauge_range_min", 2),
               /*  6 */ new ColumnInfo("gauge_range_max", 2),
               /*  7 */ new ColumnInfo("range1_upper_threshold", 2),
               /*  8 */ new ColumnInfo("range1_lower_threshold", 2),
               /*  9 */ new ColumnInfo("range2_upper_threshold", 2),
               /* 10 */ new ColumnInfo("range2_lower_threshold", 2),
               /* 11 */ new ColumnInfo("use_threshold_as_percent", 0),
               /* 12 */ new ColumnInfo("range1_color", 2),
               /* 13 */ new ColumnInfo("range2_color", 2),
               /* 14 */ new ColumnInfo("median_color", 2),
               /* 15 */ new ColumnInfo("color_scheme", 0),
               /* 16 */ new ColumnInfo("center_label", 2),
               /* 17 */ new ColumnInfo("start_angle", 0),
               /* 18 */ new ColumnInfo("stop_angle", 0),
               /* 19 */ new ColumnInfo("metric_display_fk", 2),
               /* 20 */ new ColumnInfo("metric_display_fk.display_title", 2),
               /* 21 */ new ColumnInfo("metric_display_fk.display_type", 2),
               /* 22 */ new ColumnInfo("metric_display_fk.display_3d", 0),
               /* 23 */ new ColumnInfo("metric_display_fk.display_depth", 0),
               /* 24 */ new ColumnInfo("metric_display_fk.display_elevation", 0),
               /* 25 */ new ColumnInfo("metric_display_fk.display_rotation", 0),
               /* 26 */ new ColumnInfo("metric_display_fk.x_location", 0),
               /* 27 */ new ColumnInfo("metric_display_fk.y_location", 0),
               /* 28 */ new ColumnInfo("metric_display_fk.display_height", 0),
               /* 29 */ new ColumnInfo("metric_display_fk.display_width", 0),
               /* 30 */ new ColumnInfo("metric_display_fk.view_fk", 2)
              };
        // The gauge load layout has 31 entries; indexes 0 to 19 match the save layout below, and
        // 20 to 30 add metric display fields read through metric_display_fk.
        String gaugePropsMDsTable = "dbm_gauge_props";
        FilterInfo[] loadGaugePropsMDsFilter = 
            { new ANDOperatorFilter("metric_display_fk.view_fk", 1, 2)
              };
        LoadQueryInfo loadGaugePropsMDsInfo = 
            new LoadQueryInfo(gaugePropsMDsColumns, gaugePropsMDsTable, loadGaugePropsMDsFilter);
        ObjectType gaugePropsMDs = new ObjectType(loadGaugePropsMDsInfo, null);
        mObjectTypes.put("GaugePropsMDs", gaugePropsMDs);

        // The 20-column gauge save layout ends at metric_display_fk, index 19, which is the same
        // index that column has in the load layout.
        ColumnInfo[] genericGaugePropsMDsColumns = 
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("gauge_type", 0),
               /*  2 */ new ColumnInfo("threshold_type", 2),
               /*  3 */ new ColumnInfo("actual_value_field", 2),
               /*  4 */ new ColumnInfo("plan_value", 2),
               /*  5 */ new ColumnInfo("gauge_range_min", 2),
               /*  6 */ new ColumnInfo("gauge_range_max", 2),
               /*  7 */ new ColumnInfo("range1_upper_threshold", 2),
               /*  8 */ new ColumnInfo("range1_lower_threshold", 2),
               /*  9 */ new ColumnInfo("range2_upper_threshold", 2),
               /* 10 */ new ColumnInfo("range2_lower_threshold", 2),
               /* 11 */ new ColumnInfo("use_threshold_as_percent", 0),
               /* 12 */ new ColumnInfo("range1_color", 2),
               /* 13 */ new ColumnInfo("range2_color", 2),
               /* 14 */ new ColumnInfo("median_color", 2),
               /* 15 */ new ColumnInfo("color_scheme", 0),
               /* 16 */ new ColumnInfo("center_label", 2),
               /* 17 */ new ColumnInfo("start_angle", 0),
               /* 18 */ new ColumnInfo("stop_angle", 0),
               /* 19 */ new ColumnInfo("metric_display_fk", 2)
              };
        FilterInfo[] loadGenericGaugePropsMDsFilter = 
            { new ANDOperatorFilter("metric_display_fk.dbid", 1, 2)
              };
        // GaugePropsMD loads by metric_display_fk.dbid with the 31-column layout and saves with
        // the 20-column one, while GaugePropsMDs is load-only and filters by view_fk.
        LoadQueryInfo loadGenericGaugePropsMDsInfo = 
            new LoadQueryInfo(gaugePropsMDsColumns, gaugePropsMDsTable, loadGenericGaugePropsMDsFilter);
        SaveQueryInfo saveGenericGaugePropsMDsInfo = new SaveQueryInfo(genericGaugePropsMDsColumns, gaugePropsMDsTable);
        ObjectType gaugePropsMD = new ObjectType(loadGenericGaugePropsMDsInfo, saveGenericGaugePropsMDsInfo);
        mObjectTypes.put("GaugePropsMD", gaugePropsMD);
        // Serial chart properties
        ColumnInfo[] serialChartPropsMDsColumns = 
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("metric_display_fk", 2),
               /*  2 */ new ColumnInfo("chart_type", 0),
               /*  3 */ new ColumnInfo("legend_placement", 0),
               /*  4 */ new ColumnInfo("legend_orientation", 0),
               /*  5 */ new ColumnInfo("legend_visible", 0),
               /*  6 */ new ColumnInfo("x_axis_title", 2),
               /*  7 */ new ColumnInfo("y_axis_title", 2),
               /*  8 */ new ColumnInfo("show_x_axis_label", 0),
               /*  9 */ new ColumnInfo("show_y_axis_label", 0),
               /* 10 */ new ColumnInfo("x_axis_is_reversed", 0),
               /* 11 */ new ColumnInfo("y_axis_is_reversed", 0),
               /* 12 */ new ColumnInfo("show_horizontal_grid", 0),
               /* 13 */ new ColumnInfo("show_vertical_grid", 0),
               /* 14 */ new ColumnInfo("interval", 2), 
               /* 15 */ new ColumnInfo("type", 2),
               /* 16 */ new ColumnInfo("start_date", 2),
               /* 17 */ new ColumnInfo("end_date", 2),
               /* 18 */ new ColumnInfo("date_dim_table", 2),
               /* 19 */ new ColumnInfo("overlay", 2),
               /* 20 */ new ColumnInfo("user_filter_count", 2)
              };
        // The same dbm_chart_props table as the chart keys above, but this layout puts
        // metric_display_fk at index 1, which moves chart_type from 1 to 2, and it adds overlay
        // and user_filter_count at the end; one array serves both load and save.
        String serialChartPropsMDsTable = "dbm_chart_props";
        FilterInfo[] loadSerialChartPropsMDsFilter = 
            { new ANDOperatorFilter("metric_display_fk.dbid", 1, 2)
              };
        LoadQueryInfo loadSerialChartPropsMDsInfo = 
            new LoadQueryInfo(serialChartPropsMDsColumns, serialChartPropsMDsTable, loadSerialChartPropsMDsFilter);
        SaveQueryInfo saveSerialChartPropsMDsInfo = new SaveQueryInfo(serialChartPropsMDsColumns, serialChartPropsMDsTable);
        ObjectType serialChartPropsMD = new ObjectType(loadSerialChartPropsMDsInfo, saveSerialChartPropsMDsInfo);
        mObjectTypes.put("SerialChartPropsMD", serialChartPropsMD);
        // Serial gauge properties
        ColumnInfo[] serialGaugePropsMDsColumns = 
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("metric_display_fk", 2),
               /*  2 */ new ColumnInfo("gauge_type", 0),
               /*  3 */ new ColumnInfo("threshold_type", 2),
               /*  4 */ new ColumnInfo("actual_value_field", 2),
               /*  5 */ new ColumnInfo("plan_value", 2),
               /*  6 */ new ColumnInfo("gauge_range_min", 2),
               /*  7 */ new ColumnInfo("gauge_range_max", 2),
               /*  8 */ new ColumnInfo("range1_upper_threshold", 2),
               /*  9 */ new ColumnInfo("range1_lower_threshold", 2),
               /* 10 */ new ColumnInfo("range2_upper_threshold", 2),
               /* 11 */ new ColumnInfo("range2_lower_threshold", 2),
               /* 12 */ new ColumnInfo("use_threshold_as_percent", 0),
               /* 13 */ new ColumnInfo("range1_color", 2),
               /* 14 */ new ColumnInfo("range2_color", 2),
               /* 15 */ new ColumnInfo("median_color", 2),
               /* 16 */ new ColumnInfo("color_scheme", 0),
               /* 17 */ new ColumnInfo("center_label", 2),
               /* 18 */ new ColumnInfo("start_angle", 0),
               /* 19 */ new ColumnInfo("stop_angle", 0),
              };
        // The gauge counterpart: the same dbm_gauge_props table, metric_display_fk moved to index
        // 1, and a single 20-column array for load and save with no metric display copies; the
        // trailing comma adds no element.
        String serialGaugePropsMDsTable = "dbm_gauge_props";
        FilterInfo[] loadSerialGaugePropsMDsFilter = 
            { new ANDOperatorFilter("metric_display_fk.dbid", 1, 2)
              };
        LoadQueryInfo loadSerialGaugePropsMDsInfo = 
            new LoadQueryInfo(serialGaugePropsMDsColumns, serialGaugePropsMDsTable, loadSerialGaugePropsMDsFilter);
        SaveQueryInfo saveSerialGaugePropsMDsInfo = new SaveQueryInfo(serialGaugePropsMDsColumns, serialGaugePropsMDsTable);
        ObjectType serialGaugePropsMD = new ObjectType(loadSerialGaugePropsMDsInfo, saveSerialGaugePropsMDsInfo);
        mObjectTypes.put("SerialGaugePropsMD", serialGaugePropsMD);
        
        // Four dbm_query_def columns, with query_distinct the only one given code 0.
        ColumnInfo[] qDefMDColumns = 
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("name", 2),
               /*  2 */ new ColumnInfo("query_distinct", 0),
               /*  3 */ new ColumnInfo("metric_display_fk", 2) 
            };
        String qDefMDTable = "dbm_query_def";
        FilterInfo[] loadQDefMDsFilter = 
            { new ANDOperatorFilter("metric_display_fk", 1, 2) };
        LoadQueryInfo loadQDefMDsInfo = 
            new LoadQueryInfo(qDefMDColumns, qDefMDTable, loadQDefMDsFilter);
        // Load-only plural key filtered by metric_display_fk; the save half lives under
        // "QueryDefMD", which has no load half.
        ObjectType qDefMDs = new ObjectType(loadQDefMDsInfo, null);
        mObjectTypes.put("QueryDefMDs", qDefMDs);
        SaveQueryInfo saveQueryDefInfo = new SaveQueryInfo(qDefMDColumns, qDefMDTable);
        ObjectType qDefMD = new ObjectType(null, saveQueryDefInfo);
        mObjectTypes.put("QueryDefMD", qDefMD);
        // Query fields
        ColumnInfo[] qFieldMDColumns = 
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("name", 2),
               /*  2 */ new ColumnInfo("field_fk.name", 2),
               /*  3 */ new ColumnInfo("field_fk.table_fk", 2),
               /*  4 */ new ColumnInfo("dim_fk_name", 2),
               /*  5 */ new ColumnInfo("aggregate_function", 2),
               /*  6 */ new ColumnInfo("group_by", 0),
               /*  7 */ new ColumnInfo("order_by", 0),
               /*  8 */ new ColumnInfo("include_column", 0),
               /*  9 */ new ColumnInfo("query_def_fk", 2),
               /* 10 */ new ColumnInfo("field_type", 0)
            };
        // The query field load layout has 11 entries, reading field_fk.name and field_fk.table_fk
        // at indexes 2 and 3.
        String qFieldMDTable = "dbm_query_field";
        FilterInfo[] loadQFieldMDsFilter = 
            { new ANDOperatorFilter("query_def_fk", 1, 2) };
        LoadQueryInfo loadQFieldMDsInfo = 
            new LoadQueryInfo(qFieldMDColumns, qFieldMDTable, loadQFieldMDsFilter);
        ObjectType qFieldMDs = new ObjectType(loadQFieldMDsInfo, null);
        mObjectTypes.put("QueryFieldMDs", qFieldMDs);
        // The save layout has 10 entries, with one raw field_fk at index 2, so dim_fk_name moves
        // from 4 on load to 3 on save and field_type from 10 to 9.
        ColumnInfo[] qFieldMDSaveColumns = 
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("name", 2),
               /*  2 */ new ColumnInfo("field_fk", 2),
               /*  3 */ new ColumnInfo("dim_fk_name", 2),
               /*  4 */ new ColumnInfo("aggregate_function", 2),
               /*  5 */ new ColumnInfo("group_by", 0),
               /*  6 */ new ColumnInfo("order_by", 0),
               /*  7 */ new ColumnInfo("include_column", 0),
               /*  8 */ new ColumnInfo("query_def_fk", 2),
               /*  9 */ new ColumnInfo("field_type", 0)
            };
        SaveQueryInfo saveQFieldMDInfo = new SaveQueryInfo(qFieldMDSaveColumns, qFieldMDTable);
        ObjectType qFieldMD = new ObjectType(null, saveQFieldMDInfo);
        mObjectTypes.put("QueryFieldMD", qFieldMD);
        // Filter fields
        ColumnInfo[] filterFieldMDColumns = 
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("name", 2),
               /*  2 */ new ColumnInfo("field_fk.name", 2),
               /*  3 */ new ColumnInfo("field_fk.table_fk", 2),
               /*  4 */ new ColumnInfo("field_fk.table_fk.table_type", 2),
               /*  5 */ new ColumnInfo("dim_fk_name", 2),
               /*  6 */ new ColumnInfo("comparison_operator", 2),
               /*  7 */ new ColumnInfo("comparison_value", 2),
               /*  8 */ new ColumnInfo("boolean_operator", 2),
               /*  9 */ new ColumnInfo("query_def_fk", 2),
               /* 10 */ new ColumnInfo("field_type", 0)
            };
        // The filter field load layout has 11 entries, with three field_fk paths at indexes 2 to
        // 4, the last two steps deep to the table's table_type.
        String filterFieldMDTable = "dbm_filter_field";
        FilterInfo[] loadFilterFieldMDsFilter = 
            { new ANDOperatorFilter("query_def_fk", 1, 2) };
        LoadQueryInfo loadFilterFieldMDsInfo = 
            new LoadQueryInfo(filterFieldMDColumns, filterFieldMDTable, loadFilterFieldMDsFilter);
        ObjectType filterFieldMDs = new ObjectType(loadFilterFieldMDsInfo, null);
        mObjectTypes.put("FilterFieldMDs", filterFieldMDs);
        // The save layout has 9 entries and a single raw field_fk at index 2, so dim_fk_name moves
        // from 5 on load to 3 on save and field_type from 10 to 8.
        ColumnInfo[] filterFieldMDFilterColumns = 
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("name", 2),
               /*  2 */ new ColumnInfo("field_fk", 2),
               /*  3 */ new ColumnInfo("dim_fk_name", 2),
               /*  4 */ new ColumnInfo("comparison_operator", 2),
               /*  5 */ new ColumnInfo("comparison_value", 2),
               /*  6 */ new ColumnInfo("boolean_operator", 2),
               /*  7 */ new ColumnInfo("query_def_fk", 2),
               /*  8 */ new ColumnInfo("field_type", 0)
            };
        SaveQueryInfo saveFilterFieldMDInfo =  
            new SaveQueryInfo( filterFieldMDFilterColumns, filterFieldMDTable );
        ObjectType filterFieldMD = new ObjectType(null, saveFilterFieldMDInfo);
        mObjectTypes.put("FilterFieldMD", filterFieldMD);
              
        // Users
        /**  Users are loaded and saved through LoadAdminInfo and
         *  SaveAdminInfo, which are built without column mappings here.
         */
        
        ObjectType ademinMD = 
            new ObjectType( new LoadAdminInfo(), new SaveAdminInfo() );

        // The same ObjectType instance is stored under both user keys, so a lookup of either
        // returns one shared object; replacing one key through addSaveQueryInfo leaves the other
        // key's entry as it was.
        mObjectTypes.put("UserMDs", ademinMD);
        mObjectTypes.put("UserMD", ademinMD);
        
        // Agent types
        ColumnInfo[] agentTypeMDsColumns = 
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("agent_type", 2),
               /*  2 */ new ColumnInfo("description", 2)
            };
        String agentTypeMDsTable = "dbm_agent_type";
        // The load without a filter goes to "AgentTypeMDs", and the load filtered by agent_type,
        // held in loadAgentTypeMDsInfo, goes to "AgentTypeMD" below together with the save half.
        LoadQueryInfo loadAgentTypeMDInfo = 
            new LoadQueryInfo(agentTypeMDsColumns, agentTypeMDsTable, (FilterInfo[])null);
        ObjectType agentTypeMDs = new ObjectType(loadAgentTypeMDInfo, null);
        mObjectTypes.put("AgentTypeMDs", agentTypeMDs);
        FilterInfo[] loadAgentTypeMDsFilter = 
            { new ANDOperatorFilter("agent_type", 1, 2) };
        LoadQueryInfo loadAgentTypeMDsInfo = 
            new LoadQueryInfo(agentTypeMDsColumns, agentTypeMDsTable, loadAgentTypeMDsFilter);
        SaveQueryInfo saveAgentTypeMDInfo = new SaveQueryInfo(agentTypeMDsColumns, agentTypeMDsTable);
        ObjectType agentTypeMD = new ObjectType(loadAgentTypeMDsInfo, saveAgentTypeMDInfo);
        mObjectTypes.put("AgentTypeMD", agentTypeMD);
        
        // Collector hosts
        ColumnInfo[] collectorHostMDsColumns = 
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("hostname", 2)
            };
        String collectorHostMDsTable = "dbm_collector_hosts";
        // As with agent types, the unfiltered load is the plural key; the singular key filters by
        // hostname and carries the save half, held in a local named saveCollectorHostMDsInfo.
        LoadQueryInfo loadCollectorHostMDsInfo = 
            new LoadQueryInfo(collectorHostMDsColumns, collectorHostMDsTable, (FilterInfo[])null);
        ObjectType collectorHostMDs = new ObjectType(loadCollectorHostMDsInfo, null);
        mObjectTypes.put("CollectorHostMDs", collectorHostMDs); 
        FilterInfo[] collectorHostMDsFilter = 
            { new ANDOperatorFilter("hostname", 1, 2) };
        LoadQueryInfo loadCollectorHostMDInfo = 
            new LoadQueryInfo(collectorHostMDsColumns, collectorHostMDsTable, collectorHostMDsFilter);
        SaveQueryInfo saveCollectorHostMDsInfo = new SaveQueryInfo(collectorHostMDsColumns, collectorHostMDsTable);
        ObjectType collectorsHost = new ObjectType(loadCollectorHostMDInfo, saveCollectorHostMDsInfo);
        mObjectTypes.put("CollectorHostMD", collectorsHost);
        
        // Analyzer queries
        ColumnInfo[] analyzerQueryMDsColumns = 
            {
               /*  0 */ new ColumnInfo("dbid", 2),
               /*  1 */ new ColumnInfo("metric_display_fk", 2),
               /*  2 */ new ColumnInfo("is_additive", 2),
               /*  3 */ new ColumnInfo("is_trend", 2)
            };
        // Four dbm_analyzer_query columns, shared by the load-only plural key, filtered by
        // metric_display_fk, and the save-only singular key.
        String analyzerQueryMDsTable = "dbm_analyzer_query";
        FilterInfo[] loadAnalyzerQueryMDsFilter = 
            { new ANDOperatorFilter("metric_display_fk", 1, 2) };
        LoadQueryInfo loadAnalyzerQueryMDsInfo = 
            new LoadQueryInfo(analyzerQueryMDsColumns, analyzerQueryMDsTable, loadAnalyzerQueryMDsFilter);
        ObjectType analyzerQueryMDs = new ObjectType(loadAnalyzerQueryMDsInfo, null);
        mObjectTypes.put("AnalyzerQueryMDs", analyzerQueryMDs);
        SaveQueryInfo saveAnalyzerQueryMDInfo = new SaveQueryInfo(analyzerQueryMDsColumns, analyzerQueryMDsTable);
        ObjectType analyzerQueryMD = new ObjectType(null, saveAnalyzerQueryMDInfo);
        mObjectTypes.put("AnalyzerQueryMD", analyzerQueryMD);
        
        // Source mappings that refer to a given source type
        ColumnInfo[] checkDeleteMDsColumns = 
            {
               /*  0 */ new ColumnInfo("dbid", 2)
            };
        // A load over dbm_source_mapping that reads only dbid, with a single filter that reaches
        // the source type's name through source_field_fk.source_type_fk.
        String checkDeleteMDsTable = "dbm_source_mapping";
        FilterInfo[] checkDeleteMDsFilter = 
            { new ANDOperatorFilter("source_field_fk.source_type_fk.name", 1, 
                                    2) };
        LoadQueryInfo checkDeleteMDInfo = 
            new LoadQueryInfo(checkDeleteMDsColumns, checkDeleteMDsTable, checkDeleteMDsFilter);
        ObjectType checkDeleteMD = new ObjectType(checkDeleteMDInfo, null);
        // Registered under a key that does not follow the MD or MDs ending, and with a null save
        // half, so it can only load.
        mObjectTypes.put("checkDeleteSourceTypeMD", checkDeleteMD);
    } // End of the static block.
    
} // End of Queryloader class file
