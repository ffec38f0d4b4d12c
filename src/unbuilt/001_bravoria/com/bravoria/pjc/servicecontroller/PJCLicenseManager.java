/*
 * Checks out licenses and heartbeats them, both per session and for the server itself, and reports
 * each outcome as a string: "OK", text starting "Warning: ", or error text, with exceptions caught
 * and turned into messages. One shared instance comes from getInstance, whose constructor loads
 * the native license library. checkLicense checks a license out on a session's first call and
 * stores its secret and a PJCAdminManager in the session, then heartbeats on that and later calls.
 * checkServerLicense checks out under a caller-supplied secret and keeps the license in
 * serverLicenses, so checkServerHeartbeat can find it by that secret. When the bypass class loads,
 * all three checks return "OK" without touching a license.
 */
package com.bravoria.pjc.servicecontroller;

import com.ellavia.memsvc.SecurityContext;
import com.bravoria.ctg.rcl.JavaLicense;
import com.bravoria.pjc.exception.LicenseException;
import com.bravoria.ssm.ISession;

import java.net.InetAddress;
import java.util.HashMap;

public class PJCLicenseManager {

    private static PJCLicenseManager singleton = null;
    /**
     * Server licenses keyed by the decimal string of their secret; the map belongs to the
     * instance, so lookups must go through the same instance that checked out.
     */
    private HashMap serverLicenses = new HashMap();

    /**
     * Cached Class object that getInstance locks on; loadClass fills it on the first call.
     */
    static Class licenseManagerClass;

    // private constructor to implement a singleton
    private PJCLicenseManager() throws LicenseException {
        // A permission failure or a missing library becomes a LicenseException, so getInstance
        // throws it and leaves singleton null, and a later call tries again.
        try {
           System.loadLibrary("license"); 
        } catch (java.lang.SecurityException se) {
            throw new LicenseException("Invalid permissions on license.dll");
        } catch (java.lang.UnsatisfiedLinkError ue) {
            throw new  LicenseException("license.dll is not in the path");
        }
          
    }

    static public PJCLicenseManager getInstance() throws LicenseException {
        if (singleton==null)
        {
            Class c;
            if (licenseManagerClass == null) {
                c = loadClass("com.bravoria.pjc.servicecontroller.PJCLicenseManager");
                licenseManagerClass = c;
                
            } else {
                c = licenseManagerClass; 
            }
            
           
            // Null is checked again inside the lock, so a thread that waited on the lock reuses
            // the instance the first thread built instead of building its own.
            synchronized(c) {
                try {
                    if (singleton == null) {
                        singleton = new PJCLicenseManager();
                    }  
                } catch (LicenseException le) {
                    throw le;
                }
   
            }
        }
        
        return singleton;
        
    }

