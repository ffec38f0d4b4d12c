/*
 * Writes the raw servlet request back to the client as an HTML fragment, working on the
 * container's request and response directly rather than through the framework's wrappers. The
 * single handleRequest writes one heading and list per request property, in a fixed order, through
 * the response's PrintWriter. The order runs from attributes, authentication, encoding, content
 * length and type, through cookies, headers, method, parameters, path data, and client and server
 * details, to the body read from the input stream. Most text values pass through XmlUtil.escape;
 * numbers and some strings are printed as returned. Output is flushed once, at the end.
 */
package com.bravoria.wpf.test.usecase;

import com.bravoria.wpf.usecase.HttpServletBasedUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;
import com.bravoria.wpf.util.XmlUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public
class EchoHttpRequestUseCaseHandler extends HttpServletBasedUseCaseHandler
{
    /**
     * Takes the container's request and response directly instead of an IUseCaseRequest, returns
     * nothing, and reports failures only by throwing.
     */
    public void handleRequest(HttpServletRequest request, HttpServletResponse response)
        throws IOException, UseCaseException
    {
        // The content type is set before getWriter is called, because the writer's character
        // encoding is settled when the writer is obtained. No charset is named, so the container's
        // default applies.
        response.setContentType("text/html");
        PrintWriter pw = response.getWriter();

        pw.println("<h2>Request Attributes:</h2>");
        pw.println("<ul>");
        // attrName is declared outside the loop so that, after the loop, it still holds the last
        // name seen.
        Enumeration attrNames = request.getAttributeNames();
        String attrName = null;
        Object attrValue = null;
        while (attrNames.hasMoreElements())
        {
            attrName = (String)attrNames.nextElement();
            attrValue= request.getAttribute(attrName);
            pw.println("<li>" + XmlUtil.escape(attrName) + "=" + XmlUtil.escape(String.valueOf(attrValue)) + "</li>");
        }
        // attrName can still be null only when the enumeration yielded nothing, so an empty
        // attribute set shows as a single null item instead of an empty list.
        if (attrName == null)
            pw.println("<li>null</li>");
        pw.println("</ul>");

        pw.println("<h2>Request Authentication Scheme:</h2>");
        pw.println("<ul>");
        pw.println("<li>" + request.getAuthType() + "</li>");
        pw.println("</ul>");

        pw.println("<h2>Request Character Encoding:</h2>");
        pw.println("<ul>");
        pw.println("<li>" + request.getCharacterEncoding() + "</li>");
        pw.println("</ul>");

        pw.println("<h2>Request Content Length:</h2>");
        pw.println("<ul>");
        pw.println("<li>" + request.getContentLength() + "</li>");
        pw.println("</ul>");

        pw.println("<h2>Request Content Type:</h2>");
        pw.println("<ul>");
        pw.println("<li>" + XmlUtil.escape(request.getContentType()) + "</li>");
        pw.println("</ul>");

        pw.println("<h2>Request Cookies:</h2>");
        pw.println("<ul>");
        // getCookies returns null, not an empty array, when the request has no cookies, so the
        // check is needed; in that case the list stays empty.
        Cookie[] cookies = request.getCookies();
        if (cookies != null)
        {
            for (int i = 0; i < cookies.length; i++)
            {
                // Each cookie is shown as a name item followed by a nested list of its remaining
                // properties.
                Cookie cookie = cookies[i];
                pw.println("<li>Name=" + XmlUtil.escape(cookie.getName()) + "</li>");
                pw.println("<ul>");
                pw.println("<li>Value=" + XmlUtil.escape(cookie.getValue()) + "</li>");
                pw.println("<li>Comment=" + XmlUtil.escape(cookie.getComment()) + "</li>");
                pw.println("<li>Domain=" + XmlUtil.escape(cookie.getDomain()) + "</li>");
                pw.println("<li>Maximum Age (in secs)=" + cookie.getMaxAge() + "</li>");
                pw.println("<li>Path=" + XmlUtil.escape(cookie.getPath()) + "</li>");
                pw.println("<li>Secure=" + cookie.getSecure() + "</li>");
                pw.println("<li>Version=" + cookie.getVersion() + "</li>");
                pw.println("</ul>");
            }
        }
        pw.println("</ul>");

        pw.println("<h2>Request Header:</h2>");
        pw.println("<ul>");
        Enumeration headerNames = request.getHeaderNames();
        while (headerNames.hasMoreElements())
        {
            String headerName = (String)headerNames.nextElement();
            // Only one value per header name is shown, because getHeader returns the first value
            // even when the header is repeated.
            String headerValue = XmlUtil.escape(request.getHeader(headerName));
            pw.println("<li>" + XmlUtil.escape(headerName) + "=" + headerValue + "</li>");
        }
        pw.println("</ul>");

        pw.println("<h2>Request Method:</h2>");
        pw.println("<ul>");
        pw.println("<li>" + request.getMethod() + "</li>");
        pw.println("</ul>");

        pw.println("<h2>Request Parameters:</h2>");
        pw.println("<ul>");
        Enumeration params = request.getParameterNames();
        while (params.hasMoreElements())
        {
            String paramName = (String)params.nextElement();
            // The name came from getParameterNames, so getParameterValues returns an array here.
            // Each value of a repeated parameter gets its own item: for ?a=1&a=2 this prints a=1
            // and then a=2.
            String[] paramValues = request.getParameterValues(paramName);
            for (int i = 0; i < paramValues.length; i++)
                pw.println("<li>" + XmlUtil.escape(paramName) + "=" + XmlUtil.escape(paramValues[i]) + "</li>");
        }
        pw.println("</ul>");

        pw.println("<h2>Request Path Information:</h2>");
        pw.println("<ul>");
        pw.println("<li>" + XmlUtil.escape(request.getPathInfo()) + "</li>");
        pw.println("</ul>");

        pw.println("<h2>Request Path Translated:</h2>");
        pw.println("<ul>");
        pw.println("<li>" + XmlUtil.escape(request.getPathTranslated()) + "</li>");
        pw.println("</ul>");

        pw.println("<h2>Request Protocol</h2>");
        pw.println("<ul>");
        pw.println("<li>" + request.getProtocol() + "</li>");
        pw.println("</ul>");

        pw.println("<h2>Request Query String:</h2>");
        pw.println("<ul>");
        pw.println("<li>" + XmlUtil.escape(request.getQueryString()) + "</li>");
        pw.println("</ul>");

        pw.println("<h2>Request Remote Address:</h2>");
        pw.println("<ul>");
        pw.println("<li>" + request.getRemoteAddr() + "</li>");
        pw.println("</ul>");

        pw.println("<h2>Request Host:</h2>");
        pw.println("<ul>");
        pw.println("<li>" + request.getRemoteHost() + "</li>");
        pw.println("</ul>");

        pw.println("<h2>Request Session ID:</h2>");
        pw.println("<ul>");
        pw.println("<li>" + XmlUtil.escape(request.getRequestedSessionId()) + "</li>");
        pw.println("</ul>");

        pw.println("<h2>Request URI:</h2>");
        pw.println("<ul>");
        pw.println("<li>" + XmlUtil.escape(request.getRequestURI()) + "</li>");
        pw.println("</ul>");

        pw.println("<h2>Request Scheme:</h2>");
        pw.println("<ul>");
        pw.println("<li>" + request.getScheme() + "</li>");
        pw.println("</ul>");

        pw.println("<h2>Server Name:</h2>");
        pw.println("<ul>");
        pw.println("<li>" + request.getServerName() + "</li>");
        pw.println("</ul>");

        pw.println("<h2>Server Port:</h2>");
        pw.println("<ul>");
        pw.println("<li>" + request.getServerPort() + "</li>");
        pw.println("</ul>");

        pw.println("<h2>Server Path:</h2>");
        pw.println("<ul>");
        pw.println("<li>" + request.getServletPath() + "</li>");
        pw.println("</ul>");

        pw.println("<h2>Request Content:</h2>");
        pw.println("<ul>");
        try
        {
            // The body is read only when a positive length is declared. getContentLength returns
            // -1 when the length is unknown, so such a body, like an empty one of length 0, prints
            // a null item.
            int contentLength = request.getContentLength();
            // getParameterNames ran earlier. For a form-encoded POST, the container may already
            // have consumed the body to parse parameters, leaving this stream with nothing to
            // read.
            InputStream input = request.getInputStream();
            if (input != null && contentLength > 0)
            {
                byte[] buf = new byte[4096];
                int bytesRead;
                // Reads chunks of at most 4096 bytes until read returns -1 at end of stream, or 0.
                // A 10000-byte body typically arrives as 4096, 4096 and 1808 bytes.
                while ((bytesRead = input.read(buf, 0, 4096)) > 0)
                {
                    // This String constructor decodes each chunk on its own with the platform
                    // default charset; the chunk is then escaped and printed on its own line.
                    pw.println(XmlUtil.escape(new String(buf, 0, bytesRead)));
                }
            }
            else
            {
                pw.println("<li>null</li>");
            }
        }
        catch (IOException e)
        {
            // An IOException from getInputStream or read replaces the rest of the body with this
            // message, and the list is still closed below.
            pw.println("Error getting input stream");
        }
        pw.println("</ul>");
        // Pushes the buffered writer output to the client; nothing earlier in the method flushes.
        pw.flush();
    }
}
