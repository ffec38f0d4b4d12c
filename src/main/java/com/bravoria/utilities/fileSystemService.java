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

public class fileSystemService
{

  private static final String endl = System.getProperty( "line.separator" );
  public static final String fileSeperator = java.io.File.separator;
  private static String computerName = null;
  private static String charEncoding = null;

  private static final String ENDL = System.getProperty ("line.separator");
  public static final String FILE_SEPARATOR = java.io.File.separator;
  public static final String WEB_SEPARATOR = "/";
  public static final char WEB_SEPARATOR_CHAR = '/';

  // Constants for file system invalid characters
  public static final int BACK_SLASH_CHAR = 0;
  public static final int FORWARD_SLASH_CHAR = 1;
  public static final int STAR_CHAR = 2;
  public static final int COLON_CHAR = 3;
  public static final int QUESTION_MARK_CHAR = 4;
  public static final int QUOTE_CHAR = 5;
  public static final int OPEN_ANGLE_BRACKET_CHAR = 6;
  public static final int CLOSE_ANGLE_BRACKET_CHAR = 7;
  public static final int BROKEN_BAR_CHAR = 8;

  public static final Character DEFAULT_REPLACE_CHAR = new Character (' ');
  public static final Character[] INVALID_CHARACTERS = {

    new Character ('\\'), // BACK_SLASH_CHAR = 0;
    new Character ('/'),  // FORWARD_SLASH_CHAR = 1;
    new Character ('*'),  // STAR_CHAR = 2;
    new Character (';'),  // COLON_CHAR = 3;
    new Character ('?'),  // QUESTION_MARK_CHAR = 4;
    new Character ('\"'), // QUOTE_CHAR = 5;
    new Character ('<'),  // OPEN_ANGLE_BRACKET_CHAR = 6;
    new Character ('>'),  // CLOSE_ANGLE_BRACKET_CHAR = 7;
    new Character ('|'),  // BROKEN_BAR_CHAR = 8;
    new Character (':'),
  };

  // File operations flags
  public static final int PRESERVE  = 1;
  public static final int OVERWRITE = 2;
  public static final int REPLACE   = 3;

  //******************************************************
  // utility method to convert a gsScriptName to a web form
  // suitable for putting in HTML

  public static String convertToWebFormat(String szPath)
  {
    // Only the platform separator is rewritten, so on Unix a backslash in the input stays as it
    // is, and on Windows "a\b" becomes "a/b". A null path throws NullPointerException.
    return szPath.replace(File.separatorChar, '/');
  }

  //*****************************************************
  // copyFromURL () copys the file from the URL to the destination
  //**

  public static boolean copyFromURL( String sourceUrl,
                                        String to,
                                        int operation )
  {

    OutputStream out = null;
    try
    {
      // PRESERVE with an existing target counts as success without copying. OVERWRITE truncates
      // the file in place. REPLACE deletes it first and fails if that delete fails.
      if ( fileExists( to ) )
      {

        if ( operation == fileSystemService.PRESERVE )
          return true;

        else
        if ( operation == fileSystemService.REPLACE )
        {
          if (!delete( to ))
            return false;
        }
      }

      // Parent directories must exist before FileOutputStream opens the target.
      ensurePath ( to );

      InputStream in = ( new URL( sourceUrl ) ).openStream();
      out = new FileOutputStream ( to );

      byte[] buffer = new byte[4096];
      while (true) {
        int read = in.read (buffer);
        // read returns -1 at end of stream. A 0-byte read is also treated as the end.
        if (read <= 0) {
          break;
        }
        out.write (buffer, 0, read);

      }
      in.close ();
      out.close ();
      return true;
    }
    catch (Throwable th)
    {

      // delete the potentially incomplete file, once the target was opened for writing

      if ( out != null )
        delete (to);

      return false;
    }


  }

  //*****************************************************
  // delete () delete a file or directory
  //**
  //**

