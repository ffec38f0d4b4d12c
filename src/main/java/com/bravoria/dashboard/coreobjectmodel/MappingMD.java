package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Define an object of class <code>MappingMD</code>, which defines how
 * a source field (e.g., a column in a spreadsheet)
 * is mapped to a target field (a table row-column pair) in a
 * data warehouse.  Mappings belong to a <code>MappingTypeMD</code> object.
 */
public class MappingMD extends BaseMD {
    /**
     * Serialized repository record for one mapping. The internal ID is the repository key, and the
     * parent must be a MappingTypeMD.
     */
    protected static final String OBJECT_NAME = "MappingMD";

    /**
     * Attributes of this mapping.
     */
    protected String    mszMappingTypeName           = null;
    protected String    mszMappingTypeDBID           = null;
    protected String    mszSourceFieldName           = null;
    protected String    mszSourceFieldDBID           = null;
    protected String    mszTargetFieldInternalName = null;
    protected String    mszTargetTableInternalName = null;
    protected String    mszTargetFieldID           = null;
    protected String    mszDefaultValue              = null;

    /**
     * Construct an empty <code>MappingMD</code> object, and initialize the
     * various internal attributes.
     * @param app <code>Application</code> object
     * @param parent object to which the new <code>MappingMD</code> object is a member of sub-object
     * @throws CoreException
     */
    public MappingMD(Application app, Object parent) throws CoreException    {
        super(app,parent);
        }

    /**
     * Retrieve this object from the application's repository.   This
     * is done by extracting information from the specified <code>ObjectInputStream</code>
     * using its <code>read...()</code> methods and storing the read
     * objects in the corresponding attributes of this <code>MappingMD</code> object.
     * @param ois <code>ObjectInputStream</code> containing this object.
     * @throws CoreException
     */
    protected void load(ObjectInputStream ois)  throws CoreException   {
        // Extract column definitions from the data access request
        try {
            // The nine reads follow the query's column order. save() writes only five fields, so
            // the source field name and target names come from the query, not from the saved
            // record.
            mszInternalID = (String) ois.readObject();
            mszName = (String) ois.readObject();
            mszSourceFieldDBID = (String) ois.readObject();
            mszMappingTypeDBID = (String) ois.readObject();
            mszTargetFieldID = (String) ois.readObject();
            mszDefaultValue = (String) ois.readObject();
            mszSourceFieldName = (String) ois.readObject();
            mszTargetFieldInternalName = (String) ois.readObject();
            mszTargetTableInternalName = (String) ois.readObject();
            // Cleared after all fields are read, so a loaded mapping is not written back until a
            // setter runs.
            setDirty(false);
            }
        catch (Exception e)  {
            throw new CoreException(e.getMessage());
            }
        }

    /**
     * Writes only when dirty. The write order (name, source ID, mapping type ID, target ID,
     * default) is the repository layout for this type.
     */
    public void save() throws CoreException  {
        ByteArrayOutputStream bas ;
        ObjectOutputStream oos;

        try  {
            if (IsDirty())  {
                bas = new ByteArrayOutputStream();
                oos = new ObjectOutputStream(bas);

                    // Write the mapping's contents to the output stream
                    if (mszMappingTypeDBID == null) mszMappingTypeDBID = getMappingTypeMD().getInternalID();

                    oos.writeObject(mszName);
                    oos.writeObject(mszSourceFieldDBID);
                    oos.writeObject(mszMappingTypeDBID);
                    oos.writeObject(mszTargetFieldID);
                    oos.writeObject(mszDefaultValue);
                    oos.flush();

                    // Save the information in the application's data store
                    // in the table defined by  OBJECT_NAME whose primary key is mszInternalID.
                    save(OBJECT_NAME, mszInternalID, bas);
                }
            }
        catch (Exception e)  {
            throw new CoreException(e.getMessage());
            }
        }

     public String getSourceFieldName(){
          return mszSourceFieldName;
          }

    /**
     * Set the <code>name</code> of a source field (a column in a spreadsheet).
     * @param szValue String <code>name</code> associated with a source field
     * @throws CoreException
     */
    public void setSourceFieldName(String szValue) throws CoreException    {
         mszSourceFieldName = szValue;
         // The source ID is resolved immediately from the name, so the source type must already
         // know the field. An empty or null name stores an empty ID.
         setSourceFieldInternalID();
         setDirty(true);
         }

    /**
     * Return an internal id for the source field
     * @throws CoreException
     * @return <code>String</code> object that is the internal id of the source field
     */
    public String getSourceFieldInternalID() throws CoreException       {
        return mszSourceFieldDBID;
        }

