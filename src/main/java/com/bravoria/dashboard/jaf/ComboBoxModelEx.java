package com.bravoria.dashboard.jaf;

import javax.swing.DefaultComboBoxModel;

/**
 * Class <code>ComboBoxModelEx</code> implements data model for the combo box
 */
public class ComboBoxModelEx extends DefaultComboBoxModel
{
	// The IDocumentCollData of the data
	IDocumentCollData mCollObj = null;

	// m_szPropName for this Combox Collection Mapping
	String mszPropName;
	/**
	 * Offset of 1 when an empty first entry is shown, else 0; it shifts every index into the
	 * collection.
	 */
	int miCnt = 0;
        /**
         * A single space is used as the empty entry.
         */
        String mszEmptyItem = new String(" "); //$NON-NLS-1$

	// Constructor
	//---------------------------------------------------------------------------
	/**
	 * Default Constructor
	 * 
	 */
	public ComboBoxModelEx()
	{
		super();
	}

	//---------------------------------------------------------------------------
	/**
	 * Constructor with Field Name
         * @param collObj - collection object data
         * @param szFieldName - field name
	 */
	public ComboBoxModelEx(String szFieldName, IDocumentCollData collObj, boolean isEmptyAllowed)
	{
		super();

		mszPropName = szFieldName;
		mCollObj = collObj;
                if ( isEmptyAllowed )
                   miCnt = 1;
	}

	//---------------------------------------------------------------------------
	/**
	 * Return the corresponding elements to update the Combobox
         * @param index
	 */
	public Object getElementAt( int index )
	{
                if ( index == 0 && miCnt == 1)
                    return mszEmptyItem;
                    
		// With the empty entry, index 3 maps to collection item 2.
		return mCollObj.getItem(index - miCnt).getProperty(mszPropName);
	}

	//---------------------------------------------------------------------------
	/**
	 * Return the size of the Items in the Combo Box
	 * 
	 */
	public int getSize()
	{
		// Example: 5 collection items plus the empty entry give a size of 6.
		return mCollObj.getSize() + miCnt;
	}

	/**
	 * Return the data item of current selected data element in the combo box
	 * 
	 */
	public Object getDataItem()
	{
		// The lookup matches by displayed property value; the first item with an equal value wins.
		// A null selection throws NullPointerException, including before anything is selected.
		String name = (String) getSelectedItem();

		for (int i = 0; i < mCollObj.getSize(); i++)
		{
			IDocumentData mData = mCollObj.getItem(i);
			String strValue = (String) mData.getProperty(mszPropName);
			if (name.equals(strValue))
			{
				return mData;
			}
		}
		return null;
	}

	/**
	 * Find the data on the list and return data object
	 * @param str is the string to find in the dataItem
	 * 
	 */
	public Object getDataItem(String str)
	{
		for (int i = 0; i < mCollObj.getSize(); i++)
		{
			IDocumentData mData = mCollObj.getItem(i);
			String strValue = (String) mData.getProperty(mszPropName);
			if (str.equals(strValue))
			{
				return mData;
			}
		}
		return null;
	}

}
