package com.bravoria.install;

import java.io.InputStream;
import java.util.Properties;

/**
 * The installation's record of which release of each installed component is present. It is
 * read from the class path resource /install.properties (component id = release id), which
 * the installer writes; without it every component is unknown.
 */
public class Configuration
{
	public static final String RESOURCE = "/install.properties";

	private Properties releases = new Properties();

	public Configuration()
	{
		try
		{
			InputStream is = Configuration.class.getResourceAsStream(RESOURCE);
			if (is != null)
			{
				releases.load(is);
				is.close();
			}
		}
		catch (Exception e)
		{
		}
	}

	/** The release id of the component, or "Unknown component: id". */
	public String getReleaseIDFromComponentID(String componentID)
	{
		return releases.getProperty(componentID, "Unknown component: " + componentID);
	}
}
