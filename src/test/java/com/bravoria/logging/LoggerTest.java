package com.bravoria.logging;

import static org.junit.Assert.*;

import java.io.File;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.lang.reflect.Method;

import org.apache.log4j.Level;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

public class LoggerTest
{
	@Test
	public void loggersComeFromLoggingXmlAndWriteClassMethodAndMessage()
	{
		Logger cache = Logger.getLogger("HDS.Infrastructure.Cache");
		assertEquals(Level.WARN, cache.getLevel());
		assertFalse(cache.isEnabledFor(Level.INFO));

		Logger logger = Logger.getLogger("LoggerTest.facade");
		StringWriter text = new StringWriter();
		logger.addAppender(new WriterAppender(new PatternLayout("%p %m%n"), text));
		logger.setLevel(Level.DEBUG);
		logger.setAdditivity(false);
		logger.info("Cls", "meth", "{0} of {1}", new Object[] {"one", "two"});
		logger.severe("Cls", "meth", "broken");
		assertEquals("INFO Cls.meth: one of two\nERROR Cls.meth: broken\n", text.toString());
	}

	/** A plain log4j logger without a level, made before the facade is loaded, must not stop its start. */
	@Test
	public void startsWhenAPlainLoggerExistsAlready() throws Exception
	{
		String[] path = System.getProperty("java.class.path").split(File.pathSeparator);
		URL[] urls = new URL[path.length];
		for (int i = 0; i < path.length; i++)
			urls[i] = new File(path[i]).toURI().toURL();
		ClassLoader context = Thread.currentThread().getContextClassLoader();
		try (URLClassLoader loader = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader())) {
			Thread.currentThread().setContextClassLoader(loader);	// log4j loads configured classes through it
			Method plain = loader.loadClass("org.apache.log4j.Logger").getMethod("getLogger", String.class);
			plain.invoke(null, "plain.logger");
			Method facade = loader.loadClass("com.bravoria.logging.Logger").getMethod("getLogger", String.class);
			Object logger = facade.invoke(null, "MessageBroker");
			assertEquals("com.bravoria.logging.Logger", logger.getClass().getName());
		} finally {
			Thread.currentThread().setContextClassLoader(context);
		}
	}
}
