package com.bravoria.soda.utilities;

import com.ellavia.infrastructure.artifact.SimpleArtifactIdentifier;
import com.bravoria.dataTypes.PjCQueue;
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

/**
 * This class walks the Xid tree looking for pages to update
 * and forwards them to the generation mechanism to be
 * updated.
 */
public class SodaAutomatedGenerator
	extends Thread
	implements SodaConstants
{

    // The handler that receives the generation requests.
    private SodaPJCHandler sodaHandler = null;

    // Indicates which pages to update...
    private static String whichPages = null;

    /**
     * Paths of reports this thread has asked to generate. isIdle compares them with the generation
     * queue to tell when all requests are done.
     */
    private static HashSet queProcessorSet = new HashSet();

    // Que used as a messaging mechanism towards the
    // SodaAutomatedGenerator. This que is empty most of the time
    // and is only populated when a RTML tree needs to be traversed.
    // Each RTML element in the tree will be added to the que.
    // If any element needs updated, it will be updated by the
    // SodaAutomatedGenerator.
    private static PjCQueue que = new PjCQueue();

    // list of hostNames for which the resetAgent has already been called
    private HashSet reportServerList = new HashSet();

    // The agent manager for finding the correct report server
    private AgentManager agentManager = null;

    // The synchronization object that bars two threads from
    // checking isIdle during a call to processRTML.
    public final static Object AutomatedGenerationLock = new Object();

    // if a call to processRTML is in progress, this boolean is true
    // otherwise, it is false.
    private static boolean processing = false;

    // Allows for over-riding of soda_autogenerate attributes based on
    // right click context menu selection (ie Include in Generation)
    private static HashSet childNodeSet = new HashSet();

    /*
     AutomatedGeneration can be in one of these five states:
     1.) Starting - AutomatedGeneration has just been started.
         The next state is processing.
     2.) Processing - In this state the subroutine process(RTMLNode)
         is called for all the Objects in the Que. The next state may be
         Merging or Finishing.
     3.) Merging - The temporary generation directory is copied back
         into the base directory. The next state is Finishing.
     4.) Finishing - In this state the temporary generation directory is
         merged and removed if it exists. The next state is Idle.
     5.) Idle - In this state the generation run has finished.
    */
    public final static String STATUS_IDLE = "IDLE";
    private final static String STATUS_STARTING = "STARTING";
    private final static String STATUS_PROCESSING = "PROCESSING";
    private final static String STATUS_MERGING = "MERGING";
    private final static String STATUS_FINISHING = "FINISHING";
    /**
     * It reads "INITIALIZING" until run() first sets a status; it is static, so it is shared by
     * all instances.
     */
    private static String status = "INITIALIZING";

    /****************************************************************************
     Constructor (Note: Constructor should NOT be used to start the Thread.
     Thread should be started by using start()
    ****************************************************************************/
    public SodaAutomatedGenerator(SodaPJCHandler handler)
    {
        this.agentManager = new AgentManager("XMLAGENT");
        this.sodaHandler = handler;
    }

    /****************************************************************************
     Sets whether all or only current pages should be refreshed in autogeneration
    ****************************************************************************/
    public static void setWhichPages(String val)
    {
        SodaAutomatedGenerator.whichPages = val;
    }

    /****************************************************************************
     Set the status of the automated generator thread...
     See the definition of the static Strings above.
    ****************************************************************************/
    private void setStatus(String statusStr)
    {
        status = statusStr;
    }

    public static String getStatus()
    {
        return status;
    }

    /**************************************************************
    Description: Sends a generation request for the element if it
    is marked for autogeneration.
    **************************************************************/
    private Descriptor process(RTMLNode element)
    {
        Descriptor retVal = null;
        try
        {
            retVal = Descriptor.locateByID(element.getID());

            String includeInGeneration =
                retVal.getProperty("soda_report_autogenerate");
            // Forced nodes skip the property test but still go through the "current" pages test.
            boolean override = childNodeSet.contains(element);

            if ((override
                || includeInGeneration != null
                    && !"".equals(includeInGeneration.trim())
                    && !"unchecked".equals(includeInGeneration))
                && (!whichPages.equals("current") || reportExists(retVal)))
            {
                // if we are doing a 'regenerate current pages', do not check to see
                // if a page needs generating if there is no page in the filesystem.
                retVal.setProperty(
                    "soda_report_no_refresh",
                    "soda_report_no_refresh");
                retVal.setProperty(
                    "SODA_AUTOGENERATION_FLAG",
                    "SODA_AUTOGENERATION_FLAG");
                // Each report server is reset once per run, before its first request is sent.
                resetReportServer(retVal);
                // The path is recorded before the request is sent, so isIdle cannot miss a request
                // that finishes at once.
                queProcessorSet.add(
                    fileLocator.buildFileLocation(retVal).getPath());
                sodaHandler.autoGenerateRequest(retVal);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return retVal;
    }

    /**************************************************************
    Description: returns true if the report file exists.
    **************************************************************/
    private boolean reportExists(Descriptor descriptor)
    {
        // The page is taken to be the generation base directory, then the report path, then
        // ".htm".
        String reportPortion =
            fileLocator.buildFileLocation(descriptor).getPath();
        String basePath = sodaHandler.getGenerationBaseDirectory();
        return fileSystemService.fileExists(
            basePath + reportPortion + ".htm");
    }

    /**************************************************************
    Description: This is the thread that handles the Report
    generation.
    **************************************************************/
    public void run()
    {
        this.setName("SodaAutomatedGeneration Thread");
        setStatus(STATUS_STARTING);

        // Stays true until the first node of the tree is popped.
        boolean cantstop = true;

        PjCServiceControllerDBI dbi = new PjCServiceControllerDBI();
        String tree =
            dbi.getProjectTree(
                new SimpleArtifactIdentifier(
                    new BigDecimal(PjCServiceControllerDBI.DEFAULT_PROJECT_ID),
                    "PROJECT",
                    "PROJECT"));
        dbi = null;
        // Fills the queue with the whole project tree before the processing loop starts.
        processRTML(tree, false);
        cantstop = !que.isEmpty();

        setStatus(STATUS_PROCESSING);

        // Pop one node at a time and leave once isIdle reports that everything is done.
        while (true)
        {
            if (!que.isEmpty())
            {
                if (cantstop)
                {
                    cantstop = false;
                }

                RTMLNode element = (RTMLNode) que.pop();
                // at this point the RTMLNode has either been thrown away
                // or forwarded to the Agent for processing.
                process(element);
            }

            if (!(cantstop || !isIdle()))
            {
                break;
            }
        }

        setStatus(STATUS_FINISHING);

        String generationBaseDir = sodaHandler.getGenerationBaseDirectory();
        // The temp directory is a sibling of the base directory, for example "/gen/base" gives
        // "/gen/temp".
        String generationBaseDirTemp =
            generationBaseDir.substring(
                0,
                generationBaseDir.lastIndexOf(File.separator) + 1)
                + "temp";
        File genBaseDirTemp = new File(generationBaseDirTemp);
        if (genBaseDirTemp.exists())
        {
            // if this temp folder exists we just wrote autogeneration files there.
            // we must copy it back into the baseDir, then blow it away.
            mergeDirectories(generationBaseDir, generationBaseDirTemp);
            // Deletes the "temp" entry under the base directory's parent once its contents are
            // merged.
            fileSystemService.ensurePathGone(
                generationBaseDir.replace('/', File.separatorChar).substring(
                    0,
                    generationBaseDir.lastIndexOf(File.separator)),
                (File.separator + "temp"));
        }

        setStatus(STATUS_IDLE);
    }

    /**************************************************************
    Description: Merge the baseDir directory with the
    baseDirTemp directory by copying the temp directory onto
    the baseDir.
    **************************************************************/
    private void mergeDirectories(String baseDir, String tempDir)
    {
        setStatus(STATUS_MERGING);
        // copy fully above onto the below
        // turn over is false
        // and DoNotCopyTechnique is true
        xcopy.copyDir(
            tempDir,
            baseDir,
            false,  // turn over
            true); // don't copy technique
    }

    /****************************************************************************
     If the agent handling the latest request is not on the reportServerList(
        HashSet of all report servers that have been reset already)
     then add it to the set and reset the agent.
    ****************************************************************************/
    private void resetReportServer(Descriptor descriptor)
    {
        SodaAgent agent = null;
        try
        {
            agent =
                (SodaAgent) agentManager.locateAgent(descriptor);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return;
        }
        if (!reportServerList.contains(agent.hostName()))
        {
            reportServerList.add(agent.hostName());
            agent.resetAgent();
        }
    }

    /****************************************************************************
     Check I am idle by checking my Thread and my Que members.
    ****************************************************************************/
    private boolean isIdle()
    {
        synchronized (AutomatedGenerationLock)
        {
            if (processing)
            {
                return false;
            }
            // by waiting here until AutomatedGeneration has lost its grip
            // on the processing object, I can guarantee that the que will
            // start getting some processing put on it, and I will not
            // prematurely believe that isIdle.
            try
            {
                // Waits up to one second, which releases the lock, so a processRTML starting now
                // can set processing and push nodes before the queue is checked.
                AutomatedGenerationLock.wait(1000);
            }
            catch (Exception e)
            {
                // object no-longer being waited on, we can continue
            }
        }

        if (!que.isEmpty())
        {
            return false;
        }

        if (queProcessorSet.isEmpty())
        {
            // if no one has issued the report driver a request then return true.
            return true;
        }

        Set genQueSet = generateQueue.entries();
        // The clone is used so that queProcessorSet keeps all paths. Only the copy is cut down to
        // those still pending.
        HashSet queProcessorSetClone = (HashSet) queProcessorSet.clone();
        // this code retains all of the elements in this set that are contained in the
        // specified collection (optional operation).  
        // genQueSet is the thread-safe HashSet of outstanding requests from the report
        // driver.  In other words, genQueSet is automatically MODIFIED whenever the
        // report-driver sends an update for a report and the contents of those updates
        // are added to the set. When I issue an autogenerate request to the report driver
        // I add each autogenerate request to the queProcessorSet.  genQueSet is updated
        // by the report driver, and queProcessorSet is updated by me. 
        boolean setChanged = queProcessorSetClone.retainAll(genQueSet);
        // It is idle only when at least one path was dropped and none are still pending, and the
        // content manager is not processing.
        if (setChanged
            && queProcessorSetClone.isEmpty()
            && !SodaContentManager.isProcessing())
        {
            // if I am changing queProcessorSetClone it means that one of my outstanding
            // requests to the report-driver has finished.  Since I am now retaining only 
            // elements found in the generateQueue, if I end up with an empty set it means
            // that all of my outstanding requests are finished.
            return true;
        }

        return false;
    }

    /**
     * Pushes every node of the given RTML tree on the que.
     */
    public static void processRTML(
        String rtml,
        boolean addIncludeInGenerationFlag)
    {
        synchronized (AutomatedGenerationLock)
        {
            // objects pushed on the que after this point are very likely to have
            // been pushed on by processRTML and are not guaranteed to have been. 
            processing = true;
        }

        PjCServiceControllerTreeSecurity treeReader =
            new PjCServiceControllerTreeSecurity(null, rtml);

        RTMLDocument doc = treeReader.getRTMLTreeDocument();

        Iterator it = null;

        // A document without children leaves the iterator null, and then nothing is pushed.
        try
        {
            it = doc.getChildren().iterate();
        }
        catch (Exception e)
        {
        }

        if (it != null)
        {
            while (it.hasNext())
            {
                Object obj = it.next();
                que.push(obj);
                if (addIncludeInGenerationFlag)
                {
                    childNodeSet.add(obj);
                }
                processChildren((RTMLNode) obj, addIncludeInGenerationFlag);
            }
        }

        synchronized (AutomatedGenerationLock)
        {
            // the AutomatedGeneration class actively sleeps for 1 second when it 
            // believes it is idle in case genQueSet is changing.
            processing = false;
        }
    }

    /**
     * Recursively pushes the children of the node on the que.
     */
    private static void processChildren(
        RTMLNode node,
        boolean addIncludeInGenerationFlag)
    {
        Iterator it = null;

        try
        {
            it = node.getChildren().iterate();
        }
        catch (Exception e)
        {
        }

        if (it != null)
        {
            while (it.hasNext())
            {
                Object obj = it.next();
                que.push(obj);
                if (addIncludeInGenerationFlag)
                {
                    childNodeSet.add(obj);
                }
                processChildren((RTMLNode) obj, addIncludeInGenerationFlag);
            }
        }
    }
}
