/*
 * Client-side RMI stub for the remote log. Each method opens a call through the inherited
 * RemoteRef, picking the operation by its index in the operations table. It writes the arguments
 * to the call's output stream, then invokes and completes the call. IOException while writing
 * becomes MarshalException, runtime and remote exceptions pass through unchanged, and any other
 * checked exception is wrapped in UnexpectedException.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IDashboardLog;

import java.io.IOException;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class IDashboardLogImpl_Stub
    extends RemoteStub
    implements IDashboardLog, Remote
{
    /**
     * newCall selects an operation by its index here, so 0 must stay printStackTrace and 1 must
     * stay println.
     */
    private static final Operation[] operations = {
        new Operation("void printStackTrace(int)"),
        new Operation("void println(int, java.lang.String)")
    };

    /**
     * Sent with every call, together with the operation index.
     */
    private static final long interfaceHash = -8267058014118454738L;

    public IDashboardLogImpl_Stub() {
	super();
    }

    public IDashboardLogImpl_Stub(RemoteRef ref) {
	super(ref);
    }

    public void printStackTrace(int p1)
	throws RemoteException
    {
	try {
	    RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		// Arguments are written in declared order, and the remote side reads them back in that
		// same order.
		out.writeInt(p1);
	    } catch (IOException ioe) {
		throw new MarshalException("error marshalling arguments", ioe);
	    }
	    // done runs only after invoke returns normally, so an exception from invoke skips it.
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (RemoteException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new UnexpectedException("undeclared checked exception", ex);
	}
    }

    public void println(int p1, String p2)
	throws RemoteException
    {
	try {
	    RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeInt(p1);
		out.writeObject(p2);
	    } catch (IOException ioe) {
		throw new MarshalException("error marshalling arguments", ioe);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException ex) {
	    throw ex;
	} catch (RemoteException ex) {
	    throw ex;
	} catch (Exception ex) {
	    throw new UnexpectedException("undeclared checked exception", ex);
	}
    }
}
