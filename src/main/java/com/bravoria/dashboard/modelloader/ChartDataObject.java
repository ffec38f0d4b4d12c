package com.bravoria.dashboard.modelloader;

/**
 * 
 * <p>Title: ChartDataObject</p>
 * 
 * <p>Description: a single chart data point with its label</p>
 * 
 */
public class ChartDataObject extends DataItemObject {

    // -----------------------------------------------------------------------------
    // Data points
    // -----------------------------------------------------------------------------
    protected String mszPointLabel;
    /**
     * A float value goes in mdDataPoint, an int value in miDataPoint; once a float is set, it wins
     * over any int.
     */
    protected Double mdDataPoint;
    protected int miDataPoint;

    ChartDataObject() {
    }

    public void setDataPoint(float v) {
        mdDataPoint = new Double(v);
    }

    public void setDataPoint(int v) {
        miDataPoint = v;
    }

    public Double getDataPoint() {
        // float values are kept in mdDataPoint, integer values in miDataPoint
        if (mdDataPoint != null)
            return mdDataPoint;
        // With no float set, this yields the int value, which is 0.0 if setDataPoint was never
        // called.
        return new Double(miDataPoint);
    }

    public void setPointLabel(String szLabel) {
        mszPointLabel = szLabel;
    }

    public String getPointLabel() {
        return mszPointLabel;
    }
}
