/*
 * Holds the FolderMD items of one parent folder and moves them between the data access layer and
 * memory. Items arrive in one of two ways. Copying a FolderRelationMDs collection stores them by
 * name. load reads serialized rows and stores them by InternalID. save and createItem both push
 * the collection's mszParentFolderFk into items, so set it first. Lookups throw CoreException with
 * a message key for a missing key or bad index.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.dataaccess.DataAccess;
import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;

public class FolderMDs extends BaseCollMD {
	protected static final String	OBJECT_NAME			= "FolderMDs";
	String									mszParentFolderFk;

	public FolderMDs(Application application, Object parentCollection) throws CoreException {
		super(application,parentCollection);
	}
	public FolderMDs(Application application, Object parentCollection, FolderRelationMDs folderRelationMDs) throws CoreException {
		super(application, parentCollection);
		// Each relation becomes a FolderMD whose InternalID is the relation's child folder key, so
		// the folder carries the ID that the relation points to.
		for (int i = 0; i < folderRelationMDs.getSize(); i++) {
			FolderRelationMD folderRelationMD = folderRelationMDs.getItem(i);
			FolderMD folderMD = new FolderMD(mApplication, this);
			folderMD.setInternalID(folderRelationMD.getChildFolderFk());
			folderMD.setName(folderRelationMD.getName());
			folderMD.setDescription(folderRelationMD.getDescription());
			folderMD.setIsRoot(folderRelationMD.getIsRoot());
			folderMD.setOwner(folderRelationMD.getOwner());
			folderMD.setIsShared(folderRelationMD.getIsShared());
            folderMD.setParentFolderFk(folderRelationMD.getParentFolderFk());
			put(folderMD.getName(), folderMD);
		}
	}
	public String getObjectName() {
		return OBJECT_NAME;
	}
	public FolderMD getItem(String szKey) throws CoreException {
		if (containsKey(szKey)==false) {
			Object saParms[] = { szKey, OBJECT_NAME };
            throw new CoreException("CoreMessages",
            		"ITEM_NOT_FOUND_OB", saParms);
		}
		return (FolderMD)get(szKey);
	}
	public FolderMD getItem(int iIndex) throws CoreException {
		// Valid indexes run from 0 to size()-1, so in a collection of 3 both -1 and 3 throw. The
		// item is found by walking elements() and counting, so positions follow the enumeration
		// order.
		if(iIndex<0 || iIndex>=size()) {
			Object saParms[] = { String.valueOf(iIndex), OBJECT_NAME };
            throw new CoreException("CoreMessages","INVALID_INDEX_OB", saParms);
		}
		int i=0;
		Enumeration e = elements();
		while ( e.hasMoreElements() ) {
			FolderMD item = (FolderMD)e.nextElement();
			if(iIndex==i) return item;
			i++;
		}
		return null;
	}

	protected void load(ByteArrayOutputStream baos) throws CoreException {
		try {
			//load FolderMDs into this collection, keyed by InternalID
			ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(bais);
			boolean blData = ( bais.available()>4 );	//The byte count always includes the length of the Serialized object description
			// Rows are read one FolderMD at a time until the byte array is used up. A stream
			// holding no more than four bytes adds nothing.
			while ( blData ) {
				FolderMD item = new FolderMD(mApplication, this);
				item.load(ois);
				String szInternalID = item.getInternalID();
				// When two rows share an InternalID, the first one read is kept and later ones are
				// dropped.
				if ( containsKey(szInternalID)==false ){
					put(szInternalID, item);
				}
				blData = (bais.available()!=0);
			}
		}
		catch (IOException ioe) {
			throw new CoreException(ioe.getMessage());
		}
	}

	/**
	 * save
	 * Saves each FolderMD in the collection after setting its ParentFolderFk
	 * to the collection's ParentFolderFk.
	 */
	public void save() throws CoreException {
		FolderMD folderMD;
		Enumeration e = elements();
		while (e.hasMoreElements()) {
			folderMD = (FolderMD)e.nextElement();
            // The collection's key overwrites every item's own parent key before saving, even when
            // the collection's key is null.
            folderMD.setParentFolderFk(mszParentFolderFk);
			folderMD.save();
		}
	}
	public void load(String szVersionID,  String[] saSelectColumns) throws CoreException {
		try {
			// Does nothing once mbloaded is true, and this method doesn't set that flag itself. A
			// null szVersionID makes the query name "FolderMDs".
			if ( mbloaded==false ) {
				String szKeyValue=null;
				String szQueryName;
				if ( szVersionID==null ) szQueryName = getObjectName();
				else szQueryName = szVersionID;
				DataAccess da = mApplication.getDataAccess();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Constructing the ObjectOutputStream writes the serialization header into baos.
				// That lets load(baos) open an ObjectInputStream even when no rows are written.
				ObjectOutputStream oos = new ObjectOutputStream(baos);
				da.load(szQueryName, oos, saSelectColumns);
				load(baos);
			}
		} catch (IOException ioe) {
			throw new CoreException(ioe.getMessage());
		}
	}
    public FolderMD createItem(String szKey) throws CoreException {
        // An existing key returns the stored item unchanged. Only a new item gets the collection's
        // parent key.
        if(containsKey(szKey))
            return getItem(szKey);
		else {
			FolderMD item = new FolderMD(mApplication, this);
			item.setName(szKey);
            item.setParentFolderFk(mszParentFolderFk);
			put(item.getName(), item);
			return item;
		}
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
	}
}
