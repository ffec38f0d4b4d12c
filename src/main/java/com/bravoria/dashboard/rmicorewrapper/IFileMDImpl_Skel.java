/*
 * Serves remote calls on an IFileMDImpl. The RMI runtime passes dispatch an operation number and
 * an interface hash. dispatch then decodes the arguments, calls the matching method and writes any
 * result back. Operation numbers are positions in the operations table, so 4 is getFileContent and
 * 10 is set. String arguments are read through stringArguments, which admits only String objects.
 * Each case releases the input stream before calling the implementation and asks for the result
 * stream only after that call returns.
 */
package com.bravoria.dashboard.rmicorewrapper;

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

public final class IFileMDImpl_Skel implements Skeleton
{
    /**
     * Each position must match its case number in dispatch, for example index 8 is "boolean
     * renameTo(java.lang.String)" and case 8 calls renameTo. Reordering or inserting entries would
     * make getOperations describe the wrong methods.
     */
    private static final Operation operations[] = {
	new Operation("void delete()"),
	new Operation("int fileLength()"),
	new Operation("java.lang.String getAbsolutePath()"),
	new Operation("java.lang.String getDescription()"),
	new Operation("java.lang.String getFileContent()"),
	new Operation("java.lang.String getInternalID()"),
	new Operation("java.lang.String getName()"),
	new Operation("java.lang.String getURL()"),
	new Operation("boolean renameTo(java.lang.String)"),
	new Operation("void save()"),
	new Operation("void set(java.lang.String, java.lang.String)"),
	new Operation("void setDescription(java.lang.String)"),
	new Operation("void setFileContent(java.lang.String)"),
	new Operation("void setName(java.lang.String)")
    };
    /**
     * Every call carries a hash that must equal this value. Any other value makes dispatch refuse
     * the call before any argument is read.
     */
    private static final long interfaceHash = 8903130465252982927L;

