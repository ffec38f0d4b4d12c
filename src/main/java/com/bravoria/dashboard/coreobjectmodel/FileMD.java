package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.FileSystemService;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * File Meta-Data Object
 *
 */
public class FileMD extends BaseMD {

    /**
     * Name reported by getObjectName().
     */
    protected static final String OBJECT_NAME = "FileMD";

    boolean mbIsRoot = false;
    /**
     * Defaults are empty strings so path and URL concatenation never inserts the word "null".
     */
    String mszParentRelativePath = "";
    String mszURL = "";
    boolean mbIsShared = false;

    /**
    * FileMD constructor
    */
    public FileMD(Application application, Object parent) throws CoreException {
        super(application, parent);
    }

    /**
    * FileMD load method.
    */
    @Override
    protected void load(ObjectInputStream ois) throws CoreException {
    }

    /**
    * Returns the object name
    */
    @Override
    public String getObjectName() {
        return OBJECT_NAME;
    }

    /*
    * Get the content of the file.
    * Always returns null.
    */
    public String getFileContent() throws CoreException {
        return null;
    }

    /*
    * Replace the content of the file. Does nothing.
    */
    public void setFileContent(String szFileContent) throws CoreException {
    }

    /*
    * Return the length of the file.
    */
    public int fileLength() throws CoreException {
        return 0;
    }

    /**
    * Sets the name of this object.
    */
     @Override
     public void setName(String szName) throws CoreException {
        // A root file keeps its name.
        if (mbIsRoot == false) {
            mszName = szName;
            setDirty(true);
        }
    }

    /*
    * Sets the relative path for this object.
    */
    public void setParentRelativePath(String szpath) throws CoreException {
        mszParentRelativePath = szpath;
        setDirty(true);
    }

    /*
    * Returns the corresponding URL to a file on the server.
    */
    public String getURL() throws CoreException {
        return mszURL;
    }

    /*
    * Sets the corresponding URL to a file on the server.
    */
    public void setURL(String szURL) throws CoreException {
        mszURL = szURL;
        setDirty(true);
    }

    /*
    * Returns the absolute path for a file on the server.
    */
    public String getAbsolutePath() throws CoreException {
        return mApplication.getAbsoluteWebDirectory()
                + FileSystemService.FILE_SEPARATOR + mszParentRelativePath
                + FileSystemService.FILE_SEPARATOR + mszName;
    }

    /*
    * Rename this file on the server to newname.
    */
    public boolean renameTo(String newname) throws CoreException {
        // The rename target must resolve strictly below the file's parent directory; otherwise
        // false is returned and nothing is touched.
        String parentDir = mApplication.getAbsoluteWebDirectory() + FileSystemService.FILE_SEPARATOR + mszParentRelativePath;
        if (!isWithin(parentDir, parentDir + FileSystemService.FILE_SEPARATOR + newname)) {
            return false;
        }
        boolean success = FileSystemService.renameTo(mApplication.getAbsoluteWebDirectory()
                    + FileSystemService.FILE_SEPARATOR + mszParentRelativePath
                    + FileSystemService.FILE_SEPARATOR + mszName,
                    mApplication.getAbsoluteWebDirectory() + FileSystemService.FILE_SEPARATOR + mszParentRelativePath
                    + FileSystemService.FILE_SEPARATOR + newname);
        if (success) {
            // The name is updated only after a successful disk rename.
            setName(newname);
        }
        return success;
    }

    /**
    * Saves the content of this object (if needed).
    */
    @Override
    public void save() throws CoreException {
    }

    /**
    * Deletes this object
    */
    @Override
    public void delete() throws CoreException {}

    /*
    * Returns true if path resolves to a location below baseDir.
    */
    private static boolean isWithin(String baseDir, String path) throws CoreException {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException ioExc) {
            throw new CoreException(ioExc.getMessage());
        }
    }
}
