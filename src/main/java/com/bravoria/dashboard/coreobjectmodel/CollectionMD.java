package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

/**
 * A generic wrapper for collection metadata.
 */
public class CollectionMD extends BaseMD {

    /**
     * Constructs a CollectionMD.
     *
     * @param app  Application object.
     * @param oCaller  Parent object of CollectionMD.
     * @throws com.bravoria.dashboard.utilities.CoreException if there is an error instantiating 
     * the object
     */
    public CollectionMD(Application app, Object oCaller) throws CoreException {
        // Adds nothing to BaseMD.
        super(app, oCaller);
    }
}
