package com.bravoria.wpf.test.usecase;

import com.bravoria.wpf.request.IUseCaseRequest;
import com.bravoria.wpf.response.IUseCaseResponse;
import com.bravoria.wpf.usecase.DefaultUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;
import com.bravoria.wpf.util.FileUtil;
import com.bravoria.wpf.util.StrUtil;

import java.util.HashMap;
import java.util.Locale;

/**
 * This class handles XML documents which have multi-lingual content.
 * For each use case, there can be corresponding XML and XSLT
 * transformation files for a given locale.
 *
 * This handler requires the user's locale to come in the HTTP request parameter 
 * list in order to determine what locale to retrieve for a use case if 
 * a locale-specific resource exists.  The parameter name is called "LOCALE". 
 * Notice that the exact case is required for the parameter name.
 * 
 * A locale must come in the following format:
 * 
 * <pre>	<language_code> or <language_code>_<country_code>
 * </pre>
 * 
 * The locale-specific resource path is obtained with
 * com.bravoria.wpf.util.FileUtil.getLocalePath().
 */
public class MultiLingualUseCaseHandler extends DefaultUseCaseHandler {
    
    
	/**
	 * An example which shows how to process multi-lingual formatted XML documents.
	 * It uses the "LOCALE" parameter of the HTTP request to select
	 * locale-specific XML and XSL resources.
	 * 
	 * @param useCaseRequest the request
	 * @return a valid response
	 * @exception UseCaseException if there were any errors
	 */
	public IUseCaseResponse handleRequest(IUseCaseRequest useCaseRequest) throws UseCaseException {
	    // Call the parent's method to handle the request
		IUseCaseResponse response = super.handleRequest(useCaseRequest);
	    
	    // Pass the request URI to the XSLT stylesheet as the "servletAlias" parameter
	    String servletAlias = useCaseRequest.getHttpRequest().getRequestURI();
	    HashMap xslParams = new HashMap();
	    xslParams.put("servletAlias", servletAlias);
	    response.setXslParams(xslParams);
	    
	    // Only look for locale-specific resources if a non-English locale was requested
	    String userLocale = useCaseRequest.getHttpRequest().getParameter("LOCALE");
	    // Blank, "en" and "en_US" in any case keep the default resources. For example, "fr_CA" or
	    // "en_GB" takes the locale branch.
	    if (!StrUtil.isBlank(userLocale) && !(userLocale.equalsIgnoreCase(Locale.ENGLISH.toString()) || userLocale.equalsIgnoreCase(Locale.US.toString()))) {
	        // If a XML file was not specified, then use the locale path
	        // of the use case's default XML
	        String xmlUri = response.getDocUri();
	        // A document URI already set on the response takes precedence over the locale path.
	        if (StrUtil.isNull(xmlUri)) {
	            String useCaseDocUri = useCaseRequest.getUseCase().getDocUri();
	            // The locale path comes from the use case's configured document URI, not from
	            // anything in the request.
	            useCaseDocUri = FileUtil.getLocalePath(useCaseDocUri, userLocale);
	            response.setDocUri(useCaseDocUri);
	        }
	        
	        // If a XSL file was not specified, then use the locale path
	        // of the use case's default XSL
	        String xslUri = response.getXslUri();
	        // As with the document, an XSL URI already set on the response is kept. Only an unset
	        // one is replaced by the locale path of the use case's XSL.
	        if (StrUtil.isNull(xslUri)) {
	            String useCaseXslUri = useCaseRequest.getUseCase().getXslUri();
	            useCaseXslUri = FileUtil.getLocalePath(useCaseXslUri, userLocale);
	            response.setXslUri(useCaseXslUri);
	        }

	        // Both exits return the same response. The locale branch only adjusts its URIs.
	        return response;
	    }
	    
	    return response;
	}

}
