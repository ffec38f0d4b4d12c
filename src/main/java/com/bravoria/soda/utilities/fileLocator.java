/*
 * Turns descriptor IDs and other strings into storage paths built from an MD5-based string of
 * digits. The first four digits give two directory levels. Next comes a per-user folder (the
 * hashed soda_username property) or a fixed folder, then the full hash as the file name.
 * buildFileLocation(Descriptor) also records each path with its descriptor ID in the
 * DESCRIPTOR_FILELOCATION lookup; testFileLocation and constructFileLocation only compute the
 * path. The two-argument buildFileLocation hashes an artifact ID together with a template name
 * after expanding the artifact repository placeholder.
 */
package com.bravoria.soda.utilities;

import com.bravoria.pjc.Descriptor;
import com.bravoria.pjc.utilities.lookup.StringLookup;
import com.bravoria.soda.SodaConstants;
import com.bravoria.utilities.StringUtilities;

import java.io.File;
import java.security.MessageDigest;
import java.util.StringTokenizer;

/**
 * fileLocator is a static class that computes the
 * location of a particular file path based on the input Descriptor id string.
 */
public class fileLocator implements SodaConstants
{
  /**
   * Folder name used in place of a hashed username when the descriptor has no soda_username, and
   * for every plain string located.
   */
  private static final String SINGLE_VERSION_HASH = "qu12df67dghdty";

  private fileLocator() { }

  public static FileLocation buildFileLocation(Descriptor descriptor)
  {
    FileLocation retVal = constructFileLocation(descriptor);
    
    StringLookup lookupTable = StringLookup.getInstance("DESCRIPTOR_FILELOCATION");
    // The lookup is keyed by the computed path, with the descriptor ID as its value.
    lookupTable.addEntry(retVal.getPath(), descriptor.getID());
    
    return retVal;
  }

  public static FileLocation testFileLocation(Descriptor descriptor)
  {
    return constructFileLocation(descriptor);
  }

  
  public static FileLocation constructFileLocation(String value)
  {
    StringBuffer retVal = null;
    String hash = hashString(value);
    String baseDirectory = createBaseDirectory(hash);
    
    retVal = new StringBuffer(baseDirectory);

    if (retVal==null) { return null; }
    
    // The result is the base directories, then the fixed folder, a separator and the full hash;
    // with hash 125100... that is /12/51/, then the folder name, then /125100....
    retVal.append(SINGLE_VERSION_HASH);
    retVal.append(File.separator);
    retVal.append(hash);
    return new FileLocation(baseDirectory, retVal.toString());
  }
  
  public static FileLocation constructFileLocation(Descriptor descriptor)
  {
    StringBuffer retVal = null;
    String hash = hash(descriptor);
    String baseDirectory = createBaseDirectory(hash);
    // A null username selects the shared fixed folder; otherwise each user's files sit under the
    // hash of their user name.
    String username = getUsername(descriptor);

    retVal = new StringBuffer(baseDirectory);

    if (retVal==null) { return null; }

    if (username==null)
    {
      retVal.append(SINGLE_VERSION_HASH);
      retVal.append(File.separator);
      retVal.append(hash);
    }
    else
    { 
      retVal.append(hashString(username));
      retVal.append(File.separator);
      retVal.append(hash);
    }
  
    return new FileLocation(baseDirectory, retVal.toString());
  }

  private static String hash(Descriptor descriptor)
  {
    return hashString(descriptor.getID());
  }
 
  private static String hashString(String value2BHashed) {
	String hashedString = null;
	try {
	  MessageDigest md = MessageDigest.getInstance("MD5");
	  byte[] digest = md.digest(value2BHashed.getBytes());
	  StringBuffer digestConvert = new StringBuffer();
	  for (int i=0; i<digest.length; i++) 
	  {
		  // Each of the 16 digest bytes is written as a signed decimal, so bytes 12, -5, 100 give
		  // 12-5100.
		  digestConvert.append(Byte.toString(digest[i]));
	   }
		
	  // drop the minus signs of negative bytes
	  StringTokenizer digestStr = new StringTokenizer(digestConvert.toString(), "-");
	  // Dropping the minus signs leaves only digits, 12-5100 becoming 125100, with one to three
	  // digits per byte, so the result has 16 to 48 digits.
	  digestConvert = new StringBuffer();
	  while (digestStr.hasMoreTokens()) {
	     	digestConvert.append(digestStr.nextToken());
	  }
	  hashedString = digestConvert.toString();
	  
	}
	catch (Exception cnse) { }

	// On any failure hashedString stays null and null is returned.
	return hashedString;
	  
  }

