package com.bravoria.pjc.servicecontroller;

import static org.junit.Assert.*;

import org.junit.Test;

import com.bravoria.pjc.exception.LicenseException;

/** The licence check stays in force: no licence engine, no licence. */
public class LicenceRefusalTest
{
	@Test
	public void licenceManagerRefusesWithoutTheEngine()
	{
		try
		{
			PJCLicenseManager.getInstance();
			fail("a licence manager without the licence engine");
		}
		catch (LicenseException e)
		{
			assertEquals("license.dll is not in the path", e.getMessage());
		}
	}
}
