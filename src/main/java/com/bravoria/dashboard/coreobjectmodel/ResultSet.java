package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Enumeration;

/**
 * A collection of query results.
 */
public class ResultSet extends BaseCollMD {
    protected static final String OBJECT_NAME = "ResultSet";

    /**
     * Results stored by name.
     */
    public ResultSet(Application app, Object oCaller) throws CoreException {
        super(app, oCaller);
    }

    /**
     * Returns the name of the object
     */
    public String getObjectName() {
        return OBJECT_NAME;
    }

    /**
     * Returns the result at key.
     */
    public Result getItem(String key) throws CoreException {
        Object[] oa = null;
        if (!containsKey(key)) {
            // The message arguments hold only the key.
            oa = new Object[1];
            oa[0] = key;
            throw new CoreException("CoreMessages", "ITEM_NOT_FOUND_OB", oa);
        }
        return (Result) get(key);
    }

    /**
     * Returns the result at position index.
     */
    public Result getItem(int index) throws CoreException {
        Object[] oa = null;
        // Only 0 to size() - 1 is accepted.
        if (index < 0 || index >= this.size()) {
            oa = new Object[1];
            oa[0] = String.valueOf(index);
            throw new CoreException("CoreMessages", "INVALID_INDEX_OB", oa);
        }

        int i = 0;
        // Enumeration order sets the position, and the walk costs O(index).
        for (Enumeration enu = elements(); enu.hasMoreElements();) {
            Result r = (Result) enu.nextElement();
            if (index == i++)
                return r;
        }

        return null;
    }

    /**
     * Loads the ResultSet with a collection of results.
     * @param alie ByteArrayOutputStream to read data from.
     */
    protected void load(ByteArrayOutputStream alie) throws CoreException {
        try {
            // transform output stream to input stream
            ByteArrayInputStream bais =
                    new ByteArrayInputStream(alie.toByteArray());
            // The stream header is consumed here.
            ObjectInputStream ois = new ObjectInputStream(bais);

            // we continue the while loop as long as there are bytes
            // remaining
            boolean IsMoreResults = false;
            // Unlike the other collections, any byte left after the header starts the loop, with
            // no threshold of 4.
            if (bais.available() != 0)
                IsMoreResults = true;

            while (IsMoreResults) {
                // create new result
                Result r = new Result(mApplication, this);

                // load new result
                r.load(ois);

                // get the name of the result
                String resultName = r.getName();

                // check if a result with the same name already exists
                if (!containsKey(resultName))
                    put(resultName, r);

                IsMoreResults = (bais.available() == 0 ? false : true);
            }
        } catch (IOException ioe) {
            throw new CoreException(ioe.getMessage());
        }
    }
}
