/*
 * Reads the entity declarations of a DTD file into a name-to-value map, and writes such a map back
 * out as a UTF-8 file of entity declarations, implementing the source file parser contract. Both
 * directions print progress and catch every exception. On failure they print the stack trace
 * instead of throwing, so callers get an empty or partial map, or no output file.
 */
package com.bravoria.tools.i18n.xliff;

import com.wutka.dtd.DTD;
import com.wutka.dtd.DTDEntity;
import com.wutka.dtd.DTDParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

public class EntityFileParser implements ISourceFileParser {

   public HashMap parse(File file) {
      HashMap result = new HashMap();
      try {
         DTDParser parser = new DTDParser(file, false);
         DTD dtd = parser.parse(true);

         Enumeration e = dtd.entities.elements();
         while (e.hasMoreElements()) {
            DTDEntity entity = (DTDEntity)e.nextElement();
            // Each entity's name becomes the key and its value the text, and a name put twice
            // keeps the last value.
            result.put(entity.name, entity.value);
         }
         System.out.println("Total entities: " + result.size());
      } catch (Exception e) {
         e.printStackTrace();
      }
      return result;
   }

   /**
    * Writes entries in map iteration order, and values are written between double quotes with
    * double quotes and stray ampersands escaped.
    */
   public void generate(File file, String lang, HashMap strs) {
      
      // Set before the try so that the failure message can name the file.
      String fileName = file.getAbsolutePath();
      try {
         File parentDir = file.getParentFile();
         if (!parentDir.exists()) {
            parentDir.mkdirs();
         }
         file.createNewFile();
         fileName = file.getAbsolutePath();

         System.out.println("Generating translated entity file " + fileName + "...");

         PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));

         Iterator i = strs.keySet().iterator();
         while (i.hasNext()) {
            String id = (String)i.next();
            String data = (String)strs.get(id);

            StringBuffer strBuf = new StringBuffer();
            strBuf.append("<!ENTITY ");
            strBuf.append(id).append(" ");
            // Example: id title with value Say "hi" & go is written as <!ENTITY title "Say
            // &quot;hi&quot; &amp; go">.
            strBuf.append("\"").append(escapeValue(data)).append("\">");

            pw.println(strBuf.toString());
         }

         pw.flush();
         pw.close();

         System.out.println("Generated translated entity file " + fileName + ".");
      }
      catch (Exception e) {
         System.out.println("Failed to generate translated version of entity file " + fileName + "!");
         e.printStackTrace();
      }
   }

   private static String escapeValue(String data) {
      // A null value is returned as is, and StringBuffer.append then writes it as the four letters
      // null.
      if (data == null) {
         return data;
      }
      // Keeps existing entity and character references, escapes any other ampersand.
      return data.replaceAll("&(?!#?[A-Za-z0-9_.:-]+;)", "&amp;").replace("\"", "&quot;");
   }

}
