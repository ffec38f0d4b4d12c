/*
 * Remote collection of metric displays, read by key or position. Typed lookups return chart or
 * gauge property views, and other calls create or remove displays. CHART, COUNTER and GAUGE are
 * methods rather than constants, so reading each display type name is a remote call that can throw
 * RemoteException.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IMetricDisplayMDs extends Remote {
	public String CHART() throws RemoteException;
	public String COUNTER() throws RemoteException;
	public String GAUGE() throws RemoteException;
	public int getSize() throws RemoteException;
	public IMetricDisplayMD getItem (String key) throws RemoteException;
	public IMetricDisplayMD getItem (int indx) throws RemoteException;
	public IChartPropsMD getChartItem(int indx) throws RemoteException;
	public IChartPropsMD getChartItem (String key) throws RemoteException;
	public IGaugePropsMD getGaugeItem (String key) throws RemoteException;
	/**
	 * createItem takes both a metric ID and a display ID; createItemAutoGen takes only the display
	 * ID.
	 */
	public IMetricDisplayMD createItem(String metricID, String metricDisplayID) throws RemoteException;
	public IMetricDisplayMD createItemAutoGen(String metricDisplayID) throws RemoteException;
	public void removeItem (String key) throws RemoteException;
}
