package com.bravoria.tools.i18n.xliff;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads an XLIFF file, as Xliff.toXliff writes it, back into the Xliff model.
 */
public class XliffParser {

   private boolean validating;

   public XliffParser(boolean validating) {
      this.validating = validating;
   }

   public Xliff parse(File file) throws Exception {
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      dbf.setValidating(validating);
      DocumentBuilder db = dbf.newDocumentBuilder();
      Document doc = db.parse(file);

      Xliff xliff = new Xliff();
      NodeList files = doc.getDocumentElement().getElementsByTagName("file");
      for (int i = 0; i < files.getLength(); ++i) {
         Element fileElem = (Element)files.item(i);
         XFile xfile = new XFile(fileElem.getAttribute("original"), fileElem.getAttribute("datatype"),
            fileElem.getAttribute("source-language"), fileElem.getAttribute("target-language"));

         Element phaseElem = child(fileElem, "phase");
         if (phaseElem != null) {
            Phase phase = new Phase(phaseElem.getAttribute("phase-name"), phaseElem.getAttribute("process-name"));
            xfile.setHeader(new Header(new PhaseGroup(phase)));
         }

         Body body = new Body();
         NodeList units = fileElem.getElementsByTagName("trans-unit");
         for (int j = 0; j < units.getLength(); ++j) {
            Element unitElem = (Element)units.item(j);
            TransUnit transUnit = new TransUnit(unitElem.getAttribute("id"), unitElem.getAttribute("restype"));
            Element sourceElem = child(unitElem, "source");
            if (sourceElem != null) {
               Source source = new Source(sourceElem.getAttribute("xml:lang"));
               source.setData(sourceElem.getTextContent());
               transUnit.setSource(source);
            }
            Element targetElem = child(unitElem, "target");
            if (targetElem != null) {
               Target target = new Target(targetElem.getAttribute("xml:lang"), targetElem.getAttribute("state"));
               target.setData(targetElem.getTextContent());
               transUnit.setTarget(target);
            }
            body.addTransUnit(transUnit);
         }
         xfile.setBody(body);
         xliff.addFile(xfile);
      }
      return xliff;
   }

   private static Element child(Element parent, String tagName) {
      NodeList list = parent.getElementsByTagName(tagName);
      return list.getLength() > 0 ? (Element)list.item(0) : null;
   }

}
