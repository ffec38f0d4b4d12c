/*
 * Receives remote calls for an IQueryFieldMDImpl object and turns each one into a direct method
 * call on it. The RMI runtime hands dispatch the target object, the open call, the caller's
 * operation number and the interface hash. dispatch checks the hash and picks the case that
 * matches the number. It then reads any arguments from the call's input stream, invokes the server
 * method and writes the result, if there is one, to the result stream. The operations table lists
 * the same nineteen signatures in the same order as the switch cases, and getOperations hands out
 * a copy of it.
 */
package com.bravoria.dashboard.rmicorewrapper;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

/**
 * Both fields are static constants and dispatch works only with locals, so an instance keeps
 * nothing from one call to the next.
 */
public final class IQueryFieldMDImpl_Skel implements Skeleton {
   /**
    * Signatures are sorted by method name, and the position of each entry is the operation number
    * a caller sends. For example, case 5 in dispatch must stay getFieldName because entry 5 is
    * "java.lang.String getFieldName()". Adding, removing or reordering an entry shifts the number
    * of every later entry, so the switch has to change with it.
    */
   private static final Operation[] operations = {
     new Operation("void delete()"),
     new Operation("java.lang.String getAggregateFunction()"),
     new Operation("java.lang.String getAggregateFunctionTypes()[]"),
     new Operation("java.lang.String getDescription()"),
     new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD getFieldMD()"),
     new Operation("java.lang.String getFieldName()"),
     new Operation("int getFieldType()"),
     new Operation("boolean getGroupBy()"),
     new Operation("java.lang.String getInternalID()"),
     new Operation("java.lang.String getName()"),
     new Operation("boolean getOrderBy()"),
     new Operation("void set(java.lang.String, java.lang.String)"),
     new Operation("void setAggregateFunction(java.lang.String)"),
     new Operation("void setDescription(java.lang.String)"),
     new Operation("void setFieldMD(com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD)"),
     new Operation("void setFieldType(int)"),
     new Operation("void setGroupBy(boolean)"),
     new Operation("void setName(java.lang.String)"),
     new Operation("void setOrderBy(boolean)")
   };
   /**
    * This is the fingerprint of the remote interface that callers must present. dispatch compares
    * it with the hash carried by each call, so this value and the caller's must change together.
    */
   private static final long interfaceHash = 334283494732624141L;

