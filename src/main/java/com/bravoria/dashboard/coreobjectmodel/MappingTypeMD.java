package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.Resource;

import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Define an object that defines the class of <code>MappingTypeMD</code>
 * objects. 
 * Its 1st component is a <code>String</code> object is a unique
 * identifier assigned to a mapping type. 
 * Its 2nd component is a <code>String</code> object is a user-
 * defined <code>name</code> identifying this mapping type.
 * Its 3rd component is a <I>free form</I> <code>String</code> <code>description</code>  of this 
 * mapping type.
 * Its 4th component is a <code>String</code> object corresponding to
 * a source type defined in this application. 
 * Its 5th component is a <code>String</code> object  to the target table
 * internal name defined in this application.
 * 
 * <P>The <code>MappingMD</code> objects of this mapping type are held in
 * a <code>MappingMDs</code> collection.
 * @see MappingMDs 
 * @see MappingMD 
 */
public class MappingTypeMD extends BaseMD  {
    /**
     * A mapping type owns its mappings. Saving or deleting the type cascades to the collection.
     */
    protected static final String OBJECT_NAME="MappingTypeMD";
    protected MappingMDs        mMappingMDs        = null;
    protected String            mszSourceType  = null;
    protected String            mszTargetTableInternalName   = null;
    protected SourceTypeMD      mSourceTypeMD      = null;

    /**
     * Construct an empty object of type <code>MappingTypeMD</code>
     * @param app
     * @param parent
     * @exception CoreException
     */
    public MappingTypeMD(Application app, Object parent) throws CoreException  {
        super(app,parent);
        }

    /**
     * Retrieves the values found in the tuple's corresponding input stream 
     * and places them in the appropriate components of the mapping type record.
     * @param <code>ObjectInpuStream ois</code>
     */
    protected void load(ObjectInputStream ois) throws CoreException    {
        // Extract column definitions from the data access request
        try {
            // The read order must match the query columns: ID, name, description, source type,
            // target table.
            mszInternalID        = (String)ois.readObject();
            mszName                 = (String)ois.readObject();
            mszDescription          = (String)ois.readObject();
            mszSourceType        = (String)ois.readObject();
            mszTargetTableInternalName = (String)ois.readObject();
            setDirty(false);
            }
        catch (Exception e) {
            throw new CoreException(e.getMessage());
            }
        }

    /**
     * Save the mapping metadata and all of the loaded mapping components in the application's
     * repository.
     * @throws CoreException
     */
    public void save() throws CoreException   {
         ByteArrayOutputStream baos ;
         ObjectOutputStream    oos;

         if (IsDirty())    {
             try   {
                 baos = new ByteArrayOutputStream();
                 oos = new ObjectOutputStream(baos);

                 // Write the mapping type's contents to the output stream
                 oos.writeObject(mszName);
                 oos.writeObject(mszDescription);
                 oos.writeObject(mszSourceType);
                 oos.writeObject(mszTargetTableInternalName);
                 oos.flush();

                 // Save the information in the application's data store in the table defined by OBJECT_NAME whose primary key is mszInternalID.
                 save(OBJECT_NAME, mszInternalID, baos);
                 }
             catch (Exception ex)   {
                 throw new CoreException(ex.getMessage());
                 }
            }

         // Mappings are saved even when the type itself is clean, but only if they have been
         // loaded.
         if (mMappingMDs != null) mMappingMDs.save();
        }

    /**
     * Delete this mapping type and all of its <code>MappingMD</code> definitions.
     * On failure the object is saved again and a readable error message is thrown.
     * @throws <code>CoreException</code>
     */
    public void delete()  throws CoreException     {

        // Deletion order matters. Element records go first, then this type's record, then the
        // collection's own entries, so the type row is not removed while mappings still reference
        // it.
        try   {
            MappingMDs allMappingMDs = getMappingMDs();
            allMappingMDs.deleteElements();
            delete(OBJECT_NAME, mszInternalID);
            allMappingMDs.deleteAll();
        }
        catch (Exception ex)     {
            // On failure this object is saved again before the error is reported. The message is
            // then rewritten into a list of referencing templates.
            save();
            throw new CoreException(processExceptionMessage(ex.getMessage()));
            }
        }

