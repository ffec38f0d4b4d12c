package com.bravoria.dashboard.collectionagent.sodaagent;

import com.bravoria.dashboard.clientinterfaces.rmi.IDictionary;
import com.bravoria.dashboard.clientinterfaces.rmi.ISodaAgentMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.ISodaRootQueryMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISodaTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISodaTypeMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeParameterMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeParameterMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.util.IDictionaryImpl;
import com.bravoria.dashboard.collectionagent.CollectionAgent;
import com.bravoria.dashboard.collectionagent.metadata.MetadataInfo;
import com.bravoria.dashboard.collectionagent.metadata.ParameterInfo;
import com.bravoria.dashboard.collectionagent.metadata.ParameterInfos;
import com.bravoria.dashboard.collectionagent.metadata.QueryInfo;
import com.bravoria.dashboard.collectionagent.metadata.QueryInfos;
import com.bravoria.dashboard.collectionagent.metadata.TypeInfo;
import com.bravoria.dashboard.collectionagent.metadata.TypeInfos;
import com.bravoria.dashboard.utilities.CommandLineParser;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Vector;

public class SodaAgent extends CollectionAgent {

	protected String[] arguments = null;

	protected MetadataInfo	 mMetadata;
	protected SodaQuery		 mSodaQuery;


	/**
	 * Constructor
	 */
	SodaAgent() {
		super();
		mMetadata = new MetadataInfo();
	}


	/**
	 * Opens connections to the dashboard application and gets the arguments for
	 * the collection instance.
	 * 
	 * @param args the command line arguments
	 * @return the new arguments
	 */
	protected String[] initialize(String[] args) throws Exception {
		// Arguments can only be processed after connecting, because they come from the server's
		// collection instance and not from the command line.
		connectToServer(args);
		arguments = processArguments(args);
		return arguments;
	}


	/**
	 * Opens a connection to the dashboard application server.
	 * 
	 * @param args the command line arguments
	 */
	protected void connectToServer(String args[]) throws Exception {
		createServerConnection(args);
	}


	/****************************************************************************************
	 * Reads the SoDA agent metadata for the collection's source type and stores it:
	 *
	 *		domain name
	 *		source type parameters (name and position)
	 *		root query (query name, return type, source field)
	 *		object type list
	 *			object type name
	 *			object type field name
	 *			field query list
	 *				query name
	 *				return type name
	 *				source field name
	 *				relationship type
	 */
	protected void processMetadata() throws Exception {

		// get the agent's metadata
		String szSourceType = mCollectionInstance.getSourceType();
		outputString(3, "Source type is " + szSourceType);
		// The SoDA metadata is chosen by the collection's source type, so this call needs
		// createServerConnection to have set both mApp and mCollectionInstance.
		ISodaAgentMD sodaMetadata = mApp.getSodaAgentMD(szSourceType);

		// get the domain name and write it to the metadata
		String szDomainName = sodaMetadata.getDomainName();
		outputString(3, "Domain name is " + szDomainName);
		mMetadata.setDomainName(szDomainName);

		// get the connection parameters and write them to the metadata
		ISourceTypeParameterMDs params = sodaMetadata.getSourceTypeParameterMDs();
		ParameterInfos parameterList = mMetadata.getParameterInfos();
		for (int i = 0; i < params.getSize(); ++i) {
			ISourceTypeParameterMD param = params.getItem(i);
			// The sequence number is stored as the value. initializeSodaQuery later finds
			// parameters by this string, in positions "1", "2", and so on.
			ParameterInfo paramInfo = new ParameterInfo(param.getName(), String.valueOf(param.getSequence()));
			parameterList.addItem(paramInfo);
			if (param.getSemanticType()==7) {
				outputString(3, "Source type parameter: name = " + paramInfo.getName() + " position = *****");
			} else {
				outputString(3, "Source type parameter: name = " + paramInfo.getName() + " position = " + paramInfo.getValue());
			}
		}

		// get the root query metadata and write it to the metadata
		ISodaRootQueryMD rootQuery = sodaMetadata.getRootQueryMD();
		String rootQueryName = rootQuery.getName();
		String rootQueryReturnType = rootQuery.getReturnType();
		String rootQueryFieldName = rootQuery.getSourceFieldName();
		outputString(3, "Root query: Query : " + rootQueryName + ", Return type : " + rootQueryReturnType + ", Source field : " + rootQueryFieldName);
		// The root query is given -1 as its relationship type, because it has no parent object.
		QueryInfo rootQueryInfo = new QueryInfo(rootQueryName,rootQueryReturnType,rootQueryFieldName,-1);
		mMetadata.setRootQuery(rootQueryInfo);

		// get all the soda object type list metadata
		ISodaTypeMDs types = sodaMetadata.getTypeMDs();
		TypeInfos typesList = mMetadata.getTypeInfos();
		for (int i = 0; i < types.getSize(); ++i) {
			// TYPES
			ISodaTypeMD type = types.getItem(i);
			String szTypeName = type.getName();
			String szTypeFieldName = type.getFieldName();
			outputString(3, "Object type: " + szTypeName);
			TypeInfo typeInfo = new TypeInfo(szTypeName, szTypeFieldName);
			ISodaFieldQueryMDs queries = type.getFieldQueryMDs();
			QueryInfos queryList = typeInfo.getFieldQueries();
			for (int j = 0; j < queries.getSize(); ++j) {
				// FIELD QUERIES
				ISodaFieldQueryMD query = queries.getItem(j);
				String szQueryName = query.getName();
				String szQueryReturnType = query.getReturnType();
				String szQueryFieldName = query.getSourceFieldName();
				int relationshipType = query.getRelationshipType();
				outputString(3, "Field query: Query : " + szQueryName + ", Return type : " + szQueryReturnType + ", Source field : " + szQueryFieldName);
				QueryInfo queryInfo = new QueryInfo(szQueryName, szQueryReturnType, szQueryFieldName, relationshipType);
				queryList.addItem(queryInfo);
			}
			typesList.addItem(typeInfo);
		}
	}


