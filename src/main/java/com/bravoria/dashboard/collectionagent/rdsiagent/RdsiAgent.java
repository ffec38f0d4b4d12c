/*
 * Collects artifact data through an RDSI adapter session and adds it as measures through the
 * inherited collection agent. main cleans the command line, then runs setLogFile, initialize,
 * processMetadata, collectData and finishCollection in that order. processMetadata copies the
 * source type's agent metadata (adapter domain name, parameters, root query, types and their field
 * queries) into mMetadata, which collectData then reads. collectData opens a DualSession, locates
 * the root artifact from argument defaults and command-line overrides, and walks it.
 * processArtifact reads properties into a dictionary and then follows relationships, handing each
 * related artifact a copy of that dictionary, so a measure carries the values of the artifacts
 * above it.
 */
package com.bravoria.dashboard.collectionagent.rdsiagent;

import com.ibm.uspm.cda.client.IAdapter;
import com.ibm.uspm.cda.client.IArtifact;
import com.ibm.uspm.cda.client.IArtifactArgument;
import com.ibm.uspm.cda.client.IArtifactLocator;
import com.ibm.uspm.cda.client.IArtifactPropertyType;
import com.ibm.uspm.cda.client.IArtifactType;
import com.ibm.uspm.cda.client.IRelationshipType;
import com.ibm.uspm.cda.client.ISession;
import com.ibm.uspm.cda.client.collections.IAdapterCollection;
import com.ibm.uspm.cda.client.collections.IArtifactArgumentCollection;
import com.ibm.uspm.cda.client.collections.IArtifactCollection;
import com.ibm.uspm.cda.client.collections.IArtifactTypeCollection;
import com.ibm.uspm.cda.client.collections.IRelationshipTypeCollection;
import com.ibm.uspm.cda.client.dual.DualSession;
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
import com.bravoria.dashboard.utilities.DashboardLog;

import java.util.Iterator;

/**
 * Generic Soda RDSI CollectionAgent.
 */
public class RdsiAgent extends CollectionAgent
{
	/**
	 * Locator kinds for createLocator; getRootArtifact passes LOCATOR_DISPLAY_NAME.
	 */
	public static final int LOCATOR_UNSPECIFIED = 0;
	public static final int LOCATOR_IMMUTABLE_ID = 1;
	public static final int LOCATOR_DISPLAY_NAME = 2;

	/**
	 * Relationship categories; getCDARelationshipType passes RELATIONSHIP_All so a relationship is
	 * looked up by name among every category.
	 */
	public static final int RELATIONSHIP_All = 0;
	public static final int RELATIONSHIP_CHILD = 1;
	public static final int RELATIONSHIP_DESCENDANT = 2;
	public static final int RELATIONSHIP_PEER = 3;

	/**
	 * Cleaned arguments kept by initialize; getRootArtifact parses them again for parameter
	 * overrides, so initialize must run before collectData.
	 */
	protected String[] arguments = null;
	protected MetadataInfo mMetadata;
	/**
	 * Number of measures added so far; getProperties uses it to run session garbage collection
	 * every 100 measures.
	 */
	protected int iMeasureCount = 0;
	/**
	 * Set at the start of collectData and cleared after termination; getProperties calls
	 * garbageCollect on it, so it must be set for the whole walk.
	 */
	protected ISession session = null;

	/**
	 * mMetadata starts empty and is filled only by processMetadata.
	 */
	RdsiAgent()
	{
		mMetadata = new MetadataInfo();
	}

	/**
	 * Connects before parsing arguments and keeps processArguments' result in the arguments field
	 * for later use by getRootArtifact.
	 */
	protected String[] initialize (String[] args) throws Exception
	{
		connectToServer(args);
		arguments = processArguments(args);
		return arguments;
	}

	protected void connectToServer (String[] args) throws Exception
	{
		createServerConnection(args);
	}

