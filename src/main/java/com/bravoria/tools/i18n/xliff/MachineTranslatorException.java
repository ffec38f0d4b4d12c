/*
 * Checked exception raised by translator factories, optionally carrying a message.
 */
package com.bravoria.tools.i18n.xliff;

public class MachineTranslatorException extends Exception {

   public MachineTranslatorException() {
   }

   public MachineTranslatorException(String errorMsg) {
      super(errorMsg);
   }

}
