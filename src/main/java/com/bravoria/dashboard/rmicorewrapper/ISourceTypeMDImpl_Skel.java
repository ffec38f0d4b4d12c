/*
 * Receives remote calls for an ISourceTypeMDImpl servant and turns each one into a plain method
 * call on it. The RMI runtime hands dispatch an operation number and an interface hash. After the
 * hash check, the number selects a case that reads any String arguments from the call's input
 * stream, releases that stream, calls the matching servant method and writes any result to the
 * result stream. Every case keeps this read, release, invoke, write order, and the case numbers
 * must stay in step with the positions in the operations table.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ISourceFieldMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISourceFieldMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeParameterMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeParameterMDs;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class ISourceTypeMDImpl_Skel implements Skeleton {
    /**
     * Each entry's position is the operation number that dispatch switches on: createSourceFieldMD
     * is 0 and setType is 17. The entries are sorted by method name, so adding or renaming a
     * method can shift the numbers of every later entry, and the cases below would then have to be
     * renumbered to match.
     */
    private static final Operation[] operations = {
	new Operation("com.bravoria.dashboard.clientinterfaces.rmi.ISourceFieldMD createSourceFieldMD(java.lang.String)"),
	new Operation("com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeParameterMD createSourceTypeParameterMD(java.lang.String)"),
	new Operation("void delete()"),
	new Operation("void deleteParameters()"),
	new Operation("void deleteSourceFields()"),
	new Operation("java.lang.String getDescription()"),
	new Operation("java.lang.String getHostName()"),
	new Operation("java.lang.String getInternalID()"),
	new Operation("java.lang.String getName()"),
	new Operation("com.bravoria.dashboard.clientinterfaces.rmi.ISourceFieldMD getSourceFieldMD(java.lang.String)"),
	new Operation("com.bravoria.dashboard.clientinterfaces.rmi.ISourceFieldMDs getSourceFieldMDs()"),
	new Operation("com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeParameterMDs getSourceTypeParameterMDs()"),
	new Operation("java.lang.String getType()"),
	new Operation("void set(java.lang.String, java.lang.String)"),
	new Operation("void setDescription(java.lang.String)"),
	new Operation("void setHostName(java.lang.String)"),
	new Operation("void setName(java.lang.String)"),
	new Operation("void setType(java.lang.String)")
    };
    
    /**
     * Must equal the hash sent with each incoming call. Dispatch compares it before anything else
     * and refuses every call whose hash differs, whatever the operation number.
     */
    private static final long interfaceHash = -652044339328209380L;
    
    public Operation[] getOperations() {
	// Returns a copy, so a caller that reorders or overwrites the array cannot disturb the shared
	// static table that defines the numbering.
	return (Operation[]) operations.clone();
    }
    
    /**
     * Exceptions thrown by a servant method are not caught here. They leave dispatch after the
     * argument stream has been released and before any result stream is opened.
     */
    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws Exception {
	// Checked before the servant cast and before any stream access, so a caller with a mismatched
	// hash gets SkeletonMismatchException without its arguments being read.
	if (hash != interfaceHash)
	    throw new SkeletonMismatchException("interface hash mismatch");
	
	// The cast throws ClassCastException if the runtime passes any other remote object, because
	// each case calls methods that only ISourceTypeMDImpl provides.
	ISourceTypeMDImpl server = (ISourceTypeMDImpl) remote;
	switch (opnum) {
	case 0: // createSourceFieldMD(String)
	{
	    // unmarshal arguments
	    String $param_String_1;
	    // readObject may return null or any deserialized object. A null passes the String cast,
	    // but a non-String object raises ClassCastException, which neither catch below handles, so
	    // it leaves dispatch unchanged.
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (String) in.readObject();
	    } catch (IOException ex) {
		// I/O failures and class-loading failures both become UnmarshalException with the cause
		// kept, so the caller sees one exception type for unreadable arguments.
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		// Runs whether or not the read succeeded, so the input stream is released before the
		// servant runs or before the unmarshalling exception escapes.
		call.releaseInputStream();
	    }
	    // The argument has been fully read and the stream released by this point, so the servant
	    // never works on a half-read request.
	    ISourceFieldMD $result = server.createSourceFieldMD($param_String_1);
	    // marshal return
	    try {
		// Passing true marks the reply as a normal return, and the result can only be written
		// after this call.
		ObjectOutput out = call.getResultStream(true);
		// A null result from the servant is written as null, and the caller receives null.
		out.writeObject($result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 1: // createSourceTypeParameterMD(String)
	{
	    // unmarshal arguments
	    String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (String) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    ISourceTypeParameterMD $result = server.
		createSourceTypeParameterMD($param_String_1);
	    // marshal return
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 2: // delete()
	{
	    // unmarshal arguments
	    call.releaseInputStream();
	    // With no arguments to read, the input stream is released unread before the servant is
	    // called.
	    server.delete();
	    // marshal return
	    try {
		// For a void method the result stream is opened and nothing is written to it. Opening it
		// with true is what reports a normal return to the caller.
		ObjectOutput out = call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 3: // deleteParameters()
	{
	    // unmarshal arguments
	    call.releaseInputStream();
	    // Same no-argument pattern as delete: release the input, invoke the servant, then open an
	    // empty normal result.
	    server.deleteParameters();
	    // marshal return
	    try {
		ObjectOutput out = call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 4: // deleteSourceFields()
	{
	    // unmarshal arguments
	    call.releaseInputStream();
	    // If the servant throws here, the result stream is never opened, and the exception goes
	    // back through the runtime instead of a normal return.
	    server.deleteSourceFields();
	    // marshal return
	    try {
		ObjectOutput out = call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 5: // getDescription()
	{
	    // unmarshal arguments
	    call.releaseInputStream();
	    // Getters follow the same pattern but also write the returned String, which may be null.
	    String $result = server.getDescription();
	    // marshal return
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 6: // getHostName()
	{
	    // unmarshal arguments
	    call.releaseInputStream();
	    String $result = server.getHostName();
	    // marshal return
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 7: // getInternalID()
	{
	    // unmarshal arguments
	    call.releaseInputStream();
	    String $result = server.getInternalID();
	    // marshal return
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 8: // getName()
	{
	    // unmarshal arguments
	    call.releaseInputStream();
	    String $result = server.getName();
	    // marshal return
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 9: // getSourceFieldMD(String)
	{
	    // unmarshal arguments
	    String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		// Same single-String read as createSourceFieldMD. Only the servant method called
		// afterwards differs.
		$param_String_1 = (String) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    ISourceFieldMD $result = server.getSourceFieldMD($param_String_1);
	    // marshal return
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 10: // getSourceFieldMDs()
	{
	    // unmarshal arguments
	    call.releaseInputStream();
	    // The collection object returned by the servant is written as a single object.
	    ISourceFieldMDs $result = server.getSourceFieldMDs();
	    // marshal return
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 11: // getSourceTypeParameterMDs()
	{
	    // unmarshal arguments
	    call.releaseInputStream();
	    ISourceTypeParameterMDs $result = server.getSourceTypeParameterMDs();
	    // marshal return
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 12: // getType()
	{
	    // unmarshal arguments
	    call.releaseInputStream();
	    String $result = server.getType();
	    // marshal return
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 13: // set(String, String)
	{
	    // unmarshal arguments
	    String $param_String_1;
	    String $param_String_2;
	    try {
		ObjectInput in = call.getInputStream();
		// The two Strings must be read in the order the caller wrote them. Swapping these two
		// reads would swap set's first and second parameters.
		$param_String_1 = (String) in.readObject();
		$param_String_2 = (String) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    // Both arguments are read and the stream released before set runs, so a failure to read
	    // the second String means set is never called.
	    server.set($param_String_1, $param_String_2);
	    // marshal return
	    try {
		ObjectOutput out = call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 14: // setDescription(String)
	{
	    // unmarshal arguments
	    String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		// The single-String setters from here to setType share one shape: read one String,
		// release, call the setter, then open an empty normal result.
		$param_String_1 = (String) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setDescription($param_String_1);
	    // marshal return
	    try {
		ObjectOutput out = call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 15: // setHostName(String)
	{
	    // unmarshal arguments
	    String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (String) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    // The host name is passed on exactly as read, including null.
	    server.setHostName($param_String_1);
	    // marshal return
	    try {
		ObjectOutput out = call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 16: // setName(String)
	{
	    // unmarshal arguments
	    String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (String) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setName($param_String_1);
	    // marshal return
	    try {
		ObjectOutput out = call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 17: // setType(String)
	{
	    // unmarshal arguments
	    String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (String) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    // setType is the last operation, so 17 is the highest valid number.
	    server.setType($param_String_1);
	    // marshal return
	    try {
		ObjectOutput out = call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	default:
	    // Any number outside 0 to 17 ends here, after the hash check has passed but before any
	    // stream is read or released.
	    throw new UnmarshalException("invalid method number");
	}
    }
}
