package com.bravoria.wpf.tool.xslt;

import com.bravoria.wpf.util.FileUtil;
import com.bravoria.wpf.util.StrUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Command-line XSLT tool: applies a stylesheet to an XML file and writes to stdout or to a file.
 */
public class WPFXslt
{
	/**
	 * Performs a transformation on the specified
	 * input XML document using the specified XSL
	 * stylesheet and outputs the results to the
	 * specified output stream.
	 *
	 * @param xmlDocUri String
	 * @param xslUri String
	 * @param output OutputStream
	 */
	private static void transform(
			String xmlDocUri,
			String xslUri,
			OutputStream output)
		throws Exception
	{
		// A fresh factory and compiled Templates are built on every call; nothing is cached
		// between calls.
		TransformerFactory tf =
			TransformerFactory.newInstance();

		Templates templates =
			tf.newTemplates(
				new StreamSource(xslUri));

		Transformer t =
			templates.newTransformer();

		StreamResult result =
			new StreamResult(output);

		t.transform(
			new StreamSource(xmlDocUri),
			result);
	}

	private static boolean isSameFile(String a, String b)
	{
		try
		{
			return new File(a).getCanonicalFile().equals(new File(b).getCanonicalFile());
		}
		catch (IOException e)
		{
			return a.equals(b);
		}
	}

	/**
	 * Prints usage message on stdout
	 * and exits.
	 */
	private static void printUsageAndExit()
	{
		String strUsage =
			"Usage: java WPFXslt -xml <xml_file> -xsl <xsl_file>" +
			" [-out <output_file>]\n" +
			"where\n" +
			"    <xml_file> is the XML document\n" +
			"    <xsl_file> is the XSLT stylesheet\n" +
			"    <output_file> is the output file\n";

		System.out.println(strUsage);
		System.exit(1);
	}

	public static void main(String[] args)
	{
		String xmlFileName = null;
		String xslFileName = null;
		String outputFileName = null;
		String arg;

		int numArgs = args.length;
		// Flags may come in any order; a flag given last with no value is ignored, and unknown
		// arguments are skipped.
		for (int i=0; i<numArgs; i++)
		{
			arg = args[i];

			if (arg.equals("-xml"))
			{
				// The next parameter is expected to be
				// the name of the XML source document.
				if (i+1 < numArgs)
					xmlFileName = args[++i];
			}
			else if (arg.equals("-xsl"))
			{
				// The next parameter is expected to be
				// the name of the XSLT stylesheet.
				if (i+1 < numArgs)
					xslFileName = args[++i];
			}
			else if (arg.equals("-out"))
			{
				// The next parameter is expected to be
				// the name of the output file.
				if (i+1 < numArgs)
					outputFileName = args[++i];
			}
		}

		// Blank values count as absent, so "-xml """ ends up at the usage message just like an
		// omitted flag.
		if (StrUtil.isBlank(xmlFileName))
			xmlFileName = null;

		if (StrUtil.isBlank(xslFileName))
			xslFileName = null;

		if (StrUtil.isBlank(outputFileName))
			outputFileName = null;

		// Both input and stylesheet are required; the output file is optional.
		if ((xmlFileName == null) || (xslFileName == null))
			printUsageAndExit();

		// If the default output stream (System.out) is to be used
		if (outputFileName == null)
		{
			try
			{
				WPFXslt.transform(
					xmlFileName,
					xslFileName,
					System.out);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				System.exit(1);
			}
		}
		else
		{
		// Write output document to specified output file
			try
			{
				// Opening the output stream truncates the file, so when input and output are the
				// same path the input must first be read from a copy.
				String xmlSourceFile = xmlFileName;

				// If the output file and xml document are the same,
				// copy the xml document to a backup file (with
				// a .bak extension) and instead use the copy as the
				// source xml document.
				if (isSameFile(xmlSourceFile, outputFileName))
				{
					File xmlFile = new File(xmlSourceFile);
					// If the file does not exist, no backup is made and the missing file is passed
					// on to the transform.
					if (xmlFile.exists())
					{
						FileUtil.copyFile(
							xmlSourceFile,
							xmlSourceFile + ".bak");

						xmlSourceFile = xmlSourceFile + ".bak";
					}
				}

				// The stream is not closed explicitly, so output relies on process exit to reach
				// the file.
				OutputStream output =
					new FileOutputStream(
						outputFileName);

				WPFXslt.transform(
					xmlSourceFile,
					xslFileName,
					output);
			}
			catch (Exception e)
			{
				e.printStackTrace();

				// If the output file and xml document are the same,
				// restore the output file from the backup.
				if (isSameFile(xmlFileName, outputFileName))
				{
					try
					{
						FileUtil.copyFile(
							xmlFileName + ".bak",
							xmlFileName);
					}
					catch (Exception ex)
					{
						System.out.println(
							"Unable to restore " + xmlFileName +
							" from " + xmlFileName + ".bak");
					}
				}

				System.exit(1);
			}
		}
	}
}
