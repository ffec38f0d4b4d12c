package com.bravoria.utilities;

import com.bravoria.wpf.WPFMain;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

public class fileSystemService {

	private static final String endl = System.getProperty("line.separator");
	public static final String fileSeperator = File.separator;
    private static String computerName = null;
    private static String charEncoding = null;


	//Define some common constants.
	private final static String ENDL = System.getProperty ("line.separator");
	public final static String FILE_SEPARATOR = File.separator;
	public final static String WEB_SEPARATOR = "/";		//instead of windows "\\"
	public final static char WEB_SEPARATOR_CHAR = '/';	//instead of windows '\\'

	//Define some common integer codes.
	//Define invalid file system characters
	public final static int
		BACK_SLASH_CHAR = 0,
		FORWARD_SLASH_CHAR = 1,
		STAR_CHAR = 2,
		COLON_CHAR = 3,
		QUESTION_MARK_CHAR = 4,
		QUOTE_CHAR = 5,
		OPEN_ANGLE_BRACKET_CHAR = 6,
		CLOSE_ANGLE_BRACKET_CHAR = 7,
		BROKEN_BAR_CHAR = 8;

	/**
	 * Used by ensureValidFileName when the caller passes null.
	 */
	public static final Character DEFAULT_REPLACE_CHAR = new Character (' ');
	/**
	 * Includes ';'. The list does not follow the order of the integer codes above.
	 */
	public static final Character[] INVALID_CHARACTERS =
		{	new Character ('\\'), new Character ('/'), new Character ('*'),
			new Character (';'), new Character ('?'), new Character ('\"'),
			new Character ('<'), new Character ('>'), new Character ('|'),
			new Character (':')
		};

	/**
	 * Any other mode value overwrites the target without deleting it first.
	 */
	public static final int
		PRESERVE = 1,
		OVERWRITE = 2,
		REPLACE = 3;


	private static boolean libraryLoaded = false;


	/**
	 *  This method converts the file path for windows format
	 *  to the web format. E.g. C:\Project\passed becomes
	 *  C:/Project/passed Useful for representing file information
	 *  in html format.
	 *  @param filePath String - the file/directory path to convert.
	 *  @returns String - the converted file path in web format.
	 */
	public static String convertToWebFormat (String filePath) {
		// On a system whose separator is already '/', the path is returned unchanged.
		filePath = filePath.replace (File.separatorChar, WEB_SEPARATOR_CHAR);
		return filePath;
	}



	public static boolean copyFromURL(String urlFrom, String fileTo, int mode)
	{
		try {
		// PRESERVE keeps an existing file and reports success; REPLACE deletes it first and fails
		// if the delete fails.
		if (fileExists(fileTo)) {
			if (mode == PRESERVE) {
				return(true);
			}
			else if (mode == REPLACE) {
				if (!delete(fileTo)) {
					return(false);
				}
			}
		}
		ensurePath(fileTo);
		URL url = new URL(urlFrom);
		InputStream  is = url.openStream();   //throws IOException
		OutputStream os = new FileOutputStream(fileTo);
		byte[] buf = new byte[4096];
		int cnt;
		// read() returns -1 at the end; a 0 would also end the loop, although a blocking read of a
		// non-empty buffer does not return 0.
		while ((cnt = is.read(buf)) > 0) {
			os.write(buf, 0, cnt);
			}
		is.close();
		os.close();
		return(true);
		}
		catch(Throwable OhOh) {
		// A failure also deletes a target file that already existed before the call.
		delete(fileTo); //Don't leave partial copies around.
		return(false);
		}
	}


