package com.bravoria.pjc.usecase;

import static org.junit.Assert.*;

import com.bravoria.pjc.memsvc.PjcTestDatabase;
import com.bravoria.pjc.security.SecurityServices;
import com.ellavia.memsvc.AccessControlManager;
import com.ellavia.memsvc.AuthorizationManager;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.MembershipServicesFactory;
import com.ellavia.memsvc.PersonKey;
import com.ellavia.memsvc.Resource;
import com.ellavia.memsvc.ResourceKey;
import com.ellavia.memsvc.SecurityContext;
import com.ellavia.memsvc.User;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** A project resource under the project root with an access list, checked and copied. */
public class ResourceAccessListTest
{
	private static SecurityServices ss;
	private static AccessControlManager acm;
	private static SecurityContext admin;

	@BeforeClass
	public static void database() throws Exception
	{
		PjcTestDatabase.create();
		ss = SecurityServices.getInstance();
		acm = ss.getAccessControlManager(ss.getWebsecCataPrincipal());
		admin = ss.getAuthenticationManager().getSecurityContext("admin");
	}

	@AfterClass
	public static void release()
	{
		PjcTestDatabase.release();
	}

	private static CataPrincipal user(String login, boolean everyone) throws Exception
	{
		User u = new User();
		u.login = login;
		u.password = login;
		u.org = "PJC";
		PersonKey key = ss.getUserManager().createUser(u);
		if (everyone)
			SecurityServices.addPrincipalToPM(key.getId(), acm);
		return acm.getPrincipal(key);
	}

	private static ResourceKey project(String name) throws Exception
	{
		Resource r = new Resource(name);
		r.setType("project");
		return acm.createResource(ss.getProjectRootResource().getKey(), r);
	}

	@Test
	public void everyoneReadsTheProjectAndTheCopyButOutsidersDoNot() throws Exception
	{
		CataPrincipal member = user("mia", true);
		CataPrincipal outsider = user("nick", false);
		ResourceKey apollo = project("Apollo");
		acm.addGroupToResource(apollo, ss.getPJCUserGroup().getKey(), "r", "active");
		AuthorizationManager authz = MembershipServicesFactory.getInstance().getAuthorizationManager(admin);

		assertTrue(authz.checkPermission(apollo, member));
		assertFalse(authz.checkPermission(apollo, member, "crud"));
		assertFalse(authz.checkPermission(apollo, outsider));
		assertEquals(1, ss.getAllProjects(ss.getAuthenticationManager().getSecurityContext("mia")).size());
		assertEquals(0, ss.getAllProjects(ss.getAuthenticationManager().getSecurityContext("nick")).size());

		ResourceKey gemini = project("Gemini");
		assertFalse(authz.checkPermission(gemini, member));
		assertEquals("OK", new DashboardSecurityHttpUseCaseHandler().copyAcl(apollo.getId(), gemini.getId(), admin));
		assertTrue(authz.checkPermission(gemini, member, "r"));
		assertFalse(authz.checkPermission(gemini, outsider));
	}

	@Test
	public void entriesOfTheParentDoNotReachAChild() throws Exception
	{
		CataPrincipal member = user("ola", true);
		ResourceKey mercury = project("Mercury");
		acm.addGroupToResource(mercury, ss.getPJCUserGroup().getKey(), "crud", "active");
		Resource folder = new Resource("folder");
		AuthorizationManager authz = admin.getAuthorizationManager();
		assertFalse(authz.checkPermission(acm.createResource(mercury, folder), member));
		assertTrue(authz.checkPermission(acm.createResource(mercury, folder, true), member, "crud"));
	}

	@Test
	public void personalEntryCountsOnlyThroughItsGroupAndIsRemovable() throws Exception
	{
		CataPrincipal member = user("kim", false);
		ResourceKey vega = project("Vega");
		assertTrue(SecurityServices.addPrincipalToResource(member.getPersonKey().getId(), vega, acm));
		AuthorizationManager authz = admin.getAuthorizationManager();
		assertTrue(authz.checkPermission(vega, ss.getPJCUserGroup().getKey(), member, "crud"));
		assertFalse(authz.checkPermission(vega, ss.getPJCOrgAdminGroup().getKey(), member, "r"));
		assertEquals(1, ss.getPrincipalList(vega.getId()).size());
		acm.removePrincipalFromResource(vega, member.getPersonKey());
		assertFalse(authz.checkPermission(vega, member));
	}
}
