package com.bravoria.pjc.framework;

/**
 * A tree portion of the project explorer: the px TreeArtifact (one segment name and its
 * markup), which may carry several named segments; the first is the primary one.
 */
public class TreeArtifact extends com.bravoria.px.framework.TreeArtifact
{
	private String[] names;
	private String[] values;

	public TreeArtifact(String name, String value)
	{
		this(new String[] { name }, new String[] { value });
	}

	public TreeArtifact(String[] names, String[] values)
	{
		super(names[0], values == null ? null : values[0]);
		this.names = names;
		this.values = values;
	}

	public String[] getSegmentNames()
	{
		return names;
	}

	public String[] getSegments()
	{
		return values;
	}
}
