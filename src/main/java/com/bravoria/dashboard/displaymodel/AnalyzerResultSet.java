package com.bravoria.dashboard.displaymodel;

import com.bravoria.dashboard.clientinterfaces.rmi.ISerializedResultSet;
import com.bravoria.dashboard.framework.FrameworkUtilities;
import com.bravoria.dashboard.modelloader.DataPoint;
import com.bravoria.dashboard.modelloader.Overlay;
import com.bravoria.dashboard.modelloader.Overlays;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * Turns a serialized result set into Overlays; numbers are parsed with the server's locale.
 */
public class AnalyzerResultSet
{

    ISerializedResultSet mResultSet = null;
    Overlays mOverlays = null;
    AnalyzerQueryInterface mQueryInterface = null;
    Locale mServerLocale = null;
    public AnalyzerResultSet
    (
        AnalyzerQueryInterface queryInterface,
        ISerializedResultSet rset
    )
    {
        mQueryInterface = queryInterface;
        mResultSet = rset;
        try
        {
            mServerLocale = new FrameworkUtilities().getServerObject().getServerLocale();
        }
        catch( Exception e )
        {
            // If the server locale can't be read, the client's default language and country are
            // used.
            mServerLocale = new Locale( Locale.getDefault().getLanguage(), Locale.getDefault().getCountry() );
        }
    }

