/*
 * Holds one collection type's metadata as string fields. It reads them from an object stream in a
 * fixed order and writes them back through the base class save, but only when the object is dirty;
 * each setter sets the dirty flag. Parameters and the schedule are child objects that are loaded
 * lazily by this type's name and cached in fields. Save passes down to the children only when they
 * have been loaded, and delete removes the children before the record itself. Mapping and
 * transformation names are paired with internal IDs looked up through the application object.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * This class defines a Serializable C/S project collection type.
 */

public class CollectionTypeMD extends BaseMD
{
    /**
     * Type tag passed to the base save and delete calls and returned by getObjectName.
     */
    protected static final String       OBJECT_NAME = "CollectionTypeMD";

    protected String                    mszHostName = null;
    protected String                    mszAgentType = null;
    protected String                    mszStartupCommands = null;
    protected String                    mszShutdownCommands = null;
    /**
     * Stored as "1" or "0" by setIsEnabled; IsEnabled treats every value other than "0" as
     * enabled.
     */
    protected String                    mszEnabled = null;
    protected String                    mszLastRunYear = null;
    protected String                    mszLastRunMonth = null;
    protected String                    mszLastRunDay = null;
    protected String                    mszMappingTypeMDName = null;
    /**
     * Internal ID of the mapping type, filled by setMappingTypeMDName from the application lookup.
     */
    protected String                    mszMappingTypeMDDBid = null;
    protected String                    mszTransformationMDName = null;
    /**
     * Derived in save from the transformation name rather than set through a setter.
     */
    protected String                    mszTransformationMDDbid = null;
    protected String                    mszLastRunTimeStamp = null;
    protected String                    mszCollectionTypeName = null;
    protected String                    mszProjectName = null;

    /**
     * Cached child objects stay null until first requested through a getter, addParameter,
     * deleteParameters or createSchedule.
     */
    protected CollectionTypeParameterMDs    mCollectionTypeParameterMDs = null;
    protected ScheduleMD                mScheduleMD = null;


    public CollectionTypeMD (Application applicationObj, Object parentObj)
                                                         throws CoreException
    {
        super(applicationObj, parentObj);
    }

    /**
     * Reads each field as a String in the exact order the stream holds them. Any failure,
     * including a ClassCastException, is rewrapped as a CoreException carrying only the message.
     */
    protected void load(ObjectInputStream is)
               throws CoreException
    {
        try
        {
            mszInternalID = (String) is.readObject();
            mszName = (String) is.readObject();
            mszDescription = (String) is.readObject();
            mszHostName = (String) is.readObject();
            mszAgentType = (String) is.readObject();
            mszStartupCommands = (String) is.readObject();
            mszShutdownCommands = (String) is.readObject();
            mszEnabled = (String) is.readObject();
            mszLastRunYear = (String) is.readObject();
            mszLastRunMonth = (String) is.readObject();
            mszLastRunDay = (String) is.readObject();
            mszMappingTypeMDDBid = (String) is.readObject();
            mszMappingTypeMDName = (String) is.readObject();
            mszLastRunTimeStamp = (String) is.readObject(); 
            mszTransformationMDName = (String) is.readObject(); 
            mszProjectName = (String) is.readObject(); 
        }
        catch (Exception e)
        {
            throw new CoreException (e.getMessage());
        }
    }

    public void save()
    throws CoreException
    {
        // While the object is clean nothing is written, and the cached children are not saved
        // either.
        if (IsDirty())
        {
            try
            {
          //Here we have to set the TransformationMDDbid before we save
          if ((mszTransformationMDName != null) && (mszTransformationMDName.length() > 0))
            mszTransformationMDDbid = mApplication.getTransformationMD(mszTransformationMDName).getInternalID();
                    
                // The fields are serialized into an in-memory buffer that the base save stores
                // under the object type and internal ID; the internal ID itself is not written
                // into the buffer.
                ByteArrayOutputStream osBArray = new ByteArrayOutputStream();
                ObjectOutputStream os = new ObjectOutputStream(osBArray);
   
                os.writeObject(mszName);
                os.writeObject(mszDescription);
                os.writeObject(mszHostName);
                os.writeObject(mszAgentType);
                os.writeObject(mszStartupCommands);
                os.writeObject(mszShutdownCommands);
                os.writeObject(mszEnabled);
                os.writeObject(mszLastRunYear);
                os.writeObject(mszLastRunMonth);
                os.writeObject(mszLastRunDay);
                os.writeObject(mszMappingTypeMDDBid);
                os.writeObject(mszLastRunTimeStamp);
                os.writeObject(mszTransformationMDDbid);
                os.writeObject(mszProjectName);
                // Flushing pushes the object stream's buffered data into the byte array before the
                // array is handed on.
                os.flush();

                save(this.OBJECT_NAME, mszInternalID, osBArray);

                // Only children already loaded into the cache are saved; children never requested
                // stay as stored.
                if (mCollectionTypeParameterMDs!=null)
                    mCollectionTypeParameterMDs.save();

                if (mScheduleMD!=null)
                    mScheduleMD.save();

            }
            catch (Exception e)
            {
                throw new CoreException (e.getMessage());
            }
        }
    }

