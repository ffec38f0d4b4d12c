package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.FileSystemService;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Vector;

/**
 * File Folder Meta-Data Object
 *
 */
public class FileFolderMD extends BaseMD {

    /**
     * Name reported by getObjectName(); the collection classes keep their own separate names.
     */
    protected static final String OBJECT_NAME = "FileFolderMD";

    public static String PUBLISHED_VIEWS_DIR = "PublishedViews";
    public static String PUBLIC_DIR = "Public";
    public static String PRIVATE_DIR = "Private";

    /**
     * Defaults are empty strings, not null, so path and URL concatenation never inserts the word
     * "null" before a setter runs.
     */
    String mszURL = "";
    boolean mbIsRoot = false;
    String mszParentRelativePath = "";
    boolean mbIsShared = false;
    boolean mbReload = false;

    FileFolderMDs mChildFolderMDs = null;
    FileMDs mFileMDs = null;


    /**
    * FileFolderMD constructor.
    * Initialize member variables.
    */
    public FileFolderMD(Application application, Object parent) throws CoreException {
        super(application, parent);
    }

    /**
    * FileFolderMD load method.
    */
    @Override
    protected void load(ObjectInputStream ois) throws CoreException {
        super.load(ois);
    }

    /**
    * Returns the object name.
    */
    @Override
    public String getObjectName() {
        return OBJECT_NAME;
    }

    /*
    * Creates a child FileFolderMD object.
    * Create the directory on the server if it does not exist.
    * If it exists, then it only returns the FileFolderMD object.
    */
    public FileFolderMD createFileFolderMD(String subFolder) throws CoreException {
        //see if this object was already created
        mChildFolderMDs = getFileFolderMDs();
        // Only an unknown name creates a directory; a known child is returned as it is, without
        // touching the disk.
        if (mChildFolderMDs.containsKey(subFolder) == false) {
            //create the sub-folder
            String parentAbsolutePath = mApplication.getAbsoluteWebDirectory() + FileSystemService.FILE_SEPARATOR + mszParentRelativePath
                                        + FileSystemService.FILE_SEPARATOR + mszName + FileSystemService.FILE_SEPARATOR
                                        + subFolder + FileSystemService.FILE_SEPARATOR;
            // The canonical path must lie strictly below this folder, so names such as ".." or
            // "a/../../x" are rejected before anything is created on disk.
            if (!isWithin(getAbsolutePath(), parentAbsolutePath)) {
                throw new CoreException("Invalid folder name: " + subFolder);
            }
            // The trailing "." makes ensurePath treat the child directory itself as a path to
            // build.
            FileSystemService.ensurePath(parentAbsolutePath + ".");
            FileFolderMD newFolder = mChildFolderMDs.createItem(subFolder);
            // Children record this folder's relative path plus its own name, which getAbsolutePath
            // relies on.
            newFolder.setParentRelativePath(mszParentRelativePath + FileSystemService.FILE_SEPARATOR + mszName);
            String parentPath = FileSystemService.convertToWebFormat(mszParentRelativePath);
            // The URL is built from this folder's URL, which already holds its parent path and
            // name.
            newFolder.setURL(mszURL + "/" + subFolder);
            return newFolder;
        }
        else {
            return mChildFolderMDs.getItem(subFolder);
        }
    }

    /*
    * Renames a FileFolderMD object.
    * return true just in case the old name and the new name are the same in order to avoid
    * error message in the client applications.
    */
    public boolean renameTo(String newName) throws CoreException {
        // Case is ignored, so a change of case only is reported as success and the disk is never
        // renamed.
        if (mszName.equalsIgnoreCase(newName)) {
            return true;
        }
        else {
            boolean success = false;
            // The child list is reread from disk; the name check below compares against subfolders
            // of this folder, not its siblings.
            mChildFolderMDs = getFileFolderMDs();
            String parentDir = mApplication.getAbsoluteWebDirectory() + FileSystemService.FILE_SEPARATOR + mszParentRelativePath;
            // A new name that resolves outside the parent directory is refused, and false is
            // returned without renaming.
            if (mChildFolderMDs.containsKey(newName) == false
                    && isWithin(parentDir, parentDir + FileSystemService.FILE_SEPARATOR + newName)) {
                success = FileSystemService.renameTo(mApplication.getAbsoluteWebDirectory()
                            + FileSystemService.FILE_SEPARATOR + mszParentRelativePath
                            + FileSystemService.FILE_SEPARATOR + mszName,
                            mApplication.getAbsoluteWebDirectory() + FileSystemService.FILE_SEPARATOR + mszParentRelativePath
                            + FileSystemService.FILE_SEPARATOR + newName);
                if (success) {
                    // The name changes only after the disk rename succeeds, so memory and disk
                    // stay in step; the root keeps its name either way.
                    setName(newName);
                }
            }
            return success;
        }
    }

