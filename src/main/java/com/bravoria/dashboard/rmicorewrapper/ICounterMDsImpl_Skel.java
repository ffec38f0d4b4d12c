/*
 * Runs remote calls on a counter collection object. dispatch rejects a wrong interface hash, casts
 * the target to ICounterMDsImpl and selects a case by operation number. Each case reads the
 * arguments, releases the input stream, calls the implementation and writes the result to the
 * result stream. Entries 0 to 2 of the operations table match cases 0 to 2, and getOperations
 * returns a copy of that table.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ICounterMD;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class ICounterMDsImpl_Skel implements Skeleton
{
    /**
     * Position is the operation number: getSize is entry 2 and is served by case 2, so reordering
     * entries without renumbering the cases would route calls to the wrong method.
     */
    private static final Operation[] operations = {
        new Operation("com.bravoria.dashboard.clientinterfaces.rmi.ICounterMD getItem(int)"),
        new Operation("com.bravoria.dashboard.clientinterfaces.rmi.ICounterMD getItem(java.lang.String)"),
        new Operation("int getSize()")
    };
    /**
     * Same value as the literal dispatch checks against; changing one without the other makes
     * every call fail with SkeletonMismatchException.
     */
    private static final long interfaceHash = -4442477622823408140L;
    
    public Operation[] getOperations()
    {
        try
        {
            // The copy keeps callers from altering the shared static table.
            return ((Operation []) (operations.clone()));
        }
        catch(Throwable throwable)
        {
            throw rethrow(throwable);
        }
    }
    
    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable)
        throws T
    {
        // The unchecked cast lets a checked throwable escape without a throws clause, because T is
        // inferred as RuntimeException where it is called.
        throw (T) throwable;
    }

    public void dispatch(Remote remote, RemoteCall remotecall, int i, long l)
        throws Exception
    {
        // Checked first, so a mismatched caller never reaches the cast or the streams.
        if(l != -4442477622823408140L)
            throw new SkeletonMismatchException("interface hash mismatch");
        // ClassCastException if the exported object is not an ICounterMDsImpl.
        ICounterMDsImpl icountermdsimpl = (ICounterMDsImpl)remote;
        switch(i) {
        
        	// ICounterMDsImpl.getItem(index)
        	case 0:
	            int n;
		        try
		        {
		            ObjectInput objectinput = remotecall.getInputStream();
		            // Read as a primitive, so no object deserialization happens for this call.
		            n = objectinput.readInt();
		        }
		        catch(IOException ioexception)
		        {
		            throw new UnmarshalException("error unmarshalling arguments", ioexception);
		        }
		        finally
		        {
		            // Released even when reading fails, and before getItem runs, so the input side
		            // is never held during the call.
		            remotecall.releaseInputStream();
		        }

		        ICounterMD icountermd = icountermdsimpl.getItem(n);
		        try
		        {
		            ObjectOutput objectoutput = remotecall.getResultStream(true);
		            objectoutput.writeObject(icountermd);
		        }
		        catch(IOException ioexception1)
		        {
		            throw new MarshalException("error marshalling return", ioexception1);
		        }
		        break;
		        
		    // ICounterMDsImpl.getItem(String)
        	case 1:
	            String s;
		        try
		        {
		            ObjectInput objectinput1 = remotecall.getInputStream();
		            // The filter from IFieldMDsImpl_Skel is set only for an ObjectInputStream and
		            // only before readObject.
		            if (objectinput1 instanceof java.io.ObjectInputStream)
		                ((java.io.ObjectInputStream) objectinput1).setObjectInputFilter(IFieldMDsImpl_Skel.STRING_ONLY);
		            s = (String)objectinput1.readObject();
		        }
		        catch(IOException ioexception2)
		        {
		            throw new UnmarshalException("error unmarshalling arguments", ioexception2);
		        }
		        catch(ClassNotFoundException classnotfoundexception2)
		        {
		            throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception2);
		        }
		        finally
		        {
		            remotecall.releaseInputStream();
		        }

		        ICounterMD icountermd2 = icountermdsimpl.getItem(s);
		        try
		        {
		            ObjectOutput objectoutput1 = remotecall.getResultStream(true);
		            objectoutput1.writeObject(icountermd2);
		        }
		        catch(IOException ioexception3)
		        {
		            throw new MarshalException("error marshalling return", ioexception3);
		        }
		        break;
		        
		    // ICounterMDsImpl.getSize()
        	case 2:
		        // No arguments to read, so the input stream is released straight away.
		        remotecall.releaseInputStream();
		        int j = icountermdsimpl.getSize();
		        try
		        {
		            ObjectOutput objectoutput3 = remotecall.getResultStream(true);
		            // Sent as a primitive int, matching the int return type in the operations
		            // table.
		            objectoutput3.writeInt(j);
		        }
		        catch(IOException ioexception7)
		        {
		            throw new MarshalException("error marshalling return", ioexception7);
		        }
		        break;

        	default:
        	    // Reached for any operation number other than 0, 1 or 2.
        	    throw new UnmarshalException("invalid method number");
        }     
        
    }
}
