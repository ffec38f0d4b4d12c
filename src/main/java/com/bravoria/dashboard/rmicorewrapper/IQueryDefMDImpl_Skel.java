/*
 * Receives incoming RMI calls for an IQueryDefMDImpl and turns each one into a local method call.
 * dispatch checks the interface hash and picks the method by its operation number. It then reads
 * any arguments from the call's input stream, releases that stream, invokes the server object, and
 * opens the result stream to write any return value. The operations array lists the methods in the
 * same order as the case numbers, and getOperations hands out a copy of it. No state is kept
 * between calls beyond the two static constants.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IFilterFieldMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IMeasures;
import com.bravoria.dashboard.clientinterfaces.rmi.IQueryFieldMDs;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class IQueryDefMDImpl_Skel implements Skeleton {
    /**
     * Each entry's position is its operation number: entry 0 is delete and entry 13 is
     * setQueryFieldMD. dispatch's switch uses the same numbering, so adding or reordering an entry
     * means renumbering the cases to match.
     */
    private static final Operation[] operations = {
	new Operation("void delete()"),
	new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IMeasures execute()"),
	new Operation("java.lang.String getDescription()"),
	new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IFilterFieldMDs getFilterFieldMDs()"),
	new Operation("java.lang.String getInternalID()"),
	new Operation("java.lang.String getName()"),
	new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IQueryFieldMDs getQueryFieldMDs()"),
	new Operation("void save()"),
	new Operation("void set(java.lang.String, java.lang.String)"),
	new Operation("void setDescription(java.lang.String)"),
	new Operation("void setDistinct(boolean)"),
	new Operation("void setFilterFieldMD(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, int)"),
	new Operation("void setName(java.lang.String)"),
	new Operation("void setQueryFieldMD(java.lang.String, java.lang.String, java.lang.String, boolean, boolean, int)")
    };
    
    /**
     * The caller must send this exact value with every call; dispatch compares it before doing
     * anything else, so a caller built against a different method list is rejected rather than
     * dispatched by a stale number.
     */
    private static final long interfaceHash = 2966605027659303580L;

    /**
     * obj must be an IQueryDefMDImpl, opnum selects the method and hash must equal interfaceHash.
     * Exceptions thrown by the server methods are not caught here and leave dispatch unchanged.
     */
    public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash)
	throws Exception
    {
	// The hash check runs before the cast and before any stream is touched, so a mismatched caller
	// never reaches the server object.
	if (hash != interfaceHash)
	    throw new SkeletonMismatchException("interface hash mismatch");

	// A remote object of any other type fails here with ClassCastException.
	IQueryDefMDImpl server = (IQueryDefMDImpl) obj;
	switch (opnum) {
	case 0: { // delete()V
	    // delete takes no arguments, so the input stream is released at once, before the server
	    // method runs.
	    theCall.releaseInputStream();
	    server.delete();
	    try {
		// Opening the result stream with true marks the call as a normal return. For a void method
		// nothing more is written, but the stream must still be opened so the caller gets its
		// reply.
		ObjectOutput out = theCall.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 1: { // execute()Lcom/bravoria/dashboard/clientinterfaces/rmi/IMeasures;
	    theCall.releaseInputStream();
	    // If execute throws, the result stream is never opened and the exception leaves dispatch.
	    IMeasures $result = server.execute();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		// The result is written with writeObject, so a null return is sent to the caller as null.
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 2: { // getDescription()Ljava/lang/String;
	    theCall.releaseInputStream();
	    String $result = server.getDescription();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 3: { // getFilterFieldMDs()Lcom/bravoria/dashboard/clientinterfaces/rmi/IFilterFieldMDs;
	    theCall.releaseInputStream();
	    IFilterFieldMDs $result = server.getFilterFieldMDs();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 4: { // getInternalID()Ljava/lang/String;
	    theCall.releaseInputStream();
	    String $result = server.getInternalID();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 5: { // getName()Ljava/lang/String;
	    theCall.releaseInputStream();
	    String $result = server.getName();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 6: { // getQueryFieldMDs()Lcom/bravoria/dashboard/clientinterfaces/rmi/IQueryFieldMDs;
	    theCall.releaseInputStream();
	    IQueryFieldMDs $result = server.getQueryFieldMDs();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 7: { // save()V
	    theCall.releaseInputStream();
	    server.save();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 8: { // set(Ljava/lang/String;Ljava/lang/String;)V
	    // The two arguments are read in the order the caller wrote them, first String then second
	    // String; swapping the reads would swap the values passed to set.
	    String $param_String_1;
	    String $param_String_2;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_String_1 = (String) in.readObject();
		$param_String_2 = (String) in.readObject();
	    } catch (java.io.IOException e) {
		// A read failure of either kind becomes UnmarshalException, so the server method is not
		// called when an argument cannot be read.
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		// The finally block releases the input stream whether or not the reads succeed, so it is
		// freed before the server call or before the exception leaves.
		theCall.releaseInputStream();
	    }
	    server.set($param_String_1, $param_String_2);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 9: { // setDescription(Ljava/lang/String;)V
	    String $param_String_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_String_1 = (String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.setDescription($param_String_1);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 10: { // setDistinct(Z)V
	    boolean $param_boolean_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		// The boolean is read as a primitive with readBoolean, which resolves no class, so only
		// IOException needs catching here.
		$param_boolean_1 = in.readBoolean();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.setDistinct($param_boolean_1);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 11: { // setFilterFieldMD(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;I)V
	    String $param_String_1;
	    String $param_String_2;
	    String $param_String_3;
	    String $param_String_4;
	    String $param_String_5;
	    int $param_int_6;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_String_1 = (String) in.readObject();
		$param_String_2 = (String) in.readObject();
		$param_String_3 = (String) in.readObject();
		$param_String_4 = (String) in.readObject();
		$param_String_5 = (String) in.readObject();
		// The five readObject calls take the five String arguments in declared order, and then
		// readInt takes the trailing int; the caller must write them in that same order.
		$param_int_6 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.setFilterFieldMD($param_String_1, $param_String_2, $param_String_3, $param_String_4, $param_String_5, $param_int_6);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 12: { // setName(Ljava/lang/String;)V
	    String $param_String_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_String_1 = (String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.setName($param_String_1);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 13: { // setQueryFieldMD(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ZZI)V
	    String $param_String_1;
	    String $param_String_2;
	    String $param_String_3;
	    boolean $param_boolean_4;
	    boolean $param_boolean_5;
	    int $param_int_6;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_String_1 = (String) in.readObject();
		$param_String_2 = (String) in.readObject();
		$param_String_3 = (String) in.readObject();
		// The two booleans and the int are read as primitives after the three Strings, matching
		// the parameter order in this method's operations entry.
		$param_boolean_4 = in.readBoolean();
		$param_boolean_5 = in.readBoolean();
		$param_int_6 = in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.setQueryFieldMD($param_String_1, $param_String_2, $param_String_3, $param_boolean_4, $param_boolean_5, $param_int_6);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	// An opnum outside 0 to 13 has no entry in the operations array and is rejected here.
	default:
	    throw new UnmarshalException("invalid method number");
	}
    }

    public Operation[] getOperations() {
	// Returns a copy so a caller cannot replace entries in the shared static array; the Operation
	// objects themselves are shared with the copy.
	return (Operation[]) operations.clone();
    }

}
