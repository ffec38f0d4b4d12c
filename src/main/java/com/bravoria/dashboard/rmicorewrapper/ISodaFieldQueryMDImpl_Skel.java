/*
 * Server-side dispatcher for the ISodaFieldQueryMDImpl remote object: the RMI runtime hands it a
 * call, an operation number and an interface hash, and it unmarshals any arguments, invokes the
 * matching method on the server object and marshals the result. The operation number indexes the
 * operations table, so the table order and the case numbers must stay in step with what callers
 * send. Each case either releases the input stream at once when there are no arguments, or reads
 * the arguments and releases it in a finally block, then runs the method, then opens the result
 * stream to mark a normal return before writing any value.
 */
package com.bravoria.dashboard.rmicorewrapper;

/**
 * com.bravoria.dashboard.rmicorewrapper.ISodaFieldQueryMDImpl_Skel
 */
public final class ISodaFieldQueryMDImpl_Skel
    implements java.rmi.server.Skeleton
{
    /**
     * Position in this array is the opnum: entry 0 is delete and entry 14 is setSourceFieldName,
     * matching case 0 through case 14 in dispatch. Inserting or reordering an entry shifts every
     * later number and sends calls to the wrong method.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("void delete()"),
	new java.rmi.server.Operation("java.lang.String getDescription()"),
	new java.rmi.server.Operation("java.lang.String getInternalID()"),
	new java.rmi.server.Operation("java.lang.String getName()"),
	new java.rmi.server.Operation("java.lang.String getParentID()"),
	new java.rmi.server.Operation("int getRelationshipType()"),
	new java.rmi.server.Operation("java.lang.String getReturnType()"),
	new java.rmi.server.Operation("java.lang.String getSourceFieldName()"),
	new java.rmi.server.Operation("void set(java.lang.String, java.lang.String)"),
	new java.rmi.server.Operation("void setDescription(java.lang.String)"),
	new java.rmi.server.Operation("void setName(java.lang.String)"),
	new java.rmi.server.Operation("void setParentID(java.lang.String)"),
	new java.rmi.server.Operation("void setRelationshipType(int)"),
	new java.rmi.server.Operation("void setReturnType(java.lang.String)"),
	new java.rmi.server.Operation("void setSourceFieldName(java.lang.String)")
    };

    /**
     * Compared with the hash carried by each call; any other value is rejected before a method
     * runs.
     */
    private static final long interfaceHash = 7108860648126536883L;

    public java.rmi.server.Operation[] getOperations() {
	// Returns a copy of the array so a caller cannot replace entries in the shared static table;
	// the Operation objects inside are the same instances.
	return (java.rmi.server.Operation[]) operations.clone();
    }

    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws java.lang.Exception
    {
	// Checked first, so a mismatched caller never reaches the cast, the streams or the server
	// method.
	if (hash != interfaceHash)
	    throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");

	// Cast without a check; an object of another class throws ClassCastException before any stream
	// is touched.
	ISodaFieldQueryMDImpl server = (ISodaFieldQueryMDImpl) obj;
	switch (opnum) {
	case 0: // delete()
	{
	    // No arguments to read, so the input stream is released before the server method runs.
	    call.releaseInputStream();
	    server.delete();
	    try {
		// Opening the result stream with true marks a normal return; void methods write nothing
		// after it. If server.delete throws, this line is never reached and the exception leaves
		// dispatch instead.
		call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	case 1: // getDescription()
	{
	    call.releaseInputStream();
	    java.lang.String $result = server.getDescription();
	    try {
		// The String result, null included, is written as an object.
		call.getResultStream(true).writeObject($result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	case 2: // getInternalID()
	{
	    call.releaseInputStream();
	    java.lang.String $result = server.getInternalID();
	    try {
		call.getResultStream(true).writeObject($result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	case 3: // getName()
	{
	    call.releaseInputStream();
	    java.lang.String $result = server.getName();
	    try {
		call.getResultStream(true).writeObject($result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	case 4: // getParentID()
	{
	    call.releaseInputStream();
	    java.lang.String $result = server.getParentID();
	    try {
		call.getResultStream(true).writeObject($result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	case 5: // getRelationshipType()
	{
	    call.releaseInputStream();
	    int $result = server.getRelationshipType();
	    try {
		// Written as a primitive with writeInt, not as an object, so no class information is sent
		// for it.
		call.getResultStream(true).writeInt($result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	case 6: // getReturnType()
	{
	    call.releaseInputStream();
	    java.lang.String $result = server.getReturnType();
	    try {
		call.getResultStream(true).writeObject($result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	case 7: // getSourceFieldName()
	{
	    call.releaseInputStream();
	    java.lang.String $result = server.getSourceFieldName();
	    try {
		call.getResultStream(true).writeObject($result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	case 8: // set(java.lang.String, java.lang.String)
	{
	    java.lang.String $param_String_1;
	    java.lang.String $param_String_2;
	    try {
		// Arguments are read in declaration order, strNS value first and strVal second; swapping
		// the reads would swap them at the server.
		java.io.ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
		$param_String_2 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException ex) {
		// An IOException or ClassNotFoundException while reading becomes UnmarshalException, and
		// the server method is never called.
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		// Released in finally so the input stream is let go whether reading succeeded or failed.
		call.releaseInputStream();
	    }
	    // Runs only after both arguments are fully read and the input stream released.
	    server.set($param_String_1, $param_String_2);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	case 9: // setDescription(java.lang.String)
	{
	    java.lang.String $param_String_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setDescription($param_String_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	case 10: // setName(java.lang.String)
	{
	    java.lang.String $param_String_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setName($param_String_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	case 11: // setParentID(java.lang.String)
	{
	    java.lang.String $param_String_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setParentID($param_String_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	case 12: // setRelationshipType(int)
	{
	    int $param_int_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		// A primitive read loads no class, which is why this case catches only IOException and not
		// ClassNotFoundException.
		$param_int_1 = in.readInt();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setRelationshipType($param_int_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	case 13: // setReturnType(java.lang.String)
	{
	    java.lang.String $param_String_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setReturnType($param_String_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	case 14: // setSourceFieldName(java.lang.String)
	{
	    java.lang.String $param_String_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setSourceFieldName($param_String_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}

	default:
	    // An opnum outside 0 to 14 ends the call with UnmarshalException and no method is invoked.
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
}
