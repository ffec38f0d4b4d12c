package com.bravoria.px.framework;

import com.bravoria.wpf.request.IUseCaseRequest;
import com.bravoria.wpf.response.IUseCaseResponse;

import java.io.PrintWriter;

/**
 * This class is an implementation of IExplorerTree. It is provided as a
 * convenience class to make it easier to implement the explorer tree of an
 * explorer component. It caches the XML template of the tree and just writes it
 * back as a response to the request.
 **/
public class BaseExplorerTree implements IExplorerTree {

    String _template = null;


    /**
     * Writes the cached template unchanged and closes the writer, so nothing more can be written
     * to this response.
     */
    public void getTree(IUseCaseRequest useCaseRequest, IUseCaseResponse useCaseResponse) {
        // get the tree template
        PrintWriter pw = useCaseResponse.getHttpResponse().getPrintWriter();
        // If setTemplate was never called, println writes the text "null".
        pw.println(_template);
        pw.flush();
        pw.close();
        return;
    }


    /**
     * Sets the tree template associated with this explorer tree
     * implementation.<br>
     * 
     * 
     * @param template
     *            a string containing the xml template for the tree.
     */
    public void setTemplate(String template) {
        _template = template;
        return;
    }
}
