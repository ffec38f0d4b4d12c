package com.bravoria.pjc.servicecontroller;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.junit.BeforeClass;
import org.junit.Test;

import com.bravoria.pjc.Descriptor;
import com.bravoria.pjc.PjcTestDatabase;
import com.bravoria.pjc.exception.PasteNodeException;
import com.bravoria.pjc.memsvc.PJCSecurityContext;
import com.bravoria.pjc.persist.PjCServiceControllerDBI;
import com.bravoria.rtml.RTMLNode;
import com.ellavia.memsvc.SecurityContext;

/**
 * The work behind adding, pasting (copy) and deleting a node of the public project tree: the
 * stored tree, the nodes' descriptors and their resources change together.
 */
public class ProjectTreeEditTest
{
	@BeforeClass
	public static void setUp() throws Exception
	{
		PjcTestDatabase.init();
	}

	private static ArrayList children(PJCServiceController svc, SecurityContext sc)
	{
		ArrayList ids = new ArrayList();
		for (Iterator it = svc.loadRTMLDocument(sc).locateByID("9").getChildren().iterate(); it.hasNext();)
			ids.add(((RTMLNode) it.next()).getID());
		return ids;
	}

	@Test
	public void addCopyAndDeleteANode() throws Exception
	{
		SecurityContext admin = new PJCSecurityContext("admin");
		PJCServiceController svc = (PJCServiceController) PJCServiceController.getInstance();
		new PjCServiceControllerDBI().storeTree("<node id=\"9\"><text>Default Project</text></node>");

		assertTrue(svc.checkNodeValidity("9"));
		HashMap node = new HashMap();
		node.put("PARENTNODEID", "9");
		node.put("NODELABEL", "Reports");
		node.put("NODETYPE", "report");
		node.put("NODESTATUS", "public");
		node.put("TEMPLATENAME", "Common/Vision.htm");
		node.put("reportServer", "rs1");
		String xml = svc.addNodeToTree(admin, node);
		assertTrue(xml, xml.contains("Reports"));
		ArrayList ids = children(svc, admin);
		assertEquals(1, ids.size());
		String added = (String) ids.get(0);
		assertEquals("Common/Vision", Descriptor.locateByID(added).getProperty("soda_template"));
		assertTrue("the parent is unlocked again", svc.checkNodeValidity("9"));
		svc.unlockNode("9");

		svc.copyNode(admin, added, "9", "public", "public");
		ids = children(svc, admin);
		assertEquals(2, ids.size());
		ids.remove(added);
		String copy = (String) ids.get(0);
		assertEquals("rs1", Descriptor.locateByID(copy).getProperty("soda_report_server"));

		assertTrue(svc.deleteNode(admin, copy, "public"));
		assertEquals(1, children(svc, admin).size());
		assertNull(Descriptor.locateByID(copy).getID());
	}

	@Test
	public void aMoveOfANodeInUseLeavesItLocked() throws Exception
	{
		SecurityContext admin = new PJCSecurityContext("admin");
		PJCServiceController svc = (PJCServiceController) PJCServiceController.getInstance();
		new PjCServiceControllerDBI().storeTree("<node id=\"9\"><text>Default Project</text></node>");
		HashMap node = new HashMap();
		node.put("PARENTNODEID", "9");
		node.put("NODELABEL", "Held");
		node.put("NODETYPE", "report");
		node.put("NODESTATUS", "public");
		node.put("TEMPLATENAME", "Common/Vision.htm");
		node.put("reportServer", "rs1");
		for (int i = 0; i < 2; i++)
		{
			assertTrue(svc.checkNodeValidity("9"));
			svc.addNodeToTree(admin, node);
		}
		ArrayList ids = children(svc, admin);
		String held = (String) ids.get(0);
		assertTrue(svc.checkNodeValidity(held));	// another user is editing the node
		try
		{
			svc.moveNode(admin, held, (String) ids.get(1), "public", "public");
			fail("a node in use was moved");
		}
		catch (PasteNodeException e)
		{
		}
		assertFalse("the other user's lock stays", svc.checkNodeValidity(held));
		svc.unlockNode(held);
	}
}
