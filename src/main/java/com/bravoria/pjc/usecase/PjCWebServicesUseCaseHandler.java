/*
 * Routes requests from the web services admin tab, using the "section" and "ACTION" parameters, to
 * helpers that build XML strings, picks the XSL stylesheet that renders each result, and writes
 * the result to the response writer. A static service controller is created on the first request
 * and reused by all later ones. It supplies and stores the server settings and the automated
 * generation settings, while AgentRegistry lists and removes report servers. The save and execute
 * helpers turn the controller's boolean result into a <success> document, and treat any exception
 * as false.
 */
package com.bravoria.pjc.usecase;

import com.bravoria.Constants;
import com.bravoria.logging.Logger;
import com.bravoria.pjc.agent.AgentRegistry;
import com.bravoria.pjc.servicecontroller.IPJCServiceController;
import com.bravoria.pjc.servicecontroller.PJCServiceLocator;
import com.bravoria.soda.utilities.SodaAutomatedGenerator;
import com.bravoria.ssm.ContextID;
import com.bravoria.ssm.ISessionManager;
import com.bravoria.ssm.SessionManager;
import com.bravoria.wpf.request.IHttpRequest;
import com.bravoria.wpf.request.IUseCaseRequest;
import com.bravoria.wpf.response.IUseCaseResponse;
import com.bravoria.wpf.usecase.DefaultUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;

import java.io.PrintWriter;
import java.util.Enumeration;

public class PjCWebServicesUseCaseHandler extends DefaultUseCaseHandler implements Constants{
	
	/**
	 * Request parameter names and the values they are matched against: action values are compared
	 * ignoring case, section values exactly.
	 */
	private static String PARAM_ACTION="ACTION";
	private static String PARAM_ACTION_VALUE_INITIAL="initial";
	private static String PARAM_ACTION_VALUE_SAVE="save";
	private static String PARAM_ACTION_VALUE_EXECUTE="execute";
	private static String PARAM_ACTION_VALUE_STATUS="status";

	private static String PARAM_AGENT_NAME = "agent_name";
	
	/**
	 * Form fields read by saveServerSettings and saveAutomatedGeneration and handed unchanged to
	 * the controller.
	 */
	private static String PARAM_THRESHOLD = "threshold";
	private static String PARAM_ARTIFACT_REPOSITORY = "artifact_repository";
	private static String PARAM_GENERATION_PERIOD = "generation_period";
	private static String PARAM_WEB_PATH = "web_path";
	
	private static String PARAM_SECTION="section";
	private static String PARAM_SECTION_VALUE_AGENT_REGISTRY="agentregistry";
	private static String PARAM_SECTION_VALUE_SERVICE_SETTINGS="servicesettings";
	private static String PARAM_SECTION_VALUE_AUTOMATED_GENERATION="automatedgeneration";
	private static String PARAM_OPTION="option";
	/**
	 * Passed to the logger as the source class of the audit message.
	 */
	private static String CLASS_NAME = "com.bravoria.pjc.usecase.PjCWebServicesUseCaseHandler";
	private static String PARAM_REPORTCHECK_NAME = "reportcheck";

	/**
	 * Shared across instances and requests; handleRequest creates it before any helper runs,
	 * because every settings helper calls it directly.
	 */
	private static IPJCServiceController pjcsc 	= null;
	
	public static final String PROJECTCONSOLE_LOGGING = "ProjectConsole";

	static Logger logger =
		com.bravoria.logging.Logger.getLogger(PROJECTCONSOLE_LOGGING);

	private static String error_template = null;

