/*
 * Exposes one CollectionTypeMD core object to remote clients over Java RMI, forwarding each remote
 * call to it with the same arguments and returning its result. Every method follows one pattern:
 * call the core object, and if it throws CoreException, log it through DashboardLog and rethrow a
 * RemoteException carrying only the message. Methods that return related metadata (mapping type,
 * transformation, source type, schedule, parameters) wrap the core result in a fresh remote
 * wrapper object. The single field is the only state, and no method caches or checks anything, so
 * all rules and stored values come from the core object.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeParameterMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IMappingTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IScheduleMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ITransformationMD;
import com.bravoria.dashboard.coreobjectmodel.CollectionTypeMD;
import com.bravoria.dashboard.coreobjectmodel.CollectionTypeParameterMDs;
import com.bravoria.dashboard.coreobjectmodel.MappingTypeMD;
import com.bravoria.dashboard.coreobjectmodel.ScheduleMD;
import com.bravoria.dashboard.coreobjectmodel.SourceTypeMD;
import com.bravoria.dashboard.coreobjectmodel.TransformationMD;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * This class wraps <code>CollectionTypeMD</code> as a remote object for RMI access.
 * <p>
 */
public class ICollectionTypeMDImpl extends UnicastRemoteObject implements ICollectionTypeMD
{
	/**
	 * The core object that every method delegates to. It is set once in the constructor and never
	 * replaced here, so reads and writes from all remote clients land on the same instance. Calls
	 * may arrive on different RMI threads, and this class adds no locking of its own.
	 */
	protected CollectionTypeMD mItemMD;

	/**
	 * The no-argument UnicastRemoteObject constructor runs first and exports this object on an
	 * anonymous port, which is why this constructor can throw RemoteException. A null argument is
	 * not rejected. Later calls would then throw NullPointerException, which the CoreException
	 * handlers do not catch.
	 */
	public ICollectionTypeMDImpl (CollectionTypeMD collectionTypeMD)
			throws RemoteException
	{
		mItemMD = collectionTypeMD;
	}

