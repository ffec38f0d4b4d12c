/*
 * Service name that factories place into membership artifact identifiers.
 */
package com.ellavia.memui.servicecontroller;

public interface MembershipServiceConstants {

    public static final String SERVICE_NAME = "MEMBERSHIP SERVICE";

}