	/**
	 * Gets the parameter name portion of a parameter query string.
	 * 
	 * @param szParaName the parameter name
	 * @return the part after the first ".", or the whole string if there is none
	 */
	public String getParaName(String szParaName) {
		int iPos = szParaName.indexOf(".");
		if (iPos != -1)
			return(szParaName.substring(iPos + 1));
		else
			return(szParaName);
	}


	/****************************************************************************************
	 * The SoDA query can only be initialized after all of the source type parameters have been read
	 * from the server
	 */
	protected String initializeSodaQuery() throws Exception {

		String szParameters = "";
		CommandLineParser parser = new CommandLineParser(arguments);
		boolean bNotFirst = false;
		int iTemp = 1;

		// build the parameter string for SoDA to do the query on this metadata
		while (true) {
			// loop over all of the parameter sets;
			// get the parameter item by getting the metadata by position over all of the parameters
			ParameterInfo param = mMetadata.getParameterInfos().getItemByValue(String.valueOf(iTemp));
			if (param == null)
				break;

			// get the value of the parameter from the command line
			String szParamName = param.getName();
			// The value comes from the collection parameters kept by initialize, matched by the
			// source type parameter's name. A missing value must come back as a non-null string,
			// or trim() throws.
			String szParamValue = parser.getValueOf(szParamName);
			outputString(3, "Source type parameter: name = " + szParamName + "Value = *****");

			// add the parameter value to the SoDA parameter string
			if (bNotFirst)
				szParameters = szParameters + "\\"; // parameter values are separated by a backslash
			szParameters = szParameters + szParamValue.trim();

			++iTemp;
			bNotFirst = true;
		}

		// escape backslashes, spaces and commas as hex sequences
		char[] paramChars = szParameters.toCharArray();
		String szEscapedParameters = "";
		for (int i = 0; i < paramChars.length; i++) {
			if (paramChars[i] == '\\') {
				szEscapedParameters = szEscapedParameters + "\\x5C";
			} else if (paramChars[i] == ' ') {
				szEscapedParameters = szEscapedParameters + "\\x20";
			} else if (paramChars[i] == ',') {
				szEscapedParameters = szEscapedParameters + "\\x2C";
			} else {
				szEscapedParameters = szEscapedParameters + paramChars[i];
			}
		}

		// create the SoDA query and initialize it
		mSodaQuery = new SodaQuery();
		// Only the root query is passed at this point. mszUserName and mszPassword are sent as
		// they are set on this object.
		if (!mSodaQuery.initialize(mMetadata.getRootQuery().getQuery(), mMetadata.getDomainName(), szEscapedParameters, mszUserName, mszPassword))
			throw new Exception(mSodaQuery.getResult());
		// The result text of the initial query becomes the parameter string for the root object's
		// attribute and relationship queries.
		return mSodaQuery.getResult();
	}


	/**
	 * Builds a dictionary
	 * 
	 * @return the associated dictionary object 
	 */
	protected IDictionary buildDictionary() {
		return new IDictionaryImpl();
	}


	/*
	 * Gets the {@link TypeInfo} for the SoDA object type
	 */
	protected TypeInfo getSodaType(String szSodaTypeName) {
		return(mMetadata.getTypeInfos().getItem(szSodaTypeName));
	}


