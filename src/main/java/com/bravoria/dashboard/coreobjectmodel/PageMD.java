/*
 * Page metadata item with BaseMD's loading unchanged; PageMDs reads these one after another from a
 * single object stream and ignores later pages repeating a name.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ObjectInputStream;

public class PageMD extends BaseMD {
    protected static final String OBJECT_NAME = "PageMD";

    public PageMD(Application app, Object oCaller) throws CoreException {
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