	/**
	 * Must run after initialize and before collectData, because collectData reads the domain name,
	 * root query, parameters and type infos stored here.
	 */
	protected void processMetadata () throws Exception
	{
		String sourceType = mCollectionInstance.getSourceType();
		outputString(3, "Source type: " + sourceType);
		ISodaAgentMD agentMD = mApp.getRdsiAgentMD(sourceType);
	
		String domainName = agentMD.getDomainName();
		outputString(3, "Adapter: " + domainName);
		mMetadata.setDomainName(domainName);
		ISourceTypeParameterMDs sourceTypeParameterMDs = agentMD.getSourceTypeParameterMDs();
		ParameterInfos parameterInfos = mMetadata.getParameterInfos();
		for (int i = 0; i < sourceTypeParameterMDs.getSize(); i++)
		{
			ISourceTypeParameterMD srcTypeParaMD = sourceTypeParameterMDs.getItem(i);
			// A dotted parameter name such as "Project.name" yields "Project"; a name without a
			// dot yields null, which makes getRootArtifact look the argument up by plain name
			// instead of by name and type.
			String artifactTypeName = getArtifactTypeName(srcTypeParaMD.getName());
			ParameterInfo parameterInfo = new ParameterInfo(srcTypeParaMD.getName(), srcTypeParaMD.getValue(), artifactTypeName );
			parameterInfos.addItem(parameterInfo);
			if (srcTypeParaMD.getSemanticType() == 7)	// Password parameter, value is masked.
				outputString(3, "Source type parameter: name = " + parameterInfo.getName() + " position = *****");
			else
				outputString(3, "Source type parameter: name = " + parameterInfo.getName() + " position = " + parameterInfo.getValue());
		}
		
		// Extract root query metadata info.
		ISodaRootQueryMD rootQueryMD = agentMD.getRootQueryMD();
		String queryName = rootQueryMD.getName();
		String returnType = rootQueryMD.getReturnType();
		String fieldName = rootQueryMD.getSourceFieldName();
		outputString(3, "Root artifact: type = " + returnType + ", field = " + fieldName);
		// The root query uses -1, the same marker as a plain property; its query string is the
		// root artifact type name that getRootArtifact looks up in the adapter.
		QueryInfo rootQueryInfo = new QueryInfo(queryName, returnType, fieldName, -1);
		mMetadata.setRootQuery(rootQueryInfo);

		// Extract type metadata info.
		ISodaTypeMDs typeMDs = agentMD.getTypeMDs();
		TypeInfos typeInfos = mMetadata.getTypeInfos();
		for (int i = 0; i < typeMDs.getSize(); i++)
		{
			ISodaTypeMD typeMD = typeMDs.getItem(i);
			String typeName = typeMD.getName();
			fieldName = typeMD.getFieldName();
			outputString(3, "Artifact type: " + typeName);
			TypeInfo typeInfo = new TypeInfo(typeName, fieldName);
			
			// Extract metadata info for all properties and relationships.
			ISodaFieldQueryMDs fieldQueryMDs = typeMD.getFieldQueryMDs();
			QueryInfos queryInfos = typeInfo.getFieldQueries();
			int queryCount = fieldQueryMDs.getSize();
			for (int j = 0; j < queryCount; j++)
			{
				ISodaFieldQueryMD fieldQueryMD = fieldQueryMDs.getItem(j);
				queryName = fieldQueryMD.getName();
				returnType = fieldQueryMD.getReturnType();
				fieldName = fieldQueryMD.getSourceFieldName();
				// -1 marks a property read from the field; any other value marks a relationship
				// whose return type names the target artifact type. The number itself does not
				// choose a category later, since lookups search all categories.
				int relationshipType = fieldQueryMD.getRelationshipType();
				if (relationshipType == -1)
					outputString(3, "Property: " + queryName + ", Field name: " + fieldName);
				else
					outputString(3, "Relationship: " + queryName + ", type: " 
							+ String.valueOf(relationshipType) + ", Target type: " + returnType); 
				QueryInfo queryInfo = new QueryInfo(queryName, returnType, fieldName, relationshipType);
				queryInfos.addItem(queryInfo);
			}
			
			// Each TypeInfo is added only after all its field queries, and getTypeInfo later finds
			// it by this type name.
			typeInfos.addItem(typeInfo);
		}
	}

	/**
	 * Create an empty data dictionary.
	 */
	protected IDictionary buildDictionary ()
	{
		// Create a dictionary
		return new IDictionaryImpl();
	}

