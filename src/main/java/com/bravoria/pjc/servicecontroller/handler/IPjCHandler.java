package com.bravoria.pjc.servicecontroller.handler;

import com.bravoria.pjc.Descriptor;
import com.bravoria.pjc.ElementQuery;

/**
 * Serves the elements of one descriptor type. Handlers are named in the component
 * descriptor (&lt;handler type classname&gt;) and built with their no-argument constructor.
 */
public interface IPjCHandler
{
	/** The children of the element, as RTML. */
	public String handleNodeRequest(Descriptor descriptor, ElementQuery query, String sessionId) throws Exception;

	/** The page of the element. */
	public String handlePageRequest(Descriptor descriptor, ElementQuery query, String sessionId) throws Exception;
}
