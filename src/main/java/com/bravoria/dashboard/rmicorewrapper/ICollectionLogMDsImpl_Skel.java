/*
 * Serves remote calls on an ICollectionLogMDsImpl object. The RMI runtime calls dispatch with an
 * operation number and an interface hash; the skeleton reads that method's arguments from the
 * call's input stream, invokes the matching method on the server object, and writes any return
 * value to the result stream. The operation number is the index into the operations table, so
 * cases 0 to 5 must stay in the same order as its entries. Each branch releases the input stream
 * before invoking the server, and opens the result stream only after the server returns, so an
 * exception from the server leaves dispatch before any result is written.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionLogMD;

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
import java.util.Vector;

public final class ICollectionLogMDsImpl_Skel
    implements Skeleton
{
    /**
     * Method signatures indexed by operation number; stub and dispatch must agree on this order,
     * e.g. op 3 is getSize and op 5 is removeItem.
     */
    private static final Operation operations[] = {
        new Operation("com.bravoria.dashboard.clientinterfaces.rmi.ICollectionLogMD getItem(int)"), 
        new Operation("com.bravoria.dashboard.clientinterfaces.rmi.ICollectionLogMD getItem(java.lang.String)"), 
        new Operation("java.util.Vector getItems(java.lang.String[])"), 
        new Operation("int getSize()"), 
        new Operation("void refresh()"), 
        new Operation("void removeItem(java.lang.String)")
    };
    /**
     * Expected hash of the remote interface; dispatch compares the incoming hash with this same
     * value.
     */
    private static final long interfaceHash = -782329623522505405L;

    public ICollectionLogMDsImpl_Skel()
    {
    }

    public void dispatch(Remote remote, RemoteCall call, int op, long hash)
        throws Exception
    {
        // A call carrying any other hash is refused before the cast or any argument read is
        // attempted.
        if(hash != -782329623522505405L)
            throw new SkeletonMismatchException("interface hash mismatch");
        // Throws ClassCastException if the runtime passes a remote object of another type.
        ICollectionLogMDsImpl server = (ICollectionLogMDsImpl)remote;
        switch(op)
        {
        case 0: // 'com.bravoria.dashboard.clientinterfaces.rmi.ICollectionLogMD getItem(int)'
            int $param_int_1;
            try
            {
                ObjectInput in = call.getInputStream();
                // The index arrives as a primitive int, so no object is deserialized for this
                // operation.
                $param_int_1 = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", ((Exception) (e)));
            }
            finally
            {
                // Released in finally so the input is freed whether or not the read succeeded.
                call.releaseInputStream();
            }
            // Any exception thrown by the server method propagates out of dispatch to the runtime.
            ICollectionLogMD $result = server.getItem($param_int_1);
            try
            {
                // The true flag marks a normal return rather than an exception.
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(((Object) ($result)));
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", ((Exception) (e)));
            }
            break;

        case 1: // 'com.bravoria.dashboard.clientinterfaces.rmi.ICollectionLogMD getItem(java.lang.String)'
            String $param_String_2;
            try
            {
                ObjectInput in = call.getInputStream();
                // Installs the filter held in IFieldMDsImpl_Skel.STRING_ONLY before the read, and
                // only when the stream is an ObjectInputStream.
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
            // $result is the variable declared under case 0; switch cases share one scope, and it
            // is assigned here before use.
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

        case 2: // 'java.util.Vector getItems(java.lang.String[])'
            String $param_arrayOf_String_3[];
            try
            {
                ObjectInput in = call.getInputStream();
                // The array arrives as one serialized object; if it is of another class, the cast
                // throws ClassCastException, which these catch blocks do not turn into
                // UnmarshalException.
                $param_arrayOf_String_3 = (String[])in.readObject();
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
            Vector $result_1 = server.getItems($param_arrayOf_String_3);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(((Object) ($result_1)));
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", ((Exception) (e)));
            }
            break;

        case 3: // 'int getSize()'
            // No arguments to read, so the input stream is released straight away.
            call.releaseInputStream();
            int $result_2 = server.getSize();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeInt($result_2);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", ((Exception) (e)));
            }
            break;

        case 4: // 'void refresh()'
            call.releaseInputStream();
            server.refresh();
            try
            {
                // Even with no value to send, opening the result stream writes the normal-return
                // header the client waits for.
                ObjectOutput out = call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", ((Exception) (e)));
            }
            break;

        case 5: // 'void removeItem(java.lang.String)'
            String $param_String_4;
            try
            {
                ObjectInput in = call.getInputStream();
                $param_String_4 = (String)in.readObject();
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
            server.removeItem($param_String_4);
            try
            {
                ObjectOutput out = call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", ((Exception) (e)));
            }
            break;

        default:
            // Any operation number outside 0 to 5 ends here.
            throw new UnmarshalException("invalid method number");
        }
    }

    public Operation[] getOperations()
    {
        // A copy is returned so callers cannot change the shared table that dispatch relies on.
        return (Operation[])operations.clone();
    }
}
