/*
 * Maps artifact IDs to icon web paths under /projectconsole/pjc/Icons/ for the TCML-to-RTML
 * conversion. setContentDirectory must run first, because it sets the folder where icon files are
 * checked. setAgentManager must run before any lookup that needs an agent for the ancestor type.
 * convertArtifactIDToImage tries the type's own icon first, then the ancestor type's icon, then
 * Default.gif. It caches the chosen web path per adapter/type.
 */
package com.bravoria.soda.utilities;

import com.bravoria.pjc.utilities.TcmlToRtmlConverterBase;
import com.bravoria.soda.agent.AgentManager;
import com.bravoria.soda.agent.SodaAgent;
import com.bravoria.utilities.fileSystemService;

import java.util.Hashtable;

public class SodaTcmlToRtmlConverter extends TcmlToRtmlConverterBase
{
   /**
    * Located from agentManager on the first ancestor lookup, then shared by every instance.
    */
   private static SodaAgent agent = null;
   private static AgentManager agentManager = null;
   private String contentBaseDir = null;

   public static void setAgentManager(AgentManager ag)
   {
      agentManager = ag;
   }

   public void setContentDirectory(String content)
   {
      // A path containing generated/soda (backslashes count as slashes) is cut there and
      // pjc/Icons/ is appended; C:\app\generated\soda\x gives C:\app\pjc/Icons/. Other paths are
      // used as given and are joined straight to adapter/type, so they need a trailing separator.
      int loc = content.replace('\\','/').indexOf("generated/soda");
      if (loc>-1)
         contentBaseDir = content.substring(0,loc)+"pjc/Icons/";
      else
         contentBaseDir = content;
   }
   /** 
    * Returns the web path of the given image within the project console icon directory.
    * @param image
    * @param artifactID
    * @param username
    * @param password
    */
   public String ensureValidImage(String image, String artifactID, String username, String password)
   {      
      return "/projectconsole/pjc/Icons/"+image;
   }
   
   /**
    * Keyed by adapter/type with the full icon web path as value, Default.gif fallbacks included,
    * so each type reaches the file system or agent once per instance.
    */
   private Hashtable imageCache = new Hashtable();
   /**
    * Here is where we extract the artifact type from the artifact ID
    * and map it to an icon path, falling back to the ancestor type's icon
    * or the default icon.
    */
   public String convertArtifactIDToImage( String artifactID, String username, String password )
   {
      // The key is everything before the second colon, with colons turned into slashes;
      // adapter:Type:42 gives adapter/Type. An ID with a single colon makes substring throw.
      int loc = artifactID.indexOf(":"); 
      loc = artifactID.indexOf(":", loc+1);    
      String adapter_and_artifactType = artifactID.substring(0,loc).replace(':','/');
      String cacheVal = adapter_and_artifactType;
      String ancestor = (String)imageCache.get(cacheVal);
      if (ancestor!=null)
         return ancestor;
      else
      {
         if (fileSystemService.fileExists(contentBaseDir+adapter_and_artifactType+".gif"))
         {
            imageCache.put(cacheVal,"/projectconsole/pjc/Icons/"+adapter_and_artifactType+".gif");
            return "/projectconsole/pjc/Icons/"+adapter_and_artifactType+".gif";
         }
         else
         {
            loc = adapter_and_artifactType.indexOf("/");
            String adapter = adapter_and_artifactType.substring(0,loc);
            try
            {
               if (agent==null)
                  agent = (SodaAgent)agentManager.locateLocalAgent();
               // The current time in milliseconds goes in as the first argument; any failure here
               // leaves ancestor null.
               ancestor = agent.getAncestor(""+System.currentTimeMillis(), artifactID, username, password);
            }
            catch (Exception e) {}
            
            // An empty ancestor means the type has no parent to fall back on, so the default icon
            // is cached and returned.
            if ("".equals(ancestor))
            {
               imageCache.put(cacheVal,"/projectconsole/pjc/Icons/Default.gif");
                  return "/projectconsole/pjc/Icons/Default.gif";
            }
            // Ancestor icons are looked up in the same adapter folder; for adapter/Type with
            // ancestor Base this checks adapter/Base.gif.
            if (fileSystemService.fileExists(contentBaseDir+adapter+"/"+ancestor+".gif"))
            {
               imageCache.put(cacheVal,"/projectconsole/pjc/Icons/"+adapter+"/"+ancestor+".gif");
               return "/projectconsole/pjc/Icons/"+adapter+"/"+ancestor+".gif";
            }
            else
            {
               imageCache.put(cacheVal,"/projectconsole/pjc/Icons/Default.gif");
               return "/projectconsole/pjc/Icons/Default.gif";
            }
         }
      }
   }
}
