package com.bravoria.pjc.memsvc;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

/**
 * Makes a fresh PJC database in a temporary directory from the shipped sql/pjc.sql and points the
 * membership services at it (system property pjc.database) until release().
 */
public class PjcTestDatabase
{
	public static File create() throws Exception
	{
		File dir = Files.createTempDirectory("pjcdb").toFile();
		System.setProperty("derby.stream.error.file", new File(dir, "derby.log").getPath());
		File db = new File(dir, "pjc");
		Connection conn = DriverManager.getConnection("jdbc:derby:" + db.getPath() + ";create=true;user=dba;password=sql");
		BufferedReader in = new BufferedReader(new InputStreamReader(PjcTestDatabase.class.getResourceAsStream("/sql/pjc.sql"), "UTF-8"));
		StringBuilder sql = new StringBuilder();
		for (String line; (line = in.readLine()) != null;)
			if (!line.trim().startsWith("--"))
				sql.append(line).append('\n');
		in.close();
		Statement st = conn.createStatement();
		for (String statement : sql.toString().split(";"))
			if (statement.trim().length() > 0)
				st.execute(statement);
		st.close();
		conn.close();
		System.setProperty("pjc.database", db.getPath());
		return db;
	}

	/** Shuts the database down and points the membership services back at PJCDataSource. */
	public static void release()
	{
		String db = System.getProperty("pjc.database");
		System.clearProperty("pjc.database");
		try
		{
			DriverManager.getConnection("jdbc:derby:" + db + ";shutdown=true;user=dba;password=sql");
		}
		catch (Exception shutDown)
		{
		}
	}
}
