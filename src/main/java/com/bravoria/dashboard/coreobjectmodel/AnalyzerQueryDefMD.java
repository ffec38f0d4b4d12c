/*
 * Builds an analyzer query definition on top of QueryDefMD: it adds date-range filters and period
 * grouping fields drawn from a date dimension table, then runs the query. The date dimension table
 * must be set first, because setDateDimensionTable creates the TimeRecord whose prefix every
 * start, end and interval field lookup reads. setStartDate and setEndDate add bounding filters.
 * setInterval adds the period fields and, for non-additive measures, a period flag filter. execute
 * may add a last-update date filter, then turns the accumulated query and filter fields into SQL
 * and runs it through a Measures object.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.clientinterfaces.rmi.util.IMeasuresImpl;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;
import com.bravoria.dashboard.utilities.TimeRecord;

public class AnalyzerQueryDefMD extends QueryDefMD
{
	/**
	 * Last non-null start date passed to setStartDate; a null argument leaves both this value and
	 * the filters unchanged.
	 */
	String mszStartDate;
	/**
	 * Last non-null end date passed to setEndDate, kept the same way as the start date.
	 */
	String mszEndDate;
	/**
	 * Holds the interval code 0 to 4; any other value adds no date
	 * fields.
	 */
	int miInterval;
	/**
	 * Null until setDateDimensionTable runs; execute reads null here as one of its conditions for
	 * adding the last-update date filter.
	 */
	String mszDateDimensionTable = null;
	/**
	 * Read only by execute, where true stops the last-update date filter from being added.
	 */
	boolean mbSwitchedTrendToDist = false;
	/**
	 * Created anew by each setDateDimensionTable call; its tablePrefix is the table name, which is
	 * joined to suffixes such as _name or _yearnum to find date fields.
	 */
	TimeRecord mTimeRecord;
  	protected final static String OBJECT_NAME = "AnalyzerQueryDefMD";

	//
	// For Analyzer
	//
	public AnalyzerQueryDefMD(Application pApplication, Object pParent)  throws CoreException
	{
  		// Only delegates to QueryDefMD, so the date strings start null and the interval starts at
  		// 0 until their setters run.
  		super( pApplication, pParent );
	} //AnalyzerQueryDefMD


	/**
	*Clacc cloneObject </P>
	*cloneObject is a public method of AnalyzerQueryDefMD
	* @return void
	* @param AnalyzerQueryDefMD oAnalyzerQueryDefMD
	*/
	public void cloneObject( AnalyzerQueryDefMD oAnalyzerQueryDefMD ) throws CoreException 
	{
		// Copies through the setters, so the start and end filters and the interval fields are
		// added here, after the date dimension table is copied, and are built on the source's
		// table. A source without a date dimension table has no interval fields to copy.
		setDateDimensionTable( oAnalyzerQueryDefMD.getDateDimensionTable() );
		setStartDate( oAnalyzerQueryDefMD.getStartDate() );
    	setEndDate( oAnalyzerQueryDefMD.getEndDate() );
		if ( mszDateDimensionTable != null )
			setInterval( oAnalyzerQueryDefMD.getInterval() );
		setTrendToDistributionSwitch( oAnalyzerQueryDefMD.getTrendToDistributionSwitch() );
	}


	public String getDateDimensionTable() throws CoreException
	{
    	return mszDateDimensionTable;
	} //getDateDimensionTable


	public String getEndDate() throws CoreException
	{
    	return mszEndDate;
	} //getEndDate


	public int getInterval() throws CoreException
	{
    	return miInterval;
	} //getInterval


	public String getStartDate() throws CoreException
	{
    	return mszStartDate;
	} //getStartDate


	public boolean getTrendToDistributionSwitch() throws CoreException
	{
    	return mbSwitchedTrendToDist;
	} //getTrendToDistributionSwitch


	//
	// For Analyzer.
	// 
	public void setStartDate(String in_startDate) throws CoreException
	{
		// Logs before the null check, so a null argument still shows in the log.
		DashboardLog.println(3, "startDate = " + in_startDate);
		// A null date is ignored: neither the stored value nor the filter list changes.
		if (in_startDate == null) return;
		// We assume that the dimension table will allready be set by this point
		mszStartDate = in_startDate;
		// Reads mTimeRecord, so setDateDimensionTable must already have run, or this dereference
		// throws NullPointerException. With table sales_date, the field looked up is
		// sales_date_name, and its internal name is compared with >= against the given start
		// value.
		setFilterFieldMD(mszDateDimensionTable, mApplication.getFieldMD(mszDateDimensionTable,mTimeRecord.tablePrefix + "_name").getInternalName(),
                                                  ">=",
                                                  in_startDate,
                                                  "AND",
                                                  false,
    										   					        0);
	} //setStartDate


	public void setEndDate(String in_endDate) throws CoreException
	{
   	    DashboardLog.println(3, "endDate = " + in_endDate);
       	if (in_endDate == null) return;
   	    // We assume that the dimension table will allready be set by this point
       	mszEndDate = in_endDate;
      	// Uses the same sales_date_name-style lookup as setStartDate but compares with <=, so the
      	// two calls together bound the range inclusively at both ends.
      	setFilterFieldMD(mszDateDimensionTable, mApplication.getFieldMD(mszDateDimensionTable,mTimeRecord.tablePrefix + "_name").getInternalName(),
                                                  "<=",
                                                  in_endDate,
                                                  "AND",
                                                  false,
    										   					        0);
	} //setEndDate


	//
	// Adds the date dimension fields for the interval: 0 daily, 1 weekly, 2 monthly, 3 quarterly, 4 yearly
	//
	public void setInterval(int in_interval) throws CoreException		 
	{
	              // Stored before branching, so a value outside 0 to 4 is still kept and returned
	              // by getInterval.
	              miInterval = in_interval;
	              // Each branch looks its fields up as the table prefix plus a suffix. For table
	              // sales_date, daily adds sales_date_daynum, sales_date_name, sales_date_yearnum
	              // and sales_date_mthnum, in that order.
	              if (in_interval == 0)		// Daily
	              {
	                  DashboardLog.println(3, "interval = daily");
	                  // In every branch the first field is the only one passed false as the second
	                  // argument. The text field is the only one passed false as the fifth
	                  // argument and true as the last.
	                  setQueryFieldMD(mszDateDimensionTable, mApplication.getFieldMD(mszDateDimensionTable,mTimeRecord.tablePrefix + "_daynum").getInternalName(),
	                                                          false,
	                                                          null,
	                                                          true,
	                                                          true,
	                                                          false,
							   									0, false);	                  								    										   
	                  setQueryFieldMD(mszDateDimensionTable, mApplication.getFieldMD(mszDateDimensionTable,mTimeRecord.tablePrefix + "_name").getInternalName(),
	                                                          true,
	                                                          null,
	                                                          true,
	                                                          false,
							   									false,
							   									0, true);                  								    										   
	                  setQueryFieldMD(mszDateDimensionTable, mApplication.getFieldMD(mszDateDimensionTable,mTimeRecord.tablePrefix + "_yearnum").getInternalName(),
	                                                          true,
	                                                          null,
	                                                          true,
	                                                          true,
	                                                          false,
							   									0, false);                  								    										   
	                  setQueryFieldMD(mszDateDimensionTable, mApplication.getFieldMD(mszDateDimensionTable,mTimeRecord.tablePrefix + "_mthnum").getInternalName(),
	                                                          true,
	                                                          null,
	                                                          true,
	                                                          true,
	                                                          false,
							   									0, false);
	              }
	              else if (in_interval == 1)
	              {
	                  // Weekly adds fields from _weeknum, _weekstr, _yearnum and _mthnum.
	                  DashboardLog.println(3, "interval = weekly"); 
	                  setQueryFieldMD(mszDateDimensionTable, mApplication.getFieldMD(mszDateDimensionTable,mTimeRecord.tablePrefix + "_weeknum").getInternalName(),
	                                                          false,
	                                                          null,
	                                                          true,
	                                                          true,
	                                                          false,
							   									0, false);	                  								    										   
	                  setQueryFieldMD(mszDateDimensionTable, mApplication.getFieldMD(mszDateDimensionTable,mTimeRecord.tablePrefix + "_weekstr").getInternalName(),
	                                                          true,
	                                                          null,
	                                                          true,
	                                                          false,
							   									false,
							   									 0, true);                  								    										   
	                  setQueryFieldMD(mszDateDimensionTable, mApplication.getFieldMD(mszDateDimensionTable,mTimeRecord.tablePrefix + "_yearnum").getInternalName(),
	                                                          true,
	                                                          null,
	                                                          true,
	                                                          true,
	                                                          false,
							   									0, false);                  								    										   
	                  setQueryFieldMD(mszDateDimensionTable, mApplication.getFieldMD(mszDateDimensionTable,mTimeRecord.tablePrefix + "_mthnum").getInternalName(),
	                                                          true,
	                                                          null,
	                                                          true,
	                                                          true,
	                                                          false,
							   									0, false);
							   									
							   									 // Only for non-additive measures, a filter keeps
							   									 // rows whose _weekly column equals 1; the daily
							   									 // branch adds no such filter.
							   									 if (measureIsNonAdditive()) 
							   									 {
							   										// Uses the five-argument setFilterFieldMD overload,
							   										// unlike the seven-argument calls in setStartDate
							   										// and setEndDate.
							   										setFilterFieldMD(mszDateDimensionTable, mApplication.getFieldMD(mszDateDimensionTable,mTimeRecord.tablePrefix + "_weekly").getInternalName(), 
																    										 "=", 
																    										 "1", 
																    										 "AND", 
												    															   0); 										    										   
	                 					}							   									
	              }
	              else if (in_interval == 2)
	              {
	                  // Monthly adds _mthnum, _mthstr and _yearnum, and for non-additive measures
	                  // filters on _monthly = 1.
	                  DashboardLog.println(3, "interval = monthly"); 
	                  setQueryFieldMD(mszDateDimensionTable, mApplication.getFieldMD(mszDateDimensionTable,mTimeRecord.tablePrefix + "_mthnum").getInternalName(),
	                                                          false,
	                                                          null,
	                                                          true,
	                                                          true,
	                                                          false,
							   									0, false);	                  								    										   
	                  setQueryFieldMD(mszDateDimensionTable, mApplication.getFieldMD(mszDateDimensionTable,mTimeRecord.tablePrefix + "_mthstr").getInternalName(),
	                                                          true,
	                                                          null,
	                                                          true,
	                                                          false,
							   									false,
							   									0, true);                  								    										   
	                  setQueryFieldMD(mszDateDimensionTable, mApplication.getFieldMD(mszDateDimensionTable,mTimeRecord.tablePrefix + "_yearnum").getInternalName(),
	                                                          true,
	                                                          null,
	                                                          true,
	                                                          true,
	                                                          false,
							   									0, false);                  
							   									
							   									 if (measureIsNonAdditive()) 
							   									 {
							   										setFilterFieldMD(mszDateDimensionTable, mApplication.getFieldMD(mszDateDimensionTable,mTimeRecord.tablePrefix + "_monthly").getInternalName(), 
																    										 "=", 
																    										 "1", 
																    										 "AND", 
												    															   0); 										    										   
	                                }							   									
	              }
	              else if (in_interval == 3)
	              {
	                  // Quarterly follows the monthly pattern, with the _quarternum, _quarterstr
	                  // and _yearnum fields and the _quarterly flag.
	                  DashboardLog.println(3, "interval = quarterly");                   
	                  setQueryFieldMD(mszDateDimensionTable, mApplication.getFieldMD(mszDateDimensionTable,mTimeRecord.tablePrefix + "_quarternum").getInternalName(),
	                                                          false,
	                                                          null,
	                                                          true,
	                                                          true,
	                                                          false,
							   									0, false);	                  								    										   
	                  setQueryFieldMD(mszDateDimensionTable, mApplication.getFieldMD(mszDateDimensionTable,mTimeRecord.tablePrefix + "_quarterstr").getInternalName(),
	                                                          true,
	                                                          null,
	                                                          true,
	                                                          false,
							   									false,
							   									0, true);                  								    										   
	                  setQueryFieldMD(mszDateDimensionTable, mApplication.getFieldMD(mszDateDimensionTable,mTimeRecord.tablePrefix + "_yearnum").getInternalName(),
	                                                          true,
	                                                          null,
	                                                          true,
	                                                          true,
	                                                          false,
							   									0, false);                  								    										   
							   									 if (measureIsNonAdditive()) 
							   									 {
								   									setFilterFieldMD(mszDateDimensionTable, mApplication.getFieldMD(mszDateDimensionTable,mTimeRecord.tablePrefix + "_quarterly").getInternalName(), 
																   									 "=", 
																   									 "1", 
																   									 "AND", 
								   														   0);                      								    										 										   
																    										 										   
	                  						   									}							   									
	              }
	              else if (in_interval == 4)
	              {
	                  // Yearly adds only two fields, _yearnum and _yearstr; non-additive measures
	                  // also get a _yearly = 1 filter.
	                  DashboardLog.println(3, "interval = yearly");                   
	                  setQueryFieldMD(mszDateDimensionTable, mApplication.getFieldMD(mszDateDimensionTable,mTimeRecord.tablePrefix + "_yearnum").getInternalName(),
	                                                          false,
	                                                          null,
	                                                          true,
	                                                          true,
	                                                          false,
							   									0, false);	                  								    										   
	                  setQueryFieldMD(mszDateDimensionTable, mApplication.getFieldMD(mszDateDimensionTable,mTimeRecord.tablePrefix + "_yearstr").getInternalName(),
	                                                          true,
	                                                          null,
	                                                          true,
	                                                          false,
							   									false,
							   									0, true);                  								    										   
	                  
	                  					     					if (measureIsNonAdditive()) 
									    							{
											   							setFilterFieldMD(mszDateDimensionTable, mApplication.getFieldMD(mszDateDimensionTable,mTimeRecord.tablePrefix + "_yearly").getInternalName(), 
								      																			 "=", 
								      																			 "1", 
								      																			 "AND", 
											    														   	0);                                                 								    										 										  
									    							}							   											                    								    										   									                     								    										   
	              }
	} //setInterval
	
	//
	// For Analyzer
	//
	public void setDateDimensionTable(String in_szDateDimensionTable) throws CoreException
	{
	  	// Logs the name even when it is null.
	  	DashboardLog.println(3, "Date dimension table name = " + in_szDateDimensionTable);
	  	mszDateDimensionTable = in_szDateDimensionTable;
	  	// A fresh TimeRecord replaces any earlier one, so later start, end and interval calls use
	  	// the new prefix.
	  	mTimeRecord = new TimeRecord();
	  	mTimeRecord.tablePrefix = in_szDateDimensionTable;
	} //setDateDimensionTable


	/**
	 * Only execute reads this value.
	 */
	public void setTrendToDistributionSwitch(boolean switchTrendToDist) throws CoreException
	{
    	mbSwitchedTrendToDist = switchTrendToDist;
	} //setTrendToDistributionSwitch

	//	
	// For analyzer: Check for filts on date if calling for shapshot.
	//
	@Override
	public IMeasuresImpl execute() throws CoreException
	{
	  	// All three conditions must hold: no date dimension table, no trend-to-distribution
	  	// switch, and a non-additive measure. Otherwise no collection-date filter is added.
	  	if ((mszDateDimensionTable == null) && !mbSwitchedTrendToDist && measureIsNonAdditive())
		{	  // Let's put filts on date if calling for shapshot.
		    // The target table is looked up by the current measure table's internal name, a field
		    // inherited from QueryDefMD.
		    TargetTableMD oTargetTableMD  = mApplication.getTargetTableMD(mszCurrentMeasureTableInternalName);
		    String upDateDate = oTargetTableMD.getDateLastUpdated();
		    // A null or empty last-update value skips the filter, so the query then gets no
		    // collection-date restriction here.
		    if (upDateDate!= null && upDateDate.length() > 0)
		    {
		      // Added before the Query is built below, because Query reads mFilterFieldMDs; adding
		      // it afterwards would leave it out of the SQL. Table and field are passed by literal
		      // name, and the connector is null instead of AND.
		      setFilterFieldMD("collectiondate",
                              "collectiondate_name",
                              "=",
                              oTargetTableMD.getDateLastUpdated(),
                              null,
                              false,
                              0);
		    }		    
		}
	
		// Checked after the optional filter, so a definition with filters but no query fields
		// still fails with NO_QUERY_FIELDS_SELECTED before any SQL is built.
		if (mQueryFieldMDs.getSize() == 0)		// We have not fields, throw exception
		{
			throw new CoreException( "CoreMessages", "NO_QUERY_FIELDS_SELECTED" );
		}

		// The Query object receives the current field list, the filter list and the distinct flag,
		// and turns them into the SQL text.
		Query oQuery = new Query(mApplication, mQueryFieldMDs, mFilterFieldMDs, mbIsDistinct);	// build new query object
		String sSQL = oQuery.getQueryString();															 	// get query string to be used with meausures object

		// Measures gets this definition as its owner; the SQL and the query fields for its column
		// names are set before its execute runs and returns the result.
		Measures oMeasures = new Measures(mApplication, this);											 	// create and empty measures object
		oMeasures.setQuery(sSQL);																 	// now set up the query 
		oMeasures.setColumnNames(mQueryFieldMDs);												 	// set up the column names
		return oMeasures.execute();																 	// we got data!
	}	
} //AnalyzerQueryDefMD
