package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.clientinterfaces.rmi.IAnalyzerQueryDefMDs;
import com.bravoria.dashboard.displaymodel.Field;
import com.bravoria.dashboard.displaymodel.FieldCollObject;
import com.bravoria.dashboard.displaymodel.FieldHash;
import com.bravoria.dashboard.displaymodel.MetricDisplayModel;
import com.bravoria.dashboard.displayserver.MetricDisplayMDDataObj;

import java.util.Hashtable;
import java.util.Observable;
import java.util.Stack;
import java.util.Vector;

/**
Handles all drill downs and drill ups.
Observers are notified with the list of available drill down choices.
*/
public class DrillDownManager extends Observable 
{
    //the current drill down fields
    protected FieldCollObject mszDrillDownFields;
    
    //the current drill down level
    protected int miDrillDownLevel;

    //the list of all the fields that can be drilled into
    protected FieldMDDataCollObj mDrillDownFields;

    //the list of user selected fields that are on the chart
    protected FieldCollObject mszSelectedMeasures;
    protected FieldCollObject mszSelectedDimensions;
    
    //the MetricDisplayMDDataObj associated with this chart
    protected MetricDisplayMDDataObj mDisplayPropsMDObj;
    
    //for every measure, this is the list of all the dimensions related to
    //that measure
    protected Hashtable mRelatedDimMap;

    //links to other helper classes 
    protected MetricDisplayModel mDataModel;
    protected DrillDownMenu mDrillDownMenu;
    
    protected Vector mDrillDownFilters;
    protected Stack mDrillDownPath;
    
    //Intervals list for trends
    protected Vector mTrendIntervals;
    
    //This is to keep track if a drill down is on a trend,
    //or it is because in an attempt to drill a trend we switched
    //to a distribution
    //0 = Actual trend drilldown
    //1 = List of dimensions a user can drilldown to from a trend because 
    //    attempt to drill lead to a distribution
    protected int miFilterType;
    
    protected int miPickedIndex=-1;
             
    private boolean mbInitialized;
    
    //0-n
    private int miCurLevel;
    
    /**
     * The constructor rebuilds the local drill path from the model's saved path, so a reopened
     * chart resumes at the same drill depth.
     */
    public DrillDownManager(MetricDisplayMDDataObj displayObj, MetricDisplayModel model) 
    {
        mbInitialized = false;
        mszDrillDownFields = new FieldCollObject();
        miDrillDownLevel = 0;
        mDrillDownFields = null;
        mszSelectedMeasures = new FieldCollObject();
        mszSelectedDimensions = new FieldCollObject();
        mDisplayPropsMDObj = null;
        mRelatedDimMap = new Hashtable();
        mDataModel = null;
        mDrillDownMenu = new DrillDownMenu("Drill Down");
        mDrillDownFilters = new Vector();
        mDrillDownPath = new Stack();
        mTrendIntervals = new Vector();
        miFilterType = 0;
        miCurLevel = -1;
                
        mDisplayPropsMDObj = displayObj;
        mszSelectedDimensions = model.getSelectedDimensions();
        mszSelectedMeasures = model.getSelectedMeasures();
        mDataModel = model;
        
        initializeTrendIntervals();
        Stack drillDownPath = model.getDrillDownPath();
        for(int i=0; i<drillDownPath.size(); i++)
        {
            Object drillObj = drillDownPath.elementAt(i);
            if(drillObj instanceof Field)
            {
                mDrillDownPath.push(drillObj);
                mszDrillDownFields.addItem((Field)drillObj);
            }
            else
            {
                //interval entries are stored as indexes into the interval list
                int intervalId = Integer.parseInt((String)drillDownPath.elementAt(i));
                // Saved interval entries are numeric strings indexing getIntervals(); a
                // non-numeric entry throws NumberFormatException and an out-of-range index throws
                // ArrayIndexOutOfBoundsException.
                String intervalName = mDisplayPropsMDObj.getIntervals()[intervalId];
                // Intervals are pushed as their names, not their indexes, so drillUp can pass the
                // popped string straight to getIntervalInt.
                mDrillDownPath.push(intervalName); 
            }
        }
        
        String chartType;
        chartType = mDisplayPropsMDObj.getType();
        if (chartType != null && chartType.equals("Trend"))
        {
            // A trend with no finer interval below the current one cannot be drilled as a trend,
            // so the chart opens as a distribution instead.
            Vector v = getTrendDrillDownChoices();
            if(v.size()==0)
            {
                mDataModel.switchChartTypeToDistribution();
            }
            else
            {
                mDataModel.switchChartTypeToTrend();
            }
        }
    }

