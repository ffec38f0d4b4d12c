/*
 * Receives remote calls for an IQueryFieldMDsImpl object and maps each one to one of its four
 * methods. dispatch checks the caller's interface hash against interfaceHash, casts the target,
 * and then uses the operation number as an index into operations. Numbers 0 and 1 are the int and
 * String getItem overloads, 2 is getSize and 3 is removeItem. Arguments are read and the input
 * stream is released before the server call. The result is then written to the stream obtained
 * from getResultStream(true).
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

public final class IQueryFieldMDsImpl_Skel implements Skeleton {
   /**
    * Entries are ordered by signature, and each position is the operation number callers send. The
    * two getItem overloads differ only by parameter type, so their numbers are what tells them
    * apart.
    */
   private static final Operation[] operations = {
     new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IQueryFieldMD getItem(int)"),
     new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IQueryFieldMD getItem(java.lang.String)"),
     new Operation("int getSize()"),
     new Operation("void removeItem(java.lang.String)")
   };
   private static final long interfaceHash = 2440478450265920092L;

   public void dispatch(Remote obj,RemoteCall theCall,int opnum,long hash) throws Exception {
    // A call made against a different interface is refused here, before any argument is read or
    // any server method runs.
    if (hash!=interfaceHash)  throw new SkeletonMismatchException("interface hash mismatch");
    IQueryFieldMDsImpl server;
    server=(IQueryFieldMDsImpl)obj;
    switch (opnum) {
       case 0: {
        int index;
        try {
          ObjectInput objectInput;
          objectInput=theCall.getInputStream();
          index=objectInput.readInt();
        } catch (java.io.IOException iOException) {
          throw new UnmarshalException("error unmarshalling arguments",iOException);
        } finally {
          theCall.releaseInputStream();
        }
        com.bravoria.dashboard.clientinterfaces.rmi.IQueryFieldMD item;
        // getItem(int) is called only after the index is read and the stream is released. Its
        // IQueryFieldMD result is written with writeObject, and any RemoteException it throws
        // leaves dispatch unwrapped.
        item=server.getItem(index);
        try {
          ObjectOutput objectOutput;
          objectOutput=theCall.getResultStream(true);
          objectOutput.writeObject(item);
        } catch (java.io.IOException iOException1) {
          throw new MarshalException("error marshalling return",iOException1);
        }
        break;
      }
      case 1: {
        java.lang.String s;
        try {
          ObjectInput objectInput1;
          objectInput1=theCall.getInputStream();
          // When the stream is an ObjectInputStream, the filter held in
          // IFieldMDsImpl_Skel.STRING_ONLY is set on it before the key is deserialized, so it
          // applies to the readObject below. Other ObjectInput kinds are read without it.
          if (objectInput1 instanceof java.io.ObjectInputStream)
             ((java.io.ObjectInputStream) objectInput1).setObjectInputFilter(IFieldMDsImpl_Skel.STRING_ONLY);
          s=(java.lang.String)objectInput1.readObject();
        } catch (java.io.IOException iOException2) {
          throw new UnmarshalException("error unmarshalling arguments",iOException2);
        } catch (java.lang.ClassNotFoundException classNotFound) {
          throw new UnmarshalException("error unmarshalling arguments",classNotFound);
        } finally {
          theCall.releaseInputStream();
        }
        com.bravoria.dashboard.clientinterfaces.rmi.IQueryFieldMD item;
        item=server.getItem(s);
        try {
          ObjectOutput objectOutput1;
          objectOutput1=theCall.getResultStream(true);
          objectOutput1.writeObject(item);
        } catch (java.io.IOException iOException3) {
          throw new MarshalException("error marshalling return",iOException3);
        }
        break;
      }
      case 2: {
        // getSize takes no arguments, so the stream is released straight away and the size goes
        // back as a raw int through writeInt.
        theCall.releaseInputStream();
        int size;
        size=server.getSize();
        try {
          ObjectOutput objectOutput2;
          objectOutput2=theCall.getResultStream(true);
          objectOutput2.writeInt(size);
        } catch (java.io.IOException iOException4) {
          throw new MarshalException("error marshalling return",iOException4);
        }
        break;
      }
      case 3: {
        java.lang.String s1;
        try {
          ObjectInput objectInput2;
          objectInput2=theCall.getInputStream();
          // The removeItem key is cast to String after reading; a null key is passed on to the
          // server unchanged.
          s1=(java.lang.String)objectInput2.readObject();
        } catch (java.io.IOException iOException5) {
          throw new UnmarshalException("error unmarshalling arguments",iOException5);
        } catch (java.lang.ClassNotFoundException classNotFound1) {
          throw new UnmarshalException("error unmarshalling arguments",classNotFound1);
        } finally {
          theCall.releaseInputStream();
        }
        server.removeItem(s1);
        try {
          theCall.getResultStream(true);
        } catch (java.io.IOException iOException6) {
          throw new MarshalException("error marshalling return",iOException6);
        }
        break;
      }
      // Numbers other than 0 to 3 are refused without a server call.
      default: throw new UnmarshalException("invalid method number");
    }
       }

   public Operation[] getOperations() {
  try {
    // Hands out a copy so callers cannot alter the shared table that fixes the operation numbers.
    return (Operation[])operations.clone();
  } catch (Throwable throwable) {
    throw rethrow(throwable);
  }
  }

  /**
   * At the call site T is inferred as RuntimeException, so a checked exception can be thrown
   * without a throws clause. The unchecked cast does nothing at run time.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
  throw (T)t;
  }
  }
