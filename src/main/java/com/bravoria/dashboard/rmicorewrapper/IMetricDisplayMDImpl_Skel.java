/*
 * Dispatches incoming Java RMI calls to an IMetricDisplayMDImpl server object, with one switch
 * case per remote method. The RMI runtime hands dispatch the target object, the call, an operation
 * number and an interface hash. The hash is checked first, and then the operation number picks the
 * case whose position matches its entry in the operations table. Each case reads its arguments
 * from the call's input stream in the order the client wrote them, releases that stream, invokes
 * the matching method on the target, and then opens the result stream to write any return value.
 * Failures while reading arguments surface as UnmarshalException and failures while writing
 * results as MarshalException, while exceptions thrown by the target methods leave dispatch
 * unwrapped.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IChartPropsSerial;
import com.bravoria.dashboard.clientinterfaces.rmi.IGaugePropsSerial;

import java.rmi.MarshalException;
import java.rmi.UnmarshalException;
import java.rmi.server.SkeletonMismatchException;

/**
 * Holds no per-instance state: everything a call needs comes from the arguments to dispatch, and
 * the only shared data is the static operation table.
 */
public final class IMetricDisplayMDImpl_Skel implements java.rmi.server.Skeleton {

    /**
     * The forty remote method signatures, sorted by method name. An entry's position is the
     * operation number a caller sends, so createQuery is 0 and setYLocation is 39. Inserting or
     * reordering entries without renumbering the switch cases in dispatch would route calls to the
     * wrong method.
     */
    private static final java.rmi.server.Operation[] operations = {new java.rmi.server.Operation("com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMD createQuery(java.lang.String, boolean)"), new java.rmi.server.Operation("com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMD createQueryDefMD()"), new java.rmi.server.Operation("void delete()"), new java.rmi.server.Operation("void deleteAnalyzerQueries()"), new java.rmi.server.Operation("com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMDs getAnalyzerQueries()"), new java.rmi.server.Operation("int getDepth()"), new java.rmi.server.Operation("java.lang.String getDescription()"), new java.rmi.server.Operation("boolean getDisplay3D()"), new java.rmi.server.Operation("java.lang.String getDisplayType()"), new java.rmi.server.Operation("int getElevation()"), new java.rmi.server.Operation("int getHeight()"), new java.rmi.server.Operation("java.lang.String getInternalID()"), new java.rmi.server.Operation("java.lang.String getName()"), new java.rmi.server.Operation("com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMDs getQueryDefMDs()"), new java.rmi.server.Operation("int getRotation()"), new java.rmi.server.Operation("com.bravoria.dashboard.clientinterfaces.rmi.IChartPropsSerial getSerialChartProps()"), new java.rmi.server.Operation("com.bravoria.dashboard.clientinterfaces.rmi.IGaugePropsSerial getSerialGaugeProps()"), new java.rmi.server.Operation("java.lang.String getTitle()"), new java.rmi.server.Operation("int getWidth()"), new java.rmi.server.Operation("int getXLocation()"), new java.rmi.server.Operation("int getYLocation()"), new java.rmi.server.Operation("com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMDs reloadAnalyzerQueries()"), new java.rmi.server.Operation("com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMDs resetAnalyzerQueries()"), new java.rmi.server.Operation("void save()"), new java.rmi.server.Operation("void set(java.lang.String, java.lang.String)"), new java.rmi.server.Operation("void setDepth(int)"), new java.rmi.server.Operation("void setDescription(java.lang.String)"), new java.rmi.server.Operation("void setDisplay3D(boolean)"), new java.rmi.server.Operation("void setDisplayType(java.lang.String)"), new java.rmi.server.Operation("void setElevation(int)"), new java.rmi.server.Operation("void setHeight(int)"), new java.rmi.server.Operation("void setName(java.lang.String)"), new java.rmi.server.Operation("void setQueryDefMDs(com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMDs)"), new java.rmi.server.Operation("void setRotation(int)"), new java.rmi.server.Operation("void setSerialChartProps(com.bravoria.dashboard.clientinterfaces.rmi.IChartPropsSerial)"), new java.rmi.server.Operation("void setSerialGaugeProps(com.bravoria.dashboard.clientinterfaces.rmi.IGaugePropsSerial)"), new java.rmi.server.Operation("void setTitle(java.lang.String)"), new java.rmi.server.Operation("void setWidth(int)"), new java.rmi.server.Operation("void setXLocation(int)"), new java.rmi.server.Operation("void setYLocation(int)")};
    /**
     * Equal to the literal that dispatch compares the caller's hash against, so the two values
     * must be kept identical.
     */
    private static final long interfaceHash = 8894769822753367878L;

