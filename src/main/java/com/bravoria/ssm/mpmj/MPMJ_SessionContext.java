/*
 * Keeps one named attribute map for a single session context and stores it as one row of
 * SSM_SESSION_CONTEXT, keyed by session id and context name. save first runs an UPDATE and runs an
 * INSERT only when no row changed; remove unbinds every attribute and then deletes the row. The
 * whole object, including the map and the lock flag, is passed to
 * DBConnection.convertObjectToByteStream and stored as CONTENT, so attributes must be
 * Serializable. Security context calls are passed on to the owning session, which is found by id
 * through the session manager.
 */
package com.bravoria.ssm.mpmj;

import com.ellavia.memsvc.SecurityContext;
import com.bravoria.logging.Logger;
import com.bravoria.ssm.ContextID;
import com.bravoria.ssm.DBConnection;
import com.bravoria.ssm.ISession;
import com.bravoria.ssm.ISessionCloseListener;
import com.bravoria.ssm.ISessionManager;
import com.bravoria.ssm.SessionCloseEvent;
import com.bravoria.ssm.SessionID;
import com.bravoria.ssm.SessionManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Enumeration;
import java.util.Hashtable;

public class MPMJ_SessionContext implements ISession, java.io.Serializable {

	/**
	 * Holds the attributes by name; setAttribute and removeAttribute synchronize on this table so
	 * that binding and unbinding are not interleaved.
	 */
	private Hashtable m_hashTable;
	
	/**
	 * True only for a context built by the constructor; the owning session clears it when it hands
	 * back a cached or loaded context.
	 */
	private boolean m_isNew = false;
	
	/**
	 * Written to the IS_LOCKED column as 1 or 0 on every save, which lets the owning session check
	 * lock status in the database without loading the context.
	 */
	private boolean m_isLocked;
	
	
	/**
	 * The insert and the update take their five parameters in the same order, so persist can bind
	 * either statement the same way.
	 */
	private static final String CREATE_SESSION_CONTEXT_QUERY = "INSERT INTO SSM_SESSION_CONTEXT (IS_LOCKED, CONTENT, TIMESTAMP, SESSION_ID, CONTEXT_NAME) VALUES (?,?,?,?,?)";
	private static final String UPDATE_SESSION_CONTEXT_QUERY = "UPDATE SSM_SESSION_CONTEXT SET IS_LOCKED = ?, CONTENT = ?, TIMESTAMP = ? WHERE SESSION_ID = ? AND CONTEXT_NAME = ?";
	private static final String REMOVE_SESSION_CONTEXT_QUERY = "DELETE FROM SSM_SESSION_CONTEXT WHERE SESSION_ID = ? AND CONTEXT_NAME = ?";
	
	private String m_sessionId;
	
	/**
	 * Transient, so a context loaded from the database reads 0 here until its next save.
	 */
	private transient long m_timestamp;
	
	private ContextID m_contextId;
	
	private transient com.bravoria.logging.Logger ssmLogger;
	
	public MPMJ_SessionContext(MPMJ_SessionImpl baseSession, ContextID contextId)
	{
		// Only the id string is kept, not the session object; getSecurityContext and
		// setSecurityContext find the session again through the session manager.
		m_sessionId = baseSession.getId();
		m_contextId = contextId;
		m_hashTable = new Hashtable();
		m_isNew = true;
		m_isLocked = false;
		
	}

	public Object getAttribute(String name) {
		return m_hashTable.get(name);
	}

