package com.bravoria.soda.managedcontent;

/**
 * Manages the generated content of tree nodes.
 */
public interface IContentManager
{
	/** Generates what a node being added needs; false if content is not a node's descriptor. */
	public boolean addContent(Object content, String sessionID);

	/** Removes what is stale for the given cause; false if contentLocator is not usable. */
	public boolean removeContent(String cause, Object contentLocator);
}