    /**
     * Set the <code>mszSourceFieldDBID</code> for this mapping.
     * @throws CoreException
     */
    protected void setSourceFieldInternalID() throws CoreException  {
         SourceFieldMD  sourceFieldMD;

         sourceFieldMD = getSourceFieldMD();
         // An empty string rather than null is stored, so save() always writes a non-null source
         // ID in this case.
         if (sourceFieldMD == null) mszSourceFieldDBID = new String();
         else mszSourceFieldDBID = sourceFieldMD.getInternalID();
         }

    /**
     * Retrieve the source field corresponding to the mszSourceFieldName for this mapping
     * @return <code>SourceFieldMD</code> object corresponding to <code>mszSourceFieldName</code>
     * @throws CoreException
     */
    public SourceFieldMD getSourceFieldMD() throws CoreException    {
        // Empty and null names are treated alike and never reach the source type lookup.
        if (mszSourceFieldName == null || mszSourceFieldName.equals("")) return null;
        else {
            SourceTypeMD    sourceTypeMD = getSourceTypeMD();
            return sourceTypeMD.getSourceFieldMD(mszSourceFieldName);
            }
        }

    /**
     * Return the source type of the mapping type this mapping belongs to.
     * @return <code>SourceTypeMD</code> object of this mapping's mapping type
     * @throws CoreException
     */
    public SourceTypeMD getSourceTypeMD() throws CoreException    {
        MappingTypeMD  mappingTypeMD = getMappingTypeMD();
        return mappingTypeMD.getSourceTypeMD();
        }

    /**
     * A collection of mappings belongs to the MappingTypeMD object.
     * @return <code>MappingTypeMD</code> object to which this mapping belongs
     * @throws CoreException
     */
    public MappingTypeMD getMappingTypeMD() throws CoreException   {
        // Assumes the parent is a MappingTypeMD. Any other parent makes this cast throw
        // ClassCastException.
        return  (MappingTypeMD) mParent;
        }

    /**
     * Return the internal name of the target table.
     * @throws CoreException
     */
    public String getTargetTableInternalName() throws CoreException     {
        return mszTargetTableInternalName;
        }

    /**
     * Return the internal name of the target field.
     * @throws CoreException
     */
    public String getTargetFieldInternalName () throws CoreException   {
        return mszTargetFieldInternalName;
        }

     /**
      * Set the <code>name</code> associated with the target table and the target table field identified by these names.
      * Both <code>szValue1</code> and <code>szValue2</code> are necessary to uniquely identify a field and some fields
      * share the same field name in different tables.
      * @param szValue1 <code>String</code> object that uniquely identifies a target table;
      * @param szValue2 <code>String</code> <code>name</code> associated with a target table field.
      */
    public void setTargetFieldInternalName (String szValue1,String szValue2) throws CoreException    {
        // Table and field are stored together because a field name alone is not unique across
        // tables. The derived ID is refreshed from both.
        mszTargetFieldInternalName = szValue2;
        mszTargetTableInternalName = szValue1;
        mszTargetFieldID = getTargetFieldID();
        setDirty(true);
        }

    /**
     * Return a field definition object for the target field.
     * @return  <code>FieldMD</code> object for the target field.
    */
    public FieldMD getTargetFieldMD () throws CoreException    {
        return mApplication.getFieldMD(mszTargetTableInternalName, mszTargetFieldInternalName);
         }

    /**
     * Return a <code>String</code> object that uniquely identifies the target field for this mapping.
     * @return <code>String</code> object that uniquely identifies the target field for this mapping
     * @throws CoreException
     */
    protected String getTargetFieldID() throws CoreException    {
        // The ID is "table field" with a single space. For example, table "T1" and field "F2" give
        // "T1 F2". A null part appears as "null".
        return mszTargetTableInternalName + " " + mszTargetFieldInternalName;
        }

    /**
     * Return the <code>String</code> object that contains this mapping's default value from processing
     * complex column.
     * @return <code>String</code> object that contains this mapping's default value from processing
     * @throws CoreException
     */
    public String getDefaultValue() throws CoreException  {
        return mszDefaultValue;
        }

    /**
     * Set the <code>String</code> object that contains this mapping's default value from processing
     * complex column.
     * @param szValue <code>String</code> object that contains this mapping's default value from processing complex column.
     * @throws CoreException
     */
    public void setDefaultValue(String szValue) throws CoreException   {
        mszDefaultValue = szValue;
        setDirty(true);
        }


    public void delete()  throws CoreException {
        delete(OBJECT_NAME,mszInternalID );
        }

    public String getObjectName()   {
        return OBJECT_NAME;
        }
}
