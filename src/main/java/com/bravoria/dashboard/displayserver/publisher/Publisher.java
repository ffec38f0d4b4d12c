package com.bravoria.dashboard.displayserver.publisher;

import com.klg.jclass.page.JCUnit;
import com.bravoria.dashboard.analyzer.AnalyzerResources;
import com.bravoria.dashboard.analyzer.TargetTableMDDataCollObj;
import com.bravoria.dashboard.clientinterfaces.rmi.IMetricDisplayMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IMetricDisplayMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.ITargetTableMDs;
import com.bravoria.dashboard.collectionagent.CollectionAgent;
import com.bravoria.dashboard.displaymodel.ChartProperties;
import com.bravoria.dashboard.displaymodel.FieldHash;
import com.bravoria.dashboard.displayserver.ChartPropsMDDataObj;
import com.bravoria.dashboard.displayserver.GaugePropsMDDataObj;
import com.bravoria.dashboard.displayserver.MetricDisplayMDDataCollObj;
import com.bravoria.dashboard.displayserver.PrintManager;
import com.bravoria.dashboard.displayserver.PrintableDocument;
import com.bravoria.dashboard.framework.FrameworkUtilities;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.thirdpartycontrols.Chart;
import com.bravoria.dashboard.thirdpartycontrols.PivotTable;
import com.bravoria.dashboard.utilities.CommandLineParser;
import com.bravoria.dashboard.utilities.FileSystemService;
import com.bravoria.dashboard.utilities.GlobalConstants;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.io.File;
import java.net.InetAddress;
import java.rmi.RemoteException;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

// Wherever a finish collection is done the server is logged out also
// in case of failure exit(-1) is called

/**
 * Collection agent that publishes a single metric display or all metric
 * displays of a view as documents.
 */
class Publisher extends CollectionAgent
{
	public static final int PUBLISH_TYPE_METRIC_DISPLAY        = 1;
	public static final int PUBLISH_TYPE_VIEW                  = 2;
	public static final int PUBLISH_TYPE_FOLDER                = 3;
	
	public static final String COMMA  = ",";
	
	protected String[] arguments                          = null;		
    protected String   mszViewID;
    protected String   mszMetricDisplayID; 
    protected String   mszDocumentType;
    protected String   mszFileName;
    protected String   mszPublishFolder;
    protected Chart    mChart;            // used for publishing
    protected boolean  mbPublishSingleDocument = false;
    protected boolean  mszShowChartValueLabelsStatus = false;

    private int        miPublishType        = PUBLISH_TYPE_METRIC_DISPLAY;
   
    private AnalyzerResources dummyResources;
    private FieldHash mFieldHash;
    private String mPublishDir = "";
    private JPanel singleDocumentPanel;

    int singleDocumentPanelWidth = 0;
    int singleDocumentPanelHeight = 0;

    String publishingErrMsg = 
          "Unable to publish the selected view or metric display.\n" 
        + "The full path to the published file would exceed the operating system limit.\n"
        + "You need to shorten the name of the folders, view, or metric display.";

     String fileNameErrMsg = 
          "Unable to publish the selected metric display.\n" 
        + "The file name would exceed the operating system limit.\n"
        + "You need to shorten the name of the file.";
    

 /*
    Function Name: initialize
    Description:   connects to the server using the given command line arguments
    into:          <args> - The enumerated command line arguments specified by the user              
    return value:  the arguments field
 */

 protected String[] initialize(String[] args) throws Exception
 {
     // creats connection to server
     connectToServer(args);  
   
     return arguments;
 }

 /*
    function name: connectToServer
    description:   creates connection to the server and initializes all the objects that are necessary
        for the program to perform.
    arguments:    args - The enumerated command line arguments specified by the user               
 */
 protected void connectToServer(String[] args) throws Exception
 {
      // connects to the server
      createServerConnection(args);  
 }

 /*
    function name: createServerConnection
    description:   parses the arguments, gets the server object and creates an <mApp> that holds the reference to the server object.
    arguments:    args - The command line arguments
  */
 
