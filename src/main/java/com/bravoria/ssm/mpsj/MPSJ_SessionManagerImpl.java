package com.bravoria.ssm.mpsj;

import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.SecurityContext;
import com.ellavia.memsvc.util.ServletUtil;
import com.bravoria.ssm.ContextID;
import com.bravoria.ssm.ISession;
import com.bravoria.ssm.ISessionManager;
import com.bravoria.ssm.SSMFinals;
import com.bravoria.ssm.SecuritySessionContext;
import com.bravoria.ssm.SessionID;
import com.bravoria.ssm.SessionManager;
import com.bravoria.ssm.UUID;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Manager for accessing and maintaining ISession objects.
 * Maps HTTP sessions to MPSJ_SessionImpl objects, which hold the
 * context-specific sessions.
 * @see com.bravoria.ssm.mpsj.MPSJ_SessionImpl
 */
public class MPSJ_SessionManagerImpl implements ISessionManager, SSMFinals {
	/**
	 * MPSJ_SessionImpl objects keyed by session ID
	 */
	private Hashtable m_sessions = new Hashtable();

	/**
	 * Context-specific ISession objects keyed by session ID
	 */
	 private Hashtable m_ISessions = new Hashtable();

	/**
	 * Gets the context-specific session for the request, creating it if necessary.
	 * @param reqObj an HttpServletRequest or a SessionID
	 * @param contextId the context id registered by the application
	 */
	 
	 
	public ISession getSession(Object reqObj, ContextID contextId)
	{
		// This overload always creates the HTTP session and the context when they are missing.
		return getSession(reqObj, contextId, true);
	}

	/**
	 * Gets the context-specific session for the request.
	 * @param reqObj an HttpServletRequest or a SessionID
	 * @param contextId the context id registered by the application
	 * @param bCreate whether to create the session if not already present
	 */
	 
	 
	public ISession getSession(Object reqObj, ContextID contextId, boolean bCreate)
	{
		ISession retval 					= null;				// the base session
		HttpSession httpSession 			= null;				// http session
		SessionID sessionIdObj 				= null;				// the sess ID obj
		String httpSessionID 				= null;				// the ID
		MPSJ_SessionImpl session 		    = null;			// the base iSession
		HttpServletRequest httpReqObj 		= null;				// the servlet request object
		
		// A null contextId makes the call return null without touching any table.
		if (contextId != null) {
			if (reqObj instanceof HttpServletRequest)
			{
				// Get servlet request and session objects
				httpReqObj = (HttpServletRequest)reqObj;
				// Check whether to create a new session if not already present
				httpSession = httpReqObj.getSession(bCreate);
				// No session available
				if(httpSession==null)
					return retval;
				// Get the HTTP session ID (must exist because
				// either it was existing or we just created it)
				httpSessionID = httpSession.getId();
			}
			else
			{   
				// A SessionID can only find a session already in the table; it cannot create one,
				// because there is no HttpSession to wrap.
				if (reqObj instanceof SessionID) {
					sessionIdObj	= (SessionID)reqObj;
					httpSessionID = sessionIdObj.getId();	
				} else {
					return retval;
				}
			}
			
			//look up the hashtable and see if you have one ,else create one
			
			session = (MPSJ_SessionImpl)m_sessions.get(httpSessionID);
			// A SessionID-only lookup of an unknown id leaves httpSession null and returns null
			// here.
			if (session == null)	{
				if(httpSession==null)
					return retval;
				synchronized(m_sessions) {
					session = (MPSJ_SessionImpl)m_sessions.get(httpSessionID);
					if (session == null) {
						session = new MPSJ_SessionImpl(httpSession);
						m_sessions.put(httpSessionID, session);
					}
				}
				// For a brand new HTTP session, a UUID built from the id is stored in the session
				// under the id itself as its attribute name.
				if ( httpSession.isNew() )	{
				    UUID uuid = new UUID( httpSessionID );
					httpSession.setAttribute( httpSessionID, uuid );
				}
			}
			else 
			 {
			 	 // An existing wrapper is pointed at the current request's HttpSession.
			 	 if(httpSession!=null)
			 	 	// refresh the wrapped HttpSession of the existing session
				     session.setHttpSession(httpSession);
			 }

			// If HttpServletRequest includes a Security Context, retrieve it and put it in the session
			if (m_includeSecurityContext && (reqObj instanceof HttpServletRequest)) {
				boolean resetSecurityContext = false;
				SecurityContext currentSecurityContext = session.getSecurityContext();
				if (currentSecurityContext != null) {
					// determine if the SecurityContext has changed or not
					CataPrincipal currentPrincipal = currentSecurityContext.getPrincipal();
					String login = ServletUtil.getUserLogin((HttpServletRequest)reqObj);
					// If the login is guest, the stored security context is kept; it is rebuilt
					// only when a non-guest login differs from the stored principal.
					if (!login.equals("guest")	
						&&	!currentPrincipal.getLogin().equals(login)) {
						resetSecurityContext = true;
					}
				}
				// reset the security context if it does not exist or it has changed
				if (currentSecurityContext == null || resetSecurityContext) {
					try {
						SecurityContext aSecurityContext
							= SessionManager.getSecurityContext((HttpServletRequest)reqObj);
						// setSecurityContext wraps it with the session's id; a null (no context
						// for this request) stays null
						session.setSecurityContext(aSecurityContext);
					} catch (Exception e) {
						// if the attempt to get the security context fails, clear the
						// previous user's context when the login changed
						if (resetSecurityContext)
							session.setSecurityContext((SecurityContext)null);
						SSMLogger.debug("MPMJ_SessionManagerImpl", "getSession", "Failed to get security context");
					}
				}
			}
			// find the context specific session object ,return to application
			retval = session.getContextSpecificSession(contextId,bCreate);
			// This keeps only the last context session handed out for each HTTP session id; a
			// null (bCreate false and no such context) is not stored.
			if (retval != null)
				this.m_ISessions.put(httpSessionID,retval);
		}
		return retval;
	}


