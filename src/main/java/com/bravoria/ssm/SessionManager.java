package com.bravoria.ssm;

import com.ellavia.memsvc.AuthenticationManager;
import com.ellavia.memsvc.MembershipServicesFactory;
import com.ellavia.memsvc.SecurityContext;
import com.bravoria.ssm.mpmj.MPMJ_SessionManagerImpl;
import com.bravoria.ssm.mpsj.MPSJ_SessionManagerImpl;
import com.bravoria.ssm.spsj.SPSJ_SessionManagerImpl;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

/**
 * This class is the main point of access for generating and returning
 * sessions.
 *
 */ 
public class SessionManager
   implements
      SSMFinals
{
   private static final String CLASS_NAME = "com.bravoria.ssm.SessionManager";
   
   // Request attribute under which the security context is cached
   private static final String SECURITY_CONTEXT_ATTRIBUTE_NAME = "MEMSVC_SECURITY_CONTEXT";
   /**
    * Signature passed to Member Services to obtain the authentication manager.
    */
   private static final String SUPERUSER_SIGNATURE = "catasec";
   
   /**
    * The variables that are saved in this class are
    * the instance of this class and the currently
    * defined single instance.
    */
   private static SessionManager instance
      = new SessionManager();
    
   /**
    * The real instance.
    */
   private static ISessionManager realInstance;
   
   /**
    * Obtain an instance of the session engine (based on property).
    */
   private SessionManager()
   { 
      Properties ssmProps = new Properties();
      String value;
      
      try {
           InputStream in = 
                    classForName(
                    CLASS_NAME
                    )
                    .getResourceAsStream(PROPERTY_FILE);
		// A missing properties file is only logged. Defaults then apply: no security context and
		// MPSJ mode.
		if (in != null) {
	      ssmProps.load(in);
	   } else {
		   SSMLogger.warning(CLASS_NAME, "SessionManager",
			"Failed to load 'ssm.properties' file from class path");
	   }
      } catch (Exception e) {
            SSMLogger.warning(CLASS_NAME, "SessionManager",
              "Failed to load 'ssm.properties' file from class path");
	    	SSMLogger.throwing(CLASS_NAME, "SessionManager", e);
	   }

	   boolean includeSecurityContext = false;

      value = ssmProps.getProperty(INCLUDE_SECURITY_CONTEXT);

      // Only the exact lowercase string "true" enables the security context.
      if (value !=null && value.equals("true"))
         includeSecurityContext = true;

      String engine_type = null;

      if ((value = ssmProps.getProperty(SSM_TYPE)) == null) {
            engine_type = MP_SJ;
      } else {
            engine_type = value;
      }


      if(engine_type.equals(MP_SJ)) {
            realInstance = new MPSJ_SessionManagerImpl(includeSecurityContext);
         SSMLogger.config(CLASS_NAME, "SessionManager",
             "Starting Session Manager in MPSJ mode");
      }
      else if(engine_type.equals(SP_SJ)) {
            realInstance = new SPSJ_SessionManagerImpl(includeSecurityContext);
         SSMLogger.config(CLASS_NAME, "SessionManager",
             "Starting Session Manager in SPSJ mode");
      }
      else {
            // Only the MPMJ engine receives the full properties.
            realInstance = new MPMJ_SessionManagerImpl(includeSecurityContext,ssmProps);
         SSMLogger.config(CLASS_NAME, "SessionManager",
             "Starting Session Manager in MPMJ mode");
      }
   }
   
   private static AuthenticationManager getAuthenticationManager()
   {
      AuthenticationManager authMgr = null;
      
      try
      {
         MembershipServicesFactory memSvcFactory =
            MembershipServicesFactory.getInstance();
        
         authMgr =
            memSvcFactory.getAuthenticationManager(SessionManager.SUPERUSER_SIGNATURE);
      } 
      catch (Exception e)
      {
         SSMLogger.severe(CLASS_NAME,
             "getAuthenticationManager", "Failed to obtain Authentication Manager from " +
             "Member Services");
      }

      // Returns null on failure, so callers get a NullPointerException that their own catch blocks
      // absorb, and they return null.
      return (authMgr);    
   }
   
   /**
    * Obtain the one instance.
    * @return session manager instance.
    */
   public static ISessionManager getInstance()
   {
      return ( realInstance );
   }
      
   /** 
    * Obtains a security context associated with the user.
    * @param userID User id used to look up security context
    * @return SecurityContext that was retrieved.
    */
   public static SecurityContext getSecurityContext(java.lang.String userID)
   {
      SecurityContext securityContext = null;
      
      try
      {
         AuthenticationManager authMgr = getAuthenticationManager();
         
         securityContext =
            authMgr.getSecurityContext(userID); 
      }
      catch (Exception e)
      {
         SSMLogger.severe(CLASS_NAME,
            "getSecurityContext(String)",
            "Failed to obtain a security context");
      }

      return (securityContext);
   }

   /**
    * Implementation of static method to obtain a security context
    * object from an HTTP request.
    * @param request Http request from which security context object will
    *                be potentially retrieved.
    * @return security context associated with the request.
    */
   public static SecurityContext getSecurityContext(HttpServletRequest request)
   {
      // The context is cached on the request, so Member Services is asked at most once per request
      // when the lookup succeeds. A failed lookup stores nothing and is retried.
      SecurityContext securityContext =
         (SecurityContext)request.getAttribute(SECURITY_CONTEXT_ATTRIBUTE_NAME);
   
      if (securityContext != null)
      {   
         return (securityContext);
      }
      
      try
      {
         AuthenticationManager authMgr = getAuthenticationManager();
         
         securityContext =
            authMgr.getSecurityContext(request);
            
         request.setAttribute(SECURITY_CONTEXT_ATTRIBUTE_NAME, securityContext);
      }
      catch (Exception e)
      {
         // Logged only at debug level, unlike the user-id variant, which logs as severe.
         SSMLogger.debug(CLASS_NAME,
            "getSecurityContext(HttpServletRequest)",
            "Failed to obtain security context");   
      }

      return (securityContext);
   }

   /**
    * Returns a Hashtable containing SIDs identifying currently active
    * sessions.
    */
   public Hashtable getSessionList()
   {
      // realInstance is set in the constructor, so it is null only if that construction failed.
      if (realInstance != null)
         return realInstance.getSessionList();
      else
         return null;
   } 

   static Class classForName(String className) {
       try {
           return Class.forName(className);
       } 
       catch (ClassNotFoundException e) {
           throw new NoClassDefFoundError(e.getMessage());
       }
   }

  
}
