/*
 * Serves remote calls on a field metadata object through the java.rmi.server Skeleton protocol.
 * The RMI runtime hands dispatch the target object, an open RemoteCall, an operation number and an
 * interface hash. dispatch rejects any hash but its own, then takes the operation number as an
 * index in the same order as the operations table. It unmarshals any arguments, calls the matching
 * IFieldMDImpl method and marshals the result. getOperations exposes that table, so the mapping
 * from number to signature can be inspected, and all per-call values live in dispatch's locals.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ITargetTableMD;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

/**
 * Holds no instance fields, only two static constants, so the skeleton itself adds no shared
 * mutable state between calls.
 */
public final class IFieldMDImpl_Skel
    implements Skeleton
{
    /**
     * opnum selects the operation by its position in operations, and hash must equal the interface
     * hash. Exceptions thrown by the IFieldMDImpl method itself are not caught here and leave
     * dispatch unchanged. Stream failures are wrapped as UnmarshalException while reading
     * arguments and as MarshalException while writing the result.
     */
    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
        throws java.lang.Exception
    {
        // Checked before the cast and before either stream is touched, so a caller built against a
        // different interface gets SkeletonMismatchException and nothing is read or invoked.
        if(hash != -6271334761600916630L)
        {
            throw new SkeletonMismatchException("interface hash mismatch");
        }
        else
        {
            // Any Remote that is not an IFieldMDImpl makes this cast throw ClassCastException
            // before any operation runs.
            IFieldMDImpl impl = (IFieldMDImpl)remote;
            // One holder for each getter result and setter argument, preset to null or false; each
            // case fills only the ones it uses.
            String description = null;
            String displayName = null;
            String extendedType = null;
            String fieldType = null;
            String internalID = null;
            String internalName = null;
            String name = null;
            String parentTableInternalName = null;
            String relatedTargetTableInternalName = null;
            ITargetTableMD relatedTargetTableMD = null;
            String tableDisplayName = null;
            boolean measure = false;
            boolean nonAdditive = false;
            boolean unique = false;
            String sName = null;
            String sDescription = null;
            String newDescription = null;
            String newDisplayName = null;
            String newExtendedType = null;
            String newFieldType = null;
            boolean newNonAdditive = false;
            String newName = null;
            String newRelatedTargetTableInternalName = null;
            boolean newUnique = false;
            // Case numbers match positions in operations: 0 to 10 are the String and
            // ITargetTableMD getters, 11 to 13 the boolean getters and 14 to 22 the setters. For
            // example, opnum 20 is entry 20, void setNonAdditive(boolean), so it reads one boolean
            // and calls impl.setNonAdditive.
            switch(opnum)
            {
            case 0:
                // Getters take no arguments, so the input side is released straight away, before
                // impl runs and before the result stream is requested.
                call.releaseInputStream();
                description = impl.getDescription();
                try
                {
                    // true marks a normal return; the String, which may be null, is then written
                    // with Java object serialization.
                    java.io.ObjectOutput out = call.getResultStream(true);
                    out.writeObject(description);
                }
                catch(IOException e)
                {
                    // Only failures while writing land here; an exception thrown by getDescription
                    // itself leaves dispatch before the result stream is opened.
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 1:
                call.releaseInputStream();
                displayName = impl.getDisplayName();
                try
                {
                    java.io.ObjectOutput out = call.getResultStream(true);
                    out.writeObject(displayName);
                }
                catch(IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 2:
                call.releaseInputStream();
                extendedType = impl.getExtendedType();
                try
                {
                    java.io.ObjectOutput out = call.getResultStream(true);
                    out.writeObject(extendedType);
                }
                catch(IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 3:
                call.releaseInputStream();
                fieldType = impl.getFieldType();
                try
                {
                    java.io.ObjectOutput out = call.getResultStream(true);
                    out.writeObject(fieldType);
                }
                catch(IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 4:
                call.releaseInputStream();
                internalID = impl.getInternalID();
                try
                {
                    java.io.ObjectOutput out = call.getResultStream(true);
                    out.writeObject(internalID);
                }
                catch(IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 5:
                call.releaseInputStream();
                internalName = impl.getInternalName();
                try
                {
                    java.io.ObjectOutput out = call.getResultStream(true);
                    out.writeObject(internalName);
                }
                catch(IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 6:
                call.releaseInputStream();
                name = impl.getName();
                try
                {
                    java.io.ObjectOutput out = call.getResultStream(true);
                    out.writeObject(name);
                }
                catch(IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 7:
                call.releaseInputStream();
                parentTableInternalName = impl.getParentTableInternalName();
                try
                {
                    java.io.ObjectOutput out = call.getResultStream(true);
                    out.writeObject(parentTableInternalName);
                }
                catch(IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 8:
                call.releaseInputStream();
                relatedTargetTableInternalName = impl.getRelatedTargetTableInternalName();
                try
                {
                    java.io.ObjectOutput out = call.getResultStream(true);
                    out.writeObject(relatedTargetTableInternalName);
                }
                catch(IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 9:
                call.releaseInputStream();
                relatedTargetTableMD = impl.getRelatedTargetTableMD();
                try
                {
                    java.io.ObjectOutput out = call.getResultStream(true);
                    // Written with writeObject like the String results, so whatever
                    // getRelatedTargetTableMD returns, including null, goes through the stream's
                    // ordinary object serialization.
                    out.writeObject(relatedTargetTableMD);
                }
                catch(IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 10:
                call.releaseInputStream();
                tableDisplayName = impl.getTableDisplayName();
                try
                {
                    java.io.ObjectOutput out = call.getResultStream(true);
                    out.writeObject(tableDisplayName);
                }
                catch(IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 11:
                call.releaseInputStream();
                measure = impl.isMeasure();
                try
                {
                    java.io.ObjectOutput out = call.getResultStream(true);
                    // Boolean results use writeBoolean rather than writeObject, so the calling
                    // side must read them back with readBoolean.
                    out.writeBoolean(measure);
                }
                catch(IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 12:
                call.releaseInputStream();
                nonAdditive = impl.isNonAdditive();
                try
                {
                    java.io.ObjectOutput out = call.getResultStream(true);
                    out.writeBoolean(nonAdditive);
                }
                catch(IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 13:
                call.releaseInputStream();
                unique = impl.isUnique();
                try
                {
                    java.io.ObjectOutput out = call.getResultStream(true);
                    out.writeBoolean(unique);
                }
                catch(IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 14:
                // Arguments are read in declaration order, name first and then description, which
                // must match the order in which the caller wrote them.
                try
                {
                    ObjectInput in = call.getInputStream();
                    // A non-String object in the stream makes this cast throw ClassCastException,
                    // which the catch blocks below do not turn into UnmarshalException.
                    sName = (String)in.readObject();
                    sDescription = (String)in.readObject();
                }
                catch(IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch(ClassNotFoundException e)
                {
                    // readObject can also fail when a class named in the stream cannot be loaded;
                    // both kinds of failure map to the same UnmarshalException.
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally
                {
                    // In finally, so the input stream is released whether or not unmarshalling
                    // succeeded, and always before impl.set runs.
                    call.releaseInputStream();
                }
                // Reached only if both reads succeeded; a failed read throws from the catch
                // blocks, so impl.set never receives the null defaults left by a broken stream.
                impl.set(sName, sDescription);
                try
                {
                    // A void method writes nothing, but the result stream is still opened with
                    // true so that the caller sees a normal return.
                    call.getResultStream(true);
                }
                catch(IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            // Cases 15 to 19 and 21 repeat the one-String pattern of case 14: read, release,
            // invoke, then acknowledge the void return.
            case 15:
                try
                {
                    ObjectInput in = call.getInputStream();
                    newDescription = (String)in.readObject();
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
                impl.setDescription(newDescription);
                try
                {
                    call.getResultStream(true);
                }
                catch(IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 16:
                try
                {
                    ObjectInput in = call.getInputStream();
                    newDisplayName = (String)in.readObject();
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
                impl.setDisplayName(newDisplayName);
                try
                {
                    call.getResultStream(true);
                }
                catch(IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 17:
                try
                {
                    ObjectInput in = call.getInputStream();
                    newExtendedType = (String)in.readObject();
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
                impl.setExtendedType(newExtendedType);
                try
                {
                    call.getResultStream(true);
                }
                catch(IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 18:
                try
                {
                    ObjectInput in = call.getInputStream();
                    newFieldType = (String)in.readObject();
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
                impl.setFieldType(newFieldType);
                try
                {
                    call.getResultStream(true);
                }
                catch(IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 19:
                try
                {
                    ObjectInput in = call.getInputStream();
                    newName = (String)in.readObject();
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

            case 20:
                try
                {
                    ObjectInput in = call.getInputStream();
                    // readBoolean cannot raise ClassNotFoundException, so unlike the String
                    // setters only IOException is caught.
                    newNonAdditive = in.readBoolean();
                }
                catch(IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally
                {
                    call.releaseInputStream();
                }
                // If readBoolean failed, control never gets here, so the false default of
                // newNonAdditive is never passed on to impl.
                impl.setNonAdditive(newNonAdditive);
                try
                {
                    call.getResultStream(true);
                }
                catch(IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 21:
                try
                {
                    ObjectInput in = call.getInputStream();
                    newRelatedTargetTableInternalName = (String)in.readObject();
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
                impl.setRelatedTargetTableInternalName(newRelatedTargetTableInternalName);
                try
                {
                    call.getResultStream(true);
                }
                catch(IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 22:
                try
                {
                    ObjectInput in = call.getInputStream();
                    // Read with readBoolean to match a primitive boolean written by the caller, as
                    // in case 20.
                    newUnique = in.readBoolean();
                }
                catch(IOException e)
                {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally
                {
                    call.releaseInputStream();
                }
                impl.setUnique(newUnique);
                try
                {
                    call.getResultStream(true);
                }
                catch(IOException e)
                {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            default:
                // Any opnum outside 0 to 22, including negatives, ends here without reading
                // arguments or calling impl.
                throw new UnmarshalException("invalid method number");
            }
            return;
        }
    }

    /**
     * Returns a copy of the array, so callers cannot reorder or replace entries that dispatch's
     * case numbers depend on; the copy is shallow, so the Operation objects are shared.
     */
    public Operation[] getOperations()
    {
        return (Operation[])IFieldMDImpl_Skel.operations.clone();
    }

    /**
     * Same value as the literal that dispatch compares the incoming hash against.
     */
    private static final long interfaceHash = -6271334761600916630L;
    /**
     * The index in this array is the opnum that dispatch switches on, so adding, removing or
     * reordering entries changes which method each number calls. For example, 14 is set(String,
     * String) and 22 is setUnique(boolean).
     */
    private static final Operation operations[] = {
        new Operation("java.lang.String getDescription()"), new Operation("java.lang.String getDisplayName()"), new Operation("java.lang.String getExtendedType()"), new Operation("java.lang.String getFieldType()"), new Operation("java.lang.String getInternalID()"), new Operation("java.lang.String getInternalName()"), new Operation("java.lang.String getName()"), new Operation("java.lang.String getParentTableInternalName()"), new Operation("java.lang.String getRelatedTargetTableInternalName()"), new Operation("com.bravoria.dashboard.clientinterfaces.rmi.ITargetTableMD getRelatedTargetTableMD()"), 
        new Operation("java.lang.String getTableDisplayName()"), new Operation("boolean isMeasure()"), new Operation("boolean isNonAdditive()"), new Operation("boolean isUnique()"), new Operation("void set(java.lang.String, java.lang.String)"), new Operation("void setDescription(java.lang.String)"), new Operation("void setDisplayName(java.lang.String)"), new Operation("void setExtendedType(java.lang.String)"), new Operation("void setFieldType(java.lang.String)"), 
        new Operation("void setName(java.lang.String)"), new Operation("void setNonAdditive(boolean)"), new Operation("void setRelatedTargetTableInternalName(java.lang.String)"), new Operation("void setUnique(boolean)")
    };

    public IFieldMDImpl_Skel()
    {
    }
}
