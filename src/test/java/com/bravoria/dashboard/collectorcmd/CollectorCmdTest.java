package com.bravoria.dashboard.collectorcmd;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * CollectorCmd's own answers before it reaches a server: the usage text and its exit codes.
 */
public class CollectorCmdTest
{
	/** Runs CollectorCmd in its own JVM; returns {exit code, output}. */
	static Object[] run(String... args) throws Exception
	{
		List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
			"--limit-modules", "java.se", "-cp", System.getProperty("java.class.path"), CollectorCmd.class.getName()));
		cmd.addAll(Arrays.asList(args));
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		assertTrue("CollectorCmd ended", p.waitFor(60, TimeUnit.SECONDS));
		InputStream in = p.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
		return new Object[] {Integer.valueOf(p.exitValue()), out.toString()};
	}

	@Test
	public void noArgumentsShowUsageAndExitOne() throws Exception
	{
		Object[] r = run();
		assertEquals(1, r[0]);
		assertTrue((String) r[1], ((String) r[1]).startsWith("Usage:"));
	}

	@Test
	public void missingRemoteHostShowsUsageAndExitsZero() throws Exception
	{
		Object[] r = run("start", "username=admin", "collection_type=Defects");
		assertEquals(0, r[0]);
		assertTrue((String) r[1], ((String) r[1]).contains("Start collection: CollectorCmd start"));
	}

	@Test
	public void unreachableServerExitsMinusOne() throws Exception
	{
		Object[] r = run("start", "remotehost=127.0.0.1", "username=admin", "collection_type=Defects");
		assertEquals(255, r[0]);
		assertTrue((String) r[1], ((String) r[1]).contains("Unable to connect to the server at 127.0.0.1"));
	}
}
