/*
 * Persists a chart's display settings as two linked records: a shared metric-display record
 * (title, 3D view, size, position, view key) and a chart-properties record that points to it
 * through mszMetricDisplayFk. load reads one combined stream that holds both sets of fields, and
 * save writes two separate streams. save also re-creates the chart's analyzer query definitions
 * under the metric display key. Each setter marks the object dirty, and save writes both records
 * only while it is dirty. delete removes the query definitions, the chart record and then the
 * metric display record.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.clientinterfaces.rmi.util.ChartPropsSerial;
import com.bravoria.dashboard.clientinterfaces.rmi.util.GaugePropsSerial;
import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
* Core object model definition for a chart properties object.
*/
public class ChartPropsMD extends MetricDisplayMD {

   /**
    * Returned by getObjectName; save and delete pass the same text as a literal rather than
    * through this constant.
    */
   protected static final String OBJECT_NAME ="ChartPropsMD";

   /**
    * Chart-only state: load fills these fields, and save writes them into the chart-properties
    * stream, not the metric-display one.
    */
   int miChartType;
   int miLegendPlacement;
   int miLegendOrientation;
   boolean mbLegendVisible;
   String mszXAxisTitle;
   String mszYAxisTitle;
   boolean mbShowXAxisLabel;
   boolean mbShowYAxisLabel;
   boolean mbXAxisIsReversed;
   boolean mbYAxisIsReversed;
   boolean mbShowHorizontalGrid;
   boolean mbShowVerticalGrid;
   /**
    * Date range and interval settings are kept as opaque strings, unchecked, and come last in both
    * the load order and the chart save order.
    */
   String mszStartDate;
   String mszEndDate;
   String mszInterval;
   String mszType;
   String mszDateDimension;

   /**
   * Constructor for ChartPropsMD class.
   * @param Application Root of the core object model.
   * @param Object Parent object.
   * @exception CoreException If an error occurs.
   */
   public ChartPropsMD(Application oApp, Object oParent) throws CoreException {
      super(oApp, oParent);
   }

   /**
   * Loads a ChartPropsMD object.
   * @param ObjectInputStream Input stream for object data.
   * @exception CoreException If an error occurs.
   */
   protected void load(ObjectInputStream oIn) throws CoreException {
      // Reads fields strictly in sequence, so the stream must carry them in exactly this order;
      // one field out of place shifts every later read or fails a String cast.
      try {
	 mszInternalID = (String) oIn.readObject();
	 miChartType = oIn.readInt();
	 miLegendPlacement = oIn.readInt();
	 miLegendOrientation = oIn.readInt();
	 // Flags arrive as ints, and any nonzero value counts as true: 0 gives false, while 1 or -1
	 // gives true.
	 int nTemp = oIn.readInt();
	 if(nTemp == 0)
	    mbLegendVisible = false;
	 else
	    mbLegendVisible = true;
	 mszXAxisTitle = (String) oIn.readObject();
	 mszYAxisTitle = (String) oIn.readObject();
	 nTemp = oIn.readInt();
	 if(nTemp == 0)
	    mbShowXAxisLabel = false;
	 else
	    mbShowXAxisLabel = true;
	 nTemp = oIn.readInt();
	 if(nTemp == 0)
	    mbShowYAxisLabel = false;
	 else
	    mbShowYAxisLabel = true;
	 nTemp = oIn.readInt();
	 if(nTemp == 0)
	    mbXAxisIsReversed = false;
	 else
	    mbXAxisIsReversed = true;
	 nTemp = oIn.readInt();
	 if(nTemp == 0)
	    mbYAxisIsReversed = false;
	 else
	    mbYAxisIsReversed = true;
	 nTemp = oIn.readInt();
	 if(nTemp == 0)
	    mbShowHorizontalGrid = false;
	 else
	    mbShowHorizontalGrid = true;
	 nTemp = oIn.readInt();
	 if(nTemp == 0)
	    mbShowVerticalGrid = false;
	 else
	    mbShowVerticalGrid = true;
	 // From here the stream carries the inherited metric-display fields, followed by the chart's
	 // date settings.
	 mszMetricDisplayFk = (String) oIn.readObject();
	 mszTitle = (String) oIn.readObject();
	 // The name mirrors the title, and ChartPropsMDs.load keys its collection by getName, so when
	 // two records share a title only the first is kept.
	 mszName = mszTitle;
	 mszDisplayType = (String) oIn.readObject();
	 nTemp = oIn.readInt();
	 if(nTemp == 0)
	    mbDisplay3D = false;
	 else
	    mbDisplay3D = true;
	 miDepth = oIn.readInt();
	 miElevation = oIn.readInt();
	 miRotation = oIn.readInt();
	 miXLocation = oIn.readInt();
	 miYLocation = oIn.readInt();
	 miHeight = oIn.readInt();
	 miWidth = oIn.readInt();
	 mszViewFk = (String) oIn.readObject();
	 mszInterval = (String) oIn.readObject();
	 mszType = (String) oIn.readObject();
	 mszStartDate = (String) oIn.readObject();
	 mszEndDate = (String) oIn.readObject();
	 mszDateDimension = (String) oIn.readObject();
      }
      catch(Exception e) {
	 // Any failure, including a short stream or a wrong type, becomes a CoreException that keeps
	 // only the original message.
	 throw new CoreException(e.getMessage());
      }
   }