 protected void createServerConnection(String[] args) throws Exception
 {           
         // Gathers the server name from the arguments using command line parser
	     CommandLineParser parser = new CommandLineParser(args);
	     
	     mszRemoteHost = parser.getValueOf(  "remotehost");
	     // The host name is replaced by its numeric address before connecting, so an unresolvable
	     // host throws here.
	     mszRemoteHost = InetAddress.getByName(mszRemoteHost).getHostAddress();
         
         if (mszRemoteHost.equals("")) 
        	 throw new Exception("Missing command-line parameter: Remote host is not specified");		 
         
	     mszViewID = parser.getValueOf("view_id");	     	     
	     if ( mszViewID.equalsIgnoreCase("") )
	     {
	         // View ID is not specified. We have a Single Metric Display publishing instead of View publishing.
	         // So check if Metric Display is specified.
	         mszMetricDisplayID = parser.getValueOf("display_id");
	         if ( mszMetricDisplayID.equalsIgnoreCase("") )
             {
                 // Throw exception if neither is specified
                 throw new Exception("Missing command-line parameter: Neither a metric display or a view id was specified");
             }	         
	     }
	     else
	     {
	         // View ID is specified then set the publish type to view publishing.
             miPublishType = PUBLISH_TYPE_VIEW;
	     }
         
         // Applies only for Single metric publishing
         if ( miPublishType == PUBLISH_TYPE_METRIC_DISPLAY )
         {
		     mszFileName = parser.getValueOf("filename");
		     if (mszFileName.equalsIgnoreCase("")) 
		         throw new Exception("Missing command-line parameter: Filename is not specified");
         }		
		 
		 mszDocumentType = parser.getValueOf("file_type");
		 if (parser.exists("show_chart_value_labels"))
		 {
		     String lsShowLabels = parser.getValueOf("show_chart_value_labels");
		     // Boolean parsing treats only "true", in any case, as true; every other value,
		     // including an empty one, means false.
		     mszShowChartValueLabelsStatus = new Boolean(lsShowLabels).booleanValue();
		 }
		 if (mszDocumentType.equalsIgnoreCase(""))
		 	throw new Exception("Missing command-line parameter: File type is not specified");	
		 String doc = parser.getValueOf("doc");
		 // A missing or non-"true" doc argument keeps the default of one document per display.
		 mbPublishSingleDocument = new Boolean(doc).booleanValue();
		 if(mbPublishSingleDocument)
		 {
		 // Combining all displays into one document is only allowed for PDF; other types are
		 // rejected before any server connection is made.
		 if (!mszDocumentType.equalsIgnoreCase("PDF"))
					    throw new Exception("Only PDF documents are supported for publishing as a single document");		   
		                 
		 }
         System.out.println("Trying to connect to the server...");
         mServer = FrameworkUtilities.connectToDashboardServer(mszRemoteHost);

            // The connection must exist before the paths below are built, because later steps use
            // mApp for metadata.
            mApp = mServer.systemLogon("dashsysID");
                                                                              
	        mPublishDir = GlobalConstants.PUBLISH_VIEWS_FOLDER;                           
        	
	        // Construct the file name
	        String mszFolderName = parser.getValueOf("foldername");		     
	        if (miPublishType == PUBLISH_TYPE_METRIC_DISPLAY)
	        {
               // The incoming file name is rebased onto the local publish folder. Everything from
               // "PublishedViews" onward is kept and prefixed with the publish directory, so
               // "X:\pub\PublishedViews\a\b.pdf" becomes the publish directory followed by
               // "PublishedViews\a\b.pdf". If the marker is absent, indexOf gives -1 and substring
               // throws, which ends in the failure path of main.
               int start = mszFileName.indexOf("PublishedViews");
    
               // original form is <pubfolder>\PublishedViews\...
               mszFileName = mPublishDir + mszFileName.substring(start);
	
               // check to see if this name would exceed the path limit
			   int directoryLength =new File(mszFileName).getParent().length();
               // The limit applies to the parent directory of the rebased name, not to the full
               // path. Reaching 240 characters prints the message and ends the process with status
               // 0, so the caller sees a normal exit and no logout happens.
               if ( directoryLength >= 240)
               {
                  System.out.println("Publishing task failed!");
                  System.out.println(publishingErrMsg);
                  System.exit(0);
               }

               // create the path if it doesn't exist
			   FileSystemService.ensurePath(mszFileName);

			   // The name is re-split after the path is created, so only the last component is
			   // cleaned and the separators in the directory part survive.
			   File tmp = new File(mszFileName);
		 
               // remove invalid characters from the name i.e. file separators
			   mszFileName = tmp.getParent() + FileSystemService.FILE_SEPARATOR +
			   FileSystemService.ensureValidFileName( tmp.getName(), new 
			   Character('-') );			
		    }
		    else // publish view
		    {

               // Even though we may not publish a view, we can check the folder at this point
               int start = mszFolderName.indexOf("PublishedViews");
    
               // original form is <pubfolder>\PublishedViews\...
               mszPublishFolder = mPublishDir + mszFolderName.substring(start);
	
               // Ensure that the top level folder is of suitable length
		            
	           if ( mszPublishFolder.length() >= 240)
               {
                  System.out.println("Publishing task failed!");
                  System.out.println(publishingErrMsg);
                  System.exit(0);
               }

		       // Create the path if it doesn't exist
               if (!FileSystemService.checkPath(mszPublishFolder))
                  FileSystemService.createPath(mszPublishFolder);
                    
		    }
		
         
         
             ITargetTableMDs targetTablemds = mApp.getTargetTableMDs();
                    	 
             TargetTableMDDataCollObj ttmddco = new TargetTableMDDataCollObj(
										   targetTablemds);

             ttmddco.load();
                    	 
             // The field hash is loaded once here and then attached to the chart data objects.
             mFieldHash = new FieldHash(ttmddco.getAllFields());
             mFieldHash.load();

             System.out.println("Publisher connected to the server...");
 }

