package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * This type contains methods for getting and maintaining metadata about a dashboard view.
 */
public class ViewMD extends BaseMD 
{
    /**
    * Textual name used for identifying this type.
    */    
    protected static final String    OBJECT_NAME    = "ViewMD";

    /**
     * Integer quantity used for converting true and false to 1 and 0
     */
    final static int TRUE = 1;
    /**
     * Integer quantity used for converting true and false to 1 and 0
     */
    final static int FALSE = 0;

    /**
     * View name.
     */
    String                  mszViewName = null;

    /**
     * Object identifier of view's folder.
     */
    String                  mszFolderFk  = null;

    /**
     * Internal SCC resource identifier.
     */
    String                  mResourceID = null;

    /**
     * Collection of data display specifications for this view.
     */
    MetricDisplayMDs        mMetricDisplayMDs  = null;



    /**
    * Constructor. Creates an empty instance.
    * @param application Reference to the base object that holds global information about Views,
    * Folders, and the database connection.
    * @param parent CoreMD of this object's parent. In this case, the parent is the collection
    * object for all views in the application.
    * @exception CoreException Thrown if unable to create the object.
    */
    public ViewMD(Application application, Object parent) throws CoreException
    {
        super (application, parent);
    }


    /**
     * Clones this view on the position of the given one 
     * it clones its folder, name, description and its displays
     * @param stmd the view from which the clone is made
     * @see ViewMDs#createViewMDClone(java.lang.String,java.lang.String)
     */
    public void cloneObject(ViewMD stmd) throws CoreException
    {
        // The setters mark this view dirty, so the clone is written on its next save.
        setFolderFk(stmd.getFolderFk());
        setViewName(stmd.getViewName());
        setDescription(stmd.getDescription());

        MetricDisplayMDs mmds = stmd.getMetricDisplayMDs();

        // Each display is recreated through createMetricDisplayMD, which fetches this view's
        // stored displays first, so the copies are added to any this view already has.
        for (int i=0; i< mmds.getSize();i++)
        {
            MetricDisplayMD mmd = mmds.getItem(i);
            MetricDisplayMD copy = createMetricDisplayMD(mmd.getDisplayType());
            copy.cloneObject(mmd);
        }
    }

    /**
     * Implements abstract method in the superclass to load data associated with this View
     * from the ObjectInputStream.
     * @param ois Stream from which data is loaded.
     * @exception CoreException Thrown if unable to load data.
     */
    protected void load(ObjectInputStream ois) throws CoreException
    {

        try 
        {

            // Fields must be read in this order: internal ID, name, description, folder key,
            // resource ID. The view name is also copied into mszName.
            mszInternalID       = (String)ois.readObject();
            mszViewName         = (String)ois.readObject();

            mszName             = mszViewName; 
            mszName             = mszViewName;
            mszDescription      = (String)ois.readObject();
            mszFolderFk         = (String)ois.readObject();
            mResourceID         = (String)ois.readObject();

        } catch (Exception exc) 
        {
            throw new CoreException(exc.getMessage());
        }
    }


    /**
     * Saves data associated with this object model to the database.
     * @exception CoreException Thrown if unable to store data.
     */
    public void save() throws CoreException
    {

        // A view without a folder is rejected even when nothing has changed.
        if (mszFolderFk == null)
        {
            Object[] args = { OBJECT_NAME };
            throw new CoreException ("CoreMessages","SAVE_ERROR",args);
        }

        try {

            //
            // This object is dirty now. Update the database entry.
            //
            if(IsDirty())
            {
                ByteArrayOutputStream baos =  new ByteArrayOutputStream();
                ObjectOutputStream    oos = new ObjectOutputStream(baos);

                // The internal ID is not written here; it is passed to save() separately.
                oos.writeObject (mszViewName);
                oos.writeObject (mszDescription);
                oos.writeObject (mszFolderFk);
                oos.writeObject (mResourceID);

                oos.flush();
                save(OBJECT_NAME, mszInternalID, baos);
                
            }
        } 
        catch(Exception e) 
        {
            throw new CoreException(e.getMessage());
        }

        // Displays are saved only if they were fetched, and only after the view itself, so they
        // get the view's current internal ID as their key.
        if (mMetricDisplayMDs != null)
        {  // only if the displays have been fetched
            mMetricDisplayMDs.setViewFk(mszInternalID);
            mMetricDisplayMDs.save();
        }
     }

    
    /**
     * Delete this object and its display children
     */
    public void delete() throws CoreException
    {
        // Delete all metricDisplays
        // Delete the view

        this.getMetricDisplayMDs().deleteAll();
        delete(OBJECT_NAME, mszInternalID);
    }

    /**
     * Gets the name of this object.
     * @return Name of this object.
     */  
    public String getObjectName()
    {
        return OBJECT_NAME;
    }


    public void setViewName(String name) throws CoreException
    {
        // mszName is kept equal to the view name, matching what load() does.
        this.mszViewName = name;
        mszName = name;
        setDirty(true);
    }


    public String getFolderFk() throws CoreException
    {
        return mszFolderFk;
    }

    public void setFolderFk(String value) throws CoreException
    {
        mszFolderFk = value;
        setDirty(true);
    }


    public String getResourceID() throws CoreException
    {
        return mResourceID;
    }

    public void setResourceID(String value) throws CoreException
    {
        mResourceID = value;
        setDirty(true);
    }


    /**
     * Gets the view name.
     * @return View name.    
     */
    public String getViewName() throws CoreException
    {
        return mszViewName;
    }

    /**
     * Gets the collection of MetricDisplayMD objects related to 
     * this view. If not yet fetched, it will do so
     * @return Collection of MetricDisplayMD objects.
     */
    public MetricDisplayMDs getMetricDisplayMDs() throws CoreException
    {
        // The displays are fetched only once; a view with no internal ID yet starts with an empty
        // display collection.
        if (mMetricDisplayMDs == null)
        {
            mMetricDisplayMDs = new MetricDisplayMDs(mApplication, this);
            if (mszInternalID != null)
            { // only a stored view has displays to fetch
                mMetricDisplayMDs.setViewFk(mszInternalID);
                mMetricDisplayMDs.load(mszInternalID);
            }
        }
        return mMetricDisplayMDs;
    }

    /**
     * Creates a new MetricDisplayMD object in this view's display collection,
     * fetching the collection first if needed.
     *@return new MetricDisplayMD object
     */
    public MetricDisplayMD createMetricDisplayMD(String szType) throws CoreException
    {
        // Same lazy fetch as getMetricDisplayMDs, so the new display joins the stored ones rather
        // than replacing them.
        if (mMetricDisplayMDs == null)
        {
            mMetricDisplayMDs = new MetricDisplayMDs(mApplication, this);
            if (mszInternalID != null)
            { // only a stored view has displays to fetch
                mMetricDisplayMDs.setViewFk(mszInternalID);
                mMetricDisplayMDs.load(mszInternalID);
            }
        }
        return mMetricDisplayMDs.createItemAutoGen(szType);
    }

}
