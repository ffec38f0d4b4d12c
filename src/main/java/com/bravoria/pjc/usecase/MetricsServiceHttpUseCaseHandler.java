/*
 * Serves metrics chart requests from an HTTP client. handleRequest reads the ACTION parameter,
 * runs the branch whose name matches, gathers that branch's request parameters, calls a new
 * AnalyzerApp and writes its result back as one Java-serialized object. Before any action runs, a
 * static flag loaded once from PJC.properties decides whether plain http requests get a serialized
 * error response instead. Comma-separated measures become N x 1 String matrices, while overlay and
 * filter parameters are split by tokenizeString on two-character separators. Any exception is
 * logged, the response stream is closed if it was opened, and the exception is rethrown as an
 * IOException.
 */
package com.bravoria.pjc.usecase;

import com.bravoria.dashboard.analyzer.AnalyzerApp;
import com.bravoria.logging.Logger;
import com.bravoria.pjc.security.SecurityServices;
import com.bravoria.wpf.WPFMain;
import com.bravoria.wpf.usecase.HttpServletBasedUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Use-case handler whose only entry point is handleRequest; all the state it keeps between
 * requests is the static protocol flag.
 */
public class MetricsServiceHttpUseCaseHandler  extends HttpServletBasedUseCaseHandler {

    /**
     * Shares the logger of SecurityServices, so this handler's debug and severe entries go to the
     * same log.
     */
    public static Logger logger         = SecurityServices.logger;
    static final String ADMIN_GROUP_ID  = "5";

    String COMMA_DELIMITER              = ",";
    String PLUS_DELIMTER                = "+";
    String SEMICOLON_DELIMITER          = ";";

    /**
     * Two-character separators passed to tokenizeString for overlay and filter parameters; a lone
     * comma or semicolon inside a value does not split it, only the percent-prefixed pair does.
     */
    String EXTENDED_COMMA_DELIMITER     =  "%,";
    String EXTENDED_PLUS_DELIMTER       = "%+";
    String EXTENDED_SEMICOLON_DELIMITER = "%;";

    /**
     * Key looked up in PJC.properties; when it is absent the handler behaves as if it were set to
     * False.
     */
    private static final String ALLOW_HTTP = "pjc.ALLOW_HTTP";
    /**
     * Cached, trimmed value of the ALLOW_HTTP property, shared by every instance and request; null
     * means the file has not been read yet, so a failed read leaves it null and the next request
     * tries again.
     */
    private static String szAllowHTTPProtocol = null;