   /**
   * Saves a ChartPropsMD object.
   * @exception CoreException If an error occurs.
   */
   public void save() throws CoreException {
      // If view foreign key is null throw exception.
      if(mszViewFk == null) {
	 // A view key is a precondition: without one nothing is deleted or written.
	 Object[] szArgs = {"ChartPropsMD"};
	 throw new CoreException("CoreMessages", "SAVE_ERROR", szArgs);
      }
      // If metric display foreign key is not null
      // and analyzer query definitions are not null,
      // clear the internal identifiers of the contained query
      // definitions and delete those already in the data source.
      if((mszMetricDisplayFk != null) && (mAnalyzerQueryDefMDs != null)) {
	 // The size is read once before the loop, so the loop assumes the collection does not change
	 // while it runs.
	 int nSize = mAnalyzerQueryDefMDs.getSize();
	 if(mAnalyzerQueryDefMDs.getSize() > 0) {
	    for(int i = 0; i < nSize; i++) {
	       AnalyzerQueryDefMD oQueryDefMD =
	       (AnalyzerQueryDefMD) mAnalyzerQueryDefMDs.getItem(i);
	       // Only definitions that already have an ID are reset; the others would be created on
	       // save anyway.
	       if(oQueryDefMD.getInternalID() != null) {
		  // Clear the internal identifier of
		  // this query definition to force creation.
		  oQueryDefMD.setInternalID(null);
		  // Child query and filter fields also lose their IDs, so they are inserted together with
		  // their reset parent instead of pointing at rows that are about to be deleted.
		  QueryFieldMDs oQueryFieldMDs = oQueryDefMD.getQueryFieldMDs();
		  int nLimit = oQueryFieldMDs.getSize();
		  for(int j = 0; j < nLimit; j++) {
		     oQueryFieldMDs.getItem(j).setInternalID(null);
		  }
		  FilterFieldMDs oFilterFieldMDs =
		  oQueryDefMD.getFilterFieldMDs();
		  nLimit = oFilterFieldMDs.getSize();
		  for(int j = 0; j < nLimit; j++) {
		     oFilterFieldMDs.getItem(j).setInternalID(null);
		  }
	       }
	    }
	    // If the chart already has query definitions
	    // within the data source we need to delete them.
	    AnalyzerQueryDefMDs oNewQueryDefMDs =
	    new AnalyzerQueryDefMDs(mApplication, this);
	    // A separate collection loads the stored definitions for this metric display key and
	    // deletes them, leaving the in-memory collection untouched. The save near the end of this
	    // method then re-inserts the in-memory set, so the stored set is replaced.
	    oNewQueryDefMDs.setMetricDisplayFk(mszMetricDisplayFk);
	    oNewQueryDefMDs.load(mszMetricDisplayFk); 
	    oNewQueryDefMDs.deleteAll();
	 }
      }
      // Save metric display properties.
      try {
	 // When nothing is dirty, neither record is written, but the query definitions below are still
	 // saved.
	 if(IsDirty()) {
	    // Build metric display byte stream and save.
	    ByteArrayOutputStream oMetricDisplayData =
	    new ByteArrayOutputStream();
	    ObjectOutputStream oMetricDisplayOut =
	    new ObjectOutputStream(oMetricDisplayData);
	    oMetricDisplayOut.writeObject(mszTitle);
	    oMetricDisplayOut.writeObject(mszDisplayType);
	    // Every value is written as a String: booleans become "0" or "1", and ints go through
	    // String.valueOf, so a depth of 15 is written as "15".
	    String szBool = "0";
	    if(mbDisplay3D == true)
	       szBool = "1";
	    oMetricDisplayOut.writeObject(szBool);
	    oMetricDisplayOut.writeObject(String.valueOf(miDepth));
	    oMetricDisplayOut.writeObject(String.valueOf(miElevation));
	    oMetricDisplayOut.writeObject(String.valueOf(miRotation));
	    oMetricDisplayOut.writeObject(String.valueOf(miXLocation));
	    oMetricDisplayOut.writeObject(String.valueOf(miYLocation));
	    oMetricDisplayOut.writeObject(String.valueOf(miHeight));
	    oMetricDisplayOut.writeObject(String.valueOf(miWidth));
	    oMetricDisplayOut.writeObject(mszViewFk);
	    oMetricDisplayOut.flush();
	    // Need to do this because the save function calls getInternalID.
	    String szTemp = getInternalID();
	    // Save metric display properties.
	    save("MetricDisplayMD", mszMetricDisplayFk,
	    oMetricDisplayData);
	    // The inherited save leaves the metric display's key in this object's internal ID, so the
	    // key is read back here and then the chart's own ID is restored. Without the restore, the
	    // chart-properties save below would reuse the metric display's ID.
	    mszMetricDisplayFk = getInternalID();
	    // Reassign back the ID to the chart properties.
	    setInternalID(szTemp);
	    // Build chart properties byte stream and save.
	    ByteArrayOutputStream oChartPropsData =
	    new ByteArrayOutputStream();
	    ObjectOutputStream oChartPropsOut =
	    new ObjectOutputStream(oChartPropsData);
	    // Chart-properties stream order: chart type, legend placement, legend orientation, legend
	    // visible, axis titles, four axis flags, two grid flags, metric display key, then the date
	    // settings.
	    oChartPropsOut.writeObject(String.valueOf(miChartType));
	    oChartPropsOut.writeObject(String.valueOf(miLegendPlacement));
	    oChartPropsOut.writeObject(String.valueOf(miLegendOrientation));
	    szBool = "0";
	    if(mbLegendVisible == true)
	       szBool = "1";
	    oChartPropsOut.writeObject(szBool);
	    oChartPropsOut.writeObject(mszXAxisTitle);
	    oChartPropsOut.writeObject(mszYAxisTitle);
	    szBool = "0";
	    if(mbShowXAxisLabel == true)
	       szBool = "1";
	    oChartPropsOut.writeObject(szBool);
	    szBool = "0";
	    if(mbShowYAxisLabel == true)
	       szBool = "1";
	    oChartPropsOut.writeObject(szBool);
	    szBool = "0";
	    if(mbXAxisIsReversed == true)
	       szBool = "1";
	    oChartPropsOut.writeObject(szBool);
	    szBool = "0";
	    if(mbYAxisIsReversed == true)
	       szBool = "1";
	    oChartPropsOut.writeObject(szBool);
	    szBool = "0";
	    if(mbShowHorizontalGrid == true)
	       szBool = "1";
	    oChartPropsOut.writeObject(szBool);
	    szBool = "0";
	    if(mbShowVerticalGrid == true)
	       szBool = "1";
	    oChartPropsOut.writeObject(szBool);
	    // This uses the key obtained just above, so a chart saved for the first time links to its
	    // newly created metric display.
	    oChartPropsOut.writeObject(mszMetricDisplayFk);
	    oChartPropsOut.writeObject(mszInterval);
	    oChartPropsOut.writeObject(mszType);
	    oChartPropsOut.writeObject(mszStartDate);
	    oChartPropsOut.writeObject(mszEndDate);
	    oChartPropsOut.writeObject(mszDateDimension);
	    // Save chart properties.
	    save("ChartPropsMD", mszInternalID, oChartPropsData);
	 }
      }
      catch(Exception e) {
	 // Exceptions from either stream or either save are wrapped with only their message; the
	 // metric display may already have been written when the chart save fails.
	 throw new CoreException(e.getMessage());
      }
      // If analyzer query definitions is not null and
      // the collection is not empty then persist.
      if((mAnalyzerQueryDefMDs != null) &&
      (mAnalyzerQueryDefMDs.getSize() > 0)) {
	 // The key is set just before saving because a new chart only gets it from the metric-display
	 // save above.
	 mAnalyzerQueryDefMDs.setMetricDisplayFk(mszMetricDisplayFk);
	 mAnalyzerQueryDefMDs.save();
      }
   }