  public static boolean delete ( String filename )
  {

    File file = new File ( filename );
    if ( !file.exists() )
      return false;

    // Children are removed before the directory, because File.delete refuses a non-empty
    // directory. Failures of the individual delete calls are ignored, so true means only that the
    // path existed.
    if ( file.isDirectory() )
    {
      String[] fileList = file.list();

      // loop through all of the files/directories deleting each
      for ( int i = 0 ; i < fileList.length ; i++ )
      {
        File element = new File ( filename
                                  + java.io.File.separator
                                  + fileList[i] );

        // if the current element is a directory recurse on the
        // delete method.
        if ( element.isDirectory() )
        {
          // A failed recursive delete aborts at once, leaving the remaining siblings in place.
          if ( ! delete ( filename
                           + java.io.File.separator
                           + fileList[i] ))
            return false;
        }
        // otherwise we can do a java delete
        else
          element.delete();
      }

      // everything underneath this has been deleted, we need
      // delete this directory as well.
      file.delete();
    }
    // otherwise delete the file.
    else
    {
      file.delete();
    }

    return true;
  }

  //*****************************************************
  // copy ()
  //**

  public static boolean copy ( String from, String to, int operation )
  {

    File fromFile = new File ( from );
    if ( ! fromFile.exists() )
      return false;

    if ( fromFile.isDirectory() )
    {

      // need to create the directory probably short of /s dirs path if
      // we are to ensure all sub dirs
      fileSystemService.ensurePath( to
                                    + "\\s"); //this is a funny workaround

      String[] fromFileList = fromFile.list();
      // An empty source directory still gets its target created above before the method returns.
      if ( fromFileList.length < 1 )
        return true;

      // loop through all of the files/directories copying each
      for ( int i = 0 ; i < fromFileList.length ; i++ )
      {
        File element = new File ( from
                                  + java.io.File.separator
                                  + fromFileList[i] );

        // if the current element is a directory recurse
        // on the copy method.
        if ( element.isDirectory() )
        {
          if ( ! copy ( from
                        + java.io.File.separator
                        + fromFileList[i]
                        , to
                        + java.io.File.separator
                        + fromFileList[i]
                        , operation ))
            return false;
        }
        // otherwise we can simply perform the write function.
        else
        {
          String fFile = from
                         + java.io.File.separator
                         + fromFileList[i];
          String tFile = to
                         + java.io.File.separator
                         + fromFileList[i];
          if ( fileExists( tFile ) )
          {
            // If file exists && operation == PRESERVE then skip this file
            if ( operation == fileSystemService.PRESERVE )
              continue;

            // If operation == REPLACE, then try to delete the file
            else
            if ( operation == fileSystemService.REPLACE )
            {
              if (!delete( tFile ))
                return false;
            }
            // If operation == OVERWRITE then nothing to do.
          }

          // A failed file copy stops the directory copy and reports failure.
          if ( ! fileSystemService.copyFile( fFile, tFile ) )
            return false;
        }
      }
    }
    else
    {
      if ( fileExists( to ) )
      {
        // If file exists && operation != REPLACE then return
        if ( operation == fileSystemService.PRESERVE )
          return false;

        // If operation == REPLACE, then try to delete the file
        else
        if ( operation == fileSystemService.REPLACE )
        {
          if (!delete( to ))
            return false;
        }
        // If operation == OVERWRITE then nothing to do.
      }

      if ( ! copyFile ( from, to ) )
        return false;
    }

    return true;
  }

  //***************************************************************
  // ensureValidFileName will replace invalid characters with the replacechar
  //**

