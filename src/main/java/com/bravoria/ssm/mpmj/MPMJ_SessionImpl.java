/*
 * Represents one session by id, holding a cache of per-context MPMJ_SessionContext objects and a
 * security context. It stores them in SSM_SESSION (serialized security context, login, timestamp),
 * and each context stores itself in its own row. getContextSpecificSession looks in the cache
 * first, then loads the context row, then creates a context if asked, and every context it finds
 * is cached. save writes the session row (UPDATE, else INSERT) and then saves each cached context;
 * run calls save so the work can run on another thread. invalidate loads all contexts, deletes
 * each one, and deletes the session row only when none is left.
 */
package com.bravoria.ssm.mpmj;

import com.ellavia.memsvc.SecurityContext;
import com.bravoria.logging.Logger;
import com.bravoria.ssm.ContextID;
import com.bravoria.ssm.DBConnection;
import com.bravoria.ssm.ISession;
import com.bravoria.ssm.SecuritySessionContext;
import com.bravoria.ssm.SessionID;

import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpSession;

public class MPMJ_SessionImpl implements ISession, java.io.Serializable, Runnable
{

	/**
	 * Transient, so it is not written when the session itself is serialized; both constructors
	 * create it empty.
	 */
	private transient Hashtable m_contextCollection;
	private transient boolean isNew;
	private String m_sessionId;
	/**
	 * Held in memory and also stored as serialized bytes in the SECURITY_CONTEXT column by
	 * persist.
	 */
	private SecurityContext m_securityContext;
	private transient long m_timestamp;
	
	 /**
	  * prepareToClose binds 1 to IS_LOCKED, which matches the byte that a locked context writes on
	  * save.
	  */
	 private static final String SELECT_LOCKED_SESSION_CONTEXT_QUERY = "SELECT 1 FROM SSM_SESSION_CONTEXT WHERE SESSION_ID = ? AND IS_LOCKED = ?";
	 private static final String SELECT_SESSION_CONTEXT_QUERY = "SELECT CONTENT FROM SSM_SESSION_CONTEXT WHERE SESSION_ID = ? AND CONTEXT_NAME = ?";
	 private static final String CREATE_SESSION_QUERY = "INSERT INTO SSM_SESSION (SECURITY_CONTEXT, LOGIN_NAME, TIMESTAMP, SESSION_ID) VALUES (?,?,?,?)";
	 private static final String REMOVE_SESSION_QUERY = "DELETE FROM SSM_SESSION WHERE SESSION_ID = ?";
	 private static final String UPDATE_SESSION_QUERY = "UPDATE SSM_SESSION SET SECURITY_CONTEXT = ?, LOGIN_NAME = ?, TIMESTAMP = ? WHERE SESSION_ID = ?";	 
	
	 private transient com.bravoria.logging.Logger ssmLogger;
	 
	 public MPMJ_SessionImpl(String sessionId)
	 {
	 	m_sessionId = sessionId;	
		m_contextCollection = new Hashtable();
	 }
	 
	 public MPMJ_SessionImpl(HttpSession httpSession)
	 {
	 	m_sessionId = httpSession.getId();
	 	m_contextCollection = new Hashtable();
	 } 
	 
	public Object getAttribute(String name) {
		// Not supported in this implementation
		return null;
	}

	public Enumeration getAttributeNames() {
		// Not supported in this implementation
		return null;
	}

	public Hashtable getContextCollection()
	{
		return m_contextCollection; 
	}
	
