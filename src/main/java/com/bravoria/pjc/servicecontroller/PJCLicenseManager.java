package com.bravoria.pjc.servicecontroller;

import com.ellavia.memsvc.SecurityContext;
import com.bravoria.ctg.rcl.JavaLicense;
import com.bravoria.pjc.exception.LicenseException;
import com.bravoria.ssm.ISession;

import java.net.InetAddress;
import java.util.HashMap;

/**
 * Checks licenses out and sends heartbeats through JavaLicense, for user sessions and for the
 * server itself. It is a lazily created singleton, because its constructor loads the native
 * license library.
 */
public class PJCLicenseManager
{
	private static PJCLicenseManager singleton = null;
	/**
	 * Server licenses are keyed by the decimal string of the secret passed to checkServerLicense;
	 * checkServerHeartbeat looks them up under the same key.
	 */
	private HashMap serverLicenses = new HashMap();

    /**
     * Loads the native library once, before any JavaLicense call; either load failure becomes a
     * LicenseException.
     */
    private PJCLicenseManager() throws LicenseException
	{
        try
        {
            System.loadLibrary("license2");
        }
        catch  (SecurityException se)
        {
            throw new LicenseException("Invalid permissions on license.dll");
        }
        catch (UnsatisfiedLinkError ue)
        {
            throw new LicenseException("license.dll is not in the path");
        }
	}
	
    /**
     * Double-checked creation under the class lock, so the library is loaded once even when
     * several threads arrive together. If the load fails, singleton stays null and the next call
     * tries again.
     */
    static public PJCLicenseManager getInstance()
		throws LicenseException
	{
		if(singleton == null)
		{
			synchronized(PJCLicenseManager.class)
			{
				try
				{
					if(singleton == null)
					{
						singleton = new PJCLicenseManager();
					}
				}
				catch(LicenseException le)
				{
					throw le;
				}
			}
		}
			
		return singleton;
	}
		

