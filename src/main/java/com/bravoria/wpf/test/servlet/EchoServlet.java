/*
 * Echoes an incoming HTTP request back as an HTML fragment listing its attributes, authentication,
 * encoding, cookies, headers, parameters, addressing details and body. GET is routed to the POST
 * handler, so both methods produce the same page. Each section is an h2 heading followed by a ul
 * list. String values pass through escapeHtml before being written, so markup sent in the request
 * shows as text.
 */
package com.bravoria.wpf.test.servlet;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EchoServlet extends HttpServlet
{
  /**
   * Left empty because doPost reads only the request and response, so no per-servlet setup is done
   * here.
   */
  public void init(ServletConfig config) throws ServletException
  {
  }
  
  /**
   * Delegates so GET and POST echo identically. For a GET the content section normally prints
   * "null", since the content length is then usually -1.
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException
  {
    doPost(request, response);
  }
  
  public void doPost(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException
  {
    // No content type is set before writing, so the page goes out with whatever type the container
    // assigns.
    PrintWriter pw = response.getWriter();
    
    pw.println("<h2>Request Attributes:</h2>");
    pw.println("<ul>");    
    Enumeration attrNames = request.getAttributeNames();
    // Declared outside the loop so it stays null only when there are no attributes; the check
    // after the loop then prints "null" for an empty list.
    String attrName = null;
    Object attrValue = null;
    while (attrNames.hasMoreElements())
    {
      attrName = (String) attrNames.nextElement();
      attrValue = request.getAttribute(attrName);
      pw.println("<li>" + escapeHtml(attrName) + "=" + escapeHtml(attrValue) + "</li>");
    }
    if (attrName == null) pw.println("null");
    pw.println("</ul>");
    
    pw.println("<h2>Request Authentication Scheme:</h2>");
    pw.println("<ul>");
    pw.println("<li>" + escapeHtml(request.getAuthType()) + "</li>");
    pw.println("</ul>");
        
    pw.println("<h2>Request Character Encoding:</h2>");
    pw.println("<ul>");
    pw.println("<li>" + escapeHtml(request.getCharacterEncoding()) + "</li>");
    pw.println("</ul>");

    pw.println("<h2>Request Content Length:</h2>");
    pw.println("<ul>");
    // Written without escaping because getContentLength returns an int, -1 when the length is
    // unknown.
    pw.println("<li>" + request.getContentLength() + "</li>");
    pw.println("</ul>");

    pw.println("<h2>Request Content Type:</h2>");
    pw.println("<ul>");
    pw.println("<li>" + escapeHtml(request.getContentType()) + "</li>");
    pw.println("</ul>");
        
    pw.println("<h2>Request Cookies:</h2>");
    pw.println("<ul>");    
    Cookie[] cookies = request.getCookies();    
    // getCookies() returns null when the request carries no cookies
    for (int i = 0; cookies != null && i < cookies.length; i++)
    {
      pw.println("<li>" + escapeHtml(cookies[i].getName()) + "=" + escapeHtml(cookies[i].getValue()) + "</li>");
    }
    pw.println("</ul>");

    pw.println("<h2>Request Header:</h2>");
    pw.println("<ul>");  
    // getHeader returns only the first value of a repeated header, so two Accept lines appear
    // once.
    Enumeration headerNames = request.getHeaderNames();
    while (headerNames.hasMoreElements())
    {
      String headerName = (String) headerNames.nextElement();
      String headerValue = request.getHeader(headerName);
      pw.println("<li>" + escapeHtml(headerName) + "=" + escapeHtml(headerValue) + "</li>");
    }
    pw.println("</ul>");

    pw.println("<h2>Request Method:</h2>");
    pw.println("<ul>");
    pw.println("<li>" + escapeHtml(request.getMethod()) + "</li>");
    pw.println("</ul>");

    pw.println("<h2>Request Parameters:</h2>");
    pw.println("<ul>");
    Enumeration params = request.getParameterNames();
    while(params.hasMoreElements())
    {
      String paramName = (String) params.nextElement();
      String[] paramValues = request.getParameterValues(paramName);
      // getParameterValues gives every value for a name, so ?a=1&a=2 prints two lines, a=1 and
      // a=2.
      for (int i = 0; i < paramValues.length; i++)
      {
        pw.println("<li>" + escapeHtml(paramName) + "=" + escapeHtml(paramValues[i]) + "</li>");
      }
    }
    pw.println("</ul>");

    pw.println("<h2>Request Path Information:</h2>");
    pw.println("<ul>");
    pw.println("<li>" + escapeHtml(request.getPathInfo()) + "</li>");
    pw.println("</ul>");
    
    pw.println("<h2>Request Path Translated:</h2>");
    pw.println("<ul>");
    pw.println("<li>" + escapeHtml(request.getPathTranslated()) + "</li>");
    pw.println("</ul>");

    pw.println("<h2>Request Protocol</h2>");
    pw.println("<ul>");
    pw.println("<li>" + escapeHtml(request.getProtocol()) + "</li>");
    pw.println("</ul>");

    pw.println("<h2>Request Query String:</h2>");
    pw.println("<ul>");
    // When the URL has no query string this prints "null", via escapeHtml's handling of null.
    pw.println("<li>" + escapeHtml(request.getQueryString()) + "</li>");
    pw.println("</ul>");

    pw.println("<h2>Request Remote Address:</h2>");
    pw.println("<ul>");
    pw.println("<li>" + escapeHtml(request.getRemoteAddr()) + "</li>");
    pw.println("</ul>");

    pw.println("<h2>Request Host:</h2>");
    pw.println("<ul>");
    pw.println("<li>" + escapeHtml(request.getRemoteHost()) + "</li>");
    pw.println("</ul>");

    pw.println("<h2>Request Session ID:</h2>");
    pw.println("<ul>");
    pw.println("<li>" + escapeHtml(request.getRequestedSessionId()) + "</li>");
    pw.println("</ul>");

    pw.println("<h2>Request URI:</h2>");
    pw.println("<ul>");
    pw.println("<li>" + escapeHtml(request.getRequestURI()) + "</li>");
    pw.println("</ul>");

    pw.println("<h2>Request Scheme:</h2>");
    pw.println("<ul>");
    pw.println("<li>" + escapeHtml(request.getScheme()) + "</li>");
    pw.println("</ul>");

    pw.println("<h2>Server Name:</h2>");
    pw.println("<ul>");
    pw.println("<li>" + escapeHtml(request.getServerName()) + "</li>");
    pw.println("</ul>");

    pw.println("<h2>Server Port:</h2>");
    pw.println("<ul>");
    pw.println("<li>" + request.getServerPort() + "</li>");
    pw.println("</ul>");

    pw.println("<h2>Server Path:</h2>");
    pw.println("<ul>");
    pw.println("<li>" + escapeHtml(request.getServletPath()) + "</li>");
    pw.println("</ul>");

    pw.println("<h2>Request Content:</h2>");
    pw.println("<ul>");    
    try
    {
      // A length of 0 or -1 prints "null" without touching the stream, even if bytes would be
      // readable.
      int contentLength = request.getContentLength();
      InputStream input = request.getInputStream();
      if  ((input == null) || (contentLength <= 0))
      {
        pw.println("null");
      }
      else
      {
        // Reads in 4096-byte chunks until read returns -1. Each chunk is decoded with the platform
        // default charset and printed on its own line, so a 5000-byte body yields a 4096-byte line
        // and a 904-byte line.
        byte[] buf = new byte[4096];
        int bytesRead;
        while ((bytesRead = input.read(buf, 0, 4096)) > 0)
        {
          pw.println(escapeHtml(new String(buf, 0, bytesRead)));
        }
      }
    }
    catch (IOException e)
    {
      // An IOException from getInputStream or read is reported inside the page rather than failing
      // the response. Any chunks already written stay in the output.
      pw.println("Error getting input stream");
    }
    pw.println("</ul>");

    // Pushes buffered output to the client after the last section's closing tag.
    pw.flush();
  }

  /**
   * Escapes the five HTML-significant characters; for example a<b becomes a&lt;b, and a null value
   * becomes "null".
   */
  private static String escapeHtml(Object value)
  {
    // Non-null objects such as attribute values are turned into text through their toString.
    String s = String.valueOf(value);
    // Sized for the case where nothing needs escaping. The buffer grows as entities are appended,
    // for example each '<' adds three characters.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
