/*
 * Command-line driver that keeps an XLIFF document in step with source files. main turns the
 * options into a Localizer, whose constructor reads extension-to-parser and language-to-translator
 * class names from a class path properties file. execute loads or creates the document and walks
 * the sources, merging each matching file's strings into translation units through updateXliff,
 * where it can also machine-translate and regenerate a translated file. The document is then
 * written back to the XLIFF file.
 */
package com.bravoria.tools.i18n.xliff;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

public class Localizer {

   private String propFile = "Localizer.properties";
   /**
    * Maps a file extension such as dtd to the class name of its source file parser, and is filled
    * by loadProperties.
    */
   private HashMap sourceParsers = new HashMap();
   /**
    * Maps a language code, or the key default, to a machine translator class name.
    */
   private HashMap translators = new HashMap();

   private boolean extract;
   private boolean translate;
   private boolean generate;
   private boolean debug;

   private File srcFile;
   private File xlfFile;
   private String componentName;
   private String targetLang;
   private String phaseName;
   private String processName;

   private Xliff xliff;
   private PrintWriter pw;

   public Localizer(boolean extract, boolean translate, boolean generate, boolean debug, File srcFile, File xlfFile, String componentName, String targetLang, String phaseName, String processName) throws Exception {
      this.extract = extract;
      this.translate = translate;
      this.generate = generate;
      this.debug = debug;
      this.srcFile = srcFile;
      this.xlfFile = xlfFile;
      this.componentName = componentName;
      this.targetLang = targetLang;
      this.phaseName = phaseName;
      this.processName = processName;

      // Runs in the constructor, so a missing or unreadable properties file makes construction
      // throw before execute can run.
      loadProperties();
   }

   private boolean loadProperties() throws Exception {
      if (debug) {
         System.out.println("Loading properties file " + propFile + " from class path...");
      }
      InputStream input =  getClass().getResourceAsStream("/" + propFile);
      if (input == null) {
         throw new Exception("Missing properties file " + propFile + "!");
      }
      Properties props = new Properties();
      try {
         props.load(input);
      } catch (IOException e) {
         throw new Exception("Failed to load properties file " + propFile + "!");
      } finally {
         if (input != null) {
            try {
               input.close();
            } catch (Exception ex) {
               /* do nothing */
            }
         }
      }
      if (debug) {
         System.out.println("Loaded properties file " + propFile + " from class path!");
         System.out.println("Initializing source file parsers hash map...");
      }
      Enumeration propNames = props.propertyNames();
      while (propNames.hasMoreElements()) {
         String propName = (String)propNames.nextElement();
         // A pair such as file.entity.ext=dtd and
         // file.entity.parser=com.bravoria.tools.i18n.xliff.EntityFileParser registers dtd with
         // that parser; an extension without a .parser entry is skipped.
         if (propName.startsWith("file.") && propName.endsWith(".ext")) {
            String fileExt = (String)props.get(propName);
            if (fileExt != null && fileExt.length() > 0) {
               int index = propName.indexOf(".ext");
               if (index > 0) {
                  propName = propName.substring(0, index) + ".parser";
                  String fileParserClass = (String)props.get(propName);
                  if (fileParserClass != null && fileParserClass.length() > 0) {
                     if (debug) {
                        System.out.println("Source file parser: ext=" + fileExt + ", parser=" + fileParserClass);
                     }
                     sourceParsers.put(fileExt, fileParserClass);
                  }
               }
            }
         } else if (propName.startsWith("mt.")) {
            // A key such as mt.fr names the translator for fr, and mt.default is the fallback that
            // getTranslator uses for languages without their own entry.
            String propValue = (String)props.get(propName);
            if (propValue != null && propValue.length() > 0) {
               String lang = propName.substring("mt.".length());
               if (lang != null && lang.length() > 0) {
                  if (debug) {
                     System.out.println("Machine translator: lang=" + lang + ", translator=" + propValue);
                  }
                  translators.put(lang, propValue);
               }
            }
         }
      }
      if (debug) {
         System.out.println("Initialized source file parsers hash map!");
      }

      return true;
   }

   public void execute() throws Exception {
      // An existing XLIFF file is parsed so that earlier translations and states are kept;
      // otherwise an empty document is started.
      if (xlfFile != null && xlfFile.exists()) {
         XliffParser parser = new XliffParser(false);
         xliff = parser.parse(xlfFile);
      } else {
         System.out.println("Creating new XLIFF file...");
         xliff = new Xliff();
      }
      // Extraction and generation share one pass, because generation needs the strings and unit
      // states that the merge produces.
      if (extract || generate) {
         // A single matching source file is merged directly, and anything else goes through the
         // recursive walk.
         if (srcFile.isFile() && SourceFileFilter.match(srcFile, sourceParsers)) {
            updateXliff(srcFile);
         } else {
            parseSource(srcFile);
         }
      } else if (translate) {
         // With extract or generate, translation happens per string inside updateXliff instead of
         // over the whole document.
         xliff.translate(getTranslator(targetLang));
      }
      xliff.toXliff(xlfFile);
   }