	/**
	 * Handles the actions of the web services administration tab.
	 *
	 * @param useCaseRequest  IUseCaseRequest
	 * @return IUseCaseResponse
	 * @throws UseCaseException
	 */
	public IUseCaseResponse handleRequest(IUseCaseRequest useCaseRequest) throws UseCaseException {
		// The base handler builds the response, and the content type is set before the writer is
		// taken from it.
		IUseCaseResponse response = super.handleRequest(useCaseRequest);
		response.getHttpResponse().setContentType("text/html");
		IHttpRequest request = useCaseRequest.getHttpRequest();

		ISessionManager	aSessionManager = SessionManager.getInstance();
		// The returned session is not kept here.
		aSessionManager.getSession(useCaseRequest.getSessionId(), ContextID.PROJECTEXPLORER);

		String action = request.getParameter(PARAM_ACTION);
		String section = request.getParameter(PARAM_SECTION);
		// The action is logged as argument {0} of the audit message written after the response.
		Object[] loggingParams = new Object[1];
		loggingParams[0] = action;

		PrintWriter pw = response.getHttpResponse().getPrintWriter();
		
		if(pjcsc==null){
			pjcsc = (IPJCServiceController)new PJCServiceLocator().getServiceInstance();
		}

		String res = null;
		
		//this handler will take care of all the options in the webservices tab
		if(section==null){
			//this is acting like a splitter to direct the flow as per the option selected from option list
			if("initialUpdateThreshold".equalsIgnoreCase(action)){
				response.setXslUri("/pjc/xsl/webservice_admin.xsl");
				res="<?xml version=\"1.0\" encoding=\"UTF-8\"?><webserveradmin><section>primaryUpdateThreshhold</section></webserveradmin>";
				
			}else if("initialRemoveReportServer".equalsIgnoreCase(action)){	
				response.setXslUri("/pjc/xsl/webservice_admin.xsl");
				res="<?xml version=\"1.0\" encoding=\"UTF-8\"?><webserveradmin><section>primaryRemoveReportServer</section></webserveradmin>";
				
			}else if("primaryUpdateThreshhold".equalsIgnoreCase(action)){
				
				response.setXslUri("/pjc/xsl/webservice_adminUI_threshhold.xsl");
				res= getWebServiceAdminXML();
			}else if("primaryRemoveReportServer".equalsIgnoreCase(action)){
				
				response.setXslUri("/pjc/xsl/webservice_adminUI_removereport.xsl");
				res= getWebServiceAdminXML();
			}
		}else if(section.equals(PARAM_SECTION_VALUE_AGENT_REGISTRY)){
			if(PARAM_ACTION_VALUE_SAVE.equalsIgnoreCase(action)){
				saveAllAgentRegistrySettings(request);
				response.setXslUri("/pjc/xsl/webservice_adminUI_removereport.xsl");
				res= getWebServiceAdminXML();
			}else{
				response.setXslUri("/pjc/xsl/agentregistry_admin_confirm.xsl");
				res=confirmAgentRegistryChanges(request);
			}				
		}else if(section.equals(PARAM_SECTION_VALUE_SERVICE_SETTINGS)){
			if(PARAM_ACTION_VALUE_SAVE.equalsIgnoreCase(action)){
				response.setXslUri("/pjc/xsl/servicesettings_admin_confirm.xsl");
			}
			res=saveServerSettings(request);
		}else if(section.equals(PARAM_SECTION_VALUE_AUTOMATED_GENERATION)){
			if(PARAM_ACTION_VALUE_SAVE.equalsIgnoreCase(action)){
				response.setXslUri("/pjc/xsl/automatedgeneration_admin_confirm.xsl");
				res=saveAutomatedGeneration(request);
			}else if(PARAM_ACTION_VALUE_EXECUTE.equalsIgnoreCase(action)){
				response.setXslUri("/pjc/xsl/automatedgeneration_admin_execute_confirm.xsl");
				res=executeAutomatedGeneration(
						request.getParameter("which_pages"));
			}else if(PARAM_ACTION_VALUE_STATUS.equalsIgnoreCase(action)){
				//sending as response to the asynch status update form - so no xsl needed
				res=SodaAutomatedGenerator.getStatus();
			}
		}
		
		// The writer is closed after this single write, so nothing more can be written to the
		// response.
		pw.println(res);
		pw.flush();
		pw.close();
		
		final String defHdr="";
		String hdr = defHdr;

		// Logged for every request that reaches this point, including those whose action matched
		// no branch.
		logger.info(CLASS_NAME, "handleRequest", hdr +
            "AUD_PROJL_SUCC: Successfully processed action {0}.",
            loggingParams);


		return response;

	}
	
	/*
	 * Builds the XML with the current server settings, automated generation
	 * settings and registered report servers; it is used to populate the UI fields.
	 */
	private String getWebServiceAdminXML(){
		//get settings from the service controller
		String[] serverSettings = pjcsc.getServerSettings();//atleast threshold needed here
		// If AgentRegistry.entries() throws, this stays null and the <reportServers> element is
		// left out entirely, not written empty.
		Enumeration	registrySettings = null;
		try{
		registrySettings = AgentRegistry.entries();
		}catch(Exception e){
			//registry not available, report servers are left out
		}
		String[] automatedGeneration	= pjcsc.getAutomatedGenerationSettings();
		
		
		StringBuffer	retVal	= new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?><webserviceadmin>");
		// The indices 0 to 2 hold the threshold, the artifact repository and the web path;
		// automatedGeneration holds the generation period at 0 and the page choice at 1.
		retVal.append("\t<threshold>" ).append( serverSettings[0] ).append("</threshold>\n");
		retVal.append("\t<artifactrepository>" ).append( serverSettings[1] ).append("</artifactrepository>\n");
		retVal.append("\t<webpath>" ).append( serverSettings[2] ).append("</webpath>\n");
		retVal.append("\t<generationperiod>" ).append( automatedGeneration[0] ).append("</generationperiod>\n");
		// The current choice comes first, then the other one. For example, "current" gives
		// current, All, and "All" gives All, current. Any value that is not "All" in some case
		// gets "All" as the second entry.
		retVal.append("\t<whichpages>\n\t\t" );
		//includes the current option 
		retVal.append("\t\t<whichpage>" ).append( automatedGeneration[1] ).append("</whichpage>\n");
		//includes the other option in the list
		retVal.append("\t\t<whichpage>" );
		if("All".equalsIgnoreCase(automatedGeneration[1])){
			retVal.append("current");
		}else{
			retVal.append("All");
		}
		retVal.append("</whichpage>\n");
		retVal.append("\t</whichpages>\n");
		
		if(registrySettings!=null){
			retVal.append("<reportServers>");
			while(registrySettings.hasMoreElements()){
				retVal.append("<reportServer>");
				// Each registry entry is cast to String and written as one report server name.
				retVal.append((String)registrySettings.nextElement());
				retVal.append("</reportServer>");
			}
			retVal.append("</reportServers>");
		}
		
		retVal.append("</webserviceadmin>");
		
		return retVal.toString();
		
	}
	
