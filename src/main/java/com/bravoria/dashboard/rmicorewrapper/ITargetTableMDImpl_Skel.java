/*
 * Turns each incoming RMI call on an ITargetTableMDImpl into a direct Java call. dispatch first
 * rejects calls whose interface hash differs from interfaceHash, then uses the operation number to
 * choose a case. Each case reads the arguments in declared order, releases the input stream,
 * invokes the matching method on the server object and writes any result to the result stream.
 * Case numbers equal positions in the operations array, which lists the twenty methods sorted by
 * name, so the array, the switch and the caller's numbering have to change together.
 */
package com.bravoria.dashboard.rmicorewrapper;

public final class ITargetTableMDImpl_Skel implements java.rmi.server.Skeleton {
    /**
     * Entry i describes the method that case i of dispatch handles. Inserting or reordering an
     * entry without renumbering the switch would send calls to the wrong method.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD createFieldMD(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
	new java.rmi.server.Operation("void delete()"),
	new java.rmi.server.Operation("void deleteFieldMD(java.lang.String)"),
	new java.rmi.server.Operation("java.lang.String getDescription()"),
	new java.rmi.server.Operation("java.lang.String getDisplayName()"),
	new java.rmi.server.Operation("com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD getFieldMD(java.lang.String)"),
	new java.rmi.server.Operation("com.bravoria.dashboard.clientinterfaces.rmi.IFieldMDs getFieldMDs()"),
	new java.rmi.server.Operation("java.util.Vector getFieldMDsSerial()"),
	new java.rmi.server.Operation("java.lang.String getInternalID()"),
	new java.rmi.server.Operation("java.lang.String getInternalName()"),
	new java.rmi.server.Operation("java.lang.String getName()"),
	new java.rmi.server.Operation("com.bravoria.dashboard.clientinterfaces.rmi.ITargetTableMDs getRelatedTableMDs()"),
	new java.rmi.server.Operation("java.lang.String getTableType()"),
	new java.rmi.server.Operation("com.bravoria.dashboard.clientinterfaces.rmi.ITargetTableMDSerial getTargetTableMDSerial()"),
	new java.rmi.server.Operation("void save()"),
	new java.rmi.server.Operation("void set(java.lang.String, java.lang.String)"),
	new java.rmi.server.Operation("void setDescription(java.lang.String)"),
	new java.rmi.server.Operation("void setDisplayName(java.lang.String)"),
	new java.rmi.server.Operation("void setName(java.lang.String)"),
	new java.rmi.server.Operation("void setTableType(java.lang.String)")
    };
    
    /**
     * Has to equal the hash that arrives with each call; any other value is refused before the
     * operation number is even looked at.
     */
    private static final long interfaceHash = -6146117381706856141L;
    
    public java.rmi.server.Operation[] getOperations()
    {
	// A copy is returned so callers cannot alter the shared static array; the Operation objects in
	// it are still shared.
	return (java.rmi.server.Operation[]) operations.clone();
    }
    