   /**
    * Depth-first walk in which files are merged and directories are listed through
    * SourceFileFilter; listFiles returns null for an unreadable directory, which is then skipped.
    */
   private void parseSource(File file) {
      if (file.isFile()) {
         updateXliff(file);
      } else {
         File[] files = file.listFiles(new SourceFileFilter(sourceParsers));
         if (files != null) {
            for (int i = 0; i < files.length; ++i) {
               parseSource(files[i]);
            }
         }
      }
   }

   private void updateXliff(File file) {
      // A file name without a dot has no extension and is silently ignored.
      String fileExt = FileUtil.getFileExtension(file);
      if (fileExt == null) {
         return;
      }

      try {
         System.out.println("Parsing source file " + file.getAbsolutePath() + "...");
         ISourceFileParserFactory factory = SourceFileParserFactory.getInstance();
         // The parser class is chosen through the extension's entry from the properties file.
         ISourceFileParser sourceParser = factory.getSourceFileParser((String)sourceParsers.get(fileExt));
         
         HashMap strs = sourceParser.parse(file);

         boolean updateTranslation = false;
         // Paths are stored with forward slashes and cut to start at the component directory,
         // which is matched case-insensitively. Example: C:\src\Editor\locale\editor.dtd with
         // component editor finds /editor/ at index 6 and is stored as /Editor/locale/editor.dtd.
         String fileName = file.getAbsolutePath().replace('\\', '/');
         String filePath = fileName.toLowerCase();
         String componentPath =  "/" + componentName + "/";
         int index = filePath.indexOf(componentPath.toLowerCase());
         if (index > 0) {
            fileName = fileName.substring(index);
         }
         XFile xfile = xliff.getFile(fileName);
         Header header;
         PhaseGroup phaseGroup;
         Phase phase;
         Body body;
         if (xfile == null) {
            // A new file entry gets a header with one phase built from the phase and process
            // names, plus an empty body.
            xfile = new XFile(fileName, "entity", "en", targetLang);
            phase = new Phase(phaseName, processName);
            phaseGroup = new PhaseGroup(phase);
            header = new Header(phaseGroup);
            xfile.setHeader(header);
            body = new Body();
            xfile.setBody(body);
            xliff.addFile(xfile);
         } else {
            // Only files already in the document compare their strings against stored units; every
            // string of a new file becomes a new unit.
            updateTranslation = true;
            header = xfile.getHeader();
            body = xfile.getBody();
         }

         Iterator i = strs.keySet().iterator();
         while (i.hasNext()) {
            String id = (String)i.next();
            String data = (String)strs.get(id);

            TransUnit transUnit;
            Source source;
            Target target;

            if (updateTranslation && body.getTransUnit(id) != null) {
               transUnit = body.getTransUnit(id);

               source = transUnit.getSource();
               target = transUnit.getTarget();

               String sourceData = source.getData();
               // When the English changed, an untranslated target takes the new text, while any
               // other target keeps its text and is flagged needs-review. In that case the strs
               // entry stays English.
               if (!sourceData.equals(data)) {
                  source.setData(data); 

                  String targetState = target.getState();
                  if (targetState.equals("needs-translation")) {
                     target.setData(data);
                  } else {
                     target.setState("needs-review");
                  }
               } else /* no change in source text */ {
                  // Unchanged text with a translated target puts the translation into strs, so
                  // generate writes the translated text; other states leave the English.
                  if (target.getState().equals("translated")) {
                     strs.put(id, target.getData());
                  }
               }
            } else {
               // New units start with the English copied into the target and the state
               // needs-translation, which is what the machine-translation step below looks for.
               transUnit = new TransUnit(id, "string");
               source = new Source("en");
               source.setData(data);
               target = new Target(targetLang, "needs-translation");
               target.setData(data);
               transUnit.setSource(source);
               transUnit.setTarget(target);
            }

            // Only needs-translation targets are machine-translated. Example: with
            // DefaultMachineTranslator for fr, Save becomes [fr]Save[fr], the state becomes
            // translated, and strs carries the result to generate.
            if (translate && target.getState().equals("needs-translation")) {
               IMachineTranslator translator = getTranslator(targetLang);
               String targetData = translator.translate(target.getData());
               target.setData(targetData);
               target.setState("translated");
               strs.put(id, target.getData());
            }

            // Putting an existing unit again replaces it with itself, and units whose ids no
            // longer occur in the source stay in the body.
            body.addTransUnit(transUnit);
         }

         System.out.println("Created XLIFF < file> element " + fileName + "!");

         if (generate) {
            // For each id, strs now holds the translation where the target is marked translated,
            // and the English otherwise.
            sourceParser.generate(file, targetLang, strs);
         }
      } catch (Exception e) {
         // Any failure for this file is reduced to its message on standard output, and a directory
         // walk continues with the next file.
         System.out.println(e.getMessage());
      }
   }