	/**
	 * Returns null when the context is neither cached nor stored and bCreate is false. A newly
	 * created context is only cached here and gets no database row until save runs.
	 */
	public ISession getContextSpecificSession(ContextID contextId, boolean bCreate)
	{
		ISession retval = null;
		String contextName = contextId.toString();
		MPMJ_SessionContext sessionContext = null;
		long startTime = 0;
		
		if(getLogger().isProfileEnabled())
		{
			startTime = System.currentTimeMillis();
		}
		sessionContext = (MPMJ_SessionContext) m_contextCollection.get(contextName);
		if(sessionContext == null)
		{
			// On a hit, retrieveSessionContext has already put the loaded context into the cache.
			sessionContext = retrieveSessionContext(contextName);
			if(sessionContext == null)
			{
				if(bCreate == true)
				{
					sessionContext = 
					 	new MPMJ_SessionContext(this, contextId);
					m_contextCollection.put(contextName, sessionContext);
					
					retval = sessionContext;
				}
				
			}
			else
			{
				sessionContext.setNew(false);
				retval = sessionContext;
			}
		}
		else
		{
			sessionContext.setNew(false);
			retval = sessionContext;
		}
		
		if(getLogger().isProfileEnabled())
		{
			long endTime = System.currentTimeMillis();
			getLogger().profile(
			 "MPMJ_SessionImpl",
			 "getContextSpecificSession",
			 "Took "+ (endTime - startTime) + " to get session context. " + 
			 "Session id: " + getId() + 
			 "Context: " + contextId);
		}

		return retval;
	}
	
	
	public String getId() {
		return m_sessionId;
	}

	
	public long getLastAccessedTime() {
		// Not implemented
		return 0;
	}

	private com.bravoria.logging.Logger getLogger() {
		if(ssmLogger == null)
		{
				ssmLogger =
				com.bravoria.logging.Logger.getLogger("HDS.infrastructure.SSM");
		}
		return ssmLogger;
	}

	/**
	 * @see ISession#getSecurityContext()
	 */
	public SecurityContext getSecurityContext() {
		return m_securityContext;
	}

	/**
	 * Gets a SessionID associated with this session.
	 * 
	 * @return SessionID represents the ID for this session
	 */
	public SessionID getSessionID() {
		return new SessionID(this.getId());
	}

	public long getTimeStamp() {
		return m_timestamp;
	}

	/**
	 * @see ISession#invalidate()
	 */
	public void invalidate()
	{
		invalidate(false);
	}

	/**
	 * @see ISession#invalidate()
	 */
	protected void invalidate(boolean force)
	{
		boolean allContextsRemoved = true;
		// Loads contexts that exist only in the database, so they are deleted as well; if loading
		// fails, it logs and goes on with the cache alone.
		retrieveAllSessionContext();
		try
		{
		  // Obtain an enumeration of Session Context objects in the collection
		  Enumeration enumeration = m_contextCollection.keys();
		  while (enumeration.hasMoreElements())
		  {
				Object key = enumeration.nextElement();
				MPMJ_SessionContext aContext =
				(MPMJ_SessionContext)m_contextCollection.get(key);
				if(aContext.remove() == true || force == true)
				{
					m_contextCollection.remove(key);
				}
				else
				{
					allContextsRemoved = false;
				}
		  }
	
	 	 // For example, with two contexts where one delete fails and force is false,
	 	 // allContextsRemoved becomes false, and the SSM_SESSION row and the failed context stay.
	 	 if(allContextsRemoved == true)
	 	 {
	 		remove();
	 	 }
		}
		catch(Exception e)
		{
			getLogger().severe(
				"MPMJ_SessionImpl",
				"invalidate",
				"Failed to remove information from database for session: " + getId());
		}
	} 

	
	/**
	 * Locking is kept per context; the session itself reports unlocked and lock always succeeds.
	 */
	public boolean isLocked() 
	{
		return false;
	}

	/**
	 * @see ISession#isNew()
	 */
	public boolean isNew() {
		return isNew;
	}

	public boolean lock() 
	{
		return true;
	}

	/**
	 * persist the object to the database
	 * 
	 * @param sql
	 */
	private int persist(String sql)
	{
		Connection con = null;
		PreparedStatement pst = null;
		int rowsUpdated = 0;

		try
		{
			con = DBConnection.getConnection();
			pst = con.prepareStatement(sql);
			SecurityContext aSecurityContext = getSecurityContext();
			// The security context is serialized even when it is null, and the login is then bound
			// as null.
			byte [] objectInBytes = DBConnection.convertObjectToByteStream(aSecurityContext);
			pst.setObject(1, objectInBytes);
			String login = null;
			if(aSecurityContext != null)
			{
				login = aSecurityContext.getPrincipal().getLogin();
			}			
			pst.setString(2, login);
			long timeStamp = System.currentTimeMillis();
			pst.setLong(3, timeStamp);
			setTimeStamp(timeStamp);
			pst.setString(4, getId());
			// 0 rows, whether because the UPDATE matched nothing or because an exception was
			// caught, makes save run the INSERT.
			rowsUpdated = pst.executeUpdate();
		}
		catch(Exception e)
		{
			getLogger().severe(
			  "MPMJ_SessionImpl",
			  "persist",
			  "Failed to persist to database session: " + 
			  getId());	
		}
		finally
		{
			DBConnection.returnConnection(con, pst, null);
		}
		return rowsUpdated;
	}

