package com.bravoria.px.framework;

import com.bravoria.logging.Logger;
import com.bravoria.ssm.ContextID;
import com.bravoria.ssm.ISession;
import com.bravoria.ssm.ISessionManager;
import com.bravoria.ssm.SessionManager;
import com.bravoria.utilities.StringUtilities;
import com.bravoria.wpf.request.IUseCaseRequest;
import com.bravoria.wpf.response.IUseCaseResponse;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Builds the initial project explorer page by asking each tree-capable component of the configured
 * component list for its fragment and substituting the fragments into the template set through
 * setTemplate.
 */
public class TemplatingExplorerTree implements IExplorerTree, IPxConstants{
    
    private String CLASS_NAME = "com.bravoria.px.framework.TemplatingExplorerTree"; 
	public static Logger logger = Logger.getLogger("WPF.Logger");
	private PxConfigManager pxCM = null;
	String _template = null;

	public void setTemplate(String template){
		_template = template;
	}

	public void getTree(IUseCaseRequest useCaseRequest,
			IUseCaseResponse useCaseResponse) {

		PrintWriter pw = useCaseResponse.getHttpResponse().getPrintWriter();

		ISessionManager  aSessionManager = SessionManager.getInstance();
		ISession aSession = aSessionManager.getSession(useCaseRequest.getSessionId(), 
														ContextID.PROJECTEXPLORER);

		// Without a session nothing is written, so the response stays empty.
		if(aSession != null){
			

			//First retrieve the user name whose tree is being sought.
			//It'll be needed as we're trying to locate the entire
			//Project Explorer tree fragment
			String userid = (String) aSession.getAttribute("USK_username");
			if(userid == null || "".equals(userid)){
				logger.info(CLASS_NAME, "getTree", "Couldn't retrieve user name.");
				userid = "undefined";
			}

			String loginContextIdentifier = (String) aSession.getAttribute("USK_loginContext");
			if(loginContextIdentifier == null || "".equals(loginContextIdentifier)){
				logger.info(CLASS_NAME, "getTree", "Couldn't retrieve login context id.");
				loginContextIdentifier = "undefined";
			}
			//now, retrieve all returned tree portions (that represent information
			//for individual components) and put them in a vector
			Vector treeList = null;
			
			// The config manager is fetched lazily on first use and then kept for later calls on
			// this instance.
			if(pxCM == null){
				pxCM = PxConfigManager.getInstance();
			}
			
			treeList = new Vector();
			// The site name passed here is fixed, so the component list does not follow the
			// requested site.
			Vector compList = pxCM.getComponentListForSite("hds");
			int len = compList.size();
			for(int i=0;i<len;i++){
				Object obj = compList.elementAt(i);
					
				if(obj instanceof IExplorerComponentWithTree){
					// A component that throws is logged and skipped, so one failing fragment never
					// stops the rest of the tree.
					try{
						TreeArtifact treeArtifact 
							= ((IExplorerComponentWithTree) obj).getIntialTreePortion(userid, loginContextIdentifier);
						treeList.add(treeArtifact);
					}
					catch(Exception e){
						if(logger.isSevereEnabled()){
							logger.severe(CLASS_NAME, "getTree", "Couldn't retrieve a tree fragment.");
						}
					}
				}
			}

			/*
			 * At this point, we have all of the tree fragments as part
			 * of the "treeList".  We need to substitute all of these fragments
			 * in the main referenced tree.  This is done by using the name of
			 * the segment (provided by the component) as the search string
			 * surrounded by specific tags.
			 */
			Hashtable defaultVals = new Hashtable();
			len = treeList.size();
			for(int j=0;j<len;j++){
				TreeArtifact ta = (TreeArtifact) treeList.elementAt(j);
				// Fragments with a null segment are left out, because Hashtable rejects null
				// values; their placeholders are left to fillTemplate.
				if( ta.getSegment() != null){
					defaultVals.put(ta.getSegmentName(), ta.getSegment());
				}
			}

			// Each fragment replaces the marker built from its segment name between these
			// delimiters; a later fragment with a duplicate name overwrites an earlier one.
			String retVal = StringUtilities.fillTemplate(_template, defaultVals, "<!--!#", "#!-->");

			pw.println(retVal);
			pw.flush();
			pw.close();
						
			if( PxConfigManager.info) {
				logger.info(CLASS_NAME, "getTree", "Processing complete.");			
			}
		}
	}

}
