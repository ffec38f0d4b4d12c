/*
 * Receives remote calls for an IFilterFieldMDImpl and turns each one into a local method call on
 * it. The RMI runtime calls dispatch with an operation number and an interface hash. The hash is
 * checked first. The number then selects the case whose position matches the entry in the
 * operations table. Each case reads any arguments from the call's input stream, releases that
 * stream, invokes the target, then opens the result stream for a normal return and writes the
 * return value, if there is one. Stream failures on the way in become UnmarshalException, and on
 * the way out become MarshalException.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD;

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
import java.util.Vector;

/**
 * Holds no instance state, since every lookup value is static, so one instance can serve any
 * number of target objects and calls.
 */
public final class IFilterFieldMDImpl_Skel implements Skeleton
{
    /**
     * An entry's index is the operation number dispatch switches on: entry 0 is delete, entry 13
     * is set(String, String), entry 21 is stripQuotesFromValue. Inserting, removing or reordering
     * an entry shifts every later number, so the switch cases and every caller that sends these
     * numbers have to shift with it.
     */
    private static final Operation[] operations = {
	new Operation("void delete()"),
	new Operation("java.lang.String getBooleanOperator()"),
	new Operation("java.lang.String getComparisonOperator()"),
	new Operation("java.lang.String getComparisonValue()"),
	new Operation("java.lang.String getDefaultFieldName()"),
	new Operation("java.lang.String getDescription()"),
	new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD getFieldMD()"),
	new Operation("java.lang.String getFieldName()"),
	new Operation("int getFieldType()"),
	new Operation("java.lang.String getInternalID()"),
	new Operation("java.lang.String getName()"),
	new Operation("java.lang.String getParentQueryDefName()"),
	new Operation("java.util.Vector parseValues()"),
	new Operation("void set(java.lang.String, java.lang.String)"),
	new Operation("void setBooleanOperator(java.lang.String)"),
	new Operation("void setComparisonOperator(java.lang.String)"),
	new Operation("void setComparisonValue(java.lang.String)"),
	new Operation("void setDescription(java.lang.String)"),
	new Operation("void setFieldMD(com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD)"),
	new Operation("void setFieldType(int)"),
	new Operation("void setName(java.lang.String)"),
	new Operation("java.lang.String stripQuotesFromValue()")
    };
    
    /**
     * Compared with the hash carried by each incoming call. A caller holding any other value gets
     * a SkeletonMismatchException on every call, whatever operation number it sends.
     */
    private static final long interfaceHash = 2429585853608544180L;
    
    /**
     * Returns a copy of the array so a caller that writes into it cannot alter the static table.
     * Array clone is shallow, so the Operation entries themselves are shared.
     */
    public Operation[] getOperations() {
	return (Operation[]) operations.clone();
    }
    
