/*
 * Named static values for the dashboard code: database metadata table names, SQL tokens, integer
 * codes for operators, aggregates, sorts, table and field roles, log levels, platforms and
 * languages, plus agent, database and product names. Most are compile-time String or int
 * constants, so the compiler copies their values into the classes that use them, and changing one
 * means rebuilding those classes too. The only logic is getCompOp, which maps an SQL comparison
 * operator text back to its COMP_OP_* code by its position in COMPARISON_OPERATOR. The arrays are
 * public and not final in content, so any caller can change their elements.
 */
package com.bravoria.dashboard.utilities;

public class GlobalConstants {

	public final static String DASHBOARD_TOUCH_SESSION_STATE = "TOUCH_SESSION_STATE";
	public final static String DASHBOARD_SYSTEM_ID = "dashsysID";
	public final static String DASHBOARD_SYSTEM_USER = "dashboardsystem";

	public final static String DASHBOARD_SECURITY_DB_USER = "ratadmin";
	public final static String DASHBOARD_SECURITY_DB_PASSWORD = "<db-password>";

	public final static int PRIVATE = 0;
	public final static int PUBLIC = 1;
	public final static String PUBLISHED_VIEWS = "PublishedViews";

	// Relative path of the web files directory, i.e. ../webfiles/
	public final static String PUBLISH_VIEWS_FOLDER = ".." + FileSystemService.FILE_SEPARATOR + "webfiles" + FileSystemService.FILE_SEPARATOR;

	public final static int ACCEPTABLE_PUBLISHED_VIEWS_FOLDER_HIERARCHY_LENGTH = 240;

  public final static String DISPLAY_TYPE_CHART = "Chart";
  public final static String DISPLAY_TYPE_COUNTER = "Counter";
  public final static String DISPLAY_TYPE_TABLE = "Table";
  public final static String DISPLAY_TYPE_GAUGE = "Gauge";
	public final static int ACCEPTABLE_PUBLISHED_VIEWS_FILE_NAME_LENGTH = 120;
  public final static String ANALYZER_QUERY_DEFAULT_FOLDER =  "Dashboard/Analyzer";

	// Dashboard RMI constants
	public final static int SERVER_RMI_PORT = 47200;
	public final static int COLLECTOR_RMI_PORT = 47300;
	public final static int RMI_SERVER_PORT_RETRY = 20;
	
	public final static String FIELD_PATH_DELIMITER = ".";
	public final static int PASSWORD_TYPE = 7;
	public final static String SERVER_HOST = "<ProjectConsole Server>";
	
	// ADDITIONAL CONSTANTS FOR RDSI
	/**
	 * BOOL OP
	 **/
	public final static int NULL_BOOLOP = 0;
	/**
	 * In each code group below, zero stands for none, so an int field left at Java's default of 0
	 * reads as no operator, aggregate or sort.
	 */
	public final static int BOOL_OP_AND = 1;
	public final static int BOOL_OP_OR = 2;
	/**
	 * COMP OP
	 **/
	public final static int NULL_COMPOP = 0;
	/**
	 * Each COMP_OP_* value equals its operator's index in COMPARISON_OPERATOR: COMP_OP_LIKE is 7
	 * and selects "LIKE", and COMP_OP_NOT_IN is 14 and selects the last entry. A new operator
	 * needs a constant and an array entry at the same index, or getCompOp returns the wrong code.
	 */
	public final static int COMP_OP_EQ = 1;
	public final static int COMP_OP_NEQ = 2;
	public final static int COMP_OP_LT = 3;
	public final static int COMP_OP_LTE = 4;
	public final static int COMP_OP_GT = 5;
	public final static int COMP_OP_GTE = 6;
	public final static int COMP_OP_LIKE = 7;
	public final static int COMP_OP_NOT_LIKE = 8;
	public final static int COMP_OP_BETWEEN = 9;
	public final static int COMP_OP_NOT_BETWEEN = 10;
	public final static int COMP_OP_IS_NULL = 11;
	public final static int COMP_OP_IS_NOT_NULL = 12;
	public final static int COMP_OP_IN = 13;
	public final static int COMP_OP_NOT_IN = 14;

	// indexed by the COMP_OP_* constants
	public static final String[] COMPARISON_OPERATOR =
	{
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
		"NOT IN"
	};

	/**
	 * HOLE VALUE
	 **/
	public final static double HOLE_VALUE = -123.4567;