    /**
     * i selects the operation and l must equal interfaceHash. Failures while decoding arguments
     * become UnmarshalException, and failures while writing the result become MarshalException.
     * Exceptions thrown by the implementation method propagate out unchanged. A remote object that
     * is not an IFileMDImpl fails the cast with ClassCastException.
     */
    public void dispatch(Remote remote, RemoteCall call, int i, long l)
        throws Exception
    {
        if(l != interfaceHash)
            throw new SkeletonMismatchException("interface hash mismatch");
        IFileMDImpl impl = (IFileMDImpl)remote;
        switch(i)
        {
        // setDescription takes one String argument, which may be null, and sends back an empty
        // normal reply.
        case 11: // '\013'
            String newDescription = null;
            try
            {
                // The filter is installed before readObject runs. A serialized object of any class
                // other than String is therefore refused with an InvalidClassException, which the
                // IOException branch reports as UnmarshalException.
                ObjectInput input = stringArguments(call.getInputStream());
                newDescription = (String)input.readObject();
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
                // Releasing the stream in finally gives it back even when decoding throws. The
                // implementation is called only after this release.
                call.releaseInputStream();
            }
            impl.setDescription(newDescription);
            try
            {
                // Passing true requests a normal-return stream. A void method writes nothing into
                // it, so the client receives a reply with no value.
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 0: // '\0'
            // Calls that take no arguments have nothing to read, so they release the input
            // immediately.
            call.releaseInputStream();
            impl.delete();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        case 7: // '\007'
            call.releaseInputStream();
            String url = impl.getURL();
            try
            {
                ObjectOutput output = call.getResultStream(true);
                // writeObject also accepts a null URL, and the client then receives null.
                output.writeObject(url);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        case 4: // '\004'
            call.releaseInputStream();
            String fileContent = impl.getFileContent();
            try
            {
                ObjectOutput output = call.getResultStream(true);
                output.writeObject(fileContent);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        case 13: // '\r'
            String newName;
            try
            {
                ObjectInput input = stringArguments(call.getInputStream());
                newName = (String)input.readObject();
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
            impl.setName(newName);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 1: // '\001'
            call.releaseInputStream();
            int length = impl.fileLength();
            try
            {
                ObjectOutput output = call.getResultStream(true);
                // The length goes out as a primitive written by writeInt, with no object wrapper,
                // so the client has to read it with readInt.
                output.writeInt(length);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        case 12: // '\f'
            String newContent;
            try
            {
                ObjectInput input = stringArguments(call.getInputStream());
                newContent = (String)input.readObject();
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
            impl.setFileContent(newContent);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        case 9: // '\t'
            call.releaseInputStream();
            impl.save();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 3: // '\003'
            call.releaseInputStream();
            String description = impl.getDescription();
            try
            {
                ObjectOutput output = call.getResultStream(true);
                output.writeObject(description);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        case 5: // '\005'
            call.releaseInputStream();
            String internalID = impl.getInternalID();
            try
            {
                ObjectOutput output = call.getResultStream(true);
                output.writeObject(internalID);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        case 6: // '\006'
            call.releaseInputStream();
            String name = impl.getName();
            try
            {
                ObjectOutput output = call.getResultStream(true);
                output.writeObject(name);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // set reads its two Strings in declaration order, name first and description second.
        // Swapping the reads would swap the values passed to impl.set.
        case 10: // '\n'
            String nameArg;
            String descriptionArg;
            try
            {
                ObjectInput input = stringArguments(call.getInputStream());
                nameArg = (String)input.readObject();
                descriptionArg = (String)input.readObject();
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
            impl.set(nameArg, descriptionArg);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 2: // '\002'
            call.releaseInputStream();
            String absolutePath = impl.getAbsolutePath();
            try
            {
                ObjectOutput output = call.getResultStream(true);
                output.writeObject(absolutePath);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 8: // '\b'
            String target;
            try
            {
                ObjectInput input = stringArguments(call.getInputStream());
                target = (String)input.readObject();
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
            // A RemoteException from renameTo leaves dispatch here, before any result stream is
            // requested.
            boolean renamed = impl.renameTo(target);
            try
            {
                ObjectOutput output = call.getResultStream(true);
                // The outcome is written as a primitive boolean, matching the declared return type
                // of renameTo.
                output.writeBoolean(renamed);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;


        default:
            // Any number outside 0 to 13 is rejected before the implementation is touched.
            throw new UnmarshalException("invalid method number");
        }
    }

    public Operation[] getOperations()
    {
        try
        {
            // Returning a copy means a caller who changes the returned array cannot alter the
            // shared static table.
            return (Operation[])operations.clone();
        }
        catch(Throwable throwable) { throw rethrowUnchecked(throwable); }
    }

    /**
     * The filter is attached only when the input is an ObjectInputStream. Any other ObjectInput is
     * returned unfiltered.
     */
    private static ObjectInput stringArguments(ObjectInput input)
    {
        if(input instanceof ObjectInputStream)
        {
            try
            {
                ((ObjectInputStream)input).setObjectInputFilter(info -> {
                    // serialClass is null for checks that involve no class, such as depth or
                    // reference counts. UNDECIDED lets those checks and String objects through,
                    // and every other class, including arrays of String, is REJECTED.
                    Class<?> type = info.serialClass();
                    return type == null || type == String.class
                        ? ObjectInputFilter.Status.UNDECIDED
                        : ObjectInputFilter.Status.REJECTED;
                });
            }
            catch(IllegalStateException e)
            {
                // a filter chosen when the object was exported stays in place
            }
        }
        return input;
    }

    /**
     * At the call site T is inferred as RuntimeException, so the compiler lets any Throwable be
     * thrown without declaring it. Erasure turns the cast into a no-op, so the original exception
     * is thrown unchanged. The return type exists only so that callers can write "throw
     * rethrowUnchecked(...)".
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T
    {
        throw (T)throwable;
    }
}
