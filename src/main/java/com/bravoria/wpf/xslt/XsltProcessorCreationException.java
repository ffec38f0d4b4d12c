package com.bravoria.wpf.xslt;

import com.bravoria.wpf.exception.WPFException;

/**
 * If the XSLT processor was unable to load the XSL stylesheet specified in the document.
 *
 */
public class XsltProcessorCreationException extends WPFException {
   /**
    * Thrown when no processor class is loaded, the source is null, or a processor cannot be built
    * or initialized.
    */
   public XsltProcessorCreationException() {
      super();
   }
   public XsltProcessorCreationException(Throwable rootCause) {
      super(rootCause);
   }
   public XsltProcessorCreationException(String errorMsg) {
      super(errorMsg);
   }
   public XsltProcessorCreationException(Throwable rootCause, String errorMsg) {
      super(rootCause, errorMsg);
   }
}
