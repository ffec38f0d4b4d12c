/*
 * Dispatches incoming RMI calls on an ITargetTableMDsImpl. After the interface hash check, it
 * picks one of four cases by operation number, reads any argument, releases the input stream,
 * calls the server method and writes the result. Case numbers follow the order of the operations
 * array, where getItem(int) sorts before getItem(String).
 */
package com.bravoria.dashboard.rmicorewrapper;

public final class ITargetTableMDsImpl_Skel implements java.rmi.server.Skeleton {
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("com.bravoria.dashboard.clientinterfaces.rmi.ITargetTableMD getItem(int)"),
	new java.rmi.server.Operation("com.bravoria.dashboard.clientinterfaces.rmi.ITargetTableMD getItem(java.lang.String)"),
	new java.rmi.server.Operation("int getSize()"),
	new java.rmi.server.Operation("java.util.Vector getTargetTableMDsSerial()")
    };
    
    private static final long interfaceHash = 3433386389453971778L;
    
    public java.rmi.server.Operation[] getOperations()
    {
	return (java.rmi.server.Operation[]) operations.clone();
    }
    
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall c,
			 int op, long hash)
	throws java.lang.Exception
    {
	if (hash != interfaceHash)
	    throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	// If obj is not an ITargetTableMDsImpl, this cast throws ClassCastException, which is not
	// converted to an RMI exception.
	ITargetTableMDsImpl server = (ITargetTableMDsImpl) obj;
	switch (op) {
	case 0:			// getItem(int)
	{
	    int _arg1;
	    try {
		java.io.ObjectInput _in = c.getInputStream();
		// The index is read as a primitive int, so no object is deserialized and
		// ClassNotFoundException cannot occur, which is why only IOException is caught.
		_arg1 = _in.readInt();
	    } catch (java.io.IOException _ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", _ex);
	    } finally {
		c.releaseInputStream();
	    }
	    com.bravoria.dashboard.clientinterfaces.rmi.ITargetTableMD _result = server.getItem(_arg1);
	    try {
		java.io.ObjectOutput _out = c.getResultStream(true);
		_out.writeObject(_result);
	    } catch (java.io.IOException _ex) {
		throw new java.rmi.MarshalException("error marshalling return", _ex);
	    }
	    break;
	}
	case 1:			// getItem(String)
	{
	    String _arg1;
	    try {
		java.io.ObjectInput _in = c.getInputStream();
		// The filter held in IFieldMDsImpl_Skel.STRING_ONLY is installed only when the stream is
		// an ObjectInputStream. setObjectInputFilter has to be called before the first read, which
		// is why it comes before readObject.
		if (_in instanceof java.io.ObjectInputStream)
		    ((java.io.ObjectInputStream) _in).setObjectInputFilter(IFieldMDsImpl_Skel.STRING_ONLY);
		_arg1 = (String) _in.readObject();
	    } catch (java.io.IOException _ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", _ex);
	    } catch (java.lang.ClassNotFoundException _ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", _ex);
	    } finally {
		c.releaseInputStream();
	    }
	    com.bravoria.dashboard.clientinterfaces.rmi.ITargetTableMD _result = server.getItem(_arg1);
	    try {
		java.io.ObjectOutput _out = c.getResultStream(true);
		_out.writeObject(_result);
	    } catch (java.io.IOException _ex) {
		throw new java.rmi.MarshalException("error marshalling return", _ex);
	    }
	    break;
	}
	case 2:			// getSize()
	{
	    c.releaseInputStream();
	    int _result = server.getSize();
	    try {
		java.io.ObjectOutput _out = c.getResultStream(true);
		// The size is written as a primitive with writeInt, not as an Integer object.
		_out.writeInt(_result);
	    } catch (java.io.IOException _ex) {
		throw new java.rmi.MarshalException("error marshalling return", _ex);
	    }
	    break;
	}
	case 3:			// getTargetTableMDsSerial()
	{
	    c.releaseInputStream();
	    java.util.Vector _result = server.getTargetTableMDsSerial();
	    try {
		java.io.ObjectOutput _out = c.getResultStream(true);
		_out.writeObject(_result);
	    } catch (java.io.IOException _ex) {
		throw new java.rmi.MarshalException("error marshalling return", _ex);
	    }
	    break;
	}
	default:
	    // Any operation number outside 0 to 3 ends here as UnmarshalException.
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
}
