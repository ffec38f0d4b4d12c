/*
 * Holds one colored numeric band, from a start value to an end value, along with a membership
 * test. Gauge reads the bounds and color of each range when it draws its bands.
 */
package com.bravoria.dashboard.thirdpartycontrols;

import java.awt.Color;

public class Range {
    public static final int MAX=1000000;
    //Range Min, Max
    private double mdRangeBegin,mdRangeEnd;
    
    //Color of the range
    private Color mRangeColor;

    public Range()
    {
    }

    public Range(double dBegin,double dEnd, Color c)
    {
        mdRangeBegin = dBegin;
        mdRangeEnd = dEnd;
        mRangeColor = c;
    }
    
    public void setRangeBegin(double d)
    {
        mdRangeBegin = d;
    }

    public double getRangeBegin()
    {
        return mdRangeBegin;
    }

    public void setRangeEnd(double d)
    {
        mdRangeEnd = d;
    }

    public double getRangeEnd()
    {
        return mdRangeEnd;
    }

    public void setColor(Color c)
    {
        mRangeColor = c;
    }
    
    public Color getColor()
    {
        return mRangeColor;
    }
    
    /**
     * Both ends are inclusive, so Range(10, 20) contains 20 but not 21. An end exactly equal to
     * MAX leaves the top open: Range(10, MAX) contains 2,000,000.
     */
    public boolean isInRange(double d)
    {
        if((d>=getRangeBegin() && d<=getRangeEnd()) || (d>=getRangeBegin() && getRangeEnd()==Range.MAX))
            return true;
        else
            return false;
    }
}
