package com.bravoria.wpf.test.usecase;

import com.bravoria.wpf.request.IUseCaseRequest;
import com.bravoria.wpf.response.IUseCaseResponse;
import com.bravoria.wpf.usecase.DefaultUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;
import com.bravoria.wpf.util.XmlUtil;

import java.io.PrintWriter;

/**
 * Tests the WPF handling of a test use case.
 * Demonstrates how parameters in the HTTP request can be used to override
 * the default settings.  
 * 
 * The XSLT stylesheet is only applied when the "XSLT" parameter is "true":
 * 
 *  <pre>	servlet?USE_CASE=test&XSLT=true
 *  </pre>
 * 
 * To generate a XML data dump of the use case response, one can pass the "XML" 
 * parameter with a true value in the HTTP request as follows:
 * 
 * <pre>	servlet?USE_CASE=test&XML=true
 * </pre>
 */
public class TestUseCaseHandler extends DefaultUseCaseHandler {

    /**
     * Handles the request, applying the "XSLT" and "XML" request parameters
     * and writing a short HTML page describing how to use them.
     */
    public IUseCaseResponse handleRequest(IUseCaseRequest useCaseRequest) throws UseCaseException {
        // Call the parent's method to handle the request
        IUseCaseResponse response = super.handleRequest(useCaseRequest);

        // Get the value for the "XSLT" parameter in the HTTP request
        String xsltParam = useCaseRequest.getHttpRequest().getParameter("XSLT");

        // Get the value for the "XML" parameter in the HTTP request
        String xmlParam = useCaseRequest.getHttpRequest().getParameter("XML");

        // Use XSLT only if the "XSLT" parameter is "true"
        boolean useXslt = Boolean.valueOf(xsltParam).booleanValue(); 
		
		// If you don't want to run a XSL transformation on your XML document, then set the XSL URI to empty
		if (!useXslt)
			response.setXslUri("");

		// Show XML only if the "XML" parameter is "true"
		boolean showXml = Boolean.valueOf(xmlParam).booleanValue(); 
		
        // If generating XML, set the Content-Type to "text/xml"
        if (showXml) 
            response.getHttpResponse().setContentType("text/xml");

        // The content type is chosen before writing starts. With XML=true the same text below goes
        // out as text/xml.
        PrintWriter pw = response.getHttpResponse().getPrintWriter();
        
		// Set some HTML text
		pw.println("<table>");
		// The heading is written whether or not XSLT is applied.
		pw.println("<h1>WPF TestUseCaseHandler</h1>");
		
        // Inform the user how to generate different artifacts to be returned to the browser
        if (!useXslt) {
            // Boolean.valueOf treats anything but "true" in any case as false, including a missing
            // parameter. Hints appear only when XSLT is off. With XSLT=true nothing follows the
            // heading.
            pw.println("<h2>This HTML page has been created without a XSLT transformation</h2>");
            if (showXml) {
                // With XML=true the ampersand in each hint is escaped so the text/xml output stays
                // well formed. The branch below writes it raw.
                pw.println("<h2>" + "To view the HTML page created with a XSLT transformation, set " +
                       XmlUtil.escape("USE_CASE=test&XSLT=true") + " in your HTTP request" + "</h2>");
                pw.println("<h2>" + "To view this HTML page's XML data representation, set " + 
                       XmlUtil.escape("USE_CASE=test&XML=true") + " in your HTTP request" + "</h2>");
            } else {
                pw.println("<h2>To view the HTML page created with a XSLT transformation, set USE_CASE=test&XSLT=true " +
                       "in your HTTP request</h2>");
                pw.println("<h2>To view this HTML page's XML data representation, set USE_CASE=test&XML=true " +
                       "in your HTTP request</h2>");
            }
        }

        // The closing tag and flush run on every path, so the output always ends with the table
        // close.
        pw.println("</table>");
        pw.flush();
        return response;
    }
}
