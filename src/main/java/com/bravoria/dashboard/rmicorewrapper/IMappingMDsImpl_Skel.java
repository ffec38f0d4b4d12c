/*
 * Server-side dispatcher for IMappingMDsImpl with three operations, getItem(int), getItem(String)
 * and getSize(), numbered 0, 1 and 2 by their alphabetical positions in operations. After the
 * interface hash check, dispatch reads the argument for the selected operation, calls the server
 * object and writes the result back. The two getItem overloads are told apart only by operation
 * number, so the numbering must match what callers send.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IMappingMD;

/**
 * Skeleton class for IMappingMDsImpl.
 */
public final class IMappingMDsImpl_Skel
    implements java.rmi.server.Skeleton
{
    /** The hash of the class's operations */
    private static final long interfaceHash = -5935628967482100343L;

    /**
     * The operations of the class, as {@link java.rmi.server.Operation}
     * objects.
     */
    private static final java.rmi.server.Operation operations[] = {
	new java.rmi.server.Operation("com.bravoria.dashboard.clientinterfaces.rmi.IMappingMD getItem(int)"),
	new java.rmi.server.Operation("com.bravoria.dashboard.clientinterfaces.rmi.IMappingMD getItem(java.lang.String)"),
	new java.rmi.server.Operation("int getSize()")
    };

    // java.rmi.server.Skeleton interface methods

    /**
     * Returns the class's operations.
     */
    public java.rmi.server.Operation[] getOperations()
    {
	// The copy keeps the static table, whose order fixes operation numbers 0 to 2, from being
	// changed by callers.
	return (java.rmi.server.Operation[]) operations.clone();
    }

    /**
     * Dispatches a call to the class.
     */
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws java.lang.Exception
    {
	if (hash != interfaceHash)
	    throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");

	com.bravoria.dashboard.rmicorewrapper.IMappingMDsImpl server = (com.bravoria.dashboard.rmicorewrapper.IMappingMDsImpl) obj;

	switch (opnum) {
	case 0: // getItem(int)
	    {
		// unmarshal arguments
		int $param_int_1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    // The index is read as a primitive with readInt, not as an object, so no class lookup
		    // takes place and only an IOException can occur.
		    $param_int_1 = in.readInt();
		} catch (java.io.IOException ioe) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioe);
		} finally {
		    call.releaseInputStream();
		}

		IMappingMD $result = server.getItem($param_int_1);

		// marshal return
		java.io.ObjectOutput out;
		try {
		    out = call.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ioe) {
		    throw new java.rmi.MarshalException("error marshalling return", ioe);
		}
		break;
	    }

	case 1: // getItem(java.lang.String)
	    {
		// unmarshal arguments
		String $param_String_1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    // When the call's stream is an ObjectInputStream, the filter held in
		    // IFieldMDsImpl_Skel.STRING_ONLY is installed before the internal ID is read, so the
		    // read is checked against that filter. Any other ObjectInput implementation is read
		    // without a filter.
		    if (in instanceof java.io.ObjectInputStream)
		        ((java.io.ObjectInputStream) in).setObjectInputFilter(IFieldMDsImpl_Skel.STRING_ONLY);
		    $param_String_1 = (String) in.readObject();
		} catch (java.io.IOException ioe) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioe);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}

		IMappingMD $result = server.getItem($param_String_1);

		// marshal return
		java.io.ObjectOutput out;
		try {
		    out = call.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ioe) {
		    throw new java.rmi.MarshalException("error marshalling return", ioe);
		}
		break;
	    }

	case 2: // getSize()
	    {
		// unmarshal arguments
		call.releaseInputStream();

		// The result is written with writeInt rather than writeObject because getSize returns a
		// primitive int.
		int $result = server.getSize();

		// marshal return
		java.io.ObjectOutput out;
		try {
		    out = call.getResultStream(true);
		    out.writeInt( $result );
		} catch (java.io.IOException ioe) {
		    throw new java.rmi.MarshalException("error marshalling return", ioe);
		}
		break;
	    }

	default:
	    // Any negative operation number, or any above 2, ends here as an UnmarshalException.
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
}
