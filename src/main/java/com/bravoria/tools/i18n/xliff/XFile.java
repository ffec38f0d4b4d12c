package com.bravoria.tools.i18n.xliff;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Models one XLIFF file element: the source file it was extracted from, its header and body.
 */
public class XFile {

   private String original;
   private String datatype;
   private String sourceLang;
   private String targetLang;
   private Header header;
   private Body body;

   public XFile(String original, String datatype, String sourceLang, String targetLang) {
      this.original = original;
      this.datatype = datatype;
      this.sourceLang = sourceLang;
      this.targetLang = targetLang;
   }

   public String getOriginal() {
      return original;
   }

   public Header getHeader() {
      return header;
   }

   public void setHeader(Header header) {
      this.header = header;
   }

   public Body getBody() {
      return body;
   }

   public void setBody(Body body) {
      this.body = body;
   }

   public void toXliff(PrintWriter pw, String ws, String wsInc) throws IOException {
      StringBuffer strBuf = new StringBuffer();
      strBuf.append(ws);
      strBuf.append("<file original=\"").append(original).append("\" datatype=\"").append(datatype);
      strBuf.append("\" source-language=\"").append(sourceLang).append("\" target-language=\"").append(targetLang).append("\">");
      pw.println(strBuf.toString());
      if (header != null) {
         header.toXliff(pw, ws+wsInc, wsInc);
      }
      if (body != null) {
         body.toXliff(pw, ws+wsInc, wsInc);
      }
      pw.println(ws+"</file>");
   }

}
