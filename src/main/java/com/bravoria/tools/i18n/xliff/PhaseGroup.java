/*
 * Wraps one phase in an XLIFF phase-group element and writes the phase one indent step deeper.
 */
package com.bravoria.tools.i18n.xliff;

import java.io.IOException;
import java.io.PrintWriter;

public class PhaseGroup {

   private Phase phase;

   public PhaseGroup() {
   }

   public PhaseGroup(Phase phase) {
      this.phase = phase;
   }

   public Phase getPhase() {
      return phase;
   }

   public void setPhase(Phase phase) {
      this.phase = phase;
   }

   public void toXliff(PrintWriter pw, String ws, String wsInc) throws IOException {
      pw.println(ws+"<phase-group>");
      // The phase must be set beforehand, because a group built with the no-argument constructor
      // has none.
      phase.toXliff(pw, ws+wsInc, wsInc);
      pw.println(ws+"</phase-group>");
   }

}