	public Enumeration getAttributeNames() {
		return m_hashTable.keys();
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

	public String getName() {
		// Serves as the CONTEXT_NAME key in the database and as the key in the owning session's
		// context collection.
		return m_contextId.toString();
	}

	/**
	 * The security context is held by the owning session, looked up through the session manager.
	 */
	
	public SecurityContext getSecurityContext() {
		ISessionManager aSessionManager = SessionManager.getInstance();
		// If the manager is not the MPMJ one, or it does not know this id, the error is logged and
		// null is returned.
		if(aSessionManager instanceof MPMJ_SessionManagerImpl)
		{
			ISession aSession =  ((MPMJ_SessionManagerImpl)aSessionManager).getSession(getSessionID());	
			if(aSession != null)
			{
				return (aSession.getSecurityContext());
			}
			else
			{
					getLogger().severe(
			  "MPMJ_SessionContext",
			  "setSecurityContext",
			  "Cannot find session: " + getSessionID());
			 	return null;
			}
		}
		else
		{
			getLogger().severe(
			 "MPMJ_SessionContext",
			 "setSecurityContext",
			 "Manager retrieved is not a MPMJ Session Manager");
		  	return null;
		}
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
		ISessionManager sessionMgr = SessionManager.getInstance();
		sessionMgr.removeSession(m_sessionId);
	}
	
	public boolean isLocked() {
		return m_isLocked;
	}

	public boolean isNew() {
		return m_isNew;
	}

	/**
	 * Synchronized so that when two callers race, only the one that changes the flag from false to
	 * true gets true.
	 */
	public synchronized boolean lock() 
	{
		if(isLocked() == true)
		{
			return false;
		}
		else
		{
			m_isLocked = true;
			return true;
		}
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
		int rowsPersisted = 0;

		try
		{
			con = DBConnection.getConnection();
			pst = con.prepareStatement(sql);
			byte locked = 0;
			// IS_LOCKED is stored as a byte: 1 when locked, 0 otherwise.
			if(isLocked())
			{
				locked = 1;
			}
			pst.setByte(1, locked);
			byte [] objectInBytes = DBConnection.convertObjectToByteStream(this);
			pst.setObject(2, objectInBytes);
			// The same millisecond value goes into the TIMESTAMP column and into m_timestamp.
			long timeStamp = System.currentTimeMillis();
			pst.setLong(3, timeStamp);
			setTimeStamp(timeStamp);
			pst.setString(4, getId());
			pst.setString(5, getName());
			rowsPersisted = pst.executeUpdate();
		}
		catch(Exception e)
		{
			// Every failure ends here and persist returns 0, so save then tries the INSERT.
			e.printStackTrace();
			getLogger().severe(
			  "MPMJ_SessionContext",
			  "persist",
			  "Failed to persist to database session context: " + 
			  getId() + "-" + getName());	
		}
		finally
		{
			DBConnection.returnConnection(con, pst, null);
		}
		return rowsPersisted;
	}

	/**
	 * Refuses while locked. Otherwise it hands this context to the MPMJ manager when there is one,
	 * and returns true even when there is not.
	 */
	public boolean prepareToClose() {
		if(isLocked())
		{
			return false;
		}
		else
		{
			ISessionManager sessionMgr = SessionManager.getInstance();
			if(sessionMgr instanceof MPMJ_SessionManagerImpl)
			{
				MPMJ_SessionManagerImpl mpmjSessMgr = (MPMJ_SessionManagerImpl) sessionMgr;
				mpmjSessMgr.prepareToClose(this);
			}
			return true;
		}
	}

	public boolean remove()
	{
		boolean success = false;
		Connection con = null;
		PreparedStatement pst = null;
		// The row is deleted only if every attribute was unbound without an exception; a failed
		// delete returns false without logging.
		if(removeAllAttributes() == true)
		{
			success = true;
			try
			{
				con = DBConnection.getConnection();
				pst = con.prepareStatement(REMOVE_SESSION_CONTEXT_QUERY);
				pst.setString(1, getId());
				pst.setString(2, getName());
				pst.executeUpdate();
			}
			catch(Exception e)
			{
				success = false;
			}
			finally
			{
				DBConnection.returnConnection(con, pst, null);
			}
		}
		return success;
	}

	private boolean removeAllAttributes() {
		boolean success = true;
		Enumeration e = getAttributeNames();
		while(e.hasMoreElements())	
		{
			try {
			String attributeName = (String) e.nextElement();
			removeAttribute(attributeName);
			}
			catch(Exception ex)
			{
				success = false;
			}
		}
		return success;
	}

	public void removeAttribute(String name) {
		
		synchronized (m_hashTable) {
			Object object = m_hashTable.get(name);
			if (object == null) {
				return;
			}
			
			// The listener is told before the entry leaves the table, while the table lock is
			// still held.
			if (object instanceof ISessionCloseListener) {
				((ISessionCloseListener) object).valueUnbound(
				new SessionCloseEvent(name));
			}
			m_hashTable.remove(name);
		}
	}

	public void save() {
		Logger logger = getLogger();
		long startTime = 0;
		if(logger.isProfileEnabled())
		{
			startTime = System.currentTimeMillis();
		}
		synchronized(this)
		{
			// For example, on the first save of a new context the UPDATE matches 0 rows, so the
			// INSERT creates the row; later saves change 1 row and skip the INSERT.
			if(persist(UPDATE_SESSION_CONTEXT_QUERY) == 0)
			{
				persist(CREATE_SESSION_CONTEXT_QUERY);
			} 
		}
		if(logger.isProfileEnabled())
		{
			long endTime = System.currentTimeMillis();
			logger.profile( 
				"MPMJ_SessionContext", 
				"save", 
				"Writing to database session context: " + 
				getId() + getName() + " took: " + 
				(endTime - startTime) );
		} 
	}
	
	public void setAttribute(String name, Object value) {
		
		// A null value is not an instance of Serializable either, so null is rejected with the
		// same exception.
		if (value instanceof java.io.Serializable)
		{
			synchronized (m_hashTable) {
				// valueBound fires only the first time a name is bound; replacing an existing
				// value calls neither valueBound on the new value nor valueUnbound on the old one.
				if( (m_hashTable.containsKey(name) == false) 
						 && (value instanceof ISessionCloseListener))
							
				{
					ISessionCloseListener aSessionListener = (ISessionCloseListener) value;
					aSessionListener.valueBound(new SessionCloseEvent(name));
				}
				m_hashTable.put(name, value);
			}
		}
		else
		{
				getLogger().severe(
				  "MPMJ_SessionContext",
				  "setAttribute",
				  "Attribute being added to Session is not serializable");
				throw new IllegalArgumentException(
				  "Attribute being added to session is not serializable");
		}
	}
	
	public void setMaxInactiveInterval(int interval) 
	{
		//not implemented
	}
	
	public void setNew(boolean bNew) {
		m_isNew = bNew;
	}
	
	public void setSecurityContext(SecurityContext aSecurityContext) 
	{
		ISessionManager aSessionManager = SessionManager.getInstance();
		if(aSessionManager instanceof MPMJ_SessionManagerImpl)
		{
			ISession aSession =  ((MPMJ_SessionManagerImpl)aSessionManager).getSession(getSessionID());	
			if(aSession != null)
			{
				aSession.setSecurityContext(aSecurityContext);
			}
			else
			{
				getLogger().severe(
				  "MPMJ_SessionContext",
				  "setSecurityContext",
				  "Cannot find session: " + getSessionID());
			}
		}
		else
		{
			getLogger().severe( 
			  "MPMJ_SessionContext",
			  "setSecurityContext",
			  "Manager retrieved is no a MPMJ Session Manager");
		}
	}
		
	public void setTimeStamp(long aTimeStamp) {
		m_timestamp = aTimeStamp;
	}

	public void unlock() {
		m_isLocked = false;
	}
}
