/*
 * Models an XLIFF header element that wraps one phase group and writes it with nested indentation.
 */
package com.bravoria.tools.i18n.xliff;

import java.io.IOException;
import java.io.PrintWriter;

public class Header {

   private PhaseGroup phaseGroup;

   public Header() {
   }

   public Header(PhaseGroup phaseGroup) {
      this.phaseGroup = phaseGroup;
   }

   public PhaseGroup getPhaseGroup() {
      return phaseGroup;
   }

   public void setPhaseGroup(PhaseGroup phaseGroup) {
      this.phaseGroup = phaseGroup;
   }

   public void toXliff(PrintWriter pw, String ws, String wsInc) throws IOException {
      pw.println(ws+"<header>");
      // The phase group must be set before writing, because the no-argument constructor leaves it
      // null; it is written one wsInc deeper.
      phaseGroup.toXliff(pw, ws+wsInc, wsInc);
      pw.println(ws+"</header>");
   }

}
