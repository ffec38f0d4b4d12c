/*
 * Caches sessions in memory by HTTP session id, falls back to the SSM_SESSION table when an id is
 * not cached, and creates new sessions only when an HttpSession exists. Unless the "synchronize"
 * property is "false", the constructor subscribes to the "SSM" channel. Persisting or removing a
 * session then broadcasts REMOVE_SESSION_FROM_MEMORY so that other managers drop their cached
 * copy. The constructor also starts a SessionJanitor thread, which calls forceRemoveSession for
 * expired ids. When m_includeSecurityContext is set, getSession rebuilds the security context from
 * each HTTP request.
 */
package com.bravoria.ssm.mpmj;

import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.SecurityContext;
import com.ellavia.memsvc.util.ServletUtil;
import com.bravoria.messaging.MessageBroker;
import com.bravoria.ssm.ContextID;
import com.bravoria.ssm.DBConnection;
import com.bravoria.ssm.ISession;
import com.bravoria.ssm.ISessionManager;
import com.bravoria.ssm.SSMFinals;
import com.bravoria.ssm.SecuritySessionContext;
import com.bravoria.ssm.SessionID;
import com.bravoria.ssm.SessionManager;
import com.bravoria.ssm.UUID;

import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class MPMJ_SessionManagerImpl implements ISessionManager, SSMFinals
{
	/**
	 * Maps session id strings to MPMJ_SessionImpl. getSession and retrieveSession add entries;
	 * removeSession and removeSessionFromMemory take them out.
	 */
	private Hashtable m_sessions=new Hashtable();

	// Include Security Context in every session
	private boolean m_includeSecurityContext=false;

	// Session Janitor : cleans up old sessions
	private SessionJanitor m_sessionJanitor;
	
	// Receives asynchronous broadcasts from the other session managers.
	private SessionSubscriber m_subscriber;
	
	// Whether session removals are broadcast to the other session managers
	private boolean m_synchronize=true;
	
	/**
	 * The second parameter is a lower bound on TIMESTAMP; retrieveSession(String) passes 0.
	 */
	private static final String SELECT_SESSION_QUERY = "SELECT SECURITY_CONTEXT, TIMESTAMP FROM SSM_SESSION WHERE SESSION_ID = ? AND TIMESTAMP > ?";
	
	public MPMJ_SessionManagerImpl(boolean includeSecurityContext, Properties ssmProps)
	{
		m_includeSecurityContext=includeSecurityContext;
		
		// Only a case-insensitive "false" turns synchronization off: "FALSE" disables it, while a
		// missing value or "no" enables it.
		String aValue = ssmProps.getProperty("synchronize");
		if(aValue !=null && aValue.equalsIgnoreCase("false")){
			m_synchronize=false;
		}else{
			m_synchronize=true;
			// The subscriber is created only when synchronizing, so m_subscriber stays null
			// otherwise.
			m_subscriber=new SessionSubscriber();
			// Register for Asynchronous broadcasts from across MPMJ
			MessageBroker.getInstance().registerReceiver("SSM",m_subscriber, true);
		}
		
		// Start up the session Janitor;
		m_sessionJanitor=new SessionJanitor(ssmProps);
		(new Thread(m_sessionJanitor)).start();
	}
	
	/**
	 * SessionJanitor calls this for expired ids; force=true reaches invalidate, and broadcasting
	 * follows m_synchronize.
	 */
	protected void forceRemoveSession(String sessionID){
		removeSession(sessionID,m_synchronize,true);
	}
	
	/**
	 * Looks only in the cache, with no database fallback, so a session that has not been loaded
	 * yields null.
	 */
	protected ISession getSession(SessionID aSessionId)
	{
		return (ISession)this.m_sessions.get(aSessionId.getId());
	} 
	
	public ISession getSession(Object reqObj, ContextID contextId){
		return getSession(reqObj,contextId,true);
	}

	/**
	 * Returns the context-specific session for contextId. reqObj may be an HttpServletRequest,
	 * whose HttpSession is created when bCreate is true, or a SessionID, whose id is used
	 * directly. Any other reqObj, or a null contextId, yields null. The session is looked up in
	 * memory first, then in the database, and is created new only as a last step.
	 */
	public ISession getSession(Object reqObj, ContextID contextId, boolean bCreate)
	{
        ISession retval=null;
        HttpSession httpSession=null;
        SessionID  sessionIdObj = null;
        String httpSessionID=null;
		MPMJ_SessionImpl session=null;
		HttpServletRequest httpReqObj=null;

        long startTime=0;
        if(SSMFinals.SSMLogger.isProfileEnabled()){
			startTime=System.currentTimeMillis();
        }

		// Each break lookup skips straight to profiling and returns null.
		lookup:
		if(contextId!=null)	{
            if (reqObj instanceof HttpServletRequest)
			{
                httpReqObj=(HttpServletRequest)reqObj;
                // If bCreate is false and the request has no session, this returns null and the
                // lookup ends.
                httpSession=httpReqObj.getSession(bCreate);
				if(httpSession!=null){
					httpSessionID=httpSession.getId();
				} else {
					break lookup;
				}

            }else if(reqObj instanceof SessionID)
			{
				sessionIdObj = (SessionID)reqObj;
				httpSessionID=sessionIdObj.getId();
            }else{
            	break lookup;
            }

            session= (MPMJ_SessionImpl)this.m_sessions.get(httpSessionID);

			if(session==null){    	
                // try to find it in db.
                session = retrieveSession(httpSessionID);
	
				if(session==null){
					// Now, treat it as new rquest
					if (httpSession!=null){
						// The id is checked again under the lock so that two concurrent first
						// requests share one instance instead of one overwriting the other.
						synchronized(this.m_sessions){
							session=(MPMJ_SessionImpl)this.m_sessions.get(httpSessionID);
							if(session==null){
								session=new MPMJ_SessionImpl(httpSession);
								this.m_sessions.put(httpSessionID,session);
							}
						}
						// isNew holds only on the container's first request for this session; the
						// UUID is stored under an attribute named by the session id itself.
						if(httpSession.isNew()){
							// Store a UUID under the session id
							UUID uuid=new UUID(httpSessionID);
							httpSession.setAttribute(httpSessionID,uuid);
						}
					}else{
		                 // A SessionID that is in neither the cache nor the database cannot be
		                 // created, because there is no HttpSession to build it from.
		                 SSMFinals.SSMLogger.severe("MPMJ_SessionManagerImpl","getSession", "Failed to retrieve session with id : "+httpSessionID);
		                 break lookup;	
					}	
				}
			}

		    // Only HTTP requests qualify, since the login is read from the request.
		    if(m_includeSecurityContext && reqObj instanceof HttpServletRequest)
			{
		        // now, recreate SecurityContext
				boolean resetSecurityContext=false;
		        SecurityContext currentSecurityContext=session.getSecurityContext();
		        if(currentSecurityContext!=null){
		            CataPrincipal currentPrincipal=currentSecurityContext.getPrincipal();
		            String login=ServletUtil.getUserLogin((HttpServletRequest)reqObj);
		            // The context is rebuilt when the request login differs from the principal's
		            // login, unless that login is "guest". For example, principal "alice" with
		            // request login "bob" is reset, but request login "guest" keeps alice.
		            if(!login.equals("guest") && !currentPrincipal.getLogin().equals(login)){
		                resetSecurityContext=true;
		            }
		        }
		        if(currentSecurityContext==null ||resetSecurityContext){
		        	try {
						SecurityContext aSecurityContext=SessionManager.getSecurityContext((HttpServletRequest)reqObj);
				   		//Set security context
						session.setSecurityContext(aSecurityContext);
					} catch (Exception e) {
						// Clearing the context means a later request sees null and tries again.
						session.setSecurityContext((SecurityContext)null);
		                 SSMFinals.SSMLogger.severe("MPMJ_SessionManagerImpl","getSession", "Failed to get security context");
					}
		        }
		    }

			retval=session.getContextSpecificSession(contextId, bCreate);
		}

        if(SSMFinals.SSMLogger.isProfileEnabled()){
	        long endTime=System.currentTimeMillis();
	        SSMFinals.SSMLogger.profile("MPMJ_SessionManagerImpl","getSession", "Took "+(endTime-startTime)+" to get session: "+(retval!=null ? retval.getId() : null));
        }

		return retval;
	}		
	
	/**
	 * Only a session already in the cache is persisted, by running it on its own thread. The
	 * broadcast is published whether or not the session was found. The two try blocks are separate
	 * so that a failed persist still notifies the other managers.
	 */
	public void persistSession(String aSessionId)
	{
		SessionID sessionID= new SessionID(aSessionId);

        long startTime=0;
        if(SSMFinals.SSMLogger.isProfileEnabled())
		{
			startTime=System.currentTimeMillis();
        }

		try
		{
			MPMJ_SessionImpl aSession=(MPMJ_SessionImpl) getSession(sessionID);
			// execute thread to persist to database
			if(aSession!=null)
				(new Thread(aSession)).start();
		}
		catch (Exception e)
		{
            SSMFinals.SSMLogger.severe("MPMJ_SessionManageImpl","persistSession", "Failed to persist to database session: "+aSessionId);
		}
		
		try
		{
		    // Notify other SSMs to remove from their memory
			if(m_synchronize)
			{
				// This is sent as "id|REMOVE_SESSION_FROM_MEMORY" through SessionMessage.toString.
				SessionMessage aMessage= new SessionMessage(sessionID, "REMOVE_SESSION_FROM_MEMORY");
				MessageBroker.getInstance().publishMessage("SSM",aMessage.toString());
			}
		}
		catch (Exception e)
		{
            SSMFinals.SSMLogger.severe("MPMJ_SessionManageImpl","persistSession", "Failed notify other session managers to remove from their cache session: "+aSessionId);
		}
		
        if(SSMFinals.SSMLogger.isProfileEnabled()){
	        long endTime=System.currentTimeMillis();
	        SSMFinals.SSMLogger.profile("MPMJ_SessionManagerImpl","persistSession", "Took "+(endTime-startTime)+" to persist session: "+sessionID);
        }
	}
	
	
	// Indicates whether it is ready to be closed
	protected boolean prepareToClose(MPMJ_SessionContext sessionContext){
		// A session that is not in the cache counts as ready to close.
		MPMJ_SessionImpl session=(MPMJ_SessionImpl)this.m_sessions.get(sessionContext.getId());
		
		if(session==null) return true;
		
		return session.prepareToClose();
	}

	/**
	 * The public form uses the configured synchronization and a non-forced invalidate.
	 */
	public void removeSession(String sessionID){
		removeSession(sessionID,m_synchronize);
	}

	protected void removeSession(String sessionID, boolean notify){
		removeSession(sessionID, notify,false);
	}

	protected void removeSession(String sessionID, boolean notify, boolean force){
		MPMJ_SessionImpl session=null;
		
        long startTime=0;
        if(SSMFinals.SSMLogger.isProfileEnabled()){
			startTime=System.currentTimeMillis();
        }
        
		session=(MPMJ_SessionImpl)this.m_sessions.get(sessionID);
		if(session==null){
	        // try to find it in db.
	        session = retrieveSession(sessionID);
		}

		if(session==null){
			// Session was not found
            SSMFinals.SSMLogger.severe("MPMJ_SessionManagerImpl","removeSession", "Session not found. Could not remove session: "+sessionID);
		}else{
			// The session is invalidated before peers are told to drop their copies.
			session.invalidate(force);
			if(notify)
			{
				SessionMessage aMessage= new SessionMessage(sessionID, "REMOVE_SESSION_FROM_MEMORY");		
				MessageBroker.getInstance().publishMessage("SSM",aMessage.toString());
			}
			// The cache entry is kept while any context remains after invalidation. A session
			// loaded from the database was cached by retrieveSession, so it is removed here too
			// once empty.
			if(session.getContextCollection().isEmpty()){
				this.m_sessions.remove(sessionID);
			}
		}

        if(SSMFinals.SSMLogger.isProfileEnabled()){
	        long endTime=System.currentTimeMillis();
	        SSMFinals.SSMLogger.profile("MPMJ_SessionManagerImpl","removeSession", "Took "+(endTime-startTime)+" to remove session: "+sessionID);
        }
	}
	
	
	private MPMJ_SessionImpl retrieveSession(String sessionId){
		return retrieveSession(sessionId, 0);
	}
	
	/**
	 * Loads the first row whose TIMESTAMP is above the given value, deserializes the
	 * SECURITY_CONTEXT blob into the new session, and caches it. Any exception is logged and
	 * yields null.
	 */
	private MPMJ_SessionImpl retrieveSession(String sessionId, long timestamp)
	{
        Connection con=null;
        PreparedStatement pst=null;
        ResultSet rs=null;
        MPMJ_SessionImpl retVal=null;

		try
		{
			con = DBConnection.getConnection();
		
			// Look up the stored session newer than the given timestamp
			pst = con.prepareStatement(SELECT_SESSION_QUERY);
			pst.setString(1,sessionId);
			pst.setLong(2,timestamp);

   			rs = pst.executeQuery();							

   			if(rs.next())
			{
   				Blob blob = rs.getBlob(1);	
				SecurityContext aSecurityContext =(SecurityContext) DBConnection.convertBlobToObject(blob);	
				
				retVal =new MPMJ_SessionImpl(sessionId);
				
				retVal.setSecurityContext(aSecurityContext);
				retVal.setTimeStamp(rs.getLong(2));
				m_sessions.put(retVal.getId(),retVal);
   			}
		}
		catch (Exception e)
		{
			SSMFinals.SSMLogger.severe("MPMJ_SessionImpl","retreiveSession", "Failed to retrieve from database session: "+sessionId);
			return null;
		} 
		finally
		{
			// This also runs on the early return in the catch block, so the connection is handed
			// back either way.
			DBConnection.returnConnection(con,pst,rs);
		}
		return retVal;
	}	 
	/**
	 * Falls back to the database like removeSession, then wraps the context built for userID
	 * together with the session's id. Returns true only if a session was found and no exception
	 * occurred.
	 */
	public boolean setSecurityContext(SessionID aSessionID,String userID){
		boolean retval=false;
		try {
			MPMJ_SessionImpl session=(MPMJ_SessionImpl)this.m_sessions.get(aSessionID.getId());
			if (session==null){
		        // try to find it in db.
		        session = retrieveSession(aSessionID.getId());
			}
			if( session!=null){
				SecurityContext aSecurityContext=SessionManager.getSecurityContext(userID);
				SecuritySessionContext aSecuritySessionContext=new SecuritySessionContext(session.getSessionID(),aSecurityContext);
				session.setSecurityContext(aSecuritySessionContext);
				retval=true;
			}
		} catch (Exception e) {
           SSMFinals.SSMLogger.severe("MPMJ_SessionManagerImpl","setSecurityContext", "Failed to set security context due to "+e.toString());
		}
		return retval;
	}

	/**
	 * This method will be called by subscriber to remove its sessions for an asynchronous notification
	 */ 
	protected void removeSessionFromMemory(String sessionID)
	{
		// Only the local entry is dropped: there is no invalidate, database change or further
		// broadcast, so handling a notification never triggers another one.
		this.m_sessions.remove(sessionID);
	}
	public Hashtable getSessionList(){
		// This is the live cache, so any change a caller makes alters the manager's sessions.
		return this.m_sessions;
	}
}
