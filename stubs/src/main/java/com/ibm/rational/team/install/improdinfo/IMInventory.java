package com.ibm.rational.team.install.improdinfo;

// Stand-in for the native library improdinfo (the installer's product inventory behind the
// project's IMInventory, whose native copy is in src/unbuilt/002_com). The inventory is a
// properties file with the keys productId, version, fixPacks, productName and internalVersion:
// <agentInstallLocation>/improdinfo.properties when the argument names a directory, else the file
// named by the system property improdinfo.inventory (default improdinfo.properties in the working
// directory). No inventory file means no product information (null).

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class IMInventory {

	public static ProductInformation getProductInformation(String agentInstallLocation)
	{
		File f = new File(agentInstallLocation, "improdinfo.properties");
		if (!new File(agentInstallLocation).isDirectory())
			f = new File(System.getProperty("improdinfo.inventory", "improdinfo.properties"));
		if (!f.isFile())
			return null;
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(f))
		{
			p.load(in);
		}
		catch (Exception e)
		{
			return null;
		}
		return new ProductInformation(p.getProperty("productId"), p.getProperty("version"), p.getProperty("fixPacks", ""),
			p.getProperty("productName"), p.getProperty("internalVersion"));
	}
	
	public static void main(String [] args)
	{
		// With no argument nothing is printed.
		if (args.length > 0)
		{
			String agentLoc = args[0];
			ProductInformation info = getProductInformation(agentLoc);
		
			System.out.println(info);
		}
	}
}
