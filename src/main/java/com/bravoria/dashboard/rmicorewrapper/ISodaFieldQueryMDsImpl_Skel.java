/*
 * Server-side dispatcher for ISodaFieldQueryMDsImpl: it checks the interface hash, uses the
 * operation number to pick one of four cases, unmarshals any argument, calls the collection
 * wrapper and writes the result back. Operation numbers follow the order of the operations table,
 * getItem(int) at 0 through removeItem at 3.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMD;

/**
 * com.bravoria.dashboard.rmicorewrapper.ISodaFieldQueryMDsImpl_Skel
 */
public final class ISodaFieldQueryMDsImpl_Skel
    implements java.rmi.server.Skeleton
{
    /**
     * Position in this array is the opnum; the case labels in dispatch must keep the same
     * numbering.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMD getItem(int)"),
	new java.rmi.server.Operation("com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMD getItem(java.lang.String)"),
	new java.rmi.server.Operation("int getSize()"),
	new java.rmi.server.Operation("void removeItem(java.lang.String)")
    };

    private static final long interfaceHash = -2176157807662249644L;

    public java.rmi.server.Operation[] getOperations() {
	return (java.rmi.server.Operation[]) operations.clone();
    }

    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws java.lang.Exception
    {
	// A call carrying any other hash is rejected before the cast or any stream access.
	if (hash != interfaceHash)
	    throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");

	ISodaFieldQueryMDsImpl server = (ISodaFieldQueryMDsImpl) obj;
	switch (opnum) {
	case 0: // getItem(int)
	{
	    int $param_int_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		// The index arrives as a primitive int, so only IOException can occur while reading it.
		$param_int_1 = in.readInt();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    ISodaFieldQueryMD $result = server.getItem($param_int_1);
	    try {
		// The result is an exported remote object, so RMI marshalling writes a stub for it in
		// place of the object itself.
		call.getResultStream(true).writeObject($result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	case 1: // getItem(java.lang.String)
	{
	    java.lang.String $param_String_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		// The filter IFieldMDsImpl_Skel.STRING_ONLY is installed only when the stream is an
		// ObjectInputStream, and before readObject so that it applies to this read; other
		// ObjectInput types are read without it.
		if (in instanceof java.io.ObjectInputStream)
			((java.io.ObjectInputStream) in).setObjectInputFilter(IFieldMDsImpl_Skel.STRING_ONLY);
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    ISodaFieldQueryMD $result = server.getItem($param_String_1);
	    try {
		call.getResultStream(true).writeObject($result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	case 2: // getSize()
	{
	    // getSize takes no arguments, so the input stream is released straight away.
	    call.releaseInputStream();
	    int $result = server.getSize();
	    try {
		call.getResultStream(true).writeInt($result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	case 3: // removeItem(java.lang.String)
	{
	    java.lang.String $param_String_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		// The key is read as a String with no filter set in this case, and released in finally
		// whether or not the read succeeds.
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    server.removeItem($param_String_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	default:
	    // An opnum outside 0 to 3 ends the call with UnmarshalException and no method is invoked.
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
}