   /**
    * Exceptions thrown by a server method, such as RemoteException, leave dispatch unchanged for
    * the runtime to handle. Only stream failures are wrapped: UnmarshalException while reading
    * arguments, MarshalException while writing the return.
    */
   public void dispatch(Remote obj,RemoteCall theCall,int opnum,long hash) throws Exception {
    // The hash is checked before the cast or any stream use, so a caller built against a different
    // interface gets SkeletonMismatchException and nothing on the server runs.
    if (hash!=interfaceHash)  throw new SkeletonMismatchException("interface hash mismatch");
    IQueryFieldMDImpl server;
    // The runtime passes the exported object; anything other than an IQueryFieldMDImpl fails here
    // with ClassCastException before any operation is chosen.
    server=(IQueryFieldMDImpl)obj;
    switch (opnum) {
       case 0: {
        // There are no arguments to read, so the input stream is released at once, before the
        // server call, finishing input before the result stream is requested.
        theCall.releaseInputStream();
        server.delete();
        try {
          // A void method still needs the result stream: getResultStream(true) marks the call as a
          // normal return, and nothing is written to it.
          theCall.getResultStream(true);
        } catch (java.io.IOException iOException) {
          throw new MarshalException("error marshalling return",iOException);
        }
        break;
      }
      case 1: {
        theCall.releaseInputStream();
        java.lang.String aggregateFunction;
        aggregateFunction=server.getAggregateFunction();
        try {
          ObjectOutput objectOutput;
          objectOutput=theCall.getResultStream(true);
          // Object results go through writeObject, and a null String is written as null.
          objectOutput.writeObject(aggregateFunction);
        } catch (java.io.IOException iOException1) {
          throw new MarshalException("error marshalling return",iOException1);
        }
        break;
      }
      case 2: {
        theCall.releaseInputStream();
        java.lang.String[] aggregateFunctionTypes;
        aggregateFunctionTypes=server.getAggregateFunctionTypes();
        try {
          ObjectOutput objectOutput1;
          objectOutput1=theCall.getResultStream(true);
          // The String array is written as a single object, so an empty or null array reaches the
          // caller in that form.
          objectOutput1.writeObject(aggregateFunctionTypes);
        } catch (java.io.IOException iOException2) {
          throw new MarshalException("error marshalling return",iOException2);
        }
        break;
      }
      case 3: {
        theCall.releaseInputStream();
        java.lang.String description;
        description=server.getDescription();
        try {
          ObjectOutput objectOutput2;
          objectOutput2=theCall.getResultStream(true);
          objectOutput2.writeObject(description);
        } catch (java.io.IOException iOException3) {
          throw new MarshalException("error marshalling return",iOException3);
        }
        break;
      }
      case 4: {
        theCall.releaseInputStream();
        com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD fieldMD;
        fieldMD=server.getFieldMD();
        try {
          ObjectOutput objectOutput3;
          objectOutput3=theCall.getResultStream(true);
          objectOutput3.writeObject(fieldMD);
        } catch (java.io.IOException iOException4) {
          throw new MarshalException("error marshalling return",iOException4);
        }
        break;
      }
      case 5: {
        theCall.releaseInputStream();
        java.lang.String fieldName;
        fieldName=server.getFieldName();
        try {
          ObjectOutput objectOutput4;
          objectOutput4=theCall.getResultStream(true);
          objectOutput4.writeObject(fieldName);
        } catch (java.io.IOException iOException5) {
          throw new MarshalException("error marshalling return",iOException5);
        }
        break;
      }
      case 6: {
        theCall.releaseInputStream();
        int fieldType;
        fieldType=server.getFieldType();
        try {
          ObjectOutput objectOutput5;
          objectOutput5=theCall.getResultStream(true);
          // getFieldType returns a primitive, so it is written with writeInt as raw bytes rather
          // than as an object, and the caller must read it back with readInt.
          objectOutput5.writeInt(fieldType);
        } catch (java.io.IOException iOException6) {
          throw new MarshalException("error marshalling return",iOException6);
        }
        break;
      }
      case 7: {
        theCall.releaseInputStream();
        boolean groupBy;
        groupBy=server.getGroupBy();
        try {
          ObjectOutput objectOutput6;
          objectOutput6=theCall.getResultStream(true);
          // The boolean flag is likewise written raw with writeBoolean, as is getOrderBy's in case
          // 10.
          objectOutput6.writeBoolean(groupBy);
        } catch (java.io.IOException iOException7) {
          throw new MarshalException("error marshalling return",iOException7);
        }
        break;
      }
      case 8: {
        theCall.releaseInputStream();
        java.lang.String internalID;
        internalID=server.getInternalID();
        try {
          ObjectOutput objectOutput7;
          objectOutput7=theCall.getResultStream(true);
          objectOutput7.writeObject(internalID);
        } catch (java.io.IOException iOException8) {
          throw new MarshalException("error marshalling return",iOException8);
        }
        break;
      }
      case 9: {
        theCall.releaseInputStream();
        java.lang.String name;
        name=server.getName();
        try {
          ObjectOutput objectOutput8;
          objectOutput8=theCall.getResultStream(true);
          objectOutput8.writeObject(name);
        } catch (java.io.IOException iOException9) {
          throw new MarshalException("error marshalling return",iOException9);
        }
        break;
      }
      case 10: {
        theCall.releaseInputStream();
        boolean orderBy;
        orderBy=server.getOrderBy();
        try {
          ObjectOutput objectOutput9;
          objectOutput9=theCall.getResultStream(true);
          objectOutput9.writeBoolean(orderBy);
        } catch (java.io.IOException iOException10) {
          throw new MarshalException("error marshalling return",iOException10);
        }
        break;
      }
      case 11: {
        // Case 11 reads two Strings, name first and then value, matching the parameter order of
        // set(String, String); swapping the reads would swap the arguments.
        java.lang.String name;
        java.lang.String value;
        try {
          ObjectInput objectInput;
          objectInput=theCall.getInputStream();
          // The read object is cast, so a non-String throws ClassCastException here, which the
          // catches below do not convert. The finally block still releases the stream.
          name=(java.lang.String)objectInput.readObject();
          value=(java.lang.String)objectInput.readObject();
        } catch (java.io.IOException iOException11) {
          throw new UnmarshalException("error unmarshalling arguments",iOException11);
        } catch (java.lang.ClassNotFoundException classNotFound) {
          throw new UnmarshalException("error unmarshalling arguments",classNotFound);
        } finally {
          // The finally block releases the input stream whether reading succeeded or failed, so a
          // failed unmarshal still finishes input before the exception leaves dispatch.
          theCall.releaseInputStream();
        }
        // The server method runs only after all arguments are read and the stream is released. If
        // it throws, no result stream is requested and the exception passes out of dispatch.
        server.set(name,value);
        try {
          theCall.getResultStream(true);
        } catch (java.io.IOException iOException12) {
          throw new MarshalException("error marshalling return",iOException12);
        }
        break;
      }
      case 12: {
        java.lang.String aggregatefunction;
        try {
          ObjectInput objectInput1;
          objectInput1=theCall.getInputStream();
          aggregatefunction=(java.lang.String)objectInput1.readObject();
        } catch (java.io.IOException iOException13) {
          throw new UnmarshalException("error unmarshalling arguments",iOException13);
        } catch (java.lang.ClassNotFoundException classNotFound1) {
          throw new UnmarshalException("error unmarshalling arguments",classNotFound1);
        } finally {
          theCall.releaseInputStream();
        }
        server.setAggregateFunction(aggregatefunction);
        try {
          theCall.getResultStream(true);
        } catch (java.io.IOException iOException14) {
          throw new MarshalException("error marshalling return",iOException14);
        }
        break;
      }
      case 13: {
        java.lang.String description;
        try {
          ObjectInput objectInput2;
          objectInput2=theCall.getInputStream();
          description=(java.lang.String)objectInput2.readObject();
        } catch (java.io.IOException iOException15) {
          throw new UnmarshalException("error unmarshalling arguments",iOException15);
        } catch (java.lang.ClassNotFoundException classNotFound2) {
          throw new UnmarshalException("error unmarshalling arguments",classNotFound2);
        } finally {
          theCall.releaseInputStream();
        }
        server.setDescription(description);
        try {
          theCall.getResultStream(true);
        } catch (java.io.IOException iOException16) {
          throw new MarshalException("error marshalling return",iOException16);
        }
        break;
      }
      case 14: {
        com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD fielmd;
        try {
          ObjectInput objectInput3;
          objectInput3=theCall.getInputStream();
          // The IFieldMD argument is cast after deserialization, so its class must be resolvable
          // here; otherwise the ClassNotFoundException becomes an UnmarshalException.
          fielmd=(com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD)objectInput3.readObject();
        } catch (java.io.IOException iOException17) {
          throw new UnmarshalException("error unmarshalling arguments",iOException17);
        } catch (java.lang.ClassNotFoundException classNotFound3) {
          throw new UnmarshalException("error unmarshalling arguments",classNotFound3);
        } finally {
          theCall.releaseInputStream();
        }
        server.setFieldMD(fielmd);
        try {
          theCall.getResultStream(true);
        } catch (java.io.IOException iOException18) {
          throw new MarshalException("error marshalling return",iOException18);
        }
        break;
      }
      case 15: {
        int fieldtype;
        try {
          ObjectInput objectInput4;
          objectInput4=theCall.getInputStream();
          // readInt cannot throw ClassNotFoundException, so this case and the two boolean cases
          // catch only IOException.
          fieldtype=objectInput4.readInt();
        } catch (java.io.IOException iOException19) {
          throw new UnmarshalException("error unmarshalling arguments",iOException19);
        } finally {
          theCall.releaseInputStream();
        }
        server.setFieldType(fieldtype);
        try {
          theCall.getResultStream(true);
        } catch (java.io.IOException iOException20) {
          throw new MarshalException("error marshalling return",iOException20);
        }
        break;
      }
      case 16: {
        boolean groupby;
        try {
          ObjectInput objectInput5;
          objectInput5=theCall.getInputStream();
          // The argument is read as a raw boolean, so the sender must have written it with
          // writeBoolean rather than as an object.
          groupby=objectInput5.readBoolean();
        } catch (java.io.IOException iOException21) {
          throw new UnmarshalException("error unmarshalling arguments",iOException21);
        } finally {
          theCall.releaseInputStream();
        }
        server.setGroupBy(groupby);
        try {
          theCall.getResultStream(true);
        } catch (java.io.IOException iOException22) {
          throw new MarshalException("error marshalling return",iOException22);
        }
        break;
      }
      case 17: {
        java.lang.String name1;
        try {
          ObjectInput objectInput6;
          objectInput6=theCall.getInputStream();
          name1=(java.lang.String)objectInput6.readObject();
        } catch (java.io.IOException iOException23) {
          throw new UnmarshalException("error unmarshalling arguments",iOException23);
        } catch (java.lang.ClassNotFoundException classNotFound4) {
          throw new UnmarshalException("error unmarshalling arguments",classNotFound4);
        } finally {
          theCall.releaseInputStream();
        }
        server.setName(name1);
        try {
          theCall.getResultStream(true);
        } catch (java.io.IOException iOException24) {
          throw new MarshalException("error marshalling return",iOException24);
        }
        break;
      }
      case 18: {
        boolean orderby;
        try {
          ObjectInput objectInput7;
          objectInput7=theCall.getInputStream();
          orderby=objectInput7.readBoolean();
        } catch (java.io.IOException iOException25) {
          throw new UnmarshalException("error unmarshalling arguments",iOException25);
        } finally {
          theCall.releaseInputStream();
        }
        server.setOrderBy(orderby);
        try {
          theCall.getResultStream(true);
        } catch (java.io.IOException iOException26) {
          throw new MarshalException("error marshalling return",iOException26);
        }
        break;
      }
      // Any operation number outside 0 to 18 matches no entry in operations and is refused without
      // calling the server.
      default: throw new UnmarshalException("invalid method number");
    }
       }

   /**
    * Returns a clone so callers cannot reorder or replace entries in the shared table that fixes
    * the operation numbers. The clone is shallow, so the Operation objects themselves are shared.
    */
   public Operation[] getOperations() {
  try {
    return (Operation[])operations.clone();
  } catch (Throwable throwable) {
    // rethrow lets any Throwable leave this method unwrapped. Since rethrow never returns, the
    // throw keyword here only ends the branch under Java's flow rules.
    throw rethrow(throwable);
  }
  }

  /**
   * At the call site T is inferred as RuntimeException, so a checked exception can be thrown
   * without being declared. The cast is unchecked and does nothing at run time, so t is thrown
   * exactly as given.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
  throw (T)t;
  }
  }
