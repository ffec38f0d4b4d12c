package com.bravoria.wpf.test.usecase;

import com.bravoria.wpf.usecase.UseCase;
import com.bravoria.wpf.usecase.UseCaseMapParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Example to use UseCaseMapParser.  The example parses the given use case map
 * file, produces a hash map of use cases, and prints the hash map.
 */
public class UseCaseMapParserTest {

  /**
   * Main method.
   * @param args the command-line arguments
   */
  public static void main(String[] args) throws Exception {
    // Only the first argument is used, and extra ones are ignored. The program exits with status 1
    // when none is given.
    if (args.length < 1) {
      System.out.println("Usage: java UseCaseMapParserTest <usecase_map_file>");
      System.exit(1);
    }

    // initialize parser
    UseCaseMapParser parser = new UseCaseMapParser(false);

    // parse use case map
    HashMap useCases = parser.parseMap(args[0], ".");

    // sort use cases by name
    List useCaseNames = new ArrayList(useCases.keySet());
    // HashMap iteration order is not defined, so names are sorted to give stable output.
    Collections.sort(useCaseNames);

    // print use cases
    for (Iterator iterator = useCaseNames.iterator(); iterator.hasNext(); ) {
      String useCaseName = (String)iterator.next();
      // Each key is cast to String and each value to UseCase. Any other type throws
      // ClassCastException.
      UseCase useCase = (UseCase)useCases.get(useCaseName);
      System.out.println("UseCase: "+useCaseName);
      System.out.println("    Handler Class: "+useCase.getHandlerClass());
      System.out.println("    Handler Type: "+useCase.getHandlerType());
      System.out.println("    Document URI: "+useCase.getDocUri());
      System.out.println("    XSLT Stylesheet URI: "+useCase.getXslUri());
      System.out.println("    XSLT Schema URI: "+useCase.getXsdUri());
      System.out.println("    Cacheable: "+useCase.isCacheable());
      System.out.println("    Cache Key: "+useCase.getCacheKey());
      // Helper use cases are listed only when the use case requires them.
      if (useCase.requiresHelperUseCases()) {
        System.out.println("    Helper Use Cases:");
        for (Iterator i = useCase.getHelperUseCases(); i.hasNext(); ) {
          System.out.println("        "+i.next());
        }
      }
      System.out.println();
    }
  }

}
