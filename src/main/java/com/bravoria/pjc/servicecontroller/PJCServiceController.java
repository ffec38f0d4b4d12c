/*
 * Serves and edits the project tree, an RTML document kept as one shared public tree and as
 * private trees stored per login. Each editing method loads the tree filtered for the caller by
 * PjCServiceControllerTreeSecurity and takes node locks through checkNodeValidity. It then changes
 * the RTML nodes and the descriptors that share their ids, stores the whole serialized tree
 * through dbi, releases the locks with unlockNode, and grants or copies access-control entries on
 * the resource whose id is also the node id and the descriptor id. Other methods pass element
 * queries to handlers chosen by descriptor type, forward server settings to the persistence API
 * with change notifications, and convert a TCML file into a stored RTML tree.
 */
package com.bravoria.pjc.servicecontroller;

import com.ellavia.infrastructure.artifact.ArtifactIdentifier;
import com.ellavia.infrastructure.artifact.SimpleArtifactIdentifier;
import com.ellavia.infrastructure.service.IService;
import com.ellavia.memsvc.AccessControlManager;
import com.ellavia.memsvc.AuthenticationManager;
import com.ellavia.memsvc.CataAclEntry;
import com.ellavia.memsvc.GroupKey;
import com.ellavia.memsvc.PersonKey;
import com.ellavia.memsvc.Resource;
import com.ellavia.memsvc.ResourceKey;
import com.ellavia.memsvc.SecurityContext;
import com.bravoria.Constants;
import com.bravoria.logging.Logger;
import com.bravoria.pjc.Descriptor;
import com.bravoria.pjc.ElementQuery;
import com.bravoria.pjc.exception.AddNodeException;
import com.bravoria.pjc.exception.DeleteNodeException;
import com.bravoria.pjc.exception.EditNodeException;
import com.bravoria.pjc.exception.PasteNodeException;
import com.bravoria.pjc.exception.PjCProcessException;
import com.bravoria.pjc.integration.PJCProjectExplorerComponent;
import com.bravoria.pjc.notification.PjCWebServiceNotificationManager;
import com.bravoria.pjc.persist.PJCDataSource;
import com.bravoria.pjc.persist.PjCServiceControllerDBI;
import com.bravoria.pjc.persist.PjCWebServicesPersistAPI;
import com.bravoria.pjc.security.SecurityServices;
import com.bravoria.pjc.servicecontroller.handler.IPjCHandler;
import com.bravoria.pjc.utilities.ChangedContentContainer;
import com.bravoria.pjc.utilities.TcmlToRtmlConverter;
import com.bravoria.pjc.utilities.descriptor.DescriptorManagement;
import com.bravoria.px.framework.IExplorerComponent;
import com.bravoria.px.framework.PxConfigManager;
import com.bravoria.rtml.RTMLDocument;
import com.bravoria.rtml.RTMLNode;
import com.bravoria.rtml.RTMLNodeParent;
import com.bravoria.rtml.nodeChildren;
import com.bravoria.rtml.property;
import com.bravoria.soda.utilities.fileLocator;
import com.bravoria.ssm.ISession;
import com.bravoria.utilities.fileSystemService;
import com.bravoria.utilities.StringUtilities;
import com.bravoria.wpf.WPFMain;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * The constructor is private, so the only instance comes from getInstance. That constructor also
 * assigns the static logger and dbi fields, so no instance method can run before getInstance has
 * succeeded once.
 */
public class PJCServiceController implements IPJCServiceController, Constants {

	/**
	 * Created lazily in getInstance. It stays null when construction fails, so a later call tries
	 * again.
	 */
	private static PJCServiceController singleton = null;

	private static final String PROJECTCONSOLE_LOGGING =
		"ProjectConsole";

	/**
	 * Maps a descriptor type string to its IPjCHandler. It is filled on the first handler lookup
	 * from the "pjc" explorer component and then kept for the life of the class.
	 */
	private static Hashtable handlerList = null;

	/**
	 * Persistence object for the public tree, the per-user trees and the node lock records. Every
	 * instance method and the nested thread class share it.
	 */
	private static PjCServiceControllerDBI dbi;

	//Logging facility
	private static Logger logger;
	private static String CLASS_NAME =
		"com.bravoria.pjc.servicecontroller.PJCServiceController";
	private static final String LOAD_ERROR = "Unable to build";

	/**
	 * Runs only once per class lifetime, because getInstance keeps the single instance. The
	 * unlockAllNodes call therefore happens when the service starts, before any lock is set by
	 * checkNodeValidity. Any exception thrown here makes getInstance return null.
	 */
	private PJCServiceController() throws Exception {
		logger = PxConfigManager.logger;
		dbi = new PjCServiceControllerDBI();
		dbi.unlockAllNodes();
	}

	/**
	 * Returns the service name.
	 * @return String
	 * @exception throws a RemoteException
	 */
	public String getServiceName() throws RemoteException {
		// The name comes from PJCServiceLocator and not from any field of this class.
		return PJCServiceLocator.getServiceName();
	}

	/**
	 * This initialization method will be called when a service is started
	 *
	 * @param propsFile name of a properties file with configuration
	 * information useful for the service
	 * @return always <code>false</code>
	 */
	public boolean init(String propsFile) {
		// Does nothing but log. The false result does not depend on propsFile.
		logger.debug("PJCServiceController", "init", "Entering method.");

		logger.debug("PJCServiceController", "init", "Exiting method.");

		return false;

	}

	/**
	 * Returns the singleton instance of this class, creating it on first use.
	 * Returns null if the instance could not be created.
	 */
	public static IService getInstance() {
		// Double-checked creation. The outer test skips the lock once the instance exists. The
		// inner test stops a thread that was waiting on the lock from building a second instance.
		if (singleton == null) {
			// The monitor is this class's Class object, resolved once into cachedClass through
			// classForName.
			synchronized (cachedClass == null
				? (cachedClass =
					classForName("com.bravoria.pjc.servicecontroller.PJCServiceController"))
				: cachedClass) {
				if (singleton == null) {
					try {
						singleton = new PJCServiceController();
					} catch (Exception e) {
						// The failure is swallowed and singleton stays null, so callers must be
						// ready for a null service.
						return null;
					}
				}
			}
		}
		return singleton;

	}

	public String[] getProjectTree(
		SecurityContext securityContext,
		ArtifactIdentifier projectID) {
		String[] retVal = null;
		// The whole result comes from the persistence layer, which receives both the security
		// context and the project id.
		retVal = dbi.getProjectTreeWithUserTree(securityContext, projectID);
		return retVal;
	}

	/**
	 * Null arguments are only logged and are still passed on to the tree security guard. Its
	 * getSecureTree result is the tree text filtered for the given security context.
	 */
	public String buildSecureTree(
		SecurityContext securityContext,
		String tree) {
		if (tree == null) {
			logger.severe(
				"PJCServiceController",
				"buildSecureTree(SecurityContext securityContext,\tString tree)",
				"tree is null.");
		}
		if (securityContext == null) {
			logger.severe(
				"PJCServiceController",
				"buildSecureTree(SecurityContext securityContext,\tString tree)",
				"securityContext is null.");
		}

		PjCServiceControllerTreeSecurity treeSecurityGuard =
			new PjCServiceControllerTreeSecurity(securityContext, tree);

		return treeSecurityGuard.getSecureTree();
	}

	/**
	 * Locates the descriptor for the element query and lets the handler
	 * registered for its type answer a children or a page request.
	 *
	 * @param aSession the session of the caller
	 * @param elementQuery the query describing the element and the request type
	 * @return the handler's response, or null if the query or session is null
	 */
	public String locateElement(ISession aSession, ElementQuery elementQuery)
		throws PjCProcessException {

		// Both null checks log and return null instead of throwing, so callers must treat null as
		// a failed lookup.
		if (elementQuery == null) {
			logger.severe(
				"PJCServiceController",
				"locateElement(ISession aSession, ElementQuery elementQuery)",
				"element query cannot be null.");
			return null;
		}

		if (aSession == null) {
			logger.severe(
				"PJCServiceController",
				"locateElement(ISession aSession, ElementQuery elementQuery)",
				"session cannot be null.");
			return null;
		}

		// When no stored descriptor matches the query, a new one is built from the query itself.
		// The handler lookup below therefore always has a descriptor to read a type from.
		Descriptor descriptor = Descriptor.locateByID(elementQuery);

		if (descriptor == null)
			descriptor = new Descriptor(elementQuery);

		// Loading the handler list on first use can throw PjCProcessException. A type with no
		// entry in the map gives a null handler, which is turned into an exception here.
		IPjCHandler handler = getHandlerForType(descriptor.getType());
		if (handler == null) {
			String statement =
				"No handler defined for type: " + descriptor.getType();
			logger.severe("PJCServiceController:locateElement", statement, "Exiting method.");
			throw (new PjCProcessException(statement));
		}

		// Only two request types are served: ACTION_CHILDREN goes to handleNodeRequest and
		// ACTION_PAGE goes to handlePageRequest. Any other type is rejected.
		if (elementQuery.getRequestType().equals(ElementQuery.ACTION_CHILDREN)) {
			try {
				return handler.handleNodeRequest(
					descriptor,
					elementQuery,
					aSession.getId());
			} catch (Exception e) {
				String statement =
					"Unexpected error occured during handleNodeRequest call:\n"
						+ e.toString();
				logger.severe("PJCServiceController:locateElement", statement, "Exiting method.");
				throw (new PjCProcessException(statement));

			}
		} else if (elementQuery.getRequestType().equals(ElementQuery.ACTION_PAGE)) {
			try {
				return handler.handlePageRequest(
					descriptor,
					elementQuery,
					aSession.getId());
			} catch (Exception e) {
				String statement =
					"Unexpected error occured during handlePageRequest call:\n"
						+ e.toString();
				logger.severe("PJCServiceController:locateElement", statement, "Exiting method.");
				throw (new PjCProcessException(statement));

			}
		} else {

			String statement =
				"Unexpected Request type:"
					+ elementQuery.getRequestType()
					+ " no handler mechanism defined.";
			logger.severe("PJCServiceController:locateElement", statement, "Exiting method.");

			throw (new PjCProcessException(statement));
		}
	} //end of locateelement

	/**
	 * Loads the handler map lazily and then looks up the type. A type that is not in the map
	 * returns null.
	 */
	private IPjCHandler getHandlerForType(String type)
		throws PjCProcessException {
		if (handlerList == null)
			getHandlerList();
		return (IPjCHandler) handlerList.get(type);
	}

	/**
	 * Scans the components registered for site "pjc" and stops at the first whose package name
	 * equals "pjc", ignoring case. When that component returns a null map, or no component
	 * matches, it throws and handlerList stays null, so the next lookup scans again.
	 */
	private void getHandlerList() throws PjCProcessException {
		Vector list =
			PxConfigManager.getInstance().getComponentListForSite("pjc");
		IExplorerComponent comp;
		boolean found = false;

		for (int i = 0; i < list.size(); i++) {
			comp = (IExplorerComponent) list.elementAt(i);
			if (comp.getPackageName().equalsIgnoreCase("pjc")) {
				// The matching component is cast to PJCProjectExplorerComponent; any other class
				// there raises ClassCastException.
				handlerList = ((PJCProjectExplorerComponent) comp).getHandlerList();
				if (handlerList != null)
					found = true;
				break;
			}
		}
		if (!found)
			throw (new PjCProcessException("Can't locate handler list"));
	} //end of get handlerlist

	/**
	 * Unlike getHandlerList this loop has no break, so when several components match, the property
	 * list of the last one wins. It returns null for a property the list lacks and throws only
	 * when no list was found.
	 */
	public static String getProperty(String aProp) throws PjCProcessException {
		Vector list =
			PxConfigManager.getInstance().getComponentListForSite("pjc");
		IExplorerComponent comp;
		boolean found = false;
		HashMap proplist = null;
		for (int i = 0; i < list.size(); i++) {
			comp = (IExplorerComponent) list.elementAt(i);
			if (comp.getPackageName().equalsIgnoreCase("pjc")) {
				proplist = ((PJCProjectExplorerComponent) comp).getPropertyList();

			}
		}
		if (proplist == null)
			throw (new PjCProcessException("Can't locate property list"));
		return (String) proplist.get(aProp);
	}

