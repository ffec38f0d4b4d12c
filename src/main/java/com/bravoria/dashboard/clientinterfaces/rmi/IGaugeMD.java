package com.bravoria.dashboard.clientinterfaces.rmi;

/**
 * Marker type for a gauge display that adds no members to IBaseMD.
 */
public interface IGaugeMD extends IBaseMD
{
	/*
	 * All metadata that is available for a Gauge display is represented by the
	 * IBaseMD interface.
	 */
}
