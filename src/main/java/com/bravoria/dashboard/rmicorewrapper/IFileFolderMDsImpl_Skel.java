/*
 * Receives remote calls for a folder metadata collection and runs them on an IFileFolderMDsImpl.
 * dispatch checks the interface hash, and then the operation number selects one of five methods.
 * String arguments are read through readStringArgument with its reject-all filter, and the index
 * argument is read as a raw int. Results are written to the call's result stream after a
 * normal-return marker. The table order must match the client stub's numbering.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IFileFolderMD;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class IFileFolderMDsImpl_Skel implements Skeleton {
   /**
    * The table is alphabetical by signature, so the two getItem overloads are told apart only by
    * position: index 1 takes an int and index 2 takes a String.
    */
   private static final Operation[] operations = new Operation[]{new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IFileFolderMD createItem(java.lang.String)"), new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IFileFolderMD getItem(int)"), new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IFileFolderMD getItem(java.lang.String)"), new Operation("int getSize()"), new Operation("void removeItem(java.lang.String)")};
   /**
    * Interface version hash; dispatch compares the incoming hash with this same value.
    */
   private static final long interfaceHash = 6842996406682687555L;
   private static final ObjectInputFilter ARGUMENT_FILTER = ObjectInputFilter.Config.createFilter("!*");

   /**
    * Sets the filter only when none is present, since ObjectInputStream throws
    * IllegalStateException on replacing a set filter. Streams of other types are read unfiltered.
    */
   private static String readStringArgument(ObjectInput in) throws IOException, ClassNotFoundException {
      if (in instanceof ObjectInputStream) {
         ObjectInputStream ois = (ObjectInputStream)in;
         if (ois.getObjectInputFilter() == null) {
            ois.setObjectInputFilter(ARGUMENT_FILTER);
         }
      }
      return (String)in.readObject();
   }

   /**
    * Every case reads its arguments, releases the input stream, invokes the method and writes the
    * result, in that order. Argument read failures become UnmarshalException and result write
    * failures become MarshalException, while exceptions from the collection methods pass through.
    */
   public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws Exception {
      if (hash != 6842996406682687555L) {
         throw new SkeletonMismatchException("interface hash mismatch");
      } else {
         IFileFolderMDsImpl impl = (IFileFolderMDsImpl)remote;
         String arg;
         // opnum is the index into the operations array
         switch (opnum) {
            case 0:
               try {
                  ObjectInput in = call.getInputStream();
                  arg = readStringArgument(in);
               } catch (IOException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } catch (ClassNotFoundException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } finally {
                  call.releaseInputStream();
               }

               IFileFolderMD created = impl.createItem(arg);

               try {
                  ObjectOutput out = call.getResultStream(true);
                  out.writeObject(created);
                  return;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            case 1:
               int index;
               try {
                  ObjectInput in = call.getInputStream();
                  // The index travels as a primitive int, so readInt uses no class lookup and
                  // cannot throw ClassNotFoundException; that is why only IOException is caught
                  // here.
                  index = in.readInt();
               } catch (IOException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } finally {
                  // Released in finally, so the stream is freed even when readInt fails.
                  call.releaseInputStream();
               }

               IFileFolderMD indexedItem = impl.getItem(index);

               try {
                  ObjectOutput out = call.getResultStream(true);
                  out.writeObject(indexedItem);
                  return;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            case 2:
               try {
                  ObjectInput in = call.getInputStream();
                  arg = readStringArgument(in);
               } catch (IOException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } catch (ClassNotFoundException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } finally {
                  call.releaseInputStream();
               }

               IFileFolderMD namedItem = impl.getItem(arg);

               try {
                  ObjectOutput out = call.getResultStream(true);
                  out.writeObject(namedItem);
                  return;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            case 3:
               // getSize takes no arguments, so the stream is released without reading.
               call.releaseInputStream();
               int size = impl.getSize();

               try {
                  ObjectOutput out = call.getResultStream(true);
                  // The size is written as a primitive int, so the stub must read it back with
                  // readInt rather than readObject.
                  out.writeInt(size);
                  return;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            case 4:
               try {
                  ObjectInput in = call.getInputStream();
                  arg = readStringArgument(in);
               } catch (IOException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } catch (ClassNotFoundException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } finally {
                  call.releaseInputStream();
               }

               impl.removeItem(arg);

               try {
                  // removeItem returns nothing, but the result stream is still opened so the
                  // caller gets the normal-return marker.
                  call.getResultStream(true);
                  return;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            default:
               // Reached by any opnum outside 0..4.
               throw new UnmarshalException("invalid method number");
         }
      }
   }

   public Operation[] getOperations() {
      // Returns a copy of the table so callers cannot alter the shared static array.
      return (Operation[])operations.clone();
   }
}