	/** Deletes a file and if it is a directory,
	 * deletes that directory and its contents.
	 * @param fileOrDirectory The file or directory to delete.
	 * @returns boolean true if the delete was successful.
	 */
	 public static boolean delete(String fileOrDirectory) {
		// Returns false only if the path does not exist or a subdirectory fails; the results of
		// File.delete on files and on the top directory are ignored.
		boolean deleted = true;

		File doomedFile = new File(fileOrDirectory);
		if(!doomedFile.exists()) {
			return(false);
		}

		if(doomedFile.isDirectory()) {
			String[] children = doomedFile.list();
			for(int i=0;i<children.length; i++) {
				//Not very efficient.  Create File handle twice.
				File tempFile = new File(fileOrDirectory + File.separator + children[i]);
				if (tempFile.isDirectory()) {
					if (!delete(fileOrDirectory + File.separator + children[i])) {
						return(false);
					}
				}
				else {
					tempFile.delete();
				}
			}
			doomedFile.delete();
		}
		else {
			doomedFile.delete();
		}
		return deleted;
	}



	/**
	 Copies the file if it can.
	 @param source source file or directory to copy
	 @param target target "containner" file or directory to put the copy under
	 @returns boolean true if copy was successful else false.
	 */
	public static boolean copy(String source, String target, int mode)
	{
		File sf = new File(source);
		if (!sf.exists()) { return(false); }
		if (sf.isDirectory()) {
			// ensurePath leaves out the last token, so the dummy "s" makes it create the target
			// directory itself.
			ensurePath(target + "\\s");		//dummy trailing name so that ensurePath creates the target directory itself
			String[] children = sf.list();
			if (children.length < 1) { return(true); }
			for (int i=0; i<children.length; i++) {
				if ((new File(source + File.separator + children[i])).isDirectory()) {
					if (!copy((source + File.separator + children[i]), (target + File.separator + children[i]), mode)) {
						return(false);
					}
				}
				else {
					String sourceFile = source + File.separator + children[i];
					String targetFile = target + File.separator + children[i];
					if (fileExists(targetFile)) {
						if (mode == PRESERVE) {
							// PRESERVE keeps a file that already exists and goes on with the
							// later files.
							continue;
						}
						else if (mode == REPLACE) {
							if (!delete(targetFile)) {
								return(false);
							}
						}
					}
					// A failed file copy makes the directory copy fail.
					if (!copyFile(sourceFile, targetFile)) {
						return(false);
					}

				}
			}
		}
		else {
			if (fileExists(target)) {
				if (mode == PRESERVE) {
					// For a single file, PRESERVE with an existing target reports false, unlike
					// the directory case above.
					return(false);
				}
				else if (mode == REPLACE) {
					if (!delete(target)) {
						return(false);
					}
				}
			}
			if (!copyFile(source, target)) {
				return(false);
			}
		}
		return(true);
	}

	/**
	 * Ensures that a filename is valid (better not be containing
	 * characters that aren't legal for a file name.  This method will
	 * replace each invalid character with replaceChar.
	 * @param fileName the file name to check for validity.
	 * @param replaceChar the character that will replace the invalid ones
	 * (DEFAULT_REPLACE_CHAR if null).
	 * @return String the corrected filename.
	 */
	public static String ensureValidFileName (String fileName, Character
		replaceChar) {
		if (replaceChar == null) {
			replaceChar = DEFAULT_REPLACE_CHAR;
		}
		int invalidLength = INVALID_CHARACTERS.length;
		// Builds the result one character at a time; for "a:b" with no replaceChar given, the
		// result is "a b".
		String s = new String();
		Vector invalidChars = new Vector ();
		for (int i = 0;i < invalidLength;i++) {
			invalidChars.addElement (INVALID_CHARACTERS[i]);
		}
		int stringLength = fileName.length ();
		for (int i = 0;i < stringLength;i++) {
			Character c = new Character(fileName.charAt (i));
			if (invalidChars.contains (c)) {
				s = s + replaceChar;
			}
			else {
				s = s + c.charValue ();
			}
		}
		return s;
	}


	public static boolean renameTo(String oldPath, String newPath)
	{
		File rename = new File(oldPath);
		return(rename.renameTo(new File(newPath)));
	}




