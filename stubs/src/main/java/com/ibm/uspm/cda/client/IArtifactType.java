/* Stand-in for the external data-access API (com.ibm.uspm.cda.client); served by dual.DualSession from a local data file. */
package com.ibm.uspm.cda.client;

import com.ibm.uspm.cda.client.collections.IArtifactPropertyTypeCollection;
import com.ibm.uspm.cda.client.collections.IArtifactTypeCollection;
import com.ibm.uspm.cda.client.collections.IRelationshipTypeCollection;

public interface IArtifactType {
	String getName();
	/** kind: 0 unspecified, 1 immutable id, 2 display name */
	IArtifactLocator createLocator(int kind);
	IArtifactPropertyTypeCollection getPropertyTypes();
	/** category: 0 all, 1 child, 2 descendant, 3 peer */
	IRelationshipTypeCollection getRelationshipTypesOfCategory(int category);
	IArtifactTypeCollection getSuperClasses();
}
