/*
 * Server-side RMI skeleton for ISourceFieldMDsImpl. dispatch checks the caller's interface hash
 * and selects a case by operation number. The case reads the argument if there is one, releases
 * the input stream, calls the collection wrapper and writes any result to a stream opened for a
 * normal return. For getItem the result is the ISourceFieldMD wrapper the server creates. Because
 * that wrapper is an exported remote object, RMI sends the client a stub for it through
 * writeObject.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ISourceFieldMD;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class ISourceFieldMDsImpl_Skel implements Skeleton {
   /**
    * Positions are the operation numbers: getItem(int) 0, getItem(String) 1, getSize 2, removeItem
    * 3; the case labels in dispatch depend on this order.
    */
   private static final Operation[] operations = {
      new Operation("com.bravoria.dashboard.clientinterfaces.rmi.ISourceFieldMD getItem(int)"),
      new Operation("com.bravoria.dashboard.clientinterfaces.rmi.ISourceFieldMD getItem(java.lang.String)"),
      new Operation("int getSize()"),
      new Operation("void removeItem(java.lang.String)") };
   private static final long interfaceHash = -6350791778645440314L;
   public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash)
         throws java.lang.Exception {
      // Refuses calls from a stub built for a different interface before anything is read from the
      // call.
      if (hash != interfaceHash)
         throw new SkeletonMismatchException("interface hash mismatch");

      ISourceFieldMDsImpl server = (ISourceFieldMDsImpl) obj;
      switch (opnum) {
      case 0:
      {
         int nIndex;
         //      com.bravoria.dashboard.clientinterfaces.rmi.ISourceFieldMD getItem(int)
         try {
            ObjectInput in = theCall.getInputStream();
            nIndex = in.readInt();
         } catch (java.io.IOException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
         } finally {
            // Releasing in finally returns the stream even when readInt fails, and always before
            // the result is written.
            theCall.releaseInputStream();
         }
         ISourceFieldMD result = server.getItem(nIndex);
         try {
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
         //      com.bravoria.dashboard.clientinterfaces.rmi.ISourceFieldMD getItem(java.lang.String)
         try {
            ObjectInput in = theCall.getInputStream();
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
         ISourceFieldMD result = server.getItem(sName);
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
            // The size is written as a primitive int, the counterpart of the readInt used for the
            // index in case 0.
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
            // Opened even though removeItem returns nothing, so the caller still receives the
            // normal-return header.
            ObjectOutput out = theCall.getResultStream(true);
         } catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling return", e);
         }
      }
      break;

      default:
         // Operation numbers outside 0 to 3 end here.
         throw new java.rmi.UnmarshalException("invalid method number");
      }
   }

   public Operation[] getOperations() {
      // A copy keeps callers from replacing entries in the shared static array.
      return (Operation[]) operations.clone();
   }
}
