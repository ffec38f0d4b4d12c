/*
 * Server-side RMI skeleton that turns an incoming remote call on an IAnalyzerQueryDefMDImpl into a
 * local method call. dispatch first checks the caller's interface hash. It then uses the operation
 * number, which is an index into the operations table, to pick a case. Each case reads its
 * arguments from the call's input stream in declared order, releases that stream, invokes the
 * server object, and then opens the result stream to write any return value. Stream failures are
 * reported as UnmarshalException for arguments and MarshalException for results, while exceptions
 * thrown by the server method itself pass out of dispatch uncaught.
 */
package com.bravoria.dashboard.rmicorewrapper;

public final class IAnalyzerQueryDefMDImpl_Skel
    implements java.rmi.server.Skeleton
{
    /**
     * Each opnum that dispatch receives is a position in this array: 0 is delete() and 18 is
     * setTrendToDistributionSwitch(boolean). Every case label in dispatch relies on those
     * positions, so inserting, removing or reordering an entry shifts the numbers and breaks
     * callers that use the old ones.
     */
    private static final java.rmi.server.Operation operations[] = {
	    new java.rmi.server.Operation("void delete()"),
	    new java.rmi.server.Operation("com.bravoria.dashboard.clientinterfaces.rmi.IMeasures execute()"),
	    new java.rmi.server.Operation("java.lang.String getDescription()"),
	    new java.rmi.server.Operation("com.bravoria.dashboard.clientinterfaces.rmi.IFilterFieldMDs getFilterFieldMDs()"),
	    new java.rmi.server.Operation("java.lang.String getInternalID()"),
	    new java.rmi.server.Operation("java.lang.String getName()"),
	    new java.rmi.server.Operation("com.bravoria.dashboard.clientinterfaces.rmi.IQueryFieldMDs getQueryFieldMDs()"),
	    new java.rmi.server.Operation("void save()"),
	    new java.rmi.server.Operation("void set(java.lang.String, java.lang.String)"),
	    new java.rmi.server.Operation("void setDateDimensionTable(java.lang.String)"),
	    new java.rmi.server.Operation("void setDescription(java.lang.String)"),
	    new java.rmi.server.Operation("void setDistinct(boolean)"),
	    new java.rmi.server.Operation("void setEndDate(java.lang.String)"),
	    new java.rmi.server.Operation("void setFilterFieldMD(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, int)"),
	    new java.rmi.server.Operation("void setInterval(int)"),
	    new java.rmi.server.Operation("void setName(java.lang.String)"),
	    new java.rmi.server.Operation("void setQueryFieldMD(java.lang.String, java.lang.String, java.lang.String, boolean, boolean, int)"),
	    new java.rmi.server.Operation("void setStartDate(java.lang.String)"),
	    new java.rmi.server.Operation("void setTrendToDistributionSwitch(boolean)")
	};
    
    /**
     * Hash that callers must present with each call; any other value is rejected in dispatch
     * before a single argument is read.
     */
    private static final long interfaceHash = -3522793499313633884L;
    

    public void dispatch(final java.rmi.Remote obj, final java.rmi.server.RemoteCall call, int opnum, final long hash)
	throws java.lang.Exception
    {
	// The hash check comes before the cast and before any stream access, so a mismatched caller
	// never reaches the server object and its arguments stay unread.
	if (hash != interfaceHash)
	    throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");

	// The RMI runtime passes the exported object here; anything other than an
	// IAnalyzerQueryDefMDImpl fails with ClassCastException before any case runs.
	final IAnalyzerQueryDefMDImpl server = (IAnalyzerQueryDefMDImpl) obj;
	// Case labels appear in no particular order; only the label value matters, and together they
	// cover every position from 0 to 18 in the operations table.
	switch (opnum)
	    {
	    // execute() takes no arguments, so the input stream is released at once, before the server
	    // method runs, and only the returned IMeasures is written back.
	    case 1: // execute()
		{
		    call.releaseInputStream ();
		    com.bravoria.dashboard.clientinterfaces.rmi.IMeasures $result = server.execute ();
		    try
			{
			    // getResultStream(true) marks the reply as a normal return and hands back the
			    // stream that the value is written to.
			    call.getResultStream (true).writeObject((com.bravoria.dashboard.clientinterfaces.rmi.IMeasures)$result);
			}
		    catch (java.io.IOException ex)
			{
			    throw new java.rmi.MarshalException("error marshalling return", ex);
			}
		}
		break;
	    // readInt cannot throw ClassNotFoundException, so primitive-only cases like this one catch
	    // IOException alone.
	    case 14: // setInterval(int)
		{
		    int $param_int_1;
		    try
			{
			    java.io.ObjectInput $in = call.getInputStream ();
			    $param_int_1 = $in.readInt ();
			}
		    catch (java.io.IOException ex)
			{
			    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
			}
		    finally
			{
			    // The finally block releases the input stream whether the read succeeded or
			    // failed, so an unmarshal error never leaves the stream held.
			    call.releaseInputStream ();
			}
		    server.setInterval($param_int_1);
		    try
			{
			    // For void methods the result stream is still requested, because that call is what
			    // sends the caller a normal-return reply, even though no value follows.
			    call.getResultStream (true);
			}
		    catch (java.io.IOException ex)
			{
			    throw new java.rmi.MarshalException("error marshalling return", ex);
			}
		}
		break;
	    // The stream carries no parameter names, so the three Strings, two booleans and one int
	    // must be read in exactly the order the caller wrote them; swapping two reads would
	    // silently shuffle arguments.
	    case 16: // setQueryFieldMD(java.lang.String, java.lang.String, java.lang.String, boolean, boolean, int)
		{
		    java.lang.String $param_String_1;
		    java.lang.String $param_String_2;
		    java.lang.String $param_String_3;
		    boolean $param_boolean_4;
		    boolean $param_boolean_5;
		    int $param_int_6;
		    try
			{
			    java.io.ObjectInput $in = call.getInputStream ();
			    // A null sent by the caller comes back from readObject as null, passes the cast,
			    // and reaches the server as null.
			    $param_String_1 = (java.lang.String)$in.readObject ();
			    $param_String_2 = (java.lang.String)$in.readObject ();
			    $param_String_3 = (java.lang.String)$in.readObject ();
			    $param_boolean_4 = $in.readBoolean ();
			    $param_boolean_5 = $in.readBoolean ();
			    $param_int_6 = $in.readInt ();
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
		    // Exceptions from setQueryFieldMD are not caught in this case: they leave dispatch
		    // before the result stream is opened, so no normal-return reply is started.
		    server.setQueryFieldMD($param_String_1, $param_String_2, $param_String_3, $param_boolean_4, $param_boolean_5, $param_int_6);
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
	    // Same no-argument pattern as execute(), but nothing is written after the normal-return
	    // header.
	    case 0: // delete()
		{
		    call.releaseInputStream ();
		    server.delete ();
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
	    case 11: // setDistinct(boolean)
		{
		    boolean $param_boolean_1;
		    try
			{
			    java.io.ObjectInput $in = call.getInputStream ();
			    $param_boolean_1 = $in.readBoolean ();
			}
		    catch (java.io.IOException ex)
			{
			    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
			}
		    finally
			{
			    call.releaseInputStream ();
			}
		    server.setDistinct($param_boolean_1);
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
	    // Five Strings followed by an int, read in that order; the int is the last value on the
	    // stream.
	    case 13: // setFilterFieldMD(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, int)
		{
		    java.lang.String $param_String_1;
		    java.lang.String $param_String_2;
		    java.lang.String $param_String_3;
		    java.lang.String $param_String_4;
		    java.lang.String $param_String_5;
		    int $param_int_6;
		    try
			{
			    java.io.ObjectInput $in = call.getInputStream ();
			    $param_String_1 = (java.lang.String)$in.readObject ();
			    $param_String_2 = (java.lang.String)$in.readObject ();
			    $param_String_3 = (java.lang.String)$in.readObject ();
			    $param_String_4 = (java.lang.String)$in.readObject ();
			    $param_String_5 = (java.lang.String)$in.readObject ();
			    $param_int_6 = $in.readInt ();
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
		    server.setFilterFieldMD($param_String_1, $param_String_2, $param_String_3, $param_String_4, $param_String_5, $param_int_6);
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
	    // The first String read becomes the first argument of set and the second becomes the
	    // second.
	    case 8: // set(java.lang.String, java.lang.String)
		{
		    java.lang.String $param_String_1;
		    java.lang.String $param_String_2;
		    try
			{
			    java.io.ObjectInput $in = call.getInputStream ();
			    $param_String_1 = (java.lang.String)$in.readObject ();
			    $param_String_2 = (java.lang.String)$in.readObject ();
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
		    server.set($param_String_1, $param_String_2);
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
	    case 15: // setName(java.lang.String)
		{
		    java.lang.String $param_String_1;
		    try
			{
			    java.io.ObjectInput $in = call.getInputStream ();
			    $param_String_1 = (java.lang.String)$in.readObject ();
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
		    server.setName($param_String_1);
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
	    // A null description is written as a null reference and arrives as null on the calling
	    // side.
	    case 2: // getDescription()
		{
		    call.releaseInputStream ();
		    java.lang.String $result = server.getDescription ();
		    try
			{
			    java.io.ObjectOutput $out = call.getResultStream (true);
			    $out.writeObject ($result);
			}
		    catch (java.io.IOException ex)
			{
			    throw new java.rmi.MarshalException("error marshalling return", ex);
			}
		}
		break;
	    case 5: // getName()
		{
		    call.releaseInputStream ();
		    java.lang.String $result = server.getName ();
		    try
			{
			    java.io.ObjectOutput $out = call.getResultStream (true);
			    $out.writeObject ($result);
			}
		    catch (java.io.IOException ex)
			{
			    throw new java.rmi.MarshalException("error marshalling return", ex);
			}
		}
		break;
	    case 4: // getInternalID()
		{
		    call.releaseInputStream ();
		    java.lang.String $result = server.getInternalID ();
		    try
			{
			    java.io.ObjectOutput $out = call.getResultStream (true);
			    $out.writeObject ($result);
			}
		    catch (java.io.IOException ex)
			{
			    throw new java.rmi.MarshalException("error marshalling return", ex);
			}
		}
		break;
	    case 12: // setEndDate(java.lang.String)
		{
		    java.lang.String $param_String_1;
		    try
			{
			    java.io.ObjectInput $in = call.getInputStream ();
			    $param_String_1 = (java.lang.String)$in.readObject ();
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
		    server.setEndDate($param_String_1);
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
	    case 17: // setStartDate(java.lang.String)
		{
		    java.lang.String $param_String_1;
		    try
			{
			    java.io.ObjectInput $in = call.getInputStream ();
			    $param_String_1 = (java.lang.String)$in.readObject ();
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
		    server.setStartDate($param_String_1);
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
	    case 18: // setTrendToDistributionSwitch(boolean)
		{
		    boolean $param_boolean_1;
		    try
			{
			    java.io.ObjectInput $in = call.getInputStream ();
			    $param_boolean_1 = $in.readBoolean ();
			}
		    catch (java.io.IOException ex)
			{
			    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
			}
		    finally
			{
			    call.releaseInputStream ();
			}
		    server.setTrendToDistributionSwitch($param_boolean_1);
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
	    // Returns the query field collection through the same write path as execute().
	    case 6: // getQueryFieldMDs()
		{
		    call.releaseInputStream ();
		    com.bravoria.dashboard.clientinterfaces.rmi.IQueryFieldMDs $result = server.getQueryFieldMDs ();
		    try
			{
			    call.getResultStream (true).writeObject((com.bravoria.dashboard.clientinterfaces.rmi.IQueryFieldMDs)$result);
			}
		    catch (java.io.IOException ex)
			{
			    throw new java.rmi.MarshalException("error marshalling return", ex);
			}
		}
		break;
	    case 9: // setDateDimensionTable(java.lang.String)
		{
		    java.lang.String $param_String_1;
		    try
			{
			    java.io.ObjectInput $in = call.getInputStream ();
			    $param_String_1 = (java.lang.String)$in.readObject ();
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
		    server.setDateDimensionTable($param_String_1);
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
	    case 3: // getFilterFieldMDs()
		{
		    call.releaseInputStream ();
		    com.bravoria.dashboard.clientinterfaces.rmi.IFilterFieldMDs $result = server.getFilterFieldMDs ();
		    try
			{
			    java.io.ObjectOutput $out = call.getResultStream (true);
			    // The cast matches the declared type of $result, so the object is written exactly
			    // as it is.
			    $out.writeObject((com.bravoria.dashboard.clientinterfaces.rmi.IFilterFieldMDs)$result);
			}
		    catch (java.io.IOException ex)
			{
			    throw new java.rmi.MarshalException("error marshalling return", ex);
			}
		}
		break;
	    case 10: // setDescription(java.lang.String)
		{
		    java.lang.String $param_String_1;
		    try
			{
			    java.io.ObjectInput $in = call.getInputStream ();
			    $param_String_1 = (java.lang.String)$in.readObject ();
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
		    server.setDescription($param_String_1);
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
	    // save() has no arguments and no return value, so only the input release and the
	    // normal-return header remain.
	    case 7: // save()
		{
		    call.releaseInputStream ();
		    server.save ();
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
	    // Any opnum outside 0 to 18 has no case and is reported as an UnmarshalException without
	    // calling the server.
	    default:
		throw new java.rmi.UnmarshalException("invalid method number");
	    }
    }

    /**
     * Returns a clone, so a caller that changes the returned array cannot alter the shared static
     * table that dispatch numbering depends on.
     */
    public java.rmi.server.Operation[] getOperations()
    {
	try
	    {
		return (java.rmi.server.Operation[]) operations.clone ();
	    }
	catch (java.lang.Throwable t)
	    {
		// rethrowUnchecked never returns normally; the throw keyword only lets the compiler see
		// that this path ends here.
		throw rethrowUnchecked(t);
	    }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrowUnchecked(java.lang.Throwable t) 
          throws T { throw (T) t; } 
}
