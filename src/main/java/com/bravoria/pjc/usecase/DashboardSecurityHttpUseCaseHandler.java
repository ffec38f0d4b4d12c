/*
 * Serves a dashboard's security calls over HTTP. handleRequest reads an ACTION parameter, gets the
 * caller's SecurityContext from the PROJECTEXPLORER session, and hands off to helpers that create,
 * copy, rename, delete and describe resources, list groups, users and child nodes, and read,
 * replace or copy ACL entries. Each reply is one Java-serialized object: either a list or a
 * SerializableString whose boolean marks success. Helpers change data through an
 * AccessControlManager opened for the websec principal, and check permissions through an
 * AuthorizationManager built from the caller's context. Instead of throwing, helpers return "OK",
 * a value, or text starting "ERROR: ", and handleRequest turns that text into the success flag.
 */
package com.bravoria.pjc.usecase;

import com.ellavia.memsvc.AccessControlManager;
import com.ellavia.memsvc.AuthorizationManager;
import com.ellavia.memsvc.CataAclEntry;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.Group;
import com.ellavia.memsvc.GroupKey;
import com.ellavia.memsvc.MembershipServicesFactory;
import com.ellavia.memsvc.PersonKey;
import com.ellavia.memsvc.Resource;
import com.ellavia.memsvc.ResourceKey;
import com.ellavia.memsvc.SecurityContext;
import com.bravoria.logging.Logger;
import com.bravoria.pjc.security.SecurityServices;
import com.bravoria.pjc.utilities.CataAclUtil;
import com.bravoria.pjc.utilities.SerializableString;
import com.bravoria.ssm.ContextID;
import com.bravoria.ssm.ISession;
import com.bravoria.ssm.ISessionManager;
import com.bravoria.ssm.SecuritySessionContext;
import com.bravoria.ssm.SessionManager;
import com.bravoria.wpf.request.HttpRequest;
import com.bravoria.wpf.request.IHttpRequest;
import com.bravoria.wpf.usecase.HttpServletBasedUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A single servlet-style handler with no instance state. Every helper gets its managers from the
 * SecurityServices and MembershipServicesFactory singletons on each call, so one instance can
 * serve requests one after another without resetting anything.
 */
public class DashboardSecurityHttpUseCaseHandler extends HttpServletBasedUseCaseHandler {
  /**
   * Shares the SecurityServices logger, so this handler's entries go to the same log as the
   * security services.
   */
  public static Logger logger = SecurityServices.logger;
  /**
   * Compared with BigDecimal.toString() of a group id in setAcl and copyAcl. The match is textual,
   * so a group id whose scale makes toString() give "5.0" does not equal this value.
   */
  static final String ADMIN_GROUP_ID = "5";

  /**
   * Used by DO_LOGIN. Any exception from login, whether bad credentials or a service failure,
   * gives the bare string "ERROR" with no colon and no message. handleRequest checks for that
   * exact value with equals. On success it returns the principal's first and last name joined by
   * one space, for example "Ann Lee".
   */
  public String authenticateUser(String login, String passwd) {
    SecurityContext sc = null;
    try {
      sc = SecurityServices.getInstance().getAuthenticationManager().login(login, passwd);
    } catch (Exception e) {
      return "ERROR";
    }
    // Runs only after a successful login. The name comes from the principal of the SecurityContext
    // that login just returned, not from the caller's session.
    return new StringBuffer().append(sc.getPrincipal().getFirstName()).append(" ").append(sc.getPrincipal().getLastName()).toString();
  }

  /**
   * Creates a new resource under parentId, copies onto it the description of resource srcId, then
   * copies srcId's ACL. The result is the new id as text, or "ERROR: " plus the message if
   * creation or the source lookup throws. setResourceDescription and copyAcl report failure only
   * through their returned strings, and those strings do not change the result here.
   */
  public String copyResource(Resource rsc, BigDecimal srcId, BigDecimal parentId, String szDescription, SecurityContext secCon) {
    String result = "";
    logger.debug("DashboardSecurityHttpUseCaseHandler", "createResource(Resource rsc, BigDecimal parentId,String szDescription)", "Entering");
    try {
      CataPrincipal principal = SecurityServices.getInstance().getWebsecCataPrincipal();
      AccessControlManager aclMgr = SecurityServices.getInstance().getAccessControlManager(principal);

      // The resource is created by the websec principal's manager, not by the caller. Any access
      // the caller gets to the copy comes only from the entries copyAcl brings over.
      ResourceKey rscKey = aclMgr.createResource(new ResourceKey(parentId), rsc, true);
      result = rscKey.getId().toString();
      // getResource(srcId) runs inside the argument list. If the source does not exist, the
      // exception is thrown after the new resource already exists, so the caller gets an ERROR
      // string while the new node stays in place.
      setResourceDescription(rscKey.getId(), aclMgr.getResource(new ResourceKey(srcId)).getDescription());
      copyAcl(srcId, rscKey.getId(), secCon);
    } catch (Exception e) {
      logger.severe("DashboardSecurityHttpUseCaseHandler", "handleRequest(IUseCaseRequest useCaseRequest)",
          new StringBuffer().append("Exception occured while creating resource ").append(e.getMessage()).toString());
      result = new StringBuffer().append("ERROR: ").append(e.getMessage()).toString();
    }
    logger.debug("DashboardSecurityHttpUseCaseHandler", "createResource(Resource rsc, BigDecimal id,String szDescription)", "Exitting");
    return result;
  }

  /**
   * Does no work and always returns "OK". A KEEP_ALIVE request still goes through the session
   * lookup and principal read at the top of handleRequest before this is reached.
   */
  public String touchSession() {
    String result = "OK";
    logger.debug("DashboardSecurityHttpUseCaseHandler", "touchSession()", "Entering");
    logger.debug("DashboardSecurityHttpUseCaseHandler", "touchSession()", "Exitting");
    return result;
  }

