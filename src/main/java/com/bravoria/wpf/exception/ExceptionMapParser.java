package com.bravoria.wpf.exception;

import com.bravoria.wpf.util.StrUtil;
import com.bravoria.wpf.xml.AbstractSaxParser;

import java.util.HashMap;

import org.xml.sax.Attributes;

/**
 * A SAX handler that turns exception-map XML into descriptors keyed by exception name; one
 * instance should parse one document at a time.
 */
public class ExceptionMapParser extends AbstractSaxParser {

  // Runtime data
  private HashMap exceptionDescriptors;
  private ExceptionDescriptor exceptionDescriptor;
  private String exceptionName;
  private String errorCode;
  private String errorMsgId;
  private String errorMsg;
  private String rootCause;
  
  
  /**
    * Constructor
    *
    * @param validating Whether the parser validates the document.
    */
  public ExceptionMapParser(boolean validating) {
    super(validating);
  }

  /**
   * Parses an exception map and returns the resulting map.
   *
   * @param exceptionMapPath Path of the exception map to parse.
   * @return The exception map.
   */
  public HashMap parseMap(String exceptionMapPath) {
    // A fresh map for each call, so an instance can be reused for later parses.
    exceptionDescriptors = new HashMap(10);
    parse(exceptionMapPath);
    return exceptionDescriptors;
  }

  /**
   * Manages object creation according to exception map events.
   *
   * @param namespaceURL The namespace URL.
   * @param localName The local name of the tag.
   * @param qname Qualified name of the exception map tag.
   * @param attributes List of tag attributes.
   */
  public void startElement(String namespaceURL, String localName, String qname, Attributes attributes) {
    // Start a new descriptor for each named exception
    if ( qname.equals("exception") ) {
      exceptionName = attributes.getValue("name");
      // An exception element without a name starts no descriptor, but the previous descriptor
      // stays current and is stored again when this element ends.
      if ( !StrUtil.isBlank(exceptionName) ) {
        exceptionDescriptor = new ExceptionDescriptor(exceptionName);
        errorCode = null;
        errorMsgId = null;
        // errorMsg is never reset or read in the code shown here.
        rootCause = null;
      }
    }
    // Reset StringBuffer <code>strBuf</code> to contain the CData element
    strBuf.setLength(0);
  }

  /**
   * Manages object creation according to exception map events.
   *
   * @param namespaceURL The namespace URL.
   * @param localName The local name of the tag.
   * @param qname Qualified name of the exception map tag.
   */
  public void endElement(String namespaceURL, String localName, String qname) {
    // Collect element values and store the descriptor when the exception ends
    if ( qname.equals("error-code") ) {
      // Child values are read from strBuf, which startElement empties, so nested markup inside a
      // value would lose the text that came before it.
      errorCode = strBuf.toString().trim();
    } else if ( qname.equals("error-msg-id") ) {
      errorMsgId = strBuf.toString().trim();
    } else if ( qname.equals("root-cause") ) {
      rootCause = strBuf.toString().trim();
    } else if ( qname.equals("exception") ) {
      if ( exceptionDescriptor != null ) {
        // The descriptor goes into the map before its fields are set; this works because the map
        // holds the same object.
        exceptionDescriptors.put(exceptionDescriptor.getName(), exceptionDescriptor);
        // Blank values are ignored by the setters, so an empty element leaves the field null.
        exceptionDescriptor.setErrorCode(errorCode);
        exceptionDescriptor.setErrorMsgId(errorMsgId);
        exceptionDescriptor.setRootCause(rootCause);
      }
    }
  }

}
