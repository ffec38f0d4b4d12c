/*
 * Server-side dispatcher for IMappingMDImpl under the stub/skeleton RMI protocol: the RMI runtime
 * hands it the target object, the open call, an operation number and an interface hash. dispatch
 * first rejects any call whose hash differs from interfaceHash. It then uses the operation number
 * as an index into the operations table, reads any String arguments from the call's input stream,
 * invokes the matching method on the server object and writes the result, if there is one, to the
 * result stream. The case numbers must stay aligned with the positions in operations, which are
 * sorted alphabetically by signature, and with the numbering that callers send.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeMD;

/**
 * Skeleton class for IMappingMDImpl.
 */
public final class IMappingMDImpl_Skel
    implements java.rmi.server.Skeleton
{
    /** The hash of the class's operations */
    private static final long interfaceHash = 7637860354910441814L;

    /**
     * The operations of the class, as {@link java.rmi.server.Operation}
     * objects.
     */
    private static final java.rmi.server.Operation operations[] = {
	new java.rmi.server.Operation("java.lang.String getDefaultValue()"),
	new java.rmi.server.Operation("java.lang.String getDescription()"),
	new java.rmi.server.Operation("java.lang.String getInternalID()"),
	new java.rmi.server.Operation("java.lang.String getName()"),
	new java.rmi.server.Operation("com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD getSourceFieldMD()"),
	new java.rmi.server.Operation("java.lang.String getSourceFieldName()"),
	new java.rmi.server.Operation("com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeMD getSourceTypeMD()"),
	new java.rmi.server.Operation("java.lang.String getTargetFieldInternalName()"),
	new java.rmi.server.Operation("com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD getTargetFieldMD()"),
	new java.rmi.server.Operation("java.lang.String getTargetTableInternalName()"),
	new java.rmi.server.Operation("void set(java.lang.String, java.lang.String)"),
	new java.rmi.server.Operation("void setDefaultValue(java.lang.String)"),
	new java.rmi.server.Operation("void setDescription(java.lang.String)"),
	new java.rmi.server.Operation("void setName(java.lang.String)"),
	new java.rmi.server.Operation("void setSourceFieldName(java.lang.String)"),
	new java.rmi.server.Operation("void setTargetFieldInternalName(java.lang.String, java.lang.String)")
    };

    // java.rmi.server.Skeleton interface methods

    /**
     * Returns the class's operations.
     */
    public java.rmi.server.Operation[] getOperations()
    {
	// Returns a copy so callers cannot reorder or replace entries of the shared static table,
	// whose positions define the operation numbers. The copy is shallow, so the Operation objects
	// themselves are shared.
	return (java.rmi.server.Operation[]) operations.clone();
    }

    /**
     * Dispatches a call to the class.
     */
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws java.lang.Exception
    {
	// A caller whose hash does not match is refused here, before any argument is read, rather than
	// having its operation numbers mapped onto the wrong methods.
	if (hash != interfaceHash)
	    throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");

	// The cast assumes the runtime dispatches to this skeleton only for IMappingMDImpl objects;
	// any other Remote would throw ClassCastException at this point.
	com.bravoria.dashboard.rmicorewrapper.IMappingMDImpl server = (com.bravoria.dashboard.rmicorewrapper.IMappingMDImpl) obj;

	// opnum is the index into operations. For example, opnum 4 selects the fifth entry,
	// getSourceFieldMD(), and opnum 15 selects the last, setTargetFieldInternalName.
	switch (opnum) {
	// For methods with no arguments, the input stream is released straight away, since nothing is
	// read. It is released before the method runs and before the result stream is opened.
	case 0: // getDefaultValue()
	    {
		// unmarshal arguments
		call.releaseInputStream();

		String $result = server.getDefaultValue();

		// marshal return
		java.io.ObjectOutput out;
		try {
		    // The true argument marks a normal return. Exceptions thrown by the server method
		    // never reach this point; they leave dispatch and the RMI runtime reports them.
		    out = call.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ioe) {
		    // An I/O failure while writing the result is reported as a MarshalException that keeps
		    // the IOException as its cause.
		    throw new java.rmi.MarshalException("error marshalling return", ioe);
		}
		break;
	    }

	case 1: // getDescription()
	    {
		// unmarshal arguments
		call.releaseInputStream();

		String $result = server.getDescription();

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

	case 2: // getInternalID()
	    {
		// unmarshal arguments
		call.releaseInputStream();

		String $result = server.getInternalID();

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

	case 3: // getName()
	    {
		// unmarshal arguments
		call.releaseInputStream();

		String $result = server.getName();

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

	case 4: // getSourceFieldMD()
	    {
		// unmarshal arguments
		call.releaseInputStream();

		// The returned IFieldMDImpl is an exported UnicastRemoteObject, so writeObject sends a
		// remote reference rather than a copy, and later calls on it come back to this server.
		IFieldMD $result = server.getSourceFieldMD();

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

	case 5: // getSourceFieldName()
	    {
		// unmarshal arguments
		call.releaseInputStream();

		String $result = server.getSourceFieldName();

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

	case 6: // getSourceTypeMD()
	    {
		// unmarshal arguments
		call.releaseInputStream();

		ISourceTypeMD $result = server.getSourceTypeMD();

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

	case 7: // getTargetFieldInternalName()
	    {
		// unmarshal arguments
		call.releaseInputStream();

		String $result = server.getTargetFieldInternalName();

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

	case 8: // getTargetFieldMD()
	    {
		// unmarshal arguments
		call.releaseInputStream();

		IFieldMD $result = server.getTargetFieldMD();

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

	case 9: // getTargetTableInternalName()
	    {
		// unmarshal arguments
		call.releaseInputStream();

		String $result = server.getTargetTableInternalName();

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

	case 10: // set(java.lang.String, java.lang.String)
	    {
		// unmarshal arguments
		String $param_String_1;
		String $param_String_2;
		// Arguments are read in declaration order, attributeName first and then value. The finally
		// block releases the input stream whether the read succeeded or failed, so a bad argument
		// does not leave the stream held.
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_String_1 = (String) in.readObject();
		    $param_String_2 = (String) in.readObject();
		} catch (java.io.IOException ioe) {
		    // Both an I/O failure and an unknown class in the argument stream become an
		    // UnmarshalException, which keeps bad input distinct from a failure inside set.
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioe);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}

		// The server method runs only after the input stream has been released, and a
		// RemoteException it throws propagates out of dispatch.
		server.set($param_String_1, $param_String_2);

		// marshal return only
		java.io.ObjectOutput out;
		try {
		    // Void methods still open the result stream with true, so the caller receives a
		    // normal-return acknowledgement even though nothing is written to it.
		    out = call.getResultStream(true);
		} catch (java.io.IOException ioe) {
		    throw new java.rmi.MarshalException("error marshalling return", ioe);
		}
		break;
	    }

	case 11: // setDefaultValue(java.lang.String)
	    {
		// unmarshal arguments
		String $param_String_1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_String_1 = (String) in.readObject();
		} catch (java.io.IOException ioe) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioe);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}

		// Follows the same unmarshal, invoke and acknowledge sequence as set, but with a single
		// String argument.
		server.setDefaultValue($param_String_1);

		// marshal return only
		java.io.ObjectOutput out;
		try {
		    out = call.getResultStream(true);
		} catch (java.io.IOException ioe) {
		    throw new java.rmi.MarshalException("error marshalling return", ioe);
		}
		break;
	    }

	case 12: // setDescription(java.lang.String)
	    {
		// unmarshal arguments
		String $param_String_1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_String_1 = (String) in.readObject();
		} catch (java.io.IOException ioe) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioe);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}

		server.setDescription($param_String_1);

		// marshal return only
		java.io.ObjectOutput out;
		try {
		    out = call.getResultStream(true);
		} catch (java.io.IOException ioe) {
		    throw new java.rmi.MarshalException("error marshalling return", ioe);
		}
		break;
	    }

	case 13: // setName(java.lang.String)
	    {
		// unmarshal arguments
		String $param_String_1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_String_1 = (String) in.readObject();
		} catch (java.io.IOException ioe) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioe);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}

		server.setName($param_String_1);

		// marshal return only
		java.io.ObjectOutput out;
		try {
		    out = call.getResultStream(true);
		} catch (java.io.IOException ioe) {
		    throw new java.rmi.MarshalException("error marshalling return", ioe);
		}
		break;
	    }

	case 14: // setSourceFieldName(java.lang.String)
	    {
		// unmarshal arguments
		String $param_String_1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_String_1 = (String) in.readObject();
		} catch (java.io.IOException ioe) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioe);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}

		// The field name read here goes to the model unchanged through
		// IMappingMDImpl.setSourceFieldName.
		server.setSourceFieldName($param_String_1);

		// marshal return only
		java.io.ObjectOutput out;
		try {
		    out = call.getResultStream(true);
		} catch (java.io.IOException ioe) {
		    throw new java.rmi.MarshalException("error marshalling return", ioe);
		}
		break;
	    }

	case 15: // setTargetFieldInternalName(java.lang.String, java.lang.String)
	    {
		// unmarshal arguments
		String $param_String_1;
		String $param_String_2;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_String_1 = (String) in.readObject();
		    $param_String_2 = (String) in.readObject();
		} catch (java.io.IOException ioe) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioe);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}

		// The first String read is the table name and the second is the field name, matching the
		// parameter order of IMappingMDImpl.setTargetFieldInternalName.
		server.setTargetFieldInternalName($param_String_1, $param_String_2);

		// marshal return only
		java.io.ObjectOutput out;
		try {
		    out = call.getResultStream(true);
		} catch (java.io.IOException ioe) {
		    throw new java.rmi.MarshalException("error marshalling return", ioe);
		}
		break;
	    }

	default:
	    // An operation number outside 0 to 15, negative ones included, is reported as an
	    // UnmarshalException before any stream is touched.
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
}
