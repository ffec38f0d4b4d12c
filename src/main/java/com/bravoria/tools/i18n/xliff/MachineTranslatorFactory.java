package com.bravoria.tools.i18n.xliff;

import java.util.HashMap;

public class MachineTranslatorFactory implements IMachineTranslatorFactory {

   private static MachineTranslatorFactory instance = null;

   private HashMap machineTranslators;

   private MachineTranslatorFactory() {
      machineTranslators = new HashMap();
   }

   /**
    * Lazily creates the single instance, locking on the class object with a second null check.
    */
   public static MachineTranslatorFactory getInstance() {
     if (instance == null) {
       Class c;
       if (cachedClass == null) {
           c = loadClass("com.bravoria.tools.i18n.xliff.MachineTranslatorFactory");
           cachedClass = c;
       } else {
           c = cachedClass;
       }
       synchronized (c) {
           if (instance == null) {
              instance = new MachineTranslatorFactory();
           }
       }
     }
     return instance;
   }

   /**
    * Translators are cached by class name and target language, so each language gets its own
    * initialised translator.
    */
   public IMachineTranslator getMachineTranslator(String targetLang, String className) throws MachineTranslatorException {
      if (className != null && className.length() != 0) {
         String key = className + "\u0000" + targetLang;
         IMachineTranslator translator = (IMachineTranslator)machineTranslators.get(key);
         if (translator != null) {
            return translator;
         }
         try {
            Class cls = Class.forName(className);
            translator = (IMachineTranslator)cls.newInstance();
            translator.init(targetLang);
            machineTranslators.put(key, translator);
            return translator;
         } catch (Exception e) {
           // The original cause is dropped; only the class name is reported.
           throw new MachineTranslatorException("Failed to instantiate " + className + "!");
         }
      } else {
         throw new MachineTranslatorException("Invalid target language!");
      }
   }

   static Class cachedClass;

   /**
    * A missing class becomes an Error instead of a checked exception.
    */
   static Class loadClass(String className) {
     try {
       return java.lang.Class.forName(className);
     }
     catch (ClassNotFoundException e) {
       throw new  NoClassDefFoundError(e.getMessage());
     }
   }
}
