/*
 * Maps membership member artifacts to and from User records held by the UserManager that
 * SecurityServices supplies, and runs create, read, update, delete, activate and approve on them.
 * Reads look a user up by key or login, build a MemberArtifact and copy the user's fields into it
 * with populateArtifact. Saves go the other way: prepareUserForSave copies artifact attributes
 * onto a User, then createUser or updateUser stores it. saveArtifact and saveMutableArtifact
 * choose between adding and updating by whether the identifier's service ID is empty. The batch
 * activate and approve methods keep going after a member fails and return the members that failed,
 * and store exceptions (Cata*) are translated into this layer's exception types.
 */
package com.ellavia.memui.servicecontroller;

import com.ellavia.infrastructure.artifact.ArtifactCollection;
import com.ellavia.infrastructure.artifact.ArtifactIdentifier;
import com.ellavia.infrastructure.artifact.SimpleArtifactIdentifier;
import com.ellavia.infrastructure.artifact.mutable.MutableArtifact;
import com.ellavia.infrastructure.service.MainServiceController;
import com.ellavia.memsvc.CataDuplicateException;
import com.ellavia.memsvc.CataInsufficientPrivilegeException;
import com.ellavia.memsvc.CataInvalidDataException;
import com.ellavia.memsvc.CataNullFieldException;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.PersonKey;
import com.ellavia.memsvc.User;
import com.ellavia.memsvc.UserManager;
import com.ellavia.memsvc.util.PhoneNumber;
import com.ellavia.memui.artifact.Key;
import com.ellavia.memui.artifact.MemberArtifact;
import com.ellavia.memui.artifact.MemsvcArtifactIdentifier;
import com.ellavia.memui.artifact.IMemsvcArtifactConstants;
import com.ellavia.memui.ui.MemUI;
import com.ellavia.memui.util.MemuiProperties;
import com.bravoria.admin.common.AdminInsufficientPrivilegeException;
import com.bravoria.admin.logger.AdminLogger;
import com.bravoria.pjc.security.SecurityServices;
import com.bravoria.projsvc.api.ISimpleArtifact;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class MemberArtifactFactory implements IMemsvcArtifactFactory, MembershipServiceConstants
{
	/**
	 * Shared instance returned by getInstance; it stays null until the first call.
	 */
	private static MemberArtifactFactory factory; 
	public static final String HDS_MEMBER = "PJC"; //Member for HDS product, stored with type code "PJC"
	public static final String SUITE_MEMBER = "RDN"; //Member for Suite product
	public static final String EmailTemplate="admin/resource/membershipEmailTemplate.xml";

	// Singleton
	public static MemberArtifactFactory getInstance()
	{
		// The first call builds the factory, and later calls return that same object.
		if(factory == null)
		{
			factory = new MemberArtifactFactory();
		}
		return factory;
	}

	//@overide
	public MutableArtifact getMutableArtifact(CataPrincipal aPrincipal, ArtifactIdentifier artifactIdentifier)
		throws Exception
	{
		// getArtifact returns null when no user matches the ID; casting null gives null, so
		// callers get null too. An artifact that is not a MutableArtifact raises
		// ClassCastException here.
		return (MutableArtifact) getArtifact(aPrincipal, artifactIdentifier);
	}

	/**
	 * The principal is not consulted: the manager comes from the SecurityServices singleton, so
	 * every caller gets the same manager whatever its login.
	 */
	protected UserManager getUserManager(CataPrincipal aPrincipal)
	            throws PJCMembershipSvcControllerException
	{
		try
	    {
	    	// Any failure is logged and rethrown as PJCMembershipSvcControllerException carrying
	    	// only the original message, so the original exception type is lost.
	    	return SecurityServices.getInstance().getUserManager();
	    }
		catch(Exception e)
	    {
			AdminLogger.getLogger().debug("MemberArtifactFactory",
					"validatePassword(CataPrincipal aPrincipal, MutableSingleArtifact aArtifact)",
                    "Exception occurred while trying to get the user manager with admin privilege: " +
                    e.getMessage());
			AdminLogger.getLogger().throwing("MemberArtifactFactory",
					"validatePassword(CataPrincipal aPrincipal, MutableSingleArtifact aArtifact)",
					e);
	        throw new PJCMembershipSvcControllerException(e.getMessage());
	    }

	}

	//@overrides
	public Vector activateArtifact(CataPrincipal aPrincipal, ArtifactCollection aArtifactCollection)
	    throws PJCMembershipSvcControllerException
	{
		UserManager aUserManager = null;
		try
		{
			// One manager is fetched up front and reused for every artifact in the collection,
			// rather than fetched once per member.
			aUserManager = getUserManager(aPrincipal);
	    }
		catch(Exception e)
		{
			e.printStackTrace();
	        throw new PJCMembershipSvcControllerException(e.getMessage());
		}

		// Stays null unless at least one artifact fails, so on full success the caller gets null,
		// not an empty Vector.
		Vector errorList = null;

		try
		{
			Iterator anIterator = aArtifactCollection.getArtifacts();
			ISimpleArtifact aArtifact = null;
			while(anIterator.hasNext())
			{
				 // The try sits inside the loop so one failing member is recorded and the loop
				 // moves on; the other members are still activated.
				 try
				 {
					aArtifact = (ISimpleArtifact) anIterator.next();
					activateArtifact(aPrincipal, aArtifact, aUserManager);
				 }
				 catch(Exception e)
				 {
					 if(errorList == null)
					 {
						 errorList = new Vector();
					 }
					 // Failed artifacts are added in iteration order; the exception itself is
					 // dropped, so the caller learns which members failed but not why.
					 errorList.add(aArtifact);
				 }
			}
		}
		catch(Exception e)
		{
			// Reached only for failures outside the per-item try, such as getArtifacts throwing;
			// those abort the whole batch.
			e.printStackTrace();
	        throw new PJCMembershipSvcControllerException(e.getMessage());
		}
		finally
		{
			if(aUserManager != null)
				try
				{
					aUserManager = null;
				}
				catch(Exception e){}
		}

		// Returns null when every member was activated, or else the list of artifacts that threw.
		return errorList;
    }

/**
 * Approve a collection of member.
 * @param aPrincipal <code>CataPrincipal</code> contains the login information.
 * @param aArtifactCollection <code>ArtifactCollection</code> that contains member artifacts.
 * @return <code>java.util.Vector</code>.
 * @throws PJCMembershipSvcControllerException if something unexpected happened.
     */
	public Vector approveArtifact(CataPrincipal aPrincipal, ArtifactCollection aArtifactCollection)
	    throws PJCMembershipSvcControllerException
	{
		UserManager aUserManager = null;
		try
		{
			aUserManager = getUserManager(aPrincipal);
	    }
		catch(Exception e)
		{
			e.printStackTrace();
	        throw new PJCMembershipSvcControllerException(e.getMessage());
		}

		// Same contract as the batch activate: null on full success, or else the artifacts whose
		// approval threw.
		Vector errorList = null;

		try
		{
			Iterator anIterator = aArtifactCollection.getArtifacts();
			ISimpleArtifact aArtifact = null;
			while(anIterator.hasNext())
			{
				 // Each approval is isolated, so one member's failure does not stop approval of
				 // the rest.
				 try
				 {
					aArtifact = (ISimpleArtifact) anIterator.next();
					approveArtifact(aPrincipal, aArtifact, aUserManager);
				 }
				 catch(Exception e)
				 {
					 if(errorList == null)
					 {
						 errorList = new Vector();
					 }
					 errorList.add(aArtifact);
				 }
			}
		}

		catch(Exception e)
		{
			e.printStackTrace();
	        throw new PJCMembershipSvcControllerException(e.getMessage());
		}

		finally
		{
			if(aUserManager != null)
				try
				{
					aUserManager = null;
				}
				catch(Exception e){}
		}

		return errorList;
    }

    /**
     * Activate a member. The status of the member will be changed to "ACTIVE".
     * @param aPrincipal <code>CataPrincipal</code> contains the login information.
     * @param aArtifact <code>ISimpleArtifact</code>.
     * @throws PJCMembershipSvcControllerException if something unexpected happened.
     */
    public void activateArtifact(CataPrincipal aPrincipal, ISimpleArtifact aArtifact)
            throws PJCMembershipSvcControllerException
    {
        UserManager aUserManager = null;
        try {
            // Fetches a fresh manager for this single call; a failure to get it is reported before
            // any change is made.
            aUserManager = getUserManager(aPrincipal);
        }
        catch(Exception e) {
            e.printStackTrace();
            throw new PJCMembershipSvcControllerException(e.getMessage());
        }
        try {
            // Controller exceptions from the private overload pass through unchanged; anything
            // else is wrapped with its message only.
            activateArtifact(aPrincipal, aArtifact, aUserManager);
        }
        catch (PJCMembershipSvcControllerException e) { throw e; }
        catch(Exception e) {
            e.printStackTrace();
            throw new PJCMembershipSvcControllerException(e.getMessage());
        }

        finally {
            if(aUserManager != null) {
                 aUserManager = null;
            }
         }
     }

     /**
      * Shared by the public activate methods and by approval; the caller must supply a non-null
      * manager.
      */
     private void activateArtifact(CataPrincipal aPrincipal, ISimpleArtifact aArtifact, UserManager aUserManager)
            throws  NonvalidPasswordException, PJCMembershipSvcControllerException
     {
         try {
            try
            {
            	String login = (String) aArtifact.getAttribute(new Key("login"));
                // A null manager is rejected with a generic "Illegal Arguments." message before
                // any lookup happens.
                if(aUserManager == null) {
                     System.out.println("UserManager is null.");
                     throw new PJCMembershipSvcControllerException("Illegal Arguments.");
                 }
                // The user with the artifact's resource ID will be retrieved.
                ArtifactIdentifier anId = aArtifact.getID();
                // The identifier's resource ID is the person key; for example, an artifact built
                // by addArtifact with key id 42 has resource ID 42 and finds that user.
                BigDecimal srvID = anId.getResourceID();
	            PersonKey personKey = new PersonKey(srvID);
                User aUser = aUserManager.findUser(personKey);
                // A missing user is an error here, unlike getArtifact, which returns null for an
                // unknown key.
                if(aUser == null) {
                	 System.out.println("The user is not found.");
                    throw new PJCMembershipSvcControllerException("The user is not found.");
                }
                // Both status fields are set together (string "ACTIVE" and the numeric active
                // constant), and org is set to "PJC", before one updateUser call writes them.
                aUser.status = "ACTIVE";
                aUser.userStatus = IMemsvcArtifactConstants.VALUE_MEMBER_USER_STATUS_ACTIVE;
				aUser.org = "PJC";
				aUserManager.updateUser(aUser);
             }
            catch(PJCMembershipSvcControllerException e) {
                 throw e;
            }
            catch(Exception e)
            {
            	throw new PJCMembershipSvcControllerException(e.getMessage());
            }
         }
        finally {
         }
    }
    /**
     * Add a <code>Member</code>.
     * @param aPrincipal <code>CataPrincipal</code> contains the login information.
     * @param mutableArtifact <code>ISimpleArtifact</code>.
     * @return <code>ArtifactIdentifier</code>.
     * @throws PJCMembershipSvcControllerException if something unexpected happened.
     */

       private ArtifactIdentifier addArtifact(CataPrincipal aPrincipal, ISimpleArtifact mutableArtifact)
               throws PJCMembershipSvcControllerException, DuplicatedMemsvcArtifactException, MemuiDataException,
               AdminInsufficientPrivilegeException
        {
    	   // Takes the manager from SecurityServices directly rather than through getUserManager,
    	   // so a failure is logged only at debug level here.
    	   UserManager aUserManager = null;
           ArtifactIdentifier artifactId = null;
            try
            {
            	aUserManager = SecurityServices.getInstance().getUserManager();
            }
            catch(Exception e)
            {
                AdminLogger.getLogger().debug("MemberArtifactFactory",
                        "addArtifact(CataPrincipal aPrincipal, MutableSingleArtifact aArtifact)",
                        "Exception occurred while trying to get the user manager with admin privilege: " +
                        e.getMessage());
            	throw new PJCMembershipSvcControllerException(e.getMessage());
            }
            try {


			  // A blank User is filled in two steps: login here, then every other saved field in
			  // prepareUserForSave.
			  User aUser = new User();
			  aUser.login = (String) mutableArtifact.getAttribute(new Key("login"));

			  // handle preparing user for unsaved based save
			  prepareUserForSave(aUser, mutableArtifact);

			  // createUser returns the new person key; a null key is treated as failure and ends
			  // up in the generic branch of the catch below as
			  // PJCMembershipSvcControllerException.
			  PersonKey aKey = aUserManager.createUser(aUser);
			  if(aKey == null)
			  {
				  throw new Exception("The member cannot be created. Security Error occured");
			  }
			  // The stored record is read back by its new key and status, userStatus and org are
			  // written again in a second update after creation.
			  User updateUser = aUserManager.findUser(aKey);
			  updateUser.status = "ACTIVE";
			  updateUser.userStatus = IMemsvcArtifactConstants.VALUE_MEMBER_USER_STATUS_ACTIVE;
			  updateUser.org = "PJC";
			  aUserManager.updateUser(updateUser);
			  
			  // The key's id is both resource ID and service ID (its string form), so a later save
			  // of this artifact sees a non-empty service ID and takes the update path.
			  MemsvcArtifactIdentifier artifactID = new MemsvcArtifactIdentifier(aKey.getId(), "MEMBERSHIP SERVICE", aKey.getId().toString(), IMemsvcArtifactConstants.MEMBERSHIP_MEMBER);
			  // The audit line records the new login and the acting principal's login, or the text
			  // "null" when no principal was given.
			  AdminLogger.getLogger().audit("MemberArtifactFactory", "addArtifact",
					  "The member {0}'s profile has been created by {1}.", 
					  new Object[] { aUser.login, (aPrincipal == null) ? "null" : aPrincipal.getLogin()});
			  return artifactID;
		  }
		catch(Exception e)
		{
			// Store exceptions are mapped by type: duplicate becomes
			// DuplicatedMemsvcArtifactException, invalid data and null field become
			// MemuiDataException, and insufficient privilege becomes
			// AdminInsufficientPrivilegeException; only other exceptions are logged before
			// wrapping.
			if(e instanceof CataDuplicateException)
			{
				throw new DuplicatedMemsvcArtifactException(e.getMessage());
			}
			else if(e instanceof CataInvalidDataException)
			{
				throw new MemuiDataException(e.getMessage());
			}
			else if(e instanceof CataNullFieldException)
			{
				throw new MemuiDataException(e.getMessage());
			}
			else if(e instanceof CataInsufficientPrivilegeException)
			{
				throw new AdminInsufficientPrivilegeException(e.getMessage());
			}
			AdminLogger.getLogger().throwing("MemberArtifactFactory",
					"addArtifact", e);
            AdminLogger.getLogger().debug("MemberArtifactFactory",
                    "addArtifact(CataPrincipal aPrincipal, MutableSingleArtifact aArtifact)",
                    "Exception occurred while trying to save the member artifact: " + e.getMessage());
			throw new PJCMembershipSvcControllerException(e.getMessage());
		   }
        }

		//@overide
	public void approveArtifact(CataPrincipal aPrincipal, ISimpleArtifact aArtifact)
	        throws PJCMembershipSvcControllerException
	{
		UserManager aUserManager = null;
		try
		{
			// Same pattern as the single activate: get a manager, delegate, and wrap any
			// non-controller exception.
			aUserManager = getUserManager(aPrincipal);
	    }
		catch(Exception e)
		{
			e.printStackTrace();
	        throw new PJCMembershipSvcControllerException(e.getMessage());
		}
		try
		{
			// Controller exceptions from the private overload keep their message; others are
			// wrapped with the message only.
			approveArtifact(aPrincipal,aArtifact, aUserManager);
	    }
		catch(PJCMembershipSvcControllerException e){ throw e; }
		catch(Exception e)
		{
         	throw new PJCMembershipSvcControllerException(e.getMessage());
		}
		finally
		{
	        if(aUserManager != null)
	             aUserManager = null;
	     }

	}
	private void approveArtifact(CataPrincipal aPrincipal, ISimpleArtifact aArtifact, UserManager aUserManager)
	            throws NonvalidPasswordException, PJCMembershipSvcControllerException
	{
		try
		{
			// A null manager is rejected before either product branch runs.
			if(aUserManager == null)
			{
				System.out.println("Illegal arguments");
				throw new PJCMembershipSvcControllerException("Illegal Arguments.");
			}
			// depend on which product this user belongs to, to do differently
			if("PJC".equals(HDS_MEMBER))
			{
				// HDS members are activated directly
                                        activateArtifact(aPrincipal, aArtifact, aUserManager);
			}
			else if("PJC".equals(SUITE_MEMBER))
			{
				// only registered or pending members can be approved
				String activationCode = null;
				String login = (String) aArtifact.getAttribute(new Key("login"));
				ArtifactIdentifier anId = aArtifact.getID();
                String srvID = anId.getServiceID();
	            PersonKey personKey = new PersonKey(new BigDecimal(srvID));
				User aUser = aUserManager.findUser(personKey);
				if(aUser != null)
				{
					if(aUser.userStatus != 2 && aUser.userStatus != 0)
					{
						throw new PJCMembershipSvcControllerException("The user is not in registered or pending status, can not be approved!");                        
					}

                    try
                    {
                        if(aUser.email != null && activationCode != null)
                        {
                            // build the activation email attributes
							Hashtable attributes = new Hashtable();
                            attributes.put("url", new StringBuffer()
							.append(MemuiProperties.getInstance().getProperty("HDS_SERVER_URL"))
                            .append(MemUI.getDisplayMemberActivationURL(null))
                            .append("&").append("activationCode")
                            .append("=").append(URLEncoder.encode(activationCode))
                            .toString());
							attributes.put("activation_code", activationCode);
                        }
                    } 
                    catch(Exception e)
                    {
                    	throw new PJCMembershipSvcControllerException("Send email fails.");
                    }
                    // change user to approved
					aUser.userStatus = 1;
					aUserManager.updateUser(aUser);
				}
				else
				{
				    throw new PJCMembershipSvcControllerException("The user  not found");                    
				}
			}
		}
		catch(PJCMembershipSvcControllerException e)
		{
			throw e;
		}
		catch(Exception e)
		{
		    throw new PJCMembershipSvcControllerException(e.getMessage());
	    }
		finally
		{
	     }
	}



	// return an empty artifact bound to a new, unsaved ID
	public ISimpleArtifact createArtifact(CataPrincipal aPrincipal)
	throws PJCMembershipSvcControllerException
	{
		// Builds an identifier with resource ID zero and an empty service ID; the empty service ID
		// is what the save methods test to route a new artifact to addArtifact.
		System.out.println("Attempting to create a membership Artifact");
		ISimpleArtifact artifact = null;
		MemsvcArtifactIdentifier artifactID = new MemsvcArtifactIdentifier(new
			BigDecimal(0.0),"MEMBERSHIP SERVICE", "", IMemsvcArtifactConstants.MEMBERSHIP_MEMBER);
		artifact = createArtifact(aPrincipal, artifactID);
		return artifact;
	}

	public ISimpleArtifact createArtifact(CataPrincipal aPrincipal, MemsvcArtifactIdentifier aID)
	        throws PJCMembershipSvcControllerException
	{

		System.out.println("Attempting to create a membership Artifact");
            ISimpleArtifact artifact = null;
            try
            {
				// Any failure while constructing the MemberArtifact is printed and wrapped with
				// its message.
				artifact = new MemberArtifact(aID);
			} catch(Exception ex)
			{
				ex.printStackTrace();
                throw new PJCMembershipSvcControllerException(ex.getMessage());
			}
            return artifact;
	}

	// @override
	public ISimpleArtifact getArtifact(CataPrincipal aPrincipal, ArtifactIdentifier artifactIdentifier)
		throws Exception
	{
		ISimpleArtifact artifact = null;
		UserManager aUserManager = null;
		try
		{
        	// Looks the user up by the identifier's resource ID; no matching user means the method
        	// returns null rather than throwing.
        	aUserManager =  SecurityServices.getInstance().getUserManager();
        	BigDecimal srvID = artifactIdentifier.getResourceID();
            PersonKey personKey = new PersonKey(srvID);
			User aUser = aUserManager.findUser(personKey);
			if(aUser != null)
			{
				// The identifier must be a MemsvcArtifactIdentifier; any other kind raises
				// ClassCastException, which the generic catch logs and rethrows.
				artifact = createArtifact(aPrincipal, 
						(MemsvcArtifactIdentifier)artifactIdentifier);
				if(artifact != null)
				{
					// The artifact gets the caller's own identifier object before the user's
					// fields are copied in.
					artifact.setID(artifactIdentifier);
					populateArtifact(aUser, artifact);
				}
			}
		}
	    catch(CataInsufficientPrivilegeException e)
	    {
			AdminLogger.getLogger().debug("MemberArtifactFactory",
					"getArtifact(CataPrincipal, ArtifactIdentifier)",
                    "Don't have sufficient privilige to perform action. The msg:" +
		            e.getMessage());
           throw new AdminInsufficientPrivilegeException(e.getMessage());
	    }
		catch(Exception e)
		{	
			AdminLogger.getLogger().debug("MemberArtifactFactory",
					"getArtifact(CataPrincipal, ArtifactIdentifier)",
                    "Failed to retrieve a member artifact. The msg:" + e.getMessage());

			AdminLogger.getLogger().throwing("MemberArtifactFactory",
					"getArtifact(CataPrincipal, ArtifactIdentifier)", e);
			throw e;
		}
		finally
		{
		}
		return artifact;
	}

	//Get a memsvcArtifact without knowing ID
	public ISimpleArtifact getArtifact(CataPrincipal aPrincipal, String login)
		throws Exception
	{
		ISimpleArtifact artifact = null;
		UserManager aUserManager = null;
		try
		{
        	aUserManager =  SecurityServices.getInstance().getUserManager();
			// Lookup is by login, so this works without knowing the person key.
			User aUser = aUserManager.findUser(login);
			if(aUser != null)
			{
				PersonKey aKey = aUser.getPersonKey();
				// The key's string form is used as the service ID and is also parsed as the
				// BigDecimal resource ID, so a non-numeric key string fails with
				// NumberFormatException.
				MemsvcArtifactIdentifier aMAI = new MemsvcArtifactIdentifier(new BigDecimal(aKey.toString()),
				"MEMBERSHIP SERVICE", aKey.toString(),IMemsvcArtifactConstants.MEMBERSHIP_MEMBER);
				// Starts from an artifact with an empty, unsaved ID, then setID replaces that ID
				// with the real one built above.
				artifact = createArtifact(aPrincipal);
				artifact.setID(aMAI);
				if(artifact != null)
				{
					populateArtifact(aUser, artifact);
				}
			}
		}
	    catch(CataInsufficientPrivilegeException e)
	    {
	       // Privilege errors become AdminInsufficientPrivilegeException; other failures are
	       // logged and rethrown as they are.
	       AdminLogger.getLogger().debug("MemberArtifactFactory", "getArtifact(CataPrincipal, ArtifactIdentifier, UserManager)",
	       "Don't have sufficient privilige to perform action. The msg:"+e.getMessage());
	       throw new AdminInsufficientPrivilegeException(e.getMessage());
	    }
		catch(Exception e)
		{	
			AdminLogger.getLogger().debug("MemberArtifactFactory",
			"getArtifact(CataPrincipal, String)",
			"Failed to retrieve a member artifact. The error is " +e.getMessage());

		    AdminLogger.getLogger().throwing("MemberArtifactFactory",
			"getArtifact(CataPrincipal, String)", e);
			throw e;
		}
		finally
		{
		}
		return artifact;
	}

	/**
	 * Fills only login, first name and last name from the principal; the password attribute is set
	 * to null so the artifact carries no password.
	 */
	public void populateArtifact(CataPrincipal aUser, ISimpleArtifact mutableArtifact)
	        throws PJCMembershipSvcControllerException
	{
		try
		{
							mutableArtifact.setAttribute(new Key("login"), aUser.getLogin());
							mutableArtifact.setAttribute(new Key("password"), null);
							mutableArtifact.setAttribute(new Key("firstName"), aUser.getFirstName());
							mutableArtifact.setAttribute(new Key("lastName"), aUser.getLastName());
						}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new PJCMembershipSvcControllerException(e.getMessage());
	    }

	}

	// @override
	public void populateArtifact(User aUser, ISimpleArtifact mutableArtifact)
	        throws PJCMembershipSvcControllerException
	{
		try
		{
				// The numeric userStatus and the char middle initial are boxed, because attributes
				// are stored as objects.
				mutableArtifact.setAttribute(new Key("userStatus"), new Integer(aUser.userStatus));		
				mutableArtifact.setAttribute(new Key("login"), aUser.login);
				// The password is always blanked, so an artifact read through this method never
				// exposes the stored password.
				mutableArtifact.setAttribute(new Key("password"), null);
				mutableArtifact.setAttribute(new Key("firstName"), aUser.firstName);
				mutableArtifact.setAttribute(new Key("lastName"), aUser.lastName);
				mutableArtifact.setAttribute(new Key("status"), aUser.status);
				mutableArtifact.setAttribute(new Key("middleInitial"), 
						new Character(aUser.middleInitial));
				mutableArtifact.setAttribute(new Key("email"), aUser.email);
				mutableArtifact.setAttribute(new Key("company"), aUser.company);
				mutableArtifact.setAttribute(new Key("address1"), aUser.address1);
				mutableArtifact.setAttribute(new Key("address2"), aUser.address2);
				mutableArtifact.setAttribute(new Key("city"), aUser.city);
				mutableArtifact.setAttribute(new Key("state"), aUser.state);
				mutableArtifact.setAttribute(new Key("zip"), aUser.zip);
				mutableArtifact.setAttribute(new Key("timeZone"), aUser.timeZone);
				mutableArtifact.setAttribute(new Key("country"), aUser.country);
				// Phone-type fields are turned into strings, and a null number stays null rather
				// than becoming the text "null".
				mutableArtifact.setAttribute(new Key("phone"), 
					((aUser.phone == null) ? null : aUser.phone.toString()));
				mutableArtifact.setAttribute(new Key("cellPhone"), 
					((aUser.cellPhone == null) ? null : aUser.cellPhone.toString()));
				mutableArtifact.setAttribute(new Key("fax"), 
					((aUser.fax == null) ? null : aUser.fax.toString()));
				mutableArtifact.setAttribute(new Key("pager"), 
					((aUser.pager == null) ? null : aUser.pager.toString()));
				mutableArtifact.setAttribute(new Key("language"), aUser.language);
				mutableArtifact.setAttribute(new Key("greeting"), aUser.greeting);				
				mutableArtifact.setAttribute(new Key("jobType"), aUser.jobType);
				mutableArtifact.setAttribute(new Key("typeCode"), aUser.typeCode);
				mutableArtifact.setAttribute(new Key("locale"), aUser.locale);
				mutableArtifact.setAttribute(new Key("createdDate"), aUser.getCreatedDate());
				// The five answer keys match the ones prepareUserForSave stores; a null
				// challengeResponseMap raises an exception that is wrapped below.
				mutableArtifact.setAttribute(new Key("answerToQuestion1"), 
					aUser.challengeResponseMap.get("answerToQuestion1"));
				mutableArtifact.setAttribute(new Key("answerToQuestion2"), 
					aUser.challengeResponseMap.get("answerToQuestion2"));
				mutableArtifact.setAttribute(new Key("answerToQuestion3"), 
					aUser.challengeResponseMap.get("answerToQuestion3"));
				mutableArtifact.setAttribute(new Key("answerToQuestion4"), 
					aUser.challengeResponseMap.get("answerToQuestion4"));
				mutableArtifact.setAttribute(new Key("answerToQuestion5"), 
					aUser.challengeResponseMap.get("answerToQuestion5"));					
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new PJCMembershipSvcControllerException(e.getMessage());
	    }
    }

    /**
     * Copies artifact attributes onto an existing User and is used both for new users
     * (addArtifact) and for loaded ones (updateArtifact).
     */
    private void prepareUserForSave(User aUser, ISimpleArtifact mutableArtifact)
        throws PJCMembershipSvcControllerException
	{
		try {
            Integer intTmp = null;

			// status is always forced to ACTIVE

            aUser.status = "ACTIVE";
            aUser.userStatus = IMemsvcArtifactConstants.VALUE_MEMBER_USER_STATUS_ACTIVE;
			// The password is copied as given, so an artifact read through populateArtifact
			// (password null) and saved again sets the password to null.
			aUser.password = (String) mutableArtifact.getAttribute(new Key("password"));
			aUser.firstName = (String) mutableArtifact.getAttribute(new Key("firstName"));
			aUser.lastName = (String) mutableArtifact.getAttribute(new Key("lastName"));
			String sTmp = null;
			if(sTmp == null || sTmp.length()==0)
                aUser.middleInitial = ' ';
            else
                aUser.middleInitial = sTmp.charAt(0);

            // Each string attribute is copied directly, so a missing attribute overwrites the
            // stored value with null.
            aUser.email = (String) mutableArtifact.getAttribute(new Key("email"));
            aUser.company = (String) mutableArtifact.getAttribute(new Key("company"));
            aUser.address1 = (String) mutableArtifact.getAttribute(new Key("address1"));
            aUser.address2 = (String) mutableArtifact.getAttribute(new Key("address2"));
            aUser.city = (String) mutableArtifact.getAttribute(new Key("city"));
            aUser.state = (String) mutableArtifact.getAttribute(new Key("state"));
            aUser.zip = (String) mutableArtifact.getAttribute(new Key("zip"));
            aUser.timeZone = (String) mutableArtifact.getAttribute(new Key("timeZone"));
            aUser.country = (String) mutableArtifact.getAttribute(new Key("country"));
            // A non-null phone string is parsed into a PhoneNumber; an exception from that
            // constructor is wrapped as PJCMembershipSvcControllerException.
            String phone = (String) mutableArtifact.getAttribute(new Key("phone"));
            if(phone != null)
				aUser.phone = new PhoneNumber(phone);
			else
                aUser.phone = null;

            // A fresh map replaces any stored answers on every save; answers absent from the
            // artifact are stored as null entries.
            aUser.challengeResponseMap = new HashMap();
			aUser.challengeResponseMap.put("answerToQuestion1", 
                    mutableArtifact.getAttribute(new Key("answerToQuestion1")));  
            aUser.challengeResponseMap.put("answerToQuestion2", 
                    mutableArtifact.getAttribute(new Key("answerToQuestion2"))); 
            aUser.challengeResponseMap.put("answerToQuestion3", 
                    mutableArtifact.getAttribute(new Key("answerToQuestion3"))); 
            aUser.challengeResponseMap.put("answerToQuestion4", 
                    mutableArtifact.getAttribute(new Key("answerToQuestion4"))); 
			aUser.challengeResponseMap.put("answerToQuestion5", 
                    mutableArtifact.getAttribute(new Key("answerToQuestion5"))); 
							
			aUser.org = "PJC";
			String locale = null;
    		if(locale != null)
    		{
    			aUser.locale = locale;
            }
            else
            {
                aUser.locale = "en_US";
            }
    		
            // Type code "PJC" is the value of HDS_MEMBER.
            aUser.typeCode = "PJC";

        }
		catch(Exception e)
		{
			e.printStackTrace();
			throw new PJCMembershipSvcControllerException(e.getMessage());
	    }
	}

	// @override
	public void saveArtifact(CataPrincipal aPrincipal, ISimpleArtifact mutableArtifact)
	        throws PJCMembershipSvcControllerException
	{
		// An empty service ID marks an artifact from createArtifact(aPrincipal) that has never
		// been stored; any other value means update.
		SimpleArtifactIdentifier artifactID = (SimpleArtifactIdentifier)mutableArtifact.getID();
	    try
	    {
			if(artifactID.getServiceID().equals(""))
			{
		    	// The identifier returned by addArtifact is discarded here; use
		    	// saveMutableArtifact when the new ID is needed.
		    	addArtifact(aPrincipal, mutableArtifact);
			}
	        else
	        {
			 updateArtifact(aPrincipal, mutableArtifact);
			}
		} catch (Exception e)
	    {
	    	// All failures, including duplicate and privilege errors, collapse into one
	    	// PJCMembershipSvcControllerException carrying only the message.
	    	throw new PJCMembershipSvcControllerException(e.getMessage());
		}
    }

	/**
	 * Same add-or-update routing as saveArtifact, but typed exceptions propagate and the stored
	 * identifier is returned.
	 */
	public ArtifactIdentifier saveMutableArtifact(CataPrincipal aPrincipal,
                ISimpleArtifact mutableArtifact)
        throws PJCMembershipSvcControllerException, DuplicatedMemsvcArtifactException, 
	    AdminInsufficientPrivilegeException,  MemuiDataException, Exception 
    {
        SimpleArtifactIdentifier artifactID = (SimpleArtifactIdentifier)mutableArtifact.getID();
        ArtifactIdentifier resultID = null;
        if(artifactID.getServiceID().equals(""))
        {
            resultID = addArtifact(aPrincipal, mutableArtifact);
        }
        else
        {
            updateArtifact(aPrincipal, mutableArtifact);
            // On update the artifact's existing identifier is returned unchanged.
            resultID = mutableArtifact.getID();
        }
        return resultID;
    }
