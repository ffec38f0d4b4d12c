/*
 * Holds a list of overlays, each a series of labelled data points, and presents them as measures
 * with one item per overlay and the first overlay's labels as columns. normalize gathers the
 * distinct labels of all overlays, orders them, and builds a new chart in which each overlay has
 * one point per label, its value looked up by that label, before the overlay is flipped.
 */
package com.bravoria.dashboard.modelloader;

import com.bravoria.dashboard.clientinterfaces.rmi.IMeasure;
import com.bravoria.dashboard.clientinterfaces.rmi.IMeasures;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SimpleChart implements IMeasures
{
	/**
	 * Maps each label to itself, so it acts as a set of distinct labels; it is never cleared, so
	 * labels from earlier builds remain.
	 */
	Hashtable _hashtable;
	Vector _data;
	Vector _sortedKeys;

	public SimpleChart(){
		_hashtable = new Hashtable(100);
		_sortedKeys = new Vector(10);
		_data = new Vector(0);
	}

	public void addOverlay(Overlay inOverlay){_data.addElement(inOverlay);}
	public Overlay getOverlay(int nIndex){return (Overlay)(_data.elementAt(nIndex));}

	protected void removeOverlay(int nIndex){_data.removeElementAt (nIndex);}

	public SimpleChart normalize()	{
		SimpleChart chart = new SimpleChart();

		//ensure the sorted key vector has been built
		buildSortedKeyVector();

		//build the normalized simple chart from the complete set of overlays
		for(int j = 0; j < numOverlays(); j ++){
			Overlay _overlay = new Overlay();
			Enumeration _enum = _sortedKeys.elements();
			while(_enum.hasMoreElements()){
				String inKey = (String)_enum.nextElement();
				DataPoint data = new DataPoint(inKey, getOverlay(j).getDoubleWithLabel(inKey));
				_overlay.addDataPoint(data);
			}
			chart.addOverlay(_overlay.flip());
		}

		return chart;

	}

	/**
	 * Works on a copy, so the caller's vector is unchanged; null or empty entries become "NULL".
	 */
	public Vector setNullLegendLabels(Vector vecLegendLabels)	{
		//inserts "NULL"
		Vector vecClone = (Vector)(vecLegendLabels.clone());

		for(int i = 0; i < vecClone.size(); i++)
			{if((vecClone.get(i) == null) || (((String)vecClone.get(i)).length() == 0))
				{vecClone.set(i, "NULL");
				}
			}

		return vecClone;
	}

	public Vector normalizeLegendLabels(Vector vecLegendLabels)	{
		//removes those legend entries whose y coords are all -123.4567

		for(int i = (numOverlays() - 1); i >= 0; i--)
			{boolean bIsRemovable = true;
			// Walks overlays from last to first so removing one does not shift those still to
			// check; the labels vector is cut at the same index, so it must line up with the
			// overlays, and an overlay with no points is removed too.
			double doKill = -123.4567;

			for(int j = 0; j < getOverlay(i).numDataPoints(); j++)
				{if(getOverlay(i).getDataPoint(j).getValue().doubleValue() != doKill)
					{bIsRemovable = false;
					break;
					}
				}

				if(bIsRemovable)
					{removeOverlay(i);
					vecLegendLabels.removeElementAt(i);
					}

			}

		return vecLegendLabels;
	}

	public SimpleChart getFlip(){
		SimpleChart chart = new SimpleChart();

		for(int i = 0; i < numOverlays(); i++){
			chart.addOverlay(getOverlay(i).flip());
		}

		return chart;
	}

	public void dump(){
		for(int i = 0; i < numOverlays(); i++){
			getOverlay(i).dump();
			System.out.println();
		}
	}

	public void buildSortedKeyVector(){
		_sortedKeys.removeAllElements();
		buildHashtable();
		Enumeration _enum = _hashtable.keys();
		while(_enum.hasMoreElements()){
			boolean bInserted = false;
			String inKey = (String)_enum.nextElement();
			for(int k = 0; k < _sortedKeys.size(); k++){
				// Insertion into descending order: a key goes before the first entry it is greater
				// than. Example: keys enumerated b, a, c give [b], then a is not greater than b so
				// [b, a], then c is greater than b so [c, b, a].
				if((inKey.compareTo((String)_sortedKeys.elementAt(k))) > 0){
					bInserted = true;
					_sortedKeys.insertElementAt(inKey, k);
					break;
				}
			}
			if(!bInserted){
				_sortedKeys.addElement(inKey);
			}
		}
	}

	public void buildHashtable(){
		for(int i = 0; i < numOverlays(); i++){
			for(int j = 0; j < getOverlay(i).numDataPoints(); j++){
				String inKey = getOverlay(i).getDataPoint(j).getLabel();
				if(!_hashtable.containsKey(inKey)){
					_hashtable.put(inKey, inKey);
				}
			}
		}
	}

	public Hashtable getHashtable(){return _hashtable;}

	public String getKeyAt(int nIndex){return (String)_sortedKeys.elementAt(nIndex);}
	public int numKeys(){return _sortedKeys.size();}
	public int numOverlays(){return _data.size();}

	//IMeasures implementation
    public int	getSize(	)	{return numOverlays();	}
    public IMeasure	getItem(  int 	index 		)	{ return getOverlay(index); }
    
    public Vector 	getColumnNames()	{
		Vector vecColNames;
		vecColNames = new Vector();

		// Column names come from the first overlay only; with no overlays the result is empty.
		if(numOverlays() > 0){
			for(int i = 0; i < getOverlay(0).numDataPoints(); i++){
				vecColNames.addElement(getOverlay(0).getDataPoint(i).getLabel());
			}
		}

		return vecColNames;
	}
	
    /**
     * Needs at least one overlay and a column index within its points.
     */
    public String 	getColumnName(     int 	nColumn	)	{	return getOverlay(0).getDataPoint(nColumn).getLabel();}

	/**
	 * No column is ever reported as a measure.
	 */
	public Vector 	getColumnIsMeasures(				)	{	return new Vector();}
	public boolean	getColumnIsMeasure(int 	nColumn  	)	{	return false;}

    /**
     * Linear search of the first overlay's labels; -1 when the name is absent or there are no
     * overlays.
     */
    public int     	getColumnIndex(   String   ColumnName		) {
	
		if(numOverlays() > 0){
		for(int i = 0; i < getOverlay(0).numDataPoints(); i++)
		{	if(ColumnName.equals(getOverlay(0).getDataPoint(i).getLabel()))
			{	return i;}
		}
	}
	return -1;
}

}