  /**
   * Creates a resource under parent id and makes sure it can be reached. The org admin group is
   * given "crud" if it does not already have permission. A caller who is not an admin also gets a
   * personal "crud" entry through the PJC user group, so checkResourcePermission and canModify
   * pass for them later. Returns the new id as text, or "ERROR: " plus the message.
   */
  public String createResource(Resource rsc, BigDecimal id, String szDescription, SecurityContext secCon) {
    String result = "";
    logger.debug("DashboardSecurityHttpUseCaseHandler", "createResource(Resource rsc, BigDecimal id,String szDescription)", "Entering");
    try {
      CataPrincipal principal = SecurityServices.getInstance().getWebsecCataPrincipal();
      AccessControlManager aclMgr = SecurityServices.getInstance().getAccessControlManager(principal);

      ResourceKey rscKey = aclMgr.createResource(new ResourceKey(id), rsc, true);

      GroupKey groupKey = SecurityServices.getInstance().getPJCOrgAdminGroup().getKey();
      AuthorizationManager authMgr = MembershipServicesFactory.getInstance().getAuthorizationManager(secCon);
      // Checking first avoids adding a second admin-group entry when the new resource already
      // grants that group permission, for example through inherited entries.
      if (!authMgr.checkPermission(rscKey, groupKey)) {
        aclMgr.addGroupToResource(rscKey, groupKey, "crud", "active", 0);
      }
      // Admins already pass canModify through isAdmin, so only non-admin creators need the
      // personal entry to keep editing what they created.
      if (!isAdmin(secCon)) {
        authMgr = MembershipServicesFactory.getInstance().getAuthorizationManager(secCon);
        SecurityContext sContxt = authMgr.getCallerContext();
        // The principal changes here from the websec account to the caller taken from the
        // authorization manager's caller context. The entry therefore names the person making the
        // request.
        principal = sContxt.getPrincipal();
        groupKey = SecurityServices.getInstance().getPJCUserGroup().getKey();
        if (!authMgr.checkPermission(rscKey, principal)) {
          aclMgr.addPrincipalToResource(rscKey, principal.getPersonKey(), groupKey, "crud", "active");
        }
      }
      result = rscKey.getId().toString();
      // The description is set after the id is captured. Its returned status is ignored, so a
      // failed description update still reports the resource as created.
      setResourceDescription(rscKey.getId(), szDescription);
    } catch (Exception e) {
      logger.severe("DashboardSecurityHttpUseCaseHandler", "createResource(Resource rsc, BigDecimal id,String szDescription)",
          new StringBuffer().append("Exception occured while creating resource ").append(e.getMessage()).toString());
      result = new StringBuffer().append("ERROR: ").append(e.getMessage()).toString();
    }
    logger.debug("DashboardSecurityHttpUseCaseHandler", "createResource(Resource rsc, BigDecimal id,String szDescription)", "Exitting");
    return result;
  }

  /**
   * Turns each ACL entry of the resource into a CataAclUtil pairing the resolved group with the
   * resolved principal. The principal is null for entries that have no person key. If anything
   * throws, the entries gathered so far are returned and the error is only logged, so an empty
   * list can mean either no entries or a failure.
   */
  public ArrayList getAclList(BigDecimal rscId) {
    ArrayList aclList = new ArrayList();
    logger.debug("DashboardSecurityHttpUseCaseHandler", "getAclList(BigDecimal rscId)", "Entering");
    try {
      CataPrincipal principal = SecurityServices.getInstance().getWebsecCataPrincipal();
      AccessControlManager aclMgr = SecurityServices.getInstance().getAccessControlManager(principal);
      Enumeration aclList1 = aclMgr.getAclList(new ResourceKey(rscId));
      while (aclList1.hasMoreElements()) {
        CataAclEntry acl = (CataAclEntry) aclList1.nextElement();
        GroupKey grpkey = acl.getGroupKey();
        PersonKey userKey = acl.getPersonKey();
        // The group is looked up for every entry, including person entries. Those carry the group
        // they were granted through, such as the PJC user group.
        Group grp = aclMgr.getGroup(grpkey);
        CataPrincipal user = null;
        if (userKey != null) {
          user = aclMgr.getPrincipal(userKey);
        }
        CataAclUtil aclobj = new CataAclUtil(user, grp);
        aclList.add(aclobj);
      }
    } catch (Exception e) {
      logger.severe("DashboardSecurityHttpUseCaseHandler", "getAclList(BigDecimal rscId)", new StringBuffer().append("Exception while getting the acl list. ERROR: ").append(e.getMessage()).toString());
    }
    logger.debug("DashboardSecurityHttpUseCaseHandler", "getAclList(BigDecimal rscId)", "Exitting");
    return aclList;
  }

  /**
   * Lists the direct children of a resource with no per-user filter. If anything throws, the
   * resources gathered before the failure are returned and nothing is rethrown.
   */
  public ArrayList getChildNodes(BigDecimal id) {
    logger.debug("DashboardSecurityHttpUseCaseHandler", "getChildNodes(BigDecimal id)", "Entering");
    ArrayList resources = new ArrayList();
    try {
      CataPrincipal principal = SecurityServices.getInstance().getWebsecCataPrincipal();
      AccessControlManager aclMgr = SecurityServices.getInstance().getAccessControlManager(principal);

      Enumeration resourceList = aclMgr.getResourceList(new ResourceKey(id));

      while (resourceList.hasMoreElements()) {
        Resource rsc = (Resource) resourceList.nextElement();
        resources.add(rsc);
      }
    } catch (Exception e) {
      logger.severe("DashboardSecurityHttpUseCaseHandler", "getChildNodes(BigDecimal id)", new StringBuffer().append("Exception occured while getting child nodes. ERROR: ").append(e.getMessage()).toString());
    }
    logger.debug("DashboardSecurityHttpUseCaseHandler", "getChildNodes(BigDecimal id)", "Exitting");
    return resources;
  }

  /**
   * Collects every resource below id in breadth-first order, with each parent's children sorted by
   * name. The loop reads childNodes.size() on every pass, so children appended during the walk are
   * visited as well. The walk ends once a whole level adds nothing. For example, root children "b"
   * and "A" become [A, b], then A's children are appended, then b's, then the grandchildren.
   */
  public ArrayList getAllChildNodes(BigDecimal id, BigDecimal userId) {
    logger.debug("DashboardSecurityHttpUseCaseHandler", "getAllChildNodes(BigDecimal id)", "Entering");
    ArrayList childNodes = new ArrayList();
    try {
      ArrayList tempList = new ArrayList();
      // Uses the user-filtered variant, so only resources returned for userId are walked. Branches
      // hidden from that person are never descended.
      tempList = getChildNodes(id, userId);
      List cList = (List) tempList;
      // Sorting happens per parent, not across the whole result, so the breadth-first grouping is
      // kept. A resource with a null name makes the comparator throw, and the nodes collected
      // before that point are returned.
      Collections.sort(cList, new TreeNodeSorter());
      childNodes.addAll((ArrayList) cList);

      for (int i = 0; i < childNodes.size(); i++) {
        Resource rsc = (Resource) childNodes.get(i);
        tempList = getChildNodes(rsc.getKey().getId(), userId);
        if (tempList != null) {
          cList = (List) tempList;
          Collections.sort(cList, new TreeNodeSorter());
          childNodes.addAll((ArrayList) cList);
        }
      }
    } catch (Exception e) {
      logger.severe("DashboardSecurityHttpUseCaseHandler", "getAllChildNodes(BigDecimal id)",
          new StringBuffer().append("Exception occured while getting child nodes. ERROR: ").append(e.getMessage()).toString());
    }
    logger.debug("DashboardSecurityHttpUseCaseHandler", "getAllChildNodes(BigDecimal id)", "Exitting");
    return childNodes;
  }

