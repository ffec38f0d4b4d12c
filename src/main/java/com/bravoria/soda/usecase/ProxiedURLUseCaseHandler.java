package com.bravoria.soda.usecase;

import com.bravoria.dashboard.administrator.pjssetup.nv_type;
import com.bravoria.logging.Logger;
import com.bravoria.pjc.servicecontroller.PJCServiceController;
import com.bravoria.soda.SodaConstants;
import com.bravoria.soda.utilities.fileLocator;
import com.bravoria.utilities.fileSystemService;
import com.bravoria.utilities.StringUtilities;
import com.bravoria.wpf.WPFMain;
import com.bravoria.wpf.request.IHttpRequest;
import com.bravoria.wpf.request.IUseCaseRequest;
import com.bravoria.wpf.response.IUseCaseResponse;
import com.bravoria.wpf.usecase.DefaultUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;
import com.bravoria.wpf.util.NetUtil;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.PrintWriter;
import java.net.URLDecoder;

/**
 * Title: ProxiedURLUseCaseHandler
 * Description: Handles the use case request from a report to copy the fully qualified URL
 * for an image to a web accessible location and then display that image.
 */
public class ProxiedURLUseCaseHandler extends DefaultUseCaseHandler implements SodaConstants {
    private static String CLASS_NAME = "com.bravoria.soda.usecase.ProxiedURLUseCaseHandler";
    private static String ACTION_PARAM = "filename";

    private final static String GENERATED_FILE_STORAGE_LOCATION =
        WPFMain.getInstance().getDocDir() + "/generated/soda/cache";

    // Class level data members
    private static String generationBaseDirectory = null;
    private static String error_template = null;

    public final static String PROJECTCONSOLE_LOGGING = "ProjectConsole";
    static Logger logger = Logger.getLogger(PROJECTCONSOLE_LOGGING);