  private static String createBaseDirectory(String hash)
  {
    StringBuffer baseDirectory = new StringBuffer();
    baseDirectory.append(File.separator);
    // The first two and next two digits form the directory levels, with a trailing separator;
    // 125100... gives /12/51/.
    baseDirectory.append(hash.substring(0,2));
    baseDirectory.append(File.separator);
    baseDirectory.append(hash.substring(2,4));
    baseDirectory.append(File.separator);
    return baseDirectory.toString();
  }
  private static String getUsername(Descriptor descriptor)
  {
    return descriptor.getProperty("soda_username");
  }
 
  /**
   * Builds a file path from the hash of the artifact id and template name.
   * Not used on the ordinary path.
   */
  public static String buildFileLocation(String artifactidString, String templateName)
  {
	  StringBuffer baseDirectory = new StringBuffer();
	  // Any ID ending in :* is replaced by *, so all such IDs share one path per template.
	  if (artifactidString.endsWith(":*")) artifactidString = "*";

	  // Backslashes become slashes here and both parts are lowercased below, so case and separator
	  // style do not change the resulting path.
	  String tempTemplateId = templateName.replace('\\','/');
      String hashedString = null;
	  try {
		  	MessageDigest md = MessageDigest.getInstance("MD5");
		  	byte[] digest = md.digest((replace(artifactidString).toLowerCase() + replace(tempTemplateId).toLowerCase()).getBytes());
		  	StringBuffer digestConvert = new StringBuffer();

		  	for (int i=0; i<digest.length; i++)
		  	{
		     	 digestConvert.append(Byte.toString(digest[i]));
		  	}

		  	StringTokenizer digestStr = new StringTokenizer(digestConvert.toString(), "-");
		  	digestConvert = new StringBuffer();
		  	while (digestStr.hasMoreTokens())
		  	{
		     	digestConvert.append(digestStr.nextToken());
		  	}
		  	hashedString = digestConvert.toString();
	  } catch (Exception cnse) { }
        if (hashedString==null) 
        {
          System.out.println("Hash function failed");
          // If hashing failed, a time-based string is used instead so the substrings below stay in
          // range, but the path then differs on every call.
          hashedString = "qwerty"+System.currentTimeMillis()+System.currentTimeMillis();
        }

	  String topDir = hashedString.substring(0,2);
	  String secondDir = hashedString.substring(2,4);
	  // The file name is the nine digits at positions 6 to 14, skipping positions 4 and 5;
	  // 1251003344556677 gives /12/51/334455667. The 16-digit minimum keeps these ranges valid.
	  String filename = hashedString.substring(6,15);

	  baseDirectory.append(File.separator);
	  baseDirectory.append(topDir);
	  baseDirectory.append(File.separator);
	  baseDirectory.append(secondDir);
	  baseDirectory.append(File.separator);
	  baseDirectory.append(filename);
	  return baseDirectory.toString();
  }


  /**
   * Filled from the artifact_repository system property on the first replace call while still
   * null; being public, it can also be set directly beforehand.
   */
  public static String ARTIFACT_REPOSITORY_LOCATION = null;
  private static String replace(String repl)
  {
	  if (ARTIFACT_REPOSITORY_LOCATION==null) ARTIFACT_REPOSITORY_LOCATION = System.getProperty("artifact_repository");
	  if (ARTIFACT_REPOSITORY_LOCATION==null)
	  {
	    return repl;
	  }
	  else
	  {
	    // Replaces ${ARTIFACT_REPOSITORY} in the input with the configured location; when no
	    // location is known, the input is hashed unchanged.
	    return StringUtilities.replace(repl, "${ARTIFACT_REPOSITORY}", ARTIFACT_REPOSITORY_LOCATION);
	  }
  }

}
