/*
 * Runs remote calls on a collector-host collection object. dispatch checks the caller's interface
 * hash, casts the target to ICollectorHostMDsImpl, then uses the operation number to choose a
 * case. Each case reads the arguments from the call's input stream, releases that stream, invokes
 * the matching method and writes any result to the result stream. An entry's position in the
 * operations table is the number of the case that serves it, so table and switch must stay in
 * step.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ICollectorHostMD;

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
import java.util.Vector;

public final class ICollectorHostMDsImpl_Skel implements Skeleton
{
    /**
     * Indexed by operation number: entry 2, getItems(String[]), is served by case 2 in dispatch,
     * so inserting or reordering entries without renumbering the cases would route calls to the
     * wrong method.
     */
    private static final Operation[] operations = {
        new Operation("com.bravoria.dashboard.clientinterfaces.rmi.ICollectorHostMD getItem(int)"),
        new Operation("com.bravoria.dashboard.clientinterfaces.rmi.ICollectorHostMD getItem(java.lang.String)"),
        new Operation("java.util.Vector getItems(java.lang.String[])"),
        new Operation("int getSize()"),
        new Operation("void removeItem(java.lang.String)")
    };
    /**
     * Same value that dispatch compares the incoming hash against, though dispatch uses the
     * literal, so both must change together.
     */
    private static final long interfaceHash = -822034320055574578L;
    
    public Operation[] getOperations()
    {
        try
        {
            // Cloning the array means a caller who edits the returned array cannot change the
            // shared static table.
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
        // T is inferred as RuntimeException at the call site, so no throws clause is needed, yet
        // the original throwable is thrown unchanged; the return type only lets callers write
        // throw rethrow(...).
        throw (T) throwable;
    }

    /**
     * i selects the case and l is the hash sent by the caller; exceptions thrown by the
     * implementation methods are not caught here and leave dispatch as they are.
     */
    public void dispatch(Remote remote, RemoteCall remotecall, int i, long l)
        throws Exception
    {
        // A caller with a different interface hash fails here, before the target is cast or any
        // stream is touched.
        if(l != -822034320055574578L)
            throw new SkeletonMismatchException("interface hash mismatch");
        // Throws ClassCastException if the exported object is of another class.
        ICollectorHostMDsImpl icollectorhostmdsimpl = (ICollectorHostMDsImpl)remote;
        switch(i) {
        
        	// ICollectorHostMDs.getItem(int)
        	case 0:
	            int n;
		        try
		        {
		            ObjectInput objectinput = remotecall.getInputStream();
		            // The index arrives as a primitive int, so no object is deserialized for this
		            // call.
		            n = objectinput.readInt();
		        }
		        catch(IOException ioexception)
		        {
		            throw new UnmarshalException("error unmarshalling arguments", ioexception);
		        }
		        finally
		        {
		            // Done in finally so the input side is released even when reading fails, and
		            // always before the implementation method runs.
		            remotecall.releaseInputStream();
		        }
		        ICollectorHostMD icollectorhostmd = icollectorhostmdsimpl.getItem(n);
		        try
		        {
		            // Passing true marks a normal return, so the caller reads the written object
		            // as the result rather than as an exception.
		            ObjectOutput objectoutput = remotecall.getResultStream(true);
		            objectoutput.writeObject(icollectorhostmd);
		        }
		        catch(IOException ioexception1)
		        {
		            throw new MarshalException("error marshalling return", ioexception1);
		        }
		        break;
		        
		    // ICollectorHostMDs.getItem(String)
        	case 1:
	            String s;
		        try
		        {
		            ObjectInput objectinput1 = remotecall.getInputStream();
		            // The filter from IFieldMDsImpl_Skel is installed only when the stream is an
		            // ObjectInputStream, and it must be set before readObject to take effect.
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
		            // A missing class is wrapped the same way as an I/O failure, so the caller
		            // sees UnmarshalException in both cases.
		            throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception2);
		        }
		        finally
		        {
		            remotecall.releaseInputStream();
		        }
		        ICollectorHostMD icollectorhostmd1 = icollectorhostmdsimpl.getItem(s);
		        try
		        {
		            ObjectOutput objectoutput1 = remotecall.getResultStream(true);
		            objectoutput1.writeObject(icollectorhostmd1);
		        }
		        catch(IOException ioexception3)
		        {
		            throw new MarshalException("error marshalling return", ioexception3);
		        }
		        break;
		        
		    // ICollectorHostMDs.getItems(String[])
        	case 2:
	            String internalIDs[];
		        try
		        {
		            ObjectInput objectinput2 = remotecall.getInputStream();
		            // If the object read is not a String[], the cast throws ClassCastException,
		            // which is not caught here.
		            internalIDs = (String[])objectinput2.readObject();
		        }
		        catch(IOException ioexception4)
		        {
		            throw new UnmarshalException("error unmarshalling arguments", ioexception4);
		        }
		        catch(ClassNotFoundException classnotfoundexception4)
		        {
		            throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception4);
		        }
		        finally
		        {
		            remotecall.releaseInputStream();
		        }
		        Vector vector2 = icollectorhostmdsimpl.getItems(internalIDs);
		        try
		        {
		            ObjectOutput objectoutput2 = remotecall.getResultStream(true);
		            objectoutput2.writeObject(vector2);
		        }
		        catch(IOException ioexception5)
		        {
		            throw new MarshalException("error marshalling return", ioexception5);
		        }
		        break;
        	  
        	// ICollectorHostMDs.getSize()
        	case 3:
	            // getSize takes no arguments, so the input stream is released at once without
	            // reading.
	            remotecall.releaseInputStream();
	            int j = icollectorhostmdsimpl.getSize();
	            try
	            {
	                ObjectOutput objectoutput5 = remotecall.getResultStream(true);
	                // Written as a primitive, so the caller reads it with readInt, not readObject.
	                objectoutput5.writeInt(j);
	            }
	            catch(IOException ioexception9)
	            {
	                throw new MarshalException("error marshalling return", ioexception9);
	            }
	            break;
	    	    
            // ICollectorHostMDs.removeItem(String)
			case 4:
	            String s4;
		        try
		        {
		            ObjectInput objectinput5 = remotecall.getInputStream();
		            s4 = (String)objectinput5.readObject();
		        }
		        catch(IOException ioexception11)
		        {
		            throw new UnmarshalException("error unmarshalling arguments", ioexception11);
		        }
		        catch(ClassNotFoundException classnotfoundexception11)
		        {
		            throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception11);
		        }
		        finally
		        {
		            remotecall.releaseInputStream();
		        }
		        icollectorhostmdsimpl.removeItem(s4);
		        try
		        {
		            // removeItem returns nothing, but opening the result stream with true still
		            // tells the caller the call finished normally; if removeItem throws, this is
		            // not reached.
		            remotecall.getResultStream(true);
		        }
		        catch(IOException ioexception12)
		        {
		            throw new MarshalException("error marshalling return", ioexception12);
		        }
		        break;

        	default:
        	    // Any number outside 0 to 4, including negatives, ends here.
        	    throw new UnmarshalException("invalid method number");
        }     
        
    }
}
