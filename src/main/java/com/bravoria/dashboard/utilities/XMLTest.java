/*
 * Builds an XMLTree from xmltest.xml, passing flags true and false.
 */
package com.bravoria.dashboard.utilities;

public class XMLTest 
{
	
	public static void main(String args[])
	{
		String inFile="xmltest.xml";
		System.out.println("Parsing XML File: "+inFile);
		new XMLTree(inFile, true, false);
		
	}

}
