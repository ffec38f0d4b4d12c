package com.bravoria.tools.i18n.xliff;

import java.util.HashMap;

/**
 * Creates source file parsers by class name and keeps one instance per class.
 */
public class SourceFileParserFactory implements ISourceFileParserFactory {

   private static SourceFileParserFactory instance = null;

   private HashMap sourceFileParsers;

   private SourceFileParserFactory() {
      sourceFileParsers = new HashMap();
   }

   public static synchronized SourceFileParserFactory getInstance() {
      if (instance == null) {
         instance = new SourceFileParserFactory();
      }
      return instance;
   }

   public ISourceFileParser getSourceFileParser(String className) throws SourceFileParserException {
      if (className == null || className.length() == 0) {
         throw new SourceFileParserException("Invalid source file parser!");
      }
      ISourceFileParser parser = (ISourceFileParser)sourceFileParsers.get(className);
      if (parser != null) {
         return parser;
      }
      try {
         parser = (ISourceFileParser)Class.forName(className).newInstance();
         sourceFileParsers.put(className, parser);
         return parser;
      } catch (Exception e) {
         throw new SourceFileParserException("Failed to instantiate " + className + "!");
      }
   }

}
