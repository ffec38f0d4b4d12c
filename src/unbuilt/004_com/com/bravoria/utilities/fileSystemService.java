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
import java.net.InetAddress;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * File system helpers for local paths and, through a native library, remote UNC paths.
 */
public class fileSystemService {
	private static final String endl = System.getProperty("line.separator");
	public static final String fileSeperator = File.separator;
	
	private static String computerName = null; // The local host name for the local machine
	private static String charEncoding = null; // Java encoding to use to convert bytes to characters.
	
	private static final String ENDL = System.getProperty("line.separator");
	public static final String FILE_SEPARATOR = java.io.File.separator;
	public static final String WEB_SEPARATOR = "/";
	public static final char WEB_SEPARATOR_CHAR = '/';
	/* CARE MUST be taken to preserve order and relative values of the invalid character values */
	public static final int BACK_SLASH_CHAR = 0;
	public static final int FORWARD_SLASH_CHAR = 1;
	public static final int STAR_CHAR = 2;
	public static final int COLON_CHAR = 3;
	public static final int QUESTION_MARK_CHAR = 4;
	public static final int QUOTE_CHAR = 5;
	public static final int OPEN_ANGLE_BRACKET_CHAR = 6;
	public static final int CLOSE_ANGLE_BRACKET_CHAR = 7;
	public static final int BROKEN_BAR_CHAR = 8;
	/**
	 * This default replacement character will be used if a character is not supplied
	 */
	public static final Character DEFAULT_REPLACE_CHAR = new Character(' ');
	/** 
		These static characters are not valid for use in filesystems.
		the index of the characters must correspond to the constant
		values.  This is to enable an easy to understand direct check
		method.
	*/
	public static final Character INVALID_CHARACTERS[] = {
		new Character('\\'),	// backslash         BACK_SLASH_CHAR
		new Character('/'),	// forward slash     FORWARD_SLASH_CHAR
		new Character('*'),	// star / asterisk   STAR_CHAR
		new Character(';'),	// semi colon        COLON_CHAR
		new Character('?'),	// question mark     QUESTION_MARK_CHAR
		new Character('"'),	// quotation         QUOTE_CHAR
		new Character('<'),	// open angle brack  OPEN_ANGLE_BRACKET_CHAR
		new Character('>'),	// close angle brack CLOSE_ANGLE_BRACKET_CHAR
		new Character('|'),	// pipe              BROKEN_BAR_CHAR
		new Character(':') 	// colon             :
	};

	/**
	 * Modes for copy and copyFromURL that say what to do when the target already exists.
	 */
	public static final int PRESERVE = 1;
	public static final int OVERWRITE = 2;
	public static final int REPLACE = 3;

	/**
	 * Convert platform file separators to web ('/') separators.
	 */
	public static String convertToWebFormat(String sPath) {
		return sPath.replace(File.separatorChar, '/');
	}

	public static boolean copyFromURL(
			String sUrl,
			String sTo,
			int iHow
	){
		boolean lret = true;
		FileOutputStream fos = null;

		try {
			// PRESERVE leaves an existing target untouched and reports success. REPLACE deletes
			// the target first. OVERWRITE writes over it in place.
			if( fileExists(sTo) ){
				if( iHow == PRESERVE ){
					return true;
				}
				else if( iHow == REPLACE ){
					if( delete(sTo) == false ){
						return false;
					}
				}
			} //fileExists(sTo)

			ensurePath(sTo);
			InputStream is = new URL(sUrl).openStream();
			fos = new FileOutputStream(sTo);
			byte buf[] = new byte[4096];
			do {
				int i = is.read(buf);
				// read returns -1 at end of stream. A zero-length read also ends the copy.
				if( i <= 0 )
					break;
				fos.write(buf, 0, i);
			}
			while( true );
			is.close();
			fos.close();
		}
		catch (Throwable th) {
			lret = false;
			// On a failure after the target was opened for writing, the partly written target is
			// removed. False is returned in every case.
			if( fos != null )
				delete(sTo);
		}
		return lret;
	} //copyFromURL(3)

	public static boolean delete(String strFolder)
	{
		File f = new File(strFolder);
		// False only when the path is missing or a nested directory fails. The results of
		// individual File.delete calls are ignored.
		if(!f.exists())
			return false;
		if(f.isDirectory())
		{
			String strFiles[] = f.list();
			for(int i = 0; i < strFiles.length; i++)
			{
				File fileBad = new File(strFolder + File.separator + strFiles[i]);
				if(fileBad.isDirectory())
				{
					if(!delete(strFolder + File.separator + strFiles[i]))
						return false;
				}
				else
				{
					fileBad.delete();
				}
			}
			f.delete();
		}
		else
		{
			f.delete();
		}
		return true;
	}

