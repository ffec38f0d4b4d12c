/*
 * Reads artifact-type metadata from one adapter of a caller-supplied session and builds it into
 * MetadataInfo objects made of TypeInfo entries. The constructor looks up the adapter by the data
 * source's name, and both metadata calls depend on that adapter, so they must run before Release
 * clears it. getStaticMetadata lists the adapter's static artifact types. getAllMetadata first
 * locates one concrete artifact using the parameter values of a TypeInfo, then lists the types
 * registered on that artifact. For each listed type, processArtifactTypes records the locator
 * arguments as parameters, and both the properties and the relationships as field queries in the
 * same list.
 */
package com.bravoria.dashboard.collectionagent.metadata.sourcebrowser;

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
import com.ibm.uspm.cda.client.collections.IArtifactPropertyTypeCollection;
import com.ibm.uspm.cda.client.collections.IArtifactTypeCollection;
import com.ibm.uspm.cda.client.collections.IRelationshipTypeCollection;
import com.bravoria.dashboard.collectionagent.metadata.DataSourceInfo;
import com.bravoria.dashboard.collectionagent.metadata.MetadataInfo;
import com.bravoria.dashboard.collectionagent.metadata.ParameterInfo;
import com.bravoria.dashboard.collectionagent.metadata.ParameterInfos;
import com.bravoria.dashboard.collectionagent.metadata.QueryInfo;
import com.bravoria.dashboard.collectionagent.metadata.QueryInfos;
import com.bravoria.dashboard.collectionagent.metadata.TypeInfo;
import com.bravoria.dashboard.collectionagent.metadata.TypeInfos;
import com.bravoria.dashboard.utilities.DashboardLog;

public class RdsiBrowser {

	/* A type of locator */
	public static final int LOCATOR_UNSPECIFIED = 0;
	/**
	 * Passed to IArtifactType.createLocator; this class uses only LOCATOR_DISPLAY_NAME and
	 * LOCATOR_UNSPECIFIED.
	 */
	public static final int LOCATOR_IMMUTABLE_ID = 1;
	public static final int LOCATOR_DISPLAY_NAME = 2;
	/* A kind of relationship */
	public static final int RELATIONSHIP_All = 0;
	/**
	 * Relationship categories; only RELATIONSHIP_All is passed by this class, to
	 * getRelationshipTypesOfCategory.
	 */
	public static final int RELATIONSHIP_CHILD = 1;
	public static final int RELATIONSHIP_DESCENDANT = 2;
	public static final int RELATIONSHIP_PEER = 3;
	/**
	 * The caller supplies the session and this class never opens it; it is read only to fetch the
	 * adapter collection.
	 */
	protected ISession mSession = null;
	protected String mszAdapter;
	protected String mszProvider;
	/**
	 * Set by the constructor and cleared by Release; every metadata method reads it.
	 */
	protected IAdapter mAdapter;

	/* Constructor */
	public RdsiBrowser(DataSourceInfo dataSource, ISession session)
			throws Exception {

		mszAdapter = dataSource.getName();
		mszProvider = dataSource.getProvider();

		DashboardLog.println(3,
				"Creating RDSI session");

		mSession = session;
		/* Let's get hold of the adapter. */
		DashboardLog.println(3,
				"Getting adapters");

		IAdapterCollection adapters = mSession.getAdapters();

		DashboardLog.println(3,
				"Getting adapter " + mszAdapter);

		// Looks the adapter up by the data source name, and the cast expects the collection entry
		// to be an IAdapter.
		mAdapter = (IAdapter) adapters.getObject(mszAdapter);
	}

	/* Release resources */
	public void Release() throws Exception {

		mAdapter = null;
	}

	/* Get metadata */
	public MetadataInfo getStaticMetadata() throws Exception {

		MetadataInfo pMetadataInfo = new MetadataInfo();

		pMetadataInfo.setDomainName(mszAdapter);
		pMetadataInfo.setProvider(mszProvider);

		getStaticArtifactTypes(pMetadataInfo);

		return pMetadataInfo;
	}

