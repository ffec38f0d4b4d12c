package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;

/**
 * A collection of CounterMD objects.
 */
public class CounterMDs extends BaseCollMD {
    protected static final String OBJECT_NAME = "CounterMDs";

    /**
     * Counters stored by name in the BaseCollMD table.
     */
    public CounterMDs(Application app, Object oCaller) throws CoreException {
        super(app, oCaller);
    }

    /**
     * Returns the name of the object.
     */
    public String getObjectName() {
        return OBJECT_NAME;
    }

    /**
     * Given the object's key, returns the corresponding CounterMD
     */
    public CounterMD getItem(String key) throws CoreException {
        Object[] oa = null;
        // An unknown key raises CoreException with the key and OBJECT_NAME as arguments.
        if (!containsKey(key)) {
            oa = new Object[2];
            oa[0] = key;
            oa[1] = OBJECT_NAME;
            throw new CoreException("CoreMessages", "ITEM_NOT_FOUND_OB", oa);
        }
        return (CounterMD) get(key);
    }

    /**
     * Given the object's index, returns the corresponding CounterMD
     */
    public CounterMD getItem(int index) throws CoreException {
        Object[] oa = null;

        // If the index is invalid, throw an exception
        if (index < 0 || index >= this.size()) {
            oa = new Object[2];
            oa[0] = String.valueOf(index);
            oa[1] = OBJECT_NAME;
            throw new CoreException("CoreMessages", "INVALID_INDEX_OB", oa);
        }

        // Iterate through the list to retrieve the item at the given index
        int i = 0;
        // Counts elements in enumeration order until the index is reached; the cost is O(index).
        Enumeration enu = elements();
        for (; enu.hasMoreElements();) {
            CounterMD cmd = (CounterMD) enu.nextElement();
            if (index == i++)
                return cmd;
        }
        // Reached only if the collection shrinks while it is being walked.
        return null;
    }

    /**
     * Loads an array of counters into the hashtable. The counters are loaded
     * into the hashtable using the counter's name as the key and the counter's
     * object as the value.
     */
    protected void load(ByteArrayOutputStream alie) throws CoreException {
        try {
            // transform output stream to input stream
            ByteArrayInputStream bais = new ByteArrayInputStream(alie.toByteArray());
            // The ObjectInputStream constructor reads the stream header before available() is
            // checked.
            ObjectInputStream ois = new ObjectInputStream(bais);

            // we continue the while loop as long as there are bytes
            // remaining
            boolean IsMoreCounters = false;
            // A buffer with 4 or fewer bytes after the header is treated as empty.
            if ( bais.available() > 4 )
                IsMoreCounters = true ;

            while (IsMoreCounters) {
                // create new counter
                CounterMD cmd = new CounterMD(mApplication, this);

                // load new counter
                cmd.load(ois);

                // get the name of the counter
                String coutnerName = cmd.getName();

                // check if a counter with the same name already exists
                if (!containsKey(coutnerName))
                    put(coutnerName, cmd);

                IsMoreCounters = ( bais.available() == 0 ? false : true ) ;
            }
        } catch (Exception ioe) {
            throw new CoreException(ioe.getMessage());
        }
    }
}
