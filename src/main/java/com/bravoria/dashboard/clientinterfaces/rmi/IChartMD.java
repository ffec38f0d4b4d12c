package com.bravoria.dashboard.clientinterfaces.rmi;

/**
* ChartMD is the metadata view into a managed chart object
* it exposes the methods that the BaseMD exposes
*
*/
public interface IChartMD
	extends
		IBaseMD
{
		
}
