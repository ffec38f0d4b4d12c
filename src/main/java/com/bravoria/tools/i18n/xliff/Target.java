package com.bravoria.tools.i18n.xliff;

import java.io.IOException;
import java.io.PrintWriter;

import com.bravoria.wpf.util.XmlUtil;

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
      pw.print(XmlUtil.escape(data));
      pw.println("</target>");
   }

}
