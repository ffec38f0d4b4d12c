/*
 * Keeps translation units in a map keyed by id and writes them inside an XLIFF body element, with
 * each unit indented one step deeper than the tags.
 */
package com.bravoria.tools.i18n.xliff;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;

public class Body {

   private HashMap transUnits;

   public Body() {
      transUnits = new HashMap();
   }

   public TransUnit getTransUnit(String id) {
      return (TransUnit)transUnits.get(id);
   }

   public void addTransUnit(TransUnit transUnit) {
      if (transUnit != null) {
         // A unit whose id is already present replaces the earlier one, and null units are
         // ignored.
         transUnits.put(transUnit.getId(), transUnit);
      }
   }

   public HashMap getTransUnits() {
      return transUnits;
   }

   public void toXliff(PrintWriter pw, String ws, String wsInc) throws IOException {
      pw.println(ws+"<body>");
      String wsNext = ws + wsInc;
      // Units are written in the hash map's iteration order, not in the order they were added.
      Iterator i = transUnits.keySet().iterator();
      while (i.hasNext()) {
         String id = (String)i.next();
         TransUnit transUnit = (TransUnit)transUnits.get(id);
         transUnit.toXliff(pw, wsNext, wsInc);
      }
      pw.println(ws+"</body>");
   }

}
