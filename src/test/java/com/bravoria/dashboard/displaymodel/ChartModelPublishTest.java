package com.bravoria.dashboard.displaymodel;

import static org.junit.Assert.*;

import com.bravoria.dashboard.clientinterfaces.rmi.util.SerializedResultSet;
import com.bravoria.dashboard.displayserver.PrintManager;
import com.bravoria.dashboard.displayserver.PrintableDocument;
import com.bravoria.dashboard.modelloader.DataPoint;
import com.bravoria.dashboard.modelloader.Overlay;
import com.bravoria.dashboard.modelloader.Overlays;
import com.bravoria.dashboard.modelloader.SimpleChart;
import com.bravoria.dashboard.thirdpartycontrols.Chart;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * A chart built the way ChartPropsMDDataObj builds it (properties, model, data from the loaded
 * overlays), then saved as PNG and PDF through the PrintManager.
 */
public class ChartModelPublishTest
{
	static SimpleChart twoOverlays()
	{
		SimpleChart sc = new SimpleChart();
		double[][] values = {{10, 20, -5}, {17, 27, 2}};
		for (int o = 0; o < values.length; o++)
		{
			Overlay overlay = new Overlay();
			for (int i = 0; i < values[o].length; i++)
				overlay.addDataPoint(new DataPoint(new String[] {"New", "Open", "Closed"}[i], new Double(values[o][i])));
			sc.addOverlay(overlay);
		}
		return sc;
	}

	Chart chart(int type, SimpleChart sc, Vector labels)
	{
		Chart chart = new Chart();
		chart.setShowValueLabelsStatus(true);
		ChartProperties props = new ChartProperties(chart);
		ChartModel model = new ChartModel(chart);
		chart.setModel(model.getDataSource());
		model.addChartDataListener(chart.getDataView(0));
		props.setChartType(type);
		model.setPointLabels(sc);
		if (type == ChartProperties.CHART_TYPE_PIE)
			model.setPieData(sc, labels);
		else
			model.setData(sc, labels);
		chart.setSeriesColor();
		model.updateChart();
		chart.setSize(400, 300);
		return chart;
	}

	@Test
	public void barDataBecomesResultSetLabelsAndOrigin() throws Exception
	{
		Chart chart = new Chart();
		new ChartProperties(chart);
		ChartModel model = new ChartModel(chart);
		chart.setModel(model.getDataSource());
		model.setData(twoOverlays(), new Vector(Arrays.asList("Critical", "High")));
		String[][] rs = model.getMetricsChartResultSet();
		assertEquals(7, rs.length);
		assertEquals(Arrays.asList("METRICS_CHART_ELEMENT_ID", "METRICS_CHART_SERIES_DATA", "METRICS_CHART_YAXIS_DATA", "METRICS_CHART_XAXIS_DATA"), Arrays.asList(rs[0]));
		assertEquals(Arrays.asList("6", "High", "2.0", "Closed"), Arrays.asList(rs[6]));
		assertEquals(2, chart.getDataView(0).getNumSeries());
		// the axis goes down to the most negative value
		assertEquals(-5.0, chart.getDataView(0).getYAxis().getOrigin(), 0);
	}

	@Test
	public void barAndPieChartsAreSavedAsPngAndPdf() throws Exception
	{
		File dir = Files.createTempDirectory("publish").toFile();
		Vector labels = new Vector(Arrays.asList("Critical", "High"));
		Chart bar = chart(ChartProperties.CHART_TYPE_BAR, twoOverlays(), labels);
		PrintableDocument png = new PrintManager().createPrintableDocument("png", new File(dir, "bar.png").getPath());
		png.addComponent(bar);
		png.print();
		BufferedImage image = ImageIO.read(new File(dir, "bar.png"));
		assertEquals(400, image.getWidth());
		assertEquals(300, image.getHeight());

		Chart pie = chart(ChartProperties.CHART_TYPE_PIE, twoOverlays(), labels);
		// pie layout: each point label is a series (slice), each overlay a pie
		assertEquals(3, pie.getDataView(0).getNumSeries());
		assertEquals(Arrays.asList("Critical", "High"), pie.getDataView(0).getPointLabels());
		PrintableDocument pdf = new PrintManager().createPrintableDocument(PrintManager.DOCUMENT_TYPE_PDF, new File(dir, "view.pdf").getPath());
		pdf.addText("View", PrintableDocument.ALIGNMENT_CENTER, true);
		pdf.addComponent(bar);
		pdf.newPage();
		pdf.addComponent(pie);
		pdf.print();
		String text = new String(Files.readAllBytes(new File(dir, "view.pdf").toPath()), "ISO-8859-1");
		assertTrue(text.startsWith("%PDF-1.4"));
		assertTrue(text.contains("/Count 2"));
		assertTrue(text.contains("(View) Tj"));
		assertTrue(text.trim().endsWith("%%EOF"));
	}

	@Test
	public void anEmptyMeasureValueLeavesTheOtherMeasuresOnTheirOwnOverlays() throws Exception
	{
		// two measures, then the series value; the first measure is empty for "New"
		SerializedResultSet rs = new SerializedResultSet(3);
		rs.addRow(new Vector(Arrays.asList("", "5", "New")));
		rs.addRow(new Vector(Arrays.asList("3", "4", "Open")));
		Overlays overlays = new AnalyzerResultSet(null, rs).process(AnalyzerQueryInterface.OVERLAY_TYPE_MEASURE, 2);
		assertEquals(1, overlays.getItem(0).numDataPoints());
		assertEquals("Open", overlays.getItem(0).getDataPoint(0).getLabel());
		assertEquals(2, overlays.getItem(1).numDataPoints());
		assertEquals(5.0, overlays.getItem(1).getDataPoint(0).getValue(), 0);
	}
}
