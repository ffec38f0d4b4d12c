/*
 * Serves a file picker for templates or icon images. It reads the ACTION, CURRENTLOCATION and
 * DISPLAYREQUEST parameters and writes an XML fragment for the framework's XSL. DISPLAY turns the
 * location "top" into the root for the requested kind and echoes it back. RETRIEVEFILES first
 * checks, through getBaseDir and isWithinDir, that the location lies inside that root, and only
 * then lists it through getFiles. Each path writes its text, then flushes and closes the writer
 * before it returns or throws.
 */
package com.bravoria.pjc.usecase;

import com.bravoria.logging.Logger;
import com.bravoria.pjc.security.SecurityServices;
import com.bravoria.wpf.WPFMain;
import com.bravoria.wpf.request.IHttpRequest;
import com.bravoria.wpf.request.IUseCaseRequest;
import com.bravoria.wpf.response.IUseCaseResponse;
import com.bravoria.wpf.usecase.DefaultUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * This class returns a list of files for the server given a directory and an
 * operation that is being done on the files
 */
public class FileBrowserUseCaseHandler extends DefaultUseCaseHandler {
   public static Logger logger = SecurityServices.logger; 
  
  
  
  public FileBrowserUseCaseHandler()
  {

  }

  /**
   * @see DefaultUseCaseHandler#handleRequest(IUseCaseRequest)
   */
  public IUseCaseResponse handleRequest(IUseCaseRequest useCaseRequest)
    throws UseCaseException {
      logger.debug("FileBrowserUseCaseHandler","handleRequest(IUseCaseRequest useCaseRequest)","Entering");
    IUseCaseResponse aResponse;
    String result = "";

    aResponse = super.handleRequest(useCaseRequest);
    IHttpRequest request = useCaseRequest.getHttpRequest();
    PrintWriter pw = aResponse.getHttpResponse().getPrintWriter();
    try {
      aResponse.getHttpResponse().setContentType("text/html");
      String action = request.getParameter("ACTION");
      String currentLocation = request.getParameter("CURRENTLOCATION");
      String displayRequest = request.getParameter("DISPLAYREQUEST");

      // A missing ACTION, or a missing parameter that a branch compares, makes an equals call
      // throw NullPointerException; the first catch reports it and rethrows.
      if (action.equals("DISPLAY")) {
        if (currentLocation.equals("top")) {
          String docDir = WPFMain.getInstance().getDocDir();
          // The search ignores case, and the root is the text before the separator that comes
          // before "common": "/srv/app/common" gives index 9 and root "/srv/app". The doc dir must
          // contain "common" after at least one character for the substring to succeed.
          int index = docDir.toLowerCase().indexOf("common");
          if (displayRequest.equals("TEMPLATE")) {
            // Templates live beside the "common" directory, not below the doc dir.
            currentLocation =
              docDir.substring(0, index - 1)
                + "/ProjectConsole/templates";
          } else if (displayRequest.equals("IMAGES")) {
            // Icon files are stored in the pjc directory.
            currentLocation = docDir + "/pjc/Icons";
          }
          logger.debug("FileBrowserUseCaseHandler","handleRequest(IUseCaseRequest useCaseRequest)","Setting currentLocaiton to "+currentLocation);
        }
        result =
          "<files> <currentoperation> "
            + displayRequest
            + "</currentoperation> <currentlocation> "
            + currentLocation
            + " </currentlocation> </files>";
      } else if (action.equals("RETRIEVEFILES")) {
        String baseDir = getBaseDir(displayRequest);
        // A null base means DISPLAYREQUEST is neither TEMPLATE nor IMAGES. Otherwise the location
        // must resolve inside that root, so a request cannot list an arbitrary directory.
        if (baseDir == null || !isWithinDir(currentLocation, baseDir)) {
          aResponse.setXslUri("");
          pw.println("Invalid location parameter");
          pw.flush();
          pw.close();
          return aResponse;
        }
        result = getFiles(currentLocation, displayRequest);
        aResponse.setXslUri("/pjc/xsl/admin_treenode_image_select.xsl");
      } else {
        aResponse.setXslUri("");
        pw.println("Invalid action parameter");
        pw.flush();
        pw.close();
        return aResponse;
      }
      pw.println(result);
      pw.flush();
      pw.close();
    } catch (NullPointerException npe) {
      logger.severe("FileBrowserUseCaseHandler","handleRequest(IUseCaseRequest useCaseRequest)","NullPointerException occured in handleRequest.");
      aResponse.setXslUri("");
      pw.println("NullPointerException occured in handleRequest.");
      pw.flush();
      pw.close();
      throw new UseCaseException("NullPointerException occured in handleRequest.");
    }
    catch(Exception exception){
      logger.severe("FileBrowserUseCaseHandler","handleRequest(IUseCaseRequest useCaseRequest)","Exception occured in the handleRequest. ERROR: "+exception.getMessage());
      aResponse.setXslUri("");
      pw.println(exception.getMessage());
      pw.flush();
      pw.close();
      throw new UseCaseException(exception.getMessage());
    }
    logger.debug("FileBrowserUseCaseHandler","handleRequest(IUseCaseRequest useCaseRequest)","Leaving");
    return aResponse;
  }

