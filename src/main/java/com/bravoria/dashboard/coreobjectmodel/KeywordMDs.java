package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;

/**
 * <p>Define a collection of <code>KeywordMD</code> objects known
 * as <code>KeywordMDs</code>.
 * Items loaded from the repository are keyed by their internal ID;
 * items created with <code>createKeywordMD()</code> are keyed by their name.
 * @see KeywordMD
 */
public class KeywordMDs extends BaseCollMD {
    protected static final String OBJECT_NAME = "KeywordMDs" ;

    /**
     * Construct an empty object of class
     * <code>KeywordMDs</code>.
     * @param app <code>Application</code> object
     * @param parent object to which this <code>KeywordMDs</code> object belongs.
     * @exception CoreException
     */
    public KeywordMDs(Application app, Object parent) throws CoreException {
        super(app, parent);
    }

    /**
     * Retrieve the name of this collection of objects.
     * @return name of this collection of keywords
     */
    public String getObjectName() {
        return OBJECT_NAME;
    }


    /**
     * Return the <code>KeywordMD</code> object that is 
     * a member of the <code>KeywordMDs</code> collection,
     * and is identified by its key.
     * @param szMDid key identifying this element in the collection
     * @return <code>KeywordMD</code> object for this element within the collection
     * @exception CoreException 
     * @see #getItem(int)
     */
    public KeywordMD getItem (String szMDid) throws CoreException        {
        KeywordMD   mdAsset;

        // Unknown keys raise an error rather than returning null, so callers need not null-check
        // the result.
        if (!containsKey(szMDid))   {
            Object[] asArgs = new Object[]{szMDid, OBJECT_NAME};
            throw new CoreException("CoreMessages","ITEM_NOT_FOUND_OB",asArgs);
        }
        mdAsset = (KeywordMD)get(szMDid);
        return (mdAsset);
    }

        /**
        * Retrieve the element in the collection whose index is <code>iIndex</code>.
        * @param iIndex index of the element in the collection
        * @return {@link KeywordMD}
        * @exception CoreException
        */
        public KeywordMD getItem (int iIndex) throws CoreException        {
        int             iCount;
        KeywordMD     mdAsset;
        boolean         bFound;
        Enumeration     enumAssets;

        // Negative indexes and indexes at or past size() are rejected before the walk. This means
        // the loop below always finds the element.
        if (iIndex < 0 || iIndex >= size()) {
            Object[] asArgs = new Object[] {String.valueOf(iIndex), OBJECT_NAME}  ;
            throw new CoreException("CoreMessages", "INVALID_INDEX_OB",  asArgs);
            }

        mdAsset = null;
        iCount = 0;
        bFound = false;
        enumAssets = elements();

        // Index order is the enumeration order of the underlying collection and is not insertion
        // order. With three items, index 2 is the third element enumerated.
        while (enumAssets.hasMoreElements() && !bFound)    {
            mdAsset = (KeywordMD)enumAssets.nextElement();
            bFound = (iIndex == iCount);
            iCount++;
            }
        return (mdAsset);
        }

    /**
     * Construct a KeywordMD object that is a member of the
     * KeywordMDs collection.
     * @param szRecordName name of the record this keyword belongs to
     * @param szName name of the new keyword, also used as its key in the collection
     * @return <code>KeywordMD</code> object
     * @exception CoreException
     **/
    public KeywordMD createKeywordMD (String szRecordName, String szName) throws CoreException        {
        KeywordMD     mdAsset;

        // No duplicate check is made here, so creating a keyword with an existing name replaces
        // the earlier entry under that key.
        mdAsset = new KeywordMD(mApplication, this);
        mdAsset.setRecordName(szRecordName);
        mdAsset.setName(szName);
        put  (szName, mdAsset);
        return mdAsset;
        }

    /********************
     * @param byteArrayOutputStream
     *
     * Load up this object with all of the <code>KeywordMD</code> keyword definition
     * records found in the <code>ByteArrayOutputStream</code> byteArrayOutputStream,
     * by calling its <code>load()</code> method.
     */

    protected void load(ByteArrayOutputStream byteArrayOutputStream)  throws CoreException {
        KeywordMD chartMD;
        ObjectInputStream ois;
        ByteArrayInputStream bais;
        String szInternalID;
        boolean bNotEOF;

    try 
    {
            bais = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            ois = new ObjectInputStream(bais);
            // The first record is only read when more than the 4-byte stream header is present. An
            // empty result leaves the collection empty.
            bNotEOF = (bais.available() > 4);
            while (bNotEOF) {
            chartMD = new KeywordMD(mApplication,this);
            chartMD.load(ois);
            szInternalID = chartMD.getInternalID();
            // Loaded keywords are keyed by internal ID and not by name, unlike items from
            // createKeywordMD().
            if (!containsKey (szInternalID)) put (szInternalID, chartMD);
            bNotEOF = (bais.available()!= 0);
            }
        } 
        catch (Exception e) 
        {
             throw new CoreException(e.getMessage());
        }
     }

}
