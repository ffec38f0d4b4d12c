/*
 * Serves the steps of adding a node to a navigation tree, chosen by the ACTION request parameter.
 * DISPLAY returns the parent node's attributes, permitted users and groups and registered report
 * servers as XML. MODIFYSECURITY returns the users and groups not yet permitted on the parent,
 * alongside those its ACL names. SAVE gathers the form into a map, hands it to the service
 * controller and returns an RTML event that replaces the parent's branch. Every action first
 * passes a license check, and public nodes also need an organisation-admin check.
 */
package com.bravoria.pjc.usecase;

import com.ellavia.memsvc.AuthorizationManager;
import com.ellavia.memsvc.CataAclEntry;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.Group;
import com.ellavia.memsvc.GroupKey;
import com.ellavia.memsvc.MembershipServicesFactory;
import com.ellavia.memsvc.PersonKey;
import com.ellavia.memsvc.ResourceKey;
import com.ellavia.memsvc.SecurityContext;
import com.bravoria.logging.Logger;
import com.bravoria.pjc.agent.AgentRegistry;
import com.bravoria.pjc.exception.LicenseException;
import com.bravoria.pjc.security.SecurityServices;
import com.bravoria.pjc.servicecontroller.PJCLicenseManager;
import com.bravoria.pjc.servicecontroller.PJCServiceController;
import com.bravoria.ssm.ContextID;
import com.bravoria.ssm.ISession;
import com.bravoria.ssm.ISessionManager;
import com.bravoria.ssm.SessionManager;
import com.bravoria.utilities.StringUtilities;
import com.bravoria.wpf.request.IHttpRequest;
import com.bravoria.wpf.request.IUseCaseRequest;
import com.bravoria.wpf.response.IUseCaseResponse;
import com.bravoria.wpf.usecase.DefaultUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;
import com.bravoria.wpf.util.NetUtil;

import java.io.PrintWriter;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * This handler displays the attributes and security of a new tree node
 * and adds the node to the tree.
 */
public class AddNodeToTreeUseCaseHandler extends DefaultUseCaseHandler {

  public static Logger 
      logger = SecurityServices.logger
    ;

  public AddNodeToTreeUseCaseHandler (){

  }

