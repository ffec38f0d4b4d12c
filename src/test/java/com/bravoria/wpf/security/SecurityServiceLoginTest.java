package com.bravoria.wpf.security;

import static org.junit.Assert.*;

import com.bravoria.pjc.memsvc.PjcTestDatabase;
import com.bravoria.ssm.ISession;
import com.ellavia.memsvc.SecurityContext;

import java.lang.reflect.Proxy;
import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The WPF form login over the membership services: the session gets the user's security context. */
public class SecurityServiceLoginTest
{
	@BeforeClass
	public static void database() throws Exception
	{
		com.bravoria.pjc.PjcTestDatabase.init();
		PjcTestDatabase.create();
	}

	@AfterClass
	public static void release()
	{
		PjcTestDatabase.release();
	}

	/** A session that keeps the security context it is given. */
	private static ISession session(final SecurityContext[] held)
	{
		return (ISession)Proxy.newProxyInstance(ISession.class.getClassLoader(), new Class[] {ISession.class},
			(proxy, method, args) -> {
				if (method.getName().equals("setSecurityContext"))
					held[0] = (SecurityContext)args[0];
				return method.getName().equals("getSecurityContext") ? held[0] : null;
			});
	}

	@Test
	public void loginSetsTheContextAndRefusesWrongPasswordAndGuest() throws Exception
	{
		SecurityService service = new SecurityService();
		assertTrue(service.init(new HashMap()));
		SecurityContext[] held = new SecurityContext[1];
		assertFalse(service.login("admin", "wrong", session(held)));
		assertFalse(service.login("guest", "guest", session(held)));
		assertNull(held[0]);
		assertTrue(service.login("admin", "admin", session(held)));
		assertEquals("admin", held[0].getPrincipal().getLogin());
	}
}
