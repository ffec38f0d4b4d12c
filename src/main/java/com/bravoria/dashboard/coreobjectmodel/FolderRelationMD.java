/*
 * Represents one parent-child link between folders, with root, owner and shared flags, stored
 * under "FolderRelationMD". load reads the base fields through super.load and then this class's
 * fields in a fixed order. save writes only when a setter has marked the object dirty.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FolderRelationMD extends BaseMD {
    protected static final String   OBJECT_NAME = "FolderRelationMD";

    String mszChildFolderFk;
    boolean mbIsRoot = false;
    String mszOwner = "";
    boolean mbIsShared = false;
    String mszParentFolderFk;

	public FolderRelationMD(Application application, Object parentCollection) throws CoreException {
		super(application, parentCollection);
	}

	protected void load(ObjectInputStream ois) throws CoreException {
		// Base fields come first in the stream, so the reads below start where super.load stops.
		super.load(ois);
		try {
			mszChildFolderFk = (String)ois.readObject();
			mszParentFolderFk = (String)ois.readObject();
			// Flags arrive as ints: 0 gives false, and any other value, such as 1 or -1, gives
			// true.
			int temp = ois.readInt();
			if (temp==0) mbIsRoot = false; else mbIsRoot = true;
			mszOwner = (String)ois.readObject();
			temp = ois.readInt();
			if (temp==0) mbIsShared = false; else mbIsShared = true;
		}
		catch (Exception e) {
			// Any failure, including a bad cast or end of stream, becomes a CoreException carrying
			// only the original message.
			throw new CoreException(e.getMessage());
		}
	}


	public void save() throws CoreException {
		try {
			if (IsDirty()) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(baos);
                // Only the two folder keys go into the record, parent first. The root, owner and
                // shared values are not written by this save.
                oos.writeObject(mszParentFolderFk);
                oos.writeObject(mszChildFolderFk);
                oos.flush();
				save( OBJECT_NAME, mszInternalID, baos );
			}
		}
		catch ( IOException ioe ) {
			throw new CoreException(ioe.getMessage());
		}
	}
    public void delete() throws CoreException {
        delete(OBJECT_NAME, mszInternalID);
    }

    public String getObjectName() {
		return OBJECT_NAME;
	}



	/*
	 * set/get methods
	 */
	/**
	 * Returns root folder flag
	 * @return boolean
	 */
	public boolean getIsRoot() throws CoreException {
		return mbIsRoot;
	}

	/**
	 * Sets root folder flag
	 * @param bIsRoot
	 */
	public void setIsRoot(boolean bIsRoot) throws CoreException {
		mbIsRoot = bIsRoot;
		// Each setter marks the object dirty, which save requires before it writes anything.
		setDirty(true);
	}

	/**
	 * Returns folder owner
	 * @return String
	 */
	public String getOwner() throws CoreException {
		return mszOwner;
	}

	/**
	 * Sets folder owner
	 * @param szOwner
	 */
	public void setOwner(String szOwner) throws CoreException {
		mszOwner = szOwner;
		setDirty(true);
	}

	/**
	 * Returns shared folder flag
	 * @return boolean
	 */
	public boolean getIsShared() throws CoreException {
		return mbIsShared;
	}

	/**
	 * Sets shared folder flag
	 * @param bIsShared
	 */
	public void setIsShared(boolean bIsShared) throws CoreException {
		mbIsShared = bIsShared;
		setDirty(true);
	}

	/**
	 * Returns ParentFolderFk
	 * @return String
	 */
	public String getParentFolderFk() throws CoreException {
		return mszParentFolderFk;
	}

	/**
	 * Sets ParentFolderFk
	 * @param szParentFolderFk
	 */
	public void setParentFolderFk(String szParentFolderFk) throws CoreException {
		mszParentFolderFk = szParentFolderFk;
		setDirty(true);
	}

	/**
	 * Returns ChildFolderFk
	 * @return String
	 */
	public String getChildFolderFk() throws CoreException {
		return mszChildFolderFk;
	}

	/**
	 * Sets ChildFolderFk
	 * @param szChildFolderFk
	 */
	public void setChildFolderFk(String szChildFolderFk) throws CoreException {
		mszChildFolderFk = szChildFolderFk;
		setDirty(true);
	}

}
