/*
 * Static access point that returns the shared PJCMembershipServiceController, fetching it from
 * getInstance on every call.
 */
package com.ellavia.memui.servicecontroller;

public class PJCMembershipServiceLocator 
{
	private static PJCMembershipServiceController svc; 

	private PJCMembershipServiceLocator(){
	}
	
	public static PJCMembershipServiceController getServiceInstance()
	{
		try {
			// If getInstance throws an Exception, its trace is printed and the last stored
			// instance is returned, which is null before any success.
			svc = PJCMembershipServiceController.getInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return svc; 
	}
	
}
