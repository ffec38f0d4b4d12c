package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.clientinterfaces.rmi.util.FieldMDSerial;
import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A field object is a part of the schema description allowing fields to be identified by display
 * names, functional characteristics defined and validation rules applied.  Field objects also
 * belong to FieldMDs collections for a given table and contain a reference back to that
 * parent table.
 */
public class FieldMD extends BaseMD {

    protected static final String OBJECT_NAME = "FieldMD";
    protected static final String FIELD_DIM_FK_OBJECT_NAME = "FieldDimFkMD";
    protected String mszInternalName = null;
    protected String mszDisplayName = null;
    protected String mszTableInternalName = null;
    protected String mszTargetTableInternalName = null;
    protected boolean mbIsControlled;
    protected String mszFieldType = null;
    protected boolean mbIsMeasure = false;
    protected boolean mbIsUnique = false;
    protected boolean mbIsNonAdditive = false;
    protected String mszExtendedType = "0";

    public FieldMD(Application iApplication, Object iParent)throws CoreException {
        super(iApplication, iParent);
    }

    protected void load(ObjectInputStream iObjInputStream) throws CoreException {
        try {
            mszInternalID = (String) iObjInputStream.readObject();
            mszInternalName = (String) iObjInputStream.readObject();
            mszDisplayName = (String) iObjInputStream.readObject();
            // The order of the reads must match the stream: id, internal name, display name,
            // table, target table, type, unique, non-additive, extended type, description.
            String iszTableInternalName = (String) iObjInputStream.readObject();
            mszTargetTableInternalName = (String) iObjInputStream.readObject();
            mszFieldType = (String) iObjInputStream.readObject();
            String isUnique = (String) iObjInputStream.readObject();
            // The flags arrive as the strings "1" and "0", and a null in either place throws,
            // which is reported as a CoreException.
            if(isUnique.equals("1"))
                mbIsUnique = true;
            String isNonAdditive = (String) iObjInputStream.readObject();
            if(isNonAdditive.equals("1"))
                mbIsNonAdditive = true;
            String iszExtendedType = (String) iObjInputStream.readObject();
            // A null or empty extended type keeps the default value of "0".
            if (iszExtendedType != null && !iszExtendedType.equals(""))
                mszExtendedType = iszExtendedType;
            mszDescription = (String) iObjInputStream.readObject();
            // This is set last because it looks up the parent table and works out the measure and
            // controlled flags from the type that was read above.
            setParentTableName(iszTableInternalName);
            // setParentTableName marks the object dirty, so the flag is cleared again after
            // loading.
            setDirty(false);
        }
        catch (Exception e) {
            throw new CoreException(e.getMessage());
        }
    }//load

    public void save() throws CoreException {
        try {
            if (IsDirty()) {
                ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
                ObjectOutputStream objOutputStream = new ObjectOutputStream(byteOutputStream);
                // The written layout leaves out the internal id, which is passed to save()
                // separately, and starts with the internal name.
                objOutputStream.writeObject(mszInternalName);
                objOutputStream.writeObject(mszDisplayName);
                objOutputStream.writeObject(mszTableInternalName);
                objOutputStream.writeObject(mszTargetTableInternalName);
                objOutputStream.writeObject(mszFieldType);
                objOutputStream.writeObject(mbIsUnique ? "1" : "0");
                objOutputStream.writeObject(mbIsNonAdditive ? "1" : "0");
                objOutputStream.writeObject(mszExtendedType);
                objOutputStream.writeObject(mszDescription);
                objOutputStream.flush();
                save("FieldMD", mszInternalID, byteOutputStream);
                // The measure flag is worked out again after saving in case the field type has
                // changed.
                setIsMeasure();
                setDirty(false);
            }
        }
        catch (IOException e) {
            throw new CoreException(e.getMessage());
        }
    }

    public void delete() throws CoreException {
        delete("FieldMD", mszInternalID);
    }

    /**
    * The method returns the object name.
    * @return String
    */
    public String getObjectName() throws CoreException {
        return OBJECT_NAME;
    }//getObjectName()

    public String getFieldType() throws CoreException {
        return mszFieldType;

    }//getFieldType()

    public String getTableDisplayName() throws CoreException {
        // This throws if the parent table name is not known to the application.
        return mApplication.getTargetTableMD(mszTableInternalName).getDisplayName();
    }//getTableDisplayName

    public String getInternalTableName() throws CoreException {
        return mszTableInternalName;

    }//getInternalTableName

    public String getInternalName() throws CoreException {
        return mszInternalName;
    }//getInternalName()

    public void setInternalName(String iszInternalName) throws CoreException {
            mszInternalName = iszInternalName;
        setDirty(true);
    }//setInternalName