	/**
	 * Executes a SODA query and returns the results as a collection of separate lines.
	 * This can be used either to collect attributes or to get the list of a related object's queries.
	 * Any SODA error during the execution will generate an exception
	 * 
	 * @param  szQuery the query string
	 * @return array of result strings
	 */
	protected Vector getResults(String szQuery) throws Exception {
		if (!mSodaQuery.execute(szQuery))
			throw new Exception(mSodaQuery.getResult());
		Vector results = new Vector();
		BufferedReader br = new BufferedReader(new StringReader(mSodaQuery.getResult()));
		String szLine;
		// Each line of the SoDA result becomes one element, and an empty result gives an empty
		// vector.
		for (szLine = br.readLine(); szLine != null; szLine = br.readLine())
			results.addElement(szLine);
		return results;
	}


	/**
	 * Adds the collected data to the dictionary
	 * 
	 * @param dict the dictionary
	 * @param attribute attribute to add
	 * @param results the results of the SODA query
	 */
	protected void addToCollectedDataToDictionary(IDictionary dict, QueryInfo attribute, Vector results) {
		for (int i = 0; i < results.size(); ++i) {
			String szValues = (String)results.elementAt(i);
			// Every result line is added under the same field name, so a multi-valued attribute
			// becomes several dictionary items with one name.
			dict.createItem(attribute.getFieldName(), szValues);
		}
	}

	/**
	 * Processes an attribute.
	 * 
	 * @param dict the dictionary to which the attribute values are added
	 * @param attribute the attribute
	 * @param szLinks the parameters taken from a parent object's query
	 */
	protected void getAttribute(IDictionary dict, QueryInfo attribute, String szLinks) throws Exception {
		outputString(3, "Processing Attribute " + attribute.getQuery());

		// separate two parts of the query string at the first ".": parent query and child query
		String szQuery = attribute.getQuery();
		Vector results = null;
		int iPos = szQuery.indexOf(".");
		// Without a "." the query runs directly against the parent's links. With a "." the parent
		// part runs first, and the child part then runs once for each link line that comes back.
		if (iPos == -1) {
			String szFullQuery = attribute.getQuery() + " " + szLinks;
			outputString(3, "SoDA Query String " + szFullQuery);
			results = getResults(szFullQuery);
			addToCollectedDataToDictionary(dict, attribute, results);
		} else {
			String szParent = szQuery.substring(0, iPos);
			// Only the first "." splits the query, so any further dots stay in the child part.
			String szChild = szQuery.substring(iPos + ".".length());
			Vector links = getResults(szParent + " " + szLinks);
			for (int i = 0; i < links.size(); ++i) {
				String szLink = (String)links.elementAt(i);
				String szFullQuery = szChild + " " + szLink;
				outputString(3, "SoDA Query String " + szFullQuery);
				results = getResults(szFullQuery);
				addToCollectedDataToDictionary(dict, attribute, results);
			}
		}
	}


	/****************************************************************************************
	 * Processes all of the attributes of a SoDA object type
	 */
	protected void getAttributes(IDictionary dict, TypeInfo type, String szLinks) throws Exception {
		QueryInfos attributes = type.getFieldQueries();
		for (int j = 0; j < attributes.getSize(); ++j) {
			QueryInfo attribute = attributes.getItem(j);
			// make sure the return type of this query is not a SoDA type
			TypeInfo returnType = getSodaType(attribute.getReturnType());
			// Queries that return a SoDA object type are relationships. They are handled by
			// processRelationships, not gathered as attributes.
			if (returnType != null) {
				continue;
			}
			getAttribute(dict, attribute, szLinks);
		}
	}


	/**
	 * Processes a single relationship link.
	 * @param queryInfo the relationship query
	 * @param szLinks the parameters taken from a parent object's query
	 * @throws Exception
	 */
	protected void processRelationship(QueryInfo queryInfo, String szLinks) throws Exception {
		outputString(3, "Process relationship " + queryInfo.getQuery());
		String szQuery = queryInfo.getQuery() + " " + szLinks;
		if (!mSodaQuery.execute(szQuery)) {
			throw new Exception("Error executing query " + szQuery);
	    }
		Vector results = new Vector();
		BufferedReader br = new BufferedReader(new StringReader(mSodaQuery.getResult()));
		String szLine;
		for (szLine = br.readLine(); szLine != null; szLine = br.readLine()) {
		    results.addElement(szLine);
		}
		queryInfo.getFieldName();
		TypeInfo type = getSodaType(queryInfo.getReturnType());
		// Each result line is one child object. It gets its own fresh dictionary holding its query
		// name, and is processed recursively as its own measure.
		for (int i1 = 0; i1 < results.size(); ++i1) {
			String szValues = (String)results.elementAt(i1);
			IDictionary dict = buildDictionary();
			dict.createItem("Query", queryInfo.getQuery());
			processSodaType(dict, type, szValues);
		}
	}