  public IUseCaseResponse handleRequest (IUseCaseRequest useCaseRequest) throws UseCaseException
  {
    logger.debug ("AddNodeToTreeUseCaseHandler",
              "handleRequest(IUseCaseRequest useCaseRequest)",
              "Entering the handleRequest -AddNodeToTreeUseCaseHandler");

    IUseCaseResponse response = super.handleRequest( useCaseRequest );
    String result = "";
    IHttpRequest request = useCaseRequest.getHttpRequest();
    PrintWriter pw = response.getHttpResponse().getPrintWriter();
    response.getHttpResponse().setContentType("text/html");
    //check license status here
    
    ISessionManager aSessionManager = SessionManager.getInstance();
    // The session is looked up under the project explorer context; its security context later
    // supplies the principal for the admin check and for addNodeToTree.
    ISession aSession = aSessionManager.getSession( useCaseRequest.getSessionId(),
              ContextID.PROJECTEXPLORER );
    String sRemoteAddr = "";
    // A failure reading the remote address is ignored, so the license check then receives an empty
    // string.
    try{
      sRemoteAddr = request.getRemoteAddr();
    }catch(Exception ex){}
    try{
  		// Check for expired User / License
  		result = PJCLicenseManager.getInstance().checkLicense( aSession, sRemoteAddr );
  		if (result.indexOf("Error") >= 0) {
  			response.setXslUri( "" );
        pw.println( result );
        pw.flush();
        pw.close();
        return response;
  		}
    } catch (com.bravoria.pjc.exception.LicenseException le) {
      response.setXslUri( "" );
      pw.println ("License Exception occurred. Make sure you have the proper licensing setup. ERROR:" + le.getMessage());
      pw.flush();
      pw.close();
      return response;
    }

    //get principal
    try{
      SecurityContext secCon = aSession.getSecurityContext();
      CataPrincipal aPrincipal = secCon.getPrincipal();

      PJCServiceController svc = (PJCServiceController)
      PJCServiceController.getInstance();

      String action = request.getParameter("ACTION");
      String nodeStatus = request.getParameter("NODESTATUS");

	  // Public nodes may only be added by members of the organisation admin group; other users get
	  // a plain-text refusal. A missing NODESTATUS or ACTION parameter throws
	  // NullPointerException, which the catch below turns into the error-page redirect.
	  if(nodeStatus.equals("public")){
		AuthorizationManager authMgr = 
			MembershipServicesFactory.getInstance().getAuthorizationManager(secCon);
		// check if Principal is Admin
		if( !authMgr.isPrincipalInGroup( aPrincipal.getPersonKey(),
		  SecurityServices.getInstance().getPJCOrgAdminGroup().getKey() ) ) {
	
			response.setXslUri("");
			pw.println("User is not authorized to perform this action");
			pw.flush();
			pw.close();
			return response;
		}
	  }

      String nodeType = request.getParameter("nodetype");
      String parentNodeId = request.getParameter("PARENTNODEID");

      // DISPLAY leaves the XSL URI unchanged and returns an addattributes document: the parent ID,
      // the escaped node status, the users and groups permitted on the parent, and one
      // reportServer element per agent registry entry. parentNodeId must parse as a BigDecimal, or
      // the NumberFormatException reaches the generic catch.
      if(action.equals("DISPLAY")){
      	 Enumeration enumeration = com.bravoria.pjc.agent.AgentRegistry.entries();
      	 StringBuffer reportServerList = new StringBuffer("");
      	 
      	 for(;enumeration.hasMoreElements();){
      	 	reportServerList.append("<reportServer>");
      		reportServerList.append((String)enumeration.nextElement());
	        reportServerList.append("</reportServer>");
      	 }
      	 
      	 ArrayList   sUsers = SecurityServices.getInstance().getPrincipalList(
          new BigDecimal(parentNodeId));

        ArrayList   sGroups = SecurityServices.getInstance().getGroupList(
          new BigDecimal(parentNodeId));
        String  sUserXml = getUserXml(sUsers.iterator());
        String  sGroupXml = getGroupXml(sGroups.iterator());

        result    = "<addattributes> <nodeid>"+parentNodeId+"</nodeid> <nodestatus>"+replaceWithEntities(nodeStatus)+
                    "</nodestatus> "+sUserXml+sGroupXml+reportServerList.toString()+"</addattributes>";
        logger.debug ("AddNodeToTreeUseCaseHandler",
                  "handleRequest(IUseCaseRequest useCaseRequest)",result);

      }
      else if(action.equals("MODIFYSECURITY")){
        //get principal list and group list
        ArrayList   users = SecurityServices.getInstance().getPrincipalList();
        ArrayList   groups = SecurityServices.getInstance().getGroupList();

        ArrayList   sUsers = SecurityServices.getInstance().getPrincipalList(
          new BigDecimal(parentNodeId));

        ArrayList   sGroups = SecurityServices.getInstance().getGroupList(
          new BigDecimal(parentNodeId));
        getUserXml(sUsers.iterator());
        getGroupXml(sGroups.iterator());

        // The full user and group lists minus those already permitted on the parent become the
        // choosable entries, and the selected element lists the principals named by the parent's
        // ACL.
        String userXml = getUnselectedUsers(sUsers,users);
        String groupXml = getUnselectedGroups(sGroups,groups);
        result = "<security>"+userXml+groupXml+
        "<selected>"+ getInitialGroupsAndUsers(parentNodeId) + "</selected> </security>";

        response.setXslUri ("/pjc/xsl/admin_treenode_addgroupuser.xsl");
      }
      else if(action.equals("SAVE")){

          // SAVE refuses to add a child when the service controller reports the parent as not in a
          // valid state, and answers in plain text without calling addNodeToTree.
          if(!svc.checkNodeValidity(parentNodeId)){
            logger.severe ("AddNodeToTreeUseCaseHandler",
                    "handleRequest(IUseCaseRequest useCaseRequest)",
                    "Parent node is not in a valid state to be edited.");
            response.setXslUri ("");
            pw.println("Parent node is not in a valid state to add a child.");
            pw.flush();
            pw.close();
            return response;
          }
        // The map keys, mixed case included, are what addNodeToTree receives; request values are
        // stored unchecked, so an absent parameter is stored as null.
        HashMap aMap = new HashMap();
        String nodeLabel = request.getParameter("NODELABEL");
        String sortflag = request.getParameter("sortflag");
        String displayframe = request.getParameter("displayframe");
        aMap.put( new String( "PARENTNODEID" ), parentNodeId );
        aMap.put( new String( "NODELABEL" ), nodeLabel );
        aMap.put( new String( "NODETYPE" ), nodeType );
        aMap.put( new String( "NODESTATUS" ), nodeStatus );
        aMap.put( new String( "sortflag" ), sortflag );
        aMap.put( new String( "displayframe" ), displayframe );
        
        //if our node type is a link
        if (nodeType.equals("linkedfolder")){
            String urlImage = request.getParameter("IMAGEURL");
            if (urlImage.equals("null")){
            	urlImage = "";
            }
            aMap.put( new String( "IMAGEURL" ), urlImage );        	
        	String linkurl = request.getParameter("LINKURL");
            if (linkurl.equals("null")){
            	linkurl = "";
            }
            aMap.put( new String( "LINKURL" ), NetUtil.encodeUrl(linkurl, "UTF-8") );        	
        }

        //if our node type is report
        if (nodeType.equals("report")){
            String userId = request.getParameter("userid");
            String password = request.getParameter("passwd");
            String autogen = request.getParameter("autogen");
            String templateName = request.getParameter("TEMPLATENAME");
            String reportServer = request.getParameter("reportServer");
            String dataSource = request.getParameter("DATASOURCE");
            String urlImage = request.getParameter("IMAGEURL");
            String linkurl = request.getParameter("LINKURL");

            aMap.put( new String( "userid" ), userId );
            aMap.put( new String( "passwd" ), password );
            aMap.put( new String( "LINKURL" ), 
            	URLEncoder.encode(linkurl)
            	);
            aMap.put( new String( "IMAGEURL" ), urlImage );
            aMap.put( new String( "TEMPLATENAME" ), templateName );
            aMap.put( new String( "reportServer" ), reportServer );
            aMap.put( new String( "DATASOURCE" ), dataSource );
            aMap.put( new String( "autogen" ), autogen );
        }

        // selectedValues is a comma-separated list whose entries are tagged G for a group or U for
        // a user, and the text after the first such letter is kept as the ID. For example
        // "G12,U7,X3" gives groups ["12"] and users ["7"] and drops "X3".
        String selectedUsers = request.getParameter("selectedValues");

        ArrayList groups = null;
        ArrayList users = null;

        if (selectedUsers != null && !selectedUsers.equals("")){
          groups = new ArrayList ();
          users = new ArrayList ();
          StringTokenizer st=new StringTokenizer(selectedUsers,",");
          int ndx = 0;
          String selected = "";
          while (st.hasMoreTokens()) {
            selected = st.nextToken();
        //all users are prefixed by U and all groups are prefixed by G
            if ((ndx = selected.indexOf("G")) >= 0){
              groups.add(selected.substring(ndx+1));
            }
            else if ((ndx = selected.indexOf("U")) >= 0){
              users.add(selected.substring(ndx+1));
            }
          }
        }

        // When there is no selection, both lists stay null, and null is what goes into USERMAP and
        // GROUPMAP.
        aMap.put( new String( "USERMAP" ), users );
        aMap.put( new String( "GROUPMAP" ), groups );

        String nodeXml = svc.addNodeToTree(secCon, aMap);
        // The branch XML from addNodeToTree is wrapped in an RTML message telling the TREE
        // publisher to replace the branch under the parent ID.
        result = "<rtml> <head> <property name='ParentID' value='"+parentNodeId+"'> </property> "+
            "<property name='EventName' value='REPLACEBRANCH'></property> "+
            "<property name='Publisher' value='TREE'> </property> </head>"+nodeXml+"</rtml>";
    	response.getXslUri();
		// The stylesheet that renders the RTML is chosen by browser: Internet Explorer gets the
		// plain one and every other user agent gets the Netscape variant.
		if (!useCaseRequest.getHttpRequest().getUserAgent().isIE()){
		  response.setXslUri ("/pjc/xsl/rtmlAddTreeRecursive_Netscape.xsl");
		}else{
	      response.setXslUri ("/pjc/xsl/rtmlAddTreeRecursive.xsl");
		}
      }
      else{
        response.setXslUri ("");
        logger.severe ("AddNodeToTreeUseCaseHandler",
                  "handleRequest(IUseCaseRequest useCaseRequest)",
                  "Invalid action parameter");
        pw.println("Invalid action parameter");
        pw.flush();pw.close();
        return response;
      }

      pw.println( result );
      pw.flush();
      pw.close();
    }catch( NullPointerException npe ){
      // Errors after the license check end with a script that sends the content frame to the error
      // page, followed by a UseCaseException carrying only the original message.
      logger.severe("AddNodeToTreeUseCaseHandler","handleRequest(IUseCaseRequest useCaseRequest)",
           "A Null PointerException has occured in the " +
           "AddNodeToTreeUseCaseHandler**" );
      result = "<html> <script language=\"javascript\"> top.contentFrame.location.href = \"/projectconsole/pjc/html/error.html\"; </script> </html>" ;
      response.setXslUri( "" );
      pw.println( result );
      pw.flush();
      pw.close();
      throw new UseCaseException (npe.getMessage());
    }catch(Exception exception){
      logger.severe("AddNodeToTreeUseCaseHandler",
              "handleRequest(IUseCaseRequest useCaseRequest)",
              "An error occured in the handlerequest method of the " +
              "AddNodeToTreeUseCaseHandler" +
              exception.getMessage() );
      result = "<html> <script language=\"javascript\"> top.contentFrame.location.href = \"/projectconsole/pjc/html/error.html\"; </script> </html>" ;
      response.setXslUri( "" );
      pw.println( result );
      pw.flush();
      pw.close();
      throw new UseCaseException (exception.getMessage());
    }
    logger.debug("AddNodeToTreeUseCaseHandler", "handleRequest(IUseCaseRequest useCaseRequest)", "Exitting." );
    return response;
  }

