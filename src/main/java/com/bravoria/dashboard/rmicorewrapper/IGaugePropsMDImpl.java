package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IChartPropsSerial;
import com.bravoria.dashboard.clientinterfaces.rmi.IGaugePropsMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IGaugePropsSerial;
import com.bravoria.dashboard.coreobjectmodel.AnalyzerQueryDefMD;
import com.bravoria.dashboard.coreobjectmodel.AnalyzerQueryDefMDs;
import com.bravoria.dashboard.coreobjectmodel.AnalyzerQueryMD;
import com.bravoria.dashboard.coreobjectmodel.AnalyzerQueryMDs;
import com.bravoria.dashboard.coreobjectmodel.GaugePropsMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/*****************************************************************************
 * Description:
 *	Interface to Gauge property model metadata (gauge title, labels, layout options and other aesthetic properties)
 *
 *****************************************************************************/
public class IGaugePropsMDImpl extends UnicastRemoteObject implements IGaugePropsMD {

	/**
	 * This is set once in the constructor and never checked for null. If a null is passed in, each
	 * call fails with NullPointerException rather than RemoteException.
	 */
	protected GaugePropsMD mItemMD;

	/*************************************************************************
	 * constructor
	 * @param itemMD GaugePropsMD
	 * @throws RemoteException
	 *************************************************************************/
	public IGaugePropsMDImpl(GaugePropsMD itemMD)
		throws RemoteException
	{
		// UnicastRemoteObject's constructor exports this object on an anonymous port, so it can
		// receive remote calls as soon as construction finishes.
		super();

		mItemMD = itemMD;
	}

