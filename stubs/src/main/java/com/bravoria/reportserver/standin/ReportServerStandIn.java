package com.bravoria.reportserver.standin;

import com.bravoria.reportserver.RSConfigProperties;
import com.bravoria.reportserver.RSConstants;
import com.bravoria.reportserver.RSException;
import com.bravoria.reportserver.RSLogger;
import com.bravoria.reportserver.core.RSRequestStatus;
import com.bravoria.reportserver.core.RSResponse;
import com.bravoria.reportserver.protocol.rmi.ReportServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

/**
 * Stand-in for the report server, the separate program behind the ReportServer RMI interface,
 * which is not in the tree (only its client is). It implements what RSClient calls:
 * <ul>
 * <li>processPage / generatePage / refreshPage write the template the client sent, as the page
 * &lt;reportName&gt;.htm, into &lt;WorkingDirectory&gt;/&lt;requestID&gt;/. The stand-in has no
 * data sources, so the page is the template as sent.</li>
 * <li>getStatus returns COMPLETED with that directory zipped (and removed), INVALID_REQUEST for
 * an unknown request ID.</li>
 * <li>getAncestor completes with empty additional data: there is no artifact store to ask.</li>
 * <li>cancel forgets a request and removes its directory; reInitialize forgets all requests.</li>
 * </ul>
 * Settings come from reportserver.ini (PortNo, WorkingDirectory, LogLevel) in the directory given
 * as the first argument (default: the current directory). The registry and the server listen on
 * 127.0.0.1 only, and the server is bound as rmi://127.0.0.1:&lt;PortNo&gt;/ReportServer.
 */
public class ReportServerStandIn implements ReportServer {

	private final String workingDir;
	private final Hashtable requests = new Hashtable();	// requestID -> page directory, or ancestor data
	private Registry registry;
	private int port;

	public ReportServerStandIn(String workingDir) {
		this.workingDir = workingDir;
	}

	public static void main(String[] args) throws Exception {
		ReportServerStandIn server = start(args.length > 0 ? args[0] : System.getProperty("user.dir"));
		System.out.println("Report server stand-in ready on port " + server.port + ", working directory "
				+ new File(server.workingDir).getAbsolutePath());
	}

	/**
	 * Reads reportserver.ini in iniDir, creates the registry on its PortNo and binds the server.
	 */
	public static ReportServerStandIn start(String iniDir) throws RSException, RemoteException {
		if (System.getProperty("java.rmi.server.hostname") == null) {
			System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		}
		RSConfigProperties config = new RSConfigProperties(iniDir);
		com.bravoria.logging.Logger.getLogger(RSConstants.REQUEST_QUEUE_LOG);	// loads the suite's logging.xml
		RSLogger.setLevel(config.getLogLevel());
		ReportServerStandIn server = new ReportServerStandIn(config.getWorkingDirectory());
		RMIServerSocketFactory loopback = new RMIServerSocketFactory() {
			public ServerSocket createServerSocket(int port) throws IOException {
				return new ServerSocket(port, 0, InetAddress.getLoopbackAddress());
			}
			public boolean equals(Object o) {
				return o != null && o.getClass() == getClass();
			}
			public int hashCode() {
				return 1;
			}
		};
		server.port = (int) config.getPortNo();
		server.registry = LocateRegistry.createRegistry(server.port, null, loopback);
		ReportServer stub = (ReportServer) UnicastRemoteObject.exportObject(server, 0, null, loopback);
		server.registry.rebind("ReportServer", stub);
		return server;
	}

	/**
	 * Unbinds and unexports the server and the registry.
	 */
	public void stop() throws Exception {
		registry.unbind("ReportServer");
		UnicastRemoteObject.unexportObject(this, true);
		UnicastRemoteObject.unexportObject(registry, true);
	}

	public void processPage(String artifactID, String requestID, String reportName, byte[] template,
			String userName, String password) throws RemoteException {
		writePage(requestID, reportName, template);
	}

	public void generatePage(String artifactID, String requestID, String reportName, byte[] template,
			String userName, String password) throws RemoteException {
		writePage(requestID, reportName, template);
	}

	public void refreshPage(String artifactID, String requestID, String reportName, byte[] template,
			String userName, String password) throws RemoteException {
		writePage(requestID, reportName, template);
	}

	public void getAncestor(String artifactID, String requestID, String userName, String password)
			throws RemoteException {
		RSLogger.getRequestQueueLogger().info("getAncestor " + requestID + " " + artifactID);
		requests.put(requestID, new RSResponse(RSRequestStatus.COMPLETED, ""));
	}

	public RSResponse getStatus(String requestID) throws RemoteException {
		Object request = requests.remove(requestID);
		if (request == null) {
			return new RSResponse(RSRequestStatus.INVALID_REQUEST);
		}
		if (request instanceof RSResponse) {
			return (RSResponse) request;
		}
		RSResponse response = new RSResponse(RSRequestStatus.COMPLETED);
		try {
			response.read((String) request, true);
		} catch (RSException e) {
			throw new RemoteException(e.getMessage(), e);
		}
		return response;
	}

	public void cancel(String requestID) throws RemoteException {
		Object request = requests.remove(requestID);
		if (request instanceof String) {
			new com.bravoria.reportserver.core.RSFile((String) request).delete();
		}
	}

	public void reInitialize() throws RemoteException {
		requests.clear();
	}

	private synchronized void writePage(String requestID, String reportName, byte[] template) throws RemoteException {
		RSLogger.getRequestQueueLogger().info("page request " + requestID + " " + reportName);
		File dir = new File(workingDir, requestID);
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, reportName + ".htm"));
			out.write(template);
			out.close();
		} catch (IOException e) {
			throw new RemoteException("Cannot write the page of request " + requestID, e);
		}
		requests.put(requestID, dir.getPath());
		RSLogger.getRequestProcessLogger().info("completed " + requestID);
	}
}
