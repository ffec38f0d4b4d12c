/*
 * Server-side RMI skeleton for IAnalyzerQueryMDsImpl that turns an incoming operation number into
 * a call to deleteItem, getItem or getSize. It checks the interface hash, reads any int argument,
 * releases the input stream, calls the method, and opens the result stream as a normal return.
 */
package com.bravoria.dashboard.rmicorewrapper;

import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

public final class IAnalyzerQueryMDsImpl_Skel implements java.rmi.server.Skeleton {

    /**
     * Array index is the operation number: 0 is deleteItem, 1 is getItem, 2 is getSize.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("void deleteItem(int)"),
	new java.rmi.server.Operation("com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMD getItem(int)"),
	new java.rmi.server.Operation("int getSize()")
    };
    
    /**
     * Must match the hash sent by the calling stub.
     */
    private static final long interfaceHash = -1030209485629026716L;
    
	public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall theCall, int opnum, long hash)
	throws java.lang.Exception {
	if (hash != interfaceHash)
	    throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");

	// The cast fails with ClassCastException for any object that is not an IAnalyzerQueryMDsImpl.
	com.bravoria.dashboard.rmicorewrapper.IAnalyzerQueryMDsImpl server = (com.bravoria.dashboard.rmicorewrapper.IAnalyzerQueryMDsImpl) obj;
	switch (opnum) {
	case 0: // deleteItem(int)
	{
	    int func_arg_0;
	    try {
		java.io.ObjectInput local_var_in = theCall.getInputStream();
		func_arg_0 = local_var_in.readInt();
	    }
	    catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    
	    // The server method runs only after the argument is read and the input stream is released.
	    server.deleteItem(func_arg_0);
	    try {
		// deleteItem is void, so only the normal-return header is sent.
		theCall.getResultStream(true);
	    }
	    catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	    
	case 1: // getItem(int)
	{
	    int func_arg_0;
	    try {
		java.io.ObjectInput local_var_in = theCall.getInputStream();
		func_arg_0 = local_var_in.readInt();
	    }
	    catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    
	    com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMD result =
		server.getItem(func_arg_0);
	    
	    try {
		java.io.ObjectOutput local_var_out = theCall.getResultStream(true);
		// The IAnalyzerQueryMD returned by getItem is written with writeObject.
		local_var_out.writeObject(result);
	    }
	    catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	    
	case 2: // getSize()
	{
	    // getSize takes no arguments, so the stream is released without being read.
	    theCall.releaseInputStream();
	    
	    int result =
		server.getSize();
	    
	    try {
		java.io.ObjectOutput local_var_out = theCall.getResultStream(true);
		local_var_out.writeInt(result);
	    }
	    catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	    
	default:
	    // Numbers other than 0, 1 and 2 are refused.
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
    
    public java.rmi.server.Operation[] getOperations() {
	// A copy is returned, so callers cannot change the numbering.
	return (java.rmi.server.Operation[]) operations.clone();
    }
}