    /**
     * The implementation of the handleRequest method. Copies the file named by the
     * filename parameter (a file inside the document directory) into the generated cache
     * and forwards the browser to the copy.
     *
     * @param useCaseRequest The request object (non-null)
     * @throws UseCaseException
     */
    public IUseCaseResponse handleRequest( IUseCaseRequest useCaseRequest )
            throws UseCaseException {
        IUseCaseResponse response = super.handleRequest( useCaseRequest );
        response.getHttpResponse().setContentType( "text/html" );
        IHttpRequest request = useCaseRequest.getHttpRequest();

        // Extract the filename from the action parameter
        String action = request.getParameter( ACTION_PARAM );
        Object[] loggingParams = new Object[] { action };
        
        // Get the out writer
        PrintWriter pw = response.getHttpResponse().getPrintWriter();

        if ( action == null ) {
            response.setXslUri( "/pjc/xsl/pjcError.xsl" );
            pw.println( processError( "No File name specified" ) );

            // A UNC path will be preceeded by two slashes...
        } else {
            try {
                boolean UNCStart = action.startsWith("\\\\") || action.startsWith("//");
                // Decode this string...
                action = decode(action);

                // See if we even have permission to get to the file, which must be inside the document directory...
                String docDir = new File(WPFMain.getInstance().getDocDir()).getCanonicalPath() + File.separator;
                if ((!fileSystemService.fileExists(action) && !UNCStart) || !new File(action).getCanonicalPath().startsWith(docDir)) {
                    response.setXslUri( "/pjc/xsl/pjcError.xsl" );
                    pw.println( processError( "File specified:" + action + " is not available from the server." ) );
                } else {
                    String cachePath;
                    if(UNCStart) {
                        // This IS a UNC path, so we will continue...
                        cachePath = action.substring(1);
                    } else {
                        // Skip the drive letter before storing the file...
                        int loc = action.indexOf(':');
                        if(action.charAt(loc + 1) == '\\')
                            loc++;
    
                        if( loc == -1)
                            loc = 0;            // Just in case they don't have a : in there somewhere
    
                        cachePath = action.substring(loc);
                    }
    
                    // Find the filename...
                    int pos = cachePath.replace('\\','/').lastIndexOf('/');
                    if( pos < 0)
                        pos = 0;
                    // url encode the filename.
                    String fileName = NetUtil.encodeUrl(cachePath.substring(pos+1),"8859_1");        
    
                    // but also keep the filename without url encoding, as it is 
                    // needed for the next check
                    String fileNameDecoded = cachePath.substring(pos+1);
    
                    // Append the file name to the directory so we can store an image in it...
                    String fileLoc = fileLocator.constructFileLocation(cachePath).getBaseDirectory().replace('\\','/');
                    // Build the complete path
                    cachePath = fileLoc + fileName;
    
                    // and the same path without url encoding...
                    String cachePathDecoded = fileLoc + fileNameDecoded;
    
                    // Find these in the target content area
                    if(fileSystemService.fileExists(getGenerationBaseDirectory() + cachePathDecoded)) {
                        // The file is already in the content directory - 
                        // only copy it again if the cached copy is stale. 
                        if(!isStale(action, getGenerationBaseDirectory() + cachePathDecoded)) {
                            // It isn't stale, just display the file where it is
                            pw.println(buildForwardResponse( cachePath ) );
                        } else {
                            // Overwrite the cached copy with the new instance
                            fileSystemService.copyFile(action, getGenerationBaseDirectory() + cachePathDecoded);
                            // and display the file
                            pw.println(buildForwardResponse( cachePath ) );
                        }
                    } else {
                        // This file hasn't been stored in the directory yet.
                        fileSystemService.ensurePath(getGenerationBaseDirectory() + cachePathDecoded);
                        // So we upload it.
                        fileSystemService.copyFile(action, getGenerationBaseDirectory() + cachePathDecoded);
                        // Display the newly copied file
                        pw.println(buildForwardResponse( cachePath ) );
                    }
                }
            } catch ( Exception ppe ) {
                response.setXslUri( "/pjc/xsl/pjcError.xsl" );
                pw.println( processError0( ppe ,
                            "Unexpected error saving file:" + action) );
            }
        }
        pw.flush();

        // Write to the audit log upon completion
        String logHeader = "";

        // Write the data point to the audit log.
        logger.info(CLASS_NAME,
                    "handleRequest",
                    logHeader + "AUD_PROJL_SUCC: Successfully registered  {0}.",
                    loggingParams);

        return response;
    }
    /**
     * Method decode
     * Parameters: String to decode
     *
     * Description: This method URL decodes the file location and turns "&amp;" back into
     * the ampersand character (&), since windows can have those in valid file locations.
     * @param decode String
     * @return String
     */
    // The decoding is heuristic: white space is not expected to be encoded and the path and filename are decoded together.
    private String decode(String decode) {
        //first turn the forward slashes they come in with into this platform's file separator
        decode = decode.replace('/',java.io.File.separatorChar);
        // and url decode it...
        decode = java.net.URLDecoder.decode(decode);
        int pos = decode.indexOf("&amp;");
        if(pos > -1)
            decode = decode.substring(0, pos + 1) + decode.substring(pos+5);

        // And return it
        return decode;
    }

