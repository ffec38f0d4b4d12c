/*
 * Holds metric display items keyed by title and turns them into typed chart or gauge property
 * objects. Items enter through load, which reads serialized items from a byte buffer, or through
 * createItem and createItemAutoGen, which give each new item the collection's view key. Before
 * save stores each item, it copies that key into any item that still lacks one. The typed lookups
 * first find the item by key and check its display type against the string from CHART or GAUGE.
 * They then load a fresh properties object by the item's internal ID.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;

public class MetricDisplayMDs extends BaseCollMD
{
    protected static final String OBJECT_NAME = "MetricDisplayMDs";
    public static final String DEFAULT_TITLE_PREFIX = "Untitled";
    int miDefaultTitleSequence = 1;
    /**
     * View key given to every item built by createItem and, at save time, to any item whose own
     * key is still null.
     */
    String mszViewFk;
    
    /**
     * Display-type names that the typed lookups compare case-insensitively with an item's display
     * type.
     */
    public String CHART()
        throws CoreException
    {
        return "Chart";
    }
    public String COUNTER()
        throws CoreException
    {
        return "Counter";
    }
    public String GAUGE()
        throws CoreException
    {
        return "Gauge";
    }
    
    public MetricDisplayMDs(Application appl, Object parent) throws CoreException
    {
        super(appl, parent);
    }
    public String getObjectName()
    {
        return OBJECT_NAME;
    }
    public MetricDisplayMD getItem(String szKey) throws CoreException
    {
        if (!containsKey(szKey))
        {
            Object[] args = {szKey, OBJECT_NAME};
            throw new CoreException("CoreMessages", "ITEM_NOT_FOUND_OB", args);
        }
        return (MetricDisplayMD) get(szKey);
    }

    public ChartPropsMD getChartItem(String szKey) throws CoreException
    {
        MetricDisplayMD coreMD = getItem(szKey);
        // An item that exists but has another display type gets the same not-found message as a
        // missing key.
        if (!coreMD.getDisplayType().equalsIgnoreCase(CHART()))
        {
            Object[] args = {szKey, OBJECT_NAME};
            throw new CoreException("CoreMessages", "ITEM_NOT_FOUND_OB", args);
        }
        String szInternalKey = coreMD.getInternalID();
        // Each call builds and loads a new properties object, so callers never share one instance.
        ChartPropsMD chartMD = new ChartPropsMD(mApplication, this);
        chartMD.load(szInternalKey);
        return chartMD;
    }

    public GaugePropsMD getGaugeItem(String szKey) throws CoreException
    {
        MetricDisplayMD coreMD = getItem(szKey);
        if (!coreMD.getDisplayType().equalsIgnoreCase(GAUGE()))
        {
            Object[] args = {szKey, OBJECT_NAME};
            throw new CoreException("CoreMessages", "ITEM_NOT_FOUND_OB", args);
        }
        String szInternalKey = coreMD.getInternalID();
        GaugePropsMD chartMD = new GaugePropsMD(mApplication, this);
        chartMD.load(szInternalKey);
        return chartMD;
    }

    /**
     * The position follows the enumeration order of the underlying collection. Each call walks
     * from the start, so its cost grows with the index.
     */
    public MetricDisplayMD getItem(int iIndex) throws CoreException
    {
        MetricDisplayMD mdItem = null;
        if (iIndex < 0 || iIndex >= size())
        {
            Object[] args = {String.valueOf(iIndex), OBJECT_NAME};
            throw new CoreException("CoreMessages", "INVALID_INDEX_OB", args);
        }
        int iCount = 0;
        for (Enumeration e = elements() ; e.hasMoreElements() ;iCount++) 
        {
            MetricDisplayMD mdTemp = (MetricDisplayMD) e.nextElement();           
            if (iIndex == iCount)
            {
                mdItem = mdTemp;
                break;
            }
        }
        return mdItem;
    }
    
    public ChartPropsMD getChartItem(int iIndex) throws CoreException
    {
        MetricDisplayMD coreMD = null;
        if (iIndex < 0 || iIndex >= size())
        {
            Object[] args = {String.valueOf(iIndex)};
            throw new CoreException("CoreMessages", "INVALID_INDEX_OB", args);
        }
        int iCount = 0;
        for (Enumeration e = elements() ; e.hasMoreElements() ;iCount++) 
        {
            MetricDisplayMD mdTemp = (MetricDisplayMD) e.nextElement();             
            if (iIndex == iCount)
            {
                coreMD = mdTemp;
                break;
            }
        }
        if (coreMD == null)
        {
            return null;
        }
        // Hands the item's name to the key-based lookup, which repeats the chart-type check.
        return getChartItem(coreMD.getName());
    }
    
    protected void load(ByteArrayOutputStream baos) throws CoreException
    {
        try
        {
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());  
            // Building the object stream reads its header at once, so a buffer without a valid
            // header fails here and surfaces as a CoreException.
            ObjectInputStream ois = new ObjectInputStream(bais);

            // Items are read only when more than four bytes remain after the header; after that
            // the loop runs until the byte stream reports nothing left.
            boolean bGoOn = (bais.available() > 4)?true:false; 
            while(bGoOn)
            {
                MetricDisplayMD displayMD = new MetricDisplayMD(mApplication, this);
                displayMD.load(ois);
                String szKey = displayMD.getTitle();
                // When two loaded items share a title, the first one read is kept and the later
                // ones are dropped.
                if (!containsKey(szKey))
                {
                    put(szKey, displayMD);
                }
                bGoOn = (bais.available() != 0)?true:false;
            }    
        }
        catch(Exception e)
        {
            // Any failure, such as a read or cast error, is rethrown carrying only its message.
            throw new CoreException(e.getMessage());
        }
    }

    public void save() throws CoreException
    {
        for (Enumeration e = this.elements() ; e.hasMoreElements() ;)
        {
            MetricDisplayMD coreMD = (MetricDisplayMD) e.nextElement();
            if (coreMD.getViewFk() == null)
            {
                coreMD.setViewFk(mszViewFk);
            }
            coreMD.save();
        }
    }
    
    public String getViewFk() throws CoreException
    {
        return mszViewFk;
    }

    public void setViewFk(String szViewFK) throws CoreException
    {
        mszViewFk = szViewFK;
    }
    public MetricDisplayMD createItem(String szTitle, 
                            String szDisplayType) throws CoreException  
    {
        MetricDisplayMD metricDisplayMD = new MetricDisplayMD(mApplication, this);
        metricDisplayMD.setDisplayType(szDisplayType);
        metricDisplayMD.setTitle(szTitle);
        metricDisplayMD.setViewFk(mszViewFk);
        put(szTitle, metricDisplayMD);
        return metricDisplayMD;
    }
    
    public MetricDisplayMD createItemAutoGen(String szDisplayType) throws CoreException  
    {
        String szTitle = null;
        // Tries Untitled plus the sequence number and raises the number until the title is free.
        // For example, with Untitled1 and Untitled2 present and the sequence at 1, it creates
        // Untitled3 and leaves the sequence at 3.
        while (true)
        {
            szTitle = DEFAULT_TITLE_PREFIX + miDefaultTitleSequence;
            if (!containsKey(szTitle))
            {
                break;
            }
            miDefaultTitleSequence++;
        }
        return createItem(szTitle, szDisplayType);
    }
}
