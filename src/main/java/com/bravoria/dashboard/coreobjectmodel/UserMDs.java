package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;

/**
 * 
 * This type has methods for getting a collection of User Metadata objects.
 *  
 */
public class UserMDs extends BaseCollMD 
{
    protected static final String       OBJECT_NAME     = "UserMDs";

        

    /**
    * UserMDs constructor.
    * Creates an empty instance of this collection, using the constructor of the superclass.
    * @param application ICR application object.
    * @param parent CoreMD of this object's parent. For the root collection of objects,
    * this parent argument must be set to null.
    * @exception CoreException The superclass constructor it calls throws this exception if it is
    * unsuccessful.
    */
    public UserMDs(Application application, Object parent) throws CoreException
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
    * Gets a UserMD with the specified user name.
    * @param szItemID User name of the UserMD to retrieve.
    * @return UserMD object.
    * @exception CoreException Thrown if the UserMD with the specified user name is not found.
    */
    public UserMD getItem(String szItemID) throws CoreException
    {
        // Lookups lower-case the requested name because load() stores every user under its
        // lower-cased name, so "Admin" and "admin" find the same entry.
        if(containsKey(szItemID.toLowerCase()))
            return (UserMD) get(szItemID.toLowerCase());

        Object args[] = { szItemID, OBJECT_NAME };
        throw new CoreException("CoreMessages","ITEM_NOT_FOUND_OB",args);
    }


    
    /**
    * Gets a UserMD by index within the collection.
    * @param iIndex Index of the UserMD to retrieve.  This is a 0-based index, and must be between
    * 0 and size - 1, inclusive.
    * @return UserMD.
    * @exception CoreException Thrown if the index specified is out of range.
    */
    public UserMD getItem(int iIndex) throws CoreException
    {
        UserMD  csmd = null;
        
        if (iIndex < 0 || iIndex >= size())
        {
            Object args[] = { String.valueOf(iIndex), OBJECT_NAME };
            throw new CoreException("CoreMessages","INVALID_INDEX_OB",args);
        }

        // Walks the enumeration to the requested position, so the position follows the
        // collection's enumeration order rather than insertion order.
        Enumeration enumeration = elements();
        int         i = 0;
        while(enumeration.hasMoreElements())
        {
            csmd = (UserMD) enumeration.nextElement();
            if (iIndex == i) break;
            i++;
        }
        return csmd;
    }


    

    /**
    * Implements abstract method in the super class to load the objects associated with this
    * collection from the ByteArrayOutputStream.
    * @param byteArrayOutputStream Stream from which data is read.
    * @exception CoreException Thrown when unable to load data.
    */
    protected void load(ByteArrayOutputStream byteArrayOutputStream) throws CoreException
    {
        try {
            UserMD   umd                     = null;
            byte     bytes[]                 = byteArrayOutputStream.toByteArray();
            ByteArrayInputStream bais        = new ByteArrayInputStream(bytes);
            ObjectInputStream ois            = new ObjectInputStream(bais);

            // Only more than 4 bytes after the stream header counts as data; an empty result
            // leaves the collection empty and never calls UserMD.load.
            boolean bStatus = (bais.available() > 4) ? true : false;

            while (bStatus)
            {

                umd = new UserMD(mApplication, this);
                umd.load(ois);

                // User names are keyed in lower case, so lookups ignore case.
                String szItemID = umd.getUserName().toLowerCase();

                // The first user loaded under a lower-cased name is kept; later ones differing
                // only in case are dropped.
                if(!containsKey(szItemID))
                    put(szItemID, umd);

                // Reading continues until the buffer is used up, so a partial record at the end
                // surfaces as a CoreException.
                bStatus = (bais.available() != 0) ? true : false;
            }
        } catch (Exception exc) {
            // Any failure, including a bad cast or end of stream, is rethrown with its message
            // only, and users already added stay in the collection.
            throw new CoreException(exc.getMessage());
        }
    } 
}
