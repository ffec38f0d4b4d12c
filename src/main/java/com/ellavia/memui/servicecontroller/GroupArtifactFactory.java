/*
 * Adapts membership-service groups to generic artifacts. It looks groups up through an
 * AccessControlManager obtained from MemuiUtil for the calling principal. It copies a group's name
 * and description into a GroupArtifact for reading, and copies them back out of an artifact when
 * creating or updating a group. The methods that touch stored groups first obtain the manager,
 * then address a group by a GroupKey built from the identifier's resource ID (or enumerate all
 * groups), and translate membership-service exceptions into admin-layer exceptions.
 * saveMutableArtifact routes to the private addArtifact or updateArtifact path, while
 * populateArtifact and prepareGroupForSave are the two directions of the attribute mapping.
 */
package com.ellavia.memui.servicecontroller;

import com.ellavia.infrastructure.artifact.ArtifactIdentifier;
import com.ellavia.infrastructure.artifact.SimpleArtifactIdentifier;
import com.ellavia.memsvc.AccessControlManager;
import com.ellavia.memsvc.CataInsufficientPrivilegeException;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.Group;
import com.ellavia.memsvc.GroupKey;
import com.ellavia.memsvc.OrganizationKey;
import com.ellavia.memsvc.util.BrowserFilter;
import com.ellavia.memui.artifact.GroupArtifact;
import com.ellavia.memui.artifact.MemsvcArtifactIdentifier;
import com.ellavia.memui.artifact.IMemsvcArtifactConstants;
import com.ellavia.memui.util.MemuiUtil;
import com.bravoria.admin.common.AdminInsufficientPrivilegeException;
import com.bravoria.admin.common.AdminMemSvcException;
import com.bravoria.admin.common.AdminSecException;
import com.bravoria.admin.logger.AdminLogger;
import com.bravoria.projsvc.api.ISimpleArtifact;

import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Takes SERVICE_NAME from MembershipServiceConstants and places it in every identifier this class
 * builds.
 */
public class GroupArtifactFactory implements IMemsvcArtifactFactory, MembershipServiceConstants {

    /**
     * Shared instance, created on the first getInstance call and reused afterwards; it is the only
     * state the class keeps.
     */
    private static GroupArtifactFactory factory;

    /**
     * Private so that instances come only from getInstance.
     */
    private GroupArtifactFactory() {
        super();
    }

    public com.ellavia.infrastructure.artifact.mutable.MutableArtifact getMutableArtifact(CataPrincipal aPrincipal,
            ArtifactIdentifier artifactIdentifier) throws Exception {
        return null;
    }

    public Vector activateArtifact(CataPrincipal aPrincipal, com.ellavia.infrastructure.artifact.ArtifactCollection aArtifactCollection)
            throws PJCMembershipSvcControllerException {

        throw new PJCMembershipSvcControllerException("The method is not implemented.");

    }

    /**
     * Deletes the group whose key is the identifier's resource ID. Success is signalled only by
     * returning normally, because a false result from the manager is turned into an exception.
     */
    public void removeArtifact(CataPrincipal aPrincipal, ArtifactIdentifier artifactIdentifier) throws Exception,
            AdminInsufficientPrivilegeException {
        AccessControlManager accessControlManager = null;
        boolean result = false;
        try {
            accessControlManager = MemuiUtil.getAccessControlManager(aPrincipal);

        }
        catch (Exception e) {
            // A failure to obtain the manager is logged and rethrown unchanged, so the caller sees
            // the original exception type.
            AdminLogger.getLogger().debug("GroupArtifactFactory",
                    "removeArtifact(CataPrincipal aPrincipal, MutableSingleArtifact aArtifact)",
                    "Exception occurred while trying to get the access control manager with the current "
                            + "CataPrincipal privilege: " + e.getMessage());

            throw e;
        }

        BigDecimal rscID = artifactIdentifier.getResourceID();
        System.out.println("Group to be removed is " + rscID.toString());
        GroupKey key = new GroupKey(rscID);

        try {
            result = accessControlManager.removeGroup(key);
        }
        catch (CataInsufficientPrivilegeException e) {
            throw new AdminInsufficientPrivilegeException();
        }
        catch (Exception e) {
            AdminLogger.getLogger().throwing("GroupArtifactFactory", "removeArtifact", e);
            AdminLogger.getLogger().debug("GroupArtifactFactory", "removeArtifact",
                    "Failed to remove group due the exception: " + e.getMessage());
            throw new AdminMemSvcException("Fail to remove the group, the message is: " + e.getMessage());
        }
        // This check sits outside the try, so its AdminMemSvcException reaches the caller with its
        // own message instead of being rewrapped by the catch above.
        if (!result) {
            throw new AdminMemSvcException("The Group can not be deleted.");
        }

    }

