/*
 * Translator contract: init sets the target language, then translate converts strings.
 */
package com.bravoria.tools.i18n.xliff;

public interface IMachineTranslator {

   public void init(String targetLang);
   public String translate(String str);

}
