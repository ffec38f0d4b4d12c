/*
 * Adapts one field's metadata object (IFieldMD) to the designer's property-bag document model, so
 * an editor can read and change the field by property name. Properties fill in lazily: getProperty
 * asks the inherited store first and falls back to onInitializeEx, which reads the value from
 * mObj, stores it with setPropertyEx and returns it, using empty or default values when no field
 * is attached. Field types are held as display strings read from numbered resources, and the two
 * convert methods map between those strings and type codes by list position. save pushes the
 * edited values back into a field of the given target table, creating the field or looking it up
 * by name when mObj is null, then clears the dirty and new flags and detaches mObj. The static
 * list of type display strings is shared by all instances and is reset by two of the three
 * constructors.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.IFieldMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IFieldMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.ITargetTableMD;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.rmi.RemoteException;
import java.util.Random;
import java.util.Vector;

/**
 * Edited values live in the inherited property store under the STATE_ keys; the setters on mObj
 * are called only from save, and every other method only reads it.
 */
public class FieldMDDataObj extends DocumentData {
    
    //
    // Properties
    //
    public IFieldMD mObj = null;

    //
    // Property Items
    //
    final static String STATE_NAME = "Name";
    /**
     * Like STATE_NAME above, each of these strings is both the key passed to setPropertyEx and
     * getProperty and an entry returned by getPropertyNames, so changing one changes the key under
     * which the editor finds its value.
     */
    final static String STATE_DESCRIPTION = "Description";
    final static String STATE_FIELD_TYPE = "FieldType";
    /**
     * Holds the related target table's internal name, read with getRelatedTargetTableInternalName
     * and written back trimmed in save.
     */
    final static String STATE_FIELD_REFERENCE = "Field Reference";
    /**
     * Read from getInternalID when first requested; save never writes it back to the field.
     */
    final static String STATE_INTERNAL_ID = "DBId";
    /**
     * Holds the field's display name, while STATE_NAME holds its internal name; toString shows
     * this one.
     */
    final static String STATE_FIELD_NAME = "Field Name";
    /**
     * Holds the parent table's internal name; save passes it as the last argument of createFieldMD
     * when a new field is made.
     */
    final static String STATE_TARGET_TABLE_NAME = "Target Table Name";
    final static String STATE_NON_ADDITIVE = "Non additive";
    final static String STATE_UNIQUE = "Unique Key";
    /**
     * Defaults to "0"; save passes it to createFieldMD and setExtendedType, and the value "5"
     * makes a new field take its name from a resource.
     */
    final static String STATE_EXTENDED_TYPE = "Extended Type";
    /**
     * The four ACTUAL_ properties are derived from the related table for reference fields and from
     * the field itself otherwise; save never writes them back.
     */
    final static String STATE_ACTUAL_TABLE_DISPLAY_NAME = "Actual Table Display Name";
    final static String STATE_ACTUAL_TABLE_INTERNAL_NAME = "Actual Table Internal Name";
    final static String STATE_ACTUAL_FIELD_DISPLAY_NAME = "Actual Field Display Name";
    final static String STATE_ACTUAL_FIELD_INTERNAL_NAME = "Actual Field Internal Name";
    
    //final to convert type
    final static String INTEGER_TYPE = "3";
    /**
     * Together with INTEGER_TYPE above, these are the codes compared with getFieldType; the
     * convert methods map "1", "3", "14", "4" and "5" to positions 0 to 4 of the field type list
     * in that order, so resource order and these codes must stay in step.
     */
    final static String DATE_TYPE = "4";
    /**
     * Also compared directly with mObj.getFieldType() to decide whether the ACTUAL_ properties
     * follow the related target table.
     */
    final static String REFERENCE_TYPE = "5";
    final static String STRING_TYPE = "1";
    final static String FLOAT_TYPE = "14";
    
    //
    // Support data for combo boxes
    // field types and such
    //
    public static Vector mrgFieldTypes = null;                  
    
    //
    // Support data to hold the actual
    // internal name of the field
    //
    public String mszActualName = null;
    
    /**
     * Wraps an existing field; dirty and new flags are not set here, and because mObj is non-null,
     * save skips both the create and the lookup branch.
     */
    public FieldMDDataObj(IFieldMD Obj) {
        mObj = Obj;
        // Clearing the shared static list makes the next getFieldTypes call rebuild it from the
        // resource bundle, for every instance.
        mrgFieldTypes = null;
    }

