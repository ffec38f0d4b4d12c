/*
 * Metadata collection that only passes the application and caller up to BaseCollMD and records a
 * name constant.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

/**
 * A generic wrapper for metadata collections.
 */
public class CollectionMDs extends BaseCollMD {
    protected final String OBJECT_NAME = "CollectionMDs";

    public CollectionMDs(Application app, Object oCaller) throws CoreException {
        super(app, oCaller);
    }
}