  public static String ensureValidFileName(
    String szFileName,
    Character cReplaceChar )
  {
    int iSize,i;

    if ( cReplaceChar == null )
      cReplaceChar = fileSystemService.DEFAULT_REPLACE_CHAR;

    // The table holds ten entries, including both ';' and ':'. An index constant's name does not
    // always match its character (COLON_CHAR maps to ';').
    iSize = INVALID_CHARACTERS.length;

    String szValidFileName = new String();
    Vector v = new Vector();

    // We could have stored the invalid list FileSystemService
    // in a hashtable, but we get no real benefit beyond what the
    // vector gets us. Store the invalid chars in a vector object
    for ( i = 0; i < iSize; i++ )
    {
      v.addElement( INVALID_CHARACTERS[i] );
    }

    // Bust up the filename into individual characters and
    // search the vector. If its in there then replace it
    // with the replace char
    int iLength = szFileName.length();

    for ( i = 0; i < iLength; i++ )
    {
      // Each character is boxed so Vector.contains can compare with equals. A null file name
      // throws.
      Character c = new Character( szFileName.charAt( i ) );
      if ( v.contains( c ) )
      {
        // Concatenating a Character appends its char value, so each invalid character becomes
        // exactly one replacement character and the length is kept.
        szValidFileName = szValidFileName + cReplaceChar;
      }
      else
      {
        szValidFileName = szValidFileName + c.charValue();
      }
    }

    return szValidFileName;
  }

  //*****************************************************
  // renameTo () rename a file or directory
  //**
  //**

  public static boolean renameTo ( String szFrom, String szTo )
  {
    File fileFrom = new File ( szFrom );
    File fileTo = new File ( szTo );
    return fileFrom.renameTo( fileTo );

  }

  public static byte[] openBinFile (String fileName)
  {

    if ( isRemoteUNC(fileName) )
      return openBinFileUNC( fileName );

    byte convertedData[] = new byte[0];
    int data = 0;
    int count = 0;

    try
    {
      File fileOpen = new File (fileName);
      // The length is cast to int, so files of 2 GB or more overflow. A missing file has length 0
      // and gives an empty array once the open fails.
      count = (int) fileOpen.length();
      convertedData = new byte[count];
      BufferedInputStream filedata = new BufferedInputStream (new
        FileInputStream (fileOpen), count);
      int buff1 = 0;
      Integer buff2 = new Integer (0);

      for (int i = 0; i < count; i++)
      {
        // Bytes are read one at a time up to the length taken beforehand. If the file shrinks,
        // read returns -1, which becomes byte 0xFF.
        buff1 = filedata.read();
        buff2 = new Integer (buff1);
        convertedData[i] = buff2.byteValue();
      }

      filedata.close ();
    }
    catch (Exception e)
    {
      // Errors are only printed. The caller gets the zeroed or partly filled array, never an
      // exception.
      System.out.println(e);
    }
    catch(java.lang.Error err)
    {
      System.out.println(err);
      err.printStackTrace(System.out);
    }

    return convertedData;
  }

  public static int fileLength ( String fileLocation)
  {

    if ( isRemoteUNC(fileLocation) )
      return fileLengthUNC( fileLocation );

    return (int) new File(fileLocation).length();
  }

  public static void ensurePath ( String fileLocation )
  {

    if ( isRemoteUNC(fileLocation) )
    {
      ensurePathUNC( fileLocation );
      return;
    }

    // Both '/' and '\' split the path, but pieces are joined with the platform separator. Empty
    // segments are lost; a leading root slash is kept.
    StringTokenizer st = new StringTokenizer (fileLocation, "/\\");
    int i = st.countTokens ();
    int j = 0;
    StringBuffer pathSegment = new StringBuffer (fileLocation.startsWith("/") ? "/" : "");

    // Each pass takes one token and the last token (the file name) is never created. That is why
    // directory callers append a dummy "\s".
    for (j = 0; j < (i - 1); j++)
    {
      if (j != 0)
      {
        pathSegment.append(fileSeperator);
        pathSegment.append(st.nextToken ());
      }
      else
      {
        pathSegment.append (st.nextToken ());
      }

      // Each prefix is created only if it is missing. createPath's result is not checked.
      if ( !checkPath( pathSegment.toString() ) )
        createPath ( pathSegment.toString() );

    }
  }

  public static boolean checkPath (String pathSeg)
  {
    File directoryMake = new File (pathSeg);
    return directoryMake.exists();

  }

