package com.bravoria.dashboard.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Resource-planning sign-in as the Designer's login does it, against the shipped settings. */
public class PJCRPMServicesTest {
	@Test
	public void signInDecidesAdminAndRefusesWrongPassword() throws Exception {
		assertNull(PJCRPMServices.doLogin("admin", "admin", "127.0.0.1:8080", "http", "RPM"));
		assertTrue(PJCRPMServices.isAdmin());
		String[][] projects = PJCRPMServices.getProjectNames();
		assertEquals(2, projects.length);
		assertEquals("Default project", projects[1][2]);

		assertEquals("Incorrect password", PJCRPMServices.doLogin("admin", "wrong", "127.0.0.1:8080", "http", "RPM"));
		assertEquals("User account does not exist", PJCRPMServices.doLogin("nobody", "x", "127.0.0.1:8080", "http", "RPM"));
		assertNull(PJCRPMServices.doLogin("guest", "guest", "127.0.0.1:8080", "http", "RPM"));
		assertFalse(PJCRPMServices.isAdmin());
	}
}
