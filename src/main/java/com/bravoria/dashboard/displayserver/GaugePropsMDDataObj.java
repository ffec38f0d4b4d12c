/*
 * Keeps a gauge or traffic-light indicator's settings in two places and moves them between: the
 * property store inherited from the superclass, and a GaugeModel that drives the on-screen
 * indicator. onInitialize fetches the serial gauge properties from the remote display object and
 * turns their strings into typed properties, or fills defaults when there is no initialized server
 * object. initialize then builds the model and the indicator and copies those properties into
 * them. save reads the edited values back, partly from the store and partly from the model, and
 * sends them to the server as strings. The model only exists after initialize, so the accessors
 * that touch it need initialize to have run first.
 */
package com.bravoria.dashboard.displayserver;

import com.bravoria.dashboard.clientinterfaces.rmi.IGaugePropsSerial;
import com.bravoria.dashboard.clientinterfaces.rmi.IMetricDisplayMD;
import com.bravoria.dashboard.displaymodel.Field;
import com.bravoria.dashboard.displaymodel.FieldCollObject;
import com.bravoria.dashboard.displaymodel.FieldHash;
import com.bravoria.dashboard.displaymodel.GaugeModel;
import com.bravoria.dashboard.displaymodel.GaugeProperties;
import com.bravoria.dashboard.thirdpartycontrols.Gauge;
import com.bravoria.dashboard.thirdpartycontrols.TrafficLight;
import com.bravoria.dashboard.utilities.ColorUtil;

import java.awt.Color;
import java.rmi.RemoteException;

public class GaugePropsMDDataObj extends MetricDisplayMDDataObj {
    // user-editable properties
    public static final String STATE_GAUGE_TYPE          = "GaugeType";
    public static final String STATE_THRESHOLD_TYPE      = "ThresholdType";
    public static final String STATE_ACTUAL_VALUE        = "ActualValue";
    public static final String STATE_PLAN_VALUE          = "PlanValue";
	// NOTE: The handling of range min/max for GaugeModel is unsatisfactory.  We keep
	// GaugeProperties for painting, and a separate set of data items in the data model.
	// Actually, GaugeModel should implement GaugeProperties.
	public static final String STATE_GAUGE_RANGE_MIN     = "GaugeRangeMin";
    public static final String STATE_GAUGE_RANGE_MAX     = "GaugeRangeMax";
    public static final String STATE_RANGE1_UPPER_THRESHOLD            = "Range1High";
    public static final String STATE_RANGE1_LOWER_THRESHOLD            = "Range1Low";
    public static final String STATE_RANGE2_UPPER_THRESHOLD            = "Range2High";
    public static final String STATE_RANGE2_LOWER_THRESHOLD            = "Range2Low";
    public static final String STATE_USE_THRESHOLD_AS_PERCENT = "ThresholdAsPercent";
    public static final String STATE_RANGE1_COLOR        = "Range1Color";
    public static final String STATE_RANGE2_COLOR        = "Range2Color";
    public static final String STATE_MEDIAN_COLOR        = "MedianColor";
    
    public static final String STATE_COLOR_SCHEME = "ColorScheme";
    public static final String STATE_CENTER_LABEL = "CenterLabel";
    public static final String STATE_START_ANGLE  = "StartAngle";
    public static final String STATE_STOP_ANGLE   = "StopAngle";
    public static final String STATE_INDICATOR_TYPE = "IndicatorType";
    
    // threshold types
    public final static int THRESHOLD_TYPE_ABSOLUTE = 0;
    public final static int THRESHOLD_TYPE_DERIVED = 1;
    
    /**
     * Indexed by the THRESHOLD_TYPE_ constants; the threshold type is stored as this text and
     * compared ignoring case, so "derived" and "Derived" select the same branch.
     */
    public static final String[] THRESHOLD_TYPES = { "Absolute",
                                                     "Derived"};