   public String getObjectName() {
      return OBJECT_NAME;
   }

   public int getChartType() throws CoreException {
      return miChartType;
   }

   /**
    * Like every setter here, this marks the object dirty even when the value is unchanged, which
    * makes the next save rewrite both records.
    */
   public void setChartType(int i) throws CoreException {
      miChartType = i;
      setDirty(true);
   }

   public int getLegendPlacement() throws CoreException {
      return miLegendPlacement;
   }

   public void setLegendPlacement(int i) throws CoreException {
      miLegendPlacement = i;
      setDirty(true);
   }

   public int getLegendOrientation() throws CoreException {
      return miLegendOrientation;
   }

   public void setLegendOrientation(int i) throws CoreException {
      miLegendOrientation = i;
      setDirty(true);
   }

   public boolean getLegendVisible() throws CoreException {
      return mbLegendVisible;
   }

   public void setLegendVisible(boolean b) throws CoreException {
      mbLegendVisible = b;
      setDirty(true);
   }

   public String getXAxisTitle() throws CoreException {
      return mszXAxisTitle;
   }

   public void setXAxisTitle(String s) throws CoreException {
      mszXAxisTitle = s;
      setDirty(true);
   }

   public String getYAxisTitle() throws CoreException {
      return mszYAxisTitle;
   }

