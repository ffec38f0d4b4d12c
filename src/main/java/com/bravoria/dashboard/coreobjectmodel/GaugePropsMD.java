/*
 * Holds a gauge's display settings and persists them as two linked records. A "MetricDisplayMD"
 * row holds title, display type, 3D, position, size and view. A "GaugePropsMD" row holds the gauge
 * fields plus that row's key in mszMetricDisplayFk. load reads both sets from one stream, gauge
 * fields first. save needs mszViewFk. For an existing display with a non-empty query collection,
 * it first deletes the stored query definitions. It then writes the display row, the gauge row and
 * the query definitions in that order, so each carries the key from the step before. delete
 * removes the gauge row, the query definitions and then the display row, and the overrides at the
 * end only throw.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.clientinterfaces.rmi.util.ChartPropsSerial;
import com.bravoria.dashboard.clientinterfaces.rmi.util.GaugePropsSerial;
import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class  GaugePropsMD extends MetricDisplayMD {
    protected static final String OBJECT_NAME = "GaugePropsMD";

    /**
     * Gauge type, color scheme and the two angles are ints. Range limits, thresholds, plan value
     * and colors are kept as strings and not parsed here.
     */
    int     miGaugeType;
    String  mszThresholdType;
    String  mszActualValueField;
    String  mszPlanValue;
    String  mszGaugeRangeMax;
    String  mszGaugeRangeMin;
    String  mszRange1UpperThreshold;
    String  mszRange1LowerThreshold;
    String  mszRange2UpperThreshold;
    String  mszRange2LowerThreshold;
    boolean mbUserThresholdAsPercent;
    String  mszRange1Color;
    String  mszRange2Color;
    String  mszMedianColor;
    int     miColorScheme;

    String  mszCenterLabel;
    int     miStartAngle;
    int     miStopAngle;

    public GaugePropsMD(Application application, Object parentCollection) throws CoreException {
        super(application, parentCollection);
    }
    protected void load(ObjectInputStream ois) throws CoreException {
        try {
            // The read order must match the row layout: InternalID, then the gauge fields, then
            // the metric display fields ending with mszViewFk.
            mszInternalID     = (String) ois.readObject();
            miGaugeType     = ois.readInt();
            mszThresholdType     = (String) ois.readObject();
            mszActualValueField     = (String) ois.readObject();
            mszPlanValue     = (String) ois.readObject();
            mszGaugeRangeMin     = (String) ois.readObject();
            mszGaugeRangeMax     = (String) ois.readObject();
            mszRange1UpperThreshold     = (String) ois.readObject();
            mszRange1LowerThreshold     = (String) ois.readObject();
            mszRange2UpperThreshold     = (String) ois.readObject();
            mszRange2LowerThreshold     = (String) ois.readObject();
            // The percent flag here and the 3D flag below arrive as ints, 0 meaning false and any
            // other value true.
            int temp = ois.readInt();
            if (temp == 0) mbUserThresholdAsPercent = false;
            else mbUserThresholdAsPercent = true;
            mszRange1Color     = (String) ois.readObject();
            mszRange2Color     = (String) ois.readObject();
            mszMedianColor     = (String) ois.readObject();
            miColorScheme     = ois.readInt();
            mszCenterLabel     = (String) ois.readObject();
            miStartAngle     = ois.readInt();
            miStopAngle     = ois.readInt();

            mszMetricDisplayFk     = (String) ois.readObject();
            mszTitle               = (String) ois.readObject();
            // The name is not stored on its own; it is taken from the title.
            mszName                = mszTitle;
	        mszDisplayType         = (String) ois.readObject();
			temp = ois.readInt();
			if ( temp==0 ) mbDisplay3D = false;
			else mbDisplay3D = true;
	        miDepth                = ois.readInt();
	        miElevation            = ois.readInt();
	        miRotation             = ois.readInt();
	        miXLocation            = ois.readInt();
	        miYLocation            = ois.readInt();
            miHeight               = ois.readInt();
            miWidth                = ois.readInt();
            mszViewFk              = (String) ois.readObject();
        } catch (Exception e) {
            // Any read failure, such as a bad cast or a short stream, is rethrown as a
            // CoreException with only the original message.
            throw new CoreException(e.getMessage());
        }
    }

    public void save() throws CoreException {
        // Checked before anything is deleted or written, so a gauge without a view leaves stored
        // data unchanged.
        if ( mszViewFk==null ) {
            Object[] saParms = {GaugePropsMD.OBJECT_NAME};
			throw new CoreException("CoreMessages",
				"SAVE_ERROR", saParms);
        }

        //NOTE: The new gauge could have 0 corresponding queries
		if(mszMetricDisplayFk!=null && mAnalyzerQueryDefMDs!=null) {
			// Runs only for a gauge whose display row already has a key and that holds an
			// in-memory query definition collection.
			int iSize = mAnalyzerQueryDefMDs.getSize();
			if(mAnalyzerQueryDefMDs.getSize()>0) {

				//Clear the internal IDs of the query defs and their fields so they are saved anew
				for(int i=0;i<iSize;i++) {
					AnalyzerQueryDefMD queryDefMD = (AnalyzerQueryDefMD)mAnalyzerQueryDefMDs.getItem(i);
					// Definitions with a null ID are already new. Only those with IDs have their
					// own ID cleared, along with the IDs of their query and filter fields.
					if(queryDefMD.getInternalID()!=null) {
						queryDefMD.setInternalID(null);
						QueryFieldMDs QueryFieldMDs = queryDefMD.getQueryFieldMDs();
						int iNumQueryFieldMDs = QueryFieldMDs.getSize();
						for(int j =0;j<iNumQueryFieldMDs;j++)
							QueryFieldMDs.getItem(j).setInternalID(null);
						FilterFieldMDs filterFieldMDs = queryDefMD.getFilterFieldMDs();
						int iNumFilterFieldMDs = filterFieldMDs.getSize();
						for(int j =0;j<iNumFilterFieldMDs;j++)
							filterFieldMDs.getItem(j).setInternalID(null);
					}
				}
				//delete all stored queryDef MDs with the same metricDisplayFk
				AnalyzerQueryDefMDs queryDefMDs = new AnalyzerQueryDefMDs(mApplication, this);
				queryDefMDs.setMetricDisplayFk(mszMetricDisplayFk);
				queryDefMDs.load(mszMetricDisplayFk);
				queryDefMDs.deleteAll();

			}
		}

		//try to save the base objects (parents)
        try {
            if ( IsDirty() ) {//only save when the object is dirty
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(mszTitle);
                oos.writeObject(mszDisplayType);
				// Every display-row value is written as a string. The 3D flag becomes "1" or "0"
				// and each int is written in decimal, so a depth of 15 is written as "15".
				oos.writeObject((mbDisplay3D) ? "1":"0");
				oos.writeObject(String.valueOf(miDepth));
				oos.writeObject(String.valueOf(miElevation));
				oos.writeObject(String.valueOf(miRotation));
				oos.writeObject(String.valueOf(miXLocation));
				oos.writeObject(String.valueOf(miYLocation));
				oos.writeObject(String.valueOf(miHeight));
				oos.writeObject(String.valueOf(miWidth));
				oos.writeObject(mszViewFk);
                oos.flush();

				//save the parent and establish the FK of it (to be used by the child)
				String szSaveInternalID = getInternalID();
				save("MetricDisplayMD", mszMetricDisplayFk, baos);
				mszMetricDisplayFk = getInternalID();
				setInternalID(szSaveInternalID);

				//save this object now
				baos = new ByteArrayOutputStream();
				oos = new ObjectOutputStream(baos);
				oos.writeObject(String.valueOf(miGaugeType));
				oos.writeObject(mszThresholdType);
				oos.writeObject(mszActualValueField);
				oos.writeObject(mszPlanValue);
				oos.writeObject(mszGaugeRangeMin);
				oos.writeObject(mszGaugeRangeMax);
				oos.writeObject(mszRange1UpperThreshold);
				oos.writeObject(mszRange1LowerThreshold);
				oos.writeObject(mszRange2UpperThreshold);
				oos.writeObject(mszRange2LowerThreshold);
				// As in the display row, the flag is written as "1" or "0" and ints as decimal
				// strings. The display key goes last, so the gauge row points to the row saved
				// above.
				oos.writeObject((mbUserThresholdAsPercent) ? "1":"0");
				oos.writeObject(mszRange1Color);
				oos.writeObject(mszRange2Color);
				oos.writeObject(mszMedianColor);
				oos.writeObject(String.valueOf(miColorScheme));
				oos.writeObject(mszCenterLabel);
				oos.writeObject(String.valueOf(miStartAngle));
				oos.writeObject(String.valueOf(miStopAngle));
				oos.writeObject(mszMetricDisplayFk);
                save(OBJECT_NAME, mszInternalID, baos);
            }
        } catch ( Exception e ) {
            throw new CoreException(e.getMessage());
        }

		// Query definitions are saved last and given the display key first, so they link to the
		// display row. When the object was not dirty, they get the key already held.
		if( mAnalyzerQueryDefMDs!=null && mAnalyzerQueryDefMDs.getSize()>0 ) {
			mAnalyzerQueryDefMDs.setMetricDisplayFk(mszMetricDisplayFk);
			mAnalyzerQueryDefMDs.save();
		}
    }
    public String getObjectName() {
        return OBJECT_NAME;
    }
    /*
     * set/get methods
     */
    public int getGaugeType() throws CoreException { return miGaugeType; }
    /**
     * Every setter marks the object dirty. Without that, save writes neither row, though it still
     * deletes and re-saves the query definitions.
     */
    public void setGaugeType(int iGaugeType) throws CoreException { this.miGaugeType = iGaugeType; setDirty(true); }
    public String getThresholdType() throws CoreException { return mszThresholdType; }
    public void setThresholdType(String szThresholdType) throws CoreException { this.mszThresholdType = szThresholdType; setDirty(true); }
    /**
     * The actual value is backed by mszActualValueField. It is the fourth value read in load and
     * the third written to the gauge row.
     */
    public String getActualValue() throws CoreException { return mszActualValueField; }
    public void setActualValue(String szActualValueField) throws CoreException { this.mszActualValueField = szActualValueField; setDirty(true); }
    public String getPlanValue() throws CoreException { return mszPlanValue; }
    public void setPlanValue(String szPlanValue) throws CoreException { this.mszPlanValue = szPlanValue; setDirty(true); }
    public String getGaugeRangeMax() throws CoreException { return mszGaugeRangeMax; }
    public void setGaugeRangeMax(String szGaugeRangeMax) throws CoreException { this.mszGaugeRangeMax = szGaugeRangeMax; setDirty(true); }
    public String getGaugeRangeMin() throws CoreException { return mszGaugeRangeMin; }
    public void	 setGaugeRangeMin(String szGaugeRangeMin) throws CoreException { this.mszGaugeRangeMin = szGaugeRangeMin; setDirty(true); }
    public String getRange1UpperThreshold() throws CoreException { return mszRange1UpperThreshold; }
    public void	 setRange1UpperThreshold(String szUpperThreshold) throws CoreException { this.mszRange1UpperThreshold = szUpperThreshold; setDirty(true); }
    public String getRange1LowerThreshold() throws CoreException { return mszRange1LowerThreshold; }
    public void	 setRange1LowerThreshold(String szLowerThreshold) throws CoreException { this.mszRange1LowerThreshold = szLowerThreshold; setDirty(true); }
    public String getRange2UpperThreshold() throws CoreException { return mszRange2UpperThreshold; }
    public void	 setRange2UpperThreshold(String szUpperThreshold) throws CoreException { this.mszRange2UpperThreshold = szUpperThreshold; setDirty(true); }
    public String getRange2LowerThreshold() throws CoreException { return mszRange2LowerThreshold; }
    public void	 setRange2LowerThreshold(String szLowerThreshold) throws CoreException { this.mszRange2LowerThreshold = szLowerThreshold; setDirty(true); }
    /**
     * save stores this flag as "1" or "0", and load reads it back as an int.
     */
    public boolean getUseThresholdAsPercent() throws CoreException { return mbUserThresholdAsPercent; }
    public void	 setUseThresholdAsPercent(boolean bUserThresholdAsPercent) throws CoreException { this.mbUserThresholdAsPercent = bUserThresholdAsPercent; setDirty(true); }
    public String getRange1Color() throws CoreException { return mszRange1Color; }
    public void		setRange1Color(String szRange1Color) throws CoreException { this.mszRange1Color = szRange1Color; setDirty(true); }
    public String getRange2Color() throws CoreException { return mszRange2Color; }
    public void	setRange2Color(String szRange2Color) throws CoreException { this.mszRange2Color = szRange2Color; setDirty(true); }
    public String getMedianColor() throws CoreException { return mszMedianColor; }
    public void	 setMedianColor(String szMedianColor) throws CoreException { this.mszMedianColor = szMedianColor; setDirty(true); }
    public int	 getColorScheme() throws CoreException { return miColorScheme; }
    public void		setColorScheme(int iColorScheme) throws CoreException { this.miColorScheme = iColorScheme; setDirty(true); }
    public String getCenterLabel() throws CoreException { return mszCenterLabel; }
    public void	 setCenterLabel(String szCenterLabel) throws CoreException { this.mszCenterLabel = szCenterLabel; setDirty(true); }
    /**
     * Angles are plain ints with no range check, saved as decimal strings.
     */
    public int	 getStartAngle() throws CoreException { return miStartAngle; }
    public void		setStartAngle(int iStartAngle) throws CoreException { this.miStartAngle = iStartAngle; setDirty(true); }
    public int	 getStopAngle() throws CoreException { return miStopAngle; }
    public void	setStopAngle(int iStopAngle) throws CoreException { this.miStopAngle = iStopAngle; setDirty(true); }


    /**
     * Delete this gauge, its query defs and its metric display record.
     */
    public void delete() throws CoreException {
        //If this object doesn't exist, then no further action is required
        if (mszInternalID != null) {
			//delete the gauge record
			delete(OBJECT_NAME, mszInternalID);
			//delete the query defs of this metric display
			getQueryDefMDs().deleteAll();		//superclass
			// The display row is removed last, after the gauge row and the display's query
			// definitions.
			delete("MetricDisplayMD", mszMetricDisplayFk);

        }
    }
	/* The methods below are inherited from the parent classes and aren't supported
	 * by the gauge class.
	 */
	public AnalyzerQueryMDs getAnalyzerQueries() throws CoreException {
        // Calling any of these on a gauge raises a CoreException with the METHOD_NOT_IMPLEMENTED
        // key; no state is read or changed.
        throw new CoreException("CoreMessages","METHOD_NOT_IMPLEMENTED"); }
	public AnalyzerQueryMD createQuery(String szName, boolean dontInstantiateObject) throws CoreException {
        throw new CoreException("CoreMessages","METHOD_NOT_IMPLEMENTED"); }
	protected SerialChartPropsMD getSerialChartPropsMD() throws CoreException {
        throw new CoreException("CoreMessages","METHOD_NOT_IMPLEMENTED"); }
	public ChartPropsSerial getSerialChartProps() throws CoreException {
        throw new CoreException("CoreMessages","METHOD_NOT_IMPLEMENTED"); }
	public void setSerialChartProps(ChartPropsSerial ChartPropsSerial) throws CoreException {
		throw new CoreException("CoreMessages","METHOD_NOT_IMPLEMENTED"); }
	/**
	 * The serial gauge property accessors throw as well, so in this class gauge data is read and
	 * set through the getters and setters above.
	 */
	protected SerialGaugePropsMD getSerialGaugePropsMD() throws CoreException {
		throw new CoreException("CoreMessages","METHOD_NOT_IMPLEMENTED"); }
	public GaugePropsSerial getSerialGaugeProps() throws CoreException {
		throw new CoreException("CoreMessages","METHOD_NOT_IMPLEMENTED"); }
	public void setSerialGaugeProps( GaugePropsSerial GaugePropsSerial ) throws CoreException {
		throw new CoreException("CoreMessages","METHOD_NOT_IMPLEMENTED"); }
	public void deleteAnalyzerQueries() throws CoreException {
    throw new CoreException("CoreMessages","METHOD_NOT_IMPLEMENTED"); }
}
