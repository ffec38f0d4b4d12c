package com.bravoria.dashboard.collectionagent.metadata.sourcebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;

import org.junit.Test;

import com.bravoria.dashboard.collectionagent.metadata.DataSourceInfo;
import com.bravoria.dashboard.collectionagent.metadata.MetadataInfo;
import com.bravoria.dashboard.collectionagent.metadata.ParameterInfo;
import com.bravoria.dashboard.collectionagent.metadata.TypeInfo;
import com.ibm.uspm.cda.client.dual.DualSession;

/** Browsing an RDSI data source as the Collector does: static types, then a located artifact's types. */
public class RdsiBrowserTest {
	@Test
	public void browsesStaticAndLocatedMetadata() throws Exception {
		System.setProperty("cda.data", new File(getClass().getResource("/designer/cda.xml").toURI()).getPath());
		RdsiBrowser browser = new RdsiBrowser(new DataSourceInfo("Requirements", "RDSI"), new DualSession());

		MetadataInfo stat = browser.getStaticMetadata();
		assertEquals(1, stat.getTypeInfos().getSize());
		TypeInfo project = stat.getTypeInfos().getItem(0);
		assertEquals("Project", project.getTypeName());
		assertNotNull(project.getFieldQueries().getItem("Owner"));
		assertNotNull(project.getFieldQueries().getItem("Requirements"));
		assertEquals("Name", project.getParameterInfos().getItem(0).getName());

		TypeInfo wanted = new TypeInfo("Project", null);
		wanted.getParameterInfos().addItem(new ParameterInfo("Name", "Beta", "Project"));
		MetadataInfo all = browser.getAllMetadata(wanted);
		assertEquals("Project", all.getRootArtifactTypeName());
		assertEquals(2, all.getTypeInfos().getSize());
		browser.Release();
	}
}
