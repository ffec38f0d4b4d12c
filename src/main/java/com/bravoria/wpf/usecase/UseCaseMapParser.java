/*
 * Builds a map from use-case name to UseCase by reading a use-case map XML file through SAX
 * callbacks. parseMap stores the base URI, installs a fresh result map and calls the inherited
 * parse, which then drives startElement and endElement. A "usecase" start tag creates the current
 * UseCase from its attributes and resolves its xml, xsl and xsd paths against the base URI. Each
 * "helper-usecase" end tag adds its text to that UseCase, and the "usecase" end tag stores it. A
 * "usecase-provider" element loads a provider class by name and merges the use cases it supplies
 * into the same map.
 */
package com.bravoria.wpf.usecase;

import com.bravoria.wpf.util.NetUtil;
import com.bravoria.wpf.util.StrUtil;
import com.bravoria.wpf.xml.AbstractSaxParser;

import java.util.HashMap;
import java.util.Iterator;

import org.xml.sax.Attributes;

/**
 * Parsing use-case map configuration file.
 *
 */
public class UseCaseMapParser extends AbstractSaxParser
{
    private static final String	CLASS_NAME = "com.bravoria.wpf.usecase.UseCaseMapParser";

    /**
     * Replaced on each parseMap call and returned as is; entries from usecase elements and
     * providers share it, so a later put under the same name replaces the earlier entry.
     */
    private HashMap		useCases;            
    
    private UseCase		useCase;
    private String		useCaseName;
    private String		helperUseCaseName;
    
    private String		useCaseProviderName;
    private UseCaseProvider	useCaseProvider;
    
    private String		baseUri;
    private String		cacheableAttr;
    
    public UseCaseMapParser(boolean validating)
    {
        super(validating);
    }

    public HashMap parseMap(String useCaseMapPath, String baseUri)
    {
        this.baseUri = baseUri;
        // A fresh map per call leaves the map returned by an earlier call untouched by this parse.
        useCases = new HashMap();              
        parse(useCaseMapPath);
        return useCases;
    }

    public void startElement(String namespaceURL, String localName, String qname, Attributes attributes)
    {
        if (qname.equals("usecase")) {
            useCaseName = attributes.getValue("name");
            
            if (!StrUtil.isBlank(useCaseName)) {
                // Boolean.valueOf is true only for "true", in any case, so a missing or other
                // cacheable value gives false.
                cacheableAttr = attributes.getValue("cacheable");
                useCase = new UseCase(
                	useCaseName,
                	attributes.getValue("handler"),
                	attributes.getValue("type"),
                    resolveUri(attributes.getValue("xml")),
                    resolveUri(attributes.getValue("xsl")),
                    resolveUri(attributes.getValue("xsd")),
                    attributes.getValue("cache-key"),
                    Boolean.valueOf(cacheableAttr).booleanValue(),
                    attributes.getValue("actor"));
            }
        } else if (qname.equals("usecase-provider")) {
            useCaseProviderName = attributes.getValue("name");
            
            if (!StrUtil.isBlank(useCaseProviderName)) {
                useCaseProvider = new UseCaseProvider(
                	useCaseProviderName,
                	attributes.getValue("class"));
            }
        }
        
        // Clearing the inherited buffer at every start tag means the text read at a helper-usecase
        // end tag begins at that element's own start.
        strBuf.setLength(0);
    }
    
    public void endElement(String namespaceURL, String localName, String qname)
    {
        if (qname.equals("helper-usecase")) {
            helperUseCaseName = strBuf.toString().trim();
            
            // The name is trimmed first, and it is added only while a use case is being built.
            if (useCase != null && !StrUtil.isNull(helperUseCaseName)) {
                useCase.addHelperUseCase(helperUseCaseName);
            }
        } else if (qname.equals("usecase")) {
            if (useCase != null) {
                useCases.put(useCase.getName(), useCase);
            }
        } else if (qname.equals("usecase-provider")) {
            if (useCaseProvider != null) {
                getProviderUseCases(useCaseProvider);
            } 
        }
    }
    
    /**
     * Returns null or blank input unchanged; otherwise it turns backslashes into slashes before
     * resolving, so "xsl\page.xsl" is resolved as "xsl/page.xsl" against baseUri.
     */
    private String resolveUri(String uri) {
        if (!StrUtil.isBlank(uri)) {
            uri = uri.replace('\\', '/');
            uri = NetUtil.resolveUri(uri, baseUri);
        }
        return uri;
    }
    
    /**
     * Loads the provider class by name and creates it through newInstance, so it needs an
     * accessible no-argument constructor. Every entry of its map is copied into useCases and
     * replaces any same-named use case. Failures are logged and not rethrown, so parsing carries
     * on.
     */
    private void getProviderUseCases(UseCaseProvider useCaseProvider)
    {
        Class cls;
        String providerClass = useCaseProvider.getClassName();
        
        try {
            cls = Class.forName(providerClass);
            Object provider = cls.newInstance();
            
            if (provider instanceof IUseCaseProvider) {
                HashMap useCaseMap = ((IUseCaseProvider)provider).getUseCaseMap();
                if (useCaseMap != null) {
                    String name;
                    for (Iterator i = useCaseMap.keySet().iterator(); i.hasNext(); ) {
                        name = (String)i.next();
                        useCases.put(name, useCaseMap.get(name));
                    }
                }
            } else {
                logger.severe(CLASS_NAME, "getProviderUseCases", "Use case provider \"" + providerClass + "\" is not an instance of IUseCaseProvider");     
            }
        } catch (Exception e) {
            logger.severe(CLASS_NAME, "getProviderUseCases", "Failed to to instantiate use case provider \"" + providerClass + '"');
            logger.throwing(CLASS_NAME, "getProviderUseCases", e);
        }
    }
}