	/**
	 * AGGREGATE
	 **/
	public final static int NULL_DBAGGREGATE = 0;
	/**
	 * Unlike the comparison codes, these aggregate codes have no matching text array in this
	 * class.
	 */
	public final static int DB_AGGR_COUNT = 1;
	public final static int DB_AGGR_SUM = 2;
	public final static int DB_AGGR_AVG = 3;
	public final static int DB_AGGR_MIN = 4;
	public final static int DB_AGGR_MAX = 5;

	/**
	 * SORT TYPE
	 **/
	public final static int NULL_SORT = 0;
	public final static int SORT_ASC = 1;
	public final static int SORT_DESC = 2;
	
	/**
	 * These type codes are strings, not ints, so compare them with equals. TYPE_FLOAT jumps to
	 * "14", and no constant here covers "6" through "13".
	 */
	public final static String TYPE_SHORT_STRING = "1";
	public final static String TYPE_MULTILINE_STRING = "2";
	public final static String TYPE_INT= "3";
	public final static String TYPE_DATETIME= "4";
	public final static String TYPE_REFERENCE= "5";
	
	public final static String TYPE_FLOAT= "14";
	/**
	 * TYPE
	 **/
	public final static int NOT_A_EXTENDED_TYPE = 0;
	
  /**
   * These codes run from 1 to 6 with no gaps, after NOT_A_EXTENDED_TYPE at 0.
   */
  public final static int COLL_INSTANCE_LOG_ID = 1;
  public final static int CALENDARDATE_FK = 2;
  public final static int COLLECTIONDATE_FK = 3;
  public final static int ARTIFACTTYPE_FK = 4;
  public final static int MEASURE = 5;
  public final static int PROJECTNAME_FK = 6;
  
  
  /**
   * Column names are in lower case and come in pairs of a base name and an _fk name.
   * COLL_LOG_INSTANCE_ID_FIELD_NAME holds a column name string, while COLL_INSTANCE_LOG_ID above
   * is an int code.
   */
  public static final String COLLECTION_DATE = "collectiondate";
  public static final String COLLECTION_DATE_FK = "collectiondate_fk";
  public static final String COLLECTION_DATE_NAME = "collectiondate_name";
  public static final String CALENDAR_DATE = "calendardate";
  public static final String CALENDAR_DATE_FK = "calendardate_fk";
  public static final String COLL_LOG_INSTANCE_ID_FIELD_NAME = "coll_instance_log_id";

 /**
   * DBM table type for dimension & measure table
   **/
  public final static int MEASURE_TABLE_TYPE = 0;
  /**
   * The _STR constants below hold the same digits as text, for example DIMENSION_TABLE_TYPE 1 and
   * "1". Keep each pair in step when changing either one.
   */
  public final static int DIMENSION_TABLE_TYPE = 1;
  public final static int TIME_TABLE_TYPE = 2;
  
  public final static String MEASURE_TABLE_TYPE_STR = "0";
  public final static String DIMENSION_TABLE_TYPE_STR = "1";
  public final static String TIME_TABLE_TYPE_STR = "2";
  
  /**
   * DBM field types
   **/
  public final static int FIELD_TYPE_NONE = 0;
  /**
   * FIELD_TYPE_NONE at 0 marks a field with no role. The roles take 1 to 4.
   */
  public final static int FIELD_TYPE_X = 1;
  public final static int FIELD_TYPE_Y = 2;
  public final static int FIELD_TYPE_Z = 3;
  public final static int FIELD_TYPE_FILTER = 4;

	/**
	 * CQ TABLE NAMES
	 */
	public final static String ENTITYDEF_TABLE_NAME = "entitydef";
	public final static String FIELDDEF_TABLE_NAME = "fielddef";

	/**
	 * DBM TABLE NAMES
	 */

