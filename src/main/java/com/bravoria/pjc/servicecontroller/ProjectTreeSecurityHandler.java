package com.bravoria.pjc.servicecontroller;

import com.bravoria.pjc.Descriptor;
import com.bravoria.pjc.security.ITreeSecurityHandler;
import com.bravoria.pjc.security.SecurityServices;
import com.ellavia.memsvc.AccessControlManager;
import com.ellavia.memsvc.PersonKey;
import com.ellavia.memsvc.Resource;
import com.ellavia.memsvc.ResourceKey;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Gives every outline of a converted TCML tree its descriptor and its protected resource.
 * An outline's context elements become descriptor properties (artifactID is the report's
 * data source, template its template). When the outline closes, a resource is created
 * below the project root, the owner (or, without an owner, the PJC users group) gets
 * access to it, and the descriptor is stored under the resource's id.
 */
public class ProjectTreeSecurityHandler implements ITreeSecurityHandler
{
	private static int counter = 0;

	private AccessControlManager accessMgr;
	private PersonKey personKey;
	private Stack stack = new Stack();
	private String currentID = null;

	public ProjectTreeSecurityHandler(AccessControlManager accessMgr, PersonKey personKey)
	{
		this.accessMgr = accessMgr;
		this.personKey = personKey;
	}

	/** The descriptors of the open outlines, innermost on top. */
	public Stack getStack()
	{
		return stack;
	}

	public void startDocument() throws SAXException
	{
		stack = new Stack();
		currentID = null;
	}

	public void endDocument() throws SAXException
	{
	}

	public void startElement(String namespaceURL, String localName, String qname, Attributes attributes) throws SAXException
	{
		if (qname.equals("outline"))
		{
			Descriptor descriptor = new Descriptor();
			descriptor.setType("soda");
			descriptor.setProperty("elementtype", "soda");
			stack.push(descriptor);
		}
		else if (qname.equals("context") && !stack.isEmpty())
		{
			String name = attributes.getValue("name");
			String value = attributes.getValue("value");
			if (name == null || value == null)
				return;
			Descriptor descriptor = (Descriptor) stack.peek();
			if (name.equalsIgnoreCase("artifactID"))
				descriptor.setProperty("soda_data_source", value);
			else if (name.equalsIgnoreCase("template"))
				descriptor.setProperty("soda_template", value);
			else if (name.equalsIgnoreCase("URL"))
				descriptor.setProperty("url", value);
			else
				descriptor.setProperty(name, value);
		}
	}

	public void endElement(String namespaceURL, String localName, String qname) throws SAXException
	{
		if (!qname.equals("outline") || stack.isEmpty())
			return;
		Descriptor descriptor = (Descriptor) stack.pop();
		try
		{
			SecurityServices ssvc = SecurityServices.getInstance();
			String name;
			synchronized (ProjectTreeSecurityHandler.class)
			{
				name = System.currentTimeMillis() + "_" + (counter++);
			}
			ResourceKey key = accessMgr.createResource(ssvc.getProjectRootResource().getKey(), new Resource(name));
			if (personKey != null)
				accessMgr.addPrincipalToResource(key, personKey, ssvc.getPJCUserGroup().getKey(), "crud", "active");
			else
				accessMgr.addGroupToResource(key, ssvc.getPJCUserGroup().getKey(), "crud", "active");
			currentID = key.getId().toString();
			descriptor.setID(currentID);
			descriptor.persist();
		}
		catch (Exception e)
		{
			throw new SAXException("Could not secure the outline: " + e.getMessage());
		}
	}

	public String getUsername()
	{
		return null;
	}

	public String getPassword()
	{
		return null;
	}

	public String getCurrentID()
	{
		return currentID;
	}
}
