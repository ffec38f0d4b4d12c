package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ObjectInputStream;

/**
 * Counter metadata container.
 */
public class CounterMD extends BaseMD {
    protected static final String OBJECT_NAME = "CounterMD";

    /**
     * Counter metadata; the stream format is entirely BaseMD's.
     */
    public CounterMD(Application app, Object oCaller) throws CoreException {
        super(app, oCaller);
    }

    /**
     * Loads the object's properties given an input stream.
     *
     * @param ois The stream to read data from to fill the object up with.
     */
    protected void load(ObjectInputStream ois) throws CoreException {
        // Reads no fields of its own.
        super.load(ois);
    }

    /**
     * Returns the name of the object
     */
    public String getObjectName() {
        return OBJECT_NAME;
    }
}