    void dumpDrillDownPath(String prefix)
    {
        System.out.print("[" + prefix + "]Drill Down Path: ");
        for(int i=0;i<mDrillDownPath.size();i++)
        {
            Object obj = mDrillDownPath.get(i);
            if(obj instanceof String)
                System.out.print(obj + ",");
            else
                System.out.print(((Field)obj).getDisplayName() + ",");
        }
        System.out.println("");
    }

    /**
     * Returns the display label of one drill path entry: interval entries are already names, field
     * entries use their display name.
     */
    public String getDrillDownFilterParent(int iIndex)
    {
        Object obj = mDrillDownPath.get(iIndex);
        if(obj instanceof String)
            return obj.toString();
        else
            return ((Field)obj).getDisplayName();
    }

    /**
     * Builds the measure-to-related-dimensions map once; later calls do nothing until the
     * initialized flag is cleared.
     */
    public void initialize() 
    {
        if (!isInitialized()) 
        {//The internal map only needs to be built once
            //get all the target tables
            TargetTableMDDataCollObj tables = AnalyzerApp.getTargetTables();

            //get the number of tables
            int iNumTables = tables.getSize();
        
            //walk through each table
            for (int i = 0; i < iNumTables; i++) 
            {
                TargetTableMDDataObj table = (TargetTableMDDataObj) tables.getItem(i);
                String sTableType = (String) table.getProperty("TableType");
                // Only tables whose TableType property is "0" are scanned; a null type is skipped
                // rather than failing.
                if (sTableType!=null && sTableType.equals("0")) 
                {
                    FieldMDDataCollObj fields =
                        (FieldMDDataCollObj) table.getProperty("Fields");
                    FieldMDDataCollObj relFields =
                        (FieldMDDataCollObj) table.getProperty("RelatedFields");
                    
                    //loop through each field
                    for (int j = 0; j < fields.getSize(); j++) 
                    {
                        FieldMDDataObj one = (FieldMDDataObj) fields.getItem(j);
                        // Throws NullPointerException if a field has no IsMeasure value, because
                        // the Boolean is unboxed without a check.
                        boolean bMeasure = ((Boolean) one.getProperty("IsMeasure")).booleanValue();
                        if(bMeasure)
                        {
                            String sDimensionName = (String) one.getProperty("Name");
                            Field fld = new Field(
                                one.getInternalName(),
                                one.getDisplayName(),
                                one.getTableInternalName(),
                                one.getTableDisplayName(),
                                2);
                            // Every measure in a table maps to the same RelatedFields collection
                            // of that table, keyed by "table.field".
                            mRelatedDimMap.put(fld.buildUniqueKey(), relFields);
                        }
                    }
                }
            }
            // The menu is built only after the map is filled, because createDistribtionMenu looks
            // up each selected measure in it.
            buildDrillDownMenu();
            setInitialized(true);
        }
    }
    
    //populates the DrillDownMenu object
    private void buildDrillDownMenu() 
    {    
        if(mDisplayPropsMDObj!=null)
        {
            String type = mDisplayPropsMDObj.getType();
            if (type != null)
            {
                // A trend switched into distribution mode must show dimension choices, so switched
                // mode takes the distribution branch.
                if(!mDataModel.isSwitchedMode() && type.equalsIgnoreCase("Trend"))
                {
                        createTrendMenu();
                }
                else//Cover for case of switched mode
                {
                        createDistribtionMenu();
                }
            }
        }
    }