    // indicator types
    public static final int TYPE_GAUGE                      = 1;
    /**
     * TYPE_GAUGE and TYPE_GAUGE_FULL_CIRCLE share the value 1, so the default indicator is a full
     * circle. Values 1 to 4 count as gauge shapes and 5 as the traffic light; 6 passes neither
     * test in initialize, so no indicator object is created for it.
     */
    public static final int TYPE_GAUGE_FULL_CIRCLE          = 1;
    public static final int TYPE_GAUGE_HALF_CIRCLE          = 2;
    public static final int TYPE_GAUGE_LEFT_QUARTER_CIRCLE  = 3;
    public static final int TYPE_GAUGE_RIGHT_QUARTER_CIRCLE = 4;
    public static final int TYPE_TRAFFIC_LIGHT              = 5;
    public static final int TYPE_COUNTER                    = 6;

    /**
     * Filled only by onInitialize from a server object; save writes back only while this is
     * non-null.
     */
    private IGaugePropsSerial mGaugeProps = null;
    /**
     * Created only when initialize builds a gauge; setRangeMin, setRangeMax, getRangeMin and
     * getRangeMax use it without a null check.
     */
    private GaugeProperties mGaugeProperties = null;
    /**
     * Created once by initialize and shared by every model-backed accessor below.
     */
    private GaugeModel mGaugeModel = null;

    /**
     * Construct a new gauge object (Design mode only)
     * @param strCaption object name
     */
    public GaugePropsMDDataObj(String strCaption) {
        super(strCaption);
        // With no server object, onInitialize takes its defaults branch and save skips the server
        // write.
        mObj = null;
        setAsNew(true);
    }

	/**
	 * Real constructor.
	 * @param x serializeable server object
	 */
    public GaugePropsMDDataObj(IMetricDisplayMD x) {
        super(x);
        // The remote object that onInitialize reads from and save writes to.
        mObj = x;
    }
    
