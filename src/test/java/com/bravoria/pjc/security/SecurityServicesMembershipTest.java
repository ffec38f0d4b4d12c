package com.bravoria.pjc.security;

import static org.junit.Assert.*;

import com.bravoria.pjc.memsvc.PjcTestDatabase;
import com.ellavia.memsvc.AuthenticationManager;
import com.ellavia.memsvc.CataDuplicateException;
import com.ellavia.memsvc.CataSecurityException;
import com.ellavia.memsvc.MembershipServicesFactory;
import com.ellavia.memsvc.PersonKey;
import com.ellavia.memsvc.SecurityContext;
import com.ellavia.memsvc.User;
import com.ellavia.memsvc.UserManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Login and users through SecurityServices and the memsvc factory it creates. */
public class SecurityServicesMembershipTest
{
	@BeforeClass
	public static void database() throws Exception
	{
		PjcTestDatabase.create();
	}

	@AfterClass
	public static void release()
	{
		PjcTestDatabase.release();
	}

	private static User user(String login, String password)
	{
		User u = new User();
		u.login = login;
		u.password = password;
		u.firstName = "Pat";
		u.org = SecurityServices.PJC_ORG_NAME;
		u.status = "ACTIVE";
		u.userStatus = 100;
		return u;
	}

	@Test
	public void adminLogsInWithTheRightPasswordOnly() throws Exception
	{
		AuthenticationManager auth = SecurityServices.getInstance().getAuthenticationManager();
		SecurityContext sc = auth.login("admin", "admin");
		assertEquals("admin", sc.getPrincipal().getLogin());
		assertTrue(sc.getAuthorizationManager().isPrincipalInGroup(sc.getPrincipal().getPersonKey(),
			SecurityServices.getInstance().getPJCOrgAdminGroup().getKey()));
		try
		{
			auth.login("admin", "wrong");
			fail("wrong password accepted");
		}
		catch (CataSecurityException expected)
		{
		}
	}

	@Test
	public void newUserJoinsEveryoneChangesPasswordAndLogsIn() throws Exception
	{
		SecurityServices ss = SecurityServices.getInstance();
		UserManager um = ss.getUserManager();
		PersonKey key = um.createUser(user("pat", "first1"));
		assertTrue(SecurityServices.addPrincipalToPM(key.getId(), ss.getAccessControlManager(ss.getWebsecCataPrincipal())));
		assertEquals(key, um.findUser("pat").getPersonKey());
		assertEquals("Everyone", ss.getGroup(ss.getPJCUserGroup().getKey()).getName());
		assertTrue(ss.userHasProjectMemberAccess(ss.getAuthenticationManager().getSecurityContext("admin"), null, key.getId()));

		assertFalse(um.changePassword("pat", "not-it", "second2"));
		assertTrue(um.changePassword("pat", "first1", "second2"));
		assertEquals("pat", ss.getAuthenticationManager().login("pat", "second2").getPrincipal().getLogin());
		try
		{
			ss.getAuthenticationManager().login("pat", "first1");
			fail("old password accepted");
		}
		catch (CataSecurityException expected)
		{
		}
	}

	@Test
	public void temporaryPasswordLogsInUntilChanged() throws Exception
	{
		UserManager um = MembershipServicesFactory.getInstance().getUserManager(null);
		um.createUser(user("tess", "own1"));
		um.setTempPassword("tess", "tmp9");
		AuthenticationManager auth = MembershipServicesFactory.getInstance().getAuthenticationManager("catasec");
		assertNotNull(auth.login("tess", "tmp9"));
		assertTrue(um.changePassword("tess", "tmp9", "own2"));
		try
		{
			auth.login("tess", "tmp9");
			fail("temporary password still accepted");
		}
		catch (CataSecurityException expected)
		{
		}
	}

	@Test(expected = CataDuplicateException.class)
	public void duplicateLoginIsRefused() throws Exception
	{
		SecurityServices.getInstance().getUserManager().createUser(user("admin", "x"));
	}
}