	/**
	 * Removes the specified session object from the session table.
	 * If the session object implements the SessionCloseListener 
	 * interface, then the object's valueUnbound method is called.
	 *
	 * @param sessionID id of the session to be removed
	 */
	 
	public void removeSession(String sessionID)	{
		Hashtable contextColl 				= null; 		// list of contexts within a session
		MPSJ_SessionContext aContext 	= null;			// the context within the session
		String name 						= null;			//implicit ATTRIBUTE NAME
		Enumeration names 					= null;			// ATTRIBUTE enumeration
		MPSJ_SessionImpl session 	= null;			// session object
		SSMLogger.debug("MPMJ_SessionManagerImpl", "removeSession", "Inside");
		session = (MPSJ_SessionImpl)m_sessions.get(sessionID);
		if(session!=null) {
			contextColl = session.getContextCollection();
			//Remove attributes from each context
			Enumeration contexts = contextColl.elements();
			while(contexts.hasMoreElements()) {
				aContext = (MPSJ_SessionContext)contexts.nextElement();
				// Listener callbacks run first and drop their own entries. The loop below then
				// removes what is left, firing valueUnbound for any listener whose earlier
				// callback threw.
				aContext.invokeSessionCloseListeners();
				names= aContext.getAttributeNames();
				while(names.hasMoreElements()) {
					name = (String)names.nextElement();
					aContext.removeAttribute(name);
				}
				// remove the context from the collection
				contextColl.remove(aContext);
			}
			// Both tables are cleared by the same id, so the wrapper and its last context session
			// go together.
			m_sessions.remove(sessionID);
			m_ISessions.remove(sessionID);
		}
	}

	/**
	 * Read by getSession; false means requests never refresh the stored security context.
	 */
	private boolean m_includeSecurityContext = false;
	
	/**
	 * Constructor for specifying that HttpServletRequest include security context information
	 * @param includeSecurityContext, true only if security context should be included
	 */
	public MPSJ_SessionManagerImpl( boolean includeSecurityContext ) {
		m_includeSecurityContext = includeSecurityContext;
	}
	/**
	 * Default constructor
	 * Security context information should not be included by default
	 */
	public MPSJ_SessionManagerImpl( ) {
		this( false );
	}

	/**
	 * method to set credentials into a session
	 * @param aSessionID  the ID of the session for which the credentials need to be
	 *		   	   		  set.
	 * @param userID      the value of the userID that needs to be set in the Session 
	 *                	  Context object.
 	 * @return  boolean, true if the credentials have been successfully set
	 */
	 public boolean setSecurityContext(SessionID aSessionID, String userID) {
		boolean retval			= false;
		try {
			// A session not yet known to this manager makes the call return false; a null
			// aSessionID throws, which the catch below logs and turns into false.
			MPSJ_SessionImpl session = (MPSJ_SessionImpl)m_sessions.get(aSessionID.getId());
			if (session != null) {
				SecurityContext aSecurityContext
					= SessionManager.getSecurityContext(userID);		
				SecuritySessionContext aSecuritySessionContext
					= new SecuritySessionContext(session.getSessionID(),
													 aSecurityContext);
				// The context is wrapped with the session's id before storing, matching
				// getSession.
				session.setSecurityContext(aSecuritySessionContext);
				retval = true;
			} 
		} catch (Exception e) {
			SSMLogger.debug( "MPSJ_SessionManagerImpl", 
							"setSecurityContext", 
								"Failed to set security context due to " + e.toString());
		}
		return retval;
	}

	/**
	 * Persisting sessions is not supported; this method does nothing.
	 */
	public void persistSession(String aSessionId) {
	}


	//===========================================================> MPSJ Specific methods
	
	/** 
	 * Return the context-specific sessions most recently handed out,
	 * keyed by session ID.
	 * @return A Hashtable of ISession objects
	 */
	public Hashtable getSessionList()
	{
		// The live table is returned; it holds one context session per id, the last one getSession
		// returned for it.
		return m_ISessions;
	}

    
}