	/**
	 * Processes a list of relationship links.
	 * 
	 * @param type the SoDA object type
	 * @param szParentSetQuery the parent's query string
	 */
	protected void processRelationships(TypeInfo type, String szParentSetQuery) throws Exception {
		QueryInfos relationshipInfo = type.getFieldQueries();
		for (int j = 0; j < relationshipInfo.getSize(); ++j) {
			QueryInfo queryInfo = relationshipInfo.getItem(j);
			TypeInfo childType = getSodaType(queryInfo.getReturnType());
			if (childType == null)
				continue;
			processRelationship(queryInfo, szParentSetQuery);
		}
	}


	/**
	 *  Processes a SoDA object: collects its attributes into the dictionary,
	 *  adds the measure, then processes its relationships to child objects.
	 *
	 *  @param dict the dictionary for this object's measure
	 *  @param parentType the SODA object type
	 *  @param szParentSetQuery the parent's query string
	 */
	protected void processSodaType(IDictionary dict, TypeInfo parentType, String szParentSetQuery) throws Exception {

		outputString(3, "Processing object type " + parentType.getTypeName());

		// Attributes must be gathered before addMeasure so that the measure holds them. Children
		// are processed after it, so a parent's measure is always inserted before its children's.
		getAttributes(dict, parentType, szParentSetQuery);

		// now add the measure for this set of attributes
		addMeasure(dict);

		// process relationship (child objects)
		processRelationships(parentType, szParentSetQuery);

	}


	/**
	 * Collects the measures from the source
	 */
	protected void collectData() throws Exception {
		outputString(3, "Starting data collection");

		// do the initial SODA query
		String szSetQueryList = initializeSodaQuery();

		// process the root object
		String szReturnType = mMetadata.getRootQuery().getReturnType();
		mMetadata.getRootQuery().getFieldName();
		TypeInfo parentType = getSodaType(szReturnType);
		IDictionary dict = buildDictionary();
		dict.createItem("Query", mMetadata.getRootQuery().getQuery());
		// If the root query's return type is not a known SoDA type, no measures are collected, but
		// the run still ends as a success.
		if (parentType != null) {
			processSodaType(dict, parentType, szSetQueryList);
		}
		// clean up the SODA query
		mSodaQuery.terminate();
		mSodaQuery = null;
	}


	/**
	 * Main execution loop.
	 */
	public static void main(String[] args) {
        
		SodaAgent App = new SodaAgent();

		// Help is shown only when it is the only argument. It exits with status 1 and writes no
		// log.
		if ((args.length == 1) && (args[0].equalsIgnoreCase("/?") || args[0].equalsIgnoreCase("/help"))) {
			System.out.println("Usage: SoDaAgent /remotehost =<hostname> /collection_id=<collection_id>  /[additional arguments]");
			System.exit(1);
		}

		// strip surrounding quote marks and the leading "/" or "-" from each argument
		String[] szTempArgs = new String[args.length];
		for (int i1 = 0; i1 < szTempArgs.length; ++i1) {
			// A leading quote removes both the first and the last character, with no check on the
			// last one. A lone quote character throws before the try block.
			if (args[i1].startsWith("\"")) {
				args[i1] = args[i1].substring(1, args[i1].length() - 1);
			}
			// Only one leading "/" or "-" is removed, so "/remotehost=x" becomes "remotehost=x"
			// for CommandLineParser.
			if (args[i1].startsWith("/") || args[i1].startsWith("-")) {
				szTempArgs[i1] = args[i1].substring(1);
			} else {
				szTempArgs[i1] = args[i1];
			}
		}
		args = szTempArgs;

		try {
			// The log is opened first so that later failures are recorded. Errors opening the log
			// are swallowed.
			App.setLogFile(args);        // open the log file

			args = App.initialize(args);  // initialize connections
			App.processMetadata();
			App.collectData();

			// success
			App.finishCollection(0, null);
			App.outputString(3, "Finished");
			App.outputString(3,"Processed " + String.valueOf(App.miMeasuresInserted) + " measures");

			System.exit(0);
		}
		catch (Throwable ex) {
			App.outputString(1,ex.getMessage());

			try {
				// The collection is still marked ERROR on any failure; a failure while finishing
				// is only logged.
				App.finishCollection(3, ex.getMessage());
			} catch (Throwable ex1) {
				App.outputString(1,ex1.getMessage());
			}

			try {
				// mSodaQuery is null when the failure came before initializeSodaQuery, or after
				// collectData had already terminated it. The NullPointerException that results is
				// caught and logged.
				App.mSodaQuery.terminate();
			} catch (Throwable ex2) {
				App.outputString(1,ex2.getMessage());
			}

			System.exit(-1);
		}
		
	
	}


}
