package com.bravoria.soda.utilities;

/**
 * Struct containing the base directory and pathname to
 * a physical file.
 */
public class FileLocation
{
    /**
     * Kept exactly as given; no path joining or checks are done.
     */
    private String baseDir = null;
    private String path = null;

    public FileLocation(String baseDirectory, String fullpath)
    {
	baseDir = baseDirectory;
	path = fullpath;
    }

	public String getBaseDirectory()
	{
		return baseDir;
	}

	public String getPath()
	{
		return path;
	}
}