	/**
	 * Fills the same domain and provider fields as getStaticMetadata, but takes the type list from
	 * the artifact that pTypeInfo's parameters locate; throws when no artifact is found.
	 */
	public MetadataInfo getAllMetadata(TypeInfo pTypeInfo) throws Exception {
		MetadataInfo pMetadataInfo = new MetadataInfo();

		pMetadataInfo.setDomainName(mszAdapter);
		pMetadataInfo.setProvider(mszProvider);

		getAllArtifactTypes(pMetadataInfo, pTypeInfo);

		return pMetadataInfo;
	}

	/**
	 * Scans the collection in order and returns the first argument whose name and artifact type
	 * name both match exactly (compareTo is case-sensitive), or null when none matches; for
	 * example, asking for "id" with type "Folder" skips an "id" argument whose type is "File".
	 */
	public IArtifactArgument getArguments(IArtifactArgumentCollection pC,
			String czArgName, String czArtifactType) throws Exception {
		int iIndex = 0;
		IArtifactArgument pItem = null;

		while (iIndex < pC.getCount()) {
			pItem = pC.getArtifactArgument(iIndex);

			if (pItem.getArgumentName().compareTo(czArgName) == 0) {
				if (pItem.getArtifactTypeName().compareTo(czArtifactType) == 0)
					return pItem;
			}

			iIndex++;
		}
		return null;
	}

	/* Locate the artifact described by the type's parameters and get its registered types */
	protected void getAllArtifactTypes(MetadataInfo pMetadataInfo,
			TypeInfo pTypeInfo) throws Exception {

		IArtifact pArtifact = null;
		IArtifactType pArtifactType = null;

		/* Get all the next level artifact types */
		DashboardLog.println(3,
				"Getting static artifact types");

		// The lookup searches only the adapter's static types, so pTypeInfo must name one of them.
		IArtifactTypeCollection staticArtifactTypes = mAdapter
				.getStaticArtifactTypes();

		String szArtifactTypeName = pTypeInfo.getTypeName();

		DashboardLog.println(3,
				"Getting artifact type " + szArtifactTypeName);

		pArtifactType = (IArtifactType) staticArtifactTypes
				.getObject(szArtifactTypeName);

		DashboardLog.println(3,
				"Creating locator for " + szArtifactTypeName);

		// The display-name locator is the same kind getStaticMetadata used to list this type's
		// arguments, so the parameter names in pTypeInfo match this locator's arguments.
		IArtifactLocator pArtifactLocator = pArtifactType
				.createLocator(LOCATOR_DISPLAY_NAME);

		IArtifactArgumentCollection pArtifactArgumentCollection = pArtifactLocator
				.getArguments();

		ParameterInfos pParameterInfos = pTypeInfo.getParameterInfos ();

		String szName = null, szValue = null, szType = null;
		IArtifactArgument p = null;
		int iIndex = 0;
		while (iIndex < pParameterInfos.getSize ()) {

			ParameterInfo pParamInfo = pParameterInfos.getItem (iIndex);

			szName = pParamInfo.getName ();
			szValue = pParamInfo.getValue ();

			szType = pParamInfo.getArtifactTypeName ();

			// When a parameter carries an artifact type name, both name and type must match, which
			// tells apart arguments that share a name; an empty type falls back to the first
			// argument with that name.
			if (szType.length() != 0) {
				p = getArguments (pArtifactArgumentCollection, szName, szType);
			} else {

				int iFind = pArtifactArgumentCollection.findFirstIndex (szName);

				p = pArtifactArgumentCollection.getArtifactArgument (iFind);
			}

			DashboardLog.println(3,
					"Artifact argument: " + szName + " = " + szValue);

			// The value is written onto the locator's own argument, which is the value
			// locateArtifact uses below.
			p.setValue(szValue);

			iIndex++;
		}

		DashboardLog.println(3,
				"Locating artifact");

		pArtifact = pArtifactLocator.locateArtifact();

		// The root type name comes from the located artifact's type.
		if (pArtifact != null) {
			pMetadataInfo
					.setRootArtifactTypeName(pArtifact.getType().getName());
		} else {
			throw (new Exception("Error locating artifact " + szArtifactTypeName));
		}

		DashboardLog.println(3,
				"Getting registered artifact types");

		// Registered types are listed with LOCATOR_UNSPECIFIED, whereas the static listing asks
		// for display-name locators.
		processArtifactTypes(pArtifact.getRegisteredTypes(), pMetadataInfo,
				RdsiBrowser.LOCATOR_UNSPECIFIED);
	}

