/*
 * Server-side RMI skeleton for IBaseMDImpl. dispatch checks the caller's interface hash, then uses
 * the operation number to choose one of six cases. Getters release the input stream at once, call
 * the server and write the returned String. Setters read their String arguments, release the
 * stream, call the server and send only a normal-return header.
 */
package com.bravoria.dashboard.rmicorewrapper;

import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

public final class IBaseMDImpl_Skel implements java.rmi.server.Skeleton {

    /**
     * Array positions are the operation numbers, in method-name order: 0 is getDescription and 5
     * is setName.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("java.lang.String getDescription()"),
	new java.rmi.server.Operation("java.lang.String getInternalID()"),
	new java.rmi.server.Operation("java.lang.String getName()"),
	new java.rmi.server.Operation("void set(java.lang.String, java.lang.String)"),
	new java.rmi.server.Operation("void setDescription(java.lang.String)"),
	new java.rmi.server.Operation("void setName(java.lang.String)")
    };
    
    /**
     * Compared with the hash from the calling stub before anything else happens.
     */
    private static final long interfaceHash = 3655587762864821572L;
    
	public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall theCall, int opnum, long hash)
	throws java.lang.Exception {
	if (hash != interfaceHash)
	    throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");

	// The cast throws ClassCastException if obj is not an IBaseMDImpl.
	com.bravoria.dashboard.rmicorewrapper.IBaseMDImpl server = (com.bravoria.dashboard.rmicorewrapper.IBaseMDImpl) obj;
	switch (opnum) {
	case 0: // getDescription()
	{
	    // The getters take no arguments, so the stream is released unread.
	    theCall.releaseInputStream();
	    
	    java.lang.String result =
		server.getDescription();
	    
	    try {
		java.io.ObjectOutput local_var_out = theCall.getResultStream(true);
		// A null String result is written and read back as null.
		local_var_out.writeObject(result);
	    }
	    catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	    
	case 1: // getInternalID()
	{
	    theCall.releaseInputStream();
	    
	    java.lang.String result =
		server.getInternalID();
	    
	    try {
		java.io.ObjectOutput local_var_out = theCall.getResultStream(true);
		local_var_out.writeObject(result);
	    }
	    catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	    
	case 2: // getName()
	{
	    theCall.releaseInputStream();
	    
	    java.lang.String result =
		server.getName();
	    
	    try {
		java.io.ObjectOutput local_var_out = theCall.getResultStream(true);
		local_var_out.writeObject(result);
	    }
	    catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	    
	case 3: // set(java.lang.String, java.lang.String)
	{
	    java.lang.String func_arg_0;
	    java.lang.String func_arg_1;
	    try {
		java.io.ObjectInput local_var_in = theCall.getInputStream();
		// set takes its name first and its value second, so the two objects are read in that
		// order.
		func_arg_0 = (java.lang.String) local_var_in.readObject();
		func_arg_1 = (java.lang.String) local_var_in.readObject();
	    }
	    catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }
	    catch (java.lang.ClassNotFoundException e) {
		// A missing class while reading is reported the same way as an I/O failure.
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    
	    server.set(func_arg_0, func_arg_1);
	    try {
		// All three setters are void and send only the normal-return header.
		theCall.getResultStream(true);
	    }
	    catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	    
	case 4: // setDescription(java.lang.String)
	{
	    java.lang.String func_arg_0;
	    try {
		java.io.ObjectInput local_var_in = theCall.getInputStream();
		func_arg_0 = (java.lang.String) local_var_in.readObject();
	    }
	    catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }
	    catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    
	    server.setDescription(func_arg_0);
	    try {
		theCall.getResultStream(true);
	    }
	    catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	    
	case 5: // setName(java.lang.String)
	{
	    java.lang.String func_arg_0;
	    try {
		java.io.ObjectInput local_var_in = theCall.getInputStream();
		func_arg_0 = (java.lang.String) local_var_in.readObject();
	    }
	    catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }
	    catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    
	    server.setName(func_arg_0);
	    try {
		theCall.getResultStream(true);
	    }
	    catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	    
	default:
	    // Any number outside 0 to 5 is refused.
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
    
    public java.rmi.server.Operation[] getOperations() {
	// Returns a copy, so callers cannot change the shared table.
	return (java.rmi.server.Operation[]) operations.clone();
    }
}
