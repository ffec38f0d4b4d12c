/*
 * Lazily created holder of the "admin.MemuiProperties" resource bundle, read by key through
 * getProperty. getInstance uses the same class-object locking as EmailAddressParser. A missing key
 * yields null instead of an exception.
 */
package com.ellavia.memui.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MemuiProperties
{
    private static MemuiProperties singleton = null;

    private ResourceBundle resourceBundle = null;


    /**
     * Key names that callers pass to getProperty.
     */
    public static final String ACTIVATION_CODE_VALID_DURATION = "ActivationCodeValidDuration";

    public static final String SERVER_URL = "RDN_SERVER_URL";
    
    /**
     * A bundle that fails to load is only printed, and resourceBundle then stays null.
     */
    private MemuiProperties()
    {
        try
        {
            resourceBundle = ResourceBundle.getBundle("admin.MemuiProperties");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The first null test runs without the lock; the second runs inside it, so one instance is
     * built even when two threads race past the first test.
     */
    public static MemuiProperties getInstance()
    {
        if (singleton == null)
        {
            Class lockClass = null;
            if (memuiPropertiesClass == null)
            {
                memuiPropertiesClass = lockClass = classForName("com.ellavia.memui.util.MemuiProperties");
            }
            else
            {
                lockClass = memuiPropertiesClass;
            }
            synchronized (lockClass)
            {
                if (singleton == null)
                {
                    singleton = new MemuiProperties();
                }
            }
        }
        return singleton;
    }

    /**
     * Fetches the value with getObject and casts it to String. A missing key maps to null, so
     * callers must treat null as "not configured".
     */
    public String getProperty(String key)
    {
        String valueStr = null;
        try
        {
            valueStr = (String) resourceBundle.getObject(key);
        }
        catch (MissingResourceException mrExcp)
        {
            valueStr = null;
        }
        return valueStr;
    }
    static Class memuiPropertiesClass;

    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch (ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

}
