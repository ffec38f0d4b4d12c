package com.ellavia.infrastructure.domain.attribute;

/**
 * The value of one attribute of a domain artifact.
 */
public interface DomainAttributeValue
{
	public String getName();

	public Object getValue();

	public long getDomainID();
}
