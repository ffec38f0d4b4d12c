/*
 * Server-side dispatcher for IAgentTypeMDImpl in the RMI stub/skeleton protocol. The RMI runtime
 * calls dispatch with an operation number and a hash. The skeleton reads any arguments from the
 * call's input stream, invokes the matching method on the server object and writes any result to
 * the result stream. The operations array lists the eight remote methods alphabetically, and each
 * method's index there is its case number in dispatch. Argument-reading problems become
 * UnmarshalException, and result-writing problems become MarshalException.
 */
package com.bravoria.dashboard.rmicorewrapper;

/**
 * Skeleton for class 'com.bravoria.dashboard.rmicorewrapper.IAgentTypeMDImpl'
 */
public final class IAgentTypeMDImpl_Skel implements java.rmi.server.Skeleton {
	/** Interface hash */
	private static final long interfaceHash = -4216589859322125535L;

	/** Array of operations */
	private static final java.rmi.server.Operation[] operations = {
			new java.rmi.server.Operation("void delete()"),
			new java.rmi.server.Operation("java.lang.String getDescription()"),
			new java.rmi.server.Operation("java.lang.String getInternalID()"),
			new java.rmi.server.Operation("java.lang.String getName()"),
			new java.rmi.server.Operation("void save()"),
			new java.rmi.server.Operation("void set(java.lang.String, java.lang.String)"),
			new java.rmi.server.Operation("void setDescription(java.lang.String)"),
			new java.rmi.server.Operation("void setName(java.lang.String)") };

	/**
	 * Constructor
	 */
	public IAgentTypeMDImpl_Skel() {}

	/**
	 * Get operations array
	 * @return Operations array
	 */
	public java.rmi.server.Operation[] getOperations() {
		try
		{      
			// Hands out a copy, so a caller cannot replace entries in the shared static array
			// whose positions dispatch's case numbers depend on.
			return (java.rmi.server.Operation[]) operations.clone();
		}
		catch(Throwable v)
		{      
			// reThrowUnchecked throws v itself without wrapping and never returns normally. The
			// throw in front of the call is never reached; it only lets the method end without a
			// return value.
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
		// Only the interface-wide hash is accepted. A stub whose hash differs is refused before
		// any argument is read or any server method runs.
		if (operationHash != interfaceHash){      
			throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
		}

		// The cast expects the runtime to route only IAgentTypeMDImpl objects here. Any other type
		// ends in ClassCastException.
		IAgentTypeMDImpl server = (IAgentTypeMDImpl) remoteObject;

		switch (operationNumber)
		{
		case 0:
			// void delete()
			{
				// Operations with no arguments release the input stream at once, before the server
				// method runs, since nothing more is to be read.
				remoteCall.releaseInputStream();
				server.delete();
				try
				{
					// Passing true marks the reply as a normal return. For a void method nothing
					// else is written, but the reply header still has to be sent.
					remoteCall.getResultStream(true);
				}
				catch(java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
			}
			break;
		case 1:
			// java.lang.String getDescription()
			{
				remoteCall.releaseInputStream();
				// If getDescription throws, the exception leaves dispatch before any result stream
				// is opened, so no normal reply is started.
				java.lang.String result = server.getDescription();
				try
				{
					java.io.ObjectOutput resultStream = remoteCall.getResultStream(true);
					// The string is written as a serialized object, so a null description reaches
					// the client as null.
					resultStream.writeObject(result);
				}
				catch(java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
			}
			break;
		case 2:
			// java.lang.String getInternalID()
			{
				remoteCall.releaseInputStream();
				java.lang.String result = server.getInternalID();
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
			// java.lang.String getName()
			{
				remoteCall.releaseInputStream();
				java.lang.String result = server.getName();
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
		case 4:
			// void save()
			{
				remoteCall.releaseInputStream();
				server.save();
				try
				{
					remoteCall.getResultStream(true);
				}
				catch(java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
			}
			break;
		case 5:
			// void set(java.lang.String, java.lang.String)
			{
				// Both locals start as null so they are definitely assigned after the try; on a
				// read failure the method throws before using them.
				java.lang.String $param_String_1 = null;
				java.lang.String $param_String_2 = null;
				try
				{
					java.io.ObjectInput in = remoteCall.getInputStream();
					// Arguments are read in declaration order, header first and then value. The
					// order must match how the calling stub wrote them.
					$param_String_1 = (java.lang.String)in.readObject();
					$param_String_2 = (java.lang.String)in.readObject();
				}
				catch(java.io.IOException e)
				{
					// Both the I/O failure and the unknown-class failure are reported to the
					// caller as UnmarshalException, keeping the original as the cause.
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				}
				catch(java.lang.ClassNotFoundException e)
				{
					throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
				}
				finally
				{
					// The finally releases the input stream whether reading succeeded or failed,
					// and always before the server method is called.
					remoteCall.releaseInputStream();
				}
				server.set($param_String_1, $param_String_2);
				try
				{
					remoteCall.getResultStream(true);
				}
				catch(java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
			}
			break;
		case 6:
			// void setDescription(java.lang.String)
			{
				java.lang.String $param_String_1 = null;
				try
				{
					java.io.ObjectInput in = remoteCall.getInputStream();
					// A value that is not a String fails this cast with ClassCastException, which
					// is not among the exceptions caught here.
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
				server.setDescription($param_String_1);
				try
				{
					remoteCall.getResultStream(true);
				}
				catch(java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
			}
			break;
		case 7:
			// void setName(java.lang.String)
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
				server.setName($param_String_1);
				try
				{
					remoteCall.getResultStream(true);
				}
				catch(java.io.IOException e)
				{
					throw new java.rmi.MarshalException("error marshalling return", e);
				}
			}
			break;
		default:
			// Numbers outside 0 to 7 are rejected. A new remote method needs both an operations
			// entry and a case at the matching index.
			throw new java.rmi.UnmarshalException("invalid method number");
		}
	}

	/** ReThrow unchecked exception
	 */
	private static <T extends Throwable> RuntimeException reThrowUnchecked(Throwable v) throws T  { throw (T)v; }
}
