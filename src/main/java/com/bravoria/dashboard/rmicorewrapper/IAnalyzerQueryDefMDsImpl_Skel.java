/*
 * Server-side RMI skeleton for IAnalyzerQueryDefMDsImpl. dispatch checks the interface hash, then
 * maps the operation number, an index into the five-entry operations table, to one of the
 * collection methods. Each case reads its argument if there is one, releases the input stream,
 * calls the server, and writes any result after getResultStream(true). The two String-argument
 * cases share the locals in and name declared ahead of the switch, and only the getItem(String)
 * case installs an input filter on the stream before reading.
 */
package com.bravoria.dashboard.rmicorewrapper;

public final class IAnalyzerQueryDefMDsImpl_Skel
    implements java.rmi.server.Skeleton
{
    /**
     * Positions 0 to 4 are the opnum values dispatch accepts; the entries are sorted by signature,
     * so the two getItem overloads get the separate numbers 1 and 2.
     */
    private static final java.rmi.server.Operation operations[] = {
	    new java.rmi.server.Operation("com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMD createItem()"),
	    new java.rmi.server.Operation("com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMD getItem(int)"),
	    new java.rmi.server.Operation("com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMD getItem(java.lang.String)"),
	    new java.rmi.server.Operation("int getSize()"),
	    new java.rmi.server.Operation("void removeItem(java.lang.String)")
	};
    
    /**
     * Must equal the hash the caller sends with each call, or dispatch rejects the call.
     */
    private static final long interfaceHash = 6889516167470588112L;
    

    public void dispatch(final java.rmi.Remote obj, final java.rmi.server.RemoteCall call, int opnum, final long hash)
	throws java.lang.Exception
    {
	// The check happens before the cast and before any read, so a mismatched caller never reaches
	// the server object.
	if (hash != interfaceHash)
	    throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");

	final IAnalyzerQueryDefMDsImpl server = (IAnalyzerQueryDefMDsImpl) obj;
	// Shared by the removeItem and getItem(String) cases. Every catch below throws, so name is
	// always assigned before it is used.
	java.io.ObjectInput in;
	String name;
	switch (opnum)
	    {
	    case 4: // removeItem(java.lang.String)
		{
		    try
			{
			    in = call.getInputStream ();
			    // The String read here is passed straight to removeItem as the internal ID.
			    name = (java.lang.String)in.readObject ();
			}
		    catch (java.io.IOException ex)
			{
			    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
			}
		    catch (java.lang.ClassNotFoundException ex)
			{
			    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
			}
		    finally
			{
			    call.releaseInputStream ();
			}
		    // Exceptions thrown by removeItem leave dispatch uncaught, before the result stream is
		    // opened.
		    server.removeItem(name);
		    try
			{
			    call.getResultStream (true);
			}
		    catch (java.io.IOException ex)
			{
			    throw new java.rmi.MarshalException("error marshalling return", ex);
			}
		}
		break;
	    case 3: // getSize()
		{
		    call.releaseInputStream ();
		    // The size is sent as a raw int with writeInt, so the reading side must use readInt.
		    int $result = server.getSize ();
		    try
			{
			    call.getResultStream (true).writeInt($result);
			}
		    catch (java.io.IOException ex)
			{
			    throw new java.rmi.MarshalException("error marshalling return", ex);
			}
		}
		break;
	    case 0: // createItem()
		{
		    call.releaseInputStream ();
		    com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMD $result = server.createItem ();
		    try
			{
			    call.getResultStream (true).writeObject((com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMD)$result);
			}
		    catch (java.io.IOException ex)
			{
			    throw new java.rmi.MarshalException("error marshalling return", ex);
			}
		}
		break;
	    case 1: // getItem(int)
		{
		    int index;
		    try
			{
			    // The index is passed through without a range check; how an out-of-range value is
			    // handled is up to server.getItem(int).
			    index = call.getInputStream ().readInt ();
			}
		    catch (java.io.IOException ex)
			{
			    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
			}
		    finally
			{
			    call.releaseInputStream ();
			}
		    com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMD $result = server.getItem(index);
		    try
			{
			    call.getResultStream (true).writeObject((com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMD)$result);
			}
		    catch (java.io.IOException ex)
			{
			    throw new java.rmi.MarshalException("error marshalling return", ex);
			}
		}
		break;
	    case 2: // getItem(java.lang.String)
		{
		    try
			{
			    in = call.getInputStream ();
			    // setObjectInputFilter belongs to ObjectInputStream and not to the ObjectInput
			    // interface, so the filter is installed only when the stream has that type.
			    if (in instanceof java.io.ObjectInputStream)
			        ((java.io.ObjectInputStream) in).setObjectInputFilter(IFieldMDsImpl_Skel.STRING_ONLY);
			    // If a filter was installed above, it applies to this readObject call.
			    name = (java.lang.String)in.readObject ();
			}
		    catch (java.io.IOException ex)
			{
			    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
			}
		    catch (java.lang.ClassNotFoundException ex)
			{
			    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
			}
		    finally
			{
			    call.releaseInputStream ();
			}
		    // Any RemoteException from the lookup propagates out of dispatch to the RMI runtime.
		    com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMD $result = server.getItem(name);
		    try
			{
			    call.getResultStream (true).writeObject((com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMD)$result);
			}
		    catch (java.io.IOException ex)
			{
			    throw new java.rmi.MarshalException("error marshalling return", ex);
			}
		}
		break;
	    default:
		// Any opnum outside 0 to 4 is rejected as an UnmarshalException without touching the
		// server.
		throw new java.rmi.UnmarshalException("invalid method number");
	    }
    }

    public java.rmi.server.Operation[] getOperations()
    {
	try
	    {
		// Returns a clone so callers cannot change the shared static table.
		return (java.rmi.server.Operation[]) operations.clone ();
	    }
	catch (java.lang.Throwable t)
	    {
		throw rethrowUnchecked(t);
	    }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrowUnchecked(java.lang.Throwable t) 
          throws T { throw (T) t; } 
}