  /**
   * Lists the groups of the PJC organization. On failure it returns whatever was gathered and logs
   * a fixed message without the exception text.
   */
  public ArrayList getGroupList() {
    logger.debug("DashboardSecurityHttpUseCaseHandler", "getGroupList()", "Entering");
    ArrayList groups = new ArrayList();
    try {
      CataPrincipal principal = SecurityServices.getInstance().getWebsecCataPrincipal();
      AccessControlManager aclMgr = SecurityServices.getInstance().getAccessControlManager(principal);
      Enumeration groupList = aclMgr.getGroupList(SecurityServices.getInstance().getPJCOrgKey());
      while (groupList.hasMoreElements()) {
        groups.add(groupList.nextElement());
      }
    } catch (Exception e) {
      logger.severe("DashboardSecurityHttpUseCaseHandler", "getGroupList()", "Exception occured while getting group list");
    }
    logger.debug("DashboardSecurityHttpUseCaseHandler", "getGroupList()", "Exitting");
    return groups;
  }

  /**
   * Lists every principal of the PJC organization. A failure part-way returns the principals read
   * so far.
   */
  public ArrayList getUserList() {
    logger.debug("DashboardSecurityHttpUseCaseHandler", "getUserList()", "Entering");
    ArrayList users = new ArrayList();
    try {
      CataPrincipal principal = SecurityServices.getInstance().getWebsecCataPrincipal();
      AccessControlManager aclMgr = SecurityServices.getInstance().getAccessControlManager(principal);
      Enumeration principalList = aclMgr.getPrincipalList(SecurityServices.getInstance().getPJCOrgKey());
      while (principalList.hasMoreElements()) {
        users.add(principalList.nextElement());
      }
    } catch (Exception e) {
      logger.severe("DashboardSecurityHttpUseCaseHandler", "getUserList()", new StringBuffer().append("Exception occured while getting the user list. ERROR: ").append(e.getMessage()).toString());
    }
    logger.debug("DashboardSecurityHttpUseCaseHandler", "getUserList()", "Exitting");
    return users;
  }

  /**
   * Lists the principals that belong to group id. As with the other list helpers, an exception
   * gives a partial or empty list rather than an error reply.
   */
  public ArrayList getUsersOfGroup(BigDecimal id) {
    logger.debug("DashboardSecurityHttpUseCaseHandler", "getUsersOfGroup(BigDecimal id)", "Entering");
    ArrayList users = new ArrayList();
    try {
      CataPrincipal principal = SecurityServices.getInstance().getWebsecCataPrincipal();
      AccessControlManager aclMgr = SecurityServices.getInstance().getAccessControlManager(principal);
      Enumeration principalList = aclMgr.getPrincipalList(new GroupKey(id));
      while (principalList.hasMoreElements()) {
        users.add(principalList.nextElement());
      }
    } catch (Exception e) {
      logger.severe("DashboardSecurityHttpUseCaseHandler", "getUsersOfGroup(BigDecimal id)", new StringBuffer().append("Exception occured while getting the users of a group. ERROR: ").append(e.getMessage()).toString());
    }
    logger.debug("DashboardSecurityHttpUseCaseHandler", "getUsersOfGroup(BigDecimal id)", "Exitting");
    return users;
  }

