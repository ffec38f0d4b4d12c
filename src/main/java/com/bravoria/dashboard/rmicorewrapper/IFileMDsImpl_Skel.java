/*
 * Serves remote calls on an IFileMDsImpl. dispatch checks the interface hash, decodes the
 * arguments for the numbered operation, calls the collection wrapper and writes back an IFileMD,
 * an int or nothing. Both getItem overloads share a name and are told apart only by operation
 * number, 1 for int and 2 for String. String arguments pass through stringArguments, which admits
 * only String objects. The input stream is released before each implementation call.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IFileMD;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class IFileMDsImpl_Skel implements Skeleton
{
    /**
     * The case numbers in dispatch are the positions in this table, so createItem is 0 and
     * removeItem is 4. The two getItem entries must stay at 1 and 2 to match their cases.
     */
    private static final Operation operations[] = {
	new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IFileMD createItem(java.lang.String)"),
	new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IFileMD getItem(int)"),
	new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IFileMD getItem(java.lang.String)"),
	new Operation("int getSize()"),
	new Operation("void removeItem(java.lang.String)")
    };
    /**
     * A call whose hash differs from this value is refused before any argument is read.
     */
    private static final long interfaceHash = 2533391665624264621L;

    /**
     * A remote object that is not an IFileMDsImpl fails the cast. A CoreException turned into a
     * RemoteException by the implementation leaves dispatch before any result stream is requested.
     */
    public void dispatch(Remote remote, RemoteCall call, int i, long l)
        throws Exception
    {
        if(l != interfaceHash)
            throw new SkeletonMismatchException("interface hash mismatch");
        IFileMDsImpl impl = (IFileMDsImpl)remote;
        switch(i)
        {
        case 0: // '\0'
            String newItemName;
        	try {
                // With the filter in place, a non-String argument makes readObject throw
                // InvalidClassException, which is reported below as UnmarshalException.
                ObjectInput input = stringArguments(call.getInputStream());
                newItemName = (String)input.readObject();
            } catch(IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch(ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }
            // If createItem fails, dispatch exits here. The release of the input stream has
            // already happened in the finally block.
            IFileMD createdItem = impl.createItem(newItemName);
            try {
                ObjectOutput output = call.getResultStream(true);
                // The IFileMD is written as an object, so the client must read it with readObject.
                output.writeObject(createdItem);
            } catch(IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        case 1: // '\001'
            int index;
        	try {
                // The index is read as a primitive int, so no class is resolved. That is why no
                // filter is installed and no ClassNotFoundException can arise.
                ObjectInput input = call.getInputStream();
                index = input.readInt();
            } catch(IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }
            // An index that is out of range surfaces as a RemoteException from the implementation,
            // not here.
            IFileMD indexedItem = impl.getItem(index);
            try {
                ObjectOutput output = call.getResultStream(true);
                output.writeObject(indexedItem);
            } catch(IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        case 2: // '\002'
            String itemName;
        	try {
                ObjectInput input = stringArguments(call.getInputStream());
                itemName = (String)input.readObject();
            } catch(IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch(ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }
            IFileMD namedItem = impl.getItem(itemName);
            try {
                ObjectOutput output = call.getResultStream(true);
                output.writeObject(namedItem);
            } catch(IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        case 3: // '\003'
            // getSize takes no arguments, so the input is released at once.
            call.releaseInputStream();
            int size = impl.getSize();
            try {
                ObjectOutput output = call.getResultStream(true);
                // Written with writeInt, so the client has to read the size with readInt.
                output.writeInt(size);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        case 4: // '\004'
            String removedName;
        	try {
                ObjectInput input = stringArguments(call.getInputStream());
                removedName = (String)input.readObject();
            } catch(IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch(ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }
            impl.removeItem(removedName);
            try {
                // removeItem returns nothing, so a normal reply is requested and left empty.
                call.getResultStream(true);
            } catch(IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        default:
            // Any number outside 0 to 4 is rejected.
            throw new UnmarshalException("invalid method number");
        }
    }

    public Operation[] getOperations()
    {
        try {
            // The copy protects the shared static table from callers who change the returned
            // array.
            return (Operation[])operations.clone();
        } catch(Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * The filter is attached only to an ObjectInputStream. When setObjectInputFilter throws
     * IllegalStateException, the filter already on the stream is left unchanged.
     */
    private static ObjectInput stringArguments(ObjectInput input)
    {
        if(input instanceof ObjectInputStream) {
            try {
                ((ObjectInputStream)input).setObjectInputFilter(info -> {
                    // A null serialClass marks checks such as depth or reference counts. Those
                    // checks and String objects get UNDECIDED and pass, while every other class is
                    // REJECTED.
                    Class<?> type = info.serialClass();
                    return type == null || type == String.class
                        ? ObjectInputFilter.Status.UNDECIDED
                        : ObjectInputFilter.Status.REJECTED;
                });
            } catch(IllegalStateException e) {
                // a filter chosen when the object was exported stays in place
            }
        }
        return input;
    }

    /**
     * T is inferred as RuntimeException at the call site and the cast is erased, so the original
     * throwable is rethrown unchanged without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T
    {
        throw (T)throwable;
    }
}
