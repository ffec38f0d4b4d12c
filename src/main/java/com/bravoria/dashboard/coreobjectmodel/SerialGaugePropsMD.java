/*
 * Holds the gauge display properties for one metric display and stores them as a serialized record
 * through the BaseMD helpers, filed under the name SerialGaugePropsMD. Setters mark the object
 * dirty, and save writes only while that flag is set. load fills the held GaugePropsSerial from an
 * object stream and clears both dirty flags. save first falls back to the parent's internal ID for
 * the metric display ID, then writes gauge type, threshold and range values, colours, colour
 * scheme, centre label and angles in a fixed order.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.clientinterfaces.rmi.util.GaugePropsSerial;
import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerialGaugePropsMD extends BaseMD
{
    /**
     * Record kind used by save and delete, and returned by getObjectName.
     */
    protected static final String OBJECT_NAME = "SerialGaugePropsMD";

    /**
     * ID of the owning metric display. If it is still null, save replaces it with the parent's
     * internal ID.
     */
    protected String mszMetricDisplayID;
    /**
     * Created eagerly because both load and setGaugePropsSerial call methods on it directly.
     */
    protected GaugePropsSerial mGaugeProps = new GaugePropsSerial();

    public SerialGaugePropsMD(Application oApplication, Object oParent, String szMetricDisplayID) throws CoreException
    {
        super(oApplication, oParent);

        this.mszMetricDisplayID = szMetricDisplayID;
    }

    /**
     * Shares the source's property object by reference rather than copying its values. The setter
     * call passes this object's own display ID and always marks this object dirty.
     */
    public void cloneObject(SerialGaugePropsMD oSrc) throws CoreException
    {
        this.setGaugePropsSerial(oSrc.getGaugePropsSerial());
        this.setMerticDisplayID(this.mszMetricDisplayID);
    }

    /**
     * Leaves the display ID null, so the first save supplies it from the parent.
     */
    public SerialGaugePropsMD(Application oApplication, Object oParent) throws CoreException
    {
        super(oApplication, oParent);
    }

    public String getObjectName()
    {
        return OBJECT_NAME;
    }

    public GaugePropsSerial getGaugePropsSerial() throws CoreException
    {
        return this.mGaugeProps;
    }

    /**
     * The held object is dereferenced without a null check, so it must be non-null when this runs.
     * It starts non-null, but once null has been stored here, the next call throws
     * NullPointerException. An equal argument leaves the dirty flag unchanged.
     */
    public void setGaugePropsSerial(GaugePropsSerial oGaugeProps) throws CoreException
    {
        if (!this.mGaugeProps.equals(oGaugeProps))
        {
            this.mGaugeProps = oGaugeProps;
            setDirty(true);
        }
    }

    public String getMerticDisplayID() throws CoreException
    {
        return mszMetricDisplayID;
    }

    /**
     * Sets the dirty flag unconditionally, so the next save rewrites the record.
     */
    public void setMerticDisplayID(String szMetricDisplayID) throws CoreException
    {
        this.mszMetricDisplayID = szMetricDisplayID;
        setDirty(true);
    }

    /**
     * Reads the internal ID and the metric display ID, then each gauge value in a fixed order.
     * Gauge type, colour scheme and both angles are read as ints; the other values are read as
     * strings. Any failure becomes a CoreException that carries only the message.
     */
    protected  void load(ObjectInputStream oInputStream) throws
        CoreException
    {
        try
        {
            mszInternalID = (String)oInputStream.readObject();
            mszMetricDisplayID = (String)oInputStream.readObject();

            this.mGaugeProps.setGaugeType(oInputStream.readInt());
            this.mGaugeProps.setThresholdType((String)oInputStream.readObject());
            this.mGaugeProps.setActualValue((String)oInputStream.readObject());
            this.mGaugeProps.setPlanValue((String)oInputStream.readObject());
            this.mGaugeProps.setGaugeRangeMin((String)oInputStream.readObject());
            this.mGaugeProps.setGaugeRangeMax((String)oInputStream.readObject());
            this.mGaugeProps.setRange1UpperThreshold((String)oInputStream.readObject());
            this.mGaugeProps.setRange1LowerThreshold((String)oInputStream.readObject());
            this.mGaugeProps.setRange2UpperThreshold((String)oInputStream.readObject());
            this.mGaugeProps.setRange2LowerThreshold((String)oInputStream.readObject());
            // A read value of 0 gives false, and any other int gives true.
            this.mGaugeProps.setUseThresholdAsPercent(oInputStream.readInt()==0?false:true);
            this.mGaugeProps.setRange1Color((String)oInputStream.readObject());
            this.mGaugeProps.setRange2Color((String)oInputStream.readObject());
            this.mGaugeProps.setMedianColor((String)oInputStream.readObject());
            this.mGaugeProps.setColorScheme(oInputStream.readInt());
            this.mGaugeProps.setCenterLabel((String)oInputStream.readObject());
            this.mGaugeProps.setStartAngle(oInputStream.readInt());
            this.mGaugeProps.setStopAngle(oInputStream.readInt());
            // Clearing both dirty flags after loading means an untouched gauge is skipped by save.
            this.mGaugeProps.setDirty(false);

            setDirty(false);
        }
        catch (Exception oException)
        {
            throw new CoreException(oException.getMessage());
        }
    }

    public void save() throws CoreException
    {
        // This runs outside the try block, so a parent that is not a BaseMD raises
        // ClassCastException directly. Setting the dirty flag ensures that the new ID is written.
        if(mszMetricDisplayID==null)
        {
            mszMetricDisplayID = ((BaseMD)mParent).getInternalID();
            setDirty(true);
        }

        try
        {
            if (IsDirty())
            {
                ByteArrayOutputStream oByteOuputStream = new ByteArrayOutputStream();
                ObjectOutputStream oObjectOutputStream = new ObjectOutputStream(oByteOuputStream);

                oObjectOutputStream.writeObject(mszMetricDisplayID);
                // Ints are written as text through String.valueOf, so a gauge type of 2 is stored
                // as "2".
                oObjectOutputStream.writeObject(String.valueOf(this.mGaugeProps.getGaugeType()));
                oObjectOutputStream.writeObject(this.mGaugeProps.getThresholdType());
                oObjectOutputStream.writeObject(this.mGaugeProps.getActualValue());
                oObjectOutputStream.writeObject(this.mGaugeProps.getPlanValue());
                oObjectOutputStream.writeObject(this.mGaugeProps.getGaugeRangeMin());
                oObjectOutputStream.writeObject(this.mGaugeProps.getGaugeRangeMax());
                oObjectOutputStream.writeObject(this.mGaugeProps.getRange1UpperThreshold());
                oObjectOutputStream.writeObject(this.mGaugeProps.getRange1LowerThreshold());
                oObjectOutputStream.writeObject(this.mGaugeProps.getRange2UpperThreshold());
                oObjectOutputStream.writeObject(this.mGaugeProps.getRange2LowerThreshold());
                // The flag is stored as "1" or "0".
                oObjectOutputStream.writeObject(this.mGaugeProps.getUseThresholdAsPercent()?"1":"0");
                oObjectOutputStream.writeObject(this.mGaugeProps.getRange1Color());
                oObjectOutputStream.writeObject(this.mGaugeProps.getRange2Color());
                oObjectOutputStream.writeObject(this.mGaugeProps.getMedianColor());
                oObjectOutputStream.writeObject(String.valueOf(this.mGaugeProps.getColorScheme()));
                oObjectOutputStream.writeObject(this.mGaugeProps.getCenterLabel());
                oObjectOutputStream.writeObject(String.valueOf(this.mGaugeProps.getStartAngle()));
                oObjectOutputStream.writeObject(String.valueOf(this.mGaugeProps.getStopAngle()));

                // The internal ID is passed here to the base save rather than written into the
                // buffer.
                save(OBJECT_NAME, mszInternalID, oByteOuputStream);
            }
        }
        catch (Exception oException)
        {
            throw new CoreException(oException.getMessage());
        }
    }

    /**
     * Removes only this record, found by object name and internal ID.
     */
    public void delete() throws CoreException
    {
        delete(OBJECT_NAME, mszInternalID);
    }
}
