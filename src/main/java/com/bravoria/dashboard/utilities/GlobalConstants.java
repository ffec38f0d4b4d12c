/*
 * Holds the shared constants of the dashboard: numeric codes for filters, aggregates, sorting,
 * field and table kinds, severity and platform, plus the names of metadata tables, XML elements
 * and SQL tokens. COMPARISON_OPERATOR turns a COMP_OP_ code into its SQL text by array index, and
 * getCompOp does the reverse by scanning that array, so codes and array order must stay aligned.
 * Several groups come as parallel int and string forms or parallel arrays that must change
 * together.
 */
package com.bravoria.dashboard.utilities;

//The class encapsulates all of the globals values
public class GlobalConstants
{

	static public final String DASHBOARD_TOUCH_SESSION_STATE = "TOUCH_SESSION_STATE";
	static public final String DASHBOARD_SYSTEM_ID = "dashsysID";

	static public final String DASHBOARD_SYSTEM_USER = "dashboardsystem";
	static public final String DASHBOARD_SECURITY_DB_USER = "ratadmin";
	static public final String DASHBOARD_SECURITY_DB_PASSWORD = "CHANGE_ME";

	static public final int PRIVATE = 0;
	static public final int PUBLIC = 1;

	static public final String PUBLISHED_VIEWS = "PublishedViews";

	/**
	 * Relative path one directory up into webfiles, built with FileSystemService.FILE_SEPARATOR on
	 * both sides, so it ends in a separator and a name can be appended directly.
	 */
	static public final String PUBLISH_VIEWS_FOLDER = ".." + FileSystemService.FILE_SEPARATOR + "webfiles" + FileSystemService.FILE_SEPARATOR;
	
	/**
	 * Published views may have a folder hierarchy of up to 240 characters and a file name of up to
	 * 120, half of that.
	 */
	static public final int ACCEPTABLE_PUBLISHED_VIEWS_FOLDER_HIERARCHY_LENGTH = 240;

	static public final int ACCEPTABLE_PUBLISHED_VIEWS_FILE_NAME_LENGTH = 120;

	static public final String DISPLAY_TYPE_CHART = "Chart";
	static public final String DISPLAY_TYPE_COUNTER = "Counter";
	static public final String DISPLAY_TYPE_TABLE = "Table";
	static public final String DISPLAY_TYPE_GAUGE = "Gauge";

	/**
	 * Written with a fixed forward slash rather than FILE_SEPARATOR, unlike PUBLISH_VIEWS_FOLDER.
	 */
	static public final String ANALYZER_QUERY_DEFAULT_FOLDER =
		"Dashboard/Analyzer";

	/**
	 * The server and collector RMI ports are 100 apart, and RMI_SERVER_PORT_RETRY holds a count of
	 * 20.
	 */
	static public final int SERVER_RMI_PORT = 47200;
	static public final int COLLECTOR_RMI_PORT = 47300;

	static public final int RMI_SERVER_PORT_RETRY = 20;

	//a record field: recname.fieldname
	public static final String FIELD_PATH_DELIMITER = ".";

	public static final int PASSWORD_TYPE = 7;

	public static final String SERVER_HOST = "<ProjectConsole Server>";

	// query info

	//FILTER
	public static final int NULL_BOOLOP = 0;
	/**
	 * These are the boolean operators joining filter terms, with 0 (NULL_BOOLOP) meaning no
	 * operator.
	 */
	public static final int BOOL_OP_AND = 1;
	public static final int BOOL_OP_OR = 2;

	/**
	 * Each code is also the index of its SQL text in COMPARISON_OPERATOR, so COMP_OP_LTE (4) maps
	 * to "<=". A new operator must take the matching position in both places.
	 */
	public static final int NULL_COMPOP = 0;
	public static final int COMP_OP_EQ = 1;
	public static final int COMP_OP_NEQ = 2;
	public static final int COMP_OP_LT = 3;
	public static final int COMP_OP_LTE = 4;
	public static final int COMP_OP_GT = 5;
	public static final int COMP_OP_GTE = 6;
	public static final int COMP_OP_LIKE = 7;
	public static final int COMP_OP_NOT_LIKE = 8;
	public static final int COMP_OP_BETWEEN = 9;
	public static final int COMP_OP_NOT_BETWEEN = 10;
	public static final int COMP_OP_IS_NULL = 11;
	public static final int COMP_OP_IS_NOT_NULL = 12;
	public static final int COMP_OP_IN = 13;
	public static final int COMP_OP_NOT_IN = 14;