    /**
     * Returns one populated GroupArtifact for each group that the manager enumerates for the
     * organization key.
     */
    public com.ellavia.infrastructure.artifact.SimpleArtifactList findArtifacts(CataPrincipal aPrincipal, BrowserFilter filter)
            throws Exception {

        BigDecimal orgId = null;
        AccessControlManager acm = null;
        com.ellavia.infrastructure.artifact.SimpleArtifactList groupArtifactList = new com.ellavia.infrastructure.artifact.SimpleArtifactList();
        try {
            acm = MemuiUtil.getAccessControlManager(aPrincipal);

            Enumeration groupEnum = acm.getGroupList(new OrganizationKey(orgId));
            // Each group's ID serves as both the resource ID and the string identifier: group 42
            // gives resource ID 42 and "42". The artifact is then filled by populateArtifact. An
            // exception on any group abandons the whole list, so no partial result is returned.
            while (groupEnum.hasMoreElements()) {
                Group group = (Group) groupEnum.nextElement();
                BigDecimal groupId = group.getKey().getId();
                MemsvcArtifactIdentifier id = new MemsvcArtifactIdentifier(groupId, SERVICE_NAME, groupId
                        .toString(), IMemsvcArtifactConstants.MEMBERSHIP_GROUP);
                ISimpleArtifact groupArtifact = createArtifact(aPrincipal, id);
                populateArtifact(group, groupArtifact);
                groupArtifactList.add(groupArtifact);
            }
            return groupArtifactList;
        }
        catch (CataInsufficientPrivilegeException e) {
            AdminLogger.getLogger().throwing("GroupArtifactFactory", "findArtifacts", e);
            AdminLogger.getLogger().debug("GroupArtifactFactory", "findArtifacts",
                    "Try to seach artifact, but catch CataInsufficientPrivilegeException: " + e.getMessage());
            throw new AdminInsufficientPrivilegeException("Do have privilige to retrieve group list, the msg is "
                    + e.getMessage());
        }
        catch (Exception e) {
            AdminLogger.getLogger().throwing("GroupArtifactFactory", "findArtifacts", e);
            AdminLogger.getLogger().debug("GroupArtifactFactory", "findArtifacts",
                    "Try to seach artifact, but catch exception: " + e.getMessage());
            throw new AdminSecException("Do have privilige to retrieve group list, the msg is " + e.getMessage());
        }

    }

    /**
     * Lazily creates the shared instance on the first call; later calls return the same object.
     */
    public static GroupArtifactFactory getInstance() {
        if (factory == null) {
            factory = new GroupArtifactFactory();
        }
        return factory;
    }

    public void activateArtifact(CataPrincipal aPrincipal, com.bravoria.projsvc.api.ISimpleArtifact aArtifact)
            throws PJCMembershipSvcControllerException {
        throw new PJCMembershipSvcControllerException("The method is not implemented.");
    }

