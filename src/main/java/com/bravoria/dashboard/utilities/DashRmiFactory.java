/*
 * RMI socket factory that makes plain sockets and can pin exported objects to one configured port.
 */
package com.bravoria.dashboard.utilities;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMISocketFactory;

public class DashRmiFactory extends RMISocketFactory
{
    protected int rmiServerPort = 0;

    public DashRmiFactory(String port)
    {
	if(port != null && port.trim().length() > 0)
	    {
		try
		    {
			rmiServerPort = Integer.parseInt(port.trim());
		    }
		catch(Exception e)
		    {
		    }
	    }
		
    }

    public Socket createSocket(String host, int port)
	throws IOException
    {
	return new Socket(host, port);
    }
	
    public ServerSocket createServerSocket(int port)
	throws IOException
    {
	// RMI passes port 0 to ask for any free port. That request is replaced by the configured port,
	// which stays 0 when the string was empty or not a number.
	if(port == 0)
	    port = rmiServerPort;
	return new ServerSocket(port);
    }

}
