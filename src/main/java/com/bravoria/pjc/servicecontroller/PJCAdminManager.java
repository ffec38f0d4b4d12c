/*
 * Holds one session's license object and session identifier, and releases both when it is unbound
 * from an HTTP session or told a session has closed. Both valueUnbound overloads run the same
 * cleanup. First, a license that was set is checked in and then destroyed. Then, if the security
 * service is a PJCSecurityService with a non-null credential-carrier map, the entry keyed by the
 * stored session identifier is removed. The overloads differ only in that the session-close one
 * prints a console message.
 */
package com.bravoria.pjc.servicecontroller;

import com.bravoria.ctg.rcl.JavaLicense;
import com.bravoria.pjc.security.PJCSecurityService;
import com.bravoria.ssm.ISessionCloseListener;
import com.bravoria.ssm.SessionCloseEvent;
import com.bravoria.wpf.service.IService;
import com.bravoria.wpf.service.ServiceManager;

import java.io.Serializable;
import java.util.HashMap;

import javax.servlet.http.HttpSessionBindingEvent;

/**
 * This class is the admin manager object that is stored in the
 * session object, so that we can perform common tasks involving
 * the session.
 *  
 */

public class PJCAdminManager implements Serializable, ISessionCloseListener
{
	/**
	 * Stays null when no license was set, and the unbind handlers then skip check-in.
	 */
	private JavaLicense jLicense = null;
	/**
	 * Key of this session's entry in the security service's credential-carrier map.
	 */
	private String sessionId = null;

	public JavaLicense getJavaLicense()
	{
		return jLicense;
	}
	
	public void setJavaLicense(JavaLicense _jLicense)
	{
		this.jLicense = _jLicense;
	}

	public void setSessionId(String _sessionId)
	{
		this.sessionId = _sessionId;
	}

	public String getSessionId()
	{
		return sessionId;
	}

	/**
	 * Binding needs no work, because all state arrives through the setters.
	 */
	public void valueBound(HttpSessionBindingEvent event) {}
	
	public void valueBound(SessionCloseEvent event) {}

    public void valueUnbound(HttpSessionBindingEvent event) 
	{
		String name = event.getName();
        StringBuffer sReason = new StringBuffer("");
        byte [] bResponse = new byte[16]; 

		if(jLicense != null)
		{
			jLicense.checkin();
			jLicense.destructJavaLicense();
		}	
			
			// Remove the credential carrier
		IService ss = ServiceManager.getInstance().getSecurityService();
		// A security service of any other type has no credential-carrier map, so only the license
		// is released.
		if(ss instanceof PJCSecurityService)
		{
			HashMap aCCMap = ((PJCSecurityService)ss).getCredentialCarriers();
			if(aCCMap != null)
			{
				// Uses the identifier given to setSessionId, so it must be set before unbinding
				// for the right entry to be removed.
				aCCMap.remove(sessionId);
			}
		}	
	}


	public void valueUnbound(SessionCloseEvent event) 
	{
	
		String name = event.getName();
		System.out.println("Checking in the license for, " + name);
        StringBuffer sReason = new StringBuffer("");
        byte [] bResponse = new byte[16]; 

		if(jLicense != null)
		{
			jLicense.checkin();
			jLicense.destructJavaLicense();
		}	
			
			// Remove the credential carrier
		IService ss = ServiceManager.getInstance().getSecurityService();
		if(ss instanceof PJCSecurityService)
		{
			HashMap aCCMap = ((PJCSecurityService)ss).getCredentialCarriers();
			if(aCCMap != null)
			{
				aCCMap.remove(sessionId);
			}
		}	
	}
    
}
