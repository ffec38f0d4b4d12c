/*
 * Remote handle for one metric display. It holds a title, a display type, a 3D flag, depth,
 * elevation, rotation, position and size. It also links query definitions, analyzer queries and
 * serial chart or gauge properties. Each getter and setter is its own RMI call that can throw
 * RemoteException, so setting many properties costs one round trip each. Save and delete are
 * separate calls that act on the display as a whole.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;

public interface IMetricDisplayMD extends IBaseMD {
	public String getTitle() throws RemoteException;
	public void setTitle(String value) throws RemoteException;
	
	public String getDisplayType() throws RemoteException;
	public void setDisplayType(String value) throws RemoteException;
	
	public boolean getDisplay3D() throws RemoteException;
	public void setDisplay3D(boolean value) throws RemoteException;
	
	public int getDepth() throws RemoteException;
	public void setDepth(int value) throws RemoteException;
	
	public int getElevation() throws RemoteException;
	public void setElevation(int value) throws RemoteException;

	public int getRotation() throws RemoteException;
	public void setRotation(int value) throws RemoteException;

	public int getXLocation() throws RemoteException;
	public void setXLocation(int value) throws RemoteException;

	public int getYLocation() throws RemoteException;
	public void setYLocation(int value) throws RemoteException;

	public int getHeight() throws RemoteException;
	public void setHeight(int value) throws RemoteException;

	public int getWidth() throws RemoteException;
	public void setWidth(int value) throws RemoteException;

	/**
	 * The query definition collection can be read or replaced whole through this pair.
	 */
	public IAnalyzerQueryDefMDs getQueryDefMDs() throws RemoteException;
	public void setQueryDefMDs(IAnalyzerQueryDefMDs queryDefMDs) throws RemoteException;
	
	/**
	 * Returns a new remote query definition handle for this display.
	 */
	public IAnalyzerQueryDefMD createQueryDefMD() throws RemoteException;
	
	public void save() throws RemoteException;
	public void delete() throws RemoteException;
	
	/**
	 * Three methods return the analyzer query collection: a plain get, a reload and a reset,
	 * beside a delete that returns nothing.
	 */
	public IAnalyzerQueryMDs getAnalyzerQueries() throws RemoteException;
	public IAnalyzerQueryMDs reloadAnalyzerQueries() throws RemoteException;
	
	/**
	 * The query is named by the caller, and the boolean chooses whether columns are included.
	 */
	public IAnalyzerQueryMD createQuery(String Name, boolean includeColumns) throws RemoteException;
	public IAnalyzerQueryMDs resetAnalyzerQueries() throws RemoteException;
	public void deleteAnalyzerQueries() throws RemoteException;
	/**
	 * Chart and gauge properties each have their own get and set pair, typed IChartPropsSerial and
	 * IGaugePropsSerial.
	 */
	public IChartPropsSerial getSerialChartProps() throws RemoteException;
	public void setSerialChartProps(IChartPropsSerial chartProps) throws RemoteException;
	public IGaugePropsSerial getSerialGaugeProps() throws RemoteException;
	public void setSerialGaugeProps(IGaugePropsSerial chartProps) throws RemoteException;
}