	public final static String TARGET_TABLE_MD_TABLE_NAME = "dbm_table";
	/**
	 * Each metadata table name here starts with dbm_ and is in lower case.
	 */
	public final static String FIELD_MD_TABLE_NAME = "dbm_field";
	public final static String MAPPING_TYPE_MD_TABLE_NAME = "dbm_mapping_type";
	public final static String TRANSFORMATION_MD_TABLE_NAME =	"dbm_transformation";
	public final static String MAPPING_MD_TABLE_NAME = "dbm_source_mapping";
	public final static String SOURCE_TYPE_MD_TABLE_NAME = "dbm_source_type";
	public final static String SOURCE_TYPE_PARAMETER_MD_TABLE_NAME = "dbm_source_type_param";
	public final static String SODA_ROOT_QUERY_MD_TABLE_NAME = "dbm_soda_root_query";
	public final static String SODA_TYPE_MD_TABLE_NAME = "dbm_soda_type";
	public final static String SODA_FIELD_QUERY_MD_TABLE_NAME = "dbm_soda_query";
	public final static String SOURCE_FIELD_MD_TABLE_NAME = "dbm_source_field";
	public final static String RECORD_MD_TABLE_NAME = "dbm_txt_record_type";
	public final static String KEYWORD_MD_TABLE_NAME = "dbm_txt_keyword";
	public final static String VALUE_MD_TABLE_NAME = "dbm_txt_value";
	public final static String COLLECTION_TYPE_MD_TABLE_NAME = "dbm_collection_type";
	public final static String COLLECTION_LOG_MD_TABLE_NAME =	"dbm_coll_instance_log";
	public final static String SCHEDULE_MD_TABLE_NAME = "dbm_schedule";
	public final static String COLLECTION_PARAMETERS_MD_TABLE_NAME =	"dbm_coll_instance_params";
	public final static String COLLECTION_TYPE_PARAMETERS_MD_TABLE_NAME =	"dbm_collection_params";
	public final static String FOLDER_MD_TABLE_NAME = "dbm_folder";
	public final static String FOLDER_RELATION_MD_TABLE_NAME = "dbm_folder_relations";
	public final static String VIEW_MD_TABLE_NAME = "dbm_view";
	public final static String METRIC_DISPLAY_MD_TABLE_NAME =	"dbm_metric_display";
	public final static String CHART_PROPS_MD_TABLE_NAME =	"dbm_chart_props";
	public final static String GAUGE_PROPS_MD_TABLE_NAME =	"dbm_gauge_props";
	public final static String QUERY_DEF_MD_TABLE_NAME = "dbm_query_def";
	public final static String QUERY_FIELD_MD_TABLE_NAME = "dbm_query_field";
	public final static String FILTER_FIELD_MD_TABLE_NAME = "dbm_filter_field";
	public final static String AGENT_TYPE_MD_TABLE_NAME = "dbm_agent_type";
	public final static String COLLECTOR_HOSTS_MD_TABLE_NAME =	"dbm_collector_hosts";
	public final static String ANALYZER_QUERY_MD_TABLE_NAME =	"dbm_analyzer_query";

	
	
  /**
   * The dimension field and the measure field constants hold identical text.
   */
  public final static String RPM_PROJECT_ID_TABLE_NAME = "rpm_project_id_dim";
  public final static String RPM_PROJECT_ID_TABLE_DIM_FIELD_NAME = "RPM_ProjectID";
  public final static String RPM_PROJECT_ID_MEASURE_TABLE_FIELD_NAME = "RPM_ProjectID";
	
	/**
	 * Matches the prefix that Throwable.toString gives for a RemoteException that has a message,
	 * so message text can be tested for it or stripped of it.
	 */
	public final static String JAVA_RMI_REMOTE_EXCEPTION = "java.rmi.RemoteException:";

	public final static int FIELD_NAME_MAX_LENGTH = 24;

	/**
	 * Seven internal field names. The insert list below holds the first five in the same order and
	 * leaves out history and record_type.
	 */
	public final static String[] CQ_INTERNAL_FIELD_NAMES =
	{
		"dbid",
		"is_active",
		"version",
		"lock_version",
		"locked_by",
		"history",
		"record_type"
	};
	public final static int MAX_STRING_LENGTH = 50;
	public final static String[] CQ_INTERNAL_FIELD_NAMES_FOR_INSERT =
	{
		"dbid",
		"is_active",
		"version",
		"lock_version",
		"locked_by"
	};
	/**
	 * This array runs parallel to CQ_INTERNAL_FIELD_NAMES_FOR_INSERT and
	 * CQ_INTERNAL_FIELD_TYPES_FOR_INSERT: index 0 pairs dbid with "3" and a null type, and index 4
	 * pairs locked_by with "3" and "0". All three arrays must keep the same length and order.
	 */
	public final static String[] CQ_INTERNAL_FIELD_VALUES_FOR_INSERT =
	{"3",	"3",	"3",	"3",	"3"};
	
	/**
	 * Element 0 is null, not a type string, so code that reads this array must allow for it.
	 */
	public final static String[] CQ_INTERNAL_FIELD_TYPES_FOR_INSERT =
	{
		null,
		"1",
		"1",
		"0",
		"0"
	};

