/*
 * Server-side RMI skeleton that turns an incoming call on an ICollectorHostMDImpl into a direct
 * method call on that object. The runtime passes dispatch an operation number and an interface
 * hash. After the hash check, the number selects a case. The case reads any arguments from the
 * call's input stream, releases that stream, runs the implementation method, and opens a
 * normal-result stream that carries back any String result. The operations table and the switch
 * cases share one numbering, so index i of the table describes case i.
 */
package com.bravoria.dashboard.rmicorewrapper;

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

public final class ICollectorHostMDImpl_Skel implements Skeleton
{
    /**
     * Index i describes case i of dispatch, so entries must keep this order, which is sorted by
     * method name; for example, index 5 is set(String, String), whose case reads two String
     * arguments.
     */
    private static final Operation[] operations = {
        new Operation("void delete()"),
        new Operation("java.lang.String getDescription()"),
        new Operation("java.lang.String getInternalID()"),
        new Operation("java.lang.String getName()"),
        new Operation("void save()"),
        new Operation("void set(java.lang.String, java.lang.String)"),
        new Operation("void setDescription(java.lang.String)"),
        new Operation("void setName(java.lang.String)")
    };
    /**
     * Holds the same value as the literal checked in dispatch; a caller that sends any other hash
     * gets a SkeletonMismatchException before any method runs.
     */
    private static final long interfaceHash = -4216589859322125535L;
    