   public void setYAxisTitle(String s) throws CoreException {
      mszYAxisTitle = s;
      setDirty(true);
   }

   public boolean getShowXAxisLabel() throws CoreException {
      return mbShowXAxisLabel;
   }

   public void setShowXAxisLabel(boolean b) throws CoreException {
      mbShowXAxisLabel = b;
      setDirty(true);
   }

   public boolean getShowYAxisLabel() throws CoreException {
      return mbShowYAxisLabel;
   }

   public void setShowYAxisLabel(boolean b) throws CoreException {
      mbShowYAxisLabel = b;
      setDirty(true);
   }

   public boolean getXAxisIsReversed() throws CoreException {
      return mbXAxisIsReversed;
   }

   public void setXAxisIsReversed(boolean b) throws CoreException {
      mbXAxisIsReversed = b;
      setDirty(true);
   }

   public boolean getYAxisIsReversed() throws CoreException {
      return mbYAxisIsReversed;
   }

   public void setYAxisIsReversed(boolean b) throws CoreException {
      mbYAxisIsReversed = b;
      setDirty(true);
   }

   public boolean getShowHorizontalGrid() throws CoreException {
      return mbShowHorizontalGrid;
   }

   public void setShowHorizontalGrid(boolean b) throws CoreException {
      mbShowHorizontalGrid = b;
      setDirty(true);
   }

