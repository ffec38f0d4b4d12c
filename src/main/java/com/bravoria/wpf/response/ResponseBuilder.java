package com.bravoria.wpf.response;

import com.bravoria.cache.ICache;
import com.bravoria.logging.Logger;
import com.bravoria.ssm.ISession;
import com.bravoria.wpf.WPFMain;
import com.bravoria.wpf.cache.CacheAction;
import com.bravoria.wpf.cache.CacheFactory;
import com.bravoria.wpf.cache.CacheListener;
import com.bravoria.wpf.cache.ICacheMessage;
import com.bravoria.wpf.cache.ICacheObserver;
import com.bravoria.wpf.exception.WPFException;
import com.bravoria.wpf.http.HttpOutputStream;
import com.bravoria.wpf.http.IHttpCookie;
import com.bravoria.wpf.property.PropertyStore;
import com.bravoria.wpf.request.IUseCaseRequest;
import com.bravoria.wpf.request.InvalidRequestException;
import com.bravoria.wpf.usecase.ISingleThreadModel;
import com.bravoria.wpf.usecase.IUseCase;
import com.bravoria.wpf.usecase.IUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseBroker;
import com.bravoria.wpf.usecase.UseCaseException;
import com.bravoria.wpf.util.FileUtil;
import com.bravoria.wpf.util.I18nUtil;
import com.bravoria.wpf.util.NetUtil;
import com.bravoria.wpf.util.XmlUtil;
import com.bravoria.wpf.view.ViewBuilder;
import com.bravoria.wpf.xml.DomParser;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Locale;

import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * This is the response builder that builds the response for a use case request.
 * <ul>
 * <li>If XSLT is to be used to transform the response, then the view builder is
 *     invoked.</li>
 * <li>Otherwise the XML DOM, the content of the HTTP output stream or the document
 *     is written to the client as is.</li>
 * <li>The response builder looks for cached HTTP responses and use case responses, and
 *     if a cached HTTP response is found, writes it without creating a use case response.</li>
 * </ul>
 */
public class ResponseBuilder implements IResponseBuilder, ICacheObserver {
	private static final	String		CLASS_NAME = "com.bravoria.wpf.response.ResponseBuilder";	//$NON-NLS-1$
	private static	Logger	logger = Logger.getLogger("WPF.Logger");						//$NON-NLS-1$
	private	static	boolean debugging;
	private	static	boolean profiling;
	private static ICache 	httpResponseCache;
	private static ICache 	useCaseResponseCache;
	private static ResponseBuilder instance = null;
	private static volatile boolean initialized = false;
	private static	String	docBaseUri;
	private	static	String	debugDir;

	/**
	 * Private constructor, use getInstance()
	 */
	private ResponseBuilder() {}
	
	/**
	 * Returns the singleton instance of the ResponseBuilder
	 */
	public static ResponseBuilder getInstance() {
		// Double-checked lazy creation; init runs inside the lock, before the instance is returned
		// by this call.
		if (!initialized) {
			synchronized (ResponseBuilder.class) {
				if (instance == null) {
					instance = new ResponseBuilder();
					instance.init();
					initialized = true;
				}
			}
		}
		return instance;
	}
	
