/*
 * Static helpers for servlets: they read the user agent and locale from request headers, write
 * small HTML pages that redirect the top window or report an error, take the charset out of a
 * Content-Type value, and turn a query string into a map of names to String arrays. The error
 * writers share one static logger and log any failure to write the response instead of throwing
 * it.
 */
package com.bravoria.wpf.util;

import com.bravoria.logging.Logger;
import com.bravoria.wpf.http.HttpClientLocale;
import com.bravoria.wpf.http.HttpUserAgent;
import com.bravoria.wpf.http.IHttpUserAgent;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet util class.
 *
 */
public class ServletUtil
{
    private static final String     CLASS_NAME = "com.bravoria.wpf.util.ServletUtil";

    private static Logger           logger = Logger.getLogger("WPF.Logger");
    /**
     * Written before the caption by both displayError methods; it loads a script from a
     * site-relative path.
     */
    private static final String     errorHeader = "<head><script language=\"JavaScript\" type=\"text/javascript\" src=\"/common/scripts/common.js\" ></script></head>";
    private static final String     errorCaption = "<h1><font color=\"red\">Error</font></h1>";

    private ServletUtil()
    {
    }

    public static IHttpUserAgent getUserAgent(HttpServletRequest request)
    {
    	// The header is passed on as read, which is null when the request has none.
    	return new HttpUserAgent(request.getHeader("user-agent"));
    }
    
    /**
     * Returns the client locale taken from the Accept-Language header,
     * or the default locale if none can be determined.
     */
    public static Locale getClientLocale(HttpServletRequest request)
    {
    	Locale locale = null;
    	
    	// A null request also falls back to the JVM default locale.
    	if (request != null) {
    		String acceptLang = request.getHeader("accept-language");
    		locale = new HttpClientLocale(acceptLang).getLocale();
    	}
    	
    	if (locale == null) {
    		locale = Locale.getDefault();
    	}
    	
    	return locale;
    }
    
    /**
     * The content type is set before the writer is taken. The URL ends up in a single-quoted
     * script string inside the onLoad attribute, which is why it goes through
     * escapeScriptAttribute.
     */
    public static void redirect2TopWindow(HttpServletResponse response, String url) throws IOException
    {
        response.setContentType("text/html");
        
        PrintWriter out = response.getWriter();
        out.println("<html>");
        out.println(new StringBuffer().append("<body onLoad=\"top.window.location='").append(escapeScriptAttribute(url)).append("'\"").toString());
        out.println("</body>");
        out.println("</html>");
        out.flush();
    }

    /**
     * Escapes a value for use in a single-quoted JavaScript string inside a
     * double-quoted HTML attribute.
     */
    private static String escapeScriptAttribute(String value)
    {
        if (value == null) {
            return null;
        }
        // The 16 extra characters leave room for escapes before the buffer has to grow.
        StringBuffer buf = new StringBuffer(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Backslash is escaped first so it cannot cancel the added quote escape; for example,
            // O'Brien becomes O\'Brien. The entity escapes cover characters that would end the
            // double-quoted attribute or open markup. The browser decodes entities before the
            // script runs, so &quot; yields a plain " inside the single-quoted string.
            switch (c) {
                case '\\': buf.append("\\\\"); break;
                case '\'': buf.append("\\'"); break;
                case '\r': buf.append("\\r"); break;
                case '\n': buf.append("\\n"); break;
                case '"': buf.append("&quot;"); break;
                case '&': buf.append("&amp;"); break;
                case '<': buf.append("&lt;"); break;
                case '>': buf.append("&gt;"); break;
                default: buf.append(c);
            }
        }
        return buf.toString();
    }

    /**
     * Display error message to client.
     */
     public static void displayError(HttpServletResponse response, String errMsg)
     {
         try {
             response.setContentType("text/html");
             PrintWriter out = response.getWriter();
             out.println(errorHeader);
             out.println(errorCaption);
             out.println(errMsg);
             out.flush();
         } catch (IOException e) {
             logger.severe(CLASS_NAME, "displayError", "Failed to display error message");
             logger.throwing(CLASS_NAME, "displayError", e);
         }
     }