  /**
   * Builds a groups element with one group child per Group, holding the escaped name and the key's
   * ID; an empty iterator yields "<groups></groups>".
   */
  public String getGroupXml(Iterator iterator){
    StringBuffer groupStr = new StringBuffer("<groups>");
    Group grp = null;
    while (iterator.hasNext()){
        grp = (Group)iterator.next();
        groupStr.append("<group name='");
        groupStr.append(replaceWithEntities(grp.getName()));
        groupStr.append("' ");
        groupStr.append("id='");
        groupStr.append(grp.getKey().getId());
        groupStr.append("'></group>");
    }
    groupStr.append("</groups>");
    return groupStr.toString();
  }
  
  /**
   * This method will take a String as input parameter and will replace all XMLentities
   * from that string if found (ie: &,<,>,',&quot;) with correct entries for that XML
   * In case the String contains any of the above Entities the String is returned 
   * unmodified
   */
  public String replaceWithEntities(String s){
    // Escapes the five XML special characters unless the text already contains any of the five
    // entity forms, in which case it is returned untouched; null and empty input come back as
    // given. For example "a<b & c" becomes "a&lt;b &amp; c", while "x &amp; y<z" stays unchanged.
    // Ampersands are replaced first so that the entities added afterwards are not escaped again.
    if(s == null || s.equals("") || s.length() == 0) return s;
    else if(s.indexOf("&amp;") == -1 && s.indexOf("&lt;") == -1 && s.indexOf("&gt;") == -1 && 
              s.indexOf("&apos;") == -1 && s.indexOf("&quot;") == -1){
        s = StringUtilities.replace(s, "&", "&amp;");
        s = StringUtilities.replace(s, "<", "&lt;");
        s = StringUtilities.replace(s, ">", "&gt;");
        s = StringUtilities.replace(s, "'", "&apos;");
        s = StringUtilities.replace(s, "\"", "&quot;");
    }
    return s;
  }
   
