package com.bravoria.tools.i18n.xliff;

/**
 * Raised when a source file parser cannot be created.
 */
public class SourceFileParserException extends Exception {

   public SourceFileParserException() {
   }

   public SourceFileParserException(String errorMsg) {
      super(errorMsg);
   }

}