	public static boolean copy(String strFrom, String strTo, int iHow)
	{
		File f = new File(strFrom);
		if(!f.exists())
			return false;
		if(f.isDirectory())
		{
			// A dummy last segment is appended so that ensurePath, which skips the last token,
			// creates strTo itself.
			ensurePath(strTo + "\\s");
			String strFiles[] = f.list();
			if(strFiles.length < 1)
				return true;
			for(int i = 0; i < strFiles.length; i++)
			{
				File fileCurr = new File(strFrom + File.separator + strFiles[i]);
				if(fileCurr.isDirectory())
				{
					if(!copy(strFrom + File.separator + strFiles[i], strTo + File.separator + strFiles[i], iHow))
						return false;
				}
				else
				{
					// Here strToFile holds the source path and strFromFile the destination path.
					String strToFile = strFrom + File.separator + strFiles[i];
					String strFromFile = strTo + File.separator + strFiles[i];
					if(fileExists(strFromFile))
					{
						// With PRESERVE, an existing destination file is skipped and the
						// remaining entries are still copied.
						if(iHow == PRESERVE)
							continue;
						else if(iHow == REPLACE)
						{
							if(!delete(strFromFile))
								return false;
						}
					}
					copyFile(strToFile, strFromFile);
				}
			}

		}
		else
		{
			if(fileExists(strTo))
			{
				// For a single file, PRESERVE reports false when the target already exists. The
				// directory branch reports true in that case.
				if(iHow == PRESERVE)
					return false;
				else if(iHow == REPLACE)
				{
					if(!delete(strTo))
						return false;
				}
			}
			copyFile(strFrom, strTo);
		}
		return true;
	}

	/**
	 * Each character found in INVALID_CHARACTERS becomes charReplace, or a space when charReplace
	 * is null. For example, "a:b?c" becomes "a b c".
	 */
	public static String ensureValidFileName(String strFile, Character charReplace)
	{
		if(charReplace == null)
			charReplace = DEFAULT_REPLACE_CHAR;
		int iNumInvalidChars = INVALID_CHARACTERS.length;
		String strReturnFile = new String();
		Vector vInvalid = new Vector();
		for(int i = 0; i < iNumInvalidChars; i++)
			vInvalid.addElement(INVALID_CHARACTERS[i]);

		int iLength = strFile.length();
		for(int i = 0; i < iLength; i++)
		{
			Character charTest = new Character(strFile.charAt(i));
			if(vInvalid.contains(charTest))
				strReturnFile = strReturnFile + charReplace;
			else
				strReturnFile = strReturnFile + charTest.charValue();
		}
		return strReturnFile;
	}

	public static boolean renameTo(String strSrc, String strDest)
	{
		boolean lreturn = new File(strSrc).renameTo(new File(strDest));
		return lreturn;
	}
	
	/**
	 * Read the whole file into a byte array.
	 * @param sFileIn java.lang.String
	 */
	public static byte[] openBinFile(String sFileIn) {
		if (isRemoteUNC(sFileIn))
			return openBinFileUNC(sFileIn);
		byte bytesOut[] = new byte[0];;
		int iString = 0;
		int iCharPos = 0;
		try {
		
			File f1 = new File(sFileIn);
			// The length is cast to int, so files over 2 GB do not fit. An empty file gives a zero
			// buffer size, which BufferedInputStream rejects. The error is caught, and the empty
			// array is returned.
			int iLen = (int) f1.length();
			bytesOut = new byte[iLen];
			BufferedInputStream in = new BufferedInputStream(new FileInputStream(f1), iLen);
			int strPos = 0;
			Integer x = new Integer(iString);
			for(int i = 0; i < iLen; i++) {
				x = new Integer(in.read());
				bytesOut[i] = x.byteValue();
			}
			in.close();
		} catch (Exception e1) {
			System.out.println(e1);
		} catch (java.lang.Error e2) {
			 System.out.println(e2);
			 e2.printStackTrace(System.out);
		}

		return bytesOut;
	}
	
	public static int fileLength(String path) {
		if (isRemoteUNC(path))
			return fileLengthUNC(path);
		return (int) new File(path).length();
	}
	
