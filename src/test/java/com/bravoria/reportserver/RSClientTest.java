package com.bravoria.reportserver;

import static org.junit.Assert.*;

import com.bravoria.reportserver.client.rmi.RSClient;
import com.bravoria.reportserver.client.rmi.RSClientDriver;
import com.bravoria.reportserver.core.RSArchive;
import com.bravoria.reportserver.standin.ReportServerStandIn;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RSClientTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** RSClientDriver sends a template to the report server and unzips the finished page. */
	@Test(timeout = 60000)
	public void driverFetchesTheProcessedPage() throws Exception
	{
		int port;
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = s.getLocalPort();
		}
		File ini = tmp.newFolder("ini");
		File work = new File(tmp.getRoot(), "generated");
		Files.write(new File(ini, "reportserver.ini").toPath(),
			("PortNo=" + port + "\nWorkingDirectory=" + work + "\n").getBytes(StandardCharsets.ISO_8859_1));
		File template = tmp.newFile("Report.htm");
		Files.write(template.toPath(), "<html><body>report</body></html>".getBytes(StandardCharsets.UTF_8));
		File outDir = new File(tmp.getRoot(), "out");

		ReportServerStandIn server = ReportServerStandIn.start(ini.getPath());
		try {
			RSClientDriver.main(new String[] {"127.0.0.1", "" + port, "Artifact:1", "R42", template.getPath(), outDir.getPath()});
		} finally {
			server.stop();
		}
		File page = new File(outDir, "R42.htm");
		assertTrue(page.isFile());
		assertEquals("<html><body>report</body></html>", new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8));
		assertFalse("the server removes a delivered request", new File(work, "R42").exists());
	}

	@Test
	public void missingArgumentIsAnRSException() throws Exception
	{
		try {
			new RSClient() {}.validateParameters(null, "R1", "t.htm", "t", "admin", "");
			fail();
		} catch (RSException e) {
			assertEquals("Invalid parameter: the artifact ID is missing.", e.getMessage());
		}
	}

	/** A nested directory survives the zip and unzip under its own path. */
	@Test
	public void archiveKeepsSubdirectories() throws Exception
	{
		File dir = tmp.newFolder("report");
		new File(dir, "img").mkdir();
		Files.write(new File(dir, "img/a.gif").toPath(), new byte[] {1, 2, 3});
		byte[] zip = RSArchive.Archive(dir.getPath(), true);
		assertFalse(dir.exists());
		File out = new File(tmp.getRoot(), "unzipped");
		RSArchive.Archive(zip, out.getPath());
		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(out, "img/a.gif").toPath()));
	}

	/** A directory two levels deep keeps its whole path. */
	@Test
	public void archiveKeepsNestedSubdirectories() throws Exception
	{
		File dir = tmp.newFolder("site");
		new File(dir, "img/icons").mkdirs();
		Files.write(new File(dir, "img/icons/a.gif").toPath(), new byte[] {1, 2, 3});
		File out = new File(tmp.getRoot(), "unzipped");
		RSArchive.Archive(RSArchive.Archive(dir.getPath(), false), out.getPath());
		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(out, "img/icons/a.gif").toPath()));
	}
}
