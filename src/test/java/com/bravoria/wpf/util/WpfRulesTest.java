package com.bravoria.wpf.util;

import static org.junit.Assert.*;

import com.bravoria.wpf.http.HttpInputStream;
import com.bravoria.wpf.http.HttpOutputStream;
import com.bravoria.wpf.tool.xslt.WPFXslt;
import com.bravoria.wpf.usecase.UseCase;
import com.bravoria.wpf.usecase.UseCaseMapParser;
import com.bravoria.wpf.view.ViewBuilder;
import com.bravoria.wpf.xslt.XsltProcessorFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;

import javax.xml.transform.stream.StreamSource;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WpfRulesTest
{
	@BeforeClass
	public static void xslt()
	{
		try {
			Class.forName("org.apache.xml.serializer.SerializerTrace");
		} catch (ClassNotFoundException e) {
			// Xalan's serializer jar is not on the class path: use the JDK's XSLT
			System.setProperty("javax.xml.transform.TransformerFactory", "com.sun.org.apache.xalan.internal.xsltc.trax.TransformerFactoryImpl");
		}
	}

	@Test
	public void xsltToolTransformsAFileInPlaceKeepingABackup() throws Exception
	{
		File dir = new File("target/wpf-xslt");
		dir.mkdirs();
		File xml = new File(dir, "todo.xml");
		write(xml, "<todo title=\"T\" project=\"P\"><devs><person name=\"A\" email=\"a@x\" expertise=\"E\"/></devs></todo>");

		WPFXslt.main(new String[] {"-xml", xml.getPath(), "-xsl", "src/main/common/webapp/demo/xsl/todo.xsl", "-out", xml.getPath()});

		assertTrue(new String(Files.readAllBytes(xml.toPath()), "UTF-8").contains("<h1>T (P)</h1>"));
		assertTrue(new String(Files.readAllBytes(new File(dir, "todo.xml.bak").toPath()), "UTF-8").startsWith("<todo"));
	}

	@Test
	public void xsltToolKeepsTheInputWhenTheOutputNamesItOtherwise() throws Exception
	{
		File xml = new File("target/wpf-xslt/same.xml");
		xml.getParentFile().mkdirs();
		write(xml, "<todo title=\"T\" project=\"P\"><devs/></todo>");

		WPFXslt.main(new String[] {"-xml", xml.getPath(), "-xsl", "src/main/common/webapp/demo/xsl/todo.xsl", "-out", xml.getAbsolutePath()});

		assertTrue(new String(Files.readAllBytes(xml.toPath()), "UTF-8").contains("<h1>T (P)</h1>"));
	}

	@Test
	public void urlEncodingKeepsTheUrlSyntaxAndRoundTrips()
	{
		String url = "demo?USE_CASE=echo&param1=\u51f8 a+b%";
		String encoded = NetUtil.encodeUrl(url, "UTF-8");
		assertEquals("demo?USE_CASE=echo&param1=%E5%87%B8%20a%2Bb%25", encoded);
		assertEquals(url, NetUtil.decodeUrl(encoded, "UTF8"));
		assertEquals("a b", NetUtil.decodeUrl("a+b", "UTF-8"));
	}

	@Test
	public void urisResolveAgainstTheWebApplication()
	{
		assertEquals("file:///srv/app/wpf/x.xsl", NetUtil.resolveUri("/wpf/x.xsl", "file:///srv/app/"));
		assertEquals("file:///srv/app/../x.xsl", NetUtil.resolveUri("../x.xsl", "file:///srv/app/"));
		assertEquals("http://h/x.xsl", NetUtil.resolveUri("http://h/x.xsl", "file:///srv/app/"));
	}

	@Test
	public void xmlEscapingCoversMarkupAndNull()
	{
		assertEquals("&lt;a href=&quot;x&quot;&gt;&amp;&apos;", XmlUtil.escape("<a href=\"x\">&'"));
		assertEquals("", XmlUtil.escape(null));
	}

	@Test
	public void everyMapFileOfAFolderIsRead() throws Exception
	{
		File dir = new File("target/wpf-maps");
		dir.mkdirs();
		write(new File(dir, "a.xml"), "<usecases><usecase name=\"one\" handler=\"A\" xsl=\"/x/one.xsl\"/></usecases>");
		write(new File(dir, "b.xml"), "<usecases><usecase name=\"two\" handler=\"B\"><helper-usecase>one</helper-usecase></usecase></usecases>");
		write(new File(dir, "notes.txt"), "<usecases><usecase name=\"three\"/></usecases>");

		HashMap map = new UseCaseMapParser(false).parseMap(dir.getPath(), "file:///srv/app/");

		assertEquals(2, map.size());
		assertEquals("file:///srv/app/x/one.xsl", ((UseCase) map.get("one")).getXslUri());
		assertTrue(((UseCase) map.get("two")).requiresHelperUseCases());
		assertTrue(new UseCaseMapParser(false).parseMap("target/no-such-dir", "file:///").isEmpty());
	}

	@Test
	public void aSecondCallerGetsTheXsltProcessorFactoryOnlyOnceItIsReady() throws Exception
	{
		// runs first (name order), so that the first caller starts WPF inside the factory's init;
		// the second asks in the meantime
		Field instance = XsltProcessorFactory.class.getDeclaredField("instance");
		instance.setAccessible(true);
		Thread first = new Thread(XsltProcessorFactory::getInstance);
		first.start();
		while (instance.get(null) == null && first.isAlive()) Thread.sleep(1);

		assertNotNull(XsltProcessorFactory.getInstance().createXsltProcessor(new StreamSource(new File("src/main/common/webapp/demo/xsl/todo.xsl"))));
		first.join();
	}

	@Test
	public void stylesheetsWithoutSystemIdGetTheirOwnProcessor() throws Exception
	{
		String xsl = "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\"><xsl:output method=\"text\"/>"
			+ "<xsl:template match=\"/\">%s</xsl:template></xsl:stylesheet>";
		for (String text : new String[] {"one", "two"}) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			XsltProcessorFactory.getInstance().createXsltProcessor(new StreamSource(new StringReader(String.format(xsl, text))))
				.transform(new StreamSource(new StringReader("<a/>")), out);
			assertEquals(text, out.toString("UTF-8"));
		}
	}

	@Test
	public void httpStreamsKeepTheirContentWhenSerialized() throws Exception
	{
		HttpOutputStream out = new HttpOutputStream();
		out.write("body".getBytes("UTF-8"));
		HttpInputStream in = new HttpInputStream("body".getBytes("UTF-8"));
		in.read();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bytes);
		oos.writeObject(out);
		oos.writeObject(in);
		oos.close();
		ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		assertEquals("body", ((HttpOutputStream) ois.readObject()).toString("UTF-8"));
		assertEquals('o', ((HttpInputStream) ois.readObject()).read());
	}

	@Test
	public void viewOfAStylesheetWithAnotherOutputEncodingIsWrittenInUtf8() throws Exception
	{
		String xsl = "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
			+ "<xsl:output method=\"text\" encoding=\"ISO-8859-1\"/><xsl:template match=\"/\"><xsl:value-of select=\"a\"/></xsl:template></xsl:stylesheet>";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ViewBuilder.getInstance().buildView(new StreamSource(new ByteArrayInputStream("<a>\u00e9</a>".getBytes("UTF-8"))),
			new StreamSource(new StringReader(xsl)), null, null, out);
		assertEquals("\u00e9", out.toString("UTF-8"));
	}

	private static void write(File f, String text) throws Exception
	{
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
	}
}
