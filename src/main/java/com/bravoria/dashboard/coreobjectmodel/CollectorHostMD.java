/*
 * Represents a collector host that carries only an internal ID and a name. load reads the two
 * strings and clears the dirty flag. save writes just the name under the internal ID, but only
 * when the host is dirty, and delete removes the stored record.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * This class defines a Serializable C/S project collection type host.
 */

public class CollectorHostMD extends BaseMD
{
    protected static final String OBJECT_NAME        = "CollectorHostMD";

    public CollectorHostMD(Application applicationObj, Object parentObj)
                             throws CoreException
    {
        super(applicationObj, parentObj);
    }

    public String getObjectName()
    {
        return OBJECT_NAME;
    }

    /**
     * Only IO and class-not-found errors are rewrapped; a ClassCastException from a non-String
     * record propagates unchanged.
     */
    protected void load(ObjectInputStream is)
               throws CoreException
    {
        try
        {
            String  szInternalID = (String) is.readObject();
            String  szName  = (String) is.readObject();

            setInternalID(szInternalID);
            setName(szName);
            // Marks the freshly loaded host clean, so save skips it until it changes.
            setDirty(false);
        }
        catch (IOException e)
        {
            throw new CoreException (e.getMessage());
        }
        catch (ClassNotFoundException e)
        {
            throw new CoreException (e.getMessage());
        }
    }

    public void save()
    throws CoreException
    {
        try
        {
            // Clean hosts are skipped, so entries that were loaded but not changed are not written
            // back.
            if (IsDirty())
            {
                ByteArrayOutputStream osBArray = new ByteArrayOutputStream();
                ObjectOutputStream       os = new ObjectOutputStream(osBArray);
                os.writeObject(mszName);
                os.flush();

                save(this.OBJECT_NAME, mszInternalID, osBArray);
            }
        }
        catch (Exception e)
        {
            throw new CoreException (e.getMessage());
        }
    }

    public void delete()
    throws CoreException
    {
        delete(this.OBJECT_NAME, mszInternalID);
    }
}
