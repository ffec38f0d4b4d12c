/*
 * Serves an HTML page for creating, viewing, filling and closing a context-specific session
 * through the session manager. Each request comes through doGet (doPost forwards there), which
 * stores the request, response, writer and manager in fields that the show methods then read.
 * Because of this, doGet is synchronized, so one request's fields cannot be replaced by another's
 * while a page is being written. The cmd parameter picks the page: none gives the context chooser,
 * show_session displays and updates a session, and close_session tries to close it. Request text
 * printed as data goes through escapeHtml.
 */
package com.bravoria.test.servlets;

import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.SecurityContext;
import com.bravoria.ssm.ContextID;
import com.bravoria.ssm.ISession;
import com.bravoria.ssm.ISessionManager;
import com.bravoria.ssm.SessionID;
import com.bravoria.ssm.SessionManager;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet demonstrates how to use the Rational Session Manager
 * to create and use context specific sessions.
 */

public class SessionTest extends HttpServlet {
    
    /**
     * Per-request state, valid only while the synchronized doGet runs; the show methods read these
     * fields instead of taking them as parameters.
     */
    private HttpServletRequest m_request;
    private HttpServletResponse m_response;
    private ISessionManager m_sessionMgr;
    private PrintWriter m_out;
        
    /**
     * Process the HTTP  request.
     * @param  request The HTTP servlet request object
     * @param  response The HTTP servlet response object
     * @exception IOException  If an I/O error occurs.
     * @exception ServletException If a servlet error occurs.
     */

    public synchronized void doGet(HttpServletRequest request, 
                       HttpServletResponse response) 
         throws IOException, ServletException
    {
        String cmd = null;
        String contextName = null;
        
        m_request = request;
        m_response = response;
        m_out = m_response.getWriter();

        // Fetched on every request; a null manager ends the request with only an error block
        // written.
        m_sessionMgr = SessionManager.getInstance();
        if (m_sessionMgr == null) {
           showError("Configuration error. Could not create session manager object.");
           return;
        }
        
        cmd = request.getParameter("cmd");

        // An absent or empty cmd shows the chooser, and any other cmd needs context_name. A cmd
        // other than the two handled below, given with a context name, writes nothing at all.
        if ((cmd == null) || (cmd.length() <= 0)) {
           showMain();
        }
        else {
        
           contextName = request.getParameter("context_name"); 
           if ((contextName == null) 
               || (contextName.length() <= 0)) {
               String msg = 
                  "The link to this page might be invalid. "
                  + "This page requires a context name.";
               showError(msg);
               return;
           }
           
           if (cmd.equals("show_session")) {
              showSession(contextName);
           }  
           else if (cmd.equals("close_session")) {
              showCloseSession(contextName);
           }
       }
    }

    /**
     * Process the HTTP POST request.
     * @param  request The HTTP servlet request object
     * @param  response The HTTP servlet response object
     * @exception IOException  If an I/O error occurs.
     * @exception ServletException If a servlet error occurs.
     */

    public void doPost(HttpServletRequest request, 
                        HttpServletResponse response)
        throws IOException, ServletException
    {
        doGet(request, response);
    }

    /**
     * Writes the page opening and title; showMain, showSession and showCloseSession each start
     * with it and end with showFooter.
     */
    private void showHeader() {
    
        m_response.setContentType("text/html");

        m_out.println("<html>");
        m_out.println("<body bgcolor=\"white\">");
        m_out.println("<head>");

        String title = "Sessions Example using Rational SSM";
        m_out.println("<title>" + title + "</title>");
        m_out.println("</head>");
        m_out.println("<body>");

        m_out.println("<h3>" + title + "</h3>");
    
    }
        
    private void showFooter() {

        m_out.println("</body>");
        m_out.println("</html>");

        m_out.println("</body>");
        m_out.println("</html>");
    }

    /**
     * The form posts back with cmd=show_session, so picking a context leads straight to
     * showSession. encodeURL adds the session ID to the URL when the container needs it, for
     * example when cookies are off.
     */
    private void showMain() {

      showHeader();
      m_out.println("<P>");
      m_out.print("<form action=\"");
      m_out.print(m_response.encodeURL("SessionTest"));
      m_out.print("\" ");
      m_out.println("method=POST>");

      m_out.println("<input type=hidden name=cmd value=show_session>");
      m_out.println("Name of context specific session to "
         + "create or retrieve: ");
      m_out.println("<select name=context_name size=1 >");
      m_out.println("<option value=DEFAULT>Default");
      m_out.println("<option value=CLEARQUEST>Clearquest");
      m_out.println("<option value=CLEARCASE>Clearcase");
      m_out.println("<option value=PORTAL>Portal");
      m_out.println("<option value=PROJECTEXPLORER>"
         + "Project Explorer");
      m_out.println("<option value=UIFRAMEWORK>"
         + "UI Framework");
      m_out.println("</select>");
      m_out.println("<br><br>");

      m_out.println("<input type=submit value=\"Submit\" >");
      m_out.println("</form>");
      
      showFooter();

    }