    /**
     * Exceptions thrown by the target method are not caught here and pass out of dispatch
     * unchanged. Only stream errors are rewrapped, into MarshalException or UnmarshalException.
     */
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
	    throws Exception
    {
	// Checked before the cast and before any stream is touched, so a mismatched call has no effect
	// on the target.
	if (hash != interfaceHash)
	    throw new SkeletonMismatchException("interface hash mismatch");

	// The remote object passed in must be an IFilterFieldMDImpl; any other type fails here with
	// ClassCastException before the switch runs.
	IFilterFieldMDImpl server = (IFilterFieldMDImpl) obj;
	switch (opnum) {
	case 0: // delete()V
	{
	    // For methods without arguments, the input stream is released at once, before the target
	    // runs, because nothing more is read from it.
	    call.releaseInputStream();
	    server.delete();
	    try {
		// Opening the result stream with true marks a normal return. A void method writes nothing
		// after this, but the stream is still opened so that a reply header is sent back.
		call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 1: // getBooleanOperator()Ljava/lang/String;
	{
	    call.releaseInputStream();
	    String $result = server.getBooleanOperator();
	    try {
		ObjectOutput out = call.getResultStream(true);
		// The String is written as an object, so a null result reaches the caller as null rather
		// than failing.
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 2: // getComparisonOperator()Ljava/lang/String;
	{
	    call.releaseInputStream();
	    String $result = server.getComparisonOperator();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 3: // getComparisonValue()Ljava/lang/String;
	{
	    call.releaseInputStream();
	    String $result = server.getComparisonValue();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 4: // getDefaultFieldName()Ljava/lang/String;
	{
	    call.releaseInputStream();
	    String $result = server.getDefaultFieldName();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 5: // getDescription()Ljava/lang/String;
	{
	    call.releaseInputStream();
	    String $result = server.getDescription();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 6: // getFieldMD()Lcom/bravoria/dashboard/clientinterfaces/rmi/IFieldMD;
	{
	    call.releaseInputStream();
	    IFieldMD $result = server.getFieldMD();
	    try {
		ObjectOutput out = call.getResultStream(true);
		// Written with writeObject, so the returned IFieldMD has to be serializable or a remote
		// object for marshalling to succeed. An IOException here is rethrown as MarshalException
		// after the getter has already run.
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 7: // getFieldName()Ljava/lang/String;
	{
	    call.releaseInputStream();
	    String $result = server.getFieldName();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 8: // getFieldType()I
	{
	    call.releaseInputStream();
	    int $result = server.getFieldType();
	    try {
		ObjectOutput out = call.getResultStream(true);
		// The int is written as a primitive with writeInt, not boxed. For example, a field type of
		// 3 goes out as four bytes, and the caller has to read it back with readInt.
		out.writeInt($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 9: // getInternalID()Ljava/lang/String;
	{
	    call.releaseInputStream();
	    String $result = server.getInternalID();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 10: // getName()Ljava/lang/String;
	{
	    call.releaseInputStream();
	    String $result = server.getName();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 11: // getParentQueryDefName()Ljava/lang/String;
	{
	    call.releaseInputStream();
	    String $result = server.getParentQueryDefName();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 12: // parseValues()Ljava/util/Vector;
	{
	    call.releaseInputStream();
	    Vector $result = server.parseValues();
	    try {
		ObjectOutput out = call.getResultStream(true);
		// The whole Vector is serialized with its elements, so each element must itself be
		// serializable or the write fails with MarshalException.
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 13: // set(Ljava/lang/String;Ljava/lang/String;)V
	{
	    // Both arguments are read in declaration order: the first object read becomes the first
	    // parameter of set and the second becomes the second. Swapping the reads would pass the
	    // two values to set reversed.
	    String $param_String_1;
	    String $param_String_2;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (String) in.readObject();
		$param_String_2 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		// The finally block releases the input stream whether or not reading succeeded, and always
		// before the target method is invoked.
		call.releaseInputStream();
	    }
	    // Reached only after both arguments were read without error; an unmarshalling failure
	    // means set is never called.
	    server.set($param_String_1, $param_String_2);
	    try {
		call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 14: // setBooleanOperator(Ljava/lang/String;)V
	{
	    String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setBooleanOperator($param_String_1);
	    try {
		call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 15: // setComparisonOperator(Ljava/lang/String;)V
	{
	    String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setComparisonOperator($param_String_1);
	    try {
		call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 16: // setComparisonValue(Ljava/lang/String;)V
	{
	    String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setComparisonValue($param_String_1);
	    try {
		call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 17: // setDescription(Ljava/lang/String;)V
	{
	    String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setDescription($param_String_1);
	    try {
		call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 18: // setFieldMD(Lcom/bravoria/dashboard/clientinterfaces/rmi/IFieldMD;)V
	{
	    IFieldMD $param_IFieldMD_1;
	    try {
		ObjectInput in = call.getInputStream();
		// A value that is not an IFieldMD fails this cast with ClassCastException, which is not
		// one of the exceptions rewrapped below.
		$param_IFieldMD_1 = (IFieldMD) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setFieldMD($param_IFieldMD_1);
	    try {
		call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 19: // setFieldType(I)V
	{
	    int $param_int_1;
	    try {
		ObjectInput in = call.getInputStream();
		// An int argument is read with readInt, which cannot throw ClassNotFoundException, so only
		// IOException is caught in this case.
		$param_int_1 = in.readInt();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setFieldType($param_int_1);
	    try {
		call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 20: // setName(Ljava/lang/String;)V
	{
	    String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setName($param_String_1);
	    try {
		call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 21: // stripQuotesFromValue()Ljava/lang/String;
	{
	    call.releaseInputStream();
	    String $result = server.stripQuotesFromValue();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	default:
	    // Any operation number outside 0 to 21 matches no case and is rejected without calling the
	    // target.
	    throw new UnmarshalException("invalid method number");
	}
    }
}
