package com.ellavia.infrastructure.artifact;

import java.util.Iterator;

/**
 * A named artifact whose attributes are DomainAttributeValues.
 */
public interface SingleArtifact
{
	public ArtifactIdentifier getID();

	public String getName();

	/** DomainAttributeValue elements. */
	public Iterator getAttributes();

	public Iterator getAttributeNames();

	public Object getValueOfAttribute(String name);

	public Object getContent();
}
