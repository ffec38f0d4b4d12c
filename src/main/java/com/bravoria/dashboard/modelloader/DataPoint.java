/*
 * Pairs a text label with a Double value and exposes it as an IMeasurement; the interface
 * accessors return fixed values rather than the stored ones.
 */
package com.bravoria.dashboard.modelloader;

import com.bravoria.dashboard.clientinterfaces.rmi.IMeasurement;

// USAGE:	labelled numeric value exposed through the IMeasurement interface

public class DataPoint implements IMeasurement
{
	//private members
	private String m_label;
	private Double m_value;
	
	//methods
	public DataPoint(String label, Double value){m_label = label;m_value = value;}

	public String getLabel(){return m_label;}

	public Double getValue(){return m_value;}

	public boolean equals(Object obj){
		if(obj.getClass() != getClass())
			{return false;
			}

		DataPoint point = (DataPoint)obj;
		// Two points are equal only when both label and value match by equals.
		return (point.getLabel().equals(getLabel()) && (point.getValue().equals(getValue())));
	}

	public void dump(){System.out.print(getLabel() + ": " + getValue());}

	//IMeasurement implementation
	public int getType(){return 4;}
	public int getInt(){return -1;}
	public float getFloat(){return -1.f;}
	public String getString(){return "dummy";}
	
	
}