    public String checkLicense(ISession session, String sRemoteAddr)
    {
        // This attribute decides the path: null or empty means the session has no license yet,
        // anything else is the secret from an earlier checkout.
        String sSecret = (String)session.getAttribute("LICENSE_SECRET");
        
        try {
            // check for License Bypass
            Class cls = Class.forName("com.bravoria.pjc.usecase.LicenseBypass");
            // Class.forName throws rather than returning null when the class is missing, so this
            // branch runs only when the bypass class loads; the empty catch falls through to the
            // normal checkout.
            if(cls != null)
            {
                if(sSecret==null || sSecret.equals(""))
                {
                    // Under bypass a manager with no license is still stored, so closing the
                    // session only clears the credential carrier.
                    PJCAdminManager adminMgr = new PJCAdminManager();
                    adminMgr.setSessionId(session.getId());
                    long lSecret = java.lang.System.currentTimeMillis();
                    session.setAttribute("LICENSE_SECRET",String.valueOf(lSecret));
                    session.setAttribute(String.valueOf(lSecret),adminMgr);
                }        

                return "OK";
            }
        } catch(Exception e) {
        }
        
        // check for Node Lock
        boolean nodeLock = false;
        try {
            // Node-locked licenses are allowed only if a class of this name loads from the default
            // package.
            Class cls = Class.forName("AllowNodeLock");
            if(cls != null)
                nodeLock = true;
        } catch(Exception ce) {
        }
        
        try {
            StringBuffer sReason = new StringBuffer("");
            byte[] bResponse = new byte[16];
            long lSecret = 0;
            int iSuccess = 0;
            JavaLicense jLicense = null;

            if (sSecret == null || sSecret.equals(""))
            {
                // The current time in milliseconds becomes the secret; for example a clock reading
                // of 1234 stores LICENSE_SECRET as "1234" and the manager under the attribute name
                // "1234".
                lSecret = java.lang.System.currentTimeMillis();

                String sFeature = "ProjectConsole";
                String sVersion = "1.0";

                jLicense = new JavaLicense();
                jLicense.javaLicenseC2(sFeature, sVersion);
                com.ellavia.memsvc.SecurityContext sc = session.getSecurityContext();

                String login = "";
                // With no security context the login stays empty, so the display name is "@"
                // followed by the remote address.
                if (sc != null)
                    login = sc.getPrincipal().getLogin();
                jLicense.setUserName(login); 
                jLicense.setHostName(sRemoteAddr);
                jLicense.setDisplayName(login+"@"+sRemoteAddr);
                jLicense.setAllowNodeLockedLicenseFlag(nodeLock);
                
                iSuccess = jLicense.checkout(lSecret, sReason, bResponse);
                // On status 1 the secret and manager are stored and control falls through to the
                // heartbeat below, so a successful first call returns the heartbeat's result.
                // Status 2 stores the same things but returns the warning without a heartbeat.
                if (iSuccess == 1) {
                    System.out.println("License checked out for "+login+"@"+sRemoteAddr);
                    sReason.delete(0, sReason.length()); // clear the buffer            
     
                    PJCAdminManager adminMgr = new PJCAdminManager();
                    adminMgr.setJavaLicense(jLicense);
                    adminMgr.setSessionId(session.getId());
                    session.setAttribute("LICENSE_SECRET",String.valueOf(lSecret));
                    session.setAttribute(String.valueOf(lSecret), adminMgr);    
                } else if (iSuccess == 2) {
                    System.out.println("License checkout warning occured");
                    String warning = "Warning: " + sReason.toString();
                    // Line breaks, tabs and form feeds become spaces so the returned message stays
                    // on one line.
                    warning = warning.replace('\n', ' ');
                    warning = warning.replace('\r', ' ');
                    warning = warning.replace('\t', ' ');
                    warning = warning.replace('\f', ' ');
                    System.out.println("Licensing warning is "+warning);
                    
                    sReason.delete(0, sReason.length()); //clear the buffer           
                    PJCAdminManager adminMgr = new PJCAdminManager();
                    adminMgr.setJavaLicense(jLicense);
                    adminMgr.setSessionId(session.getId());
                    session.setAttribute("LICENSE_SECRET",String.valueOf(lSecret));
                    session.setAttribute(String.valueOf(lSecret), adminMgr);    

                    return warning;
                } else {
                    System.out.println("Error in license checkout");
                    String error = "Error occured while checking out a license: " + sReason.toString();
                    error = error.replace('\n', ' ');
                    error = error.replace('\r', ' ');
                    error = error.replace('\t', ' ');
                    error = error.replace('\f', ' ');
                    System.out.println("Licensing error is "+error);
                    sReason.delete(0, sReason.length()); //clear the buffer
                    // On any other status the license is released and nothing is stored in the
                    // session, so the next call tries a fresh checkout.
                    jLicense.destructJavaLicense();
                    return error;
                } 
            }
            else
            {
                // reuse the license already checked out for this session
                lSecret = Long.parseLong(sSecret);
                // A secret that is not a number throws NumberFormatException, and a missing
                // manager attribute throws NullPointerException; the catches below turn both into
                // returned messages.
                jLicense = ((PJCAdminManager)session.getAttribute(sSecret)).getJavaLicense();
            }
            // Heartbeat statuses carry the same meaning as checkout: 1 succeeds, 2 warns, anything
            // else fails.
            iSuccess = jLicense.heartbeat(lSecret, sReason, bResponse);
            if (iSuccess == 1) {
                System.out.println("Heartbeat Succeeded");
                return "OK";
            } else if (iSuccess == 2) {
                System.out.println("License heartbeat warning occured");
                String warning = "Warning: " + sReason.toString();
                warning = warning.replace('\n', ' ');
                warning = warning.replace('\r', ' ');
                warning = warning.replace('\t', ' ');
                warning = warning.replace('\f', ' ');
                System.out.println("Licensing warning is "+warning);
                return warning;
            } else {
                System.out.println("Heartbeat Failed");
                String error = "Error occured while checking license hearbeat: " + sReason.toString();
                error = error.replace('\n', ' ');
                error = error.replace('\r', ' ');
                error = error.replace('\t', ' ');
                error = error.replace('\f', ' ');                
                return error;
            }
        } catch (NullPointerException nPe) {
            String error = "Nullpointer exception occured in the PJCLicenseManager";
            return error;
        } catch (Exception eXception) {
            String error = "An error occured in the checkLicense method of the PJCLicenseManager" + eXception.getMessage();
            return error;
        }
    }
    