	/**
	 * Adds one new node under PARENTNODEID in the public or private tree. The node gets a fresh
	 * resource id that also serves as its descriptor id and its descriptor_id property. On success
	 * and on the failures it catches, it releases the lock on the parent id, so the caller is
	 * expected to have locked that parent beforehand. It returns the parent node's XML.
	 */
	public String addNodeToTree(SecurityContext sc, HashMap aMap)
		throws AddNodeException {
		logger.debug("PJCServiceController", "addNodeToTree", "Entering method.");
		// A NODESTATUS of "public" selects the shared tree; any other value selects the caller's
		// private tree. Later the same test chooses where the tree is stored.
		String nodeStatus = (String) aMap.get("NODESTATUS");
		String parentNodeId = (String) aMap.get("PARENTNODEID");
		RTMLDocument rtmlTree = null;
		if (nodeStatus.equals("public")) {
			rtmlTree = loadRTMLDocument(sc);
			logger.debug("PJCServiceController", "addNodeToTree", "Obtained the public rtml tree.");
		} else {
			rtmlTree = loadPrivateRTMLDocument(sc);
			logger.debug("PJCServiceController", "addNodeToTree", "Obtained the private rtml tree.");
		}

		if (rtmlTree == null) {
			logger.severe("PJCServiceController", "addNodeToTree", "Rtml tree is null.");
			unlockNode(parentNodeId);
			throw (new AddNodeException("RtmlTree is null"));
		}

		BigDecimal descriptorId = null;
		AccessControlManager accessMgr = null;
		SecurityServices ssvc = SecurityServices.getInstance();
		Descriptor descriptor = null;
		try {
			descriptor = new Descriptor();
			// The resource is named after the current time in milliseconds and created under the
			// project root resource. Its generated id links the tree node, the descriptor and the
			// access-control entries.
			String resourceName = String.valueOf(System.currentTimeMillis());
			Resource resource = new Resource(resourceName);
			accessMgr =
				ssvc.getAccessControlManager(
					ssvc.getWebsecCataPrincipal());
			ResourceKey resourceKey =
				accessMgr.createResource(
					ssvc.getProjectRootResource().getKey(),
					resource);

			descriptorId = resourceKey.getId();
			logger.debug(
				"PJCServiceController",
				"addNodeToTree",
				"Resource created " + descriptorId);
			descriptor.setID(descriptorId.toString());
			// The descriptor type "soda" matches the elementtype "soda" that every descriptor
			// lookup in this class sends.
			descriptor.setType("soda");

		} catch (Exception e) {
			logger.severe(
				"PJCServiceController",
				"addNodeToTree",
				"Exception occured while creating descriptor "
					+ e.getMessage());
			unlockNode(parentNodeId);
			throw (new AddNodeException(e.getMessage()));
		}
		String nodeId = descriptorId.toString();
		String nodeType = (String) aMap.get("NODETYPE");
		String nodeLabel = (String) aMap.get("NODELABEL");
		String urlImage = null;
		String linkurl = null;
		String templateName = null;
		String reportServer = null;
		String user = null;
		String passwd = null;
		String autogen = null;
		String sortflag = null;
		String displayframe = null;
		String dataSource = null;
		String[] icons = null;

		logger.debug("PJCServiceController", "addNodeToTree", "Setting node properties...");

		descriptor.setProperty("nodeType", nodeType);
		descriptor.setProperty("elementtype", "soda");
		RTMLNode node = new RTMLNode();

		node.setID(nodeId);
		node.setSelect("ALL.PJC.showpage.*");
		// A missing sort flag defaults to "unchecked". The flag is stored as SODA_SORT_FLAG and
		// read back when nodes are later added, copied or moved under this node.
		sortflag = (String) aMap.get("sortflag");
		if (sortflag != null)
			sortflag = sortflag.trim();
		else
			sortflag = "unchecked";
		displayframe = (String) aMap.get("displayframe");
		if (displayframe != null)
			displayframe = displayframe.trim();

		descriptor.setProperty("SODA_SORT_FLAG", sortflag);
		// There are three kinds of node. A linkedfolder keeps the showpage select action and the
		// default folder icon. A report switches to getpage and getchildren and uses the default
		// leaf icon. Any other type gets only the default folder icons and no url or report
		// settings.
		if (nodeType.equals("linkedfolder")) {
			linkurl = (String) aMap.get("LINKURL");
			if (linkurl != null)
				linkurl = linkurl.trim();
			// The descriptor receives an escaped copy of the URL, while linkurl itself stays raw
			// and is escaped again separately when the url node property is built. A null URL
			// passes through unchanged.
			descriptor.setProperty(
				"url",
				replaceWithEntities(linkurl));
			urlImage = (String) aMap.get("IMAGEURL");
			if (urlImage != null)
				urlImage = urlImage.trim();
			if (urlImage == null || urlImage.equals("")) {
				icons = new String[2];
				icons[0] = "/projectconsole/pjc/Icons/Default.gif";
				icons[1] = "/projectconsole/pjc/Icons/Default.gif";
			} else {
				icons = new String[2];
				icons[0] = urlImage;
				icons[1] = urlImage;
			}
			node.setSelect("ALL.PJC.showpage.*");
		} else if (nodeType.equals("report")) {
			linkurl = (String) aMap.get("LINKURL");
			if (linkurl != null)
				linkurl = linkurl.trim();
			descriptor.setProperty(
				"url",
				replaceWithEntities(linkurl));
			urlImage = (String) aMap.get("IMAGEURL");
			if (urlImage != null)
				urlImage = urlImage.trim();
			templateName = (String) aMap.get("TEMPLATENAME");
			if (templateName != null)
				templateName = templateName.trim();
			reportServer = (String) aMap.get("reportServer");
			// Each report setting is written to the descriptor only when the map has it. Values
			// are trimmed first, so an absent key leaves that descriptor property unset rather
			// than empty.
			if (reportServer != null) {
				reportServer = reportServer.trim();
				descriptor.setProperty(
					"soda_report_server",
					reportServer);
			}
			dataSource = (String) aMap.get("DATASOURCE");
			if (dataSource != null) {
				dataSource = dataSource.trim();
				descriptor.setProperty("soda_data_source", dataSource);
			}
			user = (String) aMap.get("userid");
			if (user != null) {
				user = user.trim();
				descriptor.setProperty("soda_username", user);
			}
			passwd = (String) aMap.get("passwd");
			if (passwd != null) {
				passwd = passwd.trim();
				descriptor.setProperty("soda_password", passwd);
			}
			autogen = (String) aMap.get("autogen");
			if (autogen != null) {
				autogen = autogen.trim();
				descriptor.setProperty(
					"soda_report_autogenerate",
					autogen);
			}
			if (urlImage == null || urlImage.equals("")) {
				icons = new String[2];
				icons[0] = "/projectconsole/pjc/Icons/DefaultLeaf.gif";
				icons[1] = "/projectconsole/pjc/Icons/DefaultLeaf.gif";
			} else {
				icons = new String[2];
				icons[0] = urlImage;
				icons[1] = urlImage;
			}
			node.setSelect("ALL.PJC.getpage.*");
			node.setExpand("ALL.PJC.getchildren.*");

			// The template name is cut at its first ".htm". For example "summary.html" has ".htm"
			// at index 7, so substring(0, 7) gives "summary". An empty or missing name stores no
			// template property.
			if (templateName != null
				&& !templateName.equals(""))
				{
					if (templateName.indexOf(".htm") >= 0)
						templateName =
							templateName.substring(
								0,
								templateName.indexOf(".htm"));
					descriptor.setProperty("soda_template", templateName);
				}

		} else {
			icons = new String[2];
			icons[0] = "/projectconsole/pjc/Icons/Default.gif";
			icons[1] = "/projectconsole/pjc/Icons/Default.gif";
		}

		logger.debug("PJCServiceController", "addNodeToTree", "Creating the node...");

		node.setIcons(icons);

		// There are seven fixed properties, and an eighth slot is added only when the map carries
		// displayframe. The array size must match exactly, because props[7] is filled only in that
		// case.
		property props[] = null;
		if (displayframe == null)
			props = new property[7];
		else
			props = new property[8];
		props[0] = new property();
		props[0].name = "nodetype";
		props[0].value = nodeType;
		props[1] = new property();
		props[1].name = "nodestatus";
		props[1].value = nodeStatus;
		props[2] = new property();
		props[2].name = "descriptor_id";
		props[2].value = descriptorId.toString();
		props[3] = new property();
		props[3].name = "AssignNodeMenu";
		props[3].value = "pjc.getMenuID(top.node)";
		// A null URL or the literal text "null" becomes empty, so the url property never holds
		// null or the word null.
		if (linkurl == null || linkurl.equals("null"))
			linkurl = "";
		props[4] = new property();
		props[4].name = "url";
		props[4].value = replaceWithEntities(linkurl);
		props[5] = new property();
		props[5].name = "elementtype";
		props[5].value = "soda";
		props[6] = new property();
		props[6].name = "isLeafNode";
		// Reports are marked as non-leaf because they expand through the getchildren action; every
		// other type is marked as a leaf.
		if (nodeType.equals("report"))
			props[6].value = "false";
		else
			props[6].value = "true";
		if (displayframe != null) {
			props[7] = new property();
			props[7].name = "displayframe";
			props[7].value = displayframe;
		}
		node.setProperties(props);
		node.setText(nodeLabel);

		RTMLNode parentNode = null;
		try {
			logger.debug("PJCServiceController", "addNodeToTree", "Persisting the descriptor");

			// The descriptor is stored before the tree is touched. The parent is then looked up in
			// the loaded tree, and a missing parent ends in the NullPointerException handler
			// below, which unlocks the parent.
			descriptor.persist();

			logger.debug("PJCServiceController", "addNodeToTree", "Locating the parent node " + parentNodeId);

			parentNode = rtmlTree.locateByID(parentNodeId);
			parentNode.addNode(node);

			logger.debug("PJCServiceController", "addNodeToTree", "Locating the parent descriptor...");

			ElementQuery elem = new ElementQuery();
			elem.setRequestProperty("descriptor_id", parentNodeId);
			elem.setRequestProperty("elementtype", "soda");

			// The parent's own descriptor decides whether its children are re-sorted after the
			// insert. A missing, empty or "null" flag counts as unchecked.
			Descriptor srcdesc = Descriptor.locateByID(elem);
			String psortflag = srcdesc.getProperty("SODA_SORT_FLAG");

			if (psortflag == null
				|| psortflag.equals("")
				|| psortflag.equals("null"))
				psortflag = "unchecked";

			if (psortflag.equals("checked")) {
				logger.debug("PJCServiceController", "addNodeToTree", "Sorting children");
				parentNode.sortChildren();
			}

			logger.debug("PJCServiceController", "addNodeToTree", "Persisting the tree...");
			// The whole tree is serialized and stored again, not just the new node. A private tree
			// is stored under the caller's login followed by "_rtml".
			if (nodeStatus.equals("public"))
				dbi.storeTree(rtmlTree.toString(false));
			else
				dbi.storeUserTree(
					rtmlTree.toString(false),
					sc.getPrincipal().getLogin() + "_rtml");

			logger.debug("PJCServiceController", "addNodeToTree", "Unlocking the node..");

			// The parent lock is released before the access-control steps. If those steps fail,
			// the catch blocks call unlockNode again, which only sets the lock to false a second
			// time.
			unlockNode(parentNodeId);

			logger.debug("PJCServiceController", "addNodeToTree", "Adding additional security...");

			// USERMAP and GROUPMAP hold id strings. Each id is parsed as a BigDecimal, and a
			// non-numeric one throws NumberFormatException into the generic handler. Each id gets
			// "crud" rights in state "active", and users are added through the PJC user group key.
			ArrayList users = (ArrayList) aMap.get("USERMAP");
			ArrayList groups = (ArrayList) aMap.get("GROUPMAP");
			if (users != null) {
				for (int i = 0; i < users.size(); i++) {
					BigDecimal id = new BigDecimal((String) users.get(i));
					accessMgr.addPrincipalToResource(
						new ResourceKey(descriptorId),
						new PersonKey(id),
						ssvc.getPJCUserGroup().getKey(),
						"crud",
						"active");
				}
			}

			if (groups != null) {
				for (int i = 0; i < groups.size(); i++) {
					BigDecimal id = new BigDecimal((String) groups.get(i));
					accessMgr.addGroupToResource(
						new ResourceKey(descriptorId),
						new GroupKey(id),
						"crud",
						"active");
				}
			}

			// Without explicit users or groups the new node gets the security of its parent
			if ((users == null || users.size() == 0) && (groups == null || groups.size() == 0))
			{
				// This loop copies the parent's access-control entries to the new resource. An
				// entry with no person key, or a person id of zero or less, is treated as a group
				// grant; any other entry is treated as a grant to that person.
				Enumeration aclList =
				    accessMgr.getAclList(
				        new ResourceKey(new BigDecimal(parentNodeId)));
				while (aclList.hasMoreElements()) {
					CataAclEntry acl = (CataAclEntry) aclList.nextElement();
					
					GroupKey grpId = acl.getGroupKey();
					PersonKey userId = acl.getPersonKey();
					logger.debug(
						"PJCServiceController",
						"addNodeToTree",
						"Group id is "
							+ grpId
							+ " and user id is "
							+ userId);
					if (userId == null || userId.getId().intValue() <= 0) {
						accessMgr.addGroupToResource(
							new ResourceKey(descriptorId),
							grpId,
							"crud",
							"active");
					} else {
						accessMgr.addPrincipalToResource(
							new ResourceKey(descriptorId),
							userId,
							ssvc.getPJCUserGroup().getKey(),
							"crud",
							"active");
					}
				}
			}

		} catch (NullPointerException ne) {
			logger.severe(
				"PJCServiceController",
				"addNodeToTree",
				"Nullpointer exception occured while adding a node to tree");
			unlockNode(parentNodeId);
			throw (
				new AddNodeException(
					"Nullpointer exception occured while adding a node to tree"));
		} catch (Exception e) {
			logger.severe("PJCServiceController", "addNodeToTree", "Exception while adding node "+ e.getMessage());
			unlockNode(parentNodeId);
			throw (new AddNodeException(e.getMessage()));
		}
		logger.debug("PJCServiceController", "addNodeToTree", "Exiting method.");
		// The parent's XML is returned so the caller can redraw the branch that received the new
		// node.
		return parentNode.toString(false);
	}

