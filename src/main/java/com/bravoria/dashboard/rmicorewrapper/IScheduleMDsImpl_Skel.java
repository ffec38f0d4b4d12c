/*
 * Serves remote calls on the server side of Java RMI: dispatch checks the caller's interface hash,
 * picks one of four operations by number and forwards it to an IScheduleMDsImpl. Each branch
 * follows the same order: read the arguments, release the input stream, call the server, then open
 * the result stream and write the return value. Read failures become UnmarshalException and write
 * failures become MarshalException.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IScheduleMD;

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

public final class IScheduleMDsImpl_Skel
    implements Skeleton
{

    /**
     * The opnum values 0 to 3 match the order of the operations array, so both must change
     * together.
     */
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
        throws Exception
    {
        // A caller with any other hash is rejected before its arguments are read.
        if (hash != -1279649222372355808L)
            throw new SkeletonMismatchException("interface hash mismatch");
        // Throws ClassCastException if the exported object is not an IScheduleMDsImpl.
        IScheduleMDsImpl server = (IScheduleMDsImpl)obj;
        switch(opnum)
        {
        case 0: // 'com.bravoria.dashboard.clientinterfaces.rmi.IScheduleMD getItem(int)'
            int index;
            try
            {
                ObjectInput in = call.getInputStream();
                index = in.readInt();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                // The release sits in finally, so it also runs when reading fails, and it must
                // come before getResultStream is called.
                call.releaseInputStream();
            }
            // Exceptions thrown by the server method are not caught here and leave dispatch
            // unchanged.
            IScheduleMD itemByIndex = server.getItem(index);
            try
            {
                // Passing true marks the reply as a normal return rather than an exception.
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(itemByIndex);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        case 1: // 'com.bravoria.dashboard.clientinterfaces.rmi.IScheduleMD getItem(java.lang.String)'
            String key;
            try
            {
                ObjectInput in = call.getInputStream();
                // The filter is only installed when the stream is an ObjectInputStream; other
                // ObjectInput implementations read without it.
                if (in instanceof java.io.ObjectInputStream)
                    ((java.io.ObjectInputStream) in).setObjectInputFilter(IFieldMDsImpl_Skel.STRING_ONLY);
                // A non-String argument fails this cast with ClassCastException, which is not
                // wrapped as an UnmarshalException.
                key = (String)in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            IScheduleMD itemByKey = server.getItem(key);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(itemByKey);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        case 2: // 'java.util.Vector getItems(java.lang.String[])'
            String[] itemParams;
            try
            {
                ObjectInput in = call.getInputStream();
                // The cast requires exactly a String array; any other object fails with
                // ClassCastException.
                itemParams = (String[])in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            Vector items = server.getItems(itemParams);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(items);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        case 3: // 'int getSize()'
            // The call carries no arguments, but the input stream is still released before the
            // reply is written.
            call.releaseInputStream();
            int size = server.getSize();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                // The size is written as a primitive int, not as a boxed object.
                out.writeInt(size);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        default:
            // Reached for any opnum outside 0 to 3.
            throw new UnmarshalException("invalid method number");
        }
    }

    public Operation[] getOperations()
    {
        // Returns a copy of the array so callers cannot replace entries in the shared static
        // table, although the Operation objects themselves are shared.
        return (Operation[])operations.clone();
    }

    /**
     * Position in this array is the operation number used by dispatch.
     */
    private static final Operation operations[] = {
        new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IScheduleMD getItem(int)"), new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IScheduleMD getItem(java.lang.String)"), new Operation("java.util.Vector getItems(java.lang.String[])"), new Operation("int getSize()")
    };
    /**
     * Holds the same value as the hash literal that dispatch compares against.
     */
    private static final long interfaceHash = -1279649222372355808L;

}