    /**
     * Returns "OK", a "Warning: ..." text or an error text, never an exception. The first call in
     * a session checks a license out; later calls reuse the stored license and send a heartbeat.
     * The session keeps the secret under "LICENSE_SECRET" and a PJCAdminManager under the secret's
     * string, so the license is checked in when the session is unbound.
     */
    public String checkLicense(ISession session, String sRemoteAddr)
    {
		// We can either have a License Secret or
		// Allow NodeLocked LIcenses in the Bypass Class.
		// If those don't apply, then we need to check out
		// the flag to allow nodelocking

		// Pull out the secret if it has been calculated
		String sSecret = (String)session.getAttribute("LICENSE_SECRET");

		// If LicenseBypass is present, then just return OK.

        try
        {
		    // When the LicenseBypass class can be loaded, no checkout happens. A
		    // ClassNotFoundException is swallowed and falls through to real licensing.
		    Class cls = Class.forName("com.bravoria.pjc.usecase.LicenseBypass");
       	    if(cls != null)
	        {
				// Construct an AdminManager just in case
				if(sSecret == null || sSecret.equals(""))
				{
					// An admin manager with no license is still stored, so unbinding removes the
					// session's credential carrier. It is skipped once a secret exists, so
					// repeated calls do not overwrite it.
					PJCAdminManager adminMgr = new PJCAdminManager();
					
					adminMgr.setSessionId(session.getId());
									
					// Get the system time to use as the secret.
					long lSecret = System.currentTimeMillis();
				
					// Store the administrative information in the session.
						
						// Store the session identifier
						// Store the AdminManager under the secret
				
					session.setAttribute("LICENSE_SECRET",String.valueOf(lSecret));
					// The attribute name is the secret itself, for example "1040000000000" for a
					// time of 1040000000000 ms.
					session.setAttribute(String.valueOf(lSecret), adminMgr);
				}
				return "OK";
	        }
		} catch(Exception e)
		{
		}

		// OK, so we don't have a licensebypass.java so we need to know
		// if we are in the AllowNodeLocked feature file

		boolean nodeLock = false;
		// The optional AllowNodeLock class on the classpath turns on the node-locked license flag
		// for new checkouts.
		try
		{

			// determine if we have the AllowNodeLock feature file
			// which allows us to have node locked licenses
			
			Class cls = Class.forName("AllowNodeLock");
			if(cls !=  null)
			{
				nodeLock = true;
			}
		} catch(Exception ce)
		{		
		}		

        try
        {
            StringBuffer sReason = new StringBuffer("");
            byte [] bResponse = new byte[16]; 
		    long lSecret = 0;
            int iSuccess = 0;
			JavaLicense jLicense = null; 

			// A stored secret means this session already holds a license: parse it back and fetch
			// the license from the admin manager stored under it.
			if( (sSecret != null) && !sSecret.equals("") )
			{
				// Re-Use the same secret
				lSecret = Long.parseLong(sSecret);
				// Throws NullPointerException if the attribute is missing, which is returned as
				// the NullPointerException message below.
				jLicense = ((PJCAdminManager)session.getAttribute(sSecret)).getJavaLicense();
			}
			else
			{
				// Get the system time to use as the secret.
				lSecret = System.currentTimeMillis();
	    
				// Set up the Java License Class
				String sFeature = "ProjectConsole";
				String sVersion = "1.0";
		
				//create an intance of the JavaLicense object
				jLicense = new JavaLicense();
				
				// call the ...C2 constructor 
				jLicense.javaLicenseC2(sFeature, sVersion);
	
				// Without a security context the user name stays "", so the display name becomes
				// "@" plus the address.
				SecurityContext sc = session.getSecurityContext();
	
				String login = "";

				if(sc != null)
				{
					login = sc.getPrincipal().getLogin();
				}
				
				jLicense.setUserName(login);
				jLicense.setHostName(sRemoteAddr);
				jLicense.setDisplayName(login + "@" + sRemoteAddr);
                jLicense.setAllowNodeLockedLicenseFlag(nodeLock);
				
				// Attempt a checkout
				iSuccess = jLicense.checkout(lSecret, sReason, bResponse);
	   	
				// Oh, licensing succeeded
				if(iSuccess == 1)
				{
					System.out.println("License checked out for " + login + "@" + sRemoteAddr);
					sReason.delete(0,sReason.length());

					// Construct an AdminManager
					PJCAdminManager adminMgr = new PJCAdminManager();
					
					// The license is stored only after success, so only held licenses get checked
					// in when the session ends.
					adminMgr.setJavaLicense(jLicense);
					adminMgr.setSessionId(session.getId());
									
					// Store the administrative information in the session.
						
						// Store the session identifier
						// Store the AdminManager under the secret
				
					session.setAttribute("LICENSE_SECRET",String.valueOf(lSecret));
					session.setAttribute(String.valueOf(lSecret), adminMgr);
				}
				else if(iSuccess == 2)
				{
					System.out.println("License checkout warning occured");
					String warning = "Warning: " + sReason.toString();
					// get rid of newlines, tabs and form feeds
					warning = warning.replace('\n',' ');
					warning = warning.replace('\r',' ');
					warning = warning.replace('\t',' ');
					warning = warning.replace('\f',' ');
					System.out.println("Licensing warning is " + warning);
					sReason.delete(0,sReason.length());
						
					// Construct an AdminManager
					// so we still clean up our licensing
						
					PJCAdminManager adminMgr = new PJCAdminManager();
					// A warning still holds a license, so it is stored exactly as on success.
					adminMgr.setJavaLicense(jLicense);
					adminMgr.setSessionId(session.getId());
									
					// Store the administrative information in the session.
						
					// Store the session identifier
					// Store the AdminManager under the secret
				
						session.setAttribute("LICENSE_SECRET",String.valueOf(lSecret));
						session.setAttribute(String.valueOf(lSecret), adminMgr);
							
					// After a checkout with a warning the method returns here, so the first
					// heartbeat comes on the next call.
					return warning;
				}
				else
				{
					System.out.println("Error in license checkout");
					String error = "Error occured while checking out a license: " + sReason.toString();
					// get rid of newlines, tabs and form feeds
					error = error.replace('\n',' ');
					error = error.replace('\r',' ');
					error = error.replace('\t',' ');
					error = error.replace('\f',' ');
					System.out.println("Licensing error is " + error);
					sReason.delete(0,sReason.length());
					// A failed checkout holds nothing, so the native object is destroyed at once
					// and nothing is stored in the session.
					jLicense.destructJavaLicense();
					return error;
				}
			}
		
			// Reached after a successful first checkout and on every later call; it uses the same
			// secret that was passed to checkout.
			iSuccess = jLicense.heartbeat(lSecret, sReason, bResponse);
	
			if(iSuccess == 1)
			{
				System.out.println("Heartbeat Succeeded");
				return "OK"; 
			}
			else if (iSuccess == 2)
			{
				System.out.println("License heartbeat warning occured");
				String warning = "Warning: " + sReason.toString();
				// get rid of newlines, tabs and form feeds
				warning = warning.replace('\n',' ');
				warning = warning.replace('\r',' ');
				warning = warning.replace('\t',' ');
				warning = warning.replace('\f',' ');
				System.out.println("Licensing warning is " + warning);
	
				return warning;
			}
			else
			{
				System.out.println("Heartbeat Failed");
				String error = "Error occured while checking license hearbeat: " + sReason.toString();
				// get rid of newlines, tabs and form feeds
				error = error.replace('\n',' ');
				error = error.replace('\r',' ');
				error = error.replace('\t',' ');
				error = error.replace('\f',' ');
	
				return error;
			}
			
		} // Catch the Specific ones first, then the broader Exception
		catch(NullPointerException nPe)
		{ 
			String error = "Nullpointer exception occured in the PJCLicenseManager";
			return error;
		}
		  catch(Exception eXception)
		{ 
			String error = "An error occured in the checkLicense method of the PJCLicenseManager" + eXception.getMessage(); 
			return error; 
		}
    }

