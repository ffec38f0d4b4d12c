package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.DocumentData;

/**
 * Holds the property names under which the dialog stores its state in the document.
 */
public class MetaDataDlgDocument extends DocumentData {
	 /* Property names used in the dialog's document */
	 final static String NAME_PREFIX = "NamePrefix";
	 final static String SOURCE_TEMPLATE = "SourceTemplateObj";
	 final static String FIELD_TYPES_TABLE_DATA = "FieldTypesTableData";
}
