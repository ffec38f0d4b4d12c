package com.bravoria.admin.util;

import java.io.Serializable;

public class AdminEmailArtifact extends AdminUserfieldArtifact implements Serializable {
	
	public AdminEmailArtifact(String name)
	{
		super(name,"email-list");
	}
	
	public void addRecipient(String recipient)
	{
		// Repeated calls collect recipients, which are written as separate recipient elements.
		addAttribute("recipient", recipient);
	}

	/**
	 * Create an e-mail artifact.
	 * @param from The sender of the e-mail
	 * @param to The recipient
	 * @param subject The subject of the e-mail.
	 * @param body The body of the e-mail
	 */
	public void setEmail(String from, String to, String subject, String body){
		setAttribute("sender",from);
		// A non-empty recipient replaces all earlier recipients; null or "" keeps them.
		if(to!=null && !to.equals("")) setAttribute("recipient",to);
		setAttribute("subject",subject);
		setAttribute("email-text",body);
	}

	
}
