package com.bravoria.tools.i18n.xliff;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Models one XLIFF trans-unit: an id with its source text and target text.
 */
public class TransUnit {

   private String id;
   private String restype;
   private Source source;
   private Target target;

   public TransUnit(String id, String restype) {
      this.id = id;
      this.restype = restype;
   }

   public String getId() {
      return id;
   }

   public Source getSource() {
      return source;
   }

   public void setSource(Source source) {
      this.source = source;
   }

   public Target getTarget() {
      return target;
   }

   public void setTarget(Target target) {
      this.target = target;
   }

   public void toXliff(PrintWriter pw, String ws, String wsInc) throws IOException {
      pw.println(ws+"<trans-unit id=\""+id+"\" restype=\""+restype+"\">");
      if (source != null) {
         source.toXliff(pw, ws+wsInc, wsInc);
      }
      if (target != null) {
         target.toXliff(pw, ws+wsInc, wsInc);
      }
      pw.println(ws+"</trans-unit>");
   }

}
