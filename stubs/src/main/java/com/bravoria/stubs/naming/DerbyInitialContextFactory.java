/*
 * Stand-in for the application server's JNDI naming service that the mpmj session engine
 * (com.bravoria.ssm.DBConnection) asks for its DataSource. Every name looked up is bound to a
 * DataSource over embedded Derby; the provider URL is the Derby JDBC URL. On the first
 * connection the SQL script "/<name>.sql" from the class path, if there is one, creates the
 * tables (objects that already exist are skipped).
 */
package com.bravoria.stubs.naming;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;
import javax.sql.DataSource;

import org.apache.derby.jdbc.EmbeddedDriver;

public class DerbyInitialContextFactory implements InitialContextFactory
{
	private static final Set initialized = new HashSet();

	public Context getInitialContext(Hashtable env)
	{
		final String url = (String) env.get(Context.PROVIDER_URL);
		return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] {Context.class},
			new InvocationHandler() {
				public Object invoke(Object proxy, Method m, Object[] args) throws Exception {
					if (m.getName().equals("lookup")) return new DerbyDataSource(url, String.valueOf(args[0]));
					if (m.getName().equals("close")) return null;
					throw new OperationNotSupportedException(m.getName());
				}
			});
	}

	static class DerbyDataSource implements DataSource
	{
		private final String url;
		private final String name;

		DerbyDataSource(String url, String name)
		{
			this.url = url;
			this.name = name;
		}

		public Connection getConnection() throws SQLException
		{
			return getConnection(null, null);
		}

		public Connection getConnection(String user, String password) throws SQLException
		{
			Properties props = new Properties();
			if (user != null) props.put("user", user);
			if (password != null) props.put("password", password);
			Connection con = new EmbeddedDriver().connect(url, props);
			synchronized (initialized) {
				if (initialized.add(url + "|" + name)) runScript(con);
			}
			return con;
		}

		private void runScript(Connection con) throws SQLException
		{
			InputStream in = DerbyInitialContextFactory.class.getResourceAsStream("/" + name + ".sql");
			if (in == null) return;
			StringBuffer sql = new StringBuffer();
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
				for (String line; (line = reader.readLine()) != null; ) {
					if (!line.trim().startsWith("--")) sql.append(line).append('\n');
				}
				reader.close();
			} catch (java.io.IOException e) {
				throw new SQLException(e.toString());
			}
			String[] statements = sql.toString().split(";");
			Statement st = con.createStatement();
			try {
				for (int i = 0; i < statements.length; i++) {
					if (statements[i].trim().length() == 0) continue;
					try {
						st.execute(statements[i]);
					} catch (SQLException e) {
						if (!"X0Y32".equals(e.getSQLState())) throw e;
					}
				}
			} finally {
				st.close();
			}
		}

		public PrintWriter getLogWriter() { return null; }
		public void setLogWriter(PrintWriter out) { }
		public void setLoginTimeout(int seconds) { }
		public int getLoginTimeout() { return 0; }
		public Logger getParentLogger() throws SQLFeatureNotSupportedException { throw new SQLFeatureNotSupportedException(); }
		public Object unwrap(Class iface) throws SQLException { throw new SQLException("not a wrapper"); }
		public boolean isWrapperFor(Class iface) { return false; }
	}
}