	/**
	 * Works as a try-lock on one node. It returns false when the lock is already set; otherwise it
	 * sets the lock and returns true. Errors are logged and also return false, so callers report
	 * them as "node in use".
	 */
	public boolean checkNodeValidity(String nodeId) {
		logger.debug("PJCServiceController", "checkValidity", "Entering method.");
		try {
			if (dbi.getLock(nodeId))
				return false;
			dbi.setLock(nodeId, true);
			logger.debug("PJCServiceController", "checkValidity", "Exitting method.");
			return true;
		} catch (Exception e) {
			logger.debug("PJCServiceController", "checkValidity", "Exitting method.");
			logger.severe("PJCServiceController", "checkValidity", "Exception occured while checking node validity. ERROR: "+e.getMessage());
			return false;
		}

	}

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so the call can sit
	 * inside getInstance's synchronized expression without a try block.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Holds the Class object used as getInstance's monitor; it is resolved on first use by
	 * classForName.
	 */
	static Class cachedClass;
	/**
	 * Appends the ids of all descendants of node in depth-first pre-order, each child before its
	 * own children. The node's own id is not added. For example, A with children B (which has
	 * child C) and D yields [B, C, D].
	 */
	protected void getChildNodes(RTMLNode node, ArrayList childnodes) {
		nodeChildren children = node.getChildren();
		Iterator ior = children.iterate();
		while (ior.hasNext()) {
			RTMLNode childnode = (RTMLNode) ior.next();
			childnodes.add(childnode.getID());
			getChildNodes(childnode, childnodes);
		}
	}

	/**
	 * Locks a node, and also its whole subtree when inherit is true. The ids are passed to dbi in
	 * one list, and dbi's boolean result is returned. A null node raises NullPointerException,
	 * which is logged and returned as false.
	 */
	public boolean checkNodeValidity(RTMLNode node, boolean inherit) {
		logger.debug(
			"PJCServiceController",
			"checkNodeValidity(RTMLNode node, boolean inherit)",
			"Entering method.");
		ArrayList locknodes = new ArrayList();
		try {

			String nodeId = node.getID();
			locknodes.add(nodeId);
			if (inherit)
				getChildNodes(node, locknodes);
			return dbi.setLock(locknodes, true);

		} catch (NullPointerException ne) {
			logger.severe(
				"PJCServiceController",
				"checkNodeValidity(RTMLNode node, boolean inherit)",
				"NullPointerException occured while checking node validity. ");
			return false;
		} catch (Exception e) {
			logger.severe(
				"PJCServiceController",
				"checkNodeValidity(RTMLNode node, boolean inherit)",
				"Exception occured while checking node validity. ERROR: "
					+ e.getMessage());

			return false;
		}

	}

	/**
	* Determine whether or not the destination node is within the source tree. This is so no node can  be copied into itself.
	*
	* @param RTMLNode srcNode  the Source RTML node
	* @param RTMLNode destNode the Destinaton RTML Node
	* 
	* @return boolean whether the node is within the source Tree
	*/
	protected boolean isDestinationWithinSourceTree(
		RTMLNode srcNode,
		RTMLNode destNode) {
		// The destination is compared only with the source's descendants, so a destination equal
		// to the source itself gives false. For example, with source A whose descendants are [B,
		// C], destination C gives true and destination A gives false.
		ArrayList srcChildren = new ArrayList();
		String srcNodeID = null;
		String childNodeID = null;
		String destNodeID = null;
		boolean isWithin = false;

		getChildNodes(srcNode, srcChildren);
		destNodeID = destNode.getID();

		Iterator itr = srcChildren.iterator();
		while (itr.hasNext()) {
			childNodeID = (String) itr.next();
			if (childNodeID.equals(destNodeID)) {
				isWithin = true;
				break;
			}
		}
		return isWithin;
	}

	/**
	 * Copies a node that is not in the stored tree and exists only in the generated RTML file of
	 * its parent descriptor. The node is found through soda_parent_descriptorid and copied as a
	 * single node, without children, under a new resource id. It then stores the destination tree,
	 * unlocks only parent, and copies the source's access-control entries. It declares no throws
	 * clause, so PasteNodeException must be an unchecked exception for this code to compile.
	 */
	protected String copyDynamicNode(
		String srcNodeId,
		String destNodeStatus,
		AccessControlManager accessMgr,
		RTMLNode parent,
		RTMLDocument destTree,
		SecurityContext sc) {
		logger.debug(
			"PJCServiceController",
			"copyDynamicNode",
			"Entering method.");
		Descriptor descriptor = null;
		Descriptor parentDescriptor = null;
		Descriptor srcd = null;
		try {
			logger.debug(
				"PJCServiceController",
				"copyDynamicNode",
				"Locating the src descriptor...");

			ElementQuery elem = new ElementQuery();
			elem.setRequestProperty("descriptor_id", srcNodeId);
			elem.setRequestProperty("elementtype", "soda");

			srcd = Descriptor.locateByID(elem);
			String parentDescId = srcd.getProperty("soda_parent_descriptorid");

			parentDescriptor = Descriptor.locateByID(parentDescId);

		} catch (Exception e2) {
			logger.severe(
				"PJCServiceController",
				"copyDynamicNode",
				"Descriptor Data Corrupt could not locate a valid descriptor given and ID");
			// Any failure while finding the source or parent descriptor ends the copy before any
			// resource is created.
			throw (new PasteNodeException(e2.getMessage()));
		}

		if (parentDescriptor == null) {
			logger.severe(
				"PJCServiceController",
				"copyDynamicNode",
				"Descriptor Data Corrupt could not locate a valid descriptor given and ID.");
			throw (
				new PasteNodeException(
					"Could not locate the parent descriptor for " + srcNodeId));
		}
		// The generated file is found under the document directory. For example, a located path of
		// "/p/12" gives "<docdir>/generated/soda/p/12.rtml".
		String fileLocation =
			fileLocator.testFileLocation(parentDescriptor).getPath();
		fileLocation =
			WPFMain.getInstance().getDocDir()
				+ "/generated"
				+ "/"
				+ "soda"
				+ fileLocation
				+ ".rtml";
		String fileContent = fileSystemService.getFile(fileLocation);

		// The file content goes through the same security filter as the stored trees, so only
		// nodes the caller may see can be copied.
		PjCServiceControllerTreeSecurity treeSecurityGuard =
			new PjCServiceControllerTreeSecurity(sc, fileContent);
		RTMLDocument srcNodeDoc = treeSecurityGuard.getRTMLTreeDocument();
		// Only the top-level children of the generated document are searched, and the loop stops
		// at the first id equal to srcNodeId.
		Iterator ior = srcNodeDoc.getChildren().iterate();
		RTMLNode dnode = null;
		if(ior != null) 
		{
			while (ior.hasNext()) {
				dnode = (RTMLNode) ior.next();
				if(dnode.getID().equals(srcNodeId))
				{
					break;
				}
			}

		}
		SecurityServices ssvc = SecurityServices.getInstance();
		BigDecimal descriptorId = null;
		try {
			String resourceName = String.valueOf(System.currentTimeMillis());
			Resource resource = new Resource(resourceName);

			ResourceKey resourceKey =
				accessMgr.createResource(
					ssvc.getProjectRootResource().getKey(),
					resource);

			descriptorId = resourceKey.getId();
			logger.debug(
				"PJCServiceController",
				"copyDynamicNode",
				"Resource created " + descriptorId);
		} catch (Exception e) {
			logger.severe(
				"PJCServiceController",
				"copyDynamicNode",
				"Exception occured while creating descriptor "
					+ e.getMessage());
			throw (new PasteNodeException(e.getMessage()));
		}

		logger.debug(
			"PJCServiceController",
			"copyDynamicNode",
			"Copying srcnode to destination");

		RTMLNode destNode = new RTMLNode();
		destNode.setID(descriptorId.toString());
		destNode.setText(dnode.getText());
		destNode.setIcons(dnode.getIcons());
		destNode.setExpand(dnode.getExpand());
		destNode.setDynamicExpand(dnode.getDynamicExpand());
		destNode.setExpansionState(dnode.getExpansionState());
		destNode.setMenus(dnode.getMenus());
		destNode.setOpen(dnode.getOpen());
		destNode.setPopupID(dnode.getPopupID());
		destNode.setSelect(dnode.getSelect());
		destNode.setToolTip(dnode.getToolTip());

		logger.debug(
			"PJCServiceController",
			"copyDynamicNode",
			"Copying srcnode node properties to dest node.");

		//Get all the props and add them to the copied node
		property[] srcProps = dnode.getProperties();

		// In the copied properties, descriptor_id becomes the new resource id and nodestatus
		// becomes the destination status. The url and every other property are copied unchanged.
		int length = srcProps.length;
		property[] props = new property[length];

		for (int i = 0; i < length; i++) {
			props[i] = new property();
			props[i].name = srcProps[i].name;
			if (props[i].name.equals("descriptor_id"))
				props[i].value = descriptorId.toString();
			else if (props[i].name.equals("nodestatus"))
				props[i].value = destNodeStatus;
			else if (props[i].name.equals("url")) {
				props[i].value = srcProps[i].value;
			} else
				props[i].value = srcProps[i].value;
		}
		destNode.setProperties(props);

		try {
			logger.debug(
				"PJCServiceController",
				"copyDynamicNode",
				"Creating the new descriptor from src descriptor");

			//Create the new descriptor as a copy of the source descriptor under the new resource id
			descriptor = DescriptorManagement.newDescriptor(srcd, null);
			descriptor.setID(descriptorId.toString());
			descriptor.setType("soda");

			logger.debug(
				"PJCServiceController",
				"copyDynamicNode",
				"Persisting the new descriptor");

			descriptor.persist();

			logger.debug(
				"PJCServiceController",
				"copyDynamicNode",
				"Adding the dest node to parent");

			parent.addNode(destNode);

			logger.debug(
				"PJCServiceController",
				"copyDynamicNode",
				"Locating the parent dest descriptor...");

			// The parent's sort flag is read from its descriptor, with the same defaults as in
			// addNodeToTree.
			ElementQuery pelem = new ElementQuery();
			pelem.setRequestProperty("descriptor_id", parent.getID());
			pelem.setRequestProperty("elementtype", "soda");

			Descriptor pdesc = Descriptor.locateByID(pelem);
			String psortflag = pdesc.getProperty("SODA_SORT_FLAG");

			if (psortflag == null
				|| psortflag.equals("")
				|| psortflag.equals("null"))
				psortflag = "unchecked";

			if (psortflag.equals("checked"))
			{
				logger.debug(
					"PJCServiceController",
					"copyDynamicNode",
					"Sorting the dest node children..");

				parent.sortChildren();

			}

			logger.debug(
				"PJCServiceController",
				"copyDynamicNode",
				"Storing the rtml tree..");
			// A destination status of "public" stores the shared tree. Any other status stores the
			// caller's private tree under login + "_rtml".
			if (destNodeStatus.equals("public"))
			{
				String tre = destTree.toString(false);
				logger.debug("PJCServiceController", "copyDynamicNode:Tree to be stored:", tre);
				
				dbi.storeTree(tre);
			}
			else
				dbi.storeUserTree(
					destTree.toString(false),
					sc.getPrincipal().getLogin() + "_rtml");

			logger.debug(
				"PJCServiceController",
				"copyDynamicNode",
				"Unlocking the src and dest nodes..");

			// Only the destination parent's lock is released here. On this path copyNode has
			// locked only that node, since the source is not in the stored tree.
			unlockNode(parent.getID());

			logger.debug(
				"PJCServiceController",
				"copyDynamicNode",
				"Applying initial security..");

			// The source resource's access-control entries are copied to the new resource, using
			// the same person-or-group rule as addNodeToTree.
			Enumeration aclList =
				accessMgr.getAclList(
					new ResourceKey(new BigDecimal(srcNodeId)));
			while (aclList.hasMoreElements()) {
				CataAclEntry acl = (CataAclEntry) aclList.nextElement();
				
				GroupKey grpId = acl.getGroupKey();
				PersonKey userId = acl.getPersonKey();
				logger.debug(
					"PJCServiceController",
					"copyDynamicNode",
					"Group id is "
						+ grpId
						+ " and user id is "
						+ userId);
				if (userId == null || userId.getId().intValue() <= 0) {
					accessMgr.addGroupToResource(
						new ResourceKey(descriptorId),
						grpId,
						"crud",
						"active");
				} else {
					accessMgr.addPrincipalToResource(
						new ResourceKey(descriptorId),
						userId,
						ssvc.getPJCUserGroup().getKey(),
						"crud",
						"active");
				}
			}

		} catch (NullPointerException nullpointerexception) {
			logger.severe(
				"PJCServiceController",
				"copyDynamicNode",
				"Nullpointer exception occured while copying a node.");
			throw (
				new PasteNodeException(
					"Nullpointer exception occured while copying a node."));
		} catch (Exception e) {
			logger.severe(
				"PJCServiceController",
				"copyDynamicNode",
				"Exception occured while copying a node. ERROR: "
					+ e.getMessage());
			throw (new PasteNodeException(e.getMessage()));
		}
		// Returns the destination parent's XML, which now includes the copied node.
		String nodeXml = parent.toString(false);
		logger.debug(
			"PJCServiceController",
			"copyDynamicNode",
			"Copied src node branch.");
		logger.debug(
			"PJCServiceController",
			"copyDynamicNode",
			"Exiting method.");
		return nodeXml;

	}