  /**
   * Every branch builds its own ObjectOutputStream on the response and writes exactly one object.
   * An ACTION matching no branch writes nothing. A NullPointerException from a missing parameter,
   * a missing session or a missing ACTION is answered by the first catch. Other exceptions, such
   * as NumberFormatException from an id like "abc", are answered by the second catch.
   */
  public void handleRequest(HttpServletRequest req, HttpServletResponse response) throws IOException, UseCaseException {
    logger.debug("DashboardSecurityHttpUseCaseHandler", "handleRequest(HttpServletRequest req,HttpServletResponse response)", "Entering");
    ObjectOutputStream output = null;
    try {
      ISessionManager aSessionManager = SessionManager.getInstance();
      // The session is looked up under the PROJECTEXPLORER context. If there is no session,
      // securityContext stays null and the principal read below throws NullPointerException, which
      // the first catch turns into an error reply.
      ISession aSession = aSessionManager.getSession(req, ContextID.PROJECTEXPLORER);
      SecurityContext securityContext = null;
      if (aSession != null) {
        securityContext = ((SecuritySessionContext) aSession.getSecurityContext()).getSecurityContext();
      } else {
        logger.severe("DashboardSecurityHttpUseCaseHandler", "handleRequest(HttpServletRequest req,HttpServletResponse response)", "Could not get the securitycontext");
      }

      String action = req.getParameter("ACTION");
      // Read before dispatch for every action, including DO_LOGIN and KEEP_ALIVE. Any request
      // therefore needs a live session to reach its branch.
      BigDecimal bdUserId = securityContext.getPrincipal().getPersonKey().getId();

      // Child listing uses the caller's person id, so the client sees only the resources returned
      // for that person under PARENT_ID.
      if (action.equals("GET_CHILD_NODES")) {
        String parentId = req.getParameter("PARENT_ID");
        output = new ObjectOutputStream(response.getOutputStream());
        output.writeObject(this.getChildNodes(new BigDecimal(parentId), bdUserId));
      } else if (action.equals("GET_ALL_CHILD_NODES")) {
        String parentId = req.getParameter("PARENT_ID");
        output = new ObjectOutputStream(response.getOutputStream());
        output.writeObject(this.getAllChildNodes(new BigDecimal(parentId), bdUserId));
      } else if (action.equals("KEEP_ALIVE")){
    	output = new ObjectOutputStream(response.getOutputStream());
    	SerializableString ss = new SerializableString(touchSession());  
        output.writeObject(ss);
      }else if (action.equals("CREATE_RESOURCE")) {
        // Name and description go through the IHttpRequest wrapper, while the id and type
        // parameters are read straight from the servlet request.
        IHttpRequest httpRequest = new HttpRequest(req);
        String name = httpRequest.getParameter("RESOURCE_NAME");
        String desc = httpRequest.getParameter("DESCRIPTION");
        String parentId = req.getParameter("PARENT_ID");
        String type = req.getParameter("RESOURCE_TYPE");
        if (desc == null)
          desc = "";
        Resource rsc = new Resource(name);
        rsc.setType(type);
        // Create is not gated by canModify. Access on the new resource is set inside
        // createResource instead.
        String res = createResource(rsc, new BigDecimal(parentId), desc, securityContext);
        output = new ObjectOutputStream(response.getOutputStream());
        SerializableString ss = new SerializableString();
        // createResource returns the new id on success, so any text that does not start with
        // "ERROR" counts as success. The id travels back in the string field.
        if (!res.startsWith("ERROR")) {
          ss.setBoolean(true);
        } else {
          ss.setBoolean(false);
        }
        ss.setString(res);
        output.writeObject(ss);
      } else if (action.equals("COPY_RESOURCE")) {
        IHttpRequest httpRequest = new HttpRequest(req);
        String name = httpRequest.getParameter("RESOURCE_NAME");
        String desc = httpRequest.getParameter("DESCRIPTION");
        String parentId = req.getParameter("PARENT_ID");
        String type = req.getParameter("RESOURCE_TYPE");
        String srcResId = req.getParameter("SRC_RESOURCE_ID");
        if (desc == null)
          desc = "";
        Resource rsc = new Resource(name);
        rsc.setType(type);
        // COPY_RESOURCE needs SRC_RESOURCE_ID. A missing value throws NullPointerException from
        // the BigDecimal constructor, and the first catch answers it.
        String res = copyResource(rsc, new BigDecimal(srcResId), new BigDecimal(parentId), desc, securityContext);
        output = new ObjectOutputStream(response.getOutputStream());
        SerializableString ss = new SerializableString();
        if (!res.startsWith("ERROR")) {
          ss.setBoolean(true);
        } else {
          ss.setBoolean(false);
        }
        ss.setString(res);
        output.writeObject(ss);
      } else if (action.equals("RENAME_RESOURCE")) {
        IHttpRequest httpRequest = new HttpRequest(req);
        String name = httpRequest.getParameter("RESOURCE_NAME");

        String id = req.getParameter("RESOURCE_ID");
        // The rename runs only if the caller is an admin or holds "crud" on the resource.
        // Otherwise the reply carries "ERROR: Permission denied" with the flag false.
        String res = canModify(new BigDecimal(id), securityContext) ? updateResource(new BigDecimal(id), name) : "ERROR: Permission denied";
        output = new ObjectOutputStream(response.getOutputStream());
        SerializableString ss = new SerializableString(res);
        if (res.equals("OK")) {
          ss.setBoolean(true);
        } else {
          ss.setBoolean(false);
        }
        ss.setString(res);
        output.writeObject(ss);
      } else if (action.equals("DELETE_RESOURCE")) {
        String id = req.getParameter("RESOURCE_ID");
        // Deletion uses the same canModify gate as rename. Success is the exact string "OK" from
        // removeResource.
        String res = canModify(new BigDecimal(id), securityContext) ? removeResource(new BigDecimal(id)) : "ERROR: Permission denied";
        output = new ObjectOutputStream(response.getOutputStream());
        SerializableString ss = new SerializableString(res);
        if (res.equals("OK")) {
          ss.setBoolean(true);
        } else {
          ss.setBoolean(false);
        }
        ss.setString(res);
        output.writeObject(ss);
      } else if (action.equals("CHECK_PERMISSION")) {
        String id = req.getParameter("RESOURCE_ID");
        // Reports only whether the caller personally holds "crud" on the resource. Admin status is
        // not considered here, unlike canModify, so an admin without an entry gets false.
        boolean szPermission = checkResourcePermission(new BigDecimal(id), securityContext);
        output = new ObjectOutputStream(response.getOutputStream());
        output.writeObject(new SerializableString(szPermission));
      } else if (action.equals("GET_USERS_OF_GROUP")) {
        String id = req.getParameter("GROUP_ID");
        ArrayList users = getUsersOfGroup(new BigDecimal(id));
        output = new ObjectOutputStream(response.getOutputStream());
        output.writeObject(users);
      } else if (action.equals("DO_LOGIN")) {
        String username = req.getParameter("USER_NAME");
        String passwd = req.getParameter("PASSWORD");
        // DO_LOGIN checks the submitted credentials separately from the session. The session's
        // security context is not changed by a successful login here.
        String res = authenticateUser(username, passwd);
        output = new ObjectOutputStream(response.getOutputStream());
        SerializableString ss = new SerializableString(res);
        if (res.equals("ERROR")) {
          ss.setBoolean(false);
        } else {
          ss.setBoolean(true);
        }
        ss.setString(res);
        output.writeObject(ss);
      } else if (action.equals("GET_USER_LIST")) {
        ArrayList users = getUserList();
        output = new ObjectOutputStream(response.getOutputStream());
        output.writeObject(users);
      } else if (action.equals("GET_GROUP_LIST")) {
        ArrayList groupList = getGroupList();
        output = new ObjectOutputStream(response.getOutputStream());
        output.writeObject(groupList);
      } else if (action.equals("GET_ACL_LIST")) {
        String id = req.getParameter("RESOURCE_ID");
        BigDecimal rscId = new BigDecimal(id);
        ArrayList aclList = getAclList(rscId);
        output = new ObjectOutputStream(response.getOutputStream());
        output.writeObject(aclList);
      } else if (action.equals("SET_ACL")) {
        String rId = req.getParameter("RESOURCE_ID");
        String uId = req.getParameter("USER_ID");
        String gId = req.getParameter("GROUP_ID");
        output = new ObjectOutputStream(response.getOutputStream());
        if (rId == null || rId.equals("")) {
          SerializableString str = new SerializableString("Resource id cannot be null");
          str.setBoolean(false);
          output.writeObject(str);
        }
        if ((gId == null || gId.equals("")) && (uId == null || uId.equals(""))) {
          SerializableString str = new SerializableString("Both group id and userid cannot be null");
          str.setBoolean(false);
          output.writeObject(str);
        }
        // Past the checks above, the group and user ids stay null when blank. setAcl gives the
        // user id priority, so a request carrying both grants the person entry only.
        BigDecimal rscId = new BigDecimal(rId);
        BigDecimal grpId = null;
        BigDecimal userId = null;
        if (!(gId == null || gId.equals("")))
          grpId = new BigDecimal(gId);
        if (!(uId == null || uId.equals("")))
          userId = new BigDecimal(uId);
        String res = canModify(rscId, securityContext) ? setAcl(rscId, grpId, userId) : "ERROR: Permission denied";
        SerializableString ss = new SerializableString(res);
        if (res.equals("OK")) {
          ss.setBoolean(true);
        } else {
          ss.setBoolean(false);
        }
        ss.setString(res);
        output.writeObject(ss);
      } else if (action.equals("SET_ACL_LIST")) {
        // USER_LIST and GROUP_LIST are repeated parameters. A missing parameter leaves its list
        // null, which setAcl treats as nothing to add, yet the existing entries are still cleared.
        // For example, USER_LIST=12&USER_LIST=40 with no GROUP_LIST removes every entry and then
        // adds two person entries.
        String rscId = req.getParameter("RESOURCE_ID");
        String[] userList = req.getParameterValues("USER_LIST");
        String[] grpList = req.getParameterValues("GROUP_LIST");
        String aclFlag = req.getParameter("ACL_FLAG");
        ArrayList users = null;
        if (userList != null) {
          users = new ArrayList();
          for (int i = 0; i < userList.length; i++) {
            BigDecimal userId = new BigDecimal(userList[i]);
            users.add(userId);
          }
        }
        ArrayList groups = null;
        if (grpList != null) {
          groups = new ArrayList();
          for (int i = 0; i < grpList.length; i++) {
            BigDecimal grpId = new BigDecimal(grpList[i]);
            groups.add(grpId);
          }
        }

        // The permission check uses the resource as it is before the update. A caller who removes
        // their own entry can lose access to later changes unless they are an admin.
        String res = canModify(new BigDecimal(rscId), securityContext) ? setAcl(new BigDecimal(rscId), users, groups, aclFlag, securityContext) : "ERROR: Permission denied";
        SerializableString ss = new SerializableString(res);
        if (res.equals("OK")) {
          ss.setBoolean(true);
        } else {
          ss.setBoolean(false);
        }
        ss.setString(res);
        output = new ObjectOutputStream(response.getOutputStream());
        output.writeObject(ss);
      } else if (action.equals("IS_ADMIN")) {
        // Lets the client show admin-only features. The reply is a SerializableString built from
        // the boolean.
        boolean isAdmin = isAdmin(securityContext);
        output = new ObjectOutputStream(response.getOutputStream());
        output.writeObject(new SerializableString(isAdmin));
      } else if (action.equals("GET_RESOURCE_DESC")) {
        String resourceId = req.getParameter("RESOURCE_ID");
        output = new ObjectOutputStream(response.getOutputStream());
        String res = getResourceDescription(new BigDecimal(resourceId));
        SerializableString ss = new SerializableString();
        // Here failure is detected by "ERROR" appearing anywhere in the text rather than as a
        // prefix. A stored description containing that word is therefore also flagged false.
        if (res.indexOf("ERROR") >= 0) {
          ss.setBoolean(false);
        } else {
          ss.setBoolean(true);
        }
        ss.setString(res);
        output.writeObject(ss);
      } else if (action.equals("SET_RESOURCE_DESC")) {
        IHttpRequest httpRequest = new HttpRequest(req);
        String desc = httpRequest.getParameter("DESCRIPTION");
        String resourceId = req.getParameter("RESOURCE_ID");
        output = new ObjectOutputStream(response.getOutputStream());
        // Only the description is replaced. The name and ACL are untouched.
        String res = canModify(new BigDecimal(resourceId), securityContext) ? setResourceDescription(new BigDecimal(resourceId), desc) : "ERROR: Permission denied";
        SerializableString ss = new SerializableString();
        if (res.indexOf("ERROR") >= 0) {
          ss.setBoolean(false);
        } else {
          ss.setBoolean(true);
        }
        ss.setString(res);
        output.writeObject(ss);
      } else if (action.equals("COPY_ACL")) {
        String sDestRscId = req.getParameter("DEST_RESOURCE_ID");
        String sSrcRscId = req.getParameter("SRC_RESOURCE_ID");
        output = new ObjectOutputStream(response.getOutputStream());
        if (sDestRscId == null || sDestRscId.equals("")) {
          output.writeObject(new SerializableString("Dest Resource id cannot be null"));
        }

        BigDecimal destRscId = new BigDecimal(sDestRscId);
        BigDecimal srcRscId = null;
        // SRC_RESOURCE_ID is optional here. A blank or missing value passes null, and copyAcl then
        // takes its entries from the destination's parent.
        if (!(sSrcRscId == null || sSrcRscId.equals(""))) {
          srcRscId = new BigDecimal(sSrcRscId);
        }
        // Only the destination is checked with canModify. Reading the source's ACL needs no
        // permission from the caller.
        String res = canModify(destRscId, securityContext) ? copyAcl(srcRscId, destRscId, securityContext) : "ERROR: Permission denied";
        SerializableString ss = new SerializableString();
        if (res.equals("OK")) {
          ss.setBoolean(true);
        } else {
          ss.setBoolean(false);
        }
        ss.setString(res);
        output.writeObject(ss);
      } else if (action.equals("COPY_DESCRIPTION")) {
        String sDestRscId = req.getParameter("DEST_RESOURCE_ID");
        String sSrcRscId = req.getParameter("SRC_RESOURCE_ID");
        output = new ObjectOutputStream(response.getOutputStream());
        if (sDestRscId == null || sDestRscId.equals("")) {
          output.writeObject(new SerializableString("Dest Resource id cannot be null"));
        }

        BigDecimal destRscId = new BigDecimal(sDestRscId);
        BigDecimal srcRscId = null;
        if (!(sSrcRscId == null || sSrcRscId.equals(""))) {
          srcRscId = new BigDecimal(sSrcRscId);
        }
        // As with COPY_ACL, only the destination must be modifiable by the caller. The source is
        // read through the websec principal.
        String res = canModify(destRscId, securityContext) ? copyResourceDescription(srcRscId, destRscId) : "ERROR: Permission denied";
        SerializableString ss = new SerializableString();
        if (res.equals("OK")) {
          ss.setBoolean(true);
        } else {
          ss.setBoolean(false);
        }
        ss.setString(res);
        output.writeObject(ss);
      }
    } catch (NullPointerException ne) {
      logger.severe("DashboardSecurityHttpUseCaseHandler", "handleRequest(HttpServletRequest req,HttpServletResponse response)",
          "NullPointerException occured in handlerequest.");
      // The error reply goes to a fresh ObjectOutputStream on the response and is flushed and
      // closed here. The normal branches leave the stream open.
      output = new ObjectOutputStream(response.getOutputStream());
      SerializableString ss = new SerializableString();
      ss.setBoolean(false);
      ss.setString("ERROR: NullPointerException occured in handleRequest ");
      output.writeObject(ss);
      output.flush();
      output.close();
    } catch (Exception e) {
      logger.severe("DashboardSecurityHttpUseCaseHandler", "handleRequest(HttpServletRequest req,HttpServletResponse response)",
          new StringBuffer().append("Exception occured in handlerequest. ERROR: ").append(e.getMessage()).toString());
      output = new ObjectOutputStream(response.getOutputStream());
      SerializableString ss = new SerializableString();
      ss.setBoolean(false);
      ss.setString(new StringBuffer().append("ERROR: Exception occured in handleRequest ").append(e.getMessage()).toString());
      output.writeObject(ss);
      output.flush();
      output.close();
    }
    logger.debug("DashboardSecurityHttpUseCaseHandler", "handleRequest(HttpServletRequest req,HttpServletResponse response)", "Exitting.");
  }

