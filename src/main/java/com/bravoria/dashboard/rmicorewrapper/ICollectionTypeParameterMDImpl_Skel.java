/*
 * Serves RMI calls aimed at an ICollectionTypeParameterMDImpl. There are ten operations, numbered
 * in the order of the operations table, which lists the methods sorted by signature. dispatch
 * checks the interface hash, then the branch for the method number reads any arguments and
 * releases the input stream. Next it invokes the implementation and opens a normal-return result
 * stream, writing the value when the method has one. Read failures become UnmarshalException and
 * write failures become MarshalException. Exceptions from the implementation propagate out of
 * dispatch unchanged.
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

public final class ICollectionTypeParameterMDImpl_Skel
    implements Skeleton
{

    public ICollectionTypeParameterMDImpl_Skel()
    {
    }

    public void dispatch(Remote remote, RemoteCall remotecall, int i, long l)
        throws Exception
    {
        // The hash from the stub must equal this literal, which must stay equal to interfaceHash.
        // On a mismatch nothing is read or invoked.
        if(l != 1967707907568975285L)
            throw new SkeletonMismatchException("interface hash mismatch");
        // The bound object must be an ICollectionTypeParameterMDImpl, or the cast throws
        // ClassCastException.
        ICollectionTypeParameterMDImpl icollectiontypeparametermdimpl = (ICollectionTypeParameterMDImpl)remote;
        // The method number indexes the operations table. For example, 6 is set(String, String)
        // and 9 is setSemanticType(int).
        switch(i)
        {
        case 0:
        {
            // delete takes no arguments, so the input stream is released before the implementation
            // runs.
            remotecall.releaseInputStream();
            icollectiontypeparametermdimpl.delete();
            try
            {
                // For a void method, opening the result stream with true is the whole reply, and
                // nothing is written.
                remotecall.getResultStream(true);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling return", ioexception);
            }
            break;
        }
        case 1:
        {
            remotecall.releaseInputStream();
            // Like the other getters in branches 1 to 5, this one reads no arguments and writes
            // its single result.
            String description = icollectiontypeparametermdimpl.getDescription();
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                objectoutput.writeObject(description);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling return", ioexception);
            }
            break;
        }
        case 2:
        {
            remotecall.releaseInputStream();
            String internalID = icollectiontypeparametermdimpl.getInternalID();
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                objectoutput.writeObject(internalID);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling return", ioexception);
            }
            break;
        }
        case 3:
        {
            remotecall.releaseInputStream();
            String name = icollectiontypeparametermdimpl.getName();
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                objectoutput.writeObject(name);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling return", ioexception);
            }
            break;
        }
        case 4:
        {
            remotecall.releaseInputStream();
            int semanticType = icollectiontypeparametermdimpl.getSemanticType();
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                // The semantic type is sent as a primitive int through writeInt, not as an object.
                objectoutput.writeInt(semanticType);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling return", ioexception);
            }
            break;
        }
        case 5:
        {
            remotecall.releaseInputStream();
            String value = icollectiontypeparametermdimpl.getValue();
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                objectoutput.writeObject(value);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling return", ioexception);
            }
            break;
        }
        case 6:
        {
            String name;
            String value;
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                // Name and value are read in that order, which must match the order the stub wrote
                // them. If either read fails, neither value reaches set.
                name = (String)objectinput.readObject();
                value = (String)objectinput.readObject();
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
                // The stream is released in finally, so it is freed even after a failed read and
                // before set is called.
                remotecall.releaseInputStream();
            }
            // A null for either argument arrives as null and is passed to set unchanged.
            icollectiontypeparametermdimpl.set(name, value);
            try
            {
                remotecall.getResultStream(true);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling return", ioexception);
            }
            break;
        }
        case 7:
        {
            String description;
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                description = (String)objectinput.readObject();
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
            // The implementation's own exceptions here are outside the try block and leave
            // dispatch unwrapped.
            icollectiontypeparametermdimpl.setDescription(description);
            try
            {
                remotecall.getResultStream(true);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling return", ioexception);
            }
            break;
        }
        case 8:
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
            icollectiontypeparametermdimpl.setName(name);
            try
            {
                remotecall.getResultStream(true);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling return", ioexception);
            }
            break;
        }
        case 9:
        {
            int semanticType;
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                // The int is read with readInt, so only IOException can occur and there is no
                // ClassNotFoundException branch.
                semanticType = objectinput.readInt();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling arguments", ioexception);
            }
            finally
            {
                remotecall.releaseInputStream();
            }
            icollectiontypeparametermdimpl.setSemanticType(semanticType);
            try
            {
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
        // The static table is returned as a copy so callers cannot change the shared array. The
        // copy is shallow.
        return (Operation[])operations.clone();
    }

    /**
     * The index of each signature must equal its case number in dispatch, and the names are in
     * sorted order.
     */
    private static final Operation operations[] = {
        new Operation("void delete()"), new Operation("java.lang.String getDescription()"), new Operation("java.lang.String getInternalID()"), new Operation("java.lang.String getName()"), new Operation("int getSemanticType()"), new Operation("java.lang.String getValue()"), new Operation("void set(java.lang.String, java.lang.String)"), new Operation("void setDescription(java.lang.String)"), new Operation("void setName(java.lang.String)"), new Operation("void setSemanticType(int)")
    };
    /**
     * dispatch compares against a literal rather than this field, so both must be changed
     * together.
     */
    private static final long interfaceHash = 1967707907568975285L;

}
