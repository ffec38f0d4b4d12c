package com.bravoria.pjc.usecase;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Proxy;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.BeforeClass;
import org.junit.Test;

import com.bravoria.pjc.Descriptor;
import com.bravoria.pjc.PjcTestDatabase;
import com.bravoria.pjc.utilities.SerializableString;

/** restartdbserver: stop and start the embedded database; the portal's connections come back. */
public class RestartDBServerTest
{
	@BeforeClass
	public static void setUp() throws Exception
	{
		PjcTestDatabase.init();
	}

	private static SerializableString call(String action) throws Exception
	{
		HttpServletRequest req = (HttpServletRequest) Proxy.newProxyInstance(getLoader(), new Class[] { HttpServletRequest.class },
			(p, m, a) -> "getParameter".equals(m.getName()) && "ACTION".equals(a[0]) ? action : null);
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final ServletOutputStream out = new ServletOutputStream()
		{
			public void write(int b) { bytes.write(b); }
			public boolean isReady() { return true; }
			public void setWriteListener(WriteListener l) { }
		};
		HttpServletResponse resp = (HttpServletResponse) Proxy.newProxyInstance(getLoader(), new Class[] { HttpServletResponse.class },
			(p, m, a) -> "getOutputStream".equals(m.getName()) ? out : null);
		new RestartDBServerUseCaseHandler().handleRequest(req, resp);
		return (SerializableString) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}

	private static ClassLoader getLoader()
	{
		return RestartDBServerTest.class.getClassLoader();
	}

	@Test
	public void stopAndStart() throws Exception
	{
		Descriptor d = new Descriptor();
		d.setID("808");
		d.setType("soda");
		d.persist();
		SerializableString stopped = call("stop");
		assertTrue(stopped.getString(), stopped.getBoolean());
		assertEquals("OK", call("start").getString());
		assertEquals("soda", Descriptor.locateByID("808").getType());
	}
}