	/**
	 * Index 0 is the empty string for NULL_COMPOP, and the 15 entries follow codes 0 through 14 in
	 * order. Reordering or inserting here shifts every code after that point.
	 */
	public static final String[] COMPARISON_OPERATOR = {
		"",
		"=",
		"<>",
		"<",
		"<=",
		">",
		">=",
		"LIKE",
		"NOT LIKE",
		"BETWEEN",
		"NOT BETWEEN",
		"IS NULL",
		"IS NOT NULL",
		"IN",
		"NOT IN",
		};

	//FIELD DEF
	public static final double HOLE_VALUE = -123.4567;

	/**
	 * Aggregate codes use 0 for no aggregate, then 1 to 5 for COUNT, SUM, AVG, MIN and MAX.
	 */
	public static final int NULL_DBAGGREGATE = 0;
	public static final int DB_AGGR_COUNT = 1;
	public static final int DB_AGGR_SUM = 2;
	public static final int DB_AGGR_AVG = 3;
	public static final int DB_AGGR_MIN = 4;
	public static final int DB_AGGR_MAX = 5;

	/**
	 * Sort direction codes, with 0 meaning unsorted.
	 */
	public static final int NULL_SORT = 0;
	public static final int SORT_ASC = 1;
	public static final int SORT_DESC = 2;

	/**
	 * Field type codes are kept as strings and are not contiguous: after "5" the float type is
	 * "14".
	 */
	public static final String TYPE_SHORT_STRING = "1";
	public static final String TYPE_MULTILINE_STRING = "2";
	public static final String TYPE_INT = "3";
	public static final String TYPE_DATETIME = "4";
	public static final String TYPE_REFERENCE = "5";
	public static final String TYPE_FLOAT = "14";


	/**
	 * Extended field kinds, with 0 for a field that has none of the special roles below.
	 */
	public static final int NOT_A_EXTENDED_TYPE = 0;
	public static final int COLL_INSTANCE_LOG_ID = 1;
	public static final int CALENDARDATE_FK = 2;
	public static final int COLLECTIONDATE_FK = 3;
	public static final int ARTIFACTTYPE_FK = 4;
	public static final int MEASURE = 5;
	public static final int PROJECTNAME_FK = 6;
	
	/**
	 * Each _FK name is its base column name with "_fk" appended.
	 */
	public static final String COLLECTION_DATE        = "collectiondate";
	public static final String COLLECTION_DATE_FK     = "collectiondate_fk";
	public static final String COLLECTION_DATE_NAME   = "collectiondate_name";
	public static final String CALENDAR_DATE          = "calendardate";
	public static final String CALENDAR_DATE_FK       = "calendardate_fk";
	public static final String COLL_LOG_INSTANCE_ID_FIELD_NAME       = "coll_instance_log_id";
	
	//TRANSFORMATION
	public static final int MEASURE_TABLE_TYPE = 0;
	/**
	 * Table kinds in int form; the _STR constants hold the same values as text, and the two forms
	 * must stay equal.
	 */
	public static final int DIMENSION_TABLE_TYPE = 1;
	public static final int TIME_TABLE_TYPE = 2;
	public static final String MEASURE_TABLE_TYPE_STR = "0";
	public static final String DIMENSION_TABLE_TYPE_STR = "1";
	public static final String TIME_TABLE_TYPE_STR = "2";	

	/**
	 * Field roles coded 0 to 4, with 0 for none and 4 for filter fields.
	 */
	public static final int FIELD_TYPE_NONE = 0;
	public static final int FIELD_TYPE_X = 1;
	public static final int FIELD_TYPE_Y = 2;
	public static final int FIELD_TYPE_Z = 3;
	public static final int FIELD_TYPE_FILTER = 4;

