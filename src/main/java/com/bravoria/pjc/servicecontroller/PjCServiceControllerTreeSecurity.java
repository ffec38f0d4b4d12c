package com.bravoria.pjc.servicecontroller;

import com.bravoria.logging.Logger;
import com.bravoria.rtml.RTMLDocument;
import com.bravoria.rtml.RTMLDocumentFactory;
import com.bravoria.rtml.RTMLNode;
import com.bravoria.rtml.RTMLNodeParent;
import com.ellavia.memsvc.AuthorizationManager;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.ResourceKey;
import com.ellavia.memsvc.SecurityContext;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Reads an RTML tree (a whole document, or the nodes alone as the project trees are
 * stored) and, for a security context, removes every node (with its subtree)
 * whose resource the context's principal may not access. The id of a node is the id of
 * its resource; nodes whose id is not a number are kept. Without a security context the
 * tree is only read.
 */
public class PjCServiceControllerTreeSecurity
{
	static Logger logger = Logger.getLogger("ProjectConsole");

	private RTMLDocument document = null;
	private AuthorizationManager authMgr = null;
	private CataPrincipal principal = null;

	public PjCServiceControllerTreeSecurity(SecurityContext securityContext, String rtml)
	{
		// stored trees hold the nodes only
		if (rtml != null && rtml.indexOf("<rtml") < 0)
			rtml = "<rtml ver=\"1.0\">" + rtml + "</rtml>";
		try
		{
			document = new RTMLDocumentFactory().importDocument(rtml);
		}
		catch (Exception e)
		{
			logger.severe("PjCServiceControllerTreeSecurity", "constructor", "Could not read the tree. ERROR: " + e.getMessage());
		}
		if (document == null)
			document = new RTMLDocument();

		if (securityContext != null)
		{
			principal = securityContext.getPrincipal();
			try
			{
				authMgr = securityContext.getAuthorizationManager();
			}
			catch (Exception e)
			{
				logger.severe("PjCServiceControllerTreeSecurity", "constructor", "No authorization manager. ERROR: " + e.getMessage());
			}
			filter(document);
		}
	}

	private void filter(RTMLNodeParent parent)
	{
		ArrayList denied = new ArrayList();
		Iterator it = parent.getChildren().iterate();
		while (it.hasNext())
		{
			RTMLNode node = (RTMLNode) it.next();
			if (isAllowed(node.getID()))
				filter(node);
			else
				denied.add(node.getID());
		}
		for (int i = 0; i < denied.size(); i++)
			parent.removeNode((String) denied.get(i));
	}

	private boolean isAllowed(String id)
	{
		BigDecimal resourceId;
		try
		{
			resourceId = new BigDecimal(id.trim());
		}
		catch (Exception e)
		{
			return true;
		}
		if (authMgr == null || principal == null)
			return false;
		try
		{
			return authMgr.checkPermission(new ResourceKey(resourceId), principal);
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/** The (filtered) tree as RTML without the XML header. */
	public String getSecureTree()
	{
		return document.toString(false);
	}

	/** The (filtered) tree. */
	public RTMLDocument getRTMLTreeDocument()
	{
		return document;
	}
}
