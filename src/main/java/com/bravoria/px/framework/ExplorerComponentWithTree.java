/*
 * Extends the descriptor parse to capture a tree element, keeping its name attribute and trimmed
 * text and returning them together as a TreeArtifact, while every other element goes to the base
 * handler.
 */
package com.bravoria.px.framework;

import org.xml.sax.Attributes;

/**
 * ExplorerComponentWithTree is provided as a convenience class to
 * incorporate the tree template as part of the explorer component descriptor.
 * 
 */
public class ExplorerComponentWithTree extends BaseExplorerComponent
        implements IExplorerComponentWithTree {

    private String treeName;
    private String treeValue;


    public void setName(String name) {
        treeName = name;
    }


    public String getName() {
        return treeName;
    }


    public void setValue(String name) {
        treeValue = name;
    }


    public String getValue() {
        return treeValue;
    }


    public void startElement(String namespaceURL, String localName, String qname,
            Attributes attributes) {
        // Tree elements bypass the base handler, so strBuf is not cleared when a tree opens.
        if (qname.equals("tree")) {
            setName(attributes.getValue("name"));
        }
        else {
            super.startElement(namespaceURL, localName, qname, attributes);
        }
    }


    public void endElement(String namespaceURL, String localName, String qname) {
        if (qname.equals("tree")) {
            setValue(strBuf.toString().trim());
        }
        else {
            super.endElement(namespaceURL, localName, qname);
        }
    }


    /**
     * Both identifiers are ignored, so every caller gets the same parsed tree.
     */
    public TreeArtifact getIntialTreePortion(Object usernameIdentifier,
            Object loginContextIdentifier) {
        return new TreeArtifact(getName(), getValue());
    }


    /**
     * The base constructor runs the parse, and dynamic dispatch routes its callbacks to the
     * overrides here, so treeName and treeValue are set before this returns.
     */
    public ExplorerComponentWithTree(String filename) {
        super(filename);
    }

}
