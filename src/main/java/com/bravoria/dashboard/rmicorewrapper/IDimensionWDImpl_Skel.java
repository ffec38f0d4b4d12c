/*
 * Receives remote calls for a dimension object and turns each one into a call on IDimensionWDImpl.
 * dispatch rejects a call whose interface hash does not match, casts the target and branches on
 * the operation number. No-argument methods release the input stream at once, while setters read
 * their String or IDictionary arguments before releasing it; then the implementation method runs.
 * Getters write their single result to the result stream, and void methods only open it.
 * Exceptions thrown by the implementation leave dispatch unchanged. Stream failures become
 * UnmarshalException on the way in and MarshalException on the way out.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IDictionary;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class IDimensionWDImpl_Skel
  implements Skeleton
{
  /**
   * The eleven operations are listed alphabetically by method name. Each one's index is the case
   * number dispatch handles, from 0 for delete to 10 for setValues, so adding or reordering
   * entries shifts every later number.
   */
  private static final Operation[] operations = { new Operation("void delete()"), new Operation("java.lang.String getDescription()"), new Operation("java.lang.String getInternalID()"), new Operation("java.lang.String getName()"), new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IDictionary getValues()"), new Operation("void save()"), new Operation("void set(java.lang.String, java.lang.String)"), new Operation("void setDescription(java.lang.String)"), new Operation("void setName(java.lang.String)"), new Operation("void setTargetTable(java.lang.String)"), new Operation("void setValues(com.bravoria.dashboard.clientinterfaces.rmi.IDictionary)") };
  /**
   * Same value as the literal checked at the top of dispatch.
   */
  private static final long interfaceHash = 7866325267439921083L;
  
  public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
    throws Exception
  {
    // reject calls from stubs generated for a different interface version
    if (hash != 7866325267439921083L)
    {
      throw new SkeletonMismatchException("interface hash mismatch");
    }
    // A remote object of another class makes this cast throw ClassCastException before any
    // argument is read.
    IDimensionWDImpl impl = (IDimensionWDImpl)remote;
    switch (opnum)
    {
    case 0: 
      // With no arguments to read, the input stream is released straight away, before the
      // implementation runs and before the result stream is requested.
      call.releaseInputStream();
      impl.delete();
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
      call.releaseInputStream();
      String description = impl.getDescription();
      try
      {
        // The returned String, which may be null, is serialized as the only return value; an
        // IOException while writing becomes a MarshalException.
        call.getResultStream(true).writeObject(description);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 2: 
      call.releaseInputStream();
      String internalID = impl.getInternalID();
      try
      {
        call.getResultStream(true).writeObject(internalID);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 3: 
      call.releaseInputStream();
      String name = impl.getName();
      try
      {
        call.getResultStream(true).writeObject(name);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 4: 
      call.releaseInputStream();
      IDictionary values = impl.getValues();
      try
      {
        // The IDictionary from the core object must be writable to the object stream; an
        // IOException while writing, such as one raised for an unserializable value, reaches the
        // client as a MarshalException.
        call.getResultStream(true).writeObject(values);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 5: 
      call.releaseInputStream();
      impl.save();
      try
      {
        // Requesting the result stream with true reports a normal return; nothing is written
        // because save returns void.
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 6: 
      String key;
      String value;
      try
      {
        ObjectInput in = call.getInputStream();
        // Arguments are read in the order the method declares them, key then value. A
        // ClassCastException from either cast is not one of the caught types, so it leaves
        // dispatch unchanged.
        key = (String)in.readObject();
        value = (String)in.readObject();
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
        // The finally block releases the input stream even when unmarshalling fails, so the stream
        // is freed before dispatch either throws or calls the implementation.
        call.releaseInputStream();
      }
      impl.set(key, value);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 7: 
      String newDescription;
      try
      {
        ObjectInput in = call.getInputStream();
        newDescription = (String)in.readObject();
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
      impl.setDescription(newDescription);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 8: 
      String newName;
      try
      {
        ObjectInput in = call.getInputStream();
        newName = (String)in.readObject();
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
      impl.setName(newName);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 9: 
      String targetTable;
      try
      {
        ObjectInput in = call.getInputStream();
        targetTable = (String)in.readObject();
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
      impl.setTargetTable(targetTable);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    case 10: 
      IDictionary newValues;
      try
      {
        ObjectInput in = call.getInputStream();
        // The new values arrive as a deserialized IDictionary; ClassNotFoundException arises when
        // the receiving side cannot load the class of the object that was sent.
        newValues = (IDictionary)in.readObject();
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
      impl.setValues(newValues);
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
    return (Operation[])operations.clone();
  }
}
