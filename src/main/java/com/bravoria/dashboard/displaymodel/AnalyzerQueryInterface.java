/*
 * Builds, loads, runs and drills through the remote analyzer queries behind one metric display,
 * and turns their results into chart overlays. Setters record the measures, the X and Z axis
 * dimensions, the filters and the trend dates and interval, and flag the queries for a rebuild.
 * execute() rebuilds them when flagged, adds temporary filters to each query, runs it and passes
 * the rows to AnalyzerResultSet. loadQuery() works the other way and reads saved queries back into
 * the same fields. drillDown and drillUp edit every query in place and record each step on a stack
 * and in the drill-down filter collection, which drillUp unwinds newest first.
 */
package com.bravoria.dashboard.displaymodel;

import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryFieldFilterMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryFieldMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryFilterNodeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IFieldMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IMetricDisplayMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISerializedResultSet;
import com.bravoria.dashboard.framework.DashboardDocument;
import com.bravoria.dashboard.modelloader.Overlays;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

public class AnalyzerQueryInterface {
	/**
	 * These two codes are passed to AnalyzerResultSet.process in execute. They choose whether each
	 * overlay comes from a measure column or from a value of the Z axis dimension.
	 */
	public static final int	OVERLAY_TYPE_MEASURE = 0;
	public static final int	OVERLAY_TYPE_DIMENSION = 1;
	/**
	 * addTrendFieldFilter puts this day number first in the day-number value list it builds.
	 * deleteTrendFieldFilter and isTrendFieldFilter look for it as the first value to recognise
	 * that filter again.
	 */
	public static final int	INVALID_DAY_NUM = -1;

	protected IAnalyzerQueryFieldFilterMD mTrendFieldFilter = null;
	protected IMetricDisplayMD mMetricDisplayMD;
	/**
	 * Cached query collection. getAnalyzerQueries returns it whenever it is non-null. The dump
	 * methods, resetQuery and the drill methods overwrite it.
	 */
	protected IAnalyzerQueryMDs mQueryMDs = null;
	protected Field	mXAxisDimensionField;
	protected Field	mZAxisDimensionField;
	protected FieldCollObject mSelectedMeasureFields = new FieldCollObject();
	protected FilterCollObject mFilters = new FilterCollObject();
	protected FilterCollObject mDrillDownFilters = new FilterCollObject();
	/**
	 * mbRebuildQuery is set by the setters and cleared by buildQuery and loadQuery.
	 * mbCreateNewQuery decides whether buildQuery resets the remote queries first. mbIsLoaded
	 * makes execute return the cached overlays without running anything.
	 */
	protected boolean mbOverlaysOnMeasure = false;
	protected boolean mbRebuildQuery = false;
	protected boolean mbCreateNewQuery = false;
	protected boolean mbIsLoaded = false;
	protected boolean mbCalledFromRPM = false;
	/**
	 * Static, so every instance shares it. It maps a table's internal name to the internal name of
	 * its field whose display name is "RPM_ProjectID". execute fills it lazily.
	 */
	protected static Hashtable RPMFieldHash = new Hashtable();

	boolean		mbTypeTrend;
	protected String mszStartDate;
	protected String mszEndDate;
	protected int miInterval;
	
	/**
	 * One single-measure FieldCollObject per selected measure, rebuilt by buildMeasureBucket.
	 * buildQuery creates one query per entry.
	 */
	private Vector mMeasureBucket = new Vector();
	private FieldCollObject mMeasureColl = null;
	/**
	 * Selected Z axis values. loadZAxisFilters fills it, or loadQuery copies all dimension values
	 * into it; createZAxisFilters compares it with the full value list to pick filters.
	 */
	private Vector mOverlayDimValues = new Vector();
	private Vector mOverlayMeasureNames = new Vector();
	/**
	 * miDrillDownLevel equals the number of entries in mDrillDownFilters, and drillUp uses it as
	 * the index to remove. mDrillDownPath holds either the previous X axis Field or the previous
	 * interval as a String.
	 */
	private int miDrillDownLevel = 0;
	private Stack mDrillDownPath = new Stack();
	private FieldHash mFieldHash = null;
	private Overlays mOverlayColl = null;
	/**
	 * miUserFilterCount less miZAxisFilterCount tells loadFilters how many loaded filters are user
	 * filters; any filters after those are drill-down filters. miZAxisFilterCount grows with each
	 * Z axis filter loaded and is never reset here.
	 */
	private int miUserFilterCount = 0;
	private int miZAxisFilterCount = 0;
	private int miTotalFieldFilterCount = 0;
	private MetricDisplayModel mMetricDisplayModel;
	/**
	 * Value list for the project-ID filter that execute adds once setRPMContext has been called.
	 */
	private Vector mRPMProjectIDFilters = new Vector();
	
