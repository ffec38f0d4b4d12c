package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Enumeration;

/**
 * A collection of gauge metadata.
 */
public class GaugeMDs extends BaseCollMD {
    protected static final String OBJECT_NAME = "GaugeMDs";

    /**
     * Gauges stored by name.
     */
    public GaugeMDs(Application app, Object oCaller) throws CoreException {
        super(app, oCaller);
    }

    /**
     * Returns the name of the object.
     */
    public String getObjectName() {
        return OBJECT_NAME;
    }

    /**
     * Returns the GaugeMD with key.
     */
    public GaugeMD getItem(String key) throws CoreException {
        Object[] oa = null;
        // A missing key raises CoreException with the key and OBJECT_NAME as arguments.
        if (!containsKey(key)) {
            oa = new Object[2];
            oa[0] = key;
            oa[1] = OBJECT_NAME;
            throw new CoreException("CoreMessages", "ITEM_NOT_FOUND_OB", oa);
        }
        return (GaugeMD) get(key);
    }

    /**
     * Returns the GaugeMD at position index.
     */
    public GaugeMD getItem(int index) throws CoreException {
        Object[] oa = null;

        // Check to see if the index is valid
        if (index < 0 || index >= this.size()) {
            oa = new Object[2];
            oa[0] = String.valueOf(index);
            oa[1] = OBJECT_NAME;
            throw new CoreException("CoreMessages", "INVALID_INDEX_OB", oa);
        }

        // Traverse the list to the index and return that element
        int i = 0;
        // Enumeration order sets the position, and the walk costs O(index).
        for (Enumeration enu = elements(); enu.hasMoreElements();) {
            GaugeMD gmd = (GaugeMD) enu.nextElement();
            if (index == i++)
                return gmd;
        }
        // Reached only if the size changes during the walk.
        return null;
    }

    /**
     * Loads the GaugeMDs with a collection of GaugeMDs.
     * @param alie The ByteArrayOutputStream to read data from.
     */
    protected void load(ByteArrayOutputStream alie) throws CoreException {
        try {

            // Create an ObjectInputStream to read from the ByteArrayInputStream
            ByteArrayInputStream bais = new ByteArrayInputStream(alie.toByteArray());
            // Reading the header here means available() counts only the bytes that follow it.
            ObjectInputStream ois = new ObjectInputStream(bais);

            // We continue the while loop as long as there are bytes
            // remaining
            boolean IsMoreObjects = false;
            // More than 4 bytes must remain after the header before any gauge is read.
            if (bais.available() > 4)
                IsMoreObjects = true;

            // Continue to read the gauges until no more bytes are available
            while (IsMoreObjects) {
                // Create a new instance of the gauge
                GaugeMD gmd = new GaugeMD(mApplication, this);

                // Load the gauge using the input stream
                gmd.load(ois);

                // Get the name of the gauge
                String gaugeName = gmd.getName();

                // Check to see if the gauge already exists with this name
                if (!containsKey(gaugeName))
                    put(gaugeName, gmd);

                IsMoreObjects = bais.available() == 0 ? false : true;
            }
        } catch (IOException ioe) {
            throw new CoreException(ioe.getMessage());
        }
    }
}