	/**
	* Performs a copy node and inserts copy node under the destination node.
	* @param SecurityContext sc         the security context
	* @param String srcNodeId           the unique id of the source node
	* @param String destNodeId          the uniquie id of the destination node
	* @param String srcNodeStatus       whether the src node private or public
	* @param String destNodeStatus      whether the dest node public or private
	*
	* @return String                    the xml of the destination parent node
	*
	* @throws PasteNodeException
	*/
	public String copyNode(
		SecurityContext sc,
		String srcNodeId,
		String destNodeId,
		String srcNodeStatus,
		String destNodeStatus)
		throws PasteNodeException {
		logger.debug("PJCServiceController", "copyNode", "Entering method.");
		BigDecimal descriptorId = null;
		RTMLDocument destTree = null;
		RTMLDocument srcTree = null;
		// Four combinations are possible. When source and destination have the same status,
		// destTree is the same object as srcTree, so the tree that is stored holds the change. A
		// public source with a private destination loads the caller's private tree separately, and
		// a private source with a public destination loads the shared tree.
		if (srcNodeStatus.equals("public")) {
			srcTree = loadRTMLDocument(sc);
			if (destNodeStatus.equals("private"))
				destTree = loadPrivateRTMLDocument(sc);
			else
				destTree = srcTree;
		} else {
			srcTree = loadPrivateRTMLDocument(sc);
			if (destNodeStatus.equals("public"))
				destTree = loadRTMLDocument(sc);
			else
				destTree = srcTree;
		}

		if (srcTree == null)
			logger.severe("PJCServiceController", "copyNode", "Src Rtml tree is null.");

		if (destTree == null)
			logger.severe("PJCServiceController", "copyNode", "Dest Rtml tree is null.");

		logger.debug(
			"PJCServiceController",
			"copyNode",
			"Locating the source node and the parent node of the destination node.");
		// A source id that is absent from the loaded tree gives null here. That null later selects
		// the dynamic-node copy path.
		RTMLNode srcNode = srcTree.locateByID(srcNodeId);
		RTMLNode parent = destTree.locateByID(destNodeId);

		// Pasting a node into its own subtree is rejected before any lock is taken, so nothing has
		// to be released.
		if (srcNode != null
			&& isDestinationWithinSourceTree(srcNode, parent)) {
			logger.debug(
				"PJCServiceController",
				"copyNode",
				"Attempting to copy node within itself");

			throw (new PasteNodeException("Attempting to copy node within itself"));
		}
		// The destination is locked first. Every later failure path in this method unlocks
		// destNodeId.
		if (!checkNodeValidity(parent.getID())) {
			logger.severe(
				"PJCServiceController",
				"copyNode",
				"Node is in use.");
			throw (
				new PasteNodeException("Access denied. Destination Node is in Use."));
		}

		RTMLNode destNode = new RTMLNode();

		SecurityServices ssvc = SecurityServices.getInstance();
		AccessControlManager accessMgr = null;

		// Failing to get the access-control manager releases the destination lock before the
		// exception is rethrown.
		try {
			accessMgr =
				ssvc.getAccessControlManager(
					ssvc.getWebsecCataPrincipal());
		} catch (Exception e) {
			unlockNode(destNodeId);
			throw (new PasteNodeException(e.getMessage()));
		}

		//The source node is not part of the stored tree, so it is a dynamically generated node
		if (srcNode == null) {

			// On success copyDynamicNode unlocks the parent itself. Here the destination is
			// unlocked only for the two exception types it can throw.
			try {
				return copyDynamicNode(
					srcNodeId,
					destNodeStatus,
					accessMgr,
					parent,
					destTree,
					sc);

			} catch (NullPointerException ne) {
				unlockNode(destNodeId);
				throw (
					new PasteNodeException(
						"Null pointer exception occured while copying the dynamic src node."));
			} catch (PasteNodeException pe) {
				unlockNode(destNodeId);
				throw (pe);
			}

		}

		//if any of the nodes in the src tree are locked, throw PasteNodeException
		if (!checkNodeValidity(srcNode, true)) {
			unlockNode(destNodeId);
			logger.severe("PJCServiceController", "copyNode", "Node is in use.");

			throw (new PasteNodeException("Access denied. Source Node is in Use."));
		}
		try {
			// This resource becomes the root of the copy. If it cannot be created, both the
			// destination lock and the source subtree locks are released.
			String resourceName = String.valueOf(System.currentTimeMillis());
			Resource resource = new Resource(resourceName);

			ResourceKey resourceKey =
				accessMgr.createResource(
					ssvc.getProjectRootResource().getKey(),
					resource);

			descriptorId = resourceKey.getId();
			logger.debug(
				"PJCServiceController",
				"copyNode",
				"Resource created " + descriptorId);
		} catch (Exception e) {
			logger.severe(
				"PJCServiceController",
				"copyNode",
				"Exception occured while creating descriptor "
					+ e.getMessage());
			unlockNode(destNodeId);
			unlockNode(srcNode, true);
			throw (new PasteNodeException(e.getMessage()));
		}

		logger.debug("PJCServiceController", "copyNode", "Copying srcnode to destination");
		destNode.setID(descriptorId.toString());
		destNode.setText(srcNode.getText());
		destNode.setIcons(srcNode.getIcons());
		destNode.setExpand(srcNode.getExpand());
		destNode.setDynamicExpand(srcNode.getDynamicExpand());
		destNode.setExpansionState(srcNode.getExpansionState());
		destNode.setMenus(srcNode.getMenus());
		destNode.setOpen(srcNode.getOpen());
		destNode.setPopupID(srcNode.getPopupID());
		destNode.setSelect(srcNode.getSelect());
		destNode.setToolTip(srcNode.getToolTip());

		logger.debug("PJCServiceController", "copyNode", "Copying srcnode node children to destination.");
		// The children are deep-copied first, each with its own new resource, descriptor and
		// access-control entries. The root's properties and descriptor are written afterwards.
		addChildren(destNode, srcNode, accessMgr, destNodeStatus);

		logger.debug("PJCServiceController", "copyNode", "Copying srcnode node properties to dest node.");

		//Get all the props and add them to the copied node
		property[] srcProps = srcNode.getProperties();

		int length = srcProps.length;
		property[] props = new property[length];

		// Uses the same property rewrite as copyDynamicNode: the id and status are replaced and
		// every other property is copied.
		for (int i = 0; i < length; i++) {
			props[i] = new property();
			props[i].name = srcProps[i].name;
			if (props[i].name.equals("descriptor_id"))
				props[i].value = descriptorId.toString();
			else if (props[i].name.equals("nodestatus"))
				props[i].value = destNodeStatus;
			else
				props[i].value = srcProps[i].value;
		}
		destNode.setProperties(props);

		try {
			Descriptor descriptor = null;
			logger.debug(
				"PJCServiceController",
				"copyNode",
				"Locating the src descriptor...");

			ElementQuery elem = new ElementQuery();
			elem.setRequestProperty("descriptor_id", srcNodeId);
			elem.setRequestProperty("elementtype", "soda");

			// The copy's descriptor is built from the source root's descriptor, re-identified with
			// the new id, and persisted before the node is attached to the destination parent.
			Descriptor srcdesc = Descriptor.locateByID(elem);

			logger.debug(
				"PJCServiceController",
				"copyNode",
				"Creating the new descriptor from src descriptor");

			//Create the new descriptor as a copy of the source descriptor under the new resource id
			descriptor = DescriptorManagement.newDescriptor(srcdesc, null);
			descriptor.setID(descriptorId.toString());
			descriptor.setType("soda");

			logger.debug("PJCServiceController", "copyNode", "Persisting the new descriptor");

			descriptor.persist();

			logger.debug("PJCServiceController", "copyNode", "Adding the dest node to parent");

			parent.addNode(destNode);

			logger.debug("PJCServiceController", "copyNode", "Locating the parent dest descriptor...");

			ElementQuery pelem = new ElementQuery();
			pelem.setRequestProperty("descriptor_id", destNodeId);
			pelem.setRequestProperty("elementtype", "soda");

			// The sort flag comes from the destination parent's descriptor, looked up by
			// destNodeId; the parent object itself was located by that same id.
			Descriptor pdesc = Descriptor.locateByID(pelem);
			String psortflag = pdesc.getProperty("SODA_SORT_FLAG");

			if (psortflag == null
				|| psortflag.equals("")
				|| psortflag.equals("null"))
				psortflag = "unchecked";

			if (psortflag.equals("checked")) {
				logger.debug(
					"PJCServiceController",
					"copyNode",
					"Sorting the dest node children..");

				parent.sortChildren();

			}

			logger.debug("PJCServiceController", "copyNode", "Storing the rtml tree..");
			if (destNodeStatus.equals("public"))
				dbi.storeTree(destTree.toString(false));
			else
				dbi.storeUserTree(
					destTree.toString(false),
					sc.getPrincipal().getLogin() + "_rtml");

			logger.debug("PJCServiceController", "copyNode", "Unlocking the src and dest nodes..");

			// Both locks are released after the tree is stored and before the access-control copy,
			// so a later failure only calls unlockNode again.
			unlockNode(destNodeId);
			unlockNode(srcNode, true);

			logger.debug("PJCServiceController", "copyNode", "Applying initial security..");

			// Only the root's entries are copied here; addChildren already copied the entries of
			// every descendant.
			Enumeration aclList =
				accessMgr.getAclList(
					new ResourceKey(new BigDecimal(srcNodeId)));
			while (aclList.hasMoreElements()) {
				CataAclEntry acl = (CataAclEntry) aclList.nextElement();
				
				GroupKey grpId = acl.getGroupKey();
				PersonKey userId = acl.getPersonKey();
				logger.debug(
					"PJCServiceController",
					"copyNode",
					"Group id is "
						+ grpId
						+ " and user id is "
						+ userId);
				if (userId == null || userId.getId().intValue() <= 0) {
					accessMgr.addGroupToResource(
						new ResourceKey(descriptorId),
						grpId,
						"crud",
						"active");
				} else {
					accessMgr.addPrincipalToResource(
						new ResourceKey(descriptorId),
						userId,
						ssvc.getPJCUserGroup().getKey(),
						"crud",
						"active");
				}
			}
		} catch (NullPointerException ne) {
			unlockNode(destNodeId);
			unlockNode(srcNode, true);
			logger.severe("PJCServiceController", "copyNode", "Nullpointer exception occured while copying a node.");
			throw (new PasteNodeException("Nullpointer exception occured while copying a node."));
		} catch (Exception e) {
			unlockNode(destNodeId);
			unlockNode(srcNode, true);
			logger.severe("PJCServiceController", "copyNode", "Exception occured while copying a node. ERROR: "+e.getMessage());
			throw (new PasteNodeException(e.getMessage()));
		}
		String nodeXml = parent.toString(false);
		logger.debug("PJCServiceController", "copyNode", "Copied src node branch.");
		logger.debug("PJCServiceController", "copyNode", "Exiting method.");
		return nodeXml;

	}

