/*
 * Reads and writes plain text files made of name=value lines, and writes log files with one entry
 * per line. The readFile methods do the parsing: one resolves the file name against a directory,
 * and the other takes it as a path. The readScript overloads call the directory form, using "."
 * and no deletion as defaults. The writeScript methods either merge the given pairs into an
 * existing file or create the file with one line per pair.
 */
package com.bravoria.dashboard.administrator.pjssetup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

public class scriptIO {

  /**
   * Platform line separator, used as the line ending in every file this class writes.
   */
  private static final String endl = System.getProperty( "line.separator" );

  /**
   * Prints a message and returns null when the file is missing, unreadable or fails during
   * reading. Otherwise it returns one entry per accepted line, in file order, and deletes the file
   * afterwards when del is set.
   */
  private nv_type[] readFile(String FN, String DIR, boolean del)
  {

    int lc = 0;
    String [] lines;

    lines = null;

    File f;

    try {
      f = new File(DIR, FN);

      if( !f.exists() || !f.canRead() ) {
        System.out.println( "Cannot read file: " + DIR + System.getProperty( "file.separator" ) + FN );
        return null;
      }

     // Two separate readers are opened on the file. The first only counts lines so the array can
     // be sized, and the second then fills that array.
     FileReader fr = new FileReader( f );
     BufferedReader x = new BufferedReader( fr );

     FileReader fr1 = new FileReader( f );
     BufferedReader y = new BufferedReader( fr1 );

     String s;

     while( (s = x.readLine()) != null )
       lc++;

     lines = new String[lc];

     for( int i=0; i<lc; i++ )
           lines[i] = y.readLine();

     y.close();
     x.close();

     fr.close();
     fr1.close();

    } catch( IOException e ) {
             System.out.println( "Error reading file " + DIR + System.getProperty( "File.separator" ) + FN );
             return null;
    }

    // This count must accept exactly the lines the parsing loop below accepts, so the result array
    // is filled with no empty slots. Keep the two conditions in step.
    int c = 0;

    for( int i=0; i<lines.length; i++ )
       if( lines[i].length() > 0 && lines[i].charAt(0) != '#' && lines[i].indexOf( '=' ) > 0 )
             c++;

    int index = 0;

    nv_type [] s;
    nv_type y = new nv_type();

    s = new nv_type[c];

    for( int i=0; i<lines.length; i++ ) {
      if( lines[i].length() > 0 && lines[i].charAt(0) != '#' ) {
         int iEQ;

         // Only the first '=' splits the line, and it must not be the first character. "port=80"
         // gives name "port" and value "80", and "url=a=b" gives name "url" and value "a=b". "=x"
         // and lines starting with '#' are skipped. Spaces around '=' stay in the name and the
         // value.
         if( (iEQ = lines[i].indexOf( '=' )) > 0 ) {
             y = new nv_type();
             y.name = lines[i].substring( 0, iEQ );
             y.value = lines[i].substring( iEQ + 1, lines[i].length() );

             s[index] = y;
             index++;
       }
     }
    }

    if( del )
       f.delete();

    return s;
  }

  /**
   * Same parsing as the directory form, but FN is used as a path on its own, resolved against the
   * working directory when it is relative.
   */
  public nv_type[] readFile( String FN, boolean del )
  {

    int lc = 0;
    String [] lines;

    lines = null;

    File f;

    try {
      f = new File( FN );

      if( !f.exists() || !f.canRead() ) {
        System.out.println( "Cannot read file: " + FN );
        return null;
      }

     FileReader fr = new FileReader( f );
     BufferedReader x = new BufferedReader( fr );

     FileReader fr1 = new FileReader( f );
     BufferedReader y = new BufferedReader( fr1 );

     String s;

     while( (s = x.readLine()) != null )
       lc++;

     lines = new String[lc];

     for( int i=0; i<lc; i++ )
           lines[i] = y.readLine();

     y.close();
     x.close();

     fr.close();
     fr1.close();

    } catch( IOException e ) {
             System.out.println( "Error reading file " + FN );
             return null;
    }

    int c = 0;

    for( int i=0; i<lines.length; i++ )
       if( lines[i].length() > 0 && lines[i].charAt(0) != '#' && lines[i].indexOf( '=' ) > 0 )
             c++;

    int index = 0;

    nv_type [] s;
    nv_type y = new nv_type();

    s = new nv_type[c];

    for( int i=0; i<lines.length; i++ ) {
      if( lines[i].length() > 0 && lines[i].charAt(0) != '#' ) {
         int iEQ;

         if( (iEQ = lines[i].indexOf( '=' )) > 0 ) {
             y = new nv_type();
             y.name = lines[i].substring( 0, iEQ );
             y.value = lines[i].substring( iEQ + 1, lines[i].length() );

             s[index] = y;
             index++;
       }
     }
    }

    if( del )
       f.delete();

    return s;
  }

