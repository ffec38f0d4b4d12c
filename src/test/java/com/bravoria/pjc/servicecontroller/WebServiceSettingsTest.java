package com.bravoria.pjc.servicecontroller;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import com.bravoria.pjc.PjcTestDatabase;
import com.bravoria.pjc.integration.PJCProjectExplorerComponent;
import com.bravoria.pjc.persist.PjCServiceControllerDBI;
import com.bravoria.soda.utilities.SodaAutomatedGenerator;

/**
 * The work behind pjcWebServiceAdmin: service and automated generation settings are kept, and
 * "execute" reaches the soda handler, which runs the automated generation over the project tree.
 */
public class WebServiceSettingsTest
{
	@BeforeClass
	public static void setUp() throws Exception
	{
		PjcTestDatabase.init();
	}

	@Test
	public void settingsAndAutomatedGeneration() throws Exception
	{
		IPJCServiceController pjcsc = (IPJCServiceController) new PJCServiceLocator().getServiceInstance();
		assertEquals("All", pjcsc.getAutomatedGenerationSettings()[1]);
		assertTrue(pjcsc.saveServerSettings("5", "/srv/artifacts", "/srv/web"));
		assertTrue(pjcsc.saveAutomatedGeneration("24", "current"));
		assertArrayEquals(new String[] { "5", "/srv/artifacts", "/srv/web" }, pjcsc.getServerSettings());
		assertArrayEquals(new String[] { "24", "current" }, pjcsc.getAutomatedGenerationSettings());

		// the component descriptor names the soda handler, which listens for the run
		assertNotNull(new PJCProjectExplorerComponent().getHandlerList().get("soda"));
		new PjCServiceControllerDBI().storeTree("<node id=\"77\"><text>Reports</text></node>");
		assertTrue(pjcsc.executeAutomatedGeneration("All"));
		long end = System.currentTimeMillis() + 20000;
		while (!SodaAutomatedGenerator.STATUS_IDLE.equals(SodaAutomatedGenerator.getStatus()) && System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertEquals(SodaAutomatedGenerator.STATUS_IDLE, SodaAutomatedGenerator.getStatus());
	}
}