	public static byte[] openBinFile (String FilePath){
		if (isRemoteUNC(FilePath))
			return openBinFileUNC(FilePath);
		byte[] BinFileContent = new byte[0] ;
		try {
			File BinaryFile = new File (FilePath) ;
			// Longer files are truncated by the int cast. On an error the array is returned as far
			// as it was filled, or as an empty array if allocation had not happened yet.
			int	FileLength = (int)BinaryFile.length() ;
			BinFileContent  = new byte[FileLength] ;
			BufferedInputStream fileInput = new BufferedInputStream (new FileInputStream (BinaryFile),
			FileLength) ;
			int  oneByte	 = 0 ;
			Integer fileByte = new Integer(0);
			for (int  curByte = 0  ; curByte < FileLength ; curByte++) {
				oneByte		= fileInput.read() ;
				fileByte	= new Integer(oneByte) ;
				// At end of file read() returns -1, which becomes the byte 0xFF.
				BinFileContent[curByte] = fileByte.byteValue() ;
			}
			fileInput.close() ;
		}
		//catching general exception e
		catch (Exception e) {
			System.out.println (e) ;
		}
		catch (Error er) {
			System.out.println (er) ;
			er.printStackTrace (System.out) ;
		}
		return BinFileContent ;
	}


	public static int fileLength (String filePath){
		if(isRemoteUNC(filePath))
			return fileLengthUNC(filePath);
		File BinaryFile = new File (filePath) ;
		return (int)BinaryFile.length() ;
	}



	public static void ensurePath(String fpath) {
		if (isRemoteUNC(fpath))
		{
		   ensurePathUNC(fpath);
		   return;
		}


		int count;
		// Tokens split on both separators. The first step joins two tokens (drive or share and
		// first directory). Then it adds one per step, and the last token (taken as the file name)
		// is left out. For "C:\a\b\f.txt" it makes "C:\a" and "C:\a\b". A leading '/' of an
		// absolute Unix path is kept.
		StringTokenizer st = new StringTokenizer( fpath,"/\\" );
		count = st.countTokens();
		StringBuffer path = new StringBuffer(fpath.startsWith("/") ? "/" : "");
		// Paths with fewer than three tokens create nothing.
		for (int i = 0; i < count - 2; i++) {
			if (i != 0) {
				path.append(fileSeperator);
				path.append(st.nextToken());
			} else {
				path.append(st.nextToken());
				path.append(fileSeperator);
				path.append(st.nextToken());
			}
			if (!checkPath(path.toString())) {
				createPath(path.toString());
			}
		}
		return;
	}

	public static boolean checkPath(String fpath) {
		File directory = new File(fpath);
		return (directory.exists());
	}

	public static boolean createPath(String fpath) {
		File directory = new File(fpath);
		return (directory.mkdirs());
	}





	/**
	 * This method iterates through the contents of the path specified
	 * by directoryPath parameter and returns a Vector of the sub-directory names, in the directory.
	 * @param directoryPath A string object representing the directory path to iterate through.
	 * @return Vector contains the list of sub-directory names found in the directory.
	 * @throws IllegalArgumentException if the directoryPath is not a valid directory.
	 */
	public static Vector getDirectoryList (String directoryPath) {
		File directory = new File (directoryPath);
		// Both list methods reject a path that is not a directory rather than returning an empty
		// Vector.
		if (!directory.isDirectory ()) {
			throw new IllegalArgumentException (
			"FileSystemService.getDirectoryList(): no such directory, " +
			  directoryPath);
		}
		Vector directoryContents = new Vector ();
		String[] listOfFiles = directory.list ();
		for (int i = 0;i < listOfFiles.length;i++) {
			File f = new File (directoryPath + FILE_SEPARATOR
			  + listOfFiles[i]);
			if (f.isDirectory ()) {
				directoryContents.addElement ((Object) listOfFiles[i]);
			}
		}
		return directoryContents;

	}

