package com.bravoria.dashboard.collector;

import static org.junit.Assert.*;

import com.bravoria.dashboard.clientinterfaces.rmi.IDictionary;
import com.bravoria.dashboard.clientinterfaces.rmi.util.IDictionaryImpl;

import java.io.File;
import java.lang.reflect.Method;

import org.junit.Test;

/**
 * The command lines the collector builds for its agents from collector.ini and the parameters it is given.
 */
public class CollectionManagerTest
{
	CollectionManager manager = new CollectionManager(new String[] {"[Startup]", "remotehost=localhost", "start_command=java",
		"PublisherAgent=java -cp classes Publisher", "textagent=-cp classes TextAgent"}, "logs", "/", 0, "templates");

	Object call(String name, Class[] types, Object... args) throws Exception
	{
		Method m = CollectionManager.class.getDeclaredMethod(name, types);
		m.setAccessible(true);
		return m.invoke(manager, args);
	}

	@Test
	public void agentIsFoundByTypeWhateverTheCaseOfTheIniKey() throws Exception
	{
		assertEquals("-cp classes TextAgent", call("getAgentLocation", new Class[] {String.class}, "TextAgent"));
		assertEquals("java -cp classes Publisher", call("getAgentLocation", new Class[] {String.class}, "publisheragent"));
		assertEquals("", call("getAgentLocation", new Class[] {String.class}, "RdsiAgent"));
	}

	@Test
	public void serverSideAgentGetsHostTemplatesAndNonEmptyParameters() throws Exception
	{
		IDictionary dict = new IDictionaryImpl();
		dict.createItem("display_id", "5");
		dict.createItem("filename", "");
		assertEquals(" \"remotehost=127.0.0.1\"  \"templatedir=templates\" \"display_id=5\" ",
			call("buildAgentParameters", new Class[] {IDictionary.class}, dict));
	}

	@Test
	public void collectionAgentGetsItsIdLogFileAndTraceLevel() throws Exception
	{
		assertEquals(" \"remotehost=127.0.0.1\"  \"collection_id=42\" \"logfile=logs/42.log\" \"templatedir=templates\" \"tracelevel=3\"",
			call("buildAgentParameters", new Class[] {String.class, int.class, String.class}, "42", 3, "logs/42.log"));
		assertEquals(" \"remotehost=127.0.0.1\"  \"collection_id=43\" \"templatedir=templates\"",
			call("buildAgentParameters", new Class[] {String.class, int.class, String.class}, "43", 0, ""));
	}

	@Test
	public void logDirFromTheCommandLineGetsOneCollectorSegmentAfterTheIniIsRead() throws Exception
	{
		Method parse = Collector.class.getDeclaredMethod("parseArguments", String[].class);
		parse.setAccessible(true);
		Collector collector = new Collector();
		Collector.mszLogDir = "";
		parse.invoke(collector, (Object) new String[] {"logdir=logs"});
		parse.invoke(collector, (Object) new String[] {"[Startup]", "remotehost=localhost"});
		assertEquals("logs" + File.separator + "collector", Collector.mszLogDir);
		Collector.mszLogDir = "";
	}
}