	/**
	 * Decides from the database alone: any stored context row with IS_LOCKED = 1 makes the result
	 * false, so a lock not yet saved is not seen. A query failure also returns false.
	 */
	public boolean prepareToClose() {
		boolean retVal = true;
		Connection con = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		try
		{
			con = DBConnection.getConnection();
			pst = con.prepareStatement(SELECT_LOCKED_SESSION_CONTEXT_QUERY);
			pst.setString(1, getId());
			byte locked = 1;
			pst.setByte(2, locked);
			rs = pst.executeQuery();
			if(rs.next())
			{
				//means the result set returned 1, i.e. there is a context
				// that is locked!!
				retVal = false;					
			}
			else
			{
				retVal = true;
			}
		}	
		catch(Exception e)
		{
			getLogger().severe(
			  "MPMJ_SessionImpl",
			  "prepareToClose",
			  "Failed to read locking status from database on session: " + 
			  getId());
			retVal = false;	
		}
		finally
		{
			DBConnection.returnConnection(con, pst, rs);
		}
		return retVal;
	}

	private void remove()
	{
		// The connection is fetched outside the try, so a failure there reaches invalidate's catch
		// instead of this one.
		Connection con = DBConnection.getConnection();
		PreparedStatement pst = null;
		try
		{
			pst = con.prepareStatement(REMOVE_SESSION_QUERY);
			pst.setString(1, getId());
			pst.executeUpdate();
		}
		catch(Exception e)
		{
			getLogger().severe(
			  "MPMJ_SessionImpl",
			  "remove",
			  "Failed to remove from database the session: " + 
			  getId());
		}
		finally
		{
			DBConnection.returnConnection(con, pst, null);
		}
	}

	public void removeAttribute(String name) {
		
		// Not supported in this implementation
	}

	private MPMJ_SessionContext retrieveSessionContext(String contextName)
	{
		// Delegates with a timestamp of 0.
		return retrieveSessionContext(contextName, 0);
	}

	private MPMJ_SessionContext retrieveSessionContext(String contextName, long timestamp)
	{
		Connection con = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		MPMJ_SessionContext retVal = null;
		try
		{
			con = DBConnection.getConnection();
			pst = con.prepareStatement(SELECT_SESSION_CONTEXT_QUERY);
			pst.setString(1, getId());
			pst.setString(2, contextName);
			rs = pst.executeQuery();
			
			// Reads at most one row; content that does not deserialize to MPMJ_SessionContext
			// throws, is caught, and yields null.
			if(rs.next()) {
				Blob blob = rs.getBlob(1);
				getLogger().debug("MPMJ_SessionImpl", "retrieveSessionContext", "Got Blob");
				retVal = 
					(MPMJ_SessionContext) DBConnection.convertBlobToObject(blob);
				getLogger().debug("MPMJ_SessionImpl", "retrieveSessionContext", "Converted blob to session context");
				retVal.setNew(false);
				// Cached under the name read back from the stored object, not under the
				// contextName argument.
				m_contextCollection.put(retVal.getName(), retVal);
			}
			else {
				getLogger().debug("MPMJ_SessionImpl", "retrieveSessionContext", "No values retrieved");
			}
			getLogger().debug("MPMJ_SessionImpl", "retrieveSessionContext", "Put context in collection!");
		}
		catch(Exception e)
		{
			getLogger().severe(
			  "MPMJ_SessionImpl",
			  "retreiveSessionContext",
			  "Failed to retrieve from database session context: " + 
			  getId() + "-" + contextName);
			e.printStackTrace();
			retVal = null;	
		}
		finally
		{
			DBConnection.returnConnection(con, pst, rs);
		}
		return retVal;
	}

