/*
 * Handles text broadcasts that MPMJ_SessionManagerImpl registers for on "SSM". Each message is
 * parsed into a SessionMessage, and a REMOVE_SESSION_FROM_MEMORY action evicts that id from the
 * local cache. Object messages and exceptions are ignored.
 */
package com.bravoria.ssm.mpmj;

import com.bravoria.messaging.MessageReceiverInterface;
import com.bravoria.ssm.SSMFinals;
import com.bravoria.ssm.SessionManager;

import java.io.Serializable;

public class SessionSubscriber implements MessageReceiverInterface, SSMFinals
{

	public void onException(Exception anException)
	{
	}
	public void onObjectMessage(Serializable aSerializable)
	{
	}
	
	public void onTextMessage(String msg)
	{
		//1.Call MPMJ_SessionManagerImpl.removeSessionFromMemory
		SessionMessage aSessionMessage= new SessionMessage (msg);
		
		// Actions are matched case-insensitively; any other action does nothing.
		if(aSessionMessage.getAction().equalsIgnoreCase("REMOVE_SESSION_FROM_MEMORY"))
		{
			String sessionId=aSessionMessage.getSessionID().getId();
		    SSMFinals.SSMLogger.debug("SessionSubscriber","onTextMessage", "Received notification to remove from memory session: "+sessionId);
			// The cast requires SessionManager's instance to be MPMJ_SessionManagerImpl.
			MPMJ_SessionManagerImpl sessionMgr=(MPMJ_SessionManagerImpl)SessionManager.getInstance();
			sessionMgr.removeSessionFromMemory(sessionId);
		}
	}
}
