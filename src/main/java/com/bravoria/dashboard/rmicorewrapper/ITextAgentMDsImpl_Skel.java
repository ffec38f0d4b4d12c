/*
 * Serves remote calls on an ITextAgentMDsImpl. dispatch checks the interface hash, picks a case by
 * operation number, unpacks that method's arguments, invokes it and writes any result back. Case
 * numbers match the slots of the operations array built in the static initializer. Object
 * arguments go through argumentStream, which installs ARGUMENT_FILTER so that only String data is
 * deserialized. Each case releases the input stream before calling the implementation and opens
 * the result stream afterwards.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ITextAgentMD;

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

public final class ITextAgentMDsImpl_Skel implements Skeleton {
    private static final Operation[] operations;
    private static final long interfaceHash = 1221872240742504377L;

    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws Exception {
        // A stub built against another interface sends a different hash, and rejecting it here
        // keeps its operation numbers from landing on the wrong methods.
        if (hash != 1221872240742504377L) {
            throw new SkeletonMismatchException("interface hash mismatch");
        }

        ITextAgentMDsImpl impl = (ITextAgentMDsImpl) remote;
        switch(opnum) {
            case 0: {
                String name;
                try {
                    // With the filter installed, a non-String argument is refused during the read
                    // and reported as the UnmarshalException below, so it never reaches the cast.
                    name = (String) argumentStream(call).readObject();
                } catch(IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch(ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    // This is in a finally block so the argument stream is released even when
                    // unmarshalling fails.
                    call.releaseInputStream();
                }
                ITextAgentMD item = impl.createItem(name);
                try {
                    // Passing true opens the stream for a normal return; a RemoteException thrown
                    // by the implementation above leaves dispatch before this point.
                    call.getResultStream(true).writeObject(item);
                } catch(IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }

                return;
            }
            case 1: {
                int index;
                try {
                    // A primitive int is read directly and bypasses the filter, so no
                    // ClassNotFoundException can arise here.
                    index = call.getInputStream().readInt();
                } catch(IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                ITextAgentMD item = impl.getItem(index);
                try {
                    call.getResultStream(true).writeObject(item);
                } catch(IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }

                return;
            }
            case 2: {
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
                ITextAgentMD item = impl.getItem(name);
                try {
                    call.getResultStream(true).writeObject(item);
                } catch(IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }

                return;
            }
            case 3: {
                call.releaseInputStream();
                int size = impl.getSize();
                try {
                    call.getResultStream(true).writeInt(size);
                } catch(IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }

                return;
            }
            case 4: {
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
                impl.removeItem(name);
                try {
                    // removeItem returns nothing, but the result stream is still opened so the
                    // caller gets a normal return.
                    call.getResultStream(true);
                } catch(IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }

                return;
            }
            default: {
                throw new UnmarshalException("invalid method number");
            }
        }
    }

    public Operation[] getOperations() {
        try {
            // Returns a copy so callers cannot replace entries in the shared static array.
            return (Operation[])ITextAgentMDsImpl_Skel.operations.clone();
        }
        catch(Throwable thrown) {
            // rethrow never returns; the throw keyword here only satisfies the compiler.
            throw rethrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable>RuntimeException rethrow(Throwable thrown) throws T   {
        // The cast is unchecked and erased, so the original Throwable is thrown unchanged without
        // a throws clause.
        throw (T) thrown;
    }

    private static final ObjectInputFilter ARGUMENT_FILTER = info -> {
        Class<?> type = info.serialClass();
        // A null class means the check concerns limits such as depth or array length, so no
        // verdict is given here.
        if (type == null) {
            return ObjectInputFilter.Status.UNDECIDED;
        }
        // Any class other than String is rejected, which aborts the read with an exception.
        return type == String.class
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
        // Each index must match its case number in dispatch, so adding or reordering a method
        // means changing both together.
        Operation[] ops = new Operation[5];
        ops[0] = new Operation("com.bravoria.dashboard.clientinterfaces.rmi.ITextAgentMD createItem(java.lang.String)");
        ops[1] = new Operation("com.bravoria.dashboard.clientinterfaces.rmi.ITextAgentMD getItem(int)");
        ops[2] = new Operation("com.bravoria.dashboard.clientinterfaces.rmi.ITextAgentMD getItem(java.lang.String)");
        ops[3] = new Operation("int getSize()");
        ops[4] = new Operation("void removeItem(java.lang.String)");
        operations = ops;
    }
}