    /**
     * 0 makes one overlay per measure; any other value makes one overlay per value of the overlay
     * dimension.
     */
    public Overlays process(int placeOfWidgetDimension, int totalNumOfMeasures)
    {
        if( placeOfWidgetDimension==0 )
            return buildOverlaysOnMeasure( mResultSet, totalNumOfMeasures );
        else
            return buildOverlaysOnDimension( mResultSet );
    }
    /**
     * Expects measures in columns 0..numOfMeasure-1 and the series value in the last column. Rows
     * with the same series value in a row are grouped, and only the last row of each run is kept.
     * Any exception gives null.
     */
    private Overlays buildOverlaysOnMeasure( ISerializedResultSet rs, int numOfMeasure )
    {
        mOverlays = new Overlays();
        try
        {
            // This is the column count, not the row count; with 4 columns the series value is in
            // column 3.
            int numOfRows = rs.getColumnCount();
            // WidgetDimension is the last column of the result set, therefore, subtract 1
            int placeOfWidgetDimension = numOfRows-1;

            for( int j=0; j < numOfMeasure; j++ )
            {
                Overlay overlay = new Overlay();
                mOverlays.addOverlay( overlay );
            }

            Vector datapoints = new Vector();
            String previousSeriesValue = null;
            NumberFormat nf = NumberFormat.getInstance(mServerLocale);
            while( rs.next() )
            {
                String currentSeriesValue = rs.getValue( placeOfWidgetDimension );
                // Blank or null series values are grouped under the label "NULL".
                if(currentSeriesValue == null || currentSeriesValue.length()==0)
                    currentSeriesValue = "NULL";
                // the first time thru, previousSeriesValue will be null 
                if( previousSeriesValue==null )
                    previousSeriesValue = currentSeriesValue;
                // Indexes datapoints by measure; an empty measure value keeps an empty slot, which
                // is skipped.
                if( !currentSeriesValue.equals( previousSeriesValue ) && datapoints.size()>0 )
                {
                    for( int j=0; j < numOfMeasure; j++ )
                    {
                        if( datapoints.elementAt( j )!=null )
                            mOverlays.getItem(j).addDataPoint( (DataPoint)datapoints.elementAt( j ) );
                    }
                }
                
                // create the datapoint vector that we will later add to the dataset -
                // this datapoints will represent the current serie value
                // so create a new one and populate it as we loop thru
                datapoints = new Vector();
                for( int i=0; i < numOfMeasure; i++ )
                {
                	String value = rs.getValue( i );
                	if( value!=null && value.length()>0 )
                	{
                		// Text the locale can't parse gives null here, so the call below throws
                		// and the method returns null.
                		Number num = nf.parse(value, new ParsePosition( 0 ));
                		datapoints.addElement( new DataPoint( currentSeriesValue, 
                													new Double(num.doubleValue() ) ) );
                	}
                	else
                		datapoints.addElement( null );
                }

                // save our current value into the previousSeriesValue so we can do our compare
                // when we get the next value
                previousSeriesValue = currentSeriesValue;

            }
            // we need to add the last dataItem to the dataset, as there is not another one to cause the above loop
            // add it here.
            for( int j=0; j < datapoints.size(); j++ )
            {
                if( datapoints.elementAt( j )!=null )
                    mOverlays.getItem(j).addDataPoint( (DataPoint)datapoints.elementAt( j ) );
            }
        }
        catch (Exception e)
        {
        	e.toString();
            return null;
        }
        return mOverlays;
    }
    /**
     * Expects the measure in column 0, the overlay value in column 1 and the series value in the
     * last column. One point is kept per overlay for each run of a series value. Any exception
     * gives null.
     */
    private Overlays buildOverlaysOnDimension( ISerializedResultSet rs )
    {
        mOverlays = new Overlays();
        try
        {

            int numOfRows = rs.getColumnCount();
            // WidgetDimension is the last column of the result set, therefore, subtract 1
            int placeOfWidgetDimension = numOfRows-1;
            
            // The return value is not used.
            mQueryInterface.getSelectedMeasures();
            Vector overlayValues = mQueryInterface.getOverlayDimValues();
            int numOfOverlays = overlayValues.size();

            Hashtable overlays = new Hashtable();
            for( int j=0; j < numOfOverlays; j++ )
            {
                Overlay overlay = new Overlay();
                mOverlays.addOverlay( overlay );
                // The overlay values are keys; a row whose column-1 value is not among them makes
                // the lookup below null and the method returns null.
                overlays.put( ((String)overlayValues.elementAt(j)), overlay );
            }

            Hashtable datapoints = new Hashtable();
            String previousSeriesValue = null;
            NumberFormat nf = NumberFormat.getInstance(mServerLocale);
            while( rs.next() )
            {
                String currentSeriesValue = rs.getValue( placeOfWidgetDimension );
                if(currentSeriesValue == null || currentSeriesValue.length()==0)
                    currentSeriesValue = "NULL";
                String currentOverlay = rs.getValue( 1 );
                // the first time thru, previousSeriesValue will be null
                if( previousSeriesValue==null )
                    previousSeriesValue = currentSeriesValue;
                // Rows must be sorted by series value; a value that comes back later starts a new
                // group of points.
                if( !currentSeriesValue.equals( previousSeriesValue ) )
                {
                    // add the datapoints collected for the previous serie value to their overlays
                    Enumeration keys= datapoints.keys();
                    while( keys.hasMoreElements() )
                    {
                        String key = (String)keys.nextElement();
                        DataPoint dataPoint = (DataPoint) datapoints.get( key );
                        ((Overlay) overlays.get( key )).addDataPoint( dataPoint );
                    }
                    datapoints = new Hashtable();
                }

                // store the datapoint of the current serie value under its overlay
                String value = rs.getValue( 0 );
                if( value!=null && value.length()>0 )
                {
            		Number num = nf.parse(value, new ParsePosition( 0 ));
                    // A later row with the same overlay and series value replaces the earlier one.
                    datapoints.put( currentOverlay, new DataPoint( currentSeriesValue, 
                													new Double(num.doubleValue() ) ) );
                }

                // save our current value into the previousSeriesValue so we can do our compare
                // when we get the next value
                previousSeriesValue = currentSeriesValue;

            }
            // we need to add the last dataItem to the dataset, as there is not another one to cause the above loop
            // add it here.
            Enumeration keys= datapoints.keys();
            while( keys.hasMoreElements() )
            {
                String key = (String)keys.nextElement();
                DataPoint dataPoint = (DataPoint) datapoints.get( key );
                ((Overlay) overlays.get( key )).addDataPoint( dataPoint );
            }
        }
        catch (Exception e)
        {
            return null;
        }
        return mOverlays;
    }
}
