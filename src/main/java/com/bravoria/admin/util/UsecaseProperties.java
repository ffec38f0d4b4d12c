package com.bravoria.admin.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Retrieves usecase specific properties from resource bundles. Simgleton
 * is used here in the interest of performance. Creation of this object is
 * expensive as the properties file properties need to be read and a hash
 * table populated. This overhead is significant only if this object is instantiated
 * often.
 */
public class UsecaseProperties {
    private static UsecaseProperties singleton = null;
    private ResourceBundle resourceBundle = null;
    private UsecaseProperties() {
        try {
            // If loading fails the exception is only printed and resourceBundle stays null, so
            // every later getProperty throws NullPointerException.
            resourceBundle = ResourceBundle.getBundle("admin.UsecaseProperties");
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * returns the property for the proeprty key
     */
    public String getProperty(String key) {
        String value=null;
        try {
            // A missing key yields null rather than an exception; a value that is not a String
            // throws ClassCastException.
            value=(String)resourceBundle.getObject(key);
        }catch(MissingResourceException e) {
            value = null;
        }
        return value;
    }
    /**
     * Return an instance of this object. It follows the singleton pattern.
     * @return UsecaseProperties an instance of this object.
     */
    public static UsecaseProperties getInstance() {
        // Double-checked locking on the class object; the field is not volatile, so the
        // unsynchronized first read is not guaranteed by the memory model.
        if (singleton == null) {
            // The lock object is resolved lazily by name; the same Class is returned whichever
            // thread resolves it.
            Class c = usecasePropertiesClass;
            if (c == null) {
                c = usecasePropertiesClass = classForName("com.bravoria.admin.util.UsecaseProperties");
            }
            synchronized(c) {
                if (singleton == null) {
                    singleton = new UsecaseProperties();
                }
            }
        }
        return singleton;
    }

    public String getXslFileName(String xslUriId) {
        return getProperty(xslUriId);
    }
    // cached class object used as the lock in getInstance
    static Class usecasePropertiesClass;
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
