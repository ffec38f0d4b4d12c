package com.bravoria.px.framework;

public interface IPxConstants {

    /**
     * The Universal Session Key for username. Any Px2 implemetation that
     * requires a username identifier with its Univeral Session data must use
     * this symbol as the key for that identifier.
     */
    static final String UNIVERSAL_SESSION_KEY_USERNAME = "USK_username";
    /**
     * The Universal Session Key for identifying the LoginContext for a given
     * client. Any Px2 implementation that requires a LoginContext identifier
     * with its Universal Session Data must use this symbol as the key for that
     * identifier.
     */
    static final String UNIVERSAL_SESSION_KEY_LOGINCONTEXT_ID = "USK_loginContext";
}
