package com.bravoria.px.framework;

/**
 * IExplorerComponentWithTree is provided as an extension interface which allows
 * incorporation of the tree template as part of the descriptor for the final
 * Explorer Component.<br>
 * 
 */

public interface IExplorerComponentWithTree extends IExplorerComponent {

    /**
     * Get intial tree portion based on the specified usernameIdentifier and
     * loginContextIdentifier.
     * 
     * @param usernameIdentifier
     *            the username
     * @param loginContextIdentifier
     *            the login context identifier
     * 
     * @return the intial tree portion
     */
    public TreeArtifact getIntialTreePortion(Object usernameIdentifier,
            Object loginContextIdentifier);

}
