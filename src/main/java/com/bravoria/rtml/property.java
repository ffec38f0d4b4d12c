/*
 * Name and value pair that RTMLNode writes as a property element.
 */
package com.bravoria.rtml;

public class property {
	public String name;
	public String value;
}
