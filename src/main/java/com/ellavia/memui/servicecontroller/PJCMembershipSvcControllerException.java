/*
 * Checked exception the service controller throws, either bare or with a message; it adds no
 * fields.
 */
package com.ellavia.memui.servicecontroller;

public class PJCMembershipSvcControllerException extends java.lang.Exception 
{
    public PJCMembershipSvcControllerException()
    {
        super();
    }
    
    public PJCMembershipSvcControllerException(String errorMessage) 
    { 
        super(errorMessage); 
    } 

}