    /**
     * Returns a copy so that a caller who modifies the result cannot reorder or replace entries in
     * the shared table that operation numbers index into. The Operation objects themselves are
     * shared between the copy and the original.
     */
    public java.rmi.server.Operation[] getOperations() {
        return (java.rmi.server.Operation[]) operations.clone();
    }

    /**
     * Here remote is the exported target, remotecall carries the argument and result streams,
     * opnum selects the method and hash must match this class's value. Any exception thrown by the
     * invoked implementation method escapes unchanged through the throws Exception clause.
     */
    public void dispatch(java.rmi.Remote remote, java.rmi.server.RemoteCall remotecall, int opnum, long hash) throws java.lang.Exception {
        // The check runs before any stream is touched, so a caller built against a different
        // method set is rejected with SkeletonMismatchException before its arguments are read.
        if (hash != 8894769822753367878L) {
            throw new SkeletonMismatchException("interface hash mismatch");
        }
        // The cast throws ClassCastException if the runtime passes any other Remote. It happens
        // before the switch, so no argument has been consumed in that case.
        IMetricDisplayMDImpl iMetricDisplayMDImpl = (IMetricDisplayMDImpl) remote;
        // The operation number is the index into the operations table.
        switch (opnum) {
            // createQuery(String, boolean). A call such as createQuery("Sales", true) arrives as a
            // serialized String followed by a single boolean byte, and the two values must be read
            // in exactly that order.
            case 0:
                {
                    java.lang.String queryName;
                    
                    boolean queryFlag;
                    
                    try {
                        java.io.ObjectInput input = remotecall.getInputStream();
                        // readObject returns null if the client passed null, and that null reaches
                        // createQuery unchanged. A non-String object here throws
                        // ClassCastException, which neither catch clause handles, although the
                        // finally block still releases the stream.
                        queryName = (java.lang.String) input.readObject();
                        queryFlag = input.readBoolean();
                    }
                    catch (java.io.IOException e) {
                        // Truncated or corrupt argument bytes end up here and are reported to the
                        // client as UnmarshalException, with the I/O error kept as the cause.
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    }
                    catch (java.lang.ClassNotFoundException e) {
                        // ClassNotFoundException can come only from readObject, when the stream
                        // names a class this JVM cannot load. It is reported with the same
                        // exception type as an I/O failure.
                        UnmarshalException exception = new UnmarshalException("error unmarshalling arguments", e);

                        throw exception;
                    }
                    finally {
                        // Runs on success and on every failure path, so the input stream is
                        // released before the implementation is invoked or before the exception
                        // leaves dispatch.
                        remotecall.releaseInputStream();
                    }
                    // This call sits outside any try block, so exceptions from createQuery are not
                    // wrapped here and propagate to the caller of dispatch.
                    com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMD query = iMetricDisplayMDImpl.createQuery(queryName, queryFlag);
                    try {
                        // true marks a normal return. The result stream is opened only after the
                        // input stream is released, and writeObject also handles a null query by
                        // sending a null reference.
                        java.io.ObjectOutput output = remotecall.getResultStream(true);
                        output.writeObject(query);
                    }
                    catch (java.io.IOException e) {
                        // createQuery has already run by the time this can throw, so the client
                        // receives an error even though any server-side effect of the call has
                        // already taken place.
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;

            case 1:
                {
                    // createQueryDefMD takes no arguments, so the input stream is released without
                    // being read.
                    remotecall.releaseInputStream();
                    IAnalyzerQueryDefMD queryDefMD = iMetricDisplayMDImpl.createQueryDefMD();
                    try {
                        java.io.ObjectOutput output = remotecall.getResultStream(true);
                        output.writeObject(queryDefMD);
                    }
                    catch (java.io.IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;

            // Void operation with no arguments; no block braces are used because the case declares
            // no locals.
            case 2:
                remotecall.releaseInputStream();
                iMetricDisplayMDImpl.delete();
                try {
                    // Opening the result stream without writing anything is what reports to the
                    // client that the void call returned normally.
                    remotecall.getResultStream(true);
                }
                catch (java.io.IOException e) {
                    // delete has already completed when this can throw, so a MarshalException here
                    // does not mean the operation was skipped.
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            // Same shape as case 2, for deleteAnalyzerQueries. A MarshalException here likewise
            // arrives only after deleteAnalyzerQueries has run.
            case 3:
                remotecall.releaseInputStream();
                iMetricDisplayMDImpl.deleteAnalyzerQueries();
                try {
                    remotecall.getResultStream(true);
                }
                catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            // Cases 4 through 22 share one pattern: release the unread input stream, call the
            // no-argument method, then write its value with the write call that matches its type.
            case 4:
                {
                    remotecall.releaseInputStream();
                    IAnalyzerQueryMDs analyzerQueries = iMetricDisplayMDImpl.getAnalyzerQueries();
                    try {
                        java.io.ObjectOutput output = remotecall.getResultStream(true);
                        // Object results are sent with writeObject, which handles a null return as
                        // well as a non-null one.
                        output.writeObject(analyzerQueries);
                    }
                    catch (java.io.IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;

            // getDepth returns a primitive, so it is written with writeInt as four bytes, high
            // byte first, not as a serialized object. The client has to read it back with readInt.
            case 5:
                {
                    remotecall.releaseInputStream();
                    int depth = iMetricDisplayMDImpl.getDepth();
                    try {
                        java.io.ObjectOutput output = remotecall.getResultStream(true);
                        output.writeInt(depth);
                    }
                    catch (java.io.IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;

            case 6:
                {
                    remotecall.releaseInputStream();
                    // Strings go out through writeObject like any other object, so a null
                    // description is transmitted as null rather than as an empty string.
                    java.lang.String description = iMetricDisplayMDImpl.getDescription();
                    try {
                        java.io.ObjectOutput output = remotecall.getResultStream(true);
                        output.writeObject(description);
                    }
                    catch (java.io.IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;

            case 7:
                {
                    remotecall.releaseInputStream();
                    boolean display3D = iMetricDisplayMDImpl.getDisplay3D();
                    try {
                        java.io.ObjectOutput output = remotecall.getResultStream(true);
                        // A primitive boolean is written with writeBoolean as a single byte: 1 for
                        // true, 0 for false.
                        output.writeBoolean(display3D);
                    }
                    catch (java.io.IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;

            case 8:
                {
                    remotecall.releaseInputStream();
                    // The display type is sent as a serialized String. The same value read in case
                    // 28 comes in through readObject, so the two directions stay symmetric.
                    java.lang.String displayType = iMetricDisplayMDImpl.getDisplayType();
                    try {
                        java.io.ObjectOutput output = remotecall.getResultStream(true);
                        output.writeObject(displayType);
                    }
                    catch (java.io.IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;

            case 9:
                {
                    remotecall.releaseInputStream();
                    // Elevation travels as a raw int. Negative values keep their sign because
                    // writeInt sends all 32 bits.
                    int elevation = iMetricDisplayMDImpl.getElevation();
                    try {
                        java.io.ObjectOutput output = remotecall.getResultStream(true);
                        output.writeInt(elevation);
                    }
                    catch (java.io.IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;

            case 10:
                {
                    remotecall.releaseInputStream();
                    // Height is written as four bytes; for example, 480 goes out as 00 00 01 E0.
                    int height = iMetricDisplayMDImpl.getHeight();
                    try {
                        java.io.ObjectOutput output = remotecall.getResultStream(true);
                        output.writeInt(height);
                    }
                    catch (java.io.IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;

            case 11:
                {
                    remotecall.releaseInputStream();
                    // The internal ID is returned through writeObject. No operation in the table
                    // sets it, so this is the only place it crosses the wire.
                    java.lang.String internalID = iMetricDisplayMDImpl.getInternalID();
                    try {
                        java.io.ObjectOutput output = remotecall.getResultStream(true);
                        output.writeObject(internalID);
                    }
                    catch (java.io.IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;

            case 12:
                {
                    remotecall.releaseInputStream();
                    // Name result, sent as a serialized String through the same path as the other
                    // String getters.
                    java.lang.String name = iMetricDisplayMDImpl.getName();
                    try {
                        java.io.ObjectOutput output = remotecall.getResultStream(true);
                        output.writeObject(name);
                    }
                    catch (java.io.IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;

            case 13:
                {
                    remotecall.releaseInputStream();
                    // Returns the same interface type that case 32 accepts as an argument,
                    // serialized with writeObject.
                    IAnalyzerQueryDefMDs queryDefMDs = iMetricDisplayMDImpl.getQueryDefMDs();
                    try {
                        java.io.ObjectOutput output = remotecall.getResultStream(true);
                        output.writeObject(queryDefMDs);
                    }
                    catch (java.io.IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;

            case 14:
                {
                    remotecall.releaseInputStream();
                    // Rotation is written with writeInt and has no range check here, so whatever
                    // int the implementation returns is sent as is.
                    int rotation = iMetricDisplayMDImpl.getRotation();
                    try {
                        java.io.ObjectOutput output = remotecall.getResultStream(true);
                        output.writeInt(rotation);
                    }
                    catch (java.io.IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;

            case 15:
                {
                    remotecall.releaseInputStream();
                    // Chart properties are returned as a serialized IChartPropsSerial object; its
                    // class must be loadable on the client for the call to succeed there.
                    IChartPropsSerial chartProps = iMetricDisplayMDImpl.getSerialChartProps();
                    try {
                        java.io.ObjectOutput output = remotecall.getResultStream(true);
                        output.writeObject(chartProps);
                    }
                    catch (java.io.IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;

            case 16:
                {
                    remotecall.releaseInputStream();
                    // Gauge properties, handled exactly like the chart properties in case 15 but
                    // with their own operation number, 16.
                    IGaugePropsSerial gaugeProps = iMetricDisplayMDImpl.getSerialGaugeProps();
                    try {
                        java.io.ObjectOutput output = remotecall.getResultStream(true);
                        output.writeObject(gaugeProps);
                    }
                    catch (java.io.IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;

            case 17:
                {
                    remotecall.releaseInputStream();
                    // Title result, written with writeObject like the other String getters.
                    java.lang.String title = iMetricDisplayMDImpl.getTitle();
                    try {
                        java.io.ObjectOutput output = remotecall.getResultStream(true);
                        output.writeObject(title);
                    }
                    catch (java.io.IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;

            case 18:
                {
                    remotecall.releaseInputStream();
                    // Width travels as a four-byte int; a width of 640 is sent as 00 00 02 80.
                    int width = iMetricDisplayMDImpl.getWidth();
                    try {
                        java.io.ObjectOutput output = remotecall.getResultStream(true);
                        output.writeInt(width);
                    }
                    catch (java.io.IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;

            case 19:
                {
                    remotecall.releaseInputStream();
                    // The x position is written as an int, and the matching setter is case 38.
                    int xLocation = iMetricDisplayMDImpl.getXLocation();
                    try {
                        java.io.ObjectOutput output = remotecall.getResultStream(true);
                        output.writeInt(xLocation);
                    }
                    catch (java.io.IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;

            case 20:
                {
                    remotecall.releaseInputStream();
                    // The y position is written as an int, and the matching setter is case 39.
                    int yLocation = iMetricDisplayMDImpl.getYLocation();
                    try {
                        java.io.ObjectOutput output = remotecall.getResultStream(true);
                        output.writeInt(yLocation);
                    }
                    catch (java.io.IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;

            case 21:
                {
                    remotecall.releaseInputStream();
                    // reloadAnalyzerQueries and resetAnalyzerQueries are separate operations (21
                    // and 22) that both return IAnalyzerQueryMDs; each dispatches only to its own
                    // method.
                    IAnalyzerQueryMDs reloadedQueries = iMetricDisplayMDImpl.reloadAnalyzerQueries();
                    try {
                        java.io.ObjectOutput output = remotecall.getResultStream(true);
                        output.writeObject(reloadedQueries);
                    }
                    catch (java.io.IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;

            case 22:
                {
                    remotecall.releaseInputStream();
                    // The reset result is written through writeObject; a failure here comes after
                    // resetAnalyzerQueries has already run.
                    IAnalyzerQueryMDs resetQueries = iMetricDisplayMDImpl.resetAnalyzerQueries();
                    try {
                        java.io.ObjectOutput output = remotecall.getResultStream(true);
                        output.writeObject(resetQueries);
                    }
                    catch (java.io.IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;

            case 23:
                // Void operation with no arguments, following the same release, invoke and
                // acknowledge sequence as cases 2 and 3.
                remotecall.releaseInputStream();
                iMetricDisplayMDImpl.save();
                try {
                    // The empty normal-return reply is sent only after save returns; if save
                    // throws, this line is never reached.
                    remotecall.getResultStream(true);
                }
                catch (java.io.IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            // set(String, String): key is read first and value second, matching the signature.
            // Swapping the two readObject calls would pass the arguments to set in reversed
            // positions with no error, since both are Strings.
            case 24:
                {
                    java.lang.String key;
                    java.lang.String value;
                    
                    try {
                        java.io.ObjectInput input = remotecall.getInputStream();
                        key = (java.lang.String) input.readObject();
                        value = (java.lang.String) input.readObject();
                    }
                    catch (java.io.IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    }
                    catch (java.lang.ClassNotFoundException e) {
                        UnmarshalException exception = new UnmarshalException("error unmarshalling arguments", e);

                        throw exception;
                    }
                    finally {
                        // Both strings are fully read before the stream is released, so a failure
                        // on the second read still releases the stream and set is never called.
                        remotecall.releaseInputStream();
                    }
                    iMetricDisplayMDImpl.set(key, value);
                    try {
                        remotecall.getResultStream(true);
                    }
                    catch (java.io.IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;

            case 25:
                {
                    // setDepth(int) and the other int or boolean setters read only primitives, so
                    // only IOException can occur and no ClassNotFoundException handler is needed.
                    int depth;
                    
                    try {
                        java.io.ObjectInput input = remotecall.getInputStream();
                        // Example: setDepth(10) arrives as the bytes 00 00 00 0A, and readInt
                        // turns them back into 10. A stream that ends early throws EOFException,
                        // an IOException, which becomes UnmarshalException.
                        depth = input.readInt();
                    }
                    catch (java.io.IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    }
                    finally {
                        remotecall.releaseInputStream();
                    }
                    iMetricDisplayMDImpl.setDepth(depth);
                    try {
                        remotecall.getResultStream(true);
                    }
                    catch (java.io.IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;

            case 26:
                {
                    java.lang.String description;
                    
                    try {
                        java.io.ObjectInput input = remotecall.getInputStream();
                        // A null description sent by the client is passed to setDescription as
                        // null; this code does no validation.
                        description = (java.lang.String) input.readObject();
                    }
                    catch (java.io.IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    }
                    catch (java.lang.ClassNotFoundException e) {
                        UnmarshalException exception = new UnmarshalException("error unmarshalling arguments", e);

                        throw exception;
                    }
                    finally {
                        remotecall.releaseInputStream();
                    }
                    iMetricDisplayMDImpl.setDescription(description);
                    try {
                        remotecall.getResultStream(true);
                    }
                    catch (java.io.IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;

            case 27:
                {
                    boolean display3D;
                    
                    try {
                        java.io.ObjectInput input = remotecall.getInputStream();
                        // readBoolean treats any nonzero byte as true, so only a zero byte yields
                        // false.
                        display3D = input.readBoolean();
                    }
                    catch (java.io.IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    }
                    finally {
                        remotecall.releaseInputStream();
                    }
                    iMetricDisplayMDImpl.setDisplay3D(display3D);
                    try {
                        remotecall.getResultStream(true);
                    }
                    catch (java.io.IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;

            case 28:
                {
                    java.lang.String displayType;
                    
                    try {
                        java.io.ObjectInput input = remotecall.getInputStream();
                        // The display type is passed through unchanged; nothing here checks it
                        // against a set of allowed values.
                        displayType = (java.lang.String) input.readObject();
                    }
                    catch (java.io.IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    }
                    catch (java.lang.ClassNotFoundException e) {
                        UnmarshalException exception = new UnmarshalException("error unmarshalling arguments", e);

                        throw exception;
                    }
                    finally {
                        remotecall.releaseInputStream();
                    }
                    iMetricDisplayMDImpl.setDisplayType(displayType);
                    try {
                        remotecall.getResultStream(true);
                    }
                    catch (java.io.IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;

            case 29:
                {
                    int elevation;
                    
                    try {
                        java.io.ObjectInput input = remotecall.getInputStream();
                        // Elevation is accepted as any int, with no range check before
                        // setElevation.
                        elevation = input.readInt();
                    }
                    catch (java.io.IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    }
                    finally {
                        remotecall.releaseInputStream();
                    }
                    iMetricDisplayMDImpl.setElevation(elevation);
                    try {
                        remotecall.getResultStream(true);
                    }
                    catch (java.io.IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;

            case 30:
                {
                    int height;
                    
                    try {
                        java.io.ObjectInput input = remotecall.getInputStream();
                        // Height is read as a raw int, so zero or negative values reach setHeight
                        // as sent.
                        height = input.readInt();
                    }
                    catch (java.io.IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    }
                    finally {
                        remotecall.releaseInputStream();
                    }
                    iMetricDisplayMDImpl.setHeight(height);
                    try {
                        remotecall.getResultStream(true);
                    }
                    catch (java.io.IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;

            case 31:
                {
                    java.lang.String name;
                    
                    try {
                        java.io.ObjectInput input = remotecall.getInputStream();
                        // The name is read as an object and cast to String; any other type fails
                        // the cast outside the catch clauses.
                        name = (java.lang.String) input.readObject();
                    }
                    catch (java.io.IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    }
                    catch (java.lang.ClassNotFoundException e) {
                        UnmarshalException exception = new UnmarshalException("error unmarshalling arguments", e);

                        throw exception;
                    }
                    finally {
                        remotecall.releaseInputStream();
                    }
                    iMetricDisplayMDImpl.setName(name);
                    try {
                        remotecall.getResultStream(true);
                    }
                    catch (java.io.IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;

            case 32:
                {
                    IAnalyzerQueryDefMDs queryDefMDs;
                    
                    try {
                        java.io.ObjectInput input = remotecall.getInputStream();
                        // The cast to IAnalyzerQueryDefMDs throws ClassCastException if the client
                        // sent some other serializable type. That exception is not wrapped as
                        // UnmarshalException, but the finally block still releases the stream.
                        queryDefMDs = (IAnalyzerQueryDefMDs) input.readObject();
                    }
                    catch (java.io.IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    }
                    catch (java.lang.ClassNotFoundException e) {
                        UnmarshalException exception = new UnmarshalException("error unmarshalling arguments", e);

                        throw exception;
                    }
                    finally {
                        remotecall.releaseInputStream();
                    }
                    iMetricDisplayMDImpl.setQueryDefMDs(queryDefMDs);
                    try {
                        remotecall.getResultStream(true);
                    }
                    catch (java.io.IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;

            case 33:
                {
                    int rotation;
                    
                    try {
                        java.io.ObjectInput input = remotecall.getInputStream();
                        // Rotation is accepted as any int. Example: 270 arrives as 00 00 01 0E and
                        // is passed on as 270.
                        rotation = input.readInt();
                    }
                    catch (java.io.IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    }
                    finally {
                        remotecall.releaseInputStream();
                    }
                    iMetricDisplayMDImpl.setRotation(rotation);
                    try {
                        remotecall.getResultStream(true);
                    }
                    catch (java.io.IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;

            case 34:
                {
                    IChartPropsSerial chartProps;
                    
                    try {
                        java.io.ObjectInput input = remotecall.getInputStream();
                        // The chart properties object is deserialized here, so its class, and the
                        // classes of any objects it references, must be loadable on the server or
                        // a ClassNotFoundException results.
                        chartProps = (IChartPropsSerial) input.readObject();
                    }
                    catch (java.io.IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    }
                    catch (java.lang.ClassNotFoundException e) {
                        UnmarshalException exception = new UnmarshalException("error unmarshalling arguments", e);

                        throw exception;
                    }
                    finally {
                        remotecall.releaseInputStream();
                    }
                    iMetricDisplayMDImpl.setSerialChartProps(chartProps);
                    try {
                        remotecall.getResultStream(true);
                    }
                    catch (java.io.IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;

            case 35:
                {
                    IGaugePropsSerial gaugeProps;
                    
                    try {
                        java.io.ObjectInput input = remotecall.getInputStream();
                        // Same deserialization rules as case 34, for the gauge properties type.
                        gaugeProps = (IGaugePropsSerial) input.readObject();
                    }
                    catch (java.io.IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    }
                    catch (java.lang.ClassNotFoundException e) {
                        UnmarshalException exception = new UnmarshalException("error unmarshalling arguments", e);

                        throw exception;
                    }
                    finally {
                        remotecall.releaseInputStream();
                    }
                    iMetricDisplayMDImpl.setSerialGaugeProps(gaugeProps);
                    try {
                        remotecall.getResultStream(true);
                    }
                    catch (java.io.IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;

            case 36:
                {
                    java.lang.String title;
                    
                    try {
                        java.io.ObjectInput input = remotecall.getInputStream();
                        // Title argument, read and cast like the other String setters; null is
                        // passed through.
                        title = (java.lang.String) input.readObject();
                    }
                    catch (java.io.IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    }
                    catch (java.lang.ClassNotFoundException e) {
                        UnmarshalException exception = new UnmarshalException("error unmarshalling arguments", e);

                        throw exception;
                    }
                    finally {
                        remotecall.releaseInputStream();
                    }
                    iMetricDisplayMDImpl.setTitle(title);
                    try {
                        remotecall.getResultStream(true);
                    }
                    catch (java.io.IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;

            case 37:
                {
                    int width;
                    
                    try {
                        java.io.ObjectInput input = remotecall.getInputStream();
                        // Example: setWidth(640) arrives as 00 00 02 80 and readInt restores 640.
                        width = input.readInt();
                    }
                    catch (java.io.IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    }
                    finally {
                        remotecall.releaseInputStream();
                    }
                    iMetricDisplayMDImpl.setWidth(width);
                    try {
                        remotecall.getResultStream(true);
                    }
                    catch (java.io.IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;

            case 38:
                {
                    int xLocation;
                    
                    try {
                        java.io.ObjectInput input = remotecall.getInputStream();
                        // Example: setXLocation(-5) arrives as FF FF FF FB and readInt restores
                        // -5; there is no range check before the setter.
                        xLocation = input.readInt();
                    }
                    catch (java.io.IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    }
                    finally {
                        remotecall.releaseInputStream();
                    }
                    iMetricDisplayMDImpl.setXLocation(xLocation);
                    try {
                        remotecall.getResultStream(true);
                    }
                    catch (java.io.IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;

            case 39:
                {
                    int yLocation;
                    
                    try {
                        java.io.ObjectInput input = remotecall.getInputStream();
                        // The last operation in the table. Any new operation appended to the table
                        // needs a case 40 added after this one.
                        yLocation = input.readInt();
                    }
                    catch (java.io.IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    }
                    finally {
                        remotecall.releaseInputStream();
                    }
                    iMetricDisplayMDImpl.setYLocation(yLocation);
                    try {
                        remotecall.getResultStream(true);
                    }
                    catch (java.io.IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;

            default:
                // Any opnum outside 0 to 39, including a negative value, is rejected here before
                // any argument is read.
                throw new UnmarshalException("invalid method number");
        }
    }
}