	/**
	 * Ensure that the supplied path exists on the file system.
	 * The input should be a full path name and contain no more 
	 * than '/' and '\\' separators between directories.
	 */
	public static void ensurePath(String sPath) {
		if (isRemoteUNC(sPath)) {
			ensurePathUNC(sPath);
			return; 
		}
		// Leading, trailing and repeated separators produce no tokens. The leading separators are
		// therefore copied to the start of the rebuilt path.
		StringTokenizer tokens = new StringTokenizer(sPath, "/\\");
		int iCount = tokens.countTokens();
		int iLead = 0;
		while (iLead < sPath.length() && (sPath.charAt(iLead) == '/' || sPath.charAt(iLead) == '\\'))
			iLead++;
		StringBuffer strBBuff = new StringBuffer(sPath.substring(0, iLead));
		// The first pass takes two tokens, so the loop takes every token but the last, which is
		// treated as a file name. For "C:\a\b\f.txt" (4 tokens) it makes sure "C:\a" and then
		// "C:\a\b" exist.
		for (int i = 0; i < iCount-2; i++) {
			if (i != 0) {
				strBBuff.append(fileSeperator);
				strBBuff.append(tokens.nextToken());
			} else {
				strBBuff.append(tokens.nextToken());
				strBBuff.append(fileSeperator);
				strBBuff.append(tokens.nextToken());
			} 
			if (!checkPath(strBBuff.toString())) {
				 createPath(strBBuff.toString());
			 } 
		} 
	}
	/**
	 * Test if the provided path exists on the file system
	 */
	public static boolean checkPath(String path) {
		 File f1 = new File(path);
		 return f1.exists(); 
	}
	/**
	 * Create the directory indicated by the provided path.
	 * This will returns true if the directory was created; false otherwise.
	 */
	public static boolean createPath(String path) {
		 File f1 = new File (path);
		 return f1.mkdirs();
	}
	public static Vector getDirectoryList(String s)
	{
		File f = new File(s);
		if(!f.isDirectory())
			throw new IllegalArgumentException("FileSystemService.getDirectoryList(): no such directory, "+ s);
		Vector vDirectories = new Vector();
		String strFiles[] = f.list();
		for(int i = 0; i < strFiles.length; i++)
		{
			File fCurr = new File(s + FILE_SEPARATOR + strFiles[i]);
			if(fCurr.isDirectory())
				vDirectories.addElement(strFiles[i]);
		}
		return vDirectories;
	}
	public static Vector getFileList(String s)
	{
		File f = new File(s);
		if(!f.isDirectory())
			throw new IllegalArgumentException("FileSystemService.getDirectoryList(): no such directory, "+ s);
		Vector vFiles = new Vector();
		String strFiles[] = f.list();
		for(int i = 0; i < strFiles.length; i++)
		{
			File fCurr = new File(s + FILE_SEPARATOR + strFiles[i]);
			if(!fCurr.isDirectory())
				vFiles.addElement(strFiles[i]);
		}
		return vFiles;
	}
	public static boolean fileExists(String s) {
		if (isRemoteUNC(s))
			return fileExistsUNC(s);
		 File f1 = new File(s);
		 return f1.exists(); 
	}
	
	/**
	 * Write the bytes to the named file in the given directory.
	 * @param strDirectory java.lang.String
	 * @param strFileName java.lang.String
	 * @param bytesBuff byte[]
	 */
	public static boolean writeBinFile(String strDirectory, String strFileName, byte[] bytesBuff) {
		if (isRemoteUNC(strDirectory)) {
			writeBinFileUNC(strDirectory, strFileName, bytesBuff);
			return true;
		}
		FileOutputStream fOStream = null;
		try {
			File f1 = new File(strDirectory, strFileName);
			fOStream = new FileOutputStream(f1);
			fOStream.write(bytesBuff, 0, bytesBuff.length);
			fOStream.close();
		} catch(java.io.IOException e) { 
			System.out.println(e);
			if (fOStream != null) {
				try { fOStream.close(); } catch (java.io.IOException e2) { }
			}
			return false;
			};
		return true;
	}
	
