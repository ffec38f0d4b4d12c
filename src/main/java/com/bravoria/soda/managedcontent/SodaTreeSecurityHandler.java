/*
 * Adds properties to each descriptor built from an "outline" element. At that element's SAX end
 * tag, it sets the stored username, password and parent descriptor ID (each only when non-null)
 * and a fixed no-refresh marker on the descriptor at the top of the inherited stack. It then lets
 * the parent handler finish the element.
 */
package com.bravoria.soda.managedcontent;

import com.ellavia.memsvc.AccessControlManager;
import com.ellavia.memsvc.PersonKey;
import com.bravoria.pjc.Descriptor;
import com.bravoria.pjc.servicecontroller.ProjectTreeSecurityHandler;

import org.xml.sax.SAXException;

/**
 * Title:			SodaTreeSecurityHandler
 * Description:	Overrides the tree security handler in order to add some custom properties to the
 * 					TCML descriptor.
 */

public class SodaTreeSecurityHandler extends ProjectTreeSecurityHandler
{
	private String username = null;
	private String password = null;
	private String parentDescriptorID = null;
	
    public void endElement(String namespaceURL,String localName,String qname)throws SAXException
    {
	  	try
	  	{
	  		if( qname.equals("outline"))
	  		{
	  			// peek leaves the descriptor on the stack, so the superclass endElement call below
	  			// still sees it.
	  			Descriptor descriptor = (Descriptor)getStack().peek();
	  			
	  			if( this.username != null )
	  				descriptor.setProperty("soda_username", username);     

	  			if( this.password != null )
	  				descriptor.setProperty("soda_password", password);   

	  			if( this.parentDescriptorID != null )
	  				descriptor.setProperty("soda_parent_descriptorid", parentDescriptorID
	  			);    
	  			
	  			// Set on every outline, even when the three optional values are null.
	  			descriptor.setProperty("soda_report_no_refresh", "soda_report_no_refresh");
				}
				
				
	      }
	      catch (Throwable e) 
	      {
	      	throw new SAXException(e.getMessage());
	      }
	      
	      // Reached only when setting the properties did not throw.
	      super.endElement(namespaceURL,localName,qname);
    

    }	
	
	public SodaTreeSecurityHandler(AccessControlManager accessMgr,PersonKey personKey,String user,String pass, String parentDescID)
	{
		super(accessMgr,personKey);
		this.username = user;
		this.password = pass;
		this.parentDescriptorID = parentDescID;
	}

	public void setUsername(String user)
	{
		this.username = user;
	}
	
	public void setPassword(String pass)
	{
		this.password = pass;
	}
	
	public String getUsername()
	{
		return this.username;
	}
	
	public String getPassword()
	{
		return this.password;
	}
}