	// Table Names
	public static final String ENTITYDEF_TABLE_NAME = "entitydef";
	public static final String FIELDDEF_TABLE_NAME = "fielddef";
	//metadata tables
	public static final String TARGET_TABLE_MD_TABLE_NAME = "dbm_table";
	/**
	 * Names of the metadata tables, each carrying the dbm_ prefix.
	 */
	public static final String FIELD_MD_TABLE_NAME = "dbm_field";
	public static final String MAPPING_TYPE_MD_TABLE_NAME = "dbm_mapping_type";	
	public static final String TRANSFORMATION_MD_TABLE_NAME = "dbm_transformation";
	public static final String MAPPING_MD_TABLE_NAME = "dbm_source_mapping";
	public static final String SOURCE_TYPE_MD_TABLE_NAME = "dbm_source_type";
	public static final String SOURCE_TYPE_PARAMETER_MD_TABLE_NAME = "dbm_source_type_param";	
	public static final String SODA_ROOT_QUERY_MD_TABLE_NAME = "dbm_soda_root_query";
	public static final String SODA_TYPE_MD_TABLE_NAME = "dbm_soda_type";	
	public static final String SODA_FIELD_QUERY_MD_TABLE_NAME = "dbm_soda_query";
	public static final String SOURCE_FIELD_MD_TABLE_NAME = "dbm_source_field";	
	public static final String RECORD_MD_TABLE_NAME = "dbm_txt_record_type";	
	public static final String KEYWORD_MD_TABLE_NAME = "dbm_txt_keyword";
	public static final String VALUE_MD_TABLE_NAME = "dbm_txt_value";	
	public static final String COLLECTION_TYPE_MD_TABLE_NAME = "dbm_collection_type";
	public static final String COLLECTION_LOG_MD_TABLE_NAME = "dbm_coll_instance_log";
	public static final String SCHEDULE_MD_TABLE_NAME = "dbm_schedule";
	public static final String COLLECTION_PARAMETERS_MD_TABLE_NAME = "dbm_coll_instance_params";
	public static final String COLLECTION_TYPE_PARAMETERS_MD_TABLE_NAME = "dbm_collection_params";
	public static final String FOLDER_MD_TABLE_NAME = "dbm_folder";
	public static final String FOLDER_RELATION_MD_TABLE_NAME = "dbm_folder_relations";
	public static final String VIEW_MD_TABLE_NAME = "dbm_view";
	public static final String METRIC_DISPLAY_MD_TABLE_NAME = "dbm_metric_display";	
	public static final String CHART_PROPS_MD_TABLE_NAME = "dbm_chart_props";	
	public static final String GAUGE_PROPS_MD_TABLE_NAME = "dbm_gauge_props";	
	public static final String QUERY_DEF_MD_TABLE_NAME = "dbm_query_def";	
	public static final String QUERY_FIELD_MD_TABLE_NAME = "dbm_query_field";	
	public static final String FILTER_FIELD_MD_TABLE_NAME = "dbm_filter_field";
	public static final String AGENT_TYPE_MD_TABLE_NAME = "dbm_agent_type";
	public static final String COLLECTOR_HOSTS_MD_TABLE_NAME = "dbm_collector_hosts";
	public static final String ANALYZER_QUERY_MD_TABLE_NAME = "dbm_analyzer_query";
	public static final String RPM_PROJECT_ID_TABLE_NAME = "rpm_project_id_dim";
	
	/**
	 * The dimension table and the measure table both use the same column name for the project id.
	 */
	public static final String RPM_PROJECT_ID_TABLE_DIM_FIELD_NAME = "RPM_ProjectID";
	public static final String RPM_PROJECT_ID_MEASURE_TABLE_FIELD_NAME = "RPM_ProjectID";
	
	/**
	 * Matches the start of a RemoteException's toString text, which is the class name followed by
	 * a colon and the message.
	 */
	public static final String JAVA_RMI_REMOTE_EXCEPTION = "java.rmi.RemoteException:";
	
	// Maximum length of field names in our dashboard currently
	public static final int FIELD_NAME_MAX_LENGTH = 24;
	
	/**
	 * The insert arrays below use the first five of these names and leave out history and
	 * record_type.
	 */
	public static final String [] CQ_INTERNAL_FIELD_NAMES =
	    {"dbid", "is_active", "version", "lock_version", "locked_by", "history", "record_type"};
	/**
	 * A 50-character string limit, larger than the 24 allowed for field names.
	 */
	public static final int MAX_STRING_LENGTH = 50;
	
	/**
	 * This array, CQ_INTERNAL_FIELD_VALUES_FOR_INSERT and CQ_INTERNAL_FIELD_TYPES_FOR_INSERT are
	 * parallel arrays of five, and one index describes the same field in each. So locked_by at
	 * index 4 pairs with value "0" and type "0", and adding or removing a field means changing all
	 * three at the same index.
	 */
	public static final String [] CQ_INTERNAL_FIELD_NAMES_FOR_INSERT =
	    {"dbid", "is_active", "version", "lock_version", "locked_by"};

