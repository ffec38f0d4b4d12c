package com.bravoria.wpf.test.usecase;

import com.bravoria.wpf.http.HttpCookie;
import com.bravoria.wpf.http.IHttpCookie;
import com.bravoria.wpf.request.IHttpRequest;
import com.bravoria.wpf.request.IUseCaseRequest;
import com.bravoria.wpf.response.IUseCaseResponse;
import com.bravoria.wpf.usecase.DefaultUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;

/**
 * Demonstrates how to perform a client side redirection.
 *
 * This handler redirects control to the Echo Use Case Handler.
 */
public class RedirectUseCaseHandler extends DefaultUseCaseHandler {

    /**
     * This method redirects control to the echo use case.
     *
     * @param useCaseRequest the request
     * @return a valid response
     * @exception UseCaseException if there were any errors in generating the
     * response
     */
    public IUseCaseResponse handleRequest(IUseCaseRequest useCaseRequest) throws UseCaseException {
            // Call the super classes method
            IUseCaseResponse response = super.handleRequest(useCaseRequest);

            // Obtain information from HTTP Request
            IHttpRequest httpRequest = useCaseRequest.getHttpRequest();

            // Set the URL to be the Echo Use Case
            response.getHttpResponse().setRedirectUrl(
                    new StringBuffer().append(httpRequest.getServletUri()).append("?USE_CASE=echo_usecase_request").toString());

            // Example of how to add a cookie to the HTTP Response via the IHttpResponse object
            IHttpCookie cookie = new HttpCookie("MyCookie", "My cookie value");
            // The redirect target is this servlet's own URI with USE_CASE=echo_usecase_request.
            // The cookie is sent with the redirect response, so the browser holds it when it
            // requests the echo use case.
            response.getHttpResponse().addCookie(cookie);

            return response;
    }
}
