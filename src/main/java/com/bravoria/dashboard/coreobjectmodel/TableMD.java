package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ObjectInputStream;

/**
 * Table metadata container.
 */
public class TableMD extends BaseMD {
    protected static final String OBJECT_NAME = "TableMD";

    /**
     * Table metadata; loading is done by BaseMD.
     */
    public TableMD(Application app, Object oCaller) throws CoreException {
        super(app, oCaller);
    }

    /**
     * Loads the TableMD from the stream ois.
     * @param ois Input stream to load data from
     */
    protected void load(ObjectInputStream ois) throws CoreException {
        // Call the parent class's load method
        super.load(ois);
    }

    /**
     * Returns the name of the object.
     */
    public String getObjectName() {
        return OBJECT_NAME;
    }


}
