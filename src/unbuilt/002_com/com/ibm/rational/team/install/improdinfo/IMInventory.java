/*
 * Loads the native improdinfo library on class initialization; main passes its first argument as
 * the agent install location and prints the returned product information.
 */
package com.ibm.rational.team.install.improdinfo;

public class IMInventory {
	static
	{
		System.loadLibrary("improdinfo");
	}

	public static native ProductInformation getProductInformation(String agentInstallLocation);
	
	public static void main(String [] args)
	{
		// With no arguments nothing is printed.
		if (args.length > 0)
		{
			String agentLoc = args[0];
			ProductInformation info = getProductInformation(agentLoc);
		
			System.out.println(info);
		}
	}
}