	/**
	 * Initializes the response builder for use.
	 */
	protected void init() {
		// initialize values
		PropertyStore props = WPFMain.getInstance().getProperties();
		docBaseUri = props.getDocBaseUri();
		debugDir = props.getDebugDir();
		
		// initialize HTTP response cache
		try {
 			httpResponseCache = CacheFactory.getInstance().createCache("WPF.HttpResponseCache", props.getHttpResponseCacheType(), 
 					props.getHttpResponseCacheCapacity(), props.getHttpResponseCacheThreshold());
			if (httpResponseCache != null) {
				logger.info(CLASS_NAME, "init", "Instantiated WPF HTTP Response Cache"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		} catch (Exception e) {
			// A failing cache is left null, which disables HTTP response caching rather than
			// stopping initialization.
			httpResponseCache = null;
			logger.severe(CLASS_NAME, "init", "Failed to instantiate WPF HTTP Response Cache"); //$NON-NLS-1$ //$NON-NLS-2$
			logger.throwing(CLASS_NAME, "init", e); //$NON-NLS-1$
		} 
		
		// initialize use case response cache
		try {
			useCaseResponseCache = CacheFactory.getInstance().createCache("WPF.UseCaseResponseCache", props.getUseCaseResponseCacheType(), 
					props.getUseCaseResponseCacheCapacity(), props.getUseCaseResponseCacheThreshold());
			if (useCaseResponseCache != null) {
				logger.info(CLASS_NAME, "init", "Instantiated WPF Use Case Response Cache"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		} catch (Exception e) {
			useCaseResponseCache = null;
			logger.severe(CLASS_NAME, "init", "Failed to instantiate WPF Use Case Response Cache"); //$NON-NLS-1$ //$NON-NLS-2$
			logger.throwing(CLASS_NAME, "init", e); //$NON-NLS-1$
		} 
		
		// if a cache has been instantiated, then register cache listener
		if (httpResponseCache != null || useCaseResponseCache != null) {
			// The builder registers only if at least one cache exists, so that cache-invalidation
			// messages can reach it.
			CacheListener.getInstance().register(this);
		}
		
		// send informational message that the response builder has been initialized
		logger.info(CLASS_NAME, "init", "Instantiated WPF Response Builder"); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/*
	 * @see com.bravoria.wpf.response.IResponseBuilder#buildResponse(com.bravoria.wpf.request.IUseCaseRequest, com.bravoria.ssm.ISession, java.lang.Object)
	 */
	public void buildResponse(IUseCaseRequest useCaseRequest, ISession sessionContext, Object response) throws WPFException {
		// check the object type
		if (!(response instanceof HttpServletResponse) && !(response instanceof java.io.OutputStream)) {
				throw new InvalidRequestException("Response object must be an instance of HttpServletResponse or OutputStream"); //$NON-NLS-1$
		}
		// check flag settings
		debugging = logger.isDebugEnabled();
		profiling = logger.isProfileEnabled();
		long start = (profiling) ? System.currentTimeMillis() : 0, stop;
		String useCaseRequestId = useCaseRequest.getRequestId();

		Node docDomNode;
		String docUri;
		String xslUri;
		IHttpResponse httpResponse = null;
		IHttpResponse useCaseHttpResponse;
		IUseCaseResponse useCaseResponse;

		try {
			// support for HTTP caching
			if (httpResponseCache != null) {
				// Cached HTTP responses are keyed by request ID; a hit is written directly and
				// skips the use case handler entirely.
				httpResponse = (IHttpResponse) httpResponseCache.get(useCaseRequestId); 
				if (httpResponse != null) {
					if (debugging) {
						logger.debug(CLASS_NAME, "buildResponse", "Found cached HTTP response [request id=" + useCaseRequestId + "]"); //$NON-NLS-1$ //$NON-NLS-2$
					}
					writeResponse(httpResponse, response);
					if (profiling) {
						stop = System.currentTimeMillis();
						logger.profile(CLASS_NAME, "buildResponse", "Time taken to build HTTP response [id=" + useCaseRequestId + "] (ms): " + (stop-start)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					}
					return;
				}
			}

			// build the use case response. If the use case requires helper use cases,
			// then the response is assembled before returning
			useCaseResponse = buildUseCaseResponse(useCaseRequest, sessionContext);
			if (profiling) {
				stop = System.currentTimeMillis();
				logger.profile(CLASS_NAME, "buildResponse", "Time taken to build use case response [id=" + useCaseRequestId + "] (ms): " + (stop-start)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				start = stop;
			}
			
			// check if there was an error in building the use case response
			if (useCaseResponse == null) {
				logger.severe(CLASS_NAME, "buildResponse", "Failed to build use case response [id=" + useCaseRequestId + "]"); //$NON-NLS-1$ //$NON-NLS-2$
				return;
			}

			// if this is just a redirect URL, then return at this point
			String redirectUri = useCaseResponse.getHttpResponse().getRedirectUrl();
			// An early redirect is done only for a servlet response; for a plain OutputStream, the
			// flow continues and writes the body.
			if (redirectUri != null && response instanceof HttpServletResponse) {
				HttpServletResponse httpServResp = (HttpServletResponse) response;
				httpResponse = useCaseResponse.getHttpResponse();
				// copy cookies to the servlet response
				IHttpCookie[] cookies = httpResponse.getCookies();
				if (cookies != null) {
					for (int i=0;i<cookies.length;++i) {
						httpServResp.addCookie(cookies[i].toCookie());
					}
				}
				// redirect the response to new URL
				httpServResp.sendRedirect(redirectUri);
				return;
			}

			// if response contains a DOM node, then we use that instead of the URL
			docDomNode = useCaseResponse.getDocDomNode();
			
			// build the localized document URI and XSLT URI
			docUri = useCaseResponse.getDocUri();
			xslUri = useCaseResponse.getXslUri();
			Locale locale = useCaseRequest.getUserLocale();
			if (docUri != null) {
				docUri = I18nUtil.getLocalizedResource(docUri, locale);
			}
			if (xslUri != null) {
				xslUri = I18nUtil.getLocalizedResource(xslUri, locale);
			}
			
			// get the HTTP response
			useCaseHttpResponse = useCaseResponse.getHttpResponse();
			// This is read from the use case's own stream before cloning, because the clone gets
			// an empty stream.
			boolean outputStreamHasData = useCaseHttpResponse.getOutputStream().size() > 0;

			// now get the HTTP response object and clone it so we have an exact copy of everything EXCEPT
			// the HTTP output stream so we can use it later if we need to cache it
			HttpResponse clonedHttpResponse = (HttpResponse) ((HttpResponse) useCaseHttpResponse).clone();
			httpResponse = clonedHttpResponse;
			HttpOutputStream stream = httpResponse.getOutputStream();
			// Source priority is DOM node, then existing stream content, then document URI; if
			// none exist, an empty body is written.
			if (xslUri == null) {	// no XSLT, then write the document to the client as is
				if (docDomNode != null) {	// we have DOM, write it to the output stream
					// The cast requires the DOM node to be a Document, not some other kind of
					// node.
					XmlUtil.writeDocument((Document) docDomNode, stream);
				} else if (outputStreamHasData) {	// content already in output stream
				    useCaseHttpResponse.getOutputStream().writeTo(stream);
				} else if (docUri != null) {	// read content from URI to output stream
				    try {
						 FileUtil.writeFile(docUri, stream);
					} catch (java.io.IOException ex) {
						throw new WPFException(ex,"Unable to access URI \"" + docUri + '"');  //$NON-NLS-1$
					}
				}
				
				stream.flush();
			} else {	// XSL to be applied
				StreamSource xslSrc = new StreamSource(xslUri);
				
				if (docDomNode != null) {	// use DOM as XML data source
					DOMSource xmlSrc = new DOMSource(docDomNode, docUri);
					// build the view
					ViewBuilder.getInstance().buildView(xmlSrc, xslSrc, useCaseResponse.getXslParams(), sessionContext, useCaseRequest.getUserLocale(), stream);
				} else if (outputStreamHasData) {	// get source data from output stream
					// The existing stream bytes become the XSLT input, and docUri is passed only
					// as the system ID for resolving relative references.
					byte[] buf = useCaseHttpResponse.getOutputStream().toByteArray();
					ByteArrayInputStream bin = new ByteArrayInputStream(buf);
					StreamSource xmlSrc = new StreamSource(bin, docUri);
					// build the view
					ViewBuilder.getInstance().buildView(xmlSrc, xslSrc, useCaseResponse.getXslParams(), sessionContext, useCaseRequest.getUserLocale(), stream);
				} else if (docUri != null) {	// use URI as source data
					StreamSource xmlSrc = new StreamSource(docUri);
					// build the view
					ViewBuilder.getInstance().buildView(xmlSrc, xslSrc, useCaseResponse.getXslParams(), sessionContext, useCaseRequest.getUserLocale(), stream);
				}
			}
			
			// send response back to client (also cache, if needs to be cached)
			if (httpResponse != null) {
				// if it's cacheable, then add response to cache
				if (httpResponseCache != null && useCaseResponse.isCacheable()) {
					// Caching happens before the write, so the cached copy is stored even if
					// writing to the client then fails.
					httpResponseCache.put(useCaseRequestId, httpResponse);
				}
				// write the response back to the HTTP client
				writeResponse(httpResponse, response);
			}		
			if (profiling) {
				stop = System.currentTimeMillis();
				logger.profile(CLASS_NAME, "handleHttpRequest", "Time taken to build HTTP response [id=" + useCaseRequestId + "] (ms): " + (stop-start)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		} catch (Exception e) {
			// Every failure, including a failure to redirect, is wrapped so that the request ID
			// appears in the message.
			throw new WPFException(e, "Failed to build HTTP response [id=" + useCaseRequestId + "]"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		} 
	}

	/**
	 * Invokes the use case implementation to obtain the use case response for the given request.
	 * If the use case is a composite use case (i.e. requires composition of several use cases to
	 * build the use case response), then the use case response is assembled using the information
	 * provided in the response metadata.
	 * @param request
	 * @param sessionContext
	 * @return IUseCaseResponse the use case response object
	 */
	public IUseCaseResponse buildUseCaseResponse(IUseCaseRequest request, ISession sessionContext) throws UseCaseException {
		// obtain the use case response
		IUseCaseResponse useCaseResponse = getUseCaseResponse(request);
		if (useCaseResponse == null) {
			return null;
		}
		
		// check if use case response contains a redirect URI, if so, then it'll be immediately 
		// returned from response builder
		IHttpResponse httpResponse = useCaseResponse.getHttpResponse();
		// A redirect skips composition, so helper use cases are never run for it.
		if (httpResponse.getRedirectUrl() != null) {
			return useCaseResponse;
		}
		
		// check if we need to get helper use cases to build the response
		IUseCase useCase = request.getUseCase();
		if (!useCase.requiresHelperUseCases()) {
			return useCaseResponse;
		}

		String useCaseRequestId = request.getRequestId();
		Document domDoc = getUseCaseResponseDocument(useCaseResponse, useCaseRequestId);
		if (domDoc == null) {
			// Composition needs a parsed document, so parse failures make the whole response null.
			return null; // no content, or the document could not be parsed
		}
		
		try {
			// create a response assembler
			UseCaseResponseAssembler assembler = new UseCaseResponseAssembler(request, domDoc, debugDir);
			// assemble response from response metadata
			domDoc = assembler.getCompositeDocument();
			if (debugging) {	// save document for debugging purposes
				XmlUtil.saveDocument(domDoc, debugDir + useCaseRequestId + "_composite.xml"); //$NON-NLS-1$
			}
			// The composite document goes into a copy of the use case response with its own, empty
			// stream, so that a cached use case response keeps the use case's own content and is
			// never rewritten by two requests at once.
			UseCaseResponse compositeResponse = new UseCaseResponse();
			compositeResponse.setDocDomNode(useCaseResponse.getDocDomNode());
			compositeResponse.setDocUri(useCaseResponse.getDocUri());
			compositeResponse.setXslUri(useCaseResponse.getXslUri());
			compositeResponse.setXsdUri(useCaseResponse.getXsdUri());
			compositeResponse.setXslParams(useCaseResponse.getXslParams());
			compositeResponse.setHttpResponse((IHttpResponse) ((HttpResponse) httpResponse).clone());
			HttpOutputStream httpContent = compositeResponse.getHttpResponse().getOutputStream();
			XmlUtil.writeDocument(domDoc, httpContent);
			// Whether the assembled document is cacheable replaces the flag that
			// getUseCaseResponse may have set.
			compositeResponse.setCacheable(assembler.isCompositeDocumentCacheable());
			useCaseResponse = compositeResponse;
		} catch (UseCaseException e) {
			throw e;
		} catch (Exception e) {
			throw new UseCaseException(e);
		}
		return useCaseResponse;
	}

	/**
	 * Obtains the use case response from the use case handler. This method also checks if
	 * the use case is cacheable, and then uses the response cache for the use case responses. 
	 * @param request
	 * @return IUseCaseResponse
	 */
	public static IUseCaseResponse getUseCaseResponse(IUseCaseRequest request) throws UseCaseException {
		IUseCaseResponse response = null;
		String useCaseRequestId = request.getRequestId();
		
		// first check if the use case is cacheable
		IUseCase useCase = request.getUseCase();
		// A cache hit is returned as stored, and the URI normalization below is not repeated for
		// it.
		if (useCase.isCacheable() && useCaseResponseCache != null) {
			response = (IUseCaseResponse) useCaseResponseCache.get(useCaseRequestId); 
			if (response != null) {
				if (debugging) {
					logger.debug(CLASS_NAME, "getUseCaseResponse", "Retrieved cached use case response [request id=" + useCaseRequestId + "]"); //$NON-NLS-1$ //$NON-NLS-2$
				}
				return response;
			}
		}
		
		IUseCaseHandler useCaseHandler = UseCaseBroker.getInstance().getUseCaseHandler(useCase.getName());
		if (useCaseHandler == null) {
			throw new UseCaseException("Failed to obtain use case handler [id=" + useCaseRequestId + "]"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (debugging) {
			logger.debug(CLASS_NAME, "getUseCaseResponse", "Invoking use case handler \"" + useCaseHandler.getClass().getName() + "\" [id=" + useCaseRequestId + "]"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		// Handlers marked ISingleThreadModel are serialized by locking the handler instance
		// itself.
		if (useCaseHandler instanceof ISingleThreadModel) {
			synchronized (useCaseHandler) {
				response = useCaseHandler.handleRequest(request);
			}
		} else {
			response = useCaseHandler.handleRequest(request);
		}
		if (debugging) {
			logger.debug(CLASS_NAME, "getUseCaseResponse", "Received response from use case handler \"" + useCaseHandler.getClass().getName() + "\" [id=" + useCaseRequestId + "]"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}

		if (response == null) {
			return null;
		}
		
		IHttpResponse httpResponse = response.getHttpResponse();
		if (httpResponse != null) {
			String redirectUri = httpResponse.getRedirectUrl();
			// Redirect responses are returned before URI normalization and are never put in the
			// use case cache.
			if (redirectUri != null) {
				return response;
			}
			if (debugging) {	// for debugging, copy HTTP response to debug folder
				HttpOutputStream httpContent = response.getHttpResponse().getOutputStream();
				if (httpContent != null && httpContent.size() > 0) {
					String debugFile = debugDir + useCaseRequestId + ".txt"; //$NON-NLS-1$
					FileOutputStream fout = null;
					try {
						fout = new FileOutputStream(debugFile);
						httpContent.writeTo(fout);
						fout.flush();
					} catch (Exception ex) {
						logger.warning(CLASS_NAME, "getUseCaseResponse", "Failed to save use case response to \"" + debugFile + '"'); //$NON-NLS-1$ //$NON-NLS-2$
					} finally {
						if (fout != null) {
							try {
								fout.close();
							} catch (Exception ex) {
							}
						}
					}
				}
			}
		}
		
		// normalize URIs. If the URI begins with file separator or .., the relative resolution
		// of these file URIs will be undefined for XML parsing purposes. So we need to resolve
		// these URIs to an appropriate location.
		String docUri = response.getDocUri();
		// Non-empty URIs get forward slashes; a leading "/" or "../" is resolved against
		// docBaseUri, e.g. "..\\a.xml" becomes "../a.xml" and is then resolved. A null URI takes
		// the use case default, and an empty string becomes null.
		if (docUri != null && docUri.length() > 0) {
			docUri = docUri.replace('\\', '/');
			if (docUri.startsWith("/") || docUri.startsWith("../")) { //$NON-NLS-1$ //$NON-NLS-2$
				docUri = NetUtil.resolveUri(docUri, docBaseUri);
			}
			response.setDocUri(docUri);
		} else if (docUri == null) {
			response.setDocUri(useCase.getDocUri());	// default document URI from use case definition
		} else {
			response.setDocUri(null);
		}
		
		String xslUri = response.getXslUri();
		if (xslUri != null && xslUri.length() > 0) {
			xslUri = xslUri.replace('\\', '/');
			if (xslUri.startsWith("/") || xslUri.startsWith("../")) { //$NON-NLS-1$ //$NON-NLS-2$
				xslUri = NetUtil.resolveUri(xslUri, docBaseUri);
			}
			response.setXslUri(xslUri);
		} else if (xslUri == null) {
			response.setXslUri(useCase.getXslUri());	// default XSLT URI from use case definition
		} else {
			response.setXslUri(null);
		}

		String xsdUri = response.getXsdUri();
		if (xsdUri != null && xsdUri.length() > 0) {
			xsdUri = xsdUri.replace('\\', '/');
			if (xsdUri.startsWith("/") || xsdUri.startsWith("../")) { //$NON-NLS-1$ //$NON-NLS-2$
				xsdUri = NetUtil.resolveUri(xsdUri, docBaseUri);
			}
			response.setXsdUri(xsdUri);
		} else if (xsdUri == null) {
			response.setXsdUri(useCase.getXsdUri());	// default XSD URI from use case definition
		} else {
			response.setXsdUri(null);
		}
		
		// Only non-redirect responses reach this point, so only they are cached; the cached object
		// is the same instance the caller gets, and composition writes into a copy of it.
		if (useCase.isCacheable() && useCaseResponseCache != null) {
			response.setCacheable(true);
			useCaseResponseCache.put(useCaseRequestId, response);
			if (debugging) {
				logger.debug(CLASS_NAME, "getUseCaseResponse", "Added use case response to cache [id=" + useCaseRequestId + "]"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		}
		return response;
	}

	/**
	 * Creates a DOM document from the use case response object. If the use case has already
	 * created the response within the HTTP response stream, then that's used to build the
	 * DOM document. Otherwise the document URI of the use case response object is used.
	 * @param response the use case response object
	 * @param useCaseRequestId the use case request ID
	 * @return Document the DOM document
	 */
	protected static Document getUseCaseResponseDocument(IUseCaseResponse response, String useCaseRequestId) {
		String docUri = response.getDocUri();
		HttpOutputStream output = response.getHttpResponse().getOutputStream();
		int contentSize = output.size();
		// With an empty stream and no document URI there is nothing to parse, so null is returned.
		if (contentSize == 0 && docUri == null) {
			return null;
		}
		
		try {
			// create a DOM document builder
			DomParser domParser = new DomParser(WPFMain.getInstance().getProperties().isValidating());
			
			// create the DOM document from the HTTP output stream if it has content, else from the document URI
			Document doc = null;
			// Stream content takes precedence over the document URI.
			if (contentSize > 0) {
				doc = domParser.getDocument(new ByteArrayInputStream(output.toByteArray()));
			} else {
				doc = domParser.getDocument(docUri);
			}
			if (debugging) {	// save document for debugging purposes
				XmlUtil.saveDocument(doc, debugDir + useCaseRequestId + ".xml"); //$NON-NLS-1$
			}
			return doc;
		} catch (Exception e) {
			logger.severe(CLASS_NAME, "getUseCaseResponseDocument", "Failed to create DOM document [id=" + useCaseRequestId + "]"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			return null;
		}
	}

	/**
	 * Writes the HTTP response object to the HTTP client.
	 * @param httpResponse HTTP response object
	 * @param response HTTP servlet response or output stream to be written to
	 */
	private void writeResponse(IHttpResponse httpResponse, Object response) throws IOException {
		OutputStream output;
		if (response instanceof HttpServletResponse) {
			HttpServletResponse httpServletResponse = (HttpServletResponse) response;
			output = httpServletResponse.getOutputStream();
			// set content-type
			String contentType = httpResponse.getContentType();
			if (contentType != null) {
				// Content type and cookies must be set before the body is written; once the
				// response is committed, the container ignores them.
				httpServletResponse.setContentType(contentType);
			}
			// copy cookies to the servlet response
			IHttpCookie[] cookies = httpResponse.getCookies();
			if (cookies != null) {
				for (int i=0;i<cookies.length;++i) {
					httpServletResponse.addCookie(cookies[i].toCookie());
				}
			}
			String redirectUrl = httpResponse.getRedirectUrl();
			if (redirectUrl != null) {
				// The body is still written after sendRedirect.
				httpServletResponse.sendRedirect(redirectUrl);
			}
		} else {
			output = (OutputStream) response;
		}
		// write the response to the HTTP output stream
		httpResponse.getOutputStream().writeTo(output);
		output.flush();
	}
	
	/*
	 * @see com.bravoria.wpf.cache.ICacheObserver#update(com.bravoria.wpf.cache.ICacheMessage)
	 */
	public void update(ICacheMessage msg) {
		switch(msg.getAction()) {
			// INVALIDATE_ITEM removes the key from both caches; every other action is ignored.
			case CacheAction.INVALIDATE_ITEM: {
				Serializable cacheKey = msg.getCacheKey();
				// remove the value from the caches
				if (useCaseResponseCache != null) {
					useCaseResponseCache.remove(cacheKey);
				}
				if (httpResponseCache != null) {
					httpResponseCache.remove(cacheKey);
				}
				break;
			}
			default:
				break;
		}
	}
}