  public final static String CQ_DEFAULT_REFERENCE_VALUE = "0";

  public final static String RDSI_AGENT_TYPE = "RdsiAgent";
   
  public final static String SODA_AGENT_TYPE = "SoDAAgent";
  
  public final static String TEXT_AGENT_TYPE = "TextAgent";
  
  public final static String TRANSFORMATION_AGENT_TYPE = "TransformationAgent";

  public final static String MS_ACCESS = "MS_ACCESS";
  public final static String ORACLE = "ORACLE";
  public final static String SQL_SERVER = "SQL_SERVER";
  public final static String SQL_ANYWHERE = "SQL_ANYWHERE";
  public final static String DB2 = "DB2";
  
  public final static String ADMIN_USERNAME = "admin";

	/**
	 * SQL SYNTAX
	 */
	public final static String NEWLINE = "\n";
	/**
	 * SQL tokens carry no surrounding spaces, and SPACE is kept as a separate token for joining
	 * them.
	 */
	public final static String COMMA = ",";
	public final static String LEFT_PAREN = "(";
	public final static String RIGHT_PAREN = ")";
	public final static String SINGLE_QUOTE = "'";
	public final static String EQUALS = "=";
	/**
	 * EQUAL is an alias of EQUALS and holds the same string.
	 */
	public final static String EQUAL = EQUALS;
	/**
	 * These hold the same text as the IN, NOT IN, IS NULL and IS NOT NULL entries of
	 * COMPARISON_OPERATOR, so getCompOp on any of them returns the matching COMP_OP_* code, for
	 * example 13 for IN.
	 */
	public final static String IN = "IN";
	public final static String NOT_IN = "NOT IN";
	public final static String IS_NULL = "IS NULL";
	public final static String IS_NOT_NULL = "IS NOT NULL";
	public final static String AND = "AND";
	public final static String OR = "OR";
  public final static String DOT = ".";
  public final static String SPACE = " ";
  public final static String LESS_THAN = "<";
  public final static String LESS_THAN_OR_EQUAL_TO = "<=";
  public final static String GREATER_THAN = ">";
  public final static String GREATER_THAN_OR_EQUAL_TO = ">=";

	/**
	 * Database log messages
	 */
	public final static int SUCCESS = 0;
	/**
	 * The levels rise from SUCCESS at 0 to ABORTED at 4. The STATUS_* strings below cover four of
	 * the five levels, have no string for NOTE, and add ACTIVE.
	 */
	public final static int NOTE = 1;
	public final static int WARNING = 2;
	public final static int ERROR = 3;
	public final static int ABORTED = 4;
	/**
	 * Schedule flags are the strings "1" and "0", not ints or booleans.
	 */
	public final static String SCHEDULE_ENABLED = "1";
	public final static String SCHEDULE_DISABLED = "0";

	public final static String STATUS_SUCCESS = "SUCCESS";
	public final static String STATUS_WARNING = "WARNING";
	public final static String STATUS_ERROR = "ERROR";
	public final static String STATUS_ABORTED = "ABORTED";
	public final static String STATUS_ACTIVE = "ACTIVE";
	public final static String SEE_LOG_MESSAGE = "See log for details";
		
	/**
	 * A row count of 250, used as a step between updates of inserted-row counts.
	 */
	public final static int ROWS_INSERTED_UPDATE_INTERVAL = 250;

    /**
     * Holds the same text as DOT and FIELD_PATH_DELIMITER, a single period.
     */
    public static final String RDSI_QUERY_DELIMITER = DOT;		
	
	  public static final String COMPANY_NAME = "IBM Rational";
  public static final String PRODUCT_NAME = "ProjectConsole";
  public static final String PRODUCT_DIRECTORY = PRODUCT_NAME;
  /**
   * The full name joins the company and product names with one space, and each tool name below
   * appends its own suffix to the full name.
   */
  public static final String FULL_PRODUCT_NAME = COMPANY_NAME + " " + PRODUCT_NAME;
  public static final String ANALYZER_PRODUCT_NAME = FULL_PRODUCT_NAME + " Dashboard";
  public static final String ADMINISTRATOR_PRODUCT_NAME =  FULL_PRODUCT_NAME + " Administrator";
  public static final String DESIGNER_PRODUCT_NAME =  FULL_PRODUCT_NAME + " Designer";
  public static final String MAINTENANCE_TOOL_PRODUCT_NAME =  FULL_PRODUCT_NAME + " Maintenance Tool";
  
