package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This type holds a list of ViewMD objects. It has methods for getting the collection and getting
     * the ViewMD objects one at a time.
 */
public class ViewMDs extends BaseCollMD 
{
    /**
    * Textual name for this object.
    */
    protected static final String       OBJECT_NAME     = "ViewMDs";
    
    /**
    * Internal ID of the folder in which the views of this collection reside.
    */
    String                          mszParentFolderFk;



    /**
    * Constructor. Creates an empty instance.
    * @param application Reference to the base object that holds the global information about Views,
    * Folders, and the database connection.
    * @param parent CoreMD of this object's parent.
    * @exception CoreException Thrown if unable to create this object.
    */
    public ViewMDs(Application application, Object parent) throws CoreException
    {
        super (application, parent);
    }



    /**
    * Gets the name of this object.
    * @return Name of this object.
    */
    public String getObjectName()
    {
        return OBJECT_NAME;
    }


    /**
     * Get a view by its identifier
     * @return ViewMD object with the supplied ID
     */
    public ViewMD getItem(String szItemID) throws CoreException
    {
        // Keys are view names, except for views created with a resource ID, which are keyed by
        // that ID.
        if(containsKey(szItemID))
            return (ViewMD) get(szItemID);

        Object args[] = { szItemID, OBJECT_NAME };
        throw new CoreException("CoreMessages","ITEM_NOT_FOUND_OB",args);
    }


    /**
     * Get view by using an index number within this list.
     * @param iIndex Index of the view to get. This is a 0-based index,
     * and should be between zero and getSize() - 1, inclusive.
     * @return Object of class ViewMD. This is the iIndex'th view in the list.
     * @see #getSize
     */
    public ViewMD getItem(int iIndex) throws CoreException
    {
        ViewMD    viewMD = null;

        // An index outside 0 to size()-1 throws, e.g. index 3 fails when there are 3 views.
        if (iIndex < 0 || iIndex >= size())
        {
            Object args[] = { String.valueOf(iIndex), OBJECT_NAME };
            throw new CoreException("CoreMessages","INVALID_INDEX_OB",args);
        }

        Enumeration enumeration = elements();
        int         i = 0;
        while(enumeration.hasMoreElements())
        {
            viewMD = (ViewMD) enumeration.nextElement();
            if (iIndex == i) break;
            i++;
        }
        return viewMD;
    }


    /**
     * Implements abstract method from superclass to load the objects
     * associated with this collection from the ByteArrayOutputStream.
     * @param byteArrayOutputStream Stream from which data is read.
     * @exception CoreException Thrown if unable to load data.
     */
    protected void load(ByteArrayOutputStream byteArrayOutputStream) throws CoreException
    {
        try {
            ViewMD    viewMD = null;
            byte      bytes[] = byteArrayOutputStream.toByteArray();
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            ObjectInputStream ois   = new ObjectInputStream(bais);

            // Only more than 4 bytes after the stream header counts as data; an empty result
            // leaves the collection empty.
            boolean bStatus = (bais.available() > 4) ? true : false;

            while (bStatus)
            {
                viewMD = new ViewMD(mApplication, this);
                viewMD.load(ois);
                String viewName = viewMD.getViewName();

                // Add this view to the collection if it is not already there.
                if(!containsKey(viewName))
                    put(viewName, viewMD);
                bStatus = (bais.available() != 0) ? true : false;
            }
        } catch (Exception exc) {
            throw new CoreException(exc.getMessage());
        }
    }


    /**
     * Saves data associated with this object model to the database.
     * Insure that each view has its parent Folder's internal ID before calling save.
     * @exception CoreException Thrown if unable to store data.
     */
    public void save() throws CoreException
    {

        for(Enumeration e = elements(); e.hasMoreElements();)
        {
            ViewMD    viewMD = (ViewMD)e.nextElement();

            // Every view is moved into this collection's parent folder before saving; a null
            // folder makes ViewMD.save throw.
            viewMD.setFolderFk(mszParentFolderFk);
            // Stops at the first view that fails; views before it are already saved.
            viewMD.save();
        }
    }

    /**
     * Creates a new view in this collection's parent folder and adds it under its name.
     * @param name View name.
     * @return Newly created view.
     */
    public ViewMD createItem(String name) throws CoreException
    {
        ViewMD    viewMD = null;

        viewMD             = new ViewMD(mApplication, this);
        viewMD.setViewName(name);
        viewMD.setFolderFk(mszParentFolderFk);
        // A view with the same name replaces the existing one in this collection.
        put(name, viewMD);
        return viewMD;
    }

    /**
     * Creates a new view in this collection's parent folder and adds it under its resource ID.
     * @param name View name.
     * @param resourceID the identifier of the view in the SCC distributed project
     * @return Newly created view.
     */
    public ViewMD createItem(String name, String resourceID) throws CoreException
    {
        ViewMD    viewMD = null;

        viewMD             = new ViewMD(mApplication, this);
        viewMD.setViewName(name);
        viewMD.setFolderFk(mszParentFolderFk);
        viewMD.setResourceID(resourceID);
        // This view is keyed by resource ID, not by name, so getItem(name) will not find it.
        put(resourceID, viewMD);
        return viewMD;
    }

    /**
     * create the clone of a view : 
     *     it clones its folder, name, description and its displays
     * @param szViewID id of the view to clone
     * @param resourceID resource identifier of the clone
     * @return the clone view
     */
    public ViewMD createViewMDClone(String szViewID, String resourceID) throws CoreException
    {
        ViewMD stmd = mApplication.getViewMD(szViewID);
        // The clone takes the source view's name but is keyed by resourceID, so both can exist in
        // one collection.
        ViewMD result = createItem(stmd.getViewName(), resourceID);
        // cloneObject sets the folder from the source view, replacing this collection's parent
        // folder until save() applies the parent folder again.
        result.cloneObject(stmd);
        return result;
    }

    /**
     * Gets the folder in which the views stored in this collection reside.
     * @return Folder's internal ID. 
     */ 
    public String getParentFolderFk() throws CoreException
    {
        return mszParentFolderFk;
    }

    /**
     * Assigns the parent folder in which the views stored in this collection reside.
     * @param szParentFolderFk ID of parent folder.
     * @exception CoreException Thrown if unable to set the parent folder.
     */
    public void setParentFolderFk(String szParentFolderFk) throws CoreException
    { 
        mszParentFolderFk = szParentFolderFk;
    }

    /**
     * Gets a vector of views by view name
     * @return Vector of View names. 
     */ 
    public Vector getViewNames() throws CoreException 
    {
        Vector    vec = new Vector();
        ViewMD    viewMD = null;

        for (Enumeration e = elements() ; e.hasMoreElements() ;) 
        {
            viewMD = (ViewMD)e.nextElement();
            vec.addElement(viewMD.getViewName());
        }

        return vec;
    }

}
