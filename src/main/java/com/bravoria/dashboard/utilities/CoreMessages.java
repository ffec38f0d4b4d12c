/*
 * Supplies the default text for core messages as a list resource bundle: each row pairs a string
 * key with a text, and callers fetch the text by key through the ResourceBundle lookup methods.
 * Most texts are patterns with numbered placeholders {0}, {1} and so on, which the caller fills
 * with arguments in index order. A few rows, such as UPDATE_MODE, UPDATE_MODE_TYPE and SQL, hold
 * plain values with no placeholders. The class keeps no state beyond the static contents table,
 * which getContents hands to the ResourceBundle machinery.
 */
package com.bravoria.dashboard.utilities;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle asks getContents for the rows when a key is first requested and indexes them
 * by key. Looking up a key that is not listed here makes getString or getObject throw
 * MissingResourceException.
 */
public class CoreMessages extends ListResourceBundle
{
	/**
	 * Each row is {key, text}, and keys must be distinct, non-null strings, since
	 * ListResourceBundle rejects a null key or value with NullPointerException. Placeholder
	 * indexes, not their order in the text, decide which argument goes where:
	 * FIELDDEF_DELETE_ERROR shows {1} before {0}, so the table is argument {0} and the field is
	 * {1}, and TABLE_DELETE_ERROR uses {0} twice. The two table-delete headers end in a newline,
	 * as do the indented TABLE_DELETE_SUB_ERROR and TABLE_DELETE_MAP_ERROR rows.
	 * COLLECTION_IN_PROGRESS_ERROR and COLLECTION_ALREADY_RUNNING are separate keys with the same
	 * text. The comma after the last row is legal Java.
	 */
	static final Object[][] contents = 
	{

		{"ITEM_NOT_FOUND_OB",new String("Item {0} is not found")},
		{"ITEM_ALREADY_EXISTS_OB",new String("Item {0} already exists")},
		{"INVALID_INDEX_OB",new String("{0} is not valid index in collection {1}")},
		{"OBJECT_LOAD_ERROR",new String("Object {0} could not load column {1}")},
		{"INVALID_DASH_TYPE_DB",new String("Query information does not exist for dashboard object type {0}")},
		{"PARAMETER_EXCEPTED_DB",new String("Query expects values for the parameter")},
		{"INVALID_FILTER_TYPE",new String("Only string parameters can be supplied to a filter when the query is built")},
		{"NULL_POINTER_EXCEPTION",new String("Exception: Null pointer referenced in {0}")},
		{"INVALID_QUERY_LOADER",new String("Unable to build Query Loader definition for object {0}; Exception: {1}")},
		{"DATE_TRANSLATION_FAILED",new String("Unable to convert \"{0}\" to SQL date format")},
                {"WAREHOUSE_UPDATE_FAILED",new String("Unable to update {0}: {1}")},
                {"UNDEFINED_DIMENSIONS",new String("{0}")},                
                {"INACTIVE_USER",new String("The username you specified is not an active user")},
		{"INVALID_PASSWORD",new String("The password you specified is incorrect")},
		{"INVALID_USERNAME",new String("The username you specified does not exist")},
		{"INVALID_SYSTEM_ID",new String("The system ID is incorrect")},
		{"USER_LOGIN_FAILED",new String("Exception raised on login by user {0} for database {1}: {2}")},
		{"SYSTEM_LOGIN_FAILED",new String("Exception raised on system login for database {1}: {2}")},
		{"DESIGNER_LOGIN_FAILED",new String("Exception raised on designer login by user {0} for database {1}")},
		{"DESIGNER_LOGIN_NEEDED",new String("User must perform designer login")},
		{"SCHEMA_CHECKOUT_ERROR",new String("Unable to checkout schema {0}")},
		{"SCHEMA_CHECKIN_ERROR",new String("Unable to check in schema")},
		{"SCHEMA_UNCHECKOUT_ERROR",new String("Unable to undo checkout schema")},
		{"SCHEMA_NOT_CHECKED_OUT_ERROR",new String("Schema is not checked out")},
		{"ENTITYDEF_CREATE_ERROR",new String("Error creating entitydef {0}")},
		{"ENTITYDEF_DELETE_ERROR",new String("Error deleting entitydef {0}")},
		{"FIELDDEF_CREATE_ERROR",new String("Error creating field {0} in table {1}")},
		{"FIELDDEF_DELETE_ERROR",new String("Error deleting field {1} in table {0}")},
		{"SET_UNIQUE_KEY_ERROR",new String("Error creating unique key {0} in table {1}")},
		{"CLEAR_UNIQUE_KEY_ERROR",new String("Error clearing unique key in table {0}")},
		{"HOOKDEF_CREATE_ERROR",new String("Error creating hook {0}")},
		{"HOOKDEF_DELETE_ERROR",new String("Error deleting hook {0}")},
		{"DATABASE_UPGRADE_ERROR",new String("Error upgrading database {0}")},
		{"INVALID_COLUMN_NAME",new String("The column name {0} is invalid")},
		{"LOAD_METADATA_ERROR",new String("Unable to load object {0}. Invalid metadata for entity {1}")},
		{"LOAD_ERROR",new String("Unable to load object {0}. Exception raised: {1}")},
		{"LOAD_FILTER_ERROR",new String("Unable to load object {0} with filter(s): {1}. Exception raised: {2}")},
		{"LOAD_IO_ERROR",new String("Could not load object {0}. IOException: {1}")},
		{"DATA_ACCESS_LOAD_ERROR",new String("Unable to load object {0}.  Exception raised: {1}")},
		{"DATA_ACCESS_SAVE_ERROR",new String("Unable to save object {0}.  Exception raised: {1}")},
		{"DATA_ACCESS_CREATE_ROW_ERROR",new String("Unable to insert field {1}, value {2} into database table {0}: Exception Raised: {3}")},
		{"DATA_ACCESS_DELETE_ERROR",new String("Unable to delete object {0} with internal ID {1}.  Exception raised: {2}")},
		{"DATA_ACCESS_EXEC_HOOK_ERROR",new String("Unable to execute hook {1} for object {0}.  Exception raised: {2}")},
		{"SAVE_ERROR",new String("Unable to save object {0}. Must save parent object first")},
		{"SQL_EXEC_ERROR",new String("Could not execute SQL Statement: {0}.  Exception raised: {1}")},
		{"NO_QUERY_FIELDS_SELECTED",new String("Invalid query.  There are no query fields selected.")},
		{"QUERY_EXISTS_ERROR",new String("Query already exists.")},
		{"INVALID_QUERY_FIELD_ERROR",new String("{0} is not valid field in {1}.")},
		{"CREATE_QUERY_FIELD_ERROR",new String("Error creating query field {0}.")},
		{"FIELD_EXISTS_ERROR",new String("Query field {0} already exists.")},
		{"FIELD_DOES_NOT_EXIST_ERROR",new String("Query field {0} does not exist.")},
		{"ILLEGAL_COMP_OPERATOR_ERROR",new String("Illegal comparison operator for field {0}.")},
		{"FIELD_FILTER_EXISTS_ERROR",new String("Field filter {0} already exists.")},
		{"FIELD_FILTER_DOES_NOT_EXIST",new String("Field filter {0} does not exist.")},
		{"DBACCESS_INIT_FAIL",new String("Error connectiing to the database")},
		{"DBACCESS_INIT_NEEDED",new String("Connection to the database is not established")},
		{"DBACCESS_EXECUTE_ERROR",new String("Error executing statement")},
		{"COLLECTION_IN_PROGRESS_ERROR",new String("This task is currently running.")},
		{"INVALID_REFERENCE_ERROR",new String("Can not find reference from table {0} to table {1}")},
		{"TABLE_DELETE_ERROR",new String("Unable to delete {0} {1}.  The {0} is being referenced in the following objects:\n")},
		{"TABLE_DELETE_FROM_ERROR",new String("Unable to delete {0} {1} from {2}.  The {0} is being referenced in the following objects:\n")},
		{"TABLE_DELETE_SUB_ERROR",new String("      {0} {1}; field {2}\n")},
		{"TABLE_DELETE_MAP_ERROR",new String("      {0} {1}\n")},
		{"TABLE_DELETE_REMOVE_ERROR_MESSAGE",new String("You must remove these references before you can delete this {0}")},
		{"TABLE_DELETE_SOURCE_FIELD_ERROR_MESSAGE",new String("Unable to delete source field {0} because it is used in mapping {1}")},
		{"SQL",new String("SQL")},
		{"FOLLOWING_ITEMS",new String("following items:")},
		{"YOU_MUST_REMOVE",new String("You must remove")},
		{"METHOD_NOT_IMPLEMENTED",new String("The method is not implemented")},		
		{"COLLECTION_ALREADY_RUNNING",new String("This task is currently running.")},	
		{"UPDATE_MODE",new String("updatemode")},				
		{"UPDATE_MODE_TYPE",new String("additive")},						
		
	};
	/** Returns the contents of the resource bundle. */
	public Object [][]getContents()
	{
			// Returns the shared static table itself, from which ListResourceBundle builds its key
			// lookup on the first request.
			return(contents);
	}
}