	public static boolean writeFile(String contents, String sFileName) {
		if (isRemoteUNC(sFileName)) {
			// The directory part keeps its trailing separator. When there is no separator after
			// position 0, nothing is written.
			int index = sFileName.lastIndexOf(fileSeperator);
			if (index > 0)
				writeBinFileUNC(sFileName.substring(0, index + 1), sFileName.substring(index + 1), contents.getBytes());
			return index > 0;
		}
		try{
			File f1 = new File(sFileName);
			// FileWriter uses the platform default character encoding. A write failure is printed
			// and false is returned, and the writer is closed either way.
			BufferedWriter bw1 = new BufferedWriter(new FileWriter(f1), Math.max(1, contents.length()));
			try {
				bw1.write(contents, 0, contents.length());
			} finally {
				bw1.close();
			}
			return true;
		} catch (IOException e1) { System.out.println(e1); }
		catch ( java.lang.Error e2 ) { System.out.println( e2 ); e2.printStackTrace(System.out);}
		return false;
	}
	
	/**
	 * Write the bytes to the file given by its full path.
	 * @param sFileName java.lang.String
	 * @param bytesBuff byte[]
	 */
	public static boolean writeBinFile(String sFileName, byte [] bytesBuff) {
		// Both separator kinds are accepted when splitting directory from name. For "C:/d\f.bin"
		// the split gives "C:/d" and "f.bin".
		int iCutter = sFileName.replace('\\', '/').lastIndexOf('/');
		return writeBinFile(sFileName.substring(0, iCutter), sFileName.substring(iCutter+1), bytesBuff);
	}
	/**
	 * @param strFrom String
	 * @param strTo    String
	 * @return boolean If the copy is successful, returns a value of true
	 */
	public static boolean copyFile( String strFrom, String strTo ) {
		if (isRemoteUNC(strFrom) || isRemoteUNC(strTo))
			return copyFileUNC(strFrom, strTo);

		try {
			File f1 = new File(strFrom);
			File f2 = new File(strTo);
			BufferedInputStream inStream = new BufferedInputStream(new FileInputStream(f1));
			BufferedOutputStream outStream = new BufferedOutputStream(new FileOutputStream(f2));
			long ctr = f1.length();
			// Bytes are copied one at a time, for exactly the source length measured before the
			// copy.
			for (int i=0; i<ctr; i++) {
				outStream.write(inStream.read());
			}
			inStream.close();
			outStream.close();
			inStream = null;
			outStream = null;
		} catch (IOException ioe) {
			System.out.println("Problem with copy");
			return false;
		}
		return true;
	}
	/**
	 * @param sFileName String
	 * @return String
	 */
	public static String getFile(String sFileName) {
		if (isRemoteUNC(sFileName))
			return new String(openBinFileUNC(sFileName));
		StringBuffer strBuff = new StringBuffer("");
		// A missing file yields the text "<name> : notfound" rather than an exception, so callers
		// cannot tell it apart from content by type alone.
		if (fileExists(sFileName) == false) 
			return sFileName + " : notfound";
		try {
			String strBuffer;
			File f1 = new File(sFileName);
			BufferedReader bw1 = new BufferedReader(new FileReader(f1));
			strBuffer = bw1.readLine();
			while ( strBuffer != null ) 
			{
				strBuff.append(strBuffer); 
				// Every line, including the last, ends with the platform line separator, whatever
				// the file used.
				strBuff.append(endl); 	
				strBuffer = bw1.readLine();
			}
			bw1.close();
		} catch (IOException e1) { 
			System.out.println( "Inside fileSystemService" );
			System.out.println( e1 );
		}
		catch ( java.lang.Error e2 ) 
		{ 
			 System.out.println( e2 ); 
			 e2.printStackTrace(System.out); 
		}
		return strBuff.toString();
	}
	/**
	 * Delete the provided file.
	 * @param sFileName java.lang.String
	 * @return true if the file existed, false otherwise
	 * @exception NullPointerException - if <tt>sFileName</tt> is <tt>null</tt>.
	 */
	public static boolean deleteFile(String sFileName) {
		if (isRemoteUNC(sFileName))
			return deleteFileUNC(sFileName);
		File f1 = new File(sFileName);
		// Returns true whenever the file existed, even if the delete itself did not succeed.
		if (f1.exists() == true) {
			f1.delete();
			return true;
		}
		return false;
	}
	
	public static void ensurePathGone(String strHeader, String sPath) {
		if (isRemoteUNC(strHeader)) {
			ensurePathGoneUNC(strHeader, sPath);
		} else { 
			ensurePathGone0(strHeader, sPath);
		}
	}
	
