/*
 * Routes requests to link, unlink or list items between a group and a person onto the group
 * operations of an AccessControlManager that is obtained for the calling principal. The create and
 * remove entry points read both identifiers' domain IDs to decide which side is the group and
 * which the member, swapping the arguments when needed, and then delegate to the group-member
 * methods. Lookup supports only group-to-member, building a SimpleArtifactList of member artifacts
 * filled from UserManager records. Privilege failures are logged at debug level and rethrown as
 * AdminInsufficientPrivilegeException. Callers obtain the single shared instance through
 * getInstance.
 */
package com.ellavia.memui.servicecontroller;

import com.ellavia.infrastructure.artifact.ArtifactIdentifier;
import com.ellavia.infrastructure.artifact.SimpleArtifactList;
import com.ellavia.infrastructure.domain.DuplicateMemberException;
import com.ellavia.memsvc.AccessControlManager;
import com.ellavia.memsvc.CataDuplicateException;
import com.ellavia.memsvc.CataInsufficientPrivilegeException;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.GroupKey;
import com.ellavia.memsvc.PersonKey;
import com.ellavia.memsvc.User;
import com.ellavia.memsvc.UserManager;
import com.ellavia.memui.artifact.MemsvcArtifactIdentifier;
import com.ellavia.memui.artifact.IMemsvcArtifactConstants;
import com.ellavia.memui.util.MemuiUtil;
import com.bravoria.admin.common.AdminInsufficientPrivilegeException;
import com.bravoria.admin.logger.AdminLogger;
import com.bravoria.pjc.security.SecurityServices;
import com.bravoria.projsvc.api.ISimpleArtifact;

import java.util.Enumeration;

/**
 * Supporting SimpleArtifact Association. For Membership Service,
 * they are associations between group (domain 72) and person (domain 71).
 */

public class ArtifactAssociationFactory
{
  /**
   * Stays null until the first getInstance call, which assigns it once.
   */
  private static ArtifactAssociationFactory singleton;
  
  /**
   * Being private, the constructor leaves getInstance as the only way for other classes to get an
   * instance.
   */
  private ArtifactAssociationFactory() { }
  
  /**
   * Creates an Association between Artifact1 and Artifact2.
   */
  public void createArtifactAssociation( CataPrincipal memPrincipal,
				         ArtifactIdentifier lefthandArtifactId, 
		                         ArtifactIdentifier righthandArtifactId) throws Exception
  {
    // reverse order
    if ( ((MemsvcArtifactIdentifier)lefthandArtifactId).getDomainID() == IMemsvcArtifactConstants.MEMBERSHIP_MEMBER || 
	 ((MemsvcArtifactIdentifier)righthandArtifactId).getDomainID() == IMemsvcArtifactConstants.MEMBERSHIP_GROUP)
    {
      // create group member association.
      createGroupMemberAssociation(memPrincipal, righthandArtifactId, lefthandArtifactId);
    }
    else if ( ((MemsvcArtifactIdentifier)righthandArtifactId).getDomainID() == IMemsvcArtifactConstants.MEMBERSHIP_MEMBER ||
	      ((MemsvcArtifactIdentifier)lefthandArtifactId).getDomainID()  == IMemsvcArtifactConstants.MEMBERSHIP_GROUP)
    {
      // create group member association.
      createGroupMemberAssociation(memPrincipal, lefthandArtifactId, righthandArtifactId);
    }
    else
    {
      // Reached only when neither identifier is a member on one side nor a group on the other.
      // Both arguments are cast to MemsvcArtifactIdentifier, so any other identifier type throws
      // ClassCastException first. The first branch wins ties: if the left is a member and the
      // right is a group, they are swapped; if the left is a group and the right is a member, the
      // second branch keeps their order.
      throw new Exception("The function is not implemented.");
    }
  }
  
