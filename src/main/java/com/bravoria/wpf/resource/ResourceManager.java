/*
 * Lazily creates one shared resource lookup that loads a ResourceMap per locale on first use,
 * caches it by locale and registers each loaded map as a management bean. The US locale is loaded
 * during init. It serves as the fallback for locales without their own resource directory and for
 * IDs missing from a localized map. getInstance must run first, because init sets the directory
 * and the cache that every lookup reads.
 */
package com.bravoria.wpf.resource;

import com.bravoria.logging.Logger;
import com.bravoria.management.ManagementService;
import com.bravoria.wpf.WPFMain;
import com.bravoria.wpf.util.I18nUtil;

import java.util.HashMap;
import java.util.Locale;

/**
 *
 * The resource manager class.
 *
 */
public class ResourceManager implements IResourceManager {
   private static final String CLASS_NAME = "com.bravoria.wpf.resource.ResourceManager";
   private static Logger logger = Logger.getLogger("WPF.Logger");

   /**
    * Locale to ResourceMap cache; getResourceMap reads and fills it only while holding its lock.
    */
   private HashMap locales;
   private String resourceMapDir;

   private static ResourceManager instance = null;
   private static volatile boolean initialized = false;

   static Class resourceManagerClass;

   private ResourceManager() {
   }

   /**
    * The volatile flag is set only after init returns, so callers that skip the lock never see a
    * half-built instance.
    */
   public static ResourceManager getInstance() {
      if (!initialized) {
         synchronized (resourceManagerClass == null ? (resourceManagerClass = classForName("com.bravoria.wpf.resource.ResourceManager")) : resourceManagerClass) {
            if (instance == null) {
               instance = new ResourceManager();
               instance.init();
               initialized = true;
            }
         }
      }

      return instance;
   }

   protected void init() {
      logger.info(CLASS_NAME, "init", "Initializing WPF Resource Manager...");

      locales = new HashMap();
      resourceMapDir = WPFMain.getInstance().getProperties().getResourceMapDir();

      ResourceMap resources = loadResourceMap(Locale.US);
      if (resources != null) {
         locales.put(Locale.US, resources);
      }

      logger.info(CLASS_NAME, "init", "Instantiated WPF Resource Manager");
   }

   /**
    * Gets the resource for the specified locale.
    *
    * @param    resId Resource id.
    * @param    locale        User locale.
    * @return           Resource.
    */
   public IResource getResource(String resId, Locale locale) {
      ResourceMap resources = getResourceMap(locale);

      IResource resource = (IResource)resources.get(resId);

      // A miss in a non-US map retries in the US map; when getResourceMap already fell back to US,
      // this repeats the same lookup.
      if (resource == null && !locale.equals(Locale.US)) {
         resources = getResourceMap(Locale.US);

         synchronized (resources) {
            resource = (IResource)resources.get(resId);
         }
      }

      return resource;
   }

   /**
    * Gets the resource's value for the specified locale.
    *
    * @param resId Resource id.
    * @param locale         User locale.
    * @return                  Resource value.
    */
   public String getString(String resId, Locale locale) {
      IResource resource = getResource(resId, locale);
      return resource != null ? resource.getValue() : null;
   }

   private ResourceMap getResourceMap(Locale locale) {
      ResourceMap resources = null;

      synchronized (locales) {
         resources = (ResourceMap)locales.get(locale);
         if (resources == null) {
            resources = loadResourceMap(locale);
            if (resources != null) {
               locales.put(locale, resources);
            }
         }

         // A locale with no map of its own gets the US map but is not cached, so each later call
         // for it tries loadResourceMap again.
         if (resources == null) {
            resources = (ResourceMap)locales.get(Locale.US);
         }
      }

      return resources;
   }

   private ResourceMap loadResourceMap(Locale locale) {
      String localizedResourceMapDir = I18nUtil.getLocalizedResourcePath(resourceMapDir, locale);
      // When I18nUtil maps the locale to the base directory, that directory already holds the US
      // resources, so null is returned rather than a duplicate map; during init, before US is
      // cached, the same check lets US load from the base directory.
      if (localizedResourceMapDir.equals(resourceMapDir) && locales.containsKey(Locale.US)) {
         return null;
      }

      ResourceMapParser parser = new ResourceMapParser(false);
      ResourceMap resources = new ResourceMap(parser.parseMap(localizedResourceMapDir), localizedResourceMapDir);

      // Each built map is registered under a name that holds the locale, so locale fr_FR yields
      // WPF:name=ResourceMap[fr_FR].
      if (resources != null) {
         ManagementService.getInstance().getAgent().registerMBean(resources, "WPF:name=ResourceMap[" + locale.toString() + ']');
      }

      return resources;
   }

   static Class<?> classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
