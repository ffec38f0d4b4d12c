/*
 * Serves remote calls on an ITransformationMDImpl, routing each of fifteen operation numbers to
 * one getter, setter or action on the implementation. dispatch first checks the interface hash. It
 * then reads any String arguments through argumentStream, whose filter admits only String data,
 * releases the input stream, calls the method and writes the result. The getters in cases 2 to 8
 * take no arguments and send back one String, while the remaining cases send an empty normal
 * return. Case numbers line up with the operations array, which is ordered by method name.
 */
package com.bravoria.dashboard.rmicorewrapper;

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

public final class ITransformationMDImpl_Skel implements Skeleton {
    private static final Operation[] operations;
    private static final long interfaceHash = 9077857637680283351L;

    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws Exception {
        // The literal repeats interfaceHash. A stub compiled against a changed interface carries
        // another hash and is turned away before any argument is read.
        if (hash != 9077857637680283351L) {
            throw new SkeletonMismatchException("interface hash mismatch");
        }

        // The cast throws ClassCastException if the runtime hands this skeleton any other remote
        // type.
        ITransformationMDImpl impl = (ITransformationMDImpl) remote;
        switch(opnum) {
            case 0: {
                // delete takes no arguments, so the input stream is released before the call with
                // nothing read.
                call.releaseInputStream();
                impl.delete();
                try {
                    // Opening the result stream with true tells the caller that delete returned
                    // normally; no value follows.
                    call.getResultStream(true);
                } catch(IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }

                return;
            }
            case 1: {
                String xsl;
                try {
                    // The XSL text arrives as a String. With the filter set, any other serialized
                    // class is rejected and surfaces as an UnmarshalException.
                    xsl = (String) argumentStream(call).readObject();
                } catch(IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch(ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    // This is released in finally so a failed read still frees the stream before
                    // the exception leaves dispatch.
                    call.releaseInputStream();
                }
                // This runs only once the argument is fully read and the stream released. A
                // RemoteException from the core call propagates out without a result stream being
                // opened.
                impl.execute(xsl);
                try {
                    call.getResultStream(true);
                } catch(IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }

                return;
            }
            case 2: {
                // Cases 2 through 8 follow one pattern: take no arguments, release the input, call
                // the getter and serialize the returned String.
                call.releaseInputStream();
                String description = impl.getDescription();
                try {
                    // writeObject accepts null, so a null value from the getter is sent as a null
                    // reference.
                    call.getResultStream(true).writeObject(description);
                } catch(IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }

                return;
            }
            case 3: {
                call.releaseInputStream();
                String hookBody = impl.getHookBody();
                try {
                    call.getResultStream(true).writeObject(hookBody);
                } catch(IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }

                return;
            }
            case 4: {
                call.releaseInputStream();
                String hookEpilogue = impl.getHookEpilogue();
                try {
                    call.getResultStream(true).writeObject(hookEpilogue);
                } catch(IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }

                return;
            }
            case 5: {
                call.releaseInputStream();
                String hookPrologue = impl.getHookPrologue();
                try {
                    call.getResultStream(true).writeObject(hookPrologue);
                } catch(IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }

                return;
            }
            case 6: {
                call.releaseInputStream();
                String internalID = impl.getInternalID();
                try {
                    call.getResultStream(true).writeObject(internalID);
                } catch(IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }

                return;
            }
            case 7: {
                call.releaseInputStream();
                String language = impl.getLanguage();
                try {
                    call.getResultStream(true).writeObject(language);
                } catch(IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }

                return;
            }
            case 8: {
                call.releaseInputStream();
                String name = impl.getName();
                try {
                    call.getResultStream(true).writeObject(name);
                } catch(IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }

                return;
            }
            case 9: {
                call.releaseInputStream();
                // save is a void action like delete, so only the normal-return marker is sent
                // back.
                impl.save();
                try {
                    call.getResultStream(true);
                } catch(IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }

                return;
            }
            case 10: {
                String name;
                String value;
                try {
                    // Both arguments are read from one filtered stream, name first and value
                    // second, so the stub must write them in that order.
                    ObjectInput in = argumentStream(call);
                    name = (String) in.readObject();
                    // If the second read fails, the name already read is discarded and no call is
                    // made.
                    value = (String) in.readObject();
                } catch(IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch(ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                impl.set(name, value);
                try {
                    // Each setter returns void, so cases 10 through 14 end with only a
                    // normal-return result stream.
                    call.getResultStream(true);
                } catch(IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }

                return;
            }
            case 11: {
                String description;
                try {
                    // Cases 11 to 14 differ only in which setter receives the single String
                    // argument.
                    description = (String) argumentStream(call).readObject();
                } catch(IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch(ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                impl.setDescription(description);
                try {
                    call.getResultStream(true);
                } catch(IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }

                return;
            }
            case 12: {
                String hookBody;
                try {
                    hookBody = (String) argumentStream(call).readObject();
                } catch(IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch(ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // The hook body text is handed over unchanged; the skeleton makes no length or
                // content check.
                impl.setHookBody(hookBody);
                try {
                    call.getResultStream(true);
                } catch(IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }

                return;
            }
            case 13: {
                String language;
                try {
                    language = (String) argumentStream(call).readObject();
                } catch(IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch(ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                impl.setLanguage(language);
                try {
                    call.getResultStream(true);
                } catch(IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }

                return;
            }
            case 14: {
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
                impl.setName(name);
                try {
                    call.getResultStream(true);
                } catch(IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }

                return;
            }
            default: {
                // Any number outside 0 to 14, including negatives, ends here.
                throw new UnmarshalException("invalid method number");
            }
        }
    }

    public Operation[] getOperations() {
        try {
            // Hands out a copy so callers cannot replace the fifteen shared Operation entries.
            return (Operation[])ITransformationMDImpl_Skel.operations.clone();
        }
        catch(Throwable thrown) {
            // rethrow never returns; the throw here only lets the method compile without a return
            // value.
            throw rethrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable>RuntimeException rethrow(Throwable thrown) throws T   {
        // Because T is erased, this cast does nothing at run time and the original Throwable is
        // thrown as is, whether checked or not.
        throw (T) thrown;
    }

    private static final ObjectInputFilter ARGUMENT_FILTER = info -> {
        Class<?> type = info.serialClass();
        // A null class means the filter is checking limits such as depth or reference count rather
        // than a class, so it gives no verdict.
        if (type == null) {
            return ObjectInputFilter.Status.UNDECIDED;
        }
        // Only String passes. Every argument this interface takes is a String, so any other class
        // means the stream does not match a known call.
        return type == String.class
                ? ObjectInputFilter.Status.ALLOWED
                : ObjectInputFilter.Status.REJECTED;
    };

    private static ObjectInput argumentStream(RemoteCall call) throws IOException {
        ObjectInput in = call.getInputStream();
        // The filter is installed only on an ObjectInputStream; any other ObjectInput is returned
        // unfiltered.
        if (in instanceof ObjectInputStream) {
            ((ObjectInputStream) in).setObjectInputFilter(ARGUMENT_FILTER);
        }
        return in;
    }

    static {
        // There are fifteen slots, one per case in dispatch, and the index of each signature is
        // the operation number the stub sends.
        Operation[] ops = new Operation[15];
        ops[0] = new Operation("void delete()");
        ops[1] = new Operation("void execute(java.lang.String)");
        ops[2] = new Operation("java.lang.String getDescription()");
        ops[3] = new Operation("java.lang.String getHookBody()");
        ops[4] = new Operation("java.lang.String getHookEpilogue()");
        ops[5] = new Operation("java.lang.String getHookPrologue()");
        ops[6] = new Operation("java.lang.String getInternalID()");
        ops[7] = new Operation("java.lang.String getLanguage()");
        ops[8] = new Operation("java.lang.String getName()");
        ops[9] = new Operation("void save()");
        ops[10] = new Operation("void set(java.lang.String, java.lang.String)");
        ops[11] = new Operation("void setDescription(java.lang.String)");
        ops[12] = new Operation("void setHookBody(java.lang.String)");
        ops[13] = new Operation("void setLanguage(java.lang.String)");
        ops[14] = new Operation("void setName(java.lang.String)");
        operations = ops;
    }
}
