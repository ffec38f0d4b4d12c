package com.bravoria.pjc.utilities.descriptor;

import com.bravoria.pjc.Descriptor;
import com.bravoria.pjc.exception.PjCProcessException;
import com.bravoria.pjc.security.SecurityServices;
import com.ellavia.memsvc.AccessControlManager;

import java.util.Enumeration;

/**
 * Helpers for the descriptors of the project tree.
 */
public class DescriptorManagement
{
	private DescriptorManagement()
	{
	}

	/**
	 * A new, unstored descriptor with the type and properties of src and the given id
	 * (none when id is null).
	 */
	public static Descriptor newDescriptor(Descriptor src, String id)
	{
		Descriptor descriptor = new Descriptor();
		descriptor.setType(src.getType());
		for (Enumeration e = src.keys(); e.hasMoreElements();)
		{
			String name = (String) e.nextElement();
			descriptor.setProperty(name, src.getProperty(name));
		}
		descriptor.setID(id);
		return descriptor;
	}

	/**
	 * The access control manager of the portal's administrative principal, which owns the
	 * resources of the tree nodes.
	 */
	public static AccessControlManager getAccessControlManager() throws PjCProcessException
	{
		try
		{
			SecurityServices ssvc = SecurityServices.getInstance();
			return ssvc.getAccessControlManager(ssvc.getWebsecCataPrincipal());
		}
		catch (Exception e)
		{
			throw new PjCProcessException(e.getMessage());
		}
	}
}
