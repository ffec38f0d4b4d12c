/*
 * Explorer component for PJC that builds its initial tree from a service call and registers the
 * handler objects named in its component XML. During parsing, each handler element that has both a
 * type and a classname attribute is instantiated and stored in a static Hashtable keyed by type.
 * Other elements go to the base parser. getIntialTreePortion asks the service controller from
 * PJCServiceLocator for the project's tree strings and pairs them with two fixed node names.
 */
package com.bravoria.pjc.integration;

import com.ellavia.infrastructure.artifact.ArtifactIdentifier;
import com.ellavia.memsvc.SecurityContext;
import com.bravoria.pjc.framework.BaseProjectExplorerComponent;
import com.bravoria.pjc.framework.TreeArtifact;
import com.bravoria.pjc.servicecontroller.IPJCServiceController;
import com.bravoria.pjc.servicecontroller.PJCServiceLocator;
import com.bravoria.pjc.servicecontroller.handler.IPjCHandler;

import java.util.Hashtable;

import org.xml.sax.Attributes;

public class PJCProjectExplorerComponent extends BaseProjectExplorerComponent {
	public
	PJCProjectExplorerComponent()
	{
		super("PJCProjectExplorerComponent");
	}
	
	private final String PRODUCT = "PJC";
	
	/**
	 * Static, so handlers registered through any instance are shared by all of them, and a later
	 * handler with the same type replaces the earlier one.
	 */
	private static Hashtable handlerList = null;
	
	public Hashtable getHandlerList()
	{
		return handlerList;
	}
			
	/**
	 *  call the service method to populate a tree node in the PJC record.
	 */
	public 
	TreeArtifact
		getIntialTreePortion(SecurityContext securityContext, ArtifactIdentifier projectID)
	{
		IPJCServiceController pjcsc = (IPJCServiceController )(new PJCServiceLocator()).getServiceInstance();
		
		String[] namelist={"projectnode", "usernode"}; 
		String[] projectTree = pjcsc.getProjectTree(securityContext, projectID);
		
		// construct a tree artifact with both primary and child artifact info
		return new TreeArtifact(namelist,	projectTree);
	}
	
	/**
	 * overrides base class to add handler creation 
	 */
	public void startElement(String namespaceURL, String localName, String qname, Attributes attributes) {
		if (qname.equals("handler")) {
			
			String type = attributes.getValue("type");
			String className = attributes.getValue("classname");
			if (type == null || className == null)
				return;
				
			try {
				if (handlerList == null)
					handlerList = new Hashtable();
				// Any failure, such as a missing class, no usable no-argument constructor or a
				// class that is not an IPjCHandler, is swallowed and nothing is stored.
				IPjCHandler handle = (IPjCHandler)(Class.forName(className).newInstance()); 
				handlerList.put(type, handle);
			}
			catch (Exception ex) {
			}
		}
		else
			super.startElement(namespaceURL, localName, qname, attributes);
	
	}


	
}
