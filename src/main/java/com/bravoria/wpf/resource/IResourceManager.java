package com.bravoria.wpf.resource;

import java.util.Locale;

/**
 *
 * The resource manager interface.
 *
 */
public interface IResourceManager {
   /**
    * Gets the resource for the specified locale.
    *
    * @param    resId Resource id.
    * @param    locale        User locale.
    * @return           Resource.
    */
   public IResource getResource(String resId, Locale locale);

   /**
    * Gets the resource value for the specified locale.
    *
    * @param resId Resource id.
    * @param locale         User locale.
    * @return                  Resource value.
    */
   public String getString(String resId, Locale locale);
}
