/*
 * Renders a complete HTML page that echoes what the framework's IHttpRequest wrapper exposes, plus
 * the session and request IDs carried by the IUseCaseRequest. It starts from the response built by
 * DefaultUseCaseHandler and appends every section to one StringBuffer. The whole page is then
 * encoded to UTF-8 and written once, as bytes, to the response's OutputStream. UTF-8 is declared
 * both in the content type and in a META tag, so the bytes and their declared charset agree.
 * Non-ASCII parameter values are also shown in an escaped Unicode form beside the normal text.
 */
package com.bravoria.wpf.test.usecase;

import com.bravoria.wpf.http.IHttpCookie;
import com.bravoria.wpf.request.IHttpRequest;
import com.bravoria.wpf.request.IUseCaseRequest;
import com.bravoria.wpf.response.IUseCaseResponse;
import com.bravoria.wpf.usecase.DefaultUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;
import com.bravoria.wpf.util.StrUtil;
import com.bravoria.wpf.util.XmlUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Iterator;

public
class EchoUseCaseRequestUseCaseHandler extends DefaultUseCaseHandler
{
    public IUseCaseResponse handleRequest(IUseCaseRequest useCaseRequest)
        throws UseCaseException
    {
        // Create the response
        IUseCaseResponse response = super.handleRequest(useCaseRequest);
        // The declared UTF-8 charset has to match StrUtil.getUTF8Bytes below. The page goes out as
        // raw bytes on the OutputStream taken next, not through a writer that would encode it.
        response.getHttpResponse().setContentType("text/html; charset=UTF-8");
        response.setXslUri("");

        IHttpRequest request = useCaseRequest.getHttpRequest();

        OutputStream os = response.getHttpResponse().getOutputStream();
        // Because the page is built in memory, nothing reaches the client before the single write
        // at the end. An exception thrown while building it leaves the body unwritten.
        StringBuffer output = new StringBuffer();

        output.append("<html>");
        output.append("<head>");
        output.append("<META http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">");
        output.append("<title>echo_usecase_request</title>");
        output.append("</head>");
        output.append("<body>");

        output.append("<h2>Session ID:</h2>");
        output.append("<ul>");
        // getSessionId can return null, so a null item is printed instead of dereferencing it.
        if (useCaseRequest.getSessionId() != null)
            output.append("<li>").append(useCaseRequest.getSessionId().getId()).append("</li>");
        else
            output.append("<li>null</li>");
        output.append("</ul>");

        output.append("<h2>Request ID:</h2>");
        output.append("<ul>");
        output.append("<li>").append(useCaseRequest.getRequestId()).append("</li>");
        output.append("</ul>");

        output.append("<h2>Request URI:</h2>");
        output.append("<ul>");
        output.append("<li>").append(XmlUtil.escape(request.getRequestURI())).append("</li>");
        output.append("</ul>");

        output.append("<h2>Request Query String:</h2>");
        output.append("<ul>");
        output.append("<li>").append(XmlUtil.escape(request.getQueryString())).append("</li>");
        output.append("</ul>");

        output.append("<h2>Request Parameters:</h2>");
        output.append("<ul>");
        // getParameters yields parameter names; each name is then resolved to all its values, so a
        // name with two values produces two items.
        Iterator params = request.getParameters();
        while (params.hasNext())
        {
            String paramName = (String)params.next();
            String[] paramValues = request.getParameterValues(paramName);
            for (int i = 0; i < paramValues.length; i++)
            {
                String paramValue = paramValues[i];
                output.append("<li>").append(XmlUtil.escape(paramName)).append("=").append(XmlUtil.escape(paramValue));
                // A non-null value containing any non-ASCII character is followed, in parentheses,
                // by StrUtil.toEscapedUnicode's rendering of it. Pure ASCII values get no suffix.
                if (paramValue != null && !StrUtil.isAscii(paramValue))
                    output.append(" (").append(StrUtil.toEscapedUnicode(paramValues[i], false)).append(")");
                output.append("</li>");
            }
        }
        output.append("</ul>");

        output.append("<h2>Request Attributes:</h2>");
        output.append("<ul>");
        // attrName lives outside the loop: if it is still null afterwards, the iterator was empty
        // and a single null item is printed.
        String attrName = null;
        Iterator attrs = request.getAttributes();
        while (attrs.hasNext())
        {
            attrName = (String)attrs.next();
            Serializable attrValue = request.getAttribute(attrName);
            output.append("<li>").append(XmlUtil.escape(attrName)).append("=").append(XmlUtil.escape(String.valueOf(attrValue))).append("</li>");
        }
        if (attrName == null)
            output.append("<li>null</li>");
        output.append("</ul>");

        output.append("<h2>Request Headers:</h2>");
        output.append("<ul>");
        Iterator headers = request.getHeaders();
        while (headers.hasNext())
        {
            String headerName = (String)headers.next();
            String headerValue = XmlUtil.escape(request.getHeader(headerName));
            output.append("<li>").append(XmlUtil.escape(headerName)).append("=").append(headerValue).append("</li>");
        }
        output.append("</ul>");

        output.append("<h2>User Agent:</h2>");
        output.append("<ul>");
        output.append("<li>").append(XmlUtil.escape(request.getUserAgent().getUserAgentStr())).append("</li>");
        output.append("</ul>");

        output.append("<h2>Cookies:</h2>");
        output.append("<ul>");
        // The cookie iterator yields names, and each full IHttpCookie is then looked up by name
        // with getCookie.
        Iterator cookies = request.getCookies();
        while (cookies.hasNext())
        {
            String cookieName = (String)cookies.next();
            IHttpCookie cookie = request.getCookie(cookieName);
            output.append("<li>Name=").append(XmlUtil.escape(cookie.getName())).append("</li>");
            output.append("<ul>");
            output.append("<li>Value=").append(XmlUtil.escape(cookie.getValue())).append("</li>");
            output.append("<li>Comment=").append(XmlUtil.escape(cookie.getComment())).append("</li>");
            output.append("<li>Domain=").append(XmlUtil.escape(cookie.getDomain())).append("</li>");
            output.append("<li>Maximum Age (in secs)=").append(cookie.getMaxAge()).append("</li>");
            output.append("<li>Path=").append(XmlUtil.escape(cookie.getPath())).append("</li>");
            output.append("<li>Secure=").append(cookie.getSecure()).append("</li>");
            output.append("<li>Version=").append(cookie.getVersion()).append("</li>");
            output.append("</ul>");
        }
        output.append("</ul>");

        output.append("<h2>Request Character Encoding:</h2>");
        output.append("<ul>");
        output.append("<li>").append(request.getCharacterEncoding()).append("</li>");
        output.append("</ul>");

        output.append("<h2>Servlet Path:</h2>");
        output.append("<ul>");
        output.append("<li>").append(request.getServletPath()).append("</li>");
        output.append("</ul>");

        output.append("<h2>Servlet URI:</h2>");
        output.append("<ul>");
        output.append("<li>").append(request.getServletUri()).append("</li>");
        output.append("</ul>");

        output.append("<h2>Request Content Length:</h2>");
        output.append("<ul>");
        output.append("<li>").append(request.getContentLength()).append("</li>");
        output.append("</ul>");

        output.append("<h2>Request Content Type:</h2>");
        output.append("<ul>");
        output.append("<li>").append(XmlUtil.escape(request.getContentType())).append("</li>");
        output.append("</ul>");

        output.append("<h2>Request Content:</h2>");
        output.append("<ul>");
        try
        {
            // The body is read only when the declared length is positive; a zero or negative
            // length skips reading and shows a null item.
            int contentLength = request.getContentLength();
            InputStream input = request.getInputStream();
            if (input != null && contentLength > 0)
            {
                byte[] buf = new byte[4096];
                int bytesRead;
                // Chunks of at most 4096 bytes are appended back to back until read returns -1 or
                // 0. Each chunk is decoded on its own with the platform default charset, then
                // escaped.
                while ((bytesRead = input.read(buf, 0, 4096)) > 0)
                {
                    output.append(XmlUtil.escape(new String(buf, 0, bytesRead)));
                }
            }
            else
            {
                output.append("<li>null</li>");
            }
        }
        catch (IOException e)
        {
            output.append("<li>Error getting input stream!</li>");
        }
        output.append("</ul>");
        output.append("</ul>");

        output.append("</body>");
        output.append("</html>");
        // The whole page is encoded once, here. ASCII markup takes one byte per character and each
        // kana three, so a 2000-character page containing 10 kana becomes 2020 bytes.
        byte[] bytesInUTF8 = StrUtil.getUTF8Bytes(output.toString());
        try
        {
            os.write(bytesInUTF8);
            os.flush();
        }
        catch (Exception x) {}

        return response;
    }
}
