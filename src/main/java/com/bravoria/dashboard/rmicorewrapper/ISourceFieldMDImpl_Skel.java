/*
 * Server-side RMI skeleton for ISourceFieldMDImpl that unpacks each remote call, runs the matching
 * method on the server object and sends back the outcome. dispatch first compares the caller's
 * interface hash, then uses the operation number to choose a case. Each case reads its String
 * arguments in declared order, releases the input stream, calls the server and opens a
 * normal-return result stream. Only the three getters write a value to it. Exceptions from the
 * server method pass out of dispatch uncaught.
 */
package com.bravoria.dashboard.rmicorewrapper;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class ISourceFieldMDImpl_Skel implements Skeleton {
   /**
    * Positions give the operation numbers used in dispatch: delete 0, getDescription 1,
    * getInternalID 2, getName 3, save 4, set 5, setDescription 6, setName 7. Each case label must
    * keep matching its entry.
    */
   private static final Operation[] operations = {
      new Operation("void delete()"),
      new Operation("java.lang.String getDescription()"),
      new Operation("java.lang.String getInternalID()"),
      new Operation("java.lang.String getName()"),
      new Operation("void save()"),
      new Operation("void set(java.lang.String, java.lang.String)"),
      new Operation("void setDescription(java.lang.String)"),
      new Operation("void setName(java.lang.String)") };
   private static final long interfaceHash = -4216589859322125535L;
   public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash)
         throws java.lang.Exception {
      // A mismatched hash means the caller's stub was built for another interface, so the call is
      // refused before any argument is read.
      if (hash != interfaceHash)
         throw new SkeletonMismatchException("interface hash mismatch");

      // Any remote object other than an ISourceFieldMDImpl makes this cast throw
      // ClassCastException.
      ISourceFieldMDImpl server = (ISourceFieldMDImpl) obj;
      switch (opnum) {
      case 0:
      {
         //      void delete()
         theCall.releaseInputStream();
         server.delete();
         try {
            // No value follows, but opening the result stream with true still sends the
            // normal-return header that tells the caller delete succeeded.
            ObjectOutput out = theCall.getResultStream(true);
         } catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling return", e);
         }
      }
      break;

      case 1:
      {
         //      java.lang.String getDescription()
         theCall.releaseInputStream();
         String result = server.getDescription();
         try {
            ObjectOutput out = theCall.getResultStream(true);
            // A null description is serialized as a null reference and reaches the caller as null.
            out.writeObject(result);
         } catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling return", e);
         }
      }
      break;

      case 2:
      {
         //      java.lang.String getInternalID()
         theCall.releaseInputStream();
         String result = server.getInternalID();
         try {
            ObjectOutput out = theCall.getResultStream(true);
            out.writeObject(result);
         } catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling return", e);
         }
      }
      break;

      case 3:
      {
         //      java.lang.String getName()
         theCall.releaseInputStream();
         String result = server.getName();
         try {
            ObjectOutput out = theCall.getResultStream(true);
            out.writeObject(result);
         } catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling return", e);
         }
      }
      break;

      case 4:
      {
         //      void save()
         theCall.releaseInputStream();
         server.save();
         try {
            ObjectOutput out = theCall.getResultStream(true);
         } catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling return", e);
         }
      }
      break;

      case 5:
      {
         String pstrName;
         String pstrValue;
         //      void set(java.lang.String, java.lang.String)
         try {
            ObjectInput in = theCall.getInputStream();
            // Name is read before value, matching the declared parameter order; reading them the
            // other way round would swap the two strings passed to set.
            pstrName = (String) in.readObject();
            pstrValue = (String) in.readObject();
         } catch (java.io.IOException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
         } catch (java.lang.ClassNotFoundException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
         } finally {
            // finally releases the stream whether both reads succeed or one of them throws.
            theCall.releaseInputStream();
         }
         server.set(pstrName, pstrValue);
         try {
            ObjectOutput out = theCall.getResultStream(true);
         } catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling return", e);
         }
      }
      break;

      case 6:
      {
         String sDescription;
         //      void setDescription(java.lang.String)
         try {
            ObjectInput in = theCall.getInputStream();
            // If the caller sends an object that is not a String, the cast throws
            // ClassCastException, which is not one of the exceptions caught below.
            sDescription = (String) in.readObject();
         } catch (java.io.IOException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
         } catch (java.lang.ClassNotFoundException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
         } finally {
            theCall.releaseInputStream();
         }
         server.setDescription(sDescription);
         try {
            ObjectOutput out = theCall.getResultStream(true);
         } catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling return", e);
         }
      }
      break;

      case 7:
      {
         String sName;
         //      void setName(java.lang.String)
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
         server.setName(sName);
         try {
            ObjectOutput out = theCall.getResultStream(true);
         } catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling return", e);
         }
      }
      break;

      default:
         // Operation numbers outside 0 to 7 end here.
         throw new java.rmi.UnmarshalException("invalid method number");
      }
   }

   public Operation[] getOperations() {
      // A copy of the array is returned so callers cannot replace entries in the shared static
      // array; the Operation objects themselves are shared.
      return (Operation[]) operations.clone();
   }
}
