/*
 * Gauge metadata item whose load defers wholly to BaseMD; GaugeMDs creates one per record, reads
 * it from a shared object stream, and keeps the first per name.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ObjectInputStream;

/**
 * Gauge metadata container.
 */
public class GaugeMD extends BaseMD {
    protected static final String OBJECT_NAME = "GaugeMD";

    public GaugeMD(Application app, Object oCaller) throws CoreException {
        super(app, oCaller);
    }

    protected void load(ObjectInputStream ois) throws CoreException {
        super.load(ois);
    }

    /**
     * Returns the name of the object.
     */
    public String getObjectName() {
        return OBJECT_NAME;
    }
}
