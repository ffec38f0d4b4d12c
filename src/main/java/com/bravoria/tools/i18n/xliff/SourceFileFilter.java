/*
 * Accepts directories, plus source files whose extension is registered and whose base name ends
 * their parent directory's path, for walking a source tree.
 */
package com.bravoria.tools.i18n.xliff;

import java.io.File;
import java.io.FileFilter;
import java.util.HashMap;

public class SourceFileFilter implements FileFilter {

   private HashMap fileExts;

   public SourceFileFilter(HashMap fileExts) {
      this.fileExts = fileExts;
   }

   public boolean accept(File f) {
      // Directories are always accepted so that a recursive walk can descend into them.
      if (f.isDirectory()) {
         return true;
      }
      return match(f, fileExts);
   }

   public static boolean match(File f, HashMap fileExts) {
      if (fileExts != null) {
         String fileName = f.getName();
         int fileExtIndex = fileName.lastIndexOf('.');
         if (fileExtIndex > 0) {
            String fileExt = fileName.substring(fileExtIndex+1);
            if (fileExts.containsKey(fileExt)) {
               fileName = fileName.substring(0, fileExtIndex);
               String parentPath = f.getAbsoluteFile().getParent();
               // Example: /proj/help/help.dtd with dtd registered matches, while
               // /proj/help/about.dtd does not. The test is a plain suffix check, so
               // /proj/myhelp/help.dtd also matches.
               if (parentPath != null && parentPath.endsWith(fileName)) {
                  return true;
               }
            }
         }
      }
      return false;
   }

}