  /**
   * Removes the resource through the websec principal's manager and returns "OK" or "ERROR: " plus
   * the message. Callers must gate it with canModify themselves, as handleRequest does.
   */
  public String removeResource(BigDecimal id) {
    logger.debug("DashboardSecurityHttpUseCaseHandler", "removeResource(BigDecimal id)", "Entering.");
    String result = null;
    try {
      CataPrincipal principal = SecurityServices.getInstance().getWebsecCataPrincipal();
      AccessControlManager aclMgr = SecurityServices.getInstance().getAccessControlManager(principal);

      aclMgr.removeResource(new ResourceKey(id));
      result = "OK";
    } catch (Exception e) {
      logger.severe("DashboardSecurityHttpUseCaseHandler", "removeResource(BigDecimal id)", new StringBuffer().append("Exception occured while removing the resource. ERROR: ").append(e.getMessage()).toString());
      result = new StringBuffer().append("ERROR: ").append(e.getMessage()).toString();
    }
    logger.debug("DashboardSecurityHttpUseCaseHandler", "removeResource(BigDecimal id)", "Exitting.");
    return result;
  }

  /**
   * Resolves the caller from the authorization manager's caller context and asks whether they
   * personally hold "crud" on the resource. Any exception, including an unknown resource id,
   * counts as no permission, and the same false is returned as for a plain denial.
   */
  public boolean checkResourcePermission(BigDecimal id, SecurityContext secCon) {
    logger.debug("DashboardSecurityHttpUseCaseHandler", "checkResourcePermission(BigDecimal id)", "Entering.");
    String result = null;
    try {
      AuthorizationManager authMgr = MembershipServicesFactory.getInstance().getAuthorizationManager(secCon);
      SecurityContext sContxt = authMgr.getCallerContext();
      CataPrincipal principal = sContxt.getPrincipal();

      if (authMgr.checkPermission(new ResourceKey(id), principal, "crud")) {
        logger.debug("DashboardSecurityHttpUseCaseHandler", "checkResourcePermission(BigDecimal id)", "Exitting.");
        return true;
      }
    } catch (Exception e) {
      logger.severe("DashboardSecurityHttpUseCaseHandler", "checkResourcePermission(BigDecimal id)",
          new StringBuffer().append("Exception occured while checking the permission. ERROR: ").append(e.getMessage()).toString());
      return false;
    }
    logger.debug("DashboardSecurityHttpUseCaseHandler", "checkResourcePermission(BigDecimal id)", "Exitting.");
    return false;
  }