  public static boolean createPath (String pathSeg)
  {
    File directoryMake = new File (pathSeg);
    return directoryMake.mkdirs();
  }

  public static Vector getDirectoryList (String szDirectory)
  {
    // Check to see if a valid directory
    File dir = new File (szDirectory);

    if (dir.isDirectory()== false)
    {
      throw new IllegalArgumentException
        ("FileSystemService.getDirectoryList(): no such directory, "
         + szDirectory);

    }

    Vector dirList = new Vector();
    File cwd = dir;

    String[] entries = cwd.list();

    for ( int i = 0 ; i < entries.length ; i++ )
    {
      dir = new File (szDirectory + FILE_SEPARATOR + entries[i]);

      if ( dir.isDirectory() )
        dirList.addElement(entries[i]);

    }

    return dirList;
  }

  public static Vector getFileList (String szDirectory)
  {
    File file = new File (szDirectory);

    if (file.isDirectory()== false)
    {
      throw new IllegalArgumentException
        ("FileSystemService.getDirectoryList(): no such directory, "
         + szDirectory);

    }

    Vector fileList = new Vector();

    File cwd = file;

    String[] entries = cwd.list();

    for ( int i = 0 ; i < entries.length ; i++ )
    {
      file = new File (szDirectory + FILE_SEPARATOR + entries[i]);

      if ( !file.isDirectory() )
        fileList.addElement( entries[i] );
    }

    return fileList;
  }

  /** Returns true if a file exists
  */
  public static boolean fileExists (String file)
  {

    if ( isRemoteUNC(file) )
      return fileExistsUNC( file );

    return new File( file ).exists();
  }

  public static boolean writeBinFile (String path,
                                  String fileName, byte data[])
  {

    if ( isRemoteUNC(path) )
    {
      writeBinFileUNC (path, fileName, data);
      return true;
    }

    try
    {
      File fileSave = new File(path, fileName);
      // The path directory must already exist. A write failure is printed and false is
      // returned, and the stream is closed either way.
      FileOutputStream outdata = new FileOutputStream (fileSave);
      int lengthOfData = data.length;

      try
      {
        outdata.write(data, 0, lengthOfData);
      }
      finally
      {
        outdata.close ();
      }
    }
    catch (IOException e)
    {
      System.out.println(e);
      return false;
    }
    return true;
  }

  public static boolean writeFile (String file, String fileLocation)
  {

    if ( isRemoteUNC(fileLocation) )
    {
      // A UNC location is split at its last platform separator. The path part keeps the trailing
      // separator, and if no separator is found after index 0, nothing is written.
      int loc = fileLocation.lastIndexOf(fileSeperator);

      if ( loc > 0 )
      {
        String path = fileLocation.substring(0, loc+1);
        String filename = fileLocation.substring(loc+1);

        writeBinFileUNC (path, filename, file.getBytes() );
      }
      return loc > 0;
    }

    try
    {
      File fileSave = new File( fileLocation );
      // The buffer is at least 1 because BufferedWriter rejects size 0 for an empty string.
      // Characters are encoded with the platform default charset. A write failure is printed
      // and false is returned, and the writer is closed either way.
      BufferedWriter outdata = new BufferedWriter (new FileWriter(fileSave), Math.max(1, file.length()));
      try
      {
        outdata.write(file, 0, file.length());
      }
      finally
      {
        outdata.close();
      }
      return true;
    }
    catch(IOException e)
    {
      System.out.println(e);
    }
    catch(java.lang.Error err)
    {
      System.out.println(err);
      err.printStackTrace(System.out);
    }
    return false;
  }


  public static boolean writeBinFile (String fileName, byte data[])
  {
    // "/" and "\" both count as separators. A name with neither gives pos -1, and substring(0,-1)
    // throws StringIndexOutOfBoundsException.
    int pos = fileName.replace('\\','/').lastIndexOf('/');
    String path = fileName.substring(0, pos);
    String name = fileName.substring(pos+1);
    return writeBinFile (path, name, data);
  }

