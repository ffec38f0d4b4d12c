/*
 * Wraps a server-side target table metadata object as a designer document data object whose
 * properties load lazily: getProperty falls back to onInitializeEx, which reads the value from the
 * remote object (or builds a default when there is none) and caches it with setPropertyEx. A new,
 * unsaved table starts with no remote object. Choosing its type through one of the setAs methods
 * records the type and fills the field collection with that type's default fields. save creates or
 * looks up the remote table, then pushes name, description, type and fields to the server.
 * deleteFieldMD and delete re-fetch the remote table by internal name before removing anything
 * from it.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.IFieldMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.ITargetTableMD;
import com.bravoria.dashboard.framework.DashboardDocument;
import com.bravoria.dashboard.framework.FrameworkUtilities;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.IDocumentCollData;
import com.bravoria.dashboard.jaf.IDocumentData;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.utilities.ExceptionMessageParser;

import java.awt.Image;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Random;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class TargetTableMDDataObj extends DocumentData implements Cloneable {

	/**
	 * Remote table metadata this object mirrors. It is null for a table created in the designer
	 * until save creates it, and it is reassigned by save when it was null, by deleteFieldMD and
	 * by delete.
	 */
	public ITargetTableMD mObj = null;

	/**
	 * Property keys used with getProperty and setPropertyEx; onInitializeEx matches the requested
	 * key against these strings to decide what to load.
	 */
	static final String STATE_INTERNAL_ID 	= "InternalID";
	static final String STATE_NAME			= "Name";
	static final String STATE_DESCRIPTION	= "Description";
	static final String STATE_FIELDS		= "Fields";
	static final String STATE_TABLE_TYPE	= "Table type";
	static final String STATE_TABLE_TYPE_NAME	= "Table Type Name";
	static final String STATE_LEAF_ICON	= "LeafIcon";			             //not in defined properties
	static final String STATE_DEFAULT_ICON	= "DefaultIcon";	             //not in defined properties
	static final String STATE_INTERNAL_NAME	= "TableInternalName";
	
	/**
	 * Table type codes as held by the remote object; getTableTypeName maps them to display names,
	 * and isMeasureTable and the icon lookup compare against them.
	 */
	static final String MEASURE_TABLE_TYPE      = "0";
	static final String DIMENSION_TABLE_TYPE    = "1";
	static final String TIME_DIMENSION_TABLE_TYPE = "2";
	
	DocumentData mTreeNodeObject = null; // The tree node data object for the table if it is displayed within a tree.

	/**
	 * TargetTableMDDataObj constructor
	 *	Creates a data object mirroring the given target table MD object.
	**/
	public TargetTableMDDataObj(ITargetTableMD theTargetTableMDObj) {
		// The wrapped object already exists on the server, so nothing is pending; its properties
		// are read from it on first request.
		mObj = theTargetTableMDObj;
		setDirty(false);
	}
	
	public void setTreeNodeObject(DocumentData theTreeNodeObject) {
		mTreeNodeObject = theTreeNodeObject;
	}
	/**
	 * Lists the exposed properties; both icon keys are left out, so icons are only produced on
	 * demand through onInitializeEx.
	 */
	public String[] getPropertyNames() {
		return new String[] {
			STATE_INTERNAL_ID,
			STATE_NAME,
			STATE_DESCRIPTION,
			STATE_FIELDS,
			STATE_TABLE_TYPE,
			STATE_TABLE_TYPE_NAME,
			STATE_INTERNAL_NAME
		};
	}
	/**
	 * Creates a table name from the localized base name and a random number.
	 */
	public String createDefaultName() {
		// A new unseeded generator is created on each call, and a negative value is negated before
		// use, e.g. -42 becomes 42, which is appended to the localized base name.
		Random generator = new Random();
		int randomInt = generator.nextInt();
		if (randomInt<0) randomInt *=-1;

		String baseName = 
			ResourceLoaderHelper.getMessage(FrameBase.getMainFrame().getResourceBundle(), "IDS_TARGET_TABLE_DEFAULT_NAME");
		return (baseName + String.valueOf(randomInt));

	}
	/**
	 * Creates a new table that has not been saved yet.
	 */
	public TargetTableMDDataObj() {
		// No remote object exists yet, so the table is marked dirty and new; save then creates it
		// on the server rather than looking it up.
		mObj = null;
		setDirty(true);
		setAsNew(true);
	}
	/**
	 * Maps a type code to its display name; any code other than the three constants gives null,
	 * and theTableType must not be null.
	 */
	public String getTableTypeName(String theTableType) {
		if (theTableType.equals(MEASURE_TABLE_TYPE)) 
			return "Measure";
		else if (theTableType.equals(DIMENSION_TABLE_TYPE))
			return "Dimension";
		else if (theTableType.equals(TIME_DIMENSION_TABLE_TYPE))
			return "Time Dimension";
			
		return null;
	}
	
	public boolean isMeasureTable() {
		// Reads through getProperty, so a table with no remote object and no chosen type has an
		// empty type string and is not a measure table.
		String tableType = (String)getProperty(STATE_TABLE_TYPE);
		
		if (tableType.equals(MEASURE_TABLE_TYPE))	
			return true;
		return false;
	}
	
	/**
	 * Values the base class has not stored yet are produced by onInitializeEx, which also stores
	 * them, so later calls are served from the base class; a property whose loaded value is null
	 * is loaded again on every request.
	 */
	public Object getProperty(String theName) {
		Object theProperty= super.getProperty(theName);
		if (theProperty == null) 
			return onInitializeEx(theName);
		else
			return theProperty;
	}

	/**
	 * Initializes the property from the server if the property is requested.
	 *		<FuncMember>
	 *			<Level>Public</Level>
	 *			<Type>Object</Type>
	 *			<Attr>Virtual</Attr>
	 *			<Name>onInitializeEx</Name>
	 *			<Params>String theName</Params>
	 *			<Sync>None</Sync>
	 *		</FuncMember>
	*/
	public Object onInitializeEx(String theName) {
		try {	
			// Each branch reads one value from the remote object when there is one, caches it with
			// setPropertyEx and returns it; a RemoteException in any branch ends in null with
			// nothing cached, and an unknown name also gives null.
			if (theName.equals(STATE_NAME)) {
				String theValue = null;
				if (mObj != null) {
					theValue = mObj.getDisplayName();
					if (theValue == null || theValue.length() == 0)
						theValue = mObj.getInternalName();
				}

				// Falls back in order from display name to internal name to a generated default;
				// the generated name is cached, so this object keeps the same random name.
				if (theValue == null || theValue.length() == 0) {
					// If the display name or internal name is null. Create a default name.
					theValue = createDefaultName();
				} 

				setPropertyEx(STATE_NAME, theValue);
				return theValue;
			}else if (theName.equals(STATE_INTERNAL_NAME)){
				// Without a remote object the empty string is returned but not cached, so it is
				// looked up again once save has created the table.
				String theValue = new String();

				if (mObj != null) {
					theValue = mObj.getInternalName();
					setPropertyEx(STATE_INTERNAL_NAME, theValue);
				}
				return theValue;
			}else if (theName.equals(STATE_FIELDS)) {
				// Load the fields for this table into a field collection data object
				FieldMDDataCollObj myFieldMDCollObj = null;
				IFieldMDs theFieldMDCollObj = null;
				if (mObj != null) {
	 				// Wraps the remote field collection; the wrapper is cached, so edits made
	 				// through it persist until save writes them back.
	 				theFieldMDCollObj = mObj.getFieldMDs();
					myFieldMDCollObj = new FieldMDDataCollObj(theFieldMDCollObj);
				} else {
					// The user is creating a table; the default fields are added
					// once the table type is set.
					myFieldMDCollObj = new FieldMDDataCollObj();
				}
				
				setPropertyEx(STATE_FIELDS, myFieldMDCollObj);
				return myFieldMDCollObj;
			} else if (theName.equals(STATE_INTERNAL_ID)) {
				// Unlike the internal name, the empty id of an unsaved table is cached, and save
				// does not refresh it.
				String theValue = new String();
				if (mObj != null) {
					theValue = mObj.getInternalID();
				}
				setPropertyEx(STATE_INTERNAL_ID, theValue);
				return theValue;
			} else if (theName.equals(STATE_DESCRIPTION)) {
				String theValue = new String();
				if (mObj != null) {
					// A null description from the server is replaced by the empty string so
					// callers can treat it as text.
					theValue = mObj.getDescription();
					if (theValue == null)
						theValue = new String();
				}
					
				setPropertyEx(STATE_DESCRIPTION, theValue);
				return theValue;
			} else if (theName.equals(STATE_TABLE_TYPE)) {
				String theValue = new String();
				if (mObj != null) {
					// For an unsaved table this stays empty and cached until one of the setAs
					// methods overwrites it.
					theValue = mObj.getTableType();
				}
				setPropertyEx(STATE_TABLE_TYPE, theValue);
				return theValue;
			} else if (theName.equals(STATE_TABLE_TYPE_NAME)) {
				String theValue = new String();
				if (mObj != null) {
					// Derived from the remote type code, so a code outside the three constants
					// caches null here.
					theValue = getTableTypeName(mObj.getTableType());
				}
				setPropertyEx(STATE_TABLE_TYPE_NAME, theValue);
				return theValue;
			} else if (theName.equals(STATE_LEAF_ICON) || theName.equals(STATE_DEFAULT_ICON)) {
				
				ResourceBundle myResourceBundle = FrameBase.getMainFrame().getResourceBundle();
				Image theImage = null;
				// Goes through getProperty, so the type is loaded first if needed; an empty or
				// unknown type falls to the final branch and gets the dimension icon.
				String tableType = (String)getProperty(STATE_TABLE_TYPE);
				if (tableType.equals(MEASURE_TABLE_TYPE)) {
					theImage = ResourceLoaderHelper.getImageFromJar(
						ResourceLoaderHelper.getMessage(myResourceBundle, "IDS_MEASURE_TABLE"));
				} else if (tableType.equals(TIME_DIMENSION_TABLE_TYPE)) {
					theImage = ResourceLoaderHelper.getImageFromJar(
						ResourceLoaderHelper.getMessage(myResourceBundle, "IDS_TIME_DIMENSION_TABLE"));
				} else { 
					// dimension tables and any other table type
					theImage = ResourceLoaderHelper.getImageFromJar(
						ResourceLoaderHelper.getMessage(myResourceBundle, "IDS_DIMENSION_TABLE"));
				}
				ImageIcon temp = new ImageIcon(theImage);
				// Both icon keys receive the same icon, so a request for either fills both caches.
				setPropertyEx(STATE_LEAF_ICON, temp);
				setPropertyEx(STATE_DEFAULT_ICON, temp);
				return temp;
			} 
		} catch (RemoteException re) {
				return null;
		}
		return null;
	}

	public void onInitialize() {
		super.onInitialize();
	}
	/**
	 * Writes the type and type name directly, bypassing the lazy loader, then builds the measure
	 * table's default fields.
	 */
	public void setAsMeasureTable() {
		String tableType = new String(MEASURE_TABLE_TYPE);
		String tableTypeName = getTableTypeName(tableType);
		setPropertyEx(STATE_TABLE_TYPE, tableType);
		setPropertyEx(STATE_TABLE_TYPE_NAME, tableTypeName);
		// create the default fields of a measure table
		this.createDefaultMeasureTableFields();
	}
	/**
	 * Same pattern as setAsMeasureTable, with a single unique key field as the default.
	 */
	public void setAsDimensionTable() {
		String tableType = new String(DIMENSION_TABLE_TYPE);
		String tableTypeName = getTableTypeName(tableType);
		setPropertyEx(STATE_TABLE_TYPE, tableType);
		setPropertyEx(STATE_TABLE_TYPE_NAME, tableTypeName);
		this.createDefaultFields();
	}
	/**
	 * The time dimension fields are prefixed with the internal name, which is empty before the
	 * table is saved; save regenerates them once the server has assigned one.
	 */
	public void setAsTimeDimensionTable() {
		String tableType = new String(TIME_DIMENSION_TABLE_TYPE);
		String tableTypeName = getTableTypeName(tableType);
		setPropertyEx(STATE_TABLE_TYPE, tableType);
		setPropertyEx(STATE_TABLE_TYPE_NAME, tableTypeName);
		
		createTimeDimensionDefaultFields();
	}
