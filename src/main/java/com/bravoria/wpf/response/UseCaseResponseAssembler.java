package com.bravoria.wpf.response;

import com.bravoria.logging.Logger;
import com.bravoria.wpf.request.IUseCaseRequest;
import com.bravoria.wpf.request.RequestBuilder;
import com.bravoria.wpf.usecase.IUseCase;
import com.bravoria.wpf.usecase.UseCaseBroker;

import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Merges the XML of a use case and, recursively, of all its helper use cases into one composite
 * document. Each helper's root element is appended under the node of the use case that named it.
 */
public class UseCaseResponseAssembler {

	private static final String CLASS_NAME = "com.bravoria.wpf.response.UseCaseResponseAssembler";
	
	// Create the Logger
	private static Logger logger = Logger.getLogger("WPF.Logger");

	private UseCaseBroker useCaseBroker = UseCaseBroker.getInstance();
	
	private IUseCaseRequest request;

	private Document compositeDoc;
	
	private Node compositeDocRootNode;

	private boolean isCacheable;
	
	private String debugDir;

	/**
	 * The composite document must already have a root element; helper results are attached beneath
	 * it.
	 */
	public UseCaseResponseAssembler(IUseCaseRequest request, Document compositeDoc, String debugDir) {
		this.request = request;
		this.compositeDoc = compositeDoc;
		this.compositeDocRootNode = compositeDoc.getDocumentElement();
		this.isCacheable = request.getUseCase().isCacheable();
		this.debugDir = debugDir;
	}

	/**
	 * Each call walks the helper tree again and appends to the same document, so calling it twice
	 * duplicates the helper content.
	 */
	public Document getCompositeDocument() throws Exception {
		
		buildCompositeDocument(request, null);

		return compositeDoc;
	}
	
	public boolean isCompositeDocumentCacheable() {
		return isCacheable;
	}
		
	private void buildCompositeDocument(IUseCaseRequest request, Node node) throws Exception {
				
		// A null node marks the root request. Its own response is not imported here; only its
		// helpers are.
		if (node == null) {
			// this is the root use case request and this node is the composite document's root node
			node = this.compositeDocRootNode;
		}
		else {
			// this can only be one of the composite document's helper use case responses
			boolean profiling = logger.isProfileEnabled();
			
			long start = 0;
			if (profiling) {
				start = System.currentTimeMillis();
			}			
			
			String useCaseRequestId = request.getRequestId();
			
			IUseCaseResponse response = ResponseBuilder.getUseCaseResponse(request);
			if(response == null) {
				logger.warning(CLASS_NAME, "buildCompositeDocument", "Got null use case response for use case request [request id=" + useCaseRequestId + "]");
				return;
			}

			// If the doc URI is not set in the XML response and the document stream is not present
			// then it is likely that the use case intends not to supply any XML data. In this case
			// we return immediately.
			if (response.getDocUri() == null &&
				response.getHttpResponse().getOutputStream().size() == 0) {
				return;
			}
			
			Document document = ResponseBuilder.getUseCaseResponseDocument(response, useCaseRequestId);
			if (document == null) {
				logger.warning(CLASS_NAME, "buildCompositeDocument", "Failed to parse XML data supplied by use case response [request id=" + useCaseRequestId + "]");
				return;
			}
						
			Element element = document.getDocumentElement();
			Node clone = compositeDoc.importNode(element, true);
			// Later helpers of this use case nest under the imported clone, not under the parent
			// node.
			node = node.appendChild(clone);
			
			if (profiling) {
				long stop = System.currentTimeMillis();
				logger.profile(CLASS_NAME, "buildCompositeDocument", "Time taken to build helper use case response [id=" + useCaseRequestId + "] (ms): " + (stop-start));
			}			
		}
		
		Iterator i = request.getUseCase().getHelperUseCases();
		while(i.hasNext()) {
			String helperUseCaseName = (String)i.next();
			IUseCase helperUseCase = this.useCaseBroker.getUseCase(helperUseCaseName);
			// An unknown helper name stops processing of any remaining helpers at this level, but
			// the helpers already appended are kept.
			if (helperUseCase == null) {
				logger.warning(CLASS_NAME, "buildCompositeDocument", "Failed to locate helper use case \"" + helperUseCaseName + "\" in Use Case Map");
				return;			
			}
			
			IUseCaseRequest helperUseCaseRequest = RequestBuilder.getInstance().buildRequest(request.getHttpRequest(), helperUseCase, request.getUseCaseActor(),request.getSessionId());
			
			// If this use case is marked not-cacheable, then the whole composite document
			// is considered not cacheable. Note that a use case is cacheable only if
			// all of its helper use cases are cacheable.
			if (this.isCacheable) {
				this.isCacheable = helperUseCaseRequest.getUseCase().isCacheable();
			}
			
			buildCompositeDocument(helperUseCaseRequest, node);
		}
	}
}
