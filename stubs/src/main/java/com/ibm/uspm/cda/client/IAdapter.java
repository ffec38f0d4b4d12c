/* Stand-in for the external data-access API (com.ibm.uspm.cda.client); served by dual.DualSession from a local data file. */
package com.ibm.uspm.cda.client;

import com.ibm.uspm.cda.client.collections.IArtifactTypeCollection;

public interface IAdapter {
	String getName();
	IArtifactTypeCollection getStaticArtifactTypes();
}
