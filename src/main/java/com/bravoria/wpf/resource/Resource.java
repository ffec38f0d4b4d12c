package com.bravoria.wpf.resource;

/**
 * A resource of a resource map: id, type and text.
 */
public class Resource implements IResource
{
	private String id;
	private String value;
	private String type;

	public Resource(String id)
	{
		this.id = id;
	}

	public String getId() { return id; }
	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
}
