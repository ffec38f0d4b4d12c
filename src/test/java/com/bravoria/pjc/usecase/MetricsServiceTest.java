package com.bravoria.pjc.usecase;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.BeforeClass;
import org.junit.Test;

import com.bravoria.pjc.PjcTestDatabase;

/** The metrics service answers PING_PJC over HTTPS and refuses plain HTTP when pjc.ALLOW_HTTP is False. */
public class MetricsServiceTest
{
	@BeforeClass
	public static void setUp() throws Exception
	{
		Files.write(Paths.get(PjcTestDatabase.init(), "WEB-INF/classes/PJC.properties"), "pjc.ALLOW_HTTP=False\n".getBytes(), StandardOpenOption.APPEND);
	}

	private static Object call(String scheme) throws Exception
	{
		HttpServletRequest req = (HttpServletRequest) Proxy.newProxyInstance(MetricsServiceTest.class.getClassLoader(),
			new Class[] { HttpServletRequest.class }, (p, m, a) -> "getScheme".equals(m.getName()) ? scheme
				: "getParameter".equals(m.getName()) && "ACTION".equals(a[0]) ? "PING_PJC" : null);
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final ServletOutputStream out = new ServletOutputStream()
		{
			public void write(int b) { bytes.write(b); }
			public boolean isReady() { return true; }
			public void setWriteListener(WriteListener l) { }
		};
		HttpServletResponse resp = (HttpServletResponse) Proxy.newProxyInstance(MetricsServiceTest.class.getClassLoader(),
			new Class[] { HttpServletResponse.class }, (p, m, a) -> "getOutputStream".equals(m.getName()) ? out : null);
		new MetricsServiceHttpUseCaseHandler().handleRequest(req, resp);
		return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}

	@Test
	public void pingOverHttpsOnly() throws Exception
	{
		assertEquals("AnalyzerTestString", call("https"));
		String[][] refused = (String[][]) call("http");
		assertEquals("ERROR", refused[0][0]);
		assertTrue(refused[0][2], refused[0][2].contains("Only https is legal"));
	}
}
