/*
 * Server-side RMI skeleton that turns an incoming call on an ISodaTypeMDsImpl into a local method
 * call and sends the answer back. The RMI runtime calls dispatch with an operation number and an
 * interface hash. The hash is checked first. The number then picks a case that reads any
 * arguments, releases the input stream, calls the server object and writes the result to a stream
 * opened for a normal return. Exceptions thrown by the server method are not caught here and leave
 * dispatch unchanged.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ISodaTypeMD;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class ISodaTypeMDsImpl_Skel implements Skeleton {
   /**
    * Each entry's position is its operation number in dispatch: getItem(int) is 0, getItem(String)
    * is 1, getSize is 2 and removeItem is 3. Reordering entries without renumbering the cases
    * routes calls to the wrong method.
    */
   private static final Operation[] operations = {
      new Operation("com.bravoria.dashboard.clientinterfaces.rmi.ISodaTypeMD getItem(int)"),
      new Operation("com.bravoria.dashboard.clientinterfaces.rmi.ISodaTypeMD getItem(java.lang.String)"),
      new Operation("int getSize()"),
      new Operation("void removeItem(java.lang.String)") };
   private static final long interfaceHash = 8297621960584326937L;
   public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash)
         throws java.lang.Exception {
      // A stub built for a different interface sends a different hash, and the call is rejected
      // here before any argument bytes are read.
      if (hash != interfaceHash)
         throw new SkeletonMismatchException("interface hash mismatch");

      ISodaTypeMDsImpl server = (ISodaTypeMDsImpl) obj;
      switch (opnum) {
      case 0:
      {
         int nIndex;
         //      com.bravoria.dashboard.clientinterfaces.rmi.ISodaTypeMD getItem(int)
         try {
            ObjectInput in = theCall.getInputStream();
            // The index arrives as a primitive int, so no object is deserialized for this
            // argument.
            nIndex = in.readInt();
         } catch (java.io.IOException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
         } finally {
            // Releasing in finally gives the stream back even when reading fails, and always
            // before the result stream is requested.
            theCall.releaseInputStream();
         }
         ISodaTypeMD result = server.getItem(nIndex);
         try {
            // true opens the stream for a normal return, so the caller reads the returned
            // ISodaTypeMD instead of an exception.
            ObjectOutput out = theCall.getResultStream(true);
            out.writeObject(result);
         } catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling return", e);
         }
      }
      break;

      case 1:
      {
         String sName;
         //      com.bravoria.dashboard.clientinterfaces.rmi.ISodaTypeMD getItem(java.lang.String)
         try {
            ObjectInput in = theCall.getInputStream();
            // When the stream is an ObjectInputStream, the STRING_ONLY filter from
            // IFieldMDsImpl_Skel is set on it before readObject, so deserializing the name is
            // checked by that filter.
            if (in instanceof java.io.ObjectInputStream)
               ((java.io.ObjectInputStream) in).setObjectInputFilter(IFieldMDsImpl_Skel.STRING_ONLY);
            sName = (String) in.readObject();
         } catch (java.io.IOException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
         } catch (java.lang.ClassNotFoundException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
         } finally {
            theCall.releaseInputStream();
         }
         ISodaTypeMD result = server.getItem(sName);
         try {
            ObjectOutput out = theCall.getResultStream(true);
            out.writeObject(result);
         } catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling return", e);
         }
      }
      break;

      case 2:
      {
         //      int getSize()
         theCall.releaseInputStream();
         int result = server.getSize();
         try {
            ObjectOutput out = theCall.getResultStream(true);
            out.writeInt(result);
         } catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling return", e);
         }
      }
      break;

      case 3:
      {
         String sName;
         //      void removeItem(java.lang.String)
         try {
            ObjectInput in = theCall.getInputStream();
            sName = (String) in.readObject();
         } catch (java.io.IOException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
         } catch (java.lang.ClassNotFoundException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
         } finally {
            theCall.releaseInputStream();
         }
         server.removeItem(sName);
         try {
            // Nothing is written for the void removeItem, but the result stream must still be
            // opened with true so the caller gets the normal-return header.
            ObjectOutput out = theCall.getResultStream(true);
         } catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling return", e);
         }
      }
      break;

      default:
         throw new java.rmi.UnmarshalException("invalid method number");
      }
   }

   public Operation[] getOperations() {
      return (Operation[]) operations.clone();
   }
}
