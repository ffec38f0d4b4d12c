package com.bravoria.dashboard.modelloader;

import com.bravoria.dashboard.clientinterfaces.rmi.IMeasure;
import com.bravoria.dashboard.clientinterfaces.rmi.IMeasurement;
import com.bravoria.dashboard.clientinterfaces.rmi.IMeasurements;

import java.util.Vector;

/**
 * 
 * <p>Title: Overlay</p>
 * 
 * <p>Description: a single chart overlay, a series of data points</p>
 * 
 */
public class Overlay implements IMeasure, IMeasurements {

    /** Constructor */
    public Overlay() {
		// Points keep insertion order; duplicate labels are allowed.
		_data = new Vector(0);
    }

    public void addDataPoint(DataPoint dp) {
        _data.addElement(dp);
    }


    public DataPoint getDataPoint(int i) {
        return (DataPoint) _data.elementAt(i);
    }
	
	/** 
	 * return the number of data points 
	 */
	public int numDataPoints() {
		return _data.size();
	}


    /**
     * This flips the 0th and nth elements.  I.e., the
     * element at index 0 goes to index n, the 1st item
     * goes to index n-1, etc.
     */
	public Overlay flip() {
		// Returns a new Overlay that shares the same DataPoint objects; this overlay is left
		// unchanged.
		Overlay result = new Overlay();
		for (int i = numDataPoints() - 1; i >= 0; i--) {
			result.addDataPoint(getDataPoint(i));
		}
		return result;
	}
	
	public boolean containsLabel(String label) {
        for (int i = 0; i < this.numDataPoints(); i++) {
            if (this.getDataPoint(i).getLabel().equals(label)) {
			    return true;
		    } 
        }
	    return false;
    }
	
	public Double getDoubleWithLabel(String label) {
        for (int i = 0; i < this.numDataPoints(); i++) {
            if (this.getDataPoint(i).getLabel().equals(label)) {
                return this.getDataPoint(i).getValue();
            }
        }
	    // This sentinel marks a missing label; normalizeLegendLabels treats an overlay made only
	    // of it as empty.
	    return new Double(-123.4567);
    }

    public void dump() {
        for (int i = 0; i < this.numDataPoints(); i++) {
            this.getDataPoint(i).dump();
            if (i < this.numDataPoints() - 1) {
				System.out.print(", ");
            }
		}
    }

	/** Our data */
	private Vector _data;
    
    // IMeasure
    public IMeasurements getMeasurements() {
    	return this;
    }
    
    // IMeasurements
    public int getSize() {
    	return numDataPoints();
    }
    
    public IMeasurement getItem(int i) {
    	return (IMeasurement)getDataPoint(i);
    }
}
