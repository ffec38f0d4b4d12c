/*
 * Ties one session's license and session id together so that, when the session ends, the license
 * is checked in and released and the session's credential carrier is dropped from the security
 * service's map. The license manager creates and fills an instance at checkout and stores it as a
 * session attribute named by the secret string. Both valueUnbound overloads run the same release
 * steps, while both valueBound overloads do nothing.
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

// Holds the license checked out for a session; checks it back in when the session is unbound or closed.
public class PJCAdminManager implements Serializable, ISessionCloseListener {

    /**
     * Stays null when the license-bypass path created this object, and the unbind methods then
     * skip checkin.
     */
    private JavaLicense jLicense = null;    
    /**
     * Key into the security service's credential-carrier map; if it was never set, the map is
     * asked to remove the null key instead.
     */
    private String sessionId = null;
    
    public JavaLicense getJavaLicense(){
        return jLicense;
    }
    public void setJavaLicense(JavaLicense _jLicense) {
        jLicense = _jLicense;
    }
    public void setSessionId(String _sessionId) {
        sessionId = _sessionId;
    }
    public String getSessionId(){
        return sessionId;
    }
    public void valueBound(HttpSessionBindingEvent event) {
        return;
    }
    
    public void valueBound(SessionCloseEvent event) {
        return;
    }
    
	public void valueUnbound(HttpSessionBindingEvent event){
	    String name = event.getName();
	    StringBuffer sReason = new StringBuffer("");
        byte[] bResponse = new byte[16];
        
        // The license is checked in and then released; neither step runs when no license was
        // attached.
        if (jLicense != null) {
            jLicense.checkin();
            jLicense.destructJavaLicense();
        }
        
        // remove the credential carrier for this session from the PJCSecurityService hash
        IService ss = ServiceManager.getInstance().getSecurityService();
        // Only a PJCSecurityService exposes the carrier map; any other security service, or a null
        // map, leaves nothing to remove.
        if (ss instanceof PJCSecurityService) {
            HashMap aCCMap = ((PJCSecurityService)ss).getCredentialCarriers();
            if (aCCMap != null)
                aCCMap.remove(sessionId);
        }
        
        return;
    }
    
	/* (non-Javadoc)
	 * @see com.bravoria.ssm.ISessionCloseListener#valueUnbound(com.bravoria.ssm.SessionCloseEvent)
	 */
	public void valueUnbound(SessionCloseEvent event) {
	    String name = event.getName();
	    
	    System.out.println ("Checking in the license for, "+name);
	    
        StringBuffer sReason = new StringBuffer("");
        byte[] bResponse = new byte[16];
        
        // Runs the same steps as the HttpSessionBindingEvent overload, so either close path
        // releases the license; the event name is used only for the log line.
        if (jLicense != null) {
            jLicense.checkin();
            jLicense.destructJavaLicense();
        }
        
        // remove the credential carrier for this session from the PJCSecurityService hash
        IService ss = ServiceManager.getInstance().getSecurityService();
        if (ss instanceof PJCSecurityService) {
            HashMap aCCMap = ((PJCSecurityService)ss).getCredentialCarriers();
            if (aCCMap != null)
                aCCMap.remove(sessionId);
        }
	    
	}
	

}