  /**
   * Creates an Association between group and member. 
   */
  public void createGroupMemberAssociation(CataPrincipal memPrincipal,
				         ArtifactIdentifier groupArtifactId, 
		                         ArtifactIdentifier memberArtifactId ) throws Exception
  {
    // The manager is obtained for the caller's principal, and it is the manager that reports the
    // privilege failures caught below.
    AccessControlManager acm = MemuiUtil.getAccessControlManager(memPrincipal);
    
    // Only the resource IDs are used and the domains are not checked here, so callers must pass
    // the group identifier first and the member second.
    GroupKey groupKey = new GroupKey( groupArtifactId.getResourceID());
    PersonKey memberKey = new PersonKey(memberArtifactId.getResourceID());
    
    try { 
        // Exceptions other than the two caught below reach the caller unchanged.
        acm.addPrincipalToGroup(groupKey, memberKey);
    }
    catch (CataInsufficientPrivilegeException e) {
        AdminLogger.getLogger().debug("ArtifactAssociationFactory", "createGroupMemberAssociation", "Try to add member to group, got exception:"+e.getMessage());        
        // The replacement exception gets no message, so the original text survives only in the
        // debug log.
        throw new AdminInsufficientPrivilegeException();
    }
    catch (CataDuplicateException e) {
        AdminLogger.getLogger().debug("ArtifactAssociationFactory", "createGroupMemberAssociation", "Try to add member to group, got exception:"+e.getMessage());        
        // Unlike the privilege case, the duplicate's message is kept in the new exception.
        throw new DuplicateMemberException(e.getMessage());
    }
  }
  
    
  /**
   * Returns a SimpleArtifactList containing all artifacts associated with the 
   * supplied artifact and having a certain domain ID. In the case of Membership
   * Service, it will call getAssociatedMemberFromGroup only.
   */
  public SimpleArtifactList getAssociatedArtifacts(CataPrincipal memPrincipal,
                                             ArtifactIdentifier artifactId,
                                             long associatedArtifactDomainId) throws Exception
  {
    // groups and members only
    if (  ((MemsvcArtifactIdentifier)artifactId).getDomainID() == IMemsvcArtifactConstants.MEMBERSHIP_GROUP &&
	  associatedArtifactDomainId  == IMemsvcArtifactConstants.MEMBERSHIP_MEMBER )
    {
      // get member from group
      return getAssociatedMemberFromGroup(memPrincipal, artifactId);
    }
    else 
      throw new Exception("The function is not implemented.");
  }  
    
  /**
   * Return a SimpleArtifactList containing all the members of a group
   */  
  public SimpleArtifactList getAssociatedMemberFromGroup(CataPrincipal memPrincipal, ArtifactIdentifier groupArtifactId) throws Exception 
  {
    // The whole body is inside the try, so a failure at any step, including the casts and lookups,
    // is logged and then rethrown unchanged.
    try {
        // Stays empty and is returned as is when the group has no principals.
        SimpleArtifactList memberList = new SimpleArtifactList();
        AccessControlManager acm = MemuiUtil.getAccessControlManager(memPrincipal);
        UserManager usrMgr = SecurityServices.getInstance().getUserManager();
        
        GroupKey groupKey = new GroupKey ( groupArtifactId.getResourceID());
        
        // get member list
        Enumeration principalList = acm.getPrincipalList(groupKey);
        // Builds one artifact per enumerated principal, in enumeration order.
        while ( principalList.hasMoreElements() ) {
            // The enumeration is raw, so each element is cast; any element of another type throws
            // ClassCastException, which the catch below logs.
            CataPrincipal memberPrincipal = (CataPrincipal) principalList.nextElement();
            // find User
            User user = usrMgr.findUser( memberPrincipal.getLogin() );
    
            // The artifact is created for the caller's principal, not the member's, and is then
            // filled from the member's User record.
            ISimpleArtifact member = MemberArtifactFactory.getInstance().createArtifact(memPrincipal);
            MemberArtifactFactory.getInstance().populateArtifact(user, member);
    
            // instantiate memberId
            MemsvcArtifactIdentifier memberId = new MemsvcArtifactIdentifier ( user.getPersonKey().getId(), 
                        "MEMBERSHIP SERVICE", "MEMBERSHIP SERVICE", IMemsvcArtifactConstants.MEMBERSHIP_MEMBER);
    
            // Replaces the identifier with one built from the person key and the member domain,
            // which the routing in createArtifactAssociation and removeArtifactAssociation treats
            // as a member.
            member.setID( memberId );
            memberList.add(member);
        }
        return memberList;
    }
    catch (Exception e) {
        // Logged at debug level only, then the same exception object is rethrown.
        AdminLogger.getLogger().debug("ArtifactAssociationFactory", "getAssociatedMemberFromGroup", "Find members in a group, got exception:"+e.getMessage());        
        throw e;
    }
  }
 