	/* Get all the static artifact types */
	protected void getStaticArtifactTypes(MetadataInfo pMetadataInfo)
			throws Exception {

		/* Get all the next level artifact types */
		DashboardLog.println(3,
				"Getting static artifact types");

		IArtifactTypeCollection staticArtifactTypes = mAdapter
				.getStaticArtifactTypes();

		// Requesting display-name locators means processArtifactTypes drops any static type that
		// cannot create one.
		processArtifactTypes(staticArtifactTypes, pMetadataInfo,
				RdsiBrowser.LOCATOR_DISPLAY_NAME);
	}

	/* Process an artifact types collection */
	protected void processArtifactTypes(IArtifactTypeCollection pArtifactTypes,
			MetadataInfo pMetadataInfo, int iLocatorType) throws Exception {

		int iIndex;

		IArtifactType pArtifactType = null;
		IArtifactLocator pArtifactLocator = null;
		TypeInfo pTypeInfo = null;
		TypeInfos pTypeInfos = null;

		/* For each of the artifact types */
		pTypeInfos = pMetadataInfo.getTypeInfos();
		for (iIndex = 0; iIndex < pArtifactTypes.getCount(); iIndex++) {

			pArtifactType = pArtifactTypes.getArtifactType(iIndex);
			String szName = pArtifactType.getName();

			DashboardLog.println(3,
					"Artifact type: " + szName);
			/* We will put this artifact in the collection */

			pArtifactLocator = pArtifactType.createLocator(iLocatorType);
			// A type without a locator gets no TypeInfo at all. The log text mentions display name
			// even when another locator kind was requested.
			if (pArtifactLocator == null) {
				DashboardLog.println (3,
						"Artifact of type " + szName + " can not be located by display name");
				continue;
			}
			// The TypeInfo joins the list before it is filled; the three calls below add to its
			// parameter and field-query lists afterwards.
			pTypeInfo = new TypeInfo(szName, null);
			pTypeInfos.addItem(pTypeInfo);

			getArtifactArguments(pArtifactType, pTypeInfo, pArtifactLocator);

			// Properties are added before relationships, so in each type's field queries the
			// properties come first and the relationships follow.
			getArtifactProperties(pArtifactType, pTypeInfo);
			getArtifactRelationships(pArtifactType, pTypeInfo);
		}
	}

	/* Get artifact type properties */
	protected void getArtifactProperties(IArtifactType pArtifactType,
			TypeInfo pTypeInfo) throws Exception {

		DashboardLog.println(3,
				"Getting properties");

		IArtifactPropertyTypeCollection artifactPropertyTypes = pArtifactType
				.getPropertyTypes();

		QueryInfos pQueryInfos = pTypeInfo.getFieldQueries();

		for (int iIndex = 0; iIndex < artifactPropertyTypes.getCount(); iIndex++) {

			IArtifactPropertyType pArtifactPropertyType = artifactPropertyTypes
					.getPropertyType(iIndex);
			String szName = pArtifactPropertyType.getName();
			String szDataType = pArtifactPropertyType.getDataType();
			int iSemanticDataType = pArtifactPropertyType
					.getSemanticDataType();
			// The boolean is stored as 0 or 1 because QueryInfo takes an int flag.
			int iDynamic = 0;
			if (pArtifactPropertyType.isDynamicType()) {
				iDynamic = 1;
			}
			long lMaxSize = pArtifactPropertyType.getMaxSize();

			DashboardLog.println(3,
					"Artifact type property: " + " Name = " + szName
							+ " Data type = " + szDataType
							+ " Semantic data type = " + iSemanticDataType
							+ " Dynamic type = " + iDynamic + " Max size = "
							+ lMaxSize);

			// Properties use the five-argument QueryInfo constructor, while relationships below
			// use the four-argument one, even though both go into the same list.
			QueryInfo pQueryInfo = new QueryInfo(szName, szDataType,
					iSemanticDataType, iDynamic, (int) lMaxSize);
			pQueryInfos.addItem(pQueryInfo);
		}
	}

