/*
 * Handles server-side remote calls on an IFilterFieldMDsImpl. dispatch checks the caller's
 * interface hash, picks one of four operations by number, reads the arguments from the call,
 * invokes the matching server method and writes any result back. Operation numbers are positions
 * in the operations array, so its order must match the switch cases. Each case releases the input
 * stream before invoking the server and opens the result stream afterwards.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IFilterFieldMD;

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

public final class IFilterFieldMDsImpl_Skel implements Skeleton
{
    private static final Operation[] operations = {
	new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IFilterFieldMD getItem(int)"),
	new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IFilterFieldMD getItem(java.lang.String)"),
	new Operation("int getSize()"),
	new Operation("void removeItem(java.lang.String)")
    };
    
    /**
     * Compared with the hash sent by each caller; if the client's interface hash differs, every
     * call fails before any operation runs.
     */
    private static final long interfaceHash = 8963119712664485544L;
    
    public Operation[] getOperations() {
	// A clone is returned so callers cannot reorder the shared array whose positions the opnum
	// values refer to.
	return (Operation[]) operations.clone();
    }
    
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
	    throws Exception
    {
	if (hash != interfaceHash)
	    throw new SkeletonMismatchException("interface hash mismatch");

	// Throws ClassCastException if the exported object is not an IFilterFieldMDsImpl.
	IFilterFieldMDsImpl server = (IFilterFieldMDsImpl) obj;
	switch (opnum) {
	case 0: // getItem(I)Lcom/bravoria/dashboard/clientinterfaces/rmi/IFilterFieldMD;
	{
	    int $param_int_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		// Released in finally so the stream is freed even when unmarshalling fails.
		call.releaseInputStream();
	    }
	    IFilterFieldMD $result = server.getItem($param_int_1);
	    try {
		// Passing true marks a normal return rather than an exception result.
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 1: // getItem(Ljava/lang/String;)Lcom/bravoria/dashboard/clientinterfaces/rmi/IFilterFieldMD;
	{
	    String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		// The STRING_ONLY filter is applied only when the stream is an ObjectInputStream; other
		// ObjectInput implementations are read without it.
		if (in instanceof java.io.ObjectInputStream)
			((java.io.ObjectInputStream) in).setObjectInputFilter(IFieldMDsImpl_Skel.STRING_ONLY);
		$param_String_1 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    IFilterFieldMD $result = server.getItem($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 2: // getSize()I
	{
	    // getSize takes no arguments, so the input is released straight away.
	    call.releaseInputStream();
	    int $result = server.getSize();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeInt($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 3: // removeItem(Ljava/lang/String;)V
	{
	    String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.removeItem($param_String_1);
	    try {
		// For a void method, opening the result stream still signals a normal return, with no
		// payload written.
		call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	default:
	    // Any opnum outside 0 to 3, such as 4, is rejected here.
	    throw new UnmarshalException("invalid method number");
	}
    }
}