  public int getPublishType()
  {
        return miPublishType;
  }

  public void setPublishType(int publishType)
  {
        miPublishType =  publishType;
  }
 //----------------------------------------------------------------------------
 //
 //	Main thread of execution
 //
 //----------------------------------------------------------------------------

 public static void main(String[] args)
 {
       Publisher sampleCA = new Publisher();
       String[] newArgs = null;
       
       // Check if the user asked for the help
	   
	   if(args.length == 1)
	   {
	       if(args[0].equalsIgnoreCase("/?") || args[0].equalsIgnoreCase("/help"))
	       {   
	           System.out.println("Usage: Publisher /remotehost =<hostname> /dbname=<dbname> /username=<username> /password=<password> /collection_id=<collection_id> "
					+" /[additional arguments]");
	           System.exit(1);
	       }
	    }
       
       // waiting for server to start
       try 
       {
           // Waits a fixed ten seconds so that a server started at the same moment has time to
           // come up. An interrupt simply cuts the wait short.
           Thread.sleep(10000);
       } catch (InterruptedException ex) { }             
       
       // gathering the command line arguments
       newArgs = new String[args.length];
       for (int i=0; i<newArgs.length; ++i) 
       {
           // A quoted argument loses its first and last character, and then one leading "/" or "-"
           // is dropped. For example, "\"/view_id=5\"" becomes view_id=5. A lone quote character
           // would throw.
           if (args[i].startsWith("\"")) 
               args[i] = args[i].substring(1, args[i].length()-1);
           if (args[i].startsWith("/") || args[i].startsWith("-")) 
               newArgs[i] = args[i].substring(1);
           else
               newArgs[i] = args[i];
           
       }		 
     
       try
       {   
           // initializing the arguments
    	   sampleCA.initialize(newArgs);
    	 
    	   // Folder publishing has a constant but no branch here, so that type publishes nothing
    	   // and still logs out.
    	   if(sampleCA.getPublishType() == PUBLISH_TYPE_METRIC_DISPLAY)
    	      sampleCA.publish();
    	   else if(sampleCA.getPublishType() == PUBLISH_TYPE_VIEW)
    	   {
    	      sampleCA.publishView(); 
    	   }
    	   
    	   sampleCA.logOut();	   
 	       System.exit(0);
       }
       catch (Exception ex)
       {          
          String errorMsg = new String("The publishing task failed... \n");
          String exMsg = ex.getMessage();
          errorMsg += exMsg;
          System.out.println(errorMsg);
          ex.printStackTrace();
          sampleCA.outputString(1, errorMsg);
          
          try
          { 
             // Reports the failure to the collection framework before logging out. Errors from
             // either step are only printed, so the exit status stays -1.
             sampleCA.finishCollection(-1, ex.getMessage());
          }
          catch (Exception ex2)
          {
             sampleCA.outputString(1,ex2.getMessage());
          }
          finally
          {
             try
             {
                sampleCA.logOut();
             }
             catch(Exception e)
             {
                e.printStackTrace();
             }
          }
          
          System.exit(-1);
       }
       
 }
    /**
     * @throws RemoteException
     */
    private void logOut() throws RemoteException {
        // logs out from server
        mApp.logout();
    }

    /*
     * Function Name: publish
     * Description:   gets the metric diplay information and based on the type of 
     *                the metric display publishes it as a chart or a gauge
     */
    private void publish() throws Exception
    {
        IMetricDisplayMD mdmd = mApp.getMetricDisplayMD(mszMetricDisplayID);
        String displayType = mdmd.getDisplayType();
        if(displayType.equalsIgnoreCase("Chart"))
        {
            publishChart();
            
        }
        if(displayType.equalsIgnoreCase("Gauge"))
        {
        		// Display types other than "Chart" and "Gauge" publish nothing and still end
        		// normally.
        		publishGauge(mdmd);        	
        }
        
    }
    /*
     * Function Name: publishGauge
     * Description:   creates the gauge object for the metric display and publishes it
     *                either as a gauge or as a traffic light
     */
    private void publishGauge(IMetricDisplayMD mdmd) throws Exception
     {	
	     GaugePropsMDDataObj gaugeObj = new GaugePropsMDDataObj(mdmd);
	     gaugeObj.setInitialized(true);
	     gaugeObj.initialize();
	     // Any indicator that is not a gauge is published as a traffic light here, while view
	     // publishing checks the traffic-light type explicitly.
	     if(gaugeObj.isIndicatorTypeGauge())
	     {
	     	publishGauge(gaugeObj, null);
	     } else 
	     {
	     		publishTrafficLight(gaugeObj,null);
	     }
    }