	/* Get relationships */
	protected void getArtifactRelationships(IArtifactType pArtifactType,
			TypeInfo pTypeInfo) throws Exception {

		QueryInfos pQueryInfos = pTypeInfo.getFieldQueries();

		/* Get the relationships at this level */
		int iRelationshipCategory = RELATIONSHIP_All;
		DashboardLog.println(3,
				"Getting relationships");

		// Passes category 0 (RELATIONSHIP_All); each relationship's own category is read below and
		// kept in its QueryInfo.
		IRelationshipTypeCollection relationshipTypesOfCategory = pArtifactType
				.getRelationshipTypesOfCategory(iRelationshipCategory);

		for (int iIndex = 0; iIndex < relationshipTypesOfCategory.getCount(); iIndex++) {

			IRelationshipType relationshipType = relationshipTypesOfCategory
					.getRelationship(iIndex);

			String szName = relationshipType.getName();
			int iCategory = relationshipType.getCategory();

			// In a relationship entry, the related type's name takes the slot that holds the data
			// type in a property entry.
			String szRelatedArtifact = relationshipType
					.getRelatedArtifactType().getName();

			int iCardinality = relationshipType.getCardinality();

			DashboardLog.println(3,
					"Relationship: " + " Name = " + szName
							+ " Category = " + iCategory
							+ " Related artifact type = " + szRelatedArtifact
							+ " Cardinality = " + iCardinality);

			QueryInfo pQueryInfo = new QueryInfo(szName, szRelatedArtifact,
					iCategory, iCardinality);
			pQueryInfos.addItem(pQueryInfo);
		}
	}

	/* Get artifact arguments */
	protected void getArtifactArguments(IArtifactType pArtifactType,
			TypeInfo pTypeInfo, IArtifactLocator pArtifactLocator)
			throws Exception {

		DashboardLog.println(3,
				"Getting artifact arguments");

		IArtifactArgumentCollection pArtifactArgumentCollection = pArtifactLocator
				.getArguments();
		ParameterInfos pParameterInfos = pTypeInfo.getParameterInfos();

		for (int iIndex = 0; iIndex < pArtifactArgumentCollection.getCount(); iIndex++) {

			IArtifactArgument pArtifactArgument = pArtifactArgumentCollection
					.getArtifactArgument(iIndex);
			String szArgument = pArtifactArgument.getArgumentName();
			// Starts as an empty string, so a missing value never reaches ParameterInfo as null
			// from this method.
			String szValue = "";

			if ((pArtifactArgument.getValue() != null)
					&& (pArtifactArgument.getValue() != "")) {
				szValue = pArtifactArgument.getValue().toString();
			}

			String szDefaultValue = "";

			if ((pArtifactArgument.getDefaultValue() != null)
					&& (pArtifactArgument.getDefaultValue() != "")) {
				szDefaultValue = pArtifactArgument.getDefaultValue().toString();
			}

			// A non-empty default replaces an empty value; for example, value "" with default "10"
			// is stored as value "10" and default "10".
			if ((szDefaultValue != null) && (szDefaultValue.length() > 0)) {

				if ((szValue == null) || (szValue.length() == 0)) {
					szValue = szDefaultValue;
				}
			}

			int iDataType = pArtifactArgument.getDataTypeId();
			int iSemanticDataType = pArtifactArgument.getSemanticDataType();

			// The required flag is stored as 1 or 0 to match ParameterInfo's int argument.
			int iRequired = 0;
			if (pArtifactArgument.getRequired()) {
				iRequired = 1;
			}
			String szArtifactType = pArtifactArgument.getArtifactTypeName();

			DashboardLog.println(3,
					"Artifact type argument: " + " Name = " + szArgument
							+ " Data type = " + iDataType
							+ " Semantic data type = " + iSemanticDataType
							+ " Required = " + iRequired
							+ " Default value = " + szDefaultValue);

			ParameterInfo pParameterInfo = new ParameterInfo(szArgument,
					szValue, szDefaultValue, iDataType, iSemanticDataType,
					iRequired, szArtifactType);
			pParameterInfos.addItem(pParameterInfo);
		}
	}

}