    /**
     * Creates a new group from the artifact's attributes and returns an identifier built from the
     * key that the manager assigns.
     */
    private ArtifactIdentifier addArtifact(CataPrincipal aPrincipal,
            com.bravoria.projsvc.api.ISimpleArtifact mutableArtifact) throws PJCMembershipSvcControllerException,
            DuplicatedMemsvcArtifactException, MemuiDataException, Exception {

        AccessControlManager accessControlManager = null;

        // Manager acquisition failures are wrapped in PJCMembershipSvcControllerException, keeping
        // only the message.
        try {
            accessControlManager = MemuiUtil.getAccessControlManager(aPrincipal);
        }
        catch (Exception e) {
            AdminLogger.getLogger().debug("GroupArtifactFactory",
                    "addArtifact(CataPrincipal aPrincipal, MutableSingleArtifact aArtifact)",
                    "Exception occurred while trying to get the access control manager  " + e.getMessage());
            throw new PJCMembershipSvcControllerException(e.getMessage());
        }

        try {

            // The name read here only seeds the Group constructor. prepareGroupForSave reads it
            // again along with the description and sets the organization key, so the artifact's
            // attributes decide what is saved.
            String groupName = (String) mutableArtifact.getAttribute(new com.ellavia.memui.artifact.Key("name"));

            Group group = new Group(groupName);
            prepareGroupForSave(group, mutableArtifact);

            GroupKey key = accessControlManager.createGroup(group);
            // A null key is treated as a failure. Because it is thrown inside this try, the catch
            // below logs it like any other failure before it leaves.
            if (key == null) {

                throw new PJCMembershipSvcControllerException("The group cannot be created. Security Error occured");
            }
            // The new key's ID fills both the resource ID and the string identifier: key 17 gives
            // resource ID 17 and "17".
            MemsvcArtifactIdentifier artifactID = new MemsvcArtifactIdentifier(key.getId(), SERVICE_NAME, key.getId()
                    .toString(), IMemsvcArtifactConstants.MEMBERSHIP_GROUP);

            // The audit entry names the group and the creating principal's login, or the text null
            // when no principal was given.
            AdminLogger.getLogger().audit("GroupArtifactFactory", "addArtifact",
                    "Group {0} profile has been created by {1}.",
                    new Object[] { group.getName(), (aPrincipal == null) ? "null" : aPrincipal.getLogin() });

            return artifactID;
        }
        catch (Exception e) {

            AdminLogger.getLogger().throwing("OrganizationArtifactFactory", "addArtifact", e);

            AdminLogger.getLogger().debug(
                    "OrganizationArtifactFactory",
                    "addArtifact(CataPrincipal aPrincipal, MutableSingleArtifact aArtifact)",
                    "Exception occurred while trying to save the member artifact: " + e.getMessage());

            // Failures are mapped by type: a duplicate becomes DuplicatedMemsvcArtifactException,
            // and invalid data or a null field becomes MemuiDataException. Anything else is
            // rethrown as caught.
            if (e instanceof com.ellavia.memsvc.CataDuplicateException) {
                throw new DuplicatedMemsvcArtifactException(e.getMessage());
            }
            else if (e instanceof com.ellavia.memsvc.CataInvalidDataException) {
                throw new MemuiDataException(e.getMessage());
            }
            else if (e instanceof com.ellavia.memsvc.CataNullFieldException) {
                throw new MemuiDataException(e.getMessage());
            }
            else {

                throw e;
            }
        }
    }

    public void approveArtifact(CataPrincipal aPrincipal, com.bravoria.projsvc.api.ISimpleArtifact aArtifact)
            throws PJCMembershipSvcControllerException {

        throw new PJCMembershipSvcControllerException("The method is not implemented.");

    }

    /**
     * Builds a default identifier of the membership-group type and delegates to the two-argument
     * overload; any failure is logged and rethrown unchanged.
     */
    public com.bravoria.projsvc.api.ISimpleArtifact createArtifact(CataPrincipal aPrincipal) throws Exception {
        com.bravoria.projsvc.api.ISimpleArtifact artifact = null;
        try {
            AdminLogger.getLogger().debug("GroupArtifactFactory", "createArtifact(CataPrincipal)",
                    "Attempting to create a group Artifact");

            MemsvcArtifactIdentifier artifactID = new MemsvcArtifactIdentifier(new BigDecimal(0.0),
                    SERVICE_NAME, "", IMemsvcArtifactConstants.MEMBERSHIP_GROUP);
            artifact = createArtifact(aPrincipal, artifactID);

            AdminLogger.getLogger().debug("GroupArtifactFactory", "createArtifact", "A default artifact has been created.");
            return artifact;
        }
        catch (Exception e) {
            AdminLogger.getLogger().debug("GroupArtifactFactory", "createArtifact",
                    "Fail to create a default Group artifact, the error is:" + e.getMessage());
            throw e;
        }
    }

    /**
     * Creates an empty group artifact carrying the given identifier.
     */
    public com.bravoria.projsvc.api.ISimpleArtifact createArtifact(CataPrincipal aPrincipal, MemsvcArtifactIdentifier aID)
            throws Exception {
        // No manager lookup happens here, so this overload makes no membership-service call.
        // Constructor failures are logged and rethrown unchanged.
        AdminLogger.getLogger().debug("GroupArtifactFactory", "createArtifact(CataPrincipal, MemsvcArtifactIdentifier)",
                "Attempting to create a group Artifact");
        com.bravoria.projsvc.api.ISimpleArtifact artifact = null;

        try {
            artifact = new GroupArtifact(aID);
            return artifact;
        }
        catch (Exception ex) {
            AdminLogger.getLogger().debug("GroupArtifactFactory", "createArtifact", "Unable to create Artifact");
            throw ex;
        }
    }

