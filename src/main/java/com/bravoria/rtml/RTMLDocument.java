package com.bravoria.rtml;

import com.bravoria.rtml.exception.RTMLInvalidAddException;

import java.util.Iterator;

/**
* <p>This class forms the basis of RTML.  It represents an RTML document.</p>
* <p>All RTML documents start with an XML header that reads something like:
* <code>&lt;rtml ver="1.0"&gt;</code></p>
* <p>This class represents the entire tree, and it can contain its own
* properties.</p>
* <p>The primary purpose of the RTMLDocument is to provide an hierarchical
* representation of data / objects.  You can rearrange the children therein
* allowing you to create custom sorting mechanisms</p>
*/
public class RTMLDocument implements RTMLNodeParent, RTMLProperties 
{
	
	/**
	 * The properties for the document
	 */
	private property[] properties = new property[0];

    
	/**
	 * Set in the constructor, but setChildren can replace it with any value, including null.
	 */
	private nodeChildren children;
	
	
	/**
	 * The indentation string - used to represent document levels.
	 * If we have levels L1, L2 and L3 to represent the root, L2 and L3
	 * elements then the indent would be something like.
	 * <p>L1 Document
	 * <p>&nbsp;&nbsp;&nbsp;L2 Node
	 * <p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;L3 Node
	 */
	private String indent;


	/**
	* Constructs the RTMLDocument and the children container.
	*/
	public RTMLDocument()
	{
		children = new nodeChildren();
	}

	


	/**
	* Locate a node via it's text.
	*@param text The text of the node.
	*@return Either a node matching the text, or null if not found.
	*/
	public RTMLNode locateByText(String text)
	{
		// Depth-first search: each top-level node is checked, then its subtree, before the next
		// sibling. The first match in that order wins.
		Iterator list = children.iterate();
		RTMLNode retVal = null;
		
		while(list.hasNext())
		{		
			retVal = (RTMLNode)list.next();
			// Every child must return a non-null getText(), or this throws NullPointerException.
			if(!retVal.getText().equals(text))
				retVal = retVal.locateByText(text);
			
			// retVal is overwritten for each child, so a miss in one subtree does not stop the
			// search of the next one. With no children, null is returned.
			if(retVal != null)
				break;
								
		}
		
		return retVal;
	}
	
	
	/**
	* Locate a node via it's id.
	*@param id The id of the node.
	*@return Either a node matching the id, or null if not found.
	*/
	public RTMLNode locateByID(String id)
	{
		Iterator list = children.iterate();
		RTMLNode retVal = null;

		while(list.hasNext())
		{
			retVal = (RTMLNode)list.next();
			// Same search order as locateByText. Every child must return a non-null getID().
			if(!retVal.getID().equals(id))
				retVal = retVal.locateByID(id);
			
			if(retVal != null)
				break;

		}
		
		return retVal;
	}
	
	
	/**
	* Adds a node to the document.
	*@param node The node to add.
	*@exception com.bravoria.rtml.exception.RTMLInvalidAddException The node could not be added.
	*/
	public void addNode(RTMLNode node) throws RTMLInvalidAddException
	{
		// The document and parent are set before insertion. If insert throws, the node still
		// points at this document.
		node.setDocument(this);
		node.setParent(this);
		children.insert(node);
	}
	
	
	/**
	* Removes a node from the parent.
	*/
	public void removeFromParent(RTMLNode node)
	{
		// Removal is by ID through whichever parent holds the node. A node with no parent is left
		// alone.
		if(node.getParent() != null)
			node.getParent().removeNode(node.getID());
	}


