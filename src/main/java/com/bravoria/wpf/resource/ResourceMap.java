/*
 * Maps resource ID to resource for one locale and remembers the directory it was parsed from, so a
 * management client can list its contents or reparse it in place.
 */
package com.bravoria.wpf.resource;

import java.util.HashMap;
import java.util.Iterator;

/**
 *
 * Contains <resID,Resource> pairs. This represents the content of a resource
 * map file for one user locale.
 */
public class ResourceMap extends HashMap implements ResourceMapMBean {
   private String resourceMapDir;

   public ResourceMap(HashMap resources, String resourceMapDir) {
      super(resources);
      this.resourceMapDir = resourceMapDir;
   }

   public String getResourceMapDir() {
      return resourceMapDir;
   }

   // Return resource ids
   public synchronized String[] getResourceIds() {
      String resourceIds[] = new String[size()];

      keySet().toArray(resourceIds);

      return resourceIds;
   }

   // Return resources
   public synchronized Resource[] getResources() {
      Resource resources[] = new Resource[size()];

      values().toArray(resources);

      return resources;
   }

   /**
    * Parsing runs before the lock is taken, so the lock is held only while entries are copied in;
    * without isClear, IDs dropped from the files stay in the map while changed ones are
    * overwritten.
    */
   public void reload(boolean isClear) {
      ResourceMapParser parser = new ResourceMapParser(false);
      HashMap resources = parser.parseMap(resourceMapDir);

      synchronized (this) {
         if (isClear) {
            super.clear();
         }

         for (Iterator i = resources.keySet().iterator(); i.hasNext();) {
            String resourceId = (String)i.next();
            IResource resource = (IResource)resources.get(resourceId);
            put(resourceId, resource);
         }
      }
   }
}
