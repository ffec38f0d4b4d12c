/*
 * Imports users and creates access-controlled resources for a migration client over HTTP.
 * handleRequest needs a PROJECTEXPLORER session and dispatches on ACTION. For migrate_user it
 * checks where the data file lives, then calls createUsersFromFile, which calls the five-argument
 * createUser once per line. That createUser applies prepareUserForSave, sets group and project
 * membership, then writes the password with updateUserPasswordInDB. For CREATE_RESOURCE it picks a
 * createResource overload, which ends in setResourceDescription. Replies are Java-serialized
 * SerializableString objects carrying a success flag and a message; the only state held in the
 * class is the static logger, and the managers come from the SecurityServices singleton.
 */
package com.bravoria.pjc.usecase;

import com.ellavia.infrastructure.artifact.SimpleArtifactIdentifier;
import com.ellavia.memsvc.AccessControlManager;
import com.ellavia.memsvc.AuthorizationManager;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.GroupKey;
import com.ellavia.memsvc.MembershipServicesFactory;
import com.ellavia.memsvc.PersonKey;
import com.ellavia.memsvc.Resource;
import com.ellavia.memsvc.ResourceKey;
import com.ellavia.memsvc.SecurityContext;
import com.ellavia.memsvc.User;
import com.ellavia.memsvc.UserManager;
import com.ellavia.memsvc.util.PhoneNumber;
import com.bravoria.logging.Logger;
import com.bravoria.pjc.persist.JDCConnectionPool;
import com.bravoria.pjc.project.PJCProjectListenerProxy;
import com.bravoria.pjc.security.SecurityServices;
import com.bravoria.pjc.utilities.SerializableString;
import com.ellavia.memui.artifact.GroupArtifact;
import com.bravoria.ssm.ContextID;
import com.bravoria.ssm.ISession;
import com.bravoria.ssm.ISessionManager;
import com.bravoria.ssm.SecuritySessionContext;
import com.bravoria.ssm.SessionManager;
import com.bravoria.wpf.WPFMain;
import com.bravoria.wpf.request.HttpRequest;
import com.bravoria.wpf.request.IHttpRequest;
import com.bravoria.wpf.usecase.HttpServletBasedUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;

import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Title: MigrateHttpUseCaseHandler <br>
 * 
 * Description: The handler which is used to help in the 
 * migration of users and resources. <br>
 * 
 * @see HttpServletBasedUseCaseHandler
 */
public class MigrateHttpUseCaseHandler extends HttpServletBasedUseCaseHandler
{
	/**
	 * This is the same logger object as SecurityServices.logger; each call here passes this class
	 * name first and the method signature second.
	 */
	public static Logger logger = SecurityServices.logger;
	
	/**
	 * Used to create a resource.
	 * @param rsc The resourceobject which needs to be created.
	 * @param id The parentid of the resource
	 * @return String, returns resourceid
	 */
	public String createResource(Resource rsc,BigDecimal id)
	{
		logger.debug("MigrateHttpUseCaseHandler","createResource(Resource rsc, BigDecimal id)","Entering");
		String result = "";
		try{
			// Resources are created as the websec principal from SecurityServices, not under the
			// caller's security context.
			CataPrincipal principal = SecurityServices.getInstance().getWebsecCataPrincipal();
			AccessControlManager aclMgr = SecurityServices.getInstance().getAccessControlManager(principal);
			// The parent is given by id only; the new key's id, turned into a string, becomes the
			// result.
			ResourceKey rscKey = aclMgr.createResource(new ResourceKey(id),rsc,false);
			GroupKey groupKey = SecurityServices.getInstance().getPJCOrgAdminGroup().getKey();
			// The org admin group gets crud with status active on every created resource; the
			// three overloads share this step and differ only in who else is granted access.
			aclMgr.addGroupToResource(rscKey,groupKey,"crud" ,"active",0);
			result = rscKey.getId().toString();
			// The returned OK or ERROR string is not checked, so the new id is returned even when
			// this description update fails.
			setResourceDescription(rscKey.getId(),"");
		}
		catch(Exception e)
		{
			logger.severe("MigrateHttpUseCaseHandler","createResource(Resource rsc, BigDecimal id)","Exception occured while creating resource "+e.getMessage());
			// Callers tell failure from success by this prefix; handleRequest tests
			// startsWith("ERROR"), while a success is a plain id such as 1042.
			result = "ERROR: "+e.getMessage();
		}
		logger.debug("MigrateHttpUseCaseHandler","createResource(Resource rsc, BigDecimal id)","Leaving");
		return result;				
	}		

