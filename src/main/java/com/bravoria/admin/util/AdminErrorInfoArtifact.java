/*
 * Builds a user-field artifact named ErrorMessage, of type Message, with destination set to
 * errors, that collects error texts under message-content.
 */
package com.bravoria.admin.util;

import java.io.Serializable;

public class AdminErrorInfoArtifact extends AdminUserfieldArtifact implements Serializable {
	
	private static final String ARTIFACT_NAME = "ErrorMessage";

	
	public AdminErrorInfoArtifact()
	{
		super(ARTIFACT_NAME,"Message");
		super.setAttribute("destination","errors");
	}
	
	public void addErrorMessage(String errorMessage){
		super.addAttribute("message-content",errorMessage );
	}
	
}