    /**
     * Delete all of the <code>MappingMD</code> definitions of this mapping type. 
     * @exception Core Exception
     */
    public void deleteMappings() throws CoreException        {
        MappingMDs  mappingMDs = getMappingMDs();
        mappingMDs.deleteAll();
        // Dropping the cache makes the next getMappingMDs() reload from the repository.
        mMappingMDs = null;
        }

    /**
     * Retrieve the <I>free form</I> target table name for this object.
     * @throws <code>CoreException</code>
     * @return <code>String</code> object containing the target table name
     */
    public String getTargetTableDisplayName() throws CoreException    {
        TargetTableMD    targetTableMD;
        targetTableMD = mApplication.getTargetTableMD(mszTargetTableInternalName);
        return targetTableMD.getDisplayName();
        }
        
    public String getObjectName()        {
           return OBJECT_NAME;
        }

    /**
     * Return the name of the source type corresponding to this object.
     * @throws <code>CoreException</code>
     * @return <code>String</code> object containing the source type
     */
    public String getSourceType() throws CoreException     {
        return mszSourceType;
    }

    /**
     * Return an instance of a SourceTypeMD object corresponding to this object.
     * @throws <code>CoreException</code>
     * @return  <code>SourceTypeMD</code> object corresponding t this object
     * @exception <code></code>CoreException
     */
    public SourceTypeMD getSourceTypeMD() throws CoreException    {
        // Cached after the first lookup. setSourceType() clears the cache and reloads it.
        if (mSourceTypeMD == null) {
            mSourceTypeMD = mApplication.getSourceTypeMD(mszSourceType);
            }
        return mSourceTypeMD;
        }

    /**
     * Set the source type name and reload its <code>SourceTypeMD</code>.
     * @throws <code>CoreException</code>
     */
    public void setSourceType(String szValue) throws CoreException    {
          mszSourceType = szValue;
          mSourceTypeMD = null;
          // Called for its side effect: an unknown source type fails here, before the object is
          // marked dirty.
          getSourceTypeMD();
          setDirty(true);
    }

    /**
     * Return this object's target table
     * @throws <code>CoreException</code>
     * @return <code>String</code> object corresponding to the target table returned as a String
     */
    public String getTargetTableInternalName() throws CoreException    {
        return mszTargetTableInternalName;
        }

    /**
     * Assign a target table <code>name</code> to this object.
     * @param szValue <code>String</code> object containing the target table internal name
     * @throws <code>CoreException</code>
     */
    public void setTargetTableInternalName(String szValue) throws CoreException    {
        mszTargetTableInternalName = szValue;
        setDirty(true);
        }

    /**
     * Return a <code>MappingMDs<code> containing all of the <code>MappingMD<code> corresponding to this object.
     * @throws <code>CoreException</code>
     * @return <code>MappingMDs</code>  collection of <code>MappingMD<code> corresponding to this object.
     * @exception CoreException
     */
    public MappingMDs  getMappingMDs() throws CoreException   {
        MappingMDs  mappingMDs;

        if (mMappingMDs == null)    {
            mappingMDs = new MappingMDs (mApplication, this);
            // Mappings are loaded by the type's name, so renaming a type affects which mappings a
            // later load finds.
            mappingMDs.load(mszName);
            mMappingMDs = mappingMDs;
            }
        return mMappingMDs;
    }

    /**
     * Create a new <code>MappingMD</code> in this mapping type's collection of mappings.
     * @return the new <code>MappingMD</code> object
     * @exception CoreException
     */
    public MappingMD createMappingMD (String sourceField , String tableItem, String queryName) throws CoreException   {
        MappingMDs  l_mappingMDs;   // Collection of mapping definitions.
        MappingMD   mappingMD;      // Current mapping row.

         l_mappingMDs = getMappingMDs();
         mappingMD  = l_mappingMDs.createMappingMD(sourceField,tableItem,queryName);
         return mappingMD;
        }