	public static final String [] CQ_INTERNAL_FIELD_VALUES_FOR_INSERT =
	    {"3",    "3",         "3",        "3",            "0" };

	/**
	 * The type for dbid is null, the only null across the three insert arrays.
	 */
	public static final String [] CQ_INTERNAL_FIELD_TYPES_FOR_INSERT =
	    { null,  "1",         "1",         "0",            "0" };

	public static final String CQ_DEFAULT_REFERENCE_VALUE = "0";
	
	public static final String RDSI_AGENT_TYPE = "RdsiAgent";
	public static final String SODA_AGENT_TYPE = "SoDAAgent";
	public static final String TEXT_AGENT_TYPE = "TextAgent";
	public static final String TRANSFORMATION_AGENT_TYPE = "TransformationAgent";
	
	public static final String MS_ACCESS = "MS_ACCESS";
	public static final String ORACLE = "ORACLE";
	public static final String SQL_SERVER = "SQL_SERVER";
	public static final String SQL_ANYWHERE = "SQL_ANYWHERE";
	public static final String DB2 = "DB2";
	
	public static final String ADMIN_USERNAME           = "admin";
	public static final String NEWLINE                  = "\n";
	public static final String COMMA                    = ",";
	public static final String LEFT_PAREN               = "(";
	public static final String RIGHT_PAREN              = ")";
	public static final String SINGLE_QUOTE             = "'";
	/**
	 * EQUALS and EQUAL hold the same "=" text. IN, NOT_IN, IS_NULL and IS_NOT_NULL match the
	 * corresponding COMPARISON_OPERATOR entries.
	 */
	public static final String EQUALS                   = "=";
	public static final String EQUAL                    = "=";
	public static final String IN                       = "IN";
	public static final String NOT_IN                   = "NOT IN";
	public static final String IS_NULL                  = "IS NULL";
	public static final String IS_NOT_NULL              = "IS NOT NULL";
	public static final String AND                      = "AND";
	public static final String OR                       = "OR";
	public static final String DOT                      = ".";
	public static final String SPACE                    = " ";
	public static final String LESS_THAN                = "<";
	public static final String LESS_THAN_OR_EQUAL_TO    = "<=";
	public static final String GREATER_THAN             = ">";
	public static final String GREATER_THAN_OR_EQUAL_TO = ">=";
	
	/**
	 * Severity codes rise from 0 for success to 4 for aborted. The STATUS_ strings name the
	 * matching outcomes as text, except that NOTE has no string and ACTIVE has no code.
	 */
	public static final int SUCCESS                     = 0;
	public static final int NOTE                        = 1;
	public static final int WARNING                     = 2;
	public static final int ERROR                       = 3;
	public static final int ABORTED                     = 4;

	/**
	 * A schedule's enabled state is stored as the text "1" or "0", not as an int.
	 */
	public static final String SCHEDULE_ENABLED         = "1";
	public static final String SCHEDULE_DISABLED        = "0";
	
	public static final String STATUS_SUCCESS           = "SUCCESS";
	public static final String STATUS_WARNING           = "WARNING";
	public static final String STATUS_ERROR             = "ERROR";
	public static final String STATUS_ABORTED           = "ABORTED";
	public static final String STATUS_ACTIVE            = "ACTIVE";
	public static final String SEE_LOG_MESSAGE          = "See log for details";

	public static final int ROWS_INSERTED_UPDATE_INTERVAL = 250;
	
	/**
	 * Holds the same "." text as FIELD_PATH_DELIMITER and DOT.
	 */
	public static final String RDSI_QUERY_DELIMITER = ".";

	public static final String COMPANY_NAME = "IBM Rational";
	public static final String PRODUCT_NAME = "ProjectConsole";
	public static final String PRODUCT_DIRECTORY = "ProjectConsole";
	public static final String FULL_PRODUCT_NAME = "IBM Rational ProjectConsole";
	public static final String ANALYZER_PRODUCT_NAME = "IBM Rational ProjectConsole Dashboard";
	public static final String ADMINISTRATOR_PRODUCT_NAME = "IBM Rational ProjectConsole Administrator";
	public static final String DESIGNER_PRODUCT_NAME = "IBM Rational ProjectConsole Designer";
	public static final String MAINTENANCE_TOOL_PRODUCT_NAME = "IBM Rational ProjectConsole Maintenance Tool";
	public static final String DB_SET_NAME = "Dashboard";
	public static final String WEB_SERVER_DIR = "ProjectConsole";

