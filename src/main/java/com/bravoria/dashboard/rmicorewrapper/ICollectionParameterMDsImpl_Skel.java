/*
 * Serves remote calls on an ICollectionParameterMDsImpl object. The interface hash is checked
 * first. The operation number then picks one of three methods, matching the order of the
 * operations table. For each, the arguments are read and the input stream is released. The server
 * method is called, and its result is written to the result stream flagged as a normal return.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionParameterMD;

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

public final class ICollectionParameterMDsImpl_Skel
    implements Skeleton
{
    /**
     * Index in this table is the operation number the stub sends, e.g. op 2 is getSize.
     */
    private static final Operation operations[] = {
        new Operation("com.bravoria.dashboard.clientinterfaces.rmi.ICollectionParameterMD getItem(int)"), 
        new Operation("com.bravoria.dashboard.clientinterfaces.rmi.ICollectionParameterMD getItem(java.lang.String)"), 
        new Operation("int getSize()")
    };
    /**
     * Expected interface hash; dispatch checks the incoming hash against this same value.
     */
    private static final long interfaceHash = -4721100687470153642L;

    public ICollectionParameterMDsImpl_Skel()
    {
    }

    public void dispatch(Remote remote, RemoteCall call, int op, long hash)
        throws Exception
    {
        // Calls with another hash fail here, before any argument is read.
        if(hash != -4721100687470153642L)
            throw new SkeletonMismatchException("interface hash mismatch");
        ICollectionParameterMDsImpl server = (ICollectionParameterMDsImpl)remote;
        switch(op)
        {
        case 0: // 'com.bravoria.dashboard.clientinterfaces.rmi.ICollectionParameterMD getItem(int)'
            int $param_int_1;
            try
            {
                ObjectInput in = call.getInputStream();
                // The int argument is read as a primitive, with no object deserialization.
                $param_int_1 = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", ((Exception) (e)));
            }
            finally
            {
                // The finally block frees the input stream even when reading fails.
                call.releaseInputStream();
            }
            // An exception from the server method is not caught here and leaves dispatch.
            ICollectionParameterMD $result = server.getItem($param_int_1);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(((Object) ($result)));
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", ((Exception) (e)));
            }
            break;

        case 1: // 'com.bravoria.dashboard.clientinterfaces.rmi.ICollectionParameterMD getItem(java.lang.String)'
            String $param_String_2;
            try
            {
                ObjectInput in = call.getInputStream();
                // Installs the filter held in IFieldMDsImpl_Skel.STRING_ONLY on the stream, only
                // when it is an ObjectInputStream.
                if (in instanceof java.io.ObjectInputStream)
                    ((java.io.ObjectInputStream) in).setObjectInputFilter(IFieldMDsImpl_Skel.STRING_ONLY);
                $param_String_2 = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", ((Exception) (e)));
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", ((Exception) (e)));
            }
            finally
            {
                call.releaseInputStream();
            }
            // Reuses $result declared under case 0, since all cases share the switch scope.
            $result = server.getItem($param_String_2);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(((Object) ($result)));
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", ((Exception) (e)));
            }
            break;

        case 2: // 'int getSize()'
            // getSize takes no arguments, so the input is released without reading.
            call.releaseInputStream();
            int $result_1 = server.getSize();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                // Written as a primitive int to match the int return in the signature.
                out.writeInt($result_1);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", ((Exception) (e)));
            }
            break;

        default:
            // Operation numbers other than 0, 1 or 2 are rejected.
            throw new UnmarshalException("invalid method number");
        }
    }

    public Operation[] getOperations()
    {
        // Returns a copy so callers cannot alter the order dispatch depends on.
        return (Operation[])operations.clone();
    }
}
