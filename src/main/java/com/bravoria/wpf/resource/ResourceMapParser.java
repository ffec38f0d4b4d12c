package com.bravoria.wpf.resource;

import com.bravoria.wpf.util.StrUtil;
import com.bravoria.wpf.xml.AbstractSaxParser;

import java.util.HashMap;

import org.xml.sax.Attributes;

/**
 *
 * The resource map parser class.
 *
 */
public class ResourceMapParser extends AbstractSaxParser {
   private HashMap resources;

   private Resource resource;
   private String id;
   private String type;
   private String value;

   /**
    * Create a resource map parser.
    *
    * @param    validating If true, support validating.
    */
   public ResourceMapParser(boolean validating) {
      super(validating);
   }

   /**
    * Parses resource map.
    *
    * @param    resourceMapPath The path to the resource map.
    * @return   The resources keyed by resource id.
    */
   public HashMap parseMap(String resourceMapPath) {
      resources = new HashMap(10);
      parse(resourceMapPath);

      return resources;
   }

   public void startElement(String namespaceURL, String localName, String qname, Attributes attributes) {
      // A resource element without an id gives a null resource, so its text is dropped at
      // endElement.
      if (qname.equals("resource")) {
         // Get resource id
         id = attributes.getValue("id");
         if (!StrUtil.isBlank(id)) {
            resource = new Resource(id);
         } else {
            resource = null;
         }

         // Get type
         type = attributes.getValue("type");
         if (resource != null && !StrUtil.isBlank(type)) {
            resource.setType(type);
         }

         // Reset the value
         value = null;
      }

      // Initialize string buffer
      strBuf.setLength(0);
   }

   public void endElement(String namespaceURL, String localName, String qname) {
      if (qname.equals("resource") && resource != null) {
         value = strBuf.toString().trim();
         resource.setValue(value);

         // A duplicate id replaces the earlier entry, so the last one in the file wins.
         resources.put(resource.getId(), resource);
      }
   }
}