    /**
     * Offers only the dimensions related to every selected measure, excluding ones already drilled
     * into or on the X or Z axis.
     */
    private void createDistribtionMenu()
    {
        //the list of fields offered for drill down
        Vector filtered = new Vector();
        /*
         vec is a vec of vecs.
         Each vec represents a list of related dimensions to each measure
         And each vec is a vec of strings
        */
        Vector vec = new Vector();
        
        //loop through each measure and get the list of related dimensions for it
        for (int j = 0; j < mszSelectedMeasures.getSize(); j++) 
        {
            Vector lineitems = new Vector();
            Field one = mszSelectedMeasures.getItem(j);
            
            // A selected measure missing from the map gives null here and the loop below throws
            // NullPointerException.
            FieldMDDataCollObj rels = (FieldMDDataCollObj) mRelatedDimMap.get(one.buildUniqueKey());
            
            //loop through each dimension
            for (int k = 0; k < rels.getSize(); k++) 
            {
                FieldMDDataObj item = (FieldMDDataObj) rels.getItem(k);
                String sDimensionName = (String) item.getProperty("Name");

                Field fld = new Field(
                    item.getInternalName(),
                    item.getDisplayName(),
                    item.getTableInternalName(),
                    item.getTableDisplayName(),
                    1);

                Field xAxis = mDataModel.getXAxisDimension();
                Field zAxis = mDataModel.getZAxisDimension();

                boolean addtoList = true;
                
                //if this dimension is already drilled into,
                //do not add it to the list
                if (mszDrillDownFields.contains(fld))
                {
                    addtoList = false;
                }
                //if this dimension is already on the X axis, 
                //do not add it to the list
                if (fld.getInternalName().equals(xAxis.getInternalName())) 
                { 
                    addtoList = false;
                }
                if (zAxis != null && fld.getInternalName().equals(zAxis.getInternalName())) 
                { 
                    addtoList = false;
                }
                
                if (addtoList)
                {
                    lineitems.add(fld.buildUniqueKey());
                }
            } 
            vec.add(lineitems);
        } 

        //get the list of fields that are common to each measure
        Vector intersection = DataNavigationPanel.intersection(vec);
        for (int j = 0; j < intersection.size(); j++) 
        {
            FieldHash fieldHash = mDisplayPropsMDObj.getFieldHash();
            Field f = fieldHash.getItem((String) intersection.elementAt(j));
            filtered.addElement(f);
        } 
        // Observers are notified even with an empty list, so the menu is cleared when nothing is
        // left to drill into.
        setChanged();
        notifyObservers(filtered);
    }
    
    /**
     * Offers finer intervals; at the finest level, outside switched mode, it falls back to the
     * dimension list.
     */
    private void createTrendMenu()
    {
        Vector filtered = getTrendDrillDownChoices();
        if(filtered.size()>0)
        {
            setChanged();
            notifyObservers(filtered);
        }
        else if(filtered.size()==0 && !mDataModel.isSwitchedMode())
        {
            createDistribtionMenu();//If last trend level created distribution menu
        }
        else
        {
            setChanged();
            notifyObservers(filtered);
        }
        
        // Rebuilding the menu always resets the filter type to a true trend drill.
        miFilterType = 0;
    }
    
    private void initializeTrendIntervals()
    {
        String[] intervals = mDisplayPropsMDObj.getIntervals();
        for(int i=0;i<intervals.length;i++)
        {
            mTrendIntervals.addElement(intervals[i]);
        }    
    }
    
    /**
     * Assumes intervals are ordered coarse to fine by rising index. Example: current index 3 gives
     * choices at indexes 2, 1, 0, finest-nearest first.
     */
    private Vector getTrendDrillDownChoices()
    {
        //Collect all intervals finer than the current one
        Vector filtered = new Vector();
        String curlevel = mDisplayPropsMDObj.getInterval();
        // Also records the current level in miCurLevel, which drillUp reads after calling this.
        miCurLevel = mDisplayPropsMDObj.getIntervalInt(curlevel);
        
        for(int n=miCurLevel-1;n>=0;n--)
        {
            filtered.addElement(mTrendIntervals.elementAt(n));
        }
        return filtered;
    }

    /**
     * Every branch that drills pushes exactly one path entry, so each drillDown is undone by one
     * drillUp pop.
     */
    public IAnalyzerQueryDefMDs drillDown(String key, String value)
    {
        IAnalyzerQueryDefMDs mdres = null;
        
        Field selectedDrillDownField = null;

        String  chartType = mDisplayPropsMDObj.getType();
        String sCurInterval = mDisplayPropsMDObj.getInterval();
        Vector filtered = null;
        if (chartType.equalsIgnoreCase("Trend"))
        {
            if(!mDataModel.isSwitchedMode())
            {
                int iLevel = mDisplayPropsMDObj.getIntervalInt(key);
                // Outside switched mode the interval changes before the choices are computed, so the
                // choices are those below the newly chosen interval.
                mDataModel.setInterval(iLevel);
                mDisplayPropsMDObj.setInterval(key);
            }
            filtered = new Vector();
            filtered = getTrendDrillDownChoices();
            //Handle case of switched mode with drill down
            if(mDataModel.isSwitchedMode())
            {
                miFilterType = 1;//This indicates a filter on a switch
            }
            else
            {
                miFilterType = 0;
            }
            
            if(filtered.size()>0)
            {
                // The interval left behind is pushed, not the new one, so drillUp restores the
                // coarser level.
                mDrillDownPath.push(sCurInterval);
                mdres = mDataModel.drillDown(key, value, miFilterType);
            }
            else if(filtered.size()==0 && !mDataModel.isSwitchedMode())//Switch to distribution only if not already in it
            {
                mDrillDownPath.push(sCurInterval);
                mDataModel.switchChartTypeToDistribution();
                miFilterType = 1;
                mdres = mDataModel.drillDown(key, value, miFilterType);
            }
            else//If already switched, push the x axis dimension to the drilldown path
            {
                // In switched mode the key names a dimension, not an interval, so it is drilled as
                // a distribution field.
                Field xAxis = mDataModel.getXAxisDimension();
                mDrillDownPath.push(xAxis);
                mszDrillDownFields.addItem(xAxis);            
            
                FieldHash fieldHash = mDisplayPropsMDObj.getFieldHash();
                selectedDrillDownField = fieldHash.getItem(key);//Only needed if switched

                mdres = mDataModel.drillDown(selectedDrillDownField, value, miFilterType);
            }
        } 
        else 
        {//Is distribution chart
            Field xAxis = mDataModel.getXAxisDimension();
            mDrillDownPath.push(xAxis);
            mszDrillDownFields.addItem(xAxis);            
        
            FieldHash fieldHash = mDisplayPropsMDObj.getFieldHash();
            selectedDrillDownField = fieldHash.getItem(key);

            //This is for distribution
            mdres = mDataModel.drillDown(selectedDrillDownField, value, 1);
            
        }
        buildDrillDownMenu();
        mDisplayPropsMDObj.setDirty(true);
        return mdres; 
    }
    
