/*
 * Holds one product's id, name, version, internal version and fix packs, set once through the
 * protected constructor and read through getters. Fix packs are kept as one newline-separated
 * string and split into a list on each getFixPacks call, which toString also uses when printing
 * all fields as labeled lines.
 */
package com.ibm.rational.team.install.improdinfo;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class ProductInformation {
	private String version = null;
	
	private String productId = null;
	
	/**
	 * Newline-separated fix pack names; a null here makes getFixPacks and toString throw
	 * NullPointerException from StringTokenizer.
	 */
	private String fixPacks = null;
	
	private String productName = null;
	
	private String internalVersion = null;
	
	protected ProductInformation(String productId, String version, String fixPacks, String productName, String internalVersion)
	{
		this.productId = productId;
		this.version = version;
		this.fixPacks = fixPacks;
		this.productName = productName;
		this.internalVersion = internalVersion;
	}
	
	public String getVersion() { return version; }
	
	public String getProductId() { return productId; }
	
	public List getFixPacks() {
		ArrayList list = new ArrayList();
		// Empty lines are skipped, so "A\n\nB" yields [A, B] and an empty string yields an empty
		// list; each call builds a new list.
		StringTokenizer tokens = new StringTokenizer(fixPacks,"\n");
		
		while (tokens.hasMoreTokens())
		{
			list.add(tokens.nextToken());
		}
				
		return list; 
	}
	
	public String getProductName() { return productName; }
	
	public String getInternalVersion() {return internalVersion; }
	
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("Product Name: "); //$NON-NLS-1$
		buffer.append(productName);
		buffer.append("\n"); //$NON-NLS-1$
		
		buffer.append("Product Id: "); //$NON-NLS-1$
		buffer.append(productId);
		buffer.append("\n"); //$NON-NLS-1$

		buffer.append("Product Version: "); //$NON-NLS-1$
		buffer.append(version);
		buffer.append("\n"); //$NON-NLS-1$

		buffer.append("Internal Version: "); //$NON-NLS-1$
		buffer.append(internalVersion);
		buffer.append("\n"); //$NON-NLS-1$

		buffer.append("FixPacks: "); //$NON-NLS-1$
		// Prints the list's own format, for example "[A, B]".
		buffer.append(getFixPacks());
		buffer.append("\n"); //$NON-NLS-1$

		return buffer.toString();				
	}
}