	/**
	 * Deep-copies the subtree under srcNode onto destNode. Each child gets a new resource, a new
	 * node, a recursively copied subtree, a descriptor copied from the source child, and the
	 * source child's access-control entries. The new children are collected and set on destNode
	 * only at the end, so any failure leaves destNode without them and is thrown as
	 * PasteNodeException.
	 */
	protected void addChildren(
		RTMLNode destNode,
		RTMLNode srcNode,
		AccessControlManager accessMgr,
		String destNodeStatus)
		throws PasteNodeException {
		logger.debug("PJCServiceController", "addChildren", "Entering method.");
		nodeChildren children = srcNode.getChildren();
		Iterator ior = children.iterate();

		SecurityServices ssvc = SecurityServices.getInstance();
		nodeChildren newchildren = new nodeChildren();
		try {
			while (ior.hasNext()) {
				RTMLNode child = (RTMLNode) ior.next();
				BigDecimal descriptorId = null;
				//Creating the resource can fail, so it is retried a limited number of times
				boolean bValidID = false;
				// Creating a resource is tried up to 10 times, with a 10 millisecond pause after
				// each failure. If all tries fail, resourceKey stays null, and getId raises
				// NullPointerException, which is reported as a PasteNodeException.
				int iMaxTries = 10;                                   
				ResourceKey resourceKey = null;
				for (int iCnt = 0; !bValidID && iCnt < iMaxTries; iCnt++) {
					try {
						// The name is taken fresh on every try, so a try after the pause uses a
						// later millisecond value than the one that failed.
						String resourceName = String.valueOf(System.currentTimeMillis());                      
						Resource resource = new Resource(resourceName);

						resourceKey =
						accessMgr.createResource(
							ssvc.getProjectRootResource().getKey(),
							resource);
						bValidID = true;
					} catch (Exception ex) {
						logger.debug(
							"PJCServiceController",
							"addChildren exception while creating resource: ",
							ex.getMessage());
				
						try {
						    // sleep for 10 miliseconds and try again
						    Thread.sleep(10);
						} catch (Exception ex2) {
						}
					}
				}

				descriptorId = resourceKey.getId();
				logger.debug("PJCServiceController", "addChildren",  "Resource created " + descriptorId);
				logger.debug("PJCServiceController", "addChildren", "Adding child node to destnode.");
				RTMLNode destChildNode = new RTMLNode();
				destChildNode.setID(descriptorId.toString());
				destChildNode.setText(child.getText());
				destChildNode.setIcons(child.getIcons());
				destChildNode.setExpand(child.getExpand());
				destChildNode.setDynamicExpand(child.getDynamicExpand());
				destChildNode.setExpansionState(child.getExpansionState());
				destChildNode.setMenus(child.getMenus());
				destChildNode.setOpen(child.getOpen());
				destChildNode.setPopupID(child.getPopupID());
				destChildNode.setSelect(child.getSelect());
				destChildNode.setToolTip(child.getToolTip());
				// The parent link is set on the copy before it is inserted into the new children
				// collection.
				destChildNode.setParent(destNode);

				logger.debug(
					"PJCServiceController",
					"addChildren",
					"Copying src child properties to dest child." );

				//Get all the props and add them to the copied node
				property[] srcProps = child.getProperties();

				int length = srcProps.length;
				property[] props = new property[length];

				for (int i = 0; i < length; i++) {
					props[i] = new property();
					props[i].name = srcProps[i].name;
					// The same rewrite applies at each level: the new id, the destination status,
					// and every other value copied.
					if (props[i].name.equals("descriptor_id"))
						props[i].value = descriptorId.toString();
					else if (props[i].name.equals("nodestatus"))
						props[i].value = destNodeStatus;
					else
						props[i].value = srcProps[i].value;
				}
				destChildNode.setProperties(props);

				// The recursion finishes this child's entire subtree, including resources,
				// descriptors and access-control entries, before this child's own descriptor is
				// created.
				addChildren(destChildNode, child, accessMgr, destNodeStatus);

				newchildren.insert(destChildNode);

				logger.debug(
					"PJCServiceController",
					"addChildren",
					"Locating the src child descriptor");

				ElementQuery elem = new ElementQuery();
				elem.setRequestProperty("descriptor_id", child.getID());
				elem.setRequestProperty("elementtype", "soda");

				Descriptor srcdesc = Descriptor.locateByID(elem);

				logger.debug(
					"PJCServiceController",
					"addChildren",
					"Creating the new descriptor from src child descriptor");

				//Create the new descriptor as a copy of the source descriptor under the new resource id
				Descriptor descriptor =
					DescriptorManagement.newDescriptor(srcdesc, null);
				descriptor.setID(descriptorId.toString());
				descriptor.setType("soda");

				logger.debug(
					"PJCServiceController",
					"addChildren",
					"Persisting the new child descriptor");

				descriptor.persist();
				logger.debug("PJCServiceController", "addChildren", "Applying initial security of the child");

				// The entries are read from the source child's resource id and added to the new
				// id, using the same person-or-group rule as elsewhere.
				Enumeration aclList =
					accessMgr.getAclList(
						new ResourceKey(new BigDecimal(child.getID())));
				while (aclList.hasMoreElements()) {
					CataAclEntry acl =
						(CataAclEntry) aclList.nextElement();
					
					GroupKey grpId = acl.getGroupKey();
					PersonKey userId = acl.getPersonKey();
					logger.debug(
						"PJCServiceController",
						"addChildren",
						"Group id is "
							+ grpId
							+ " and user id is "
							+ userId);
					if (userId == null
						|| userId.getId().intValue() <= 0) {
						accessMgr.addGroupToResource(
							new ResourceKey(descriptorId),
							grpId,
							"crud",
							"active");
					} else {
						accessMgr.addPrincipalToResource(
							new ResourceKey(descriptorId),
							userId,
							ssvc.getPJCUserGroup().getKey(),
							"crud",
							"active");
					}
				}

			}
			logger.debug("PJCServiceController", "addChildren", "Setting the children of the dest node.");
			// Replaces destNode's children with the new copies as one step, after every child has
			// been processed.
			destNode.setChildren(newchildren);

		} catch (NullPointerException ne) {
			logger.severe("PJCServiceController", "addChildren", "NullPointerException while adding children.");
			throw (new PasteNodeException("NullPointerException while adding children."));
		} catch (Exception e) {
			logger.severe("PJCServiceController", "addChildren", "Exception while adding children. ERROR: "+e.getMessage());
			throw (new PasteNodeException(e.getMessage()));
		}
		logger.debug("PJCServiceController", "addChildren", "Exitting method.");
	}

	/**
	 * Deletes a node and its subtree. It locks the parent (unless the node sits directly under the
	 * document) and then the whole subtree. It removes each node's descriptor, lock record and
	 * resource, takes the node out of the tree and stores the tree. At the end only the parent is
	 * unlocked, because the subtree's lock records were deleted. It returns true on success and
	 * throws DeleteNodeException otherwise.
	 */
	public boolean deleteNode(
		SecurityContext sc,
		String nodeId,
		String nodeStatus)
		throws DeleteNodeException {
		logger.debug("PJCServiceController", "deleteNode", "Entering method.");
		RTMLDocument rtmlTree = null;
		RTMLNodeParent parent = null;

		if (nodeStatus.equals("public"))
			rtmlTree = loadRTMLDocument(sc);

		else
			rtmlTree = loadPrivateRTMLDocument(sc);

		if (rtmlTree == null){
			logger.severe("PJCServiceController", "deleteNode", "Rtml tree is null.");
			throw (new DeleteNodeException("Rtml tree is null."));
		}

		RTMLNode node = null;

		try {
			logger.debug(
				"PJCServiceController",
				"deleteNode",
				"Locating node "
					+ nodeId
					+ " in rtmlTree to delete the same.");

			node = rtmlTree.locateByID(nodeId);

			parent = node.getParent();
			logger.debug("PJCServiceController", "deleteNode", "Locking the parent.");

			// A top-level node's parent is the RTMLDocument itself, which has no id and no lock,
			// so the parent step is skipped.
			if (!(parent instanceof RTMLDocument)) {
				if (!checkNodeValidity(((RTMLNode) parent).getID())) {
					logger.debug(
						"PJCServiceController",
						"deleteNode",
						"Node is in use.");
					throw (
						new DeleteNodeException(
							"Access denied. Parent node is in Use."));
				}
			}

			//if any of the nodes in the tree are locked, then throw DeleteNodeException 
			if (!checkNodeValidity(node, true)) {
				logger.severe(
					"PJCServiceController",
					"deleteNode",
					"Node is in use.");
				if (parent instanceof RTMLNode) {
					unlockNode(((RTMLNode) parent).getID());
				}
				throw (new DeleteNodeException("Access denied. Node is in Use."));
			}

		} catch (NullPointerException ne) {
			logger.severe(
				"PJCServiceController",
				"deleteNode",
				"NullPointerException occured while locking the nodes.");

			if (parent instanceof RTMLNode) {
				unlockNode(((RTMLNode) parent).getID());
			}
			throw (
				new DeleteNodeException(
					"NullPointerException occured while deleting the node."));
		}

		try {
			logger.debug(
				"PJCServiceController",
				"deleteNode",
				"Deleting the children recursively.");
			// Descriptors, locks and resources are removed before the node leaves the tree. If
			// that removal fails, the tree is not stored, so the stored tree still shows the node.
			deleteNodeAttributes(node);

			logger.debug("PJCServiceController", "deleteNode", "Deleting the node.");
			rtmlTree.removeFromParent(node);

			logger.debug("PJCServiceController", "deleteNode", "Persisting the rtml tree.");
			if (nodeStatus.equals("public"))
				dbi.storeTree(rtmlTree.toString(false));
			else
				dbi.storeUserTree(
					rtmlTree.toString(false),
					sc.getPrincipal().getLogin() + "_rtml");

			logger.debug("PJCServiceController", "deleteNode", "Unlocking the parent node.");
			if (!(parent instanceof RTMLDocument)) {
				unlockNode(((RTMLNode) parent).getID());
			}

		} catch (NullPointerException ne) {
			logger.severe("PJCServiceController", "deleteNode", "NullPointerException occured while deleting the node.");
			if (!(parent instanceof RTMLDocument)) {
				unlockNode(((RTMLNode) parent).getID());
			}
			throw (
				new DeleteNodeException("NullPointerException occured while deleting the node."));
		} catch (DeleteNodeException de) {
			logger.severe("PJCServiceController", "deleteNode", "Exception occured while deleting the node. ERROR: "+de.getMessage());
			if (!(parent instanceof RTMLDocument)) {
				unlockNode(((RTMLNode) parent).getID());
			}
			throw (de);
		} catch (Exception e) {
			logger.severe("PJCServiceController", "deleteNode", "Exception occured while deleting the node. ERROR: "+e.getMessage());
			if (!(parent instanceof RTMLDocument)) {
				unlockNode(((RTMLNode) parent).getID());
			}

			throw (new DeleteNodeException(e.getMessage()));
		}
		logger.debug("PJCServiceController", "deleteNode", "Exiting method.");

		return true;

	}

	/**
	 * Works in pre-order: it deletes this node's descriptor, lock record and resource, then
	 * recurses into each child. A failure at any node stops the walk, and whatever was deleted
	 * before it stays deleted.
	 */
	protected void deleteNodeAttributes(RTMLNode node)
		throws DeleteNodeException {
		logger.debug(
			"DeleteNodeAttributes",
			"deleteNodeAttributes",
			"Entering method.");

		try {

			logger.debug(
				"PJCServiceController",
				"deleteNodeAttributes",
				"Locating the src descriptor");

			ElementQuery elem = new ElementQuery();
			elem.setRequestProperty("descriptor_id", node.getID());
			elem.setRequestProperty("elementtype", "soda");

			// A descriptor that cannot be found leaves srcdesc null. The delete call then throws
			// NullPointerException, reported as DeleteNodeException.
			Descriptor srcdesc = Descriptor.locateByID(elem);

			srcdesc.delete();
			
			logger.debug("DeleteNodeAttributes", "deleteNodeAttributes", "Deleting the managed content.");

			logger.debug("DeleteNodeAttributes", "deleteNodeAttributes", "Deleting the lock node.");

			dbi.deleteLock(node.getID());

			SecurityServices ssvc = SecurityServices.getInstance();
			AccessControlManager aclMgr =
				SecurityServices.getInstance().getAccessControlManager(
					ssvc.getWebsecCataPrincipal());

			logger.debug("DeleteNodeAttributes", "deleteNodeAttributes", "Removing the resource ");

			aclMgr.removeResource(
				new ResourceKey(new BigDecimal(node.getID())));

			logger.debug("PJCServiceController", "deleteNodeAttributes", "Getting the node children to delete them recursively ");
			nodeChildren children = node.getChildren();
			if (children != null) {
				Iterator ior = children.iterate();
				while (ior.hasNext()) {
					RTMLNode childnode = (RTMLNode) ior.next();
					deleteNodeAttributes(childnode);
				}
			}
		} catch (NullPointerException e) {
			logger.severe(
				"DeleteNodeAttributes",
				"deleteNodeAttributes",
				"NullponterException occured while deleting the children recursively.");
			throw (
				new DeleteNodeException(
					"NullponterException occured while deleting the children recursively."));
		} catch (Exception e) {
			logger.severe(
				"DeleteNodeAttributes",
				"deleteNodeAttributes",
				"Exception occured while deleting the children recursively. ERROR: "
					+ e.getMessage());

			throw (new DeleteNodeException(e.getMessage()));
		}
		logger.debug(
			"DeleteNodeAttributes",
			"deleteNodeAttributes",
			"Exitting method.");
	}

