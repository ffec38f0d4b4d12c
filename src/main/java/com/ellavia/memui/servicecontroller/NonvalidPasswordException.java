/*
 * RemoteException subtype whose constructors pass no message, a message, or a message with its
 * cause straight to RemoteException.
 */
package com.ellavia.memui.servicecontroller;

import java.rmi.RemoteException;

public class NonvalidPasswordException extends RemoteException {

    public NonvalidPasswordException() {
        super();
    }

    public NonvalidPasswordException(String s) {
        super(s);
    }

    public NonvalidPasswordException(String s, Throwable ex) {
        super(s, ex);
    }
}