    /**
     * Get an updated copy from the server
     */
	 public void onInitialize() {
		super.onInitialize();
        System.out.println("GaugePropsMDDataObj.onInitialize");

		try {
			mGaugeProps = (mObj != null) ? mObj.getSerialGaugeProps() : null;

			// Server values are copied only when a server object exists and isInitialized reports
			// true; otherwise the else branch supplies defaults.
			if (mObj != null && isInitialized()) {
				// gauge props
				setPropertyEx(STATE_GAUGE_TYPE, new Integer(mGaugeProps.getGaugeType()));
				String thresholdType = mGaugeProps.getThresholdType();
				setPropertyEx(STATE_THRESHOLD_TYPE, thresholdType);
				String planValue = mGaugeProps.getPlanValue();
				// For a derived threshold the plan value is a field key, resolved to a Field
				// through FieldHash; for an absolute one the numeric text is kept as a String,
				// which initialize later parses into the median value.
				if (thresholdType.equalsIgnoreCase(THRESHOLD_TYPES[THRESHOLD_TYPE_DERIVED])) {
					setPropertyEx(STATE_PLAN_VALUE, FieldHash.getItem(planValue));
				} else {
					setPropertyEx(STATE_PLAN_VALUE, planValue);
				}
				String actualValue = mGaugeProps.getActualValue();
				setPropertyEx(STATE_ACTUAL_VALUE, new Field(actualValue));
				String gaugeRangeMin = mGaugeProps.getGaugeRangeMin();
				// A null or empty range string leaves the property unset, so later reads see null;
				// save writes a null range back as "", which this check skips again.
				if (gaugeRangeMin != null && gaugeRangeMin.length() > 0) {
					setPropertyEx(STATE_GAUGE_RANGE_MIN, new Double(gaugeRangeMin));
				}
				String gaugeRangeMax = mGaugeProps.getGaugeRangeMax();
				if (gaugeRangeMax != null && gaugeRangeMax.length() > 0) {
					setPropertyEx(STATE_GAUGE_RANGE_MAX, new Double(gaugeRangeMax));
				}
				String range1UpperThreshold = mGaugeProps.getRange1UpperThreshold();
				if (range1UpperThreshold != null && range1UpperThreshold.length() > 0) {
					setPropertyEx(STATE_RANGE1_UPPER_THRESHOLD, new Double(range1UpperThreshold));
				}
				String range1LowerThreshold = mGaugeProps.getRange1LowerThreshold();
				if (range1LowerThreshold != null && range1LowerThreshold.length() > 0) {
					setPropertyEx(STATE_RANGE1_LOWER_THRESHOLD, new Double(range1LowerThreshold));
				}
				String range2UpperThreshold = mGaugeProps.getRange2UpperThreshold();
				if (range2UpperThreshold != null && range2UpperThreshold.length() > 0) {
					setPropertyEx(STATE_RANGE2_UPPER_THRESHOLD, new Double(range2UpperThreshold));
				}
				String range2LowerThreshold = mGaugeProps.getRange2LowerThreshold();
				if (range2LowerThreshold != null && range2LowerThreshold.length() > 0) {
					setPropertyEx(STATE_RANGE2_LOWER_THRESHOLD, new Double(range2LowerThreshold));
				}
				setPropertyEx(STATE_USE_THRESHOLD_AS_PERCENT, new Boolean(mGaugeProps.getUseThresholdAsPercent()));
				try {
					// Colors travel as the decimal text of getRGB. Any parse failure, including
					// null or empty text, drops to the red, yellow or green default below.
					Integer x = new Integer(mGaugeProps.getRange1Color());
					setPropertyEx(STATE_RANGE1_COLOR, new Color(x.intValue()));
				} catch (Exception e) {
					setPropertyEx(STATE_RANGE1_COLOR, ColorUtil.RED);
				}
				try {
					Integer x = new Integer(mGaugeProps.getRange2Color());
					setPropertyEx(STATE_RANGE2_COLOR, new Color(x.intValue()));
				} catch (Exception e) {
					setPropertyEx(STATE_RANGE2_COLOR, ColorUtil.YELLOW);
				}
				try {
					Integer x = new Integer(mGaugeProps.getMedianColor());
					setPropertyEx(STATE_MEDIAN_COLOR, new Color(x.intValue()));
				} catch (Exception e) {
					setPropertyEx(STATE_MEDIAN_COLOR, ColorUtil.GREEN);
				}

				// Taken from the in-memory miIndicatorType, while getIndicatorType reads
				// STATE_GAUGE_TYPE instead.
				setPropertyEx(STATE_INDICATOR_TYPE, new Integer(miIndicatorType));
			} else {
				// Defaults: absolute thresholds, range 0 to 100, or 0 to 1000000 for a traffic
				// light. No gauge type or plan value is set here.
				setPropertyEx(STATE_THRESHOLD_TYPE, THRESHOLD_TYPES[THRESHOLD_TYPE_ABSOLUTE]);
				setPropertyEx(STATE_GAUGE_RANGE_MIN, new Double(0));
				// *** NOTE: hardcoded value for traffic light ###
				if (miIndicatorType == TYPE_TRAFFIC_LIGHT) {
					setPropertyEx(STATE_GAUGE_RANGE_MAX, new Double(1000000));
				} else {
					setPropertyEx(STATE_GAUGE_RANGE_MAX, new Double(100));
				}
				setPropertyEx(STATE_RANGE1_COLOR, ColorUtil.RED);
				setPropertyEx(STATE_RANGE2_COLOR, ColorUtil.YELLOW);
				setPropertyEx(STATE_MEDIAN_COLOR, ColorUtil.GREEN);
				setPropertyEx(STATE_USE_THRESHOLD_AS_PERCENT, new Boolean(false));
				setPropertyEx(STATE_INDICATOR_TYPE, new Integer(miIndicatorType));
			}
		}
		catch (RemoteException e) {
			// A remote failure only logs; properties set before the failing call keep their new
			// values.
			System.out.println("GaugePropsMDDataObj.onInitialize : " + e.getMessage());
		} //end catch
	}

    public String getInternalID() {
        try {
            // Null both when there is no server object and when the remote call fails.
            if (mObj == null) return null;
            return mObj.getInternalID();
        } catch (RemoteException e) {
            return null;
        } //end catch
    }

