package com.ellavia.memui.servicecontroller;

/**
 * Thrown when a member has already been activated.
 */
public class MemberAlreadyActivatedException extends Exception {

    public MemberAlreadyActivatedException() {
        super();
    }

    public MemberAlreadyActivatedException(String s) {
        super(s);
    }

    /**
     * t is not passed to super, so the cause is dropped and getCause returns null.
     */
    public MemberAlreadyActivatedException(String s, Throwable t) {
        super(s);
    }
}