   /**
    * Falls back to the mt.default entry; with neither present, the factory gets a null class name
    * and throws MachineTranslatorException. The factory caches one translator per class and
    * language.
    */
   public IMachineTranslator getTranslator(String targetLang) throws Exception {
      String mtClass = (String)translators.get(targetLang);
      if (mtClass == null) {
         mtClass = (String)translators.get("default");
      }
      IMachineTranslatorFactory factory = MachineTranslatorFactory.getInstance();
      return factory.getMachineTranslator(targetLang, mtClass);
   }

   private static void displayUsage() {
      System.out.println("Usage: java com.bravoria.tools.i18n.xliff.Localizer <options>");
      System.out.println("where <options> are:");
      System.out.println("  -extract           extract English text from source files and update the XLIFF file");
      System.out.println("  -translate         translate English text in the XLIFF file");
      System.out.println("  -generate          generate translated source files");
      System.out.println("  -debug             display debug messages");
      System.out.println("  -comp    <name>    the component name (required)");
      System.out.println("  -src     <path>    the source path");
      System.out.println("  -xliff   < file>    the XLIFF file");
      System.out.println("  -lang    <id>      the target language ID");
      System.out.println("  -phase   <name>    the phase name");
      System.out.println("  -process <name>    the process name");
      // Exits the JVM with status 0, so every call, including those made through displayError,
      // ends the program here.
      System.exit(0);
   }

   private static void displayError(String errmsg) {
      System.out.println("Error: " + errmsg);
      System.out.println();
      displayUsage();
   }

   public static void main(String[] args) {
      boolean extract = false;
      boolean generate = false;
      boolean translate = false;
      boolean debug = false;
      String component = null;
      File srcFile = null;
      File xlfFile = null;
      String lang = null;
      String phase = null;
      String process = null;

      System.out.println("Processing command line arguments...");

      for (int i = 0; i < args.length; ++i) {
         // Only option names are lowercased, so -SRC works while values keep their case; each
         // value option consumes the argument after it.
         String arg = args[i].toLowerCase();

         if (arg.equals("-extract")) {
            extract = true;
            System.out.println(arg);
         } else if (arg.equals("-translate")) {
            translate = true;
            System.out.println(arg);
         } else if (arg.equals("-generate")) {
            generate = true;
            System.out.println(arg);
         } else if (arg.equals("-debug")) {
            debug = true;
            System.out.println(arg);
         } else if (arg.equals("-comp")) {
            component = args[++i];
            System.out.println(arg + " " + component);
         } else if (arg.equals("-src")) {
            srcFile = new File(args[++i]);
            System.out.println(arg + " " + srcFile.getAbsolutePath());
         } else if (arg.equals("-xliff")) {
            xlfFile = new File(args[++i]);
            System.out.println(arg + " " + xlfFile.getAbsolutePath());
         } else if (arg.equals("-lang")) {
            lang = args[++i];
            System.out.println(arg + " " + lang);
         } else if (arg.equals("-phase")) {
            phase = args[++i];
            System.out.println(arg + " " + phase);
         } else if (arg.equals("-process")) {
            process = args[++i];
            System.out.println(arg + " " + process);
         } else {
            if (arg.startsWith("-")) {
               displayError("Unsupported command line option '" + args[i] + "'!");
            }
         }
      }

      // These checks run after all arguments are read, and because displayError exits, only the
      // first failing check is reported.
      if (!extract && !translate && !generate)  {
         displayError("One of the '-extract', '-translate' and '-generate' options must be specified!");
      }
      if (component == null) {
         displayError("The '-comp <name>' command line argument must be specified!");
      }
      if (lang == null) {
         displayError("The '-lang <id>' command line argument must be specified!");
      }
      if (srcFile == null) {
         srcFile = new File(".");
      }
      // The default XLIFF name joins component and language, so editor and fr give editor_fr.xlf
      // in the working directory.
      if (xlfFile == null) {
         xlfFile = new File(component + "_" + lang + ".xlf");
      }
      if (phase == null) {
         phase = "initial";
      }
      if (process == null) {
         process = "";
      }
      try {
         Localizer src2Xliff = new Localizer(extract, translate, generate, debug, srcFile, xlfFile, component, lang, phase, process);
         src2Xliff.execute();
      } catch (Exception e) {
         System.out.println("Error: " + e.getMessage());
         e.printStackTrace();
      }
   }

}
