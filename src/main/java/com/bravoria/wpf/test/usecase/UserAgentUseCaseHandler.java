package com.bravoria.wpf.test.usecase;

import com.bravoria.wpf.http.IHttpUserAgent;
import com.bravoria.wpf.request.IUseCaseRequest;
import com.bravoria.wpf.response.IUseCaseResponse;
import com.bravoria.wpf.usecase.DefaultUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;
import com.bravoria.wpf.util.XmlUtil;

import java.io.PrintWriter;

/**
 * Example to use a the IHttpUserAgent interface.
 */
public class UserAgentUseCaseHandler extends DefaultUseCaseHandler {
    
    /**
     * This method returns the user's agent information to the client.
     * It demonstrates the use of the IHttpUserAgent interface in the user agent example.
     * 
     * @param useCaseRequest the request
     * @return a valid response
     * @exception UseCaseException if there were any errors in generating the
     * response
     */
    public IUseCaseResponse handleRequest(IUseCaseRequest useCaseRequest) throws UseCaseException
    {
        // Call the super classes method
        IUseCaseResponse response = super.handleRequest(useCaseRequest);
    
        // Set the content type to text/html
        response.getHttpResponse().setContentType("text/html");

        // Turn off XSLT by setting the stylesheet Uri to empty
        response.setXslUri("");

        // The content type and empty stylesheet URI are set before any writing, so the markup
        // below is sent as written.
        PrintWriter pw = response.getHttpResponse().getPrintWriter();

        // Obtain the user agent of the use case's http request
        IHttpUserAgent userAgent = useCaseRequest.getHttpRequest().getUserAgent();
        
        // Print out the http user agent string in the http header
        pw.println("<h2>User agent string in the HTTP header</h2>");
        // Each property follows the same pattern: a heading, then a one-item list.
        pw.println("<ul>");
        // String.valueOf turns a null value into the text "null" before escaping, so a missing
        // part prints as null. The string comes from the request header, so it is escaped before
        // output.
        pw.println("<li>" + XmlUtil.escape(String.valueOf(userAgent.getUserAgentStr())) + "</li>");
        pw.println("</ul>");
        
        // Print out detailed information about the user agent object
        pw.println("<h2>User agent code name</h2>");
        pw.println("<ul>");
        // Code name, name, version and platform are escaped the same way as the raw string.
        pw.println("<li>" + XmlUtil.escape(String.valueOf(userAgent.getCodeName())) + "</li>");
        pw.println("</ul>");

        pw.println("<h2>User agent name</h2>");
        pw.println("<ul>");
        pw.println("<li>" + XmlUtil.escape(String.valueOf(userAgent.getName())) + "</li>");
        pw.println("</ul>");

        pw.println("<h2>User agent version number</h2>");
        pw.println("<ul>");
        pw.println("<li>" + XmlUtil.escape(String.valueOf(userAgent.getVersion())) + "</li>");
        pw.println("</ul>");

        pw.println("<h2>Platform name</h2>");
        pw.println("<ul>");
        pw.println("<li>" + XmlUtil.escape(String.valueOf(userAgent.getPlatform())) + "</li>");
        pw.println("</ul>");

        pw.println("<h2>Is Microsoft IE?</h2>");
        pw.println("<ul>");
        pw.println("<li>" + userAgent.isIE() + "</li>");
        pw.println("</ul>");

        pw.println("<h2>Is Netscape Navigator?</h2>");
        pw.println("<ul>");
        pw.println("<li>" + userAgent.isNavigator() + "</li>");
        pw.println("</ul>");

        pw.println("<h2>Is Opera?</h2>");
        pw.println("<ul>");
        pw.println("<li>" + userAgent.isOpera() + "</li>");
        pw.println("</ul>");

        pw.println("<h2>Support Javascript?</h2>");
        pw.println("<ul>");
        pw.println("<li>" + userAgent.supportJavascript() + "</li>");
        pw.println("</ul>");

        pw.println("<h2>Support CSS?</h2>");
        pw.println("<ul>");
        pw.println("<li>" + userAgent.supportCSS() + "</li>");
        pw.println("</ul>");

        pw.println("<h2>Support File Upload?</h2>");
        pw.println("<ul>");
        pw.println("<li>" + userAgent.supportFileUpload() + "</li>");
        pw.println("</ul>");

        // A single flush at the end sends every section at once.
        pw.flush();

        return response;
    }  

}