  /**
   * Subdirectories and regular files whose names contain ".htm" or ".gif" anywhere are listed, in
   * listFiles order; both "a.html" and "b.gif.bak" pass. If curdir is not a readable directory,
   * the list is empty, but currentlocation and currentoperation are still appended. It checks no
   * bounds itself, so callers must validate curdir first.
   */
  public String getFiles(String curdir, String currentoperation) {

    // This trims the same way isWithinDir does, so the path listed is the path that was checked.
    File dirFile = new File(curdir.trim());

    StringBuffer result = new StringBuffer("<files>");

    if (dirFile.isDirectory()) {
      File[] kids = dirFile.listFiles();
      if (kids != null) {
        for (int i = 0; i < kids.length; i++) {
          String name = kids[i].getName();
          if (kids[i].isDirectory()) {

            result.append("<directory>");
            result.append(name);
            result.append("</directory>");
          } else {
            if (kids[i].isFile()) {
              if ((name.lastIndexOf(".htm") >= 0)
                || (name.lastIndexOf(".gif") >= 0)) {
                result.append("<file>");
                result.append(name);
                result.append("</file>");
              }
            }
          }
        }
      }
    }
    result.append("<currentlocation>");
    result.append(dirFile.getAbsolutePath());
    result.append("</currentlocation> ");
    result.append("<currentoperation> ");
    result.append(currentoperation);
    result.append("</currentoperation> ");
    result.append("</files>");
    return result.toString();
  }

  /**
   * The roots are the same ones the DISPLAY branch computes for "top", so a location handed out
   * there passes the RETRIEVEFILES check.
   */
  private static String getBaseDir(String displayRequest) {
    String docDir = WPFMain.getInstance().getDocDir();
    if ("TEMPLATE".equals(displayRequest)) {
      int index = docDir.toLowerCase().indexOf("common");
      return docDir.substring(0, index - 1) + "/ProjectConsole/templates";
    } else if ("IMAGES".equals(displayRequest)) {
      return docDir + "/pjc/Icons";
    }
    return null;
  }

  /**
   * Canonical paths resolve ".." and symlinks. With base "/d/Icons", "/d/Icons/../x" becomes
   * "/d/x" and fails. Adding the separator stops the sibling "/d/Icons2" from matching as a
   * prefix, and the base itself counts as inside.
   */
  private static boolean isWithinDir(String location, String baseDir)
    throws IOException {
    String base = new File(baseDir).getCanonicalPath();
    String path = new File(location.trim()).getCanonicalPath();
    return path.equals(base) || path.startsWith(base + File.separator);
  }
}