	/**
	 * This method iterates through the contents of the path specified
	 * by directoryPath parameter and returns a Vector of the file names, in the directory.
	 * @param directoryPath A string object representing the directory path to iterate through.
	 * @return Vector contains the list of file names found in the directory.
	 * @throws IllegalArgumentException if the directoryPath is not a valid directory.
	 */
	public static Vector getFileList (String directoryPath) {
		File directory = new File (directoryPath);
		if (!directory.isDirectory ()) {
			throw new IllegalArgumentException (
			"FileSystemService.getDirectoryList(): no such directory, " +
			  directoryPath);
		}
		Vector fileContents = new Vector ();
		String[] listOfFiles = directory.list ();
		for (int i = 0;i < listOfFiles.length;i++) {
			File f = new File (directoryPath + FILE_SEPARATOR
			  + listOfFiles[i]);
			if (!f.isDirectory ()) {
				fileContents.addElement ((Object) listOfFiles[i]);
			}
		}
		return fileContents;
	}

	/**
	 * This method checks if the file exists at the specified
	 * location
	 * @param absolutePathToFile A string object representing the absolute path
	 * to the file to be checked.
	 */
	public static boolean fileExists (String absolutePathToFile) {
	    if(isRemoteUNC(absolutePathToFile))
	    	return fileExistsUNC(absolutePathToFile);

		File file = new File (absolutePathToFile);
		return file.exists ();
	}


	/**
	 * This method writes the binary content to the file fileName in the
	 * directory absolutePathToFile. This method can be used to write to 'non-ascii'
	 * files (e.g. binary files like .exe etc..).
	 * @param absolutePathToFile A string object representing the directory
	 * of the file to be written to.
	 * @param fileName the name of the file to be written to.
	 * @param fileContent Byte array containing the bytes to write
	 */
	public static boolean writeBinFile (String absolutePathToFile,
	  String fileName, byte[] fileContent) {
	    if(isRemoteUNC(absolutePathToFile))
	    {
	        writeBinFileUNC(absolutePathToFile, fileName, fileContent);
	        return true;
	    }

		try {
			File initFile = new File (absolutePathToFile,fileName);
			FileOutputStream out = new FileOutputStream (initFile);
			try {
				//Write contents of the specified byte[] array to the output stream.
				out.write (fileContent,0,fileContent.length);
			} finally {
				out.close ();
			}
		}
		//catching IOException ioe
		catch (IOException ioe) {
			System.out.println (ioe) ;
			return false;
		}
		return true;
	}

	/**
	 * This method writes of the ascii content to the file pointed to by
	 * absolutePathToFile.
	 * @param fileContent String containing the content to write
	 * @param absolutePathToFile A string object representing the file to be written to.
	 */
	public static boolean writeFile (String fileContent, String
	  absolutePathToFile) {
	    if(isRemoteUNC(absolutePathToFile))
	    {
	        // Splits on the local separator. With a '/'-only path on Windows, i is -1 and nothing
	        // is written.
	        int i = absolutePathToFile.lastIndexOf(fileSeperator);

	        if(i > 0)
	            writeBinFileUNC(absolutePathToFile.substring(0, i + 1), absolutePathToFile.substring(i + 1), fileContent.getBytes());
	        return i > 0;
	    }

		try {
			File initFile = new File (absolutePathToFile);
			//Create a BufferedWriter object
			BufferedWriter out = new BufferedWriter (new FileWriter
			  (initFile), Math.max (1, fileContent.length ()));
			try {
				//Write to a buffer
				out.write (fileContent, 0, fileContent.length ());
			} finally {
				//Close the writer, also when the write fails
				out.close ();
			}
			return true;
		}
		//catching IOException ioe
		catch (IOException e) {
			System.out.println (e) ;
		}
		//catching general exception error
		catch (Error er) {
			System.out.println (er) ;
			er.printStackTrace (System.out) ;
		}
		return false;
	}


	public static boolean writeBinFile (String absolutePathToFile,
	  byte[] fileContent) {
		// Accepts either separator. With no separator, Last is -1 and substring(0,-1) throws.
		int Last = absolutePathToFile.replace('\\','/').lastIndexOf('/') ;
		return writeBinFile (absolutePathToFile.substring (0,Last),
		  absolutePathToFile.substring (Last + 1),fileContent) ;
	}


