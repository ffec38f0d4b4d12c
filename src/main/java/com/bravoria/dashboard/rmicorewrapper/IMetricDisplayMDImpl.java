/*
 * Exposes a MetricDisplayMD core object to RMI clients by forwarding each remote call to the
 * wrapped instance held in mItemMD. Because the class extends UnicastRemoteObject, creating an
 * instance also exports it, which is why the constructor can throw RemoteException. Every method
 * except setQueryDefMDs follows one pattern: call the matching core method, and if it throws
 * CoreException, log it through DashboardLog and rethrow a RemoteException built from the message
 * text alone. Calls that yield core query items or collections wrap them in new remote wrapper
 * instances, so clients get remote interfaces instead of core types. The class keeps no state of
 * its own beyond the wrapped object, so any required call order comes from MetricDisplayMD itself.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IChartPropsSerial;
import com.bravoria.dashboard.clientinterfaces.rmi.IGaugePropsSerial;
import com.bravoria.dashboard.clientinterfaces.rmi.IMetricDisplayMD;
import com.bravoria.dashboard.coreobjectmodel.AnalyzerQueryDefMD;
import com.bravoria.dashboard.coreobjectmodel.AnalyzerQueryDefMDs;
import com.bravoria.dashboard.coreobjectmodel.AnalyzerQueryMD;
import com.bravoria.dashboard.coreobjectmodel.AnalyzerQueryMDs;
import com.bravoria.dashboard.coreobjectmodel.MetricDisplayMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class IMetricDisplayMDImpl extends UnicastRemoteObject implements IMetricDisplayMD
{
	/**
	 * The only state in the class, read by every forwarding method; this class assigns it only in
	 * the constructor, but being protected it is also reachable from subclasses and the package.
	 */
	protected MetricDisplayMD mItemMD;

	/**
	 * The implicit super() call exports this object for remote calls; itemMD is stored without a
	 * null check, so a null argument shows up later as a NullPointerException from the first
	 * forwarded call, which the CoreException handlers do not catch.
	 */
	public IMetricDisplayMDImpl(MetricDisplayMD itemMD) throws RemoteException
	{
		mItemMD = itemMD;
	}
	public String getName() throws java.rmi.RemoteException
	{
		try
		{
			return mItemMD.getName();
		}
		catch (CoreException e)
		{
			// Only the message reaches the client; the CoreException is not attached as a cause,
			// so the full stack trace exists only in the server log. Every handler below repeats
			// this log-then-rethrow step.
			DashboardLog.printException(e); throw new RemoteException(e.getMessage());
		}
	}
	public String getDescription() throws java.rmi.RemoteException
	{
		try
		{
			return mItemMD.getDescription();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e); throw new RemoteException(e.getMessage());
		}
	}
	public String getInternalID() throws java.rmi.RemoteException
	{
		try
		{
			return mItemMD.getInternalID();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e); throw new RemoteException(e.getMessage());
		}
	}
	public void setName(String name) throws java.rmi.RemoteException
	{
		try
		{
			mItemMD.setName(name);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e); throw new RemoteException(e.getMessage());
		}
	}
	public void setDescription(String text) throws java.rmi.RemoteException
	{
		try
		{
			mItemMD.setDescription(text);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e); throw new RemoteException(e.getMessage());
		}
	}
	/**
	 * Property name and value go to the core object unchanged, so which names are accepted is
	 * decided entirely by MetricDisplayMD.set; any CoreException it raises reaches the client as a
	 * RemoteException.
	 */
	public void set(String property, String value) throws java.rmi.RemoteException
	{
		try
		{
			mItemMD.set(property, value);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e); throw new RemoteException(e.getMessage());
		}
	}
	public String getTitle() throws java.rmi.RemoteException
	{
		try
		{
			return mItemMD.getTitle();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e); throw new RemoteException(e.getMessage());
		}
	}
	public void setTitle(String value) throws java.rmi.RemoteException
	{
		try
		{
			mItemMD.setTitle(value);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e); throw new RemoteException(e.getMessage());
		}
	}
	public String getDisplayType() throws java.rmi.RemoteException
	{
		try
		{
			return mItemMD.getDisplayType();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e); throw new RemoteException(e.getMessage());
		}
	}
	public void setDisplayType(String value) throws java.rmi.RemoteException
	{
		try
		{
			mItemMD.setDisplayType(value);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e); throw new RemoteException(e.getMessage());
		}
	}
	public boolean getDisplay3D() throws java.rmi.RemoteException
	{
		try
		{
			return mItemMD.getDisplay3D();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e); throw new RemoteException(e.getMessage());
		}
	}
	public void setDisplay3D(boolean value) throws java.rmi.RemoteException
	{
		try
		{
			mItemMD.setDisplay3D(value);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e); throw new RemoteException(e.getMessage());
		}
	}
	/**
	 * The 3D and geometry accessors pass primitives straight through with no range checks here;
	 * for example, setDepth(-5) or setRotation(720) reach the core object exactly as given.
	 */
	public int getDepth() throws java.rmi.RemoteException
	{
		try
		{
			return mItemMD.getDepth();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e); throw new RemoteException(e.getMessage());
		}
	}
	public void setDepth(int value) throws java.rmi.RemoteException
	{
		try
		{
			mItemMD.setDepth(value);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e); throw new RemoteException(e.getMessage());
		}
	}
	public int getElevation() throws java.rmi.RemoteException
	{
		try
		{
			return mItemMD.getElevation();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e); throw new RemoteException(e.getMessage());
		}
	}
	public void setElevation(int value) throws java.rmi.RemoteException
	{
		try
		{
			mItemMD.setElevation(value);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e); throw new RemoteException(e.getMessage());
		}
	}
	public int getRotation() throws java.rmi.RemoteException
	{
		try
		{
			return mItemMD.getRotation();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e); throw new RemoteException(e.getMessage());
		}
	}
	public void setRotation(int value) throws java.rmi.RemoteException
	{
		try
		{
			mItemMD.setRotation(value);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e); throw new RemoteException(e.getMessage());
		}
	}
	/**
	 * Position and size follow the same pass-through rule: getXLocation, getYLocation, getHeight
	 * and getWidth return whatever the core object holds, and their setters forward the raw int.
	 */
	public int getXLocation() throws java.rmi.RemoteException
	{
		try
		{
			return mItemMD.getXLocation();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e); throw new RemoteException(e.getMessage());
		}
	}
	public void setXLocation(int value) throws java.rmi.RemoteException
	{
		try
		{
			mItemMD.setXLocation(value);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e); throw new RemoteException(e.getMessage());
		}
	}
	public int getYLocation() throws java.rmi.RemoteException
	{
		try
		{
			return mItemMD.getYLocation();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e); throw new RemoteException(e.getMessage());
		}
	}
	public void setYLocation(int value) throws java.rmi.RemoteException
	{
		try
		{
			mItemMD.setYLocation(value);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e); throw new RemoteException(e.getMessage());
		}
	}
	public int getHeight() throws java.rmi.RemoteException
	{
		try
		{
			return mItemMD.getHeight();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e); throw new RemoteException(e.getMessage());
		}
	}
	public void setHeight(int value) throws java.rmi.RemoteException
	{
		try
		{
			mItemMD.setHeight(value);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e); throw new RemoteException(e.getMessage());
		}
	}
	public int getWidth() throws java.rmi.RemoteException
	{
		try
		{
			return mItemMD.getWidth();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e); throw new RemoteException(e.getMessage());
		}
	}
	public void setWidth(int value) throws java.rmi.RemoteException
	{
		try
		{
			mItemMD.setWidth(value);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e); throw new RemoteException(e.getMessage());
		}
	}
	public IAnalyzerQueryDefMDs getQueryDefMDs() throws java.rmi.RemoteException
	{
		try
		{
			// The core collection is fetched on every call rather than cached, so the result
			// reflects the core object's state at call time.
			AnalyzerQueryDefMDs itemMDs = mItemMD.getQueryDefMDs();
			// A new wrapper is built on each call, so two calls give the client two distinct
			// remote objects even if the core returns the same collection.
			return new IAnalyzerQueryDefMDsImpl(itemMDs);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e); throw new RemoteException(e.getMessage());
		}
	}
	public void setQueryDefMDs(IAnalyzerQueryDefMDs values) throws java.rmi.RemoteException
	{
		// Intentionally does nothing.
	}
	public IAnalyzerQueryDefMD createQueryDefMD() throws java.rmi.RemoteException
	{
		try
		{
			// The new definition is created by the core object; whether it is already attached or
			// saved depends on that method, and the client edits it through the returned wrapper.
			AnalyzerQueryDefMD itemMD = mItemMD.createQueryDefMD();
			return new IAnalyzerQueryDefMDImpl(itemMD);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e); throw new RemoteException(e.getMessage());
		}
	}
	/**
	 * The setters above only forward to the core object; nothing in this class persists them, so
	 * any storage happens inside the core setters or this save call.
	 */
	public void save() throws java.rmi.RemoteException
	{
		try
		{
			mItemMD.save();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e); throw new RemoteException(e.getMessage());
		}
	}
	/**
	 * After the core delete, this wrapper stays exported and still holds mItemMD, so later remote
	 * calls keep reaching the same core object and its behaviour decides what they do.
	 */
	public void delete() throws java.rmi.RemoteException
	{
		try
		{
			mItemMD.delete();
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e); throw new RemoteException(e.getMessage());
		}
	}
	public IAnalyzerQueryMDs resetAnalyzerQueries() throws RemoteException
	{
		try
		{
			// The core result is wrapped inline, the same way getAnalyzerQueries and
			// reloadAnalyzerQueries wrap theirs.
			return new IAnalyzerQueryMDsImpl(mItemMD.resetAnalyzerQueries());
		}
		catch (CoreException ex)
		{
			DashboardLog.printException(ex); throw new RemoteException(ex.getMessage());
		}
	}
	public void deleteAnalyzerQueries() throws RemoteException
	{
		try
		{
			// Unlike resetAnalyzerQueries and reloadAnalyzerQueries this returns nothing, so a
			// client that needs the resulting list must call getAnalyzerQueries afterwards.
			mItemMD.deleteAnalyzerQueries();
		}
		catch (CoreException ex)
		{
			DashboardLog.printException(ex); throw new RemoteException(ex.getMessage());
		}
	}
	public IAnalyzerQueryMD createQuery(String queryInternalID, boolean doSave) throws RemoteException
	{
		try
		{
			// queryInternalID and doSave are passed through unchanged; whether the query is stored
			// right away depends on how the core createQuery treats the flag.
			AnalyzerQueryMD query = mItemMD.createQuery(queryInternalID, doSave);
			return new IAnalyzerQueryMDImpl(query);
		}
		catch (CoreException e)
		{
			DashboardLog.printException(e); throw new RemoteException(e.getMessage());
		}
	}
	public IAnalyzerQueryMDs getAnalyzerQueries() throws RemoteException
	{
		try
		{
			AnalyzerQueryMDs queries = mItemMD.getAnalyzerQueries();
			return new IAnalyzerQueryMDsImpl(queries);
		}
		catch (CoreException ex)
		{
			DashboardLog.printException(ex); throw new RemoteException(ex.getMessage());
		}
	}
	public IAnalyzerQueryMDs reloadAnalyzerQueries() throws RemoteException
	{
		try
		{
			// Both this and getAnalyzerQueries return a freshly wrapped collection; how a reload
			// differs from a plain get is decided by the core methods.
			AnalyzerQueryMDs queries = mItemMD.reloadAnalyzerQueries();
			return new IAnalyzerQueryMDsImpl(queries);
		}
		catch (CoreException ex)
		{
			DashboardLog.printException(ex); throw new RemoteException(ex.getMessage());
		}
	}
	public IChartPropsSerial getSerialChartProps() throws RemoteException
	{
		try
		{
			// The chart properties object is returned as the core gives it, with no remote
			// wrapper, unlike the query methods above.
			return mItemMD.getSerialChartProps();
		}
		catch (CoreException ex)
		{
			DashboardLog.printException(ex); throw new RemoteException(ex.getMessage());
		}
	}
	public void setSerialChartProps(IChartPropsSerial props) throws RemoteException
	{
		try
		{
			// The client's properties object is handed to the core unchanged; no null check is
			// made here, so handling of null is left to the core setter.
			mItemMD.setSerialChartProps(props);
		}
		catch (CoreException ex)
		{
			DashboardLog.printException(ex); throw new RemoteException(ex.getMessage());
		}
	}
	public IGaugePropsSerial getSerialGaugeProps() throws RemoteException
	{
		try
		{
			return mItemMD.getSerialGaugeProps();
		}
		catch (CoreException ex)
		{
			DashboardLog.printException(ex); throw new RemoteException(ex.getMessage());
		}
	}
	public void setSerialGaugeProps(IGaugePropsSerial props) throws RemoteException
	{
		try
		{
			// Same pass-through as setSerialChartProps, for the gauge properties.
			mItemMD.setSerialGaugeProps(props);

		}
		catch (CoreException ex)
		{
			DashboardLog.printException(ex); throw new RemoteException(ex.getMessage());
		}
	}
}
