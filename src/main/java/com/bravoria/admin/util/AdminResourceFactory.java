/*
 * Loads the admin.resource.AdminResources bundle once, when the class initializes, and serves its
 * entries by key through static methods. The string constants are keys for those lookups.
 */
package com.bravoria.admin.util;

import java.util.ResourceBundle;

/**
 * Get resource from AdminResources.properties
 * 
 */
public class AdminResourceFactory {

	private static ResourceBundle resourceBundle = null;

	static {
		try {
			// If loading fails, the stack trace is printed and resourceBundle stays null, so
			// getResource returns "" and getBundle returns null.
			resourceBundle = ResourceBundle.getBundle("admin.resource.AdminResources");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The private constructor allows only static access.
	 */
	private AdminResourceFactory() {
	}

	public static String getResource(String name) {
		try {
			// Any failure here, such as a missing key, a non-string value or a null bundle, prints
			// the trace and yields "".
			return (String) resourceBundle.getObject(name);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
	
	public static final ResourceBundle getBundle() {
		return resourceBundle;
	}
	
	 public final static String error_invalid_email_address = "error_invalid_email_address";
	 public final static String error_orgprofile_getprofile = "error_orgprofile_getprofile";
	 public final static String error_orgprofile_saveprofile = "error_orgprofile_saveprofile";
	 
	 public final static String msg_invite_member_to_org_email_text = "msg_invite_member_to_org_email_text";
	 public final static String error_invite2org_save_invitation = "error_invite2org_save_invitation";
	 public final static String error_invite2org_verify_invitation = "error_invite2org_verify_invitation";

	 /**
	  * Unlike the other constants, this key's value differs from its name.
	  */
	 public final static String error_request_denied = "MSG_HDS_41";

} // AdminResourceFactory