	/**
	 * Each editor page should update its states into the local copy of the object.
	 */
	 public void save() {
		 super.save();
		 System.out.println("GaugePropsMDDataObj.save");

		// Objects built with the caption constructor have no serial copy, so only the superclass
		// save runs for them.
		if (mGaugeProps != null) {
			try {
				// gauge props
				Integer x = (Integer)getProperty(STATE_GAUGE_TYPE);
				mGaugeProps.setGaugeType(x);

				String thresholdType = getThresholdType();
				mGaugeProps.setThresholdType(thresholdType);
				// An absolute plan value is the model's median written as text; for example 75.0
				// becomes "75.0", which onInitialize keeps as a String and initialize parses back
				// to 75.0.
				if (thresholdType.equalsIgnoreCase(THRESHOLD_TYPES[THRESHOLD_TYPE_ABSOLUTE])) {
					mGaugeProps.setPlanValue(String.valueOf(getMedianValue()));
				} else if (thresholdType.equalsIgnoreCase(THRESHOLD_TYPES[THRESHOLD_TYPE_DERIVED])) {
					// A derived plan value is saved as the field's unique key, which onInitialize
					// turns back into a Field through FieldHash.
					Field field = getPlanValueField();
					String uniqueKey = field.buildUniqueKey();
					mGaugeProps.setPlanValue(uniqueKey);
				}

				Field field = getActualValueField();
				String uniqueKey = field.buildUniqueKey();
				mGaugeProps.setActualValue(uniqueKey);

				// A missing range is written as "" so that onInitialize leaves the property unset
				// instead of parsing it.
				Double rangeMin = (Double)getProperty(STATE_GAUGE_RANGE_MIN);
				if (rangeMin != null) {
					mGaugeProps.setGaugeRangeMin(String.valueOf(rangeMin.doubleValue()));
				} else {
					mGaugeProps.setGaugeRangeMin("");
				}

				Double rangeMax = (Double)getProperty(STATE_GAUGE_RANGE_MAX);
				if (rangeMax != null) {
					mGaugeProps.setGaugeRangeMax(String.valueOf(rangeMax.doubleValue()));
				} else {
					mGaugeProps.setGaugeRangeMax("");
				}

				// Thresholds are read from the model, not the property store, because
				// setThresholds updates only the model.
				Double threshold = getRange1UpperThreshold();
				if (threshold != null) {
					mGaugeProps.setRange1UpperThreshold(String.valueOf(threshold.doubleValue()));
				} else {
					mGaugeProps.setRange1UpperThreshold("");
				}

				threshold = getRange1LowerThreshold();
				if (threshold != null) {
					mGaugeProps.setRange1LowerThreshold(String.valueOf(threshold.doubleValue()));
				} else {
					mGaugeProps.setRange1LowerThreshold("");
				}

				threshold = getRange2UpperThreshold();
				if (threshold != null) {
					mGaugeProps.setRange2UpperThreshold(String.valueOf(threshold.doubleValue()));
				} else {
					mGaugeProps.setRange2UpperThreshold("");
				}

				threshold = getRange2LowerThreshold();
				if (threshold != null) {
					mGaugeProps.setRange2LowerThreshold(String.valueOf(threshold.doubleValue()));
				} else {
					mGaugeProps.setRange2LowerThreshold("");
				}

				Boolean thresholdAsPercent = (Boolean)getProperty(STATE_USE_THRESHOLD_AS_PERCENT);
				mGaugeProps.setUseThresholdAsPercent(thresholdAsPercent);

				// getRGB includes alpha: an opaque color with RGB 255,0,0 gives -65536, saved as
				// "-65536"; onInitialize builds new Color(-65536), which ignores the alpha byte
				// and yields the same red.
				String sRange1Color = String.valueOf(getRange1Color().getRGB());
				mGaugeProps.setRange1Color(sRange1Color);

				String sRange2Color = String.valueOf(getRange2Color().getRGB());
				mGaugeProps.setRange2Color(sRange2Color);

				String sMedianColor = String.valueOf(getMedianColor().getRGB());
				mGaugeProps.setMedianColor(sMedianColor);

				// The whole serial copy goes back in one call; setAsNew(false) runs only if that
				// call did not throw.
				mObj.setSerialGaugeProps(mGaugeProps);
				setAsNew(false);
			} catch (RemoteException e) {
				System.out.println("GaugePropsMDDataObj.save :" + e.getMessage());
			}
		}
	}