/**
 * Update a member in the repository.
 * 
 * @param aPrincipal <code>CataPrincipal</code> contains the login information.
 * @param mutableArtifact <code>ISimpleArtifact</code>.
 * @throws PJCMembershipSvcControllerException if an unexpected error happened during the update.
 * @throws AdminInsufficientPrivilegeException if the callers of the method don't have adminstrator previlege.
 * @throws Exception otherwise.
     */
    private void updateArtifact(CataPrincipal aPrincipal, ISimpleArtifact mutableArtifact)
        throws PJCMembershipSvcControllerException, AdminInsufficientPrivilegeException, Exception
    {
    	UserManager aUserManager = null;
        try
        {
			// Exceptions from getting the manager or from the update are rethrown unchanged.
			aUserManager = SecurityServices.getInstance().getUserManager();
			updateArtifact(aPrincipal, mutableArtifact, aUserManager);
		}
		catch(Exception e)
		{
			throw e;
		}
	}

	
/**
 * Update a member in the repository.
 * 
 * @param aPrincipal <code>CataPrincipal</code> contains the login information.
 * @param mutableArtifact <code>ISimpleArtifact</code>.
 * @param aUserManager <code>UserManager</code>.
 * @throws PJCMembershipSvcControllerException if an unexpected error happened during the update.
 * @throws AdminInsufficientPrivilegeException if the callers of the method don't have adminstrator previlege.
 * @throws Exception otherwise.
 */
    private void updateArtifact(CataPrincipal aPrincipal, ISimpleArtifact mutableArtifact, UserManager aUserManager)
        throws PJCMembershipSvcControllerException, MemuiDataException, AdminInsufficientPrivilegeException, 
		DuplicatedMemsvcArtifactException , Exception
    {
		// A null manager is rejected before anything is read from the artifact.
		if(aUserManager == null)
		{
			throw new PJCMembershipSvcControllerException("UserManager is null");
		}

    	String login = null;
    	try
    	{

	    	// The record to update is found by the artifact's login attribute, not by its
	    	// identifier.
	    	login = (String) mutableArtifact.getAttribute(new Key("login"));

	    	// The user with given login name will be retrieved.
	    	User aUser = aUserManager.findUser(login);             
            
            // If no user has that login, aUser is null and prepareUserForSave fails; it wraps the
            // failure as PJCMembershipSvcControllerException, which the last catch logs and
            // rethrows.
            prepareUserForSave(aUser, mutableArtifact);

		    // The audit entry is written only after updateUser returns without throwing.
		    aUserManager.updateUser(aUser);
			AdminLogger.getLogger().audit("MemberArtifactFactory", "updateArtifact",
					"The member {0} profile has been updated by {1}.", 
					new Object[] { aUser.login, (aPrincipal == null) ? "null" : aPrincipal.getLogin()});
    	}
    	catch(CataInsufficientPrivilegeException e)
    	{
    	    // Privilege failures are converted to the admin exception type; null-field and
    	    // invalid-data failures both become MemuiDataException below.
    	    AdminLogger.getLogger().debug("MemberArtifactFactory",
			"getArtifact(CataPrincipal, ArtifactIdentifier, UserManager)",
			"Don't have sufficient privilige to perform action. The msg:"+e.getMessage());
		    throw new AdminInsufficientPrivilegeException(e.getMessage());
    	}
    	catch(CataNullFieldException e)
    	{
    		throw new MemuiDataException(e.getMessage());
    	}
    	catch(CataInvalidDataException e)
    	{
    		throw new MemuiDataException(e.getMessage());
    	}
    	catch(CataDuplicateException e)
    	{
    		if("email".equals(e.getCause()))
    		{
    			throw new MemuiDataException("The specified email already exists.");
    		}
			else
			{
				// Duplicate errors surface as DuplicatedMemsvcArtifactException carrying the
				// store's message.
				throw new DuplicatedMemsvcArtifactException(e.getMessage());
			}
    	}
		catch(Exception e)
		{		 
			
			// Other failures are logged with the login, then rethrown as the original exception.
			AdminLogger.getLogger().debug("MemberArtifactFactory",
			"updateArtifact(CataPrincipal aPrincipal, MutableSingleArtifact aArtifact, UserManager)",
			"Update member {0} failed due the exception {1}.", 
			new Object[] {login, e.getMessage()});
			
			AdminLogger.getLogger().throwing("MemberArtifactFactory", "updateArtifact", e);
			
		    throw e;    
		}
	}	

