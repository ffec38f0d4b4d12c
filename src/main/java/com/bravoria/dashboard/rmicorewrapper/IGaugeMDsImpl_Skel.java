/*
 * Dispatches incoming RMI calls to an IGaugeMDsImpl server object. The caller's interface hash is
 * checked first, and then the operation number selects the work. Each branch follows the same
 * order: read the arguments from the call, release the input stream, run the server method, and
 * write the return value to the result stream.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IGaugeMD;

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

public final class IGaugeMDsImpl_Skel implements Skeleton
{
	/**
	 * The operation number passed to dispatch is an index into this array: 0 is getItem(int), 1 is
	 * getItem(String) and 2 is getSize(). The order must match the numbering callers use.
	 */
	private static final Operation operations[] = {
		new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IGaugeMD getItem(int)"),
		new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IGaugeMD getItem(java.lang.String)"),
		new Operation("int getSize()")
	};
	
	private static final long interfaceHash = 1858055177145151868L;
	
	public Operation[] getOperations()
	{
		// A copy is returned so that callers cannot change the shared static array.
		return (Operation[]) operations.clone();
	}

	public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash)
		throws Exception
	{
		// A caller built against a different interface hash is rejected before any arguments are
		// read.
		if (hash != interfaceHash)
			throw new SkeletonMismatchException("interface hash mismatch");

		IGaugeMDsImpl server = (IGaugeMDsImpl) obj;
		switch (opnum) {
		case 0: {
			int $param_int_1;
			try {
				ObjectInput $in = theCall.getInputStream();
				$param_int_1 = $in.readInt();
			} catch (IOException $e) {
				throw new UnmarshalException("error unmarshalling arguments", $e);
			} finally {
				// The input stream is released in the finally block, so it is freed even when
				// unmarshalling fails and before the server method runs.
				theCall.releaseInputStream();
			}
			IGaugeMD $result = server.getItem($param_int_1);
			try {
				// Passing true marks this as a normal return rather than an exception return.
				ObjectOutput $out = theCall.getResultStream(true);
				$out.writeObject($result);
			} catch (IOException $e) {
				throw new MarshalException("error marshalling return", $e);
			}
			break;
		}
		case 1: {
			String $param_String_1;
			try {
				ObjectInput $in = theCall.getInputStream();
				// The filter is applied only when the stream is an ObjectInputStream.
				if ($in instanceof java.io.ObjectInputStream)
					((java.io.ObjectInputStream) $in).setObjectInputFilter(IFieldMDsImpl_Skel.STRING_ONLY);
				$param_String_1 = (String) $in.readObject();
			} catch (IOException $e) {
				throw new UnmarshalException("error unmarshalling arguments", $e);
			} catch (ClassNotFoundException $e) {
				throw new UnmarshalException("error unmarshalling arguments", $e);
			} finally {
				theCall.releaseInputStream();
			}
			IGaugeMD $result = server.getItem($param_String_1);
			try {
				ObjectOutput $out = theCall.getResultStream(true);
				$out.writeObject($result);
			} catch (IOException $e) {
				throw new MarshalException("error marshalling return", $e);
			}
			break;
		}
		case 2: {
			// getSize takes no arguments, so the input stream is released at once.
			theCall.releaseInputStream();
			int $result = server.getSize();
			try {
				ObjectOutput $out = theCall.getResultStream(true);
				$out.writeInt($result);
			} catch (IOException $e) {
				throw new MarshalException("error marshalling return", $e);
			}
			break;
		}
		default:
			// Any operation number outside the range 0 to 2 ends here.
			throw new UnmarshalException("invalid method number");
		}
	}
}