    /**
     * Builds the response the user should receive (a small HTML page that causes the image to be downloaded via META refresh
     * @param fileLocation The path to the saved file, starting from the root of the generation cache (must be URL encoded)
     * @return An HTML page that will cause the imported image to be displayed in the browser.
     */
    private String buildForwardResponse( String fileLocation ) {
        StringBuffer retVal = new StringBuffer();
        retVal.append( "<html><head><meta http-equiv=\"refresh\" content=\"0;URL=generated/soda/cache" );
        retVal.append( fileLocation );
        retVal.append("\"><title>Loading URL...</title></head><body bgcolor=\"#FFFFFF\" text=\"#CCCCCC\" link=\"#990000\" vlink=\"#CCCCCC\" alink=\"#CCCC00\" margin height=\"0\" marginwidth=\"0\">Loading Report...</body></html>");
        return retVal.toString();
    }
    /**
     * Indicates whether one file is stale relative to another
     * @param primaryFile The original file
     * @param cachedFile The cached copy of the file
     * @return true if the cached copy should be replaced by the primary file
     */
    public boolean isStale(String primaryFile, String cachedFile) {
        File filePrim = new File(primaryFile);
        File fileCache = new File(cachedFile);

        // Compare the modification times of both files
        if( Math.abs(filePrim.lastModified() - fileCache.lastModified()) >= 0)
            return true;

        return false;
    }
    /*******************************************************************************************************************/
    /** Error handling routines                                                                                       **/
    /*******************************************************************************************************************/
    /**
     * Method processError
     * Parameters: Exception and Error message to pass into the template (used if the stack trace is not enough)
     *
     * Description: This method fills the error template file from the pjc docs home directory.
     * it is used whenever an exception has been caught.
     * @param ex Exception
     * @param action String
     * @return String
     */
    private String processError0( Exception ex, String action ) {
        try
        {
            if ( error_template == null )
                error_template = fileSystemService.getFile( WPFMain.getInstance().getDocDir() + PJCServiceController.getProperty( "ERROR_TEMPLATE_FILE" ) );
        }
        catch ( Exception e ) {
            return "";
        }
        nv_type[] paramArry = new nv_type[ 5 ];
        CharArrayWriter stackTrace = new CharArrayWriter();
        PrintWriter pw = new PrintWriter( stackTrace );
        ex.printStackTrace( pw );
        paramArry[0] = new nv_type( "errorcode", "2030" );
        paramArry[1] = new nv_type( "errorMsg", ex.getMessage() );
        paramArry[2] = new nv_type( "rootCause", ex.toString() );
        paramArry[3] = new nv_type( "stackTrace", stackTrace.toString() );
        paramArry[4] = new nv_type( "techSupportEmail", "" );

        return StringUtilities.fillTemplate( error_template, paramArry, "<!--$$-", "-$$-->" );
    }
    /**
     * overloaded method processError (text only string)
     * Parameters: String of the error message to dump into the stging template
     *
     * Description: This method fills the error template file from the pjc docs home directory.
     * it is used whenever an expected error output message is needed.
     * @param action String
     * @return String
     */
    private String processError( String action ) {
        try {
            // Look up the template (cached after the first load)
            if ( error_template == null )
                error_template = fileSystemService.getFile( WPFMain.getInstance().getDocDir() + PJCServiceController.getProperty( "ERROR_TEMPLATE_FILE" ) );
        } catch ( Exception e ) {
            // Return an empty string if failure occurs, since we can't handle things any better
            return "";
        }
        // Build the array of parameters to replace into the template
        nv_type[] paramArry = new nv_type[ 5 ];
        paramArry[0] = new nv_type( "errorcode", "2031" );
        paramArry[1] = new nv_type( "errorMsg", action );
        paramArry[2] = new nv_type( "rootCause", action );
        paramArry[3] = new nv_type( "stackTrace", "" );
        paramArry[4] = new nv_type( "techSupportEmail", "" );
        // Replace the parameters into the template, and return it
        return StringUtilities.fillTemplate( error_template, paramArry, "<!--$$-", "-$$-->" );
    }// end processError( string ) method

    // Private utility methods
    private String getGenerationBaseDirectory() {
        // if it hasn't been set yet...
        if (generationBaseDirectory == null) {
            File file = null;
            try {
                file = new File(GENERATED_FILE_STORAGE_LOCATION);
                if (file != null) {
                    // And grab the name
                    generationBaseDirectory = file.getCanonicalPath();
                }
            }
            catch (Exception e) {
            }
        }
        return generationBaseDirectory;
    }

}
