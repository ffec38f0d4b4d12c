/*
 * Holds a phase name and a process name and writes them as a self-closing XLIFF phase element.
 */
package com.bravoria.tools.i18n.xliff;

import java.io.IOException;
import java.io.PrintWriter;

public class Phase {

   private String phaseName;
   private String processName;

   public Phase(String phaseName, String processName) {
      this.phaseName = phaseName;
      this.processName = processName;
   }

   public String getPhaseName() {
      return phaseName;
   }

   public void setPhaseName(String phaseName) {
      this.phaseName = phaseName;
   }

   public String getProcessName() {
      return processName;
   }

   public void setProcessName(String processName) {
      this.processName = processName;
   }

   public void toXliff(PrintWriter pw, String ws, String wsInc) throws IOException {
      StringBuffer strBuf = new StringBuffer();
      strBuf.append(ws); 
      // Values are appended without escaping, so phase initial and process "" give <phase
      // phase-name="initial" process-name=""/> after the indent, and a null appears as null.
      strBuf.append("<phase phase-name=\"").append(phaseName).append("\" process-name=\"").append(processName).append("\"/>");
      pw.println(strBuf.toString());
   }

}
