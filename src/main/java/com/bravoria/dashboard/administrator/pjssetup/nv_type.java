/*
 * Mutable name/value pair whose public fields callers read and assign directly.
 */
package com.bravoria.dashboard.administrator.pjssetup;

public final class nv_type{
	public String name;
	public String value;
	public nv_type (){}
	public nv_type  (String name, String value){
		this.name = name;
		this.value = value;
	}
}
