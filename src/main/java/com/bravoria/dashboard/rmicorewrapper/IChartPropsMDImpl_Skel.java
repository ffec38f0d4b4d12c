/*
 * Serves remote calls on a chart-properties server object: it turns an operation number and the
 * bytes of the arguments into a local method call, then writes any result back. The RMI runtime
 * calls dispatch with the target object, the call's streams, an operation number and a hash.
 * dispatch first rejects a hash that differs from interfaceHash, then casts the target to
 * IChartPropsMDImpl and picks a case by number. Case numbers follow the order of the operations
 * table, so the two must change together. Each case reads its arguments in declaration order,
 * releases the input stream, invokes the server method, opens the result stream as a normal
 * return, and writes the value if there is one.
 */
package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IChartPropsSerial;
import com.bravoria.dashboard.clientinterfaces.rmi.IGaugePropsSerial;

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

/**
 * Generated Skeleton Code for RMIC - do not modify
 * This class implements method calls for remote objects.
 *
 * The skeleton dispatches the remote method calls bt identifying the
 * method number that was called at marshalled into the output stream
 * by the stub. It then unmarshalls the arguments, performs the method
 * calls, collects the return values from the local object on the server
 * ands send them back to the stub by placing them into the output stream
 * supplied by RMI.
 */
public final class IChartPropsMDImpl_Skel implements Skeleton {
	/**
	 * Signatures of the 75 remote methods, indexed by operation number. Entry 0 is createQuery and
	 * entry 74 is setYLocation, and they match the case labels in dispatch one for one. The
	 * entries appear in method-name order, so inserting one shifts the index of every later entry.
	 * The switch and any caller that sends these numbers would then have to shift with it, or
	 * calls would reach the wrong method.
	 */
	private static final Operation[] operations = {
		new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMD createQuery(java.lang.String, boolean)"), 
		new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMD createQueryDefMD()"), 
		new Operation("void delete()"), 
		new Operation("void deleteAnalyzerQueries()"), 
		new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMDs getAnalyzerQueries()"), 
		new Operation("int getChartType()"), 
		new Operation("java.lang.String getDateDimension()"), 
		new Operation("int getDepth()"), 
		new Operation("java.lang.String getDescription()"), 
		new Operation("boolean getDisplay3D()"), 
		new Operation("java.lang.String getDisplayType()"), 
		new Operation("int getElevation()"), 
		new Operation("java.lang.String getEndDate()"), 
		new Operation("int getHeight()"), 
		new Operation("java.lang.String getInternalID()"), 
		new Operation("java.lang.String getInterval()"), 
		new Operation("int getLegendOrientation()"), 
		new Operation("int getLegendPlacement()"), 
		new Operation("boolean getLegendVisible()"), 
		new Operation("java.lang.String getMetricDisplayFk()"), 
		new Operation("java.lang.String getName()"), 
		new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMDs getQueryDefMDs()"), 
		new Operation("int getRotation()"), 
		new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IChartPropsSerial getSerialChartProps()"), 
		new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IGaugePropsSerial getSerialGaugeProps()"), 
		new Operation("boolean getShowHorizontalGrid()"), 
		new Operation("boolean getShowVerticalGrid()"), 
		new Operation("boolean getShowXAxisLabel()"), 
		new Operation("boolean getShowYAxisLabel()"), 
		new Operation("java.lang.String getStartDate()"), 
		new Operation("java.lang.String getTitle()"), 
		new Operation("java.lang.String getType()"), 
		new Operation("int getWidth()"), 
		new Operation("boolean getXAxisIsReversed()"), 
		new Operation("java.lang.String getXAxisTitle()"), 
		new Operation("int getXLocation()"), 
		new Operation("boolean getYAxisIsReversed()"), 
		new Operation("java.lang.String getYAxisTitle()"), 
		new Operation("int getYLocation()"), 
		new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMDs reloadAnalyzerQueries()"), 
		new Operation("com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMDs resetAnalyzerQueries()"), 
		new Operation("void save()"), 
		new Operation("void set(java.lang.String, java.lang.String)"), 
		new Operation("void setChartType(int)"), 
		new Operation("void setDateDimension(java.lang.String)"), 
		new Operation("void setDepth(int)"), 
		new Operation("void setDescription(java.lang.String)"), 
		new Operation("void setDisplay3D(boolean)"), 
		new Operation("void setDisplayType(java.lang.String)"), 
		new Operation("void setElevation(int)"), 
		new Operation("void setEndDate(java.lang.String)"), 
		new Operation("void setHeight(int)"), 
		new Operation("void setInterval(java.lang.String)"), 
		new Operation("void setLegendOrientation(int)"), 
		new Operation("void setLegendPlacement(int)"), 
		new Operation("void setLegendVisible(boolean)"), 
		new Operation("void setName(java.lang.String)"), 
		new Operation("void setQueryDefMDs(com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMDs)"), 
		new Operation("void setRotation(int)"), 
		new Operation("void setSerialChartProps(com.bravoria.dashboard.clientinterfaces.rmi.IChartPropsSerial)"), 
		new Operation("void setSerialGaugeProps(com.bravoria.dashboard.clientinterfaces.rmi.IGaugePropsSerial)"), 
		new Operation("void setShowHorizontalGrid(boolean)"), 
		new Operation("void setShowVerticalGrid(boolean)"), 
		new Operation("void setShowXAxisLabel(boolean)"), 
		new Operation("void setShowYAxisLabel(boolean)"), 
		new Operation("void setStartDate(java.lang.String)"), 
		new Operation("void setTitle(java.lang.String)"), 
		new Operation("void setType(java.lang.String)"), 
		new Operation("void setWidth(int)"), 
		new Operation("void setXAxisIsReversed(boolean)"), 
		new Operation("void setXAxisTitle(java.lang.String)"), 
		new Operation("void setXLocation(int)"), 
		new Operation("void setYAxisIsReversed(boolean)"), 
		new Operation("void setYAxisTitle(java.lang.String)"), 
		new Operation("void setYLocation(int)")
	};
	
