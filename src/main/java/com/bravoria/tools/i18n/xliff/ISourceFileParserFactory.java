/*
 * Contract for getting a source file parser by its class name.
 */
package com.bravoria.tools.i18n.xliff;

public interface ISourceFileParserFactory {

   public ISourceFileParser getSourceFileParser(String className) throws SourceFileParserException;

}