    public Operation[] getOperations()
    {
        try
        {
            // Hands out a copy so a caller cannot reorder or replace entries of the shared static
            // table whose numbering dispatch relies on.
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
        // The cast to T is unchecked and erased, so the throwable leaves unchanged whatever its
        // type; the RuntimeException return type only lets callers write throw rethrow(...) as a
        // statement that ends the method.
        throw (T) throwable;
    }

    public void dispatch(Remote remote, RemoteCall remotecall, int i, long l)
        throws Exception
    {
        if(l != -4216589859322125535L)
            throw new SkeletonMismatchException("interface hash mismatch");
        // A remote object of any other class fails here with ClassCastException, before the
        // operation number is looked at.
        ICollectorHostMDImpl icollectorhostmdimpl = (ICollectorHostMDImpl)remote;
        switch(i) {
        
        	// ICollectorHostMD.delete()
        	case 0:
		        // delete takes no arguments, so the input stream is released at once, before the
		        // implementation runs.
		        remotecall.releaseInputStream();
		        // Any exception from the implementation is not caught here and propagates out of
		        // dispatch in place of a normal result.
		        icollectorhostmdimpl.delete();
		        try
		        {
		            // Opening the result stream with true marks the call as a normal return even
		            // though nothing is written for a void method.
		            remotecall.getResultStream(true);
		        }
		        catch(IOException ioexception)
		        {
		            throw new MarshalException("error marshalling return", ioexception);
		        }
		        break;
		        
		    // ICollectorHostMD.getDescription()
        	case 1:
		        remotecall.releaseInputStream();
		        String s = icollectorhostmdimpl.getDescription();
		        try
		        {
		            ObjectOutput objectoutput = remotecall.getResultStream(true);
		            // The returned String, which may be null, is written as the single result
		            // object.
		            objectoutput.writeObject(s);
		        }
		        catch(IOException ioexception1)
		        {
		            throw new MarshalException("error marshalling return", ioexception1);
		        }
		        break;
		        
		    // ICollectorHostMD.getInternalID()
        	case 2:
		        remotecall.releaseInputStream();
		        String s1 = icollectorhostmdimpl.getInternalID();
		        try
		        {
		            ObjectOutput objectoutput1 = remotecall.getResultStream(true);
		            objectoutput1.writeObject(s1);
		        }
		        catch(IOException ioexception2)
		        {
		            throw new MarshalException("error marshalling return", ioexception2);
		        }
		        break;
		        
		    // ICollectorHostMD.getName
        	case 3:
	            remotecall.releaseInputStream();
	            String s2 = icollectorhostmdimpl.getName();
	            try
	            {
	                ObjectOutput objectoutput2 = remotecall.getResultStream(true);
	                objectoutput2.writeObject(s2);
	            }
	            catch(IOException ioexception3)
	            {
	                throw new MarshalException("error marshalling return", ioexception3);
	            }
	            break;
        	    
            // ICollectorHostMD.save()
			case 4:
		        remotecall.releaseInputStream();
		        // Like delete, save has no arguments and no return value, so only the
		        // normal-return marker is sent.
		        icollectorhostmdimpl.save();
		        try
		        {
		            remotecall.getResultStream(true);
		        }
		        catch(IOException ioexception11)
		        {
		            throw new MarshalException("error marshalling return", ioexception11);
		        }
		        break;

	    	// ICollectorHostMD.set(String, String)
        	case 5:
            {
	            String sName;
	            String s7;
		        try
		        {
		            // Arguments are read in the order the caller wrote them: the first object
		            // becomes the first argument of set and the second object the second.
		            ObjectInput objectinput = remotecall.getInputStream();
		            sName = (String)objectinput.readObject();
		            // Each object is cast to String; an object of another type throws
		            // ClassCastException, which the catches below do not turn into
		            // UnmarshalException.
		            s7 = (String)objectinput.readObject();
		        }        	    
		        catch(IOException ioexception6)
		        {
		            throw new UnmarshalException("error unmarshalling arguments", ioexception6);
		        }
		        catch(ClassNotFoundException classnotfoundexception6)
		        {
		            throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception6);
		        } finally {
            		// Runs whether reading succeeded or failed, so the input stream is released
            		// before set runs or before the UnmarshalException leaves.
            		remotecall.releaseInputStream();
        	    }

		        icollectorhostmdimpl.set(sName, s7);
		        try
		        {
		            remotecall.getResultStream(true);
		        }
		        catch(IOException ioexception12)
		        {
		            throw new MarshalException("error marshalling return", ioexception12);
		        }
		        break;
            }
            
		    // ICollectorHostMD.setDescription(String)
        	case 6: {
	        	String s5;
		        try
		        {
		            ObjectInput objectinput = remotecall.getInputStream();
		            // setDescription takes exactly one String argument, read the same way as in
		            // set.
		            s5 = (String)objectinput.readObject();
		        }
		        catch(IOException ioexception5)
		        {
		            throw new UnmarshalException("error unmarshalling arguments", ioexception5);
		        }
		        catch(ClassNotFoundException classnotfoundexception5)
		        {
		            throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception5);
		        } finally {
            		remotecall.releaseInputStream();
        	    }
		        icollectorhostmdimpl.setDescription(s5);
		        try
		        {
		            remotecall.getResultStream(true);
		        }
		        catch(IOException ioexception13)
		        {
		            throw new MarshalException("error marshalling return", ioexception13);
		        }
		        break;
        	}
        	        
	    	// ICollectorHostMD.setName(String)
        	case 7: {
	        	String s6;
		        try
		        {
		            ObjectInput objectinput = remotecall.getInputStream();
		            s6 = (String)objectinput.readObject();
		        }
		        catch(IOException ioexception4)
		        {
		            throw new UnmarshalException("error unmarshalling arguments", ioexception4);
		        }
		        catch(ClassNotFoundException classnotfoundexception4)
		        {
		            throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception4);
		        } finally {
            		remotecall.releaseInputStream();
        	    }

		        icollectorhostmdimpl.setName(s6);
		        try
		        {
		            remotecall.getResultStream(true);
		        }
		        catch(IOException ioexception14)
		        {
		            throw new MarshalException("error marshalling return", ioexception14);
		        }
		        break;
        	}
        	        
        	default:
        	    // An operation number outside 0 to 7 has no entry in the operations table and is
        	    // rejected without touching the implementation.
        	    throw new UnmarshalException("invalid method number");
        }     
        
    }
}
