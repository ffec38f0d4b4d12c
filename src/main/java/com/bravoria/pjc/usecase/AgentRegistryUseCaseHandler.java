/*
 * Lets remote agents register with or unregister from a central PJC server. Each request carries
 * an agent name and an action, and the handler calls AgentRegistry to add or remove that agent.
 * The registry's reply is printed straight into an HTML response. A missing action or
 * "register_agent" registers the agent with its host and port, "unregister_agent" removes it by
 * name, and any other action writes nothing to the body. Registry failures and a missing name are
 * turned into a reply by processError, and the info entry is logged on every path that returns.
 */
package com.bravoria.pjc.usecase;

import com.bravoria.logging.Logger;
import com.bravoria.pjc.ElementQuery;
import com.bravoria.pjc.agent.AgentRegistry;
import com.bravoria.pjc.exception.PjCProcessException;
import com.bravoria.wpf.request.IHttpRequest;
import com.bravoria.wpf.request.IUseCaseRequest;
import com.bravoria.wpf.response.IUseCaseResponse;
import com.bravoria.wpf.usecase.DefaultUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Iterator;

/**
 *  This usecase handler will enable other PJC servers to register/ un-register as
 *  agents with a central PJCServer.
 * 
 */
public class AgentRegistryUseCaseHandler extends DefaultUseCaseHandler {

   /**
    * Used only as the class label in log entries.
    */
   private static String CLASS_NAME = "com.bravoria.soda.usecase.AgentRegistryUseCaseHandler";
   private static String PARAM_NAME = "agent_name";
   private static String PARAM_HOST = "agent_host";
   private static String PARAM_PORT = "agent_port";
   /**
    * The request parameter whose value selects between the register and unregister branches.
    */
   private static String ACTION_PARAM = "action";
   private static String ACTION_PARAM_VALUE_UNREGISTER = "unregister_agent";
   private static String ACTION_PARAM_VALUE_REGISTER = "register_agent";
 
   public static final String PROJECTCONSOLE_LOGGING = "ProjectConsole";
   static Logger logger = Logger.getLogger(PROJECTCONSOLE_LOGGING);


   public AgentRegistryUseCaseHandler() {
    
   } 
   
     
	/**
	 * @see com.bravoria.wpf.usecase.IUseCaseHandler#handleRequest(IUseCaseRequest)
	 */
	public IUseCaseResponse handleRequest(IUseCaseRequest useCaseRequest) throws UseCaseException {
		IUseCaseResponse response = super.handleRequest(useCaseRequest);
		// I'm sending HTML back
		response.getHttpResponse().setContentType("text/html");
		IHttpRequest request = useCaseRequest.getHttpRequest();
        String action_param, name;
        name = request.getParameter(PARAM_NAME);
        
        action_param = request.getParameter(ACTION_PARAM);        
		
		Object[] loggingParams = new Object[1];
	    loggingParams[0] = name;
	
	    // Get the print writer
		PrintWriter pw = response.getHttpResponse().getPrintWriter();
		
		// A missing action is treated as a registration
		if(!(action_param != null && !action_param.equals(ACTION_PARAM_VALUE_REGISTER))){
		     
                         // Reached when the action is absent or is "register_agent". A null or
                         // empty agent name skips the registry and takes the error branch.
                         if (name != null && !"".equals(name)) {      
                             String host =  request.getParameter(PARAM_HOST);
                             // Host and port are forwarded as raw strings, and either may be null
                             // if the parameter is missing.
                             String port =  request.getParameter(PARAM_PORT);
                            try{
                                // Whatever AgentRegistry.register returns is written to the client
                                // unchanged.
                                pw.println (AgentRegistry.register(name , host, port));
                            }catch(PjCProcessException ppe){
                                 // The agent name is what gets compared with
                                 // ElementQuery.ACTION_PAGE inside processError.
                                 pw.println(processError(ppe, name)); 
                                }  
                                                                            
                         } else {
                               // The exception is built locally so that a missing name produces a
                               // reply of the same shape as a registry failure.
                               PjCProcessException ppe = new PjCProcessException("No name defined");
                               pw.println(processError(ppe, ""));  
                         }
            }else if (action_param.equals(ACTION_PARAM_VALUE_UNREGISTER)){
                   
                   
                    if (name != null && !"".equals(name)) {
                         try{ 
                             // Unregistering needs only the name, and host and port are ignored on
                             // this branch.
                             pw.println (AgentRegistry.unRegister(name)); 
                         }catch(PjCProcessException ppe){
                             
                                 pw.println(processError(ppe, name));
                            }
                    
                        } else {
                             PjCProcessException ppe = new PjCProcessException("No name defined");
                             pw.println (processError(ppe, "")); 
                        }
        
            }
        
		// now we flush it all out
		pw.flush();
    	// log it out
	    String logHeader = "";
	    // The name, which may be null, fills {0}, and the same message text is logged whichever
	    // branch ran.
	    logger.info(CLASS_NAME, "handleRequest", logHeader + 
							"AUD_PROJL_SUCC: " + "Successfully registered  {0}.", loggingParams);
	    return response;		
	}
         
        /**
         * Gives an HTML page holding the exception text only when the second argument equals
         * ElementQuery.ACTION_PAGE. Any other value yields a fixed rtml fragment that carries no
         * error detail.
         */
        private String processError(PjCProcessException ppe, String action){
            String returnVal = "";
            if(action.equals(ElementQuery.ACTION_PAGE)){
                returnVal = "<html><body><h1>" + ppe.toString() + "</h1></body></html>"; 
            }else{
                returnVal = "<rtml><head></head></rtml>";
            }
            
            return returnVal;
        }
        
   /**
    * Copies every request parameter into a Hashtable keyed by its name, reading each value back
    * through getParameter. A null value would make Hashtable.put throw NullPointerException.
    */
   private Hashtable buildRequestProperties(IHttpRequest req) {
    	Hashtable retVal = new Hashtable();

    	String name, value;
    	Iterator it = req.getParameters();
    	while (it.hasNext()) {
    		name = (String)it.next();
    		value = req.getParameter(name);
    		retVal.put(name, value);
    	}

    	return retVal;
    }         
        
 
}
