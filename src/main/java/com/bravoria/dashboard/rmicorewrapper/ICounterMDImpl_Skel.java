/*
 * Server-side RMI skeleton that maps each incoming call on an ICounterMDImpl to the matching
 * method of that object. After dispatch checks the interface hash, the operation number picks a
 * case. Getter cases release the input stream, call the implementation and write its String into a
 * normal-result stream. Setter cases read their String arguments, release the stream, call the
 * implementation and send only a normal-return marker. The operations table and the case numbers
 * must stay in step.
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

public final class ICounterMDImpl_Skel implements Skeleton
{
    /**
     * Index i describes case i of dispatch and the entries are sorted by method name; for example,
     * index 3 is set(String, String), handled by case 3.
     */
    private static final Operation[] operations = {
        new Operation("java.lang.String getDescription()"),
        new Operation("java.lang.String getInternalID()"),
        new Operation("java.lang.String getName()"),
        new Operation("void set(java.lang.String, java.lang.String)"),
        new Operation("void setDescription(java.lang.String)"),
        new Operation("void setName(java.lang.String)")
    };
    /**
     * Holds the same value as the literal checked in dispatch; any other hash from the caller ends
     * the call with SkeletonMismatchException.
     */
    private static final long interfaceHash = 3655587762864821572L;
    
    public Operation[] getOperations()
    {
        try
        {
            // A copy is returned so callers cannot alter the shared static table that dispatch's
            // numbering depends on.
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
        // The erased cast lets any throwable, checked or not, leave unchanged; the return type
        // exists only so callers can write throw rethrow(...).
        throw (T) throwable;
    }

    public void dispatch(Remote remote, RemoteCall remotecall, int i, long l)
        throws Exception
    {
        if(l != 3655587762864821572L)
            throw new SkeletonMismatchException("interface hash mismatch");
        // Fails with ClassCastException if the remote object is not an ICounterMDImpl, before any
        // case runs.
        ICounterMDImpl icountermdimpl = (ICounterMDImpl)remote;
        switch(i) {
        
        	// ICounterMDImpl.getDescription()
        	case 0:
		        // Getters take no arguments, so the input stream is released before the
		        // implementation call.
		        remotecall.releaseInputStream();
		        String s = icountermdimpl.getDescription();
		        try
		        {
		            ObjectOutput objectoutput = remotecall.getResultStream(true);
		            // The result String, which may be null, is the only object written to the
		            // result stream.
		            objectoutput.writeObject(s);
		        }
		        catch(IOException ioexception)
		        {
		            throw new MarshalException("error marshalling return", ioexception);
		        }
		        break;
		        
		    // ICounterMDImpl.getInternalID()
        	case 1:
		        remotecall.releaseInputStream();
		        String s1 = icountermdimpl.getInternalID();
		        try
		        {
		            ObjectOutput objectoutput1 = remotecall.getResultStream(true);
		            objectoutput1.writeObject(s1);
		        }
		        catch(IOException ioexception1)
		        {
		            throw new MarshalException("error marshalling return", ioexception1);
		        }
		        break;
		        
		    // ICounterMDImpl.getName
        	case 2:
	            remotecall.releaseInputStream();
	            String s2 = icountermdimpl.getName();
	            try
	            {
	                ObjectOutput objectoutput2 = remotecall.getResultStream(true);
	                objectoutput2.writeObject(s2);
	            }
	            catch(IOException ioexception2)
	            {
	                throw new MarshalException("error marshalling return", ioexception2);
	            }
	            break;
        	    
        	// ICounterMDImpl.set(String, String)
        	case 3: {
	            String sName;
	            String s3;
		        try
		        {
		            ObjectInput objectinput = remotecall.getInputStream();
		            sName = (String)objectinput.readObject();
		            // The second object read becomes the second argument of set; a non-String
		            // object throws ClassCastException, which is not caught as UnmarshalException.
		            s3 = (String)objectinput.readObject();
		        }        	    
		        catch(IOException ioexception3)
		        {
		            throw new UnmarshalException("error unmarshalling arguments", ioexception3);
		        }
		        catch(ClassNotFoundException classnotfoundexception3)
		        {
		            throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception3);
		        }
		        finally
		        {
		            // Releases the input stream on both success and failure, so it is always freed
		            // before set runs or the UnmarshalException leaves.
		            remotecall.releaseInputStream();
		        }

		        icountermdimpl.set(sName, s3);
		        try
		        {
		            // Opening the result stream with true signals a normal return; a void method
		            // writes nothing into it.
		            remotecall.getResultStream(true);
		        }
		        catch(IOException ioexception5)
		        {
		            throw new MarshalException("error marshalling return", ioexception5);
		        }
		        break;
        	}
        	
		    // ICounterMDImpl.setDescription(String)
        	case 4: {
	        
	        	String s5;
		        try
		        {
		            ObjectInput objectinput2 = remotecall.getInputStream();
		            s5 = (String)objectinput2.readObject();
		        }
		        catch(IOException ioexception7)
		        {
		            throw new UnmarshalException("error unmarshalling arguments", ioexception7);
		        }
		        catch(ClassNotFoundException classnotfoundexception7)
		        {
		            throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception7);
		        }
		        finally
		        {
		            remotecall.releaseInputStream();
		        }
		        // Exceptions from the implementation are not caught and propagate out of dispatch
		        // in place of a normal result.
		        icountermdimpl.setDescription(s5);
		        try
		        {
		            remotecall.getResultStream(true);
		        }
		        catch(IOException ioexception8)
		        {
		            throw new MarshalException("error marshalling return", ioexception8);
		        }
		        break;
        	}
        	        
        	  
        	// ICounterMDImpl.setName(String)
        	case 5:
	            String s7;
		        try
		        {
		            ObjectInput objectinput4 = remotecall.getInputStream();
		            // setName reads exactly one String argument, in the same way as
		            // setDescription.
		            s7 = (String)objectinput4.readObject();
		        }
		        catch(IOException ioexception9)
		        {
		            throw new UnmarshalException("error unmarshalling arguments", ioexception9);
		        }
		        catch(ClassNotFoundException classnotfoundexception9)
		        {
		            throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception9);
		        }
		        finally
		        {
		            remotecall.releaseInputStream();
		        }

		        icountermdimpl.setName(s7);
		        try
		        {
		            remotecall.getResultStream(true);
		        }
		        catch(IOException ioexception11)
		        {
		            throw new MarshalException("error marshalling return", ioexception11);
		        }
		        break;

        	default:
        	    // Operation numbers outside 0 to 5 are rejected here without calling the
        	    // implementation.
        	    throw new UnmarshalException("invalid method number");
        }     
        
    }
}
