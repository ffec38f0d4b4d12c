/*
 * Static helpers for reading a file name's extension, plus the platform line separator.
 */
package com.bravoria.tools.i18n.xliff;

import java.io.File;

public class FileUtil {

   public static final String LINE_SEP = System.getProperty("line.separator");

   private FileUtil() {
   }

   public static String getFileExtension(String fileName) {
      // Uses the last dot, so a.tar.gz gives gz, name. gives an empty string and .ext gives ext.
      int fileExtIndex = fileName.lastIndexOf('.');
      if (fileExtIndex == -1) {
         return null;
      } else {
         return fileName.substring(fileExtIndex+1);
      }
   }

   public static String getFileExtension(File file) {
      return getFileExtension(file.getName());
   }

}