	/**
	 * Returns the requested size in points, clamped for PDF only to the current page minus one
	 * inch on every side. Each axis is clamped separately, so the aspect ratio is not kept. For
	 * example, 800 x 300 on a 612 x 792 page becomes 468 x 300. Other document types get the
	 * requested size unchanged.
	 */
	private JCUnit.Dimension getDimensions(double gWidth, double gHeight, PrintableDocument doc)
	{
	    JCUnit.Dimension graphDim = new JCUnit.Dimension(JCUnit.POINTS, gWidth, gHeight);

	    // for PDF, limit the size to the current page minus one inch margins
	    if (getDocumentType().equalsIgnoreCase("PDF"))
	    {
	        JCUnit.Dimension dim = doc.getFlow().getCurrentPage().getSize();
	        // One inch is 72 points, so on a 612 x 792 point page the usable area is 468 x 648
	        // points after subtracting a margin on each side.
	        double margin = new JCUnit.Dimension(JCUnit.INCHES, 1.0,1.0).getWidth().getAs(JCUnit.POINTS);
	        double width = dim.getWidth().getAs(JCUnit.POINTS)- (2*margin);
	        double height = dim.getHeight().getAs(JCUnit.POINTS)- (2*margin);
				
	        // Only shrinks and never enlarges; a display smaller than the printable area keeps its
	        // own size.
	        if(gWidth > width)
	        {
	            JCUnit.Measure width2 = new JCUnit.Measure(JCUnit.POINTS, width);
	            graphDim.setWidth(width2);
	        }
				
	        if(gHeight > height)
	        {
	            JCUnit.Measure height2 = new JCUnit.Measure(JCUnit.POINTS, height);
	            graphDim.setHeight(height2);
	        }
	    }
	    return graphDim;
	}    

    /*
     * Function Name: publishChart
     * Description:   creates the chart of the metric display and prints it to
     *                a document of the requested type.
     */
    private void publishChart() throws Exception
    {
        // create the object that will hold the inforamtion of the metric Display
    
        ChartPropsMDDataObj cDataObj = createChartObject();
        // set the fieldhash
        cDataObj.setFieldHash(mFieldHash);

        System.out.println("Publishing " + cDataObj.getProperty("Title"));
        System.out.println("Preparing the document to publish...");                    
        
    	Integer chartType = (Integer)cDataObj.getProperty("ChartType");
  
		// A negative chart type marks a display that is rendered as a pivot table instead of a
		// chart. Control returns early, so no chart frame is created.
		if (chartType.intValue() < 0)  // negative chart type, publish table
        {        			
			publishTable(cDataObj, null);
	        return;
        } 
		PrintManager docFactory = new PrintManager();
        // The document is created before the frame is sized, because getDimensions reads the page
        // size from it.
        PrintableDocument doc = docFactory.createPrintableDocument(mszDocumentType, getFileName(mszFileName));
        
        if(!publishSingleDoc() && getDocumentType().equalsIgnoreCase("PNG"))
        	onPreparePublishing(mChart);
        mChart.getHeader().setVisible(true);

        
        System.out.println("Publishing the document to the web server...");
			        
        // this is needed in order to make the chart appear correctly        
        // this frame is placed off screen.      
        JFrame invisibleFrame = new JFrame();
        // Charts only render correctly once they have a showing container. The frame is shown off
        // screen at 2000,2000, so nothing visible appears.
        invisibleFrame.getContentPane().add(mChart);
        
        Integer width = (Integer)cDataObj.getProperty("Width");
        Integer height = (Integer)cDataObj.getProperty("Height");
        JCUnit.Dimension dim = getDimensions(new Double(width.intValue()), new Double(height.intValue()), doc);
        Double width2 = new Double(dim.getWidth().getAs(JCUnit.POINTS));
        Double height2 = new Double(dim.getHeight().getAs(JCUnit.POINTS));
        
        invisibleFrame.resize(width2.intValue(),height2.intValue());
        invisibleFrame.setLocation(2000,2000);
        invisibleFrame.show();
		// For PDF the whole frame is added, except for a pie chart, which is added as the bare
		// chart component like every other format.
		if (getDocumentType().equalsIgnoreCase("PDF") && chartType.intValue() != ChartProperties.CHART_TYPE_PIE)
			doc.addComponent(invisibleFrame);
		else
			doc.addComponent(mChart);
        
        doc.print();        
        System.out.println("Done publishing document");
    }

    private ChartPropsMDDataObj createChartObject() throws Exception
     {
    	 IMetricDisplayMD mdmd = mApp.getMetricDisplayMD(mszMetricDisplayID);
    	 
	     ChartPropsMDDataObj cDataObj = new
												 ChartPropsMDDataObj(mdmd);
	     cDataObj.setInitialized(true);   
	     mChart = new Chart();
	     
	     cDataObj.setServerApplicationObject(mApp);	 
	     
	     if (mszShowChartValueLabelsStatus)
	     {
	         mChart.setShowValueLabelsStatus(true);
	     }
	     else
	     {
	         mChart.setShowValueLabelsStatus(false);
	     }
	     cDataObj.initializeChart(mChart);
	     return cDataObj;
     }
    
