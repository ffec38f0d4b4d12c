package com.bravoria.tools.i18n.xliff;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Target text of a trans-unit; state is "needs-translation", "needs-review" or "translated".
 */
public class Target {

   private String xmlLang;
   private String state;
   private String data;

   public Target(String xmlLang, String state) {
      this.xmlLang = xmlLang;
      this.state = state;
   }

   public String getState() {
      return state;
   }

   public void setState(String state) {
      this.state = state;
   }

   public String getData() {
      return data;
   }

   public void setData(String data) {
      this.data = data;
   }

   public void toXliff(PrintWriter pw, String ws, String wsInc) throws IOException {
      StringBuffer strBuf = new StringBuffer();
      strBuf.append(ws);
      strBuf.append("<target xml:lang=\"").append(xmlLang).append("\" state=\"").append(state).append("\">");
      pw.print(strBuf.toString());
      pw.print(escapeXml(data));
      pw.println("</target>");
   }

   static String escapeXml(String s) {
      if (s == null) {
         return null;
      }
      StringBuilder sb = new StringBuilder(s.length());
      for (int i = 0; i < s.length(); i++) {
         char c = s.charAt(i);
         if (c == '&') {
            sb.append("&amp;");
         } else if (c == '<') {
            sb.append("&lt;");
         } else if (c == '>') {
            sb.append("&gt;");
         } else {
            sb.append(c);
         }
      }
      return sb.toString();
   }

}
