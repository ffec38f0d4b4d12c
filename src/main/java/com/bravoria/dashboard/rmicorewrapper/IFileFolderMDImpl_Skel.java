/*
 * Receives remote calls for a folder metadata object and runs them on the server-side
 * IFileFolderMDImpl. dispatch checks the interface hash the client sent, then uses the operation
 * number to pick one of sixteen methods. It reads that method's arguments from the call's input
 * stream, releases the stream, invokes the method and writes any result to the call's result
 * stream. String arguments go through readStringArgument, which puts a reject-all deserialization
 * filter on the stream when it has none. The operation table and the hash must match what the
 * client stub sends, or calls fail or reach the wrong method.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IFileFolderMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IFileFolderMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IFileMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IFileMDs;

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

public final class IFileFolderMDImpl_Skel implements Skeleton {
   /**
    * Signatures are in alphabetical order of method name, and each entry's position is the
    * operation number the client stub sends. Inserting or reordering an entry shifts every later
    * case in dispatch; for example "void delete()" sits at index 2 and is handled by case 2.
    */
   private static final Operation[] operations = new Operation[]{new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IFileFolderMD createFileFolderMD(java.lang.String)"), new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IFileMD createFileMD(java.lang.String)"), new Operation("void delete()"), new Operation("java.lang.String getAbsolutePath()"), new Operation("java.lang.String getDescription()"), new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IFileFolderMDs getFileFolderMDs()"), new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IFileMDs getFileMDs()"), new Operation("java.lang.String getInternalID()"), new Operation("java.lang.String getName()"), new Operation("java.lang.String getParentRelativePath()"), new Operation("java.lang.String getURL()"), new Operation("boolean renameTo(java.lang.String)"), new Operation("void save()"), new Operation("void set(java.lang.String, java.lang.String)"), new Operation("void setDescription(java.lang.String)"), new Operation("void setName(java.lang.String)")};
   /**
    * Identifies the remote interface version; dispatch compares the incoming hash with this same
    * value and rejects any other.
    */
   private static final long interfaceHash = 948770456208160089L;
   /**
    * The pattern "!*" rejects every class the filter is asked about; readStringArgument installs
    * it on argument streams that have no filter yet.
    */
   private static final ObjectInputFilter ARGUMENT_FILTER = ObjectInputFilter.Config.createFilter("!*");

   /**
    * Reads one argument and casts it to String. The filter is set only while the stream's filter
    * is null, because ObjectInputStream throws IllegalStateException when asked to replace a
    * filter that is already set. After the first call the filter stays on the stream, so a second
    * read on the same stream reuses it. A stream that is not an ObjectInputStream is read without
    * any filter.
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
    * Each case keeps the same order: read arguments, release the input stream, call the
    * implementation, then open the result stream with true to mark a normal return and write the
    * value. Argument read failures become UnmarshalException and result write failures become
    * MarshalException. Exceptions thrown by the implementation methods themselves leave dispatch
    * unwrapped.
    */
   public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws Exception {
      // A different hash means the stub was built from another interface definition, so its
      // operation numbers cannot be matched to this table.
      if (hash != 948770456208160089L) {
         throw new SkeletonMismatchException("interface hash mismatch");
      } else {
         // The remote object must be an IFileFolderMDImpl; any other type throws
         // ClassCastException before a method runs.
         IFileFolderMDImpl impl = (IFileFolderMDImpl)remote;
         // These locals are shared by several cases: value holds a returned string or the first
         // string argument, and arg holds the single or second string argument.
         String value;
         String arg;
         IFileFolderMD folderMD;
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
                  // The release sits in finally, so the argument stream is freed whether or not
                  // the read succeeded, and always before the method is invoked.
                  call.releaseInputStream();
               }

               // This runs after the input stream is released, so its exceptions are not turned
               // into unmarshalling errors and propagate as thrown.
               folderMD = impl.createFileFolderMD(arg);

               try {
                  // Passing true marks the call as a normal return; the created folder object is
                  // written after that marker.
                  ObjectOutput out = call.getResultStream(true);
                  out.writeObject(folderMD);
                  return;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            case 1:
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

               IFileMD fileMD = impl.createFileMD(arg);

               try {
                  ObjectOutput out = call.getResultStream(true);
                  out.writeObject(fileMD);
                  return;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            case 2:
               // delete takes no arguments, so the input stream is released at once without
               // reading.
               call.releaseInputStream();
               impl.delete();

               try {
                  // A void method still opens the result stream so the client receives the
                  // normal-return marker, even though no value follows.
                  call.getResultStream(true);
                  return;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            case 3:
               call.releaseInputStream();
               value = impl.getAbsolutePath();

               try {
                  ObjectOutput out = call.getResultStream(true);
                  out.writeObject(value);
                  return;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            case 4:
               call.releaseInputStream();
               value = impl.getDescription();

               try {
                  ObjectOutput out = call.getResultStream(true);
                  out.writeObject(value);
                  return;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            case 5:
               call.releaseInputStream();
               // The child folder collection is returned as an object and written with writeObject
               // like the other object results.
               IFileFolderMDs folderMDs = impl.getFileFolderMDs();

               try {
                  ObjectOutput out = call.getResultStream(true);
                  out.writeObject(folderMDs);
                  return;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            case 6:
               call.releaseInputStream();
               IFileMDs fileMDs = impl.getFileMDs();

               try {
                  ObjectOutput out = call.getResultStream(true);
                  out.writeObject(fileMDs);
                  return;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            case 7:
               call.releaseInputStream();
               value = impl.getInternalID();

               try {
                  ObjectOutput out = call.getResultStream(true);
                  out.writeObject(value);
                  return;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            case 8:
               call.releaseInputStream();
               value = impl.getName();

               try {
                  ObjectOutput out = call.getResultStream(true);
                  out.writeObject(value);
                  return;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            case 9:
               call.releaseInputStream();
               value = impl.getParentRelativePath();

               try {
                  ObjectOutput out = call.getResultStream(true);
                  out.writeObject(value);
                  return;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            case 10:
               call.releaseInputStream();
               value = impl.getURL();

               try {
                  ObjectOutput out = call.getResultStream(true);
                  out.writeObject(value);
                  return;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            case 11:
               try {
                  ObjectInput in = call.getInputStream();
                  value = readStringArgument(in);
               } catch (IOException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } catch (ClassNotFoundException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } finally {
                  call.releaseInputStream();
               }

               // The new name is the single string argument read just above into value.
               boolean renamed = impl.renameTo(value);

               try {
                  ObjectOutput out = call.getResultStream(true);
                  // The boolean is written as a primitive with writeBoolean rather than as an
                  // object, so the stub must read it back with readBoolean.
                  out.writeBoolean(renamed);
                  return;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            case 12:
               call.releaseInputStream();
               impl.save();

               try {
                  call.getResultStream(true);
                  return;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            case 13:
               try {
                  ObjectInput in = call.getInputStream();
                  // The first string read becomes set's first parameter and the second becomes its
                  // second, so swapping these reads would swap the two arguments. The second read
                  // finds the filter already installed by the first.
                  value = readStringArgument(in);
                  arg = readStringArgument(in);
               } catch (IOException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } catch (ClassNotFoundException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } finally {
                  call.releaseInputStream();
               }

               impl.set(value, arg);

               try {
                  call.getResultStream(true);
                  return;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            case 14:
               try {
                  ObjectInput in = call.getInputStream();
                  value = readStringArgument(in);
               } catch (IOException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } catch (ClassNotFoundException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } finally {
                  call.releaseInputStream();
               }

               impl.setDescription(value);

               try {
                  call.getResultStream(true);
                  return;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            case 15:
               try {
                  ObjectInput in = call.getInputStream();
                  value = readStringArgument(in);
               } catch (IOException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } catch (ClassNotFoundException e) {
                  throw new UnmarshalException("error unmarshalling arguments", e);
               } finally {
                  call.releaseInputStream();
               }

               impl.setName(value);

               try {
                  call.getResultStream(true);
                  return;
               } catch (IOException e) {
                  throw new MarshalException("error marshalling return", e);
               }
            default:
               // Any opnum outside 0..15 ends here, for example 16 from a stub whose interface has
               // an extra method.
               throw new UnmarshalException("invalid method number");
         }
      }
   }

   public Operation[] getOperations() {
      // Returns a copy so a caller replacing array entries cannot change the shared static table;
      // the Operation objects inside are still shared.
      return (Operation[])operations.clone();
   }
}