	//~ Methods ////////////////////////////////////////////////////////////////

	/* Publish  all Metric Displays in the view	*/	
    public void publishView() 
    {
    	MetricDisplayMDDataCollObj viewDataObj = null;
    	IMetricDisplayMDs mdmds = null;
    	
    	try 
    	{
    		// A RemoteException while loading the view ends publishing and is passed on to main,
    		// which reports it, logs out and exits with status -1.
    		mdmds = mApp.getMetricDisplayMDs(mszViewID);    		    			    	
    		viewDataObj = new MetricDisplayMDDataCollObj(mdmds);
		    if (publishSingleDoc ()) 
			    publishAsSingleDocument (viewDataObj);
		    else		
		    {
			    int i = 0;
				DocumentData currentDD;

				// sort the metric displays
				viewDataObj.Sort();

				int size = viewDataObj.getSize();
				for (i = 0 ; i < size; i++) 
				{
				    currentDD = (DocumentData)viewDataObj.getItem(i);
					// in case chart type of view is "table" publish it as table rather then chart
					if(currentDD instanceof ChartPropsMDDataObj)
					{
						ChartPropsMDDataObj cDataObj = (ChartPropsMDDataObj)currentDD;
						System.out.println("Publishing " + cDataObj.getProperty("Title"));
						if (cDataObj.isValid()) 
						{		      	
							cDataObj.setInitialized(true);   
							Chart chart = new Chart();
						
							cDataObj.setServerApplicationObject(mApp);	 
							if (mszShowChartValueLabelsStatus)
							{
								chart.setShowValueLabelsStatus(true);
							}
							else
							{
								chart.setShowValueLabelsStatus(false);
							}
							cDataObj.initializeChart(chart);
							// Both the single-document and the per-file paths use the same rule:
							// non-negative chart types are charts, negative ones are tables.
							if (((Integer)cDataObj.getProperty("ChartType")).intValue() >= 0)  // negative chart type, publish table
								publishChart(chart, cDataObj, null);
							else
								publishTable(cDataObj, null);	
						} // if valid
					
					} //if  chart
					else if(currentDD instanceof GaugePropsMDDataObj)
					{
						GaugePropsMDDataObj gaugeObj = (GaugePropsMDDataObj)currentDD;
						gaugeObj.initialize();
					    if (gaugeObj.isValid()) 
					    {	 
					        if(gaugeObj.isIndicatorTypeGauge())
					        {
					        	publishGauge(gaugeObj, null);
					        }
					        else if(gaugeObj.isIndicatorTypeTrafficLight())
					        {
					        	publishTrafficLight(gaugeObj, null);
					        }
  					    
					    }
					}	// if gauge
				}				
		    }
		} 
		catch (RemoteException ex)
		{
			throw new RuntimeException(ex);
		}
    }
   
    
    private void publishAsSingleDocument (MetricDisplayMDDataCollObj viewDataObj)
    {
    	singleDocumentPanel = new JPanel (); 	
    	singleDocumentPanel.setLayout (new BoxLayout (singleDocumentPanel, BoxLayout.Y_AXIS));
    	DocumentData currentDD = null;

        // this will be the single document holding all displays
        PrintableDocument doc = null;	
    
        PrintManager docFactory = new PrintManager();
    
        // construct a file name to use for the entire document
        String fileName = getFileName(getViewName(mszViewID));
        
        
        // create the document
        doc = docFactory.createPrintableDocument(getDocumentType(), fileName);
    
        // now go through all the displays and add them to the doc
        
        int i, size;
        
        // sort the metric displays
    	viewDataObj.Sort();
    		
    	size = viewDataObj.getSize();
    	for (i = 0 ; i < size; i++) 
    	{
    	    // get the current metric display
    		currentDD = (DocumentData)viewDataObj.getItem(i);
    		if(currentDD instanceof ChartPropsMDDataObj)
			{
				ChartPropsMDDataObj cDataObj = (ChartPropsMDDataObj)currentDD;
				System.out.println("Publishing " + cDataObj.getProperty("Title"));
				if (cDataObj.isValid()) 
				{		      	
					cDataObj.setInitialized(true);   
					Chart chart1 = new Chart();
					cDataObj.setServerApplicationObject(mApp);	 
					if (mszShowChartValueLabelsStatus)
					{
						chart1.setShowValueLabelsStatus(true);
					}
					else
					{
						chart1.setShowValueLabelsStatus(false);
					}
					cDataObj.initializeChart(chart1);
					if (((Integer)cDataObj.getProperty("ChartType")).intValue() >= 0)  // negative chart type, publish table
						publishChart(chart1, cDataObj, doc);
					else
						publishTable(cDataObj, doc);	
				} // if valid
				// A blank line follows every chart entry, including invalid ones that added
				// nothing.
				doc.addNewLine();
			
			} //if  chart
			else if(currentDD instanceof GaugePropsMDDataObj)
			{
				GaugePropsMDDataObj gaugeObj = (GaugePropsMDDataObj)currentDD;
				gaugeObj.initialize();
			    if (gaugeObj.isValid()) 
			    {	 
			        if(gaugeObj.isIndicatorTypeGauge())
			        {
			        	publishGauge(gaugeObj, doc);
			        }
			        else if(gaugeObj.isIndicatorTypeTrafficLight())
			        {
			        	publishTrafficLight(gaugeObj, doc);
			        }
				    
				}
			}	// if gauge
			// Every display, valid or not, ends its page, so pages can be empty.
			doc.newPage(); 
    	}
    	// build up the entire document before printing it
    	doc.print();    	
    }
	
