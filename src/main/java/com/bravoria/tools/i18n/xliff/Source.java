/*
 * Holds a source text and its xml:lang value and writes them on one line as an XLIFF source
 * element.
 */
package com.bravoria.tools.i18n.xliff;

import java.io.IOException;
import java.io.PrintWriter;

import com.bravoria.wpf.util.XmlUtil;

public class Source {

   private String xmlLang;
   private String data;

   public Source(String xmlLang) {
      this.xmlLang = xmlLang;
   }

   public String getXmlLang() {
      return xmlLang;
   }

   public void setXmlLang(String xmlLang) {
      this.xmlLang = xmlLang;
   }

   public String getData() {
      return data;
   }

   public void setData(String data) {
      this.data = data;
   }

   /**
    * The text is written XML-escaped and stays on the same line as its tags.
    */
   public void toXliff(PrintWriter pw, String ws, String wsInc) throws IOException {
      StringBuffer strBuf = new StringBuffer();
      strBuf.append(ws);
      // Only the text goes through XmlUtil.escape, while the language attribute is written as
      // given; Localizer creates its sources with en.
      strBuf.append("<source xml:lang=\"").append(xmlLang).append("\">");
      pw.print(strBuf.toString());
      pw.print(XmlUtil.escape(data));
      pw.println("</source>");
   }

}