	public static void ensurePathGone0(String strHeader, String sPath) {
		sPath = removeExtraSeparators(sPath);
		// For strHeader "C:\x" and sPath "a\b", this removes C:\x\a\b and then tries C:\x\a.
		// Directories that still hold other entries stay, because File.delete refuses non-empty
		// directories.
		File f = new File(strHeader + File.separator + sPath);
		if (f.isDirectory()) {
			String[] strSubLisy = f.list();
			int iLength = strSubLisy.length;
			for (int i = 0; i < iLength; i++) {
				// Only the entry name is kept. It is resolved again under f's path by the
				// recursive call.
				File fileCurr = new File(strSubLisy[i]);
				ensurePathGone0(f.getPath(), fileCurr.getName());
			}
		}
		f.delete();
		// The parent segment is found with the platform separator only, so the upward walk stops
		// at the first '/' on Windows.
		if (sPath.indexOf(File.separator) != -1)
			ensurePathGone0(strHeader, sPath.substring(0, sPath.lastIndexOf(File.separator)));
	}
	
	/**
	 * Strip extra separators from beginning and end of string.
	 */
	public static String removeExtraSeparators(String path) {
		 // Only one separator is removed at each end. For example, "//a/" becomes "/a".
		 if (path.startsWith("\\")||path.startsWith("/"))
			 path = path.substring(1);
		 if (path.endsWith("\\")||path.endsWith("/"))
			 path = path.substring(0, path.length() - 1);
		 return path;
	}
	
	/**
	 * @param file file name
	 * @return true if file is in form \\computer\path\file and computer is not the local host
	 */
	public static boolean isRemoteUNC( String file )
	{
		// Forward slashes are accepted too, so "//host/share" counts the same as "\\host\share".
		String fl = file.replace( '/', '\\' );
		String sub = "\\\\";
			
		if ( !fl.startsWith( sub ) ) 
			return false;
			
		try {
			// The host name is the text between the leading "\\" and the next backslash. For
			// "\\host\share\f" it is "host". If there is no second backslash, indexOf returns -1,
			// substring throws, and the path counts as not remote.
			String fileComputerName = fl.substring( 2, fl.indexOf( '\\', 2 ) );
			if (computerName == null)
				computerName = InetAddress.getLocalHost().getHostName(); 
			// A UNC path naming this machine is treated as local, so plain java.io handles it and
			// the native library is not loaded.
			if ( fileComputerName.equals( computerName ) ) 
				return false;
			
			loadLibrary(); // load the library to do OS functions
		} catch ( Exception ex ) { return false; } // not properly formed UNC path

		return true;
	}
	
	private static boolean libraryLoaded = false; // has the system library been loaded?
	
	/**
	 * Load the system library.
	 * Synchronized to prevent multiple threads from attempting to simultaneously load the
	 * library for the first time.
	 */
	private static void loadLibrary() {
		if ( !libraryLoaded ) {
			synchronized( fileSystemService.class ) { // prevent multi-threaded race condition
				// This is checked again inside the lock so that a thread that waited for the lock
				// does not load the library a second time.
				if (!libraryLoaded) {
					try {
						// The first attempt searches the library path. If it fails, the file is
						// looked for next to the working directory and then under the web
						// application's WEB-INF/classes.
						System.loadLibrary("com/bravoria/utilities/fileSystemService");
					} catch (Error e) {
						// Fall back to loading the DLL from an explicit location.
						File f = null;
						String fn = "";
						try {
							// check for it next to the app
							f = new File("./fileSystemService.dll");
							if (!f.exists()) { // check for it in WEB-INF/classes
								f = new File(WPFMain.getInstance().getDocDir() + "WEB-INF/classes/fileSystemService.dll");
							}
							if (f != null) {
								fn = f.getCanonicalPath();
							}
						} catch (Exception e2) {
							// no-op, if anything with that we can't do anything about it
						}
						System.load(fn);  // try to load from the specified location
					}
					libraryLoaded = true;
				}
			}
		}
	}
	
	// Native implementations used for remote UNC paths
	private static native byte[] openBinFileUNC(String strFullPath);
	private static native void writeBinFileUNC(String strFullPath, String strFileName, byte[] bytesBuff);
	private static native void ensurePathGoneUNC(String strHeader, String sPath);
	private static native boolean fileExistsUNC(String fileName);
	private static native boolean deleteFileUNC(String fileName);
	private static native boolean copyFileUNC(String strFrom, String strTo );
	private static native void ensurePathUNC(String sPath); 
	private static native int fileLengthUNC(String sPath);
}