	/**
	 * Retrieves the RTMLDocument for a given securityContext 
	 * @param securityContext com.ellavia.memsvc.SecurityContext
	 * @returns RTMLDocument
	 */

	public RTMLDocument loadRTMLDocument(SecurityContext securityContext) {
		logger.debug("PJCServiceController", "loadRTMLDocument", "Entering method.");
		// Reads the shared tree stored for DEFAULT_PROJECT_ID and then lets the tree security
		// guard filter and parse it for the given context.
		String tree =
			dbi.getProjectTree(
				new SimpleArtifactIdentifier(new BigDecimal(PjCServiceControllerDBI.DEFAULT_PROJECT_ID), "PROJECT", "PROJECT"));

		//unsecured tree, filter it based on security context    
		PjCServiceControllerTreeSecurity treeSecurityGuard =
			new PjCServiceControllerTreeSecurity(securityContext, tree);
		logger.debug("PJCServiceController", "loadRTMLDocument", "Exitting method.");
		return treeSecurityGuard.getRTMLTreeDocument();
	}

	/**
	 * Retrieves the RTMLDocument for a given securityContext 
	 * @param securityContext com.ellavia.memsvc.SecurityContext
	 * @returns RTMLDocument
	 */

	public RTMLDocument loadPrivateRTMLDocument(SecurityContext securityContext) {
		logger.debug(
			"PJCServiceController",
			"loadPrivateRTMLDocument",
			"Entering method.");
		// The private tree is read with the security context, which selects whose tree it is, and
		// is then filtered the same way as the shared tree.
		String tree =
			dbi.getUserTree(
				securityContext,
				new SimpleArtifactIdentifier(new BigDecimal(PjCServiceControllerDBI.DEFAULT_PROJECT_ID), "PROJECT", "PROJECT"));
		//unsecured tree, filter it based on security context    
		PjCServiceControllerTreeSecurity treeSecurityGuard =
			new PjCServiceControllerTreeSecurity(securityContext, tree);
		logger.debug(
			"PJCServiceController",
			"loadPrivateRTMLDocument",
			"Exitting method.");

		return treeSecurityGuard.getRTMLTreeDocument();
	}

	/**
	 * Moves the existing node object, so its id, descriptor and access-control entries are kept.
	 * It locks the source subtree first and the destination parent second; if the second lock
	 * fails, the source subtree is unlocked. The source tree and, when different, the destination
	 * tree are stored, and the destination parent's XML is returned.
	 */
	public String moveNode(
		SecurityContext sc,
		String srcNodeId,
		String destNodeId,
		String srcNodeStatus,
		String destNodeStatus)
		throws PasteNodeException {
		logger.debug("PJCServiceController", "moveNode", "Entering method.");
		RTMLDocument srcTree = null;
		RTMLDocument destTree = null;

		if (srcNodeStatus.equals("public")) {
			srcTree = loadRTMLDocument(sc);
			if (destNodeStatus.equals("private"))
				destTree = loadPrivateRTMLDocument(sc);
			else
				destTree = srcTree;
		} else {
			srcTree = loadPrivateRTMLDocument(sc);
			if (destNodeStatus.equals("public"))
				destTree = loadRTMLDocument(sc);
			else
				destTree = srcTree;
		}

		if (srcTree == null){
			logger.severe("PJCServiceController", "moveNode", "Src tree is null.");
			throw (new PasteNodeException("Src tree is null."));
		}

		if (destTree == null){
			logger.severe("PJCServiceController", "moveNode", "Dest tree is null.");
			throw (new PasteNodeException("Dest tree is null."));
		}

		logger.debug("PJCServiceController", "moveNode", "Locating the src node.");
		RTMLNode srcNode = srcTree.locateByID(srcNodeId);

		logger.debug("PJCServiceController", "moveNode", "Locating the dest node.");
		RTMLNode destParentNode = destTree.locateByID(destNodeId);

		// When srcNode is null this check is skipped. checkNodeValidity below then gets a null
		// node, returns false, and the move is reported as "node in use".
		if (srcNode != null
			&& destParentNode != null
			&& isDestinationWithinSourceTree(srcNode, destParentNode)) {
			logger.debug("PJCServiceController", "moveNode", "Attempting to move node within itself");
			throw (new PasteNodeException("Attempting to move node within itself"));
		}

		//if any of the nodes in the src tree are locked, throw PasteNodeException
		if (!checkNodeValidity(srcNode, true)) {
			logger.severe(
				"PJCServiceController",
				"moveNode",
				"Node is in use.");
			throw (
				new PasteNodeException("Access denied. Node is in Use."));
		}

		//if the destnode is in use, throw PasteNodeException
		if (destParentNode == null || !checkNodeValidity(destParentNode.getID())) {
			unlockNode(srcNode, true);
			logger.severe(
				"PJCServiceController",
				"moveNode",
				"Node is in use.");
			throw (
				new PasteNodeException("Access denied. Node is in Use."));
		}

		try {

			logger.debug("PJCServiceController", "moveNode", "Removing the src node from the parent.");
			// The node is removed from its parent in the source tree and attached to the
			// destination parent. For a move between the public tree and a private tree, it leaves
			// one document and joins the other.
			srcTree.removeFromParent(srcNode);

			logger.debug("PJCServiceController", "moveNode", "Adding the src node to the destnode.");
			destParentNode.addNode(srcNode);

			logger.debug("PJCServiceController", "moveNode", "Locating the dest parent descriptor");

			ElementQuery elem = new ElementQuery();
			elem.setRequestProperty("descriptor_id", destNodeId);
			elem.setRequestProperty("elementtype", "soda");

			Descriptor pdesc = Descriptor.locateByID(elem);
			String psortflag = pdesc.getProperty("SODA_SORT_FLAG");

			if (psortflag == null
				|| psortflag.equals("")
				|| psortflag.equals("null"))
				psortflag = "unchecked";

			if (psortflag.equals("checked"))
			{
				logger.debug("PJCServiceController", "moveNode", "Sorting the children.");

				destParentNode.sortChildren();

			}

			logger.debug("PJCServiceController", "moveNode", "Persisting the tree.");

			// With a public source, the shared tree is stored, and the private tree too when the
			// destination is private. With a private source, the private tree is stored, and the
			// shared tree too when the destination is public. When both statuses match, the single
			// shared document object is stored once.
			if (srcNodeStatus.equals("public")) {
				dbi.storeTree(srcTree.toString(false));
				if (destNodeStatus.equals("private"))
					dbi.storeUserTree(
						destTree.toString(false),
						sc.getPrincipal().getLogin() + "_rtml");
			} else {
				dbi.storeUserTree(
					srcTree.toString(false),
					sc.getPrincipal().getLogin() + "_rtml");
				if (destNodeStatus.equals("public"))
					dbi.storeTree(destTree.toString(false));
			}

			logger.debug("PJCServiceController", "moveNode", "Unlocking the src node and the dest node.");

			unlockNode(srcNode, true);
			unlockNode(destNodeId);

		} catch (NullPointerException ne) {
			unlockNode(srcNode, true);
			unlockNode(destNodeId);
			logger.severe(
				"PJCServiceController",
				"moveNode",
				"NullPointerException occured while unlocking the src node and the dest node.");
			throw (
				new PasteNodeException(
					"NullPointerException occured while unlocking the src node and the dest node."));
		} catch (Exception e) {
			logger.debug(
				"PJCServiceController",
				"moveNode",
				"Exception occured while unlocking the src node and the dest node. ERROR: "
					+ e.getMessage());

			unlockNode(srcNode, true);
			unlockNode(destNodeId);
			throw (new PasteNodeException(e.getMessage()));
		}
		String nodeXml = destParentNode.toString(false);
		logger.debug("PJCServiceController", "moveNode", "Exiting method.");
		return nodeXml;

	}

	/**
	 * Clears the lock on one node. Failures are logged and returned as false, not thrown, so
	 * callers inside catch blocks still go on to throw their own exception.
	 */
	public boolean unlockNode(String nodeId) {
		logger.debug("PJCServiceController", "unlockNode", "Entering method.");
		try {
			dbi.setLock(nodeId, false);
		} catch (NullPointerException e) {
			logger.severe(
				"PJCServiceController",
				"unlockNode",
				"NullPointerException occured while unlocking the node.");
			return false;
		} catch (Exception e) {
			logger.severe(
				"PJCServiceController",
				"unlockNode",
				"Exception occured while unlocking the node. ERROR: "
					+ e.getMessage());

			return false;
		}
		logger.debug("PJCServiceController", "unlockNode", "Exiting method.");
		return true;
	}

	/**
	 * The counterpart of checkNodeValidity for a node and its subtree: it builds the same id list
	 * and clears all of them in one dbi call.
	 */
	public boolean unlockNode(RTMLNode node, boolean inherit) {
		logger.debug(
			"PJCServiceController",
			"unlockNode(RTMLNode node, boolean inherit)",
			"Entering method.");
		ArrayList locknodes = new ArrayList();
		try {
			String nodeId = node.getID();
			locknodes.add(nodeId);
			if (inherit)
				getChildNodes(node, locknodes);
			logger.debug(
				"PJCServiceController",
				"unlockNode(RTMLNode node, boolean inherit)",
				"Exiting method.");

			return dbi.setLock(locknodes, false);
		} catch (NullPointerException ne) {
			logger.severe(
				"PJCServiceController",
				"unlockNode(RTMLNode node, boolean inherit)",
				"NullPointerException occured while checking node validity. ");
			return false;
		} catch (Exception e) {
			logger.severe(
				"PJCServiceController",
				"unlockNode(RTMLNode node, boolean inherit)",
				"Exception occured while checking node validity. ERROR: "
					+ e.getMessage());

			return false;
		}
	}

	/**
	 * Escapes XML special characters, and & comes first so the ampersands of the entities added
	 * later are not escaped again. For example "a<b&c" becomes "a<b&amp;c" and then
	 * "a&lt;b&amp;c". Null or empty input is returned unchanged, and so is any text that already
	 * contains one of the five entities, such as "x &amp; <y>".
	 */
	private String replaceWithEntities(String s) {
		if (s == null || s.equals("") || s.length() == 0) {
		} else if (
			s.indexOf("&amp;") != -1
				|| s.indexOf("&lt;") != -1
				|| s.indexOf("&gt;") != -1
				|| s.indexOf("&apos;") != -1
				|| s.indexOf("&quot;") != -1) {

		} else {
			s = StringUtilities.replace(s, "&", "&amp;");
			s = StringUtilities.replace(s, "<", "&lt;");
			s = StringUtilities.replace(s, ">", "&gt;");
			s = StringUtilities.replace(s, "'", "&apos;");
			s = StringUtilities.replace(s, "\"", "&quot;");
		}
		return s;
	}

