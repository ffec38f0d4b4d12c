/*
 * Command-line round-trip check: parses the input XML file into a DOM with DomParser and writes it
 * back out through XmlUtil.saveDocument.
 */
package com.bravoria.wpf.test.xml;

import com.bravoria.wpf.util.XmlUtil;
import com.bravoria.wpf.xml.DomParser;

import java.io.FileInputStream;

import org.w3c.dom.Document;

public class XmlUtilTest {
    public static void main(String[] args) {
        // Both paths are required; with fewer than two arguments it prints usage and exits with
        // status 1.
        if (args.length < 2) {
            System.out.println(
                "Usage: java XmlUtilTest <input_xml_file> <output_xml_file>");
            System.exit(1);
        }
        try {
            FileInputStream inputFile = new FileInputStream(args[0]);
            DomParser parser = new DomParser(false);
            Document doc = parser.getDocument(inputFile);
            XmlUtil.saveDocument(doc, args[1]);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