	public void run() {
		save();
	}
	
	/**
	 * @see ISession#save()
	 */
	public void save() 
	{
		Logger logger = getLogger();
		long startTime = 0;
		if(logger.isProfileEnabled())
		{
			startTime = System.currentTimeMillis();
		}
		// Only the session row write is synchronized on this session; each context save
		// synchronizes on its own context.
		synchronized(this)
		{
			if(persist(UPDATE_SESSION_QUERY) == 0)
			{
				persist(CREATE_SESSION_QUERY);
			} 
		}

		// Obtain an enumeration of Session Context objects in the collection
		Enumeration enumeration = m_contextCollection.keys();
		// Each cached context runs its own UPDATE-else-INSERT, so a context created through
		// getContextSpecificSession gets its first row here.
		while (enumeration.hasMoreElements())
		{
			Object key = enumeration.nextElement();
			MPMJ_SessionContext aContext =
			(MPMJ_SessionContext)m_contextCollection.get(key);
			aContext.save();
		}
		if(logger.isProfileEnabled())
		{
			long endTime = System.currentTimeMillis();
			logger.profile( 
				"MPMJ_SessionImpl", 
				"save", 
				"Writing to database session: " + 
				getId() + " took: " + (endTime - startTime) );
		} 
	} 
	
	public void setAttribute(String name, Object value)
	{
		// Not supported in this implementation
	}
	
	public void setMaxInactiveInterval(int interval) 
	{
		// Not supported in this implementation
	}
	
	/**
	 * @see ISession#setSecurityContext(SecurityContext)
	 */
	public void setSecurityContext(SecurityContext aSecurityContext) 
	{
		// A non-null context that is not already a SecuritySessionContext is wrapped with this
		// session's id. A null context or an already wrapped one is stored as it is.
		if(((!(aSecurityContext instanceof SecuritySessionContext)) && (aSecurityContext != null)))					 {
			SecuritySessionContext aSecuritySessionContext =
			   new SecuritySessionContext(this.getSessionID(), aSecurityContext);
			m_securityContext = aSecuritySessionContext;
		}	
		else
		{
			m_securityContext = aSecurityContext;
		}
	}
		
	public void setTimeStamp(long aTimeStamp) {
		m_timestamp = aTimeStamp;
	}

	public void unlock() {
		//Not implemented
	}

	/**
	 * Loads every context row of this session but skips names already cached, so the cached copy
	 * wins over the stored one. A failure part way through is logged, and the contexts already
	 * loaded stay cached.
	 */
	private void retrieveAllSessionContext()
	{
		Connection con = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		try
		{
			con = DBConnection.getConnection();
			pst = con.prepareStatement(SELECT_ALL_SESSION_CONTEXT_QUERY);
			pst.setString(1, getId());
			rs = pst.executeQuery();
			
			while(rs.next()) {
				String contextName = rs.getString(1);
				
				if(m_contextCollection.containsKey(contextName) == false) {
					Blob blob = rs.getBlob(2);
					MPMJ_SessionContext sessionContext = 
						(MPMJ_SessionContext) DBConnection.convertBlobToObject(blob);
					sessionContext.setNew(false);
					m_contextCollection.put(sessionContext.getName(), sessionContext);
				}
			}
		}
		catch(Exception e)
		{
			getLogger().severe(
			  "MPMJ_SessionImpl",
			  "retreiveAllSessionContext",
			  "Failed to retrieve all contexts from database for session: " + 
			  getId());
			e.printStackTrace();	
		}
		finally
		{
			DBConnection.returnConnection(con, pst, rs);
		}
		return;
	}	

	/**
	 * Column order matters: CONTEXT_NAME is read as column 1 and CONTENT as column 2.
	 */
	private static final String SELECT_ALL_SESSION_CONTEXT_QUERY = 
	   "SELECT CONTEXT_NAME, CONTENT FROM SSM_SESSION_CONTEXT WHERE SESSION_ID = ?";
}
