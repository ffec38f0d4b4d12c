/*
 * Wraps the RPMWebService client. doLogin sets SSL system properties, builds the endpoint URL and
 * opens a session. It then runs a logon stored procedure and reads the status table, which yields
 * an error message (or null) and an admin flag. The URL and application name are kept in static
 * fields, so getProjectNames returns null until doLogin has been called; after that it opens its
 * own session to page through the project list. Both methods disconnect their session in a finally
 * block. decodeRPMPJCStringEncoding turns entity escapes in returned text back into characters.
 */
package com.bravoria.dashboard.utilities;

import com.ibm.rpm.ws.service.RPMWebService;
import com.ibm.rpm.ws.service.RPMWebServiceServiceLocator;

import java.net.URL;
import java.util.Vector;

public class PJCRPMServices {

    /**
     * These static fields are written by doLogin, whether or not the login succeeds, and are read
     * by getProjectNames; they are shared by all callers and overwritten by each login.
     */
    private static String mRpmServerAddress = null;
    private static String mRpmServerProtocol = null;
    private static String mRpmServerApplication = null;
    private static String mRpmURL = null;
    /**
     * Assigned only when a login reports no error and the clearance column is present, so a failed
     * login keeps the previous value.
     */
    private static boolean isAdmin = false;

    /**
     * Joined after the protocol, "://", the server and "/" to form the endpoint URL.
     */
    static String szRPMWebServiceLocator = "services/RPMWebService";

    /**
     * Sets process-wide system properties for the key store, trust store and URL protocol handler
     * packages; doLogin calls this before each connection.
     */
    public static void setSecurityProperties()
    {
        // Set the SSL Security Parameters
               System.setProperty("javax.net.ssl.keyStore","..\\security\\pjcRpmClientKeyStore.jks");
               System.setProperty("javax.net.ssl.keyStorePassword","changeit");
               System.setProperty("javax.net.ssl.trustStore","..\\security\\pjcRpmClientKeyStore.jks");
               System.setProperty("javax.net.ssl.trustStorePassword","changeit");
               System.setProperty("java.protocol.handler.pkgs", "com.ibm.net.ssl.internal.www.protocol");
     }

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String quoteSqlLiteral(String value)
    {
        // Null stays null; e.g. it's becomes it''s.
        if (value == null)
            return null;
        return value.replace("'", "''");
    }

    // protocol is http or https, rpmServerAddress is address, rpmServerApplication is server application
    public static String doLogin(String rpmUser, String rpmPassword, String rpmServer, 
                                  String rpmProtocol, String rpmApplication)
        throws java.net.MalformedURLException, javax.xml.rpc.ServiceException, java.rmi.RemoteException
    {
        // Stays null when the login passes; the method returns it, so null signals success.
        String pjcLoginErrorMessage = null;
        String sessionID = null;
        RPMWebService service = null;
        try
        {
            PJCRPMServices.setSecurityProperties();

            mRpmURL = rpmProtocol+"://"+rpmServer+"/"+szRPMWebServiceLocator;
            mRpmServerAddress = rpmServer;
            mRpmServerProtocol = rpmProtocol;
            mRpmServerApplication = rpmApplication;

            URL endpoint = new URL(mRpmURL);
            RPMWebServiceServiceLocator locator = new RPMWebServiceServiceLocator();
            service = locator.getRPMWebService(endpoint);
    
            // Connect to the RPM web services server. This should be your application server.
            String szLogin = "call SP_LOGON('"+ quoteSqlLiteral(rpmUser) +"','"+ quoteSqlLiteral(rpmPassword) +"',481)";
            // The session id returned here is needed by storedProcedure and is released in the
            // finally block.
            sessionID = service.connect (mRpmServerApplication);

            // Login using the stored procedure access all databases (-1)
            String results[][] = service.storedProcedure(sessionID, szLogin, -1);
            if (results == null)
                pjcLoginErrorMessage = "No data was returned from the SP_LOGON call";
            else
            {
                // Row 0 holds column names and row 2 holds the status values, so fewer than 3 rows
                // leaves nothing to read.
                if (results.length < 3) // A good login query should return a table with 3 rows
                    pjcLoginErrorMessage = "No status information was returned from the SP_LOGON call";
                else
                {
                    String row0[] = results[0]; // Column Names
                    int cl4idx = -1, errIdx = -1;
                    // The clearance column must match exactly, while the error column may be
                    // "error" or "login_error" in any case; an index stays -1 if its column is
                    // absent.
                    for (int i = 0; i < row0.length; i++)
                    {
                        if (row0[i].equals("CLEARANCE_LEVEL_4")) // This could be identified by its column number, but name is better
                            cl4idx=i;
                        else if (row0[i].equalsIgnoreCase("error") || row0[i].equalsIgnoreCase("login_error"))
                            errIdx=i;
                    }

                    row0 = results[2]; // third entry of array is second row of table
                    // With no error column, no status check happens and the login counts as
                    // passed.
                    if (errIdx != -1)
                    {
                        String errCode = row0[errIdx];
                        // Known codes map to fixed messages, "0" leaves the message null, and any
                        // other code gives "Unknown login status code: " plus the untrimmed code.
                        if (errCode.trim().equals("200005"))
                            pjcLoginErrorMessage = "User account does not exist";
                        else if (errCode.trim().equals("200102"))
                            pjcLoginErrorMessage = "Account locked";
                        else if (errCode.trim().equals("200103"))
                            pjcLoginErrorMessage = "Incorrect password";
                        else if (errCode.trim().equals("200019"))
                            pjcLoginErrorMessage = "Resource not active";
                        else if (errCode.trim().equals("200006"))
                            pjcLoginErrorMessage = "Record already deleted";
                        else if (errCode.trim().equals("200011"))
                            pjcLoginErrorMessage = "Password expired";
                        else if (errCode.trim().equals("200004"))
                            pjcLoginErrorMessage = "Record not found";
                        else if (!errCode.trim().equals("0")) // Anything but 0 is a failure
                            pjcLoginErrorMessage = "Unknown login status code: " + errCode;
                    }
                    if (pjcLoginErrorMessage == null && cl4idx != -1)
                    {
                        String clLong = row0[cl4idx];
                        // A non-numeric value throws here, and the catch below turns that into the
                        // returned message.
                        int cl = new Integer(clLong).intValue();
                        Integer.toBinaryString(cl);
                        // Check if the System Administrator bit was set.
                        isAdmin = (cl & 32768) == 32768;
                    }
                }
            }
        }
        catch (Throwable e)
        {
            // Any Throwable, including one thrown from setSecurityProperties or URL parsing,
            // becomes the returned message instead of propagating.
            pjcLoginErrorMessage = e.getMessage() != null ? e.getMessage() : e.toString();


        }
        finally
        {
            // clean up server side
            if (service != null)
            {
                // Disconnect only if connect returned a session id.
                if (sessionID != null)
                    service.disconnect(sessionID);
            }
        }
        return pjcLoginErrorMessage;
    }


