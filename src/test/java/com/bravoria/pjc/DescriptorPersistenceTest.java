package com.bravoria.pjc;

import static org.junit.Assert.*;

import java.util.Hashtable;

import org.junit.BeforeClass;
import org.junit.Test;

import com.bravoria.pjc.persist.DescriptorDBI;

/** Descriptors are stored, found by id and by properties, updated and deleted in Derby. */
public class DescriptorPersistenceTest
{
	@BeforeClass
	public static void setUp() throws Exception
	{
		PjcTestDatabase.init();
	}

	@Test
	public void persistLocateUpdateDelete() throws Exception
	{
		Descriptor d = new Descriptor();
		d.setID("4711");
		d.setType("soda");
		d.setProperty("soda_template", "Common/Vision");
		d.setProperty("soda_report_server", "rs1");
		d.persist();

		ElementQuery q = new ElementQuery();
		q.setRequestProperty("descriptor_id", "4711");
		Descriptor found = Descriptor.locateByID(q);
		assertEquals("soda", found.getType());
		assertEquals("Common/Vision", found.getProperty("soda_template"));

		found.setProperty("soda_template", "Common/Other");
		found.setProperty("soda_username", "joe");
		found.persist();
		Hashtable props = new Hashtable();
		props.put("soda_username", "joe");
		props.put("soda_report_server", "rs1");
		Descriptor byProps = new DescriptorDBI().locateByProperty(props);
		assertEquals("4711", byProps.getID());
		assertEquals("Common/Other", byProps.getProperty("soda_template"));

		assertTrue(byProps.delete());
		assertNull(Descriptor.locateByID("4711").getID());
	}

	@Test(expected = com.bravoria.pjc.exception.SelectException.class)
	public void lookupValueTooLongForItsColumnIsNotTakenAsStored() throws Exception
	{
		new com.bravoria.pjc.persist.LookupDBI().put("/reports/a", "x".repeat(2049), "DESCRIPTOR_FILELOCATION");
	}
}
