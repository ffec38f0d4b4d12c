package com.bravoria.wpf.http;

import java.io.IOException;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

/**
 * An utility class for working with servlet HTTP response with
 * content type <code>multipart/mixed</code>.  This
 * class makes it easier for building a mixed HTTP response
 * before the whole content is available.
 */
public class HttpMultipartResponse
{
    private HttpServletResponse response;
    private ServletOutputStream out;
    private String boundary = "wpf";
    /**
     * Starts true so the first addBodyPart call does not write an extra boundary after the one the
     * constructor wrote.
     */
    boolean endedLastBodyPart = true;
    
    /**
     * Creates an HttpMultipartResponse object.  This
     * will set the content type to <code>multipart/mixed</code>.  The
     * caller should call {@link #addBodyPart(String)}, {@link #endBodyPart()} and
     * {@link #endResponse()} to complete the multipart response.
     * 
     * @param response The response object to write the multipart
     * response to.
     * @param boundary The MIME boundary string to use.
     *
     */
    public HttpMultipartResponse(HttpServletResponse response, String boundary)  throws IOException  {
        this.response = response;
        if(boundary != null && boundary.length() > 0)
            this.boundary = boundary;     
        
        // Headers must be set before the output stream is taken and written to, since writing may
        // commit the response.
        response.setHeader("Connection", "Keep-Alive");
        response.setHeader("Transfer-Encoding", "chunked");
            
        response.setHeader("Content-Type", "multipart/mixed; boundary=" + this.boundary);
        
        out = response.getOutputStream();
        // The opening boundary is written here, so every body part, including the first, follows a
        // boundary line.
        out.println("--" + this.boundary);
    }
    
    /**
     * Signals the beginning of a new body part and needs to be closed by
     * calling the {@link #endBodyPart()} method.  If the last body part
     * was not closed, it is closed first.
     * 
     * @param contentType the content type of this part.
     */
    public void addBodyPart(String contentType)  throws IOException  {        
        // Closing an open part first keeps each part separated by exactly one boundary.
        if(endedLastBodyPart == false)  {
            endBodyPart();
        }
        
        // Add this body part's Content-Type.
        out.print("Content-Type: " + contentType);
        // CRLF ends the Content-Type header line; a second CRLF then adds the blank line
        // before the body.
        out.write((int)'\r');
        out.write((int)'\n');
        out.write((int)'\r');
        out.write((int)'\n');
        
        endedLastBodyPart = false;
    }
    
    /**
     * Signals the end of a body part.
     * @throws IOException
     */
    public void endBodyPart()  throws IOException  {        
        // Ends the body, writes the next boundary and flushes so the client gets each part as soon
        // as it is complete.
        out.println();
        out.println("--" + boundary);
        out.flush();
        
        endedLastBodyPart = true;
    }
    
    /**
     * Signals the end of a multipart response.  This method
     * writes the closing boundary and flushes the output stream.
     * @throws IOException When there's error accessing the
     * output stream.
     */
    public void endResponse()  throws IOException  {
        // The trailing "--" marks the final boundary. It does not close an open part, so
        // endBodyPart should be called first.
        out.println("--" + boundary + "--\n");
        out.flush();
    }    
    
}
