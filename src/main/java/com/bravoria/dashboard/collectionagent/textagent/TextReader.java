/*
 * Reads a text file line by line: openSourceFile must return true before readLine or close are
 * called, and each call builds a fresh reader, so the file is reread from its start.
 */
package com.bravoria.dashboard.collectionagent.textagent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class TextReader
{
	File source_file;
	BufferedReader source;
	char read_token;

	public boolean openSourceFile(String p_szFilename)
	{		
		try
		{
			source_file = new File(p_szFilename);
			// Missing paths, directories and unreadable files give false without an exception.
			if(!source_file.exists() || !source_file.isFile() || !source_file.canRead() )
			{
				return (false);
			}

			source = new BufferedReader( new InputStreamReader( new FileInputStream(source_file) ) );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			return ( false );
		}
		return ( true );
	}
	
	public String readLine()
		throws IOException
	{
		return ( source.readLine() );
	}

	public void close()
		throws IOException
	{
		source.close();
	}
}