   public boolean getShowVerticalGrid() throws CoreException {
      return mbShowVerticalGrid;
   }

   public void setShowVerticalGrid(boolean b) throws CoreException {
      mbShowVerticalGrid = b;
      setDirty(true);
   }

   public String getStartDate() throws CoreException {
      return mszStartDate;
   }

   public void setStartDate(String s) throws CoreException {
      mszStartDate = s;
      setDirty(true);
   }

   public String getEndDate() throws CoreException {
      return mszEndDate;
   }

   public void setEndDate(String s) throws CoreException {
      mszEndDate = s;
      setDirty(true);
   }

   public String getInterval() throws CoreException {
      return mszInterval;
   }

   public void setInterval(String s) throws CoreException {
      mszInterval = s;
      setDirty(true);
   }

   public String getType() throws CoreException {
      return mszType;
   }

   public void setType(String s) throws CoreException {
      mszType = s;
      setDirty(true);
   }

   public String getDateDimension() throws CoreException {
      return mszDateDimension;
   }

   public void setDateDimension(String s) throws CoreException {
      mszDateDimension = s;
      setDirty(true);
   }

   /**
   * Deletes the object, its metric display and its
   * query definitions from the data store.
   * @exception CoreException If an error occurs.
   */
   public void delete() throws CoreException {
      // Does nothing for an object that was never saved or was already deleted. Order: query
      // definitions, then the chart record; the ID is cleared so a second call is a no-op, and the
      // metric display record is deleted last.
      if(mszInternalID != null) {
	 // Delete the metric display and associated query definitions.
	 getQueryDefMDs().deleteAll();
	 delete("ChartPropsMD", mszInternalID);
	 mszInternalID = null;
	 delete("MetricDisplayMD", mszMetricDisplayFk);
      }
   }

   // This object does not contain the necessary attributes or
   // functionality to support these relationships.
   public AnalyzerQueryMDs getAnalyzerQueries() throws CoreException {
      throw new CoreException("CoreMessages", "METHOD_NOT_IMPLEMENTED");
   }

   public AnalyzerQueryMD createQuery(String szTitle, boolean bLoadQueryFields)
   throws CoreException {
      throw new CoreException("CoreMessages", "METHOD_NOT_IMPLEMENTED");
   }
   /**
    * Like the other overrides down to the end of the class, this always throws a
    * METHOD_NOT_IMPLEMENTED CoreException, so callers must not rely on these members for a chart.
    */
   protected SerialChartPropsMD getSerialChartPropsMD() throws CoreException {
      throw new CoreException("CoreMessages", "METHOD_NOT_IMPLEMENTED");
   }
   public ChartPropsSerial getSerialChartProps() throws CoreException {
      throw new CoreException("CoreMessages", "METHOD_NOT_IMPLEMENTED");
   }
   public void setSerialChartProps(ChartPropsSerial oChartPropsSerial)
   throws CoreException {
      throw new CoreException("CoreMessages", "METHOD_NOT_IMPLEMENTED");
   }
   protected SerialGaugePropsMD getSerialGaugePropsMD() throws CoreException {
      throw new CoreException("CoreMessages", "METHOD_NOT_IMPLEMENTED");
   }
   public GaugePropsSerial getSerialGaugeProps() throws CoreException {
      throw new CoreException("CoreMessages", "METHOD_NOT_IMPLEMENTED");
   }
   public void setSerialGaugeProps(GaugePropsSerial oGaugePropsSerial)
   throws CoreException {
      throw new CoreException("CoreMessages", "METHOD_NOT_IMPLEMENTED");
   }
   public void deleteAnalyzerQueries() throws CoreException {
      throw new CoreException("CoreMessages", "METHOD_NOT_IMPLEMENTED");
   }
}
