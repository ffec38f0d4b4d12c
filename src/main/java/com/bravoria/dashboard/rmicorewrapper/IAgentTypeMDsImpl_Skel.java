/*
 * Serves remote calls on the server side: it checks the interface hash, reads the arguments for
 * the chosen operation from the call's input stream, runs the matching method on the
 * IAgentTypeMDsImpl object, and writes any return value to the result stream. Each case releases
 * the input stream before calling the server method, and only then asks for the result stream.
 * Operation numbers are positions in the operations array, so that order is what callers rely on.
 */
package com.bravoria.dashboard.rmicorewrapper;

/**
 * Skeleton for class 'com.bravoria.dashboard.rmicorewrapper.IAgentTypeMDsImpl'
 */
public final class IAgentTypeMDsImpl_Skel implements java.rmi.server.Skeleton {
	/** Interface hash */
	private static final long interfaceHash = -2831280480417848626L;

	/** Array of operations */
	private static final java.rmi.server.Operation[] operations = {
			new java.rmi.server.Operation("com.bravoria.dashboard.clientinterfaces.rmi.IAgentTypeMD getItem(int)"),
			new java.rmi.server.Operation("com.bravoria.dashboard.clientinterfaces.rmi.IAgentTypeMD getItem(java.lang.String)"),
			new java.rmi.server.Operation("java.util.Vector getItems(java.lang.String[])"),
			new java.rmi.server.Operation("int getSize()"),
			new java.rmi.server.Operation("void removeItem(java.lang.String)") };

	/**
	 * Constructor
	 */
	public IAgentTypeMDsImpl_Skel() {}

	/**
	 * Get operations array
	 * @return Operations array
	 */
	public java.rmi.server.Operation[] getOperations() {
		try
		{      
			// Returns a copy, so callers cannot change the shared static array that fixes the
			// operation numbering.
			return (java.rmi.server.Operation[]) operations.clone();
		}
		catch(Throwable v)
		{      
			// The generic helper lets any Throwable escape without a checked throws clause. The
			// type argument is inferred as RuntimeException here, so the original exception is
			// thrown unchanged; the return type only lets the call be written as a throw.
			throw reThrowUnchecked(v);
		}
	}

	/**
	 * Wrapper service method
	 * @param remoteObject Remote server impl
	 * @param remoteCall Remote call
	 * @param operationNumber Operation number
	 * @param operationHash Operation hash
	 * @throws Exception If unmarshalling error occurs
	 */
	public void dispatch(java.rmi.Remote remoteObject, java.rmi.server.RemoteCall remoteCall, int operationNumber, long operationHash)
			throws Exception {
		// A caller that sends a different hash is rejected here, before any argument is read
		// against this operation table.
		if (operationHash != interfaceHash){      
			throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
		}

		// The cast throws ClassCastException if this skeleton is given any other kind of remote
		// object.
		IAgentTypeMDsImpl server = (IAgentTypeMDsImpl) remoteObject;

		// The number is the index into operations: 0 and 1 are the two getItem overloads, 2 is
		// getItems, 3 is getSize and 4 is removeItem.
		switch (operationNumber)
		{
		case 0:
			// com.bravoria.dashboard.clientinterfaces.rmi.IAgentTypeMD getItem(int)
			{
				int $param_int_1 = 0;
				try
				{
					java.io.ObjectInput in = remoteCall.getInputStream();
					// readInt reads a primitive, so no class is resolved and there is no
					// ClassNotFoundException case.
					$param_int_1 = (int)in.readInt();
				}
				catch(java.io.IOException e)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				}
				finally
				{
					// This runs in finally, so the stream is released even when unmarshalling
					// fails, and always before the server method runs.
					remoteCall.releaseInputStream();
				}
				com.bravoria.dashboard.clientinterfaces.rmi.IAgentTypeMD result = server.getItem($param_int_1);
				try
				{
					// Passing true marks a normal return; an exception thrown by getItem leaves
					// dispatch before this point.
					java.io.ObjectOutput resultStream = remoteCall.getResultStream(true);
					resultStream.writeObject(result);
				}
				catch(java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
			}
			break;
		case 1:
			// com.bravoria.dashboard.clientinterfaces.rmi.IAgentTypeMD getItem(java.lang.String)
			{
				java.lang.String $param_String_1 = null;
				try
				{
					java.io.ObjectInput in = remoteCall.getInputStream();
					// The filter can only be set on an ObjectInputStream; any other ObjectInput is
					// read without it.
					if (in instanceof java.io.ObjectInputStream)
						((java.io.ObjectInputStream) in).setObjectInputFilter(IFieldMDsImpl_Skel.STRING_ONLY);
					$param_String_1 = (java.lang.String)in.readObject();
				}
				catch(java.io.IOException e)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				}
				catch(java.lang.ClassNotFoundException e)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				}
				finally
				{
					remoteCall.releaseInputStream();
				}
				com.bravoria.dashboard.clientinterfaces.rmi.IAgentTypeMD result = server.getItem($param_String_1);
				try
				{
					java.io.ObjectOutput resultStream = remoteCall.getResultStream(true);
					resultStream.writeObject(result);
				}
				catch(java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
			}
			break;
		case 2:
			// java.util.Vector getItems(java.lang.String[])
			{
				java.lang.String[] $param_arrayOf_String_1 = null;
				try
				{
					java.io.ObjectInput in = remoteCall.getInputStream();
					// If the caller sent null, readObject returns null and that null goes straight
					// to getItems.
					$param_arrayOf_String_1 = (java.lang.String[])in.readObject();
				}
				catch(java.io.IOException e)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				}
				catch(java.lang.ClassNotFoundException e)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				}
				finally
				{
					remoteCall.releaseInputStream();
				}
				java.util.Vector result = server.getItems($param_arrayOf_String_1);
				try
				{
					java.io.ObjectOutput resultStream = remoteCall.getResultStream(true);
					resultStream.writeObject(result);
				}
				catch(java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
			}
			break;
		case 3:
			// int getSize()
			{
				// getSize takes no arguments, but the input stream is still released before the
				// result stream is requested.
				remoteCall.releaseInputStream();
				int result = server.getSize();
				try
				{
					java.io.ObjectOutput resultStream = remoteCall.getResultStream(true);
					// The result is written as a primitive int rather than as an object.
					resultStream.writeInt(result);
				}
				catch(java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
			}
			break;
		case 4:
			// void removeItem(java.lang.String)
			{
				java.lang.String $param_String_1 = null;
				try
				{
					java.io.ObjectInput in = remoteCall.getInputStream();
					$param_String_1 = (java.lang.String)in.readObject();
				}
				catch(java.io.IOException e)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				}
				catch(java.lang.ClassNotFoundException e)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				}
				finally
				{
					remoteCall.releaseInputStream();
				}
				server.removeItem($param_String_1);
				try
				{
					// removeItem returns void, so only the normal-return marker is written and no
					// value follows it.
					remoteCall.getResultStream(true);
				}
				catch(java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
			}
			break;
		default:
			// Any number outside 0 to 4 is reported as an unmarshalling failure.
			throw new java.rmi.UnmarshalException("invalid method number");
		}
	}

	/** ReThrow unchecked exception
	 */
	private static <T extends Throwable> RuntimeException reThrowUnchecked(Throwable v) throws T  { throw (T)v; }
}
