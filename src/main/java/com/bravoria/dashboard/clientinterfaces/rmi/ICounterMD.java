package com.bravoria.dashboard.clientinterfaces.rmi;

/**
 * Marker type for a counter display that adds no members to IBaseMD.
 */
public interface ICounterMD extends IBaseMD
{
	
	/*
	 * All metadata that is available for a Counter display is represented by
	 * the IBaseMD interface.
	 */
}
