package com.bravoria.dashboard.collectionagent.rdsiagent;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.bravoria.dashboard.clientinterfaces.rmi.IDictionary;
import com.bravoria.dashboard.collectionagent.metadata.MetadataInfo;
import com.bravoria.dashboard.collectionagent.metadata.ParameterInfo;
import com.bravoria.dashboard.collectionagent.metadata.QueryInfo;
import com.bravoria.dashboard.collectionagent.metadata.TypeInfo;

/** The RDSI agent's collection: locator arguments from Type.arg parameters, one measure per artifact. */
public class RdsiCollectTest {
	final List<String> measures = new ArrayList<String>();
	final List<String> undefined = new ArrayList<String>();

	@Test
	public void locatesRootByArgumentsAndCollectsRelatedArtifacts() throws Exception {
		System.setProperty("cda.data", new File(getClass().getResource("/designer/cda.xml").toURI()).getPath());
		RdsiAgent agent = new RdsiAgent() {
			protected void addMeasure(IDictionary d) {
				StringBuilder s = new StringBuilder();
				for (int i = 0; i < d.getSize(); i++)
					s.append(d.getItem(i).getName()).append('=').append(d.getItem(i).getValue()).append(' ');
				measures.add(s.toString().trim());
			}

			protected void noteUndefinedField(String field) {
				undefined.add(field);
			}
		};
		MetadataInfo md = agent.mMetadata;
		md.setDomainName("Requirements");
		md.setRootQuery(new QueryInfo("Project", "Project", "Root", -1));
		md.getParameterInfos().addItem(new ParameterInfo("Project.Name", "", "Project"));
		TypeInfo project = new TypeInfo("Project", "Kind");
		project.getFieldQueries().addItem(new QueryInfo("Name", "String", "Project", -1));
		project.getFieldQueries().addItem(new QueryInfo("Requirements", "Requirement", "Reqs", 1));
		project.getFieldQueries().addItem(new QueryInfo("Undefined", "String", "Nothing", -1));
		TypeInfo req = new TypeInfo("Requirement", "Kind");
		req.getFieldQueries().addItem(new QueryInfo("Tag", "String", "Tag", -1));
		md.getTypeInfos().addItem(project);
		md.getTypeInfos().addItem(req);
		agent.arguments = new String[] { "Project.Name=Alpha" };

		agent.collectData();
		assertEquals("[Kind=Project Project=Alpha, Kind=Requirement Tag=REQ1 Project=Alpha, Kind=Requirement Tag=REQ2 Project=Alpha]",
			measures.toString());
		assertEquals("[Nothing]", undefined.toString());
	}
}