    /**
     * Reflects the most recent login that reached the clearance check.
     */
    public static boolean isAdmin()
    {
        return isAdmin;
    }

    /**
     * Row 0 of the result is the column-name row and each later row is one project; null means no
     * rows were gathered.
     */
    public static String[][] getProjectNames()
        throws java.net.MalformedURLException, javax.xml.rpc.ServiceException, java.rmi.RemoteException
    {
        String[][] projectNames = null;
        String sessionID = null;
        Vector results = new Vector();
        RPMWebService service = null;

        try
        {
            if (mRpmURL == null)
                return projectNames;

            URL endpoint = new URL(mRpmURL);
            RPMWebServiceServiceLocator locator = new RPMWebServiceServiceLocator();
            service = locator.getRPMWebService(endpoint);
    
            // Connect to the RPM web services server. This should be your application server.
            String szLogin = "call SP_WS_GET_PROJECT_LIST(1)";
            sessionID = service.connect (mRpmServerApplication);

            // Fetch the project list in pages until the server reports the end
            int limit = -1;
            // The first call passes -1 as the row limit; after it succeeds, each call asks for 100
            // rows.
            do
            {
                projectNames = null;
                String[][] results2 = service.storedProcedure(sessionID, szLogin, limit);
                if (results2 == null || results2.length < 2)
                    break;
                // The header row is kept only from the first page, and data rows start at index 2
                // of every page. E.g. a first page with a header, a status row and 100 rows adds
                // 101 entries.
                if (results.size() == 0) // first time
                {
                    results.addElement(results2[0]);
                    limit = 100; // limit to 100 rows per call in case of many projects
                }
                for (int i=2; i<results2.length; i++)
                    results.addElement(results2[i]);
                // Paging stops when column 1 of row 1 reads "end" in any case, or when a page has
                // fewer than 2 rows.
                if (results2[1][1].equalsIgnoreCase("end"))
                    break;
            } while (true);
        }
        catch (Throwable e)
        {
        }
        finally
        {
            // clean up server side
            if (service != null && sessionID != null)
                service.disconnect(sessionID);
        }
        // An exception in the loop is swallowed, so rows gathered before it are still returned.
        if (results.size() == 0)
            return null;
        projectNames = new String[results.size()][];
        for (int i=0; i<results.size(); i++)
            projectNames[i] = (String[])results.elementAt(i);
        return projectNames;
    }

// Decodes the character entities used in text received from RPM.
// An '&' that starts no known entity is dropped.
public static String decodeRPMPJCStringEncoding(String in) throws Exception
    {
        // Each entity is replaced by one character, and i jumps to the entity's last character
        // because the loop adds one; e.g. "a&lt;b&amp;c" becomes "a<b&c".
        StringBuffer out = new StringBuffer(in.length());
        int i, end;
        for (i=0; i<in.length(); i++)
        {
            char c = in.charAt(i);
            if (c == '&')
            {
                if (in.startsWith("&amp;", i))
                {c='&'; i+="&amp;".length()-1;}
                else if (in.startsWith("&lt;", i))
                {c='<'; i+="&lt;".length()-1;}
                else if (in.startsWith("&gt;", i))
                {c='>'; i+="&gt;".length()-1;}
                else if (in.startsWith("&quot;", i))
                {c='"'; i+="&quot;".length()-1;}
                else if (in.startsWith("&apos;", i))
                {c='\''; i+="&apos;".length()-1;}
                else if (in.startsWith("&bpos;", i))
                {c='`'; i+="&bpos;".length()-1;}
                else if (in.startsWith("&#", i))
                {
                    // Numeric entities are decimal only, e.g. "&#65;" becomes 'A'.
                    end = in.indexOf(';', i+2);
                    // A "&#" without a later ';' throws, and so does non-decimal text before the
                    // ';' when it is parsed.
                    if (end == -1)
                        throw new Exception("Bad string encoding.  ';' expected in token " + in.substring(i));
                    // i moves to the ';', so the loop resumes after the entity.
                    c=(char)Integer.parseInt(in.substring(i+2, end));
                    i = end;
                }
                else
                    continue;
            }
            
            // An unrecognised '&' is skipped by continue while the characters after it are kept,
            // so "a&b" becomes "ab".
            out.append(c);
        }
        return out.toString();
    }


    
}