    public FieldMDDataObj(FieldMDDataObj dataObj) {
    	// Unlike the other two constructors, this one leaves the shared field type list as it is.
    	copy(dataObj);
    }

    public FieldMDDataObj() {
        //
        // We're a new object
        // - Since it is a new objct, no property
        //   have to be initialized, since this happens
        //   automatically the first time -getProperty() is called.
        //
        mObj = null;
        // Marking the object dirty and new makes save create the field through createFieldMD
        // instead of looking it up by name.
        setDirty(true);
        setAsNew(true);
        mrgFieldTypes = null;
    }
        
    /**
     * @see DocumentData#getProperty(String).
     *
     * Override DocumentData to first call base class
     */
    public Object getProperty(String szName) {
            
        // A null from the base store, whether the key was never set or was stored as null, sends
        // the request to onInitializeEx, so a property whose initializer gives null, as after a
        // RemoteException or for an unknown name, is read again on every call instead of being
        // cached.
        Object retVal = super.getProperty(szName);
        if (retVal == null)
            return onInitializeEx(szName);        
        else
            return retVal;
    }

    //
    //  Return a default field name
    //
    static public String createDefaultName() {
        // create a default name
        Random rnd = new Random();
        int id = rnd.nextInt();
        // nextInt can return negative values; flipping the sign keeps a minus sign out of the
        // name, so -42 becomes 42.
        if (id < 0) {                                             // make sure
            id *= -1;                                             // no '-'
        }
        // The prefix comes from the main frame's resource bundle, so the result is that prefix
        // followed by digits, such as prefix plus "42"; nothing here checks the name against
        // existing fields.
        String szDefaultNewField = ResourceLoaderHelper.getMessage(FrameBase.getMainFrame().getResourceBundle(), "IDS_FIELD_DEFAULT_NAME");
        return szDefaultNewField + String.valueOf(id);
    }
    
    //
    //  Return the field types
    //
    static public Vector getFieldTypes() {
        
        // Built once and then shared by every instance until a constructor sets it back to null.
        if (mrgFieldTypes == null) {
            int icount = 1;
            mrgFieldTypes = new Vector();
            String szFieldType = "IDS_FIELD_TYPE_";
            String szHelp = null;
            // Keys run IDS_FIELD_TYPE_1, _2 and so on, and the loop stops at the first key with no
            // message, so with _1 to _3 present and _4 missing the list holds three entries even
            // if _5 exists.
            String szKey = szFieldType + String.valueOf(icount);
            //
            // Read all field type resources
            //
            while ((szHelp = ResourceLoaderHelper.getMessage(FrameBase.getMainFrame().getResourceBundle(), szKey)) != null) {
                if (szHelp != null) {
                    mrgFieldTypes.addElement(szHelp);
                }
                icount++;
                szKey = szFieldType + String.valueOf(icount); 
            } 
        }
        
        // Returns the shared Vector itself, so any change a caller makes to it is seen by every
        // later caller and by the convert methods.
        return mrgFieldTypes;
    }

    /**
     * This builds its own list on each call and leaves the mrgFieldTypes cache used by
     * getFieldTypes untouched. It stops after at most three resources.
     */
    static public Vector getDimensionFieldTypes() {
        
        // A key missing among the first three ends the loop early, so the list can hold fewer than
        // three entries.
        Vector rgDimensionFieldTypes = new Vector();
        {
            int icount = 1;
            String szFieldType = "IDS_FIELD_TYPE_";
            String szHelp = null;
            String szKey = szFieldType + String.valueOf(icount);
            //
            // Read only first three
            //
            while ((szHelp = ResourceLoaderHelper.getMessage(FrameBase.getMainFrame().getResourceBundle(), szKey)) != null) {
                
                if (szHelp != null) {
                    rgDimensionFieldTypes.addElement(szHelp);
                }

                icount++;
                // Trace: after the third message is added icount becomes 4, the test is true and
                // the loop ends before a key for _4 is built or read.
                if (icount > 3)
                    break;
                szKey = szFieldType + String.valueOf(icount); 
            } 
        }
        
        // The entries are the first entries getFieldTypes would read, in the same order, so by the
        // convert mapping they are the string, integer and float display strings.
        return rgDimensionFieldTypes;
    }

