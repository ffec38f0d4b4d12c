package com.bravoria.pjc.servicecontroller;

import static org.junit.Assert.*;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import com.bravoria.pjc.Descriptor;
import com.bravoria.pjc.PjcTestDatabase;
import com.bravoria.pjc.memsvc.PJCSecurityContext;
import com.bravoria.pjc.persist.PjCServiceControllerDBI;
import com.bravoria.rtml.RTMLDocument;
import com.bravoria.rtml.RTMLNode;
import com.ellavia.infrastructure.artifact.SimpleArtifactIdentifier;

/**
 * The work behind the tcml_conversion use case: a TCML file becomes the project's stored tree,
 * each outline with a protected resource and a descriptor holding its report settings.
 */
public class TcmlConversionTest
{
	@BeforeClass
	public static void setUp() throws Exception
	{
		PjcTestDatabase.init();
	}

	@Test
	public void convertsAndStoresTheProjectTree() throws Exception
	{
		File tcml = Files.createTempFile("tree", ".xml").toFile();
		Files.write(tcml.toPath(), ("<outline text=\"Vision\"><context name=\"image\" value=\"#!--!image#\"/><context name=\"nodeType\" value=\"portal\"/>"
			+ "<context name=\"artifactID\" value=\"UCM:Doc:vision\"/><context name=\"template\" value=\"Common/Vision\"/></outline>").getBytes());
		IPJCServiceController pjcsc = (IPJCServiceController) new PJCServiceLocator().getServiceInstance();
		assertTrue(pjcsc.convertTCMLandStore(new PJCSecurityContext("admin"), tcml.getPath()));

		String stored = new PjCServiceControllerDBI().getProjectTree(new SimpleArtifactIdentifier(new BigDecimal("9"), "PROJECT", "PROJECT"));
		RTMLDocument doc = new PjCServiceControllerTreeSecurity(null, stored).getRTMLTreeDocument();
		RTMLNode root = (RTMLNode) doc.getChildren().iterate().next();
		assertEquals("All Projects", root.getText());
		RTMLNode vision = (RTMLNode) root.getChildren().iterate().next();
		assertEquals("Vision", vision.getText());
		Descriptor d = Descriptor.locateByID(vision.getID());
		assertEquals("soda", d.getType());
		assertEquals("Common/Vision", d.getProperty("soda_template"));
		assertEquals("UCM:Doc:vision", d.getProperty("soda_data_source"));
	}
}