    /**
     * Wraps the request body in an ObjectInputStream that resolves only the classes listed in
     * resolveClass, so the TEST1 branch can read a Vector holding string arrays and nothing else.
     */
    private static ObjectInputStream createRequestInputStream(InputStream in) throws IOException {
        return new ObjectInputStream(in) {
            protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                String name = desc.getName();
                // The accepted names are Vector, Object[], String, String[] and String[][] in
                // their JVM binary form; any other class in the stream stops deserialization
                // before that class is loaded.
                if (!(name.equals("java.util.Vector")
                        || name.equals("[Ljava.lang.Object;")
                        || name.equals("java.lang.String")
                        || name.equals("[Ljava.lang.String;")
                        || name.equals("[[Ljava.lang.String;"))) {
                    throw new InvalidClassException(name, "Unexpected class in request body");
                }
                // Only names that passed the check reach the normal class lookup.
                return super.resolveClass(desc);
            }
        };
    }

    /**
     * Splits inputString on every occurrence of a multi-character token, keeping empty pieces
     * between adjacent tokens but dropping an empty piece before the first or after the last
     * token. Example with token "%,": "a%,b%,c" gives [a, b, c]; "a%,%,b" gives [a, "", b]; "%,a"
     * gives [a]; "abc" with no token gives [abc]. When nothing is collected, as for input that is
     * only the token itself, the one-element array holding the original string is returned.
     * Callers pass a non-empty token.
     */
    protected static String[] tokenizeString(String inputString, String token) {

        //A vector collects the elements. A StringTokenizer only splits
        //on single characters, this supports multiple character tokens.
        Vector tokenVector = new Vector();
        //Default result is an array holding the original string.
        String[] tokenArray = {inputString};
        //Null or blank input is returned as is.
        if (inputString != null && inputString.length() >0 ) {
            // len and tokLen fix the bounds for the substring arithmetic below; first is -1 when
            // the token never occurs, which skips the loop entirely.
            int len        = inputString.length();
            int tokLen     = token.length();
            int first      = inputString.indexOf(token);
            //Pull in anything left of the first token.
            if (first > 0)
                tokenVector.addElement(inputString.substring(0,first));

            //Pull in the elements in the middle and the closing one.
            int last = first;
            // last starts equal to first, so a missing token (-1) leaves the loop unentered and
            // the vector empty.
            while (last != -1) {
                // Each search starts just past the previous token so it never matches the same
                // occurrence twice.
                last = inputString.indexOf(token,first+tokLen);
                if (last != -1) {
                    // The piece between two tokens; when they are adjacent this is the empty
                    // string, which is kept.
                    tokenVector.addElement(inputString.substring(first+tokLen,last));
                    // Advances to the token just found; the loop ends only after indexOf returns
                    // -1 and the tail has been handled.
                    first = last;
                } else {
                    //Pull in the last portion after the final token.
                    if (len > (first+tokLen))
                        tokenVector.addElement(inputString.substring(first+tokLen));
                }//end if last
            }//end while
            //Convert the collected elements to a string array.
            if (tokenVector.size() >0) {
                // The collected pieces are copied into a fresh array of exactly the vector's size.
                tokenArray = new String[tokenVector.size()];
                for (int i =0; i < tokenArray.length;i++)
                    tokenArray[i] = (String)tokenVector.elementAt(i);
            }//end convert tovector
        }//end if input string present
        // Null input is also returned inside a one-element array, as {null}, not as null.
        return tokenArray;
    }//end tokenizeString

    /**
     * Dispatches on the ACTION parameter after the protocol check. The action tests are
     * independent ifs rather than an else-if chain, but since the action names differ at most one
     * branch runs; an unknown action writes nothing and returns normally. A null ACTION throws at
     * the first equals call, which the catch below turns into an IOException. Every branch that
     * answers writes one serialized object, so the client must read the response with an
     * ObjectInputStream.
     */
    public void handleRequest(HttpServletRequest req, HttpServletResponse response) throws IOException, UseCaseException {

       logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest(HttpServletRequest req,HttpServletResponse response)",
           "Entering");

        // Declared outside the try so the catch can flush and close a stream a branch had already
        // opened before failing.
        ObjectOutputStream 		 output = null;

        try {
            String action = req.getParameter("ACTION");
            logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "ACTION=" + action);

            //---------------------------------------------------------------------------
            // Step 1: Determine if we are going to service this request.
            //---------------------------------------------------------------------------
            if ( szAllowHTTPProtocol == null ) {
                // Only reached on the first request, or after an earlier read failed, because the
                // result is cached in the static field.
                FileInputStream 		 fstream   = null;
                Properties               pjcProps  = null;

                try {
                    logger.debug("MetricsServiceHttpUseCaseHandler", "GetProtocolType", "Getting the properties.");

                    // The properties file is found under the document directory reported by
                    // WPFMain, at WEB-INF/classes/PJC.properties.
                    fstream = new FileInputStream(WPFMain.getInstance().getDocDir() + "WEB-INF/classes/PJC.properties");

                    //Get the properties object.
                    pjcProps = new Properties();

                    //Load the properties.
                    pjcProps.load(fstream);
                }
                catch(Exception ex) {
                    logger.severe("MetricsServiceHttpUseCaseHandler", "GetProtocolType", "Exception occured loading the properties file. ERROR: " + ex.getMessage());
                    // Rethrown as a plain Exception with the same message; the outer catch logs it
                    // again and wraps it in an IOException.
                    throw new Exception(ex.getMessage());
                }
                // A missing key yields "False", which makes plain http requests be refused.
                szAllowHTTPProtocol = pjcProps.getProperty( ALLOW_HTTP, "False");
                logger.debug("MetricsServiceHttpUseCaseHandler", "Accept incoming HTTP requests:", szAllowHTTPProtocol);

                // Trimmed so that a value such as "false " with trailing blanks still matches in
                // the comparison below.
                szAllowHTTPProtocol = szAllowHTTPProtocol.trim();
            }

            // The scheme of the incoming request, for example "http" or "https", compared
            // case-insensitively below.
            String  scheme = req.getScheme();

            // Refuses only when the property equals False, ignoring case, and the scheme is http;
            // any other property value, such as True or No, lets http requests through, and https
            // always passes.
            if ( (szAllowHTTPProtocol.equalsIgnoreCase("False") == true) && scheme.equalsIgnoreCase("HTTP") ) {
                WebServiceErrorHandler 	 errorHandler = null;

                errorHandler = new WebServiceErrorHandler(WebServiceErrorHandler.ERROR_HTTPS_ONLY, "Access to the MetricsService using HTTP is not allowed.  Only https is legal.");

                // The refusal is sent as a serialized error response object rather than an HTTP
                // error status, so the client reads it like any other answer.
                output = new ObjectOutputStream(response.getOutputStream());
                output.writeObject(errorHandler.getErrorResponse());
                output.flush();
                output.close();
                // Returning here skips every action branch; the finally block still logs the exit.
                return;
            }

            //---------------------------------------------------------------------------

            //---------------------------------------------------------------------------
            // Step 1A:  Used for testing the Web Server.
            //---------------------------------------------------------------------------
            if (action.equals("PING_PJC")) {

                String				    szString        = null;
                AnalyzerApp        	    szMetricsService = null;

                // A new AnalyzerApp is built per request in every service branch here, so no
                // analyzer state survives between calls.
                szMetricsService = new AnalyzerApp(true);

                output = new ObjectOutputStream(response.getOutputStream());

                // The string returned by getTestString lets a client check the round trip through
                // this servlet.
                szString = szMetricsService.getTestString();
                output.writeObject( szString );
                output.flush();
                output.close();
            }
            //---------------------------------------------------------------------------

            //---------------------------------------------------------------------------
            // Test action: echo the metrics id and the filters read from the request body.
            //---------------------------------------------------------------------------
            if (action.equals("TEST1")) {
                String                       szMetricsID = req.getParameter("METRICS_ID");
                ObjectInputStream            inputFromApplet = null;
                Vector                       szList = null;
                String[][]                   szFilters = null;
                String                       szOutput = null;

                // The request body is read through the restricted stream, so only a Vector of
                // strings or string arrays can be deserialized here.
                inputFromApplet = createRequestInputStream(req.getInputStream());

                // The body must start with a serialized Vector whose first element is a String[][]
                // of filters.
                szList = (Vector)inputFromApplet.readObject();
                szFilters = (String[][])null;
                szFilters = (String[][])szList.get(0);
                // The reply starts with the METRICS_ID parameter followed by two dashes, then the
                // concatenated filter values.
                szOutput = "MetricsID-"+szMetricsID+"--";
                for (int i = 0; i < szFilters.length; i++) {
                    szOutput = szOutput + szFilters[0][i];
                }

                // The echo string is written only after the body has been fully read.
                output = new ObjectOutputStream(response.getOutputStream());
                output.writeObject(szOutput);
                output.flush();
                output.close();
            }
            //---------------------------------------------------------------------------
            
            //---------------------------------------------------------------------------
            // Step 1B:  Retrieve information about the targetted table measures.
            //---------------------------------------------------------------------------
            if (action.equals("PJC_S_GET_MD_ALL_MEASURES")) {
                String[][]				        szFilter      = null;
                AnalyzerApp           	    szMetricsService = null;

                // Needs no parameters; the analyzer supplies the measure table as a String[][].
                szMetricsService = new AnalyzerApp(true);

                output = new ObjectOutputStream(response.getOutputStream());
                
                // The result goes out as written; a null result is serialized as null.
                szFilter = szMetricsService.getTargetTableMeasures();
                output.writeObject( szFilter );
                output.flush();
                output.close();
            }
            //---------------------------------------------------------------------------

            //---------------------------------------------------------------------------
            // Step 2:  Retrieve the X-Axis dimensions.
            //---------------------------------------------------------------------------
            if (action.equals("PJC_S_GET_MD_XAXIS_DIMS")) {
                String                       szMeasures = null;
                String[][]                   szMeasureLst = null;
                String                       szType = null;
                int                          i = 0;
                StringTokenizer              st = null;
                String[][]                       szList  = null;
                AnalyzerApp                  szMetricsService = null;

                szMeasures = req.getParameter("TARGET_MEASURES");
                // The chart type is passed through unchanged with the measure matrix to select the
                // X-axis dimensions.
                szType     = req.getParameter("METRICS_CHART_TYPE");
                
                logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "TARGET_MEASURES="+szMeasures);
                logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "METRICS_CHART_TYPE="+szType);

                szMetricsService = new AnalyzerApp(true);
                
                //Tokenize the input string into equivalent (N X 1) matrix.
                st = new StringTokenizer(szMeasures, ",");

                // StringTokenizer skips empty pieces, so "m1,,m2" yields two rows,
                // [["m1"],["m2"]], and countTokens sizes the matrix exactly.
                szMeasureLst = new String[st.countTokens()][1];
                while (st.hasMoreTokens()) {
                    // Each measure fills column 0 of its own row; the counter i walks the rows in
                    // input order.
                    szMeasureLst[i][0] = st.nextToken();
                    i++;
                }

                // The output stream is opened only after the measures are parsed, so a parse
                // failure leaves nothing written.
                output = new ObjectOutputStream(response.getOutputStream());
                
                // The X-axis lookup receives both the chart type and the N x 1 measure matrix.
                szList = szMetricsService.getXAxisDimensions(szType,szMeasureLst);
                output.writeObject( szList );
                output.flush();
                output.close();
            }
            //---------------------------------------------------------------------------

            //---------------------------------------------------------------------------
            // Step 3:  Retrieve the Z-Axis dimensions.
            //---------------------------------------------------------------------------
            if (action.equals("PJC_S_GET_MD_ZAXIS_DIMS")) {
                String                       szMeasures = null;
                String[][]                   szMeasureLst = null;
                int                          i = 0;
                StringTokenizer              st = null;
                String[][]                       szList  = null;
                AnalyzerApp              szMetricsService = null;

                // Same measure parameter as the X-axis branch, but no chart type is read for the Z
                // axis.
                szMeasures = req.getParameter("TARGET_MEASURES");
                logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "TARGET_MEASURES="+szMeasures);

                szMetricsService = new AnalyzerApp(true);

                //Tokenize the input string into equivalent (N X 1) matrix.
                st = new StringTokenizer(szMeasures, ",");

                // Built exactly like the X-axis matrix, one measure per row.
                szMeasureLst = new String[st.countTokens()][1];
                while (st.hasMoreTokens()) {
                    szMeasureLst[i][0] = st.nextToken();
                    i++;
                }

                output = new ObjectOutputStream(response.getOutputStream());
                
                // The Z-axis lookup takes only the measure matrix.
                szList = szMetricsService.getZAxisDimensions(szMeasureLst);
                output.writeObject( szList );
                output.flush();
                output.close();
            }
            //---------------------------------------------------------------------------

            //---------------------------------------------------------------------------
            // Step 1C:  Retrieve Metrics Chart Types.
            //---------------------------------------------------------------------------
            if (action.equals("PJC_S_GET_MD_METRICS_CHART_TYPES")) {
                String[][]				        szFilter      = null;
                AnalyzerApp           	    szMetricsService = null;

                szMetricsService = new AnalyzerApp(true);

                output = new ObjectOutputStream(response.getOutputStream());
                
                // Chart types come from the analyzer as a String[][] and need no request
                // parameters.
                szFilter = szMetricsService.getChartTypes();
                output.writeObject( szFilter );
                output.flush();
                output.close();
            }
            //---------------------------------------------------------------------------

            //---------------------------------------------------------------------------
            // Step 1D:  Retrieve Metrics Chart Collection Intervals.
            //---------------------------------------------------------------------------
            if (action.equals("PJC_S_GET_MD_METRICS_CHART_INTERVALS")) {
                String[][]				        szFilter      = null;
                AnalyzerApp           	    szMetricsService = null;

                szMetricsService = new AnalyzerApp(true);

                output = new ObjectOutputStream(response.getOutputStream());
                
                // Collection intervals are read without any request parameters.
                szFilter = szMetricsService.getCollectionIntervals();
                output.writeObject( szFilter );
                output.flush();
                output.close();
            }
            //---------------------------------------------------------------------------

            //---------------------------------------------------------------------------
            // Step 1F:  Create Metrics Chart.
            //---------------------------------------------------------------------------
            if (action.equals("PJC_C_CREATE_METRICS_CHART")) {
                String						 szMetricsID    = null;
                String						 szDispName     = null;
                String                       szType         = null;
                String                       szStartDate    = null;
                String                       szEndDate      = null;
                String                       szInterval     = null;
                String                       szXDim         = null;
                String                       szZDim         = null;
                String                       szMeasures     = null;
                String[][]                   szMeasureLst   = null;
                int                          i = 0;
                StringTokenizer              st = null;
                String						 szOverlayDims  = null;
                String						 szFilterStr    = null;
                String[][]                   szFilters      = null;
                String[][]					     szOutput       = null;
                AnalyzerApp        	    	 szMetricsService  = null;
                String[] 					 szFilterLst    = null;
                String[] 					 szTempFilters  = null;
                String[] 					 szOverlayDimValues  = null;
				int k, j = 0;                            

                // The chart identity and all its settings come from request parameters; dates and
                // interval are passed on as strings without parsing here.
                szMetricsID = req.getParameter("METRICS_ID");
                szDispName = req.getParameter("ELEMENT_NAME");
                szType     = req.getParameter("METRICS_TYPE");
                szStartDate   = req.getParameter("METRICS_START_DATE");
                szEndDate     = req.getParameter("METRICS_END_DATE");
                szInterval    = req.getParameter("METRICS_INTERVAL");
                szXDim        = req.getParameter("METRICS_X_DIM");
                szZDim        = req.getParameter("METRICS_Z_DIM");
                // METRICS_TARGET_MEASURES uses a plain comma as separator, unlike the overlay and
                // filter parameters below.
                szMeasures    = req.getParameter("METRICS_TARGET_MEASURES");

                logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "METRICS_ID="+szMetricsID);
                logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "ELEMENT_NAME="+szDispName);
                logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "METRICS_TYPE="+szType);
                logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "METRICS_START_DATE="+szStartDate);
                logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "METRICS_END_DATE="+szEndDate);
                logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "METRICS_INTERVAL="+szInterval);
                logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "METRICS_X_DIM="+szXDim);
                logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "METRICS_Z_DIM="+szZDim);
                logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "METRICS_TARGET_MEASURES="+szMeasures);

                //Tokenize the input string into equivalent (N X 1) matrix.
                st = new StringTokenizer(szMeasures, ",");

                // One row per non-empty measure, e.g. "m1,m2" becomes [["m1"],["m2"]].
                szMeasureLst = new String[st.countTokens()][1];
                while (st.hasMoreTokens()) {
                    szMeasureLst[i][0] = st.nextToken();
                    i++;
                }

				// Overlay values use the two-character "%," separator, so values holding a plain
				// comma stay whole.
				szOverlayDims = req.getParameter("METRICS_OVERLAY_DIM_VALUES");
				logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "METRICS_OVERLAY_DIM_VALUES="+szOverlayDims);
				szOverlayDimValues = null;
				// An empty parameter leaves szOverlayDimValues null, which is what
				// createMetricsChart then receives.
				if (!szOverlayDims.equals("")) {
			      // Example: "East%,West" becomes [East, West].
			      szOverlayDimValues = tokenizeString(szOverlayDims,EXTENDED_COMMA_DELIMITER);
			    }

		        // Filters are a list separated by "%;", and each filter is three fields separated
		        // by "%,".
		        szFilterStr = req.getParameter("METRICS_FILTERS");

			    logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "onCreate-METRICS_FILTERS="+szFilterStr);
			    szFilters = (String[][])null;
				szTempFilters = null;

			    // An empty filter string leaves szFilters null for the analyzer call.
			    if (!szFilterStr.equals("")) {
				    // Phase 1 splits the list into single filters, e.g. "A%,=%,5%;B%,<%,3" gives
				    // ["A%,=%,5", "B%,<%,3"].
				    szFilterLst = tokenizeString(szFilterStr,EXTENDED_SEMICOLON_DELIMITER);
	              	logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "onCreate-Tokenized filters-Phase-1="+szFilterLst);
	              	// One row per filter with exactly three columns; a filter with fewer parts
	              	// leaves null in the unused columns, and one with more than three parts throws
	              	// an index exception that the outer catch reports.
	              	szFilters = new String[szFilterLst.length][3];

					for (int jobj = 0; jobj < szFilterLst.length; jobj++) {

					  // j restarts for every filter so each row is filled from column 0.
					  j = 0;
					  // Phase 2 splits one filter into its fields, e.g. "A%,=%,5" gives [A, =, 5],
					  // filling row jobj as A, =, 5.
					  szTempFilters = tokenizeString(szFilterLst[jobj],EXTENDED_COMMA_DELIMITER);
					  for (k = 0; k < szTempFilters.length; k++) {
					    // j and k advance together, so field k lands in column k of the current
					    // row.
					    szFilters[jobj][j++] = szTempFilters[k];
					  } //end for
					} //end for
			      logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "onCreate-Tokenized filters-Phase-2="+szFilters);
			    }

				// The analyzer and output stream are created only after all parameters are parsed.
				szMetricsService = new AnalyzerApp(true);
				output = new ObjectOutputStream(response.getOutputStream());
				// The new chart's result is a String[][] written back unchanged.
				szOutput = szMetricsService.createMetricsChart(szMetricsID,szDispName,szType,szStartDate,szEndDate,szInterval,szMeasureLst,szXDim,szZDim,szFilters, szOverlayDimValues);
                output.writeObject( szOutput );
                output.flush();
                output.close();
			}
            
            //---------------------------------------------------------------------------
            // Step 1G:  FETCH ALL Metrics Charts List.
            //---------------------------------------------------------------------------
            if (action.equals("PJC_S_GET_ALL_METRIC_CHARTS")) {
                String[][]				        szFilter      = null;
                AnalyzerApp           	    szMetricsService = null;

                szMetricsService = new AnalyzerApp(true);

                output = new ObjectOutputStream(response.getOutputStream());
                
                // Returns the list of all metric charts; no parameters are read.
                szFilter = szMetricsService.getAllMetricCharts();
                output.writeObject( szFilter );
                output.flush();
                output.close();
            }
            //---------------------------------------------------------------------------

            //---------------------------------------------------------------------------
            // Step 1H:  Fetch Selected Metrics Target Tables/Members.
            //---------------------------------------------------------------------------
            if (action.equals("PJC_S_GET_SELECTED_TARGET_TABLES")) {
                String					     szMetricsID      = null;
                AnalyzerApp              	 szMetricsService     = null;

                // Only METRICS_ID identifies which chart's target tables and measures to fetch.
                szMetricsID = req.getParameter("METRICS_ID");
                szMetricsService = new AnalyzerApp(true);
                logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "METRICS_ID="+szMetricsID);
                output = new ObjectOutputStream(response.getOutputStream());

                // The analyzer result is serialized directly without being held in a local
                // variable.
                output.writeObject( szMetricsService.getSelectedTargetTableMeasures(szMetricsID) );
                output.flush();
                output.close();
            }
            //---------------------------------------------------------------------------

            //---------------------------------------------------------------------------
            // Step 1I:  Fetch Selected Metrics Dimensions for X-Axis.
            //---------------------------------------------------------------------------
            if (action.equals("PJC_S_GET_SELECTED_X_DIMS")) {
                String					     szMetricsID        = null;
                String                       szMeasures     = null;
                String[][]                   szMeasureLst   = null;
                AnalyzerApp              	 szMetricsService  = null;
                StringTokenizer              st             = null;
                int                          i              = 0;

                // The chart id and a comma-separated measure list together select the saved X-axis
                // dimensions.
                szMetricsID = req.getParameter("METRICS_ID");
                szMeasures = req.getParameter("TARGET_MEASURES");

                logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "METRICS_ID="+szMetricsID);
                logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "TARGET_MEASURES="+szMeasures);

                szMetricsService = new AnalyzerApp(true);

                //Tokenize the input string into equivalent (N X 1) matrix.
                st = new StringTokenizer(szMeasures, ",");

                // Same N x 1 measure matrix as in the other measure-driven branches.
                szMeasureLst = new String[st.countTokens()][1];
                while (st.hasMoreTokens()) {
                    szMeasureLst[i][0] = st.nextToken();
                    i++;
                }

                output = new ObjectOutputStream(response.getOutputStream());

                // Passes both the chart id and the measure matrix to the selected X-axis lookup.
                output.writeObject( szMetricsService.getSelectedXAxisDimensions(szMetricsID, szMeasureLst));
                output.flush();
                output.close();
            }
            //---------------------------------------------------------------------------

            //---------------------------------------------------------------------------
            // Step 1J:  Fetch Selected Metrics Dimensions for Z-Axis.
            //---------------------------------------------------------------------------
            if (action.equals("PJC_S_GET_SELECTED_Z_DIMS")) {
                String					     szMetricsID        = null;
                String                       szMeasures     = null;
                String[][]                   szMeasureLst   = null;
                AnalyzerApp              	 szMetricsService  = null;
                StringTokenizer              st             = null;
                int                          i              = 0;

                // Mirrors the X-axis branch but reads the Z-axis selection.
                szMetricsID = req.getParameter("METRICS_ID");
                szMeasures = req.getParameter("TARGET_MEASURES");

                logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "METRICS_ID="+szMetricsID);
                logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "TARGET_MEASURES="+szMeasures);

                szMetricsService = new AnalyzerApp(true);

                //Tokenize the input string into equivalent (N X 1) matrix.
                st = new StringTokenizer(szMeasures, ",");

                szMeasureLst = new String[st.countTokens()][1];
                while (st.hasMoreTokens()) {
                    szMeasureLst[i][0] = st.nextToken();
                    i++;
                }

                output = new ObjectOutputStream(response.getOutputStream());

                // Passes both the chart id and the measure matrix to the selected Z-axis lookup.
                output.writeObject( szMetricsService.getSelectedZAxisDimensions(szMetricsID, szMeasureLst));
                output.flush();
                output.close();
            }
            //---------------------------------------------------------------------------

            //---------------------------------------------------------------------------
            // Step 1K:  Fetch Selected Metrics Chart Properties.
            //---------------------------------------------------------------------------
            if (action.equals("PJC_S_GET_SELECTED_METRICS_PROPS")) {
                String					     szMetricsID        = null;
                AnalyzerApp              	 szMetricsService   = null;

                // Properties are fetched by METRICS_ID alone.
                szMetricsID = req.getParameter("METRICS_ID");
                logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "METRICS_ID="+szMetricsID);

                szMetricsService = new AnalyzerApp(true);

                output = new ObjectOutputStream(response.getOutputStream());

                // Whatever the analyzer returns for the chart properties is serialized as is.
                output.writeObject( szMetricsService.getSelectedMetricChartProps(szMetricsID));
                output.flush();
                output.close();
            }
            //---------------------------------------------------------------------------

            //---------------------------------------------------------------------------
            // Step 1L:  Fetch Selected Metrics Chart Filters.
            //---------------------------------------------------------------------------
            if (action.equals("PJC_S_GET_SELECTED_METRICS_FILTERS")) {
                String				         szMetricsID      = null;
                AnalyzerApp              	 szMetricsService = null;

                // Filters of a saved chart are fetched by METRICS_ID alone.
                szMetricsID = req.getParameter("METRICS_ID");
                logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "METRICS_ID="+szMetricsID);

                szMetricsService = new AnalyzerApp(true);

                output = new ObjectOutputStream(response.getOutputStream());

                // Returned filters are serialized as the analyzer produces them, not re-split with
                // tokenizeString.
                output.writeObject( szMetricsService.getSelectedMetricChartFilters(szMetricsID));
                output.flush();
                output.close();
            }
            //---------------------------------------------------------------------------

            //---------------------------------------------------------------------------
            // Step 1M: Fetch Selected Metric Chart Overlays.
            //---------------------------------------------------------------------------
            if (action.equals("PJC_S_GET_SELECTED_METRICS_OVERLAYS")) {
                String					     szMetricsID        = null;
                AnalyzerApp              	 szMetricsService   = null;

                // Overlays of a saved chart are fetched by METRICS_ID alone.
                szMetricsID = req.getParameter("METRICS_ID");
                logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "METRICS_ID="+szMetricsID);

                szMetricsService = new AnalyzerApp(true);

                output = new ObjectOutputStream(response.getOutputStream());

                // The overlay result is written directly to the client.
                output.writeObject( szMetricsService.getSelectedMetricChartOverlays(szMetricsID));
                output.flush();
                output.close();
            }
            //---------------------------------------------------------------------------

            //---------------------------------------------------------------------------
            // Step 1M: Fetch the dimension value list from the database server for this
            // dimension table and the dimension field.
            //---------------------------------------------------------------------------
            if (action.equals("PJC_S_GET_METRICS_DIMENSION_VALUES")) {
                String						szDimTableInternalName        = null;
                String					    szDimInternalName     = null;
                AnalyzerApp              	szMetricsService     = null;

                // Both the dimension table's internal name and the dimension field's internal name
                // are needed to list values.
                szDimTableInternalName = req.getParameter("METRICS_DIM_TABLE_INTERNAL_NAME");
                szDimInternalName = req.getParameter("METRICS_DIM_INTERNAL_NAME");
                logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "METRICS_DIM_TABLE_INTERNAL_NAME="+szDimTableInternalName);
                logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "METRICS_DIM_INTERNAL_NAME="+szDimInternalName);

                szMetricsService = new AnalyzerApp(true);
                output = new ObjectOutputStream(response.getOutputStream());
                
                // The value list for that table and field is serialized straight to the client.
                output.writeObject( szMetricsService.getSelectedDimValues(szDimTableInternalName,szDimInternalName));
                output.flush();
                output.close();
            }
            //---------------------------------------------------------------------------

            //---------------------------------------------------------------------------
            // Step 1N:  Fetch Metrics Filter Expression OPerators
            //---------------------------------------------------------------------------
            if (action.equals("PJC_S_GET_METRICS_CHART_FILTER_OPS")) {
                String[][]				         szFilter      		= null;
                AnalyzerApp                  szMetricsService 	= null;

                szMetricsService = new AnalyzerApp(true);
                output = new ObjectOutputStream(response.getOutputStream());
                
                // The filter operators come from the analyzer without any request parameters.
                szFilter = szMetricsService.getMetricsFilterOps();
                output.writeObject( szFilter );
                output.flush();
                output.close();
            }

            //---------------------------------------------------------------------------
            // Step 1O:  Populate Metrics Chart Data.
            //---------------------------------------------------------------------------
            if (action.equals("PJC_S_GET_METRICS_CHART_DATA")) {
                String				         szMetricsID        = null;
                String						 szProjects        = null;
                String[]                     szProjectsLst   = null;
                AnalyzerApp                  szMetricsService    = null;
                StringTokenizer              st               = null;
                int                          i                = 0;

                // PROJECT_IDS arrives as project ids joined without separators; the code below
                // inserts the commas.
                szMetricsID = req.getParameter("METRICS_ID");
                szProjects = req.getParameter("PROJECT_IDS");

                logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "METRICS_ID="+szMetricsID);
                logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "PROJECT_IDS="+szProjects);

                //Project ids are 32 characters long; for multiple projects a comma
                //is inserted at every 32 character boundary before tokenizing.
                final int SZPROJECTID_LEN = 32;
                
                // A value of 32 characters or less is a single id and is tokenized as is.
                if (szProjects.length() > SZPROJECTID_LEN ) {
                	int numCommas = 0;
					// Commas are inserted into a copy while the loop bound still uses the original
					// length.
					StringBuffer szProjectStr = new StringBuffer(szProjects);
                	// Example: with 96 characters, k is 32 and 64, so commas go in at 32 and 65
                	// and three ids result; with 70 characters the last id is the 6-character
                	// remainder.
                	for (int k = SZPROJECTID_LEN; k < szProjects.length(); k+=SZPROJECTID_LEN) {
                		//Offset by the commas already inserted.
						szProjectStr.insert((k+numCommas),',');
						// Each inserted comma shifts every later boundary one place to the right,
						// which numCommas compensates for.
						numCommas++;
                	}//end loop
					// The comma-joined string replaces the parameter value for tokenizing and
					// logging.
					szProjects = szProjectStr.toString();
                }//end if more projects than one
                logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "PROJECT_IDS-WITH-COMMA="+szProjects);

                // Plain commas split the ids; ids that were already comma-separated on input would
                // get extra commas at the 32-character boundaries.
                st = new StringTokenizer(szProjects, ",");
                // A one-dimensional array of ids, unlike the N x 1 matrices used for measures.
                szProjectsLst = new String[st.countTokens()];
                while (st.hasMoreTokens()) {
                    szProjectsLst[i] = st.nextToken();
                    i++;
                }

                szMetricsService = new AnalyzerApp(true);

                output = new ObjectOutputStream(response.getOutputStream());
                // The chart data is computed for the given chart id over the listed projects.
                output.writeObject( szMetricsService.getMetricsChartResultantSet(szMetricsID,szProjectsLst));
                output.flush();
                output.close();
            }
            //---------------------------------------------------------------------------

            //---------------------------------------------------------------------------
            // Step 1P:  Rename Metrics Chart.
            //---------------------------------------------------------------------------
            if (action.equals("PJC_U_RENAME_METRICS_CHART")) {
                String				         szMetricsID        = null;
                String						 szNewName          = null;
                AnalyzerApp                  szMetricsService   = null;

                // Rename, update and delete read the chart id from the ID parameter, not
                // METRICS_ID.
                szMetricsID = req.getParameter("ID");
                szNewName = req.getParameter("ELEMENT_NAME");

                logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "ID="+szMetricsID);
                logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "ELEMENT_NAME="+szNewName);

                szMetricsService = new AnalyzerApp(true);

                output = new ObjectOutputStream(response.getOutputStream());
                
                // The rename result is serialized directly to the client.
                output.writeObject( szMetricsService.renameMetricsChart(szMetricsID, szNewName));
                output.flush();
                output.close();
            }
            //---------------------------------------------------------------------------

            //---------------------------------------------------------------------------
            // Step 1Q:  Modify Metrics Chart.
            //---------------------------------------------------------------------------
            if (action.equals("PJC_U_UPDATE_METRICS_CHART")) {
                String				         szMetricsID        = null;
                String                       szType         	= null;
                String                       szStartDate    	= null;
                String                       szEndDate      	= null;
                String                       szInterval     	= null;
                String                       szXDim         	= null;
                String                       szZDim          	= null;
                String                       szMeasures     	= null;
                String[][]                   szMeasureLst    	= null;
                String						 szOverlayDims  	= null;
                String						 szFilterStr    	= null;
                String[]                   szFilterLst          	= null;
                String[][]                   szFilters          	= null;
                String[]                   szTempFilters   		= null;
                String						szOutput       		= null;
                AnalyzerApp                  szMetricsService     = null;
                int                          i                   = 0;
                StringTokenizer              st                  = null;
                String[] 					 szOverlayDimValues  = null;
				int k, j = 0;                            

                // The update reads the same settings as create, except ELEMENT_NAME, which has its
                // own rename action.
                szMetricsID = req.getParameter("ID");
                szType     = req.getParameter("METRICS_TYPE");
                szStartDate   = req.getParameter("METRICS_START_DATE");
                szEndDate     = req.getParameter("METRICS_END_DATE");
                szInterval    = req.getParameter("METRICS_INTERVAL");
                szXDim        = req.getParameter("METRICS_X_DIM");
                szZDim        = req.getParameter("METRICS_Z_DIM");
                szMeasures    = req.getParameter("METRICS_TARGET_MEASURES");

                logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "ID="+szMetricsID);
                logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "METRICS_TYPE="+szType);
                logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "METRICS_START_DATE="+szStartDate);
                logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "METRICS_END_DATE="+szEndDate);
                logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "METRICS_INTERVAL="+szInterval);
                logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "METRICS_X_DIM="+szXDim);
                logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "METRICS_Z_DIM="+szZDim);
                logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "METRICS_TARGET_MEASURES="+szMeasures);

                //Tokenize the input string into equivalent (N X 1) matrix.
                st = new StringTokenizer(szMeasures, ",");
                
                // Measures are split into the same N x 1 matrix as on create.
                szMeasureLst = new String[st.countTokens()][1];
                while (st.hasMoreTokens()) {
                    szMeasureLst[i][0] = st.nextToken();
                    i++;
                }

				// Overlay values are parsed exactly as on create: "%," separators, null when
				// empty.
				szOverlayDims = req.getParameter("METRICS_OVERLAY_DIM_VALUES");
				logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "METRICS_OVERLAY_DIM_VALUES="+szOverlayDims);
				szOverlayDimValues = null;
				// An empty parameter leaves szOverlayDimValues null for the update call.
				if (!szOverlayDims.equals("")) {
			      szOverlayDimValues = tokenizeString(szOverlayDims,EXTENDED_COMMA_DELIMITER);
			    }

		        szFilterStr = req.getParameter("METRICS_FILTERS");

			    logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "METRICS_FILTERS="+szFilterStr);
			    szFilters = null;
				szTempFilters = null;

			    // Filters are parsed exactly as on create into a table of three columns, or left
			    // null when empty.
			    if (!szFilterStr.equals("")) {
				    szFilterLst = tokenizeString(szFilterStr,EXTENDED_SEMICOLON_DELIMITER);
	              	logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "onCreate-Tokenized filters-Phase-1="+szFilterLst);
	              	// One three-column row per filter; a filter with more than three parts fails
	              	// with an index exception.
	              	szFilters = new String[szFilterLst.length][3];

					for (int jobj = 0; jobj < szFilterLst.length; jobj++) {

					  // Column counter reset per filter so each row starts at column 0.
					  j = 0;
					  szTempFilters = tokenizeString(szFilterLst[jobj],EXTENDED_COMMA_DELIMITER);
					  for (k = 0; k < szTempFilters.length; k++) {
					    szFilters[jobj][j++] = szTempFilters[k];
					  } //end for
					} //end for
			      logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "onCreate-Tokenized filters-Phase-2="+szFilters);
			    }

                szMetricsService = new AnalyzerApp(true);

                output = new ObjectOutputStream(response.getOutputStream());
                
                // The update passes the same parsed structures as create, minus the display name.
                output.writeObject( szMetricsService.updateMetricsChart(szMetricsID, szType, szStartDate, szEndDate, szInterval, szMeasureLst, szXDim, szZDim, szFilters, szOverlayDimValues));
                output.flush();
                output.close();
            }
            //---------------------------------------------------------------------------

            //---------------------------------------------------------------------------
            // Step 1P:  Delete Metrics Chart.
            //---------------------------------------------------------------------------
            if (action.equals("PJC_D_DELETE_METRICS_CHART")) {
                String				         szMetricsID      = null;
                AnalyzerApp                  szMetricsService = null;
                
                // The chart to delete is named only by the ID parameter.
                szMetricsID = req.getParameter("ID");
                logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest", "ID="+szMetricsID);

                szMetricsService = new AnalyzerApp(true);

                output = new ObjectOutputStream(response.getOutputStream());
                
                // The analyzer's delete result is serialized back so the client learns the
                // outcome.
                output.writeObject( szMetricsService.deleteMetricsChart(szMetricsID));
                output.flush();
                output.close();
            }
            //---------------------------------------------------------------------------
  	    } //try ends
  	    	catch(Exception e) {
                // Every failure, including a null parameter dereference or a rejected class in the
                // request body, ends up here.
                logger.severe("MetricsServiceHttpUseCaseHandler", "handleRequest", "Exception occured handling the request. ERROR: " + e.getMessage());
                // A branch may have opened the stream and written the serialization header before
                // failing, so it is flushed and closed here.
                if (output != null) {
                    output.flush();
                    output.close();
                }
                // The exception is rethrown as an IOException to fit the method's declared throws
                // list.
                IOException ioe = new IOException(e.getMessage());
                // The cause is kept so the original exception and its stack trace reach the
                // caller.
                ioe.initCause(e);
                throw ioe;
    	} //catch ends(final)
        finally {
            // Runs on success, on the early http refusal and on failure, so every request logs
            // both its entry and its exit.
            logger.debug("MetricsServiceHttpUseCaseHandler", "handleRequest(HttpServletRequest req,HttpServletResponse response)",
                "Exitting");
        }//finally ends
    } // handleRequest
} //class MetricsServiceHttpUseCaseHandler ends