    private String getViewName(String ID) 	
    {
        String viewName = null;
        try
        {
            viewName= mApp.getViewMd(ID).getViewName();
        }
        catch (RemoteException rex)
        {
            System.out.println(rex.getMessage());
        }
        // Returns null when the server call fails; the error is only printed.
        return viewName;
    }
    
    private void publishChart(Chart chart, ChartPropsMDDataObj cDataObj, PrintableDocument doc) 
    {
    	System.out.println("Preparing the document to publish...");
        	
        String docType = getDocumentType();         
        // In single-document mode the caller's document is reused. Otherwise each chart gets its
        // own file named after its title.
        if(!publishSingleDoc())
        {
	        PrintManager docFactory = new PrintManager();
	    	// doc needs to be unique for each chart/table
	    	if (docType.equalsIgnoreCase("HTML"))
	    	{
	    	    System.out.println("HTML format not supported for Chart Data. Using PNG format...");
	    	    // HTML cannot hold chart data, so the shared document type is switched to PNG for
	    	    // this file and restored at the end of the method. The PNG branch below depends on
	    	    // this switch.
	    	    mszDocumentType = "PNG";
	    	    doc = docFactory.createPrintableDocument(mszDocumentType, getFileName(cDataObj.getTitle()));
	    	}
	    	else
	    	{
	    		doc = docFactory.createPrintableDocument(docType, getFileName(cDataObj.getTitle()));
	    	}
        }
        
        if(!publishSingleDoc() && getDocumentType().equalsIgnoreCase("PNG"))
    		onPreparePublishing(chart);
        chart.getHeader().setVisible(true);

        
        System.out.println("Publishing the document to the web server...");
        
        // this is needed in order to make the chart appear correctly        
        // this frame is placed off screen.      
        JFrame invisibleFrame = new JFrame();
        invisibleFrame.getContentPane().add(chart);
        
        Integer height = (Integer)cDataObj.getProperty("Height");
        Integer width = (Integer)cDataObj.getProperty("Width");
        JCUnit.Dimension dim = getDimensions(new Double(width.intValue()), new Double(height.intValue()), doc);
        Double width2 = new Double(dim.getWidth().getAs(JCUnit.POINTS));
        Double height2 = new Double(dim.getHeight().getAs(JCUnit.POINTS));
        
        invisibleFrame.resize(width2.intValue(),height2.intValue());
        invisibleFrame.setLocation(2000,2000);
        invisibleFrame.show();
		
		Integer chartType = (Integer)cDataObj.getProperty("ChartType");
		if (getDocumentType().equalsIgnoreCase("PDF") && chartType.intValue() != ChartProperties.CHART_TYPE_PIE)
			doc.addComponent(invisibleFrame);
		else
			doc.addComponent(chart);
			
        // In single-document mode the timestamp is added as text and printing is left to the
        // caller. A PNG file already carries the timestamp in its footer.
        if(publishSingleDoc())		        
        	addTimeStamp(doc);
        else
        {
		 	if(!getDocumentType().equalsIgnoreCase("PNG"))        
				addTimeStamp(doc);
				
			doc.print();        
        }
        System.out.println("Done publishing document");
        // Restores the type that was possibly overridden above, so the next display starts from
        // the requested format.
        mszDocumentType = docType;
    }
    