  /**
   * True only when the context's principal is a member of the PJC org admin group. Any exception,
   * such as a null context, gives false, so failures deny admin status.
   */
  public boolean isAdmin(SecurityContext secCon) {
    logger.debug("DashboardSecurityHttpUseCaseHandler", "isAdmin(SecurityContext secCon)", "Entering.");
    try {
      AuthorizationManager authMgr = MembershipServicesFactory.getInstance().getAuthorizationManager(secCon);

      if (authMgr.isPrincipalInGroup(secCon.getPrincipal().getPersonKey(), SecurityServices.getInstance().getPJCOrgAdminGroup().getKey())) {
        return true;
      }
    } catch (Exception e) {
      logger.severe("DashboardSecurityHttpUseCaseHandler", "isAdmin(SecurityContext secCon)",
          new StringBuffer().append("Exception occured while checking the admin perms. ERROR:").append(e.getMessage()).toString());
      return false;
    }
    logger.debug("DashboardSecurityHttpUseCaseHandler", "isAdmin(SecurityContext secCon)", "Exitting.");
    return false;
  }

  private boolean canModify(BigDecimal id, SecurityContext secCon) {
    // Admins skip the per-resource check. For example, an admin without an ACL entry on resource
    // 30 passes, and a non-admin passes only if checkResourcePermission finds "crud" on 30.
    return isAdmin(secCon) || checkResourcePermission(id, secCon);
  }

  /**
   * Adds one "crud" entry to the resource without removing existing ones. A non-null userId adds a
   * person entry through the PJC user group, and grpId is then ignored. Otherwise a group entry is
   * added for grpId. Returns "OK" or "ERROR: " plus the message.
   */
  public String setAcl(BigDecimal rscId, BigDecimal grpId, BigDecimal userId) {
    logger.debug("DashboardSecurityHttpUseCaseHandler", "setAcl(BigDecimal rscId, BigDecimal grpId, BigDecimal userId)", "Entering.");
    String result = null;
    try {

      CataPrincipal principal = SecurityServices.getInstance().getWebsecCataPrincipal();
      AccessControlManager aclMgr = SecurityServices.getInstance().getAccessControlManager(principal);

      if (userId != null) {
        GroupKey groupKey = SecurityServices.getInstance().getPJCUserGroup().getKey();

        aclMgr.addPrincipalToResource(new ResourceKey(rscId), new PersonKey(userId), groupKey, "crud", "active");
      } else {
        aclMgr.addGroupToResource(new ResourceKey(rscId), new GroupKey(grpId), "crud", "active");
      }
      result = "OK";
    } catch (Exception e) {
      logger.severe("DashboardSecurityHttpUseCaseHandler", "setAcl(BigDecimal rscId, BigDecimal grpId, BigDecimal userId)",
          new StringBuffer().append("Exception occured while setting the acl. ERROR:").append(e.getMessage()).toString());
      result = new StringBuffer().append("ERROR: ").append(e.getMessage()).toString();
    }
    logger.debug("DashboardSecurityHttpUseCaseHandler", "setAcl(BigDecimal rscId, BigDecimal grpId, BigDecimal userId)",
        "Entering.");
    return result;
  }

