/*
 * Receives remote calls for an IServerImpl object over the RMI transport and turns each into a
 * local method call. The transport hands dispatch the target object, the call, an operation number
 * and an interface hash. Dispatch checks the hash, reads the arguments in the order the caller
 * wrote them, releases the input stream, invokes the matching IServerImpl method, then writes the
 * return value to the result stream. Operation numbers 0 to 4 match the positions of the entries
 * in the operations array, so the switch cases and that array must stay in the same order.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;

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
import java.util.Locale;

public final class IServerImpl_Skel
    implements Skeleton
{

    public IServerImpl_Skel()
    {
    }

    public void dispatch(Remote remote, RemoteCall call, int op, long hash)
        throws Exception
    {
        // The hash sent with the call must equal interfaceHash; any other value means the caller
        // was built against a different interface, so the call is refused before any argument is
        // read.
        if(hash != interfaceHash)
            throw new SkeletonMismatchException("interface hash mismatch");
        // The cast assumes the transport only passes IServerImpl objects here; any other remote
        // type raises a ClassCastException.
        IServerImpl server = (IServerImpl)remote;
        ObjectInput in;
        Locale serverLocale;
        switch(op)
        {
        case 0: // 'UserLogon'
            String userName;
            String password;
            String domain;
            IApplication result;
            try
            {
                in = call.getInputStream();
                // Arguments must be read in exactly the order the caller wrote them: user name,
                // password, then domain.
                userName = (String)in.readObject();
                password = (String)in.readObject();
                domain = (String)in.readObject();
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
                // Releasing in finally frees the input stream whether reading succeeded or failed,
                // and does so before the server method runs.
                call.releaseInputStream();
            }
            // Exceptions from the server method, such as the RemoteException that wraps a
            // CoreException, leave dispatch unchanged rather than being reported as marshalling
            // errors.
            result = server.UserLogon(userName, password, domain);
            try
            {
                // Passing true marks a normal return, and the IApplication result is then written
                // as the single return object.
                ObjectOutput outStream = call.getResultStream(true);
                outStream.writeObject(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 1: // 'getServerLocale'
            // getServerLocale takes no arguments, so the input stream is released at once without
            // reading anything.
            call.releaseInputStream();
            serverLocale = server.getServerLocale();
            try
            {
                ObjectOutput out2 = call.getResultStream(true);
                out2.writeObject(serverLocale);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 2: // 'setServerLocale'
            String language;
            String country;
            try
            {
                in = call.getInputStream();
                language = (String)in.readObject();
                country = (String)in.readObject();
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
            server.setServerLocale(language, country);
            try
            {
                // setServerLocale returns void, so the result stream is opened only to signal a
                // normal return and nothing is written to it.
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 3: // 'systemLogon'
            String systemName;
            IApplication result2;
            try
            {
                in = call.getInputStream();
                // systemLogon takes a single argument, the system name.
                systemName = (String)in.readObject();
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
            result2 = server.systemLogon(systemName);
            try
            {
                ObjectOutput outStream = call.getResultStream(true);
                outStream.writeObject(result2);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 4: // 'validateUser'
            String user;
            String userPassword;
            String result3;
            try
            {
                in = call.getInputStream();
                user = (String)in.readObject();
                userPassword = (String)in.readObject();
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
            // The returned String is written back unchanged, including a null if the server
            // returns one.
            result3 = server.validateUser(user, userPassword);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(result3);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        default:
            // Any operation number outside 0 to 4 is rejected as an unmarshalling error.
            throw new UnmarshalException("invalid method number");
        }
    }

    public Operation[] getOperations()
    {
		// A clone is returned so callers cannot replace entries in the shared static array.
		return (Operation[]) operations.clone();
    }

    /**
     * Each entry's index is the operation number used by dispatch; for example, index 3 is
     * systemLogon.
     */
    private static final Operation operations[] = {
        new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IApplication UserLogon(java.lang.String, java.lang.String, java.lang.String)"), 
        new Operation("java.util.Locale getServerLocale()"), 
        new Operation("void setServerLocale(java.lang.String, java.lang.String)"), 
        new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IApplication systemLogon(java.lang.String)"), 
        new Operation("java.lang.String validateUser(java.lang.String, java.lang.String)")
    };
    /**
     * Fixed value that the hash of each incoming call is compared against at the start of
     * dispatch.
     */
    private static final long interfaceHash = -1919508367943538496L;
}