	/**
	 * After load, initialize the data model
	 */
	public void initialize()
	{
		// The model is reused across repeated calls, so observers registered earlier stay
		// attached.
		if (mGaugeModel == null) {
			// The data model is independent of the specific indicator type.
			mGaugeModel = new GaugeModel();
		}
		// At most one indicator is created per call, a gauge for types 1 to 4 or a traffic light
		// for 5; an existing one is never replaced, even if the type has changed since.
		if (mGauge == null && isIndicatorTypeGauge()) {
			// First case - gauge style indicator requested
			mGauge = new Gauge();
			mGauge.createGauge();
			if (mGaugeProperties == null) {
				mGaugeProperties = new GaugeProperties(mGauge);
			}
			// Registering the indicator as an observer lets later model changes reach the display.
			mGaugeModel.addObserver(mGauge);
		} else if (mTrafficLight == null && isIndicatorTypeTrafficLight()) {
			// Second case - traffic light style requested
			mTrafficLight = new TrafficLight();
			mTrafficLight.createTrafficLight();
			mGaugeModel.addObserver(mTrafficLight);
		}

		// Only a derived threshold hands its plan field to the model; an absolute one sets a
		// median value further down.
		if (getThresholdType().equalsIgnoreCase(THRESHOLD_TYPES[THRESHOLD_TYPE_DERIVED])) {
			Field field = (Field)getProperty(STATE_PLAN_VALUE);
			mGaugeModel.setPlanValueField(field);
		}
		mGaugeModel.setMetricDisplay(getServerObject());
		mGaugeModel.setRange1Color((Color)getProperty(STATE_RANGE1_COLOR));
		mGaugeModel.setRange2Color((Color)getProperty(STATE_RANGE2_COLOR));
		mGaugeModel.setMedianColor((Color)getProperty(STATE_MEDIAN_COLOR));
		// Thresholds that onInitialize never set reach the model as null.
		mGaugeModel.setThresholds((Double)getProperty(STATE_RANGE1_UPPER_THRESHOLD),
								  (Double)getProperty(STATE_RANGE1_LOWER_THRESHOLD),
								  (Double)getProperty(STATE_RANGE2_UPPER_THRESHOLD),
								  (Double)getProperty(STATE_RANGE2_LOWER_THRESHOLD));
		Boolean b = (Boolean)getProperty(STATE_USE_THRESHOLD_AS_PERCENT);
		mGaugeModel.setUseThresholdAsPercent(b);
		// Range limits go both to the painting properties, when a gauge exists, and to the model,
		// so both must receive every later change as well.
		Double x = (Double)getProperty(STATE_GAUGE_RANGE_MIN);
		if (mGaugeProperties != null) {
			mGaugeProperties.setGaugeRangeMin(x);
		}
		mGaugeModel.setGaugeRangeMin(x);
		x = (Double)getProperty(STATE_GAUGE_RANGE_MAX);
		if (mGaugeProperties != null) {
			mGaugeProperties.setGaugeRangeMax(x);
		}
		mGaugeModel.setGaugeRangeMax(x);

		// Runs after the gauge and its GaugeProperties exist, since it only has an effect on them.
		initIndicatorType();

		String thresholdType = (String)getProperty(STATE_THRESHOLD_TYPE);
		// For absolute thresholds the stored plan text is parsed into the median, and the actual
		// value field is passed to the model only on this path.
		if (thresholdType.equalsIgnoreCase(THRESHOLD_TYPES[THRESHOLD_TYPE_ABSOLUTE])) {
			String strPlanValue = (String)getProperty(STATE_PLAN_VALUE);
			if (strPlanValue != null) {
				Double d = new Double(strPlanValue);
				mGaugeModel.setMedianValue(d);
			}
			Field field = (Field)getProperty(STATE_ACTUAL_VALUE);
			mGaugeModel.setActualValueField(field);
		}

		try {
			// When query definitions are present they are passed to the model, and data is loaded
			// only if isValid reports true; any exception here is logged, not rethrown.
			Object queryDefOwner = getProperty("QueryDefs");

			if (queryDefOwner != null)
			{
				// Forward the query information to the data model
				mGaugeModel.setQueryDefMDs(queryDefOwner);
				if (isValid()) {
					reloadModel();
				}

			}
		} catch (Exception e) {
			System.out.println("Unable to initialize gauge model");
		} //end catch
	}

