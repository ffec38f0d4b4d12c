package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.dataaccess.DataAccess;
import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;

/**
 * FileFolderMD Collection.
 *
 */
public class FileFolderMDs extends BaseCollMD {

    /**
     * Object name also used as the default data object name when loading.
     */
    protected static final String OBJECT_NAME = "FileFolderMDs";

    String mszParentRelativePath;

    /**
    * FileFolderMDs constructor.
    */
    public FileFolderMDs(Application application, Object parent) throws CoreException {
        super(application, parent);
    }

    /**
    * Return the name of the object
    */
    @Override
    public String getObjectName() {
        return OBJECT_NAME;
    }

    /**
    * Finds the file folder given the folder name.
    */
    public FileFolderMD getItem(String name) throws CoreException {
        // A missing name throws instead of returning null.
        if (containsKey(name) == false) {
            Object[] subs = {name, OBJECT_NAME};
            throw new CoreException("CoreMessages", "ITEM_NOT_FOUND_OB", subs);
        }
        return (FileFolderMD)get(name);
    }

    /**
    * Finds the file folder given its order within the collection.
    * Throws an exception if the index is out of range.
    */
    public FileFolderMD getItem(int pos) throws CoreException {
        // Out-of-range indexes throw; the scan below follows the collection's enumeration order.
        if (pos < 0 || pos >= size()) {
            Object[] subs = {String.valueOf(pos), OBJECT_NAME};
            throw new CoreException("CoreMessages", "INVALID_INDEX_OB", subs);
        }

        //scan through the collection elements and find the corresponding item
        int i = 0;
        FileFolderMD fileFolderMD;
        for (Enumeration e = elements() ; e.hasMoreElements() ;) {
            fileFolderMD = (FileFolderMD)e.nextElement();
            if (pos == i) {
                return fileFolderMD;
            }
            i++;
        }
        return null;
    }

    /**
    *  FileFolderMDs load method.
    */
    @Override
    protected void load(ByteArrayOutputStream baos) throws CoreException {
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bais);
            FolderMD file;
            String name = null;
            // Only a stream longer than four bytes holds an entry, since the object stream header
            // takes those first bytes.
            boolean read = (bais.available() > 4);
            while (read) {
                // Entries are read as FolderMD and stored under their name.
                file = new FolderMD(mApplication, this);
                file.load(ois);
                name = file.getName();
                // For a duplicate name the first loaded entry wins.
                if (!containsKey(name)) {
                    put(name,file);
                }
                // Reading stops once the buffer is used up.
                read = (bais.available() != 0);
            }
        } catch (IOException ioExc) {
            throw new CoreException(ioExc.getMessage());
        }
    }

    /**
    *  FileFolderMDs save method.
    */
	@Override
	public void save() throws CoreException {
		FileFolderMD fileFolderMD = null;
		Enumeration enumeration = elements();
		while (enumeration.hasMoreElements()) {
			fileFolderMD = (FileFolderMD) enumeration.nextElement();
			// Every child gets the collection's parent path before it saves, which overwrites the
			// paths each child held.
			fileFolderMD.setParentRelativePath(mszParentRelativePath);
			fileFolderMD.save();
		}
	}

    /**
    *  Loads the collection from the data source.
    */
    public void load(String szDataObjectName, String[] strArgs) throws CoreException {
        try {
            // Nothing happens once the collection is marked loaded.
            if (!mbloaded) {
                String sObOject = szDataObjectName;
                // A null data object name falls back to "FileFolderMDs".
                if (sObOject == null) {
                    sObOject = getObjectName();
                }

                DataAccess dataAccess = mApplication.getDataAccess();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                // Data is written into the buffer, then parsed back by
                // load(ByteArrayOutputStream).
                dataAccess.load(sObOject,oos, strArgs);
                load(baos);
            }
        } catch (IOException ioExc) {
            throw new CoreException(ioExc.getMessage());
        }
    }

    /**
    * Creates a new FileFolderMD object and adds it to the collection.
    */
    public FileFolderMD createItem(String name) throws CoreException {
        // Creating an existing name returns the existing item, so names stay unique.
        if (containsKey(name)) {
            return getItem(name);
        }
        FileFolderMD fileFolderMD = new FileFolderMD(mApplication, this);
        fileFolderMD.setName(name);
        fileFolderMD.setParentRelativePath(mszParentRelativePath);
        // The key is read back through getName, which can differ from the name passed in.
        put(fileFolderMD.getName(), fileFolderMD);
        return fileFolderMD;
    }

	/**
	* Returns the parent relative path for the folder managed by this object.
	*/
	public String getParentRelativePath() throws CoreException{
		return mszParentRelativePath;
	}

    /**
    * Sets the parent relative path for the current folder.
    */
	public void setParentRelativePath(String parentRelativePath) throws CoreException {
		mszParentRelativePath = parentRelativePath;
	}
}