	/**
	 * Used to handle the request.
	 * @param req The httpservletrequest object.
	 * @param response The httpservletresponse object
	 */
	public void handleRequest(HttpServletRequest req, HttpServletResponse response) throws IOException, UseCaseException
	{
		logger.debug("MigrateHttpUseCaseHandler","handleRequest(HttpServletRequest req,HttpServletResponse response)","Entering");
		// Each branch writes at most one SerializableString to a fresh ObjectOutputStream on the
		// response.
		ObjectOutputStream output = null;
		try
		{
			ISessionManager aSessionManager = SessionManager.getInstance();
			// Without a PROJECTEXPLORER session the client gets a failure object and no action
			// runs; with one, its security context is later handed to createUsersFromFile.
			ISession aSession = aSessionManager.getSession(req, ContextID.PROJECTEXPLORER);
			SecurityContext securityContext = null;
			if(aSession != null)
			{
				 securityContext = ((SecuritySessionContext) aSession.getSecurityContext()).getSecurityContext();
			}
			else
			{
				logger.severe("MigrateHttpUseCaseHandler","handleRequest(HttpServletRequest req,HttpServletResponse response)","Could not get the securitycontext");
				SerializableString ss = new SerializableString();
				ss.setBoolean(false);
				ss.setString("Could not get the securitycontext");
				output = new ObjectOutputStream(response.getOutputStream());
				output.writeObject(ss);
				return ;
			}
			// A missing ACTION makes equals throw, which the outer catch answers with a failure
			// reply; a value matching neither branch writes no reply at all.
			String action = req.getParameter("ACTION");

			if(action.equals("migrate_user")){
				
				String userfile = req.getParameter("userfile");
				// The path arrives URL-encoded, so %2F in the parameter becomes / before the
				// location check.
				String datafile = URLDecoder.decode(userfile);
				SerializableString ss = new SerializableString();
				if(datafile == null){
					ss.setBoolean(false);
					ss.setString("The userdata file cannot be null");
					output = new ObjectOutputStream(response.getOutputStream());
					output.writeObject(ss);
					return ;
				}
				// the migration tool writes the file in its working folder, <install>/ProjectConsole/bin,
				// where <install> is the document directory cut before "common"
				String docDir = WPFMain.getInstance().getDocDir();
				// Example: a docDir of /opt/app/common/docs gives indexOf("common") = 9,
				// substring(0, 8) = /opt/app, so the folder is /opt/app/ProjectConsole/bin.
				// Without "common" in docDir, substring(0, -2) throws and the outer catch replies
				// with a failure.
				File userDir = new File(docDir.substring(0, docDir.toLowerCase().indexOf("common") - 1) + "/ProjectConsole/bin");
				// Canonical paths resolve .. and symbolic links, so bin/../x fails the prefix
				// test; the appended separator keeps a sibling folder such as binX from matching.
				if(!new File(datafile).getCanonicalPath().startsWith(userDir.getCanonicalPath() + File.separator)){
					ss.setBoolean(false);
					ss.setString("The userdata file must be in " + userDir.getCanonicalPath());
					output = new ObjectOutputStream(response.getOutputStream());
					output.writeObject(ss);
					return ;
				}
				// Only the exact string OK counts as success; any other text is sent back with the
				// flag false.
				String res = createUsersFromFile(securityContext,datafile);
				if(res.equals("OK")){
					ss.setBoolean(true);
				}
				else {
					ss.setBoolean(false);
				}
				ss.setString(res);
				output = new ObjectOutputStream(response.getOutputStream());
				output.writeObject(ss);		
			}
			else if(action.equals("CREATE_RESOURCE")){
				// Name and user are read through HttpRequest, while parent id, type and flag come
				// straight from the servlet request.
				IHttpRequest httpRequest = new HttpRequest(req);
				String name = httpRequest.getParameter("RESOURCE_NAME");
				String suser = httpRequest.getParameter("USER_NAME");
				String parentId = req.getParameter("PARENT_ID");
				String type = req.getParameter("RESOURCE_TYPE");
				String flag = req.getParameter("EVERYONE_FLAG");
				Resource rsc = new Resource(name);
				rsc.setType(type);
				String res = null;
				boolean bFlag = false;
				// EVERYONE_FLAG wins over USER_NAME: any non-empty flag picks the boolean
				// overload, and only "true" after trimming grants everyone read, so "yes" yields
				// false.
				if(flag != null && !flag.equals("")){
				    flag = flag.trim();
				    if(flag.equals("true"))
				    	bFlag = true;
				    else
				    	bFlag = false;
					// A missing or non-numeric PARENT_ID makes the BigDecimal constructor throw;
					// that reaches the outer catch rather than producing an ERROR result.
					res = createResource(rsc,new BigDecimal(parentId),bFlag);
				}
				else if(suser != null && !suser.equals("")){
					res = createResource(rsc,new BigDecimal(parentId),suser);
				}
				else
				{
					res = "ERROR: Both user and the everyone flag cannot be null";
				}
				output = new ObjectOutputStream(response.getOutputStream());		
				SerializableString ss = new SerializableString();
				// The three createResource overloads return either an id or an ERROR string, so
				// the prefix alone decides the flag.
				if(!res.startsWith("ERROR")){
					ss.setBoolean(true);
				}
				else {
					ss.setBoolean(false);
				}
				ss.setString(res);
				output.writeObject(ss);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// This is the only path that flushes and closes the stream; the message is the fixed
			// text followed directly by the exception message.
			output = new ObjectOutputStream(response.getOutputStream());	
			SerializableString ss = new SerializableString();
			ss.setBoolean(false);
			ss.setString("Exception occured in handleRequest"+e.getMessage());
			output.writeObject(ss);		
			output.flush();
			output.close();
			System.out.println("Exception occured in handleRequest"+e.getMessage());
			logger.severe("MigrateHttpUseCaseHandler","handleRequest(HttpServletRequest req,HttpServletResponse response)","Exception occured in handleRequest"+e.getMessage());
		}
		logger.debug("MigrateHttpUseCaseHandler","handleRequest(HttpServletRequest req,HttpServletResponse response)","Leaving");
	}
	
	/**
	 * Used to create a resource.
	 * @param rsc The resourceobject which needs to be created.
	 * @param id The parentid of the resource
	 * @param user The username of the principal to whom this resource belongs to.
	 * @return String, returns resourceid
	 */
	public String createResource(Resource rsc,BigDecimal id,String user)
	{
		logger.debug("MigrateHttpUseCaseHandler","createResource(Resource rsc, BigDecimal id, String user)","Entering");
		String result = "";
		try{
			CataPrincipal principal = SecurityServices.getInstance().getWebsecCataPrincipal();
			AccessControlManager aclMgr = SecurityServices.getInstance().getAccessControlManager(principal);
			ResourceKey rscKey = aclMgr.createResource(new ResourceKey(id),rsc,false);
			GroupKey groupKey = SecurityServices.getInstance().getPJCOrgAdminGroup().getKey();
			aclMgr.addGroupToResource(rscKey,groupKey,"crud" ,"active",0);
			UserManager usrMgr = SecurityServices.getInstance().getUserManager();
			// If findUser returns null, getPersonKey throws and the catch returns ERROR, after the
			// resource has already been created and granted to the admin group.
			PersonKey pKey = usrMgr.findUser(user).getPersonKey();
			GroupKey eGroupKey = SecurityServices.getInstance().getPJCUserGroup().getKey();
			// The named person is bound with crud through the PJC user group key, in addition to
			// the admin group grant above.
			aclMgr.addPrincipalToResource(rscKey,pKey,eGroupKey,"crud" ,"active",0);
			result = rscKey.getId().toString();
			setResourceDescription(rscKey.getId(),"");
		}
		catch(Exception e)
		{
			logger.severe("MigrateHttpUseCaseHandler","createResource(Resource rsc, BigDecimal id, String user)","Exception occured while creating resource "+e.getMessage());
			result = "ERROR: "+e.getMessage();
		}
		logger.debug("MigrateHttpUseCaseHandler","createResource(Resource rsc, BigDecimal id, String user)","Leaving");
		return result;				
	}		

	/**
	 * Used to create a resource.
	 * @param rsc The resourceobject which needs to be created.
	 * @param id The parentid of the resource
	 * @param everyoneFlag Whether the PJC user group gets read access to the resource.
	 * @return String, returns resourceid
	 */
	public String createResource(Resource rsc,BigDecimal id,boolean everyoneFlag)
	{
		logger.debug("MigrateHttpUseCaseHandler","createResource(Resource rsc, BigDecimal id, boolean everyoneFlag)","Entering");
		String result = "";
		try{
			CataPrincipal principal = SecurityServices.getInstance().getWebsecCataPrincipal();
			AccessControlManager aclMgr = SecurityServices.getInstance().getAccessControlManager(principal);
			ResourceKey rscKey = aclMgr.createResource(new ResourceKey(id),rsc,false);
			GroupKey groupKey = SecurityServices.getInstance().getPJCOrgAdminGroup().getKey();
			aclMgr.addGroupToResource(rscKey,groupKey,"crud" ,"active",0);
			// With the flag set the PJC user group gets read-only r; otherwise only the org admin
			// group is granted access here.
			if(everyoneFlag)
			{
				GroupKey eGroupKey = SecurityServices.getInstance().getPJCUserGroup().getKey();
				aclMgr.addGroupToResource(rscKey,eGroupKey,"r" ,"active",0);
			}
			result = rscKey.getId().toString();
			setResourceDescription(rscKey.getId(),"");
		}
		catch(Exception e)
		{
			logger.severe("MigrateHttpUseCaseHandler","createResource(Resource rsc, BigDecimal id, boolean everyoneFlag)","Exception occured while creating resource "+e.getMessage());
			result = "ERROR: "+e.getMessage();
		}
		logger.debug("MigrateHttpUseCaseHandler","createResource(Resource rsc, BigDecimal id, boolean everyoneFlag)","Leaving");
		return result;				
	}		
		
	/**
	 * This function is used to set the description of the resource.
	 *
	 * @param id The id of the resource of which the description needs to be updated.
	 * @param description The new description.
	 * @return String      
	 */
	public String setResourceDescription(BigDecimal id,String description)
	{	
		logger.debug("MigrateHttpUseCaseHandler","setResourceDescription(BigDecimal resourceID, String description)","Entering.");				
		String result = "";
		try{
			CataPrincipal principal = SecurityServices.getInstance().getWebsecCataPrincipal();
			AccessControlManager aclMgr = SecurityServices.getInstance().getAccessControlManager(principal);
			// Reads the stored resource and writes it back with only the description set here.
			Resource rsc = aclMgr.getResource(new ResourceKey(id));
			rsc.setDescription(description);
			aclMgr.updateResource(rsc);
			result = "OK";	
		}
		catch(Exception e)
		{
			logger.severe("MigrateHttpUseCaseHandler","setResourceDescription(BigDecimal resourceID, String description)","Exception occured while updating the resource"+e.getMessage());
			result = "ERROR: "+e.getMessage();
		}
		logger.debug("MigrateHttpUseCaseHandler","setResourceDescription(BigDecimal resourceID, String description)","Exitting.");				
		return result;					
	}

	/**
	 * This method creates the user by calling the user manager of membership
	 * servics.
	 * This method should run as Administrator.
	 *
	 * @param aUser The user object
	 * @return String, the person id of the user or an error message
	 */	
	public String createUser(SecurityContext secCon, User aUser,boolean admin)
	{	
		String result = "";
		try
		{
			SecurityServices ss = SecurityServices.getInstance();
			UserManager aUserManager = ss.getUserManager();
			// Looking the login up first means a rerun updates an existing account rather than
			// creating a second one.
			User usr = aUserManager.findUser(aUser.getLogin());
			if(usr != null)
			{
				logger.debug("MigrateHttpUseCaseHandler","createUser(SecurityContext secCon, User aUser, boolean admin)","Updating the user.."+usr.getPersonKey().getId());
				usr.setFirstName(aUser.getFirstName());
				usr.setEmail(aUser.getEmail());
				usr.setPhone(aUser.getPhone());
				usr.setPassword(aUser.password);
				// Existing users are forced to ACTIVE with code 100 whatever status the caller
				// set; new users below keep the caller's status.
				usr.status = "ACTIVE";
				usr.userStatus = 100;
				aUserManager.updateUser(usr);
				AccessControlManager acmMgr = ss.getAccessControlManager(ss.getWebsecCataPrincipal());
				AuthorizationManager authMgr = MembershipServicesFactory.getInstance().getAuthorizationManager(secCon);
				GroupKey grpKey1 = ss.getPJCUserGroup().getKey();				
				// Group adds are guarded by membership checks on this path, while the new-user
				// path below adds without checking.
				if(!authMgr.isPrincipalInGroup(usr.getPersonKey(),grpKey1))
				{	
					acmMgr.addPrincipalToGroup(grpKey1, usr.getPersonKey()); 
				}						
				if(admin)
				{
					GroupKey grpKey = ss.getPJCOrgAdminGroup().getKey();					
					if(!authMgr.isPrincipalInGroup(usr.getPersonKey(),grpKey))
						acmMgr.addPrincipalToGroup(grpKey, usr.getPersonKey()); 					
				}
				CataPrincipal principal = usr.getPrincipal();
				// Project membership on the artifact with id 9 is added only when the principal
				// lacks r on resource 9 through the user group, so repeated runs don't add it
				// twice.
				if(!authMgr.checkPermission(new ResourceKey(new BigDecimal("9")), grpKey1, principal,"r"))
				{
					PJCProjectListenerProxy psvc = new PJCProjectListenerProxy();
					psvc.addMember(secCon,new GroupArtifact(new SimpleArtifactIdentifier(new BigDecimal("9"),"PROJECT","PROJECT")),principal);
				}
				result = usr.getPersonKey().getId().toString();
				return result;
			}
			logger.debug("MigrateHttpUseCaseHandler","createUser(SecurityContext secCon, User aUser, boolean admin)","Creating the user.."+aUser.login);
			// Fills profile fields the caller doesn't supply with fixed defaults; the challenge
			// answers here are fixed strings, whereas prepareUserForSave uses random UUIDs.
			aUser.lastName = "";
			aUser.middleInitial = ' ';
			aUser.company	= "Rational";
			aUser.address1 = " ";
			aUser.address2 = " ";
			aUser.city = " ";
			aUser.state = " ";
			aUser.zip = " ";
			aUser.timeZone = "PST";
			aUser.country = "USA";
			aUser.challengeResponseMap = new HashMap<String,String>();
			aUser.challengeResponseMap.put("answerToQuestion1", "answer1");
			aUser.challengeResponseMap.put("answerToQuestion2", "answer2");
			aUser.challengeResponseMap.put("answerToQuestion3", "answer3");
			aUser.challengeResponseMap.put("answerToQuestion4", "answer4");
			aUser.challengeResponseMap.put("answerToQuestion5","answer5");
			aUser.org = "PJC";
			aUser.locale = "en_US";
			aUser.typeCode = "PJC";
			PersonKey pkey  = aUserManager.createUser(aUser);
			// A null lookup is only logged; the next use of newUser then throws
			// NullPointerException, which the dedicated catch reports.
			User  newUser = aUserManager.findUser(pkey);
			if(newUser == null)
			{
				logger.severe("MigrateHttpUseCaseHandler","createUser(SecurityContext secCon, User aUser, boolean admin)","The user is not created properly.");
			}
			// Only a caller status of 100 triggers a second save forcing ACTIVE and org PJC; other
			// statuses stay as created.
			if(aUser.getUserStatus() == 100)
			{
				newUser.status = "ACTIVE";
				newUser.userStatus = 100;
				newUser.org = "PJC";
				aUserManager.updateUser(newUser);
			}
			AccessControlManager acmMgr = ss.getAccessControlManager(ss.getWebsecCataPrincipal());
			GroupKey grpKey1 = ss.getPJCUserGroup().getKey();				
			acmMgr.addPrincipalToGroup(grpKey1, pkey); 					
			if(admin)
			{
				GroupKey grpKey = ss.getPJCOrgAdminGroup().getKey();					
				acmMgr.addPrincipalToGroup(grpKey, pkey); 					
			}
			CataPrincipal principal = newUser.getPrincipal();			
			PJCProjectListenerProxy psvc = new PJCProjectListenerProxy();
			System.out.println("Got the listener proxy");
			psvc.addMember(secCon,new GroupArtifact(new SimpleArtifactIdentifier(new BigDecimal("9"),"PROJECT","PROJECT")),principal);
			result = pkey.getId().toString();
		}
		catch(NullPointerException ne)
		{	
			// A separate message is used because getMessage of a NullPointerException can be null,
			// which would give "ERROR: null".
			logger.severe("MigrateHttpUseCaseHandler","createUser(SecurityContext secCon, User aUser, boolean admin)","NullpointerException occured while creating user ");
			result = "ERROR: Nullpointer exception occured while creating the user.";
		}
		catch(Exception e)
		{	
			logger.severe("MigrateHttpUseCaseHandler","createUser(SecurityContext secCon, User aUser, boolean admin)","Exception occured while creating user "+e.getMessage());
			result = "ERROR: "+e.getMessage();
		}
		return result;			
	}

	/**
	 * This method creates the user by calling the user manager of membership
	 * servics.
	 * This method should run as Administrator.
	 *
	 * @param aUser The user object
	 * @return String, the person id of the user or an error message
	 */	
	public String createUser(SecurityContext secCon, User aUser,boolean admin,AccessControlManager aclMgr,UserManager aUserManager)
	{	
		String result = "";
		// Captured before prepareUserForSave and the user manager receive aUser; both branches
		// then write it directly to cata_person via updateUserPasswordInDB after the membership
		// steps.
		String password = aUser.password;
		SecurityServices ss = SecurityServices.getInstance();
		GroupKey grpKey1 = null;
		try
		{
			User usr = aUserManager.findUser(aUser.getLogin());
			if(usr != null)
			{
				logger.debug("MigrateHttpUseCaseHandler","createUser(SecurityContext secCon, User aUser, boolean admin, AccessControlManager aclMgr, UserManager aUserManager)","Updating the user.."+usr.getPersonKey().getId());
				usr.setFirstName(aUser.getFirstName());
				usr.setEmail(aUser.getEmail());
				usr.setPhone(aUser.getPhone());
				usr.setPassword(aUser.password);
				usr.status = "ACTIVE";
				usr.userStatus = 100;
				// Applies the same defaults as for new users, so an existing user's challenge
				// answers and profile fields are replaced with fresh values before the save.
				prepareUserForSave(usr);				
				aUserManager.updateUser(usr);
				grpKey1 = ss.getPJCUserGroup().getKey();				
				// The two managers come from the caller so one pair serves a whole file; only the
				// authorization manager is built per call from secCon.
				AuthorizationManager authMgr = MembershipServicesFactory.getInstance().getAuthorizationManager(secCon);				
				if(!authMgr.isPrincipalInGroup(usr.getPersonKey(),grpKey1))
				{	
					aclMgr.addPrincipalToGroup(grpKey1, usr.getPersonKey()); 
				}				
				if(admin)
				{
					GroupKey grpKey = ss.getPJCOrgAdminGroup().getKey();					
					if(!authMgr.isPrincipalInGroup(usr.getPersonKey(),grpKey))
					{	
						aclMgr.addPrincipalToGroup(grpKey, usr.getPersonKey()); 
					}
				}				
				CataPrincipal principal = usr.getPrincipal();
				if(!authMgr.checkPermission(new ResourceKey(new BigDecimal("9")), grpKey1, principal,"r"))
				{
					PJCProjectListenerProxy psvc = new PJCProjectListenerProxy();
					psvc.addMember(secCon,new GroupArtifact(new SimpleArtifactIdentifier(new BigDecimal("9"),"PROJECT","PROJECT")),principal);
				}
				// A failure here throws into the catch below after updateUser and the group
				// changes have already been applied, so the result is an ERROR string for a user
				// that was partly updated.
				updateUserPasswordInDB(usr.getPersonKey().getId(),password);
				result = usr.getPersonKey().getId().toString();
				return result;
			}
			logger.debug("MigrateHttpUseCaseHandler","createUser(SecurityContext secCon, User aUser, boolean admin, AccessControlManager aclMgr, UserManager aUserManager)","Creating the user.."+aUser.login);
			prepareUserForSave(aUser);
			PersonKey pkey  = aUserManager.createUser(aUser);
			User  newUser = aUserManager.findUser(pkey);
			if(newUser == null)
			{
				logger.severe("MigrateHttpUseCaseHandler","createUser(SecurityContext secCon, User aUser, boolean admin, AccessControlManager aclMgr, UserManager aUserManager)","The user is not created properly.");
			}
			// As in the three-argument version, only status 100 causes the second save; a null
			// newUser throws here or at getPrincipal and is reported as a NullPointerException.
			if(aUser.getUserStatus() == 100)
			{
				newUser.status = "ACTIVE";
				newUser.userStatus = 100;
				newUser.org = "PJC";
				aUserManager.updateUser(newUser);
			}
			grpKey1 = ss.getPJCUserGroup().getKey();				
			aclMgr.addPrincipalToGroup(grpKey1, pkey); 
			if(admin)
			{
				GroupKey grpKey = ss.getPJCOrgAdminGroup().getKey();					
				aclMgr.addPrincipalToGroup(grpKey, pkey); 					
			}
			CataPrincipal principal = newUser.getPrincipal();
			PJCProjectListenerProxy psvc = new PJCProjectListenerProxy();			
			psvc.addMember(secCon,new GroupArtifact(new SimpleArtifactIdentifier(new BigDecimal("9"),"PROJECT","PROJECT")),principal);
			// The password goes to the table last, after the project membership call, for a newly
			// created person key.
			updateUserPasswordInDB(pkey.getId(),password);
			result = pkey.getId().toString();					
		}
		catch(NullPointerException ne)
		{	
			logger.severe("MigrateHttpUseCaseHandler","createUser(SecurityContext secCon, User aUser, boolean admin, AccessControlManager aclMgr, UserManager aUserManager)","NullPointerException occured while creating user ");
			result = "ERROR: Nullpointer exception occured while creating the user";
		}
		catch(Exception e)
		{	
			logger.severe("MigrateHttpUseCaseHandler","createUser(SecurityContext secCon, User aUser, boolean admin, AccessControlManager aclMgr, UserManager aUserManager)","Exception occured while creating user. ERROR: "+e.getMessage());
			result = "ERROR: "+e.getMessage();
		}
		return result;					
	}
	/**
	 * This method creates the user from the file.
	 *
	 * @param datafile The path of the user data file.
	 * @return String, "OK" or an error message
	 */	
	public String createUsersFromFile(SecurityContext securityContext,String datafile) {
		String line = null;
		String userID = null;	
		String password = null;
		String name = null;
		String email = null;
		String phone = null;
		String admin = null;
		String active = null;
		User aUser = null;
		String res = null;
		File file = null;
		// RandomAccessFile.readLine turns each byte into one char without a charset, so the file
		// is expected to be single-byte text.
		RandomAccessFile rfile = null;
		logger.debug("MigrateHttpUseCaseHandler","createUsersFromFile(SecurityContext securityContext,String datafile) ","Entering");
		try{
		   SecurityServices ss = SecurityServices.getInstance();
		   // Both managers are fetched once and reused for every line.
		   AccessControlManager aclMgr = ss.getAccessControlManager(ss.getWebsecCataPrincipal());
		   UserManager aUserMgr = ss.getUserManager();
		   file = new File(datafile);
		   rfile = new RandomAccessFile(datafile, "r");	
		   while((line = rfile.readLine()) != null ) {
		   	 // Each line holds seven ';'-separated fields in the order id, password, name, email,
		   	 // phone, admin flag, active flag; each token starts with a label of fixed width that
		   	 // substring cuts off, 8 characters for the first and 10 for the second.
		   	 StringTokenizer st = new StringTokenizer(line, ";");
		   	 // A line with fewer than seven fields makes nextToken throw, which ends the whole
		   	 // import with ERROR and keeps the file; with fourteen fields the loop runs twice and
		   	 // only the second group is used.
		   	 while(st.hasMoreTokens()) {
		   	 	userID = st.nextToken();
		   	 	// A token shorter than its label width, e.g. 5 characters here, makes substring
		   	 	// throw and aborts the import the same way.
		   	 	userID = userID.substring(8);
		   	 	password = st.nextToken();
		   	 	password = password.substring(10);
		   	 	name = st.nextToken();
		   	 	name = name.substring(6);
		   	 	email = st.nextToken();
		   	 	email = email.substring(7);
		   	 	phone = st.nextToken();
		   	 	phone = phone.substring(7);
		   	 	admin = st.nextToken();
		   	 	admin = admin.substring(7);
		   	 	active = st.nextToken();
		   	 	active = active.substring(8);
		   	 }
			// The field variables outlive each line, so an empty line yields no tokens, reuses the
			// previous line's values and processes that user again.
			aUser = new User();
			if(userID != null)
				aUser.setLogin(userID.trim());
			else 
				logger.severe("MigrateHttpUseCaseHandler","createUsersFromFile(SecurityContext securityContext,String datafile) ","ERROR: UserId cannot be null for creating the user");
			if(password != null)
				aUser.setPassword(password.trim());
			if(name != null)
				aUser.setFirstName(name.trim());
			else 	
				logger.severe("MigrateHttpUseCaseHandler","createUsersFromFile(SecurityContext securityContext,String datafile) ","ERROR: User name cannot be null for creating the user");
			// When email is null the name is used instead; if name is also null, this trim throws
			// and aborts the import.
			if(email != null)
				aUser.setEmail(email.trim());
			else
				aUser.setEmail(name.trim());
			if(phone != null){
				PhoneNumber ph = new PhoneNumber(phone.trim());	
				aUser.setPhone(ph);
			}
			// Flags are compared exactly and untrimmed: "true" gives ACTIVE with status 100, while
			// "True" or "true " gives INACTIVE with status 2; the admin flag below behaves the
			// same.
			if(active != null && active.equals("true")) {
				aUser.status = "ACTIVE";
				aUser.setUserStatus(100);
			}
			else {
				aUser.status = "INACTIVE";
				aUser.setUserStatus(2);
			}
			// The person id or ERROR string returned here is overwritten after the loop.
			if(admin != null && admin.equals("true"))
				res = createUser(securityContext,aUser,true,aclMgr,aUserMgr);
			else
				res = createUser(securityContext,aUser,false,aclMgr,aUserMgr);
		   }
		   // Reached when every line was read without an exception, regardless of any per-user
		   // ERROR result.
		   res = "OK";
		}
		catch(Exception e)
		{
			res = "ERROR: Exception occured while creating users from file "+e.getMessage();
			logger.severe("MigrateHttpUseCaseHandler","createUsersFromFile(SecurityContext securityContext,String datafile) ",res);
		
		}
		finally {
           try {
             // rfile is null when opening failed; the exception from closing it is swallowed so
             // the deletion check still runs.
             rfile.close();
           }catch (Exception ne) { }
			// keep the file when the import failed
			if(res.indexOf("ERROR") < 0) {
				logger.debug("MigrateHttpUseCaseHandler","createUsersFromFile(SecurityContext securityContext,String datafile) ","Deleting the file....");
				// The boolean result of delete is not checked; after a successful run the data
				// file is gone and the same import can't be repeated from it.
				file.delete();  
			}
		}
		logger.debug("MigrateHttpUseCaseHandler","createUsersFromFile(SecurityContext securityContext,String datafile) ","Leaving");
		return res;
	}
	
	//Function used to initialize default values in an instance of User
	
	private void prepareUserForSave(User aUser)
	{
		// Overwrites rather than merges, replacing any profile fields and challenge answers
		// already on the object, which matters because it is also applied to stored users before
		// updateUser.
		aUser.lastName = "";
		aUser.middleInitial = ' ';
		aUser.company	= "Rational";
		aUser.address1 = " ";
		aUser.address2 = " ";
		aUser.city = " ";
		aUser.state = " ";
		aUser.zip = " ";
		aUser.timeZone = "PST";
		aUser.country = "USA";
		aUser.challengeResponseMap = new HashMap<String,String>();
		aUser.challengeResponseMap.put("answerToQuestion1", UUID.randomUUID().toString());
		aUser.challengeResponseMap.put("answerToQuestion2", UUID.randomUUID().toString());
		aUser.challengeResponseMap.put("answerToQuestion3", UUID.randomUUID().toString());
		aUser.challengeResponseMap.put("answerToQuestion4", UUID.randomUUID().toString());
		aUser.challengeResponseMap.put("answerToQuestion5",UUID.randomUUID().toString());
		aUser.org = "PJC";
		aUser.locale = "en_US";
		aUser.typeCode = "PJC";
	}
	/**
	 * This method updates the password of the user in the database.
	 * @param id The person id of the user.
	 * @param password The new password.
	 */	
	public void updateUserPasswordInDB(BigDecimal id,String password) throws Exception{
     Connection con = null;
     PreparedStatement ps = null;
	 try{
			JDCConnectionPool pool = JDCConnectionPool.getInstance("","");
			con = pool.getConnection();
			// With autocommit each update is committed as soon as it runs; nothing here rolls it
			// back if a later step fails.
			con.setAutoCommit(true);
			// An id with no matching person_id updates zero rows and raises no error.
			String updateStr = "update cata_person set passwd = ? where person_id = ?";
			ps = con.prepareStatement(updateStr);
			ps.setString(1,password);
			ps.setBigDecimal(2,id);
			ps.executeUpdate();
	 }catch(Exception e){
		e.printStackTrace();
		// Rethrown after printing so createUser's catch turns it into an ERROR result.
		throw e;
	 }finally {
		// ps or con is still null when an earlier step failed; that exception is swallowed so the
		// connection close below still runs.
		try {
			ps.close();
		}
		catch(NullPointerException e) { }
	  catch(Exception e) { }
	  try {
          con.close();
		  
        }
     catch(NullPointerException e) { }
		catch(Exception ce) { }    
	 }
	}			
}
