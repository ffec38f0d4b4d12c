/*
 * Text substitution over files and strings. Files are read into a buffer line by line. Each rule
 * pair replaces its first entry with its second wherever it occurs, regardless of case, and the
 * result is written out. updateProperty uses the same read and write path to rewrite key=value
 * lines. Rules run in array order, so a later rule sees the output of earlier ones.
 */
package com.bravoria.dashboard.utilities;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;

public class TemplateUtility {

  public static void processTemplate(String sourceFile, String destFile ,String[][]templateRules) {
    StringBuffer sb = readFile(sourceFile);

    sb = processTemplate(sb,templateRules);

    writeFile(destFile,sb);

    return;
  }

  public static void processTemplate(InputStream fin,
				     OutputStream fout,
				     String[][]templateRules) {
    
    return;
  }
  public static String processTemplate(String sourceFile, String[][]templateRules) {
    StringBuffer sb;

    String szRetVal = null;

    // The argument is treated as the template text itself, not as a file path.
    sb = processTemplate(new StringBuffer(sourceFile),templateRules);

    szRetVal = sb.toString();
    return(szRetVal);
  } 

  public static void updateProperty(String fileName, String keyword, String value) {
    BufferedReader in = null;
    StringBuffer sb = null;
    String t = null;

    try {
      in = new BufferedReader(new FileReader(fileName));
      sb = new StringBuffer();
      t = in.readLine();
      while ( t != null ) {
        // Any line beginning with the keyword is rewritten, so a keyword that is a prefix of
        // another key also changes that line.
        if ( t.startsWith(keyword) )
          t = keyword +"="+ value ;
        sb.append(t);
        sb.append("\n");
        t = in.readLine();
      }
      in.close();
    } catch (Exception e) {
      sb = null;
    }
    writeFile(fileName,sb);
  }

  public static StringBuffer processTemplate(StringBuffer sb, String[][]templateRules) {
    int i = 0;
    String s = sb.toString();
    int p = 0;
    String tp = null;

    for ( i = 0; i< templateRules.length; i++ ) {
      if ( templateRules[i][0] == null )
	continue;
      // Case-insensitive search, working backwards from the end of the text
      tp = s.toUpperCase();
      // The uppercase copy is made once per rule and never updated; because matches are replaced
      // from right to left, every position before a replacement still lines up with it.
      p = tp.lastIndexOf(templateRules[i][0].toUpperCase());
      while (p>=0) {
	s = s.substring(0,p) +
	  templateRules[i][1] +
	  s.substring(p + templateRules[i][0].length());
	p = tp.lastIndexOf(templateRules[i][0].toUpperCase(),p-1);
      }
    }
    return( new StringBuffer(s) );
  }

  public static StringBuffer readFile(String fileName) {
    BufferedReader in = null;
    StringBuffer sb = null;
    String s = null;

    try {
      in = new BufferedReader(new FileReader(fileName));
      sb = new StringBuffer();
      s = in.readLine();
      while ( s != null ) {
	// Lines are rejoined with "\n", so the original line endings become "\n" and a final newline
	// is always added.
	sb.append(s);
	sb.append("\n");
	s = in.readLine();
      }
      in.close();
    } catch (Exception e) {
      sb = null;
    }
    return(sb);
  }

  public static void writeFile(String fileName, String s) {
    FileWriter out = null;

    try {
      out = new FileWriter(fileName);
      out.write(s);
      out.close();
    } catch (Exception e) {
      // Write failures surface as an unchecked RuntimeException that wraps the cause.
      throw new RuntimeException(e);
    }

    return;
  }

  public static void writeFile(String fileName, StringBuffer sb) {
    writeFile(fileName,sb.toString());
    return;
  }
}
