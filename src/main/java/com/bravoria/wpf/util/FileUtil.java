package com.bravoria.wpf.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * File helpers.
 */
public class FileUtil
{
	/**
	 * Appends the separator unless the path already ends with it.
	 */
	public static String appendSeparator(String path, String sep)
	{
		return path.endsWith(sep) ? path : path + sep;
	}

	/**
	 * Deletes the files (not the subdirectories) in a directory.
	 */
	public static void deleteAllFiles(String dir)
	{
		File[] files = new File(dir).listFiles();
		if (files == null) return;
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile()) files[i].delete();
		}
	}

	/**
	 * Copies a file.
	 */
	public static void copyFile(String from, String to) throws IOException
	{
		OutputStream out = new FileOutputStream(to);
		try {
			writeFile(from, out);
		} finally {
			out.close();
		}
	}

	/**
	 * Inserts a locale folder before the file name: "dir/f.xml" becomes "dir/&lt;locale&gt;/f.xml".
	 */
	public static String getLocalePath(String uri, String locale)
	{
		if (uri == null) return null;
		int slash = uri.replace('\\', '/').lastIndexOf('/');
		return uri.substring(0, slash + 1) + locale + '/' + uri.substring(slash + 1);
	}

	/**
	 * The parent directory of a directory, without a trailing separator.
	 */
	public static String getParentDirectory(String dir)
	{
		String parent = new File(dir).getParent();
		return parent == null ? dir : parent;
	}

	/**
	 * Copies the content of a file, given as a path or a URI, to the stream.
	 */
	public static void writeFile(String uri, OutputStream out) throws IOException
	{
		InputStream in;
		if (uri.startsWith("file:")) {
			String path = uri.substring(5);
			while (path.startsWith("//")) path = path.substring(1);
			in = new FileInputStream(path);
		} else if (uri.indexOf(":/") > 1) {
			in = new URL(uri).openStream();
		} else {
			in = new FileInputStream(uri);
		}
		try {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
			out.flush();
		} finally {
			in.close();
		}
	}
}
