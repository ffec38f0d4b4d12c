/*
 * Looks up strings, objects and formatted messages in the bundles held by ResourceBundles, keyed
 * by short bundle name, and loads images from classpath resources. An unknown bundle name gives an
 * empty string from the string methods and null from getObject. A missing key throws from
 * ResourceBundle.getObject.
 */
package com.bravoria.dashboard.utilities;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class Resource
{

  public static String getString(String szBundleName, String szMessageID)
  {
    ResourceBundle bundle = null;
    String szString = new String();

    bundle = ResourceBundles.GetResourceBundle(szBundleName);
    if (bundle != null)
        szString = (String) bundle.getObject(szMessageID);

    return szString;
  }
  public static Object getObject(String szBundleName, String szMessageID)
  {
    ResourceBundle bundle = null;
    Object object = null;

    bundle = ResourceBundles.GetResourceBundle(szBundleName);
    if (bundle != null)
        object = bundle.getObject(szMessageID);

    return object;
  }
  
  
  
  
/**
 * Returns a message from the resources that pertain to the specified
 * bundle.
 *
 */
public static String GetMessage(String szBundleName, String szMessageID)
{
  ResourceBundle bundle;
  String szMessage = new String();

  bundle = ResourceBundles.GetResourceBundle(szBundleName);
  if (bundle != null)
      szMessage = (String)bundle.getObject(szMessageID);

  return szMessage;
}

/**
 * Returns a formatted message from the resources that pertain to the specified
 * bundle.
 *
 */
  public static String GetMessage(String szBundleName, String szMessageID, Object[] szArguments)
  {
      ResourceBundle bundle = null;
      String szMessage = new String();

      bundle = ResourceBundles.GetResourceBundle(szBundleName);
      if (bundle != null)
      {
          // The locale is set before the pattern is applied so that number and date arguments
          // format for the default locale; e.g. pattern "Found {0} files" with argument 3 gives
          // "Found 3 files".
          MessageFormat formatter = new MessageFormat("");
          formatter.setLocale(Locale.getDefault());
          formatter.applyPattern((String)bundle.getObject(szMessageID));

          szMessage = formatter.format(szArguments);
      }

      return szMessage;
  }

  /**
   * This utility function retrieves an image from the jar file given the complete path to the image
   * within the jar.
   */
  public static Image getImageFromJar(String szImagePath) {
    if(szImagePath == null)
        return null;
    Image anImage = null;

    int cntBytes, totalBytesRead = 0;

    try {
			// The path is resolved relative to this class's package unless it starts with '/'.
			InputStream myURLStream = new Resource().getClass().getResourceAsStream(szImagePath);
      // The buffer is sized from available(), and the loop keeps reading until every byte of it is
      // filled.
      byte[] content = new byte[myURLStream.available()];

      while(totalBytesRead != content.length) {
        cntBytes = myURLStream.read(content, totalBytesRead, content.length-totalBytesRead);
        totalBytesRead += cntBytes;
      }

      anImage = Toolkit.getDefaultToolkit().createImage(content);
    }
    catch(Exception e) {
        // Any failure, including a resource that cannot be found, returns null.
        return null;
    }
    return anImage;
  }

}
