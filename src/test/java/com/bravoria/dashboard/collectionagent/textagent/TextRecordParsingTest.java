package com.bravoria.dashboard.collectionagent.textagent;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.bravoria.dashboard.clientinterfaces.rmi.IDictionary;

/** Pass 1 and pass 2 of the text agent: global values carried into every measure of a keyword line. */
public class TextRecordParsingTest {
	final List<String> measures = new ArrayList<String>();

	@Test
	public void keywordLinesBecomeMeasuresWithGlobals() throws Exception {
		TextAgent ta = new TextAgent() {
			protected void addMeasure(IDictionary d) {
				measures.add(d.getItem("Site").getValue() + "/" + d.getItem("Project").getValue() + "/" + d.getItem("Count").getValue());
			}
		};
		Record global = ta.addNewRecord(new Record(1, ";"), ta.mGlobalRecords);
		DataMapping g = new DataMapping();
		g.addKeyword(new Keyword("SITE", 1));
		g.addValue(new Value(2, "Site"));
		global.addDataMapping(g);
		Record data = ta.addNewRecord(new Record(0, ","), ta.mNonGlobalRecords);
		DataMapping m = new DataMapping();
		m.addKeyword(new Keyword("data", 1));
		m.addValue(new Value(3, "Count"));
		m.addValue(new Value(2, "Project"));
		data.addDataMapping(m);
		ta.initMeasureDescriptor(ta.measureDesc, ta.mGlobalRecords);
		ta.initMeasureDescriptor(ta.measureDesc, ta.mNonGlobalRecords);

		String[] lines = { "SITE; Lab 1", "header,project,count", "DATA, Alpha ,3", "DATA,,5", "DATA,Gamma" };
		for (String l : lines)
			ta.processGlobals(l);
		for (String l : lines)
			ta.processNon_Globals(l);
		assertEquals("[Lab 1/Alpha/3, Lab 1//5, Lab 1/Gamma/]", measures.toString());
	}

	@Test
	public void globalValueAfterAnEmptyFieldKeepsItsPosition() throws Exception {
		TextAgent ta = new TextAgent();
		DataMapping g = new DataMapping();
		g.addKeyword(new Keyword("SITE", 1));
		g.addValue(new Value(3, "Site"));
		ta.addNewRecord(new Record(1, ";"), ta.mGlobalRecords).addDataMapping(g);
		ta.initMeasureDescriptor(ta.measureDesc, ta.mGlobalRecords);

		ta.processGlobals("SITE;;Lab 1");
		assertEquals("Lab 1", ta.measureDesc.getItem("Site").getValue());
	}

	@Test
	public void valuesOfTheMatchingRecordSurviveALaterRecord() throws Exception {
		TextAgent ta = new TextAgent() {
			protected void addMeasure(IDictionary d) {
				measures.add(d.getItem("Count").getValue());
			}
		};
		DataMapping m = new DataMapping();
		m.addKeyword(new Keyword("data", 1));
		m.addValue(new Value(2, "Count"));
		ta.addNewRecord(new Record(0, ","), ta.mNonGlobalRecords).addDataMapping(m);
		DataMapping h = new DataMapping();
		h.addKeyword(new Keyword("time", 1));
		h.addValue(new Value(2, "Hours"));
		ta.addNewRecord(new Record(0, ";"), ta.mNonGlobalRecords).addDataMapping(h);
		ta.initMeasureDescriptor(ta.measureDesc, ta.mNonGlobalRecords);

		ta.processNon_Globals("DATA,3");
		assertEquals("[3]", measures.toString());
	}
}
