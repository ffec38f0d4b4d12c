package com.bravoria.pjc.framework;

import com.ellavia.infrastructure.artifact.ArtifactIdentifier;
import com.ellavia.memsvc.SecurityContext;
import com.bravoria.px.framework.BaseExplorerComponent;

import org.xml.sax.Attributes;

/**
 * the default implementation of IProjectExplorerComponent provides reading the tree
 * name and value from the component XML document
 */
public class BaseProjectExplorerComponent extends BaseExplorerComponent implements IProjectExplorerComponent
{
	/**
	 * Set from the name attribute of the tree element and from its trimmed text. Both are null
	 * until a tree element has been parsed. If there are several, the last one wins.
	 */
	private String treeName;
	private String treeValue;
	
	public BaseProjectExplorerComponent(String xmlname) { 
		super(xmlname);
	}
	
	// project node
	/**
	 * set the tree element name attribute value
	 */
	public void setName(String name) {
		treeName = name;
	}
	/**
	 * get the tree element name attribute value
	 */
	public String getName()	{
		return treeName;
	}
	/**
	 * set the tree value
	 */
	public void setValue(String name) {
		treeValue = name;
	}
	/**
	 * get the tree Value
	 */
	public String getValue() {
		return treeValue;
	}
	
	/**
	 * Overrides BaseExplorerComponent class implementation
	 */
	public void startElement(String namespaceURL, String localName, String qname, Attributes attributes) {
		// Only tree is handled here; every other element goes to the base parser.
		if (qname.equals("tree")) {
			setName(attributes.getValue("name"));
		}
		else
			super.startElement(namespaceURL, localName, qname, attributes);
	}

	/**
	 * overrids base
	 */
	public void endElement(String namespaceURL, String localName, String qname) {
		if (qname.equals("tree")) {
			// strBuf is the inherited text buffer, so surrounding whitespace is dropped from the
			// value.
			setValue(strBuf.toString().trim());
		} else {
			super.endElement(namespaceURL,localName,qname);
		}
	}
	
	public TreeArtifact getIntialTreePortion(SecurityContext securityContext, ArtifactIdentifier projectID) {
		return new TreeArtifact(getName(), getValue());
	}
}
