package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.GlobalConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Enumeration;

/**
 * This object contains a collection of dashboard field objects associated with one
 * parent table.
 *
 */
public class FieldMDs extends BaseCollMD {

    protected static final String OBJECT_NAME = "FieldMDs";
    protected String mszTableInternalName = null;

    /**
     * The object name.
     * @return String
     */
    public String getObjectName() {
        return OBJECT_NAME;
    }//getObjectName()

    /**
     * The class constructor.
     * @param iApplication Application
     * @param iParent Object
     * @exception CoreException errors
     */
    public FieldMDs(Application iApplication, Object iParent)throws CoreException {
        super(iApplication, iParent);

    }//FieldMDs()

    /**
     * Method returns a field object based on the string name passed
     * to it.
     * @param iszName String
     * @return FieldMD
     * @exception CoreException errors
     */
    public FieldMD getItem(String iszName) throws CoreException {
        if (!containsKey(iszName))
        {
            // Unlike the other collections, the message is given only the name, not the collection
            // name.
            Object[] args = new Object[1];
            args[0] = iszName;
            throw new CoreException("CoreMessages", "ITEM_NOT_FOUND_OB", args);
        }

        return (FieldMD) get(iszName);
   }//getItem(String)

    /**
     * Method returns a field object based on the index passed
     * to it.
     * @param iInt int
     * @return FieldMD
     * @exception CoreException errors
     */

    public FieldMD getItem(int iInt) throws CoreException {
        //Index cannot be below 0 or greater than the collection size.
        if (iInt < 0 || iInt >= size())
        {
            Object[] args = new Object[2];
            args[0] = String.valueOf(iInt);
            args[1] = OBJECT_NAME;
            throw new CoreException("CoreMessages", "INVALID_INDEX_OB", args);
        }
        //Iterate the elements of the collection until the specified iterator
        //is found and return it.
        Enumeration enumeratorObjects = elements();
        int iTempInt = 0;
        while(enumeratorObjects.hasMoreElements())
        {
            //Return item by index
            FieldMD item = (FieldMD) enumeratorObjects.nextElement();
            if(iInt == iTempInt)
                return item;
            iTempInt++;
        }
        return null;
    }//getItem(int)


    protected void load(ByteArrayOutputStream iObjByteStream) throws CoreException
    {
        try {
            ByteArrayInputStream byteInputStream = new ByteArrayInputStream(iObjByteStream.toByteArray());
        ObjectInputStream objInputStream = new ObjectInputStream(byteInputStream);
            // A serialization stream header takes 4 bytes, so a stream of 4 bytes or less holds no
            // fields.
            boolean bReadObject = byteInputStream.available() > 4;
            while(bReadObject){
                FieldMD fieldMD = new FieldMD(mApplication, this);
                fieldMD.load(objInputStream);
                String iszInternalName = fieldMD.getInternalName();
                // Fields are keyed by internal name, and only the first of any duplicates is kept.
                if (!containsKey(iszInternalName))
                    put(iszInternalName, fieldMD);
            bReadObject = byteInputStream.available() != 0;
            }
         }
        catch (IOException e) {
            throw new CoreException(e.getMessage());
        }
  }


    /**
     * Add a field object to the Dashboard Fields collection.
     * @param iDisplayName String
     * @param iParentTableName String
     * @param iFieldType String
     * @param iExtendedType String
     * @param iTargetTable String - Internal name of target table
     * @exception CoreException errors
     */
    public FieldMD createFieldMD(String iDisplayName,
        String iParentTableName,
        String iFieldType,
        String iExtendedType,
        String iTargetTable) throws CoreException {

        // Display names have to be unique within this table, ignoring case.
        if(!(this.isDisplayNameUnique(iDisplayName)))
        {
            Object[] args = new Object[1];
            args[0] = iDisplayName;
            throw new CoreException("CoreMessages", "ITEM_ALREADY_EXISTS_OB", args);
        }//if

        //Create a new internal name
        String szInternalName = createInternalName(iDisplayName);

        FieldMD newField = new FieldMD(mApplication, this);
        newField.setInternalName(szInternalName);
        newField.setDisplayName(iDisplayName);
        newField.setFieldType(iFieldType);
        newField.setExtendedType(iExtendedType);
        newField.setTargetTableInternalName(iTargetTable);
        // The parent table is set last because it works out the measure flag from the field type
        // set just above.
        newField.setParentTableName(iParentTableName);
        put(szInternalName, newField);
        return newField;
    }//createFieldMD()