/**
 * Default fields for dimension table 
 */
	public void createDefaultFields() {
		// The field collection comes from onInitializeEx, which yields null only after a
		// RemoteException, hence the check. The single field gets a generated name used for both
		// field and display name and is marked as unique key.
		IDocumentCollData fields = (IDocumentCollData)getProperty(STATE_FIELDS);
		 
		if (fields != null) {
			IDocumentData field = fields.createObject();
			String fieldName = FieldMDDataObj.createDefaultName();
			field.setProperty("Field Name", fieldName );
			field.setProperty("Actual Field Display Name", fieldName );
			field.setProperty("FieldType", FieldMDDataObj.convertFieldTypeToDisplayString("1"));
			field.setProperty("Unique Key", new Boolean(true));
		}
	}

public void recreateTimeDimensionFields(){
		// Clears all fields and rebuilds the time dimension defaults, so any field edits made
		// before this call are lost; save uses it to re-prefix the names with the server-assigned
		// internal name.
		FieldMDDataCollObj fieldColl = (FieldMDDataCollObj)getProperty(STATE_FIELDS);
		fieldColl.removeAll();
		createTimeDimensionDefaultFields();
	}
	
/**
 * Default fields for a measures table 
 */
	public void createDefaultMeasureTableFields() {
		// Builds fields from localized messages in a fixed order: measure, collection log,
		// calendar date, collection date and project name. There is no null check here, so a
		// failed field load throws.
		IDocumentCollData fields = (IDocumentCollData)getProperty(STATE_FIELDS);
		ResourceBundle rb = FrameBase.getMainFrame().getResourceBundle();
		
		// In every default field below, the field name doubles as its display name.
		String str = ResourceLoaderHelper.getMessage(rb, "IDS_MEASURE_TABLE_MEASURE_FIELD");
		IDocumentData newItem = fields.createObject();
		newItem.setProperty("Field Name", str);
		newItem.setProperty("Actual Field Display Name", str);
		newItem.setProperty("FieldType",
					FieldMDDataObj.convertFieldTypeToDisplayString("3"));
		newItem.setProperty("Extended Type", String.valueOf(5));
		newItem.setProperty("Non additive", new Boolean(true));



		str = ResourceLoaderHelper.getMessage(rb, "IDS_MEASURE_TABLE_COLLECTION_LOG_FIELD");
		newItem = fields.createObject();
		newItem.setProperty("Field Name", str);
		newItem.setProperty("Actual Field Display Name", str);
		newItem.setProperty("FieldType",
					FieldMDDataObj.convertFieldTypeToDisplayString("1"));
		newItem.setProperty("Extended Type", String.valueOf(1));


		str = ResourceLoaderHelper.getMessage(rb, "IDS_MEASURE_TABLE_CALENDARDATE_FIELD");
		newItem = fields.createObject();
		newItem.setProperty("Field Name", str);
		newItem.setProperty("Actual Field Display Name", str);
		newItem.setProperty("FieldType",
					FieldMDDataObj.convertFieldTypeToDisplayString("5"));
		newItem.setProperty("Extended Type", String.valueOf(2));
		// The date fields carry a field reference, also taken from the bundle, which is copied to
		// the display name of the referenced table.
		str = ResourceLoaderHelper.getMessage(rb, "IDS_MEASURE_TABLE_CALENDARDATE_FIELD_REFERENCE");
		newItem.setProperty("Field Reference", str);
		newItem.setProperty("Actual Table Display Name", str);


		str = ResourceLoaderHelper.getMessage(rb, "IDS_MEASURE_TABLE_COLLECTIONDATE_FIELD");
		newItem = fields.createObject();
		newItem.setProperty("Field Name", str);
		newItem.setProperty("Actual Field Display Name", str);
		newItem.setProperty("FieldType",
					FieldMDDataObj.convertFieldTypeToDisplayString("5"));
		newItem.setProperty("Extended Type", String.valueOf(3));
		str = ResourceLoaderHelper.getMessage(rb, "IDS_MEASURE_TABLE_COLLECTIONDATE_FIELD_REFERENCE");
		newItem.setProperty("Field Reference", str);
		newItem.setProperty("Actual Table Display Name", str);


		str = ResourceLoaderHelper.getMessage(rb, "IDS_MEASURE_TABLE_PROJECTNAME_FIELD");
		newItem = fields.createObject();
		newItem.setProperty("Field Name", str);
		newItem.setProperty("Actual Field Display Name", str);
		newItem.setProperty("FieldType",
					FieldMDDataObj.convertFieldTypeToDisplayString("5"));
		newItem.setProperty("Extended Type", String.valueOf(0));
		// Unlike the other references, this one is a fixed string rather than a bundle message.
		str = "rpm_project_id_dim";
		newItem.setProperty("Field Reference", str);
		newItem.setProperty("Actual Table Display Name", str);
	}


	public void createTimeDimensionDefaultFields() {
		// Reading the internal name first means an unsaved table yields the empty string, so no
		// prefix and no underscore are added.
		String ixId = (String)getProperty(STATE_INTERNAL_NAME);
		IDocumentCollData fields = (IDocumentCollData)getProperty(STATE_FIELDS);
		
		// field names are prefixed with the table's internal name
		if(ixId.length()>0) ixId +="_";
		
		ResourceBundle rb = FrameBase.getMainFrame().getResourceBundle();
		
		// Each of the twenty fields takes message IDS_TIME_DIMENSION_FIELD_n behind the prefix,
		// e.g. internal name sales gives sales_ followed by the message text; only the first field
		// is marked as unique key.
		String str = ResourceLoaderHelper.getMessage(rb, "IDS_TIME_DIMENSION_FIELD_1");
		str = ixId + str;
		IDocumentData newItem = fields.createObject();

		newItem.setProperty("Field Name", str);
		newItem.setProperty("Actual Field Display Name", str);
		newItem.setProperty("FieldType",
					FieldMDDataObj.convertFieldTypeToDisplayString("1"));
		newItem.setProperty("Unique Key", new Boolean(true));
 
		str = ResourceLoaderHelper.getMessage(rb, "IDS_TIME_DIMENSION_FIELD_2");
		str = ixId + str;
		newItem = fields.createObject();

		newItem.setProperty("Field Name", str);
		newItem.setProperty("Actual Field Display Name", str);
		newItem.setProperty("FieldType",
					FieldMDDataObj.convertFieldTypeToDisplayString("3"));


		str = ResourceLoaderHelper.getMessage(rb, "IDS_TIME_DIMENSION_FIELD_3");
		str = ixId + str;
		newItem = fields.createObject();

		newItem.setProperty("Field Name", str);
		newItem.setProperty("Actual Field Display Name", str);
		newItem.setProperty("FieldType",
					FieldMDDataObj.convertFieldTypeToDisplayString("3"));
					


		str = ResourceLoaderHelper.getMessage(rb, "IDS_TIME_DIMENSION_FIELD_4");
		str = ixId + str;
		newItem = fields.createObject();

		newItem.setProperty("Field Name", str);
		newItem.setProperty("Actual Field Display Name", str);
		newItem.setProperty("FieldType",
					FieldMDDataObj.convertFieldTypeToDisplayString("3"));

		str = ResourceLoaderHelper.getMessage(rb, "IDS_TIME_DIMENSION_FIELD_5");
		str = ixId + str;
		newItem = fields.createObject();

		newItem.setProperty("Field Name", str);
		newItem.setProperty("Actual Field Display Name", str);
		newItem.setProperty("FieldType",
					FieldMDDataObj.convertFieldTypeToDisplayString("3"));

		str = ResourceLoaderHelper.getMessage(rb, "IDS_TIME_DIMENSION_FIELD_6");
		str = ixId + str;
		newItem = fields.createObject();

		newItem.setProperty("Field Name", str);
		newItem.setProperty("Actual Field Display Name", str);
		newItem.setProperty("FieldType",
					FieldMDDataObj.convertFieldTypeToDisplayString("3"));

		str = ResourceLoaderHelper.getMessage(rb, "IDS_TIME_DIMENSION_FIELD_7");
		str = ixId + str;
		newItem = fields.createObject();

		newItem.setProperty("Field Name", str);
		newItem.setProperty("Actual Field Display Name", str);
		newItem.setProperty("FieldType",
					FieldMDDataObj.convertFieldTypeToDisplayString("3"));

		str = ResourceLoaderHelper.getMessage(rb, "IDS_TIME_DIMENSION_FIELD_8");
		str = ixId + str;
		newItem = fields.createObject();

		newItem.setProperty("Field Name", str);
		newItem.setProperty("Actual Field Display Name", str);
		newItem.setProperty("FieldType",
					FieldMDDataObj.convertFieldTypeToDisplayString("3"));

		str = ResourceLoaderHelper.getMessage(rb, "IDS_TIME_DIMENSION_FIELD_9");
		str = ixId + str;
		newItem = fields.createObject();

		newItem.setProperty("Field Name", str);
		newItem.setProperty("Actual Field Display Name", str);
		newItem.setProperty("FieldType",
					FieldMDDataObj.convertFieldTypeToDisplayString("3"));


		str = ResourceLoaderHelper.getMessage(rb, "IDS_TIME_DIMENSION_FIELD_10");
		str = ixId + str;
		newItem = fields.createObject();

		newItem.setProperty("Field Name", str);
		newItem.setProperty("Actual Field Display Name", str);
		newItem.setProperty("FieldType",
					FieldMDDataObj.convertFieldTypeToDisplayString("3"));


		str = ResourceLoaderHelper.getMessage(rb, "IDS_TIME_DIMENSION_FIELD_11");
		str = ixId + str;
		newItem = fields.createObject();

		newItem.setProperty("Field Name", str);
		newItem.setProperty("Actual Field Display Name", str);
		newItem.setProperty("FieldType",
					FieldMDDataObj.convertFieldTypeToDisplayString("3"));


		str = ResourceLoaderHelper.getMessage(rb, "IDS_TIME_DIMENSION_FIELD_12");
		str = ixId + str;
		newItem = fields.createObject();

		newItem.setProperty("Field Name", str);
		newItem.setProperty("Actual Field Display Name", str);
		newItem.setProperty("FieldType",
					FieldMDDataObj.convertFieldTypeToDisplayString("1"));

		str = ResourceLoaderHelper.getMessage(rb, "IDS_TIME_DIMENSION_FIELD_13");
		str = ixId + str;
		newItem = fields.createObject();

		newItem.setProperty("Field Name", str);
		newItem.setProperty("Actual Field Display Name", str);
		newItem.setProperty("FieldType",
					FieldMDDataObj.convertFieldTypeToDisplayString("1"));

		str = ResourceLoaderHelper.getMessage(rb, "IDS_TIME_DIMENSION_FIELD_14");
		str = ixId + str;
		newItem = fields.createObject();

		newItem.setProperty("Field Name", str);
		newItem.setProperty("Actual Field Display Name", str);
		newItem.setProperty("FieldType",
					FieldMDDataObj.convertFieldTypeToDisplayString("1"));

		str = ResourceLoaderHelper.getMessage(rb, "IDS_TIME_DIMENSION_FIELD_15");
		str = ixId + str;
		newItem = fields.createObject();

		newItem.setProperty("Field Name", str);
		newItem.setProperty("Actual Field Display Name", str);
		newItem.setProperty("FieldType",
					FieldMDDataObj.convertFieldTypeToDisplayString("1"));

		str = ResourceLoaderHelper.getMessage(rb, "IDS_TIME_DIMENSION_FIELD_16");
		str = ixId + str;
		newItem = fields.createObject();

		newItem.setProperty("Field Name", str);
		newItem.setProperty("Actual Field Display Name", str);
		newItem.setProperty("FieldType",
					FieldMDDataObj.convertFieldTypeToDisplayString("1"));

		str = ResourceLoaderHelper.getMessage(rb, "IDS_TIME_DIMENSION_FIELD_17");
		str = ixId + str;
		newItem = fields.createObject();

		newItem.setProperty("Field Name", str);
		newItem.setProperty("Actual Field Display Name", str);
		newItem.setProperty("FieldType",
					FieldMDDataObj.convertFieldTypeToDisplayString("3"));

		str = ResourceLoaderHelper.getMessage(rb, "IDS_TIME_DIMENSION_FIELD_18");
		str = ixId + str;
		newItem = fields.createObject();

		newItem.setProperty("Field Name", str);
		newItem.setProperty("Actual Field Display Name", str);
		newItem.setProperty("FieldType",
					FieldMDDataObj.convertFieldTypeToDisplayString("3"));

		str = ResourceLoaderHelper.getMessage(rb, "IDS_TIME_DIMENSION_FIELD_19");
		str = ixId + str;
		newItem = fields.createObject();

		newItem.setProperty("Field Name", str);
		newItem.setProperty("Actual Field Display Name", str);
		newItem.setProperty("FieldType",
					FieldMDDataObj.convertFieldTypeToDisplayString("3"));

		str = ResourceLoaderHelper.getMessage(rb, "IDS_TIME_DIMENSION_FIELD_20");
		str = ixId + str;
		newItem = fields.createObject();

		newItem.setProperty("Field Name", str);
		newItem.setProperty("Actual Field Display Name", str);
		newItem.setProperty("FieldType",
					FieldMDDataObj.convertFieldTypeToDisplayString("3"));
	}

	/**
	 * Saves the table and its fields to the server.
	 */
	public boolean save(Object context) {
		// The name is required and is trimmed before the check; an empty name shows a message and
		// returns false before anything reaches the server.
		try {
			// check for name, it is required.
			String name = ((String)getProperty(STATE_NAME)).trim();
			
			if (name == null || name.length()==0) {
				
				OptionPaneEx.showMessageDialog(ResourceLoaderHelper.getMessage(FrameBase.getMainFrame().getResourceBundle(), "IDS_NO_NAME_SPECIFIED"), 
					ResourceLoaderHelper.getMessage(FrameBase.getMainFrame().getResourceBundle(), "IDS_NO_NAME_SPECIFIED_TITLE"), 2);
				return false;
			}
			
			// Collect the fields of the measure field type that carry a field reference
			IDocumentCollData fields = (IDocumentCollData)getProperty(STATE_FIELDS);
			// Maps each field index to its reference when the field's type display string equals
			// the bundle message IDS_FIELD_TYPE_5 and the reference is not a single space.
			Hashtable problems = new Hashtable();
			
			String measure = ResourceLoaderHelper.getMessage(FrameBase.getMainFrame().getResourceBundle(),"IDS_FIELD_TYPE_5");
			for(int i=0;i<fields.getSize();i++){
				IDocumentData field = fields.getItem(i);
				String fieldRef = (String)field.getProperty("Field Reference");
				if( ((String)field.getProperty("FieldType")).equals(measure) && !fieldRef.equals(" ") ){
					problems.put( new Integer(i), fieldRef );
				}
			}
			
			// Without a remote object, a new table is created on the server under its trimmed
			// name, while an existing one is fetched by its cached internal name; a creation
			// failure shows the parsed remote error and returns false.
			if (mObj == null) { 	
				IApplication app = DesignerDocument.getServerApplicationObject();
				if (isNew()) {
				// CASE 1: User create the table, and saves them
				
					name = ((String)getProperty(STATE_NAME)).trim();
					
					// start saving
					setPropertyEx(STATE_NAME, name);
					
					try {

						// Create the target table
						mObj = app.createTargetTableMD(name);
						setPropertyEx(STATE_INTERNAL_NAME, mObj.getInternalName());
						
					} catch (RemoteException re) {
						OptionPaneEx.showMessageDialog(ExceptionMessageParser.getMessage(re), "Save Error", 0);
						return false;
					}
				} else {
					mObj = app.getTargetTableMD((String)getProperty(STATE_INTERNAL_NAME));
				}
			}
			
			// Pushes the edited header properties onto the remote object; the internal name is
			// cached again since the server assigns it.
			mObj.setDisplayName((String)getProperty(STATE_NAME));
			setPropertyEx(STATE_INTERNAL_NAME, mObj.getInternalName());
			mObj.setDescription((String)getProperty(STATE_DESCRIPTION));
			mObj.setTableType((String)getProperty(STATE_TABLE_TYPE));
			
			if (isNew())
			{
				// For a new time dimension table the default fields were named before the internal
				// name existed, so they are rebuilt here with the server's internal name as
				// prefix.
				if (((String)getProperty(STATE_TABLE_TYPE)).equals(TIME_DIMENSION_TABLE_TYPE))
				{
					recreateTimeDimensionFields();
				}
			}

			// Now all its fields				
			fields.save(mObj);
			
			// The fields are written through the remote object first, then the table itself is
			// saved.
			mObj.save();
			
			// The flags are cleared only after both saves succeed; any exception along the way
			// skips this, shows its message and returns false, leaving the object new and dirty
			// for another attempt.
			setDirty(false);
			setAsNew(false);
			
		} catch (Exception e) {
			OptionPaneEx.showMessageDialog(e.getMessage());
			return false;
		}
		return true;
	}
	/**
	 * Delete a field md object.
	 */
	public boolean deleteFieldMD(FieldMDDataObj theFieldMDDataObj) {
		try {
			// If the object is already new, then no delete is required.
			if (theFieldMDDataObj.isNew() == false ) {
				// The table is re-fetched by internal name and the field is deleted on the server
				// by its Name property; a field that is still new exists only locally.
				IApplication server = DashboardDocument.getServerApplicationObject();
				mObj = server.getTargetTableMD((String)this.getProperty(STATE_INTERNAL_NAME));
				// Delete the item from the server.
				mObj.deleteFieldMD((String)theFieldMDDataObj.getProperty("Name"));			
			}
			// Delete the item from the data object.
			FieldMDDataCollObj fields = (FieldMDDataCollObj)this.getProperty(STATE_FIELDS);
			// Local removal follows the server delete, so a server failure leaves the field in the
			// collection and reports a delete error instead.
			fields.delete(theFieldMDDataObj);
		} catch (Exception e) {
			FrameworkUtilities.displayDeleteError(e.getMessage());
			return false;
		}
		return true;
	}
	/**
	 * Delete the target table md object.
	 */
	public boolean delete() {
		try {
			// Fetches a fresh remote object by internal name, deletes it, then drops the
			// reference; on failure the error is shown and false is returned.
			IApplication app = DashboardDocument.getServerApplicationObject();
			mObj = app.getTargetTableMD((String)getProperty(STATE_INTERNAL_NAME));
			mObj.delete();
			mObj = null;
		} catch (Exception e) {
			FrameworkUtilities.displayDeleteError(e.getMessage());
			return false;
		} 
		return true;
	}
	public String toString() {
		// Reading the name may load it from the server or generate a default name on first use.
		return (String)getProperty(STATE_NAME);
	}
}
