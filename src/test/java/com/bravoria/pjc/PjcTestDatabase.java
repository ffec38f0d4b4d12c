package com.bravoria.pjc;

import com.bravoria.wpf.WPFMain;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

/**
 * Test fixture (not a test): the PJC Derby database of the tests, made from /sql/pjc.sql in a
 * temporary directory, and the WPF document directory the portal reads it from: a copy of the web
 * application (src/main/common/webapp), in &lt;temp&gt;/common/web, its shipped WEB-INF/classes/PJC.properties
 * turned to that database; the shipped report templates are copied to &lt;temp&gt;/ProjectConsole/templates.
 * WPF runs once per JVM; if a web test started it on the web application itself, its document
 * directory is turned to the copy, which holds the same files.
 */
public final class PjcTestDatabase
{
	public static final String WEBAPP = "src/main/common/webapp";

	private static String docDir;

	private PjcTestDatabase()
	{
	}

	/** Makes the database and the document directory once; returns the document directory. */
	public static synchronized String init() throws Exception
	{
		// the membership services use this database too, not one another test named
		System.clearProperty("pjc.database");
		if (docDir != null)
			return docDir;
		File base = Files.createTempDirectory("pjc-test").toFile();
		if (System.getProperty("derby.stream.error.file") == null)
			System.setProperty("derby.stream.error.file", new File(base, "derby.log").getPath());
		File db = new File(base, "DataRepository/pjcdb");
		create(db);
		// the portal finds its install directory (report templates) by cutting the document
		// directory before "common"
		File web = new File(base, "common/web");
		web.getParentFile().mkdirs();
		copy(new File(WEBAPP).toPath(), web.toPath());
		copy(new File("src/main/ProjectConsole").toPath(), new File(base, "ProjectConsole").toPath());
		File classes = new File(web, "WEB-INF/classes");
		classes.mkdirs();
		try (FileWriter w = new FileWriter(new File(classes, "PJC.properties"), true))
		{
			w.write("pjc.database=\"" + db.getPath() + "\"\npjc.connectionpoolsize=4\n");
		}
		WPFMain wpf = WPFMain.getInstance(web.getPath(), null);
		if (!new File(wpf.getDocDir()).getCanonicalFile().equals(web.getCanonicalFile()))
			wpf.getProperties().setDocDir(web.getPath());
		docDir = wpf.getDocDir();
		return docDir;
	}

	private static void copy(final Path from, final Path to) throws Exception
	{
		Files.walk(from).forEach(p -> {
			try
			{
				Files.copy(p, to.resolve(from.relativize(p).toString()));
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
		});
	}

	private static void create(File db) throws Exception
	{
		Class.forName("org.apache.derby.jdbc.EmbeddedDriver");
		try (Connection c = DriverManager.getConnection("jdbc:derby:" + db.getPath() + ";create=true;user=dba;password=sql");
			Statement s = c.createStatement())
		{
			for (String sql : readSql().split(";\\s*\\n"))
			{
				if (!sql.trim().isEmpty())
					s.execute(sql.trim());
			}
		}
	}

	private static String readSql() throws Exception
	{
		StringBuilder sb = new StringBuilder();
		try (InputStream in = PjcTestDatabase.class.getResourceAsStream("/sql/pjc.sql"))
		{
			for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n"))
			{
				if (!line.trim().startsWith("--"))
					sb.append(line).append('\n');
			}
		}
		return sb.toString();
	}
}
