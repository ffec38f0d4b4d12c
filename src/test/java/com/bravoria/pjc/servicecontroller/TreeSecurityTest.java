package com.bravoria.pjc.servicecontroller;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import com.bravoria.pjc.PjcTestDatabase;
import com.bravoria.pjc.memsvc.PJCSecurityContext;
import com.bravoria.rtml.RTMLDocument;

/** A user sees only the tree nodes whose resources he may access; admin sees them all. */
public class TreeSecurityTest
{
	private static final String TREE = "<rtml ver=\"1.0\">"
		+ "<node id=\"4\"><text>Projects</text><node id=\"9\"><text>Default</text></node></node>"
		+ "<node id=\"static\"><text>Help</text></node></rtml>";

	@BeforeClass
	public static void setUp() throws Exception
	{
		PjcTestDatabase.init();
	}

	@Test
	public void filtersByAccess() throws Exception
	{
		RTMLDocument admin = new PjCServiceControllerTreeSecurity(new PJCSecurityContext("admin"), TREE).getRTMLTreeDocument();
		assertNotNull(admin.locateByID("9"));
		assertNotNull(admin.locateByID("static"));

		String guest = new PjCServiceControllerTreeSecurity(new PJCSecurityContext("guest"), TREE).getSecureTree();
		assertFalse(guest, guest.contains("Projects"));
		assertFalse(guest, guest.contains("Default"));
		assertTrue(guest, guest.contains("Help"));

		RTMLDocument unfiltered = new PjCServiceControllerTreeSecurity(null, TREE).getRTMLTreeDocument();
		assertNotNull(unfiltered.locateByID("9"));
	}
}
