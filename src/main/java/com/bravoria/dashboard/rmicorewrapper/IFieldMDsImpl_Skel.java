/*
 * Handles server-side remote calls for an IFieldMDsImpl object by routing each one, by operation
 * number, to an index lookup, a key lookup or a size query. dispatch first checks the interface
 * hash. It then reads any argument from the call's input stream, releases that stream, calls the
 * implementation and writes the result to the result stream. Operation numbers follow the order of
 * the operations array. The key lookup reads its argument through a filter that admits only
 * String.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class IFieldMDsImpl_Skel
    implements Skeleton
{
    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
        throws java.lang.Exception
    {
        // A call carrying any other hash is rejected before any stream is read.
        if(hash != 2711010378917713938L)
        {
            throw new SkeletonMismatchException("interface hash mismatch");
        }
        else
        {
            IFieldMDsImpl impl = (IFieldMDsImpl)remote;
            IFieldMD item = null;
            int index = 0;
            String key = null;
            int size = 0;
            // 0 is getItem(int), 1 is getItem(String) and 2 is getSize(), matching the positions
            // in operations.
            switch(opnum)
            {
            case 0:
                try
                {
                    java.io.ObjectInput in = call.getInputStream();
                    index = in.readInt();
                }
                catch(IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally
                {
                    // Releasing in finally frees the input stream even when reading fails, and it
                    // happens before the implementation runs.
                    call.releaseInputStream();
                }
                item = impl.getItem(index);
                try
                {
                    // Passing true marks the reply as a normal return rather than a thrown
                    // exception.
                    java.io.ObjectOutput out = call.getResultStream(true);
                    out.writeObject(item);
                }
                catch(IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 1:
                try
                {
                    java.io.ObjectInput in = call.getInputStream();
                    // The filter is installed only when the stream is an ObjectInputStream.
                    if(in instanceof ObjectInputStream)
                    {
                        ((ObjectInputStream)in).setObjectInputFilter(STRING_ONLY);
                    }
                    // A class rejected by the filter surfaces as an InvalidClassException, an
                    // IOException, so it is reported below as an UnmarshalException.
                    key = (String)in.readObject();
                }
                catch(IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch(ClassNotFoundException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally
                {
                    call.releaseInputStream();
                }
                item = impl.getItem(key);
                try
                {
                    java.io.ObjectOutput out = call.getResultStream(true);
                    out.writeObject(item);
                }
                catch(IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 2:
                // getSize takes no arguments, so the input stream is released at once.
                call.releaseInputStream();
                size = impl.getSize();
                try
                {
                    java.io.ObjectOutput out = call.getResultStream(true);
                    out.writeInt(size);
                }
                catch(IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            default:
                // For example, an opnum of 3 or -1 ends here.
                throw new UnmarshalException("invalid method number");
            }
            return;
        }
    }

    public Operation[] getOperations()
    {
        // Returning a clone keeps callers from altering the shared static array.
        return (Operation[])IFieldMDsImpl_Skel.operations.clone();
    }

    private static final long interfaceHash = 2711010378917713938L;
    static final ObjectInputFilter STRING_ONLY = new ObjectInputFilter() {
        public ObjectInputFilter.Status checkInput(ObjectInputFilter.FilterInfo info)
        {
            Class<?> c = info.serialClass();
            // A null class means the check is not about a class, so the decision is left to other
            // checks; any class other than String, for example Integer, is rejected.
            if(c == null || c == String.class)
            {
                return ObjectInputFilter.Status.UNDECIDED;
            }
            return ObjectInputFilter.Status.REJECTED;
        }
    };
    /**
     * Entry order must match the opnum cases in dispatch.
     */
    private static final Operation operations[] = {
        new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD getItem(int)"), new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD getItem(java.lang.String)"), new Operation("int getSize()")
    };

    public IFieldMDsImpl_Skel()
    {
    }
}