  /** 
   * @return A singleton association factory instance 
   */

  public static ArtifactAssociationFactory getInstance()
  {
      // Lazy creation with a double check: the unsynchronized test skips locking once the instance
      // exists.
      Class class1;
    if(singleton == null)
    {
        if(cachedClass == null)
        {
            // The lock object is this class's own Class object, loaded by name once and cached in
            // cachedClass.
            class1 = classForName("com.ellavia.memui.servicecontroller.ArtifactAssociationFactory");
            cachedClass = class1;
        } else
        {
            class1 = cachedClass;
        }
        synchronized(class1)
        {
            // Rechecked under the lock so that two threads that both passed the outer test build
            // only one instance.
            if(singleton == null)
            {
                singleton = new ArtifactAssociationFactory();
            }
        }
    }
    return singleton;
  }
   
  /**
   * Removes the association between the reference artifact and the 
   * collection of possible associated artifacts. For Membership
   * Service, it will only remove association between group and member.
   */    
  public boolean removeArtifactAssociation(CataPrincipal memPrincipal,
					     ArtifactIdentifier lefthandArtifactId,
					     ArtifactIdentifier righthandArtifactId) throws Exception
  {
    // reverse order
    if ( ((MemsvcArtifactIdentifier)lefthandArtifactId).getDomainID() == IMemsvcArtifactConstants.MEMBERSHIP_MEMBER || 
	 ((MemsvcArtifactIdentifier)righthandArtifactId).getDomainID() == IMemsvcArtifactConstants.MEMBERSHIP_GROUP)
    {
      // remove group member association.
      return removeGroupMemberAssociation(memPrincipal, righthandArtifactId, lefthandArtifactId);
    }
    else if ( ((MemsvcArtifactIdentifier)righthandArtifactId).getDomainID() == IMemsvcArtifactConstants.MEMBERSHIP_MEMBER ||
	      ((MemsvcArtifactIdentifier)lefthandArtifactId).getDomainID()  == IMemsvcArtifactConstants.MEMBERSHIP_GROUP)
    {
      // remove group member association.
      return removeGroupMemberAssociation(memPrincipal, lefthandArtifactId, righthandArtifactId);
    }
    else
    {
      // Uses the same routing and tie rule as createArtifactAssociation, with the same
      // ClassCastException for identifiers of any other type.
      throw new Exception("The function is not implemented.");
    }  
  }
  
  /**
   * Remove an Association between group and member. 
   */
  public boolean removeGroupMemberAssociation(CataPrincipal memPrincipal,
				         ArtifactIdentifier groupArtifactId, 
		                         ArtifactIdentifier memberArtifactId) throws Exception
  {
    AccessControlManager acm = MemuiUtil.getAccessControlManager(memPrincipal);

    GroupKey groupKey = new GroupKey( groupArtifactId.getResourceID());
    PersonKey memberKey = new PersonKey(memberArtifactId.getResourceID());
    
    try { 
        // Returns whatever boolean the manager reports. Only privilege failures are translated;
        // every other exception propagates.
        return acm.removePrincipalFromGroup(groupKey, memberKey);
    }
    catch (CataInsufficientPrivilegeException e) {
        // Like the add path, the rethrown exception drops the original message, which appears only
        // in this debug line.
        AdminLogger.getLogger().debug("ArtifactAssociationFactory", "removeGroupMemberAssociation", "Try to remove member to group, got exception:"+e.getMessage());        
        throw new AdminInsufficientPrivilegeException();
    }
  }
  
  /**
   * Package-private and filled by getInstance the first time it needs the lock object.
   */
  static Class cachedClass;
  
  static Class classForName(String s)
  {
    try
    {
      return Class.forName(s);
    }
    catch(ClassNotFoundException classnotfoundexception)
    {
      // Turns the checked ClassNotFoundException into an Error, so getInstance needs no throws
      // clause and a missing class fails with NoClassDefFoundError.
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }

}