  public static boolean copyFile ( String fileName, String fileNameTo )
  {

    if ( isRemoteUNC(fileName) || isRemoteUNC(fileNameTo) )
      return copyFileUNC( fileName, fileNameTo );

    try
    {
      File fileCopy = new File (fileName);
      File fileCopyTo = new File (fileNameTo);
      BufferedInputStream indata = new BufferedInputStream (new
                                     FileInputStream (fileCopy));
      BufferedOutputStream outdata = new BufferedOutputStream ( new
                                      FileOutputStream (fileCopyTo));
      // The length is read up front. If the source shrinks during the copy, read returns -1, and
      // the byte 0xFF is written for each missing position.
      long size = fileCopy.length();
      for (int k = 0; k < size; k++)
      {
        int c =
        indata.read();
        outdata.write(c);
      }

      //  Ensure last byte is written
      indata.close ();
      outdata.close ();
      fileCopy = null;
      fileCopyTo = null;
    }

    catch (IOException e)
    {
      System.out.println ("Problem with copy");
      return false;
    }

    return true;
  }

  public static String getFile(String fileLocation)
  {

    if ( isRemoteUNC(fileLocation) )
    {
      return new String( openBinFileUNC( fileLocation ) );
    }

    StringBuffer data = new StringBuffer("");

    // A missing file returns a marker text, not null, so callers cannot tell it apart from content
    // without checking.
    if( !fileExists(fileLocation))
        return fileLocation + " : " + "notfound";

    try
    {
      BufferedReader counter = new BufferedReader (new FileReader( new File (fileLocation)));
      for (String line = counter.readLine (); line != null; line =
        counter.readLine ())
      {
        // readLine strips the original line endings. Every line, including the last, is terminated
        // with the platform separator.
        data.append(line);
        data.append(endl);
      }
      counter.close ();
    }
    catch (IOException e)
    {
      System.out.println("Inside fileSystemService");
      System.out.println(e);
    }
    catch(java.lang.Error err)
    {
      System.out.println(err);
      err.printStackTrace(System.out);
    }

    return data.toString();
  }

  public static boolean deleteFile ( String fileName )

  {
    if ( isRemoteUNC(fileName) ) //if it is a remote file
      return deleteFileUNC( fileName );

    File fileDelete = new File ( fileName );
    // Returns true when the file existed, even if delete itself failed.
    if ( fileDelete.exists() )
    {
      fileDelete.delete();

      return true;
    }

    return false;
  }

  //************************************************************************
  // Ensure path gone
  // ensurePathGone () will ensure the fileLocation is removed from
  // the workingDirectory and all of its children
  // Note: this will delete other files in the path that pull
  //     fileLocation as a lead dir
  //**

  public static void ensurePathGone ( String workDir, String fileLocation )
  {

    if ( isRemoteUNC(workDir) )
    {
      ensurePathGoneUNC( workDir, fileLocation );
    }
    else
      ensurePathGone0 ( workDir, fileLocation );
  }

  public static void ensurePathGone0 ( String workDir, String fileLocation )
  {

    // Only one leading and one trailing separator are stripped, so "a\b" keeps its inner separator
    // for the parent walk below.
    fileLocation = removeExtraSeparators ( fileLocation );
    File kill = new File ( workDir + File.separator + fileLocation );

    if ( kill.isDirectory() )
    {
      String[] childList = kill.list();

      int len = childList.length;
      for (int i=0; i < len; i++)
      {
        // The recursion passes the child's name with kill's path as the new work directory, so the
        // whole subtree is emptied before kill is deleted.
        File childListFile = new File( childList[i] );
        ensurePathGone0( kill.getPath(), childListFile.getName() );
      }
    }

    // Delete the directory itself
    kill.delete();

    // Now go up one level and delete each of the parents
    if ( fileLocation.indexOf( File.separator ) != -1 )
      ensurePathGone0(
        workDir,
        fileLocation.substring(0, ( fileLocation.lastIndexOf( File.separator))));
  }

