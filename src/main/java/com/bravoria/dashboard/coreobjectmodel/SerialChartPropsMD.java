/*
 * Holds the chart display properties for one metric display and stores them as a serialized record
 * through the BaseMD save and delete helpers, filed under the name SerialChartPropsMD. Setters
 * mark the object dirty, and save writes only while that flag is set, so an object that was loaded
 * and not changed produces no write. load fills the held ChartPropsSerial field by field from an
 * object stream and then clears both dirty flags. save first fills in a missing metric display ID
 * from the parent, then writes the values in a fixed order.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.clientinterfaces.rmi.util.ChartPropsSerial;
import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerialChartPropsMD extends BaseMD
{
    /**
     * Passed to the base save and delete calls as the record kind, and returned by getObjectName.
     */
    protected static final String OBJECT_NAME = "SerialChartPropsMD";

    /**
     * ID of the owning metric display. It stays null until a constructor, the setter or load fills
     * it; if it is still null, save takes the parent's internal ID.
     */
    protected String mszMetricDisplayID;
    /**
     * Created eagerly so that load can call the property setters directly without a null check.
     */
    protected ChartPropsSerial mChartProps = new ChartPropsSerial();

    public SerialChartPropsMD(Application oApplication, Object oParent, String szMetricDisplayID) throws CoreException
    {
        super(oApplication, oParent);

        this.mszMetricDisplayID = szMetricDisplayID;
    }

    /**
     * Takes over the source's property object by reference, so later edits through either holder
     * reach the same instance. The display ID passed to the setter is this object's own, and the
     * setter marks this object dirty whether or not anything changed.
     */
    public void cloneObject(SerialChartPropsMD oSrc) throws CoreException
    {
        this.setChartPropsSerial(oSrc.getChartPropsSerial());
        this.setMerticDisplayID(this.mszMetricDisplayID);
    }

    /**
     * Leaves the metric display ID null, so the first save takes it from the parent.
     */
    public SerialChartPropsMD(Application oApplication, Object oParent) throws CoreException
    {
        super(oApplication, oParent);
    }

    public String getObjectName()
    {
        return OBJECT_NAME;
    }

    public ChartPropsSerial getChartPropsSerial() throws CoreException
    {
        return this.mChartProps;
    }

    /**
     * Stores the argument and marks the object dirty only when the held object is null or not
     * equal to it. Assigning an equal value therefore leaves the dirty flag as it was.
     */
    public void setChartPropsSerial(ChartPropsSerial oChartProps) throws CoreException
    {
        if (this.mChartProps == null || !this.mChartProps.equals(oChartProps))
        {
            this.mChartProps = oChartProps;
            setDirty(true);
        }
    }

    public String getMerticDisplayID() throws CoreException
    {
        return mszMetricDisplayID;
    }

    /**
     * Marks the object dirty on every call, even when the ID is the same.
     */
    public void setMerticDisplayID(String szMetricDisplayID) throws CoreException
    {
        this.mszMetricDisplayID = szMetricDisplayID;
        setDirty(true);
    }

    /**
     * Reads the internal ID, then the metric display ID, then each property in a fixed order.
     * Numeric values are read as ints, and flags are read as ints where 0 means false and any
     * other value means true. Any read, cast or parse failure is rethrown as a CoreException that
     * carries only the original message.
     */
    protected  void load(ObjectInputStream oInputStream) throws
        CoreException
    {
        try
        {
            mszInternalID = (String)oInputStream.readObject();
            mszMetricDisplayID = (String)oInputStream.readObject();

            this.mChartProps.setChartType(oInputStream.readInt());
            this.mChartProps.setLegendPlacement(oInputStream.readInt());
            this.mChartProps.setLegendOrientation(oInputStream.readInt());
            this.mChartProps.setLegendVisible(oInputStream.readInt()==0?false:true);
            this.mChartProps.setXAxisTitle((String)oInputStream.readObject());
            this.mChartProps.setYAxisTitle((String)oInputStream.readObject());
            this.mChartProps.setShowXAxisLabel(oInputStream.readInt()==0?false:true);
            this.mChartProps.setShowYAxisLabel(oInputStream.readInt()==0?false:true);
            this.mChartProps.setXAxisIsReversed(oInputStream.readInt()==0?false:true);
            this.mChartProps.setYAxisIsReversed(oInputStream.readInt()==0?false:true);
            this.mChartProps.setShowHorizontalGrid(oInputStream.readInt()==0?false:true);
            this.mChartProps.setShowVerticalGrid(oInputStream.readInt()==0?false:true);
            this.mChartProps.setInterval((String)oInputStream.readObject());

            this.mChartProps.setType((String)oInputStream.readObject());
            this.mChartProps.setStartDate((String)oInputStream.readObject());
            this.mChartProps.setEndDate((String)oInputStream.readObject());
            this.mChartProps.setDateDimension((String)oInputStream.readObject());
            this.mChartProps.setOverlay((String)oInputStream.readObject());
            // The user filter count arrives as text. Null or empty gives 0; otherwise it is
            // parsed, so a value such as "x" throws NumberFormatException and ends in the
            // CoreException below.
            String sCount = (String)oInputStream.readObject();
            if ( sCount == null || sCount.equals("") )
            {
                this.mChartProps.setUserFilterCount( 0 );
            }
            else
            {
                this.mChartProps.setUserFilterCount( Integer.parseInt( sCount ) );
            }

            // Clearing both dirty flags after the setters have run keeps a freshly loaded object
            // from being written again on the next save.
            this.mChartProps.setDirty(false);

            setDirty(false);
        }
        catch (Exception oException)
        {
            throw new CoreException(oException.getMessage());
        }
    }

    public void save() throws CoreException
    {
        // This cast runs before the try block. If the parent is not a BaseMD, the
        // ClassCastException reaches the caller unwrapped. Marking the object dirty ensures that
        // the new ID is written below.
        if(mszMetricDisplayID==null)
        {
            mszMetricDisplayID = ((BaseMD)mParent).getInternalID();
            setDirty(true);
        }

        try
        {
            if (IsDirty())
            {
                // Every value is written as an object. Numbers go through String.valueOf, so chart
                // type 3 becomes "3", and flags become "1" or "0". The internal ID is not written
                // into the stream; it is passed separately to the base save.
                ByteArrayOutputStream oByteOuputStream = new ByteArrayOutputStream();
                ObjectOutputStream oObjectOutputStream = new ObjectOutputStream(oByteOuputStream);

                oObjectOutputStream.writeObject(mszMetricDisplayID);
                oObjectOutputStream.writeObject(String.valueOf(this.mChartProps.getChartType()));
                oObjectOutputStream.writeObject(String.valueOf(this.mChartProps.getLegendPlacement()));
                oObjectOutputStream.writeObject(String.valueOf(this.mChartProps.getLegendOrientation()));
                oObjectOutputStream.writeObject(this.mChartProps.getLegendVisible()?"1":"0");
                oObjectOutputStream.writeObject(this.mChartProps.getXAxisTitle());
                oObjectOutputStream.writeObject(this.mChartProps.getYAxisTitle());
                oObjectOutputStream.writeObject(this.mChartProps.getShowXAxisLabel()?"1":"0");
                oObjectOutputStream.writeObject(this.mChartProps.getShowYAxisLabel()?"1":"0");
                oObjectOutputStream.writeObject(this.mChartProps.getXAxisIsReversed()?"1":"0");
                oObjectOutputStream.writeObject(this.mChartProps.getYAxisIsReversed()?"1":"0");
                oObjectOutputStream.writeObject(this.mChartProps.getShowHorizontalGrid()?"1":"0");
                oObjectOutputStream.writeObject(this.mChartProps.getShowVerticalGrid()?"1":"0");
                oObjectOutputStream.writeObject(this.mChartProps.getInterval());

                oObjectOutputStream.writeObject(this.mChartProps.getType());
                oObjectOutputStream.writeObject(this.mChartProps.getStartDate());
                oObjectOutputStream.writeObject(this.mChartProps.getEndDate());
                oObjectOutputStream.writeObject(this.mChartProps.getDateDimension());
                oObjectOutputStream.writeObject(this.mChartProps.getOverlay());
                oObjectOutputStream.writeObject(String.valueOf( this.mChartProps.getUserFilterCount() ));

                save(OBJECT_NAME, mszInternalID, oByteOuputStream);
            }
        }
        catch (Exception oException)
        {
            throw new CoreException(oException.getMessage());
        }
    }

    /**
     * Removes the stored record, found by object name and internal ID. The in-memory properties
     * are left untouched.
     */
    public void delete() throws CoreException
    {
        delete(OBJECT_NAME, mszInternalID);
    }
}
