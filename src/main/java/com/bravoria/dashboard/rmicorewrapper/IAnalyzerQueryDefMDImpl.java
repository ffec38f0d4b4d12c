/*
 * Exposes one AnalyzerQueryDefMD to RMI clients by forwarding each remote method to the wrapped
 * model object. Each CoreException is logged and rethrown as a RemoteException that carries only
 * its message. Setters configure the date range, interval, date dimension table, distinct flag,
 * trend switch and field definitions. execute returns the model's IMeasures, and save and delete
 * act on the stored definition. The two field-collection getters wrap the model's collections in
 * new remote objects.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IFilterFieldMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IMeasures;
import com.bravoria.dashboard.clientinterfaces.rmi.IQueryFieldMDs;
import com.bravoria.dashboard.coreobjectmodel.AnalyzerQueryDefMD;
import com.bravoria.dashboard.coreobjectmodel.FilterFieldMDs;
import com.bravoria.dashboard.coreobjectmodel.QueryFieldMDs;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class IAnalyzerQueryDefMDImpl extends UnicastRemoteObject implements IAnalyzerQueryDefMD
{
	/**
	 * The model object every method delegates to, set once by the constructor.
	 */
	protected AnalyzerQueryDefMD mItemMD;

	/**
	 * The superclass constructor exports this object before the model is stored. An export failure
	 * surfaces as the declared RemoteException.
	 */
	public IAnalyzerQueryDefMDImpl(AnalyzerQueryDefMD itemMD) throws RemoteException
	{
		mItemMD = itemMD;
	}

	/**
	 * The date is passed as an untouched string. Any parsing or checking is left to
	 * AnalyzerQueryDefMD.setStartDate.
	 */
	public void setStartDate(String startDate) throws RemoteException
	{
		try
		{
			mItemMD.setStartDate(startDate);
		}
		catch(CoreException e)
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
		catch(CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	/**
	 * The interval is forwarded as a plain int; no range is checked at this layer.
	 */
	public void setInterval(int interval) throws RemoteException
	{
		try
		{
			mItemMD.setInterval(interval);
		}
		catch(CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	/**
	 * Only the table name is passed on here; how it is used in the query is up to the model.
	 */
	public void setDateDimensionTable(String tableName) throws RemoteException
	{
		try
		{
			mItemMD.setDateDimensionTable(tableName);
		}
		catch(CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}
	public String getName() throws RemoteException
	{
		try
		{
			return (mItemMD.getName());
		}
		catch(CoreException e)
		{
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
		catch(CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	public void setName(String name) throws RemoteException
	{
		try
		{
			mItemMD.setName(name);
		}
		catch(CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	public void setDescription(String description) throws RemoteException
	{
		try
		{
			mItemMD.setDescription(description);
		}
		catch(CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	/**
	 * Passes the header and value pair unchanged to the model's generic setter.
	 */
	public void set(String Header, String value) throws RemoteException
	{
		try
		{
			mItemMD.set(Header, value);
		}
		catch(CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	public String getInternalID() throws RemoteException
	{
		try
		{
			return (mItemMD.getInternalID());
		}
		catch(CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	/**
	 * Forwards all six settings for one query field in a single call. The int aggrFunction is
	 * passed on unchecked.
	 */
	public void setQueryFieldMD(String name, String displayName,
								String internalName, boolean sortable,
								boolean canRepeat, int aggrFunction) throws RemoteException

	{
		try
		{
			mItemMD.setQueryFieldMD(name, displayName,
									internalName, sortable, canRepeat, aggrFunction);
		}
		catch(CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	/**
	 * Forwards all six settings for one filter field, including the data type and list data
	 * strings and the int alias. None of them are checked here.
	 */
	public void setFilterFieldMD(String name, String displayName,
								 String internalName,String dataType, String listData,
								 int alias)
	throws RemoteException
	{
		try
		{
			mItemMD.setFilterFieldMD(name, displayName,
									 internalName, dataType, listData, alias);
		}
		catch(CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	public IQueryFieldMDs getQueryFieldMDs() throws RemoteException
	{
		try
		{
			QueryFieldMDs item = mItemMD.getQueryFieldMDs();
			// A null collection is returned as null, not wrapped. Clients must test for null
			// rather than expect an empty remote collection.
			if (item == null) return null;
			return (IQueryFieldMDs)(new IQueryFieldMDsImpl(item));
		}
		catch(CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	public IFilterFieldMDs getFilterFieldMDs() throws RemoteException
	{
		try
		{
			FilterFieldMDs item = mItemMD.getFilterFieldMDs();
			if (item == null) return null;
			// A new remote wrapper is created on every call, the same way getQueryFieldMDs does
			// it. Null from the model is returned as null.
			return (IFilterFieldMDs)(new IFilterFieldMDsImpl(item));
		}
		catch(CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	public void setDistinct(boolean bDistinct) throws RemoteException
	{
		try
		{
			mItemMD.setDistinct(bDistinct);
		}
		catch(CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	public IMeasures execute() throws RemoteException
	{
		try
		{
			// Returns the model's IMeasures directly, without wrapping it in a remote
			// implementation here.
			return mItemMD.execute();
		}
		catch(CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	/**
	 * The boolean is forwarded unchanged. Choosing between trend and distribution output is left
	 * to the model.
	 */
	public void setTrendToDistributionSwitch(boolean trendSwitch) throws RemoteException
	{
		try
		{
			mItemMD.setTrendToDistributionSwitch(trendSwitch);
		}
		catch(CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	/**
	 * Forwards to the model's save; a failure reaches the client as a RemoteException with the
	 * same message.
	 */
	public void save() throws RemoteException
	{
		try
		{
			mItemMD.save();
		}
		catch(CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}

	/**
	 * Forwards to the model's delete, with the same logging and rewrapping as every other method
	 * here.
	 */
	public void delete() throws RemoteException
	{
		try
		{
			mItemMD.delete();
		}
		catch(CoreException e)
		{
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}
}
