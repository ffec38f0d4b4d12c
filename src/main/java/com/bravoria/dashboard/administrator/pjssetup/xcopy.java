/*
 * Copies files from a source directory into a destination, either only the top-level files or the
 * whole tree, and either keeps existing targets or writes over them depending on mode. copyDir
 * checks or prepares the destination and then picks the flat or the recursive walk. The recursive
 * walk prepares each nested destination before copying into it. Each file is read whole through
 * FileSystemService.openBinFile and written under the same name with writeBinFile.
 */
package com.bravoria.dashboard.administrator.pjssetup;

import com.bravoria.dashboard.utilities.FileSystemService;

import java.io.File;

public class xcopy {

  /**
   * Only PRESERVE is ever tested here, and it skips files that already exist at the target. Any
   * other mode, OVERWRITE and REPLACE included, writes over existing files.
   */
  public final static int PRESERVE = 1;
  public final static int OVERWRITE = 2;
  public final static int REPLACE = 3;


   public static void copyDir( String source, String dest, boolean create, boolean subdir )
   {
     copyDir( source, dest, create, subdir, REPLACE );
   }

   public static void copyDir( String source, String dest, boolean create, boolean subdir, int mode )
   {
     File f;

     // Without create, the copy is abandoned when dest does not exist.
     if( create ) {
         FileSystemService.ensurePath(dest + "\\s");
     } else {
          f = new File( dest );
          if( !f.exists() && !f.isDirectory() )
            return;
     }
     if( subdir )
         copyDirFiles( source, dest, mode );
     else
         copyDirFilesNoDir( source, dest, mode ) ;
  }


  /**
   * Recursive walk for subdirectories. It prepares the destination path first, so the nested
   * folder exists before files are written into it, and it calls itself for each deeper
   * subdirectory.
   */
  private static void copyDirFiles( String source, String dest, boolean create, int mode )
  {

    FileSystemService.ensurePath(dest + "\\s");

    File F1 = new File(source);
    File F2 = new File(dest);

    String[] x = F1.list();

    int n = x.length;

    if( n < 1 )
        return;

    else {
         for( int i=0; i<n; i++ ) {

             if( (new File(source + File.separator + x[i])).isDirectory() )
                  copyDirFiles( source + File.separator + x[i], dest + File.separator + x[i], true, mode );
             else {
                 // Under PRESERVE, an existing target is skipped and the copy goes on with the
                 // next entry.
                 if( ( new File(dest + File.separator + x[i]) ).exists() && mode == PRESERVE )
                    continue;
                 else
                     FileSystemService.writeBinFile(dest, x[i], FileSystemService.openBinFile(source + File.separator + x[i]));
             }
         }
      }
  }

  /**
   * Entry point of the recursive walk. It returns without copying when source is not a directory,
   * and it hands each subdirectory to the four-argument form.
   */
  private static void copyDirFiles( String source, String dest, int mode )
  {

    File F1 = new File(source);
    if( ! F1.isDirectory() )
        return;

    File F2 = new File(dest);

    String[] x = F1.list();

    int n = x.length;

    if( n < 1 )
        return;

    else {
         for( int i=0; i<n; i++ ) {

             if( (new File(source + File.separator + x[i])).isDirectory() )
                  copyDirFiles( source + File.separator + x[i], dest + File.separator + x[i], true, mode );
             else {
                 if( ( new File(dest + File.separator + x[i]) ).exists() && mode == PRESERVE )
                    continue;
                 else
                     FileSystemService.writeBinFile(dest, x[i], FileSystemService.openBinFile(source + File.separator + x[i]));
             }
         }
      }
  }

  /**
   * Flat copy: subdirectories of source are skipped, so only its direct files are copied.
   */
  private static void copyDirFilesNoDir( String source, String dest, int mode )
  {

    File F1 = new File(source);
    if( ! F1.isDirectory() )
        return;

    File F2 = new File(dest);

    String[] x = F1.list();

    int n = x.length;

    if( n < 1 )
        return;

    else {
         for( int i=0; i<n; i++ ) {

             if( (new File( source + File.separator + x[i] )).isDirectory() )
                continue;
             else {
                if( ( new File(dest + File.separator + x[i]) ).exists() && mode == PRESERVE )
                   continue;
                else
                    FileSystemService.writeBinFile(dest, x[i], FileSystemService.openBinFile(source + File.separator + x[i]));
             }
         }
      }
  }


}