  //************************************************************
  // removeExtraSeparators will remove any leading or trailing
  // file separator chars.
  //**
  //**

  public static String removeExtraSeparators( String value )
  {
    String retVal;

    if ( value.startsWith( "\\" ) || value.startsWith( "/" ) )
      retVal = value.substring(1);
    else
      retVal = value;

    if ( retVal.endsWith( "\\" ) || retVal.endsWith( "/" ) )
      retVal = retVal.substring( 0, retVal.length()-1 );

    return retVal;
  }

  //****************************************************************
  // isRemoteUNC()
  //**
  public static boolean isRemoteUNC( String filename )
  {
    // Slashes are normalized first, so "//host/share" is treated the same as "\\host\share".
    filename = filename.replace('/', '\\');

    if ( ! filename.startsWith("\\\\" ) )
      return false;

    try
    {
      // The search starts at index 3 so it skips the leading "\\" and the host's first character.
      // If no further backslash exists, loc is -1, substring throws, and the path counts as not
      // remote.
      int loc = filename.indexOf('\\',3);
      // the host name starts right after the leading double backslash
      String host = filename.substring(2,loc);

      // The local host name is looked up once and cached. A UNC path naming this machine exactly
      // (case-sensitive) is handled through java.io.File rather than the native calls.
      if ( computerName == null )
        computerName = InetAddress.getLocalHost().getHostName();

      if ( host.equals(computerName) )
        return false;

      // The native library is loaded only when a remote path is actually seen. Every *UNC native
      // method relies on this call having run first.
      loadLibrary();

      return true;
    }
    catch ( Exception e )
    {
      return false;
    }
  }

  //****************************************************************
  // loadLibrary()
  //**

  private static boolean libraryLoaded = false;

  private static void loadLibrary()
  {
    if ( !libraryLoaded )
    {
      if (fileSystemServiceClass == null)
      {
        Class c = classForName("com.bravoria.utilities.fileSystemService");

        fileSystemServiceClass = c;
      }

      // The flag is checked twice: the outer check skips locking once loaded, and the check inside
      // the class lock stops two threads from loading at the same time.
      synchronized ( fileSystemServiceClass )
      {
        if ( !libraryLoaded )
        {
          try
          {
            System.loadLibrary( "com/bravoria/utilities/fileSystemService" );
          }
          catch (java.lang.Error e)
          {
            File file = null;
            String libraryDir = "";

            // assume that the fileSystemService.dll is in the current directory
            try
            {
                // This fallback runs if the library-path lookup fails. The working directory is
                // tried first, then WEB-INF/classes under the document directory. Any error from
                // either lookup leaves libraryDir empty before System.load.
                file = new File( "./fileSystemService.dll" );
                if ( !file.exists() )
                {
                    file = new File( WPFMain.getInstance().getDocDir() + "WEB-INF/classes/fileSystemService.dll" ) ;
                }

                if ( file != null )
                  libraryDir = file.getCanonicalPath();
            }
            catch (Exception ex)
            {
            }

            System.load( libraryDir );
          }

          // This is only reached if a load succeeded. An Error from System.load propagates out
          // before the flag is set, so the next call tries again.
          libraryLoaded = true;
        }
      }
    }
  }

  //****************************************************************
  // JNI Methods
  //**

  private static native void ensurePathGoneUNC ( String workDir, String fileLocation );
  private static native boolean deleteFileUNC ( String fileName );
  private static native byte[] openBinFileUNC (String fileName);
  private static native int    fileLengthUNC ( String fileLocation);
  private static native void   ensurePathUNC ( String fileLocation );
  private static native boolean    fileExistsUNC (String file);
  private static native void   writeBinFileUNC (String path, String fileName, byte data[]);
  private static native boolean copyFileUNC ( String fileName, String fileNameTo );



  static Class fileSystemServiceClass;

  static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException e) {
          // change to NoClassDefFoundError
          throw new NoClassDefFoundError(e.getMessage());
      }
  }

}
