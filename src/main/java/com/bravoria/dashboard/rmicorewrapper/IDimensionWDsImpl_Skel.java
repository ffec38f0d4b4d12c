/*
 * Server-side RMI dispatcher that turns incoming calls into calls on an IDimensionWDsImpl and
 * sends back their results. dispatch first checks the interface hash and then casts the target to
 * IDimensionWDsImpl. It picks the method by operation number, reads any arguments from the call's
 * input stream and releases that stream. It then invokes the implementation and writes the result
 * to the call's result stream. Operation numbers are positions in the operations table, so client
 * stubs and this table must agree on order.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IDimensionWD;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class IDimensionWDsImpl_Skel
  implements Skeleton
{
  /**
   * Array position is the operation number: 0 createItem, 1 getItem(int), 2 getItem(String), 3
   * getSize, 4 removeItem. Reordering entries would route calls to the wrong case below.
   */
  private static final Operation[] operations = { new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IDimensionWD createItem()"), new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IDimensionWD getItem(int)"), new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IDimensionWD getItem(java.lang.String)"), new Operation("int getSize()"), new Operation("void removeItem(java.lang.String)") };
  private static final long interfaceHash = -8766482071480469804L;
  
  public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
    throws Exception
  {
    // reject calls from stubs generated for a different interface version
    if (hash != -8766482071480469804L)
    {
      throw new SkeletonMismatchException("interface hash mismatch");
    }
    // Throws ClassCastException if this skeleton is given any other remote type.
    IDimensionWDsImpl impl = (IDimensionWDsImpl)remote;
    String removedName;
    switch (opnum)
    {
    case 0: 
      // There are no arguments, so the input is released before the implementation runs.
      call.releaseInputStream();
      IDimensionWD createdItem = impl.createItem();
      try
      {
        // getResultStream(true) signals a normal return; the returned item is serialized to the
        // caller.
        call.getResultStream(true).writeObject(createdItem);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 1: 
      int index = 0;
      try
      {
        ObjectInput in = call.getInputStream();
        index = in.readInt();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        // Runs on success or failure, so the input is always released before the result stream is
        // opened.
        call.releaseInputStream();
      }
      IDimensionWD itemByIndex = impl.getItem(index);
      try
      {
        call.getResultStream(true).writeObject(itemByIndex);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 2: 
      String itemName;
      try
      {
        ObjectInput in = call.getInputStream();
        if (in instanceof java.io.ObjectInputStream)
          ((java.io.ObjectInputStream) in).setObjectInputFilter(IFieldMDsImpl_Skel.STRING_ONLY);
        // A non-String object fails this cast with ClassCastException; a null argument passes
        // through to getItem.
        itemName = (String)in.readObject();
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
      IDimensionWD itemByName = impl.getItem(itemName);
      try
      {
        call.getResultStream(true).writeObject(itemByName);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 3: 
      call.releaseInputStream();
      int size = impl.getSize();
      try
      {
        // Written as a raw int rather than an object, so the caller must read it with readInt.
        call.getResultStream(true).writeInt(size);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 4: 
      try
      {
        ObjectInput in = call.getInputStream();
        removedName = (String)in.readObject();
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
      impl.removeItem(removedName);
      try
      {
        // removeItem returns nothing, but the result stream is still opened so the caller gets a
        // normal-return reply with no payload.
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    default: 
      // Reached for any operation number outside 0 to 4.
      throw new UnmarshalException("invalid method number");
    }
  }
  
  public Operation[] getOperations()
  {
    // Returns a copy so callers cannot replace entries in the shared static table.
    return (Operation[])operations.clone();
  }
}