  /**
   * Replaces the resource's whole ACL. It first removes every current entry, then adds each listed
   * user with "crud" through the PJC user group, then each listed group. The parsed flag is passed
   * to every remove and add call. Returns "OK" only when every step succeeds. A failure part-way
   * leaves the removals and additions done so far in place and returns an ERROR string.
   */
  public String setAcl(BigDecimal rscId, ArrayList users, ArrayList groups, String aclFlag, SecurityContext secCon) {
    logger.debug("DashboardSecurityHttpUseCaseHandler**",
        "setAcl(BigDecimal rscId, ArrayList users, ArrayList groups,String aclFlag,SecurityContext secCon)", "Entering.");
    String result = null;
    // Defaults to 0. A null, empty or non-numeric ACL_FLAG makes parseInt throw
    // NumberFormatException, which is only logged, so the update still runs with flag 0.
    int szAclFlag = 0;
    try {
      szAclFlag = Integer.parseInt(aclFlag);
    } catch (NumberFormatException e) {
      logger.severe("DashboardSecurityHttpUseCaseHandler**",
          "setAcl(BigDecimal rscId, ArrayList users, ArrayList groups,String aclFlag,SecurityContext secCon)", e.getMessage());
    }
    try {

      MembershipServicesFactory.getInstance().getAuthorizationManager(secCon);
      CataPrincipal principal = SecurityServices.getInstance().getWebsecCataPrincipal();
      AccessControlManager aclMgr = SecurityServices.getInstance().getAccessControlManager(principal);
      GroupKey pmGroupKey = SecurityServices.getInstance().getPJCUserGroup().getKey();

      // Clear the existing entries before adding the new ones
      Enumeration aclList = aclMgr.getAclList(new ResourceKey(rscId));
      // Entries are removed while the list read at the start is being walked. Nothing is added
      // until this loop finishes, so new entries are not removed by it.
      while (aclList.hasMoreElements()) {
        CataAclEntry acl = (CataAclEntry) aclList.nextElement();
        GroupKey grpkey = acl.getGroupKey();
        PersonKey userKey = acl.getPersonKey();
        Group grp = aclMgr.getGroup(grpkey);
        CataPrincipal user = null;
        // Only a positive person id counts as a person entry. A null, zero or negative id is
        // removed as a group entry using its group key.
        if ((userKey != null) && (userKey.getId().intValue() > 0)) {
          user = aclMgr.getPrincipal(userKey);
          // A flag of 2 is passed on as 2. Every other parsed value is passed as 0 to both kinds
          // of remove, for example a flag of 1 becomes 0 here, while the add calls below receive
          // the parsed value unchanged.
          if (szAclFlag == 2)
            aclMgr.removePrincipalFromResource(new ResourceKey(rscId), pmGroupKey, userKey, 2);
          else
            aclMgr.removePrincipalFromResource(new ResourceKey(rscId), pmGroupKey, userKey, 0);
        } else {
          if (szAclFlag == 2)
            aclMgr.removeGroupFromResource(new ResourceKey(rscId), grpkey, 2);
          else
            aclMgr.removeGroupFromResource(new ResourceKey(rscId), grpkey, 0);

        }
      }
      // Each listed user gets full "crud" access. A null or empty list adds no person entries.
      if (users != null) {
        Iterator ior = users.iterator();
        while (ior.hasNext()) {
          BigDecimal userId = (BigDecimal) ior.next();
          aclMgr
              .addPrincipalToResource(new ResourceKey(rscId), new PersonKey(userId), pmGroupKey, "crud", "active", szAclFlag);
        }
      }

      if (groups != null) {
        Iterator ior = groups.iterator();
        while (ior.hasNext()) {
          BigDecimal grpId = (BigDecimal) ior.next();
          // Groups are granted read-only "r" access except the one whose id text equals
          // ADMIN_GROUP_ID, which gets "crud". For example, GROUP_LIST=5&GROUP_LIST=9 gives group
          // 5 "crud" and group 9 "r".
          if (grpId.toString().equals(ADMIN_GROUP_ID)) {
            aclMgr.addGroupToResource(new ResourceKey(rscId), new GroupKey(grpId), "crud", "active", szAclFlag);
            continue;
          }
          aclMgr.addGroupToResource(new ResourceKey(rscId), new GroupKey(grpId), "r", "active", szAclFlag);
        }
      }
      result = "OK";
    } catch (Exception e) {
      logger.severe("DashboardSecurityHttpUseCaseHandler",
          "setAcl(BigDecimal rscId, ArrayList users, ArrayList groups,String aclFlag,SecurityContext secCon)",
          new StringBuffer().append("Exception occured while setting the acl. ERROR:").append(e.getMessage()).toString());
      result = new StringBuffer().append("ERROR: ").append(e.getMessage()).toString();
    }
    logger.debug("DashboardSecurityHttpUseCaseHandler",
        "setAcl(BigDecimal rscId, ArrayList users, ArrayList groups,String aclFlag,SecurityContext secCon)", "Exitting.");
    return result;
  }

  /**
   * Reads the resource, changes only its name and writes it back. Returns "OK" or "ERROR: " plus
   * the message. An unknown id shows up as the manager's exception text.
   */
  public String updateResource(BigDecimal id, String name) {
    logger.debug("DashboardSecurityHttpUseCaseHandler", "updateResource(BigDecimal id, String name)", "Entering.");
    String result = null;
    try {
      CataPrincipal principal = SecurityServices.getInstance().getWebsecCataPrincipal();
      AccessControlManager aclMgr = SecurityServices.getInstance().getAccessControlManager(principal);
      Resource rsc = aclMgr.getResource(new ResourceKey(id));

      rsc.setName(name);
      aclMgr.updateResource(rsc);
      result = "OK";
    } catch (Exception e) {
      logger.severe("DashboardSecurityHttpUseCaseHandler", "updateResource(BigDecimal id, String name)",
          new StringBuffer().append("Exception occured while updating the resource").append(e.getMessage()).toString());
      result = new StringBuffer().append("ERROR: ").append(e.getMessage()).toString();
    }
    logger.debug("DashboardSecurityHttpUseCaseHandler", "updateResource(BigDecimal id, String name)", "Exitting.");
    return result;
  }

  /**
   * Reads, changes and writes back the resource's description. Used by createResource,
   * copyResource and SET_RESOURCE_DESC. A null description is passed to setDescription as it is.
   */
  public String setResourceDescription(BigDecimal id, String description) {
    logger.debug("DashboardSecurityHttpUseCaseHandler", "setResourceDescription(BigDecimal resourceID, String description)",
        "Entering.");
    String result = "";
    try {
      CataPrincipal principal = SecurityServices.getInstance().getWebsecCataPrincipal();
      AccessControlManager aclMgr = SecurityServices.getInstance().getAccessControlManager(principal);
      Resource rsc = aclMgr.getResource(new ResourceKey(id));

      rsc.setDescription(description);
      aclMgr.updateResource(rsc);
      result = "OK";
    } catch (Exception e) {
      logger.severe("DashboardSecurityHttpUseCaseHandler", "setResourceDescription(BigDecimal resourceID, String description)",
          new StringBuffer().append("Exception occured while updating the resource").append(e.getMessage()).toString());
      result = new StringBuffer().append("ERROR: ").append(e.getMessage()).toString();
    }
    logger.debug("DashboardSecurityHttpUseCaseHandler", "setResourceDescription(BigDecimal resourceID, String description)",
        "Exitting.");
    return result;
  }

  /**
   * Overwrites the destination's description with the source's and writes back only the
   * destination. Both lookups happen before any change, so a missing source leaves the destination
   * untouched.
   */
  public String copyResourceDescription(BigDecimal srcResId, BigDecimal destResId) {
    logger.debug("DashboardSecurityHttpUseCaseHandler", "copyResourceDescription(BigDecimal srcResId, BigDecimal destResId)",
        "Entering.");
    String result = "";
    try {
      CataPrincipal principal = SecurityServices.getInstance().getWebsecCataPrincipal();
      AccessControlManager aclMgr = SecurityServices.getInstance().getAccessControlManager(principal);
      Resource srcRsc = aclMgr.getResource(new ResourceKey(srcResId));
      Resource destRsc = aclMgr.getResource(new ResourceKey(destResId));

      destRsc.setDescription(srcRsc.getDescription());
      aclMgr.updateResource(destRsc);
      result = "OK";
    } catch (Exception e) {
      logger.severe("DashboardSecurityHttpUseCaseHandler", "copyResourceDescription(BigDecimal srcResId, BigDecimal destResId)",
          new StringBuffer().append("Exception occured while updating the resource").append(e.getMessage()).toString());
      result = new StringBuffer().append("ERROR: ").append(e.getMessage()).toString();
    }
    logger.debug("DashboardSecurityHttpUseCaseHandler", "copyResourceDescription(BigDecimal srcResId, BigDecimal destResId)",
        "Exitting.");
    return result;
  }