	/**
	 * Get the corresponding typeInfo object for a specific type
	 */
	protected TypeInfo getTypeInfo (String typeName)
	{
		// Lookup by the type name as given in metadata; processRelationships skips a relationship
		// when this yields null.
		return mMetadata.getTypeInfos().getItem(typeName);
	}

	/**
	 * Get the name of the artifact type from the fully qualified name
	 */
	public String getArtifactTypeName (String nameFullQualified)
	{
		// Returns the text before the first dot: "Project.name" gives "Project", "a.b.c" gives
		// "a", and "name" gives null.
		int i_pos = nameFullQualified.indexOf(".");
		if (i_pos != -1)
			return nameFullQualified.substring(0, i_pos);
		else
			return null;
	}

	/**
	 * Get the CDA relationship type from the queryInfo object.
	 */
	protected IRelationshipType getCDARelationshipType (QueryInfo queryInfo, IArtifactType artifactType) throws Exception
	{
		// The resolved type is cached on the QueryInfo, so later artifacts reuse it; the cache is
		// returned whatever artifactType is passed, and a null lookup result is not treated as
		// cached, so that lookup repeats.
		Object metaData = queryInfo.getDomainSpecificMetaData();
		if (metaData != null && metaData instanceof IRelationshipType)
			return (IRelationshipType) metaData;
		
		IRelationshipType relationshipType = null;
		// Get relationship name.
		String query = queryInfo.getQuery();
		// "Owner.name" gives relationship name "Owner"; "Owner" stays "Owner".
		int i_pos = query.indexOf(".");
		String relationshipName;
		if (i_pos == -1)
			relationshipName = query;
		else
			relationshipName = query.substring(0, i_pos);
		// Get relationship type.
		IRelationshipTypeCollection relationshipTypes = artifactType.getRelationshipTypesOfCategory(RELATIONSHIP_All);
		if (relationshipTypes == null)
			throw new Exception("Error getting relationships for artifact type " + artifactType.getName());
		// Callers treat a null result as an undefined relationship, note the field and skip it.
		relationshipType = (IRelationshipType) relationshipTypes.getObject(relationshipName);
		queryInfo.setDomainSpecificMetaData(relationshipType);
		return relationshipType;
	}

	/**
	 * Get the CDA property type from the queryInfo object
	 */
	protected IArtifactPropertyType getCDAPropertyType (QueryInfo queryInfo, IArtifactType artifactType) throws Exception
	{
		// Same caching as getCDARelationshipType. The whole query is used as the property name,
		// since getProperty only reaches this for queries without a dot.
		Object metaData = queryInfo.getDomainSpecificMetaData();
		if (metaData != null && metaData instanceof IArtifactPropertyType)
			return (IArtifactPropertyType) metaData;

		IArtifactPropertyType propertyType = null;
		// Get property name.
		String query = queryInfo.getQuery();
		// Get property type.
		propertyType = (IArtifactPropertyType) artifactType.getPropertyTypes().getObject(query);
		queryInfo.setDomainSpecificMetaData(propertyType);
		return propertyType;
	}

