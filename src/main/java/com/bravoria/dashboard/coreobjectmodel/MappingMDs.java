package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;

/**
 * Define
 * a collection of <code>MappingMD</code> objects knowns
 * as a <code>MappingMDs</code> collection object
 * that associate a source field (e..g, column in a spreadsheet) with a target
 * column in a target table in the data warehouse. 
 * @see MappingMD 
 * @see MappingTypeMD 
 */
public class MappingMDs extends BaseCollMD  {
    /**
     * Collection of mappings keyed by mapping name. Duplicate names are refused on create and
     * ignored on load.
     */
    protected static final String OBJECT_NAME = "MappingMDs";

    /**
     * Construct an empty object of class <code>MappingMDs</code>.
     * @param app
     * @param parent
     * @exception CoreException
     */
    public MappingMDs(Application app, Object parent) throws CoreException    {
        super(app,parent);
        }

    /**
    * Retrieve the name of this collection of <code>MappingMD</code> definitions.   
  * @return <code>String</code> containing the name of this collection of <code>MappingMD</code> definitions. 
    */
    public String getObjectName()       {
        return OBJECT_NAME;
        }

    /**
     * Returns the <code>MappingMD</code> object that is a member of this collection and whose
     * defined name is <code>mapping_name</code>.
     * @param mapping_name  name of <code>MappingMD</code> object 
     * @exception CoreException
     * @return <code>MappingMD</code> object whose defined name is <code>mapping_name</code>
     * @see #getItem(int)
     */
    public MappingMD getItem (String mapping_name) throws CoreException       {
        MappingMD   mappingMD;

        if (!containsKey(mapping_name))     {
            Object[] asArgs = new Object[]{mapping_name, OBJECT_NAME};
            throw new CoreException("CoreMessages","ITEM_NOT_FOUND_OB",asArgs);
            }
            mappingMD = (MappingMD)get(mapping_name);
        return (mappingMD);
        }

    /**
     * Retrieve the <code>MappingMD</code> object  that is a member of this collection and whose
     * index is <code>indexInteger</code>.<br>
     * @param indexInteger integer index of desired collection member
     * @return <code>MappingMD</code> object that is a member of this collection and whose
     * index is <code>indexInteger</code>
     * @exception CoreException 
     */
    public MappingMD getItem (int indexInteger) throws CoreException        {
        // Out-of-range indexes throw, so the trailing return null is reached only if the
        // collection shrinks during the walk.
        if (indexInteger < 0 || indexInteger >= size())  {
          Object[] asArgs = new Object[]{String.valueOf(indexInteger),OBJECT_NAME};
          throw new CoreException("CoreMessages","INVALID_INDEX_OB",asArgs);
          }

        Enumeration enumMappings = elements();
        int iCount = 0;
        while (enumMappings.hasMoreElements()) {
            MappingMD mappingMD = (MappingMD)enumMappings.nextElement();
            if (indexInteger == iCount) return mappingMD;
            iCount++;
            }
        return null;
        }

    /**
     * Load up this object with all of the <code>MappingMD</code> definition
     * records found in the contents of the <code>ByteArrayOutputStream</code>
     * baos, by calling its <code>load()</code> method.
     */
	 protected void load(ByteArrayOutputStream byteArrayOutputStream) throws CoreException   {
		ObjectInputStream					ois 	= null;
		ByteArrayInputStream				bais	= null;

		MappingMD	mappingMD;
		boolean						bMoreRows 	= true;

		try {
			bais = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
			ois = new ObjectInputStream(bais);
			// More than 4 bytes means at least one record beyond the stream header. Otherwise the
			// collection stays empty.
			bMoreRows = bais.available() > 4;

			while (bMoreRows) {
				// Members get this collection's parent, the mapping type, as their own parent,
				// because MappingMD casts its parent to MappingTypeMD.
				mappingMD = new MappingMD(mApplication, mParent);
				mappingMD.load(ois);
				String  mappingName = mappingMD.getName();
				// The first record with a given name is kept, and later duplicates are skipped.
				if (!containsKey(mappingName)) put (mappingName, mappingMD);
				bMoreRows = bais.available() != 0;
				}
			
			} 
		catch (Exception e) {
			throw new CoreException(e.getMessage());
			}
	 }

    /**
     * Create a new member, and return the new MappingMD object 
     * added to this MappingMDs collection object.
     * @param fieldName name of the source field
     * @param tableID the internal name of the target table
     * @param mapping_name name of object, also used as the target field name
     * @exception CoreException
     * @return the new <code>MappingMD</code> object 
     * added to this MappingMDs collection object.
     */
     public MappingMD  createMappingMD(String fieldName, String tableID,  String mapping_name) throws CoreException     {
        // Existing names are refused rather than returned, unlike the create methods of other
        // collections.
        if (containsKey(mapping_name)) {
           Object[] parms = new Object[]{mapping_name};
           throw new CoreException("CoreMessages","ITEM_ALREADY_EXISTS_OB",parms);
           }
        MappingMD  mappingMD = new MappingMD(mApplication, mParent);


        mappingMD.setName(mapping_name);
        mappingMD.setSourceFieldName(fieldName);
        // The mapping name doubles as the target field name, so each target field of a table can
        // be mapped only once per mapping type.
        mappingMD.setTargetFieldInternalName(tableID, mapping_name);
        put  (mapping_name, mappingMD);
        return mappingMD;
        }

    /**
     * Return the size of the MappingMDs collection object.
     * @return <code>int</code> that is the size of the MappingMDs collection object.
     */
    public int returnSize()       {
        return size();
        }
}
