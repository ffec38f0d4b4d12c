package com.bravoria.px.framework;

import com.bravoria.wpf.request.IUseCaseRequest;
import com.bravoria.wpf.response.IUseCaseResponse;

/**
 * IExplorerTree provides access to the tree portion of the Explorer Component.
 * This interface defines required interactions between a tree template in a
 * Px component and the core services provided by Px.<br>
 * <br>
 * This interface (IExplorerTree) should be implemented by any class which acts
 * as a adaptor between the template and the Px core.
 **/
public interface IExplorerTree {

    /**
     * fetches a tree, either by dynamically creating or fetching from a
     * repository.
     * 
     * @param useCaseRequest
     *            The request for the tree.
     * @param useCaseResponse
     *            The response handler for this element.
     * 
     */
    public void getTree(IUseCaseRequest useCaseRequest, IUseCaseResponse useCaseResponse);


    /**
     * sets the template file associated with this instance.
     * 
     * @param template
     *            the template used for this tree
     * 
     */
    public void setTemplate(String template);
}