    /**
     * Exceptions thrown by the server method, including the RemoteException the wrapper builds
     * from a CoreException, are not caught here and leave dispatch unchanged.
     */
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall c,
			 int op, long hash)
	throws java.lang.Exception
    {
	if (hash != interfaceHash)
	    throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	// If obj is not an ITargetTableMDImpl, this cast throws ClassCastException, and nothing here
	// turns that into an RMI exception.
	ITargetTableMDImpl server = (ITargetTableMDImpl) obj;
	// op picks the case. For example, op 5 reads one string and calls getFieldMD, matching
	// operations[5].
	switch (op) {
	case 0:			// createFieldMD(String, String, String, String)
	{
	    String _arg1;
	    String _arg2;
	    String _arg3;
	    String _arg4;
	    try {
		// Four strings are read in the order the method declares them. A value of another class
		// fails the String cast with ClassCastException, which is not among the exceptions caught
		// below.
		java.io.ObjectInput _in = c.getInputStream();
		_arg1 = (String) _in.readObject();
		_arg2 = (String) _in.readObject();
		_arg3 = (String) _in.readObject();
		_arg4 = (String) _in.readObject();
	    } catch (java.io.IOException _ex) {
		// Both kinds of read failure become UnmarshalException, which separates a bad request from
		// a failure inside the called method.
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", _ex);
	    } catch (java.lang.ClassNotFoundException _ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", _ex);
	    } finally {
		// Runs whether the reads succeeded or not, so the input side is released before the server
		// method runs or before the error leaves dispatch.
		c.releaseInputStream();
	    }
	    // The server method runs only after every argument has been read and the input stream
	    // released.
	    com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD _result = server.createFieldMD(_arg1, _arg2, _arg3, _arg4);
	    try {
		// true marks a normal return. It is requested only after the server method has returned,
		// so an exception from that method never opens a normal result.
		java.io.ObjectOutput _out = c.getResultStream(true);
		_out.writeObject(_result);
	    } catch (java.io.IOException _ex) {
		throw new java.rmi.MarshalException("error marshalling return", _ex);
	    }
	    break;
	}
	case 1:			// delete()
	{
	    // There are no arguments to read, so the input stream is released at once, before the
	    // call.
	    c.releaseInputStream();
	    server.delete();
	    try {
		// The stream is opened but nothing is written to it; opening it is what sends the
		// normal-return header for a void method.
		java.io.ObjectOutput _out = c.getResultStream(true);
	    } catch (java.io.IOException _ex) {
		throw new java.rmi.MarshalException("error marshalling return", _ex);
	    }
	    break;
	}
	case 2:			// deleteFieldMD(String)
	{
	    String _arg1;
	    try {
		java.io.ObjectInput _in = c.getInputStream();
		_arg1 = (String) _in.readObject();
	    } catch (java.io.IOException _ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", _ex);
	    } catch (java.lang.ClassNotFoundException _ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", _ex);
	    } finally {
		c.releaseInputStream();
	    }
	    server.deleteFieldMD(_arg1);
	    try {
		java.io.ObjectOutput _out = c.getResultStream(true);
	    } catch (java.io.IOException _ex) {
		throw new java.rmi.MarshalException("error marshalling return", _ex);
	    }
	    break;
	}
	case 3:			// getDescription()
	{
	    c.releaseInputStream();
	    String _result = server.getDescription();
	    try {
		java.io.ObjectOutput _out = c.getResultStream(true);
		// A null description is written as a null reference, so the client receives null.
		_out.writeObject(_result);
	    } catch (java.io.IOException _ex) {
		throw new java.rmi.MarshalException("error marshalling return", _ex);
	    }
	    break;
	}
	case 4:			// getDisplayName()
	{
	    c.releaseInputStream();
	    String _result = server.getDisplayName();
	    try {
		java.io.ObjectOutput _out = c.getResultStream(true);
		_out.writeObject(_result);
	    } catch (java.io.IOException _ex) {
		throw new java.rmi.MarshalException("error marshalling return", _ex);
	    }
	    break;
	}
	case 5:			// getFieldMD(String)
	{
	    String _arg1;
	    try {
		java.io.ObjectInput _in = c.getInputStream();
		// Same single-string read as deleteFieldMD; the field name goes to getFieldMD unchanged.
		_arg1 = (String) _in.readObject();
	    } catch (java.io.IOException _ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", _ex);
	    } catch (java.lang.ClassNotFoundException _ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", _ex);
	    } finally {
		c.releaseInputStream();
	    }
	    com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD _result = server.getFieldMD(_arg1);
	    try {
		java.io.ObjectOutput _out = c.getResultStream(true);
		_out.writeObject(_result);
	    } catch (java.io.IOException _ex) {
		throw new java.rmi.MarshalException("error marshalling return", _ex);
	    }
	    break;
	}
	case 6:			// getFieldMDs()
	{
	    c.releaseInputStream();
	    com.bravoria.dashboard.clientinterfaces.rmi.IFieldMDs _result = server.getFieldMDs();
	    try {
		java.io.ObjectOutput _out = c.getResultStream(true);
		_out.writeObject(_result);
	    } catch (java.io.IOException _ex) {
		throw new java.rmi.MarshalException("error marshalling return", _ex);
	    }
	    break;
	}
	case 7:			// getFieldMDsSerial()
	{
	    c.releaseInputStream();
	    java.util.Vector _result = server.getFieldMDsSerial();
	    try {
		java.io.ObjectOutput _out = c.getResultStream(true);
		// The Vector and its elements are serialized by value. An element that cannot be
		// serialized makes writeObject throw an IOException, which is reported as MarshalException
		// after getFieldMDsSerial has already run.
		_out.writeObject(_result);
	    } catch (java.io.IOException _ex) {
		throw new java.rmi.MarshalException("error marshalling return", _ex);
	    }
	    break;
	}
	case 8:			// getInternalID()
	{
	    c.releaseInputStream();
	    String _result = server.getInternalID();
	    try {
		java.io.ObjectOutput _out = c.getResultStream(true);
		_out.writeObject(_result);
	    } catch (java.io.IOException _ex) {
		throw new java.rmi.MarshalException("error marshalling return", _ex);
	    }
	    break;
	}
	case 9:			// getInternalName()
	{
	    c.releaseInputStream();
	    String _result = server.getInternalName();
	    try {
		java.io.ObjectOutput _out = c.getResultStream(true);
		_out.writeObject(_result);
	    } catch (java.io.IOException _ex) {
		throw new java.rmi.MarshalException("error marshalling return", _ex);
	    }
	    break;
	}
	case 10:		// getName()
	{
	    c.releaseInputStream();
	    String _result = server.getName();
	    try {
		java.io.ObjectOutput _out = c.getResultStream(true);
		_out.writeObject(_result);
	    } catch (java.io.IOException _ex) {
		throw new java.rmi.MarshalException("error marshalling return", _ex);
	    }
	    break;
	}
	case 11:		// getRelatedTableMDs()
	{
	    c.releaseInputStream();
	    com.bravoria.dashboard.clientinterfaces.rmi.ITargetTableMDs _result = server.getRelatedTableMDs();
	    try {
		java.io.ObjectOutput _out = c.getResultStream(true);
		// The result is an exported ITargetTableMDsImpl, so writeObject sends a remote reference
		// to it and not a copy of the collection.
		_out.writeObject(_result);
	    } catch (java.io.IOException _ex) {
		throw new java.rmi.MarshalException("error marshalling return", _ex);
	    }
	    break;
	}
	case 12:		// getTableType()
	{
	    c.releaseInputStream();
	    String _result = server.getTableType();
	    try {
		java.io.ObjectOutput _out = c.getResultStream(true);
		_out.writeObject(_result);
	    } catch (java.io.IOException _ex) {
		throw new java.rmi.MarshalException("error marshalling return", _ex);
	    }
	    break;
	}
	case 13:		// getTargetTableMDSerial()
	{
	    c.releaseInputStream();
	    com.bravoria.dashboard.clientinterfaces.rmi.ITargetTableMDSerial _result = server.getTargetTableMDSerial();
	    try {
		java.io.ObjectOutput _out = c.getResultStream(true);
		_out.writeObject(_result);
	    } catch (java.io.IOException _ex) {
		throw new java.rmi.MarshalException("error marshalling return", _ex);
	    }
	    break;
	}
	case 14:		// save()
	{
	    c.releaseInputStream();
	    // As with delete, the change is made before the reply is written, so a MarshalException
	    // raised here does not undo it.
	    server.save();
	    try {
		java.io.ObjectOutput _out = c.getResultStream(true);
	    } catch (java.io.IOException _ex) {
		throw new java.rmi.MarshalException("error marshalling return", _ex);
	    }
	    break;
	}
	case 15:		// set(String, String)
	{
	    String _arg1;
	    String _arg2;
	    try {
		java.io.ObjectInput _in = c.getInputStream();
		// Read as property name, then value, matching set(name_in, value_in). Both are strings, so
		// swapping these reads would swap the arguments without any error.
		_arg1 = (String) _in.readObject();
		_arg2 = (String) _in.readObject();
	    } catch (java.io.IOException _ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", _ex);
	    } catch (java.lang.ClassNotFoundException _ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", _ex);
	    } finally {
		c.releaseInputStream();
	    }
	    server.set(_arg1, _arg2);
	    try {
		java.io.ObjectOutput _out = c.getResultStream(true);
	    } catch (java.io.IOException _ex) {
		throw new java.rmi.MarshalException("error marshalling return", _ex);
	    }
	    break;
	}
	case 16:		// setDescription(String)
	{
	    String _arg1;
	    try {
		java.io.ObjectInput _in = c.getInputStream();
		_arg1 = (String) _in.readObject();
	    } catch (java.io.IOException _ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", _ex);
	    } catch (java.lang.ClassNotFoundException _ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", _ex);
	    } finally {
		c.releaseInputStream();
	    }
	    server.setDescription(_arg1);
	    try {
		java.io.ObjectOutput _out = c.getResultStream(true);
	    } catch (java.io.IOException _ex) {
		throw new java.rmi.MarshalException("error marshalling return", _ex);
	    }
	    break;
	}
	case 17:		// setDisplayName(String)
	{
	    String _arg1;
	    try {
		java.io.ObjectInput _in = c.getInputStream();
		_arg1 = (String) _in.readObject();
	    } catch (java.io.IOException _ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", _ex);
	    } catch (java.lang.ClassNotFoundException _ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", _ex);
	    } finally {
		c.releaseInputStream();
	    }
	    server.setDisplayName(_arg1);
	    try {
		java.io.ObjectOutput _out = c.getResultStream(true);
	    } catch (java.io.IOException _ex) {
		throw new java.rmi.MarshalException("error marshalling return", _ex);
	    }
	    break;
	}
	case 18:		// setName(String)
	{
	    String _arg1;
	    try {
		java.io.ObjectInput _in = c.getInputStream();
		_arg1 = (String) _in.readObject();
	    } catch (java.io.IOException _ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", _ex);
	    } catch (java.lang.ClassNotFoundException _ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", _ex);
	    } finally {
		c.releaseInputStream();
	    }
	    server.setName(_arg1);
	    try {
		java.io.ObjectOutput _out = c.getResultStream(true);
	    } catch (java.io.IOException _ex) {
		throw new java.rmi.MarshalException("error marshalling return", _ex);
	    }
	    break;
	}
	case 19:		// setTableType(String)
	{
	    String _arg1;
	    try {
		java.io.ObjectInput _in = c.getInputStream();
		_arg1 = (String) _in.readObject();
	    } catch (java.io.IOException _ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", _ex);
	    } catch (java.lang.ClassNotFoundException _ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", _ex);
	    } finally {
		c.releaseInputStream();
	    }
	    // Each setter case works the same way: it reads one string, releases the stream, calls the
	    // setter and answers with an empty normal return.
	    server.setTableType(_arg1);
	    try {
		java.io.ObjectOutput _out = c.getResultStream(true);
	    } catch (java.io.IOException _ex) {
		throw new java.rmi.MarshalException("error marshalling return", _ex);
	    }
	    break;
	}
	default:
	    // An operation number outside 0 to 19 is reported as UnmarshalException, and only after
	    // the hash check has passed.
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
}
