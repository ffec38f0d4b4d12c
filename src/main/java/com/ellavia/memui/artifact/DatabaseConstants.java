/*
 * Declares SQL text, a table name, its column names and integer codes for stored property value
 * types. As interface fields, all of them are implicitly public static final.
 */
package com.ellavia.memui.artifact;

/**
 *  This interface contains the constant reference to the table and field names
 */
public interface DatabaseConstants {
    char sqlQuoteChar = '\'';
    /**
     * The caller binds the ? placeholder; both queries name their tables directly rather than
     * through the table-name constant.
     */
    String presentationAttributesByIdSQL = "SELECT * FROM DisplayProperties WHERE key = ?";
    String LOAD_ALL_PRESENTATIONS_SQL = "SELECT * FROM Layouts";

    // Table Name
    String PRESENTATION_ELEMENTS_TABLE_NAME = "PresentationProperties";

    // Column Names
    String PROPERTY_KEY = "Key";
    String PROPERTY_NAME = "PropertyName";
    String PROPERTY_TYPE = "PropertyValueType";
    String PROPERTY_STRING_VALUE = "PropertyStringValue";
    String PROPERTY_NUMBER_VALUE = "PropertyNumberValue";
    String PROPERTY_DATE_VALUE = "PropertyDateValue";

    // Property Types
    int STRING = 1;
    int DATE = 2;
    int BYTE = 3;
    int SHORT = 4;
    int INTEGER = 5;
    int CHARACTER = 6;
    int LONG = 7;
    int FLOAT = 8;
    int DOUBLE = 9;
    int BIG_DECIMAL = 10;
    int BOOLEAN = 11;
}