     /**
      * Only a fixed message reaches the client; the exception is kept out of the page and goes to
      * the log.
      */
     public static void displayError(HttpServletResponse response, Exception e)
     {
         try {
             response.setContentType("text/html");
             PrintWriter out = response.getWriter();
             out.println(errorHeader);
             out.println(errorCaption);
             out.println("An internal error occurred while processing the request.");
             out.flush();
             logger.severe(CLASS_NAME, "displayError", "Error exception reported to client");
             logger.throwing(CLASS_NAME, "displayError", e);
         } catch (IOException ex) {
             logger.severe(CLASS_NAME, "displayError", "Failed to display error exception");
             logger.throwing(CLASS_NAME, "displayError", e);
         }
     }

    /**
     * Returns the text after '=' in the first token that starts with "charset=", so a token
     * "charset=UTF-8" gives "UTF-8". The prefix match is case-sensitive. The result is null for
     * null or empty input or when no such token is found.
     */
    public static String getCharacterSet(String contentType)
    {
        String charset = null;

        if (contentType != null && contentType.length() > 0) {
            String[] settings = StrUtil.split(contentType, " ;");
            if (settings != null) {
                String setting;
                String[] encodings;
                for (int i = 0; i < settings.length; i++) {
                    setting = settings[i];
                    if (setting != null && setting.startsWith("charset=")) {
                        encodings = StrUtil.split(setting, "=");
                        if (encodings != null && encodings.length > 1) {
                            return encodings[1];
                        }
                    }
                }
            }
        }
        return charset;
    }
     
    /**
     * Extracts HTML request parameters from the query string.
     */
    public static HashMap getRequestParameters(String queryString)
    {
    	// Each value is a String[]; empty or null input gives an empty map, not null.
    	HashMap result = new HashMap();

    	if (queryString == null || queryString.length() == 0) {
    		return result;
    	}
    	
    	String[] params = StrUtil.split(queryString, "&");
    	
    	if (params == null || params.length == 0) {
    		return result;
    	}
    	
    	String[] values;
    	
    	for (int i = 0; i < params.length; i++) {
    		if (params[i] == null) {
    			continue;
    		}

    		values = StrUtil.split(params[i], "=");
    		
    		if (values == null || values.length <= 0 || values[0] == null) {
    			continue;
    		}
    		
    		try {
	    		String paramName = NetUtil.decodeUrl(values[0], "UTF-8");
	    		// A pair with no '=' or nothing after it maps its name to "".
	    		String paramValue = "";
	    		
	    		if (values.length > 1 && values[1] != null) {
	    			// The value is decoded from the raw text after the first '=', so "a=b=c" gives
	    			// name "a" the value "b=c".
	    			paramValue = NetUtil.decodeUrl(params[i].substring(params[i].indexOf('=') + 1), "UTF-8");
	    		}

	    		// A repeated name grows its array by one, but a value already present is not added
	    		// again: "x=1&x=2&x=1" gives x the array ["1","2"].
	    		String[] oldValues = (String[])result.get(paramName);
	    		if (oldValues != null) {
	    			String newValues[] = new String[oldValues.length + 1];
	    			String oldValue;
	    			boolean duplicate = false;
	    			
	    			for (int j = 0; j < oldValues.length; j++) {
	    				oldValue = oldValues[j];
	    				if (oldValue != null && oldValue.equals(paramValue)) {
	    					duplicate = true;
	    					break;
	    				}
	    				newValues[j] = oldValue;
	    			}

	    			if (!duplicate) {
	    				newValues[oldValues.length] = paramValue;
	    				result.put(paramName, newValues);
	    			}
	    		} else {
	    			result.put(paramName, new String[] { paramValue });
	    		}
    		} catch (Exception ex) {
    		}
    	}
    	
    	return result;
    }
}
