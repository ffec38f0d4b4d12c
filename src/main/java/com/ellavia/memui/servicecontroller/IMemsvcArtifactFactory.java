package com.ellavia.memui.servicecontroller;

import com.ellavia.infrastructure.artifact.ArtifactIdentifier;
import com.ellavia.memsvc.CataPrincipal;

import java.util.Vector;

/**
 * Contract for membership-service artifact factories. aPrincipal decides what the membership
 * service lets the call do.
 */
public interface IMemsvcArtifactFactory {
    /**
     * aPrincipal -- the admin's privilige. aArtifactCollection -- the ArtifactCollection of the artifacts to activate.
     * 
     * @return java.util.Vector
     */
    Vector activateArtifact(CataPrincipal aPrincipal, com.ellavia.infrastructure.artifact.ArtifactCollection aArtifactCollection)
            throws PJCMembershipSvcControllerException;

    /**
     * aPrincipal -- the admin's privilige. aArtifact -- the artifact to activate.
     */
    void activateArtifact(CataPrincipal aPrincipal, com.bravoria.projsvc.api.ISimpleArtifact aArtifact)
            throws PJCMembershipSvcControllerException;

    /**
     * aPrincipal -- the admin's privilige. aArtifact -- the artifact to approve.
     */
    void approveArtifact(CataPrincipal aPrincipal, com.bravoria.projsvc.api.ISimpleArtifact aArtifact)
            throws PJCMembershipSvcControllerException;

    /**
     * aPrincipal -- the admin's privilige.
     * 
     * @return a new default artifact
     */
    com.bravoria.projsvc.api.ISimpleArtifact createArtifact(CataPrincipal aPrincipal) throws Exception;

    /**
     * aPrincipal -- the admin's privilige. artifactIdentifier -- the identifier of the artifact to retrieve.
     * 
     * @return the artifact
     */
    com.bravoria.projsvc.api.ISimpleArtifact getArtifact(CataPrincipal aPrincipal, ArtifactIdentifier artifactIdentifier)
            throws Exception;

    /**
     * If ISimpleArtifact knows how to save itself, use this method.
     */
    void saveArtifact(CataPrincipal aPrincipal, com.bravoria.projsvc.api.ISimpleArtifact mutableArtifact)
            throws PJCMembershipSvcControllerException;

    /**
     * If ISimpleArtifact does not know how to save itself, use this method.
     * 
     * @return com.ellavia.infrastructure.artifact.ArtifactIdentifier
     */
    ArtifactIdentifier saveMutableArtifact(CataPrincipal aPrincipal, com.bravoria.projsvc.api.ISimpleArtifact mutableArtifact)
            throws PJCMembershipSvcControllerException, DuplicatedMemsvcArtifactException, MemuiDataException, Exception;

}