	/**
	 * Edits an existing node's label, properties, descriptor settings and access-control entries,
	 * then stores the tree. nodeId is unlocked on success and on every caught failure, so the
	 * caller is expected to hold that lock. It returns "NODEID=<parent id>;" followed by the
	 * parent's XML, or "NODEID=null;" followed by the node's own XML for a top-level node.
	 */
	public String updateRtmlTree(SecurityContext sc, String nodeId, HashMap aMap)
		throws EditNodeException {
		logger.debug("PJCServiceController", "updateRtmlTree", "Entering method.");

		String nodeStatus = (String) aMap.get("NODESTATUS");

		RTMLDocument rtmlTree = null;
		if (nodeStatus.equals("public"))
			rtmlTree = loadRTMLDocument(sc);
		else
			rtmlTree = loadPrivateRTMLDocument(sc);

		if (rtmlTree == null) {
			logger.severe("PJCServiceController", "updateRtmlTree", "Rtml tree is null.");
			throw (new EditNodeException("Rtml tree is null."));
		}

		String nodeType = (String) aMap.get("NODETYPE");
		String nodeLabel = (String) aMap.get("NODELABEL");
		String userId = null;
		String passwd = null;
		String urlImage = null;
		String linkurl = null;
		String templateName = null;
		String reportServer = null;
		String dataSource = null;
		String autogen = null;
		String sortflag = null;
		String displayframe = null;
		String inheritflag = null;

		logger.debug("PJCServiceController", "updateRtmlTree", "Locating the node.");
		RTMLNode node = rtmlTree.locateByID(nodeId);
		if (node == null) {
			logger.severe("PJCServiceController", "updateRtmlTree", "Node is null.");
			throw (new EditNodeException("Node is null."));
		}
		String origLabel = node.getText();
		String[] icons = null;
		boolean labelchanged = false;

		// The stored label is compared with the escaped form of the new label, but the raw label
		// is what gets stored. labelchanged later decides whether the parent's children are
		// re-sorted.
		if (!origLabel.equals(replaceWithEntities(nodeLabel))) {
			labelchanged = true;
			node.setText(nodeLabel);
		}

		sortflag = (String) aMap.get("sortflag");
		if (sortflag != null)
			sortflag = sortflag.trim();
		displayframe = (String) aMap.get("displayframe");
		if (displayframe != null)
			displayframe = displayframe.trim();
		inheritflag = (String) aMap.get("inheritflag");
		if (inheritflag != null)
			inheritflag = inheritflag.trim();

		// The icons are applied only when an image URL is given. With no image, the default icon
		// array is built but not set, so the node keeps its current icons.
		if (nodeType.equals("linkedfolder")) {
			linkurl = (String) aMap.get("LINKURL");
			if (linkurl != null) {
				linkurl = linkurl.trim();
				linkurl = replaceWithEntities(linkurl);
			}
			urlImage = (String) aMap.get("IMAGEURL");
			if (urlImage != null)
				urlImage = urlImage.trim();
			if (urlImage == null || urlImage.equals("")) {
				icons = new String[1];
				icons[0] = "/projectconsole/pjc/Icons/Default.gif";

			} else {
				icons = new String[2];
				icons[0] = urlImage;
				icons[1] = urlImage;
				node.setIcons(icons);
			}
		}
		if (nodeType.equals("report")) {
			userId = (String) aMap.get("userid");
			if (userId != null)
				userId = userId.trim();
			passwd = (String) aMap.get("passwd");
			if (passwd != null)
				passwd = passwd.trim();
			autogen = (String) aMap.get("autogen");
			if (autogen != null)
				autogen = autogen.trim();
			linkurl = (String) aMap.get("LINKURL");
			if (linkurl != null) {
				linkurl = linkurl.trim();
				linkurl = replaceWithEntities(linkurl);
			}
			urlImage = (String) aMap.get("IMAGEURL");
			if (urlImage != null)
				urlImage = urlImage.trim();
			templateName = (String) aMap.get("TEMPLATENAME");
			if (templateName != null)
				templateName = templateName.trim();
			reportServer = (String) aMap.get("reportServer");
			if (reportServer != null)
				reportServer = reportServer.trim();
			dataSource = (String) aMap.get("DATASOURCE");
			if (dataSource != null)
				dataSource = dataSource.trim();

			if (urlImage == null || urlImage.equals("")) {
				icons = new String[2];
				icons[0] = "/projectconsole/pjc/Icons/DefaultLeaf.gif";
				icons[1] = "/projectconsole/pjc/Icons/DefaultLeaf.gif";
			} else {
				icons = new String[2];
				icons[0] = urlImage;
				icons[1] = urlImage;
				node.setIcons(icons);
			}
			// The template name is trimmed at ".htm" in the same way as in addNodeToTree, for
			// example "summary.html" becomes "summary".
			if (templateName != null
				&& !templateName.equals("")
				&& templateName.indexOf(".htm") >= 0)
				templateName =
					templateName.substring(
						0,
						templateName.indexOf(".htm"));
		}

		String nodeXml = null;

		// After this line linkurl is never null, so the url property below is always rewritten,
		// and it becomes empty for node types that supply no LINKURL.
		if (linkurl == null || linkurl.equals("null"))
			linkurl = "";
		try {
			BigDecimal descriptorId = null;

			//updating the rtmlTree    

			logger.debug("PJCServiceController", "updateRtmlTree", "updating the node properties");

			// There are three cases. If the node already has a displayframe property, url and
			// displayframe are updated in place. If it has none but the map supplies one, a new
			// array one slot longer is built, with every value escaped, and displayframe appended.
			// Otherwise only url is updated.
			property props[] = node.getProperties();
			int length = props.length;
			boolean displayFrameProp = false;
			for (int i = 0; i < length; i++) {
				if (props[i].name.equals("displayframe")) {
					displayFrameProp = true;
					break;
				}
			}
			if (displayFrameProp) {
				for (int i = 0; i < length; i++) {
					if (props[i].name.equals("url") && linkurl != null)
						props[i].value =
							replaceWithEntities(linkurl);
					else if (props[i].name.equals("displayframe") && displayframe != null)
						props[i].value = displayframe;
				}
				node.setProperties(props);
			} else {
				if (displayframe != null) {
					property[] newprops = new property[length + 1];
					for (int i = 0; i < length; i++) {
						newprops[i] = new property();
						newprops[i].name = props[i].name;
						if (props[i].name.equals("url"))
							if (linkurl != null)
								newprops[i].value =
									replaceWithEntities(linkurl);
							else
								newprops[i].value =
									replaceWithEntities(props[i].value);
						else
							newprops[i].value =
								replaceWithEntities(props[i].value);
					}
					newprops[length] = new property();
					newprops[length].name = "displayframe";
					newprops[length].value = displayframe;
					node.setProperties(newprops);
				} else {
					for (int i = 0; i < length; i++) {
						if (props[i].name.equals("url"))
							if (linkurl != null)
								props[i].value =
									replaceWithEntities(linkurl);
					}
					node.setProperties(props);

				}

			}

			// The node id must be numeric, because it is both the resource id and the descriptor
			// id.
			descriptorId = new BigDecimal(nodeId);
			logger.debug("PJCServiceController", "updateRtmlTree", "Locating the src descriptor");

			ElementQuery elem = new ElementQuery();
			elem.setRequestProperty("descriptor_id", nodeId);
			elem.setRequestProperty("elementtype", "soda");

			Descriptor srcdesc = Descriptor.locateByID(elem);

			// The old report settings are read before they are overwritten, so the change
			// notification can carry both old and new values.
			String oldData = srcdesc.getProperty("soda_data_source");
			String oldTemp = srcdesc.getProperty("soda_template");
			String oldUser = srcdesc.getProperty("soda_username");
			String oldPass = srcdesc.getProperty("soda_password");

			// For reports every setting is rewritten, and a setting missing from the map is stored
			// as empty, so an omitted field is cleared rather than kept.
			if (nodeType.equals("report"))
			{
				if (dataSource == null)
					dataSource = "";
				srcdesc.setProperty("soda_data_source", dataSource);

				if (linkurl == null)
					linkurl = "";
				srcdesc.setProperty(
					"url",
					replaceWithEntities(linkurl));

				if (templateName == null)
					templateName = "";
				srcdesc.setProperty("soda_template", templateName);

				if (reportServer == null)
					reportServer = "";
				srcdesc.setProperty(
					"soda_report_server",
					reportServer);

				if (userId == null)
					userId = "";
				srcdesc.setProperty("soda_username", userId);
				if (passwd == null)
					passwd = "";
				srcdesc.setProperty("soda_password", passwd);
				if (autogen == null)
					autogen = "";
				srcdesc.setProperty(
					"soda_report_autogenerate",
					autogen);
				if (sortflag == null)
					sortflag = "unchecked";
				srcdesc.setProperty("SODA_SORT_FLAG", sortflag);

				logger.debug("PJCServiceController", "updateRtmlTree", "Persisting the descriptor");

				srcdesc.persist();
			}

			if (nodeType.equals("linkedfolder"))
			{
				if (linkurl == null)
					linkurl = "";
				srcdesc.setProperty(
					"url",
					replaceWithEntities(linkurl));
				if (sortflag == null)
					sortflag = "unchecked";
				srcdesc.setProperty("SODA_SORT_FLAG", sortflag);

				srcdesc.persist();
			}

			// Folders update only their sort flag. Node types other than report, linkedfolder and
			// folder leave the descriptor unchanged, but it is still sent in the notification.
			if (nodeType.equals("folder"))
			{
				if (sortflag == null)
					sortflag = "unchecked";
				srcdesc.setProperty("SODA_SORT_FLAG", sortflag);

				srcdesc.persist();
			}
			
			//Notify listeners of the change, passing the previous report settings
			ChangedContentContainer ccc = new ChangedContentContainer();
			ccc.put("soda_data_source", oldData); 
		    ccc.put("soda_template", oldTemp);
		    ccc.put("soda_username", oldUser);
		    ccc.put("soda_password", oldPass);
			
			ccc.setDescriptor(srcdesc);
			// The notification carries the old values put into the container and, through
			// setDescriptor, the updated descriptor.
			PjCWebServiceNotificationManager.getInstance().valueChanged("PJC_VALUE_DESCRIPTOR_CHANGED",ccc);
			
			logger.debug("PJCServiceController", "updateRtmlTree", "Applying security");
			//update security
			ArrayList users = (ArrayList) aMap.get("USERMAP");
			ArrayList groups = (ArrayList) aMap.get("GROUPMAP");
			ArrayList susers = (ArrayList) aMap.get("SUSERMAP");
			ArrayList sgroups = (ArrayList) aMap.get("SGROUPMAP");
			SecurityServices ssvc = SecurityServices.getInstance();
			AccessControlManager aclMgr =
				ssvc.getAccessControlManager(
					ssvc.getWebsecCataPrincipal());
			ResourceKey rscKey = new ResourceKey(descriptorId);

			if (users != null) {
				for (int i = 0; i < users.size(); i++) {
					logger.debug(
						"PJCServiceController",
						"updateRtmlTree",
						"Checking user "
							+ users.get(i)
							+ "'s permission to resource "
							+ descriptorId);

					if (susers != null
						&& !susers.contains(users.get(i)))
					{
						BigDecimal id =
							new BigDecimal((String) users.get(i));
						logger.debug(
							"PJCServiceController",
							"updateRtmlTree",
							"Adding user "
								+ id
								+ " to resource "
								+ descriptorId);

						aclMgr.addPrincipalToResource(
							rscKey,
							new PersonKey(id),
							ssvc.getPJCUserGroup().getKey(),
							"crud",
							"active");
					}
				}
			}

			if (groups != null) {
				for (int i = 0; i < groups.size(); i++) {
					logger.debug(
						"PJCServiceController",
						"updateRtmlTree",
						"Checking group "
							+ groups.get(i)
							+ "'s permission to resource "
							+ descriptorId);

					if (sgroups != null
						&& !sgroups.contains(groups.get(i)))
					{
						BigDecimal id =
							new BigDecimal((String) groups.get(i));
						logger.debug(
							"PJCServiceController",
							"updateRtmlTree",
							"Adding group "
								+ id
								+ " to resource "
								+ descriptorId);

						aclMgr.addGroupToResource(
							rscKey,
							new GroupKey(id),
							"crud",
							"active");
					}
				}
			}

			if (susers != null) {
				for (int i = 0; i < susers.size(); i++) {
					logger.debug(
						"PJCServiceController",
						"updateRtmlTree",
						"Checking user "
							+ susers.get(i)
							+ "'s permission to resource "
							+ descriptorId);

					if (users != null
						&& !users.contains(susers.get(i)))
					{
						BigDecimal id =
							new BigDecimal((String) susers.get(i));
						logger.debug(
							"PJCServiceController",
							"updateRtmlTree",
							"Removing user "
								+ id
								+ " from resource "
								+ descriptorId);

						aclMgr.removePrincipalFromResource(
							rscKey,
							new PersonKey(id));
					}
				}
			}

			if (sgroups != null) {
				for (int i = 0; i < sgroups.size(); i++) {
					logger.debug(
						"PJCServiceController",
						"updateRtmlTree",
						"Checking group "
							+ sgroups.get(i)
							+ "'s permission to resource "
							+ descriptorId);

					if (groups != null
						&& !groups.contains(sgroups.get(i)))
					{
						BigDecimal id =
							new BigDecimal((String) sgroups.get(i));
						logger.debug(
							"PJCServiceController",
							"updateRtmlTree",
							"Removing group "
								+ id
								+ " from resource "
								+ descriptorId);

						aclMgr.removeGroupFromResource(
							rscKey,
							new GroupKey(id));
					}
				}
			}
			// When inheritflag is "checked", the entries now on this node, after the changes
			// above, replace the entries of every descendant.
			if (inheritflag != null
				&& inheritflag.equals("checked")) {
				Enumeration aclList = aclMgr.getAclList(rscKey);
				ArrayList acllist = new ArrayList();
				while (aclList.hasMoreElements()) {
					CataAclEntry acl =(CataAclEntry)aclList.nextElement();
					acllist.add(acl);
				}
				propogateACL(node, acllist, aclMgr);
			}
			// The parent is re-sorted only when the label changed and the parent's own flag is
			// checked. The node's children are re-sorted whenever the node's flag is checked.
			RTMLNodeParent parent = node.getParent();
			String psortflag = null;
			if (parent instanceof RTMLNode) {
				logger.debug("PJCServiceController", "updateRtmlTree", "Locating the parent descriptor");

				ElementQuery pelem = new ElementQuery();
				pelem.setRequestProperty("descriptor_id", ((RTMLNode) parent).getID());
				pelem.setRequestProperty("elementtype", "soda");
				Descriptor pdesc = Descriptor.locateByID(pelem);
				psortflag = pdesc.getProperty("SODA_SORT_FLAG");
			}
			if (sortflag == null
				|| sortflag.equals("")
				|| sortflag.equals("null"))
				sortflag = "unchecked";
			if (psortflag == null
				|| psortflag.equals("")
				|| psortflag.equals("null"))
				psortflag = "unchecked";
			if (parent != null
				&& labelchanged
				&& psortflag.equals("checked")) {
				logger.debug("PJCServiceController", "updateRtmlTree", "Sorting children..");
				parent.sortChildren();
			}
			if (sortflag.equals("checked")) {
				logger.debug("PJCServiceController", "updateRtmlTree", "Sorting node children..");
				node.sortChildren();
			}

			logger.debug("PJCServiceController", "updateRtmlTree", "Persisting the tree..");
			//Store the tree
			if (nodeStatus.equals("public"))
				dbi.storeTree(rtmlTree.toString(false));
			else
				dbi.storeUserTree(
					rtmlTree.toString(false),
					sc.getPrincipal().getLogin() + "_rtml");

			logger.debug("PJCServiceController", "updateRtmlTree", "Unlocking the node..");

			//unlock the node
			unlockNode(nodeId);

			logger.debug("PJCServiceController", "updateRtmlTree", "Getting the node xml..");

			// The caller reads the id before the ";" to find which branch to replace with the XML
			// that follows.
			if (parent instanceof RTMLDocument)
				nodeXml =
					new StringBuffer()
						.append("NODEID=null;")
						.append(node.toString())
						.toString();
			else
				nodeXml =
					new StringBuffer()
						.append("NODEID=")
						.append(((RTMLNode) parent).getID())
						.append(";")
						.append(
							((RTMLNode) parent).toString(false))
						.toString();

		} catch (NullPointerException ne) {
			logger.severe(
				"PJCServiceController",
				"updateRtmlTree",
				"Nullpointer exception occured while updating the node in the tree.");
			unlockNode(nodeId);
			throw (
				new EditNodeException(
					"Nullpointer exception occured while updating the node in the tree."));
		} catch (Exception e) {
			logger.severe("PJCServiceController", "updateRtmlTree", "Exception occured while updating the node in the tree. ERROR: "+e.getMessage());

			unlockNode(nodeId);
			throw (new EditNodeException(e.getMessage()));
		}
		logger.debug("PJCServiceController", "updateRtmlTree", "Exiting method.");
		return nodeXml;
	}