	public static final String INSTALL_REGISTRY_KEY = "Software\\Rational Software\\ProjectConsole\\Install";

	// XML element names for a CollectionType
	public static final String COLLECTION_TYPE_NAME                = "CollectionTypeName";
	public static final String COLLECTION_TYPE_HOST_NAME           = "CollectionTypeHostName";
	public static final String COLLECTION_TYPE_ENABLED             = "CollectionTypeEnabled";
	public static final String COLLECTION_TYPE_AGENT_TYPE          = "CollectionTypeAgentType";

	// XML element names for a CollectionLog
	public static final String COLLECTION_LOG_NAME                 = "CollectionLogName";
	public static final String COLLECTION_LOG_ID                   = "CollectionLogID";
	public static final String COLLECTION_LOG_HOST_NAME            = "CollectionLogHostName";
	public static final String COLLECTION_LOG_STATUS               = "CollectionLogStatus";
	public static final String COLLECTION_LOG_ROWS_INSERTED        = "CollectionLogRowsInserted";
	public static final String COLLECTION_LOG_START_TIME           = "CollectionLogStartTime";
	public static final String COLLECTION_LOG_FINISH_TIME          = "CollectionLogFinishTime";
	public static final String COLLECTION_PROJECT_NAME             = "CollectionProjectName";

	// XML element names for a CollectionTypeParameters
	public static final String COLLECTION_TYPE_PARAMETER_NAME      = "CollectionTypeParameterName";
	public static final String COLLECTION_TYPE_PARAMETER_VALUE     = "CollectionTypeParameterValue";
	public static final String COLLECTION_TYPE_PARAMETER_TYPE      = "CollectionTypeParameterType";

	// XML element names for a Schedule
	public static final String SCHEDULE_NAME                       = "ScheduleName";
	public static final String SCHEDULE_TYPE                       = "ScheduleType";
	public static final String SCHEDULE_MONTH                      = "ScheduleStartMonth";
	public static final String SCHEDULE_DAY                        = "ScheduleStartDay";
	public static final String SCHEDULE_YEAR                       = "ScheduleStartYear";
	public static final String SCHEDULE_HOUR                       = "ScheduleStartHour";
	public static final String SCHEDULE_MINUTE                     = "ScheduleStartMinute";
	public static final String SCHEDULE_INTERVAL                   = "ScheduleRepeatInterval";
	public static final String SCHEDULE_DAYS                       = "ScheduleDays";
	public static final String SCHEDULE_MONTHS                     = "ScheduleMonths";

	// XML element names for a AgentType
	public static final String AGENT_TYPE_NAME                     = "AgentTypeName";

	// XML element names for a CollectorHost
	public static final String COLLECTOR_HOST_NAME                 = "CollectorHostName";

	// XML element names for a MappingType
	public static final String MAPPING_TYPE_NAME                   = "MappingTypeName";

	// XML element names for a Transformation
	public static final String TRANSFORMATION_NAME                 = "TransformationName";

	/**
	 * Platform names as text. The int codes below give 1 for Windows, 2 for UNIX and -1 for
	 * unknown.
	 */
	public static final String WINDOW_PLATFORM = "Windows NT";
	public static final String UNIX_PLATFORM = "UNIX";

	/**
	 * Script language codes are 1 for Basic, 5 for Perl and -1 when unknown.
	 */
	public static final int PERL_LANGUAGE = 5;
	public static final int BASIC_LANGUAGE = 1;
	public static final int UNKNOWN_LANGUAGE = -1;
	
	public static final int WINDOW_PLATFORM_CONSTANT = 1;
	public static final int UNIX_PLATFORM_CONSTANT = 2;
	public static final int UNKNOWN_PLATFORM_CONSTANT = -1;
	
	/**
	 * Returns the COMP_OP_ code for an operator's SQL text by scanning COMPARISON_OPERATOR from
	 * index 0 and returning the first exact match.
	 */
	public static final int getCompOp(String szName)
	{
		int iSize = COMPARISON_OPERATOR.length;
		for (int i = 0; i < iSize; i++ )
		{
			// The match is case-sensitive and calls equals on szName, so a null argument throws
			// NullPointerException. "LIKE" gives 7, "like" gives -1, and the empty string gives 0
			// (NULL_COMPOP).
			if ( szName.equals(COMPARISON_OPERATOR[i]))
				return i;
		}
		// -1 means no operator matched; it is not one of the COMP_OP_ codes.
		return -1;
	}
}
