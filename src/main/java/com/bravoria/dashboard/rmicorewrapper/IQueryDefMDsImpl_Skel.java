/*
 * Serves incoming RMI calls for an IQueryDefMDsImpl collection wrapper. dispatch checks the
 * interface hash and maps the operation number to one of five collection methods. It reads any
 * argument, releases the input stream, calls the server object and writes its return. Item lookups
 * and createItem return IQueryDefMD objects written with writeObject, while getSize writes a
 * primitive int.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IQueryDefMD;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class IQueryDefMDsImpl_Skel implements Skeleton {
    /**
     * Positions match the case numbers in dispatch: 0 createItem, 1 getItem by index, 2 getItem by
     * internal ID, 3 getSize, 4 removeItem. The two getItem overloads are told apart only by this
     * number.
     */
    private static final Operation[] operations = {
	new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IQueryDefMD createItem()"),
	new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IQueryDefMD getItem(int)"),
	new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IQueryDefMD getItem(java.lang.String)"),
	new Operation("int getSize()"),
	new Operation("void removeItem(java.lang.String)")
    };
    
    /**
     * Compared with the hash sent on each call before the switch runs; a mismatch ends the call
     * with SkeletonMismatchException.
     */
    private static final long interfaceHash = -3711824429195017084L;

    public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash)
	throws Exception
    {
	if (hash != interfaceHash)
	    throw new SkeletonMismatchException("interface hash mismatch");

	IQueryDefMDsImpl server = (IQueryDefMDsImpl) obj;
	switch (opnum) {
	case 0: { // createItem()Lcom/bravoria/dashboard/clientinterfaces/rmi/IQueryDefMD;
	    theCall.releaseInputStream();
	    IQueryDefMD $result = server.createItem();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 1: { // getItem(I)Lcom/bravoria/dashboard/clientinterfaces/rmi/IQueryDefMD;
	    int $param_int_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		// The index arrives as a primitive int, so no class resolution is involved and only
		// IOException is caught.
		$param_int_1 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    IQueryDefMD $result = server.getItem($param_int_1);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 2: { // getItem(Ljava/lang/String;)Lcom/bravoria/dashboard/clientinterfaces/rmi/IQueryDefMD;
	    String $param_String_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		// When the stream is an ObjectInputStream, the filter held in
		// IFieldMDsImpl_Skel.STRING_ONLY is installed before the single readObject, so the
		// argument is checked by that filter as it is read. Other ObjectInput kinds are read
		// without it.
		if (in instanceof java.io.ObjectInputStream)
			((java.io.ObjectInputStream) in).setObjectInputFilter(IFieldMDsImpl_Skel.STRING_ONLY);
		$param_String_1 = (String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    IQueryDefMD $result = server.getItem($param_String_1);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 3: { // getSize()I
	    theCall.releaseInputStream();
	    int $result = server.getSize();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		// The size is written as a raw int with writeInt, matching the int return declared in the
		// operations list.
		out.writeInt($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 4: { // removeItem(Ljava/lang/String;)V
	    String $param_String_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		// The internal ID is read with readObject and cast to String. A non-String object fails
		// the cast with ClassCastException, which is not among the caught exceptions, though the
		// finally block still releases the stream.
		$param_String_1 = (String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.removeItem($param_String_1);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	default:
	    // Any opnum below 0 or above 4 reaches this branch.
	    throw new UnmarshalException("invalid method number");
	}
    }

    public Operation[] getOperations() {
	// Each call returns a fresh copy of the array, so one caller's changes to it are not seen by
	// later calls.
	return (Operation[]) operations.clone();
    }

}
