/*
 * Chart metadata with only a fixed object name beyond BaseMD; ChartMDs builds one per record,
 * loads it from a shared object stream and keys it by name.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ObjectInputStream;

public class ChartMD extends BaseMD {
    protected static final String OBJECT_NAME = "ChartMD";

    public ChartMD(Application app, Object oCaller) throws CoreException {
        super(app, oCaller);
    }

    protected void load(ObjectInputStream ois) throws CoreException {
        super.load(ois);
    }

    /**
     * Returns the name of the object
     */
    public String getObjectName() {
        return OBJECT_NAME;
    }
}
