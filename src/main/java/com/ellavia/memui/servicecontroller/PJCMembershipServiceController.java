/*
 * Routes membership artifact operations to per-domain factories and turns their failures into
 * PJCMembershipSvcControllerException. Calls that carry a MemsvcArtifactIdentifier or a domain id
 * go through getArtifactFactory, which maps domain 71 to MemberArtifactFactory and 72 to
 * GroupArtifactFactory. Association calls go to the ArtifactAssociationFactory singleton instead.
 * Many methods rethrow privilege, duplicate and controller exceptions unchanged and wrap any other
 * exception in a new controller exception that keeps only its message. Bulk association methods
 * keep going after a failure and report all failures together at the end, and one lazily created
 * instance is shared through getInstance.
 */
package com.ellavia.memui.servicecontroller;

import com.ellavia.infrastructure.artifact.ArtifactCollection;
import com.ellavia.infrastructure.artifact.ArtifactIdentifier;
import com.ellavia.infrastructure.artifact.IArtifact;
import com.ellavia.infrastructure.artifact.SimpleArtifactList;
import com.ellavia.infrastructure.artifact.filter.IFilter;
import com.ellavia.infrastructure.artifact.filter.SearchFilter;
import com.ellavia.infrastructure.domain.DuplicateMemberException;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.SecurityContext;
import com.ellavia.memui.artifact.IMemsvcArtifactConstants;
import com.ellavia.memui.artifact.MemsvcArtifactIdentifier;
import com.bravoria.admin.common.AdminInsufficientPrivilegeException;
import com.bravoria.admin.common.MemsvcArtifactAccumulatedException;
import com.bravoria.admin.logger.AdminLogger;
import com.bravoria.projsvc.api.ISimpleArtifact;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class PJCMembershipServiceController implements IMemsvcArtifactConstants {
    static final long serialVersionUID = 3206093459760846163L;

/** 
 * Finds qualified artifacts collection 
 * @param aPrincipal CataPrincipal
 * @param aSearchFilter SearchFilter
 * @throws Exception
 * @throws RemoteException
 * @return ArtifactCollection
 */
    public ArtifactCollection findArtifacts(CataPrincipal aPrincipal, SearchFilter aSearchFilter) throws Exception, RemoteException {
        
   throw new PJCMembershipSvcControllerException("The method is not currently implemented!");
    }

    public ArtifactCollection getArtifactCollection(CataPrincipal aPrincipal, IFilter aFilter) throws PJCMembershipSvcControllerException {
        throw new PJCMembershipSvcControllerException("The method is not currently implemented!");
    }

    public String getServiceName() throws RemoteException {
		return "MEMBERSHIP SERVICE";
    }
    
    
    /**
     * Maps a domain id to its factory singleton by casting the long to int for the switch, so 71
     * yields MemberArtifactFactory.getInstance() and 72 yields GroupArtifactFactory.getInstance().
     * Any other id leaves factory null and raises a controller exception that names the id, so
     * callers never get a null factory back.
     */
    private IMemsvcArtifactFactory getArtifactFactory(long aDomainId)
        throws PJCMembershipSvcControllerException
    {
        IMemsvcArtifactFactory factory = null; 
                
        switch( (int)aDomainId )
        {
            case 71 :
                factory = MemberArtifactFactory.getInstance(); 
                break;
            
            case 72 :
                factory = GroupArtifactFactory.getInstance(); 
                break;
            
        }
        
        if(factory == null)
        {
            throw new PJCMembershipSvcControllerException 
            ("Can not find the proper artifact factory for domain " + Long.toString(aDomainId));
        }
        else
        {
            return factory;
        }
    }
    
/** 
 * This method removes a single artifact 
 * @param aPrincipal CataPrincipal
 * @param anId ArtifactIdentifier
 * @throws PJCMembershipSvcControllerException
 */
    public void removeArtifact(CataPrincipal aPrincipal, ArtifactIdentifier anId)
    throws PJCMembershipSvcControllerException,AdminInsufficientPrivilegeException
    { 
  		// The cast sits outside the try, so an identifier that is not a MemsvcArtifactIdentifier
  		// escapes as ClassCastException instead of being wrapped.
  		long domainId = ((MemsvcArtifactIdentifier)anId).getDomainID();
  		
	    try
	    {
	    	// An unknown domain id throws here and is wrapped below; the switch then casts the
	    	// returned factory to its concrete type to reach removeArtifact.
	    	IMemsvcArtifactFactory factory = getArtifactFactory(domainId);
  		
	    	switch( (int)domainId )
	    	{
	    		case 71 :
	    			((MemberArtifactFactory)factory).removeArtifact(aPrincipal, anId); 
	    			break;
	    		
	      		case 72 :
	      			((GroupArtifactFactory)factory).removeArtifact(aPrincipal, anId); 
	      			break;
	    	}
		}
	    catch(AdminInsufficientPrivilegeException e)
	    {
	    	// Privilege failures keep their own type so callers can tell them apart from other
	    	// failures, which are rewrapped with only their message.
	    	throw e;
	    }
	    catch(Exception e)
	    {
	    	throw new PJCMembershipSvcControllerException(e.getMessage());
	    }
    }
    
    /**
     * Looks up every identifier in the collection through a MemberArtifactFactory, whatever its
     * domain id, and returns the results in iteration order; an empty collection gives an empty
     * list.
     */
    public SimpleArtifactList findArtifacts(CataPrincipal aPrincipal,  Collection artifactIdCollection)
    throws PJCMembershipSvcControllerException, Exception
    {
            AdminLogger.getLogger().debug("MembershipServiceControllerBean", "findArtifacts(CataPrincipal, ArtifactIdCollection)","Attempting to retrieve  Artifacts");
    
            SimpleArtifactList artifactList = new SimpleArtifactList();
            MemsvcArtifactIdentifier artifactId = null;
            Iterator idIterator = null;
            try
            {           
                    // A null collection fails here, inside the try, and is wrapped like any other
                    // failure.
                    idIterator = artifactIdCollection.iterator();
                    MemberArtifactFactory factory = null;
                    while (idIterator.hasNext())
                    {
                            // Each element must be a MemsvcArtifactIdentifier; any other type
                            // throws ClassCastException, which the catch wraps, so one bad id
                            // fails the whole call and no partial list is returned.
                            artifactId = (MemsvcArtifactIdentifier) idIterator.next();
                            // A new MemberArtifactFactory is constructed for each id, not the
                            // shared getInstance() one.
                            factory = new MemberArtifactFactory();
                            artifactList.add(factory.getArtifact(aPrincipal, artifactId));
                    }
            }
            catch(Exception e)
            {       
                    throw new PJCMembershipSvcControllerException(e.getMessage());
            }
                
            return artifactList;
    }
    
    public void createArtifactAssociation(CataPrincipal principal, ArtifactIdentifier lefthandArtifactId, ArtifactIdentifier righthandArtifactId)
            throws PJCMembershipSvcControllerException, AdminInsufficientPrivilegeException,  DuplicateMemberException
    {
        // Privilege, duplicate-member and controller exceptions keep their type; only other
        // exceptions are wrapped.
        try
        {
                ArtifactAssociationFactory.getInstance().createArtifactAssociation(principal, lefthandArtifactId, righthandArtifactId);
        }
        catch(AdminInsufficientPrivilegeException e)
        {
            throw e;
        }
        catch(DuplicateMemberException e)
        {
            throw e;
        }
        catch(PJCMembershipSvcControllerException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            throw new PJCMembershipSvcControllerException(e.getMessage());
        }
    
    }
    
    /**
     * Tries every right-hand id in list order even after a failure. Each failure is recorded
     * against its id, and the accumulated exception is thrown only after the loop. Example: for
     * ids A, B and C where B fails, A and C are still associated, then an exception holding B's
     * error is thrown. An empty list returns normally.
     */
    public void createArtifactAssociation(CataPrincipal principal, ArtifactIdentifier lefthandArtifactId, List righthandArtifactIdList)
            throws PJCMembershipSvcControllerException, MemsvcArtifactAccumulatedException
    {
            MemsvcArtifactAccumulatedException accumulatedException = null;
            for(int i=0; i<righthandArtifactIdList.size(); i++)
            {
                    try
                    {
                            ArtifactAssociationFactory.getInstance().createArtifactAssociation(principal, lefthandArtifactId, (ArtifactIdentifier)righthandArtifactIdList.get(i));
                    }
                    catch(Exception e)
                    {
                            // Created lazily on the first failure, so a non-null value after the
                            // loop means at least one id failed.
                            if (accumulatedException == null)
                            {
                                    accumulatedException = new MemsvcArtifactAccumulatedException();
                            }
                            accumulatedException.addException((ArtifactIdentifier)righthandArtifactIdList.get(i), e);
                    }
            }
            if (accumulatedException != null)
            {
                    throw accumulatedException;
            }
    }
    
    
    public SimpleArtifactList findAssociatedArtifacts(CataPrincipal principal,ArtifactIdentifier id,long associatedDomainId)
    throws PJCMembershipSvcControllerException, AdminInsufficientPrivilegeException
    {
    try
    {
    
    // Gets the associated artifacts through the association factory's group-to-member lookup for
    // the given id.
    return ArtifactAssociationFactory.getInstance().getAssociatedMemberFromGroup(principal,id);
    }
    catch(AdminInsufficientPrivilegeException e)
    {
    throw e;
    }
    catch(PJCMembershipSvcControllerException e) 
    {
    throw e;
    }
    catch(Exception e)
    {
    throw new PJCMembershipSvcControllerException(e.getMessage());
    }
    
    }
    
    public boolean removeArtifactAssociation(CataPrincipal principal, ArtifactIdentifier lefthandArtifactId, ArtifactIdentifier righthandArtifactId)
    throws PJCMembershipSvcControllerException, AdminInsufficientPrivilegeException
    {
    try
    {
    // The factory's boolean result is returned unchanged.
    return ArtifactAssociationFactory.getInstance().removeArtifactAssociation(principal, lefthandArtifactId, righthandArtifactId);
    }
    catch(AdminInsufficientPrivilegeException e)
    {
    throw e;
    }
    catch(PJCMembershipSvcControllerException e) 
    {
    throw e;
    }
    catch(Exception e)
    {
    throw new PJCMembershipSvcControllerException(e.getMessage());
    }
    }

	/**
	 * Uses the same accumulate-and-continue loop as the bulk create. Because only the accumulated
	 * exception is declared, every per-id failure, including a privilege error, ends up inside it
	 * and is never thrown on its own.
	 */
	public void removeArtifactAssociation(CataPrincipal principal, ArtifactIdentifier lefthandArtifactId, List righthandArtifactIdList)
		throws MemsvcArtifactAccumulatedException
	{
		MemsvcArtifactAccumulatedException accumulatedException = null;
		for(int i=0; i<righthandArtifactIdList.size(); i++)
		{
			try
			{
				ArtifactAssociationFactory.getInstance().removeArtifactAssociation(principal, lefthandArtifactId, (ArtifactIdentifier)righthandArtifactIdList.get(i));
			}
			catch(Exception e)
			{
				if (accumulatedException == null)
				{
					accumulatedException = new MemsvcArtifactAccumulatedException();
				}
				accumulatedException.addException((ArtifactIdentifier)righthandArtifactIdList.get(i), e);
			}
		}
		if (accumulatedException != null)
		{
			throw accumulatedException;
		}
	}
	
	
/** 
 * Not implemented yet; always throws PJCMembershipSvcControllerException 
 * @param sc SecurityContext
 * @param domainId long
 * @param name String
 * @throws PJCMembershipSvcControllerException
 * @return IArtifact
 */
    public IArtifact getCompleteArtifact(SecurityContext sc, long domainId, String name)
    throws PJCMembershipSvcControllerException, AdminInsufficientPrivilegeException
    {
       try
       {
           getArtifactFactory(domainId);
           IArtifact artifact = null;
  
           switch( (int)domainId )
           {
               case 71 :
                       throw new PJCMembershipSvcControllerException("The function  is not implemented");
                 
               case 72 :
                       throw new PJCMembershipSvcControllerException("The function  is not implemented");
           }
           
           return artifact;
       }
       catch(Exception e)
       {
           throw new PJCMembershipSvcControllerException(e.getMessage());
       }
    }


    /** 
 * Not implemented yet; only checks that the identifier is a MemsvcArtifactIdentifier and returns null 
 * @param sc SecurityContext
 * @param anId ArtifactIdentifier
 * @throws PJCMembershipSvcControllerException
 * @return IArtifact
 */
    public IArtifact getCompleteArtifact(SecurityContext sc, ArtifactIdentifier anId)
    throws PJCMembershipSvcControllerException
    {
        ((MemsvcArtifactIdentifier)anId).getDomainID();
        ISimpleArtifact artifact = null;
        return artifact;
    }
    
        /**
         * Created lazily by getInstance and shared by every caller.
         */
        private static PJCMembershipServiceController singleton = null;
    /**
     * Caches the Class object that getInstance locks on; it is loaded by name on first use.
     */
    static Class controllerClass;

    
    /**
     * Private, so instances come only from getInstance.
     */
    private PJCMembershipServiceController(){}
      /**
       * Sends the artifact to the activateArtifact of the factory for its identifier's domain and
       * rejects a non-Memsvc identifier with a controller exception. On success this path returns
       * null rather than a list.
       */
      public Vector activateArtifact(CataPrincipal aPrincipal, ISimpleArtifact aArtifact)
    throws PJCMembershipSvcControllerException
    { 
        // getID() runs before any check, so a null artifact fails here with NullPointerException.
        System.out.println("Attempting to activate the current membership Artifact "+aArtifact.getID());
        Vector aList = new Vector();

        if (aArtifact instanceof ISimpleArtifact)
        {
        	ArtifactIdentifier aID = aArtifact.getID();
        	if (aID instanceof MemsvcArtifactIdentifier) {
        		getArtifactFactory(((MemsvcArtifactIdentifier)aID).getDomainID()).activateArtifact(aPrincipal,aArtifact);
        		return null;
        	} else {
        		throw new PJCMembershipSvcControllerException("The artifact identifier must be an instance of MemsvcArtifactIdentifier class");
        	}
        } 
        else if (aArtifact instanceof ArtifactCollection)
        {
            aList = getArtifactFactory(MEMBERSHIP_MEMBER).activateArtifact(aPrincipal,(ArtifactCollection)aArtifact);
        }
            return aList;
    }
    
    
    /**
     * Uses the same routing as activateArtifact, but after approving a single artifact it falls
     * through and returns the empty Vector created below instead of null.
     */
    public Vector approveAritifact(CataPrincipal aPrincipal, 
         ISimpleArtifact aArtifact)
    throws PJCMembershipSvcControllerException
    { 
        System.out.println("Attempting to activate the current membership Artifact "+aArtifact.getID());
        Vector aList = new Vector();

        if (aArtifact instanceof ISimpleArtifact)
        {
        	ArtifactIdentifier aID = aArtifact.getID();
        	if (aID instanceof MemsvcArtifactIdentifier) {
        		getArtifactFactory(((MemsvcArtifactIdentifier)aID).getDomainID()).approveArtifact(aPrincipal,aArtifact);        	
        	} else {
        		throw new PJCMembershipSvcControllerException("The artifact identifier must be an instance of MemsvcArtifactIdentifier class");
        	}
         } 
        else if (aArtifact instanceof ArtifactCollection)
        {
            aList = ((MemberArtifactFactory)getArtifactFactory(MEMBERSHIP_MEMBER)).
						approveArtifact(aPrincipal,(ArtifactCollection)aArtifact);
		}
		
		return aList;

    }
    /** 
 * Creates a new artifact for the specified domain and returns a reference to that
 * artifact 
 * @param aPrincipal CataPrincipal
 * @param aDomain long
 * @throws PJCMembershipSvcControllerException
 * @return ISimpleArtifact
 */
    public ISimpleArtifact createArtifact(CataPrincipal aPrincipal, long aDomain)
    throws PJCMembershipSvcControllerException
    {
    	   System.out.println("Attempting to create a membership Artifact");
           
           try
           {
               // An unknown domain raises the controller exception from getArtifactFactory, which
               // passes through unchanged; other failures from the factory are wrapped.
               return getArtifactFactory(aDomain).createArtifact(aPrincipal);
           }
           catch(PJCMembershipSvcControllerException e)
           {
               throw e;
           }
           catch(Exception e)
           {
               throw new PJCMembershipSvcControllerException(e.getMessage());
           }
    
    }

/** 
 * This method returns an artifact based on the name of the artifact 
 * @param aPrincipal CataPrincipal
 * @param domainId long
 * @param name String
 * @throws PJCMembershipSvcControllerException
 * @return ISimpleArtifact
 */
    public ISimpleArtifact getArtifact(CataPrincipal aPrincipal, long domainId, String name)
    throws PJCMembershipSvcControllerException, AdminInsufficientPrivilegeException
    {
        try
        {
            IMemsvcArtifactFactory factory = getArtifactFactory(domainId);
            ISimpleArtifact artifact = null;

            // Only domain 71 performs a lookup by name, through the concrete
            // MemberArtifactFactory. Unknown ids were already rejected by getArtifactFactory.
            switch( (int)domainId )
            {
                case 71 :
                    artifact = ((MemberArtifactFactory)factory).getArtifact(aPrincipal, name); 
                    break;
                
                case 72 :
                        throw new PJCMembershipSvcControllerException("The function  is not implemented");
            }
            
            return artifact;
        }
        catch(AdminInsufficientPrivilegeException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            throw new PJCMembershipSvcControllerException(e.getMessage());
        }
    
    }

    
    /** 
     * This method returns an artifact based on its identifier 
     * @param aPrincipal CataPrincipal
     * @param anId ArtifactIdentifier
     * @throws PJCMembershipSvcControllerException
     * @return ISimpleArtifact
     */
    public ISimpleArtifact getArtifact(CataPrincipal aPrincipal, ArtifactIdentifier anId)
    throws PJCMembershipSvcControllerException
    {
    	   System.out.println("Attempting to create a membership Artifact");
           // As in removeArtifact, this cast sits outside the try, so a non-Memsvc identifier
           // surfaces as ClassCastException.
           long aDomain =  ((MemsvcArtifactIdentifier)anId).getDomainID();
           
           try
           {
               return getArtifactFactory(aDomain).getArtifact(aPrincipal, anId);
           }
           catch(PJCMembershipSvcControllerException e)
           {
               throw e;
           }
           catch(Exception e)
           {
               throw new PJCMembershipSvcControllerException(e.getMessage());
           }    
}
    
    /**
     * Builds the instance once: a first check, then a lock on the controller's Class object, then
     * a second check inside the lock. Threads that race past the first check still construct only
     * one instance, and later calls skip the lock.
     */
    public static PJCMembershipServiceController getInstance(){
        if(singleton == null){
            Class c = (controllerClass == null)
                ? (controllerClass = loadClass("com.ellavia.memui.servicecontroller.PJCMembershipServiceController"))
                : controllerClass;
            synchronized(c) {
                if(singleton == null)
                    singleton = new PJCMembershipServiceController();
            }
        }
        return singleton;
    }
    
    
	    /**
	     * Saves through the factory for the identifier's domain and returns the identifier it
	     * produces. Four exception types are rethrown as they are, any other is wrapped, and a
	     * non-Memsvc identifier is rejected before any factory call.
	     */
	    public ArtifactIdentifier saveArtifact(CataPrincipal aPrincipal, ISimpleArtifact aArtifact)
	    throws PJCMembershipSvcControllerException, DuplicatedMemsvcArtifactException, 
               MemuiDataException, AdminInsufficientPrivilegeException
    {
    	ArtifactIdentifier id = null;
        ArtifactIdentifier aID = aArtifact.getID();
    	if (aID instanceof MemsvcArtifactIdentifier) {
	
           try
           {
           	   id = getArtifactFactory(((MemsvcArtifactIdentifier)aID).getDomainID()).saveMutableArtifact(aPrincipal, aArtifact); 
               return id;
           }
           catch(DuplicatedMemsvcArtifactException e)
           {
               throw e;
           }
           catch(MemuiDataException e)
           {
               throw e;
           } 
           catch(AdminInsufficientPrivilegeException e)
           {
           	   throw e;
           }
           catch(PJCMembershipSvcControllerException e)
           {
               throw e;
           }
           catch(Exception e)
           {
               throw new PJCMembershipSvcControllerException(e.getMessage());
           }
    	} else {
    		throw new PJCMembershipSvcControllerException("The artifact identifier must be an instance of MemsvcArtifactIdentifier class");
    	}
    }

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError so getInstance need not
	 * declare it.
	 */
	static Class loadClass(String className){
        try{
            return Class.forName(className);
        }catch(ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
