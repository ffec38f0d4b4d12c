/* Stand-in for the external data-access API (com.ibm.uspm.cda.client); served by dual.DualSession from a local data file. */
package com.ibm.uspm.cda.client.collections;

import com.ibm.uspm.cda.client.IArtifactArgument;

public interface IArtifactArgumentCollection {
	int getCount();
	IArtifactArgument getArtifactArgument(int index);
	/** Index of the first argument of that name, or -1. */
	int findFirstIndex(String name);
}
