/* Stand-in for the external data-access API (com.ibm.uspm.cda.client); served by dual.DualSession from a local data file. */
package com.ibm.uspm.cda.client;

import com.ibm.uspm.cda.client.collections.IArtifactArgumentCollection;

public interface IArtifactLocator {
	IArtifactArgumentCollection getArguments();
	/** The artifact the argument values name, or null when none matches. */
	IArtifact locateArtifact() throws Exception;
}
