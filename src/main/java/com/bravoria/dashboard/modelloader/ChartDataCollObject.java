package com.bravoria.dashboard.modelloader;

import com.bravoria.dashboard.clientinterfaces.rmi.IMeasurement;
import com.bravoria.dashboard.clientinterfaces.rmi.IMeasurements;

import java.util.Vector;

/**
 * 
 * <p>Title: ChartDataCollObject</p>
 * 
 * <p>Description: collection of the chart data points of one data series</p>
 * 
 */

public class ChartDataCollObject extends DataObjectEx {

    // -----------------------------------------------------------------------------
    // Data Objects
    // -----------------------------------------------------------------------------
    protected Vector mRawData;

    // -----------------------------------------------------------------------------
    // Constructor
    // -----------------------------------------------------------------------------
    ChartDataCollObject() {
        // mRawData starts empty and is only filled by postProcessData, so it stays empty until
        // that runs.
        mCollObj = new Vector();
        mRawData = new Vector();
    }
    
    // -----------------------------------------------------------------------------
    // This (Item) method is used to index in to the Vector mColl collection of items.
    // -----------------------------------------------------------------------------
    public ChartDataObject getItem(int index) {
        try {
            // An index out of range, or an element that is not a ChartDataObject, yields null
            // instead of an exception; callers that dereference the result must keep their indices
            // below getSize().
            return (ChartDataObject) mCollObj.elementAt(index);
        } catch (Exception e) {
            return null;
        }
    }

    // -----------------------------------------------------------------------------
    // Adds one data point taken from the given column of a row of measurements;
    // the first string measurement of the row is used as the point label
    // -----------------------------------------------------------------------------
    public void addMeasurements(int columnIndex, IMeasurements obj) {
        // Collections created by the package-private constructor already have both vectors; this
        // guard covers subclasses or callers that cleared mCollObj.
        if (mCollObj == null) {
            mCollObj = new Vector();
            mRawData = new Vector();
        }
        
        try {
            // -----------------------------------------------------------------------------
            // search for the point label
            // -----------------------------------------------------------------------------
            int maxMeasurements = obj.getSize();
            String szPointLabel = null;
            // Only the first measurement of type 3 becomes the label; if the row has none, the
            // label stays null and the point can never match a master label in getDataIndex.
            for (int i = 0; i < maxMeasurements; i++) {
                IMeasurement m = obj.getItem(i);
                int type = m.getType();
                if (type == 3) {
                    szPointLabel = m.getString();
                    break;
                }
            }
            
            // -----------------------------------------------------------------------------
            // locate the data point
            // -----------------------------------------------------------------------------
            ChartDataObject cdo = new ChartDataObject();
            cdo.setPointLabel(szPointLabel);
            
            // -----------------------------------------------------------------------------
            // retrieve the data
            // -----------------------------------------------------------------------------
            IMeasurement m = obj.getItem(columnIndex);
            int type = m.getType();
            switch (type) {
            // Type 1 stores an int and type 2 a float; any other type adds a point whose value
            // reads back as 0.0.
            case 1:
                int num = m.getInt();
                cdo.setDataPoint(num);
                break;
            case 2:
                float fnum = m.getFloat();
                cdo.setDataPoint(fnum);
                break;
            case 3:
            default:
                break;
            }
            
            mCollObj.addElement(cdo);
            mbLoaded = true;
            return;
        }
        catch (Throwable e) {}
    }
    
    public void addMeasurement(IMeasurement obj) {
        if (mCollObj == null) {
            mCollObj = new Vector();
            mRawData = new Vector();
        }
        
        try {
            // -----------------------------------------------------------------------------
            // retrieve the data
            // -----------------------------------------------------------------------------
            ChartDataObject cdo = new ChartDataObject();
            int type = obj.getType();
            switch (type) {
            case 1:
                int num = obj.getInt();
                cdo.setDataPoint(num);
                break;
            case 2:
                float fnum = obj.getFloat();
                cdo.setDataPoint(fnum);
                break;
            // Type 3 sets the label and then falls through to default; the value stays at the int
            // default of 0.
            case 3:
                cdo.setPointLabel(obj.getString());
            default:
                break;
            }
            
            mCollObj.addElement(cdo);
            mbLoaded = true;
        }
        catch (Throwable e) {}
    }

    // -----------------------------------------------------------------------------
    // public Vector getRawData()
    // -----------------------------------------------------------------------------
    public Vector getRawData() {
        return mRawData;
    }

    public Vector getPointLabels() {
        Vector pointLabels = new Vector();

        // getItem returns null past the end, but the bound here keeps i valid; a null label is
        // added as is.
        for (int i=0; i<getSize(); i++)
            pointLabels.addElement( getItem(i).getPointLabel() );

        return pointLabels;
    }

    // -----------------------------------------------------------------------------
    // Fills the raw data with the data point values, placed at the positions of
    // their labels in the master list of point labels.
    // -----------------------------------------------------------------------------
    public void postProcessData(Vector masterPointLabels) {
        // Okay, if the list of point labels is the same, then just return the
        // point label values

        if (masterPointLabels.equals(getPointLabels())) {
            // mRawData is never cleared here, so a second call appends another full copy after the
            // first.
            for (int i=0; i<getSize(); i++)
                mRawData.addElement(getItem(i).getDataPoint());

            return;
        }

        // bitmap the data
        for (int i=0; i<masterPointLabels.size(); i++)
            mRawData.addElement(new Double(0));

        for (int i=0; i<getSize(); i++) {
            int index = getDataIndex(masterPointLabels, getItem(i).getPointLabel());
            // Points whose label is absent from the master list are dropped; with duplicate
            // labels, the later point wins the first matching slot.
            if (index != -1 && index < mRawData.size())
                mRawData.setElementAt(getItem(i).getDataPoint(), index);
        }
    }

    private int getDataIndex(Vector labels, String szLabel) {
        for (int i=0; i<labels.size(); i++) {
            // Labels are cast to String, so a non-String entry throws ClassCastException; a null
            // entry throws NullPointerException.
            if ( ((String)labels.elementAt(i)).equals(szLabel) )
                return i;
        }

        return -1;
    }
}