    private void showSession(String contextName) {

        showHeader();
        // A null ContextID means the name was not accepted, and the page ends with an error plus
        // footer.
        ContextID contextId = ContextID.get(contextName);

        if (contextId == null) {
            String msg = "Context specific session name "
                + escapeHtml(contextName) + " is invalid.";
            showError(msg);
            showFooter();
            return;
        }
        
        ISession session = 
            m_sessionMgr.getSession(m_request, contextId);
        
        if (session.isNew()) {
            m_out.println("<P>");
            m_out.println("This is a brand new session.<br><br>");
        }

        String dataName = m_request.getParameter("dataname");
        String dataValue = m_request.getParameter("datavalue"); 
        String databusy = m_request.getParameter("databusy"); 

        // An attribute is stored only when dataname is non-empty and datavalue was sent; an empty
        // value is allowed. Any databusy value, as sent by the checked box, marks the attribute
        // busy.
        if ((dataName != null) && (dataName.length() > 0)
             && (dataValue != null)) {
            SessionContextAttribute anAttribute = new SessionContextAttribute(dataValue,
                 (databusy != null));
            session.setAttribute(dataName, anAttribute);
        }
        
        m_out.println("<P>");
        m_out.println("SessionID : " + session.getSessionID().getId());

        SecurityContext aSecurityContext = session.getSecurityContext();
        if (aSecurityContext != null) {
            CataPrincipal aPrincipal = aSecurityContext.getPrincipal();
            m_out.println("<P>");
            m_out.println("Session principal is : " + aPrincipal.getFullName());
        }

        Enumeration names = session.getAttributeNames();

        // Checking first lets the do-while call nextElement only while an element is left.
        if (names.hasMoreElements()) {

            m_out.println("<P>");
            m_out.println("Session [" + contextName 
                + "] contains the following name/value pairs:<br>");

            String name = null;
            do {
                name = (String) names.nextElement();
                // The cast requires every bound attribute to be a SessionContextAttribute, which
                // is the only type this page binds.
                SessionContextAttribute anAttribute =
                   (SessionContextAttribute)session.getAttribute(name);
                String output = escapeHtml(name) + "=" + escapeHtml(anAttribute.toString());
                if (anAttribute.isBusy()) {
                   output += " BUSY";
                }
                m_out.println(output + "<br>");
            } while (names.hasMoreElements());
            m_out.println("<br>");
        }
        else {
            m_out.println("<P>Session ["
                + contextName
                + "] contains no name/value pairs.<br><br>");
        }

        // busy_flag is the session-busy checkbox. hack_flag is a hidden field sent only by this
        // page's own form, so it tells a submit of this form apart from arriving by a link or from
        // the chooser.
        String busyFlag = 
           m_request.getParameter("busy_flag");
           
        String hackFlag = 
           m_request.getParameter("hack_flag");

        m_out.println("<P>");
        m_out.print("<form action=\"");
        m_out.print(m_response.encodeURL("SessionTest"));
        m_out.print("\" ");
        m_out.println("method=POST>");
        m_out.println("<input type=hidden name=hack_flag value=true>");
        m_out.println("<input type=hidden name=cmd value=show_session>");
        m_out.println("<input type=hidden name=context_name "
              + "value=" + contextName + ">");
        m_out.println("Name of Session Attribute: ");
        m_out.println("<input type=text size=20 name=dataname>");
        m_out.println("<br>");
        m_out.println("Value of Session Attribute: ");
        m_out.println("<input type=text size=20 name=datavalue>");
        m_out.println("<br>");
        m_out.println("Session Attribute busy: ");
        m_out.println("<input type=checkbox name=databusy value=true>");
        m_out.println("<br>");
        
        // Sets the lock from the last submit. Box cleared on this form: unlock. Box cleared and
        // session already unlocked: stays unlocked. Any other case locks: either the box was
        // checked, or the session is locked and the page was reached without this form, for
        // example from the chooser. So a busy session stays busy until this form is sent with the
        // box cleared. Each branch redraws the checkbox to match.
        if ((busyFlag == null) && (session.isLocked()) 
             && (hackFlag != null)) {
           session.unlock();
           m_out.println("<p><input type=checkbox name=busy_flag value=true> Mark this session as busy.");
        }
        else if ((busyFlag == null) && (!session.isLocked())) {
           session.unlock();
           m_out.println("<p><input type=checkbox name=busy_flag value=true> Mark this session as busy.");
        }
        else {
           session.lock();
           m_out.println("<p><input type=checkbox checked name=busy_flag value=true> Mark this session as busy.");
        }        
      
        m_out.println("<br><br>");

        m_out.println("<input type=submit value=\"Submit\">");
        m_out.println("</form>");

        // The dump link carries the context name and ID so the second servlet can look the session
        // up by ID instead of by request.
        SessionID sessionIdObj = session.getSessionID();

        m_out.print("<p><a href=\"");
        m_out.print(m_response.encodeURL( 
           "SessionTest2?context_name=" + contextName 
              + "&id=" + sessionIdObj.getId()));
        m_out.println("\" > Have another servlet dump this session's properties </a>");
           
        m_out.print("<p><a href=\"");
        m_out.print(m_response.encodeURL("SessionTest"));
        m_out.println("\" > Create/Retrieve another session </a>");
        
        m_out.print("<p><a href=\"");
        m_out.print(m_response.encodeURL( 
           "SessionTest?cmd=close_session&context_name=" 
              + contextName));
        m_out.println("\" > Close/Delete session </a>");
        m_out.println("(Closes all context specific sessions)");

        showFooter();
    }

