/*
 * Serves RMI calls aimed at an ICollectionTypeMDsImpl object. dispatch first checks the interface
 * hash and then uses the method number to pick one of six branches. Each branch reads its
 * arguments from the call's input stream and releases that stream in a finally block before the
 * implementation runs. It then calls the implementation, asks for a result stream marked as a
 * normal return, and writes the return value. A failure while reading arguments becomes
 * UnmarshalException and a failure while writing the result becomes MarshalException. Exceptions
 * thrown by the implementation itself are not caught here, so they propagate out of dispatch.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeMD;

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

public final class ICollectionTypeMDsImpl_Skel
    implements Skeleton
{

    public ICollectionTypeMDsImpl_Skel()
    {
    }

    public void dispatch(Remote remote, RemoteCall remotecall, int i, long l)
        throws Exception
    {
        // The stub sends a hash of the remote interface with each call. A different value means
        // the stub and this skeleton were built from different interface definitions, so the call
        // is refused before any argument is read. The literal here must stay equal to
        // interfaceHash, which dispatch itself never reads.
        if(l != -7631849571033313546L)
            throw new SkeletonMismatchException("interface hash mismatch");
        // The object the call is bound to must be an ICollectionTypeMDsImpl, or this cast throws
        // ClassCastException before any branch runs.
        ICollectionTypeMDsImpl icollectiontypemdsimpl = (ICollectionTypeMDsImpl)remote;
        // The method number indexes the operations table, so 0 is createCollectionTypeMD(String)
        // and 2 is getItem(String).
        switch(i)
        {
        case 0:
        {
            String name;
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                // A null the client sent as the name arrives here as null and is passed on
                // unchanged.
                name = (String)objectinput.readObject();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling arguments", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
            }
            finally
            {
                // The stream is released in finally, so it is freed even when reading fails, and
                // always before the implementation is invoked.
                remotecall.releaseInputStream();
            }
            // This call is outside every try block, so anything it throws leaves dispatch
            // unwrapped.
            ICollectionTypeMD icollectiontypemd = icollectiontypemdsimpl.createCollectionTypeMD(name);
            try
            {
                // The argument true marks a normal return, as opposed to an exceptional one.
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                objectoutput.writeObject(icollectiontypemd);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling return", ioexception);
            }
            break;
        }
        case 1:
        {
            int index;
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                // The index is read as a primitive int, so no ClassNotFoundException can occur and
                // only IOException is caught.
                index = objectinput.readInt();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling arguments", ioexception);
            }
            finally
            {
                remotecall.releaseInputStream();
            }
            ICollectionTypeMD icollectiontypemd = icollectiontypemdsimpl.getItem(index);
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                objectoutput.writeObject(icollectiontypemd);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling return", ioexception);
            }
            break;
        }
        case 2:
        {
            String name;
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                // Only this branch installs the IFieldMDsImpl_Skel.STRING_ONLY filter, and only
                // when the stream is an ObjectInputStream. The filter must be set before the first
                // readObject, since ObjectInputStream throws IllegalStateException if it is set
                // after reading has started. An object the filter rejects surfaces as an
                // IOException and becomes UnmarshalException.
                if (objectinput instanceof java.io.ObjectInputStream)
                    ((java.io.ObjectInputStream) objectinput).setObjectInputFilter(IFieldMDsImpl_Skel.STRING_ONLY);
                name = (String)objectinput.readObject();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling arguments", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
            }
            finally
            {
                remotecall.releaseInputStream();
            }
            ICollectionTypeMD icollectiontypemd = icollectiontypemdsimpl.getItem(name);
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                objectoutput.writeObject(icollectiontypemd);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling return", ioexception);
            }
            break;
        }
        case 3:
        {
            String names[];
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                // The whole String array arrives as one serialized object, and it may be null.
                names = (String[])objectinput.readObject();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling arguments", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
            }
            finally
            {
                remotecall.releaseInputStream();
            }
            // The Vector from getItems is written as it is, with no conversion of its elements in
            // this skeleton.
            Vector vector = icollectiontypemdsimpl.getItems(names);
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                objectoutput.writeObject(vector);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling return", ioexception);
            }
            break;
        }
        case 4:
        {
            // getSize takes no arguments, so the input stream is released straight away.
            remotecall.releaseInputStream();
            int size = icollectiontypemdsimpl.getSize();
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                // The size goes out as a primitive int through writeInt, matching the int the stub
                // reads back.
                objectoutput.writeInt(size);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling return", ioexception);
            }
            break;
        }
        case 5:
        {
            String name;
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                name = (String)objectinput.readObject();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling arguments", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
            }
            finally
            {
                remotecall.releaseInputStream();
            }
            icollectiontypemdsimpl.removeItem(name);
            try
            {
                // removeItem returns nothing. Opening the result stream with true is what tells
                // the client the call succeeded, and nothing is written to it.
                remotecall.getResultStream(true);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling return", ioexception);
            }
            break;
        }
        default:
            // An unknown method number is rejected without the input stream being released.
            throw new UnmarshalException("invalid method number");
        }
    }

    public Operation[] getOperations()
    {
        // A copy of the static array is returned so callers cannot reorder the shared table. The
        // copy is shallow, so the Operation objects are shared.
        return (Operation[])operations.clone();
    }

    /**
     * The position of each signature here must match its case number in dispatch.
     */
    private static final Operation operations[] = {
        new Operation("com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeMD createCollectionTypeMD(java.lang.String)"), new Operation("com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeMD getItem(int)"), new Operation("com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeMD getItem(java.lang.String)"), new Operation("java.util.Vector getItems(java.lang.String[])"), new Operation("int getSize()"), new Operation("void removeItem(java.lang.String)")
    };
    private static final long interfaceHash = -7631849571033313546L;

}
