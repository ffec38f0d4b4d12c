/* Stand-in for the external data-access API (com.ibm.uspm.cda.client); served by dual.DualSession from a local data file. */
package com.ibm.uspm.cda.client;

import com.ibm.uspm.cda.client.collections.IArtifactCollection;
import com.ibm.uspm.cda.client.collections.IArtifactTypeCollection;

public interface IArtifact {
	IArtifactType getType();
	Object getPropertyValue(IArtifactPropertyType propertyType);
	IArtifactTypeCollection getRegisteredTypes();
	IArtifactCollection getRelatedArtifacts(IRelationshipType relationshipType, Object filter, Object sort);
}
