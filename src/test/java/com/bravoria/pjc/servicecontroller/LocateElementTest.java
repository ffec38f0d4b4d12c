package com.bravoria.pjc.servicecontroller;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;

import org.junit.BeforeClass;
import org.junit.Test;

import com.bravoria.pjc.Descriptor;
import com.bravoria.pjc.ElementQuery;
import com.bravoria.pjc.PjcTestDatabase;
import com.bravoria.pjc.exception.PjCProcessException;
import com.bravoria.ssm.ISession;

/**
 * The work behind browsing the tree: an element query finds the node's descriptor and the handler
 * the component descriptor registers for its type (needs the PJC component in pxconfig.xml).
 */
public class LocateElementTest
{
	@BeforeClass
	public static void setUp() throws Exception
	{
		PjcTestDatabase.init();
	}

	@Test
	public void childrenOfANodeComeFromItsHandler() throws Exception
	{
		Descriptor d = new Descriptor();
		d.setID("6001");
		d.setType("soda");
		d.persist();
		ISession session = (ISession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { ISession.class },
			(p, m, a) -> "getId".equals(m.getName()) ? "s1" : null);
		IPJCServiceController pjcsc = (IPJCServiceController) new PJCServiceLocator().getServiceInstance();

		ElementQuery q = new ElementQuery();
		q.setRequestType(ElementQuery.ACTION_CHILDREN);
		q.setRequestProperty("descriptor_id", "6001");
		assertTrue(pjcsc.locateElement(session, q).startsWith("<rtml>"));

		d.setType("nosuch");
		d.persist();
		try
		{
			pjcsc.locateElement(session, q);
			fail("an element without a handler");
		}
		catch (PjCProcessException e)
		{
			assertEquals("No handler defined for type: nosuch", e.getMessage());
		}
	}
}
