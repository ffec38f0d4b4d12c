/*
 * Exposes one chart-properties metadata object to RMI clients by forwarding each remote call to
 * the wrapped ChartPropsMD held in mItemMD, which is the only state the class keeps. Every method
 * follows the same path: call the core object, then return its result or a remote wrapper around
 * it. On a CoreException, the method logs it through DashboardLog and rethrows it as a
 * RemoteException that carries only the message text. Query definitions and query collections are
 * returned inside newly built remote implementations, while the serial chart and gauge property
 * objects are returned as they are. Setters and save are separate calls, and this class enforces
 * no order between them.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IChartPropsMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IChartPropsSerial;
import com.bravoria.dashboard.clientinterfaces.rmi.IGaugePropsSerial;
import com.bravoria.dashboard.coreobjectmodel.AnalyzerQueryDefMD;
import com.bravoria.dashboard.coreobjectmodel.AnalyzerQueryDefMDs;
import com.bravoria.dashboard.coreobjectmodel.AnalyzerQueryMD;
import com.bravoria.dashboard.coreobjectmodel.AnalyzerQueryMDs;
import com.bravoria.dashboard.coreobjectmodel.ChartPropsMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class IChartPropsMDImpl extends UnicastRemoteObject implements IChartPropsMD
{
	/**
	 * The core object that every call delegates to. It is never reassigned after construction and
	 * never null-checked, so a null constructor argument surfaces as a NullPointerException on the
	 * first call, which the CoreException handlers neither catch nor log.
	 */
	protected ChartPropsMD mItemMD;

	/**
	 * The implicit UnicastRemoteObject super constructor exports this object for remote calls,
	 * which is why construction itself can throw RemoteException. The core object is kept by
	 * reference, so this wrapper and any other holder of it see the same state.
	 */
	public IChartPropsMDImpl(ChartPropsMD itemMD) throws RemoteException
	{
		mItemMD = itemMD;		
	}

	public String getName() throws RemoteException
	{
		try
		{
			return mItemMD.getName();
		}

		catch (CoreException e)
		{
			// Logging must happen before the rethrow because the RemoteException built next
			// receives only getMessage(), not the CoreException as its cause. The original
			// exception type and stack trace therefore survive only in this log entry.
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
		
	}


	public String getDescription() throws RemoteException
	{
		try
		{
			return mItemMD.getDescription();
		}

		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}


	/**
	 * The internal ID can only be read through this class; unlike name and description, no setter
	 * for it is offered here.
	 */
	public String getInternalID() throws RemoteException
	{
		try
		{
			return mItemMD.getInternalID();
		}

		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}


	public void setName(java.lang.String name) throws RemoteException
	{
		try
		{
			mItemMD.setName(name);
		}

		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}

	}


	public void setDescription(java.lang.String description) throws RemoteException
	{
		try
		{
			mItemMD.setDescription(description);
		}

		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}

	}


	/**
	 * Generic key/value setter forwarded unchanged. Neither key nor value is checked here, so
	 * ChartPropsMD.set decides which keys are accepted and what happens for unknown or null keys.
	 */
	public void set(String key, String value) throws RemoteException
	{
		try
		{
			mItemMD.set(key, value);
		}

		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}		
	}

	/**
	 * Chart type, legend placement and legend orientation travel as plain int codes with no range
	 * check in this wrapper. An out-of-range code reaches the core object as is, and if the core
	 * rejects it with a CoreException, the client sees a RemoteException.
	 */
	public int getChartType() throws RemoteException
	{
		try
		{
			return mItemMD.getChartType();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	public void setChartType(int chartType) throws RemoteException
	{
		try
		{
			mItemMD.setChartType(chartType);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	public int getLegendPlacement() throws RemoteException
	{
		try
		{
			return mItemMD.getLegendPlacement();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	public void setLegendPlacement(int placement) throws RemoteException
	{
		try
		{
			mItemMD.setLegendPlacement(placement);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	public int getLegendOrientation() throws RemoteException
	{
		try
		{
			return mItemMD.getLegendOrientation();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	public void setLegendOrientation(int orientation) throws RemoteException
	{
		try
		{
			mItemMD.setLegendOrientation(orientation);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	public boolean getLegendVisible() throws RemoteException
	{
		try
		{
			return mItemMD.getLegendVisible();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	public void setLegendVisible(boolean visible) throws RemoteException
	{
		try
		{
			mItemMD.setLegendVisible(visible);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}


	/**
	 * Axis titles are passed through exactly as given, including null or empty strings; no
	 * trimming or defaulting happens here.
	 */
	public String getXAxisTitle() throws RemoteException
	{
		try
		{
			return mItemMD.getXAxisTitle();
		}

		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}


	public void setXAxisTitle(java.lang.String title) throws RemoteException
	{
		try
		{
			mItemMD.setXAxisTitle(title);
		}

		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}

	}


	public String getYAxisTitle() throws RemoteException
	{
		try
		{
			return mItemMD.getYAxisTitle();
		}

		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}


	public void setYAxisTitle(java.lang.String title) throws RemoteException
	{
		try
		{
			mItemMD.setYAxisTitle(title);
		}

		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}

	}


	/**
	 * Axis label visibility, axis reversal and grid visibility are independent booleans. Each maps
	 * one-to-one to its own core getter and setter, with no combined logic between them here.
	 */
	public boolean getShowXAxisLabel() throws RemoteException
	{
		try
		{
			return mItemMD.getShowXAxisLabel();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}


	public void setShowXAxisLabel(boolean visible) throws RemoteException
	{
		try
		{
			mItemMD.setShowXAxisLabel(visible);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}


	public boolean getShowYAxisLabel() throws RemoteException
	{
		try
		{
			return mItemMD.getShowYAxisLabel();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}


	public void setShowYAxisLabel(boolean visible) throws RemoteException
	{
		try
		{
			mItemMD.setShowYAxisLabel(visible);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}


	public boolean getXAxisIsReversed() throws RemoteException
	{
		try
		{
			return mItemMD.getXAxisIsReversed();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}


	public void setXAxisIsReversed(boolean reversed) throws RemoteException
	{
		try
		{
			mItemMD.setXAxisIsReversed(reversed);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}


	public boolean getYAxisIsReversed() throws RemoteException
	{
		try
		{
			return mItemMD.getYAxisIsReversed();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}


	public void setYAxisIsReversed(boolean reversed) throws RemoteException
	{
		try
		{
			mItemMD.setYAxisIsReversed(reversed);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}


	public boolean getShowHorizontalGrid() throws RemoteException
	{
		try
		{
			return mItemMD.getShowHorizontalGrid();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}


	public void setShowHorizontalGrid(boolean visible) throws RemoteException
	{
		try
		{
			mItemMD.setShowHorizontalGrid(visible);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}


	public boolean getShowVerticalGrid() throws RemoteException
	{
		try
		{
			return mItemMD.getShowVerticalGrid();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}


	public void setShowVerticalGrid(boolean visible) throws RemoteException
	{
		try
		{
			mItemMD.setShowVerticalGrid(visible);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}


	/**
	 * The chart title is a separate property from the metadata name returned by getName, with its
	 * own core getter and setter.
	 */
	public String getTitle() throws RemoteException
	{
		try
		{
			return mItemMD.getTitle();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}


	public void setTitle(java.lang.String title) throws RemoteException
	{
		try
		{
			mItemMD.setTitle(title);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}


	public String getDisplayType() throws RemoteException
	{
		try
		{
			return mItemMD.getDisplayType();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}


	public void setDisplayType(java.lang.String displayType) throws RemoteException
	{
		try
		{
			mItemMD.setDisplayType(displayType);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	/**
	 * This wrapper forwards depth, elevation and rotation regardless of the 3D flag, so any link
	 * between them and whether 3D is enabled is left to the core object.
	 */
	public boolean getDisplay3D() throws RemoteException
	{
		try
		{
			return mItemMD.getDisplay3D();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	public void setDisplay3D(boolean enabled) throws RemoteException
	{
		try
		{
			mItemMD.setDisplay3D(enabled);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	public int getDepth() throws RemoteException
	{
		try
		{
			return mItemMD.getDepth();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	public void setDepth(int depth) throws RemoteException
	{
		try
		{
			mItemMD.setDepth(depth);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	public int getElevation() throws RemoteException
	{
		try
		{
			return mItemMD.getElevation();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	public void setElevation(int elevation) throws RemoteException
	{
		try
		{
			mItemMD.setElevation(elevation);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	public int getRotation() throws RemoteException
	{
		try
		{
			return mItemMD.getRotation();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	public void setRotation(int rotation) throws RemoteException
	{
		try
		{
			mItemMD.setRotation(rotation);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	/**
	 * Location and size are plain ints forwarded without bounds checks, so negative or zero values
	 * reach the core object unchanged.
	 */
	public int getXLocation() throws RemoteException
	{
		try
		{
			return mItemMD.getXLocation();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	public void setXLocation(int x) throws RemoteException
	{
		try
		{
			mItemMD.setXLocation(x);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	public int getYLocation() throws RemoteException
	{
		try
		{
			return mItemMD.getYLocation();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	public void setYLocation(int y) throws RemoteException
	{
		try
		{
			mItemMD.setYLocation(y);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}


	public int getHeight() throws RemoteException
	{
		try
		{
			return mItemMD.getHeight();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}


	public void setHeight(int height) throws RemoteException
	{
		try
		{
			mItemMD.setHeight(height);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	public int getWidth() throws RemoteException
	{
		try
		{
			return mItemMD.getWidth();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}


	public void setWidth(int width) throws RemoteException
	{
		try
		{
			mItemMD.setWidth(width);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	/**
	 * Start date, end date and interval are strings with no parsing or format check here. Any
	 * string is forwarded, and only a CoreException from the core can report a value it cannot
	 * use.
	 */
	public String getStartDate() throws RemoteException
	{
		try
		{
			return mItemMD.getStartDate();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}


	public void setStartDate(String startDate) throws RemoteException
	{
		try
		{
			mItemMD.setStartDate(startDate);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	public String getEndDate() throws RemoteException
	{
		try
		{
			return mItemMD.getEndDate();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}


	public void setEndDate(String endDate) throws RemoteException
	{
		try
		{
			mItemMD.setEndDate(endDate);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	public String getInterval() throws RemoteException
	{
		try
		{
			return mItemMD.getInterval();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}


	public void setInterval(String interval) throws RemoteException
	{
		try
		{
			mItemMD.setInterval(interval);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	/**
	 * A String property kept separate from both the int chart type and the display type; it is
	 * forwarded unchanged like the others.
	 */
	public String getType() throws RemoteException
	{
		try
		{
			return mItemMD.getType();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	public void setType(String type) throws RemoteException
	{
		try
		{
			mItemMD.setType(type);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	public String getDateDimension() throws RemoteException
	{
		try
		{
			return mItemMD.getDateDimension();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}


	public void setDateDimension(String dateDimension) throws RemoteException
	{
		try
		{
			mItemMD.setDateDimension(dateDimension);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	/**
	 * Each call builds and exports a fresh IAnalyzerQueryDefMDsImpl, so repeated calls give the
	 * client distinct remote references. A RemoteException from that constructor is not a
	 * CoreException, so it propagates without being logged.
	 */
	public IAnalyzerQueryDefMDs getQueryDefMDs() throws RemoteException
	{
		try
		{
			AnalyzerQueryDefMDs mds = mItemMD.getQueryDefMDs();
			return new IAnalyzerQueryDefMDsImpl(mds);
		}

		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	/**
	 * Uses the same wrapping as getQueryDefMDs but for a single newly created definition. Whatever
	 * the core does to register or persist it is not repeated here.
	 */
	public IAnalyzerQueryDefMD createQueryDefMD() throws RemoteException
	{
		try
		{
			AnalyzerQueryDefMD itemMD = mItemMD.createQueryDefMD();
			return new IAnalyzerQueryDefMDImpl(itemMD);
		}

		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	public void setQueryDefMDs(IAnalyzerQueryDefMDs queryDefMDs) throws RemoteException
	{
	}

	/**
	 * Forwards persistence of the wrapped object. This wrapper keeps no dirty state of its own, so
	 * it calls the core save whether or not any setter ran.
	 */
	public void save() throws RemoteException
	{
		try
		{
			mItemMD.save();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	/**
	 * After delete, this wrapper stays exported and still holds mItemMD, so later calls keep
	 * reaching the same core object; nothing here blocks use after deletion.
	 */
	public void delete() throws RemoteException
	{
		try
		{
			mItemMD.delete();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}
	
	/**
	 * The metric display key can only be read through this wrapper; the core's string is returned
	 * as is, including null if the core returns null.
	 */
	public String getMetricDisplayFk() throws java.rmi.RemoteException
	{
		try
		{
			return mItemMD.getMetricDisplayFk();

		}
		catch (CoreException exc)
		{
			DashboardLog.printException(exc);
			throw new RemoteException(exc.getMessage());
		}
	}

	/**
	 * id and bOverwrite go to the core unchanged, so ChartPropsMD.createQuery decides what happens
	 * when a query with that id already exists. The result is wrapped in a new
	 * IAnalyzerQueryMDImpl.
	 */
	public IAnalyzerQueryMD createQuery(String id,boolean bOverwrite) throws RemoteException
	{
		try
		{
			AnalyzerQueryMD queryMD = mItemMD.createQuery(id,bOverwrite);
			return new IAnalyzerQueryMDImpl(queryMD);
		}

		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}
	
	/**
	 * This method, resetAnalyzerQueries and reloadAnalyzerQueries share one shape: a core method
	 * produces an AnalyzerQueryMDs, which is returned inside a new IAnalyzerQueryMDsImpl. The
	 * three differ only in which core method runs.
	 */
	public IAnalyzerQueryMDs getAnalyzerQueries() throws RemoteException
	{
		try
		{
			AnalyzerQueryMDs itemsMD = mItemMD.getAnalyzerQueries();
			return new IAnalyzerQueryMDsImpl(itemsMD);
		}

		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}


	public IAnalyzerQueryMDs resetAnalyzerQueries() throws RemoteException
	{
		try
		{
			return new IAnalyzerQueryMDsImpl(mItemMD.resetAnalyzerQueries());
		}

		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}
	
		public IAnalyzerQueryMDs reloadAnalyzerQueries() throws RemoteException
	{
		try
		{
			AnalyzerQueryMDs itemsMD = mItemMD.reloadAnalyzerQueries();
			return new IAnalyzerQueryMDsImpl(itemsMD);
		}

		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}
	
	/**
	 * Returned without a remote wrapper, so RMI marshals the object the core returns rather than a
	 * wrapper created here.
	 */
	public IChartPropsSerial getSerialChartProps()  throws RemoteException
	{
		try
		{
			return mItemMD.getSerialChartProps();
		}

		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	/**
	 * The props object supplied by the client goes straight to the core, with no validation or
	 * copying here.
	 */
	public void setSerialChartProps(IChartPropsSerial props) throws RemoteException
	{
		try
		{
			mItemMD.setSerialChartProps(props);
		}

		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	/**
	 * Gauge properties take the same unwrapped path as the serial chart properties, so both are
	 * read and written as whole objects rather than property by property.
	 */
	public IGaugePropsSerial getSerialGaugeProps()  throws RemoteException
	{
		try
		{
			return mItemMD.getSerialGaugeProps();
		}

		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	public void setSerialGaugeProps(IGaugePropsSerial props) throws RemoteException
	{
		try
		{
			mItemMD.setSerialGaugeProps(props);
		}

		catch (CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}
	
	
	
	  /**
	   * Removes the chart's analyzer queries through the core. Query wrappers handed out earlier
	   * are not unexported here and still point at their core objects.
	   */
	  public void deleteAnalyzerQueries() throws RemoteException
	  {
		try
		{
		  mItemMD.deleteAnalyzerQueries();

		}
		catch (CoreException exc)
		{
		  DashboardLog.printException(exc);
		  throw new RemoteException(exc.getMessage());
		}
	  }


}