	/**
	* Removes a node from the document.
	*@param id The id of the node to be removed.
	*/
	public void removeNode(String id)
	{
		children.remove(id);
	}
	
	
	/**
	* Returns the version of this document
	*@return Just the version of this document
	*/
	public String getRTMLVersion()
	{
		// This fixed value matches the ver attribute written by buildDocument.
		return "1.0";
	}
	
	
	/**
	 * Returns the properties for the document.
	 *@return The properties of the document.
	 */
	public property[] getProperties()   
	{
		// Returns the stored array itself, so changes to its elements show up in later output.
		return this.properties;
	}
	
	
	/**
	 * Set the properties for the document.
	 */
	public void setProperties(property[] properties)
	{
		// buildProperties reads the array's length, so null here makes toString throw.
		this.properties = properties;
	}
	
	
	/**
	 * Returns an indented string representation of the document.
	 * @param indentation The string to indent for each level of child.  If this was " " followed by
	 *               a node that contained " " pointing to a child you would get.
	 * <bl>
	 * <li>L1 Document
	 * <li>&nbsp;&nbsp;&nbsp;L2 Node
	 * <li>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;L3 Node
	 * </bl>
	 */     
	public String toString(String indentation)
	{
		
	    // The indent is kept on the instance because buildProperties reads it. Calls using
	    // different indents overwrite each other's value.
	    this.indent = indentation;
		StringBuffer retVal = new StringBuffer();
		retVal.append(buildDocument());
       
		Iterator kids = children.iterate();
		
		while(kids.hasNext())
		{
			retVal.append("\n");
			// Each child receives the same indent string. How deeper levels indent is up to
			// RTMLNode.
			retVal.append(((RTMLNode)kids.next()).toString(this.indent));
		}
		
		retVal.append('\n');
		retVal.append("</rtml>");
		return retVal.toString();
	}
	
	
	 /**
	 * Returns an indented string representation of the document.
	 * @param indentation The string to indent for each level of child.  If this was " " followed by
	 *               a node that contained " " pointing to a child you would get.
	 * <bl>
	 * <li>L1 Document
	 * <li>&nbsp;&nbsp;&nbsp;L2 Node
	 * <li>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;L3 Node
	 * </bl>
	 * @param includeHeader Whether to include the header of the XML document, currently `<rtml ver="1.0">`
	 *            and `</rtml>`.
	 */     
	public String toString(String indentation, boolean includeHeader)
	{
		
	    this.indent = indentation;
		StringBuffer retVal = new StringBuffer();
		retVal.append(buildDocument(includeHeader));
       
		Iterator kids = children.iterate();
		
		while(kids.hasNext())
		{
			retVal.append("\n");
			retVal.append(((RTMLNode)kids.next()).toString(this.indent));
		}
		
		retVal.append('\n');
		// The closing tag is written only together with the opening tag, so the output stays
		// balanced. The trailing newline is always written.
		if (includeHeader) retVal.append("</rtml>");
		return retVal.toString();
	}
	
	
	/**
	 * Returns an indented string representation of the document with no
	 * indentation.
	 */     
	public String toString()
    {
		return toString("");
    }

	
	/**
	 * Returns an indented string representation of the document with no
	 * indentation.
	 * @param includeHeader Whether to include the header of the XML document, currently `<rtml ver="1.0">`
	 *            and `</rtml>`.
	 */     
	public String toString(boolean includeHeader)
    {
		return toString("", includeHeader);
    }

	
	/**
	 * A helper method that returns the rtml document header.
	 */
	private String buildDocument()
	{
		StringBuffer retVal = new StringBuffer();
		retVal.append("<rtml ver=\"1.0\">");
		retVal.append(buildProperties());
		return retVal.toString();
	}
	
	/**
	 * A helper method that returns the rtml document header [conditionally].
	 * @param includeHeader Whether to include the header, currently `<rtml ver="1.0">`.
	 */
	private String buildDocument(boolean includeHeader)
	{
		StringBuffer retVal = new StringBuffer();
		if (includeHeader) retVal.append("<rtml ver=\"1.0\">");
		retVal.append(buildProperties());
		return retVal.toString();
	}

	
	/**
	 * A helper method that returns the string representation of the properties
	 * of the document
	 */
	private String buildProperties()
	{
		property[] list = getProperties();
		int len = list.length;
		boolean hasProperties = len > 0;
		StringBuffer retVal = new StringBuffer("");
    
		if(hasProperties){
				// With indent "  " and one property a=b, this yields "\n  <head>\n    <property
				// name="a" value="b"/>\n  </head>\n". With no properties, it yields the empty
				// string.
				retVal.append('\n').append(indent);
				retVal.append("<head>");
		  
				for(int i = 0; i < len; i++)
				{
						 property obj = list[i];  
						 retVal.append("\n").append(indent).append(indent);
						 retVal.append("<property name=\"");
						 // Names and values are written exactly as stored, with no XML escaping.
						 retVal.append(obj.name);
						 retVal.append("\" value=\"");
						 retVal.append(obj.value);
						 retVal.append("\"/>");                  
				}
		  
				retVal.append('\n').append(indent);
				retVal.append("</head>").append('\n');
		}
		
		return retVal.toString();
	}

	
	/**
	 * Sorts the children of the document.  The User may wish to call this
	 * method in order to sort the elements.
	 */
	public void sortChildren()
	{
		children.sort();
	}

	
	/**
	* Returns the nodeChildren object collection.
	*@return The nodeChildren object collection for this object.
	*/
	public nodeChildren getChildren()
	{
		return children;
	}

	
	/**
	* Sets the nodeChildren object collection for this object.
	*@param _children The nodeChildren object collection.
	*/
	public void setChildren(nodeChildren _children)
	{
		children = _children;
	}
}