    /**
     * Checks out a license under the fixed server user name and the local host name, using the
     * caller's secret. Only a status-1 checkout is put in serverLicenses; after a warning the
     * license is not stored, so checkServerHeartbeat finds nothing for that secret.
     */
    public String checkServerLicense(long lSecret)
    {
        // check for License Bypass
        try {
            Class cls = Class.forName("com.bravoria.pjc.usecase.LicenseBypass");
            if(cls != null)
                return "OK";
        } catch(Exception e) {
        }
        
        try {
            StringBuffer sReason = new StringBuffer("");
            byte[] bResponse = new byte[16];
            int iSuccess = 0;
            JavaLicense jLicense = null;

                String sFeature = "ProjectConsole";
                String sVersion = "1.0";

                jLicense = new JavaLicense();
                jLicense.javaLicenseC2(sFeature, sVersion);

                String sUsername = "ProjectConsoleServer";
                // If the local host name cannot be resolved, the exception is caught below and its
                // message is returned.
                String sHostname = InetAddress.getLocalHost().getHostName();

                jLicense.setUserName(sUsername); 
                jLicense.setHostName(sHostname);
                jLicense.setDisplayName(sUsername+"@"+sHostname);
                
                iSuccess = jLicense.checkout(lSecret, sReason, bResponse);
                if (iSuccess == 1) {
                    System.out.println("License checked out for "+sUsername+"@"+sHostname);
                    // The key is the decimal string of the secret, for example 42 becomes "42",
                    // which checkServerHeartbeat rebuilds the same way.
                    serverLicenses.put(String.valueOf(lSecret), jLicense);
                    sReason.delete(0, sReason.length()); // clear the buffer            
                    return "OK";
                } else if (iSuccess == 2) {
                    System.out.println("License checkout warning occured");
                    String warning = "Warning: " + sReason.toString();
                    warning = warning.replace('\n', ' ');
                    warning = warning.replace('\r', ' ');
                    warning = warning.replace('\t', ' ');
                    warning = warning.replace('\f', ' ');
                    System.out.println("Licensing warning is "+warning);
                    
                    sReason.delete(0, sReason.length()); //clear the buffer           
                    return warning;
                } else {
                    System.out.println("error in License checkout");
                    String error = "Error occured in licensing: " + sReason.toString();
                    error = error.replace('\n', ' ');
                    error = error.replace('\r', ' ');
                    error = error.replace('\t', ' ');
                    error = error.replace('\f', ' ');
                    System.out.println("Licensing error is "+error); 
                    sReason.delete(0, sReason.length()); //clear the buffer
                    // A failed checkout releases the native license before the error is returned.
                    jLicense.destructJavaLicense();
                    return error;
                } 

        } catch (NullPointerException nPe) {
            String error = "Nullpointer exception occured in the PJCLicenseManager";
            return error;
        } catch (Exception eXception) {
            String error = "An error occured in the checkServerLicense method of the PJCLicenseManager" + eXception.getMessage();
            return error;
        }
    }
    
    /**
     * Heartbeats the server license stored under this secret; a secret that checkServerLicense
     * never stored gives a null lookup, and the resulting NullPointerException comes back as the
     * fixed null-pointer message.
     */
    public String checkServerHeartbeat(long lSecret)
    {
        // check for License Bypass
        try {
            Class cls = Class.forName("com.bravoria.pjc.usecase.LicenseBypass");
            if(cls != null)
                return "OK";
        } catch(Exception e) {
        }
        try {
            StringBuffer sReason = new StringBuffer("");
            byte[] bResponse = new byte[16];
            int iSuccess = 0;

            JavaLicense jLicense = (JavaLicense)serverLicenses.get(String.valueOf(lSecret));
            iSuccess = jLicense.heartbeat(lSecret, sReason, bResponse);

            if (iSuccess == 1) {
                System.out.println("Heartbeat Succeeded");
                return "OK";
            } else if (iSuccess == 2) {
                System.out.println("License heartbeat warning occured");
                String warning = "Warning: " + sReason.toString();
                warning = warning.replace('\n', ' ');
                warning = warning.replace('\r', ' ');
                warning = warning.replace('\t', ' ');
                warning = warning.replace('\f', ' ');                
                return warning;
            } else {
                System.out.println("Heartbeat Failed");
                String error = "Error occured in licensing: " + sReason.toString();
                error = error.replace('\n', ' ');
                error = error.replace('\r', ' ');
                error = error.replace('\t', ' ');
                error = error.replace('\f', ' ');
                return error;
            }
        } catch (NullPointerException nPe) {
            String error = "Nullpointer exception occured in the checkServerHeartbeat of PJCLicenseManager";
            return error;
        } catch (Exception eXception) {
            String error = "An error occured in the checkServerHeartbeat method of the PJCLicenseManager" + eXception.getMessage();
            return error;
        }        
    }  

    /**
     * Turns a missing class into NoClassDefFoundError, an Error that getInstance does not catch,
     * so it reaches the caller instead of becoming a LicenseException.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException notFound) {
            throw new NoClassDefFoundError(notFound.getMessage());
        }
    } 

}