  /**
   * Returns the stored description itself on success, or "ERROR: " plus the message. Callers tell
   * the two apart only by searching the text for "ERROR".
   */
  public String getResourceDescription(BigDecimal id) {
    logger.debug("DashboardSecurityHttpUseCaseHandler", "getResourceDescription(BigDecimal id)", "Entering.");
    String result = "";
    try {
      CataPrincipal principal = SecurityServices.getInstance().getWebsecCataPrincipal();
      AccessControlManager aclMgr = SecurityServices.getInstance().getAccessControlManager(principal);
      Resource rsc = aclMgr.getResource(new ResourceKey(id));
      result = rsc.getDescription();
    } catch (Exception e) {
      logger.severe("DashboardSecurityHttpUseCaseHandler", "getResourceDescription(BigDecimal id)",
          new StringBuffer().append("Exception occured while getting the resource description").append(e.getMessage()).toString());
      result = new StringBuffer().append("ERROR: ").append(e.getMessage()).toString();
    }
    logger.debug("DashboardSecurityHttpUseCaseHandler", "getResourceDescription(BigDecimal id)", "Exitting.");
    return result;
  }

  /**
   * Adds the source resource's ACL entries to the destination without removing any the destination
   * already has. Person entries keep their own group key and get "crud". The group whose id text
   * equals ADMIN_GROUP_ID gets "crud", and any other group gets "r". Each grant is skipped when
   * the caller's authorization manager says the principal or group already has permission on the
   * destination. Returns "OK" or "ERROR: " plus the message.
   */
  public String copyAcl(BigDecimal srcRscId, BigDecimal destRscId, SecurityContext secCon) {
    logger.debug("DashboardSecurityHttpUseCaseHandler", "copyAcl(BigDecimal srcRscId, BigDecimal destRscId)", "Entering.");
    try {
      ResourceKey destRscKey = new ResourceKey(destRscId);
      CataPrincipal principal = SecurityServices.getInstance().getWebsecCataPrincipal();
      AccessControlManager aclMgr = SecurityServices.getInstance().getAccessControlManager(principal);
      AuthorizationManager authMgr = MembershipServicesFactory.getInstance().getAuthorizationManager(secCon);

      // Without a source, the ACL is taken from the parent resource
      if (srcRscId == null)
        srcRscId = aclMgr.getParentResource(new ResourceKey(destRscId)).getKey().getId();
      // With a null source and a destination that has no parent, the parent lookup throws, and the
      // catch below reports it as an ERROR string.
      Enumeration aclList = aclMgr.getAclList(new ResourceKey(srcRscId));
      while (aclList.hasMoreElements()) {
        CataAclEntry acl = (CataAclEntry) aclList.nextElement();
        GroupKey grpId = acl.getGroupKey();
        PersonKey userId = acl.getPersonKey();
        // As in setAcl, only a positive person id is treated as a person entry. Everything else
        // goes through the group branches.
        if ((userId != null) && (userId.getId().intValue() > 0)) {
          GroupKey groupKey = SecurityServices.getInstance().getPJCUserGroup().getKey();
          // The permission check avoids duplicate person entries when the destination already
          // grants that person access, whether directly or by other means.
          if (!authMgr.checkPermission(destRscKey, aclMgr.getPrincipal(userId))) {
            aclMgr.addPrincipalToResource(new ResourceKey(destRscId), userId, grpId, "crud", "active");
          }
        } else if (grpId.toString().equals(ADMIN_GROUP_ID)) {
          if (!authMgr.checkPermission(destRscKey, grpId)) {
            aclMgr.addGroupToResource(destRscKey, grpId, "crud", "active");
          }
        } else {
          if (!authMgr.checkPermission(destRscKey, grpId)) {
            aclMgr.addGroupToResource(destRscKey, grpId, "r", "active");
          }
        }
      }
    } catch (Exception e) {
      logger.severe("DashboardSecurityHttpUseCaseHandler", "copyAcl(BigDecimal srcRscId, BigDecimal destRscId)",
          new StringBuffer().append("Exception occured while copying the acl. ERROR: ").append(e.getMessage()).toString());
      return new StringBuffer().append("ERROR: ").append(e.getMessage()).toString();
    }
    logger.debug("DashboardSecurityHttpUseCaseHandler", "copyAcl(BigDecimal srcRscId, BigDecimal destRscId)", "Exitting.");
    return "OK";

  }

  /**
   * Lists the direct children of rscId. With a userId, it uses the person-filtered listing, so
   * only resources returned for that person appear. With null, it lists every child. Errors are
   * logged and give the partial or empty list.
   */
  public ArrayList getChildNodes(BigDecimal rscId, BigDecimal userId) {
    logger.debug("DashboardSecurityHttpUseCaseHandler", "getChildNodes(BigDecimal rscId, BigDecimal userId)", "Entering.");
    ArrayList resources = new ArrayList();
    try {
      CataPrincipal principal = SecurityServices.getInstance().getWebsecCataPrincipal();
      AccessControlManager aclMgr = SecurityServices.getInstance().getAccessControlManager(principal);
      Enumeration enumeration = null;
      if (userId != null)
        enumeration = aclMgr.getResourceList(new ResourceKey(rscId), new PersonKey(userId));
      else
        enumeration = aclMgr.getResourceList(new ResourceKey(rscId));
      while (enumeration.hasMoreElements()) {
        Resource rsc = (Resource) enumeration.nextElement();
        resources.add(rsc);
      }
    } catch (Exception e) {
      logger.severe("DashboardSecurityHttpUseCaseHandler", "getChildNodes(BigDecimal rscId, BigDecimal userId)",
          new StringBuffer().append("Exception occured while getting the child nodes. ERROR:").append(e.getMessage()).toString());
    }
    logger.debug("DashboardSecurityHttpUseCaseHandler", "getChildNodes(BigDecimal rscId, BigDecimal userId)", "Exitting.");
    return resources;
  }

  /**
   * Orders resources by name without regard to case, for sorting sibling nodes in
   * getAllChildNodes. For example, "beta" and "Alpha" compare as "alpha" < "beta", so Alpha comes
   * first.
   */
  class TreeNodeSorter implements Comparator {

    public int compare(Object obj1, Object obj2) {
      Resource rsc1 = (Resource) obj1;
      Resource rsc2 = (Resource) obj2;
      String str1 = rsc1.getName();
      String str2 = rsc2.getName();
      // toLowerCase() uses the default locale. Names that differ only by case compare equal and
      // return 0, and Collections.sort keeps them in their original relative order.
      str1 = str1.toLowerCase();
      str2 = str2.toLowerCase();

      return str1.compareTo(str2); // Ascending Sort
    }
  }
}