    /** Get the name of the title table which references a collection in a collection type table.
     * @param operatingSystemError String containing message
     * @param nameLabel <code>String</code> label to search for in the message.
     * @param resourceName identifies this type of entity as defined in the resource file
     * @return Returns an array of string objects pertaining to this problem and the remaining error message text
     */
    private String[] getReferencedCollectionTypeTables(String operatingSystemError, String nameLabel, String resourceName)    {
        String sEntityType;
        String sTableTypeName;
        String sRemainingErrorText;

        // Expects a label, then a space and the type name, then a newline and further text. A
        // missing label or newline makes substring throw, which the caller's catch turns into the
        // raw message.
        sEntityType = operatingSystemError.substring(operatingSystemError.indexOf( nameLabel ));

        sTableTypeName = sEntityType.substring(sEntityType.indexOf( ' ' )+1); // Throw away first token.
        sRemainingErrorText = sTableTypeName.substring(sTableTypeName.indexOf( '\n' )+1);  // Text after the type name line.
        sTableTypeName = sTableTypeName.substring(0, sTableTypeName.indexOf( '\n' ));  // Set up and save type name.
        // Keeps the leading newline, so the next indexOf of the label in the caller starts after
        // this entry.
        sRemainingErrorText = sRemainingErrorText.substring(sRemainingErrorText.indexOf( '\n' ));  // Set up for next table.

        Object[] asArgs = new Object[]{resourceName, sTableTypeName};
        return new String[] {Resource.GetMessage("CoreMessages", "TABLE_DELETE_MAP_ERROR", asArgs),sRemainingErrorText};
        }

    public String processExceptionMessage(String szSQLMessage)        {
        StringBuffer items;
        String listOfConstraints;
        String szResultText;

        String[] sReferences;

        try {
            final String FOLLOWING_ITEMS = Resource.getString("CoreMessages", "FOLLOWING_ITEMS");           // Set up global definition strings.
            final String YOU_MUST_REMOVE = Resource.getString("CoreMessages", "YOU_MUST_REMOVE");           // Set up global definition strings.
            final String SQL = Resource.getString("CoreMessages", "SQL");                            // Set up global definition strings.

            // Messages with the SQL marker after position 0 are returned unchanged. A marker at
            // position 0 still goes through the parsing below.
            if (szSQLMessage.indexOf(SQL) > 0)  return szSQLMessage;
             else 	{
                    szResultText = Resource.GetMessage("CoreMessages", "TABLE_DELETE_ERROR", new Object[] {Resource.getString("CoreResources", "SOURCE_MAPPING"), mszName} );   // Build up default error message.
                    // Only the text between the two marker strings is scanned. If either marker is
                    // missing, substring throws and the original message is returned.
                    items = new StringBuffer (szSQLMessage.substring( szSQLMessage.indexOf(FOLLOWING_ITEMS), szSQLMessage.indexOf(YOU_MUST_REMOVE)));  // Trim off front off error string.
                    listOfConstraints = items.toString();     // Declare and initialize constraint list strings.
                    sReferences = null;                              // Declare and initialize constraint list strings.

                    // One message fragment is added per referencing collection template. The loop
                    // ends when no label remains in the remaining text.
                    while (listOfConstraints.indexOf( "dbm_collection_type" ) >= 0) {                                  // This is a dashboard infrastructure table.
                        sReferences = getReferencedCollectionTypeTables(listOfConstraints, "dbm_collection_type", Resource.getString("CoreResources", "COLLECTION_TEMPLATE") );                 // Build the message for this reference.
                        listOfConstraints = sReferences[1];                                              // Continue with the remaining error text.
                        szResultText += sReferences[0];
                        }

                    Object[] sMessageParameters = new Object[] {Resource.getString("CoreResources", "SOURCE_MAPPING")};
                    return  szResultText + Resource.GetMessage("CoreMessages", "TABLE_DELETE_REMOVE_ERROR_MESSAGE", sMessageParameters) ;
                    }

    } catch (Exception e) {
        // Fall back to the original message.
         return szSQLMessage;
    }

    }      }
