package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;

/**
 * A collection of table metadata.
 */
public class TableMDs extends BaseCollMD {
    protected static final String OBJECT_NAME = "TableMDs";

    /**
     * Tables stored by name.
     */
    public TableMDs(Application app, Object oCaller) throws CoreException {
        super(app, oCaller);
    }

    public String getObjectName() {
        return OBJECT_NAME;
    }

    /**
     * Returns the value associated with key.
     */
    public TableMD getItem(String key) throws CoreException {
        Object[] oa = null;
        // A missing key raises CoreException with the key and OBJECT_NAME as arguments.
        if (!containsKey(key)) {
            oa = new Object[2];
            oa[0] = key;
            oa[1] = OBJECT_NAME;
            throw new CoreException("CoreMessages", "ITEM_NOT_FOUND_OB", oa);
        }
        return (TableMD) get(key);
    }

    /**
     * Returns the value at the specified index.
     */
    public TableMD getItem(int index) throws CoreException {
        Object[] oa = null;
        // Only 0 to size() - 1 is accepted.
        if (index < 0 || index >= this.size()) {
            oa = new Object[2];
            oa[0] = String.valueOf(index);
            oa[1] = OBJECT_NAME;
            throw new CoreException("CoreMessages", "INVALID_INDEX_OB", oa);
        }

        int i = 0;
        // Enumeration order sets the position, and the walk costs O(index).
        for (Enumeration enu = elements(); enu.hasMoreElements();) {
            TableMD tmd = (TableMD) enu.nextElement();
            if (index == i++)
                return tmd;
        }
        return null;
    }

    /**
     * Loads the TableMDs with a collection of TableMD objects.
     * @param alie ByteArrayOutputStream object to load data from.
     */
    protected void load(ByteArrayOutputStream alie) throws CoreException {
        try {
            // transform output stream to input stream
            ByteArrayInputStream bais = new ByteArrayInputStream(alie.toByteArray());

            // The ObjectInputStream reads its header before available() is checked.
            ObjectInputStream ois = new ObjectInputStream(bais);

            // we continue the while loop as long as there are bytes
            // remaining
            boolean IsMoreTables = false;
            // 4 bytes or fewer after the header means no tables are loaded.
            if (bais.available() > 4)
                IsMoreTables = true;

            while (IsMoreTables) {
                // create new table
                TableMD tmd = new TableMD(mApplication, this);

                // load new table
                tmd.load(ois);

                // get the name of the table
                String tableName = tmd.getName();

                // check if a table with the same name already exists
                if (!containsKey(tableName))
                    put(tableName, tmd);

                IsMoreTables = (bais.available() == 0 ? false : true);
            }
        } catch (Exception ioe) {
            throw new CoreException(ioe.getMessage());
        }
    }
}
