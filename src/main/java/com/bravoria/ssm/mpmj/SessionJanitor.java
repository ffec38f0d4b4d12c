package com.bravoria.ssm.mpmj;

import com.bravoria.ssm.DBConnection;
import com.bravoria.ssm.SSMFinals;
import com.bravoria.ssm.SessionManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

/**
 * Background loop that force-removes sessions whose stored timestamp is older than the timeout.
 */
public class SessionJanitor implements SSMFinals,Runnable
{
	// Session times out 1 hour after last access if none is specified
	private static final long DEFAULT_SESSION_TIMEOUT=1000*60*60;
	
	// Cleanup sessions every hour if none is specified
	private static final long DEFAULT_CLEANUP_FREQUENCY=1000*60*60;
	
	private long sessionTimeout;
	private long cleanupFrequency;

    private static final String EXPIRED_SESSION_QUERY = "SELECT SESSION_ID FROM SSM_SESSION WHERE ? - TIMESTAMP > ?";
	
	public SessionJanitor (Properties ssmProps)
	{
		String aValue=ssmProps.getProperty("session_timeout");
		if(aValue==null){
			this.sessionTimeout=DEFAULT_SESSION_TIMEOUT;
		}else{
			// Property values are minutes; "30" gives 30*60*1000 = 1800000 ms. A non-numeric value
			// throws here and stops construction.
			sessionTimeout=(new Long(aValue)).longValue() * 60*1000;
		}

		aValue=ssmProps.getProperty("cleanup_frequency");
		if(aValue==null){
			this.cleanupFrequency=DEFAULT_CLEANUP_FREQUENCY;
		}else{
			cleanupFrequency=(new Long(aValue)).longValue() * 60*1000;
		}
	}
	

	/**
	 * The run method gets called to cleanup sessions
	 *
	 */ 
	public void run() 
	{
        Connection con=null;
        PreparedStatement pst=null;
        ResultSet rs=null;
		
		// Requires the global manager to be this implementation; otherwise the cast fails and the
		// thread ends.
		MPMJ_SessionManagerImpl sessionMgr=(MPMJ_SessionManagerImpl)SessionManager.getInstance();

		// Run for ever
		while(true)
		{
			con = null;
			pst = null;
			rs = null;
			try {
				con = DBConnection.getConnection();
				pst = con.prepareStatement(EXPIRED_SESSION_QUERY);
                long timeStamp = System.currentTimeMillis();
                // Expired when now minus TIMESTAMP exceeds the timeout, e.g. now 10000000, stored
                // 7000000, timeout 3600000 is not yet expired.
                pst.setLong(1, timeStamp);
                pst.setLong(2, sessionTimeout);

                rs = pst.executeQuery();

				while(rs.next())
				{
					String aSessionId=rs.getString(1);
					
					//remove session associated with this sessionId
					sessionMgr.forceRemoveSession(aSessionId);
				}	
	        } 
	        catch (Exception e) {
	            // Errors are only logged at debug level and the loop carries on after the sleep.
	            SSMFinals.SSMLogger.debug("SessionJanitor","run", "Clean up process failed: "+e.getMessage());
	        }
	        finally {
	            DBConnection.returnConnection(con,pst,rs);
			}
			
			//wait the spc number of minutes before cleaning up each time
			try {
				Thread.sleep(cleanupFrequency);
			}
			catch (InterruptedException ie)
			{			
			}
        }
	}  
}