	/**
	 * The hash argument of dispatch must equal this value. Any other value ends the call with
	 * SkeletonMismatchException, before the target is cast or either stream is touched.
	 */
	private static final long interfaceHash = -5840768980442889715L;
	
	/**
	 * Returns a copy of the table, so a caller can overwrite or reorder slots of the returned
	 * array without disturbing the numbering that dispatch relies on. The clone is shallow: both
	 * arrays hold the same Operation instances.
	 */
	public Operation[] getOperations() {
		return (Operation[]) operations.clone();
	}
	
	/**
	 * Runs one remote call. obj is the target, call supplies the argument and result streams,
	 * opnum selects the method, and hash must match interfaceHash. Read failures become
	 * UnmarshalException and failures while writing the result become MarshalException. Anything
	 * the server method itself throws leaves dispatch unchanged, because every server call sits
	 * outside the try blocks.
	 */
	public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
		throws Exception
	{
		// This check runs before the cast and before any read, so a mismatched caller gets
		// SkeletonMismatchException with its argument bytes still unread.
		if (hash != interfaceHash)
			throw new SkeletonMismatchException("interface hash mismatch");
		
		// A target of any other class fails here with a ClassCastException that is not wrapped.
		// Every case below calls the method through this reference.
		IChartPropsMDImpl server = (IChartPropsMDImpl) obj;
		// Each case number equals the index of its signature in operations. For example, opnum 5
		// reaches getChartType, the sixth entry, and opnum 42 reaches the two-String set.
		switch (opnum) {
		// The arguments are read in declaration order: the String as an object, then the flag as a
		// primitive boolean. The caller must have written them in that same order, or the reads
		// fall out of step with the bytes in the stream.
		case 0: // com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMD createQuery(java.lang.String, boolean)
		{
			java.lang.String $param_String_1;
			boolean $param_boolean_2;
			try {
				ObjectInput in = call.getInputStream();
				// If the value read is not a String, the cast throws ClassCastException. Neither
				// handler below catches it, but the finally block still releases the input stream.
				$param_String_1 = (java.lang.String) in.readObject();
				$param_boolean_2 = in.readBoolean();
			} catch (IOException e) {
				// An I/O error while reading arguments is reported to the caller as
				// UnmarshalException, with the original exception attached as the cause.
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				// A class named in the stream that cannot be resolved during deserialization gets
				// the same message and wrapping as an I/O error, so the caller cannot tell the two
				// apart by message alone.
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				// Runs on success and on both failure paths, so the input side is released before
				// the server method runs or before the exception leaves dispatch.
				call.releaseInputStream();
			}
			// Called only after the arguments are fully read and the input is released. If
			// createQuery throws, the result stream is never opened in this case and the exception
			// propagates out of dispatch as it is.
			IAnalyzerQueryMD $result = server.createQuery($param_String_1, $param_boolean_2);
			try {
				// Passing true opens the result stream as a normal return. The value is written
				// only after the server call has returned without throwing.
				ObjectOutput out = call.getResultStream(true);
				// The returned query object goes through object serialization of whatever concrete
				// class createQuery produced.
				out.writeObject($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// There are no arguments, so nothing is read and the input stream is released at once
		// instead of in a finally block.
		case 1: // com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMD createQueryDefMD()
		{
			call.releaseInputStream();
			IAnalyzerQueryDefMD $result = server.createQueryDefMD();
			try {
				ObjectOutput out = call.getResultStream(true);
				// A failure here becomes MarshalException even though createQueryDefMD has already
				// run, so any side effect of that call remains in place.
				out.writeObject($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// A void method still opens the result stream. Obtaining it with true is what signals
		// normal completion to the caller, even though nothing is written to it.
		case 2: // void delete()
		{
			call.releaseInputStream();
			server.delete();
			try {
				// The stream is requested only so that the success reply is produced. No value
				// follows for a void return.
				ObjectOutput out = call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// Follows the same no-payload path as delete: release the input, run the method, open the
		// result stream. If deleteAnalyzerQueries throws, the stream is not opened.
		case 3: // void deleteAnalyzerQueries()
		{
			call.releaseInputStream();
			server.deleteAnalyzerQueries();
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The whole query collection goes back as one serialized object. A write failure reaches
		// the caller as MarshalException after the collection was already fetched on the server.
		case 4: // com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMDs getAnalyzerQueries()
		{
			call.releaseInputStream();
			IAnalyzerQueryMDs $result = server.getAnalyzerQueries();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// An int result is written with writeInt as four raw bytes rather than as an object, so
		// the caller must read it back as a primitive int.
		case 5: // int getChartType()
		{
			call.releaseInputStream();
			int $result = server.getChartType();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeInt($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// A String result is written with writeObject, the same path used for the interface-typed
		// results.
		case 6: // java.lang.String getDateDimension()
		{
			call.releaseInputStream();
			java.lang.String $result = server.getDateDimension();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// Same primitive-int return path as getChartType: no arguments, then writeInt of the
		// depth.
		case 7: // int getDepth()
		{
			call.releaseInputStream();
			int $result = server.getDepth();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeInt($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// Reference return: the description String is written as an object after the input side is
		// released.
		case 8: // java.lang.String getDescription()
		{
			call.releaseInputStream();
			java.lang.String $result = server.getDescription();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// A boolean result is written with writeBoolean as a single primitive value, so the caller
		// must read it back as a boolean, not as an object.
		case 9: // boolean getDisplay3D()
		{
			call.releaseInputStream();
			boolean $result = server.getDisplay3D();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeBoolean($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The display-type String is returned through the object path, like getDescription.
		case 10: // java.lang.String getDisplayType()
		{
			call.releaseInputStream();
			java.lang.String $result = server.getDisplayType();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The elevation goes back as a primitive int through writeInt.
		case 11: // int getElevation()
		{
			call.releaseInputStream();
			int $result = server.getElevation();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeInt($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The end-date value is a String here, so it is serialized as an object rather than as any
		// date type.
		case 12: // java.lang.String getEndDate()
		{
			call.releaseInputStream();
			java.lang.String $result = server.getEndDate();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The height is written as a primitive int.
		case 13: // int getHeight()
		{
			call.releaseInputStream();
			int $result = server.getHeight();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeInt($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// This value can only be read remotely, because the table has no set operation for the
		// internal ID.
		case 14: // java.lang.String getInternalID()
		{
			call.releaseInputStream();
			java.lang.String $result = server.getInternalID();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The interval is carried as a String in both directions; its setter at opnum 52 reads the
		// same type back.
		case 15: // java.lang.String getInterval()
		{
			call.releaseInputStream();
			java.lang.String $result = server.getInterval();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The legend orientation is sent as a plain int; this skeleton attaches no meaning or
		// range to the number.
		case 16: // int getLegendOrientation()
		{
			call.releaseInputStream();
			int $result = server.getLegendOrientation();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeInt($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The legend placement is likewise a raw int passed straight through from the server
		// getter.
		case 17: // int getLegendPlacement()
		{
			call.releaseInputStream();
			int $result = server.getLegendPlacement();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeInt($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The legend visibility flag goes back with writeBoolean.
		case 18: // boolean getLegendVisible()
		{
			call.releaseInputStream();
			boolean $result = server.getLegendVisible();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeBoolean($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// Like getInternalID, this value can only be read: the table holds no matching setter.
		case 19: // java.lang.String getMetricDisplayFk()
		{
			call.releaseInputStream();
			java.lang.String $result = server.getMetricDisplayFk();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The name String goes back through writeObject. Its setter is opnum 56.
		case 20: // java.lang.String getName()
		{
			call.releaseInputStream();
			java.lang.String $result = server.getName();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// Returns the collection of query definitions as one serialized object. Opnum 57 accepts
		// the same interface type in the other direction.
		case 21: // com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMDs getQueryDefMDs()
		{
			call.releaseInputStream();
			IAnalyzerQueryDefMDs $result = server.getQueryDefMDs();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The rotation is returned as a primitive int.
		case 22: // int getRotation()
		{
			call.releaseInputStream();
			int $result = server.getRotation();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeInt($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// Returns the chart properties as a single IChartPropsSerial object, so one call carries
		// what would otherwise need many single-value getter calls.
		case 23: // com.bravoria.dashboard.clientinterfaces.rmi.IChartPropsSerial getSerialChartProps()
		{
			call.releaseInputStream();
			IChartPropsSerial $result = server.getSerialChartProps();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The gauge counterpart of opnum 23: one IGaugePropsSerial object is written back.
		case 24: // com.bravoria.dashboard.clientinterfaces.rmi.IGaugePropsSerial getSerialGaugeProps()
		{
			call.releaseInputStream();
			IGaugePropsSerial $result = server.getSerialGaugeProps();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The horizontal-grid flag is returned with writeBoolean.
		case 25: // boolean getShowHorizontalGrid()
		{
			call.releaseInputStream();
			boolean $result = server.getShowHorizontalGrid();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeBoolean($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The vertical-grid flag is returned with writeBoolean.
		case 26: // boolean getShowVerticalGrid()
		{
			call.releaseInputStream();
			boolean $result = server.getShowVerticalGrid();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeBoolean($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The X-axis label flag is returned with writeBoolean.
		case 27: // boolean getShowXAxisLabel()
		{
			call.releaseInputStream();
			boolean $result = server.getShowXAxisLabel();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeBoolean($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The Y-axis label flag is returned with writeBoolean.
		case 28: // boolean getShowYAxisLabel()
		{
			call.releaseInputStream();
			boolean $result = server.getShowYAxisLabel();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeBoolean($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The start-date value travels as a String, the same as the end date at opnum 12.
		case 29: // java.lang.String getStartDate()
		{
			call.releaseInputStream();
			java.lang.String $result = server.getStartDate();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The title String goes back through the object path.
		case 30: // java.lang.String getTitle()
		{
			call.releaseInputStream();
			java.lang.String $result = server.getTitle();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The type is returned as a String. It is separate from the int chart type at opnum 5, and
		// each has its own setter.
		case 31: // java.lang.String getType()
		{
			call.releaseInputStream();
			java.lang.String $result = server.getType();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The width goes back as a primitive int.
		case 32: // int getWidth()
		{
			call.releaseInputStream();
			int $result = server.getWidth();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeInt($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The X-axis reversal flag is returned as a primitive boolean.
		case 33: // boolean getXAxisIsReversed()
		{
			call.releaseInputStream();
			boolean $result = server.getXAxisIsReversed();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeBoolean($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The X-axis title String is returned through writeObject.
		case 34: // java.lang.String getXAxisTitle()
		{
			call.releaseInputStream();
			java.lang.String $result = server.getXAxisTitle();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The X location is returned as a primitive int.
		case 35: // int getXLocation()
		{
			call.releaseInputStream();
			int $result = server.getXLocation();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeInt($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The Y-axis reversal flag is returned as a primitive boolean.
		case 36: // boolean getYAxisIsReversed()
		{
			call.releaseInputStream();
			boolean $result = server.getYAxisIsReversed();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeBoolean($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The Y-axis title String is returned through writeObject.
		case 37: // java.lang.String getYAxisTitle()
		{
			call.releaseInputStream();
			java.lang.String $result = server.getYAxisTitle();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The Y location is returned as a primitive int. This is the last of the getters in table
		// order.
		case 38: // int getYLocation()
		{
			call.releaseInputStream();
			int $result = server.getYLocation();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeInt($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// Returns whatever collection reloadAnalyzerQueries produces. Any work it does on the
		// server is already complete if writing the result then fails.
		case 39: // com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMDs reloadAnalyzerQueries()
		{
			call.releaseInputStream();
			IAnalyzerQueryMDs $result = server.reloadAnalyzerQueries();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// Same shape as reload: no arguments, and the returned collection is serialized whole.
		case 40: // com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryMDs resetAnalyzerQueries()
		{
			call.releaseInputStream();
			IAnalyzerQueryMDs $result = server.resetAnalyzerQueries();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// A void operation with no arguments. Only the success reply is sent, and an exception
		// from save reaches the caller unwrapped by this code.
		case 41: // void save()
		{
			call.releaseInputStream();
			server.save();
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// Two Strings are read one after the other. The first value read becomes the first
		// parameter of set, so the caller must send them in that order.
		case 42: // void set(java.lang.String, java.lang.String)
		{
			java.lang.String $param_String_1;
			java.lang.String $param_String_2;
			try {
				ObjectInput in = call.getInputStream();
				$param_String_1 = (java.lang.String) in.readObject();
				$param_String_2 = (java.lang.String) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				// Releases the input whether both reads succeed or either one fails partway
				// through.
				call.releaseInputStream();
			}
			// If either readObject yields null, the cast lets it through, so set can receive null
			// for either argument.
			server.set($param_String_1, $param_String_2);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// Only IOException is caught here, because readInt cannot throw ClassNotFoundException,
		// and Java rejects a catch for a checked exception that the try block cannot throw. Every
		// case that reads only primitives has this single handler.
		case 43: // void setChartType(int)
		{
			int $param_int_1;
			try {
				ObjectInput in = call.getInputStream();
				$param_int_1 = in.readInt();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			// The int is passed on as received. Any check on its value is left to setChartType.
			server.setChartType($param_int_1);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// A single String argument is read as an object, so both IOException and
		// ClassNotFoundException have to be caught.
		case 44: // void setDateDimension(java.lang.String)
		{
			java.lang.String $param_String_1;
			try {
				ObjectInput in = call.getInputStream();
				$param_String_1 = (java.lang.String) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.setDateDimension($param_String_1);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The depth is read as a primitive int with readInt, matching the writeInt used by
		// getDepth.
		case 45: // void setDepth(int)
		{
			int $param_int_1;
			try {
				ObjectInput in = call.getInputStream();
				$param_int_1 = in.readInt();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.setDepth($param_int_1);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// If readObject yields null, it passes the String cast and reaches setDescription
		// unchanged.
		case 46: // void setDescription(java.lang.String)
		{
			java.lang.String $param_String_1;
			try {
				ObjectInput in = call.getInputStream();
				$param_String_1 = (java.lang.String) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.setDescription($param_String_1);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The flag is read with readBoolean, so the caller must write a primitive boolean, not a
		// Boolean object.
		case 47: // void setDisplay3D(boolean)
		{
			boolean $param_boolean_1;
			try {
				ObjectInput in = call.getInputStream();
				$param_boolean_1 = in.readBoolean();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.setDisplay3D($param_boolean_1);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The display type is read as a String object and handed to the server once the input is
		// released.
		case 48: // void setDisplayType(java.lang.String)
		{
			java.lang.String $param_String_1;
			try {
				ObjectInput in = call.getInputStream();
				$param_String_1 = (java.lang.String) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.setDisplayType($param_String_1);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The elevation arrives as a primitive int.
		case 49: // void setElevation(int)
		{
			int $param_int_1;
			try {
				ObjectInput in = call.getInputStream();
				$param_int_1 = in.readInt();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.setElevation($param_int_1);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The end date arrives as a String object; no parsing takes place in this code.
		case 50: // void setEndDate(java.lang.String)
		{
			java.lang.String $param_String_1;
			try {
				ObjectInput in = call.getInputStream();
				$param_String_1 = (java.lang.String) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.setEndDate($param_String_1);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The height arrives as a primitive int and is passed on unchanged.
		case 51: // void setHeight(int)
		{
			int $param_int_1;
			try {
				ObjectInput in = call.getInputStream();
				$param_int_1 = in.readInt();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.setHeight($param_int_1);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The interval is read as a String, which keeps it symmetric with getInterval.
		case 52: // void setInterval(java.lang.String)
		{
			java.lang.String $param_String_1;
			try {
				ObjectInput in = call.getInputStream();
				$param_String_1 = (java.lang.String) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.setInterval($param_String_1);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The orientation int is passed through without a range check at this layer.
		case 53: // void setLegendOrientation(int)
		{
			int $param_int_1;
			try {
				ObjectInput in = call.getInputStream();
				$param_int_1 = in.readInt();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.setLegendOrientation($param_int_1);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The placement int is passed through in the same way.
		case 54: // void setLegendPlacement(int)
		{
			int $param_int_1;
			try {
				ObjectInput in = call.getInputStream();
				$param_int_1 = in.readInt();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.setLegendPlacement($param_int_1);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The visibility flag is read with readBoolean.
		case 55: // void setLegendVisible(boolean)
		{
			boolean $param_boolean_1;
			try {
				ObjectInput in = call.getInputStream();
				$param_boolean_1 = in.readBoolean();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.setLegendVisible($param_boolean_1);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The name is read as a String object. The server call happens only after the input is
		// released.
		case 56: // void setName(java.lang.String)
		{
			java.lang.String $param_String_1;
			try {
				ObjectInput in = call.getInputStream();
				$param_String_1 = (java.lang.String) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.setName($param_String_1);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The object read must implement IAnalyzerQueryDefMDs, or the cast throws
		// ClassCastException, which is not wrapped in UnmarshalException.
		case 57: // void setQueryDefMDs(com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMDs)
		{
			IAnalyzerQueryDefMDs $param_IAnalyzerQueryDefMDs_1;
			try {
				ObjectInput in = call.getInputStream();
				$param_IAnalyzerQueryDefMDs_1 = (IAnalyzerQueryDefMDs) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			// The server receives the deserialized collection built from the caller's bytes, not
			// any object it already holds.
			server.setQueryDefMDs($param_IAnalyzerQueryDefMDs_1);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The rotation arrives as a primitive int.
		case 58: // void setRotation(int)
		{
			int $param_int_1;
			try {
				ObjectInput in = call.getInputStream();
				$param_int_1 = in.readInt();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.setRotation($param_int_1);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// Reads one serialized chart-properties object. As with opnum 57, a wrong concrete type
		// fails at the cast rather than in the catch blocks.
		case 59: // void setSerialChartProps(com.bravoria.dashboard.clientinterfaces.rmi.IChartPropsSerial)
		{
			IChartPropsSerial $param_IChartPropsSerial_1;
			try {
				ObjectInput in = call.getInputStream();
				$param_IChartPropsSerial_1 = (IChartPropsSerial) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			// The whole set of chart properties is applied in one server call instead of one call
			// per property.
			server.setSerialChartProps($param_IChartPropsSerial_1);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// Reads the gauge-properties object, the counterpart of opnum 59.
		case 60: // void setSerialGaugeProps(com.bravoria.dashboard.clientinterfaces.rmi.IGaugePropsSerial)
		{
			IGaugePropsSerial $param_IGaugePropsSerial_1;
			try {
				ObjectInput in = call.getInputStream();
				$param_IGaugePropsSerial_1 = (IGaugePropsSerial) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.setSerialGaugeProps($param_IGaugePropsSerial_1);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// Four boolean setters follow, from here to opnum 64, and each reads one primitive with
		// readBoolean.
		case 61: // void setShowHorizontalGrid(boolean)
		{
			boolean $param_boolean_1;
			try {
				ObjectInput in = call.getInputStream();
				$param_boolean_1 = in.readBoolean();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.setShowHorizontalGrid($param_boolean_1);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The vertical-grid flag is read the same way as the horizontal one.
		case 62: // void setShowVerticalGrid(boolean)
		{
			boolean $param_boolean_1;
			try {
				ObjectInput in = call.getInputStream();
				$param_boolean_1 = in.readBoolean();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.setShowVerticalGrid($param_boolean_1);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The X-axis label flag is read as a primitive boolean.
		case 63: // void setShowXAxisLabel(boolean)
		{
			boolean $param_boolean_1;
			try {
				ObjectInput in = call.getInputStream();
				$param_boolean_1 = in.readBoolean();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.setShowXAxisLabel($param_boolean_1);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The Y-axis label flag is read as a primitive boolean.
		case 64: // void setShowYAxisLabel(boolean)
		{
			boolean $param_boolean_1;
			try {
				ObjectInput in = call.getInputStream();
				$param_boolean_1 = in.readBoolean();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.setShowYAxisLabel($param_boolean_1);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The start date arrives as a String object, the same as the end date at opnum 50.
		case 65: // void setStartDate(java.lang.String)
		{
			java.lang.String $param_String_1;
			try {
				ObjectInput in = call.getInputStream();
				$param_String_1 = (java.lang.String) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.setStartDate($param_String_1);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The title String is read, then passed to setTitle.
		case 66: // void setTitle(java.lang.String)
		{
			java.lang.String $param_String_1;
			try {
				ObjectInput in = call.getInputStream();
				$param_String_1 = (java.lang.String) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.setTitle($param_String_1);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// This sets the String type, not the int chart type at opnum 43.
		case 67: // void setType(java.lang.String)
		{
			java.lang.String $param_String_1;
			try {
				ObjectInput in = call.getInputStream();
				$param_String_1 = (java.lang.String) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.setType($param_String_1);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The width arrives as a primitive int.
		case 68: // void setWidth(int)
		{
			int $param_int_1;
			try {
				ObjectInput in = call.getInputStream();
				$param_int_1 = in.readInt();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.setWidth($param_int_1);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The X-axis reversal flag is read with readBoolean.
		case 69: // void setXAxisIsReversed(boolean)
		{
			boolean $param_boolean_1;
			try {
				ObjectInput in = call.getInputStream();
				$param_boolean_1 = in.readBoolean();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.setXAxisIsReversed($param_boolean_1);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The X-axis title is read as a String object.
		case 70: // void setXAxisTitle(java.lang.String)
		{
			java.lang.String $param_String_1;
			try {
				ObjectInput in = call.getInputStream();
				$param_String_1 = (java.lang.String) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.setXAxisTitle($param_String_1);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The X location arrives as a primitive int.
		case 71: // void setXLocation(int)
		{
			int $param_int_1;
			try {
				ObjectInput in = call.getInputStream();
				$param_int_1 = in.readInt();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.setXLocation($param_int_1);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The Y-axis reversal flag is read with readBoolean.
		case 72: // void setYAxisIsReversed(boolean)
		{
			boolean $param_boolean_1;
			try {
				ObjectInput in = call.getInputStream();
				$param_boolean_1 = in.readBoolean();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.setYAxisIsReversed($param_boolean_1);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The Y-axis title is read as a String object.
		case 73: // void setYAxisTitle(java.lang.String)
		{
			java.lang.String $param_String_1;
			try {
				ObjectInput in = call.getInputStream();
				$param_String_1 = (java.lang.String) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.setYAxisTitle($param_String_1);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// The last entry in the table. A new operation sorted after it in name order would take
		// number 75.
		case 74: // void setYLocation(int)
		{
			int $param_int_1;
			try {
				ObjectInput in = call.getInputStream();
				$param_int_1 = in.readInt();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.setYLocation($param_int_1);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		
		// Reached for any opnum outside 0 to 74, for example 75 or -1, after the hash check has
		// already passed.
		default:
			throw new UnmarshalException("invalid method number");
		}
	}
}
