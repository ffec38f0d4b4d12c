/*
 * Undoes a member creation by finding the member artifact through the shared factory and then
 * removing it. A failure in either the lookup or the removal is only logged at debug level and is
 * not thrown on, so callers get no signal of whether the rollback took effect.
 */
package com.bravoria.admin.util;

import com.ellavia.infrastructure.artifact.ArtifactIdentifier;
import com.ellavia.memui.servicecontroller.MemberArtifactFactory;
import com.bravoria.admin.logger.AdminLogger;
import com.bravoria.projsvc.api.ISimpleArtifact;

public class RollBackManager {

    private RollBackManager() {
    }

    public static void rollbackMember(ArtifactIdentifier memberArtifactId) {
        try {
            ISimpleArtifact memberArtifact = MemberArtifactFactory.getInstance().
                getArtifact(null, memberArtifactId);
            MemberArtifactFactory.getInstance().removeArtifact(null, memberArtifact);
        } catch (Exception e) {
            AdminLogger.getLogger().debug("MemberRegistration", "rollbackRegistraction",
                new StringBuffer().append("Removing member artifact failed: msg:").
                    append(e.getMessage()).toString());
        }
    }
}
