/*
 * Carries a session id and an action between session managers as the text "id|action": toString
 * writes it, and the String constructor reads it back.
 */
package com.bravoria.ssm.mpmj;

import com.bravoria.ssm.SSMFinals;
import com.bravoria.ssm.SessionID;

import java.util.StringTokenizer;

public class SessionMessage implements SSMFinals
{
	
	private SessionID sessionID;
	private String action;
	
	public SessionMessage () {}
	
	public SessionMessage (SessionID aSessionID, String anAction)
	{
		this.sessionID=aSessionID;
		this.action=anAction;
	}
	
	public SessionMessage (String aMessage)
	{
		// StringTokenizer skips empty tokens, so the id must not contain "|", and a message with
		// fewer than two tokens throws NoSuchElementException.
		StringTokenizer aTokenizer= new StringTokenizer(aMessage,"|");
		String aSessionID=aTokenizer.nextToken();
		this.sessionID= new SessionID(aSessionID);
		this.action=aTokenizer.nextToken();
	}
	public SessionMessage (String aSessionID, String anAction)
	{
		this.sessionID=new SessionID(aSessionID);
		this.action=anAction;
	}
	
	public String getAction ()
	{
		return action;
	}
	public SessionID getSessionID ()
	{
		return sessionID;
	}
	public void setAction (String newAction)
	{
		this.action=newAction;
	}
	public void setSessionID (SessionID newSessionID)
	{
		this.sessionID=newSessionID;
	}
	
	public  String toString()
	{
		return this.sessionID.getId()+"|"+this.action;
	}
}
