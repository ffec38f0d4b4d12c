/*
 * Reads a source file into id-to-text pairs and writes translated files back.
 */
package com.bravoria.tools.i18n.xliff;

import java.io.File;
import java.util.HashMap;

public interface ISourceFileParser {

   public HashMap parse(File file);
   public void generate(File file, String lang, HashMap strs);

}