  /**
   * Builds a users element with one user child per CataPrincipal, holding the escaped first name
   * as name, the escaped login and the person key's ID; an empty iterator yields
   * "<users></users>".
   */
  public String getUserXml(Iterator iterator){
    StringBuffer userStr = new StringBuffer("<users>");
    CataPrincipal user = null;
    while (iterator.hasNext()){
        user = (CataPrincipal)iterator.next();
        userStr.append("<user name='");
        userStr.append(replaceWithEntities(user.getFirstName()));
        userStr.append("' ");
        userStr.append("login='");
        userStr.append(replaceWithEntities(user.getLogin()));
        userStr.append("' ");
        userStr.append("id='");
        userStr.append(user.getPersonKey().getId());
        userStr.append("'></user>");
    }
    userStr.append("</users>");
    return userStr.toString();
  }

  /**
   * Returns users XML for the principals in users whose person ID is absent from sUsers, keeping
   * the order of users. For example IDs 1, 2, 3 against a selected list holding 2 yield 1 and 3.
   * Both lists must be non-null and hold only CataPrincipal objects.
   */
  protected String getUnselectedUsers(ArrayList sUsers, ArrayList users) {
      Iterator sIor = sUsers.iterator();
      ArrayList slist = new ArrayList();
      if(slist!=null){
          CataPrincipal user = null;
          while (sIor.hasNext()) {
              user = (CataPrincipal)sIor.next();
              slist.add(user.getPersonKey().getId());
          }
      }
      Iterator iterator = users.iterator();
      ArrayList list = new ArrayList();
      if(iterator!=null){
          CataPrincipal user = null;
          while(iterator.hasNext()){
              user = (CataPrincipal)iterator.next();
              list.add(user.getPersonKey().getId());
          }
      }
      // The difference is taken on IDs rather than objects, so a principal counts as selected when
      // any entry in sUsers shares its ID.
      HashSet set = new HashSet(list);
      set.removeAll(slist);
      ArrayList finalList = new ArrayList();
      iterator = users.iterator();
      CataPrincipal user = null;
      while(iterator.hasNext()){
          user = (CataPrincipal)iterator.next();
          if(set.contains(user.getPersonKey().getId())){
              finalList.add(user);
          }
      }
      return getUserXml(finalList.iterator());
  }

