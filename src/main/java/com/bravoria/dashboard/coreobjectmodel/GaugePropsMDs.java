package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * Collection of gauge display definitions, keyed by name. Items are looked up and created by name,
 * so two items can never share a name.
 */
public class GaugePropsMDs extends MetricDisplayMDs {
   protected static final String OBJECT_NAME = "GaugePropsMDs";
    /*
     * Construct an empty object of type
     * <code>GaugePropsMDs</code>.
     */
    public GaugePropsMDs(Application app, Object parent) throws CoreException {
       super(app,parent);
    }

    /**
     * Returns a <code>String</code> object that is the name of the class of this object
     * @return a <code>String</code> object that is the name of the class of this object
     */
    public String getObjectName() {
        return OBJECT_NAME;
    }

    /*********************************************************************
     * @param byteArrayOutputStream
     *
     * Load up this object with all of the <code>GaugePropsMD</code> definition
     * records found in the
     * <code>ByteArrayOutputStream</code> byteArrayOutputStream, keyed by name.
     *
     */
    protected void load(ByteArrayOutputStream byteArrayOutputStream)  throws CoreException {
        GaugePropsMD gaugePropsMD;
        ObjectInputStream ois;
        ByteArrayInputStream bais;
        String szInternalID;
        boolean bNotEOF;

        try {
            bais = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            ois = new ObjectInputStream(bais);
            // A stream holding only the serialization header is treated as empty. More than 4
            // bytes available means at least one record follows the header.
            bNotEOF = (bais.available() > 4);
            while (bNotEOF) {
                gaugePropsMD = new GaugePropsMD(mApplication,this);
                gaugePropsMD.load(ois);
                szInternalID = gaugePropsMD.getName();
                // On a duplicate name the first record loaded wins, and later records with the
                // same name are dropped.
                if (!containsKey (szInternalID)) put (szInternalID, gaugePropsMD);
                // Loop stops only when the buffer is fully consumed. A record that reads fewer
                // fields than were written would desynchronize every following record.
                bNotEOF = (bais.available()!= 0);
            }
        }
        catch (IOException ioe) {
            throw new CoreException(ioe.getMessage());
        }
    }

    /**
     * Create and return a new <code>GaugePropsMD</code> object that is a member of
     * of the <code>GaugePropsMDs</code> collection.  If an item with this name
     * already exists, that item is returned instead.
     * @param szName String containing the <code>name</code> and title of the new object
     * @return <code>GaugePropsMD</code> object that is a member of the
     * <code>GaugePropsMDs</code> collection
     * @exception CoreException
     */
    public GaugePropsMD createItem(String szName) throws CoreException {
        GaugePropsMD  	gaugePropsMD;

        // Returns the existing item unchanged, so the title, display type and view key are not
        // reset for a name that is already present.
        if (containsKey(szName))
            gaugePropsMD = (GaugePropsMD)getItem(szName);
        else   {
            gaugePropsMD = new GaugePropsMD(mApplication,this);
            gaugePropsMD.setTitle(szName);
            gaugePropsMD.setName(szName);
            gaugePropsMD.setDisplayType ("Gauge");
            // The new item inherits the collection's view key, so it is tied to the same view as
            // its siblings.
            gaugePropsMD.setViewFk(mszViewFk);
            put  (gaugePropsMD.getName(), gaugePropsMD);
        }
        return gaugePropsMD;
    }
    
}
