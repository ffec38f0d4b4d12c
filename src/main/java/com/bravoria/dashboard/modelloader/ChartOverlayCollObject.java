package com.bravoria.dashboard.modelloader;

import com.bravoria.dashboard.clientinterfaces.rmi.IMeasures;

import java.util.Hashtable;
import java.util.Vector;

//CLASSNAME:	ChartOverlayCollObject
//BASECLASS:	DataObjectEx

//USAGE:		Simple container class to contain a collection of ChartOverlayObjects

public class ChartOverlayCollObject extends DataObjectEx
{
	//PROPERTIES
	protected String mszDataFormat	= null;					//format of data - CHART_DATA or TABLE_DATA
	protected Hashtable measureMap;
	/**
	 * When the format is TABLE_DATA this is replaced by its transposed form after building.
	 */
	protected Vector 	mRawData;							//Vector of Vectors containing plot data represented in column form - each Vector in the base Vector corresponds to the Y value for a given x axis label
	protected Vector	mszPointLabels;						//Vector containing x axis labels

	//CONST: CHART_DATA, TABLE_DATA
	public static final String CHART_DATA = "ChartData";
	public static final String TABLE_DATA = "TableData";

	//CONSTRUCTOR
	public ChartOverlayCollObject (String szDataFormat							)	{mszDataFormat = szDataFormat;															}

	/**
	 * Copies every overlay's points into a SimpleChart and normalizes it so all overlays share one
	 * label set; if an error occurs, the overlays built so far are still normalized.
	 */
	public SimpleChart buildNormalizedSimpleChart()															{

		SimpleChart schart = new SimpleChart();

		try
		{
			int numOverlays = this.getSize();
			for (int index = 0; index < numOverlays; index++)
			{
				Overlay overlay = new Overlay();

				int numPoints = this.getItem(index).getNumDataPoints();
				for (int i = 0; i < numPoints; i++)
				{
					ChartDataObject cdObj = this.getItem(index).getDataSeries().getItem(i);
					overlay.addDataPoint(new DataPoint(cdObj.getPointLabel(), cdObj.getDataPoint()));
				}

				schart.addOverlay(overlay);
			}

		}
		catch(Exception e)
		{
			System.out.println(e.getMessage());
		}

		return schart.normalize();
	}


	//MEMBER FUNCTIONS
	public ChartOverlayObject getItem (int index							)	{try{return (ChartOverlayObject)mCollObj.elementAt (index);} catch (Exception e){return null;}				}	
	/**
	 * Loads every overlay from the same measures and marks the collection loaded only if none
	 * failed.
	 */
	public void load	(IMeasures measures					)	{try{for (int i=0; i<getSize();i++){getItem (i).load (measures);				};mbLoaded = true;} catch(Throwable e) 	{System.out.println("ChartOverlayCollObject::load" + e.getMessage());}  						}

	public void addOverlay 		(String szOverlayLabel					)	
	{
		// The first overlay added creates all the working containers together, so the others may
		// be used once any overlay exists.
		if(mCollObj == null)
			{mCollObj = new Vector();
			mRawData = new Vector();
			mszPointLabels = new Vector();
			measureMap = new Hashtable();
			}

		ChartOverlayObject ovlyObj = new ChartOverlayObject(szOverlayLabel);
		mCollObj.addElement (ovlyObj);
	}

	//given the chart data associated with the overlay collection build out an array for the data
	public void buildDataSeries()													{
		// Needs at least one earlier addOverlay, since mRawData is created there.
		mRawData.removeAllElements();
		buildChartDataSeries();
		if(getDataFormat().equalsIgnoreCase(TABLE_DATA))
		{
			transposeData(mRawData);
		}

	}

	//Builds up a collection of overlays into a data array for charting
	private void buildChartDataSeries()									{
		//for chart data the series is prefaced with a vector of x indices 1..maxPoints
		int maxPoints = getMaximumDataPoints();
		boolean b1stPass = true;
		int maxNumLabels = 0;

		if(!getDataFormat().equalsIgnoreCase(TABLE_DATA))
		{
			Vector roleCDopt = new Vector();
			String szDummyLabel = "'dummy'";
			// Example: with 3 points this leading row is 1.0, 2.0, 3.0.
			for(int j = 1; j <= maxPoints; j++)
			{
				roleCDopt.addElement(new Double(j));
			}
			mRawData.addElement(roleCDopt);

		}

		//build up data series
		int numOverlays = getSize();
		for(int i = 0;i < numOverlays; i++)
		{
			ChartDataCollObject cdCollObj = getItem(i).getDataSeries();
			if(b1stPass)
				{setPointLabels(cdCollObj.getPointLabels());
				b1stPass = false;
				maxNumLabels = cdCollObj.getPointLabels().size();
				continue;
				}

			// The overlay with the most labels supplies the x axis; on a tie the earlier overlay's
			// labels are kept.
			if(cdCollObj.getPointLabels().size() > maxNumLabels)
			{
				maxNumLabels = cdCollObj.getPointLabels().size();
				setPointLabels(cdCollObj.getPointLabels());
			}
		}

		// Runs after the labels are chosen, so every series is aligned against the same x labels.
		postProcessData();
	}

