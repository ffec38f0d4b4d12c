package com.bravoria.dashboard.collectionagent;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionLogMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionParameterMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionParameterMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IDictionary;
import com.bravoria.dashboard.clientinterfaces.rmi.IDictionaryItem;
import com.bravoria.dashboard.clientinterfaces.rmi.IServer;
import com.bravoria.dashboard.framework.FrameworkUtilities;
import com.bravoria.dashboard.utilities.CommandLineParser;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.util.Vector;

/**
 *
 * This class is the base class for all collection agents.
 * It handles local logging.
 * It communicates with the server to provide collection parameters.
 * It communicates with the server to provide the status of collection as it progresses.
 *
 */
public class CollectionAgent {

	protected IServer mServer;
	protected IApplication mApp;
	protected ICollectionLogMD mCollectionInstance;

	// logging capabilities
	protected DashboardLog mLog;

	// collection data
	protected String mszCollectionID = "";
	protected String mszRemoteHost = "";
	protected int miMeasuresInserted = 0;
	protected String mszUserName = "";
	protected String mszPassword = "";
	protected String mszTemplateDir = "";
	
	// collection error & warning data
	protected Vector mUndefinedFields;
	protected Vector mInvalidFields;

	/**
	 * Constructor
	 */
	protected CollectionAgent() {
		mLog = new DashboardLog();
		mUndefinedFields = new Vector();
		mInvalidFields = new Vector();
	}
	
	
	/**
	 * Opens a log file.
	 * 
	 * @param args the arguments used to open the log file
	 */
	protected void setLogFile(String[] args) {
		try {
			CommandLineParser parser = new CommandLineParser(args);
			String logFileName = parser.getValueOf("logfile");
			if (logFileName != null && logFileName.length() > 0) {
				mLog.createLog(logFileName, true);
			}
		}
		catch(Exception ex) {
		}
	}


	/**
	 * Writes an output string to the log.
	 * 
	 * @param traceLevel the trace level of the string
	 * @param szOutputString the output string
	 */
	protected void outputString(int traceLevel, String szOutputString) {
		mLog.println(traceLevel, szOutputString);
	}


	/**
	 * Parses arguments for options used to create the connection to the server.
	 * This routine uses the following command line options:
	 * <ul>
	 * <li> tracelevel</li>
	 * <li> remotehost</li>
	 * <li> collection_id</li>
	 * <li> templatedir</li>
	 * </ul>
	 * 
	 * @param args the command line arguments
	 * 
	 * @see CommandLineParser
	 * @see DashboardLog
	 */
	protected void createServerConnection(String args[]) throws Exception {
		// The tracelevel, remotehost and collection_id options are read with no null check, so the
		// parser must return an empty string for a missing option; a null here would throw before
		// the server is contacted.
		CommandLineParser parser = new CommandLineParser(args);
		
		String szTraceLevel = parser.getValueOf("tracelevel");
		// A missing trace level falls back to 0. A non-numeric value makes parseInt throw, which
		// aborts the connection.
		if (szTraceLevel.equals("")) szTraceLevel = "0";
		outputString(3, "Trace level is "+szTraceLevel);
	    mLog.setTraceLevel(Integer.parseInt(szTraceLevel));
        
	    mszRemoteHost = parser.getValueOf("remotehost");
	    outputString(3, "Remote host is " + mszRemoteHost);
		if (mszRemoteHost.equals("")) {
			throw new Exception("Remote host is not specified");
		}

		mszCollectionID = parser.getValueOf("collection_id");
		outputString(3, "Collection ID is " + mszCollectionID);
		if (mszCollectionID.equalsIgnoreCase("")) {
			throw new Exception("Collection ID is not specified");
		}
		mszTemplateDir = parser.getValueOf("templatedir");
		// Connecting, logging on and fetching the collection log must run in this order; each
		// later call uses the handle returned by the one before it.
		mServer = FrameworkUtilities.connectToDashboardServer(mszRemoteHost);
		mApp = mServer.systemLogon("dashsysID");
		// Every later step (parameters, source type, measures, finishing) works through this
		// collection instance.
		mCollectionInstance = mApp.getCollectionLogMD(mszCollectionID);
	}


