/* Stand-in for the external data-access API (com.ibm.uspm.cda.client); served by dual.DualSession from a local data file. */
package com.ibm.uspm.cda.client;

public interface IArtifactArgument {
	String getArgumentName();
	String getArtifactTypeName();
	int getDataTypeId();
	Object getDefaultValue();
	boolean getRequired();
	/** 7 = password */
	int getSemanticDataType();
	Object getValue();
	void setValue(Object value);
}