    /**
     * Loads the group named by the identifier's resource ID and returns it as a populated
     * artifact, or returns null when the manager returns no group for that key.
     */
    public com.bravoria.projsvc.api.ISimpleArtifact getArtifact(CataPrincipal aPrincipal,
            ArtifactIdentifier artifactIdentifier) throws Exception {
        com.bravoria.projsvc.api.ISimpleArtifact artifact = null;

        AccessControlManager accessControlManager = null;

        try {
            accessControlManager = MemuiUtil.getAccessControlManager(aPrincipal);
        }
        catch (Exception e) {
            AdminLogger.getLogger().debug("GroupArtifactFactory",
                    "addArtifact(CataPrincipal aPrincipal, MutableSingleArtifact aArtifact)",
                    "Exception occurred while trying to get the user manager with admin privilege: " + e.getMessage());

            // Failure to obtain the manager is wrapped in PJCMembershipSvcControllerException with
            // the original message.
            throw new PJCMembershipSvcControllerException(e.getMessage());
        }
        try {

            BigDecimal srvID = artifactIdentifier.getResourceID();
            GroupKey key = new GroupKey(srvID);
            Group group = accessControlManager.getGroup(key);
            if (group != null) {
                // The cast requires the caller to pass a MemsvcArtifactIdentifier. Any other
                // identifier type fails here with ClassCastException, which the generic catch
                // below turns into AdminMemSvcException.
                artifact = createArtifact(aPrincipal, (MemsvcArtifactIdentifier) artifactIdentifier);
                if (artifact != null) {
                    populateArtifact(group, artifact);
                }
            }
            return artifact;
        }
        catch (CataInsufficientPrivilegeException e) {
            // Privilege failures surface as AdminInsufficientPrivilegeException. Every other
            // failure, including one raised by populateArtifact, is logged and wrapped in
            // AdminMemSvcException.
            throw new AdminInsufficientPrivilegeException();
        }
        catch (Exception e) {
            AdminLogger.getLogger().throwing("GroupArtifactFactory", "getArtifact(CataPrincipal, ArtifactIdentifier)", e);
            AdminLogger.getLogger().debug("GroupArtifactFactory", "getArtifact(CataPrincipal, ArtifactIdentifier)",
                    "Failed to retrieve Group aritfaict, msg is" + e.getMessage());
            throw new AdminMemSvcException("Fail to get group artifact and the messsage is " + e.getMessage());

        }
    }

    /**
     * Copies the group's name and description into the artifact and sets organizationId to the
     * same fixed value that prepareGroupForSave uses for the organization key. findArtifacts and
     * getArtifact both rely on it.
     */
    public void populateArtifact(Group group, com.bravoria.projsvc.api.ISimpleArtifact mutableArtifact)
            throws AdminMemSvcException {
        try {
            mutableArtifact.setAttribute(new com.ellavia.memui.artifact.Key("organizationId"), new BigDecimal("2"));
            mutableArtifact.setAttribute(new com.ellavia.memui.artifact.Key("name"), group.getName());
            mutableArtifact.setAttribute(new com.ellavia.memui.artifact.Key("description"), group.getDescription());
        }
        catch (Exception e) {
            AdminLogger.getLogger().debug(
                    "GroupArtifactFactory",
                    "populateArtifact()",
                    "Exception occurred while setting attribute value from the group artifact object"
                            + e.getMessage());

            // Any setter failure is reported as AdminMemSvcException carrying only the original
            // message.
            throw new AdminMemSvcException(e.getMessage());
        }
    }

    /**
     * Reverse of populateArtifact: writes the artifact's name and description onto the group and
     * assigns the fixed organization key. The casts need both attribute values to be Strings (a
     * null passes the cast); otherwise the ClassCastException is reported as AdminMemSvcException.
     */
    private void prepareGroupForSave(Group group, com.bravoria.projsvc.api.ISimpleArtifact mutableArtifact)
            throws AdminMemSvcException {
        try {

            group.setName((String) mutableArtifact.getAttribute(new com.ellavia.memui.artifact.Key("name")));
            group.setDescription((String) mutableArtifact.getAttribute(new com.ellavia.memui.artifact.Key(
                    "description")));
            group.setOrgKey(new OrganizationKey(new BigDecimal("2")));
        }
        catch (Exception e) {
            AdminLogger.getLogger().debug("GroupArtifactFactory", "prepareGroupForSave()",
                    "Exception occurred while getting attribute value from the group artifact object" + e.getMessage());
            throw new AdminMemSvcException(e.getMessage());
        }
    }

