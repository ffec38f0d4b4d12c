package com.bravoria.dashboard.dataaccess;

import com.bravoria.dashboard.utilities.RecordDescriptor;
import com.bravoria.dashboard.utilities.TimeRecord;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 
 * Utility class for providing data access methods used by Time Dimension maintenance.
 * 
 */
public class TimeDimensionUtility {
	
    private DataAccess mDataAccess = null;
    
    private final int VALID_RECORDS = 0;
    private final int INVALID_RECORD = 1;
    private final int INVALID_ORDER = 2;
    
    private TimeRecord mTimeRec = null;  
    
    public TimeDimensionUtility(DataAccess dataAccess) {
    	mDataAccess = dataAccess;
    	mTimeRec = new TimeRecord();
    }
    
    public TimeDimensionUtility() {}
    
    
	/**
	 * Updates all time dimension tables.
	 * 
	 */
    public void updateTimeDimTables() {
    	// A null result means no time dimension tables exist, so there is nothing to update.
    	int[] tableIds = getTimeDimensionTableIds();
    	if (tableIds == null) {
    		return;
    	}
    	for (int j=0;j<tableIds.length;j++) {
        	String table = getTableName(tableIds[j]);
        	Hashtable map = getFieldMap(tableIds[j]);
    		// Each table is checked first and rewritten only when it is found invalid or out of
    		// order.
    		int code = containsValidRecords(table, map);
    		if (code != VALID_RECORDS) {
    			updateTimeDimTable(table, code, map);
    		}
    	}

    }
    
    
    /**
     * Based on the passed table id, returns a hashtable that
     * maps a column's generic name to the db field name.
     * 
     * @param dbid
     * @return
     */
    public Hashtable getFieldMap(int dbid) {
    	String sqlStr = "select name, default_display_name_1 from dbm_field where table_fk=" + dbid;
    	Hashtable fieldMap = new Hashtable();
        Vector types = new Vector();
        Vector resultSet = new Vector();
        Vector columns = runQuery(sqlStr, types, resultSet);
        
        for (int j=0; j<resultSet.size();j++) {
        	String dbField = (String)((Hashtable)resultSet.get(j)).get((String)columns.get(0));
        	String defDispName = (String)((Hashtable)resultSet.get(j)).get((String)columns.get(1));
        	// The field names are lower cased so they match the row keys that runQuery produces.
        	dbField = dbField.toLowerCase();

        	// The checks run in order and the first substring match wins, so a display name
        	// containing more than one of these tokens is mapped to the earliest one in this
        	// chain.
        	if (defDispName.indexOf("_name")!=-1) 
            	fieldMap.put("_name",dbField);
        	else if (defDispName.indexOf("_daynum")!=-1) 
            	fieldMap.put("_daynum",dbField);
        	else if (defDispName.indexOf("_yearnum")!=-1) 
            	fieldMap.put("_yearnum",dbField);  	
        	else if (defDispName.indexOf("_weeknum")!=-1) 
            	fieldMap.put("_weeknum",dbField);  	
        	else if (defDispName.indexOf("_mthnum")!=-1) 
            	fieldMap.put("_mthnum",dbField);  	
        	else if (defDispName.indexOf("_quarternum")!=-1) 
            	fieldMap.put("_quarternum",dbField);  	
        	else if (defDispName.indexOf("_weekstr")!=-1) 
            	fieldMap.put("_weekstr",dbField);  	
        	else if (defDispName.indexOf("_weekofyear")!=-1) 
            	fieldMap.put("_weekofyear",dbField);  	
        	else if (defDispName.indexOf("_daystr")!=-1) 
            	fieldMap.put("_daystr",dbField);  	
        	else if (defDispName.indexOf("_mthstr")!=-1) 
            	fieldMap.put("_mthstr",dbField);  	
        	else if (defDispName.indexOf("_quarterstr")!=-1) 
            	fieldMap.put("_quarterstr",dbField);  	
        	else if (defDispName.indexOf("_yearstr")!=-1) 
            	fieldMap.put("_yearstr",dbField);  	
        	else if (defDispName.indexOf("_dayofmonth")!=-1) 
            	fieldMap.put("_dayofmonth",dbField);  	
        	else if (defDispName.indexOf("_dayofyear")!=-1) 
            	fieldMap.put("_dayofyear",dbField);  	
        	else if (defDispName.indexOf("_mthofyear")!=-1) 
            	fieldMap.put("_mthofyear",dbField);  	
        	else if (defDispName.indexOf("_qtrofyear")!=-1) 
            	fieldMap.put("_qtrofyear",dbField);  	
        	else if (defDispName.indexOf("_weekly")!=-1) 
            	fieldMap.put("_weekly",dbField);  	
        	else if (defDispName.indexOf("_monthly")!=-1) 
            	fieldMap.put("_monthly",dbField);  	
        	else if (defDispName.indexOf("_quarterly")!=-1) 
            	fieldMap.put("_quarterly",dbField);  	
        	else if (defDispName.indexOf("_yearly")!=-1) 
            	fieldMap.put("_yearly",dbField);  	
        }
        
    	//All the time dimension tables have the standard db columns
    	fieldMap.put("dbid","dbid");  	
    	// These standard columns map to themselves and override any entry with the same key.
    	fieldMap.put("is_active","is_active");  	
    	fieldMap.put("lock_version","lock_version");  	
    	fieldMap.put("version","version");  	
    	fieldMap.put("locked_by","locked_by");  	
    	
        return fieldMap;
    }
    
    
    /**
     * Returns the name of the table based on the table id
     * 
     * @param tableId
     * @return
     */
    protected String getTableName(int tableId) {
    	String sqlStr = "select name from dbm_table where dbid=" + tableId;
        String tableName = "";
        Vector types = new Vector();
        Vector resultSet = new Vector();
        Vector columns = runQuery(sqlStr, types, resultSet);
        if (resultSet.size() > 0)
            tableName = (String)((Hashtable)resultSet.get(0)).get((String)columns.get(0));
        
        return tableName;
    }
    
    
    /**
     * Gets the min date from the passed table based on the passed
     * map. "_name" must be mapped to the date column in the table.
     * 
     * @param table
     * @param map
     * @return
     */
    protected String getFirstDate(String table, Hashtable map) {
    	// The row with dbid 0 is excluded from the minimum, as it is in every query in this class.
    	String sqlStr = "select min(" + (String)map.get("_name") + ") from " + table + " where dbid <> 0";
        String firstDate = "";
        Vector types = new Vector();
        Vector resultSet = new Vector();
        Vector columns = runQuery(sqlStr, types, resultSet);
        if (resultSet.size() > 0)
            firstDate = (String)((Hashtable)resultSet.get(0)).get((String)columns.get(0));
        return firstDate;
    }
    
    
    /**
     * Runs the passed sql query. On return, the types vector holds
     * one entry per column (1 = string data, any other value = integer
     * data) and resultSet holds one hashtable per row, keyed by the
     * lower case column name. Returns the column names.
     * 
     * @param sqlStr
     * @param types
     * @param resultSet
     * @return
     */
	protected Vector runQuery(String sqlStr, Vector types, Vector resultSet) {
		// If the query fails before columns is assigned, an empty vector is returned, and callers
		// that index columns.get(0) after finding rows never reach that lookup because resultSet
		// is then empty.
		Vector columns = new Vector();
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			columns = mDataAccess.executeRawSQL(sqlStr, oos);
			byte buf[] = bos.toByteArray();
			ByteArrayInputStream bis = new ByteArrayInputStream(buf);
			ObjectInputStream is = new ObjectInputStream(bis);
			// The stream written by executeRawSQL is read back in this order: column count, row
			// count, one type per column, then the cells row by row. The reads must keep that
			// order.
			int cols = is.readInt();
			int rows = is.readInt();
			for (int j = 0; j < cols; j++) {
				types.add(new Integer(is.readInt()));
			}

			for (int j = 0; j < rows; j++) {
				Hashtable row = new Hashtable();
				for (int k = 0; k < cols; k++) {
					// A type of 1 marks a string cell written as an object; every other type is
					// read as a raw int.
					if (((Integer) types.get(k)).intValue() == 1) {
						row.put(((String) columns.get(k)).toLowerCase(), (String) is.readObject());
					} else {
						row.put(((String) columns.get(k)).toLowerCase(), new Integer(is.readInt()));
					}
				}
				resultSet.add(j, row);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return columns;
	}
	
    
    /**
     * Determines whether the passed table contains valid time dimension records.
     * Validity of records(min date) relies on the "day_num" column. If daynum = 2,
     * the record is considered to be the oldest date(min date).
     * 
     * Returns the corresponding code for invalid dates.
     * 
     * @param table
     * @param map
     * @return
     */
	protected int containsValidRecords(String table, Hashtable map) {
		// Return codes: 0 when nothing is needed, 1 when unnumbered rows can be filled in relative
		// to the existing minimum, and 2 when every row has to be renumbered.
		int resultCode = VALID_RECORDS;

		// Perform check for min date below
		String sqlStr = "select " + (String) map.get("_name") + " from " + table + " where ("
				+ (String) map.get("_daynum") + "=2 AND dbid <> 0)";

		Vector types = new Vector();
		Vector resultSet = new Vector();
		runQuery(sqlStr, types, resultSet);

		// More than one row with daynum 2 means two rows both claim to be the earliest date, so
		// the whole table must be renumbered.
		if (resultSet.size() > 1) {
			return INVALID_ORDER;
		}

		sqlStr = "select " + (String) map.get("_name") + " from " + table + " where ("
				+ (String) map.get("_daynum") + "=0 OR " + (String) map.get("_daynum") + " IS NULL) AND dbid <> 0 "
				+ "ORDER BY " + (String) map.get("_name") + " ASC";

		types = new Vector();
		resultSet = new Vector();
		Vector columns = runQuery(sqlStr, types, resultSet);

		if (resultSet.size() > 0) {
			resultCode = INVALID_RECORD;
			String dateStr = getFirstDate(table, map);
			if (dateStr != null && dateStr.length() > 0) {
				for (int j = 0; j < resultSet.size(); j++) {
					String date = (String) ((Hashtable) resultSet.get(j)).get((String) columns.get(0));
					// An unnumbered row dated on or before the current minimum would change the
					// base date that every day number is counted from, so the order is invalid
					// rather than just incomplete. This is a string comparison, so the dates must
					// be stored in a form that sorts the same way as the dates themselves.
					if (dateStr.compareTo(date) >= 0)
						return INVALID_ORDER;
				}
			} else {
				// With no minimum date to compare against, the unnumbered rows are only marked as
				// invalid records.
				return resultCode;
			}
		}

		return resultCode;
	}
    
	
	/**
	 * Gets invalid/out of order records from the corresponding time dimension table
	 * and performs the appropriate update.
	 * 
	 * @param table
	 * @param code
	 * @param map
	 */
	protected void updateTimeDimTable(String table, int code, Hashtable map) {
		String sqlStr = null;
		if (code == VALID_RECORDS)
			return;
		else if (code == INVALID_RECORD) {
			sqlStr = "select * from " + table+ " where ("
					+ (String) map.get("_daynum") + "=0 OR " + (String) map.get("_daynum") + " IS NULL) AND dbid <> 0 "
					+ "ORDER BY " + (String) map.get("_name") + " ASC";
		} else if (code == INVALID_ORDER) {
			sqlStr = "select * from " + table+ " where dbid <> 0 "
					+ "ORDER BY " + (String) map.get("_name") + " ASC";
		}
		Vector types = new Vector();
		Vector resultSet = new Vector();
		runQuery(sqlStr, types, resultSet);
		if (resultSet.size() > 0) {
			String updateStmt;
			String firstDate = getFirstDate(table, map);
			for (int j=0; j<resultSet.size(); j++) {
				updateStmt = "UPDATE " + table + " SET ";
				// For INVALID_RECORD every row is measured from the table's minimum date; for
				// INVALID_ORDER the first row of the ascending query becomes the base date and
				// stays fixed for the rest of the loop, so the rows are renumbered from the
				// earliest date onward.
				if (code != INVALID_ORDER)
					mTimeRec.setFirstDate(firstDate);
				else if (code == INVALID_ORDER && j == 0)
					mTimeRec.setFirstDate((String) ((Hashtable) resultSet.get(j)).get((String) map.get("_name")));
				// Both mTimeRec dates must be set before any getter below is called, because every
				// value written into the statement is read from mTimeRec.
				mTimeRec.setCurrentDate((String) ((Hashtable) resultSet.get(j)).get((String) map.get("_name")));
				
				// The seven fields here are always rewritten, whatever the row already holds. The
				// helpers below append a field only when the stored value differs from its
				// standard value or is missing.
				updateStmt += (String) map.get("_daynum") + "=" + mTimeRec.getDayNum();
				updateStmt += insComma(updateStmt) + (String) map.get("_yearnum") + "=" + mTimeRec.getYearNum();
				updateStmt += insComma(updateStmt) + (String) map.get("_weeknum") + "=" + mTimeRec.getWeekNum();
				updateStmt += insComma(updateStmt) + (String) map.get("_mthnum") + "=" + mTimeRec.getMonthNum();
				updateStmt += insComma(updateStmt) + (String) map.get("_quarternum") + "=" + mTimeRec.getQuarterNum();
				updateStmt += insComma(updateStmt) + (String) map.get("_weekstr") + "=" + "'" + mTimeRec.getWeekStr() + "'";
				updateStmt += insComma(updateStmt) + (String) map.get("_weekofyear") + "=" + mTimeRec.getWeekOfYear();
				
				// The row values come from runQuery keyed by lower case column names, and
				// getFieldMap lower cases the db field names, so the lookups line up. If a
				// standard column is missing from the row, the Integer unboxing in the helper
				// throws.
				updateStmt += getActive((Hashtable) resultSet.get(j), map, updateStmt);
				updateStmt += getLockVersion((Hashtable) resultSet.get(j), map, updateStmt);
				updateStmt += getVersion((Hashtable) resultSet.get(j), map, updateStmt);
				updateStmt += getLockedBy((Hashtable) resultSet.get(j), map, updateStmt);
				
				updateStmt += getDayOfMonth((Hashtable) resultSet.get(j), map, updateStmt);
				updateStmt += getDayOfYear((Hashtable) resultSet.get(j), map, updateStmt);
				updateStmt += getMonthOfYear((Hashtable) resultSet.get(j), map, updateStmt);
				updateStmt += getQuarterOfYear((Hashtable) resultSet.get(j), map, updateStmt);
				
				updateStmt += getWeekly((Hashtable) resultSet.get(j), map, updateStmt);
				updateStmt += getMonthly((Hashtable) resultSet.get(j), map, updateStmt);
				updateStmt += getQuarterly((Hashtable) resultSet.get(j), map, updateStmt);
				updateStmt += getYearly((Hashtable) resultSet.get(j), map, updateStmt);
				
				updateStmt += getDayStr((Hashtable) resultSet.get(j), map, updateStmt);
				updateStmt += getMonthStr((Hashtable) resultSet.get(j), map, updateStmt);
				updateStmt += getQuarterStr((Hashtable) resultSet.get(j), map, updateStmt);
				updateStmt += getYearStr((Hashtable) resultSet.get(j), map, updateStmt);
				
				// The dbid is read from the row under the literal key "dbid", so the select *
				// result must include that column.
				updateStmt += " where dbid = " + ((Integer) ((Hashtable) resultSet.get(j)).get("dbid")).intValue();
					
				try {
					// A failed update is printed and skipped, so the remaining rows are still
					// processed.
					mDataAccess.executeSQLDirect(updateStmt);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}
    
	
	/**
	 * Creates and executes an insert for a new time dimension record for the passed table.
	 * Returns the dbid of the newly inserted time dimension record.
	 * 
	 * @param recDescriptor
	 * @param map
	 * @return
	 */
	public int insertTimeDimRecord(RecordDescriptor recDescriptor, Hashtable map) {
		
		String firstDate = "", currentDate="";
		
		try {
			// Field 0 of the descriptor is taken as the date value for the new row.
			currentDate = recDescriptor.getField(0).getValue();
			// The base date is read before the insert, so the new row's numbers are counted from
			// the table's current minimum.
			firstDate = getFirstDate(recDescriptor.getName(), map);
			mTimeRec.setFirstDate(firstDate);
			mTimeRec.setCurrentDate(currentDate);
		} 
		catch (Exception e) {
			e.printStackTrace();
			// 0 means failure to the caller; no row is inserted in that case.
			return 0;
		}
		
		//insert statement
		String insertStmt = "insert into " + recDescriptor.getName() +  " ";
		
		//insert columns
		String insertCols = "(" + (String) map.get("_daynum") + ", ";
		insertCols += (String) map.get("_yearnum") + ", ";
		insertCols += (String) map.get("_weeknum") + ", ";
		insertCols += (String) map.get("_mthnum") + ", ";
		insertCols += (String) map.get("_quarternum") + ", ";
		insertCols += (String) map.get("_weekstr") + ", ";
		insertCols += (String) map.get("_weekofyear") + ", ";
		
		insertCols += (String) map.get("is_active") + ", ";
		insertCols += (String) map.get("lock_version") + ", ";
		insertCols += (String) map.get("version") + ", ";
		insertCols += (String) map.get("locked_by") + ", ";
		
		insertCols += (String) map.get("_dayofmonth") + ", ";
		insertCols += (String) map.get("_dayofyear") + ", ";
		insertCols += (String) map.get("_mthofyear") + ", ";
		insertCols += (String) map.get("_qtrofyear") + ", ";
		
		insertCols += (String) map.get("_weekly") + ", ";
		insertCols += (String) map.get("_monthly") + ", ";
		insertCols += (String) map.get("_quarterly") + ", ";
		insertCols += (String) map.get("_yearly") + ", ";
		
		insertCols += (String) map.get("_daystr") + ", ";
		insertCols += (String) map.get("_mthstr") + ", ";
		insertCols += (String) map.get("_quarterstr") + ", ";
		insertCols += (String) map.get("_yearstr") + ", ";
		
		insertCols += (String) map.get("_name") + ", ";
		insertCols += "dbid) ";
		
		//insert values 
		String insertVals = " values (" + Integer.toString(mTimeRec.getDayNum()) + ", ";
		insertVals += Integer.toString(mTimeRec.getYearNum()) + ", ";
		insertVals += Integer.toString(mTimeRec.getWeekNum()) + ", ";
		insertVals += Integer.toString(mTimeRec.getMonthNum()) + ", ";
		insertVals += Integer.toString(mTimeRec.getQuarterNum()) + ", ";
		insertVals += "'" + mTimeRec.getWeekStr() + "', ";
		insertVals += Integer.toString(mTimeRec.getWeekOfYear()) + ", ";
		
		// New rows get the standard values is_active=1, lock_version=0, version=1, locked_by=0,
		// the same values the update helpers restore.
		insertVals += Integer.toString(1) + ", ";
		insertVals += Integer.toString(0) + ", ";
		insertVals += Integer.toString(1) + ", ";
		insertVals += Integer.toString(0) + ", ";
		
		insertVals += Integer.toString(mTimeRec.getDayOfMonth()) + ", ";
		insertVals += Integer.toString(mTimeRec.getDayOfYear()) + ", ";
		insertVals += Integer.toString(mTimeRec.getMonthOfYear()) + ", ";
		insertVals += Integer.toString(mTimeRec.getQuarterOfYear()) + ", ";
		
		insertVals += mTimeRec.getWeekly() + ", ";
		insertVals += mTimeRec.getMonthly() + ", ";
		insertVals += mTimeRec.getQuarterly() + ", ";
		insertVals += mTimeRec.getYearly() + ", ";
		
		insertVals += "'" + mTimeRec.getDayStr() + "', ";
		insertVals += "'" + mTimeRec.getMonthStr() + "', ";
		insertVals += "'" + mTimeRec.getQuarterStr() + "', ";
		insertVals += "'" + mTimeRec.getYearStr() + "', ";
		// Only the date value is quote-escaped here; the other quoted values come from mTimeRec.
		insertVals += "'" + escapeQuotes(currentDate) + "', ";
		
		int dbid = 0;
		try {
			// The dbid is allocated and stored on the descriptor before the insert runs. If the
			// insert fails, the method still returns 0, even though the descriptor already holds
			// the allocated id.
			dbid = mDataAccess.allocateDBID(1);
			recDescriptor.setDbid(dbid);
			insertVals += Integer.toString(dbid) + ") ";
		
			insertStmt = insertStmt + insertCols + insertVals;
			mDataAccess.executeSQLDirect(insertStmt);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		return dbid;
	}
	
	
	/**
	 * Returns a ", " if the last character in the passed 
	 * sql string is not a ",". Returns a "" otherwise
	 * 
	 * @param sqlStr
	 * @return
	 */
	private String insComma(String sqlStr) {
		// The trailing comma check lets each helper add its own separator. After "SET " the first
		// field is appended directly instead, so this check runs only once the statement already
		// holds at least one field.
		return (sqlStr.endsWith(",")) ? "" : ", ";
	}
	
	
	/**
	 * Doubles single quotes so the value can be used inside a quoted sql literal.
	 * 
	 * @param value
	 * @return
	 */
	private String escapeQuotes(String value) {
		return (value == null) ? null : value.replace("'", "''");
	}
	
	
	/**
	 * Returns the string - is_active=1 if the value(record)
	 * for db column(db_field) - "is_active" is not equal to 1.
	 * If true, inserts a "," first.
	 * 
	 * @param row
	 * @param dbField_map
	 * @param sqlStr
	 * @return
	 */
	private String getActive(Hashtable row, Hashtable dbField_map, String sqlStr) {
		Integer val = (Integer) row.get((String) dbField_map.get("is_active"));
		String strToConcat = "";
		// Returns "" when no change is needed, so the caller can always concatenate the result.
		if (val.intValue() != 1) {
			strToConcat = insComma(sqlStr) + "is_active" + "=" + 1;
		}
		return strToConcat;
	}


	/**
	 * Returns the string - lock_version=0 if the value(record)
	 * for db column(db_field) - "lock_version" is not equal to 0.
	 * If true, inserts a "," first.
	 * 
	 * @param row
	 * @param dbField_map
	 * @param sqlStr
	 * @return
	 */
	private String getLockVersion(Hashtable row, Hashtable dbField_map, String sqlStr) {
		Integer val = (Integer) row.get((String) dbField_map.get("lock_version"));
		String strToConcat = "";
		if (val.intValue() != 0) {
			strToConcat = insComma(sqlStr) + "lock_version" + "=" + 0;
		}
		return strToConcat;
	}
	
	
	/**
	 * Returns the string - version=1 if the value(record)
	 * for db column(db_field) - "version" is not equal to 1.
	 * If true, inserts a "," first.
	 * 
	 * @param row
	 * @param dbField_map
	 * @param sqlStr
	 * @return
	 */
	private String getVersion(Hashtable row, Hashtable dbField_map, String sqlStr) {
		Integer val = (Integer) row.get((String) dbField_map.get("version"));
		String strToConcat = "";
		if (val.intValue() != 1) {
			strToConcat = insComma(sqlStr) + "version" + "=" + 1;
		}
		return strToConcat;
	}
	
	
	/**
	 * Returns the string - locked_by=0 if the value(record)
	 * for db column(db_field) - "locked_by" is not equal to 0.
	 * If true, inserts a "," first.
	 * 
	 * @param row
	 * @param dbField_map
	 * @param sqlStr
	 * @return
	 */
	private String getLockedBy(Hashtable row, Hashtable dbField_map, String sqlStr) {
		Integer val = (Integer) row.get((String) dbField_map.get("locked_by"));
		String strToConcat = "";
		if (val.intValue() != 0) {
			strToConcat = insComma(sqlStr) + "locked_by" + "=" + 0;
		}
		return strToConcat;
	}
	
	
	/**
	 * Returns the string - _dayofmonth=x.
	 * Uses the variable mTimeRec.
	 *  
	 * @param row
	 * @param dbField_map
	 * @param sqlStr
	 * @return
	 */
	private String getDayOfMonth(Hashtable row, Hashtable dbField_map, String sqlStr) {
		Integer val = (Integer) row.get((String) dbField_map.get("_dayofmonth"));
		String strToConcat = "";
		// A missing or zero value is treated as unset and is filled in from mTimeRec; a nonzero
		// value is left as it is.
		if (val ==  null || val.intValue() == 0) {
			strToConcat = insComma(sqlStr) + (String) dbField_map.get("_dayofmonth") + "=" + mTimeRec.getDayOfMonth();
		}
		return strToConcat;
	}
	
	
	/**
	 * Returns the string - _dayofyear=x.
	 * Uses the variable mTimeRec.
	 * 
	 * @param row
	 * @param dbField_map
	 * @param sqlStr
	 * @return
	 */
	private String getDayOfYear(Hashtable row, Hashtable dbField_map, String sqlStr) {
		Integer val = (Integer) row.get((String) dbField_map.get("_dayofyear"));
		String strToConcat = "";
		if (val ==  null || val.intValue() == 0) {
			strToConcat = insComma(sqlStr) + (String) dbField_map.get("_dayofyear") + "=" + mTimeRec.getDayOfYear();
		}
		return strToConcat;
	}
	
	
	/**
	 * Returns the string - _mthofyear=x.
	 * Uses the variable mTimeRec.
	 * 
	 * @param row
	 * @param dbField_map
	 * @param sqlStr
	 * @return
	 */
	private String getMonthOfYear(Hashtable row, Hashtable dbField_map, String sqlStr) {
		Integer val = (Integer) row.get((String) dbField_map.get("_mthofyear"));
		String strToConcat = "";
		if (val ==  null || val.intValue() == 0) {
			strToConcat = insComma(sqlStr) + (String) dbField_map.get("_mthofyear") + "=" + mTimeRec.getMonthOfYear();
		}
		return strToConcat;
	}
	
	
	/**
	 * Returns the string - _qtrofyear=x.
	 * Uses the variable mTimeRec.
	 * 
	 * @param row
	 * @param dbField_map
	 * @param sqlStr
	 * @return
	 */
	private String getQuarterOfYear(Hashtable row, Hashtable dbField_map, String sqlStr) {
		Integer val = (Integer) row.get((String) dbField_map.get("_qtrofyear"));
		String strToConcat = "";
		if (val ==  null || val.intValue() == 0) {
			strToConcat = insComma(sqlStr) + (String) dbField_map.get("_qtrofyear") + "=" + mTimeRec.getQuarterOfYear();
		}
		return strToConcat;
	}
	
	
	/**
	 * Returns the string - _weekly=x.
	 * Uses the variable mTimeRec.
	 * 
	 * @param row
	 * @param dbField_map
	 * @param sqlStr
	 * @return
	 */
	private String getWeekly(Hashtable row, Hashtable dbField_map, String sqlStr) {
		Integer val = (Integer) row.get((String) dbField_map.get("_weekly"));
		String strToConcat = "";
		if (val ==  null || val.intValue() == 0) {
			strToConcat = insComma(sqlStr) + (String) dbField_map.get("_weekly") + "=" + mTimeRec.getWeekly();
		}
		return strToConcat;
	}
	
	
	/**
	 * Returns the string - _monthly=x.
	 * Uses the variable mTimeRec.
	 * 
	 * @param row
	 * @param dbField_map
	 * @param sqlStr
	 * @return
	 */
	private String getMonthly(Hashtable row, Hashtable dbField_map, String sqlStr) {
		Integer val = (Integer) row.get((String) dbField_map.get("_monthly"));
		String strToConcat = "";
		if (val ==  null || val.intValue() == 0) {
			strToConcat = insComma(sqlStr) + (String) dbField_map.get("_monthly") + "=" + mTimeRec.getMonthly();
		}
		return strToConcat;
	}
	
	
	/**
	 * Returns the string - _quarterly=x.
	 * Uses the variable mTimeRec.
	 * 
	 * @param row
	 * @param dbField_map
	 * @param sqlStr
	 * @return
	 */
	private String getQuarterly(Hashtable row, Hashtable dbField_map, String sqlStr) {
		Integer val = (Integer) row.get((String) dbField_map.get("_quarterly"));
		String strToConcat = "";
		if (val ==  null || val.intValue() == 0) {
			strToConcat = insComma(sqlStr) + (String) dbField_map.get("_quarterly") + "=" + mTimeRec.getQuarterly();
		}
		return strToConcat;
	}
	
	
	/**
	 * Returns the string - _yearly=x.
	 * Uses the variable mTimeRec.
	 * 
	 * @param row
	 * @param dbField_map
	 * @param sqlStr
	 * @return
	 */
	private String getYearly(Hashtable row, Hashtable dbField_map, String sqlStr) {
		Integer val = (Integer) row.get((String) dbField_map.get("_yearly"));
		String strToConcat = "";
		if (val ==  null || val.intValue() == 0) {
			strToConcat = insComma(sqlStr) + (String) dbField_map.get("_yearly") + "=" + mTimeRec.getYearly();
		}
		return strToConcat;
	}
	
	
	/**
	 * Returns the string - _daystr='YOUR_VAR'.
	 * Uses the variable mTimeRec.
	 * 
	 * @param row
	 * @param dbField_map
	 * @param sqlStr
	 * @return
	 */
	private String getDayStr(Hashtable row, Hashtable dbField_map, String sqlStr) {
		String val = (String) row.get((String) dbField_map.get("_daystr"));
		String strToConcat = "";
		// A null or empty string is treated as unset; a non-empty value is kept.
		if (val ==  null || val.length() == 0) {
			strToConcat = insComma(sqlStr) + (String) dbField_map.get("_daystr") + "=" + "'" + mTimeRec.getDayStr() + "'";
		}
		return strToConcat;
	}

	
	/**
	 * Returns the string - _mthstr='YOUR_VAR'.
	 * Uses the variable mTimeRec.
	 * 
	 * @param row
	 * @param dbField_map
	 * @param sqlStr
	 * @return
	 */
	private String getMonthStr(Hashtable row, Hashtable dbField_map, String sqlStr) {
		String val = (String) row.get((String) dbField_map.get("_mthstr"));
		String strToConcat = "";
		if (val ==  null || val.length() == 0) {
			strToConcat = insComma(sqlStr) + (String) dbField_map.get("_mthstr") + "=" + "'" + mTimeRec.getMonthStr() + "'";
		}
		return strToConcat;
	}
	
	
	/**
	 * Returns the string - _quarterstr='YOUR_VAR'.
	 * Uses the variable mTimeRec.
	 * 
	 * @param row
	 * @param dbField_map
	 * @param sqlStr
	 * @return
	 */
	private String getQuarterStr(Hashtable row, Hashtable dbField_map, String sqlStr) {
		String val = (String) row.get((String) dbField_map.get("_quarterstr"));
		String strToConcat = "";
		if (val ==  null || val.length() == 0) {
			strToConcat = insComma(sqlStr) + (String) dbField_map.get("_quarterstr") + "=" + "'" + mTimeRec.getQuarterStr() + "'";
		}
		return strToConcat;
	}
	
	
	/**
	 * Returns the string - _yearstr='YOUR_VAR'.
	 * Uses the variable mTimeRec.
	 * 
	 * @param row
	 * @param dbField_map
	 * @param sqlStr
	 * @return
	 */
	private String getYearStr(Hashtable row, Hashtable dbField_map, String sqlStr) {
		String val = (String) row.get((String) dbField_map.get("_yearstr"));
		String strToConcat = "";
		if (val ==  null || val.length() == 0) {
			strToConcat = insComma(sqlStr) + (String) dbField_map.get("_yearstr") + "=" + "'" + mTimeRec.getYearStr() + "'";
		}
		return strToConcat;
	}
	
	
	/**
	 * Returns an array of time dimension table ids from the dbm_table.
	 * Returns null if there are none.
	 * 
	 * @return
	 */
	protected int[] getTimeDimensionTableIds() {
		// table_type is compared as the string '2', and those rows are the ones taken as time
		// dimension tables.
		String sqlStr = "select dbid from dbm_table where table_type='2'";
        int[] tableIds = null;
        Vector types = new Vector();
        Vector resultSet = new Vector();
        Vector columns = runQuery(sqlStr, types, resultSet);
        if (resultSet.size() > 0) {
        	tableIds = new int[resultSet.size()];
        	for (int j=0; j<resultSet.size(); j++) {
        		tableIds[j] = ((Integer)((Hashtable)resultSet.get(j)).get((String)columns.get(0))).intValue();
        	}
        }
        return tableIds;
    }
    

	/**
	 * Returns the time dimension table id for the corresponding
	 * time dimension table name.
	 * 
	 * @param tableName
	 * @return
	 */
	protected int getTimeDimensionTableId(String tableName) {
		// Returns 0 when no table has this name.
		String sqlStr = "select dbid from dbm_table where name = '" + escapeQuotes(tableName) + "'";
        int tableId = 0;
        Vector types = new Vector();
        Vector resultSet = new Vector();
        Vector columns = runQuery(sqlStr, types, resultSet);
        if (resultSet.size() > 0) {
        	tableId = ((Integer)((Hashtable)resultSet.get(0)).get((String)columns.get(0))).intValue();
        }
        return tableId;
    }
}
