/*
 * Receives remote invocations for an ISodaRootQueryMDImpl and turns each into a local call. The
 * RMI runtime hands dispatch the target object, the open call and an operation index. dispatch
 * first compares the hash that arrived with the call against its own constant, then selects a
 * branch by index. Each branch reads any String arguments from the call's input stream, releases
 * that stream, invokes the matching method on the target, and then opens the result stream to
 * write the return value, or nothing for void methods. The operations table lists the same
 * signatures in the same index order as the switch branches.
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

public final class ISodaRootQueryMDImpl_Skel implements Skeleton {
    /**
     * Method signatures indexed by operation number: entry n describes the method that case n of
     * dispatch invokes. Reordering this array without reordering the switch would route calls to
     * the wrong method. For example, index 8 is the two-argument set, which matches case 8.
     */
    private static final Operation[] operations = {
            new Operation("void delete()"),
            new Operation("java.lang.String getDescription()"),
            new Operation("java.lang.String getInternalID()"),
            new Operation("java.lang.String getName()"),
            new Operation("java.lang.String getReturnType()"),
            new Operation("java.lang.String getSourceFieldName()"),
            new Operation("java.lang.String getSourceType()"),
            new Operation("void save()"),
            new Operation("void set(java.lang.String, java.lang.String)"),
            new Operation("void setDescription(java.lang.String)"),
            new Operation("void setName(java.lang.String)"),
            new Operation("void setReturnType(java.lang.String)"),
            new Operation("void setSourceFieldName(java.lang.String)"),
            new Operation("void setSourceType(java.lang.String)")
    };
    /**
     * Holds the same value that dispatch compares against the hash received with each call.
     */
    private static final long interfaceHash = 8377782313563015852L;

    /**
     * Unpacks one remote call: i selects the operation and l is the interface hash sent by the
     * caller. Exceptions thrown by the target's methods are not caught here and propagate out of
     * dispatch unchanged. Stream failures are wrapped instead: as UnmarshalException while reading
     * arguments and as MarshalException while writing the result.
     */
    public void dispatch(Remote remote, RemoteCall remoteCall, int i, long l) throws Exception {
        // A caller whose hash differs is rejected before the index is looked at or the target is
        // touched, because its operation numbering may not match this table.
        if (l != 8377782313563015852L) {
            throw new SkeletonMismatchException("interface hash mismatch");
        }
        // The runtime passes the exported object typed only as Remote; an object of any other
        // class here raises ClassCastException.
        ISodaRootQueryMDImpl impl = (ISodaRootQueryMDImpl) remote;
        switch (i) {
            // Branches without parameters release the input stream at once, since there is nothing
            // to read, and only then call the target.
            case 0: // delete()V
            {
                remoteCall.releaseInputStream();
                impl.delete();
                try {
                    // Passing true marks a normal return. For void methods the result stream is
                    // opened but nothing is written to it, and the break leaves the switch only
                    // after that has succeeded.
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 1: // getDescription()Ljava/lang/String;
            {
                remoteCall.releaseInputStream();
                // The getter runs before the result stream is opened, so if it throws, no success
                // result is started for this call.
                java.lang.String result = impl.getDescription();
                try {
                    ObjectOutput objectOutput = remoteCall.getResultStream(true);
                    // The String is written as a serialized object, so a null returned by the
                    // target reaches the caller as null.
                    objectOutput.writeObject(result);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 2: // getInternalID()Ljava/lang/String;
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
            case 3: // getName()Ljava/lang/String;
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
            case 4: // getReturnType()Ljava/lang/String;
            {
                remoteCall.releaseInputStream();
                java.lang.String result = impl.getReturnType();
                try {
                    ObjectOutput objectOutput = remoteCall.getResultStream(true);
                    objectOutput.writeObject(result);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 5: // getSourceFieldName()Ljava/lang/String;
            {
                remoteCall.releaseInputStream();
                java.lang.String result = impl.getSourceFieldName();
                try {
                    ObjectOutput objectOutput = remoteCall.getResultStream(true);
                    objectOutput.writeObject(result);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 6: // getSourceType()Ljava/lang/String;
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
            case 7: // save()V
            {
                remoteCall.releaseInputStream();
                // An exception from save leaves dispatch before the result stream is requested,
                // the same as every other target call in this switch.
                impl.save();
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 8: // set(Ljava/lang/String;Ljava/lang/String;)V
            {
                // Arguments are read in declaration order, first then second, so this order must
                // match the order in which the caller wrote them.
                java.lang.String $param_String_1;
                java.lang.String $param_String_2;
                try {
                    ObjectInput objectInput = remoteCall.getInputStream();
                    // No handler here covers ClassCastException, so a non-String argument leaves
                    // dispatch as that exception rather than as UnmarshalException; the finally
                    // block still runs.
                    $param_String_1 = (java.lang.String) objectInput.readObject();
                    $param_String_2 = (java.lang.String) objectInput.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    // The finally block releases the input stream whether reading succeeded or
                    // failed. The stream is therefore released before the target is called, or
                    // before the read error is thrown.
                    remoteCall.releaseInputStream();
                }
                // This line is reached only when both arguments were read. Their values are passed
                // through unchanged, null included.
                impl.set($param_String_1, $param_String_2);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // The single-String setters from here to case 13 follow the same read, release, invoke
            // and empty-reply sequence as set; only the target method differs.
            case 9: // setDescription(Ljava/lang/String;)V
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
            case 10: // setName(Ljava/lang/String;)V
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
            case 11: // setReturnType(Ljava/lang/String;)V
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
                impl.setReturnType($param_String_1);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 12: // setSourceFieldName(Ljava/lang/String;)V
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
                impl.setSourceFieldName($param_String_1);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            case 13: // setSourceType(Ljava/lang/String;)V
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
                impl.setSourceType($param_String_1);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Any index outside 0 to 13, including a negative one, is rejected as a malformed
            // call.
            default:
                throw new UnmarshalException("invalid method number");
        }
    }

    /**
     * Returns a copy of the array, so callers cannot reorder or replace entries of the shared
     * table that defines the index mapping. The Operation objects themselves are shared, not
     * copied.
     */
    public Operation[] getOperations() {
        return (Operation[]) operations.clone();
    }
}