/**
 * Check the validation of a member's password.
 * @param aPrincipal <code>CataPrincipal</code> contains the login information.
 * @param aArtifact <code>ISimpleArtifact</code>, which contains the password.
 * @param aUserManager <code>UserManager</code>.
 * @return a <code>boolean</code> .
 * @throws Exception if an unexpected error happened.
 * @throws PJCMembershipSvcControllerException if the user manager cannot be obtained.
     */
    private boolean validatePassword(CataPrincipal aPrincipal, ISimpleArtifact aArtifact, UserManager aUserManager)
        throws Exception, PJCMembershipSvcControllerException
    {

    	MainServiceController.getInstance();
		boolean result = false;
        try
        {
            // A null manager falls back to getUserManager, which gives the same SecurityServices
            // manager.
            if(aUserManager == null)
            	aUserManager = getUserManager(null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
            throw new PJCMembershipSvcControllerException(e.getMessage());
		}
		String login = (String) aArtifact.getAttribute(new Key("login"));
        String password = (String) aArtifact.getAttribute(new Key("password"));
        // Passes the artifact's password as both the current and the new value, and returns
        // whatever boolean changePassword reports.
        result = aUserManager.changePassword(login, password, password);
        return result;
     }

	/**
	 *	<code>removeArtifact</code> Given an ArtifactIdentifier, can remove it 
	 *  @param aPrincipal <code>CataPrincipal</code> contains the login info
	 *  @param anId <code>ArtifactIdentifier</code> Contains an ID which should be removed
	 *  @throws PJCMembershipSvcControllerException 
	 *  @throws AdminInsufficientPrivilegeException 
	 *	@throws DuplicatedMemsvcArtifactException
	 *  @throws MemuiDataException
	 */

	public void removeArtifact(CataPrincipal aPrincipal, ArtifactIdentifier anId)
		throws PJCMembershipSvcControllerException, DuplicatedMemsvcArtifactException, MemuiDataException,
		AdminInsufficientPrivilegeException
	{
	    try{
			UserManager aUserManager = 
			SecurityServices.getInstance().getUserManager();
			// Deletes by the person key taken from the identifier's resource ID.
			aUserManager.deleteUser(new PersonKey(anId.getResourceID()));
		}
	    catch(Exception e)
		{
			// Exceptions are mapped to the same types as in addArtifact; only unmapped ones are
			// logged before wrapping.
			if(e instanceof CataDuplicateException)
			{
				throw new DuplicatedMemsvcArtifactException(e.getMessage());
            }
			else if(e instanceof CataInvalidDataException)
			{
				throw new MemuiDataException(e.getMessage());
			}
			else if(e instanceof CataNullFieldException)
			{
				throw new MemuiDataException(e.getMessage());
			}
			else if(e instanceof CataInsufficientPrivilegeException)
			{
				throw new AdminInsufficientPrivilegeException(e.getMessage());
			}
			AdminLogger.getLogger().debug("MemberArtifactFactory",
		   "removeArtifact(CataPrincipal aPrincipal, MutableSingleArtifact aArtifact)",
		   "Exception occurred while trying to save the member artifact: " + e.getMessage());
		   AdminLogger.getLogger().throwing("MemberArtifactFactory","removeArtifact", e);
		   throw new PJCMembershipSvcControllerException(e.getMessage());
		}
	}

	public void removeArtifact(CataPrincipal aPrincipal, ISimpleArtifact mutableArtifact)
	throws PJCMembershipSvcControllerException, DuplicatedMemsvcArtifactException, MemuiDataException,
    AdminInsufficientPrivilegeException
	{
	    try{
			UserManager aUserManager = 
		    SecurityServices.getInstance().getUserManager();
			// This overload deletes by the artifact's login attribute instead of by its
			// identifier.
			String login = (String) mutableArtifact.getAttribute(new Key("login"));
			aUserManager.deleteUser(login);
	    }
	     catch(Exception e)
	   {
		// The exception mapping is the same as in the identifier-based remove.
		if(e instanceof CataDuplicateException)
		{
			throw new DuplicatedMemsvcArtifactException(e.getMessage());
		}
		else if(e instanceof CataInvalidDataException)
		{
			throw new MemuiDataException(e.getMessage());
		}
		else if(e instanceof CataNullFieldException)
		{
			throw new MemuiDataException(e.getMessage());
		}
		else if(e instanceof CataInsufficientPrivilegeException)
		{
			throw new AdminInsufficientPrivilegeException(e.getMessage());
		}
		AdminLogger.getLogger().debug("MemberArtifactFactory",
		"removeArtifact(CataPrincipal aPrincipal, MutableSingleArtifact aArtifact)",
		"Exception occurred while trying to save the member artifact: " + e.getMessage());
		AdminLogger.getLogger().throwing("MemberArtifactFactory",
		"removeArtifact", e);
		throw new PJCMembershipSvcControllerException(e.getMessage());
	    }
	}
}
