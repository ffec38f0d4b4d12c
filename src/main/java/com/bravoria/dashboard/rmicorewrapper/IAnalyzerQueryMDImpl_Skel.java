/*
 * Server-side RMI skeleton that takes incoming calls for an IAnalyzerQueryMDImpl object, decodes
 * their arguments, calls the matching method and writes back the result. The caller passes an
 * operation number and an interface hash. dispatch checks the hash first, then uses the number to
 * pick a case. Every case keeps the same order: read the arguments, release the input stream, call
 * the server method, then open the result stream as a normal return and write any return value. An
 * exception from the server method leaves dispatch unchanged, before any result stream is opened.
 */
package com.bravoria.dashboard.rmicorewrapper;

import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

public final class IAnalyzerQueryMDImpl_Skel implements java.rmi.server.Skeleton {

    /**
     * The position of each signature is its operation number: entry 0 is handled by case 0, entry
     * 18 by case 18. The entries are sorted by method name, and a caller must use this same
     * numbering, so inserting or reordering an entry shifts every later case.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryFilterNodeMD buildQueryFilter(int)"),
	new java.rmi.server.Operation("com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryFieldMD createQueryField(java.lang.String, java.lang.String)"),
	new java.rmi.server.Operation("void deleteQueryField(int)"),
	new java.rmi.server.Operation("com.bravoria.dashboard.clientinterfaces.rmi.ISerializedResultSet execute()"),
	new java.rmi.server.Operation("java.lang.String getDisplayName(java.lang.String)"),
	new java.rmi.server.Operation("int getFieldCount()"),
	new java.rmi.server.Operation("java.lang.String getFieldName(java.lang.String)"),
	new java.rmi.server.Operation("java.lang.String getFolderName()"),
	new java.rmi.server.Operation("boolean getIsAdditive()"),
	new java.rmi.server.Operation("boolean getIsTrend()"),
	new java.rmi.server.Operation("java.lang.String getMerticDisplayID()"),
	new java.rmi.server.Operation("java.lang.String getPrimaryTableName()"),
	new java.rmi.server.Operation("com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryFieldMD getQueryField(int)"),
	new java.rmi.server.Operation("com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryFilterNodeMD getQueryFilter()"),
	new java.rmi.server.Operation("java.lang.String getTableDisplayName(java.lang.String)"),
	new java.rmi.server.Operation("java.lang.String getTableName(java.lang.String)"),
	new java.rmi.server.Operation("void setFolderName(java.lang.String)"),
	new java.rmi.server.Operation("void setIsAdditive(boolean)"),
	new java.rmi.server.Operation("void setIsTrend(boolean)")
    };
    
    /**
     * Must equal the hash the calling stub sends for this interface, or every call is refused.
     */
    private static final long interfaceHash = -3851813460600194962L;
    