    private String getFileName(String title) 
    {
	    // Checks the title length against the same 240 limit before building the name. An overlong
	    // title exits with status 0.
	    if (title.length() >= 240 ) 
	    {	
	        System.out.println("Publishing task failed!");
	        System.out.println(fileNameErrMsg);
	        System.exit(0);
	    }
    	
	    // A single-display run uses the fixed file name from the command line and ignores the
	    // title. Only the extension is lowercased, so "Report.PDF" becomes "Report.pdf". The name
	    // must contain a dot.
	    if (mszFileName != null && mszFileName.length() > 0) 
	    {			
	        int lastDot = mszFileName.lastIndexOf(".");        
	        String tmpName = mszFileName.substring(0, lastDot) + 
		    mszFileName.substring(lastDot).toLowerCase();
	        ensureFilePath(tmpName);
	        return tmpName;
	    } 
	    else 
	    {
	        String fileName = FileSystemService.ensureValidFileName(title, new 
				Character('-'));
	        // View publishing builds publishFolder/cleaned-title.type, with the type in lowercase.
	        // The cleaning replaces invalid characters with '-'.
	        String tmpName = mszPublishFolder + FileSystemService.FILE_SEPARATOR + 
		    fileName + "." + getDocumentType().toLowerCase();
	        ensureFilePath(tmpName);
	        return tmpName;
	    }      	    
    }
    
    private void ensureFilePath(String tmpName)
    {
    	// Takes the directory part before the last separator. Failing to create it is only
    	// printed, so the following document creation sees the missing folder.
    	String dirName = tmpName.substring(0, tmpName.lastIndexOf(FileSystemService.FILE_SEPARATOR,
															tmpName.length()-1));
		
		// Make sure the file path has been created
        try
        {            
            ensurePath(dirName);
        }
        catch (Exception ex)
        {
            System.out.println(ex.getMessage());
        }
    }
    
	private void ensurePath(String dirName) throws Exception
    {
        // create the path if it doesn't exist
    	if (!FileSystemService.checkPath(dirName))
    	{
    		// Creation failure is turned into an exception only for ensurePath callers;
    		// ensureFilePath swallows it.
    		if(!FileSystemService.createPath(dirName)) 
    			throw new Exception("Unable to create the directory file path");

    	}
    } 
	
	private String getDocumentType()
	{
		return mszDocumentType;
	}
	
	private void onPreparePublishing (Chart curChart) 
	{
	    // set "Last Updated" in the chart footer
        curChart.getHeader().setVisible(true);
        curChart.getFooter().setVisible(true);
        Date d = new Date();
        ((JLabel)curChart.getFooter()).setText("Last Updated: " + d.toString());
	}
	
	private void addTimeStamp(PrintableDocument doc)
	{
		// append the time to the bottom of the doc
	    Date d = new Date();
        doc.addNewLine();
	    doc.addText("Last Updated: " + d.toString(),true);
	}
	
	private void publishTable(ChartPropsMDDataObj aMD, PrintableDocument doc)
	{
	    // create a pivot table from the chart data and add it to the document
	    // (PNG is not supported for tables, HTML is used instead).
		System.out.println("Preparing the document to publish...");
		

        PivotTable pt = aMD.createTableFromChartData(); 
        aMD.setSuppressColumnHeader(true);
        String docType;
        
        if(!publishSingleDoc())
        {
			docType = getDocumentType(); 
			PrintManager docFactory = new PrintManager();
        
			PrintableDocument tableDoc;
			// doc needs to be unique for each chart/table
			if (docType.equalsIgnoreCase("PNG"))
			{
				System.out.println("PNG format not supported for Table Data. Using HTML format...");
				// PNG cannot hold a table, so this table is written as HTML. The type is restored
				// immediately after the document is created, so later displays keep PNG.
				mszDocumentType = "HTML";
				tableDoc = docFactory.createPrintableDocument(mszDocumentType, getFileName(aMD.getTitle()));
				mszDocumentType = docType;
			}
			else
			{
				tableDoc = docFactory.createPrintableDocument(docType, getFileName(aMD.getTitle()));
			}
			doc = tableDoc;
        }
        // Overload for pivot tables; it does nothing, so tables get no footer timestamp here.
        onPreparePublishing(pt);
        System.out.println("Publishing the document to the web server...");
        
        String title = (String)aMD.getProperty("Title");
        // Tables carry their title as text in the document, while charts rely on the chart header.
        doc.addText(title, true);
        doc.addNewLine();
        
        Frame visibleFrame = new Frame();
        visibleFrame.setLayout(new GridLayout(1,1));
        visibleFrame.add(pt);
        
        Integer width = (Integer)aMD.getProperty("Width");
        Integer height = (Integer)aMD.getProperty("Height");
        JCUnit.Dimension dim = getDimensions(new Double(width.intValue()), new Double(height.intValue()), doc);
        Double width2 = new Double(dim.getWidth().getAs(JCUnit.POINTS));
        Double height2 = new Double(dim.getHeight().getAs(JCUnit.POINTS));
        
        visibleFrame.resize(width2.intValue(),height2.intValue());
        visibleFrame.setLocation(2000,2000);
        visibleFrame.show();
        
		doc.addComponent(pt);
		doc.addNewLine();
		if(!publishSingleDoc())
		{		
			// Single-document tables get no timestamp and no print call; the caller prints the
			// combined document.
			addTimeStamp(doc);
		    doc.print();
		}
        System.out.println("Done publishing document");
    
	}

