/*
 * Gives each user-field artifact a numeric identifier from a class-wide counter and passes its
 * name and type to AdminArtifact with a null first argument.
 */
package com.bravoria.admin.util;

import com.ellavia.infrastructure.artifact.ArtifactIdentifier;
import com.ellavia.infrastructure.artifact.SimpleArtifactIdentifier;

import java.math.BigDecimal;

public class AdminUserfieldArtifact extends AdminArtifact
{

    protected static int resourceCount = 0;

    /**
     * Constructor for an AdminUserfield Object
     * @param artifactName java.lang.String
     * @param artifactType java.lang.String
     */
    public AdminUserfieldArtifact(String artifactName, String artifactType)
    {
        super(null, artifactName, artifactType);

        // Pre-increment gives the first instance 1 and the second 2, and the same number as text
        // is also used as the service ID.
        BigDecimal resourceId = new BigDecimal((double) ++resourceCount);
        String serviceId = resourceId.toString();
        ArtifactIdentifier id = new SimpleArtifactIdentifier(resourceId, artifactType, serviceId);
        super.setID(id);
    } // end ctor

} // end class