    /**
     * Loads the parameter collection if it is not cached yet, then clears it through deleteAll.
     */
    public void deleteParameters()   throws CoreException
    {
        if (mCollectionTypeParameterMDs==null)
            mCollectionTypeParameterMDs = getCollectionTypeParameterMDs();
        
        mCollectionTypeParameterMDs.deleteAll();
    }

    /**
     * Adds or updates one parameter on the lazily loaded collection, which matches existing
     * entries by name.
     */
    public void addParameter(String szName, String szValue, int iSemanticType)   throws CoreException
    {
        if (mCollectionTypeParameterMDs==null)
            mCollectionTypeParameterMDs = getCollectionTypeParameterMDs();
        mCollectionTypeParameterMDs.addParameter(szName, szValue, iSemanticType);
    }

    /**
     * Returns the stored schedule if getScheduleMD succeeds. If loading throws, a fresh ScheduleMD
     * is cached and returned instead. getScheduleMD assigns its cache only after a successful
     * load, so the field is still null when the catch builds the new one.
     */
    public ScheduleMD createSchedule()   throws CoreException
    {
        try
        {
            return (getScheduleMD());
        }
        catch (Exception e)
        {
            mScheduleMD = new ScheduleMD(mApplication, this);
            return (mScheduleMD);
        }
    }

    /**
     * Removes the parameter elements, then the schedule, then this record. Errors from the
     * schedule step are swallowed, so a schedule that cannot be loaded or deleted does not stop
     * the rest. Any other failure calls save before rethrowing as CoreException.
     */
    public void delete()
    throws CoreException
    {
        try
        {
            CollectionTypeParameterMDs collectionTypeParameterMDs = getCollectionTypeParameterMDs();
            collectionTypeParameterMDs.deleteElements();

            try 
            {
                ScheduleMD scheduleMD = getScheduleMD();
                if (scheduleMD!=null) 
                    scheduleMD.delete();
            }
            catch (Exception e)
            {
            }


            delete(this.OBJECT_NAME, mszInternalID);
        } 
        catch (Exception e)
        {
            save();
            throw new CoreException (e.getMessage());
        }
    }

    public String getObjectName()
    {
        return OBJECT_NAME;
    }

    public String getHostName()   throws CoreException
    {
        return mszHostName;
    }

    public void setHostName(String value)    throws CoreException
    {
        mszHostName = value;
        setDirty(true);
    }

    public String getAgentType()   throws CoreException
    {
        return mszAgentType;
    }

    public void setAgentType(String value)    throws CoreException
    {
        mszAgentType = value;
        setDirty(true);
    }

    public String getStartupCommand()   throws CoreException
    {
        return mszStartupCommands;
    }

    public void setStartupCommand(String value)    throws CoreException
    {
        mszStartupCommands = value;
        setDirty(true);
    }

    public String getShutdownCommand()   throws CoreException
    {
        return mszShutdownCommands;
    }

    public void setShutdownCommand(String value)    throws CoreException
    {
        mszShutdownCommands = value;
        setDirty(true);
    }

    /**
     * Maps true to "1" and false to "0".
     */
    public void setIsEnabled(boolean isEnabled)    throws CoreException
    {
        if (isEnabled)
        {
            mszEnabled = "1";
        }
        else
        {
            mszEnabled = "0";
        }

        setDirty(true);
    }

