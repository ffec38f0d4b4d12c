package com.bravoria.ssm;

import static org.junit.Assert.*;

import com.bravoria.pjc.memsvc.PjcTestDatabase;
import com.ellavia.memsvc.MembershipServicesFactory;
import com.ellavia.memsvc.SecurityContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Security contexts of principals as the session manager obtains and stores them. */
public class SecurityContextSessionTest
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

	/** A request whose container user is remoteUser. */
	private static HttpServletRequest request(final String remoteUser)
	{
		final Map attributes = new HashMap();
		return (HttpServletRequest)Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(), new Class[] {HttpServletRequest.class},
			(proxy, method, args) -> {
				switch (method.getName())
				{
					case "getRemoteUser": return remoteUser;
					case "getAttribute": return attributes.get(args[0]);
					case "setAttribute": attributes.put(args[0], args[1]); return null;
					default: return null;
				}
			});
	}

	@Test
	public void singleSignOnGivesTheRequestUserOrGuest() throws Exception
	{
		assertEquals("admin", SessionManager.getSecurityContext(request("admin")).getPrincipal().getLogin());
		assertEquals("guest", SessionManager.getSecurityContext(request(null)).getPrincipal().getLogin());
		assertNull(SessionManager.getSecurityContext("nobody"));
	}

	@Test
	public void contextSurvivesSerializationInASession() throws Exception
	{
		SecurityContext sc = SessionManager.getSecurityContext("admin");
		sc.setData("kept");
		SecuritySessionContext held = new SecuritySessionContext(new SessionID("s1"), sc);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(held);
		out.close();
		SecurityContext back = (SecurityContext)new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals("admin", back.getPrincipal().getLogin());
		assertEquals("kept", back.getData());
		assertEquals("Everyone", back.getAccessControlManager().getGroup(new com.ellavia.memsvc.GroupKey(new java.math.BigDecimal(6))).getName());
		assertEquals("admin", MembershipServicesFactory.getInstance().getAuthenticationManager("catasec").getUserSession().getPrincipal().getLogin());
	}
}
