/*
 * Shows a checkable list of measure names and fills a second checkable list with the dimensions
 * related to the chosen measure. loadMeasureList must run first: it stores the collection and the
 * dimension list, builds both list models, and maps each measure name to its object.
 * loadRelatedDimList then uses that map to find the measure's table and fill the dimension list
 * and its own name map. Pressing or clicking an item marks the matching object selected through
 * setSelected, and isSelected reads the flag back. Callers can read or replace both maps through
 * the getters and setters.
 */
package com.bravoria.dashboard.analyzer;

import java.awt.event.MouseEvent;
import java.util.Hashtable;

import javax.swing.DefaultListModel;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MeasureList extends CheckListBox {
    
	protected MeasureFieldCollObject		mMeasureFields;
	protected MeasureFieldCollObject		mSelectedMeasureFields;
	protected CheckListBox					mRelatedDimList;
	
    /**
     * Keyed by displayed name, so two measures with the same name share one entry.
     */
    protected Hashtable						mMeasureMap = new Hashtable();
    protected Hashtable						mDimMap = new Hashtable();

	protected DefaultListModel             mMeasureModel;
	protected DefaultListModel             mRelatedDimModel;    
      
	public MeasureList() {
	    addListSelectionListener(new SymListSelection());
	}

    public void loadMeasureList(MeasureFieldCollObject selectedMeasureFields, CheckListBox relatedDimList)
    {
        // Both fields point to the same collection; later lookups use only mMeasureFields.
        mSelectedMeasureFields = selectedMeasureFields; 
		mMeasureFields = selectedMeasureFields;
		mRelatedDimList = relatedDimList;
        
        // Fresh models replace any earlier contents of both lists on every call.
        mMeasureModel = new DefaultListModel();
        setModel(mMeasureModel);
        mRelatedDimModel = new DefaultListModel();
        mRelatedDimList.setModel(mRelatedDimModel);
        
        for (int i = 0; i < mMeasureFields.getSize(); i++) 
        {
			MeasureFieldObject mfo = mMeasureFields.getItem(i);
            String			   szName = mfo.getName();
            
            mMeasureModel.addElement(szName);
            
            if ( ! mMeasureMap.contains(szName) )
                mMeasureMap.put(szName, mfo);
        }
        
        // Selecting index 0 only when there are rows avoids selecting an index that does not
        // exist.
        if ( mMeasureModel.getSize() > 0 )
        	setSelectedIndex(0);
            
        // For each item in the list, make the icon unchecked
        for ( int i = 0; i < mMeasureModel.size(); i++ )
        {
            // Unchecked icon
    		ListCellRenderer listRenderer = getCellRenderer();
    		// Icons are set per row index, and only when the renderer is a CheckListCellRenderer;
    		// with any other renderer the rows get no checkbox icon.
    		if ( listRenderer instanceof CheckListCellRenderer )
    		{
    		    ((CheckListCellRenderer)listRenderer).setIcon(i, CheckListCellRenderer.mUnCheckedIcon);
    		}
        }
    }

    /**
     * szKey must be a name loaded by loadMeasureList; otherwise the map returns null and
     * getMeasureTable throws a NullPointerException.
     */
    public void loadRelatedDimList(String szKey)
    {
        // Only the model is cleared; mDimMap keeps entries from earlier measures, and a repeated
        // dimension name is overwritten by the later object.
        mRelatedDimModel.removeAllElements();

		MeasureFieldObject measureField = (MeasureFieldObject)mMeasureMap.get(szKey);           
		String szMeasureTable = measureField.getMeasureTable();
        
		RelatedDimFieldCollObject relatedDimFields = mMeasureFields.getRelatedDimFields(szMeasureTable);
        
		for (int i = 0; i < relatedDimFields.getSize(); i++) 
		{
			RelatedDimFieldObject rdof = relatedDimFields.getItem(i);
			mRelatedDimModel.addElement(rdof.getName());
            
			mDimMap.put(rdof.getName(), rdof);
		}

        // For each item in the list, make the icon unchecked
        for ( int i = 0; i < mRelatedDimModel.size(); i++ )
        {
            // Unchecked icon
    		ListCellRenderer listRenderer = mRelatedDimList.getCellRenderer();
    		if ( listRenderer instanceof CheckListCellRenderer )
    		{
    		    ((CheckListCellRenderer)listRenderer).setIcon(i, CheckListCellRenderer.mUnCheckedIcon);
    		}
        }
    }
    
    /**
     * bIsMeasure picks which map to search; an unknown key makes the cast value null and the call
     * throws a NullPointerException.
     */
    public boolean isSelected(String szKey, boolean bIsMeasure)
    {
        boolean bSelected = false;
        
        if ( bIsMeasure )
        {
            bSelected = ((MeasureFieldObject)mMeasureMap.get(szKey)).isSelected(); 
        }
        else
        {
            bSelected = ((RelatedDimFieldObject)mDimMap.get(szKey)).isSelected(); 
        }
		
        return bSelected;
    }

    /**
     * Changes the flag on the object held in the map, so any other holder of that same object sees
     * the change.
     */
    public void setSelected(String szKey, boolean bIsMeasure, boolean bValue)
    {
        if ( bIsMeasure )
        {
            MeasureFieldObject measureField = (MeasureFieldObject)mMeasureMap.get(szKey);
            measureField.setSelected(bValue);
            mMeasureMap.put(szKey, measureField);
        }
        else
        {
            RelatedDimFieldObject relateDimField = (RelatedDimFieldObject)mDimMap.get(szKey);
            relateDimField.setSelected(bValue);
            mDimMap.put(szKey, relateDimField);
        }

    }

    public MeasureFieldCollObject getMeasureFields()
    {
		return mMeasureFields;
    }
    
    public Hashtable getMeasureMap()
    {
        return mMeasureMap;
    }
    
    public void setMeasureMap(Hashtable map)
    {
        mMeasureMap = map;
    }
    
    public Hashtable getDimMap()
    {
        return mDimMap;
    }
    
    public void setDimMap(Hashtable map)
    {
        mDimMap = map;
    }
    
    
	/**
	 * Ignores selection events that come from any other list.
	 */
	class SymListSelection implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent event)
		{
			Object object = event.getSource();
			if (object == MeasureList.this)
	    		MeasureList_valueChanged(event);
		}
	}
    
    void MeasureList_valueChanged(ListSelectionEvent event)
    {
    	 MeasureList_valueChanged_Interaction1(event);
    }

    /**
     * Empty hook, so a selection change does nothing yet.
     */
    void MeasureList_valueChanged_Interaction1(ListSelectionEvent event)
    {
    }
    
    /**
     * For example, pressing "Sales" in this list calls setSelected("Sales", true, true), and
     * pressing a dimension calls setSelected(name, false, true).
     */
    public void onItemPressed(int index, Object source)
    {
        super.onItemPressed(index, source);
        
		// A press only marks an item as selected; clearing is done through setSelected.
		if ( source == this )
        {
			setSelected((String)this.getSelectedValue(), true, true);
        }
		else if ( source == mRelatedDimList )
		{
			setSelected((String)mRelatedDimList.getSelectedValue(), false, true);
		}
    }
    
    

	/**
	 * Same effect as a press on this list, using the currently selected value as the key.
	 */
	void measureList_mouseClicked(java.awt.event.MouseEvent event)
	{
		setSelected((String)this.getSelectedValue(), true, true);
	}

	void dimList_mouseClicked(java.awt.event.MouseEvent event)
	{
		setSelected((String)mRelatedDimList.getSelectedValue(), false, true);
	}
}
