/*
 * Builds MetadataInfo for a domain by reading a text definition file named after the data source
 * in the domains directory. Each line starting with "class" opens a type, and the type's body runs
 * until a line starting with "end_class". In the body, "constructor" lines give parameter names
 * and "selector" lines give field queries. A selector value prefixed with the domain name becomes
 * a relationship; any other selector value stays a property. After parsing, each type receives the
 * field queries of its base type and, through it, of the base type's own ancestors.
 */
package com.bravoria.dashboard.collectionagent.metadata.sourcebrowser;

import com.bravoria.dashboard.collectionagent.metadata.DataSourceInfo;
import com.bravoria.dashboard.collectionagent.metadata.MetadataInfo;
import com.bravoria.dashboard.collectionagent.metadata.ParameterInfo;
import com.bravoria.dashboard.collectionagent.metadata.ParameterInfos;
import com.bravoria.dashboard.collectionagent.metadata.QueryInfo;
import com.bravoria.dashboard.collectionagent.metadata.QueryInfos;
import com.bravoria.dashboard.collectionagent.metadata.TypeInfo;
import com.bravoria.dashboard.collectionagent.metadata.TypeInfos;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

public class SodaBrowser {

	/* Misc. strings */
	public static final String DOM_FILE_EXTENSION = ".dom";
	/**
	 * "class", "end_class" and "#" are matched with case-sensitive startsWith; "constructor" and
	 * "selector" are compared ignoring case.
	 */
	public static final String CLASS_START = "class";
	public static final String CLASS_END = "end_class";
	public static final String COMMENT = "#";
	public static final String CONSTRUCTOR = "constructor";
	public static final String SELECTOR = "selector";
	/**
	 * Stored as the QueryInfo cardinality: PROPERTIES for a plain property, UNARY and NARY for
	 * single and multiple relationship targets.
	 */
	public static final int PROPERTIES = -1;
	public static final int NARY = 1;
	public static final int UNARY = 0;
	/* A kind of relationship */
	public static final int RELATIONSHIP_All = 0;
	public static final int RELATIONSHIP_CHILD = 1;
	public static final int RELATIONSHIP_DESCENDANT = 2;
	public static final int RELATIONSHIP_PEER = 3;

	/* Class header positions */
	public static final int MAX_ELEMENTS_IN_SODA_CLASS_HEADER = 4;
	public static final int CLASS_KEYWORD_IN_HEADER = 0;
	public static final int CLASS_NAME_POSITION_IN_HEADER = 1;
	public static final int BASE_CLASS_NAME_POSITION_IN_HEADER = 2;
	public static final int ALIAS_NAME_POSITION_IN_HEADER = 4;

	protected String mszDomain;
	protected String mszProvider;
	protected String mszSodaDomainsDir;
	protected String mszSodaTempDir;

	/* Constructor */
	public SodaBrowser(DataSourceInfo dataSource, String sodaDomainsDir,
			String sodaTempDir) throws Exception {

		mszDomain = dataSource.getName();
		mszProvider = dataSource.getProvider();
		mszSodaDomainsDir = sodaDomainsDir;
		mszSodaTempDir = sodaTempDir;
	}

	/* Get metadata */
	public MetadataInfo getStaticMetadata() throws Exception {

		MetadataInfo pMetadataInfo = new MetadataInfo();

		pMetadataInfo.setDomainName(mszDomain);
		pMetadataInfo.setProvider(mszProvider);

		/* Open the domain file. */
		BufferedReader domainFileReader = openDomainFile(mszSodaDomainsDir,
				mszDomain);

		// The reader is closed after parsing, and inheritance runs only afterwards, once every
		// type is in the list so base types can be found by name.
		parseDomainFile(domainFileReader, pMetadataInfo);

		domainFileReader.close();

		setBaseClassProperties(pMetadataInfo);

		return pMetadataInfo;
	}