	/**
	 * Get the property value for a specific type
	 */
	protected void getProperty (IDictionary artifactData, QueryInfo queryInfo, TypeInfo typeInfo, IArtifact artifact) throws Exception
	{
		// A plain query reads one property into artifactData under the query's field name. A
		// dotted query "Rel.prop" finds the relationship query named Rel among typeInfo's field
		// queries, follows it and recursively reads "prop" on each related artifact; if no field
		// query named Rel exists, nothing is recorded.
		TypeInfo targetTypeInfo = null;

		// Get query string.
		String query = queryInfo.getQuery();		// Either property name or relationship name or relationship query.

		// Check for relationship query.
		int i_rel_pos = query.indexOf(".");
		if (i_rel_pos != -1)
		{
			String relationshipName = query.substring(0, i_rel_pos);
			// The dot is one character, so "Owner.name" splits into "Owner" and "name".
			String relationshipQuery = query.substring(i_rel_pos + ".".length());
			QueryInfo relationshipInfo = typeInfo.getFieldQueries().getItem(relationshipName);
			if (relationshipInfo != null)
			{
				int relationshipType = relationshipInfo.getRelationshipType();
				String targetTypeName = relationshipInfo.getReturnType();
				targetTypeInfo = getTypeInfo(targetTypeName);
				// A second dot in the remainder keeps the current typeInfo; the recursive call
				// splits the remainder again at its first dot.
				if (relationshipQuery.indexOf(".") != -1)	// Only support one level.
					targetTypeInfo = typeInfo;
				
				// Process relationship query.
				QueryInfo queryInfoClone = new QueryInfo(relationshipQuery, null, queryInfo.getFieldName(), -1);
				// The original dotted queryInfo is passed, so its cache holds the relationship
				// type, not a property type.
				IRelationshipType relationshipTypeCDA = getCDARelationshipType(queryInfo, artifact.getType());
				if (relationshipTypeCDA == null)
				{
					noteUndefinedField(queryInfo.getFieldName() + ": " + relationshipName);
					return;		// Skip undefined relationship queries.
				}
				IArtifactCollection relatedArtifacts = artifact.getRelatedArtifacts(relationshipTypeCDA, null, null);
				if (relatedArtifacts == null)
					throw new Exception("Error getting related artifacts for relationship " + relationshipName);
				Iterator relatedArtifactIterator = relatedArtifacts.getIterator();
				if (relatedArtifactIterator == null)
					throw new Exception("Error getting artifact iterator for relationship " + relationshipName);
				while (relatedArtifactIterator.hasNext())
				{
					IArtifact relatedArtifact = (IArtifact) relatedArtifactIterator.next();
					// Get property.
					getProperty(artifactData, queryInfoClone, targetTypeInfo, relatedArtifact);
				}
			}
		}
		else
		{
			// Get property value.
			IArtifactPropertyType propertyType = getCDAPropertyType(queryInfo, artifact.getType());
			if (propertyType == null)
			{
				noteUndefinedField(queryInfo.getFieldName());
				return;		// Skip undefined property.
			}
			Object objectValue = artifact.getPropertyValue(propertyType);
			String stringValue = null;
			// Null and empty values are not stored, so they do not make the dictionary non-empty
			// in getProperties.
			if (objectValue != null)
				stringValue = objectValue.toString();
			if (stringValue != null && !stringValue.equals(""))
                artifactData.createItem(queryInfo.getFieldName(), stringValue);
		}
	}

	protected int getMeasureCount ()
	{
		return iMeasureCount;
	}

	protected void setMeasureCount (int iMeasureCount)
	{
		this.iMeasureCount = iMeasureCount;
	}

	protected ISession getSession ()
	{
		return session;
	}

	protected void setSession (ISession session)
	{
		this.session = session;
	}

	/**
	 * Get properties for an artifact
	 */
	protected void getProperties (TypeInfo typeInfo, IArtifact artifact, IDictionary artifactData) throws Exception
	{
		// Reads only properties here; relationship entries are left to processRelationships.
		// artifactData may already hold values copied from a parent artifact, so those alone also
		// make it non-empty.
		QueryInfos queryInfos = typeInfo.getFieldQueries();
		for (int i = 0; i < queryInfos.getSize(); i++)
		{
			QueryInfo queryInfo = queryInfos.getItem(i);
			if (queryInfo.getRelationshipType() == -1)		// Only process properties.
				getProperty(artifactData, queryInfo, typeInfo, artifact);
		}
		if (artifactData.getSize() != 0)
		{
			// Adds the type name under the type's field name before the measure is added; copies
			// handed to related artifacts afterwards carry this entry too.
			artifactData.createItem(typeInfo.getFieldName(), typeInfo.getTypeName());  // Add supporting property.
			int measureCount = getMeasureCount();
			// The count is checked before incrementing: at 100 the check passes, garbage
			// collection runs, and the count becomes 101, so collection runs before the 101st,
			// 201st and later measures, never before the first.
			if (measureCount % 100 == 0 && measureCount != 0)
			{
				outputString(3, "Running garbage collection before adding next measure.");
				getSession().garbageCollect();		//  Run the Garbage Collector just before adding the measure
			}
			measureCount++;
			setMeasureCount(measureCount);
			addMeasure(artifactData);				// Add data.
		}
	}