	/**
	 * Stores a parameter as NAME=VALUE in the first free slot of an array of strings,
	 * or replaces an entry with the same name.
	 * 
	 * @param array the array of strings
	 * @param param the parameter to add
	 */
	protected void addParameter(String array[], ICollectionParameterMD param) throws Exception {
		String szName = param.getName();
		String szValue = param.getValue();
		// The array is filled from index 0 with no gaps, so the first null slot marks the end of
		// the used entries. If the array is full and no name matches, the parameter is dropped
		// without notice.
		for (int i = 0; i < array.length; i++) {
			if (array[i] == null) {
				array[i] = szName + "=" + szValue;
				return;
			} else if (array[i].substring(0, array[i].lastIndexOf("=")).equalsIgnoreCase(szName)) {
				array[i] = szName + "=" + szValue;
				return;
			}
		}
	}

	
	/**
	 * Gets the parameters for the current collection instance.
	 * 
	 * @return an array of strings in the format NAME=VALUE
	 * 
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ICollectionLogMD
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ICollectionParameterMD
	 */
	protected String[] getCollectionParameters() throws Exception {
		// add the parameters for this collection to our command line array
		ICollectionParameterMDs params = mCollectionInstance.getCollectionParameterMDs();
		int nParams = params.getSize();
		// The array is sized to the number of parameters. Any duplicate name that replaces an
		// earlier entry leaves trailing null slots, which are trimmed before returning.
		String[] szCollectionParams = new String[nParams];
		for (int i = 0; i < nParams; i++) {
			addParameter(szCollectionParams, params.getItem(i));
		}
		int nUsed = 0;
		while (nUsed < nParams && szCollectionParams[nUsed] != null) nUsed++;
		if (nUsed < nParams) {
			String[] szTrimmed = new String[nUsed];
			System.arraycopy(szCollectionParams, 0, szTrimmed, 0, nUsed);
			szCollectionParams = szTrimmed;
		}
		return szCollectionParams;
	}
	

	/**
	 * Reads the configuration for this collection and returns its parameters.
	 *  
	 * @param args original string array (not used)
	 * @return the collection parameters as NAME=VALUE strings
	 * 
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ICollectionLogMD
	 * @see com.bravoria.dashboard.clientinterfaces.rmi.ICollectionParameterMD
	 */
	protected String[] processArguments(String[] args) throws Exception {
		// get the parameters from the configuration
		String[] szFinalArgs = getCollectionParameters();

		// print out the parameters
		outputString(3,"Collection parameters:");
		ICollectionParameterMDs params = mCollectionInstance.getCollectionParameterMDs();
		// The parameter's metadata is found by name, since duplicate names may have been merged
		// and entry i of the array need not come from item i of the list.
		for (int i = 0; i < szFinalArgs.length; i++) {
			boolean bPassword = false;
			for (int j = 0; j < params.getSize(); j++) {
				String szItem = params.getItem(j).getName() + "=";
				if (szFinalArgs[i].regionMatches(true, 0, szItem, 0, szItem.length())
						&& params.getItem(j).getSemanticType() == 7) {
					bPassword = true;
				}
			}
			// display, except for passwords
			if (!bPassword) {
				outputString(3, szFinalArgs[i]);
			}
			else {
				String szPara = szFinalArgs[i].substring(0,szFinalArgs[i].indexOf("="));
				outputString(3, szPara+"=*****");
			}
		}

		// set the trace level
		CommandLineParser parser = new CommandLineParser(szFinalArgs);
		String szTraceLevel = parser.getValueOf("tracelevel");
		// Here an empty trace level keeps the level set from the command line instead of resetting
		// it to 0.
		if (!szTraceLevel.equals("")) {
			outputString(3,"Trace level is " + szTraceLevel);
			mLog.setTraceLevel(Integer.parseInt(szTraceLevel));
		}

		return szFinalArgs;
	}


