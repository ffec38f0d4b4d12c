/*
 * Sends HTTP GET requests to a servlet, builds query strings from name/value pairs, and returns
 * the whole response body as one string with line breaks dropped. It returns "fail" when the URL
 * cannot be formed or read. It also caches whether the portal server is running in a static
 * three-state byte, and parses a username and password out of a userinfo response. The servlet
 * location is static state that isPortalServerRunning reads, so setServletLocation changes it for
 * every later check.
 */
package com.bravoria.dashboard.framework;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

public class ServletHelper
{	
	static private String msLocation = "/TrueStatus/dash";
	/**
	 * -1 means unknown (never checked, or the last check threw), 0 means not running and 1 means
	 * running.
	 */
	static private byte mPortalServerRunning = -1;

	static public void setServletLocation (String servletLocation)
	{
		msLocation = servletLocation;
	}
	
	static public boolean isPortalServerRunning (boolean refresh)
	{
		try
		{
			// The servlet is queried only when the state is unknown or a refresh is asked for;
			// otherwise the cached answer is returned.
			if (mPortalServerRunning < 0 || refresh)
			{
				String [][] attributes = new String[1][2];
				
				attributes[0][0] = "operation";
				attributes[0][1] = "checkportal";
				
				String response = loadURL (msLocation, attributes);
				// Any "true" in the body counts as running, and a "fail" response sets the state
				// to 0.
				if (response.indexOf ("true") >= 0)
				{
					mPortalServerRunning = 1;
				}
				else
				{
					mPortalServerRunning = 0;
				}
			}
		}
		catch (Exception e)
		{
			// Resetting to unknown makes the next call query again; this call returns false.
			mPortalServerRunning = -1;
		}
		
		if (mPortalServerRunning > 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public boolean isPortalServerRunning ()
	{
		return isPortalServerRunning (false);
	}
	
	static public String loadURL (String urlString)
	{
		StringBuffer szBuf = new StringBuffer();
		try
		{
			URL base = new URL ("http://");
			// If urlString holds its own scheme and host, it replaces the base.
			URL url = new URL (base, urlString);
			try
			{
				BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
			
				try
				{
					String inputLine;
					// Lines are joined with no separator.
					while ((inputLine = in.readLine()) != null)                                                                
					{
						szBuf.append (inputLine);
					}
				}
				catch (Exception e)
				{
					// A read error throws away any partial text and returns "fail" instead.
					szBuf = new StringBuffer ("fail");
					System.err.println ("copying: " + e);
				}
			}
			catch (IOException e)
			{
				szBuf = new StringBuffer ("fail");
				System.err.println ("ex: " + e);
			}
		}
		catch (MalformedURLException muex)
		{
			szBuf = new StringBuffer ("fail");
			System.err.println ("new URL threw ex: " + muex);
		}
		return szBuf.toString();
	}
	
	static public String loadURL (String theURL, String[][] A)
	{
		int iPointer;
		StringBuffer buffer = new StringBuffer();
		// Builds name=value pairs joined by "&", for example "operation=userinfo&key=abc"; pairs
		// with a null value are left out.
		for(iPointer=0;iPointer < A.length;iPointer++)
		{
			if (A[iPointer][1] != null)
			{
				if (iPointer > 0)
				{
					buffer.append ("&");
				}
				buffer.append (A[iPointer][0]);
				buffer.append ("=");
				buffer.append (A[iPointer][1]);
			}
		}
		String szAttributes = buffer.toString();
		String szURL = theURL.trim();
		
		// Replace spaces with "+" sign on szAttributes string
		szAttributes = szAttributes.replace (' ', '+');
		// "?" is always added, even when there are no pairs.
		szURL = szURL + "?" + szAttributes;
		return ( loadURL (szURL) );
	}
	
	static public String[] getUsernameAndPassword (String theURL, String szKey)
	{
		String szUsernameKey = "username";
		String szPasswordKey = "password";
		String szQuote = "\"";
		String szResponse;
		String [][] attributes = new String[2][2];
		
		attributes[0][0] = "operation";
		attributes[0][1] = "userinfo";
		attributes[1][0] = "key";
		attributes[1][1] = szKey;
		szResponse = loadURL (theURL, attributes);
		// The word "fail" anywhere in the body, even inside a value, returns null.
		if (szResponse.indexOf ("fail") >= 0)
		{
			//couldn't open resource associated with the URL
			return null;
		}

		String [] result = new String[2];

		// Username: take the quoted text following "username" and '='.
		int iStartPoint = szResponse.indexOf (szUsernameKey, 0);
		iStartPoint = szResponse.indexOf ("=", iStartPoint);
		iStartPoint = szResponse.indexOf (szQuote, iStartPoint);
		int iFinishPoint = szResponse.indexOf (szQuote, iStartPoint + 1);
		if ((iStartPoint < iFinishPoint) && (iStartPoint > 0))
		{
			result[0] = szResponse.substring (iStartPoint + 1,
				iFinishPoint);
			result[0].trim();
		}
		else
		{
			result[0] = "";
		}

		// Password: take the quoted text following "password" and '='.
		iStartPoint = szResponse.indexOf (szPasswordKey, 0);
		iStartPoint = szResponse.indexOf ("=", iStartPoint);
		iStartPoint = szResponse.indexOf (szQuote, iStartPoint);
		iFinishPoint = szResponse.indexOf (szQuote, iStartPoint + 1);
		if ((iStartPoint < iFinishPoint) && (iStartPoint > 0))
		{
			result[1] = szResponse.substring (iStartPoint + 1,
				iFinishPoint);
			result[1].trim();
		}
		else
		{
			result[1] = "";
		}
		return result;
	}
}
