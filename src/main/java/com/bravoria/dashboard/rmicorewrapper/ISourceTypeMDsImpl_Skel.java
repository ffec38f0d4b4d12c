/*
 * Dispatches remote calls for an ISourceTypeMDsImpl servant, which is a collection of source types
 * reached by position or by name. After the interface hash check, the operation number selects one
 * of four cases. Each case reads its argument if it has one, releases the input stream, calls the
 * servant and writes any result to the result stream.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeMD;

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

public final class ISourceTypeMDsImpl_Skel implements Skeleton {
    /**
     * The two getItem overloads are told apart only by their positions, 0 for the int form and 1
     * for the String form. The cases below must use the same numbers.
     */
    private static final Operation[] operations = {
	new Operation("com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeMD getItem(int)"),
	new Operation("com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeMD getItem(java.lang.String)"),
	new Operation("int getSize()"),
	new Operation("void removeItem(java.lang.String)")
    };
    
    private static final long interfaceHash = 3576354372270658570L;
    
    public Operation[] getOperations() {
	return (Operation[]) operations.clone();
    }
    
    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws Exception {
	// A differing hash is refused before the servant cast and before any stream is read.
	if (hash != interfaceHash)
	    throw new SkeletonMismatchException("interface hash mismatch");
	
	ISourceTypeMDsImpl server = (ISourceTypeMDsImpl) remote;
	switch (opnum) {
	case 0: // getItem(int)
	{
	    // unmarshal arguments
	    int $param_int_1;
	    try {
		ObjectInput in = call.getInputStream();
		// The index is read as a primitive with readInt, so no ClassNotFoundException can arise
		// and only IOException is caught.
		$param_int_1 = in.readInt();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    // The servant wraps the core item in a new ITextAgentMDImpl, ISodaAgentMDImpl or
	    // ISourceTypeMDImpl according to its class. A CoreException from the lookup reaches here
	    // as RemoteException and propagates out of dispatch.
	    ISourceTypeMD $result = server.getItem($param_int_1);
	    // marshal return
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 1: // getItem(String)
	{
	    // unmarshal arguments
	    String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		// The filter held in IFieldMDsImpl_Skel.STRING_ONLY is installed before readObject so that
		// it governs this read. When the runtime supplies some other ObjectInput, the read goes
		// ahead without it.
		if (in instanceof java.io.ObjectInputStream)
			((java.io.ObjectInputStream) in).setObjectInputFilter(IFieldMDsImpl_Skel.STRING_ONLY);
		$param_String_1 = (String) in.readObject();
	    } catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    // The name lookup returns a fresh wrapper chosen the same way as for the index lookup.
	    ISourceTypeMD $result = server.getItem($param_String_1);
	    // marshal return
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 2: // getSize()
	{
	    // unmarshal arguments
	    call.releaseInputStream();
	    int $result = server.getSize();
	    // marshal return
	    try {
		ObjectOutput out = call.getResultStream(true);
		// The size goes out as a primitive through writeInt rather than writeObject.
		out.writeInt($result);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 3: // removeItem(String)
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
	    // Removal by name returns nothing, so an empty normal result follows. A failing removal
	    // propagates as RemoteException from the servant.
	    server.removeItem($param_String_1);
	    // marshal return
	    try {
		ObjectOutput out = call.getResultStream(true);
	    } catch (IOException ex) {
		throw new MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	default:
	    // Numbers other than 0 to 3 are rejected here before any stream is touched.
	    throw new UnmarshalException("invalid method number");
	}
    }
}