	public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall theCall, int opnum, long hash)
	throws java.lang.Exception {
	// Checked before any argument is read, so a call from a stub built for a different interface
	// consumes nothing from the stream.
	if (hash != interfaceHash)
	    throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");

	// The cast throws ClassCastException if the runtime hands in an object of any other class.
	com.bravoria.dashboard.rmicorewrapper.IAnalyzerQueryMDImpl server = (com.bravoria.dashboard.rmicorewrapper.IAnalyzerQueryMDImpl) obj;
	switch (opnum) {
	// Each case reads its arguments with the primitive or object read that matches the parameter
	// type in the signature.
	case 0: // buildQueryFilter(int)
	{
	    int func_arg_0;
	    try {
		java.io.ObjectInput local_var_in = theCall.getInputStream();
		// An int argument is read with readInt, which matches a primitive int written on the
		// sending side.
		func_arg_0 = local_var_in.readInt();
	    }
	    catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		// The finally block releases the input stream on success and on failure, so it is always
		// released before the server method runs or the exception leaves.
		theCall.releaseInputStream();
	    }

	    com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryFilterNodeMD result =
		server.buildQueryFilter(func_arg_0);

	    try {
		// Passing true marks the reply as a normal return rather than an exception result.
		java.io.ObjectOutput local_var_out = theCall.getResultStream(true);
		// A null result is written as a null reference, which the caller reads back as null.
		local_var_out.writeObject(result);
	    }
	    catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	    
	case 1: // createQueryField(java.lang.String, java.lang.String)
	{
	    java.lang.String func_arg_0;
	    java.lang.String func_arg_1;
	    try {
		java.io.ObjectInput local_var_in = theCall.getInputStream();
		// Two String arguments are read in parameter order, so the first object read becomes the
		// first argument of createQueryField.
		func_arg_0 = (java.lang.String) local_var_in.readObject();
		func_arg_1 = (java.lang.String) local_var_in.readObject();
	    }
	    catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }
	    catch (java.lang.ClassNotFoundException e) {
		// readObject can also fail to find the class of the incoming object; that case is reported
		// with the same UnmarshalException as an I/O failure.
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }

	    com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryFieldMD result =
		server.createQueryField(func_arg_0, func_arg_1);

	    try {
		java.io.ObjectOutput local_var_out = theCall.getResultStream(true);
		local_var_out.writeObject(result);
	    }
	    catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	    
	case 2: // deleteQueryField(int)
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

	    // deleteQueryField returns void, so nothing is written after the result stream is opened.
	    server.deleteQueryField(func_arg_0);
	    try {
		// The stream is opened only to send the normal-return header that a void call still needs.
		theCall.getResultStream(true);
	    }
	    catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	    
	case 3: // execute()
	{
	    // execute takes no arguments, so the input stream is released at once without being read.
	    theCall.releaseInputStream();

	    com.bravoria.dashboard.clientinterfaces.rmi.ISerializedResultSet result =
		server.execute();

	    try {
		java.io.ObjectOutput local_var_out = theCall.getResultStream(true);
		local_var_out.writeObject(result);
	    }
	    catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	    
	case 4: // getDisplayName(java.lang.String)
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

	    java.lang.String result =
		server.getDisplayName(func_arg_0);

	    try {
		java.io.ObjectOutput local_var_out = theCall.getResultStream(true);
		local_var_out.writeObject(result);
	    }
	    catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	    
	case 5: // getFieldCount()
	{
	    theCall.releaseInputStream();

	    int result =
		server.getFieldCount();

	    try {
		java.io.ObjectOutput local_var_out = theCall.getResultStream(true);
		// For example, opnum 5 maps to "int getFieldCount()", and the count is sent with writeInt
		// rather than writeObject because the return type is a primitive.
		local_var_out.writeInt(result);
	    }
	    catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	    
	case 6: // getFieldName(java.lang.String)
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

	    java.lang.String result =
		server.getFieldName(func_arg_0);

	    try {
		java.io.ObjectOutput local_var_out = theCall.getResultStream(true);
		local_var_out.writeObject(result);
	    }
	    catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	    
	case 7: // getFolderName()
	{
	    theCall.releaseInputStream();

	    java.lang.String result =
		server.getFolderName();

	    try {
		java.io.ObjectOutput local_var_out = theCall.getResultStream(true);
		local_var_out.writeObject(result);
	    }
	    catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	    
	case 8: // getIsAdditive()
	{
	    theCall.releaseInputStream();

	    boolean result =
		server.getIsAdditive();

	    try {
		java.io.ObjectOutput local_var_out = theCall.getResultStream(true);
		// Boolean results are written with writeBoolean to match the primitive return type.
		local_var_out.writeBoolean(result);
	    }
	    catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	    
	case 9: // getIsTrend()
	{
	    theCall.releaseInputStream();

	    boolean result =
		server.getIsTrend();

	    try {
		java.io.ObjectOutput local_var_out = theCall.getResultStream(true);
		local_var_out.writeBoolean(result);
	    }
	    catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	    
	case 10: // getMerticDisplayID()
	{
	    theCall.releaseInputStream();

	    java.lang.String result =
		server.getMerticDisplayID();

	    try {
		java.io.ObjectOutput local_var_out = theCall.getResultStream(true);
		local_var_out.writeObject(result);
	    }
	    catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	    
	case 11: // getPrimaryTableName()
	{
	    theCall.releaseInputStream();

	    java.lang.String result =
		server.getPrimaryTableName();

	    try {
		java.io.ObjectOutput local_var_out = theCall.getResultStream(true);
		local_var_out.writeObject(result);
	    }
	    catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	    
	case 12: // getQueryField(int)
	{
	    int func_arg_0;
	    try {
		java.io.ObjectInput local_var_in = theCall.getInputStream();
		// getQueryField's index is read as a primitive int, the same way as in cases 0 and 2.
		func_arg_0 = local_var_in.readInt();
	    }
	    catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }

	    com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryFieldMD result =
		server.getQueryField(func_arg_0);

	    try {
		java.io.ObjectOutput local_var_out = theCall.getResultStream(true);
		local_var_out.writeObject(result);
	    }
	    catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	    
	case 13: // getQueryFilter()
	{
	    theCall.releaseInputStream();

	    com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryFilterNodeMD result =
		server.getQueryFilter();

	    try {
		java.io.ObjectOutput local_var_out = theCall.getResultStream(true);
		local_var_out.writeObject(result);
	    }
	    catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	    
	case 14: // getTableDisplayName(java.lang.String)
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

	    java.lang.String result =
		server.getTableDisplayName(func_arg_0);

	    try {
		java.io.ObjectOutput local_var_out = theCall.getResultStream(true);
		local_var_out.writeObject(result);
	    }
	    catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	    
	case 15: // getTableName(java.lang.String)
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

	    java.lang.String result =
		server.getTableName(func_arg_0);

	    try {
		java.io.ObjectOutput local_var_out = theCall.getResultStream(true);
		local_var_out.writeObject(result);
	    }
	    catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	    
	case 16: // setFolderName(java.lang.String)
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

	    server.setFolderName(func_arg_0);
	    try {
		theCall.getResultStream(true);
	    }
	    catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	    
	case 17: // setIsAdditive(boolean)
	{
	    boolean func_arg_0;
	    try {
		java.io.ObjectInput local_var_in = theCall.getInputStream();
		// Boolean arguments are read with readBoolean, the counterpart of the writeBoolean used
		// for boolean results.
		func_arg_0 = local_var_in.readBoolean();
	    }
	    catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }

	    server.setIsAdditive(func_arg_0);
	    try {
		theCall.getResultStream(true);
	    }
	    catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	    
	case 18: // setIsTrend(boolean)
	{
	    boolean func_arg_0;
	    try {
		java.io.ObjectInput local_var_in = theCall.getInputStream();
		func_arg_0 = local_var_in.readBoolean();
	    }
	    catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }

	    server.setIsTrend(func_arg_0);
	    try {
		theCall.getResultStream(true);
	    }
	    catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	    
	default:
	    // Any number outside 0 to 18 has no entry in operations and is refused here.
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
    
    public java.rmi.server.Operation[] getOperations() {
	// A copy is returned, so a caller who changes the array cannot alter this class's numbering.
	return (java.rmi.server.Operation[]) operations.clone();
    }
}
