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
 * FileMD Collection.
 */
public class FileMDs extends BaseCollMD {
    protected static final String OBJECT_NAME = "FileMDs";

    /**
     * Starts as null, so items created before a path is set get a null parent path.
     */
    String mszParentRelativePath = null;

    /*
     * FileMDs Constructor.
     */
    public FileMDs(Application application, Object parent)
            throws CoreException {
        super(application, parent);
    }

    /**
     * Returns the object name.
     */
    @Override
    public String getObjectName() {
        return OBJECT_NAME;
    }

    /**
     * Access the collection element by name.
     */
    public FileMD getItem(String name) throws CoreException {
        // An unknown name throws ITEM_NOT_FOUND_OB instead of returning null.
        if (containsKey(name) == false) {
            Object[] subs = { name, OBJECT_NAME };
            throw new CoreException("CoreMessages",
                    "ITEM_NOT_FOUND_OB", subs);
        }
        return (FileMD) get(name);
    }

    /**
     * Access the collection element by its index.
     */
    public FileMD getItem(int pos) throws CoreException {
        // Out-of-range indexes throw INVALID_INDEX_OB; the scan follows enumeration order.
        if (pos < 0 || pos >= size()) {
            Object[] subs = { String.valueOf(pos), OBJECT_NAME };
            throw new CoreException("CoreMessages",
                    "INVALID_INDEX_OB", subs);
        }

        // scan through the collection elements and find the corresponding
        // item
        int i = 0;
        FileMD fileMD;
        for (Enumeration e = elements(); e.hasMoreElements();) {
            fileMD = (FileMD) e.nextElement();
            if (pos == i) {
                return fileMD;
            }
            i++;
        }
        return null;
    }

    /*
     * Method used internally to load all the elements part of this collection.
     */
    @Override
    protected void load(ByteArrayOutputStream baos) throws CoreException {
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(baos
                    .toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bais);
            FileMD file;
            String name = null;
            // Entries are read only when the stream is longer than four bytes, since the object
            // stream header takes those first bytes; each entry is then read until the buffer is
            // used up.
            boolean read = (bais.available() > 4);
            while (read) {
                // Entries are built as FileMD and stored under their name.
                file = new FileMD(mApplication, this);
                file.load(ois);
                name = file.getName();
                // For a duplicate name the first loaded entry is kept.
                if (!containsKey(name)) {
                    put(name, file);
                }
                read = (bais.available() != 0);
            }
        } catch (IOException ioExc) {
            throw new CoreException(ioExc.getMessage());
        }
    }

    /*
     * Save the collection of files.
     */
    @Override
    public void save() throws CoreException {
        FileFolderMD fileFolderMD = null;
        Enumeration enumeration = elements();
        while (enumeration.hasMoreElements()) {
            // Elements are cast to FileFolderMD, while createItem stores FileMD.
            fileFolderMD = (FileFolderMD) enumeration.nextElement();
            fileFolderMD.setParentRelativePath(mszParentRelativePath);
            fileFolderMD.save();
        }
    }

    /*
     * Loads all the files for this collection in memory.
     */
    public void load(String szDataObjectName, String[] strArgs)
            throws CoreException {
        try {
            if (!mbloaded) {
                String sObOject = szDataObjectName;
                // A null data object name falls back to "FileMDs".
                if (sObOject == null) {
                    sObOject = getObjectName();
                }

                DataAccess dataAccess = mApplication.getDataAccess();

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);

                // The data source writes into the in-memory buffer, which is then parsed back.
                dataAccess.load(sObOject, oos, strArgs);
                load(baos);
            }
        } catch (IOException ioExc) {
            throw new CoreException(ioExc.getMessage());
        }
    }

    /*
     * Create a FileMD object for the application.
     */
    public FileMD createItem(String name) throws CoreException {
        // An existing name returns its item, so file names in the collection stay unique.
        if (containsKey(name)) {
            return getItem(name);
        }
        FileMD fileMD = new FileMD(mApplication, this);
        fileMD.setName(name);
        fileMD.setParentRelativePath(mszParentRelativePath);
        // The key is read back through getName, which can differ from the name passed in.
        put(fileMD.getName(), fileMD);
        return fileMD;
    }

    /*
     * Returns the parent relative path for the folder managed by this object.
     */
    public String getParentRelativePath() throws CoreException {
        return mszParentRelativePath;
    }

    /*
     * Sets the parent relative path for this object.
     */
    public void setParentRelativePath(String parentRelativePath)
            throws CoreException {
        // Unlike FileMD's setter, this one does not mark the object dirty.
        mszParentRelativePath = parentRelativePath;
    }
}