	/* Set class properties as properties of derived classes */
	protected void setBaseClassProperties(MetadataInfo pMetadataInfo) {

		// Any exception ends the inheritance pass silently, and only types handled before it keep
		// their inherited queries.
		try {

			if (pMetadataInfo == null)
				return;

			TypeInfos pTypeInfos = pMetadataInfo.getTypeInfos();
			for (int iIndex = 0; iIndex < pTypeInfos.getSize(); iIndex++) {
				TypeInfo pTypeInfo = pTypeInfos.getItem(iIndex);
				// Skips types whose base chain was already resolved while handling an earlier
				// derived type.
				if (!pTypeInfo.isBasePropertyAdded())
					addBaseProperties(pTypeInfos, pTypeInfo);
			}
		} catch (Exception e) {
		}
	}

	/* Add base class properties to derived */
	protected void addBaseProperties(TypeInfos pTypeInfos, TypeInfo pTypeInfo) {

		try {

			String szBaseClass = pTypeInfo.getBaseClassName();

			if (szBaseClass != null) {
				TypeInfo pBaseClassInfo = pTypeInfos.getItem(szBaseClass);

				// Recursing first makes the base hold its own ancestors' queries before they are
				// copied; for C over B over A, B receives A's queries and C then receives B's,
				// including A's.
				addBaseProperties(pTypeInfos, pBaseClassInfo);

				if ((pBaseClassInfo != null)
						&& !pTypeInfo.isBasePropertyAdded()) {

					// Set only once the base type is found, and before copying, so a type never
					// receives its base's queries twice.
					pTypeInfo.setBasePropertyAdded(true);

					QueryInfos pBaseQueryInfos = pBaseClassInfo
							.getFieldQueries();

					QueryInfos pQueryInfos = pTypeInfo.getFieldQueries();

					for (int i = 0; i < pBaseQueryInfos.getSize(); i++) {
						pQueryInfos.addItem(pBaseQueryInfos.getItem(i));
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/* Open the domain file containing definitions */
	protected BufferedReader openDomainFile(String szSodaDomainsDir,
			String szDomain) throws Exception {

		File fDomainFile = null;

		/* Get the domain file. */
		String szDirSep = System.getProperties().getProperty("file.separator")
				.toLowerCase();

		// For example, directory "/data/domains" and domain "sales" give "/data/domains/sales.dom"
		// on a system whose separator is "/".
		String szDomainFilePath = szSodaDomainsDir + szDirSep + szDomain
				+ DOM_FILE_EXTENSION;

		fDomainFile = new File(szDomainFilePath);
		// Existence, regular-file and readability checks happen before opening, so a bad path
		// raises an exception that names the path.
		if ((!fDomainFile.exists()) || (!fDomainFile.isFile())
				|| (!fDomainFile.canRead())) {
			throw (new Exception("Error opening domain file " + szSodaDomainsDir
							+ szDirSep + szDomain + DOM_FILE_EXTENSION));
		}

		// With no charset given, InputStreamReader decodes using the platform default.
		return new BufferedReader(new InputStreamReader(new FileInputStream(
				fDomainFile)));
	}

	/* Parse the domain file containing definitions */
	protected void parseDomainFile(BufferedReader domainFileReader,
			MetadataInfo pMetadataInfo) throws Exception {

		TypeInfos pTypeInfos = pMetadataInfo.getTypeInfos();

		/* Read classes */
		String sLine = null;
		while ((sLine = domainFileReader.readLine()) != null) {

			// Tabs become spaces because splitString below splits on spaces only.
			sLine = sLine.replace('\t', ' ');
			sLine = sLine.trim();

			/* Is new class being defined */
			if (sLine.startsWith(CLASS_START)) {

				/* The class definition start */
				String pszClassInfo[] = splitString(sLine, " ");

				TypeInfo pTypeInfo = new TypeInfo(
						pszClassInfo[CLASS_NAME_POSITION_IN_HEADER], null);

				// With a four-token header, the base token is split on "." and its second piece
				// becomes the base name; for example, "pkg.Base" gives "Base".
				if (pszClassInfo.length == MAX_ELEMENTS_IN_SODA_CLASS_HEADER) {
					String pszBaseClassInfo[] = splitString(
							pszClassInfo[BASE_CLASS_NAME_POSITION_IN_HEADER], ".");

					String szBaseClassName = pszBaseClassInfo[1];

					pTypeInfo.setBaseClassName(szBaseClassName);
				}

				Vector<String> pContent = new Vector<String>();

				/* Get class content */
				sLine = domainFileReader.readLine();
				// The end marker is tested before trimming, so it is recognised only at the very
				// start of its line.
				while (!sLine.startsWith(CLASS_END)) {

					sLine = sLine.trim();

					/* Take only the lines which are not comments */
					if (!sLine.startsWith(COMMENT)) {
						pContent.addElement(sLine);
					}

					sLine = domainFileReader.readLine();
				}

				/* Process class content and set up class properties */
				processType(pTypeInfo, pContent);

				/* We create a typeinfo and set it to the MetadataInfo. */
				pTypeInfos.addItem(pTypeInfo);
			}
		}

	}

	/* Process all definitions for a type */
	protected void processType(TypeInfo pTypeInfo, Vector pContent) {

		for (int i = 0; i < pContent.size(); i++) {

			String szLine = (String) pContent.elementAt(i);

			String pszLineElem[] = splitString(szLine, " ");

			// A blank body line splits into zero tokens and is skipped here.
			if (pszLineElem.length > 0) {

				String szType = pszLineElem[0];

				if (szType.equalsIgnoreCase(CONSTRUCTOR)) {

					processTypeArguments(pTypeInfo, pszLineElem);

				} else if (szType.equalsIgnoreCase(SELECTOR)) {

					processTypeAttribute(pTypeInfo, pszLineElem);

				}
			}
		}
	}

	/* Get an attribute for a type */
	protected void processTypeAttribute(TypeInfo pTypeInfo, String[] pszLineElem) {

		/* Check if the attribute is a relationship with dot notation */
		String szName = pszLineElem[1];
		String szValue = pszLineElem[2];

		int iCardinality = PROPERTIES;
		int iCategory = RELATIONSHIP_All;
		// The value must be longer than the domain prefix. For example, with domain "sales", the
		// value "sales.Order*" loses "sales." and its trailing "*", giving "Order" with NARY and
		// RELATIONSHIP_DESCENDANT; "sales.Order" gives "Order" with UNARY and RELATIONSHIP_CHILD.
		if (szValue.length() > mszDomain.length() + 1) {

			if (szValue.substring(0, mszDomain.length() + 1)
					.equalsIgnoreCase(mszDomain + ".")) {

				szValue = szValue.substring(mszDomain.length() + 1);

				iCardinality = UNARY;
				iCategory = RELATIONSHIP_CHILD;
			}

			if (szValue.endsWith("*")) {
				szValue = szValue.substring(0, szValue.lastIndexOf("*"));

				iCardinality = NARY;
				iCategory = RELATIONSHIP_DESCENDANT;
			}
		}

		QueryInfo pQueryInfo = new QueryInfo(szName, szValue, iCategory,
				iCardinality);
		pTypeInfo.getFieldQueries().addItem(pQueryInfo);
	}

	/* Get type arguments */
	protected void processTypeArguments(TypeInfo pTypeInfo,
			String[] pszLineElem) {

		ParameterInfos pParameterInfos = pTypeInfo.getParameterInfos();
		// Tokens at indexes 2, 4, 6 and so on become parameter names, and the tokens between them
		// are skipped; "constructor T a x b y" yields the parameters "a" and "b".
		for (int i = 2; i < pszLineElem.length;) {
			String szName = pszLineElem[i];
			ParameterInfo pParameterInfo = new ParameterInfo(szName, null,
					pTypeInfo.getTypeName());
			pParameterInfos.addItem(pParameterInfo);
			i += 2;
		}

	}

	/* Split a string on several string tokens */
	protected String[] splitString(String szStr, String szSep) {

		// StringTokenizer returns no empty tokens, so runs of separators count as one and the
		// array holds exactly the non-empty pieces.
		StringTokenizer pTokenizer = new StringTokenizer(szStr, szSep);
		String pszResult[] = new String[pTokenizer.countTokens()];

		int iIndex = 0;
		while (pTokenizer.hasMoreTokens()) {
			String szToken = pTokenizer.nextToken();
			pszResult[iIndex] = szToken;
			iIndex++;
		}

		return pszResult;
	}

	/* Not supported for SODA domains; always returns null */
	public MetadataInfo getAllMetadata(TypeInfo pTypeInfo) throws Exception {
		return null;
	}

}
