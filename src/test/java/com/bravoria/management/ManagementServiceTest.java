package com.bravoria.management;

import static org.junit.Assert.*;

import com.bravoria.cache.CacheManagerLocator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * ManagementService in its own process (main below, registering a cache as WPF's CacheFactory
 * does), with the HTML adaptor on a free port; the test reads the agent page over 127.0.0.1.
 */
public class ManagementServiceTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	public static void main(String[] args) throws Exception
	{
		Object cache = CacheManagerLocator.getCacheManager().createCache("mgmtDemo", 100, 50, 0, "LRU");
		ManagementService.getInstance().getAgent().registerMBean(cache, "Cache:name=mgmtDemo");
		System.out.println("registered");
		Thread.sleep(60000);
		System.exit(0);
	}

	@Test(timeout = 60000)
	public void agentPageListsARegisteredMBean() throws Exception
	{
		int port;
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = s.getLocalPort();
		}
		File dir = tmp.newFolder();
		try (FileWriter w = new FileWriter(new File(dir, "mgmtsvc.properties"))) {
			w.write("mgmtsvc.agent.mbeanserver.domain=Test\nmgmtsvc.agent.html.adaptor.port=" + port + "\n");
		}
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		String cp = dir + File.pathSeparator + System.getProperty("java.class.path");
		Process p = new ProcessBuilder(java, "--limit-modules", "java.se", "-cp", cp, getClass().getName())
			.redirectError(ProcessBuilder.Redirect.DISCARD).start();
		try {
			assertEquals("registered", new BufferedReader(new InputStreamReader(p.getInputStream())).readLine());
			String page = null;
			for (int i = 0; page == null && i < 50; i++) {
				try (InputStream in = new URL("http://127.0.0.1:" + port + "/").openStream()) {
					page = new String(in.readAllBytes(), "ISO-8859-1");
				} catch (java.io.IOException notYet) {
					Thread.sleep(200);
				}
			}
			assertNotNull("no agent page on port " + port, page);
			assertTrue(page, page.contains("<EM>Test</EM>"));
			assertTrue(page, page.contains("Cache%3Aname%3DmgmtDemo"));
		} finally {
			p.destroyForcibly().waitFor();
		}
	}
}