    public void saveArtifact(CataPrincipal aPrincipal, com.bravoria.projsvc.api.ISimpleArtifact mutableArtifact)
            throws PJCMembershipSvcControllerException {
        throw new PJCMembershipSvcControllerException("The method is not currently implemented!");
    }

    /**
     * Single entry point for persisting a group artifact. The identifier must be a
     * SimpleArtifactIdentifier with a non-null service ID; otherwise the cast or the equals call
     * fails before the manager is contacted.
     */
    public ArtifactIdentifier saveMutableArtifact(CataPrincipal aPrincipal,
            com.bravoria.projsvc.api.ISimpleArtifact mutableArtifact) throws PJCMembershipSvcControllerException,
            DuplicatedMemsvcArtifactException, MemuiDataException, Exception {
        SimpleArtifactIdentifier artifactID = (SimpleArtifactIdentifier) mutableArtifact.getID();
        ArtifactIdentifier resultID = null;

        // An empty service ID means the group does not exist yet and has to be created
        if (artifactID.getServiceID().equals("")) {
            // The add path returns a freshly built identifier derived from the newly assigned
            // group key.
            resultID = addArtifact(aPrincipal, mutableArtifact);
        }
        else {
            updateArtifact(aPrincipal, mutableArtifact);
            // The update path hands back the artifact's existing identifier unchanged.
            resultID = mutableArtifact.getID();
        }
        return resultID;
    }

    /**
     * Read-modify-write: fetches the stored group by the identifier's resource ID, overwrites its
     * name, description and organization key from the artifact, and writes it back. Any group
     * fields that prepareGroupForSave does not set keep their stored values.
     */
    private void updateArtifact(CataPrincipal aPrincipal, com.bravoria.projsvc.api.ISimpleArtifact mutableArtifact)
            throws Exception {
        AccessControlManager accessControlManager = null;

        try {
            accessControlManager = MemuiUtil.getAccessControlManager(aPrincipal);
        }
        catch (Exception e) {
            AdminLogger.getLogger().throwing("GroupArtifactFactory", "updateArtifact", e);
            AdminLogger.getLogger().debug("GroupArtifactFactory", "updateArtifact(CataPrincipal aPrincipal, MutableSingleArtifact aArtifact)",
                    "Exception occurred while trying to get the access control manager with the current "
                            + "CataPrincipal privilege: " + e.getMessage());

            // Manager acquisition failures are logged and wrapped in
            // PJCMembershipSvcControllerException with the original message.
            throw new PJCMembershipSvcControllerException(e.getMessage());
        }

        try {
            BigDecimal srvID = mutableArtifact.getID().getResourceID();
            GroupKey groupKey = new GroupKey(srvID);
            Group group = accessControlManager.getGroup(groupKey);
            this.prepareGroupForSave(group, mutableArtifact);
            accessControlManager.updateGroup(group);

            // The audit entry is written only after updateGroup returns without an exception.
            AdminLogger.getLogger().audit("GroupArtifactFactory", "updateArtifact",
                    "Group {0} profile has been updated by {1}.",
                    new Object[] { group.getName(), aPrincipal == null ? "null" : aPrincipal.getLogin() });

        }
        catch (CataInsufficientPrivilegeException e) {
            // Privilege failures become AdminInsufficientPrivilegeException. Any other failure,
            // such as the AdminMemSvcException from prepareGroupForSave, is wrapped again in a new
            // AdminMemSvcException whose message embeds the inner one.
            throw new AdminInsufficientPrivilegeException();
        }
        catch (Exception e) {
            AdminLogger.getLogger().throwing("GroupArtifactFactory", "updateArtifact", e);
            AdminLogger.getLogger().debug("GroupArtifactFactory", "updateArtifact", "update organziation aritfact failed.");
            throw new AdminMemSvcException("Fail to update the group and the exception is " + e.getMessage());
        }
    }

}
