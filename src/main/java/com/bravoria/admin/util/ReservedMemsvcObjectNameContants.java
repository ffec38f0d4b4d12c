/*
 * Collects the names and group keys of reserved membership-service groups, and a check that tells
 * whether a group name is one the admin side reserves. Every value is static and set once when the
 * class loads, so callers read the values without making an instance. The name check walks a
 * private array of reserved names, so adding a name to that array is enough to make it reserved.
 */
package com.bravoria.admin.util;

import com.ellavia.memsvc.GroupKey;

import java.math.BigDecimal;

public class ReservedMemsvcObjectNameContants {

	public static final String ORG_PROJECTS_RESOURCE_NAME = "ROOT_PROJECT_RESOURCE";
	public static final String ORG_ORG_ADMINISTRATOR_GROUP_NAME = "Organization Administrator";

	// ELLAVIA GROUPS
	public static final GroupKey ELLAVIA_ADMINISTRATOR_GROUP_KEY = new com.ellavia.memsvc.GroupKey(new BigDecimal(0.0));

	public static final GroupKey SYSTEM_HDS_MEMBER_GROUP_KEY = new com.ellavia.memsvc.GroupKey(new BigDecimal(13.0));		// Hds Member

    public static final String  SYSTEM_ORG_NAME									    = "Ellavia System";
	public static final GroupKey SYSTEM_RDN_BASIC_MEMBER_GROUP_KEY = new com.ellavia.memsvc.GroupKey(new BigDecimal(11.0)); 	// RDN Basic  Member	
	public static final GroupKey SYSTEM_RDN_PREMIUM_MEMBER_GROUP_KEY = new com.ellavia.memsvc.GroupKey(new BigDecimal(12.0));	// RDN Premium Member
	public static final GroupKey SYSTEM_RDN_PUBLIC_MEMBER_GROUP_KEY = new com.ellavia.memsvc.GroupKey(new BigDecimal(10.0)); 	// RDN Public  Member	

	public static GroupKey getMemberGroupNameByPackage(String packageType) {
		GroupKey groupKey = null;
        return groupKey;
	}

	public static final GroupKey GLOBAL_CRC_GROUP_KEY = new com.ellavia.memsvc.GroupKey(new BigDecimal(16.0));	// Global CRC
	public static final GroupKey RATIONAL_TECH_SUPPORT_GROUP_KEY = new com.ellavia.memsvc.GroupKey(new BigDecimal(17.0));	// Rational Tech Support

    /**************************************************************************
     * Admin reserved group name.
     *************************************************************************/
    private static final String [] ADMIN_RESERVED_GROUP_NAMES =
    { ORG_ORG_ADMINISTRATOR_GROUP_NAME };

   	// System Operations Group
   	public static final GroupKey OPS_GROUP_KEY = new com.ellavia.memsvc.GroupKey(new BigDecimal(18.0));
   	/**
   	 * Points to the same GroupKey object as OPS_GROUP_KEY, so the two names are identical by
   	 * reference and code using either one sees a single key.
   	 */
   	public static final GroupKey SYSTEM_OPERATIONS_GROUP_KEY = OPS_GROUP_KEY;

	/**************************************************************************
	 * System reserved group key
	 *************************************************************************/
	private static final GroupKey [] SYSTEM_RESERVED_GROUP_KEYS =
	{
		SYSTEM_HDS_MEMBER_GROUP_KEY,
		SYSTEM_RDN_BASIC_MEMBER_GROUP_KEY,
		SYSTEM_RDN_PREMIUM_MEMBER_GROUP_KEY,
		SYSTEM_RDN_PUBLIC_MEMBER_GROUP_KEY
	};


    public static boolean isAdminReservedGroup(GroupKey groupKey, String groupName)
    {
		boolean result = false;
		// Only groupName decides the result. The match uses equals, so it is exact and
		// case-sensitive: "Organization Administrator" returns true but "organization
		// administrator" returns false. A null groupName throws NullPointerException on the first
		// pass.
		for (int i = 0; i < ADMIN_RESERVED_GROUP_NAMES.length; i++)
		{
			if (groupName.equals(ADMIN_RESERVED_GROUP_NAMES[i]))
			{
				result = true;
				break;
			}
		}
			
		return result;
		
    }

    
}
