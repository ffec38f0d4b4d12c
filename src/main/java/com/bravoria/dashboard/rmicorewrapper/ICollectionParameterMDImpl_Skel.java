/*
 * Receives incoming RMI calls for an ICollectionParameterMDImpl and turns each into a local method
 * call. The RMI runtime hands dispatch a call, an operation number and an interface hash. Dispatch
 * checks the hash, reads any arguments, releases the input stream, invokes the matching server
 * method and writes the return value, if any, to the result stream. Operation numbers are
 * positions in the operations table, so the table order and the switch cases must stay in step.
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

public final class ICollectionParameterMDImpl_Skel
    implements Skeleton
{
    /**
     * The array index is the op number that dispatch switches on; for example, op 3 is int
     * getSemanticType(). Entries are in alphabetical order by method name, and reordering them
     * without renumbering the cases would route calls to the wrong method.
     */
    private static final Operation operations[] = {
        new Operation("java.lang.String getDescription()"), 
        new Operation("java.lang.String getInternalID()"), 
        new Operation("java.lang.String getName()"), 
        new Operation("int getSemanticType()"), 
        new Operation("java.lang.String getValue()"), 
        new Operation("void set(java.lang.String, java.lang.String)"), 
        new Operation("void setDescription(java.lang.String)"), 
        new Operation("void setName(java.lang.String)"), 
        new Operation("void setSemanticType(int)")
    };
    /**
     * Dispatch compares incoming hashes against the same literal rather than reading this field,
     * so the two must be changed together.
     */
    private static final long interfaceHash = -6933350665256166453L;

    public ICollectionParameterMDImpl_Skel()
    {
    }

    public void dispatch(Remote remote, RemoteCall call, int op, long hash)
        throws Exception
    {
        // A caller with a different interface hash is refused before any stream is read or any
        // server method runs.
        if(hash != -6933350665256166453L)
            throw new SkeletonMismatchException("interface hash mismatch");
        // Any remote object other than an ICollectionParameterMDImpl fails here with
        // ClassCastException.
        ICollectionParameterMDImpl server = (ICollectionParameterMDImpl)remote;
        switch(op)
        {
        case 0: // 'java.lang.String getDescription()'
            // The getters take no arguments, so the input stream is released at once, before the
            // server method runs.
            call.releaseInputStream();
            // $result is declared at switch-block scope and reused by cases 1, 2 and 4, so this
            // declaration must stay ahead of them.
            String $result = server.getDescription();
            try
            {
                // Passing true marks the reply as a normal return. If the server method above
                // throws, this step is skipped and the exception leaves dispatch instead.
                ObjectOutput out = call.getResultStream(true);
                out.writeObject($result);
            }
            catch(IOException e)
            {
                // A write failure is reported as a MarshalException with the IOException attached
                // as its cause.
                throw new MarshalException("error marshalling return", ((Exception) (e)));
            }
            break;

        case 1: // 'java.lang.String getInternalID()'
            call.releaseInputStream();
            $result = server.getInternalID();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject($result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", ((Exception) (e)));
            }
            break;

        case 2: // 'java.lang.String getName()'
            call.releaseInputStream();
            $result = server.getName();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject($result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", ((Exception) (e)));
            }
            break;

        case 3: // 'int getSemanticType()'
            call.releaseInputStream();
            // The result is written as a primitive with writeInt, not boxed with writeObject.
            int $result_1 = server.getSemanticType();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeInt($result_1);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", ((Exception) (e)));
            }
            break;

        case 4: // 'java.lang.String getValue()'
            call.releaseInputStream();
            $result = server.getValue();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject($result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", ((Exception) (e)));
            }
            break;

        case 5: // 'void set(java.lang.String, java.lang.String)'
            // The first string read becomes sName and the second becomes sValue, so they must be
            // read in parameter order.
            String $param_String_1;
            String $param_String_2;
            try
            {
                ObjectInput in = call.getInputStream();
                $param_String_1 = (String)in.readObject();
                $param_String_2 = (String)in.readObject();
            }
            catch(IOException e)
            {
                // Whether the stream fails or a class cannot be found, the result is an
                // UnmarshalException, and the server method is never called.
                throw new UnmarshalException("error unmarshalling arguments", ((Exception) (e)));
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", ((Exception) (e)));
            }
            finally
            {
                // The finally block releases the input stream whether or not reading succeeded,
                // and always before the server method runs.
                call.releaseInputStream();
            }
            server.set($param_String_1, $param_String_2);
            try
            {
                // Nothing is written for a void method, but the result stream is still requested
                // so that a normal-return reply is sent.
                ObjectOutput out = call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", ((Exception) (e)));
            }
            break;

        case 6: // 'void setDescription(java.lang.String)'
            String $param_String_3;
            try
            {
                ObjectInput in = call.getInputStream();
                $param_String_3 = (String)in.readObject();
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
            server.setDescription($param_String_3);
            try
            {
                ObjectOutput out = call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", ((Exception) (e)));
            }
            break;

        case 7: // 'void setName(java.lang.String)'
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
            server.setName($param_String_4);
            try
            {
                ObjectOutput out = call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", ((Exception) (e)));
            }
            break;

        case 8: // 'void setSemanticType(int)'
            int $param_int_5;
            try
            {
                ObjectInput in = call.getInputStream();
                // readInt cannot raise ClassNotFoundException, so only IOException needs handling
                // here.
                $param_int_5 = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", ((Exception) (e)));
            }
            finally
            {
                call.releaseInputStream();
            }
            server.setSemanticType($param_int_5);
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
            // Any op outside 0 to 8 is rejected without calling the server.
            throw new UnmarshalException("invalid method number");
        }
    }

    public Operation[] getOperations()
    {
        // A clone is returned so callers cannot reorder or replace entries in the shared static
        // table whose order defines the op numbers.
        return (Operation[])operations.clone();
    }
}
