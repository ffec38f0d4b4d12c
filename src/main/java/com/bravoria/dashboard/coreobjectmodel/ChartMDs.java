package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Enumeration;

/**
 * A collection of chart metadata.
 */
public class ChartMDs extends BaseCollMD {
    protected static final String OBJECT_NAME = "ChartMDs";

    /**
     * Chart metadata stored by name; getItem(int) relies on the order of elements().
     */
    public ChartMDs(Application app, Object oCaller) throws CoreException {
        super(app, oCaller);
    }

    /**
     * Returns the name of the object.
     */
    public String getObjectName() {
        return OBJECT_NAME;
    }

    /**
     * Returns the ChartMD associated with key.
     */
    public ChartMD getItem(String key) throws CoreException {
        Object[] oa = null;
        // A missing key raises CoreException with the key and OBJECT_NAME as message arguments.
        if (!containsKey(key)) {
            oa = new Object[2];
            oa[0] = key;
            oa[1] = OBJECT_NAME;
            throw new CoreException("CoreMessages", "ITEM_NOT_FOUND_OB", oa);
        }
        return (ChartMD) get(key);
    }

    /**
     * Returns the ChartMD at position index.
     */
    public ChartMD getItem(int index) throws CoreException {
        Object[] oa = null;
        // Valid indexes run from 0 to size() - 1; any other value is rejected before the walk.
        if (index < 0 || index >= this.size()) {
            oa = new Object[2];
            oa[0] = String.valueOf(index);
            oa[1] = OBJECT_NAME;
            throw new CoreException("CoreMessages", "INVALID_INDEX_OB", oa);
        }

        int i = 0;
        // Linear walk in elements() order, so the cost is O(index).
        for (Enumeration enu = elements(); enu.hasMoreElements();) {
            ChartMD cmd = (ChartMD) enu.nextElement();
            if (index == i++)
                return cmd;
        }

        // Reached only if the size changes during the walk.
        return null;
    }

    /**
     * Loads the ChartMDs with a set of ChartMDs.
     * @param alie ByteArrayOutputStream to read data from.
     */
    protected void load(ByteArrayOutputStream alie) throws CoreException {
        try {
            // transform output stream to input stream
            ByteArrayInputStream bais =
                    new ByteArrayInputStream(alie.toByteArray());
            // Building the ObjectInputStream reads the stream header, so available() below counts
            // only the bytes that come after it.
            ObjectInputStream ois = new ObjectInputStream(bais);
            // we continue the while loop as long as there are bytes
            // remaining
            boolean IsMoreObjects = false;
            // More than 4 bytes must remain before the first chart is read.
            if (bais.available() > 4)
                IsMoreObjects = true;
            while (IsMoreObjects) {
                ChartMD cmd = new ChartMD(mApplication, this);
                cmd.load(ois);
                // get the name of the object
                String chartName = cmd.getName();
                // check if a chart by the same name already exists
                if (!containsKey(chartName))
                    put(chartName, cmd);
                // Stops once every byte has been read; an object cut short raises IOException,
                // which is wrapped in CoreException.
                IsMoreObjects = bais.available() != 0;
            }
        } catch (IOException ioe) {
            throw new CoreException(ioe.getMessage());
        }
    }
}