    /*
    * Returns all child folders.
    */
    public FileFolderMDs getFileFolderMDs() throws CoreException {
        // A new collection is built on every call, which discards any state held by earlier child
        // objects.
        mChildFolderMDs = new FileFolderMDs(mApplication, this);
        String parentAbsolutePath = mApplication.getAbsoluteWebDirectory() + FileSystemService.FILE_SEPARATOR
                                        + mszParentRelativePath;
        Vector subDirectories = FileSystemService.getDirectoryList(parentAbsolutePath + FileSystemService.FILE_SEPARATOR + mszName +
                                            FileSystemService.FILE_SEPARATOR);
        // With no subdirectories the empty collection is returned as it is.
        if (subDirectories.size() > 0) {
            String parentPath = mszParentRelativePath + FileSystemService.FILE_SEPARATOR + mszName;
            String urlPath = mApplication.getURLWebDirectory() + "/" + FileSystemService.convertToWebFormat(parentPath);
            for (int i=0; i<subDirectories.size(); i++) {
                String subFolder = (String)subDirectories.elementAt(i);
                FileFolderMD newFolder = mChildFolderMDs.createItem(subFolder);
                newFolder.setParentRelativePath(parentPath);
                newFolder.setURL(urlPath + "/" + subFolder);
            }
        }
        return mChildFolderMDs;
    }

    /*
    * Given a file name, it creates a FileMD object.
    */
    public FileMD createFileMD(String fileName) throws CoreException {
        // The file list is reread from disk first, so an existing file name returns its existing
        // FileMD through createItem.
        mFileMDs = getFileMDs();
        FileMD newFileMD = mFileMDs.createItem(fileName);
        newFileMD.setParentRelativePath(mszParentRelativePath + FileSystemService.FILE_SEPARATOR + mszName);
        String parentPath = FileSystemService.convertToWebFormat(mszParentRelativePath);
        // As in createFileFolderMD, this folder's URL already holds its parent path and name.
        newFileMD.setURL(mszURL + "/" + fileName);
        return newFileMD;
    }

    /*
    * Returns the corresponding URL to a folder on the server.
    */
    public String getURL() throws CoreException {
        return mszURL;
    }

    /**
    * Sets the corresponding URL to a folder on the server.
    */
    public void setURL(String szURL) throws CoreException {
        mszURL = szURL;
        setDirty(true);
    }

    /**
    * Returns the absolute path (physical directory)
    * for the folder managed by this object.
    */
    public String getAbsolutePath() throws CoreException {
        return mApplication.getAbsoluteWebDirectory() + FileSystemService.FILE_SEPARATOR + mszParentRelativePath
               + FileSystemService.FILE_SEPARATOR + mszName;
    }

    /**
    * Returns the parent relative path for the folder managed by this object.
    */
    public String getParentRelativePath() throws CoreException {
        return mszParentRelativePath;
    }

    /**
    * Sets the parent relative path for the current folder.
    */
    public void setParentRelativePath(String parentRelativePath) throws CoreException {
        mszParentRelativePath = parentRelativePath;
        setDirty(true);
    }

    /**
    * Sets the name of the folder represented by this object.
    * The root folder keeps its name.
    */
    @Override
    public void setName(String szName) throws CoreException {
        // The root folder ignores renames, which keeps its path fixed.
        if (mbIsRoot == false) {
            mszName = szName;
            setDirty(true);
        }
    }

    /**
    * Returns all the files contained in the current folder.
    */
    public FileMDs getFileMDs() throws CoreException {
        // As with folders, each call rebuilds the file collection from the directory listing.
        mFileMDs = new FileMDs(mApplication, this);
        String parentAbsolutePath = mApplication.getAbsoluteWebDirectory() + FileSystemService.FILE_SEPARATOR
                                        + mszParentRelativePath;
        Vector vFiles = FileSystemService.getFileList(parentAbsolutePath + FileSystemService.FILE_SEPARATOR + mszName +
                                            FileSystemService.FILE_SEPARATOR);
        if (vFiles.size() > 0) {
            String parentPath = mszParentRelativePath + FileSystemService.FILE_SEPARATOR + mszName;
            String urlPath = mApplication.getURLWebDirectory() + "/" + FileSystemService.convertToWebFormat(parentPath);
            for (int i=0; i<vFiles.size(); i++) {
                String fileName = (String)vFiles.elementAt(i);
                FileMD newFile = mFileMDs.createItem(fileName);
                // Each file's parent path is this folder's relative path plus its name.
                newFile.setParentRelativePath(parentPath);  //used to get its full path
                newFile.setURL(urlPath + "/" + fileName);
            }
        }
        return mFileMDs;
    }

    /**
    * Saves the content of this object.
    */
    @Override
    public void save() throws CoreException {
    }

    /**
    * Returns true if path resolves to a location below baseDir.
    */
    private static boolean isWithin(String baseDir, String path) throws CoreException {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException ioExc) {
            // Canonicalization failures surface as CoreException, so callers see one exception
            // type.
            throw new CoreException(ioExc.getMessage());
        }
    }

    /**
    * Deletes this object.
    */
    @Override
    public void delete() throws CoreException {
    }
}
