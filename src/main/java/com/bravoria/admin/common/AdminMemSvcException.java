/*
 * A checked exception that extends Exception directly, so handlers written for UserException do
 * not catch it.
 */
package com.bravoria.admin.common;

public class AdminMemSvcException extends Exception
{
    public AdminMemSvcException() {
    }

    public AdminMemSvcException(String message) {
        super(message);
    }


}
