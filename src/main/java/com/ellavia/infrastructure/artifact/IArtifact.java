package com.ellavia.infrastructure.artifact;

import com.ellavia.infrastructure.domain.attribute.DomainAttributeValue;
import com.ellavia.memsvc.CataPrincipal;

import java.util.Iterator;

/**
 * An artifact: an identifier, a set of attributes, optional content, and its XML form.
 */
public interface IArtifact
{
	public ArtifactIdentifier getID();

	public DomainAttributeValue getAttribute(String name) throws Exception;

	public int getAttributeCount();

	public Iterator getAttributeNames();

	public Iterator getAttributes();

	public Object getContent() throws Exception;

	public Object getContent(CataPrincipal principal) throws Exception;

	public String toXML() throws Exception;

	public String toXML(boolean versionIncluded) throws Exception;
}
