/* Stand-in for the external data-access API (com.ibm.uspm.cda.client); served by dual.DualSession from a local data file. */
package com.ibm.uspm.cda.client;

public interface IArtifactPropertyType {
	String getName();
	String getDataType();
	int getSemanticDataType();
	boolean isDynamicType();
	long getMaxSize();
}