	/**
	 * Process an artifact relationship and iterate the related artifacts.
	 */
	protected void processRelationship (QueryInfo queryInfo, IArtifact artifact, IDictionary artifactData) throws Exception
	{
		// Related artifacts are iterated for every cardinality but processed only when the
		// cardinality is 1. Each one gets its own clone of artifactData, so sibling branches do
		// not see each other's values while all inherit this artifact's values.
		int relationshipType = queryInfo.getRelationshipType();
		String targetTypeName = queryInfo.getReturnType();
		String query = queryInfo.getQuery();
		// Get target type info.
		TypeInfo targetTypeInfo = getTypeInfo(targetTypeName);
		IRelationshipType relationshipTypeCDA = getCDARelationshipType(queryInfo, artifact.getType());
		if (relationshipTypeCDA == null)
		{
			noteUndefinedField(queryInfo.getFieldName() + ": " + query);
			return;		// Skip undefined relationships.
		}

		int cardinality = relationshipTypeCDA.getCardinality();
		IArtifactCollection relatedArtifacts = artifact.getRelatedArtifacts(relationshipTypeCDA, null, null);
		if (relatedArtifacts == null)
			throw new Exception("Error getting related artifacts for relationship " + query);
		Iterator relatedArtifactIterator = relatedArtifacts.getIterator();
		if (relatedArtifactIterator == null)
			throw new Exception("Error getting artifact iterator for relationship " + query);
		while (relatedArtifactIterator.hasNext())
		{
			IArtifact relatedArtifact = (IArtifact) relatedArtifactIterator.next();
			// Process related artifact with its own copy of the data, only for cardinality 1.
			if (cardinality == 1)
				processArtifact(targetTypeInfo, relatedArtifact, artifactData.cloneDictionary());
		}
	}

	/**
	 * Process all the relationships for an artifact.
	 */
	protected void processRelationships (TypeInfo typeInfo, IArtifact artifact, IDictionary artifactData) throws Exception
	{
		// Relationships whose target type has no TypeInfo are skipped, so the walk only descends
		// into types named in the metadata.
		QueryInfos queryInfos = typeInfo.getFieldQueries();
		for (int i = 0; i < queryInfos.getSize(); i++)
		{
			QueryInfo queryInfo = queryInfos.getItem(i);
			if (queryInfo.getRelationshipType() != -1)		// Only process relationships.
		    {
			    // Check if current relationship needs to be processed.
			    String targetTypeName = queryInfo.getReturnType();
			    TypeInfo targetTypeInfo = getTypeInfo(targetTypeName);
			    if (targetTypeInfo == null)
				    continue;			// If the target artifact type is not defined, don't process the relationship.
				processRelationship(queryInfo, artifact, artifactData);
		    }
		}
	}

	/**
	 * Process an artifact.
	 */
	protected void processArtifact (TypeInfo typeInfo, IArtifact artifact, IDictionary artifactData) throws Exception
	{
		// Properties are read before relationships are followed so the dictionary copies handed to
		// related artifacts already contain this artifact's values and supporting type entry.
		outputString(3, "Processing artifact type " + typeInfo.getTypeName());
	
		getProperties(typeInfo, artifact, artifactData);				// Get properties.
		processRelationships(typeInfo, artifact, artifactData);			// Process relationships.
	}

