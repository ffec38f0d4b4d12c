package com.bravoria.pjc;

import com.bravoria.wpf.WPFMain;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

/**
 * Test fixture (not a test): one PJC Derby database per JVM, made from the shipped /sql/pjc.sql,
 * and the WEB-INF/classes/PJC.properties that points the portal's connection pool at it, placed
 * in the document directory of the WPF instance.
 */
public final class PjcTestDatabase
{
	private static String docDir;

	private PjcTestDatabase()
	{
	}

	/** Makes the database and the settings once; returns the document directory. */
	public static synchronized String init() throws Exception
	{
		if (docDir != null)
			return docDir;
		File base = Files.createTempDirectory("pjc-test").toFile();
		System.setProperty("derby.stream.error.file", new File(base, "derby.log").getPath());
		File db = new File(base, "DataRepository/pjcdb");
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
		File web = new File(base, "web");
		docDir = WPFMain.getInstance(web.getPath(), null).getDocDir();
		File classes = new File(docDir, "WEB-INF/classes");
		classes.mkdirs();
		try (FileWriter w = new FileWriter(new File(classes, "PJC.properties")))
		{
			w.write("pjc.database=\"" + db.getPath() + "\"\npjc.connectionpoolsize=4\n");
		}
		return docDir;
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
