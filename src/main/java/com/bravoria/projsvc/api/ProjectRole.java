package com.bravoria.projsvc.api;

import java.io.Serializable;

/**
 * The role of a member in a project.
 */
public final class ProjectRole implements Serializable
{
	public static final ProjectRole PROJECT_LEADER = new ProjectRole("PROJECT_LEADER");
	public static final ProjectRole PROJECT_MEMBER = new ProjectRole("PROJECT_MEMBER");

	private final String name;

	private ProjectRole(String name)
	{
		this.name = name;
	}

	public boolean equals(Object other)
	{
		return other instanceof ProjectRole && ((ProjectRole)other).name.equals(name);
	}

	public int hashCode()
	{
		return name.hashCode();
	}

	public String toString()
	{
		return name;
	}
}
