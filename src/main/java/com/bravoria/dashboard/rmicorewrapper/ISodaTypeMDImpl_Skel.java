/*
 * Receives remote invocations for an ISodaTypeMDImpl and turns each into a local call on it.
 * dispatch rejects a call whose interface hash differs from its constant, then switches on the
 * operation index. Each branch unmarshals any String arguments, releases the input stream, calls
 * the target, and writes the result to the stream obtained with getResultStream(true). Two
 * branches return remote metadata objects rather than Strings. The operations table and the case
 * numbers share one ordering.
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

public final class ISodaTypeMDImpl_Skel implements Skeleton {
    /**
     * Signature table in the same order as the switch cases. For example, index 0 is
     * createFieldQueryMD and index 13 is setSourcetype, spelled the way the implementation spells
     * it.
     */
    private static final Operation[] operations = {
            new Operation("com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMD createFieldQueryMD(java.lang.String)"),
            new Operation("void delete()"),
            new Operation("java.lang.String getDescription()"),
            new Operation("java.lang.String getFieldName()"),
            new Operation("com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMDs getFieldQueryMDs()"),
            new Operation("java.lang.String getInternalID()"),
            new Operation("java.lang.String getName()"),
            new Operation("java.lang.String getSourceType()"),
            new Operation("void save()"),
            new Operation("void set(java.lang.String, java.lang.String)"),
            new Operation("void setDescription(java.lang.String)"),
            new Operation("void setFieldName(java.lang.String)"),
            new Operation("void setName(java.lang.String)"),
            new Operation("void setSourcetype(java.lang.String)")
    };
    /**
     * Holds the same value as the literal compared in dispatch below.
     */
    private static final long interfaceHash = 2912042396785326253L;

    /**
     * i picks one of the fourteen branches and l must equal this class's hash. IO and
     * class-loading failures are wrapped as UnmarshalException or MarshalException, while
     * exceptions from the target methods pass through unwrapped.
     */
    public void dispatch(Remote remote, RemoteCall remoteCall, int i, long l) throws Exception {
        // The check comes before any stream access, so a mismatched caller's arguments are never
        // read.
        if (l != 2912042396785326253L) {
            throw new SkeletonMismatchException("interface hash mismatch");
        }
        // This fails with ClassCastException if the runtime hands over an object of another class.
        ISodaTypeMDImpl impl = (ISodaTypeMDImpl) remote;
        switch (i) {
            case 0: // createFieldQueryMD(Ljava/lang/String;)Lcom/bravoria/dashboard/clientinterfaces/rmi/ISodaFieldQueryMD;
            {
                // The name argument is fully read and the input stream released before the target
                // is asked to create anything.
                java.lang.String $param_String_1;
                try {
                    ObjectInput objectInput = remoteCall.getInputStream();
                    $param_String_1 = (java.lang.String) objectInput.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    // Runs on success and on both failure paths, so the input stream is released
                    // in every case before the call continues or fails.
                    remoteCall.releaseInputStream();
                }
                // An exception from creation leaves dispatch before any reply is started.
                com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMD result = impl.createFieldQueryMD($param_String_1);
                try {
                    ObjectOutput objectOutput = remoteCall.getResultStream(true);
                    // The result is an exported remote object; the RMI output stream sends a stub
                    // in its place rather than a copy of its state.
                    objectOutput.writeObject(result);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 1: // delete()V
            {
                // With no arguments to read, the stream is released immediately, and then delete
                // runs.
                remoteCall.releaseInputStream();
                impl.delete();
                try {
                    // Opening the result stream with true is the whole success reply for a void
                    // method; a failure here becomes MarshalException.
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 2: // getDescription()Ljava/lang/String;
            {
                remoteCall.releaseInputStream();
                // The getter runs only after the input stream has been released.
                java.lang.String result = impl.getDescription();
                try {
                    ObjectOutput objectOutput = remoteCall.getResultStream(true);
                    objectOutput.writeObject(result);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 3: // getFieldName()Ljava/lang/String;
            {
                remoteCall.releaseInputStream();
                java.lang.String result = impl.getFieldName();
                try {
                    ObjectOutput objectOutput = remoteCall.getResultStream(true);
                    objectOutput.writeObject(result);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 4: // getFieldQueryMDs()Lcom/bravoria/dashboard/clientinterfaces/rmi/ISodaFieldQueryMDs;
            {
                remoteCall.releaseInputStream();
                // The wrapper returned by getFieldQueryMDs is new for each call, so each
                // invocation marshals a different remote reference.
                com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMDs result = impl.getFieldQueryMDs();
                try {
                    ObjectOutput objectOutput = remoteCall.getResultStream(true);
                    objectOutput.writeObject(result);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 5: // getInternalID()Ljava/lang/String;
            {
                remoteCall.releaseInputStream();
                java.lang.String result = impl.getInternalID();
                try {
                    ObjectOutput objectOutput = remoteCall.getResultStream(true);
                    objectOutput.writeObject(result);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 6: // getName()Ljava/lang/String;
            {
                remoteCall.releaseInputStream();
                java.lang.String result = impl.getName();
                try {
                    ObjectOutput objectOutput = remoteCall.getResultStream(true);
                    objectOutput.writeObject(result);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 7: // getSourceType()Ljava/lang/String;
            {
                remoteCall.releaseInputStream();
                java.lang.String result = impl.getSourceType();
                try {
                    ObjectOutput objectOutput = remoteCall.getResultStream(true);
                    objectOutput.writeObject(result);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 8: // save()V
            {
                remoteCall.releaseInputStream();
                // As with delete, only an empty success reply follows.
                impl.save();
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 9: // set(Ljava/lang/String;Ljava/lang/String;)V
            {
                // The two values are read in declaration order and must arrive in the order the
                // caller wrote them.
                java.lang.String $param_String_1;
                java.lang.String $param_String_2;
                try {
                    ObjectInput objectInput = remoteCall.getInputStream();
                    // A non-String object fails this cast with ClassCastException, which is not
                    // among the handled exceptions but still triggers the finally block.
                    $param_String_1 = (java.lang.String) objectInput.readObject();
                    $param_String_2 = (java.lang.String) objectInput.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                // Arguments reach the target exactly as read, null included.
                impl.set($param_String_1, $param_String_2);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // The single-argument setters in cases 10 to 13 share one shape: read one String,
            // release, invoke, send an empty success reply.
            case 10: // setDescription(Ljava/lang/String;)V
            {
                java.lang.String $param_String_1;
                try {
                    ObjectInput objectInput = remoteCall.getInputStream();
                    $param_String_1 = (java.lang.String) objectInput.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                impl.setDescription($param_String_1);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 11: // setFieldName(Ljava/lang/String;)V
            {
                java.lang.String $param_String_1;
                try {
                    ObjectInput objectInput = remoteCall.getInputStream();
                    $param_String_1 = (java.lang.String) objectInput.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                impl.setFieldName($param_String_1);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 12: // setName(Ljava/lang/String;)V
            {
                java.lang.String $param_String_1;
                try {
                    ObjectInput objectInput = remoteCall.getInputStream();
                    $param_String_1 = (java.lang.String) objectInput.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                impl.setName($param_String_1);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 13: // setSourcetype(Ljava/lang/String;)V
            {
                java.lang.String $param_String_1;
                try {
                    ObjectInput objectInput = remoteCall.getInputStream();
                    $param_String_1 = (java.lang.String) objectInput.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                // This calls the lowercase-t setSourcetype, the name listed at index 13 of the
                // operations table.
                impl.setSourcetype($param_String_1);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Indexes outside 0 to 13 are reported as an invalid method number.
            default:
                throw new UnmarshalException("invalid method number");
        }
    }

    /**
     * A copy is returned so the shared signature table cannot be altered through the result; the
     * elements are not copied.
     */
    public Operation[] getOperations() {
        return (Operation[]) operations.clone();
    }
}
