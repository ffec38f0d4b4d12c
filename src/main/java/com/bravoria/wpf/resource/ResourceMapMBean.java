package com.bravoria.wpf.resource;

/**
 *
 * A management (MBean) interface for the resource map.
 *
 */
public interface ResourceMapMBean {
   /**
    * Returns the directory where the resource map files
    * are located.
    *
    * @return The directory where the resource map files
    * are located.
    */
   public String getResourceMapDir();

   /**
    * Returns all of the resource ids.
    *
    * @return All of the resource ids.
    */
   public String[] getResourceIds();

   /**
    * Returns all of the resource objects.
    *
    * @return All of the resource objects.
    */
   public Resource[] getResources();

   /**
    * Reloads the resource map files and
    * optionally clears the old resources.
    *
    * @param isClear If true, clear old resources.
    */
   public void reload(boolean isClear);
}
