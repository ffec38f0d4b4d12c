/*
 * Prints every attribute of a session found by the ID and context name given in the request, as
 * linked from the first servlet's page. doGet, which doPost forwards to, stores the request,
 * response, writer and manager in fields for the helper methods. It is synchronized so concurrent
 * requests cannot replace those fields while a page is written. The header is written first and
 * the footer last, so each validation failure only adds an error block between them. No attribute
 * is set, and the session lock is neither read nor changed.
 */
package com.bravoria.test.servlets;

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
 * This servlet demonstrates how to use the Rational Session Manager.
 * It dumps the attributes of a session identified by its session ID
 * and context name.
 */

public class SessionTest2 extends HttpServlet {
    
    /**
     * Per-request state, valid only while the synchronized doGet runs.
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
        String id = null;
        String contextName = null;
        
        m_request = request;
        m_response = response;
        m_out = m_response.getWriter();

        showHeader();

        m_sessionMgr = SessionManager.getInstance();
          
        id = request.getParameter("id");
        // Checks run in order: ID present, context name present, context name known, session
        // found. The first failure writes its message and the remaining steps are skipped.
        if ((id == null) || (id.length() <= 0)) {
           String msg = 
              "The link to this page might be invalid. "
              + "This page requires a session ID.";
           showError(msg);
        }
        else {
        
           SessionID sessionIdObj = new SessionID(id);
           contextName = request.getParameter("context_name"); 
           
           if ((contextName == null) 
               || (contextName.length() <= 0)) {
               String msg = 
                  "The link to this page might be invalid. "
                  + "This page requires a context name.";
               showError(msg);
           }
           else {
              ContextID contextId = ContextID.get(contextName);

              if (contextId == null) {
                  String msg = "Context specific session name "
                      + escapeHtml(contextName) + " is invalid.";
                  showError(msg);
              }
              else {
                  // Passing a SessionID instead of the request makes the lookup go by ID, and a
                  // null result is reported as an invalid ID.
                  ISession session = 
                        m_sessionMgr.getSession(sessionIdObj, contextId);
                        
                  if (session == null) {
                     String msg = "Invalid session ID.";
                     showError(msg);
                  }
                  else {
                     if (session.isNew()) {
                         m_out.println("<P>");
                         m_out.println("This is a brand new session.<br><br>");
                     }

                     Enumeration names = session.getAttributeNames();

                     // Checking first lets the do-while call nextElement only while an element is
                     // left; an empty session gets a one-line notice instead.
                     if (names.hasMoreElements()) {

                         m_out.println("<P>");
                         m_out.println("Session [" + contextName
                              + "] contains the following name/value pairs:<br>");

                         String name = null;
                         String value = null;
                         do {
                             name = (String) names.nextElement();
                             // Uses each attribute's toString, so any attribute type prints. For
                             // attributes set by the first servlet that is the stored value, shown
                             // without its busy mark.
                             value = session.getAttribute(name).toString();
                             m_out.println(escapeHtml(name) + " = " + escapeHtml(value)  + "<br>");
                         } while (names.hasMoreElements());
                         m_out.println("<br>");
                     }
                     else {
                         m_out.println("<P>Session ["
                              + contextName
                              + "] contains no name/value pairs.<br><br>");
                     }
                  }
              }
           }
        }
        
        showFooter();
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
     * Writes only the message and a link back to the first servlet's chooser; header and footer
     * come from doGet on every path.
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
        // Same escaping as the first servlet: null is returned as is, and <, >, &, double quote
        // and single quote become entities, so x&y gives x&amp;y.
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
