/*
 * Contract for getting a translator for a language by class name.
 */
package com.bravoria.tools.i18n.xliff;

public interface IMachineTranslatorFactory {

   public IMachineTranslator getMachineTranslator(String targetLang, String className) throws MachineTranslatorException;

}