    public void addFieldMD(String iInternalName, FieldMD iFieldMD)
    {
        put(iInternalName, iFieldMD);
    }


    /**
     * create a new unique internal name for this field.
     * <p>The internal name is a modified version of the iDisplayName and
     * guaranteed to be unique within the application.
     * @param iDisplayName String
     * @return String
     * @exception CoreException errors
     */
   protected String createInternalName(String iDisplayName) throws CoreException {
       String szInternalName = "";
       // The length limit is counted in bytes of the default charset but capped at the character
       // count. For example, "Open Defects" is 12 bytes, so iEnd is 12, and "Open_Defects" is the
       // result.
       int iEnd = iDisplayName.getBytes().length;
       if (iEnd > 20)
           iEnd = 20;
       // multi-byte characters make the byte count exceed the character count
       if (iEnd > iDisplayName.length())
           iEnd = iDisplayName.length();

       char charDisplayName;
       for(int i = 0; i < iEnd; i++){

           charDisplayName = iDisplayName.charAt(i);
           // Any character that is not a letter or digit becomes "_", so "a-b c" becomes "a_b_c".
           if (Character.isLetterOrDigit(charDisplayName))
               szInternalName = szInternalName + charDisplayName;
           else
               szInternalName = szInternalName + "_";

           // Stop at 19 bytes so that even multi-byte names stay short before a numeric suffix is
           // added.
           if(szInternalName.getBytes().length >= 19)
               break;
       }


        if (this.isInternalNameUnique(szInternalName))
            return szInternalName;
        else {
            // Suffixes are tried in order, for example "Name_1" and then "Name_2", and the loop
            // ends only when a name turns out to be free.
            for (int i = 1;; i++) {
                String szTemp = szInternalName + "_" + String.valueOf(i);
                if (this.isInternalNameUnique(szTemp))
                    return szTemp;
            }
        }
    }//createInternalName()

    /**
     * returns true if the internal name is not one of the reserved
     * internal field names and not a field name in any of the target tables.
     * @param iInternalName String
     * @return boolean
     * @exception CoreException errors
     */
    protected boolean isInternalNameUnique(String iInternalName) throws CoreException {
        // test if an internal name stored in the GlobalConstant's
        // list of reserved words.
        for (int i = 0; i < GlobalConstants.CQ_INTERNAL_FIELD_NAMES.length; i++)
            if (iInternalName.equalsIgnoreCase(GlobalConstants.CQ_INTERNAL_FIELD_NAMES[i]))
                return false;

        //test if iInternalName is a unique field name in all of the target tables in the system

        TargetTableMDs targetTables = mApplication.getTargetTableMDs();

        for (int i = 0; i < targetTables.getSize(); i++) {
            TargetTableMD table = targetTables.getItem(i);
            try {
                // A name counts as taken if any table's lookup succeeds, so any exception at all
                // is treated as "not found".
                table.getFieldMD(iInternalName);
                return false;

            }
            catch (Exception e) {
                // field not found in this table
            }
        }

        return true;
    }//isInternalNameUnique()

    /**
     * returns true if the display name has not been created by
     * this caller. This method is called during the creation of a
     * field where the caller expects the display name of a field
     * to be unique from within the same table.
     * @param iDisplayName String
     * @return boolean
     * @exception CoreException errors
     */
    protected boolean isDisplayNameUnique(String iDisplayName) throws CoreException {
        // The check walks by index, and each getItem(i) call enumerates the collection again.
        for(int i = 0;i< this.getSize();i++)
            if((getItem(i)).getDisplayName().equalsIgnoreCase(iDisplayName))
                return false;

        return true;
    }//isDisplayNameUnique()
}
