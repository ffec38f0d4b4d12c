/*
 * Wraps a SecurityContext together with the SessionID it belongs to, so that code handed the
 * security context can reach the owning session. Every SecurityContext method except
 * getSecurityContext is forwarded unchanged to the wrapped context, and getSessionID is added. The
 * session ID must be non-null.
 */
package com.bravoria.ssm;

import com.ellavia.memsvc.AccessControlManager;
import com.ellavia.memsvc.AuthorizationManager;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.CataSecurityException;
import com.ellavia.memsvc.GroupBrowser;
import com.ellavia.memsvc.OrganizationBrowser;
import com.ellavia.memsvc.ResourceBrowser;
import com.ellavia.memsvc.SecurityContext;
import com.ellavia.memsvc.UserBrowser;
import com.ellavia.memsvc.UserManager;

/**
 * This class represents a security context object that references
 * a corresponding SSM SessionID for future security context callers.
 */
public class SecuritySessionContext implements SecurityContext
{
   /**
    * Not checked for null in the constructor, so every forwarded call needs it to be set.
    */
   private SecurityContext securityContext;
   private SessionID       sessionID;
   
   public SecuritySessionContext(SessionID aSessionID, SecurityContext aSecurityContext)
   {
      if (aSessionID == null)
         throw new IllegalArgumentException();
         
      sessionID = aSessionID;
      securityContext = aSecurityContext;
   }
	
   public AccessControlManager getAccessControlManager() 
	throws CataSecurityException
   {
	   return securityContext.getAccessControlManager();
   }
	
   public AuthorizationManager getAuthorizationManager() 
	throws CataSecurityException
	{
	   return securityContext.getAuthorizationManager();
	}
	
   public Object getData()
	{
	   return securityContext.getData();
	}
	
   public OrganizationBrowser getOrganizationBrowser() 
	throws CataSecurityException
	{
	   return securityContext.getOrganizationBrowser();
	}
	
   public CataPrincipal getPrincipal() 
	{
	   return securityContext.getPrincipal();
	}
	
   public ResourceBrowser getResourceBrowser() 
	throws CataSecurityException
	{
	   return securityContext.getResourceBrowser();
	}
	
   public SecurityContext getSecurityContext()
	{
	   // Returns the wrapper instead of the wrapped context, so callers keep access to
	   // getSessionID.
	   return this;
	}
	
   public SessionID getSessionID()
   {
      return sessionID;
   }
   
   public UserBrowser getUserBrowser() 
	throws CataSecurityException
	{
	   return securityContext.getUserBrowser();
	}
	
   public UserManager getUserManager() 
	throws CataSecurityException
	{
	   return securityContext.getUserManager();
	}
	
   public void setData(Object data)
	{
	   securityContext.setData(data);
	}

   public GroupBrowser getGroupBrowser() 
	throws CataSecurityException
	{
	   return securityContext.getGroupBrowser();
	}
	
}