	/**
	 * Checks out a license for the server itself, with the user "ProjectConsoleServer" on the
	 * local host. A held license is kept under the secret for checkServerHeartbeat.
	 */
	public String checkServerLicense(long lSecret)
	{
		try
		{
			Class cls = Class.forName("com.bravoria.pjc.usecase.LicenseBypass");
			if(cls != null)
			{
				return "OK";
			}
		}
		catch(Exception e)
		{
		}

		
		try
		{
			StringBuffer sReason = new StringBuffer("");
			byte [] bResponse = new byte[16]; 
			int iSuccess = 0;
			JavaLicense jLicense = null; 
	
	
	    	// Set up the Java License Class
			String sFeature = "ProjectConsole";
			String sVersion = "1.0";

			//create an intance of the JavaLicense object
			jLicense = new JavaLicense();
			// call the ...C2 constructor 
			jLicense.javaLicenseC2(sFeature, sVersion);

			String sUsername = "ProjectConsoleServer";
			// This may throw UnknownHostException, which is returned by the generic error branch.
			String sHostname = InetAddress.getLocalHost().getHostName();

			jLicense.setUserName(sUsername);
			jLicense.setHostName(sHostname);
			jLicense.setDisplayName(sUsername + "@" + sHostname);

        	iSuccess = jLicense.checkout(lSecret, sReason, bResponse);
            
			if(iSuccess == 1)
			{
				System.out.println("License checked out for " + sUsername + "@" + sHostname);

				// Save the JavaLicense object for later use by the heartbeat
				serverLicenses.put(String.valueOf(lSecret), jLicense);

				sReason.delete(0,sReason.length());

				return "OK"; 
			}
			else if(iSuccess == 2)
			{
				System.out.println("License checkout warning occured");
				String warning = "Warning: " + sReason.toString();
				// get rid of newlines, tabs and form feeds
				warning = warning.replace('\n',' ');
				warning = warning.replace('\r',' ');
				warning = warning.replace('\t',' ');
				warning = warning.replace('\f',' ');
				System.out.println("Licensing warning is " + warning);

				sReason.delete(0,sReason.length());

				// On a warning the license is not put in serverLicenses, so a later
				// checkServerHeartbeat with this secret finds nothing.
				return warning;
				
			}
			else
			{
				System.out.println("error in License checkout");
				String error = "Error occured in licensing: " + sReason.toString();
				// get rid of newlines, tabs and form feeds
				error = error.replace('\n',' ');
				error = error.replace('\r',' ');
				error = error.replace('\t',' ');
				error = error.replace('\f',' ');
				System.out.println("Licensing error is " + error);
				sReason.delete(0,sReason.length());
				jLicense.destructJavaLicense();
				return error;
			}
		} // Catch the Specific ones first, then the broader Exception
		catch(NullPointerException nPe)
		{ 
			String error = "Nullpointer exception occured in the PJCLicenseManager";
			return error;
		} 
		catch(Exception eXception)
		{ 
			String error = "An error occured in the checkServerLicense method of the PJCLicenseManager" + eXception.getMessage(); 
			return error; 
		}
	}

	/**
	 * Sends a heartbeat for a license that checkServerLicense stored under the same secret.
	 */
	public String checkServerHeartbeat(long lSecret)
	{
		try
		{
			Class cls = Class.forName("com.bravoria.pjc.usecase.LicenseBypass");
			if(cls != null)
			{
				return "OK";
			}
		}
		catch(Exception e)
		{
		}

		try
		{
			StringBuffer sReason = new StringBuffer("");
			byte [] bResponse = new byte[16]; 
			int iSuccess = 0;
			JavaLicense jLicense = null; 

            //retrieve the java license object
        	jLicense = (JavaLicense)serverLicenses.get(String.valueOf(lSecret));

        	// If no license was stored for this secret, get returns null and the result is the
        	// NullPointerException message.
        	iSuccess = jLicense.heartbeat(lSecret, sReason, bResponse);
	
			if(iSuccess == 1)
			{
				System.out.println("Heartbeat Succeeded");
				return "OK"; 
			}
			else if (iSuccess == 2)
			{
				System.out.println("License heartbeat warning occured");
				String warning = "Warning: " + sReason.toString();
				// get rid of newlines, tabs and form feeds
				warning = warning.replace('\n',' ');
				warning = warning.replace('\r',' ');
				warning = warning.replace('\t',' ');
				warning = warning.replace('\f',' ');

				return warning;
			}
			else
			{
				System.out.println("Heartbeat Failed");
				String error = "Error occured in licensing: " + sReason.toString();
				// get rid of newlines, tabs and form feeds
				error = error.replace('\n',' ');
				error = error.replace('\r',' ');
				error = error.replace('\t',' ');
				error = error.replace('\f',' ');

				return error;
			}
			
		} // Catch the Specific ones first, then the broader Exception
		catch(NullPointerException nPe)
		{ 
			String error = "Nullpointer exception occured in the checkServerHeartbeat of PJCLicenseManager";
			return error;
		} 
		catch(Exception eXception)
		{ 
			String error = "An error occured in the checkServerHeartbeat method of the PJCLicenseManager" + eXception.getMessage(); 
			return error; 
		}
	}
		
}