	/**
	 * The reply stays false unless the controller returns true; an exception keeps false. Null
	 * parameters are passed to the controller unchanged.
	 */
	private String saveServerSettings(IHttpRequest request){
		String retVal = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><success>false</success>";

		//get the values of the request parameters
		String threshold = request.getParameter(PARAM_THRESHOLD);
		String artifactrepository = request.getParameter(PARAM_ARTIFACT_REPOSITORY);
		String webpath = request.getParameter(PARAM_WEB_PATH);
		try{
				if(pjcsc.saveServerSettings(threshold,artifactrepository,webpath)){
				retVal = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><success>true</success>";
				}
		}catch(Exception e){
			
		}
		
		return retVal;
		
	}
	
	/**
	 * Lists each checked "reportcheck" value in request order. When none are checked,
	 * getParameterValues gives null and the loop yields an empty <reportServers/> list.
	 */
	private String confirmAgentRegistryChanges(IHttpRequest request){
		
		StringBuffer retVal	= new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?><webserviceadmin>");
		//check which all are checked
		String[] name = request.getParameterValues(PARAM_REPORTCHECK_NAME);
		retVal.append("<reportServers>");
		for(int i=0,len=(name==null)?0:name.length;i<len;i++){
			retVal.append("<reportServer>");
			retVal.append(name[i]);
			retVal.append("</reportServer>");
		}
		retVal.append("</reportServers>");
		retVal.append("</webserviceadmin>");		
		
		return retVal.toString();
	}
	
	/**
	 * Null or empty names are skipped. The result of unRegister does not change what happens next,
	 * and exceptions are discarded, so a failed removal leaves no trace.
	 */
	private void removeRegistrySettings(String name ){
		if(name !=null && !"".equals(name)){
			try{
				if(AgentRegistry.unRegister(name).equalsIgnoreCase("ok")){
				}
			}catch(Exception e){
				
			}
		}
	}

	/**
	 * Each checked name is removed on its own, so a failure on one name does not stop the others.
	 */
	private void saveAllAgentRegistrySettings(IHttpRequest request){
		
		//check which all are checked
		String[] name = request.getParameterValues(PARAM_REPORTCHECK_NAME);
		for(int i=0,len=(name==null)?0:name.length;i<len;i++){
			removeRegistrySettings(name[i]);
		}
		
	}
	
	
	/**
	 * Same false-unless-true pattern as saveServerSettings; "which_pages" is read by literal name
	 * and passed through raw.
	 */
	private String saveAutomatedGeneration(IHttpRequest request){
		
		String retVal = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><success>false</success>";

		//get the values of the request parameters
		String generationPeriod = request.getParameter(PARAM_GENERATION_PERIOD);
		String whichPages = request.getParameter("which_pages");
		
		
		try {
			if (pjcsc.saveAutomatedGeneration(generationPeriod, whichPages)) {
				retVal = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><success>true</success>";
			}
		}
		catch (Exception e) {

		}
		return retVal;
		
	}
	
	/**
	 * Only the exact, case-sensitive values "All" and "current" are kept. Null or anything else
	 * becomes "current", so "all" in lower case runs "current". getWebServiceAdminXML, by
	 * contrast, compares "All" ignoring case.
	 */
	private String executeAutomatedGeneration(String whichPages){
		
		boolean	missing	= ( whichPages == null);
		boolean	all	= !missing && whichPages.equals("All");
		boolean	current	= !missing && whichPages.equals("current");
		
		// && binds tighter than ||, so this reads as missing || (!all && !current).
		if ( missing || !all && !current){
			whichPages = "current";
		}
        
		String retVal = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><success>false</success>";

		try {
			if (pjcsc.executeAutomatedGeneration(whichPages)) {
				retVal = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><success>true</success>";
			}
		}
		catch (Exception e) {


		}		
		
		return retVal;
	}
	



}