  /**
   * Takes the same ID difference as getUnselectedUsers, on group key IDs, and returns groups XML.
   */
  protected String getUnselectedGroups(ArrayList sGroups, ArrayList groups) {
      Iterator sIor = sGroups.iterator();
      ArrayList slist = new ArrayList();
      if(sIor!=null){
          Group grp = null;
          while (sIor.hasNext()) {
              grp = (Group)sIor.next();
              slist.add(grp.getKey().getId());
          }
      }
      Iterator iterator = groups.iterator();
      ArrayList list = new ArrayList();
      if(iterator!=null){
          Group grp = null;
          while(iterator.hasNext()){
              grp = (Group)iterator.next();
              list.add(grp.getKey().getId());
          }
      }
      HashSet set = new HashSet(list);
      set.removeAll(slist);
      ArrayList finalList = new ArrayList();
      iterator = groups.iterator();
      Group grp = null;
      while(iterator.hasNext()){
          grp = (Group)iterator.next();
          if(set.contains(grp.getKey().getId())){
              finalList.add(grp);
          }
      }
      return getGroupXml(finalList.iterator());
  }

  /**
   * Splits the parent's ACL entries into users and groups and returns users XML followed by groups
   * XML for the MODIFYSECURITY selected element; exceptions are rethrown unchanged.
   */
  private String getInitialGroupsAndUsers(String parentNodeId) throws java.lang.Exception{
    try{
        ArrayList users = new ArrayList();
        ArrayList groups = new ArrayList();
        java.util.Enumeration aclList = SecurityServices.getInstance().getAclList(new ResourceKey(new BigDecimal(parentNodeId)));
        while (aclList.hasMoreElements()) {
            CataAclEntry acl = (CataAclEntry)aclList.nextElement();
            GroupKey grpId = acl.getGroupKey();
            PersonKey userId = acl.getPersonKey();
            logger.debug("PJCServiceController", "addNodeToTree", "Group id is " + grpId + " and user id is " + userId);
            //should be group or user. if no user then maybe group
            if (userId != null && userId.getId().intValue() > 0){
                users.add(SecurityServices.getInstance().getUser(userId).getPrincipal());
            }
            else {
                groups.add(SecurityServices.getInstance().getGroup(grpId));
            }
        }
        return getUserXml(users.iterator()) + getGroupXml(groups.iterator());
    }catch (java.lang.Exception e){
        throw e;
    }
  }
}