	//now we must crunch thru the ChartDataObjects and build the combined Y data vectors
	private void postProcessData( )																	{

		int numXPoints = mszPointLabels.size();

		for(int i = 0; i < getSize(); i++)
		{
			ChartDataCollObject cdCollObj = getItem(i).getDataSeries();
			cdCollObj.postProcessData(mszPointLabels);
			mRawData.addElement(cdCollObj.getRawData());

		}

	}

	//Transposes the raw data so each row becomes a column, each result vector starting with 0.0
	private void transposeData(Vector rawData)							{

		Vector transposedData = new Vector();
		Vector tmpVec;

		int transIndex = 0;
		boolean binit = false;

		//transpose
		for(int k = 0; k < rawData.size(); k++)
		{
			tmpVec = (Vector)rawData.elementAt(k);
			// first time thru initialize result vector
			if(!binit)
				{for(int t = 0; t < tmpVec.size() + 1; t++)
					{transposedData.addElement(new Vector());
					((Vector)transposedData.elementAt(t)).addElement(new Double(0.0d));
					}
				binit = true;
				}

			int nloc = 1;
			for(int j = 0; j < tmpVec.size(); j++)
			{
				// Element j of each input row goes to result row j+1, so a later row longer than
				// the first would run past the result rows.
				nloc = j + 1;
				((Vector)transposedData.elementAt(nloc)).addElement(tmpVec.elementAt(j));
			}
		}

		setRawData(transposedData);
	}

	//Builds up a collection of overlays into a data array for charting
	private void buildSingleOverlayDataSeries()							{
		boolean b1stPass = true;

		int numOverlays = getSize();

		Vector roleCDScatter = new Vector();

		for (int i = 0; i < numOverlays; i++)
		{
			ChartDataCollObject cdCollObj = getItem(i).getDataSeries();
			//tickLabels
			if(b1stPass)
			{
			 	setPointLabels(cdCollObj.getPointLabels());
				b1stPass = false;
				for(int j = 0; j < cdCollObj.getSize(); j++)
				{
					ChartDataObject cdObj = cdCollObj.getItem(j);
					Vector tmpVec = new Vector();
					tmpVec.addElement(cdObj.getDataPoint());
					roleCDScatter.addElement(tmpVec);
				}

			}
			else
				{
				for(int j = 0; j < cdCollObj.getSize(); j++)
				{
					ChartDataObject cdObj = cdCollObj.getItem(j);
					// Later overlays must have no more points than the first, or this lookup goes
					// out of range.
					Vector tmpVec = (Vector)roleCDScatter.elementAt(j);
					tmpVec.addElement(cdObj.getDataPoint());
					//multiple measurements for the value
				}
			}

			setRawData(roleCDScatter);
		}
	}

	//Builds up a collection of overlays into a data array for charting
	private void buildTableDataSeries()									{
		boolean b1stPass = true;

		//build up data series
		int numOverlays = getSize();

		Vector roleCDTable = new Vector();

		for (int i = 0; i < numOverlays; i++)
		{
			ChartDataCollObject cdCollObj = getItem(i).getDataSeries();
			//tickLabels
			if(b1stPass)
			{
			 	setPointLabels(cdCollObj.getPointLabels());
				b1stPass = false;
				Vector tmpVec = new Vector();
				tmpVec.addElement(new Double(0.0d));
				roleCDTable.addElement(tmpVec);
				for(int j = 0; j < cdCollObj.getSize(); j++)
				{
					ChartDataObject cdObj = cdCollObj.getItem(j);
					tmpVec = new Vector();
					tmpVec.addElement(new Double(0.0d));
					tmpVec.addElement(cdObj.getDataPoint());
					roleCDTable.addElement(tmpVec);
				}

			}
			else
			{
				for(int j = 0; j < cdCollObj.getSize(); j++)
				{
					ChartDataObject cdObj = cdCollObj.getItem(j);
					// Row 0 here is the leading 0.0-only row, so point j of a later overlay joins
					// row j, one row before the first overlay's point j.
					Vector tmpVec = (Vector)roleCDTable.elementAt(j);
					tmpVec.addElement(cdObj.getDataPoint());
					//multiple measurements for the value
				}
			}

			setRawData(roleCDTable);
		}
	}

	//returns the maximum number of data points in a single metric displays collection - - or the number of columns expected for the chart overlays
	public int getMaximumDataPoints()													{int max = 0;for(int i=0;i<getSize();i++){max = Math.max(max,getItem(i).getNumDataPoints());}return max;}

	//Get/Set methods
	public Vector getRawData()															{return mRawData;}
	public void setRawData(Vector data)													{mRawData = data;}

	public void setPointLabels(Vector pointLabel)										{mszPointLabels = pointLabel;}
	public Vector getPointLabels()														{return mszPointLabels;}

	private String getDataFormat()														{return mszDataFormat;}
	private void setDataFormat(String szFormat)											{mszDataFormat = szFormat;}


}
