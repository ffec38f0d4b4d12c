package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;

/**
 * A collection of PageMD objects.
 */
public class PageMDs extends BaseCollMD {
    protected static final String OBJECT_NAME = "PageMDs";

    /**
     * Pages stored by page name.
     */
    public PageMDs(Application app, Object oCaller) throws CoreException {
        super(app, oCaller);
    }

    /**
     * returns the name of the object
     */
    public String getObjectName() {
        return OBJECT_NAME;
    }

    /**
     * Give a pageName as a key, returns the corresponding PageMD, if not found throws CoreExcpetion.
     */
    public PageMD getItem(String pageName) throws CoreException {
        Object[] oa = null;

        if (!containsKey(pageName)) {
            // Unlike the other collections, the message arguments hold only the key, with no
            // OBJECT_NAME.
            oa = new Object[1];
            oa[0] = pageName;
            throw new CoreException("CoreMessages", "ITEM_NOT_FOUND_OB", oa);
        }

        return (PageMD) get(pageName);
    }

    /**
     * Given an index, returns the corresponding PageMD at that index, if not found throws CoreException.
     */
    public PageMD getItem(int index) throws CoreException {
        Object[] oa = null;

        // If the index is invalid, throw exception
        if (index < 0 || index >= this.size()) {
            oa = new Object[1];
            oa[0] = String.valueOf(index);
            throw new CoreException("CoreMessages", "INVALID_INDEX_OB", oa);
        }

        // Iterate through the list to find the item at the index
        int i = 0;
        // Enumeration order sets the position, and the walk costs O(index).
        for (Enumeration enu = elements(); enu.hasMoreElements();) {
            PageMD pmd = (PageMD) enu.nextElement();
            if (index == i++)
                return pmd;
        }
        return null;
    }

    /**
     * Loads the PageMDs from a set of PageMDs collections.
     */
    protected void load(ByteArrayOutputStream alie) throws CoreException {
        try {
            // Create a new ByteArrayInputStram to read from the byte array
            ByteArrayInputStream bais =
                    new ByteArrayInputStream(alie.toByteArray());
            // The stream header is read here, before the size check.
            ObjectInputStream ois = new ObjectInputStream(bais);

            // We continue the while loop as long as there are bytes
            // remaining
            boolean IsMorePages = false;

            // 4 bytes or fewer after the header means no pages are loaded.
            if (bais.available() > 4)
                IsMorePages = true;

            while (IsMorePages) {
                // Create a new instance of the page metadata
                PageMD pmd = new PageMD(mApplication, this);

                // Load the page metadata using the input stream
                pmd.load(ois);

                // Retrieve the name of the page
                String pageName = pmd.getName();

                // Check to see if the page name is already in the list
                if (!containsKey(pageName))
                    put(pageName, pmd);

                IsMorePages = bais.available() == 0 ? false : true;
            }
        } catch (Exception ioe) {
            throw new CoreException(ioe.getMessage());
        }
    }
}
