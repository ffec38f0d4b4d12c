package com.bravoria.tools.i18n.xliff;

/**
 * A dummy machine translator which simply adds the language tag around the 
 * source text
 */
public class DefaultMachineTranslator implements IMachineTranslator {

   private String targetLang;
   private String langTag;

   public DefaultMachineTranslator() {
   }

   /**
    * Must be called before translate, otherwise the tag is null and the output reads "null" around
    * the text.
    */
   public void init(String targetLang) {
      this.targetLang = targetLang;
      langTag = '[' + targetLang + ']';
   }

   /**
    * With init("fr"), "Hello" becomes "[fr]Hello[fr]".
    */
   public String translate(String str) {
      StringBuffer result = new StringBuffer();
      result.append(langTag).append(str).append(langTag);
      return result.toString();
   }

}