    //
    // Convert type string to display item
    //
    static public String convertFieldTypeToDisplayString(String szFieldType) {
        
        // May build the shared list on first use; codes that map to index 3 or 4 need at least
        // four or five entries, since elementAt throws ArrayIndexOutOfBoundsException past the
        // end, so with three entries the code "4" throws.
        Vector rgFieldTypes = FieldMDDataObj.getFieldTypes();
        //
        // If a type was passed, return its display string
        // or null; otherwise, return the string field type
        // display string (default).
        //
        if (szFieldType == null) {
            // A null code gets the same display string as the string code "1".
            return (String)rgFieldTypes.elementAt(0);
        }
        
        //
        // Convert string type to display string
        // [String] - text
        // [Numeric] - numbers
        // [Float] - decimals
        // [Date] - dates
        // [Reference] - references to other tables
        if (szFieldType.equals(STRING_TYPE)) { 
            return (String)rgFieldTypes.elementAt(0);
        }
        else {
            if (szFieldType.equals(INTEGER_TYPE)) {
                return (String)rgFieldTypes.elementAt(1);
            }
            else {
                if (szFieldType.equals(FLOAT_TYPE)) {
                    return (String)rgFieldTypes.elementAt(2);
                }
                else {
                    if (szFieldType.equals(DATE_TYPE)) {
                        return (String)rgFieldTypes.elementAt(3);
                    }
                    else
                    {
                        if (szFieldType.equals(REFERENCE_TYPE)) {
                            return (String)rgFieldTypes.elementAt(4);
                        }
                        else
                        {
                            // Any other code, including the empty string, gives null; for example
                            // "2" matches none of the five branches.
                            return null;
                        }
                    }
                }
            }
        }
    }

    //
    // Convert item from display to type string
    //
    public String convertDisplayStringToFieldType(String szFieldType) {
        
        // szFieldType must be non-null because equals is called on it; positions are tested in
        // order and the first match wins, so the display string at position 3 gives back "4".
        Vector rgFieldTypes = FieldMDDataObj.getFieldTypes();
        //
        // Convert display string to type string
        //
        if (szFieldType.equals(rgFieldTypes.elementAt(0).toString())) {
            return new String(STRING_TYPE);       // string
        }
        else {
            if (szFieldType.equals(rgFieldTypes.elementAt(1).toString())) {
                return new String(INTEGER_TYPE);// numeric
            }
            else {
                if (szFieldType.equals(rgFieldTypes.elementAt(2).toString())) {
                    return new String(FLOAT_TYPE); // float
                }
                else {
                    if (szFieldType.equals(rgFieldTypes.elementAt(3).toString())) {
                        return new String(DATE_TYPE);  // date
                    }
                    else
                    {
                        if (szFieldType.equals(rgFieldTypes.elementAt(4).toString())) {
                            return new String(REFERENCE_TYPE);  // reference
                        }
                        else
                        {
                            // Returns null when no entry matches; save passes this result straight
                            // to setFieldType.
                            return null;                        
                        }
                    }
                }
            }
        }
    }