  /**
   * The readScript overloads only choose defaults: directory "." when none is given, and no
   * deletion unless del is passed.
   */
  public nv_type[] readScript( String FN, String DIR, boolean del )
  {
     return readFile( FN, DIR, del );
  }


  public nv_type[] readScript( String FN, String DIR )
  {
     return readFile( FN, DIR, false );
  }


  public nv_type[] readScript( String FN )
  {
     return readFile( FN, ".", false );
  }

  public nv_type[] readScript( String FN, boolean del )
  {
     return readFile( FN, ".", del );
  }

  /**
   * When the file exists, its whole text is read and each pair is looked up by name in that text.
   * A pair whose name occurs nowhere is appended on its own line. When the file does not exist, it
   * is created with one name=value line per pair, in array order.
   */
  public void writeScript( nv_type[] s, String DIR, String FN )
  {
     String os = "";

     File f = new File(DIR, FN);

     FileWriter fw = null;

     if( f.exists() )
      {
        char [] buf = new char[(int) f.length()];

        FileReader fr = null;
        try {
           fr = new FileReader( f );
        } catch( FileNotFoundException e ) {
               System.out.println( e );
        }

        BufferedReader br = new BufferedReader( fr );

        try {
           br.read( buf, 0, buf.length );
        } catch( IOException e ) {}

        String S = new String( buf );
        String ret = "";

        for( int i=0; i<s.length; i++ ) {
            int k = S.indexOf( s[i].name );
            if( k != -1 ) {
               ret = S.substring( 0, k + s[i].name.length() + 1 ) + s[i].value;
               S = ret + S.substring( k + s[i].name.length() + 1 );
            } else
                 S = S + endl + s[i].name + "=" + s[i].value + endl;
          }

          try {
              fw = new FileWriter( f );
              fw.write( S, 0, S.length() );
          } catch( IOException e ) {}

      } else
           {
           // For a new file, an empty pair array produces an empty file.
           for( int i=0; i<s.length; i++ )
              os = os + s[i].name + "=" + s[i].value + endl;

           try {
               fw = new FileWriter( f );
               fw.write( os, 0, os.length() );
           } catch( IOException e ) {}
         }

      // Both branches leave their writer in fw, so it is closed once here. IOExceptions from
      // writing and closing are ignored.
      try {
        fw.close();
      } catch( IOException e ) {}
  }

  public void writeScript( nv_type[] s, String FN )
  {
     String os = "";

     File f = new File(FN);

     FileWriter fw = null;

     if( f.exists() )
      {
        char [] buf = new char[(int) f.length()];

        FileReader fr = null;
        try {
           fr = new FileReader( f );
        } catch( FileNotFoundException e ) {
               System.out.println( e );
        }

        BufferedReader br = new BufferedReader( fr );

        try {
           br.read( buf, 0, buf.length );
        } catch( IOException e ) {}

        String S = new String( buf );
        String ret = "";

        for( int i=0; i<s.length; i++ ) {
            int k = S.indexOf( s[i].name );
            if( k != -1 ) {
               ret = S.substring( 0, k + s[i].name.length() + 1 ) + s[i].value;
               S = ret + S.substring( k + s[i].name.length() + 1 );
            } else
                 S = S + endl + s[i].name + "=" + s[i].value + endl;
          }

          try {
              fw = new FileWriter( f );
              fw.write( S, 0, S.length() );
          } catch( IOException e ) {}

      } else
           {
           for( int i=0; i<s.length; i++ )
              os = os + s[i].name + "=" + s[i].value + endl;

           try {
               fw = new FileWriter( f );
               fw.write( os, 0, os.length() );
           } catch( IOException e ) {}
         }

      try {
        fw.close();
      } catch( IOException e ) {}

  }

  /**
   * Replaces the file's contents with the string form of each vector element, in vector order,
   * each followed by the platform line separator. An empty vector leaves an empty file.
   */
  public void writeLog( Vector v, String DIR, String FN )
  {
    StringBuffer os = new StringBuffer( "" );

    File f = new File(DIR, FN);

    FileWriter fw = null;

    try {
         fw = new FileWriter( f );
     } catch( IOException e ) {}

    String log = "";

    for( int i=0; i<v.size(); i++ )
        {
          os.append( v.elementAt(i) );
          os.append(endl);
        }

      try {
        fw.write( os.toString(), 0, os.toString().length() );
        fw.close();
      } catch( IOException e ) {}

  }

}