	/**
	 * Walks the descendants in pre-order. For each one it removes every existing entry, then adds
	 * each entry of acllist using the same person-or-group rule, then recurses into that child's
	 * own children.
	 */
	private void propogateACL(
		RTMLNode node,
		ArrayList acllist,
		AccessControlManager accessMgr)
		throws Exception {
		try {
			nodeChildren children = node.getChildren();
			Iterator ior = children.iterate();

			SecurityServices ssvc = SecurityServices.getInstance();

			while (ior.hasNext()) {
				RTMLNode child = (RTMLNode) ior.next();
				BigDecimal descriptorId =
					new BigDecimal(child.getID());
				ResourceKey rscKey = new ResourceKey(descriptorId);

				Enumeration aclList = accessMgr.getAclList(rscKey);

				//Remove all the existing entries of the child
				while (aclList.hasMoreElements()) {
					CataAclEntry acl =
						(CataAclEntry) aclList.nextElement();
					
					GroupKey grpId = acl.getGroupKey();
					PersonKey id = acl.getPersonKey();

					if (id == null || id.getId().intValue() <= 0) {
						accessMgr.removeGroupFromResource(
							rscKey,
							grpId);
					} else {
						// Unlike the removal call in updateRtmlTree, a person is removed here
						// together with the PJC user group key.
						accessMgr.removePrincipalFromResource(
							rscKey,
							ssvc.getPJCUserGroup().getKey(),
							id);
					}
				}

				for (int i = 0; i < acllist.size(); i++) {
					CataAclEntry acl =
						(CataAclEntry) acllist.get(i);
					
					GroupKey grpId = acl.getGroupKey();
					PersonKey id = acl.getPersonKey();

					if (id != null && id.getId().intValue() > 0) {
						accessMgr.addPrincipalToResource(
							rscKey,
							id,
							ssvc.getPJCUserGroup().getKey(),
							"crud",
							"active");
					} else {
						accessMgr.addGroupToResource(
							rscKey,
							grpId,
							"crud",
							"active");
					}
				}
				propogateACL(child, acllist, accessMgr);
			}

		} catch (Exception e) {
			throw (e);
		}
	}

	//notfies others
	public boolean saveServerSettings(
		String threshold,
		String artifactRepository,
		String webPath) {
		PjCWebServiceNotificationManager.getInstance().valueChanged(
			"threshold",
			threshold);
		PjCWebServiceNotificationManager.getInstance().valueChanged(
			"artifact_repository",
			artifactRepository);
		PjCWebServiceNotificationManager.getInstance().valueChanged(
			"web_path",
			webPath);

		// The return value is the persistence API's own save result.
		return new PjCWebServicesPersistAPI().saveServerSettings(
			threshold,
			artifactRepository,
			webPath);
	}

	public boolean saveAutomatedGeneration(
		String generationPeriod,
		String whichPages) {
		// Both this method and the three below create a new PjCWebServicesPersistAPI for each call
		// and return its result directly.
		return new PjCWebServicesPersistAPI().saveAutomatedGeneration(
			generationPeriod,
			whichPages);
	}

	public String[] getServerSettings() {
		return new PjCWebServicesPersistAPI().getServerSettings();
	}

	public String[] getAutomatedGenerationSettings() {
		return new PjCWebServicesPersistAPI().getAutomatedGenerationSettings();
	}

	/**
	 * Starts no generation itself. It only posts a PJC_VALUE_AUTOMATED_GENERATION notification
	 * with "START" and the page selection, and returns true whatever listeners do.
	 */
	public boolean executeAutomatedGeneration(String whichpages) {
		ChangedContentContainer ccc = new ChangedContentContainer();
		ccc.put("PJC_VALUE_AUTOMATED_GENERATION", "START");
		ccc.put("which_pages", whichpages);
		PjCWebServiceNotificationManager.getInstance().valueChanged(
			"PJC_VALUE_AUTOMATED_GENERATION",
			ccc);
		return true;
	}

	/**
	 * Treats tree as a file path. It reads the file's TCML text, wraps it in an outline root
	 * element with fixed context entries, escapes its ampersands and closes the outline. It then
	 * converts the result to RTML, checking security through an access manager taken from a
	 * context fetched by a fixed login, and stores the converted tree as the initial project tree.
	 */
	public boolean convertTCMLandStore(SecurityContext securityContext, String tree)
		throws Exception {
		//defaults
		String defaultProjectTree = null;
		StringBuffer str = new StringBuffer();
		AuthenticationManager authMgr =
			SecurityServices.getInstance().getAuthenticationManager();
		SecurityContext sc = authMgr.getSecurityContext("ratadmin");
		AccessControlManager accessMgr = sc.getAccessControlManager();

		defaultProjectTree =
	"<outline text=\"All Projects\" id=\"99991\" checkChildren=\"true\" classArchive=\"#!--!url#/portaltree.jar\" className=\"com.bravoria.portal.tree.portalTreeControlUserObject\">";
		defaultProjectTree =
			defaultProjectTree
				+ "<context name=\"image\" value=\"ProjectConsole/ProjectConsole.gif\"/>";
		defaultProjectTree =
			defaultProjectTree
				+ "<context name=\"nodeType\" value=\"static\"/>";
		defaultProjectTree =
			defaultProjectTree
				+ "<context name=\"frame\" value=\"main\"/>";
		// The file content has one fixed text replaced by another before it is appended inside the
		// root element.
		defaultProjectTree =
			defaultProjectTree
				+ StringUtilities.replace(
					fileSystemService.getFile(tree),
					"TeamTest",
					"TestManager");
		// Every & in the assembled text is replaced, including those in the root element and in
		// the file. For example "a&b" becomes "a&amp;b", and an existing "&lt;" becomes
		// "&amp;lt;".
		defaultProjectTree = StringUtilities.replace(defaultProjectTree, "&", "&amp;");
		defaultProjectTree =
			defaultProjectTree
				+ "</outline>";

		TcmlToRtmlConverter tc = new TcmlToRtmlConverter();
		tc.process(
			new ProjectTreeSecurityHandler(accessMgr, null),
			defaultProjectTree,
			true,
			false);

		storeConvertedTree(tc.getTree());

		return true;

	}

	/**
	 * Inserts or updates the initialprojecttree_rtml property row of a fixed project. A select
	 * first checks whether the row exists, and that decides between UPDATE and INSERT. Auto-commit
	 * is on, so the single write commits by itself.
	 */
	private void storeConvertedTree(String tree) throws Exception {

		PJCDataSource dataSrc = new PJCDataSource();
		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;
		PreparedStatement ps = null;

		try {
			con = dataSrc.getConnection();
			con.setAutoCommit(true);
			stmt = con.createStatement();
			rs =
				stmt.executeQuery(
					"select PROJECTID from PROJECT_PROPERTIES where PROJECTID = 9 and PROPERTYID = 'initialprojecttree_rtml'");
			String stmtStr = null;

			if (rs.next()) {
				stmtStr =
					"update PROJECT_PROPERTIES set PROPERTYVALUE = ? where PROJECTID = 9 and PROPERTYID = 'initialprojecttree_rtml'";
			} else {
				stmtStr =
					"insert into PROJECT_PROPERTIES(PROJECTID, PROPERTYID, PROPERTYVALUE) values(9, 'initialprojecttree_rtml', ?)";
			}
			ps = con.prepareStatement(stmtStr);
			// The tree is bound as a parameter rather than spliced into the SQL text, so quotes
			// inside the RTML need no escaping.
			ps.setString(1, tree);

			ps.executeUpdate();

		} catch (Exception e) {
			throw (e);
		} finally {

			// Each resource is closed in the finally block whether or not the write succeeded.
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}

			if (ps != null) {
				ps.close();
				ps = null;
			}

			if (rs != null) {
				rs.close();
				rs = null;
			}

			if (con != null) {
				con.close();
				con = null;
			}
		}
	}

	/**
	 * A Thread wrapper around a non-recursive variant of deleteNodeAttributes for a single node.
	 * This variant also posts a PJC_VALUE_DESCRIPTOR_DELETED notification. As a static nested
	 * class it reaches the outer class's static logger and dbi fields directly.
	 */
	private static class DeleteNodeAttributes extends Thread {
		private RTMLNode node;
		private String status;

		public DeleteNodeAttributes(RTMLNode _node, String _status) {
			// The defaults are overwritten at once by the arguments, so status starts as _status
			// and node as _node.
			node = null;
			status = "OK";
			node = _node;
			status = _status;
		}

		/**
		 * run cannot throw the checked DeleteNodeException, so its message is kept in status
		 * instead.
		 */
		public void run() {
			try {
				deleteNodeAttributes(node);
			} catch (DeleteNodeException e) {
				status = e.getMessage();
			}
		}

		protected void deleteNodeAttributes(RTMLNode node)
			throws DeleteNodeException {
			logger.debug(
				"DeleteNodeAttributes",
				"deleteNodeAttributes",
				"Entering method.");

			try {

				logger.debug(
					"PJCServiceController",
					"deleteNodeAttributes",
					"Locating the src descriptor");

				ElementQuery elem = new ElementQuery();
				elem.setRequestProperty("descriptor_id", node.getID());
				elem.setRequestProperty("elementtype", "soda");

				Descriptor srcdesc = Descriptor.locateByID(elem);

				// Unlike the outer method, this one does not recurse into children. The deleted
				// descriptor is still handed to listeners after delete, through the container.
				srcdesc.delete();

				ChangedContentContainer ccc = new ChangedContentContainer();
				ccc.setDescriptor(srcdesc);
				PjCWebServiceNotificationManager.getInstance().valueChanged("PJC_VALUE_DESCRIPTOR_DELETED",ccc);

				logger.debug(
					"DeleteNodeAttributes",
					"deleteNodeAttributes",
					"Deleting the managed content.");

				logger.debug("DeleteNodeAttributes", "deleteNodeAttributes", "Deleting the lock node.");

				dbi.deleteLock(node.getID());

				SecurityServices ssvc =
					SecurityServices.getInstance();
				AccessControlManager aclMgr =
					SecurityServices.getInstance().getAccessControlManager(
						ssvc.getWebsecCataPrincipal());

				logger.debug("DeleteNodeAttributes", "deleteNodeAttributes", "Removing the resource ");

				aclMgr.removeResource(
					new ResourceKey(new BigDecimal(node.getID())));

			} catch (NullPointerException e) {
				logger.severe(
					"DeleteNodeAttributes",
					"deleteNodeAttributes",
					"NullponterException occured while deleting the children recursively.");
				throw (
					new DeleteNodeException(
						"NullponterException occured while deleting the children recursively."));
			} catch (Exception e) {
				logger.severe(
					"DeleteNodeAttributes",
					"deleteNodeAttributes",
					"Exception occured while deleting the children recursively. ERROR: " + e.getMessage());
				throw (new DeleteNodeException(e.getMessage()));
			}
			logger.debug(
				"DeleteNodeAttributes",
				"deleteNodeAttributes",
				"Exitting method.");
		}
	}
}