	/**
	 * Access the indicator object
	 */
	public com.bravoria.dashboard.thirdpartycontrols.Gauge getGauge() { return mGauge; }
	public com.bravoria.dashboard.thirdpartycontrols.TrafficLight getTrafficLight() { return mTrafficLight; }

	/**
	 * Specialized accessors for predefined properties
	 */
	public void setThresholdType(String str) {
		// Updates both the store and the model; switching to absolute also clears the model's plan
		// field, so a stale derived field is not kept.
		setProperty(STATE_THRESHOLD_TYPE, str);
		mGaugeModel.setThresholdType(str);
		if (str.equalsIgnoreCase(THRESHOLD_TYPES[THRESHOLD_TYPE_ABSOLUTE])) {
			mGaugeModel.setPlanValueField(null);
		}
	}
	public String getThresholdType() { return (String)getProperty(STATE_THRESHOLD_TYPE); }
	public String[] getThresholdTypes() { return THRESHOLD_TYPES; }

	public void setRangeMin(Double x) {
		setProperty(STATE_GAUGE_RANGE_MIN, x); // store to the dataobject property
		// Needs a gauge-type indicator, because mGaugeProperties exists only then.
		mGaugeProperties.setGaugeRangeMin(x);  // update gauge display directly
		mGaugeModel.setGaugeRangeMin(x);	   // update data model
	}
	/**
	 * Read from the painting properties, not from the property store.
	 */
	public double getRangeMin() { return mGaugeProperties.getGaugeRangeMin(); }

	public void setRangeMax(Double x) {
		setProperty(STATE_GAUGE_RANGE_MAX, x); // store to the dataobject property
		mGaugeProperties.setGaugeRangeMax(x);  // update gauge display directly
		mGaugeModel.setGaugeRangeMax(x);	   // update data model
	}
	public double getRangeMax() { return mGaugeProperties.getGaugeRangeMax(); }

	public void setActualValueField(Field field) {
		setProperty(STATE_ACTUAL_VALUE, field);
		mGaugeModel.setActualValueField(field);
	}
	public Field getActualValueField() { return (Field)getProperty(STATE_ACTUAL_VALUE); }

	public void setPlanValueField(Field field) {
		setProperty(STATE_PLAN_VALUE, field);
		mGaugeModel.setPlanValueField(field);
	}
	public com.bravoria.dashboard.displaymodel.Field getPlanValueField() { return (Field)getProperty(STATE_PLAN_VALUE); }
	public void setMedianValue(double d) {
		// The median lives only in the model; save writes it out as the plan value for absolute
		// thresholds.
		mGaugeModel.setMedianValue(d);
	}
	public double getMedianValue() { return mGaugeModel.getMedianValue(); }

	public void setThresholds(Double range1High, Double range1Low, Double range2High, Double range2Low) {
		// Only the model is updated here; the getters below and save read the thresholds back from
		// the model.
		mGaugeModel.setThresholds(range1High, range1Low, range2High, range2Low);
	}
	public Double getRange1UpperThreshold() { return mGaugeModel.getRange1UpperThreshold(); }
	public Double getRange1LowerThreshold() { return mGaugeModel.getRange1LowerThreshold(); }
	public Double getRange2UpperThreshold() { return mGaugeModel.getRange2UpperThreshold(); }
	public Double getRange2LowerThreshold() { return mGaugeModel.getRange2LowerThreshold(); }

	public void setRange1Color(Color x) {
		setProperty(STATE_RANGE1_COLOR, x);
		mGaugeModel.setRange1Color(x);
	}
	/**
	 * Color getters read the model, which initialize and the setters keep in step with the
	 * property store.
	 */
	public Color getRange1Color() { return mGaugeModel.getRange1Color(); }