	public String getInternalID() throws RemoteException
	{
		try
		{
			return mItemMD.getInternalID ();
		}
		catch (CoreException e)
		{
			// Logging before rethrowing keeps the full CoreException on the server side, because
			// the RemoteException built below gets only the message text and no cause. For
			// example, a CoreException with message "not found" reaches the client as a
			// RemoteException whose message is "not found", without the original exception type or
			// stack trace.
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

	public String getName() throws RemoteException
	{
		try
		{
			return mItemMD.getName ();
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

	public String getDescription() throws RemoteException
	{
		try
		{
			return mItemMD.getDescription ();
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

	public void setName(String aName) throws RemoteException
	{
		try
		{
			mItemMD.setName (aName);
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

	public void setDescription(String aDescription) throws RemoteException
	{
		try
		{
			mItemMD.setDescription (aDescription);
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

	/**
	 * Sets name and description in one remote round trip instead of the two that setName and
	 * setDescription would need. How the pair is applied is decided entirely by
	 * CollectionTypeMD.set.
	 */
	public void set(String aName, String aDescription) throws RemoteException
	{
		try
		{
			mItemMD.set (aName, aDescription);
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

	public String getHostName() throws RemoteException
	{
		try
		{
			return mItemMD.getHostName ();
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

	public void setHostName(String hostName) throws RemoteException
	{
		try
		{
			mItemMD.setHostName (hostName);
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

	public String getAgentType() throws RemoteException
	{
		try
		{
			return mItemMD.getAgentType ();
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

	public void setAgentType(String agentType) throws RemoteException
	{
		try
		{
			mItemMD.setAgentType (agentType);
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

	public String getStartupCommand() throws RemoteException
	{
		try
		{
			return mItemMD.getStartupCommand ();
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

	public void setStartupCommand(String startupCommand) throws RemoteException
	{
		try
		{
			mItemMD.setStartupCommand (startupCommand);
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

	public String getShutdownCommand() throws RemoteException
	{
		try
		{
			return mItemMD.getShutdownCommand ();
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

	public void setShutdownCommand(String shutdownCommand) throws RemoteException
	{
		try
		{
			mItemMD.setShutdownCommand (shutdownCommand);
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

	public boolean IsEnabled() throws RemoteException
	{
		try
		{
			return mItemMD.IsEnabled ();
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

	public void setIsEnabled(boolean enabled) throws RemoteException
	{
		try
		{
			mItemMD.setIsEnabled (enabled);
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

	/**
	 * The last run date is exposed as three separate strings plus a timestamp string, each read
	 * and written on its own. Nothing here keeps them consistent with one another, so changing one
	 * part leaves the others as they were.
	 */
	public String getLastRunYear() throws RemoteException
	{
		try
		{
			return mItemMD.getLastRunYear ();
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

	public void setLastRunYear(String lastRunYear) throws RemoteException
	{
		try
		{
			mItemMD.setLastRunYear (lastRunYear);
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

	public String getLastRunMonth() throws RemoteException
	{
		try
		{
			return mItemMD.getLastRunMonth ();
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

	public void setLastRunMonth(String lastRunMonth) throws RemoteException
	{
		try
		{
			mItemMD.setLastRunMonth (lastRunMonth);
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

	public String getLastRunDay() throws RemoteException
	{
		try
		{
			return mItemMD.getLastRunDay ();
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

	public void setLastRunDay(String lastRunDay) throws RemoteException
	{
		try
		{
			mItemMD.setLastRunDay (lastRunDay);
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

	public String getLastRunTimeStamp() throws RemoteException
	{
		try
		{
			return mItemMD.getLastRunTimeStamp ();
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

	public void setLastRunTimeStamp(String lastRunTimeStamp) throws RemoteException
	{
		try
		{
			mItemMD.setLastRunTimeStamp (lastRunTimeStamp);
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

	/**
	 * Only the name of the linked mapping type travels here, as a plain string. getMappingTypeMD
	 * below returns the linked object itself as a remote wrapper.
	 */
	public String getMappingTypeMDName() throws RemoteException
	{
		try
		{
			return mItemMD.getMappingTypeMDName ();
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

	public void setMappingTypeMDName(String mappingTypeMDName) throws RemoteException
	{
		try
		{
			mItemMD.setMappingTypeMDName (mappingTypeMDName);
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

	public String getSourceTypeMDName() throws RemoteException
	{
		try
		{
			return mItemMD.getSourceTypeMDName ();
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

	public IMappingTypeMD getMappingTypeMD() throws RemoteException
	{
		try
		{
			MappingTypeMD mappingTypeMD = mItemMD.getMappingTypeMD ();
			// A new wrapper is constructed on every call, so two calls return two distinct remote
			// objects around whatever the core returned. The core result is handed over without a
			// null check here.
			return new IMappingTypeMDImpl (mappingTypeMD);
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

	public String getTransformationMDName() throws RemoteException
	{
		try
		{
			return mItemMD.getTransformationMDName ();
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

	public void setTransformationMDName(String transformationMDName) throws RemoteException
	{
		try
		{
			mItemMD.setTransformationMDName (transformationMDName);
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

	public ITransformationMD getTransformationMD() throws RemoteException
	{
		try
		{
			TransformationMD transformationMD = mItemMD.getTransformationMD ();
			return new ITransformationMDImpl (transformationMD);
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

	public ISourceTypeMD getSourceTypeMD() throws RemoteException
	{
		try
		{
			SourceTypeMD sourceTypeMD = mItemMD.getSourceTypeMD ();
			return new ISourceTypeMDImpl (sourceTypeMD);
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

	/**
	 * Returns the schedule the core object already holds and wraps it the same way createSchedule
	 * wraps a newly made one.
	 */
	public IScheduleMD getScheduleMD() throws RemoteException
	{
		try
		{
			ScheduleMD scheduleMD = mItemMD.getScheduleMD ();
			return new IScheduleMDImpl (scheduleMD);
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

	/**
	 * The parameter collection is wrapped as a whole, so clients reach individual parameters
	 * through the returned ICollectionTypeParameterMDs rather than through this class.
	 */
	public ICollectionTypeParameterMDs getCollectionTypeParameterMDs ()
		throws RemoteException
	{
		try
		{
			CollectionTypeParameterMDs ctmds = mItemMD.getCollectionTypeParameterMDs ();
			return new ICollectionTypeParameterMDsImpl (ctmds);
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

	/**
	 * save and delete forward directly to the core object. This wrapper is not unexported after
	 * delete, so later calls still reach the same core object.
	 */
	public void save() throws RemoteException
	{
		try
		{
			mItemMD.save ();
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

	public void delete() throws RemoteException
	{
		try
		{
			mItemMD.delete ();
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

	/**
	 * deleteParameters and addParameter are separate remote calls with nothing grouping them here.
	 * A client rebuilding the parameter list makes one call to clear plus one addParameter call
	 * per entry. For example, three parameters with sequences 1, 2 and 3 take four round trips.
	 */
	public void deleteParameters() throws RemoteException
	{
		try
		{
			mItemMD.deleteParameters ();
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}
	
	/**
	 * The name, type and sequence number are passed through unchanged. No check of the sequence,
	 * such as for duplicates or negative values, happens in this wrapper.
	 */
	public void addParameter(String ParamName, String ParamType, int ParamSequence) throws RemoteException
	{
		try
		{
			mItemMD.addParameter (ParamName, ParamType, ParamSequence);
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

	/**
	 * Asks the core object to produce a schedule and then wraps the returned ScheduleMD in a new
	 * IScheduleMDImpl.
	 */
	public IScheduleMD createSchedule() throws RemoteException
	{
		try
		{
			ScheduleMD scheduleMD = mItemMD.createSchedule ();
			return new IScheduleMDImpl (scheduleMD);
		}
		catch (CoreException e)
		{
			DashboardLog.printException (e);
			throw new RemoteException (e.getMessage ());
		}
	}

    /**
     * Reads and writes of the project name reach the same core object as every other accessor. A
     * value passed to setProjectName through this wrapper is therefore what getProjectName reads
     * back through it, as far as the core object stores it.
     */
    public String getProjectName() throws RemoteException
    {
        try
        {
            return mItemMD.getProjectName();
        }
        catch(CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void setProjectName(String projectName) throws RemoteException
    {
        try
        {
            mItemMD.setProjectName(projectName);
        }
        catch(CoreException e)
        {
            DashboardLog.printException(e);
            throw new RemoteException(e.getMessage());
        }
    }
	

}
