/* Stand-in for the external data-access API (com.ibm.uspm.cda.client); served by dual.DualSession from a local data file. */
package com.ibm.uspm.cda.client.collections;

import com.ibm.uspm.cda.client.IArtifactPropertyType;

public interface IArtifactPropertyTypeCollection {
	int getCount();
	IArtifactPropertyType getPropertyType(int index);
	/** The property type of that name, or null. */
	Object getObject(String name);
}
