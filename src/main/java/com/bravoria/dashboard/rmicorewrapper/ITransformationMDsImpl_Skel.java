/*
 * Serves remote calls on an ITransformationMDsImpl, mapping four operation numbers to the
 * collection's indexed lookup, named lookup, bulk lookup and size. After the interface hash check,
 * dispatch reads the arguments, releases the input stream, calls the implementation and writes the
 * result. Object arguments pass through a filter that admits only String and String arrays, the
 * two argument types this interface declares.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ITransformationMD;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;
import java.util.Vector;

public final class ITransformationMDsImpl_Skel implements Skeleton {
    private static final Operation[] operations;
    private static final long interfaceHash = 7172077365962893836L;

    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws Exception {
        // A mismatched hash means the stub was built for another interface, so its operation
        // numbers would not map onto these cases.
        if (hash != 7172077365962893836L) {
            throw new SkeletonMismatchException("interface hash mismatch");
        }

        ITransformationMDsImpl impl = (ITransformationMDsImpl) remote;
        switch(opnum) {
            case 0: {
                int index;
                try {
                    // The index is a primitive int read directly from the stream, so the filter is
                    // not involved and only IOException can occur.
                    index = call.getInputStream().readInt();
                } catch(IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                ITransformationMD item = impl.getItem(index);
                try {
                    // The result is a new ITransformationMDImpl wrapper, which as an exported
                    // UnicastRemoteObject is sent to the caller as a remote reference.
                    call.getResultStream(true).writeObject(item);
                } catch(IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }

                return;
            }
            case 1: {
                String name;
                try {
                    name = (String) argumentStream(call).readObject();
                } catch(IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch(ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                ITransformationMD item = impl.getItem(name);
                try {
                    call.getResultStream(true).writeObject(item);
                } catch(IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }

                return;
            }
            case 2: {
                String[] names;
                try {
                    // The filter sees the array class String[] and then each String element, so
                    // both must be allowed for this read to succeed.
                    names = (String[]) argumentStream(call).readObject();
                } catch(IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch(ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // The Vector comes back from the core collection and is serialized as is; the
                // filter applies only to incoming arguments, not to this output.
                Vector items = impl.getItems(names);
                try {
                    call.getResultStream(true).writeObject(items);
                } catch(IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }

                return;
            }
            case 3: {
                call.releaseInputStream();
                // getSize takes no arguments, so the stream is released before the call without
                // reading anything.
                int size = impl.getSize();
                try {
                    call.getResultStream(true).writeInt(size);
                } catch(IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }

                return;
            }
            default: {
                // Any number outside 0 to 3 ends here.
                throw new UnmarshalException("invalid method number");
            }
        }
    }

    public Operation[] getOperations() {
        try {
            // Returns a copy so callers cannot replace the four shared entries.
            return (Operation[])ITransformationMDsImpl_Skel.operations.clone();
        }
        catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable>RuntimeException rethrow(Throwable thrown) throws T   {
        // The unchecked cast is erased, so the original Throwable leaves unchanged and rethrow
        // never returns.
        throw (T) thrown;
    }

    private static final ObjectInputFilter ARGUMENT_FILTER = info -> {
        Class<?> type = info.serialClass();
        // A null class marks a limit check such as depth or array length, so no verdict is given
        // here.
        if (type == null) {
            return ObjectInputFilter.Status.UNDECIDED;
        }
        // String[] is allowed alongside String for getItems; any other class aborts the read.
        return (type == String.class || type == String[].class)
                ? ObjectInputFilter.Status.ALLOWED
                : ObjectInputFilter.Status.REJECTED;
    };

    private static ObjectInput argumentStream(RemoteCall call) throws IOException {
        ObjectInput in = call.getInputStream();
        if (in instanceof ObjectInputStream) {
            ((ObjectInputStream) in).setObjectInputFilter(ARGUMENT_FILTER);
        }
        return in;
    }

    static {
        // The index order must match the case numbers in dispatch.
        Operation[] ops = new Operation[4];
        ops[0] = new Operation("com.bravoria.dashboard.clientinterfaces.rmi.ITransformationMD getItem(int)");
        ops[1] = new Operation("com.bravoria.dashboard.clientinterfaces.rmi.ITransformationMD getItem(java.lang.String)");
        ops[2] = new Operation("java.util.Vector getItems(java.lang.String[])");
        ops[3] = new Operation("int getSize()");
        operations = ops;
    }
}
