package com.bravoria.wpf.usecase;

/**
 * A use case provider entry of a use case map: its name and IUseCaseProvider class.
 */
public class UseCaseProvider
{
	private String name;
	private String className;

	public UseCaseProvider(String name, String className)
	{
		this.name = name;
		this.className = className;
	}

	public String getName() { return name; }

	public String getClassName() { return className; }
}