	/**
	 * Get the root artifact from the adapter
	 */
	protected IArtifact getRootArtifact (IAdapter adapter) throws Exception
	{
		// Every locator argument is first set to its default; then each metadata parameter is
		// matched to an argument and overridden only when the command line holds a value under the
		// full parameter name. The parameter value stored in metadata is not applied here.
		outputString(3, "Locating root artifact");
		// Get artifact types.
		IArtifactTypeCollection artifactTypes = adapter.getStaticArtifactTypes();
		if (artifactTypes == null)
			throw new Exception("Error getting artifact types");
		// Get root artifact type.
		QueryInfo rootQueryInfo = mMetadata.getRootQuery();
		String rootArtifactName = rootQueryInfo.getQuery();
		outputString(3, "Root artifact type: " + rootArtifactName);
		IArtifactType artifactType = (IArtifactType) artifactTypes.getObject(rootArtifactName);
		if (artifactType == null)
		    throw new Exception("Error getting artifact type " + rootArtifactName);
		// Create root artifact locator.
		IArtifactLocator artifactLocator = artifactType.createLocator(LOCATOR_DISPLAY_NAME);
		if (artifactLocator == null)
			throw new Exception("Error creating artifact locator");
		// Get root artifact arguments.
		IArtifactArgumentCollection arguments = artifactLocator.getArguments();
		if (arguments == null)
			throw new Exception("Error getting artifact arguments");
		for (int index = 0; index < arguments.getCount(); index++)
		{
			IArtifactArgument artifactArgument = arguments.getArtifactArgument(index);
			artifactArgument.setValue(artifactArgument.getDefaultValue());
		}
		CommandLineParser commandLineParser = new CommandLineParser(this.arguments);
		// Set parameter values.
		ParameterInfos parameterInfos = mMetadata.getParameterInfos();
		for (int i = 0; i < parameterInfos.getSize(); i++)
		{
			ParameterInfo parameterInfo = parameterInfos.getItem(i);
			if (parameterInfo == null)
				continue;
			String parameterName = parameterInfo.getName();
			String name = getParaName(parameterName);
			String artifactTypeName = getArtifactTypeName(parameterName);
			Object defaultvalue = null;			
			IArtifactArgument arg = null;
			// Dotted parameter names match on both argument name and artifact type, ignoring case;
			// plain names use the first argument with that name.
			if ( artifactTypeName != null )
				arg = getArguments( arguments, name, artifactTypeName );
			else
			{
				int argumentIndex = arguments.findFirstIndex(name);
				arg = arguments.getArtifactArgument(argumentIndex);
			}
			// A parameter with no matching argument stops collection with an exception.
			if (arg == null)
			    throw new Exception("Error getting artivact argument " + name);
			defaultvalue = arg.getValue();
			String printValue = null;
			if ( defaultvalue != null )
				printValue = defaultvalue.toString();
			// The command line is keyed by the full parameter name, for example "Project.name",
			// not the short argument name.
			if (commandLineParser.exists(parameterName) == true)
			{
				final String value = commandLineParser.getValueOf(parameterName);
				arg.setValue(value);
				printValue = value;
			}
			if ( arg.getSemanticDataType() != 7 )	// Password arguments are masked.
			    outputString(3, "Artifact argument: " + name + ", value: " + printValue);
			else
			    outputString(3, "Artifact argument: " + name + ", value: *****");
		}
		// Locate root artifact.
		return artifactLocator.locateArtifact();
	}

	/**
	 * Get the simple name from the fully qualified name
	 */
	public String getParaName (String nameFullQualified)
	{
		// Returns the text after the first dot: "Project.name" gives "name", "a.b.c" gives "b.c",
		// and "name" stays "name".
		int i_pos = nameFullQualified.indexOf(".");
		if (i_pos != -1)
			return nameFullQualified.substring(i_pos + 1);
		else
			return nameFullQualified;
	}
	/**
	 *  Get the argument with the given name and artifact type name, or null. Case is ignored: the
	 *  server keeps source type parameter names in lower case.
	 */	
	public IArtifactArgument getArguments( IArtifactArgumentCollection arguments, String name, String artifactTypeName ) throws Exception
	{
		// Returns the first argument whose name and artifact type both match; a name match with a
		// different type keeps searching.
		final int numberOfArguments = arguments.getCount();
		for ( int i=0; i < numberOfArguments; i++)
		{
			IArtifactArgument arg = arguments.getArtifactArgument(i);
			String argumentName = arg.getArgumentName();
			String artifacttypeName = arg.getArtifactTypeName();
			if ( argumentName.compareToIgnoreCase( name ) == 0 ) 
			{
				if ( artifacttypeName.compareToIgnoreCase( artifactTypeName ) == 0 )
					return arg;
			}
		}
		return null;
	}

	/**
	 *  Get the TypeInfo for the artifact type from the metadata.
	 *  If we have a specialized artifact type that we don't know about, but a 
	 *  more generic super type is in the metadata, we should use that type info.
	 */	
	protected TypeInfo getTypeInfoForArtifactType(IArtifactType artifactType) throws Exception
	{
		// Tries the exact type name first, then searches super classes depth first in iterator
		// order, returning the first match; null means no type in the chain is described by the
		// metadata.
		String artifactTypeName = artifactType.getName();
		
		TypeInfo typeInfo = mMetadata.getTypeInfos().getItem(artifactTypeName);
		if ( typeInfo == null )
		{
			IArtifactTypeCollection superTypes = artifactType.getSuperClasses();
			Iterator iterator = superTypes.getIterator();
			while ( iterator.hasNext() )
			{
				IArtifactType nextType = (IArtifactType)iterator.next();
				typeInfo = getTypeInfoForArtifactType(nextType);
				if ( typeInfo != null )
					return typeInfo;
			}
		}
			
		return typeInfo;
	}

