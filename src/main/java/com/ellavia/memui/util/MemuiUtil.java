package com.ellavia.memui.util;

import com.bravoria.pjc.security.SecurityServices;
import com.ellavia.memsvc.AccessControlManager;
import com.ellavia.memsvc.CataPrincipal;

/**
 * Helpers of the membership UI.
 */
public class MemuiUtil
{
	/** The access control manager acting for the principal. */
	public static AccessControlManager getAccessControlManager(CataPrincipal principal) throws Exception
	{
		return SecurityServices.getInstance().getAccessControlManager(principal);
	}
}