	public void setRange2Color(Color x) {
		setProperty(STATE_RANGE2_COLOR, x);
		mGaugeModel.setRange2Color(x);
	}
	public Color getRange2Color() { return mGaugeModel.getRange2Color(); }

	public void setMedianColor(Color x) {
		setProperty(STATE_MEDIAN_COLOR, x);
		mGaugeModel.setMedianColor(x);
	}
	public Color getMedianColor() { return mGaugeModel.getMedianColor(); }

	public void reloadModel() {
		// Reloads the model's data, which initialize also does after it has forwarded the query
		// definitions.
		mGaugeModel.load();
	}

	public GaugeModel getDataModel() { return mGaugeModel; }

	/**
	 * Access the indictor type
	 */
	private int miIndicatorType = TYPE_GAUGE;	// set by specific editor page
	/**
	 * Defaults to 1 (full circle) until an editor sets it; onInitialize copies this value into
	 * STATE_INDICATOR_TYPE.
	 */
	public void setIndicatorType(int x) {
		miIndicatorType = x;
		// Stored under STATE_GAUGE_TYPE, the key that getIndicatorType reads and save sends to the
		// server as the gauge type.
		setProperty(STATE_GAUGE_TYPE, new Integer(miIndicatorType));

		// Only gauge shapes 1 to 4 are passed to the painting properties; the traffic light value
		// 5 is stored but not painted here.
		if (miIndicatorType >= TYPE_GAUGE_FULL_CIRCLE &&
			miIndicatorType <= TYPE_GAUGE_RIGHT_QUARTER_CIRCLE &&
			mGaugeProperties != null) {
			mGaugeProperties.setGaugeType(miIndicatorType);
		}
	}
	public int getIndicatorType() { return ((Integer)getProperty(STATE_GAUGE_TYPE)).intValue(); }

	/**
	 * Apply the stored indicator type to the gauge display.
	 */
	public void initIndicatorType() {
		// Reads the stored type rather than miIndicatorType, so it applies what onInitialize
		// loaded from the server.
		int iIndicatorType = getIndicatorType();
		if (iIndicatorType >= TYPE_GAUGE_FULL_CIRCLE &&
			iIndicatorType <= TYPE_GAUGE_RIGHT_QUARTER_CIRCLE &&
			mGaugeProperties != null) {
			mGaugeProperties.setGaugeType(iIndicatorType);
		}
	}

	/**
	 * Toggle interpetation of threshold values
	 */
	public void setUseThresholdAsPercent(boolean b) {
		setProperty(STATE_USE_THRESHOLD_AS_PERCENT, new Boolean(b));
		mGaugeModel.setUseThresholdAsPercent(b);
	}
	public boolean getUseThresholdAsPercent() { return ((Boolean)getProperty(STATE_USE_THRESHOLD_AS_PERCENT)).booleanValue(); }

	/**
	 * Test which indicator type is present
	 */
	public boolean isIndicatorTypeGauge() {
		int iIndicatorType = getIndicatorType();
		// True for 1 to 4; 5 and 6 give false.
		return (iIndicatorType == TYPE_GAUGE ||
				iIndicatorType >= TYPE_GAUGE_FULL_CIRCLE &&
				iIndicatorType <= TYPE_GAUGE_RIGHT_QUARTER_CIRCLE) ? true : false;
	}
	public boolean isIndicatorTypeTrafficLight() {
		return (getIndicatorType() == TYPE_TRAFFIC_LIGHT) ? true : false;
	}

	public int getDefaultGaugeType() {
		// Returns 2, the half-circle shape.
		return TYPE_GAUGE_HALF_CIRCLE;
	}

	 public void setSelectedMeasures(FieldCollObject sFields) {
		// Forwarded to the model without storing a property, so it is neither saved nor restored
		// by this class.
		mGaugeModel.setSelectedMeasures(sFields);
	}

	/*
	 * Member data
	 */
 	private Gauge mGauge = null;
 	private TrafficLight mTrafficLight = null;

} //end GaugePropsMDDataObj class
