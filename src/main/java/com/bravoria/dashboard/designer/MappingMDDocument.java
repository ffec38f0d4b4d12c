/*
 * Document for one mapping: onOpenDocument stores the opened MappingMDDataObj in mObj and as the
 * "MappingTypeMD" property, then lets the base class open it.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.jaf.Document;

public class MappingMDDocument extends Document
{
    final static String STATE_MAPPINGMD = "MappingTypeMD";
    MappingMDDataObj mObj=null;

    public void onOpenDocument( Object obj )
    {
        mObj = (MappingMDDataObj) obj;
        setPropertyEx( STATE_MAPPINGMD, mObj );
        
        super.onOpenDocument( obj );
    }
}
