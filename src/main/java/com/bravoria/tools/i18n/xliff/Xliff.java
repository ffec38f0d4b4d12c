package com.bravoria.tools.i18n.xliff;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;

/**
 * An XLIFF document: its file elements, keyed by their original name.
 */
public class Xliff {

   private HashMap files;

   public Xliff() {
      files = new HashMap();
   }

   public XFile getFile(String original) {
      return (XFile)files.get(original);
   }

   public void addFile(XFile file) {
      if (file != null) {
         files.put(file.getOriginal(), file);
      }
   }

   /**
    * Machine-translates every trans-unit whose target still needs translation and marks it
    * translated.
    */
   public void translate(IMachineTranslator translator) {
      Iterator i = files.values().iterator();
      while (i.hasNext()) {
         Body body = ((XFile)i.next()).getBody();
         if (body == null) {
            continue;
         }
         Iterator j = body.getTransUnits().values().iterator();
         while (j.hasNext()) {
            Target target = ((TransUnit)j.next()).getTarget();
            if (target != null && "needs-translation".equals(target.getState())) {
               target.setData(translator.translate(target.getData()));
               target.setState("translated");
            }
         }
      }
   }

   public void toXliff(File file) throws IOException {
      PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
      try {
         pw.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
         pw.println("<xliff version=\"1.0\">");
         Iterator i = files.values().iterator();
         while (i.hasNext()) {
            ((XFile)i.next()).toXliff(pw, "  ", "  ");
         }
         pw.println("</xliff>");
      } finally {
         pw.close();
      }
   }

}
