/*
 * Writes an HTML fragment of five links. Each link points at the relative URI demo with
 * USE_CASE=echo and a param1 value made of non-ASCII CJK text. Every URI is passed whole to
 * NetUtil.encodeUrl with the charset name utf-8 before it is placed in an href, while the link
 * text shows the same value unencoded. Output goes through the response's PrintWriter after the
 * content type declares UTF-8, and any exception surfaces as a UseCaseException.
 */
package com.bravoria.wpf.test.usecase;

import com.bravoria.wpf.request.IUseCaseRequest;
import com.bravoria.wpf.response.IUseCaseResponse;
import com.bravoria.wpf.usecase.DefaultUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;
import com.bravoria.wpf.util.NetUtil;

import java.io.PrintWriter;

public class HREFUseCaseHandler extends DefaultUseCaseHandler
{
    public IUseCaseResponse
    handleRequest(IUseCaseRequest useCaseRequest) throws UseCaseException
    {
        // Create the response
        IUseCaseResponse response = super.handleRequest(useCaseRequest);
        response.getHttpResponse().setContentType("text/html; charset=UTF-8");
        // The writer is obtained only after the content type, with its UTF-8 charset, has been set
        // on the response.
        PrintWriter pw = response.getHttpResponse().getPrintWriter();

        // The servlet URI is fetched but not used
        useCaseRequest.getHttpRequest().getServletUri();

        try
        {
                String returnURI = "demo?USE_CASE=echo&param1=凸凹";
                String encodedReturnURI = NetUtil.encodeUrl(returnURI, "utf-8");
                pw.println("<a href='" + encodedReturnURI + "'>Echo request 凸凹" + "</a><br/>");
                returnURI = "demo?USE_CASE=echo&param1=すし";
                encodedReturnURI = NetUtil.encodeUrl(returnURI, "utf-8");
                pw.println("<a href='" + encodedReturnURI + "'>Echo request すし" + "</a><br/>");
                // Unlike the other values, this one begins with an ideographic space before the
                // hiragana, so the encoded URI carries a leading non-ASCII space.
                returnURI = "demo?USE_CASE=echo&param1=　ほんだ";
                encodedReturnURI = NetUtil.encodeUrl(returnURI, "utf-8");
                pw.println("<a href='" + encodedReturnURI + "'>Echo request 　ほんだ" + "</a><br/>");
                returnURI = "demo?USE_CASE=echo&param1=みつびし";
                encodedReturnURI = NetUtil.encodeUrl(returnURI, "utf-8");
                pw.println("<a href='" + encodedReturnURI + "'>Echo request みつびし" + "</a><br/>");
                returnURI = "demo?USE_CASE=echo&param1=霜徒舞";
                encodedReturnURI = NetUtil.encodeUrl(returnURI, "utf-8");
                pw.println("<a href='" + encodedReturnURI + "'>Echo request 霜徒舞" + "</a><br/>");
                pw.flush();
                return response;
        }
        catch (Exception e)
        {
                throw new UseCaseException(e);
        }
    }
}
