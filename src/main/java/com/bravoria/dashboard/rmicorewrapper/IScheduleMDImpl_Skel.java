/*
 * Server-side dispatcher for remote calls on an IScheduleMDImpl. The RMI runtime hands each
 * incoming call to dispatch with an operation number and an interface hash. dispatch rejects a
 * mismatched hash, unmarshals the arguments, invokes the matching method on the server object and
 * marshals the return value. Operation numbers are positions in the operations array, so its 34
 * entries, the switch cases and the caller's numbering must stay in the same order. Each call runs
 * in the same order: read arguments, release the input stream, run the server method, then open
 * the result stream and write any return value.
 */
package com.bravoria.dashboard.rmicorewrapper;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;
import java.util.Vector;

/**
 * Implements the Skeleton contract through dispatch and getOperations. It keeps no instance
 * fields, so dispatch works only from its parameters and the static operations table.
 */
public final class IScheduleMDImpl_Skel
    implements Skeleton
{

    /**
     * Runs one remote call: obj is the target, call carries the request and reply streams, opnum
     * selects the method and hash must equal the fixed interface value. Exceptions thrown by the
     * server method are not caught here and leave dispatch as they are. Stream failures become
     * UnmarshalException while reading arguments and MarshalException while writing the result.
     */
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
        throws Exception
    {
        // A caller built against a different method list sends a different hash, so the call is
        // refused before anything is read or any server method runs.
        if (hash != -1367380623546862427L)
            throw new SkeletonMismatchException("interface hash mismatch");
        // obj must be an IScheduleMDImpl; any other remote object fails this cast with
        // ClassCastException before the switch is reached.
        IScheduleMDImpl server = (IScheduleMDImpl)obj;
        // opnum is an index into operations. For example, 5 selects operations[5],
        // getItems(String[]), and 18 selects operations[18], set(String, String); anything below 0
        // or above 33 reaches the default branch.
        switch(opnum)
        {
        // No-argument calls release the request stream at once, since nothing is read from it, and
        // only then run the server method.
        case 0: // 'void delete()'
            call.releaseInputStream();
            server.delete();
            try
            {
                // Opening the result stream with true marks a normal return. A void method writes
                // nothing, but the stream must still be opened so the caller gets its reply. If
                // this fails, delete has already run on the server object.
                call.getResultStream(true);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        // Getter cases 1 to 4 and 6 to 17 share one shape: release the input, call the getter,
        // then write its String, which may be null, as the single reply object.
        case 1: // 'java.lang.String getCollectionTypeName()'
            call.releaseInputStream();
            String collectionTypeName = server.getCollectionTypeName();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(collectionTypeName);
            }
            catch(IOException ex)
            {
                // At this point the getter has already run; only sending its value failed.
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        // The days String goes out exactly as the server returns it, with no checks or conversion
        // in the dispatcher.
        case 2: // 'java.lang.String getDays()'
            call.releaseInputStream();
            String days = server.getDays();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(days);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        // Read-only call: the description is fetched from the server and sent back, and the
        // request stream carries nothing for it.
        case 3: // 'java.lang.String getDescription()'
            call.releaseInputStream();
            String description = server.getDescription();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(description);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        // No setInternalID operation appears in the operations table, so this case only reads the
        // ID.
        case 4: // 'java.lang.String getInternalID()'
            call.releaseInputStream();
            String internalID = server.getInternalID();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(internalID);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        // The only call whose argument is an array: one serialized String[] is read, cast and
        // passed to the server as is, then the Vector it returns is written back whole.
        case 5: // 'java.util.Vector getItems(java.lang.String[])'
            String[] itemParams;
            try
            {
                ObjectInput in = call.getInputStream();
                // A stream object that is not a String[] fails this cast with ClassCastException,
                // which neither catch clause handles, though the finally block still releases the
                // stream.
                itemParams = (String[])in.readObject();
            }
            catch(IOException ex)
            {
                // IOException and ClassNotFoundException both map to UnmarshalException with the
                // cause attached, so the caller sees one kind of error for an undecodable request.
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                // Runs on success and on failure alike, so the request stream is freed before the
                // server method is called or before the error leaves dispatch.
                call.releaseInputStream();
            }
            // Reached only after the arguments decoded; exceptions from getItems itself pass
            // straight out of dispatch.
            Vector items = server.getItems(itemParams);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                // Serializing the Vector writes each of its elements too, so every element must be
                // serializable or this write fails and turns into a MarshalException.
                out.writeObject(items);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        // Cases 6 to 8 return the last run day, month and year; each part is fetched by its own
        // remote call.
        case 6: // 'java.lang.String getLastRunDay()'
            call.releaseInputStream();
            String lastRunDay = server.getLastRunDay();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(lastRunDay);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        // Second of the three last-run parts; the month comes back as a String, not a number.
        case 7: // 'java.lang.String getLastRunMonth()'
            call.releaseInputStream();
            String lastRunMonth = server.getLastRunMonth();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(lastRunMonth);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        // Third of the three last-run parts, following the same release, call and write order.
        case 8: // 'java.lang.String getLastRunYear()'
            call.releaseInputStream();
            String lastRunYear = server.getLastRunYear();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(lastRunYear);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        // The months come back as one String, as the signature requires; any format inside it is
        // set by the server, not here.
        case 9: // 'java.lang.String getMonthsOfYear()'
            call.releaseInputStream();
            String monthsOfYear = server.getMonthsOfYear();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(monthsOfYear);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        // Plain getter case: release the input, read the name from the server, write it back.
        case 10: // 'java.lang.String getName()'
            call.releaseInputStream();
            String name = server.getName();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(name);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        // The interval is returned as a String, not a number, and no parsing happens in the
        // dispatcher.
        case 11: // 'java.lang.String getRepeatInterval()'
            call.releaseInputStream();
            String repeatInterval = server.getRepeatInterval();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(repeatInterval);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        // Same getter shape; the schedule type is passed through as the server returns it.
        case 12: // 'java.lang.String getScheduleType()'
            call.releaseInputStream();
            String scheduleType = server.getScheduleType();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(scheduleType);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        // Cases 13 to 17 each return one part of the start date and time as its own String, so
        // reading a full start point takes five calls.
        case 13: // 'java.lang.String getStartDay()'
            call.releaseInputStream();
            String startDay = server.getStartDay();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(startDay);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        // Start hour, second of the five start parts; the value is sent unparsed.
        case 14: // 'java.lang.String getStartHour()'
            call.releaseInputStream();
            String startHour = server.getStartHour();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(startHour);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        // Start minute, third of the five start parts.
        case 15: // 'java.lang.String getStartMinute()'
            call.releaseInputStream();
            String startMinute = server.getStartMinute();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(startMinute);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        // Start month, fourth of the five start parts.
        case 16: // 'java.lang.String getStartMonth()'
            call.releaseInputStream();
            String startMonth = server.getStartMonth();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(startMonth);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        // Start year, last of the five start parts and the last getter case.
        case 17: // 'java.lang.String getStartYear()'
            call.releaseInputStream();
            String startYear = server.getStartYear();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(startYear);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        // set reads two Strings in the order key then value, so the caller must write them in that
        // same order; swapping them would pass the key as the value.
        case 18: // 'void set(java.lang.String, java.lang.String)'
            String key;
            String value;
            try
            {
                ObjectInput in = call.getInputStream();
                key = (String)in.readObject();
                // A null sent by the caller arrives as null and passes through the cast, so set
                // may receive null for either argument.
                value = (String)in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The key and value go to the server unchanged; no check on the key happens in the
            // dispatcher.
            server.set(key, value);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException ex)
            {
                // As with the other void calls, a failure here comes after set has already run.
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        // Setter cases 19 to 33 share one shape: read one String, release the stream in finally,
        // call the setter, then open an empty normal reply.
        case 19: // 'void setCollectionTypeName(java.lang.String)'
            String newCollectionTypeName;
            try
            {
                ObjectInput in = call.getInputStream();
                newCollectionTypeName = (String)in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The setter runs only if decoding succeeded, so a decoding failure leaves the server
            // object untouched.
            server.setCollectionTypeName(newCollectionTypeName);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        // The new days value is read as a single String and handed to setDays as is.
        case 20: // 'void setDays(java.lang.String)'
            String newDays;
            try
            {
                ObjectInput in = call.getInputStream();
                newDays = (String)in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.setDays(newDays);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        // Same setter shape; the description is not validated here.
        case 21: // 'void setDescription(java.lang.String)'
            String newDescription;
            try
            {
                ObjectInput in = call.getInputStream();
                newDescription = (String)in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.setDescription(newDescription);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        // Cases 22 to 24 write the last run day, month and year one part per call, in the same
        // order as the getters in cases 6 to 8.
        case 22: // 'void setLastRunDay(java.lang.String)'
            String newLastRunDay;
            try
            {
                ObjectInput in = call.getInputStream();
                newLastRunDay = (String)in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.setLastRunDay(newLastRunDay);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        // Second last-run setter; the month is passed as a String.
        case 23: // 'void setLastRunMonth(java.lang.String)'
            String newLastRunMonth;
            try
            {
                ObjectInput in = call.getInputStream();
                newLastRunMonth = (String)in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.setLastRunMonth(newLastRunMonth);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        // Third last-run setter, closing the group started at case 22.
        case 24: // 'void setLastRunYear(java.lang.String)'
            String newLastRunYear;
            try
            {
                ObjectInput in = call.getInputStream();
                newLastRunYear = (String)in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.setLastRunYear(newLastRunYear);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        // The months value arrives as one String, matching what case 9 returns.
        case 25: // 'void setMonthsOfYear(java.lang.String)'
            String newMonthsOfYear;
            try
            {
                ObjectInput in = call.getInputStream();
                newMonthsOfYear = (String)in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.setMonthsOfYear(newMonthsOfYear);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        // Setter for the name, read and passed on without checks.
        case 26: // 'void setName(java.lang.String)'
            String newName;
            try
            {
                ObjectInput in = call.getInputStream();
                newName = (String)in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.setName(newName);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        // The interval is passed to the server as a String, with no parsing here.
        case 27: // 'void setRepeatInterval(java.lang.String)'
            String newRepeatInterval;
            try
            {
                ObjectInput in = call.getInputStream();
                newRepeatInterval = (String)in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.setRepeatInterval(newRepeatInterval);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        // Setter for the schedule type, following the same read, release, call and reply order.
        case 28: // 'void setScheduleType(java.lang.String)'
            String newScheduleType;
            try
            {
                ObjectInput in = call.getInputStream();
                newScheduleType = (String)in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.setScheduleType(newScheduleType);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        // Cases 29 to 33 set the start day, hour, minute, month and year one per call, mirroring
        // getter cases 13 to 17.
        case 29: // 'void setStartDay(java.lang.String)'
            String newStartDay;
            try
            {
                ObjectInput in = call.getInputStream();
                newStartDay = (String)in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.setStartDay(newStartDay);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        // Start hour setter, second of the five start parts.
        case 30: // 'void setStartHour(java.lang.String)'
            String newStartHour;
            try
            {
                ObjectInput in = call.getInputStream();
                newStartHour = (String)in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.setStartHour(newStartHour);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        // Start minute setter, third of the five start parts.
        case 31: // 'void setStartMinute(java.lang.String)'
            String newStartMinute;
            try
            {
                ObjectInput in = call.getInputStream();
                newStartMinute = (String)in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.setStartMinute(newStartMinute);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        // Start month setter, fourth of the five start parts.
        case 32: // 'void setStartMonth(java.lang.String)'
            String newStartMonth;
            try
            {
                ObjectInput in = call.getInputStream();
                newStartMonth = (String)in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.setStartMonth(newStartMonth);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        // Last numbered case. A new method needs a new case here and an entry at the same position
        // in operations, and the caller must use the same numbering.
        case 33: // 'void setStartYear(java.lang.String)'
            String newStartYear;
            try
            {
                ObjectInput in = call.getInputStream();
                newStartYear = (String)in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.setStartYear(newStartYear);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;

        default:
            // Reached for any opnum outside 0 to 33; no server method runs.
            throw new UnmarshalException("invalid method number");
        }
    }

    /**
     * Returns a copy of the table, so a caller cannot reorder or replace the shared entries that
     * opnum indexes. The copy is shallow, so the Operation objects themselves are shared.
     */
    public Operation[] getOperations()
    {
        return (Operation[])operations.clone();
    }

    /**
     * Signatures in opnum order, indexes 0 to 33: the position of each entry is the number
     * dispatch switches on, for example index 0 is delete and index 33 is setStartYear.
     */
    private static final Operation operations[] = {
        new Operation("void delete()"), new Operation("java.lang.String getCollectionTypeName()"), new Operation("java.lang.String getDays()"), new Operation("java.lang.String getDescription()"), new Operation("java.lang.String getInternalID()"), new Operation("java.util.Vector getItems(java.lang.String[])"), 
        new Operation("java.lang.String getLastRunDay()"), new Operation("java.lang.String getLastRunMonth()"), new Operation("java.lang.String getLastRunYear()"), new Operation("java.lang.String getMonthsOfYear()"), new Operation("java.lang.String getName()"), new Operation("java.lang.String getRepeatInterval()"), 
        new Operation("java.lang.String getScheduleType()"), new Operation("java.lang.String getStartDay()"), new Operation("java.lang.String getStartHour()"), new Operation("java.lang.String getStartMinute()"), new Operation("java.lang.String getStartMonth()"), new Operation("java.lang.String getStartYear()"), 
        new Operation("void set(java.lang.String, java.lang.String)"), new Operation("void setCollectionTypeName(java.lang.String)"), new Operation("void setDays(java.lang.String)"), new Operation("void setDescription(java.lang.String)"), new Operation("void setLastRunDay(java.lang.String)"), new Operation("void setLastRunMonth(java.lang.String)"), 
        new Operation("void setLastRunYear(java.lang.String)"), new Operation("void setMonthsOfYear(java.lang.String)"), new Operation("void setName(java.lang.String)"), new Operation("void setRepeatInterval(java.lang.String)"), new Operation("void setScheduleType(java.lang.String)"), new Operation("void setStartDay(java.lang.String)"), 
        new Operation("void setStartHour(java.lang.String)"), new Operation("void setStartMinute(java.lang.String)"), new Operation("void setStartMonth(java.lang.String)"), new Operation("void setStartYear(java.lang.String)")
    };
    /**
     * Same value as the literal that dispatch compares the incoming hash against.
     */
    private static final long interfaceHash = -1367380623546862427L;

}
