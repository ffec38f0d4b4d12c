package com.bravoria.dashboard.utilities;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This utility class maintains a map of the core ResourceBundles, loaded for
 * the default locale.  The short bundle name (e.g. "CoreMessages") is used
 * as the key into the map.
 */

public class ResourceBundles
{
    protected static Hashtable mmapResourceBundles;

    /**
     * Loaded once when the class initialises; if a bundle is missing, getBundle throws and the
     * class fails to initialise.
     */
    static
    {
        mmapResourceBundles = new Hashtable();

        // Bundles are fixed to the default locale at load time, so later locale changes are not
        // seen.
        ResourceBundle rb = ResourceBundle.getBundle("com.bravoria.dashboard.utilities.CoreMessages", Locale.getDefault());
        mmapResourceBundles.put("CoreMessages", rb);

        rb = ResourceBundle.getBundle("com.bravoria.dashboard.utilities.DateResources", Locale.getDefault());
        mmapResourceBundles.put("DateResources", rb);

        rb = ResourceBundle.getBundle("com.bravoria.dashboard.utilities.CoreResources", Locale.getDefault());
        mmapResourceBundles.put("CoreResources", rb);
    }


    /**
     * Retrieve a specific resource bundle by its short name.
     *
     * @param szBundleFileName String short name of the bundle
     * @return ResourceBundle
     */
    public static ResourceBundle GetResourceBundle(String szBundleFileName)
    {
        // Returns null for any name not registered above.
        return (ResourceBundle) mmapResourceBundles.get(szBundleFileName);
    }

}
