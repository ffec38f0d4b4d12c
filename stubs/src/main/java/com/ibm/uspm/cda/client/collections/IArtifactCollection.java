/* Stand-in for the external data-access API (com.ibm.uspm.cda.client); served by dual.DualSession from a local data file. */
package com.ibm.uspm.cda.client.collections;

import java.util.Iterator;

public interface IArtifactCollection {
	Iterator getIterator();
}
