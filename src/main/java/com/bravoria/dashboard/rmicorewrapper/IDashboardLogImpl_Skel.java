/*
 * Receives remote calls for the logging object and turns each one into a local call on
 * IDashboardLogImpl. dispatch first checks the interface hash. It then uses the operation number
 * to decide which arguments to read from the call's input stream and invokes the matching method.
 * Finally it opens the result stream to report a normal return, and neither method writes a return
 * value.
 */
package com.bravoria.dashboard.rmicorewrapper;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class IDashboardLogImpl_Skel
  implements Skeleton
{
  /**
   * Operation numbers passed to dispatch are positions in this array, so case 0 is printStackTrace
   * and case 1 is println; reordering the entries breaks that match.
   */
  private static final Operation[] operations = { new Operation("void printStackTrace(int)"), new Operation("void println(int, java.lang.String)") };
  /**
   * Holds the same value that dispatch compares against as a literal.
   */
  private static final long interfaceHash = -8267058014118454738L;
  
  public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
    throws Exception
  {
    // reject calls from stubs generated for a different interface version
    if (hash != -8267058014118454738L)
    {
      throw new SkeletonMismatchException("interface hash mismatch");
    }
    // If the runtime passes in a remote object of any other class, this cast throws
    // ClassCastException before any argument is read.
    IDashboardLogImpl impl = (IDashboardLogImpl)remote;
    switch (opnum)
    {
    case 0: 
      int traceArg;
      try
      {
        ObjectInput in = call.getInputStream();
        traceArg = in.readInt();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        // Releasing in finally frees the input stream whether or not the read succeeded, and the
        // release happens before the implementation runs and before the result stream is
        // requested.
        call.releaseInputStream();
      }
      impl.printStackTrace(traceArg);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 1: 
      int logLevel;
      String msg;
      try
      {
        ObjectInput in = call.getInputStream();
        logLevel = in.readInt();
        msg = (String)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      impl.println(logLevel, msg);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    default: 
      throw new UnmarshalException("invalid method number");
    }
  }
  
  public Operation[] getOperations()
  {
    // Returns a copy so callers cannot change the shared static array.
    return (Operation[])operations.clone();
  }
}