    /**
     * Pops the most recent path entry and undoes its field or interval; an empty path throws
     * EmptyStackException, so check canDrillUp first.
     */
    public IAnalyzerQueryDefMDs drillUp()
    {
        String  chartType = mDisplayPropsMDObj.getType();
        if(chartType.equalsIgnoreCase("Trend"))
        {
            Object poppedItem = mDrillDownPath.pop();
            Field xAxis = new Field();
            String sLevel = "";

            if(poppedItem instanceof Field)
            {
                xAxis = (Field)poppedItem;
                mszDrillDownFields.removeItem(xAxis);
            }
            else if(poppedItem instanceof String)
            {
                String intervalName = (String)poppedItem;
                int someint = mDisplayPropsMDObj.getIntervalInt(intervalName);
                mDataModel.setInterval(someint);
                mDisplayPropsMDObj.setInterval(intervalName);
            }

            Vector filtered = new Vector();
            filtered = getTrendDrillDownChoices();
            // This test is always true; what matters is whether an interval was popped and
            // miCurLevel, set by getTrendDrillDownChoices, is non-negative.
            if(filtered.size()>=0)
            {
                if(poppedItem instanceof String && miCurLevel>=0)
                {
                    // Popping back to any known interval returns the chart to trend mode, ending a
                    // switch made at the finest level.
                    mDataModel.switchChartTypeToTrend();
                    miFilterType = 0;//reset filter
                }
            }
        }
        else
        {
            Field xAxis = (Field)mDrillDownPath.pop();
            mszDrillDownFields.removeItem(xAxis);
        }
        
        IAnalyzerQueryDefMDs dataModel = mDataModel.drillUp();
        buildDrillDownMenu();
        mDisplayPropsMDObj.setDirty(true);
        return dataModel;
    }
    
    public boolean canDrillUp()
    {
        return mDataModel.canDrillUp(); 
    }

    public DrillDownMenu getDrillDownMenu() 
    {
        return mDrillDownMenu;    
    } 

    private void setInitialized(boolean initialized) {
        mbInitialized = initialized;
    }
    public boolean isInitialized() {
        return mbInitialized;
    }
    public void setPickedIndex(int picked_value) {
        // -1 means no pick and leaves both the stored index and the model unchanged.
        if(picked_value==-1) return;
        miPickedIndex = picked_value;
        mDataModel.setPickedMeasurements(picked_value);
    }
    public int getPickedIndex() {
        return miPickedIndex;
    }
    /**
     * Pairs a drill filter name and value with the level it applies at.
     */
    class DrillDownFilter
    {
        private String mszName;
        private String mszValue;
        private int miLevel;
        
        DrillDownFilter()
        {
        }
        
        DrillDownFilter(String name, String value, int level)
        {
            mszName  = name;
            mszValue = value;
            miLevel  = level;
        }
        
        public void setName(String name)
        {
            mszName = name;
        }
        
        public String getName()
        {
            return mszName;
        }
                
        public void setValue(String value)
        {
            mszValue = value;
        }
        
        public String getValue()
        {
            return mszValue;
        }
        
        public void setLevel(int level)
        {
            miLevel = level;
        }
        
        public int getLevel()
        {
            return miLevel;
        }
    }
        
}