    public String getDisplayName() throws CoreException {
        return mszDisplayName;
    }//getDisplayName()

    public void setDisplayName(String iszDisplayName) throws CoreException {

            mszDisplayName = iszDisplayName;
        setDirty(true);
    }//setDisplayName()

    public String getName() throws CoreException {
        // FieldMD is identified by its internal and display names, so the generic name accessors
        // always throw.
        throw new CoreException("CoreMessages", "METHOD_NOT_IMPLEMENTED");
    }//getName()

    public void setName(String iszName) throws CoreException {
        throw new CoreException("CoreMessages", "METHOD_NOT_IMPLEMENTED");
    }//setName()

    public String getExtendedType() throws CoreException {
        return mszExtendedType;

    }//getExtendedType()

    public void setExtendedType(String iExtended) throws CoreException {
                mszExtendedType = iExtended;
        setDirty(true);
    }//setExtendedType()

    public void setParentTableName(String iInternalTableName) throws CoreException {
        // look up the parent table before accepting its name
        mApplication.getTargetTableMD(iInternalTableName);
            mszTableInternalName = iInternalTableName;
        setIsMeasure();
        setControlled();
        setDirty(true);
    }//setParentTableName()

    public void setFieldType(String iFieldType) throws CoreException {
        mszFieldType = iFieldType;
        setDirty(true);
    }//setFieldType

    public String getTargetTableInternalName() throws CoreException {
        return mszTargetTableInternalName;
    }//getTargetTableInternalName

    public void setTargetTableInternalName(String iszTargetTableInternalName) throws CoreException {

            mszTargetTableInternalName = iszTargetTableInternalName;
        setDirty(true);
    }//setTargetTableInternalName

    public TargetTableMD getRelatedTargetTableMD() throws CoreException {
        // Only a field of type "5" refers to a related target table, and any other type returns
        // null.
        if(mszFieldType.equals("5"))
            return mApplication.getTargetTableMD(mszTargetTableInternalName);
        else
            return null;
    }//getRelatedTargetTableMD

    public boolean isUnique() throws CoreException {
        return mbIsUnique;
    }//isUnique

    public void setUnique(boolean mbIsUnique) throws CoreException {

            this.mbIsUnique = mbIsUnique;
        setDirty(true);
    }//setUnique

    public boolean isNonAdditive() throws CoreException {
        return mbIsNonAdditive;
    }

    public void setNonAdditive(boolean mbIsNonAdditive) throws CoreException {

            this.mbIsNonAdditive = mbIsNonAdditive;
        setDirty(true);
    }

    /**
     * Returns true if field is a measure and false if not.
     * <p>Fields of type integer and decimal are set to measure fields
     * if the table to which they belong is a measure table.
     * @return  boolean
     */
    public boolean isMeasure() throws CoreException {
        return mbIsMeasure;
    }//isMeasure()

    /**
     * set the measure field to true if field is an integer or
     * decimal type and the field resides in a measure catagorized table.
     * set measure field to false if field is not integer or decimal type.
     */
    private void setIsMeasure() throws CoreException {
        //If member vars not initialized, return
        if(mszFieldType == null)
            return;

        //If field type is not integer or decimal, is not measure so eliminate checks for measureness
        //else evaluate table
        if(!mszFieldType.equals("3") && !mszFieldType.equals("14"))
            mbIsMeasure =  false;
        else
            //If table type is measure, is integer or decimal, is measure
            mbIsMeasure = mApplication.getTargetTableMD(mszTableInternalName).isMeasureTable();

    }//setIsMeasure

    public boolean isControlled() throws CoreException {
        return mbIsControlled;
    }

    protected void setControlled() throws CoreException{
        // This throws if the parent table name has not been set or is not known.
        mbIsControlled = mApplication.getTargetTableMD(mszTableInternalName).isControlled();
    }

    /**
    * Get populated FieldMDSerial object for current object
    *
    * @return FieldMDSerial - populated instance
    */
    public FieldMDSerial getFieldMDSerial()
    {
        FieldMDSerial fieldMDSerial = new FieldMDSerial();
        fieldMDSerial.setDisplayName(mszDisplayName);
        fieldMDSerial.setInternalName(mszInternalName);
        fieldMDSerial.setInternalTableName(mszTableInternalName);
        fieldMDSerial.setTargetTableInternalName(mszTargetTableInternalName);
        fieldMDSerial.setFieldType(mszFieldType);
        fieldMDSerial.setExtendedType(mszExtendedType);
        fieldMDSerial.setNonAdditive(mbIsNonAdditive);
        fieldMDSerial.setUnique(mbIsUnique);
        fieldMDSerial.setIsMeasure(mbIsMeasure);
        return fieldMDSerial;
    }//getFieldMDSerial
}