	/**
	 * Collect artifact data.
	 */
	protected void collectData () throws Exception
	{
		// Needs processMetadata to have filled mMetadata. After the walk the session is terminated
		// and mMetadata cleared, so a second call would need processMetadata again.
		outputString(3, "Starting data collection");
		setSession(new DualSession());
		if (getSession() == null)
			throw new Exception("Error creating RDSI session");

		// Get adapter from the adapter collection.
		IAdapterCollection adapters = getSession().getAdapters();
		if (adapters == null)
			throw new Exception("Error getting adapter collection");
		IAdapter adapter = (IAdapter) adapters.getObject(mMetadata.getDomainName());
		if (adapter == null)
			throw new Exception("Error getting " + mMetadata.getDomainName() + " adapter");

		// Locate root artifact.
		IArtifact rootArtifact = getRootArtifact(adapter);
		if (rootArtifact == null)
			throw new Exception("Error getting root artifact");
		String rootArtifactName = rootArtifact.getType().getName();

		// Get artifact type.
		IArtifactType rootArtifactType = rootArtifact.getType();
		TypeInfo typInfo = getTypeInfoForArtifactType(rootArtifactType);

		// A new dictionary is created for the root artifact; artifacts reached through
		// relationships of cardinality 1 are processed with a copy of it.

		// Process artifact.
		IDictionary artifactData = buildDictionary();
		// If neither the root type nor any of its super classes is in the metadata, no measures
		// are added.
		if (typInfo != null)
			processArtifact(typInfo, rootArtifact, artifactData);
		if (getSession() != null)
		{
			try
			{
				// Errors while terminating the session are ignored so they cannot hide a
				// successful collection.
				getSession().sessionTerminate();
			}
			catch (Exception ex) { }
			mMetadata = null;
			setSession(null);
		}
	}

	/**
	 * The help switches print usage and exit with status 1. Other runs exit with 0 on success or
	 * -1 after reporting any Throwable through finishCollection with level 3.
	 */
	public static void main (String[] args)
	{
		RdsiAgent agent = new RdsiAgent();
		Throwable aThrowable = null;
		if (args.length == 1 && (args[0].equalsIgnoreCase("/?") || args[0].equalsIgnoreCase("/help")))
		{
			System.out.println("Usage: RdsiAgent /remotehost =<hostname> /collection_id=<collection_id>  /[additional arguments]");
			agent.logout();
			System.exit(1);
		}
		String[] arguments = new String[args.length];
		for (int i = 0; i < arguments.length; i++)
		{
			// A value starting with a quote loses its first and last characters, then one leading
			// slash or dash: "\"/remotehost=x\"" becomes "remotehost=x".
			if (args[i].startsWith("\""))
				args[i] = args[i].substring(1, args[i].length() - 1);
			if (args[i].startsWith("/") || args[i].startsWith("-"))
				arguments[i] = args[i].substring(1);
			else
				arguments[i] = args[i];
		}
		try
		{
			agent.setLogFile(arguments);
			agent.initialize(arguments);
			agent.processMetadata();
			agent.collectData();
			agent.finishCollection(0, null);
			agent.outputString(3, "Finished");
			agent.outputString(3, "Processed " + 
					String.valueOf(agent.miMeasuresInserted) + " measures");
		}
		catch (Throwable t)
		{
			aThrowable = t;
			if (t instanceof Exception)
				DashboardLog.printException((Exception)t);
			else
				DashboardLog.println(1, t.toString());
		}
		finally
		{
			if (aThrowable != null)
			{
				try
				{
					// Failures while reporting the error are ignored so the process still exits
					// with -1.
					agent.finishCollection(3, aThrowable.getMessage() );
				}
				catch (Throwable t1) { }
				System.exit(-1);
			}
		}
		System.exit(0);
	}
}
