package com.bravoria.soda.utilities;

import com.ellavia.infrastructure.artifact.SimpleArtifactIdentifier;
import com.bravoria.dataTypes.Queue;
import com.bravoria.pjc.Descriptor;
import com.bravoria.pjc.persist.PjCServiceControllerDBI;
import com.bravoria.pjc.servicecontroller.PjCServiceControllerTreeSecurity;
import com.bravoria.rtml.RTMLDocument;
import com.bravoria.rtml.RTMLNode;
import com.bravoria.soda.SodaConstants;
import com.bravoria.soda.SodaPJCHandler;
import com.bravoria.soda.agent.AgentManager;
import com.bravoria.soda.agent.SodaAgent;
import com.bravoria.soda.managedcontent.SodaContentManager;
import com.bravoria.utilities.fileSystemService;
import com.bravoria.utilities.xcopy;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/** Thread that walks the project tree and requests automated generation for every
 * node flagged for it.  It waits until the generate queue has drained, then merges
 * the temporary generation directory into the generation base directory.
*/
public class SodaAutomatedGenerator extends Thread implements SodaConstants
{  
   private SodaPJCHandler sodaHandler = null;
   private static String whichPages = null;
   /**
    * Paths of every descriptor submitted for generation; isIdle compares them with the generate
    * queue to tell when all requests are done.
    */
   private static HashSet queProcessorSet = new HashSet();
   private static Queue que = new Queue();
   private HashSet reportServerList = new HashSet();
   private AgentManager am = null;
  
   /**
    * Guards the processing flag; isIdle also waits on it for up to one second per poll.
    */
   public static final Object AutomatedGenerationLock = new Object();
   private static boolean processing = false;
   /**
    * Nodes in this set are generated whatever their soda_report_autogenerate property says.
    */
   private static HashSet childNodeSet = new HashSet();

   public static final String STATUS_IDLE = "IDLE";
   private static final String STATUS_STARTING = "STARTING";
   private static final String STATUS_PROCESSING = "PROCESSING";
   private static final String STATUS_MERGING = "MERGING";
   private static final String STATUS_FINISHING = "FINISHING";
   private static String status = "INITIALIZING";

   public SodaAutomatedGenerator(SodaPJCHandler handler)
   {
      am = new AgentManager("XMLAGENT");
      sodaHandler = handler;
   }

   public static void setWhichPages(String val)
   {
      whichPages = val;
   }
   private void setStatus(String status) { this.status = status; }
   public static String getStatus() { return status; }
     
   /**
    Requests automated generation for the node's descriptor when it is flagged with
    the soda_report_autogenerate property or was added as an included child node.
    When only current pages are requested, the report must already exist.

    @param element the tree node to process
    */
   private Descriptor process(RTMLNode element)
   {    
      Descriptor retVal=null;
      try
      {         
         retVal = Descriptor.locateByID(element.getID());         
         String includeInGeneration = retVal.getProperty("soda_report_autogenerate");
         boolean override = childNodeSet.contains(element);
         // A node qualifies when it is in childNodeSet, or its property is non-blank and not
         // "unchecked".
         if (override || (includeInGeneration!=null && !"".equals(includeInGeneration.trim()) && !("unchecked").equals(includeInGeneration)))
         {
            
            // whichPages must be set before run starts; a null value throws here, the exception is
            // caught and the node is skipped with null returned.
            if (!whichPages.equals("current") || reportExists(retVal))
            {
               retVal.setProperty("soda_report_no_refresh", "soda_report_no_refresh");
               retVal.setProperty("SODA_AUTOGENERATION_FLAG", "SODA_AUTOGENERATION_FLAG");
               resetReportServer(retVal);   
               // The path is recorded before the request is sent, so isIdle already counts this
               // request as pending.
               queProcessorSet.add(fileLocator.buildFileLocation(retVal).getPath());         
               sodaHandler.autoGenerateRequest(retVal);
            
            }
         }
      }
      catch (Exception e)
      {
         e.printStackTrace();
         return null;
      }
      return retVal;
   }

   private boolean reportExists(Descriptor descriptor)
   {
      String reportPortion = fileLocator.buildFileLocation(descriptor).getPath();
      
      String basePath = sodaHandler.getGenerationBaseDirectory();
      
      // The report exists when base directory + hashed path + ".htm" is on disk.
      return fileSystemService.fileExists(basePath+reportPortion+".htm");      

   }