    //
    //  Return list of property names
    //    
    public String[] getPropertyNames() {
        
        //
        // create a new list of item
        String[] list = {
                            STATE_NAME,
                            STATE_DESCRIPTION,
                            STATE_FIELD_TYPE, 
                            STATE_FIELD_REFERENCE, 
                            STATE_INTERNAL_ID, 
                            STATE_FIELD_NAME, 
                            STATE_TARGET_TABLE_NAME, 
                            STATE_NON_ADDITIVE, 
                            STATE_UNIQUE, 
                            STATE_EXTENDED_TYPE,
                            STATE_ACTUAL_TABLE_DISPLAY_NAME,
                            STATE_ACTUAL_TABLE_INTERNAL_NAME,
                            STATE_ACTUAL_FIELD_DISPLAY_NAME,
                            STATE_ACTUAL_FIELD_INTERNAL_NAME
                        };
        // A fresh array of fourteen names is built on each call, and each name has its own branch
        // in onInitializeEx.
        return list;
    }
    
    
    /**
     * Initializes a property from the underlying field metadata
     * the first time it is requested.
     */
    public Object onInitializeEx(String szPropertyName) {

            // Only RemoteException is caught; other exceptions from the metadata calls reach the
            // caller of getProperty. Each branch stores its value with setPropertyEx before
            // returning, so the base store answers the next request.
            try
            {            
                    //
                    // Property is name - the real internal name,
                    // not the synthetic default name
                    if (STATE_NAME.equals(szPropertyName)) {
                            // The random default is computed even when a field is attached and is
                            // then replaced, so it survives only for new fields, until save sets
                            // the created field's internal name.
                            String szName = createDefaultName();
                            if (mObj != null) {
                                szName = mObj.getInternalName();
                                if (szName == null)
                                    szName = new String();
                                // Set only when a field is attached, so it keeps the internal name
                                // as first read, unaffected by later edits of the Name property.
                                mszActualName = szName;
                            }
                            setPropertyEx(STATE_NAME, szName);
                            return szName;
                    }
                    else
                    {
                            //
                            // Property is description
                            //
                            if (STATE_DESCRIPTION.equals(szPropertyName)) {
                                // Empty for a new field; an attached field's null description also
                                // becomes empty.
                                String szDescription = new String();
                                if (mObj != null) {
                                    szDescription = mObj.getDescription();
                                    if (szDescription == null)
                                        szDescription = new String();
                                }
                                setPropertyEx(STATE_DESCRIPTION, szDescription);
                                return szDescription;
                            }
                            else
                            {
                                //
                                // Property is ID
                                //
                                if (STATE_INTERNAL_ID.equals(szPropertyName)) {
                                    String szID = new String();
                                    if (mObj != null) {
                                        // Not null-checked, so a null ID is stored and returned,
                                        // and getProperty then asks the field again on the next
                                        // request.
                                        szID = mObj.getInternalID();
                                    }
                                    setPropertyEx(STATE_INTERNAL_ID, szID);
                                    return szID;
                                }
                                else
                                {
                                    //
                                    // Property is non-additive
                                    //
                                    if (STATE_NON_ADDITIVE.equals(szPropertyName)) {
                                        // A new field starts as additive (false) until the editor
                                        // changes it.
                                        Boolean nonAdditive = new Boolean(false);
                                        if (mObj != null) {
                                            nonAdditive = new Boolean(mObj.isNonAdditive());
                                        }
                                        setPropertyEx(STATE_NON_ADDITIVE, nonAdditive);
                                        return nonAdditive;
                                    }
                                    else
                                    {
                                        //
                                        // Property is target table name
                                        //
                                        if (STATE_TARGET_TABLE_NAME.equals(szPropertyName)) {
                                            // Empty for a new field; save passes this value to
                                            // createFieldMD when creating one.
                                            String szTargetTableName = new String();
                                            if (mObj != null) {
                                                szTargetTableName = mObj.getParentTableInternalName();
                                                if (szTargetTableName == null) {
                                                    szTargetTableName = new String(); 
                                                }
                                            }
                                            setPropertyEx(STATE_TARGET_TABLE_NAME, szTargetTableName);
                                            return szTargetTableName;
                                        }
                                        else
                                        {
                                            //
                                            // Property is field reference
                                            //
                                            if (STATE_FIELD_REFERENCE.equals(szPropertyName)) {

                                                // Starts as a single space, unlike the empty
                                                // defaults elsewhere; save trims it, so a new field
                                                // sends an empty string to
                                                // setRelatedTargetTableInternalName, while an
                                                // attached field's null becomes empty here.
                                                String szTargetTableName = new String(" ");
                                                if (mObj != null) {
                                                    szTargetTableName = mObj.getRelatedTargetTableInternalName();
                                                    if (szTargetTableName == null) {
                                                        szTargetTableName = new String();
                                                    }
                                                }
                                                setPropertyEx(STATE_FIELD_REFERENCE, szTargetTableName);
                                                return szTargetTableName;
                                            }
                                            else
                                            {
                                                //
                                                // Property is field type
                                                //
                                                if (STATE_FIELD_TYPE.equals(szPropertyName)) {
                                                    // A new field keeps the empty string without
                                                    // conversion; for an attached field the code is
                                                    // turned into its display string, and an empty or
                                                    // unknown code converts to null, which is then
                                                    // stored.
                                                    String szFieldType = new String();
                                                    if (mObj != null) {
                                                        szFieldType = mObj.getFieldType();
                                                        if (szFieldType == null) {
                                                            szFieldType = new String();
                                                        }
                                                            szFieldType = convertFieldTypeToDisplayString(szFieldType);
                                                    }
                                                    setPropertyEx(STATE_FIELD_TYPE, szFieldType);
                                                    return szFieldType;
                                                }
                                                else
                                                {
                                                    //
                                                    // Property is field name
                                                    //
                                                    if (STATE_FIELD_NAME.equals(szPropertyName)) {
                                                        // The display name, which is also what toString
                                                        // returns.
                                                        String szFieldName = new String();
                                                        if (mObj != null) {
                                                            szFieldName = mObj.getDisplayName();
                                                            if (szFieldName == null) {
                                                                szFieldName = new String();
                                                            }
                                                        }
                                                        setPropertyEx(STATE_FIELD_NAME, szFieldName);
                                                        return szFieldName;
                                                    }
                                                    else
                                                    {
                                                        //
                                                        // Property is unique key
                                                        //
                                                        if (STATE_UNIQUE.equals(szPropertyName)) {
                                                            // Stays null only when no field is attached, in
                                                            // which case the fallback below makes it false.
                                                            Boolean bIsUnique = null;
                                                            if (mObj != null) {
                                                                bIsUnique = new Boolean(mObj.isUnique());
                                                            }
                                                            if (bIsUnique == null) {
                                                                bIsUnique = new Boolean(false);
                                                            }
                                                            setPropertyEx(STATE_UNIQUE, bIsUnique);
                                                            return bIsUnique;
                                                        }
                                                        else
                                                        {
                                                            //
                                                            // Property is extended field type
                                                            //
                                                            if (STATE_EXTENDED_TYPE.equals(szPropertyName)) {
                                                                    String szExtType = new String();
                                                                    if (mObj != null) {
                                                                            szExtType = mObj.getExtendedType();
                                                                    }
                                                                    // Both a new field and an attached field with a null
                                                                    // or empty extended type get "0".
                                                                    if (szExtType == null || szExtType.length() == 0) {
                                                                            //
                                                                            // Default extended type
                                                                            //
                                                                            szExtType = String.valueOf(0);                                                        
                                                                    }
                                                                    setPropertyEx(STATE_EXTENDED_TYPE, szExtType);
                                                                    return szExtType;
                                                            }
                                                            else
                                                            {
                                                                    //
                                                                    // Get target table display name
                                                                    //          
                                                                    if (STATE_ACTUAL_TABLE_DISPLAY_NAME.equals(szPropertyName)) {
                                                                        // The single-space default is kept for fields whose
                                                                        // type is not "5", even when a field is attached;
                                                                        // getFieldType must return non-null here because
                                                                        // equals is called on it.
                                                                        String szTargetTableName = new String(" ");
                                                                        if (mObj != null) {
                                                                            if (mObj.getFieldType().equals(REFERENCE_TYPE)) {
                                                                                szTargetTableName = mObj.getRelatedTargetTableMD().getDisplayName();
                                                                            }
                                                                            if (szTargetTableName == null) {
                                                                                szTargetTableName = new String();
                                                                            }
                                                                        }
                                                                        setPropertyEx(STATE_ACTUAL_TABLE_DISPLAY_NAME, szTargetTableName);
                                                                        return szTargetTableName;
                                                                    }
                                                                    else
                                                                    {
                                                                            //
                                                                            // Get target table internal name
                                                                            //
                                                                            if (STATE_ACTUAL_TABLE_INTERNAL_NAME.equals(szPropertyName)) {
                                                                                    String szTargetTableName = new String();
                                                                                    if (mObj != null) {
                                                                                        // Reference fields name the related table and other
                                                                                        // fields their own parent table, matching the table
                                                                                        // that holds the field the ACTUAL_FIELD properties
                                                                                        // describe.
                                                                                        if (mObj.getFieldType().equals(REFERENCE_TYPE)) {                                        
                                                                                            szTargetTableName = mObj.getRelatedTargetTableMD().getInternalName();
                                                                                        }else {                                                                               
                                                                                            szTargetTableName = mObj.getParentTableInternalName();                                                                                   
                                                                                        }
                                                                                        if (szTargetTableName == null) {
                                                                                            szTargetTableName = new String();
                                                                                        }
                                                                                    }
                                                                                    setPropertyEx(STATE_ACTUAL_TABLE_INTERNAL_NAME, szTargetTableName);
                                                                                        return szTargetTableName;
                                                                            }
                                                                            else
                                                                            {
                                                                                //
                                                                                // Get field display name
                                                                                //
                                                                                if (STATE_ACTUAL_FIELD_DISPLAY_NAME.equals(szPropertyName)) {
                                                                                    // For a reference field whose related table has type
                                                                                    // "2", the loop overwrites the name with each
                                                                                    // field's display name and stops at the first ending
                                                                                    // in "_name", so ["id","city_name","x"] gives
                                                                                    // "city_name", ["id","code"] gives the last one,
                                                                                    // "code", and no fields leaves it empty. Other
                                                                                    // tables take the field at index 0.
                                                                                    String szFieldName = new String();
                                                                                    if (mObj != null) {
                                                                                        if (mObj.getFieldType().equals(REFERENCE_TYPE)) {
                                                                                            ITargetTableMD obj = mObj.getRelatedTargetTableMD();
                                                                                            IFieldMDs fields = obj.getFieldMDs();
                                                                                            if (obj.getTableType().equals("2")) {
                                                                                                for (int i = 0; i < fields.getSize(); i++) {
                                                                                                    szFieldName = fields.getItem(i).getDisplayName();
                                                                                                    if (szFieldName.endsWith("_name")) {
                                                                                                        break;
                                                                                                    }
                                                                                                }
                                                                                            } else
                                                                                                szFieldName = fields.getItem(0).getDisplayName();
                                                                                        } else {
                                                                                            szFieldName = mObj.getDisplayName();
                                                                                        }
                                                                                        if (szFieldName == null) 
                                                                                            szFieldName = new String();
                                                                                    }
                                                                                    setPropertyEx(STATE_ACTUAL_FIELD_DISPLAY_NAME, szFieldName);
                                                                                    return szFieldName;
                                                                                }
                                                                                else {
                                                                                    //
                                                                                    // Get field internal name
                                                                                    //
                                                                                    if (STATE_ACTUAL_FIELD_INTERNAL_NAME.equals(szPropertyName)) {
                                                                                        // Same search as the display variant, but a name is
                                                                                        // taken only on a match, so ["id","code"] leaves
                                                                                        // this empty while the display variant gives "code";
                                                                                        // the match is on display name, the returned value
                                                                                        // is that field's internal name.
                                                                                        String szFieldName = new String();
                                                                                        if (mObj != null) {
                                                                                            if (mObj.getFieldType().equals(REFERENCE_TYPE)) {
                                                                                                ITargetTableMD obj = mObj.getRelatedTargetTableMD();
                                                                                                IFieldMDs fields = obj.getFieldMDs();
                                                                                                if (obj.getTableType().equals("2")) {
                                                                                                    for (int i = 0; i < fields.getSize(); i++) {
                                                                                                        if (fields.getItem(i).getDisplayName().endsWith("_name")) {
                                                                                                            szFieldName = fields.getItem(i).getInternalName();
                                                                                                            break;
                                                                                                        }
                                                                                                    }
                                                                                                } else
                                                                                                    szFieldName = fields.getItem(0).getInternalName();
                                                                                            }else  {
                                                                                                // A field that is not a reference describes itself,
                                                                                                // so its own internal name is used.
                                                                                                szFieldName = mObj.getInternalName();
                                                                                            }
                                                                                            if (szFieldName == null) 
                                                                                                szFieldName = new String();
                                                                                        }
                                                                                        setPropertyEx(STATE_ACTUAL_FIELD_INTERNAL_NAME, szFieldName);
                                                                                        return szFieldName;
                                                                                    }
                                                                                    else
                                                                                        return null;
                                                                                }
                                                                            }
                                                                    }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }                    
                            }
                    }
                }
                catch(RemoteException e) 
                {
                    // Nothing is stored on a remote failure, so the next getProperty call for this
                    // name tries the field again.
                    return null;
                }
    }
    
    //
    // Method: save()
    //
    public boolean save(Object obj) {

        //
        // Surround with try/catch in case we get
        // a failure (i.e. RemoteException)
        //
        try {

            //
            // Make sure underlying object was
            // created. This is only created if the 
            // the dialog was actually opened (activated)
            // as a result of -getProperty() being called
            // the first time
            //
            String field_name = (String)getProperty(STATE_EXTENDED_TYPE);
            // These reads come before mObj is checked so each property is initialized, from mObj
            // if one is attached, before mObj can be replaced; field_name holds the extended type,
            // not a name.
            String field_dispname = (String)getProperty(STATE_FIELD_NAME);
            String fieldType_str = (String)getProperty(STATE_FIELD_TYPE);
            String ref_table_name = (String)getProperty(STATE_TARGET_TABLE_NAME);
            // A null mObj means either a new field or an object detached by an earlier successful
            // save.
            if (mObj == null) {
                //
                // New object: create the field
                // in the target table
                //
                if (isNew())  {
                    // An extended type of "5" names the new field from the
                    // IDS_MEASURE_TABLE_MEASURE_FIELD resource instead of the edited display name.
                    if (field_name.equals(String.valueOf(5))) { 
                        String szNewFieldMD = ResourceLoaderHelper.getMessage(FrameBase.getMainFrame().getResourceBundle(), "IDS_MEASURE_TABLE_MEASURE_FIELD");
                        // obj must be an ITargetTableMD, else the cast throws and the catch below
                        // reports it; the type goes in as the display string held in the property,
                        // and conversion to a code happens only at setFieldType.
                        mObj = ((ITargetTableMD) obj).createFieldMD(szNewFieldMD, fieldType_str, field_name, ref_table_name);
                    } else {
                        mObj = ((ITargetTableMD) obj).createFieldMD(field_dispname, fieldType_str, field_name,ref_table_name);
                    }
                    // Replaces the random default name, so a later save that finds mObj null can
                    // look this field up by its real internal name.
                    setProperty(STATE_NAME, mObj.getInternalName());
                }
                else
                {
                    //
                    // Existing object: look it up
                    // by its internal name
                    //
                    String szFieldInternalName = (String)getProperty(STATE_NAME);
                    // A second save after a successful one lands here, since the first cleared the
                    // new flag and mObj, and finds the field by the internal name stored at
                    // creation.
                    mObj = ((ITargetTableMD)(obj)).getFieldMDs().getItem(szFieldInternalName);        
                }
            }

            //
            // Get values
            //
            String szName = (String)getProperty(STATE_NAME);
            // Properties not read before are now initialized from the attached field; for example
            // a never-viewed description of a looked-up field is read from that field and written
            // straight back.
            String szFieldName = (String)getProperty(STATE_FIELD_NAME);
            String szDescription = (String)getProperty(STATE_DESCRIPTION);
            String szFieldType = (String)getProperty(STATE_FIELD_TYPE);
            // trim turns the single-space default into an empty string.
            String szFieldRefeference = ((String)getProperty(STATE_FIELD_REFERENCE)).trim();
            // Unboxing needs non-null Booleans; a null left by a remote failure would throw here
            // and end in the error dialog.
            Boolean nonAdditive = ((Boolean)getProperty(STATE_NON_ADDITIVE)).booleanValue();
            Boolean bPK = ((Boolean)getProperty(STATE_UNIQUE)).booleanValue();

            //
            // Sync underlying object w/ edited values
            //
            mObj.setDisplayName(szFieldName); 
            mObj.setDescription(szDescription);
            // The display string goes back to its code; an unmatched string gives null, which is
            // passed on as is.
            mObj.setFieldType(convertDisplayStringToFieldType(szFieldType));
            mObj.setRelatedTargetTableInternalName(szFieldRefeference);
            mObj.setNonAdditive(nonAdditive);            
            mObj.setUnique(bPK);
            // Internal ID and the ACTUAL_ properties are not written; the extended type read at
            // the start is the last value sent.
            mObj.setExtendedType( field_name);
            //
            // Reset (save) the properties so IsDirty() will
            // return FALSE when called again. Note, this does
            // not save the properties to the database.
            //
            setDirty(false);
            // The flags are cleared, and mObj is detached below, only after every setter has
            // returned, so a later save takes the lookup branch by name.
            setAsNew(false);

            //
            // Unhook from the underlying object
            // 
            mObj = null;
        }
        catch(Exception e)
        {
            // Any exception shows its message and returns false; setters already applied are not
            // undone, and mObj stays attached, so a retry skips creation and lookup and reuses it.
            OptionPaneEx.showMessageDialog(e.getMessage());
            return false;
        }
        // Reached only when every step above finished.
        return true;
    }
    
    //
    // Override java.lang/Object.toString()
    //
    public String toString() {
        
        // Initializes the display name on demand, so a new, unedited field shows an empty string,
        // and a remote failure gives null.
        String tree = (String)getProperty(STATE_FIELD_NAME);

        return tree;
    }

}
