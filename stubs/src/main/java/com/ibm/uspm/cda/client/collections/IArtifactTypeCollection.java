/* Stand-in for the external data-access API (com.ibm.uspm.cda.client); served by dual.DualSession from a local data file. */
package com.ibm.uspm.cda.client.collections;

import java.util.Iterator;

import com.ibm.uspm.cda.client.IArtifactType;

public interface IArtifactTypeCollection {
	int getCount();
	IArtifactType getArtifactType(int index);
	/** The type of that name, or null. */
	Object getObject(String name);
	Iterator getIterator();
}
