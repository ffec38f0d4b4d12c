/*
 * Handles remote calls for ICollectionTypeParameterMDsImpl on the server by checking the interface
 * hash and then choosing one of five methods by operation number. Each case keeps the same order:
 * it reads the arguments from the call's input stream, releases that stream in a finally block,
 * calls the implementation, then opens the result stream with true and writes the return value.
 * Read failures are wrapped in UnmarshalException and write failures in MarshalException.
 * Exceptions thrown by the implementation leave dispatch unwrapped. getOperations returns a copy
 * of the static operations table, and the case numbers follow that table's order.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeParameterMD;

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

/**
 * Server-side RMI skeleton for ICollectionTypeParameterMDsImpl; cases 0 to 4 follow the order of
 * the operations table.
 */
public final class ICollectionTypeParameterMDsImpl_Skel
    implements Skeleton
{

    /**
     * The constructor sets nothing, so every call depends only on the arguments passed to
     * dispatch.
     */
    public ICollectionTypeParameterMDsImpl_Skel()
    {
    }

    /**
     * i is the index into operations; the two getItem overloads are told apart only by their
     * numbers 0 and 1.
     */
    public void dispatch(Remote remote, RemoteCall remotecall, int i, long l)
        throws Exception
    {
        // A stub built against a different interface sends another hash and is refused here.
        if(l != -6474596395394130177L)
            throw new SkeletonMismatchException("interface hash mismatch");
        // The hash check runs before this cast, and the cast runs before any argument is read, so
        // a wrongly typed registered object fails with ClassCastException and nothing is consumed
        // from the stream.
        ICollectionTypeParameterMDsImpl icollectiontypeparametermdsimpl = (ICollectionTypeParameterMDsImpl)remote;
        switch(i)
        {
        // Case 0 reads a single primitive int, for example 2, and sends back getItem(2) written as
        // an object.
        case 0:
        {
            // Declared outside the try so that the value is still in scope after the finally block
            // and reaches the getItem call.
            int index;
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                // The index is read as a primitive int, so only IOException can occur.
                index = objectinput.readInt();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling arguments", ioexception);
            }
            finally
            {
                // The input stream is always released before the implementation is invoked.
                remotecall.releaseInputStream();
            }
            // If getItem throws, the result stream is never opened and the exception propagates
            // out of dispatch to the RMI runtime.
            ICollectionTypeParameterMD icollectiontypeparametermd = icollectiontypeparametermdsimpl.getItem(index);
            try
            {
                // Passing true marks a normal return rather than an exceptional one, and this line
                // is reached only after the implementation call has returned.
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                objectoutput.writeObject(icollectiontypeparametermd);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling return", ioexception);
            }
            break;
        }
        case 1:
        {
            String name;
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                // The IFieldMDsImpl_Skel.STRING_ONLY filter is installed only when the stream is
                // an ObjectInputStream. It has to be set before readObject, because
                // ObjectInputStream throws IllegalStateException if a filter is set after reading
                // has begun.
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
            // getItem(String) is selected by operation number 1 and not by the runtime type of the
            // argument.
            ICollectionTypeParameterMD icollectiontypeparametermd = icollectiontypeparametermdsimpl.getItem(name);
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                objectoutput.writeObject(icollectiontypeparametermd);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling return", ioexception);
            }
            break;
        }
        case 2:
        {
            String names[];
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                // The cast fails with ClassCastException if the client sent something other than a
                // String array.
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
            // readObject may return null, and a null array passes the cast, so getItems can
            // receive null here.
            Vector vector = icollectiontypeparametermdsimpl.getItems(names);
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                // Every element of the returned Vector must be serializable, or this write fails
                // with a MarshalException.
                objectoutput.writeObject(vector);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling return", ioexception);
            }
            break;
        }
        case 3:
        {
            // No arguments, but the input stream is still released first.
            remotecall.releaseInputStream();
            // The size is written with writeInt as a raw primitive, with no object wrapper around
            // it.
            int size = icollectiontypeparametermdsimpl.getSize();
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                objectoutput.writeInt(size);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling return", ioexception);
            }
            break;
        }
        case 4:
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
            // This runs only after the input stream has been released; if removeItem throws, no
            // result stream is opened.
            icollectiontypeparametermdsimpl.removeItem(name);
            try
            {
                // Opened only to report success; nothing is written for a void method.
                remotecall.getResultStream(true);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling return", ioexception);
            }
            break;
        }
        default:
            // Any operation number outside 0 to 4 ends here.
            throw new UnmarshalException("invalid method number");
        }
    }

    /**
     * Entry i of the returned array describes the method that dispatch runs for case i.
     */
    public Operation[] getOperations()
    {
        // A clone keeps the static table unchanged by callers.
        return (Operation[])operations.clone();
    }

    /**
     * Entry 0 is getItem(int) and entry 1 is getItem(String), matching cases 0 and 1; inserting or
     * reordering entries without renumbering dispatch would send calls to the wrong method.
     */
    private static final Operation operations[] = {
        new Operation("com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeParameterMD getItem(int)"), new Operation("com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeParameterMD getItem(java.lang.String)"), new Operation("java.util.Vector getItems(java.lang.String[])"), new Operation("int getSize()"), new Operation("void removeItem(java.lang.String)")
    };
    /**
     * This field holds the same value as the literal tested at the start of dispatch, but dispatch
     * compares against the literal and not this field, so the two must be changed together.
     */
    private static final long interfaceHash = -6474596395394130177L;

}
