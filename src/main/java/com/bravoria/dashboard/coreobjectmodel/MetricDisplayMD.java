/*
 * Holds the stored layout of one metric display on a view: its title, display type, 3D settings,
 * position and size. It also manages the child records tied to it, which are analyzer queries,
 * query definitions, and chart or gauge properties. The title also serves as the object's name and
 * as its key in the parent MetricDisplayMDs collection. Child collections are loaded lazily on
 * first access and cached in fields. save writes this record only when it is dirty, and then
 * always saves whichever children are loaded. delete removes the children before the record
 * itself.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.clientinterfaces.rmi.IChartPropsSerial;
import com.bravoria.dashboard.clientinterfaces.rmi.IGaugePropsSerial;
import com.bravoria.dashboard.clientinterfaces.rmi.util.ChartPropsSerial;
import com.bravoria.dashboard.clientinterfaces.rmi.util.GaugePropsSerial;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

public class MetricDisplayMD extends BaseMD {

	protected static final String OBJECT_NAME =	"MetricDisplayMD";
	protected static final String METRIC_DISPLAY_OBJECT_NAME = "MetricDisplayMD";
	
	// members which map to database columns
	String mszTitle;
	String mszDisplayType;
	boolean mbDisplay3D;
	int miDepth;
	int miElevation;
	int miRotation;
	int miXLocation;
	int miYLocation;
	int miHeight;
	int miWidth;
	String mszViewFk;
	/**
	 * Set to the internal ID on load, and used as the key for loading query definitions. It is not
	 * written by save.
	 */
	String mszMetricDisplayFk;
	AnalyzerQueryDefMDs mAnalyzerQueryDefMDs = null;
	protected SerialChartPropsMD mChartProps = null;
	protected SerialGaugePropsMD mGaugeProps = null;
	protected AnalyzerQueryMDs mQueryMDs = null;
	/**
	 * Timestamps shared across calls, used only to time getQueryDefMDs.
	 */
	long start, stop;

	public MetricDisplayMD(Application app, Object parent) throws CoreException {
		super(app, parent);
	}

	/**
	* Clones this MetricDisplayMD object with the passed in MetricDisplayMD object.
	*/
	public void cloneObject(MetricDisplayMD mMetricDisplayMD) throws CoreException {
	
		// Copying goes through the setters, so the clone is marked dirty, and setTitle runs the
		// parent's uniqueness check and re-keys the collection.
		setDepth(mMetricDisplayMD.getDepth());
		setDisplay3D(mMetricDisplayMD.getDisplay3D());
		setDisplayType(mMetricDisplayMD.getDisplayType());
		setElevation(mMetricDisplayMD.getElevation());
		setHeight(mMetricDisplayMD.getHeight());
		setRotation(mMetricDisplayMD.getRotation());
		setTitle(mMetricDisplayMD.getTitle());
		setWidth(mMetricDisplayMD.getWidth());
		setXLocation(mMetricDisplayMD.getXLocation());
		setYLocation(mMetricDisplayMD.getYLocation());

		AnalyzerQueryDefMDs queryDefs1 = mMetricDisplayMD.getQueryDefMDs();
		if (queryDefs1 != null) {
			for (int i = 0; i < queryDefs1.getSize(); i++) {
				AnalyzerQueryDefMD aQueryDefMD =	(AnalyzerQueryDefMD)queryDefs1.getItem(i);
				// createQueryDefMD adds a fresh item to this object's own collection, and
				// cloneObject then copies the source definition into it. The same pattern is used
				// for queries below.
				AnalyzerQueryDefMD bQueryDefMD = createQueryDefMD();
				bQueryDefMD.cloneObject(aQueryDefMD);
			}
		}

		AnalyzerQueryMDs queries = mMetricDisplayMD.getAnalyzerQueries();
		if (queries != null) {
			for (int i = 0; i < queries.getSize(); i++) {
				AnalyzerQueryMD aQueryMD = queries.getItem(i);
				AnalyzerQueryMD bQueryMD = createQuery(aQueryMD.getPrimaryTableName(), aQueryMD.getIsAdditive());
				bQueryMD.cloneObject(aQueryMD);
			}
		}
		
		// Chart properties are copied only when the source is a chart and has properties. The copy
		// is built with this object's internal ID, so it belongs to the clone.
		if (mMetricDisplayMD.getSerialChartProps() != null &&
			mMetricDisplayMD.getDisplayType().equalsIgnoreCase("Chart")) {
			SerialChartPropsMD aChartPropsMD = mMetricDisplayMD.getSerialChartPropsMD();
			SerialChartPropsMD bChartPropsMD = new SerialChartPropsMD(mApplication, this, this.getInternalID());
			bChartPropsMD.cloneObject(aChartPropsMD);
			this.setSerialChartPropsMD(bChartPropsMD);
		}
		if (mMetricDisplayMD.getSerialGaugeProps() != null &&
			mMetricDisplayMD.getDisplayType().equalsIgnoreCase("Gauge")) {
			SerialGaugePropsMD aGaugePropsMD = mMetricDisplayMD.getSerialGaugePropsMD();
			SerialGaugePropsMD bGaugePropsMD = new SerialGaugePropsMD(mApplication, this, this.getInternalID());
			bGaugePropsMD.cloneObject(aGaugePropsMD);
			this.setSerialGaugePropsMD(bGaugePropsMD);
		}
	}
	
	// Supports load by query
	protected void load(ObjectInputStream InputPortStream) throws CoreException {

		try {			
			// Fields must be read in exactly this order to match the stream layout. The internal
			// ID comes first and the view key comes last.
			mszInternalID = (String)InputPortStream.readObject();
			mszTitle = (String)InputPortStream.readObject();
			mszName = mszTitle;
			mszDisplayType = (String)InputPortStream.readObject();
			// A stored 3D value of 0 means false, and any other integer means true.
			if (InputPortStream.readInt() == 0) {
				mbDisplay3D = false;
			} else {
				mbDisplay3D = true;
			}
			miDepth = InputPortStream.readInt();
			miElevation = InputPortStream.readInt();
			miRotation = InputPortStream.readInt();
			miXLocation = InputPortStream.readInt();
			miYLocation = InputPortStream.readInt();
			miHeight = InputPortStream.readInt();
			miWidth = InputPortStream.readInt();
			mszViewFk = (String)InputPortStream.readObject();
			mszMetricDisplayFk = mszInternalID;

			// The values just read match storage, so the object starts out clean.
			setDirty(false);

		} 
		catch (Exception e) {
		  throw new CoreException(e.getMessage());
		}
	}
	
	/**
	 * A record without a view key cannot be saved, so SAVE_ERROR is thrown before anything is
	 * written.
	 */
	public void save() throws CoreException {
		if (mszViewFk == null) { // we have no context; therefore, abort
			Object[] values = new Object[1];
			values[0] = OBJECT_NAME;
			throw new CoreException("CoreMessages", "SAVE_ERROR", values);
		}

		try {
			if (IsDirty()) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				ObjectOutputStream OidStream = new ObjectOutputStream(bytes);  		  	
				OidStream.writeObject(mszTitle);
				OidStream.writeObject(mszDisplayType);
				// Every scalar is written as a string: 3D becomes "1" or "0", and numbers become
				// their decimal text, so depth 15 is written as "15". The internal ID is not part
				// of the stream; it is passed separately to the base save.
				if (mbDisplay3D) {
					OidStream.writeObject("1");
				} else {
					OidStream.writeObject("0");
				}
				OidStream.writeObject(String.valueOf(miDepth));
				OidStream.writeObject(String.valueOf(miElevation));
				OidStream.writeObject(String.valueOf(miRotation));
				OidStream.writeObject(String.valueOf(miXLocation));
				OidStream.writeObject(String.valueOf(miYLocation));
				OidStream.writeObject(String.valueOf(miHeight));
				OidStream.writeObject(String.valueOf(miWidth));
				OidStream.writeObject(mszViewFk);
				OidStream.flush();
				save(METRIC_DISPLAY_OBJECT_NAME, mszInternalID, bytes);
			}
		} catch (Exception e) {
		  throw new CoreException(e.getMessage());
		}

		// stored queries no longer in mQueryMDs are deleted before saving
		if (mQueryMDs != null) {  
			// Stored queries missing from mQueryMDs are deleted first, and only then is the
			// in-memory set saved. For example, with stored A, B, C and in-memory A, C, query B is
			// removed.
			deleteAnalyzerQueries();
			mQueryMDs.save();
		}
 		if (mChartProps != null) {
			mChartProps.save();
		}
		if (mGaugeProps != null) {
			mGaugeProps.save();
		}
	}
	
  	/**
  	 * Children are removed before the record itself. Each getter loads its children from storage
  	 * if needed, so stored children that were never opened are deleted as well.
  	 */
  	public void delete() throws CoreException {

		getAnalyzerQueries().deleteElements();

		SerialChartPropsMD chartProps = getSerialChartPropsMD();
		if (chartProps != null) { 
			chartProps.delete();				
		} 
		SerialGaugePropsMD gaugeProps = getSerialGaugePropsMD();
		if (gaugeProps != null) { 
			gaugeProps.delete();				
		} 
		
		getQueryDefMDs().deleteAll();
		
		delete(METRIC_DISPLAY_OBJECT_NAME, mszInternalID);
		
  	}
 
	/**
	 * Replaces the cache with an empty collection without loading it. The next save will then
	 * delete every stored query that is not added to the new collection.
	 */
	public AnalyzerQueryMDs resetAnalyzerQueries() throws CoreException {
		mQueryMDs = new AnalyzerQueryMDs(mApplication, this);
		return mQueryMDs;
	}
	
	/**
	 * An object with no internal ID has never been stored, so it gets an empty collection without
	 * a load.
	 */
	public AnalyzerQueryMDs getAnalyzerQueries() throws CoreException {
		if (mQueryMDs == null) {
			AnalyzerQueryMDs queries = new AnalyzerQueryMDs(mApplication, this);
			if (mszInternalID != null) {
				queries.load(mszInternalID);
			}
			mQueryMDs = queries;
		}
		return mQueryMDs;
	}

	public AnalyzerQueryMDs reloadAnalyzerQueries() throws CoreException {
		mQueryMDs = null;
		return getAnalyzerQueries();
	}
	
	public AnalyzerQueryMD createQuery(String primaryTableName, boolean isAdditive) throws CoreException {
		AnalyzerQueryMDs queries = getAnalyzerQueries();
		return queries.createItem(primaryTableName, isAdditive);
	}
  	
	/**
	 * Compares a fresh load of the stored queries against mQueryMDs by internal ID. If mQueryMDs
	 * is null, every stored query counts as missing and is deleted.
	 */
	public void deleteAnalyzerQueries() throws CoreException {
		
		if (mszInternalID != null) {
			AnalyzerQueryMDs origQueries = new AnalyzerQueryMDs(mApplication, this);
			Vector aQueries = new Vector();
			origQueries.load(mszInternalID);
			AnalyzerQueryMD aQuery;
			for (int i = 0; i < origQueries.size(); i++) {
				aQuery = origQueries.getItem(i);
				if (!queryExists(aQuery.getInternalID(), mQueryMDs)) {
					aQuery.delete();
				}
			}
		}
	}

	/**
	 * Any exception during the scan counts as not found, which leads deleteAnalyzerQueries to
	 * delete that stored query.
	 */
	protected boolean queryExists(String queryInternalID, AnalyzerQueryMDs queries) {
		try {
			if (queries == null) {
				return false;	
			}	
			for (int i=0; i<queries.size(); i++) {
				AnalyzerQueryMD currQuery = queries.getItem(i);
				if ((currQuery.getInternalID()).equals(queryInternalID)) {
					return true;	
				}
			}
			return false;
		} catch (Exception ex) {
			return false;
		}
	}
	
	public void setSerialChartPropsMD(SerialChartPropsMD mChartProps) throws CoreException {
		this.mChartProps = mChartProps;
	}

	/**
	 * Returns null unless the display type is "Chart" (the check ignores case). A failed load
	 * still caches the newly constructed properties object, so later calls do not retry the load.
	 */
	protected SerialChartPropsMD getSerialChartPropsMD() throws CoreException {
		if (mszDisplayType.equalsIgnoreCase("Chart")) { // we have a chart
			if (mChartProps == null) { //	load properties if not loaded already
				SerialChartPropsMD chartProps = new SerialChartPropsMD(mApplication, this);
				if (mszInternalID != null) {
					try{
						chartProps.load(mszInternalID);
					}	catch (Exception e) {
						// load failures are ignored
					}
				}
				mChartProps = chartProps;
			}		
			return mChartProps;
		}			 
		return null;
	}

	/**
	 * For non-chart displays this returns null rather than the properties.
	 */
	public ChartPropsSerial getSerialChartProps() throws CoreException {
		if (mszDisplayType.equalsIgnoreCase("Chart")) { // we have a chart
			return getSerialChartPropsMD().getChartPropsSerial();
		}
		return null;
	}

	/**
	 * The call is ignored unless the display type is "Chart".
	 */
	public void setSerialChartProps(IChartPropsSerial chart) throws CoreException {
		if (mszDisplayType.equalsIgnoreCase("Chart")) { // we have a chart
			getSerialChartPropsMD().setChartPropsSerial((ChartPropsSerial)chart);
		}
	}

	public void setSerialGaugePropsMD(SerialGaugePropsMD mGaugeProps) throws CoreException {
		this.mGaugeProps = mGaugeProps;
	}

	/**
	 * Works like getSerialChartPropsMD, but for display type "Gauge".
	 */
	protected SerialGaugePropsMD getSerialGaugePropsMD() throws CoreException {
		if (mszDisplayType.equalsIgnoreCase("Gauge")) { // we have a Gauge
			if (mGaugeProps == null) { //	load properties if not loaded already
				SerialGaugePropsMD gaugeProps = new SerialGaugePropsMD(mApplication, this);
				if (mszInternalID != null) {
					try{
						gaugeProps.load(mszInternalID);
					}	catch (Exception e) {
						// load failures are ignored
					}
				}
				mGaugeProps = gaugeProps;
			}		
			return mGaugeProps;
		}			 
		return null;
	}

	public GaugePropsSerial getSerialGaugeProps() throws CoreException {
		if (mszDisplayType.equalsIgnoreCase("Gauge")) { // we have a Gauge
			return getSerialGaugePropsMD().getGaugePropsSerial();
		}
		return null;
	}

	/**
	 * The call is ignored unless the display type is "Gauge".
	 */
	public void setSerialGaugeProps(IGaugePropsSerial gauge) throws CoreException {
		if (mszDisplayType.equalsIgnoreCase("Gauge")) { // we have a Gauge
			getSerialGaugePropsMD().setGaugePropsSerial((GaugePropsSerial)gauge);
		}
	}

	public String getObjectName() {
		return METRIC_DISPLAY_OBJECT_NAME;
	}
	
	public String getTitle() throws CoreException {
		return mszTitle;
	}
	
	public void setTitle(String title) throws CoreException {
		// Let's make sure the title is changing before updating properties of view
		if (mszTitle == null || !(mszTitle.equalsIgnoreCase(title))) {
			// The parent must be a MetricDisplayMDs, because the title is the key in that
			// collection.
			MetricDisplayMDs mCollection = (MetricDisplayMDs)mParent;		
			mCollection.checkUniqueName(title);
			try {
				// If the old title is not in the collection, getItem throws and the put is
				// skipped. In that case only the fields below are updated.
				mCollection.getItem(mszTitle);
				mCollection.remove(mszTitle); // first remove old name from collection
				mCollection.put(title, this);
			} catch (Exception e) {
				// surfaces when set title during create
			}
			this.mszTitle = title;
			mszName = mszTitle;
			setDirty(true);
		}
	}
	
	public String getDisplayType() throws CoreException {
		return mszDisplayType;
	}
	
	public void setDisplayType(String type) throws CoreException {
		this.mszDisplayType = type;
		setDirty(true);
	}
	
	public boolean getDisplay3D() throws CoreException {
		return mbDisplay3D;
	}
	
	public void setDisplay3D(boolean set) throws CoreException {
		this.mbDisplay3D = set;
		setDirty(true);
	}
	
	public int getDepth() throws CoreException {
		return miDepth;
	}
	
	public void setDepth(int depth) throws CoreException {
		this.miDepth = depth;
		setDirty(true);
	}
	
	public int getElevation() throws CoreException {
		return miElevation;
	}
	
	public void setElevation(int elevation) throws CoreException {
		this.miElevation = elevation;
		setDirty(true);
	}
	
	public int getRotation() throws CoreException {
		return miRotation;
	}
	
	public void setRotation(int rotation) throws CoreException {
		this.miRotation = rotation;
		setDirty(true);
	}
	
	public int getXLocation() throws CoreException {
		return miXLocation;
	}
	
	public void setXLocation(int location) throws CoreException {
		this.miXLocation = location;
		setDirty(true);
	}
	
	public int getYLocation() throws CoreException {
		return miYLocation;
	}
	
	public void setYLocation(int location) throws CoreException {
		this.miYLocation = location;
		setDirty(true);
	}
	
	public int getHeight() throws CoreException {
		return miHeight;
	}
	
	public void setHeight(int height) throws CoreException {
		this.miHeight = height;
		setDirty(true);
	}
	
	public int getWidth() throws CoreException {
		return miWidth;
	}
	
	public void setWidth(int width) throws CoreException {
		this.miWidth = width;
		setDirty(true);
	}
	
	public String getViewFk() throws CoreException {
		return mszViewFk;
	}

	public void setViewFk(String view) throws CoreException {
		this.mszViewFk = view;
		setDirty(true);
	}
	
	public String getMetricDisplayFk() throws CoreException {
		return mszMetricDisplayFk;
	}


	/**
	 * Unlike the other setters, this one does not mark the object dirty, because save never writes
	 * this value.
	 */
	public void setMetricDisplayFk(String mszMetricDisplayFk) throws CoreException {
		this.mszMetricDisplayFk = mszMetricDisplayFk;
	}


	/**
	 * Loads the definitions by mszMetricDisplayFk on first call, and leaves them empty when that
	 * key is null. The elapsed time is logged at level 3.
	 */
	public AnalyzerQueryDefMDs getQueryDefMDs() throws CoreException {
		
		start = System.currentTimeMillis();

		if (mAnalyzerQueryDefMDs == null) {
			mAnalyzerQueryDefMDs = new AnalyzerQueryDefMDs(mApplication, this);
			if (mszMetricDisplayFk != null) {
				mAnalyzerQueryDefMDs.setMetricDisplayFk(mszMetricDisplayFk);
				mAnalyzerQueryDefMDs.load(mszMetricDisplayFk);
			}
		}

		stop=System.currentTimeMillis();
		long elapsed=stop-start;
		
		DashboardLog.println(3, "Time in milliseconds for MetricDisplayMD " + mszTitle + 
			"to get QueryDefMDs = " + elapsed);
		return mAnalyzerQueryDefMDs;

	}

	public void setQueryDefMDs(AnalyzerQueryDefMDs queryDefs) throws CoreException {
		this.mAnalyzerQueryDefMDs = queryDefs;
	}

	/**
	 * Uses the same lazy loading as getQueryDefMDs, without timing, so that new items join any
	 * stored definitions.
	 */
	public AnalyzerQueryDefMD createQueryDefMD() throws CoreException {

		if (mAnalyzerQueryDefMDs == null) {
			mAnalyzerQueryDefMDs = new AnalyzerQueryDefMDs(mApplication, this);
			if (mszMetricDisplayFk != null) {
				mAnalyzerQueryDefMDs.setMetricDisplayFk(mszMetricDisplayFk);
				mAnalyzerQueryDefMDs.load(mszMetricDisplayFk);
			}
		}
		
		AnalyzerQueryDefMD queryDefMD = (AnalyzerQueryDefMD)mAnalyzerQueryDefMDs.createItem();		
		
		return queryDefMD;
	}
	
}
