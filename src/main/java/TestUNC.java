/*
 * Command-line check of the fileSystemService helpers on one path: main takes the path from the
 * first argument, doit runs the check, and main prints whether it passed. If the file already
 * exists, the run only deletes it. Otherwise it copies TestUNC.java to the path, reads it back and
 * writes that text to a second file with a ".rt" suffix. It then compares the lengths and removes
 * the path, expecting the file to be gone.
 */
import com.bravoria.utilities.fileSystemService;

import java.io.File;

public class TestUNC
{
	public static void main( String args[] )
	{
		try
		{
			String filename = args[0];
			boolean succeeded = doit( filename );
			System.out.println( "Test " + ( (succeeded)?"succeeded":"failed" ) );
		}
		catch( ArrayIndexOutOfBoundsException e )
		{
			// Reached when no argument is given, because args[0] throws on an empty array.
			System.out.println( "Usage: TestUNC filename" );
		}
	}

	private static boolean doit( String filename )
	{
		boolean result = false;

		// if filename exists, try deleting it
		if( fileSystemService.fileExists( filename ) )
		{
			result = fileSystemService.deleteFile( filename );
		}
		else
		{
			// try ensuring it
			fileSystemService.ensurePath( filename );
			// The source is a relative name, so TestUNC.java must be in the working directory.
			result = fileSystemService.copyFile( "TestUNC.java", filename );
			if( result )
			{
				String contents = fileSystemService.getFile( filename );
				if( contents == null )
				{
					result = false;
				}
				else
				{
					fileSystemService.writeFile( contents, filename + ".rt" );
					if( fileSystemService.fileLength( "TestUNC.java" ) != fileSystemService.fileLength( filename + ".rt" ) )
					{
						result = false;
					}
					if( result )
					{
						File f = new File( filename ).getAbsoluteFile();
						// ensurePathGone takes the directory with a trailing separator plus the
						// bare name, so the path is made absolute first to give it a parent.
						fileSystemService.ensurePathGone( f.getParent() + File.separator, f.getName() );
						result = ( fileSystemService.fileExists( filename ) == false ); 
					}
				}
			}
		}

		return result;
	}
}