	//************************************************************************************************************//
	/**   This method is used to copy the source file to the destination
	        directory with the same file name. It uses the BufferedInputStream
	 * and BufferedOutputStream class to read from one file to another

	 *@param sourceFilePath - It is a String object representing the file to be copied

	 *@param destinationFilePath - It is a String object representing the file to which source file has to be copied.

	 *@return boolean The value held is set to true by default, but in case of any exception like IO Exception etc.,
	    it is set to false.

	 **/
	//************************************************************************************************************//
	public static boolean copyFile(String sourceFilePath, String destinationFilePath)
	{
		if(isRemoteUNC(sourceFilePath) || isRemoteUNC(destinationFilePath))
			return copyFileUNC(sourceFilePath, destinationFilePath);

		try
		{
			//get the sourceFile, and destinationFile objects from the sourceFilePath and destinationFilePath String
			File sourceFile = new File(sourceFilePath) ;

			File destinationFile = new File(destinationFilePath) ;

			// Create a bufferedinputstream and bufferedoutputstream object over the source and destination files respectively
			BufferedInputStream input = new BufferedInputStream(new FileInputStream(sourceFile)) ;

			BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(destinationFile)) ;

			// Copies exactly the length found at open time, one byte per call. If the file is
			// shorter, read() returns -1, which is written as 0xFF. The streams stay open when an
			// exception is thrown.
			long i=sourceFile.length() ;

			//execute the loop as many times as specified the value of i.This value is length of the Source File
			for(int j=0 ;j < i ;j++)
			{
				//read a byte from the BufferedInputStream object and write it to the BufferedOutputStream object
				output.write(input.read()) ;
			}

			//close the streams
			input.close() ;
			output.close() ;
			input = null ;
			output = null ;
		}