	public AnalyzerQueryInterface() {
	}
/**
 * The model supplies the full Z axis value lists. loadFilters also tests whether it is a
 * GaugeModel when it splits the loaded filters.
 */
public AnalyzerQueryInterface(IMetricDisplayMD metricDisplayMD,
          MetricDisplayModel mdl) 
{
    mMetricDisplayMD = metricDisplayMD;
    mMetricDisplayModel = mdl;
}
/**
 * One-way switch; nothing here clears it. Afterwards execute filters the project-ID field on the
 * list from setRPMProjectIDFilters instead of adding its operator 11 filter.
 */
public void setRPMContext()
{
	mbCalledFromRPM = true;
}
/**
 * Replaces the list with a new Vector in array order; an empty array gives an empty list, and a
 * null array throws NullPointerException.
 */
public void setRPMProjectIDFilters(String[] names)
{
	mRPMProjectIDFilters = new Vector();
	for (int i = 0; i < names.length; i++)
		mRPMProjectIDFilters.addElement(names[i]);
}
/**
 * Prints each query definition, then executes it and prints its rows. It replaces the cached
 * collection with the one just fetched. A RemoteException ends the loop quietly.
 */
public void dumpAll()
{
	try
	{
		mQueryMDs = mMetricDisplayMD.getAnalyzerQueries();
		int size = mQueryMDs.getSize();
		
		for (int i = 0; i < size; i++)
		{
			com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMD queryMD = mQueryMDs.getItem(i);
			dump(queryMD);
			dump(queryMD.execute());
		}
	}
	catch (RemoteException e)
	{
	}
}
/**
 * Same walk as dumpAll but only prints the definitions, without executing anything.
 */
public void dumpAllQueries()
{
	try
	{
		mQueryMDs = mMetricDisplayMD.getAnalyzerQueries();
		int size = mQueryMDs.getSize();
		
		for (int i = 0; i < size; i++)
			dump(mQueryMDs.getItem(i));
	}
	catch (RemoteException e)
	{
	}
}
/**
 * Prints a header line of column names, a line of column types, then one line per row, with fields
 * separated by three tabs. Any exception ends the output without a message.
 */
private void dump(ISerializedResultSet rs)
{
	try
	{
		String col = "";
		String type = "";
		String value = "";

		System.out.println("");
		System.out.println("Result set");

		int columnCount = rs.getColumnCount();
		System.out.println("ColumnCount " + columnCount);
		System.out.println("RowCount " + rs.getRowCount());

		for (int i = 0; i < columnCount; i++)
		{
			col += rs.getColumnName(i);
			col += "\t\t\t";
			type += rs.getColumnType(i);
			type += "\t\t\t";
		}

		System.out.println(col);
		System.out.println(type);

		while (rs.next())
		{
			value = "";
			for (int i = 0; i < columnCount; i++)
			{
				value += rs.getValue(i);
				value += "\t\t\t";
			}

			System.out.println(value);
		}
	}
	catch (Exception e)
	{
	}
}
/**
 * Prints the additive flag and every query field, then recurses into the root filter node.
 */
private void dump(com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMD queryMD)
{
	try
	{
		System.out.println("");
		System.out.println("Query");

		System.out.println("Additive: " + queryMD.getIsAdditive());
		
		int fieldCount = queryMD.getFieldCount();
		System.out.println("Field count is " + fieldCount);

		for (int i = 0; i < fieldCount; i++)
		{
			dump(queryMD.getQueryField(i));
		}
	
		dump(queryMD.getQueryFilter());
	}
	catch (RemoteException e)
	{
	}
}
private void dump(com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryFieldMD queryFieldMD)
{
    try
    {
	    System.out.println("");
	    System.out.println("Query field");

		System.out.println("Field path " + queryFieldMD.getFieldPathName());
		System.out.println("AggregateFunction " + queryFieldMD.getAggregateFunction());
		System.out.println("DataType " + queryFieldMD.getDataType());
		System.out.println("FieldType " + queryFieldMD.getFieldType());
		System.out.println("Function " + queryFieldMD.getFunction());
		System.out.println("IsGroupBy " + queryFieldMD.getIsGroupBy());
		System.out.println("SortType " + queryFieldMD.getSortType());
    }
    catch (RemoteException e)
    {
    }
}
/**
 * Prints the node's field filters, then recurses into each child, so the whole filter tree is
 * printed depth first.
 */
private void dump(com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryFilterNodeMD filterNode)
{
	try
	{
		System.out.println("");
		System.out.println("Filter node");
		System.out.println("Bool op: " + filterNode.getBoolOp());

		int fieldFilterCount = filterNode.getFieldFilterCount();
		System.out.println("FieldFilterCount: " + fieldFilterCount);
		for (int i = 0; i < fieldFilterCount; i++)
		{
			dump(filterNode.getFieldFilter(i));
		}

		int childCount = filterNode.getChildCount();
		for (int i = 0; i < childCount; i++)
			dump(filterNode.GetChild(i));
	}
	catch (RemoteException e)
	{
	}
}
private void dump(com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryFieldFilterMD fieldFilter)
{
	try
	{
		System.out.println("");
		System.out.println("Filter field");
		System.out.println("Name: " + fieldFilter.getFieldPath());
		System.out.println("Comp op: " + fieldFilter.getCompOp());
		System.out.println("String expression: " + fieldFilter.getStringExpression());

		Vector v = fieldFilter.getValues();
		int size = v.size();
		System.out.println("Values:");
		for (int i = 0; i < size; i++)
			System.out.println(v.elementAt(i));
	}
	catch (RemoteException e)
	{
	}
}
/**
 * Fetches the collection lazily. On a RemoteException it returns null and leaves the cache null,
 * so the next call tries again.
 */
public IAnalyzerQueryMDs getAnalyzerQueries() {
    if (mQueryMDs != null)
        return mQueryMDs;

    try {
        mQueryMDs = mMetricDisplayMD.reloadAnalyzerQueries();
    }
    catch (RemoteException e) {
        return null;
    }

    return mQueryMDs;
}
/**
 * Set the selected measure fields.  The FieldCollObject is a collection of
 * com.bravoria.dashboard.displaymodel.Field objects
 * @param SelectedFields
 */
public void setSelectedMeasures(FieldCollObject SelectedFields)
{
	// Build the list of measure fields
	if (this.mSelectedMeasureFields.getSize()==0)
	{
		// With no measures selected before, the queries are marked to be created from scratch;
		// otherwise buildQuery resets the existing remote queries first. Both branches store the
		// same collection and mark the result as stale.
		this.mSelectedMeasureFields = SelectedFields;
		setRebuildQuery(true);
		setCreateNewQuery(true);
		mbIsLoaded = false;
	}
	else
	{
		this.mSelectedMeasureFields = SelectedFields;
		setRebuildQuery(true);
		setCreateNewQuery(false);
		mbIsLoaded = false;
	}
}
/**
 * Return the FieldCollObject containing the list of measures for this
 * model instance
 * @return FieldCollObject
 */
public FieldCollObject getSelectedMeasures ()
{
	return mSelectedMeasureFields;
}
/**
 * The first assignment asks for a new query. A later one changes anything only when equals()
 * reports a different field, so setting the same field again keeps the cached overlays valid.
 */
public void setXAxisDimension(Field field) {
	if (mXAxisDimensionField == null)
	{
		mXAxisDimensionField = field;
		setRebuildQuery(true);
		setCreateNewQuery(true);
		mbIsLoaded = false;
	}
	else
	{
		if (!mXAxisDimensionField.equals(field))
		{
			mXAxisDimensionField = field;
			setRebuildQuery(true);
			setCreateNewQuery(false);
			mbIsLoaded = false;
		}
	}
}
public Field getXAxisDimension() {
    return mXAxisDimensionField;
}
/**
 * The first assignment flags a rebuild but leaves the create-new flag as it was. A later,
 * different field clears that flag so buildQuery resets the queries.
 */
public void setZAxisDimension(Field field) {
    if (mZAxisDimensionField == null)
    {
		mZAxisDimensionField = field;
		setRebuildQuery(true);
		mbIsLoaded = false;
    }
	else
	{
		if (!mZAxisDimensionField.equals(field))
		{
			mZAxisDimensionField = field;
			setRebuildQuery(true);
			setCreateNewQuery(false);
			mbIsLoaded = false;
		}
	}
}
public Field getZAxisDimension() {
    return mZAxisDimensionField;
}
/**
 * Storing a new collection always flags a rebuild. A null argument is replaced by an empty
 * collection but leaves miUserFilterCount at its previous value, which is then copied into the
 * total count.
 */
public void setFilters(FilterCollObject fco) {
		mFilters = fco;
		setRebuildQuery(true);
		mbIsLoaded = false;

		if (mFilters!=null)
			miUserFilterCount = mFilters.getSize();
		else
			mFilters = new FilterCollObject();

		miTotalFieldFilterCount = miUserFilterCount;
}
public FilterCollObject getFilters() {
    return mFilters;
}
public FilterCollObject getDrillDownFilters() {
    return mDrillDownFilters;
}
/**
 * Sets the X axis directly without touching the rebuild or loaded flags, so an earlier execute
 * result stays cached until another call clears them.
 */
public void setTrendProperties(String startDate, String endDate, int interval, Field field) {
    mszStartDate = startDate;
    mszEndDate = endDate;
    miInterval = interval;
    mXAxisDimensionField = field;
}
/**
 * Interval codes 0 to 4 select the column suffixes _name, _weekstr, _mthstr, _quarterstr and
 * _yearstr in the trend builders. getIntervalInt maps "day" to "year" onto the same codes.
 */
public void setInterval(int interval) {
    miInterval = interval;
}
public int getInterval() {
    return miInterval;
}
public boolean isLoaded() {
    return mbIsLoaded;
}
public void setLoaded(boolean state) {
    mbIsLoaded = state;
}
/**
 * Replaces the cached collection with the result of resetAnalyzerQueries. Failures are ignored and
 * leave the old cache in place.
 */
private void resetQuery() 
{
	try
	{
		mQueryMDs = mMetricDisplayMD.resetAnalyzerQueries();
	}
	catch (RemoteException e)
	{
	}
}
/**
 * Deletes from the last index down, so the indexes still to visit stay valid while fields are
 * removed.
 */
private void unLoadFields(com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMD queryMD) 
{
	try
	{
		int fieldCount = queryMD.getFieldCount();
		for (int i = fieldCount-1; i >=0; i--)
		{
			queryMD.deleteQueryField(i);
		}
	}
	catch (RemoteException e)
	{
	}
}
/**
 * Empties the field filters of the root node and of its direct children only. The child nodes
 * themselves and any deeper nodes are left as they are.
 */
private void unLoadFilters(com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMD queryMD) 
{
	try
	{
		com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryFilterNodeMD queryFilter = queryMD.getQueryFilter();

		// Unload filters for the root
		int fieldFilterCount = queryFilter.getFieldFilterCount();
		for (int i = fieldFilterCount-1; i>=0; i--)
			queryFilter.deleteFieldFilter(i);

		// Walk the children and do the same
		int childCount = queryFilter.getChildCount();
		for (int i = 0; i < childCount; i++)
		{
			com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryFilterNodeMD childFilterNode = queryFilter.GetChild(i);

			int childFieldFilterCount = childFilterNode.getFieldFilterCount();
			for (int j = childFieldFilterCount-1; j >=0; j--)
				childFilterNode.deleteFieldFilter(j);
		}
	}
	catch (RemoteException e)
	{
	}
}
/**
 * Puts each selected measure into its own bucket; one query is built per bucket.
 */
private void buildMeasureBucket() 
{
	// Cleared first so that a rebuild does not keep buckets from earlier selections. Example:
	// measures A, B and C give buckets [A], [B] and [C], so buildQuery creates three queries.
	// mMeasureColl is left pointing at the last bucket.
	mMeasureBucket.clear();

    int size = mSelectedMeasureFields.getSize();
    
    for (int i = 0; i < size; i++)
    {
		Field field = mSelectedMeasureFields.getItem(i);

		mMeasureColl = new FieldCollObject();
		mMeasureColl.addItem(field);
		mMeasureBucket.add(i, mMeasureColl);
	}
}
/**
 * For each bucket, creates a query on the measure's table. It adds the measure fields, the Z axis
 * field and filters, the X axis or trend fields, and then every user filter on the root filter
 * node. An exception is printed and skips the remaining buckets, but the rebuild flag is still
 * cleared at the end.
 */
public void buildQuery() 
{

    IAnalyzerQueryMD					query;
    IAnalyzerQueryFilterNodeMD			queryFilter;

	buildMeasureBucket();

	// When the queries already exist, the remote collection is reset before the loop adds new
	// queries to it.
	if (getCreateNewQuery()==false)
	    resetQuery();

	try
	{
		for (int i = 0; i < mMeasureBucket.size(); i++)
		{
			FieldCollObject	measureColl = (FieldCollObject)mMeasureBucket.get(i);

			Field field = measureColl.getItem(0);
			// The first measure of the bucket fixes the query's primary table and its additive
			// flag.
			query = mMetricDisplayMD.createQuery(field.getTableInternalName(), field.isAdditive());
			
			// Build the root filter node
			queryFilter = query.buildQueryFilter(1);

			int fieldCount = measureColl.getSize();
    	    for (int j = 0; j < fieldCount; j++)
    	    {
		    	field = measureColl.getItem(j);
		    	IAnalyzerQueryFieldMD queryField = query.createQueryField(field.getTableInternalName(), field.getInternalName());
		    	// Aggregate function 2 is the marker that loadFields and execute test to recognise
		    	// measure fields, so all three places must use the same code.
		    	queryField.setAggregateFunction(2);
				
			}

			// The Z axis is used only when its display name is non-empty. Overlays then come from
			// dimension values; otherwise this query leaves the overlay flag alone and execute
			// forces it to true.
			if (mZAxisDimensionField != null)
			{
				if (mZAxisDimensionField.getDisplayName().length() > 0)
				{
					// Add the Z axis dimension filter
				    createZAxisFilters(query, queryFilter);
				    setOverlaysOnMeasure(false);
				}
			}

			// Add the X axis dimension
			if (mXAxisDimensionField != null)
			{
				String tmpTableName = mXAxisDimensionField.getTableInternalName();
				
				// In trend mode the query is flagged as a trend only when the X axis table has a
				// <table>_quarternum field; for table "collectiondate" that is
				// "collectiondate_quarternum". The trend fields are added in either case.
				if (this.isTypeTrend())
				{
					if (mFieldHash.findField(tmpTableName,tmpTableName+"_quarternum")!=null)
					{
				        query.setIsTrend(true);
					}
					createTrendQueryFields(query);
				}
				else
				{
					// The plain X axis is a grouped field with sort type 1. loadFields later reads
					// any sorted, non-measure field as an X axis dimension.
					IAnalyzerQueryFieldMD queryField = query.createQueryField(mXAxisDimensionField.getTableInternalName(),
					   mXAxisDimensionField.getInternalName());

					queryField.setIsGroupBy(true);
					queryField.setSortType(1);
				}
			}
			else
				setOverlaysOnMeasure(true);

			// Add the filters
			int filterSize = mFilters.getSize();
			for (int k = 0; k < filterSize; k++)
			{
				Filter filter = mFilters.getItem(k);

				Field filterField = filter.getField();
				queryFilter.createFieldFilter(filterField.getTableInternalName(),
										      filterField.getInternalName(),
											  filter.getCompOp(),
											  filter.getValues());
			}
		}
	}
	catch (RemoteException e) 
	{
		System.out.println("Unable to build query :buildQuery() " + e.getMessage());
	}
	catch (Exception e)
	{
		System.out.println("Unable to build query: buildQuery() " + e.getMessage());
	}

    // Cleared even after a failure, so a failed build is not retried until a setter flags a
    // rebuild again.
    setRebuildQuery(false);
}
/**
 * Reads one saved Z axis filter back into mOverlayDimValues and counts it. With operator 11 an
 * empty entry goes to the front; with 12 all dimension values are taken except the first empty
 * one; with any other operator each value is appended, for example ["East","West"]. These checks
 * sit inside the value loop, so a filter with an empty value list adds nothing.
 */
protected void loadZAxisFilters(IAnalyzerQueryFieldFilterMD fieldFilter) throws RemoteException
{
	Vector filterVector = fieldFilter.getValues();
	++miZAxisFilterCount;

	for (int j = 0; j < filterVector.size(); j++)
	{
		String value = (String)filterVector.elementAt(j);

		// The empty entry goes to index 0 because createZAxisFilters expects the null value to
		// come first.
		if (fieldFilter.getCompOp()==11)
		{
			mOverlayDimValues.insertElementAt("",0);
			break;
		}
		// The full value list is cloned before the first null or empty entry is removed, so the
		// model's own list is left unchanged.
		if (fieldFilter.getCompOp()==12)
		{
			Vector dimVector = mMetricDisplayModel.getDimensionValues(mZAxisDimensionField);
			mOverlayDimValues = (Vector)dimVector.clone();
			for (int i = 0; i < dimVector.size(); i++)
			{
				String dimValue = (String)dimVector.get(i);
				if (dimValue == null || dimValue.length() == 0)
				{
					mOverlayDimValues.remove(i);
					break;
				}
			}
			break;
		}
		
		mOverlayDimValues.addElement(value);
	}
}
/**
 * Adds the Z axis field, then compares the selected values with all values to choose filters.
 * Example with all values ["","East","West"]: selecting all three only groups the field.
 * ["East","West"] gives one operator 12 filter with no values. [""] gives one operator 11 filter.
 * ["East"] gives an operator 13 filter on the root. ["","East"] gives a child node holding an
 * operator 13 filter for ["East"] and an operator 11 filter. Equal, empty lists add the field with
 * no filter.
 */
protected void createZAxisFilters(IAnalyzerQueryMD queryMD, IAnalyzerQueryFilterNodeMD queryFilter)
	 throws RemoteException, Exception
{
	// mOverlayDimValues is a list of selected dimension values for the
	// overlays.  mMetricDisplayModel.getDimensionValues(mZAxisDimensionField) is a list 
	// of all possible values for the dimension.  If there are any values in the latter list
	// that are not in the former, then we need to filter on the selected values.  If the selected
	// values contain a null value, it cannot be passed in the value list.  Therefore, we must
	// make two filters: one for the value list and another for the null value.
	Vector dimensionValues = (Vector)mOverlayDimValues.clone();
	// Both lists are clones, so removing the null entry below changes neither mOverlayDimValues
	// nor the model's list.
	Vector allValues = (Vector)mMetricDisplayModel.getDimensionValues(mZAxisDimensionField).clone();
	IAnalyzerQueryFieldMD queryField = queryMD.createQueryField(mZAxisDimensionField.getTableInternalName(),
																		  mZAxisDimensionField.getInternalName());

	// no filter required
	if (dimensionValues.size()==allValues.size() && dimensionValues.size()>0)
    	queryField.setIsGroupBy(true);
	else if (dimensionValues.size()!=allValues.size())
	{
		// The null value is expected to be the first value due to the sort order.
		boolean hasNullOverlay = false;
   		// A null or empty value must be at index 0. Anywhere else an exception is thrown, which
   		// buildQuery catches, stopping the remaining buckets.
   		for (int i = 0; i < dimensionValues.size(); i++)
   		{
			String value = (String)dimensionValues.get(i);

			if (value==null || value.length()==0)
			{
				dimensionValues.remove(i);
			    hasNullOverlay = true;
			    if (i!=0)
			    	throw new Exception("createZAxisFilters: Null value is not the first value. Chart may be invalid.");
			    break;
			}
		}

		if (hasNullOverlay==false)
   		{
   			// If the only value left out is the null value, only filter out nulls
   			if (dimensionValues.size()==allValues.size()-1 && allValues.contains(new String("")))
   			{
   				queryFilter.createFieldFilter(mZAxisDimensionField.getTableInternalName(),
										          mZAxisDimensionField.getInternalName(),
												   12,
												   new Vector());
			    return;
   			}
		}
   		
		if (hasNullOverlay==true && dimensionValues.size()==0)
		{
			// Only the null value is selected, so only filter on null
			queryFilter.createFieldFilter(mZAxisDimensionField.getTableInternalName(),
										  mZAxisDimensionField.getInternalName(),
										  11,
										  new Vector());
			return;
		}
		// Build one filter for all non-null overlay values
		IAnalyzerQueryFilterNodeMD queryFilterNode;
		// The null case adds a child node with boolean operator 2, so that the list filter and the
		// null filter sit together in their own node. Without a null, the list filter goes
		// straight onto the root.
		if (hasNullOverlay==true)
			queryFilterNode = queryFilter.AddChild(2);
		else
			queryFilterNode = queryFilter;
		queryFilterNode.createFieldFilter(mZAxisDimensionField.getTableInternalName(),
									  mZAxisDimensionField.getInternalName(),
									  13,
									  dimensionValues);

		
		if (hasNullOverlay==true)
		{
			queryFilterNode.createFieldFilter(mZAxisDimensionField.getTableInternalName(),
											  mZAxisDimensionField.getInternalName(),
											  11,
											  new Vector());
		}
    }
}
/**
 * Returns false when the remote call fails, so callers treat an unreachable query as non-additive.
 */
public boolean isAdditive(IAnalyzerQueryMD queryMD) 
{
	boolean additive = false;

	try
	{
		additive = queryMD.getIsAdditive();
	}
	catch (Exception e)
	{
	}

	return additive;
}
/**
 * Scans the root's field filters and parses the first value of each as an integer, skipping
 * filters whose first value is missing or not numeric. It deletes the first filter on
 * collectiondate_daynum whose first value is -1 and reports whether one was deleted. Example:
 * ["-1","731","732"] matches.
 */
private boolean deleteTrendFieldFilter(IAnalyzerQueryFilterNodeMD queryFilter)
{
	try
	{
		for (int i = 0; i < queryFilter.getFieldFilterCount(); i++)
		{
			IAnalyzerQueryFieldFilterMD ff = queryFilter.getFieldFilter(i);
			int value = 0;
			try
			{
				value = new Integer((String)ff.getValues().elementAt(0)).intValue();
			}
			catch (Exception e)
			{
				continue;
			}
			
			if (ff.getFieldPath().endsWith("collectiondate_daynum") && value==-1)
			{
				queryFilter.deleteFieldFilter(i);
				return true;
			}
		}
			
		return false;
	}
	catch (Exception e)
	{
	}

	return false;
}
/**
 * Only in trend mode, for a name ending in collectiondate_daynum with -1 as its first value:
 * returns 1 for a non-additive query and -1 for an additive one, and 0 in every other case. With a
 * null filter the value stays 0, so the result is 0. loadFilter treats any non-zero result as a
 * filter to leave out.
 */
private int isTrendFieldFilter(IAnalyzerQueryMD query, IAnalyzerQueryFilterNodeMD filterNode, String tableName, String fieldName, IAnalyzerQueryFieldFilterMD ff)
{
	try
	{
		if (this.isTypeTrend())
		{
			String ndx = "collectiondate_daynum";
			String testString = fieldName;

			int value = 0;
			if (ff!=null)
			{
				try
				{
					value = new Integer((String)ff.getValues().elementAt(0)).intValue();
				}
				catch (Exception e)
				{
					return 0;
				}
			}
			
			if (!this.isAdditive(query) && testString.endsWith(ndx) && value==-1)
			{
				return 1;
			}
			if (this.isAdditive(query) && testString.endsWith(ndx) && value==-1)
			{
				return -1;
			}
		}
	}
	catch (Exception e)
	{
	}

	return 0;
}
/**
 * Looks the field up in the field hash and returns null when it is absent or a remote call fails.
 * A sortType or aggFunction of 0 means the query field keeps its default.
 */
private IAnalyzerQueryFieldMD createQueryField(IAnalyzerQueryMD query, String tableName, String fieldName, int aggFunction, 
									boolean bIsGroupBy, int sortType)
{
	Field field = mFieldHash.findField(tableName,fieldName);
	IAnalyzerQueryFieldMD queryFieldMD = null;

	try
	{
		if (field!=null)
		{
			queryFieldMD = query.createQueryField(tableName, field.getInternalName());
		    queryFieldMD.setIsGroupBy(bIsGroupBy);
		    if (sortType!=0)
				queryFieldMD.setSortType(sortType);
			if (aggFunction!=0)
				queryFieldMD.setAggregateFunction(aggFunction);
		}
	}
	catch (Exception e)
	{
	}

	return queryFieldMD;
}
/**
 * Removes the first query field whose name, taken from its path, equals intName. Returns false
 * when none matches or a call fails.
 */
private boolean deleteQueryField(IAnalyzerQueryMD query, String intName)
{
	try
	{
		for (int i = 0; i < query.getFieldCount(); i++)
		{
			IAnalyzerQueryFieldMD qf = query.getQueryField(i);
			String fn = qf.getFieldPathName();
			
			if (query.getFieldName(fn).compareTo(intName)==0)
			{
				query.deleteQueryField(i);
				return true;
			}
		}
			
		return false;
	}
	catch (Exception e)
	{
	}

	return false;
}
/**
 * Maps the interval to a column suffix; any code outside 0 to 4 gives "", so callers would look up
 * the bare table name. Example: interval 2 on "collectiondate" gives "collectiondate_mthstr".
 */
private String getIntervalColumnName()
{
	String intervalStr = "";
	int interval = this.getInterval();
	switch (interval)
	{
		case 0:
		{
			intervalStr = "_name";
			break;
		}

		case 1:
		{
			intervalStr = "_weekstr";
			break;
		}

		case 2:
		{
			intervalStr = "_mthstr";
			break;
		}

		case 3:
		{
			intervalStr = "_quarterstr";
			break;
		}

		case 4:
		{
			intervalStr = "_yearstr";
			break;
		}

		default:
			break;
	}

	return intervalStr;
}
public String getTrendEndDate()
{
	return mszEndDate;
}
public String getTrendStartDate()
{
	return mszStartDate;
}
/**
 * Restricts queryMD to the day numbers of the trend window by running a throwaway query. Called
 * with isLoad false from loadQuery: it acts only if an old -1 day filter was deleted. Called with
 * isLoad true from trend field creation and drillUp: it acts only for non-additive trend queries
 * whose X axis table has a _name field, skipping collectiondate at interval 0. The throwaway query
 * is always deleted in finally.
 */
private void addTrendFieldFilter(IAnalyzerQueryMD queryMD, boolean isLoad)
{
	IAnalyzerQueryFilterNodeMD	queryFilter;
	IAnalyzerQueryFieldMD		queryFieldMD = null;
	IAnalyzerQueryMD			trendQuery = null;
	IAnalyzerQueryFieldMD		queryFieldDayNum = null;
	boolean						buildTrendQuery = false;
	Field						findField = null;
	int queryIndex = -1;

	try
	{
		queryFilter = queryMD.getQueryFilter();	// Only need to look at the root node filter

		String tableName = mXAxisDimensionField.getTableInternalName();
		findField = mFieldHash.findField(tableName, tableName+"_name");
		
		if (isLoad==false && this.isTypeTrend())
		{
			// Remove the collectiondate_daynum filter with a value of -1
			buildTrendQuery = deleteTrendFieldFilter(queryFilter);
			// When the X axis table has no _name field, the drill-down filters are searched newest
			// first for a table that has one, and the date filters use that table.
			if (buildTrendQuery && findField==null)
			{
				for (int i = mDrillDownFilters.getSize()-1; i >= 0; i--)
				{
					com.bravoria.dashboard.displaymodel.Field f = mDrillDownFilters.getItem(i).getField();
					tableName = f.getTableInternalName();
					findField = mFieldHash.findField(tableName, tableName+"_name");
					if (findField!=null)
					{
						break;
					}
				}
			}
		}
		else if (isLoad==true && this.isTypeTrend() && !this.isAdditive(queryMD))
		{
			if (findField == null)
				buildTrendQuery = false;
			else
			{
				deleteTrendFieldFilter(queryFilter);
				if (tableName.compareTo("collectiondate")!=0 ||
					tableName.compareTo("collectiondate")==0 && this.getInterval()!=0)
					buildTrendQuery = true;
			}
		}
		
		if (buildTrendQuery)
		{
			trendQuery = mMetricDisplayMD.createQuery(queryMD.getPrimaryTableName(), false);
			// The new query is taken to be the last one in the collection, and finally deletes
			// that index.
			queryIndex = mMetricDisplayMD.getAnalyzerQueries().getSize()-1;
			trendQuery.setIsTrend(true);
			com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryFilterNodeMD trendQueryFilter = trendQuery.getQueryFilter();

			queryFieldDayNum = createQueryField(trendQuery, "collectiondate", "collectiondate_daynum",
							 5,
							 true, 0);

			// Groups by the interval column, e.g. "collectiondate_weekstr" at interval 1, with
			// sort type 1; the day-number field above uses aggregate function 5.
			queryFieldMD = createQueryField(trendQuery, tableName, tableName+getIntervalColumnName(), 0, true,
						 1);
        				
			// Take care of the filters
			if (findField!=null)
			{
				// End date with operator 4 and start date with operator 6, the same pair execute
				// uses for its date range.
				if (getTrendEndDate()!=null && getTrendEndDate().length()>0)
				{
					Vector filterVec = new Vector();	// Add filters for greater than and less than startDate and endDate
					filterVec.addElement(getTrendEndDate());
	        				
					trendQueryFilter.createFieldFilter(tableName, findField.getInternalName(),
									4, filterVec);
				}
				if (getTrendStartDate()!=null && getTrendStartDate().length()>0)
				{
					Vector filterVec = new Vector();	// Add filters for greater than and less than startDate and endDate
					filterVec.addElement(getTrendStartDate());
	        				
				trendQueryFilter.createFieldFilter(tableName, findField.getInternalName(),
									6, filterVec);
				}
			}

			if (queryFieldDayNum!=null && queryFieldMD!=null)
			{
				// Get the results from the query
				com.bravoria.dashboard.clientinterfaces.rmi.ISerializedResultSet resultSet = trendQuery.execute();

				// Build the filter for the original query, starting with the invalid day number
				Vector filterVec = new Vector();
				// -1 leads the list so deleteTrendFieldFilter and isTrendFieldFilter, which read
				// only the first value, can find this filter again. The size check below then
				// tells whether any day came back. Example: rows 731 and 732 give
				// ["-1","731","732"].
				filterVec.add(String.valueOf(INVALID_DAY_NUM));
				
				while (resultSet.next())
				{
					filterVec.add(resultSet.getValue(queryFieldDayNum.getFieldPathName()));
				}

				if (filterVec.size()>1)
				{
					queryFilter.createFieldFilter("collectiondate", "collectiondate_daynum",
										   13,
										   filterVec);
				}
			}
		}
	} catch (Exception e)
	{
	} finally
	{
		// The temporary trend query is always removed again
		try
		{
			// Deletes the throwaway query whether or not it ran, so the collection returns to its
			// earlier size.
			if (queryIndex!=-1 && trendQuery!=null)
				mMetricDisplayMD.getAnalyzerQueries().deleteItem(queryIndex);
		}
		catch (Exception e)
		{
		}
	}
}
/**
 * Adds the X axis time fields for a trend query, then rebuilds the day-number filter. Additive
 * queries get one grouped, sorted interval column. Non-additive ones get a grouped day-number
 * field for collectiondate or at interval 0, and otherwise lose any day-number field; they then
 * get an interval column that is sorted but not grouped. Returns the last field created, or null
 * if none was found.
 */
private IAnalyzerQueryFieldMD createTrendQueryFields(IAnalyzerQueryMD query)
{
	IAnalyzerQueryFieldMD queryField = null;
	String tableName = mXAxisDimensionField.getTableInternalName();
	Field findField = null;
	// Stays true when the remote call fails, so a failure takes the additive branch.
	boolean isAdditive = true;

    try 
    {
		isAdditive = query.getIsAdditive();
	}
	catch (Exception e)
	{
	}
		
	if (isAdditive==true) // for additive items, we only need timeDim_weekstr, etc
	{
		try
		{
			switch (miInterval)
			{
				case 0:
				{
					findField = mFieldHash.findField(tableName, tableName+"_name");

					if (findField!=null)
					{
						queryField = query.createQueryField(tableName, findField.getInternalName());
						queryField.setIsGroupBy(true);
						queryField.setSortType(1);
					}

					break;
				}

				case 1:
				{
					findField = mFieldHash.findField(tableName, tableName+"_weekstr");

					if (findField!=null)
					{
						queryField = query.createQueryField(tableName, findField.getInternalName());
						queryField.setIsGroupBy(true);
						queryField.setSortType(1);
					}

					break;
				}

				case 2:
				{
					findField = mFieldHash.findField(tableName, tableName+"_mthstr");
	
					if (findField!=null)
					{
						queryField = query.createQueryField(tableName, findField.getInternalName());
						queryField.setIsGroupBy(true);
						queryField.setSortType(1);
					}

					break;
				}

				case 3:
				{
					findField = mFieldHash.findField(tableName, tableName+"_quarterstr");
	
					if (findField!=null)
					{
						queryField = query.createQueryField(tableName, findField.getInternalName());
						queryField.setIsGroupBy(true);
						queryField.setSortType(1);
					}

					break;
				}

				case 4:
				{
					findField = mFieldHash.findField(tableName, tableName+"_yearstr");
	
					if (findField!=null)
					{
						queryField = query.createQueryField(tableName, findField.getInternalName());
						queryField.setIsGroupBy(true);
						queryField.setSortType(1);
					}

					break;
				}

				default:
					break;
			}
		}
		catch (RemoteException e)
		{
		}
	}
	else // for non additive we need to create the x axis at the proper level
	{
		try
		{
			findField = mFieldHash.findField(tableName, tableName+"_daynum");

			// Only a collectiondate table, or any table at interval 0, keeps the day-number column
			// as a group-by level.
			if (tableName.compareTo("collectiondate")==0 || 
				tableName.compareTo("collectiondate")!=0 && miInterval==0)
			{
				if (findField!=null)
				{
					queryField = query.createQueryField(tableName, findField.getInternalName());
					queryField.setIsGroupBy(true);
					queryField.setSortType(1);
				}
			}
			else
			{
				if (tableName.compareTo("collectiondate")!=0 && miInterval!=0 && findField!=null)
					deleteQueryField(query, findField.getInternalName());
			}
		
			switch (miInterval)
			{
				case 0:
				{
					findField = mFieldHash.findField(tableName, tableName+"_name");
					if (findField!=null)
					{
						queryField = query.createQueryField(tableName, findField.getInternalName());
						queryField.setSortType(1);
					}

					break;
				}

				case 1:
				{
					findField = mFieldHash.findField(tableName, tableName+"_weekstr");
					if (findField!=null)
					{
						queryField = query.createQueryField(tableName, findField.getInternalName());
						queryField.setSortType(1);
					}
					break;
				}

				case 2:
				{
					findField = mFieldHash.findField(tableName, tableName+"_mthstr");
					if (findField!=null)
					{
						queryField = query.createQueryField(tableName, findField.getInternalName());
						queryField.setSortType(1);
					}
					break;
				}

				case 3:
				{
					findField = mFieldHash.findField(tableName, tableName+"_quarterstr");
					if (findField!=null)
					{
						queryField = query.createQueryField(tableName, findField.getInternalName());
						queryField.setSortType(1);
					}
					break;
				}

				case 4:
				{
					findField = mFieldHash.findField(tableName, tableName+"_yearstr");
					if (findField!=null)
					{
						queryField = query.createQueryField(tableName, findField.getInternalName());
						queryField.setSortType(1);
					}
					break;
				}

				default:
					break;
			}
		}
		catch (RemoteException e)
		{
		}
	}

    // Always called, but addTrendFieldFilter does nothing for additive queries or outside trend
    // mode.
    addTrendFieldFilter(query, true);
    return queryField;
}
/**
 * Reads every saved query back into this object's fields. Measures and X axis levels come from
 * each query, filters only from the first, and the trend day filter is rebuilt for each query. The
 * measure and filter collections are appended to, not cleared. A RemoteException skips the
 * remaining queries, but buckets and flags are still set afterwards.
 */
public void loadQuery() 
{
	try
	{
		IAnalyzerQueryMDs queryMDs = this.getAnalyzerQueries();
		int size = queryMDs.getSize();
		mOverlayMeasureNames = new Vector();

		for (int i = 0; i < size; i++)
		{
			com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMD queryMD = queryMDs.getItem(i);

			loadFields(queryMD);
			// buildQuery and drillDown put the same filters on every query, so the first query
			// holds the full set.
			if (i==0)
				loadFilters(queryMD);

			// A Z axis with no saved selection counts as all its values being selected.
			if (mZAxisDimensionField!=null && mOverlayDimValues.size()<=0)
			{
				mOverlayDimValues = (Vector)mMetricDisplayModel.getDimensionValues(mZAxisDimensionField).clone();
			}

			if (isTypeTrend())
			{
				addTrendFieldFilter(queryMD, false);
			}
		}
	}
	catch (RemoteException e)
	{
	}
	// The buckets are rebuilt from the loaded measures and the rebuild flag is cleared, so execute
	// runs the loaded queries as they are.
	buildMeasureBucket();
    setRebuildQuery(false);
    
    // The query definitions are created with an overlayonmeasure=false and mbZAxisDimension= null 
    // by default.  If we load a query def that has no Z axis dimension, then the overlayonmeasures flag needs to
    // be reset to true
    if (mZAxisDimensionField==null)
		setOverlaysOnMeasure(true);
}
/**
 * Tests a field display name for one of the time-dimension column suffixes; loadFields uses it to
 * tell time levels from other drill-down levels.
 */
boolean isTimeDimTable(String name)
{
	return name.endsWith("_name") ||
		   name.endsWith("_daystr") ||
		   name.endsWith("_weekstr") ||
		   name.endsWith("_mthstr") ||
		   name.endsWith("_quarterstr") || 
		   name.endsWith("_yearstr") || 
		   name.endsWith("_daynum") || 
		   name.endsWith("_weeknum") || 
		   name.endsWith("_mthnum") || 
		   name.endsWith("_quarternum") || 
		   name.endsWith("_yearnum");
}
/**
 * Returns -1 for suffixes that are not interval columns, such as _daystr or _mthnum. Example:
 * "collectiondate_mthstr" gives 2.
 */
int getIntervalForTimeTable(String name)
{
	int interval = -1;

	if (name.endsWith("_name"))
		interval = 0;
	else if (name.endsWith("_weekstr"))
		interval = 1;
	else if (name.endsWith("_mthstr"))
		interval = 2;
	else if (name.endsWith("_yearstr"))
		interval = 4;
	else if (name.endsWith("_quarterstr"))
		interval = 3;
	
	return interval;
}
/**
 * Classifies each saved field: aggregate function 2 makes it a measure, a non-zero sort type makes
 * it an X axis level, and other fields change nothing. Example: [m, region, city], with the last
 * two sorted, gives measure m, X axis city and region on the drill path, so drillUp returns to
 * region. If an X axis was already set before loading, firstDimField stays false and no later
 * level is read as a drill-down.
 */
private void loadFields(com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMD queryMD)
{
	try
	{
		int fieldCount = queryMD.getFieldCount();
        queryMD.getPrimaryTableName();
        boolean firstDimField = false;
        boolean isFirstTimeDimField = true;

		for (int i = 0; i < fieldCount; i++)
		{
			IAnalyzerQueryFieldMD queryField = queryMD.getQueryField(i);
			String fullName = queryField.getFieldPathName();
			String intName = queryMD.getFieldName(fullName);
			String tableName = queryMD.getTableName(fullName);
			queryMD.getDisplayName(fullName);
			queryMD.getTableDisplayName(fullName);
			
			if (queryField.getAggregateFunction() == 2)
			{
				Field field = new Field(intName, null, tableName, null, 2);
				Field hashField = mFieldHash.getItem(field.buildUniqueKey());
				field.setDisplayName(hashField.getDisplayName());
				mOverlayMeasureNames.addElement(hashField.getDisplayName());
				mSelectedMeasureFields.addItem(field);
			}
			else if (queryField.getSortType()!=0)
			{
				Field field = new Field(intName, null, tableName, null, 1);
				Field hashField = mFieldHash.getItem(field.buildUniqueKey());
				field.setDisplayName(hashField.getDisplayName());
               	field.setTableDisplayName(hashField.getTableDisplayName());
				if (mXAxisDimensionField == null || mXAxisDimensionField.getDisplayName() == null ||
					mXAxisDimensionField.getDisplayName().length() == 0)
				{
					// For time dimensions, we need to set the interval
					mXAxisDimensionField = field;
					firstDimField = true;
					// The interval comes from the display name, e.g. a name ending in _weekstr
					// sets 1. A non-time first dimension leaves isFirstTimeDimField true, so the
					// first later time level sets the interval without pushing.
					int interval = getIntervalForTimeTable(hashField.getDisplayName());
					if (interval!=-1)
					{
						miInterval = interval;
						isFirstTimeDimField = false;
					}
				}
				else if (firstDimField)
				{
					// There may be more than one x axis dimension. The first field is assumed to be the
					// driving X axis dimension and any other fields are interpreted as drill downs.
					// Non-time dimensions are pushed on the drill down path stack and applied upon drill up;
					// for time dimensions the previous interval is pushed instead.
					if (!isTimeDimTable(hashField.getDisplayName()))
					{
						mDrillDownPath.push(mXAxisDimensionField);
						mXAxisDimensionField = field;
					}
					else
					{
						int nextInterval = getIntervalForTimeTable(hashField.getDisplayName());
						if (nextInterval!=-1)
						{
							if (isFirstTimeDimField)
							{
								miInterval = nextInterval;
								isFirstTimeDimField = false;
							}
							else
							{
								// For time levels the path stores the previous interval as a
								// String, matching what drillDown pushes. Example: _name then
								// _weekstr pushes "0" and sets 1.
								mDrillDownPath.push(String.valueOf(miInterval));
								miInterval = nextInterval;
							}
						}
					}
						
				}
			}
			else // this is a segment or baseless
			{
				Field field = new Field(intName, null, tableName, null, 0);
				
				if (mZAxisDimensionField !=null)
				{
					if (field.equals(mZAxisDimensionField))
					{
					}
				}
			}
		}
	} catch (RemoteException e)
	{
	}
}
public void setUserFilterCount(int userFilterCount)
{
	miUserFilterCount = userFilterCount;
}
/**
 * Loads one node's field filters into filterVector in node order. The first trend day-number
 * filter is left out and makes the method return true. Filters on the Z axis go to
 * loadZAxisFilters, and all others become Filter objects. Only one trend filter per node is left
 * out because of the bResult guard.
 */
private boolean loadFilter(IAnalyzerQueryMD query, IAnalyzerQueryFilterNodeMD filterNode, Vector filterVector)
{
	boolean bResult = false;
	
	try
	{
		int fieldFilterCount = filterNode.getFieldFilterCount();
	    filterNode.getChildCount();
		
		// Load the field filters of this node
		for (int i = 0; i < fieldFilterCount; i++)
		{
			IAnalyzerQueryFieldFilterMD ff = filterNode.getFieldFilter(i);
			String fullName = ff.getFieldPath();
			String intName = query.getFieldName(fullName);
			String tableName = query.getTableName(fullName);
			Field field = new Field(intName, null, tableName, null, 4);
			Field hashField = mFieldHash.getItem(field.buildUniqueKey());

			if (bResult==false && isTrendFieldFilter(query, filterNode, tableName, intName, ff)!=0)
			{
				bResult = true;
			}
			else if (mZAxisDimensionField !=null && field.equals(mZAxisDimensionField))
			{
				loadZAxisFilters(ff);
			}
			else
			{
				Vector values = ff.getValues();

				filterVector.add(new Filter(hashField, values, ff.getCompOp(), 4));
			}
		}
	}
	catch (RemoteException e)
	{
	}
	
	return bResult;
}

/**
 * Loads the root node, then its direct children, counting every field filter, including Z axis and
 * trend filters, in miTotalFieldFilterCount. The first (user count less Z axis count) entries
 * become user filters and the rest drill-down filters. Example: user count 3, one Z axis filter
 * and four loaded filters give two user filters and two drill-down filters, at level 2.
 */
private void loadFilters(IAnalyzerQueryMD query)
{
	try
	{
		Vector filterVector = new Vector();
		IAnalyzerQueryFilterNodeMD queryFilter = query.getQueryFilter();

		// Load the ff in the root node
		miTotalFieldFilterCount = queryFilter.getFieldFilterCount();
		loadFilter(query, queryFilter, filterVector);

		// Take care of any children
		int childCount = queryFilter.getChildCount();
	    for (int i = 0; i < childCount; i++)
	    {
		    com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryFilterNodeMD childFilterNode = queryFilter.GetChild(i);

			int childFieldFilterCount = childFilterNode.getFieldFilterCount();
			miTotalFieldFilterCount+=childFieldFilterCount;
			loadFilter(query, childFilterNode, filterVector);
		}

		// Filters beyond the user filter count were added by drill downs and are kept
		// apart from the user filters (gauges keep all of them as user filters)
		for (int i = 0; i < filterVector.size(); i++)
		{
			// Gauge models keep every loaded filter as a user filter and never get drill-down
			// levels.
			boolean isGaugeModel = mMetricDisplayModel instanceof com.bravoria.dashboard.displaymodel.GaugeModel;

			if (isGaugeModel==true || (i < miUserFilterCount - miZAxisFilterCount))
			{
    				mFilters.addItem((Filter)filterVector.get(i));
			}
			else
			{
				mDrillDownFilters.addItem((Filter)filterVector.get(i));
				++miDrillDownLevel;
			}
		}
	}
	catch (RemoteException e)
	{
	}
}
public Vector getOverlayMeasureNames()
{
	return mOverlayMeasureNames;
}
public void setTypeTrend(boolean bValue) {
    mbTypeTrend = bValue;
}
public boolean isTypeTrend() {
    return mbTypeTrend;
}
/**
 * Delegates to MigrateQueryHelper, which is given this object to work on.
 */
public void migrateQueryDefs(IAnalyzerQueryDefMDs queryDefMDs) {
	MigrateQueryHelper helper = new MigrateQueryHelper(this);

	helper.migrate(queryDefMDs);
}
public Vector getOverlayDimValues() {
    return mOverlayDimValues;
}
public void setOverlayDimValues(Vector dimValueVector) {
    mOverlayDimValues = dimValueVector;
}
public void setOverlaysOnMeasure(boolean state) {
    mbOverlaysOnMeasure = state;
}
public boolean getOverlaysOnMeasure() {
    return mbOverlaysOnMeasure;
}
/**
 * Runs the queries and collects the resulting overlays.
 */
public Overlays execute() 
{
	// A loaded instance returns the cached overlays. Otherwise each query gets temporary filters:
	// one per measure, a project-ID filter, and the trend date range. The query is then run, the
	// temporary filters are deleted from the end of the root node, and its overlays are collected.
	// Returns null when there is no query collection or a RemoteException escapes.
	if (!isLoaded())
	{
		if (getRebuildQuery())
			buildQuery();

		// Forces measure overlays for several measures or for a missing or unnamed Z axis. Only
		// buildQuery ever sets the flag back to false.
		if (mSelectedMeasureFields.getSize()>1 || mZAxisDimensionField==null || 
		   (mZAxisDimensionField!=null && mZAxisDimensionField.getDisplayName().length() == 0))
			mbOverlaysOnMeasure = true;

		mOverlayMeasureNames = new Vector();
		try
		{
			IAnalyzerQueryMDs queryMDs = getAnalyzerQueries();
			if (queryMDs == null)
				return null;
			int size = queryMDs.getSize();
			mOverlayColl = new Overlays();

			for (int i = 0; i < size; i++)
			{
				int measureCount = 0;
				IAnalyzerQueryMD queryMD = queryMDs.getItem(i);
				IAnalyzerQueryFilterNodeMD queryFilter = queryMD.getQueryFilter();
				queryMD.getIsAdditive();

				int fieldCount = queryMD.getFieldCount();
				// Counts the temporary filters added for the measures, so exactly that many are
				// removed after the run. It rises only when createFieldFilter returns normally.
				int filterExtra = 0;

				for (int j = 0; j < fieldCount; j++)
				{
					IAnalyzerQueryFieldMD queryField = queryMD.getQueryField(j);

					if (queryField.getAggregateFunction()==2)
					{
						++measureCount;

						String fullName = queryField.getFieldPathName();
						String intName = queryMD.getFieldName(fullName);
						String tableName = queryMD.getTableName(fullName);
						Field	field = new Field(intName, null, tableName, null, 2);
    	    			field = mFieldHash.getItem(field.buildUniqueKey());
						mOverlayMeasureNames.addElement(field.getDisplayName());

						// Add a measure != null filter
						try
						{
    						Vector valuesVector = new Vector();
							valuesVector.addElement("0");
    						queryFilter.createFieldFilter(tableName, intName, 12, valuesVector);
							++filterExtra;
						}
						catch (Exception e)
						{
						}


						// Looked up in the shared cache first. On a miss, the table's fields are
						// scanned for the display name "RPM_ProjectID". A table without one is not
						// cached, so it is scanned again on every execute, and no project-ID
						// filter is added.
						String projectIDFieldName = (String)RPMFieldHash.get(tableName);
	
						try
						{
							if (projectIDFieldName==null || projectIDFieldName.length()==0)
							{
								IFieldMDs fieldMDs = DashboardDocument.getServerApplicationObject().getTargetTableMD(tableName).getFieldMDs();
		
								for (int l = 0; l < fieldMDs.getSize(); l++)
								{
									IFieldMD fieldMD = fieldMDs.getItem(l);
		
									if (fieldMD.getDisplayName().equals("RPM_ProjectID"))
									{
										projectIDFieldName = fieldMD.getInternalName();
		
										RPMFieldHash.put(tableName, projectIDFieldName);
		
										break;
									}
								}
							}
						}
						catch (Exception e)
						{
						}
		
						if (mbCalledFromRPM==true)
						{
							// Add the RPM project ID filter
							try
							{
								if (projectIDFieldName != null)
								{
									// The path is the internal name plus ".RPM_ProjectID",
									// filtered with operator 13 on the list from
									// setRPMProjectIDFilters.
									queryFilter.createFieldFilter(tableName,
																  projectIDFieldName +
																  "." +
																  "RPM_ProjectID",
																  13,
																  mRPMProjectIDFilters);
									++filterExtra;
								}
							}
							catch (Exception e)
							{
								System.out.println("Exception caught setting RPM project ID filter: " + e);
							}
						}
						else
						{
							// Add the non-RPM project ID filter
							try
							{
    							// Without the RPM context, the project-ID field gets an operator
    							// 11 filter with the single value "0".
    							Vector valuesVector = new Vector();
								valuesVector.addElement("0");
								if (projectIDFieldName != null)
								{
									queryFilter.createFieldFilter(tableName,
												  				  projectIDFieldName,
																  11,
																  valuesVector);
									++filterExtra;
								}
							}
							catch (Exception e)
							{
								System.out.println("Exception caught setting non-RPM project ID filter: " + e);
							}
						}
					}
				}

				Field field = null;
	            // The trend date filters are added after the measure filters and removed before
	            // them. This needs an X axis in trend mode, and they are added only if the table
	            // has a _name field.
	            if (mbTypeTrend)
	            {
	                String tableName = mXAxisDimensionField.getTableInternalName();
	                field = mFieldHash.findField(tableName, tableName + "_name");
	                if (field != null)
	                {
	                    if (mszEndDate!=null && mszEndDate.length()>0)
	                    {
	                        String intName = field.getInternalName();
	        				Vector valuesVector = new Vector();
			    			valuesVector.addElement(mszEndDate);	// Add filters for greater than and less than startDate and endDate
	        				queryFilter.createFieldFilter(tableName, intName,
	        												4, valuesVector);
	                    }
	                    if (mszStartDate!=null && mszStartDate.length()>0)
	                    {
	                        String intName = field.getInternalName();
	        				Vector valuesVector = new Vector();
			    			valuesVector.addElement(mszStartDate);	// Add filters for greater than and less than startDate and endDate
	        				queryFilter.createFieldFilter(tableName, intName,
	        												6, valuesVector);
	    
	                    }
	                }
	            }

				// Counted after every temporary filter is in place; removal deletes from the end.
				// Example: two user filters, one measure filter, end and start give 5. Indexes 4
				// (start), 3 (end) and 2 (measure) are deleted, leaving the two user filters.
				int resultFilterCount = queryFilter.getFieldFilterCount();
				ISerializedResultSet resultSet = null;
				
				
				try
				{
					// A failed run is printed and leaves resultSet null. The temporary filters are
					// still removed, and this query adds no overlays.
					resultSet = queryMD.execute();
				}
				catch (RemoteException e)
				{
					System.out.println("Exception in AnalyzerQueryInterface::Execute() calling query.execute() - " + e.getMessage());
					e.printStackTrace();
				}

				// Remove the temporary filters again
	            if (field != null)
	            {
	                if (mbTypeTrend && mszStartDate!=null && mszStartDate.length()>0)
	                {
	                    resultFilterCount--;
	                    queryFilter.deleteFieldFilter(resultFilterCount);
	                }

	                if (mbTypeTrend && mszEndDate!=null && mszEndDate.length()>0)
	                {
	                    resultFilterCount--;
	                    queryFilter.deleteFieldFilter(resultFilterCount);
	                }
	            }

				for (int j = 0; j < filterExtra; j++)
				{
					resultFilterCount--;
					queryFilter.deleteFieldFilter(resultFilterCount);
				}

				if (resultSet!=null)
				{
					AnalyzerResultSet analyzerResultSet = new AnalyzerResultSet(this, resultSet);

					Overlays overlayColl = null;
					// Measure overlays take this query's measure count; dimension overlays always
					// pass 1.
					if (getOverlaysOnMeasure())
					{
						overlayColl = analyzerResultSet.process(OVERLAY_TYPE_MEASURE, measureCount);
					}
					else
					{
						overlayColl = analyzerResultSet.process(OVERLAY_TYPE_DIMENSION, 1);
					}
					for (int j = 0; j < overlayColl.getSize(); j++)
					{
						mOverlayColl.addOverlay(overlayColl.getItem(j));
					}
				}
			}
		}
		catch (RemoteException e)
		{
			System.out.println("Exception in AnalyzerQueryInterface::Execute() - " + e.getMessage());
			e.printStackTrace();
			return null;
		}

		// Set only after every query has run, so a RemoteException leaves the instance unloaded
		// for the next call.
		mbIsLoaded = true;
	}
	
	return mOverlayColl;
}
public boolean getRebuildQuery()
{
	return mbRebuildQuery;
}
public void setRebuildQuery(boolean rebuild)
{
	mbRebuildQuery = rebuild;
}
public void setCreateNewQuery(boolean state)
{
	mbCreateNewQuery= state;
}
public boolean getCreateNewQuery()
{
	return mbCreateNewQuery;
}
/**
 * A String item drills into a time interval named "day" to "year"; any other item is cast to Field
 * and drills into that dimension. Each path adds a filter for the clicked value to the root node
 * of every query and records it once, from the first query. It pushes what drillUp needs, raises
 * the level and total count, and marks the result stale. The rebuild flag is not set, so execute
 * runs the edited queries directly.
 */
public void drillDown(Object drillDownItem, String value) 
{
	Vector values = new Vector();
	values.addElement(value);

	if (drillDownItem instanceof String)
	{
		String tableName = mXAxisDimensionField.getTableInternalName();
		String lookupDimName = null;

		// The filter column follows the current interval, e.g. interval 2 on "collectiondate"
		// gives "collectiondate_mthstr".
		switch (miInterval)
		{
			case 0:
				lookupDimName = tableName + "_name";
				break;
			case 1:
				lookupDimName = tableName + "_weekstr";
				break;
			case 2:
				lookupDimName = tableName + "_mthstr";
				break;
			case 3:
				lookupDimName = tableName + "_quarterstr";
				break;
			case 4:
				lookupDimName = tableName + "_yearstr";
				break;
			default:
				break;		
		}

		Field field = mFieldHash.findField(tableName, lookupDimName);
		String internalName = field.getInternalName();
		
		// The old interval is pushed before it is replaced, so drillUp can restore it.
		mDrillDownPath.push(String.valueOf(miInterval));
		// Unknown names fall back to 0, the same as "day".
		int interval = getIntervalInt((String)drillDownItem);
		miInterval = interval;

		try
		{
			// Get the queries and add the filter to the root filter node
			mQueryMDs = getAnalyzerQueries();
			int size = mQueryMDs.getSize();

			for (int i = 0; i < size; i++)
			{
				com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMD queryMD = mQueryMDs.getItem(i);
				IAnalyzerQueryFilterNodeMD queryFilterNode = queryMD.getQueryFilter();

				// Operator 1 on the current interval column with the clicked value.
				// createTrendQueryFields then adds the columns for the new interval and rebuilds
				// the day filter.
				IAnalyzerQueryFieldFilterMD ff = queryFilterNode.createFieldFilter(tableName, internalName, 1, values);
				Field field1 = mFieldHash.findField(tableName,lookupDimName);
				Filter newFilter = new Filter(field1, values, ff.getCompOp(), 4);

				if (i == 0)
					mDrillDownFilters.addItem(newFilter);
				IAnalyzerQueryFieldMD queryField = createTrendQueryFields(queryMD);
				// Grouping is forced even where createTrendQueryFields only sorts the interval
				// column. A null return from it ends in the catch below, which prints it.
				queryField.setIsGroupBy(true);
			}
		} catch (Exception e) 
		{
			System.out.println("Exception in AnanlyzerQueryInterface::drillDown() - Exception pushing string - " + e);
		}

		++miDrillDownLevel;
		++miTotalFieldFilterCount;
		mbIsLoaded = false;
	}
	else
	{
		Field field = (Field)drillDownItem;

		// The current X axis is pushed so that drillUp can restore it.
		mDrillDownPath.push(mXAxisDimensionField); // Save the drill down item
	
		try
		{
			// Get the queries and add the filter to the root filter node
			mQueryMDs = getAnalyzerQueries();
			int size = mQueryMDs.getSize();

			for (int i = 0; i < size; i++)
			{
				com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMD queryMD = mQueryMDs.getItem(i);
				com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryFilterNodeMD queryFilterNode = queryMD.getQueryFilter();
				IAnalyzerQueryFieldMD queryField = queryMD.createQueryField(field.getTableInternalName(), field.getInternalName());
				queryField.setIsGroupBy(true);
				queryField.setSortType(1);
	
				// For a time dimension, filter on its _name field
				String tableName = mXAxisDimensionField.getTableInternalName();
				String internalName = mXAxisDimensionField.getInternalName();
				// A table with a _mthnum field is treated as a time dimension, and the filter goes
				// on its _name column instead of the X axis column.
				Field dimField = mFieldHash.findField(tableName, tableName + "_mthnum");
	
				if (dimField != null)
				{
					dimField = mFieldHash.findField(tableName, tableName + "_name");
					internalName = dimField.getInternalName();
				}
				int compOp = 1;
				
				// Drill down on the NULL category filters on null values
				if (value.equals("NULL"))
				{
					compOp = 11;
				}
				IAnalyzerQueryFieldFilterMD ff = queryFilterNode.createFieldFilter(tableName, internalName, compOp, values);
				Filter newFilter;
				
				if(dimField!=null)
					newFilter = new Filter(dimField, values, ff.getCompOp(), 4);
				else
					newFilter = new Filter(this.getXAxisDimension(), values, ff.getCompOp(), 4);
				if (i == 0)
					mDrillDownFilters.addItem(newFilter);
			}
	
			
		} catch (Exception e) 
		{
			System.out.println("Exception in AnanlyzerQueryInterface::drillDown() - Exception pushing field - " + e);
		}

		// The X axis switches to the new field after the loop, even when the loop failed part way.
		mXAxisDimensionField = field;
		++miDrillDownLevel;
		++miTotalFieldFilterCount;
		mbIsLoaded = false;
	}
	
}
/**
 * Undoes the newest drillDown. Call only when canDrillUp() is true, since peek and pop on an empty
 * Stack throw EmptyStackException, which is not caught. Each query loses its last field and the
 * last root filter matching the newest drill-down filter, then gets its trend day filter rebuilt.
 * After that the stack, level, X axis and day-number fields are brought back in line.
 */
public void drillUp()
{
	int size = 0;
	
	try
	{
		mQueryMDs = getAnalyzerQueries();
		size = mQueryMDs.getSize();
		
		Object drillDownItem = mDrillDownPath.peek();

		if (drillDownItem instanceof String)
		{
			// The interval is restored before the queries are edited, so the rebuilt trend filter
			// uses it.
			int interval = Integer.parseInt((String)drillDownItem);
			miInterval = interval;
		}
		
        for (int i = 0; i < size; i++)
        {
        	com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMD queryMD = mQueryMDs.getItem(i);
				int fieldCount = queryMD.getFieldCount();
					
				// Remove the last field
				int lastFieldIndex = fieldCount - 1;
				queryMD.getQueryField(lastFieldIndex).getFieldPathName();
				// Drops each query's last field, which for a field drill-down is the dimension
				// that drillDown appended.
				queryMD.deleteQueryField(lastFieldIndex);

				// Remove the matching filter
				IAnalyzerQueryFilterNodeMD queryFilter = queryMD.getQueryFilter();

				FilterCollObject filterColl = getDrillDownFilters();
				Filter drillDownFilter = filterColl.getItem(filterColl.getSize()-1);
				
				for (int k = queryFilter.getFieldFilterCount()-1; k >= 0; k--)
				{
					IAnalyzerQueryFieldFilterMD ff = queryFilter.getFieldFilter(k);

					// The match needs the path suffix, the value list text and the operator to
					// agree, e.g. "[East]" against "[East]". Only the last matching filter is
					// deleted.
					if (ff.getFieldPath().endsWith("." + drillDownFilter.getField().getInternalName()) && 
					    ff.getValues().toString().compareTo(drillDownFilter.getValues().toString())==0 &&
					    ff.getCompOp()==drillDownFilter.getCompOp())
					{
						queryFilter.deleteFieldFilter(k);
						break;
					}
				}
				// This runs while mXAxisDimensionField still holds the drilled-to field; the
				// stored X axis is restored only after the loop.
				addTrendFieldFilter(queryMD, true);
        }
	}
	catch (RemoteException e)
	{
	}
	
	Object drillDownItem = mDrillDownPath.pop();
	if (drillDownItem instanceof Field)
	{
		Field field = (Field)drillDownItem;
		
		mXAxisDimensionField = field;
	}

	// Decrementing first turns the level into the newest index; level 2 removes index 1.
	mDrillDownFilters.removeItem(--miDrillDownLevel);
	--miTotalFieldFilterCount;
	mbIsLoaded = false;

	try
	{
        for (int i = 0; i < size; i++)
        {
        	com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMD queryMD = mQueryMDs.getItem(i);
			String tableName = mXAxisDimensionField.getTableInternalName();
			// Outside collectiondate, above the day level, the day-number field is removed from
			// each query again.
			if (tableName.compareTo("collectiondate")!=0 && miInterval!=0)
			{
				Field field = mFieldHash.findField(tableName, tableName+"_daynum");
				if (field!=null)
				{
					deleteQueryField(queryMD, field.getInternalName());
				}
			}
        }
	}
	catch (RemoteException e)
	{
	}
}
/**
 * Matches case-insensitively, and any other string gives 0, the same as "day".
 */
public int getIntervalInt(String interval)
{
	if (interval.equalsIgnoreCase("day"))
		return 0;
	else if (interval.equalsIgnoreCase("week"))
		return 1;
	else if (interval.equalsIgnoreCase("month"))
		return 2;
	else if (interval.equalsIgnoreCase("quarter"))
		return 3;
	else if (interval.equalsIgnoreCase("year"))
		return 4;
	else
		return 0; // default
}
/**
 * True while drillDown or loadFields has pushed a step that drillUp has not yet popped.
 */
public boolean canDrillUp() 
{
	if (!mDrillDownPath.empty())
		return true;
	else
		return false;
}
/**
 * Must be set before building, loading, executing or drilling, since their field lookups go
 * through this hash.
 */
public void setFieldHash(FieldHash fieldHash)
{
	mFieldHash = fieldHash;
}
public int getUserFilterCount()
{
	return miUserFilterCount;
}
/**
 * Returns the live stack, so changes made by callers affect drillUp.
 */
public Stack getDrillDownPath()
{
	return mDrillDownPath;
}
}
