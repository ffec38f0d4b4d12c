package com.bravoria.pjc.agent;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

import com.bravoria.pjc.PjcTestDatabase;
import com.bravoria.pjc.persist.PJCDataSource;

/** Report servers are registered in, and removed from, the agent_registry table. */
public class AgentRegistryTest
{
	@BeforeClass
	public static void setUp() throws Exception
	{
		PjcTestDatabase.init();
	}

	private static String storedHost(String name) throws Exception
	{
		Connection c = new PJCDataSource().getConnection();
		try
		{
			PreparedStatement ps = c.prepareStatement("select host, port from agent_registry where name = ?");
			ps.setString(1, name);
			ResultSet rs = ps.executeQuery();
			String host = rs.next() ? rs.getString(1) + ":" + rs.getString(2) : null;
			rs.close();
			ps.close();
			return host;
		}
		finally
		{
			c.close();
		}
	}

	@Test
	public void registerMoveAndUnregister() throws Exception
	{
		assertEquals("ok", AgentRegistry.register("rs-test", "127.0.0.1", "47400"));
		assertEquals("ok", AgentRegistry.register("rs-test", "localhost", "47401"));
		assertEquals("localhost:47401", storedHost("rs-test"));
		assertTrue(Collections.list(AgentRegistry.entries()).contains("rs-test"));

		assertEquals("ok", AgentRegistry.unRegister("rs-test"));
		assertNull(storedHost("rs-test"));
		assertFalse("ok".equalsIgnoreCase(AgentRegistry.unRegister("rs-test")));
	}
}
