/*
 * Copies the files of one directory into another, either through all subdirectories or only at the
 * top level. copyDir may first create the target, then hands off to copyDirFiles, which recurses,
 * or to copyDirFilesNoDir. Each file is read whole with fileSystemService.openBinFile and written
 * under the same name with writeBinFile.
 */
package com.bravoria.utilities;

import java.io.File;

public class xcopy
{

  // dir -> dir CopyDir()
  public static void copyDir(
    String from,
    String to,
    boolean ensurePath,
    boolean includeSubDir )
  {

    // ensurePath never creates the last path segment, so the dummy "\s" segment makes it create
    // `to` itself.
    if ( ensurePath )
      fileSystemService.ensurePath( to + "\\s"); //this is a funny workaround
    else
    {
      File ep = new File ( to );
      // Without ensurePath, nothing is copied unless the target already exists.
      if ( ep.exists() || ep.isDirectory() )
      {
        // do nothing
      }
      else
      {
        // target does not exist
        return;
      }
    }

    if (includeSubDir)
    {
      copyDirFiles (from, to);
    }
    else
    {
      copyDirFilesNoDir (from, to);
    }

  }

  /**
   * Used for subdirectories: it creates `to` before listing, because writeBinFile needs the
   * directory to exist already. The boolean is not read.
   */
  private static void copyDirFiles( String from, String to, boolean ensurepath  )

  {
    fileSystemService.ensurePath( to + "\\s"); //this is a funny workaround

    File fromFile = new File ( from );
    File toFile = new File ( to );

    String[] fromFileList = fromFile.list();

    // An empty source returns here after its target was created, so empty subdirectories still
    // appear in the copy.
    if ( fromFileList.length < 1 )
      return;

    int fFL = fromFileList.length;
    // loop through all of the files/directories copying each

    for ( int i = 0 ; i < fFL ; i++ )
    {
      File element = new File ( from + java.io.File.separator
                                + fromFileList[i] );

      if ( element.isDirectory() )
      {
        copyDirFiles ( from + java.io.File.separator + fromFileList[i]
                       , to + java.io.File.separator + fromFileList[i]
                        , true );
      }
      else
      {
          fileSystemService.writeBinFile (to, fromFileList[i],
                        fileSystemService.openBinFile(  from + java.io.File.separator + fromFileList[i] ));
      }
    }
  }

  private static void copyDirFiles( String from, String to )

  {

    File fromFile = new File ( from );
    // A source that is not a directory returns at once, so list() below never gets a
    // non-directory.
    if (!fromFile.isDirectory()) return;

    File toFile = new File ( to );

    String[] fromFileList = fromFile.list();

    if ( fromFileList.length < 1 )
      return;

    int fFL = fromFileList.length;
    // loop through all of the files/directories copying each

    for ( int i = 0 ; i < fFL ; i++ )
    {
      File element = new File ( from + java.io.File.separator
                                + fromFileList[i] );

      if ( element.isDirectory() )
      {
        // Recursing through the three-argument form creates each nested target directory before
        // its files are written.
        copyDirFiles ( from + java.io.File.separator + fromFileList[i]
                       , to + java.io.File.separator + fromFileList[i]
                        , true );
      }
      else
      {
          // For from "a" and entry "b.txt", the bytes of "a" + separator + "b.txt" are written as
          // "b.txt" inside `to`.
          fileSystemService.writeBinFile (to, fromFileList[i],
                        fileSystemService.openBinFile(  from + java.io.File.separator + fromFileList[i] ));
      }
    }
  }

  private static void copyDirFilesNoDir( String from, String to )

  {

    File fromFile = new File ( from );
    if (!fromFile.isDirectory()) return;

    File toFile = new File ( to );

    String[] fromFileList = fromFile.list();

    if ( fromFileList.length < 1 )
      return;

    int fFL = fromFileList.length;
    // loop through all of the files copying each

    for ( int i = 0 ; i < fFL ; i++ )
    {
      File element = new File ( from + java.io.File.separator
                                + fromFileList[i] );

      // Subdirectories are skipped, so only the files directly in `from` are copied.
      if ( element.isDirectory() )
      {
        // subdirectories are skipped
      }
      else
      {
          fileSystemService.writeBinFile (to, fromFileList[i],
                        fileSystemService.openBinFile( from + java.io.File.separator + fromFileList[i] ));
      }
    }
  }


}