  public static final String DB_SET_NAME = "Dashboard";
  public static final String WEB_SERVER_DIR = PRODUCT_NAME;
	
	/**
	 * Each doubled backslash in the Java source is one backslash in the value, which gives a
	 * Windows registry path under the product name.
	 */
	public final static String INSTALL_REGISTRY_KEY = "Software\\Rational Software\\" + PRODUCT_NAME + "\\Install";
	public static final String COLLECTION_TYPE_NAME = "CollectionTypeName";
  public static final String COLLECTION_TYPE_HOST_NAME = "CollectionTypeHostName";
  public static final String COLLECTION_TYPE_ENABLED = "CollectionTypeEnabled";
  public static final String COLLECTION_TYPE_AGENT_TYPE = "CollectionTypeAgentType";
  public static final String COLLECTION_LOG_NAME = "CollectionLogName";
  public static final String COLLECTION_LOG_ID = "CollectionLogID";
  public static final String COLLECTION_LOG_HOST_NAME = "CollectionLogHostName";
  public static final String COLLECTION_LOG_STATUS = "CollectionLogStatus";
  public static final String COLLECTION_LOG_ROWS_INSERTED = "CollectionLogRowsInserted";
  public static final String COLLECTION_LOG_START_TIME = "CollectionLogStartTime";
  public static final String COLLECTION_LOG_FINISH_TIME = "CollectionLogFinishTime";
  public static final String COLLECTION_PROJECT_NAME = "CollectionProjectName";
  public static final String COLLECTION_TYPE_PARAMETER_NAME = "CollectionTypeParameterName";
  public static final String COLLECTION_TYPE_PARAMETER_VALUE = "CollectionTypeParameterValue";
  public static final String COLLECTION_TYPE_PARAMETER_TYPE = "CollectionTypeParameterType";
  public static final String SCHEDULE_NAME = "ScheduleName";
  public static final String SCHEDULE_TYPE = "ScheduleType";
  public static final String SCHEDULE_MONTH = "ScheduleStartMonth";
  public static final String SCHEDULE_DAY = "ScheduleStartDay";
  public static final String SCHEDULE_YEAR = "ScheduleStartYear";
  public static final String SCHEDULE_HOUR = "ScheduleStartHour";
  public static final String SCHEDULE_MINUTE = "ScheduleStartMinute";
  public static final String SCHEDULE_INTERVAL = "ScheduleRepeatInterval";
  public static final String SCHEDULE_DAYS = "ScheduleDays";
  public static final String SCHEDULE_MONTHS = "ScheduleMonths";
  public static final String AGENT_TYPE_NAME = "AgentTypeName";
  public static final String COLLECTOR_HOST_NAME = "CollectorHostName";
  public static final String MAPPING_TYPE_NAME = "MappingTypeName";
  public static final String TRANSFORMATION_NAME = "TransformationName";
	public static final String WINDOW_PLATFORM = "Windows NT";
	public static final String UNIX_PLATFORM = "UNIX";
  /**
   * Language and platform codes use -1 for unknown, outside the positive range of the known
   * values.
   */
  public static final int PERL_LANGUAGE = 5;
  public static final int BASIC_LANGUAGE = 1;
  public static final int UNKNOWN_LANGUAGE = -1;
	/**
	 * WINDOW_PLATFORM_CONSTANT 1 and UNIX_PLATFORM_CONSTANT 2 are int forms of the two platform
	 * strings above.
	 */
	public static final int WINDOW_PLATFORM_CONSTANT = 1;
	public static final int UNIX_PLATFORM_CONSTANT = 2;
  public static final int UNKNOWN_PLATFORM_CONSTANT = -1;

	/**
	 * Scans COMPARISON_OPERATOR from index 0 and returns the index of the first exact match, which
	 * is the matching COMP_OP_* code: "<=" gives 4, or COMP_OP_LTE, and "NOT LIKE" gives 8. The
	 * search takes time linear in the 15 entries.
	 */
	public static final int getCompOp(final String operator)
	{
		// No code is negative, so -1 signals text that matches no operator, such as "like" in
		// lower case or "==".
		int result = -1;
		final int length = COMPARISON_OPERATOR.length;
		for(int i = 0; i < length; i++)
		{
			// String.equals is exact and case-sensitive, with no trimming, so " =" does not match.
			// A null operator throws NullPointerException here.
			if(operator.equals(COMPARISON_OPERATOR[i]))
			{
				result = i;
				break;
			}
		}
		return result;
	}

}