	/**
	 *  Add the measure to the database.
	 *  One should call this method after setting the values in the dictionary.
	 * 
	 * @param dict the dictionary to add
	 */
	protected void addMeasure(IDictionary dict) throws Exception {

		// The counter is raised before the insert, so field problems noted during this call are
		// tagged with this measure's number. It is 1-based: the first measure is logged as "Adding
		// measure 1".
		++miMeasuresInserted;
		outputString(3,"Adding measure " + String.valueOf(miMeasuresInserted) + " :");

		// dump the names and values to the log
		for (int i = 0; i < dict.getSize(); ++i) {
			IDictionaryItem item = dict.getItem(i);
			String szName = item.getName();
			String szValue = item.getValue();
			outputString(3, szName + "=" + szValue);
		}

		// Fields that the server rejects are returned as a list. They are recorded so the run can
		// continue, and they turn the final status into a warning.
		String fields[] = mCollectionInstance.addWarehouseItem(dict);
		if (fields != null && fields.length > 0) {
			noteInvalidFields(fields);
		}
	}

	/**
	 * Notes an undefined field (does not immediately abort)
	 * 
	 * @param fieldName name of the undefined field
	 */
	protected void noteUndefinedField(String fieldName) throws Exception {
		String message = "Measure=" + miMeasuresInserted + 
		                 ", Name="  + fieldName;
		mUndefinedFields.addElement(message);
	}


	/**
	 * Notes invalid fields (does not immediately abort)
	 * 
	 * @param fieldList List of invalid fields
	 */
	protected void noteInvalidFields(String fieldList[]) throws Exception {
		for (int i=0; i<fieldList.length; i++) {
			String message = "Measure=" + miMeasuresInserted + 
			                 ", " + fieldList[i];
			mInvalidFields.addElement(message);
		}
	}


	/**
	 * Reports the accumulated undefined fields.
	 * A non-empty list is treated as a failure.
	 * 
	 * @return false if no failures
	 */
	protected boolean reportUndefinedFields() throws Exception {
		int count = mUndefinedFields.size();
		for (int i=0; i<count; i++) {
			String message = (String)mUndefinedFields.elementAt(i);
			outputString(1, "Undefined Source Field: " + message);
		}
		// The return value is true when there is something to report, even though the method
		// comment says false means no failures.
		return (count != 0);
	}


	/**
	 * Reports the accumulated invalid fields.
	 * A non-empty list is treated as a failure.
	 * 
	 * @return false if no failures
	 */
	protected boolean reportInvalidFields() throws Exception {
		int count = mInvalidFields.size();
		for (int i=0; i<count; i++) {
			String message = (String)mInvalidFields.elementAt(i);
			outputString(1, "Numeric conversion error: " + message);
		}
		return (count != 0);
	}


	/**
	 * Marks the collection as having finished.
	 * 
	 * @param success 0=success,2=warning,3=error
	 */
	protected void finishCollection(int success, String resultText) throws Exception {
		if (mCollectionInstance != null) {

			// Notify collection of any accumulated field problems
			if (reportUndefinedFields() || reportInvalidFields()) {
				// Field problems raise success or no-problem results to warning (2) but never
				// lower an error (3). For example, success=0 becomes 2, and 3 stays 3.
				if (success < 2) {
					success = 2;
				}
				if (resultText == null) {
					resultText = "Invalid or undefined field(s)";
				}
			}

			// Finish collection
			String status;
			// Any value below 2 is SUCCESS, any value above 2 is ERROR, and exactly 2 is WARNING.
			// The numeric code is also passed on unchanged.
			if (success < 2) {
				status = "SUCCESS";
			}
			else if (success > 2) {
				status = "ERROR";
			}
			else {
				status = "WARNING";
			}
			mCollectionInstance.finishCollection(status, success, resultText);
		}

		// clean up
		logout();
		mCollectionInstance = null;
		mServer = null;
	}

	
	/**
	 * Terminates the interface to the server.
	 */
	protected void logout() {
		try {
			if (mApp != null) {
				mApp.logout();
			}
			// mApp is cleared only when logout does not throw. Errors from logout are ignored so
			// that shutdown can continue.
			mApp = null;
		}
		catch(Exception ex) {
		}
	}

}
