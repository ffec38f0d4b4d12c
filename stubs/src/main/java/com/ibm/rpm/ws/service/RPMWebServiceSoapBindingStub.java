/*
 * Stand-in for the generated Axis SOAP binding stub of the external resource-planning server's web
 * service (RPMWebService). No server is reachable here: this stub answers the two stored procedures
 * the dashboard calls, SP_LOGON and SP_WS_GET_PROJECT_LIST, from a local settings file (the path in
 * the system property "rpm.settings", else rpm.properties in the working directory, else the
 * rpm.properties shipped on the class path):
 *
 *   application=<name connect() accepts; any if unset>
 *   user.<name>.password=<password>
 *   user.<name>.clearance4=<CLEARANCE_LEVEL_4 bits; 32768 = system administrator>
 *   project.<n>=<id>;<name>;<reference>;<owner>   (n = 1, 2, ... without gaps)
 *
 * A wrong password answers error 200103, an unknown user 200005, as the server does.
 */
package com.ibm.rpm.ws.service;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RPMWebServiceSoapBindingStub extends org.apache.axis.client.Stub implements RPMWebService {
	/** Open sessions: id -> rows of the project list already handed out. */
	private static final Map<String, int[]> sessions = new HashMap<String, int[]>();

	private static final Pattern LOGON = Pattern.compile("call\\s+SP_LOGON\\s*\\(\\s*'((?:[^']|'')*)'\\s*,\\s*'((?:[^']|'')*)'\\s*,\\s*(-?\\d+)\\s*\\)", Pattern.CASE_INSENSITIVE);
	private static final Pattern PROJECTS = Pattern.compile("call\\s+SP_WS_GET_PROJECT_LIST\\s*\\(\\s*\\d+\\s*\\)", Pattern.CASE_INSENSITIVE);

	public RPMWebServiceSoapBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
		super.service = service != null ? service : new org.apache.axis.client.Service();
		super.cachedEndpoint = endpointURL;
	}

	static Properties settings() throws RemoteException {
		Properties p = new Properties();
		String path = System.getProperty("rpm.settings", "rpm.properties");
		try (InputStream in = new java.io.File(path).exists() || System.getProperty("rpm.settings") != null ? new FileInputStream(path)
				: RPMWebServiceSoapBindingStub.class.getResourceAsStream("/rpm.properties")) {
			if (in == null)
				throw new IOException("not found");
			p.load(in);
		} catch (IOException e) {
			throw new RemoteException("cannot read resource-planning settings " + path, e);
		}
		return p;
	}

	public String connect(String application) throws RemoteException {
		String app = settings().getProperty("application");
		if (app != null && !app.equals(application))
			throw new RemoteException("unknown application " + application);
		String id = UUID.randomUUID().toString();
		synchronized (sessions) {
			sessions.put(id, new int[1]);
		}
		return id;
	}

	public void disconnect(String sessionId) throws RemoteException {
		synchronized (sessions) {
			sessions.remove(sessionId);
		}
	}

	public String[][] select(String selectQuery, String sessionId, int pageSize) throws RemoteException {
		throw new RemoteException("select is not served");
	}

	/** Called as the dashboard calls it: (session id, procedure call, page size; -1 = all rows). */
	public String[][] storedProcedure(String sessionId, String call, int pageSize) throws RemoteException {
		int[] cursor;
		synchronized (sessions) {
			cursor = sessions.get(sessionId);
		}
		if (cursor == null)
			throw new RemoteException("not connected");
		Properties p = settings();
		Matcher m = LOGON.matcher(call.trim());
		if (m.matches()) {
			String user = m.group(1).replace("''", "'");
			String password = m.group(2).replace("''", "'");
			String stored = p.getProperty("user." + user + ".password");
			String error = stored == null ? "200005" : stored.equals(password) ? "0" : "200103";
			String cl4 = stored != null && error.equals("0") ? p.getProperty("user." + user + ".clearance4", "0") : "0";
			return new String[][] { { "USER_NAME", "CLEARANCE_LEVEL_4", "error" }, { "1", "end", "" }, { user, cl4, error } };
		}
		if (PROJECTS.matcher(call.trim()).matches()) {
			List<String[]> projects = new ArrayList<String[]>();
			for (int i = 1; p.getProperty("project." + i) != null; i++) {
				String[] f = p.getProperty("project." + i).split(";", -1);
				projects.add(new String[] { f[0], "", f[1], f.length > 2 ? f[2] : "", "", "", f.length > 3 ? f[3] : "" });
			}
			int from = cursor[0];
			int to = pageSize < 0 ? projects.size() : Math.min(projects.size(), from + pageSize);
			cursor[0] = to;
			String[][] result = new String[2 + to - from][];
			result[0] = new String[] { "ID", "TYPE", "NAME", "REFERENCE", "PARENT", "STATE", "OWNER" };
			result[1] = new String[] { String.valueOf(to - from), to >= projects.size() ? "end" : "more" };
			for (int i = from; i < to; i++)
				result[2 + i - from] = projects.get(i);
			return result;
		}
		throw new RemoteException("unknown stored procedure: " + call);
	}
}