		catch(IOException e)
		{
			System.out.println("Problem with copy") ;

			return false ;
		}
		return true ;
	}





	//Returns the contents of fileName as a string, with line endings (endl)
	//added when encountered on read.
	public static String getFile(String fileName) {
	    if(isRemoteUNC(fileName))
	        return new String(openBinFileUNC(fileName));
		StringBuffer contents = new StringBuffer("");
		if (!fileExists(fileName)) {
			// A missing file returns a marker text instead of null, so callers cannot tell it from
			// real content without checking.
			return fileName + " : notfound";
		}
		try {
			BufferedReader in = new BufferedReader(new FileReader(new File
			  (fileName)));
			String tempContent = in.readLine();
			while (tempContent != null) {
				contents.append(tempContent);
				// Every line, the last one included, ends with the platform separator whatever the
				// file used.
				contents.append(endl); //preceives lines as seperate; doesn't matter about os.
				tempContent = in.readLine();
			}
			in.close(); //Release the file handle.
		}
		//catching IOException ioe
		catch (IOException ioe) {
			System.out.println ("Inside fileSystemService") ;
			System.out.println (ioe) ;
		}
		//catching general exception error
		catch (Error er) {
			System.out.println (er) ;
			er.printStackTrace (System.out) ;
		}
		return contents.toString();
	}



	//***********************************************************************************************************//
	/**   This method is used to delete the file specified by filePath.

	 *@param filePath - It is a String object representing the file to be deleted

	 *@return boolean The value held is set to true if the file existed, otherwise false.

	 **/
	//***********************************************************************************************************//
	public static boolean deleteFile(String filePath)
	{
	    if(isRemoteUNC(filePath))
	        return deleteFileUNC(filePath);

		File f = new File(filePath) ;

		if((f.exists()))
		{
			// Returns true whenever the file existed, even if the delete itself failed.
			f.delete() ;
			return true ;
		}
		return false ;
	}




	/**
	 * Ensures that the specified path no longer exists, by wiping out all files and directories
	 * belonging to the path.  The path argument should be relative to the dir argument. The
	 * path argument passed in SHOULD NOT CONTAIN THE FILE NAME!
	 * @param dir A String object base directory to append the path to.
	 * @param path_from_dir A String object representing the path relative to dir to be wiped out.
	 */


	public static void ensurePathGone(String dir,String path_from_dir) {
	    if(isRemoteUNC(dir))
	        ensurePathGoneUNC(dir, path_from_dir);
	    else
	        ensurePathGone0(dir, path_from_dir);
	}

	public static void ensurePathGone0(String dir,String path_from_dir) {

		path_from_dir = removeExtraSeparators(path_from_dir);
		// Deletes the deepest path first and then each parent on the way back to dir, but not dir
		// itself. A parent that still holds other entries fails to delete and is left in place.
		File comp = new File(dir + File.separator + path_from_dir); //Not unique to unix.
		if (comp.isDirectory()) {
			String[] children = comp.list();
			int len = children.length;
			for (int i=0; i<len; i++) {
				File child = new File(children[i]);
				ensurePathGone0(comp.getPath(), child.getName());
			}
		}
		comp.delete();
		if (path_from_dir.indexOf(File.separator) != -1) {
			ensurePathGone0(dir,path_from_dir.substring(0,path_from_dir.lastIndexOf(File.separator)));
		}
	}
	public static String removeExtraSeparators(String toBeFixed) {
		String temp = toBeFixed;
		if (temp.startsWith("\\") || temp.startsWith("/")) {
			temp = temp.substring(1);
		}
		if (temp.endsWith("\\") || temp.endsWith("/")) {
			temp = temp.substring(0,temp.length()-1);
		}
		return(temp);
	}

	public static boolean isRemoteUNC(String path)
    {
	    // A path is remote only when it starts with "\\" or "//" and the host is not this
	    // machine's name. A failed lookup, or a path with no separator after the host, counts as
	    // local.
	    path = path.replace('/', '\\');
        if(path.startsWith("\\\\"))
        {
            try {
                // host name follows the leading "\\"
                path = path.substring(2, path.indexOf('\\', 2));
                // The local host name is looked up once and cached; the comparison is
                // case-sensitive.
                if(computerName == null)
                        computerName = InetAddress.getLocalHost().getHostName();
                if(path.equals(computerName))
                    return false;
                // Loaded only once a remote path is found, so local-only use never needs the
                // native library.
                loadLibrary();
                return true;
            } catch(Exception e) {
                return false;
            }
        } else
        {
            return false;
        }
    }

	private static native void ensurePathGoneUNC(String dir,String path_from_dir);

	private static native boolean deleteFileUNC(String filePath);

	private static native byte[] openBinFileUNC (String FilePath);
	private static native int fileLengthUNC (String filePath);
	private static native void ensurePathUNC(String fpath);
	private static native boolean fileExistsUNC(String absolutePathToFile);
	private static native void writeBinFileUNC(String dir, String fileName, byte[] fileContent);
	private static native boolean copyFileUNC(String sourceFileFullPathName, String destFileFullPathName);

	private static void loadLibrary()
    {
        // Double-checked locking; libraryLoaded is not volatile, so another thread may skip the
        // lock only after it sees the flag set.
        if(!libraryLoaded)
            synchronized(com.bravoria.utilities.fileSystemService.class)
            {
                if(!libraryLoaded)
                {
                    try
                    {
                        System.loadLibrary("com/bravoria/utilities/fileSystemService");
                    }
                    catch(Error e) {
                    	File dll = null;
                    	String path = "";
                    	try {
	                    	dll = new File("./fileSystemService.dll");
	                    	if ( ! dll.exists() ) {
	                    		// The fallback checks the working directory first, then the
	                    		// document directory returned by WPFMain.
	                    		dll = new File(WPFMain.getInstance().getDocDir() + "WEB-INF/classes/fileSystemService.dll");
	                    	}
	                    	if ( dll != null ) {
	                    		path = dll.getCanonicalPath();
	                    	}
                    	} catch(Exception ie) {}
                        // If the canonical path lookup failed, path stays "" and System.load
                        // throws, and this Error leaves the method.
                        System.load(path);
                    }
                    // Set only after a load that did not throw; otherwise the next remote path
                    // retries the load.
                    libraryLoaded = true;
                }
            }

    }

}