   /**
    * This is the main autogeneration thread.
    * It loads the project tree, processes queued nodes until
    * generation is idle, and then merges the temporary
    * directory into the generation base directory if it exists.
    */
   public void run()
   {
      setName("SodaAutomatedGeneration Thread");
      setStatus(STATUS_STARTING);
      // The loop cannot end until at least one node has been popped from the queue, unless the
      // tree walk queued no nodes at all.
      boolean cantstop = true;
      PjCServiceControllerDBI dbi = new PjCServiceControllerDBI();
      String tree = dbi.getProjectTree(new SimpleArtifactIdentifier(new BigDecimal("9"), "PROJECT", "PROJECT"));
      dbi = null;
      processRTML(tree, false);
      cantstop = !que.isEmpty();
      setStatus(STATUS_PROCESSING);
      do
      {        
         if (!que.isEmpty())
         {
            if (cantstop) cantstop = false;
            RTMLNode element = (RTMLNode)que.pop();      
            process(element);
         }        
      }
      while (cantstop || !isIdle());
      setStatus(STATUS_FINISHING);
      String generationBaseDir = sodaHandler.getGenerationBaseDirectory();
      // Sibling "temp" directory of the base, e.g. "/data/gen" gives "/data/temp".
      String generationBaseDirTemp = generationBaseDir.substring(0,generationBaseDir.lastIndexOf(File.separator)+1)+"temp";
      File genBaseDirTemp = new File(generationBaseDirTemp);      
      if (genBaseDirTemp.exists())
      {         
         mergeDirectories(generationBaseDir, generationBaseDirTemp);
         // Removes "temp" under the parent of the base directory once its contents have been
         // copied in.
         fileSystemService.ensurePathGone(generationBaseDir.replace('/', File.separatorChar).substring(0,generationBaseDir.lastIndexOf(File.separator)), File.separator+"temp");
      }
      setStatus(STATUS_IDLE);
   }

   private void mergeDirectories(String baseDir, String tempDir)
   {
      setStatus(STATUS_MERGING);
      xcopy.copyDir(tempDir, baseDir, false, true );
   }

   private void resetReportServer(Descriptor descriptor)
   {
      SodaAgent agent = null;
      try
      {
         agent = (SodaAgent)am.locateAgent(descriptor);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         return;
      }
     
     // Each report server host is reset at most once per generator instance.
     if (!reportServerList.contains(agent.hostName()))
     {
        reportServerList.add(agent.hostName());
        agent.resetAgent();
     }
   }

   /**
    * Idle needs all of these: no tree walk in progress, an empty node queue, and either nothing
    * submitted or none of the submitted paths still in the generate queue while the content
    * manager is not processing.
    */
   private boolean isIdle()
   {
      synchronized(AutomatedGenerationLock)
      {
         if (processing)
         {
            return false;
         }
         else
         {
            try
            {
               // Waits up to a second, or less if notified, so the run loop does not spin at full
               // speed.
               AutomatedGenerationLock.wait(1000);
            }
            catch (Exception e) {}
         }
      }

      if (!que.isEmpty()) return false;
      if (queProcessorSet.isEmpty()) return true;
      Set genQueSet = generateQueue.entries();
      HashSet queProcessorSetClone = (HashSet)queProcessorSet.clone();
      // retainAll must remove at least one entry; an unchanged set means nothing has left the
      // generate queue yet.
      boolean setChanged = queProcessorSetClone.retainAll(genQueSet);
      if (setChanged && queProcessorSetClone.isEmpty() && !SodaContentManager.isProcessing())
      {
         return true;

      }
     return false;
   }

   /**
    * processRTML parses the given project tree RTML, walks the tree and
    * places the nodes in the que.  If addIncludeInGenerationFlag is set,
    * the nodes are also marked for inclusion in generation.
    * @param rtml the project tree
    * @param addIncludeInGenerationFlag whether to mark the nodes for generation
    */
   public static void processRTML(String rtml, boolean addIncludeInGenerationFlag)
   {
      // Marks a walk in progress so isIdle cannot report idle while nodes are still being pushed.
      synchronized(AutomatedGenerationLock)
      {
         processing = true;
      }

      PjCServiceControllerTreeSecurity treeReader = new PjCServiceControllerTreeSecurity(null, rtml);
      RTMLDocument doc = treeReader.getRTMLTreeDocument();
      Iterator it = null;
      try
      {
         it = doc.getChildren().iterate();
      }
      catch (Exception e) {}

      if (it!=null)
      {
         while (it.hasNext())
         {
            Object obj = it.next();
            que.push(obj);
            if (addIncludeInGenerationFlag)
            {
               childNodeSet.add(obj);
            }
            processChildren((RTMLNode)obj, addIncludeInGenerationFlag);
         }
      }
      synchronized(AutomatedGenerationLock)
      {
         processing = false;
      }
   }

   /**
    * Depth-first walk: each node is pushed before its own children, so parents are processed
    * first.
    */
   private static void processChildren(RTMLNode node, boolean addIncludeInGenerationFlag)
   {
      Iterator it = null;
      try
      {
         it = node.getChildren().iterate();
      }
      catch (Exception e) {}

      if (it!=null)
      {
         while (it.hasNext())
         {
            Object obj = it.next();
            que.push(obj);
            if (addIncludeInGenerationFlag)
            {
               childNodeSet.add(obj);
            }
            processChildren((RTMLNode)obj, addIncludeInGenerationFlag);
         }
      }
   }
}