    private void showCloseSession(String contextName) {
   
        showHeader();
        // Unlike showSession, an unknown context here gives the generic missing-name message.
        ContextID contextId = ContextID.get(contextName);

        if (contextId == null) {
            String msg = 
                "The link to this page might be invalid. "
                + "This page requires a context name.";
            showError(msg);
        }
        else {
        
           ISession session = 
                m_sessionMgr.getSession(m_request, contextId);

           // force_close=true closes the session even when it is marked busy
           String forceCloseFlag = 
              m_request.getParameter("force_close");
           // Closes when force_close equals true or prepareToClose allows it. Because || stops
           // early, a forced close never calls prepareToClose. A refused close offers a
           // forced-close link and a link back to the session page.
           if (((forceCloseFlag != null) 
                && (forceCloseFlag.equals("true")))
                || (session.prepareToClose())) {    

               session.invalidate();

               m_out.println("<P>Session closed.<br><br>");

               m_out.print("<p><a href=\"");
               m_out.print(m_response.encodeURL("SessionTest"));
               m_out.println("\" > Create or retrieve another session </a>");
               m_out.println("<br>");
           }  
           else {
               m_out.println("<P>One or more context specific sessions "
                 + "are marked busy.<br>");

               m_out.print("<p><a href=\"");
               m_out.print(m_response.encodeURL( 
                  "SessionTest?cmd=close_session&context_name=" 
                     + contextName + "&force_close=true"));
               m_out.println("\" > Close session by force </a>");
               m_out.println("<br>");

               m_out.print("<p><a href=\"");
               m_out.print(m_response.encodeURL( 
                  "SessionTest?cmd=show_session&context_name=" 
                     + contextName));
               m_out.println("\" > Back </a>");
               m_out.println("<br>");
               
           }
        }
           
        showFooter();
    }

    /**
     * Writes only the message and a link back to the chooser, with no header or footer; callers
     * add those where the page needs them.
     */
    private void showError(String msg) {
                 
        m_out.println("<P>");    
        m_out.println("Error: " + msg);
        m_out.println("<br><br>");
     
        m_out.print("<p><a href=\"");
        m_out.print(m_response.encodeURL(
           "SessionTest"));
        m_out.println("\" > Back </a>");
        m_out.println("<br>");
    }

    /*
     * Escapes request supplied text before it is written into the page.
     */
    private static String escapeHtml(String text) {
        // Null is returned unchanged. Each of the five markup characters becomes an entity and all
        // other characters are copied, so a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;.
        if (text == null) {
            return null;
        }
        StringBuffer escaped = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            case '<': escaped.append("&lt;"); break;
            case '>': escaped.append("&gt;"); break;
            case '&': escaped.append("&amp;"); break;
            case '"': escaped.append("&quot;"); break;
            case '\'': escaped.append("&#39;"); break;
            default: escaped.append(c);
            }
        }
        return escaped.toString();
    }

}