	/*************************************************************************
	 * get the object name
	 * @return String name
	 * @throws RemoteException
	 *************************************************************************/
	public String getName() throws RemoteException {
		// The null start value is never returned on failure, because the catch always throws. The
		// same holds for every getter's initial value in this class.
		String returnVal = null;
		try {
			returnVal = mItemMD.getName();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	}

	/*************************************************************************
	 * get the object description
	 * @return String description
	 * @throws RemoteException
	 *************************************************************************/
	public String getDescription() throws RemoteException {
		String returnVal = null;
		try {
			returnVal = mItemMD.getDescription();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	}

	/*************************************************************************
	 * get the object's Internal ID
	 *@return String internal ID
	 * @throws RemoteException
	 *************************************************************************/
	public String getInternalID() throws RemoteException {
		String returnVal = null;
		try {
			returnVal = mItemMD.getInternalID();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	}

	/*************************************************************************
	 * set the object name
	 * @param name new name of object
	 * @throws RemoteException
	 *************************************************************************/
	public void setName(String name) throws RemoteException {
		try {
			mItemMD.setName(name);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	/*************************************************************************
	 * set the object's description
	 * @param description new description of object
	 * @throws RemoteException
	 *************************************************************************/
	public void setDescription(String description) throws RemoteException {
		try {
			mItemMD.setDescription(description);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	/*************************************************************************
	 * set an attribute by its name
	 * @param name name of attribute
	 * @param value value that will be set
	 * @throws RemoteException
	 *************************************************************************/
	public void set(String name, String value) throws RemoteException {
		try {
			mItemMD.set(name, value);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	/*************************************************************************
	 * get gauge type
	 * @return int gauge type
	 * @throws RemoteException
	 *************************************************************************/
	public int getGaugeType() throws RemoteException {
		// The -1 is never seen by callers: a CoreException always throws, so the value comes from
		// mItemMD or is not returned at all.
		int returnVal = -1;
		try {
			returnVal = mItemMD.getGaugeType();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	}

	/*************************************************************************
	 * set gauge type
	 * @param gaugeType new gauge type
	 * @throws RemoteException
	 *************************************************************************/
	public void setGaugeType(int gaugeType) throws RemoteException {
		try {
			mItemMD.setGaugeType(gaugeType);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	/*************************************************************************
	 * get threshold type
	 * @return String threshold type
	 * @throws RemoteException
	 *************************************************************************/
	 public String getThresholdType() throws RemoteException {
		 String returnVal = null;
		try {
			returnVal = mItemMD.getThresholdType();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	 }
	 
	/*************************************************************************
	 * set threshold type
	 * @param thresholdType new threshold type
	 * @throws RemoteException
	 *************************************************************************/
	 public void setThresholdType(String thresholdType) throws RemoteException {
		try {
			mItemMD.setThresholdType(thresholdType);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	 }
	 
	/*************************************************************************
	 * get actual value
	 * @return String actual value
	 * @throws RemoteException
	 *************************************************************************/
	 public String getActualValue() throws RemoteException {
		 String returnVal = null;
		try {
			returnVal = mItemMD.getActualValue();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	 }
	 
	/*************************************************************************
	 * set actual value
	 * @param actualValue new actual value
	 * @throws RemoteException
	 *************************************************************************/
	 public void setActualValue(String actualValue) throws RemoteException {
		try {
			mItemMD.setActualValue(actualValue);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	 }
	 
	/*************************************************************************
	 * get plan value
	 * @return String plan value
	 * @throws RemoteException
	 *************************************************************************/
	 public String getPlanValue() throws RemoteException {
		 String returnVal = null;
		try {
			returnVal = mItemMD.getPlanValue();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	 }

	/*************************************************************************
	 * set plan value
	 * @param planValue new plan value
	 * @throws RemoteException
	 *************************************************************************/
	 public void setPlanValue(String planValue) throws RemoteException {
		try {
			mItemMD.setPlanValue(planValue);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	 }
	 
	/*************************************************************************
	 * get gauge range maximum
	 * @return String gauge range maximum
	 * @throws RemoteException
	 *************************************************************************/
	 public String getGaugeRangeMax() throws RemoteException {
		 String returnVal = null;
		try {
			returnVal = mItemMD.getGaugeRangeMax();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	 }
	 
	/*************************************************************************
	 * set gauge range maximum
	 * @param gaugeRangeMax new gauge range maximum
	 * @throws RemoteException
	 *************************************************************************/
	 public void setGaugeRangeMax(String gaugeRangeMax) throws RemoteException {
		try {
			mItemMD.setGaugeRangeMax(gaugeRangeMax);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	 }
	 
	/*************************************************************************
	 * get gauge range minimum
	 * @return String gauge range minimum
	 * @throws RemoteException
	 *************************************************************************/
	 public String getGaugeRangeMin() throws RemoteException {
		 String returnVal = null;
		try {
			returnVal = mItemMD.getGaugeRangeMin();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	 }
	 
	/*************************************************************************
	 * set gauge range minimum
	 * @param gaugeRangeMin new gauge range minimum
	 * @throws RemoteException
	 *************************************************************************/
	 public void setGaugeRangeMin(String gaugeRangeMin) throws RemoteException {
		try {
			mItemMD.setGaugeRangeMin(gaugeRangeMin);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	 }
	 
	/*************************************************************************
	 * get range 1 upper threshold
	 * @return String range 1 upper threshold
	 * @throws RemoteException
	 *************************************************************************/
	 public String getRange1UpperThreshold() throws RemoteException {
		 String returnVal = null;
		try {
			returnVal = mItemMD.getRange1UpperThreshold();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	 }
	 
	/*************************************************************************
	 * set range 1 upper threshold
	 * @param range1UpperThreshold new range 1 upper threshold
	 * @throws RemoteException
	 *************************************************************************/
	 public void setRange1UpperThreshold(String range1UpperThreshold) throws RemoteException {
		try {
			mItemMD.setRange1UpperThreshold(range1UpperThreshold);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	 }
	 
	/*************************************************************************
	 * get range 1 lower threshold
	 * @return String range 1 lower threshold
	 * @throws RemoteException
	 *************************************************************************/
	 public String getRange1LowerThreshold() throws RemoteException {
		 String returnVal = null;
		try {
			returnVal = mItemMD.getRange1LowerThreshold();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	 }

	/*************************************************************************
	 * set range 1 lower threshold
	 * @param range1LowerThreshold new range 1 lower threshold
	 * @throws RemoteException
	 *************************************************************************/
	 public void setRange1LowerThreshold(String range1LowerThreshold) throws RemoteException {
		try {
			mItemMD.setRange1LowerThreshold(range1LowerThreshold);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	 }
	 
	/*************************************************************************
	 * get range 2 upper threshold
	 * @return String range 2 upper threshold
	 * @throws RemoteException
	 *************************************************************************/
	 public String getRange2UpperThreshold() throws RemoteException {
		 String returnVal = null;
		try {
			returnVal = mItemMD.getRange2UpperThreshold();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	 }
	 
	/*************************************************************************
	 * set range 2 upper threshold
	 * @param range2UpperThreshold new range 2 upper threshold
	 * @throws RemoteException
	 *************************************************************************/
	 public void setRange2UpperThreshold(String range2UpperThreshold) throws RemoteException {
		try {
			mItemMD.setRange2UpperThreshold(range2UpperThreshold);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	 }
	 
	/*************************************************************************
	 * get range 2 lower threshold
	 * @return String range 2 lower threshold
	 * @throws RemoteException
	 *************************************************************************/
	 public String getRange2LowerThreshold() throws RemoteException {
		 String returnVal = null;
		try {
			returnVal = mItemMD.getRange2LowerThreshold();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	 }

	/*************************************************************************
	 * set range 2 lower threshold
	 * @param range2LowerThreshold new range 2 lower threshold
	 * @throws RemoteException
	 *************************************************************************/
	 public void setRange2LowerThreshold(String range2LowerThreshold) throws RemoteException {
		try {
			mItemMD.setRange2LowerThreshold(range2LowerThreshold);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	 }
	 
	/*************************************************************************
	 * get value indicating if threshold should be displayed as a percentage
	 * @return boolean
	 * @throws RemoteException
	 *************************************************************************/
	 public boolean getUseThresholdAsPercent() throws RemoteException {
		 // false here is only an initializer. On error the method throws, so a false result always
		 // comes from mItemMD.
		 boolean returnVal = false;
		try {
			returnVal = mItemMD.getUseThresholdAsPercent();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	 }
	 
	/*************************************************************************
	 * set value indicating if threshold should be displayed as a percentage
	 * @param useThresholdAsPercent new value indicating if threshold should
	 *		be displayed as a percentage
	 * @throws RemoteException
	 *************************************************************************/
	 public void setUseThresholdAsPercent(boolean useThresholdAsPercent) throws RemoteException {
		try {
			mItemMD.setUseThresholdAsPercent(useThresholdAsPercent);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	 }
	 
	/*************************************************************************
	 * get gauge range 1 color
	 * @return String range 1 color
	 * @throws RemoteException
	 *************************************************************************/
	 public String getRange1Color() throws RemoteException {
		 String returnVal = null;
		try {
			returnVal = mItemMD.getRange1Color();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	 }
	 
	/*************************************************************************
	 * set gauge range 1 color
	 * @param range1Color new range 1 color
	 * @throws RemoteException
	 *************************************************************************/
	 public void setRange1Color(String range1Color) throws RemoteException {
		try {
			mItemMD.setRange1Color(range1Color);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	 }
	 
	/*************************************************************************
	 * get gauge range 2 color
	 * @return String range 2 color
	 * @throws RemoteException
	 *************************************************************************/
	 public String getRange2Color() throws RemoteException {
		 String returnVal = null;
		try {
			returnVal = mItemMD.getRange2Color();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	 }
	 
	/*************************************************************************
	 * set gauge range 2 color
	 * @param range2Color new range 2 color
	 * @throws RemoteException
	 *************************************************************************/
	 public void setRange2Color(String range2Color) throws RemoteException {
		try {
			mItemMD.setRange2Color(range2Color);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	 }
	 
	/*************************************************************************
	 * get gauge median color
	 * @return String gauge median color
	 * @throws RemoteException
	 *************************************************************************/
	 public String getMedianColor() throws RemoteException {
		 String returnVal = null;
		try {
			returnVal = mItemMD.getMedianColor();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	 }
	 
	/*************************************************************************
	 * set gauge Median color
	 * @param medianColor new gauge Median color
	 * @throws RemoteException
	 *************************************************************************/
	 public void setMedianColor(String medianColor) throws RemoteException {
		try {
			mItemMD.setMedianColor(medianColor);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	 }
	 
	/*************************************************************************
	 * get gauge color scheme
	 * @return int color scheme
	 * @throws RemoteException
	 *************************************************************************/
	 public int getColorScheme() throws RemoteException {
		 int returnVal = -1;
		try {
			returnVal = mItemMD.getColorScheme();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	 }
	 
	/*************************************************************************
	 * set gauge color scheme
	 * @param colorScheme new color scheme
	 * @throws RemoteException
	 *************************************************************************/
	 public void setColorScheme(int colorScheme) throws RemoteException {
		try {
			mItemMD.setColorScheme(colorScheme);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	 }
	 
	/*************************************************************************
	 * get center label
	 * @return String center label
	 * @throws RemoteException
	 *************************************************************************/
	 public String getCenterLabel() throws RemoteException {
		 String returnVal = null;
		try {
			returnVal = mItemMD.getCenterLabel();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	 }
	 
	/*************************************************************************
	 * set center label
	 * @param centerLabel new center label
	 * @throws RemoteException
	 *************************************************************************/
	 public void setCenterLabel(String centerLabel) throws RemoteException {
		try {
			mItemMD.setCenterLabel(centerLabel);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	 }
	 
	/*************************************************************************
	 * get start angle
	 * @return int start angle
	 * @throws RemoteException
	 *************************************************************************/
	 public int getStartAngle() throws RemoteException {
		 int returnVal = -1;
		try {
			returnVal = mItemMD.getStartAngle();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	 }
	 
	/*************************************************************************
	 * set start angle
	 * @param startAngle start angle
	 * @throws RemoteException
	 *************************************************************************/
	 public void setStartAngle(int startAngle) throws RemoteException {
		try {
			mItemMD.setStartAngle(startAngle);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	 }
	 
	/*************************************************************************
	 * get stop angle
	 * @return int stop angle
	 * @throws RemoteException
	 *************************************************************************/
	 public int getStopAngle() throws RemoteException {
		 int returnVal = -1;
		try {
			returnVal = mItemMD.getStopAngle();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	 }
	 
	/*************************************************************************
	 * set stop angle
	 * @param stopAngle stop angle
	 * @throws RemoteException
	 *************************************************************************/
	 public void setStopAngle(int stopAngle) throws RemoteException {
		try {
			mItemMD.setStopAngle(stopAngle);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	 }

	/*************************************************************************
	 * get title of gauge
	 * @return String gauge title
	 * @throws RemoteException
	 *************************************************************************/
	 public String getTitle() throws RemoteException {
		 String returnVal = null;
		try {
			returnVal = mItemMD.getTitle();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	 }
	 
	/*************************************************************************
	 * set title of gauge
	 * @param title new title
	 * @throws RemoteException
	 *************************************************************************/
	 public void setTitle(String title) throws RemoteException {
		try {
			mItemMD.setTitle(title);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	 }
	 
	/*************************************************************************
	 * get display type
	 * @return String display type
	 * @throws RemoteException
	 *************************************************************************/
	 public String getDisplayType() throws RemoteException {
		 String returnVal = null;
		try {
			returnVal = mItemMD.getDisplayType();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	 }
	 
	/*************************************************************************
	 * set display type
	 * @param displayType new display type
	 * @throws RemoteException
	 *************************************************************************/
	 public void setDisplayType(String displayType) throws RemoteException {
		try {
			mItemMD.setDisplayType(displayType);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	 }
	 
	/*************************************************************************
	 * get indicator if gauge should be displayed in three dimensions
	 * @return boolean <TRUE> 3D display, <FALSE> 2D display
	 * @throws RemoteException
	 *************************************************************************/
	 public boolean getDisplay3D() throws RemoteException {
		 boolean returnVal = false;
		try {
			returnVal = mItemMD.getDisplay3D();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	 }
	 
	/*************************************************************************
	 * set indicator if gauge should be displayed in three dimensions
	 * @param display3D new value indicating 3D display, <TRUE> or <FALSE>
	 * @throws RemoteException
	 *************************************************************************/
	 public void setDisplay3D(boolean display3D) throws RemoteException {
		try {
			mItemMD.setDisplay3D(display3D);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	 }
	 
	/*************************************************************************
	 * get gauge Depth
	 * @return int Depth
	 * @throws RemoteException
	 *************************************************************************/
	 public int getDepth() throws RemoteException {
		 int returnVal = -1;
		try {
			returnVal = mItemMD.getDepth();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	 }
	 
	/*************************************************************************
	 * set gauge Depth
	 * @param depth new depth
	 * @throws RemoteException
	 *************************************************************************/
	 public void setDepth(int depth) throws RemoteException {
		try {
			mItemMD.setDepth(depth);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	 }
	 
	/*************************************************************************
	 * get gauge Elevation
	 * @return int Elevation
	 * @throws RemoteException
	 *************************************************************************/
	 public int getElevation() throws RemoteException {
		 int returnVal = -1;
		try {
			returnVal = mItemMD.getElevation();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	 }
	 
	/*************************************************************************
	 * set gauge Elevation
	 * @param elevation new elevation
	 * @throws RemoteException
	 *************************************************************************/
	 public void setElevation(int elevation) throws RemoteException {
		try {
			mItemMD.setElevation(elevation);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	 }
	 
	/*************************************************************************
	 * get gauge Rotation
	 * @return int Rotation
	 * @throws RemoteException
	 *************************************************************************/
	 public int getRotation() throws RemoteException {
		 int returnVal = -1;
		try {
			returnVal = mItemMD.getRotation();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	 }
	 
	/*************************************************************************
	 * set gauge Rotation
	 * @param rotation new rotation
	 * @throws RemoteException
	 *************************************************************************/
	 public void setRotation(int rotation) throws RemoteException {
		try {
			mItemMD.setRotation(rotation);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	 }

	/*************************************************************************
	 * get gauge x location on dashboard
	 * @return int x location
	 * @throws RemoteException
	 *************************************************************************/
	 public int getXLocation() throws RemoteException {
		 int returnVal = -1;
		try {
			returnVal = mItemMD.getXLocation();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	 }
	 
	/*************************************************************************
	 * set gauge x location on dashboard
	 * @param xLocation new x location
	 * @throws RemoteException
	 *************************************************************************/
	 public void setXLocation(int xLocation) throws RemoteException {
		try {
			mItemMD.setXLocation(xLocation);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	 }

	/*************************************************************************
	 * get gauge y location on dashboard
	 * @return int y location
	 * @throws RemoteException
	 *************************************************************************/
	 public int getYLocation() throws RemoteException {
		 int returnVal = -1;
		try {
			returnVal = mItemMD.getYLocation();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	 }
	 
	/*************************************************************************
	 * set gauge y location on dashboard
	 * @param yLocation new y location
	 * @throws RemoteException
	 *************************************************************************/
	 public void setYLocation(int yLocation) throws RemoteException {
		try {
			mItemMD.setYLocation(yLocation);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	 }

	/*************************************************************************
	 * get gauge Height
	 * @return int Height
	 * @throws RemoteException
	 *************************************************************************/
	 public int getHeight() throws RemoteException {
		 int returnVal = -1;
		try {
			returnVal = mItemMD.getHeight();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	 }
	 
	/*************************************************************************
	 * set gauge Height
	 * @param height new gauge height
	 * @throws RemoteException
	 *************************************************************************/
	 public void setHeight(int height) throws RemoteException {
		try {
			mItemMD.setHeight(height);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	 }

	/*************************************************************************
	 * get gauge Width
	 * @return int Width
	 * @throws RemoteException
	 *************************************************************************/
	 public int getWidth() throws RemoteException {
		 int returnVal = -1;
		try {
			returnVal = mItemMD.getWidth();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	 }
	 
	/*************************************************************************
	 * set gauge Width
	 * @param width new gauge width
	 * @throws RemoteException
	 *************************************************************************/
	 public void setWidth(int width) throws RemoteException {
		try {
			mItemMD.setWidth(width);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	 }

	/*************************************************************************
	 * get query definitions associated with gauge
	 * @return IAnalyzerQueryDefMDs
	 * @throws RemoteException
	 *************************************************************************/
	 public IAnalyzerQueryDefMDs getQueryDefMDs() throws RemoteException {
		 // Each call wraps the result in a new IAnalyzerQueryDefMDsImpl, and each one is exported
		 // as its own remote object. Two calls therefore give two distinct remote references.
		 IAnalyzerQueryDefMDs returnVal = null;
		try {
			AnalyzerQueryDefMDs qmds = mItemMD.getQueryDefMDs();
			// If the constructor here throws RemoteException, it is not caught below and goes
			// straight to the caller without being logged.
			returnVal = new IAnalyzerQueryDefMDsImpl(qmds);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	 }
	 
	/*************************************************************************
	 * set query definitions associated with gauge - does nothing
	 * @param queryDefMDs associated query and group definitions, and their
	 *		children
	 * @throws RemoteException
	 *************************************************************************/
	 public void setQueryDefMDs(IAnalyzerQueryDefMDs queryDefMDs) throws RemoteException {
		//intentionally empty
	 }

	/*************************************************************************
	 * create a new query definition
	 * @return IAnalyzerQueryDefMD new query definition
	 * @throws RemoteException
	 *************************************************************************/
	 public IAnalyzerQueryDefMD createQueryDefMD() throws RemoteException {
		 IAnalyzerQueryDefMD returnVal = null;
		try {
			// A new IAnalyzerQueryDefMDImpl is exported for each created definition so the client
			// can edit it remotely.
			AnalyzerQueryDefMD qmd = mItemMD.createQueryDefMD();
			returnVal = new IAnalyzerQueryDefMDImpl(qmd);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	 }

	/*************************************************************************
	 * save the item
	 * @throws RemoteException
	 *************************************************************************/
	 public void save() throws RemoteException {
		 try {
			 mItemMD.save();
		 }
		 catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		 }
	 }

	/*************************************************************************
	 * delete the item
	 * @throws RemoteException
	 *************************************************************************/
	 public void delete() throws RemoteException {
		try {
			mItemMD.delete();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	 }

	/*************************************************************************
	 * Create a query associated with this gauge.
	 * @param queryName the query name
	 * @param doDefaults create default hints
	 * @return query
	 * @throws RemoteException
	 *************************************************************************/
	 public IAnalyzerQueryMD createQuery(String queryName, boolean doDefaults)
		 throws RemoteException {
		IAnalyzerQueryMD returnVal = null;
		try {
			// doDefaults is passed through unchanged, so whether default hints are created is
			// decided by GaugePropsMD.
			AnalyzerQueryMD queryMD = mItemMD.createQuery(queryName, doDefaults);
			returnVal = new IAnalyzerQueryMDImpl(queryMD);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	 }
	 
	/*************************************************************************
	 * get the list of AnalyzerQueryMD objects associated with a gauge.
	 * @return AnalyzerQueryMDs - list of AnalyzerQueryMD objects
	 * @throws RemoteException
	 *************************************************************************/
	 public IAnalyzerQueryMDs getAnalyzerQueries()
		 throws RemoteException {
		IAnalyzerQueryMDs returnVal = null;
		try {
			AnalyzerQueryMDs queryMDs = mItemMD.getAnalyzerQueries();
			// A fresh remote wrapper is built on every call, so clients should not compare the
			// references they get back.
			returnVal = new IAnalyzerQueryMDsImpl(queryMDs);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	 }

	/*************************************************************************
	 * reset the list of AnalyzerQueryMD objects associated with a gauge.
	 * @return AnalyzerQueryMDs list of AnalyzerQueryMD objects
	 * @throws RemoteException
	 *************************************************************************/
	 public IAnalyzerQueryMDs resetAnalyzerQueries()
		 throws RemoteException {
		IAnalyzerQueryMDs returnVal = null;
		try {
			// The list returned by the reset is wrapped and handed back, so callers get the new
			// list without a second call.
			AnalyzerQueryMDs queryMDs = mItemMD.resetAnalyzerQueries();
			returnVal = new IAnalyzerQueryMDsImpl(queryMDs);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	 }

	/*************************************************************************
	 * reload the list of AnalyzerQueryMD objects associated with a gauge.
	 * @return AnalyzerQueryMDs - list of AnalyzerQueryMD objects
	 * @throws RemoteException
	 *************************************************************************/
	 public IAnalyzerQueryMDs reloadAnalyzerQueries()
		 throws RemoteException {
		IAnalyzerQueryMDs returnVal = null;
		try {
			// This has the same wrapping as getAnalyzerQueries, but the list comes from mItemMD's
			// reload.
			AnalyzerQueryMDs queryMDs = mItemMD.reloadAnalyzerQueries();
			returnVal = new IAnalyzerQueryMDsImpl(queryMDs);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	 }

	/*************************************************************************
	 * get a serialized ChartProps from the model metadata
	 * @returns IChartPropsSerial
	 * @throws RemoteException
	 *************************************************************************/
	 public IChartPropsSerial getSerialChartProps() throws RemoteException {
		IChartPropsSerial returnVal = null;
		try {
			// This returns whatever mItemMD supplies, without wrapping it. It is sent to the
			// client as a return value rather than through a remote wrapper.
			returnVal = mItemMD.getSerialChartProps();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	 }
	 
	/*************************************************************************
	 * set a serialized ChartProps into the model metadata
	 * @param chartPropsSerial new ChartPropsSerial
	 * @throws RemoteException
	 *************************************************************************/
	 public void setSerialChartProps(IChartPropsSerial chartPropsSerial) throws RemoteException {
		try {
			// The argument is passed straight to mItemMD, and a null is not checked here.
			mItemMD.setSerialChartProps(chartPropsSerial);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
     }

	/*************************************************************************
	 * get a serialized GaugeProps from the model metadata
	 * @returns IGaugePropsSerial
	 * @throws RemoteException
	 *************************************************************************/
	 public IGaugePropsSerial getSerialGaugeProps() throws RemoteException {
		IGaugePropsSerial returnVal = null;
		try {
			// Like getSerialChartProps, this returns the value directly with no wrapper.
			returnVal = mItemMD.getSerialGaugeProps();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		return returnVal;
	 }
	 
	/*************************************************************************
	 * set a serialized GaugeProps into the model metadata
	 * @param gaugePropsSerial new GaugePropsSerial
	 * @throws RemoteException
	 *************************************************************************/
	 public void setSerialGaugeProps(IGaugePropsSerial gaugePropsSerial) throws RemoteException {
		try {
			mItemMD.setSerialGaugeProps(gaugePropsSerial);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	 }

	/*************************************************************************
	 * delete all the AnalyzerQueries associated with the gauge
	 * @throws RemoteException
	 *****************************************************************************/
	 public void deleteAnalyzerQueries()
		 throws RemoteException
	 {
		try
		{
			// This forwards the delete to mItemMD. Query wrappers handed out earlier stay exported
			// after it.
			mItemMD.deleteAnalyzerQueries();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	 }
}
