package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;

/**
 * Collection of FolderRelationMD objects keyed by Name, both when loaded and when created.
 */
public class FolderRelationMDs extends BaseCollMD {
	protected static final String	OBJECT_NAME			= "FolderRelationMDs";
	String									mszParentFolderFk;

	public FolderRelationMDs(Application application, Object parentCollection)
        throws CoreException {
		super(application,parentCollection);
	}

	/**
	 * save
	 * The FolderRelationMD objects in the collection are keyed by Name.  To save a
	 * FolderRelationMD object, the Folder must have an InternalID.  Get the
	 * FolderMD's internal ID from the collection of FolderMDs passed as an arg.
	 */
	public void save(FolderMDs folderMDs) throws CoreException {
		FolderMD folderMD;
		FolderRelationMD folderRelationMD;
		Enumeration e = elements();
		while (e.hasMoreElements()) {
			folderRelationMD = (FolderRelationMD)e.nextElement();
			folderMD = folderMDs.getItem(folderRelationMD.getName());
            // Both setters mark the relation dirty, so every relation is written on each save.
            folderRelationMD.setParentFolderFk(mszParentFolderFk);
			folderRelationMD.setChildFolderFk(folderMD.getInternalID());
			folderRelationMD.save();
		}
	}
	public String getObjectName() 
    {
		return OBJECT_NAME;
	}
	public FolderRelationMD getItem(String szKey) throws CoreException {
		if (containsKey(szKey)==false ) {
			Object saParms[] = { szKey, OBJECT_NAME };
            throw new CoreException("CoreMessages","ITEM_NOT_FOUND_OB", saParms);
		}
		return (FolderRelationMD)get(szKey);
	}
	public FolderRelationMD getItem(int iIndex) throws CoreException {
		if(iIndex<0 || iIndex>=size()) {
			Object saParms[] = { String.valueOf(iIndex), OBJECT_NAME };
            throw new CoreException("CoreMessages",
            	"INVALID_INDEX_OB", saParms);
		}
		int i=0;
		Enumeration e = elements();
		while ( e.hasMoreElements() ) {
			FolderRelationMD item = (FolderRelationMD)e.nextElement();
			if(iIndex==i) return item;
			i++;
		}
		return null;
	}
    /**
     * An existing name returns the current item unchanged. Unlike FolderMDs.createItem, no
     * ParentFolderFk is set here; save assigns it later.
     */
    public FolderRelationMD createItem(String szKey) throws CoreException {
        if(containsKey(szKey))
            return getItem(szKey);
		else {
			FolderRelationMD item = new FolderRelationMD(mApplication, this);
			item.setName(szKey);
			put(item.getName(), item);
			return item;
		}
    }

	/**
	 * Same framing as FolderMDs.load: a buffer of 4 bytes or fewer means no records, and duplicate
	 * Names keep the first one read.
	 */
	protected void load(ByteArrayOutputStream baos) throws CoreException {
		try {
			//load FolderRelationMDs into this collection, keyed by Name
			ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(bais);
			boolean blData = ( bais.available()>4 );	//The byte count always includes the length of the Serialized
            													//object description
			while ( blData ) {
				FolderRelationMD item = new FolderRelationMD(mApplication, this);
				item.load(ois);
				String szKey = item.getName();
				if ( containsKey(szKey)==false ){
					put(szKey, item);
				}
					blData = (bais.available()!=0);
				}
		}
		catch (Exception e) {
			throw new CoreException(e.getMessage());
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