    /**
     * Only the exact string "0" counts as disabled; "1", "yes" or any other text returns true.
     */
    public boolean IsEnabled()    throws CoreException
    {
        if (mszEnabled.equals("0"))
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    public String getLastRunYear()    throws CoreException
    {
        return mszLastRunYear;
    }

    public void setLastRunYear(String year)    throws CoreException
    {
        mszLastRunYear = year;
        setDirty(true);
    }

    public String getLastRunMonth()    throws CoreException
    {
        return mszLastRunMonth;
    }

    public void setLastRunMonth(String month)    throws CoreException
    {
        mszLastRunMonth = month;
        setDirty(true);
    }

    public String getLastRunDay()    throws CoreException
    {
        return mszLastRunDay;
    }

    public void setLastRunDay(String day)    throws CoreException
    {
        mszLastRunDay = day;
        setDirty(true);
    }

    public String getLastRunTimeStamp()    throws CoreException
    {
        return mszLastRunTimeStamp;
    }

    public void setLastRunTimeStamp(String szValue)    throws CoreException
    {
        mszLastRunTimeStamp = szValue;
        setDirty(true);
    }

    public String getMappingTypeMDName()     throws CoreException
    {
        return mszMappingTypeMDName;
    }

    /**
     * The mapping type's ID is resolved here, at set time, through the application object. The
     * transformation ID, by contrast, is resolved in save.
     */
    public void setMappingTypeMDName(String szMappingTypeMDName)     throws CoreException
    {
        mszMappingTypeMDName = szMappingTypeMDName;
        mszMappingTypeMDDBid = mApplication.getMappingTypeMD(szMappingTypeMDName).getInternalID();
        setDirty(true);
    }

    public String getTransformationMDName()     throws CoreException
    {
        return mszTransformationMDName;
    }

    /**
     * Only the name is kept here; save looks up the matching internal ID just before serializing.
     */
    public void setTransformationMDName(String szTransformationMDName)     throws CoreException
    {
        mszTransformationMDName = szTransformationMDName;
        setDirty(true);
    }

    /**
     * Returns null when no mapping type name is set; otherwise it returns the source type named by
     * the loaded mapping type.
     */
    public String getSourceTypeMDName()    throws CoreException
    {
        MappingTypeMD mappingTypeMD = getMappingTypeMD();
        
        if (mappingTypeMD!=null)
            return (mappingTypeMD.getSourceType());
        else
            return null;
    }


    /**
     * Builds and loads a new MappingTypeMD on each call and caches nothing. Returns null for a
     * null or empty name.
     */
    public MappingTypeMD getMappingTypeMD()    throws CoreException
    {
        MappingTypeMD mappingTypeMD = null;

        if ((mszMappingTypeMDName != null) && (mszMappingTypeMDName.length() > 0))
        {
            mappingTypeMD = new MappingTypeMD(mApplication, this);
            mappingTypeMD.load(mszMappingTypeMDName);
        }

        return (mappingTypeMD);
    }

    /**
     * Loads a new TransformationMD on each call when a name is set. Returns null when the name is
     * null.
     */
    public TransformationMD getTransformationMD()    throws CoreException
    {
        TransformationMD transformationMD = null;
        
        if (mszTransformationMDName != null)
        {
            transformationMD = new TransformationMD(mApplication, this);
            transformationMD.load(mszTransformationMDName);
        }

        return (transformationMD);
    }


    /**
     * Always constructs a SourceTypeMD and loads it with the name from getSourceTypeMDName. That
     * name is null when no mapping type name is set.
     */
    public SourceTypeMD getSourceTypeMD()    throws CoreException
    {
        SourceTypeMD   sourceTypeMD = null;
        String         szSourceTypeMDName = getSourceTypeMDName();

        sourceTypeMD = new SourceTypeMD(mApplication, this);
        sourceTypeMD.load(szSourceTypeMDName);

        return (sourceTypeMD);
    }

    /**
     * On the first call, loads the schedule keyed by this type's name and caches it. A failed load
     * leaves the cache null, so the next call tries again.
     */
    public  ScheduleMD       getScheduleMD()       throws CoreException
    {
        if (mScheduleMD==null)
        {
            ScheduleMD scheduleMD = new ScheduleMD(mApplication, this);
            scheduleMD.load(mszName);
            mScheduleMD = scheduleMD;
        }

        return (mScheduleMD);
    }

    /**
     * Loads the parameters keyed by getName() on the first call and caches them. Changing the name
     * later does not reload the cached collection.
     */
    public  CollectionTypeParameterMDs   getCollectionTypeParameterMDs()   throws CoreException
    {
        if (mCollectionTypeParameterMDs == null)
        {
            CollectionTypeParameterMDs collectionTypeParameterMDs = new CollectionTypeParameterMDs(mApplication, this);
            collectionTypeParameterMDs.load(getName());
            mCollectionTypeParameterMDs = collectionTypeParameterMDs;
        }

        return (mCollectionTypeParameterMDs);
    }

    public String getProjectName()   throws CoreException
    {
        return mszProjectName;
    }

    
    public void setProjectName(String szProjectName)     throws CoreException
    {
        mszProjectName = szProjectName;
        setDirty(true);
    }
}
