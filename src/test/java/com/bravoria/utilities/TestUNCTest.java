package com.bravoria.utilities;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;

/** TestUNC, started in a directory that holds TestUNC.java, on a one-level, a bare and an absolute path. */
public class TestUNCTest
{
	private static String run(File dir, String file) throws Exception
	{
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
			"-cp", System.getProperty("java.class.path"), "TestUNC", file)
			.directory(dir).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(0, p.waitFor());
		return out.trim();
	}

	@Test
	public void oneLevelBareAndAbsolutePaths() throws Exception
	{
		File dir = Files.createTempDirectory("testunc").toFile();
		Files.write(new File(dir, "TestUNC.java").toPath(), "class TestUNC {}\n".getBytes());
		assertEquals("Test succeeded", run(dir, "out/t.txt"));
		assertEquals("Test succeeded", run(dir, "t.txt"));
		assertFalse(new File(dir, "t.txt").exists());
		assertEquals("Test succeeded", run(dir, new File(dir, "abs/dir/out.txt").getAbsolutePath()));
		assertFalse(new File(dir, "abs/dir/out.txt").exists());
	}

	@Test
	public void writingIntoAMissingDirectoryReportsFailure() throws Exception
	{
		File dir = Files.createTempDirectory("testunc").toFile();
		assertTrue(fileSystemService.writeFile("x", dir + "/t.txt"));
		assertFalse(fileSystemService.writeFile("x", dir + "/missing/t.txt"));
		assertFalse(fileSystemService.writeBinFile(dir + "/missing", "t.bin", new byte[] {1}));
	}
}