	private void onPreparePublishing(PivotTable pt)
	{
		// tables need no preparation
	}
	
	private void publishGauge(GaugePropsMDDataObj aMD, PrintableDocument doc)
	{
	    JPanel panel = new JPanel();
	    panel.setLayout(new java.awt.BorderLayout(0,5));
	    JLabel mTitleLabel = new JLabel(aMD.getTitle()), mLabel;
	    panel.add(mTitleLabel, BorderLayout.NORTH);
        panel.add(aMD.getGauge(), BorderLayout.CENTER);
 	    
        
        Frame visibleFrame = new Frame();  
        visibleFrame.setLayout(new GridLayout(1,1));
        Date d = new Date();
        String str = "Last Updated: " + d.toString();       
        
        if(!publishSingleDoc())
        {
	        PrintManager docFactory = new PrintManager();
        
	        // For a view, each gauge file is named by its title. For a single display the
	        // command-line file name is used, so the title is ignored.
	        if(this.getPublishType() == PUBLISH_TYPE_VIEW)
	        	doc = docFactory.createPrintableDocument(getDocumentType(), getFileName(aMD.getTitle()));
		    else            
	        	doc = docFactory.createPrintableDocument(getDocumentType(), getFileName(mszFileName));
	        	
	        
			mLabel = new JLabel(str);			
	        // The timestamp label is part of the panel only when the gauge gets its own document.
	        // In single-document mode the gauge has no timestamp.
	        panel.add(mLabel, java.awt.BorderLayout.SOUTH);
        }
        
        visibleFrame.add(panel);
        
        Integer width = (Integer)aMD.getProperty("Width");
        Integer height = (Integer)aMD.getProperty("Height");
        JCUnit.Dimension dim = getDimensions(new Double(width.intValue()), new Double(height.intValue()), doc);
        Double width2 = new Double(dim.getWidth().getAs(JCUnit.POINTS));
        Double height2 = new Double(dim.getHeight().getAs(JCUnit.POINTS));
        
        // The frame is widened by the timestamp's character count, one pixel per character, so a
        // 300-wide gauge with a 40-character stamp opens 340 wide.
        visibleFrame.resize(width2.intValue()+str.length(),height2.intValue());
        visibleFrame.setLocation(2000,2000);
        visibleFrame.show();
        
        doc.addComponent(panel);
        
        if(!publishSingleDoc())
        	doc.print();
        System.out.println("Done publishing Gauge document");
	}

    /**
     * Same layout as publishGauge, but in single-document mode a text timestamp is appended after
     * the panel.
     */
    private void publishTrafficLight(GaugePropsMDDataObj aMD, PrintableDocument doc)
	{
	    JPanel panel = new JPanel();
	    panel.setLayout(new java.awt.BorderLayout(0,5));
	    JLabel mTitleLabel = new JLabel(aMD.getTitle()), mLabel;
	    panel.add(mTitleLabel, BorderLayout.NORTH);
        panel.add(aMD.getTrafficLight(), BorderLayout.CENTER);
 	    
        
        Frame visibleFrame = new Frame();  
        visibleFrame.setLayout(new GridLayout(1,1));
        Date d = new Date();
        String str = "Last Updated: " + d.toString();       
        if(!publishSingleDoc())
        {
	        PrintManager docFactory = new PrintManager();
        
	        if(this.getPublishType() == PUBLISH_TYPE_VIEW)
	        	doc = docFactory.createPrintableDocument(getDocumentType(), getFileName(aMD.getTitle()));
		    else            
	        	doc = docFactory.createPrintableDocument(getDocumentType(), getFileName(mszFileName));
	        	
	        
			mLabel = new JLabel(str);			
	        panel.add(mLabel, java.awt.BorderLayout.SOUTH);
        }
        
        visibleFrame.add(panel);
        
        Integer width = (Integer)aMD.getProperty("Width");
        Integer height = (Integer)aMD.getProperty("Height");
        JCUnit.Dimension dim = getDimensions(new Double(width.intValue()), new Double(height.intValue()), doc);
        Double width2 = new Double(dim.getWidth().getAs(JCUnit.POINTS));
        Double height2 = new Double(dim.getHeight().getAs(JCUnit.POINTS));
        
        // Widened by the timestamp length as for gauges.
        visibleFrame.resize(width2.intValue()+str.length(),height2.intValue());
        visibleFrame.setLocation(2000,2000);
        visibleFrame.show();
        
        doc.addComponent(panel);
        
        if(!publishSingleDoc())
        {
        	doc.print();
        }
        else
        {
        addTimeStamp(doc);
        }
        System.out.println("Done publishing TrafficLight document");
	}

	private boolean publishSingleDoc() 
	{
		return this.mbPublishSingleDocument;
	}
	
}
