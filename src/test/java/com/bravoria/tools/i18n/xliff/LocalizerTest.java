package com.bravoria.tools.i18n.xliff;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LocalizerTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File ent;
	private File xlf;

	private void sample(String bye) throws Exception
	{
		ent.getParentFile().mkdirs();
		Files.write(ent.toPath(), ("<!ENTITY hello \"Hello\">\n<!ENTITY bye \"" + bye + "\">\n").getBytes(StandardCharsets.UTF_8));
	}

	private void localize(String... flags)
	{
		String[] args = new String[flags.length + 8];
		System.arraycopy(flags, 0, args, 0, flags.length);
		System.arraycopy(new String[] {"-comp", "myapp", "-lang", "fr", "-src", tmp.getRoot() + "/myapp", "-xliff", xlf.getPath()},
			0, args, flags.length, 8);
		Localizer.main(args);
	}

	private static String read(File f) throws Exception
	{
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void extractTranslateGenerateInOneRun() throws Exception
	{
		ent = new File(tmp.getRoot(), "myapp/strings/strings.ent");
		xlf = new File(tmp.getRoot(), "myapp_fr.xlf");
		sample("Goodbye");
		localize("-extract", "-translate", "-generate");

		String x = read(xlf);
		assertTrue(x, x.contains("<file original=\"/myapp/strings/strings.ent\" datatype=\"entity\" source-language=\"en\" target-language=\"fr\">"));
		assertTrue(x, x.contains("<source xml:lang=\"en\">Hello</source>"));
		assertTrue(x, x.contains("<target xml:lang=\"fr\" state=\"translated\">[fr]Hello[fr]</target>"));
		String e = read(ent);
		assertTrue(e, e.contains("<!ENTITY hello \"[fr]Hello[fr]\">"));
		assertTrue(e, e.contains("<!ENTITY bye \"[fr]Goodbye[fr]\">"));
	}

	/** Separate runs go through the XLIFF file; a changed source text sends its translation to review. */
	@Test
	public void roundTripThroughTheXliffFile() throws Exception
	{
		ent = new File(tmp.getRoot(), "myapp/strings/strings.ent");
		xlf = new File(tmp.getRoot(), "myapp_fr.xlf");
		sample("Goodbye");
		localize("-extract");
		assertTrue(read(xlf).contains("<target xml:lang=\"fr\" state=\"needs-translation\">Goodbye</target>"));
		localize("-translate");
		assertTrue(read(xlf).contains("<target xml:lang=\"fr\" state=\"translated\">[fr]Goodbye[fr]</target>"));

		sample("See you");
		localize("-extract", "-generate");
		String x = read(xlf);
		assertTrue(x, x.contains("<source xml:lang=\"en\">See you</source>"));
		assertTrue(x, x.contains("<target xml:lang=\"fr\" state=\"needs-review\">[fr]Goodbye[fr]</target>"));
		String e = read(ent);
		assertTrue(e, e.contains("<!ENTITY hello \"[fr]Hello[fr]\">"));
		assertTrue(e, e.contains("<!ENTITY bye \"See you\">"));
	}

	/** An ampersand in a string keeps the XLIFF file readable from run to run. */
	@Test
	public void ampersandRoundTripsThroughTheXliffFile() throws Exception
	{
		ent = new File(tmp.getRoot(), "myapp/strings/strings.ent");
		xlf = new File(tmp.getRoot(), "myapp_fr.xlf");
		sample("Fish &amp; Chips");
		localize("-extract");
		localize("-translate");
		localize("-extract", "-generate");
		String e = read(ent);
		assertTrue(e, e.contains("<!ENTITY bye \"[fr]Fish &amp; Chips[fr]\">"));
	}
}
