package com.bravoria.pjc.servicecontroller;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import com.bravoria.pjc.PjcTestDatabase;

/**
 * The work behind pjcWebServiceAdmin: service and automated generation settings are kept (the
 * "execute" action is in ReportPageTest).
 */
public class WebServiceSettingsTest
{
	@BeforeClass
	public static void setUp() throws Exception
	{
		PjcTestDatabase.init();
	}

	@Test
	public void settingsAreKept() throws Exception
	{
		IPJCServiceController pjcsc = (IPJCServiceController) new PJCServiceLocator().getServiceInstance();
		assertTrue(pjcsc.saveServerSettings("5", "/srv/artifacts", "/srv/web"));
		assertTrue(pjcsc.saveAutomatedGeneration("24", "current"));
		assertArrayEquals(new String[] { "5", "/srv/artifacts", "/srv/web" }, pjcsc.getServerSettings());
		assertArrayEquals(new String[] { "24", "current" }, pjcsc.getAutomatedGenerationSettings());
	}
}
