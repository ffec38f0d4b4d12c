package com.bravoria.dashboard.jaf;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/*---------------------------------------------------------------------------
 * Class <code>DataExchange</code>
 * A static inline class to implement data exchange function between a document collection and
 * a javax.swing object.
 *--------------------------------------------------------------------------*/

public class DataExchange
{

    /**
    *	Exchange string data between the object of JTextField and the document collection
    */
    public static void DataTransfer(JTextField objJTxtFld, Object objDoc, String szFldTxtFld, String szFldName,
            boolean bTransferCtrl)
    {

        // Each overload copies one field between a Swing control and either a DocumentData
        // property or a plain value. With bTransferCtrl true the value goes to the control,
        // otherwise back from it. A null szFldName transfers every field; otherwise only the field
        // whose name equals szFldName.
        if (objDoc == null)
            return;

        // If Update all or specific Field matched
        if (szFldName == null || szFldTxtFld.equals(szFldName))
        {
            if (bTransferCtrl) // transfer to control
            {
                if (objDoc instanceof DocumentData)
                    objJTxtFld.setText((String) ((DocumentData) objDoc).getProperty(szFldTxtFld)); //Data Collection
                else if (objDoc instanceof String)
                    objJTxtFld.setText((String) objDoc); //String

            } else // transfer to Variable
            {
               
                String szText = objJTxtFld.getText();

            
                if (objDoc instanceof DocumentData)
                {
                    // The property is written only when it differs; a null stored property counts
                    // as different.
                    if (!szText.equals(((DocumentData) objDoc).getProperty(szFldTxtFld)))
                        ((DocumentData) objDoc).setProperty(szFldTxtFld, szText); //Data Collection
                }
                else if (objDoc instanceof String)
                    if (!szText.equals(objDoc))
                        objDoc = szText; //String
            }
        }
    }

	/**
	*	Exchange string data between the object of JEditorPane and the document collection
	*/
	public static void DataTransfer(JEditorPane objJTxtFld, Object objDoc, String szFldTxtFld, String szFldName, boolean bTransferCtrl)
	{

		if (objDoc == null)
			return;


		// If Update all or specific Field matched
		if (szFldName == null || szFldTxtFld.equals(szFldName))
		{
			if (bTransferCtrl) // transfer to control
			{
				if (objDoc instanceof DocumentData)
					objJTxtFld.setText((String) ((DocumentData) objDoc).getProperty(szFldTxtFld)); //Data Collection
				else if (objDoc instanceof String)
					objJTxtFld.setText((String) objDoc); //String
			} else // transfer to Variable
			{
				
				String szText = objJTxtFld.getText();

				
				if (objDoc instanceof DocumentData)
				{
					if (!szText.equals(((DocumentData) objDoc).getProperty(szFldTxtFld)))
						((DocumentData) objDoc).setProperty(szFldTxtFld, szText); //Data Collection
				}
				else if (objDoc instanceof String)
					if (!szText.equals(objDoc))
						objDoc = szText; //String
			}
		}
	}

	/**
	 * Exchange string data between JTextArea object and the document collection *
	 */
	public static void DataTransfer(JTextArea objJTxtFld, Object objDoc, String szFldTxtFld, String szFldName,
			boolean bTransferCtrl)
	{

		if (objDoc == null)
			return;


		// If Update all or specific Field matched
		if (szFldName == null || szFldTxtFld.equals(szFldName))
		{
			if (bTransferCtrl) // transfer to control
			{
				if (objDoc instanceof DocumentData)
					objJTxtFld.setText((String) ((DocumentData) objDoc).getProperty(szFldTxtFld)); //Data Collection
				else if (objDoc instanceof String)
					objJTxtFld.setText((String) objDoc); //String

			} else // transfer to Variable
			{
				
				String szText = objJTxtFld.getText();

				
				if (objDoc instanceof DocumentData)
				{
					if (!szText.equals(((DocumentData) objDoc).getProperty(szFldTxtFld)))
						((DocumentData) objDoc).setProperty(szFldTxtFld, szText); //Data Collection

				}
				else if (objDoc instanceof String)
					if (!szText.equals(objDoc))
						objDoc = szText; //String

			}
		}
	}

	/**
	 * Exchange Boolean data between the object of Checkbox and the document collection*
	 */
	public static void DataTransfer(JCheckBox objJxBox, Object objDoc, String szFldTxtFld, String szFldName,
			boolean bTransferCtrl)
	{

		if (objDoc == null)
			return;

		// If Update all or specific Field matched
		if (szFldName == null || szFldTxtFld.equals(szFldName))
		{
			if (bTransferCtrl) // transfer to control
			{
				if (objDoc instanceof DocumentData)
					objJxBox.setSelected(((Boolean) ((DocumentData) objDoc).getProperty(szFldTxtFld)).booleanValue()); //Data Collection
				else if (objDoc instanceof Boolean)
					objJxBox.setSelected(((Boolean) objDoc).booleanValue()); //Boolean
			} else // transfer to Variable
			{
				// A missing Boolean property counts as different.
				Boolean bSel = new Boolean(objJxBox.isSelected());

				if (objDoc instanceof DocumentData)
				{
					if (!bSel.equals(((DocumentData) objDoc).getProperty(szFldTxtFld)))
						((DocumentData) objDoc).setProperty(szFldTxtFld, bSel); //Data Collection
				} else if (objDoc instanceof Boolean)
					if (bSel.booleanValue() != ((Boolean) objDoc).booleanValue())
						objDoc = bSel; //Boolean

			}
		}
	}

	/**
	 * Exchange Boolean data between the object of Radio Button and the document collection *
	 */
	public static void DataTransfer(ButtonGroupEx objRadio, Object objDoc, String szFldTxtFld, String szFldName,
			boolean bTransferCtrl)
	{
		if (objDoc == null)
			return;

		// If Update all or specific Field matched
		if (szFldName == null || szFldTxtFld.equals(szFldName))
		{
			if (bTransferCtrl) // transfer to control
			{
				if (objDoc instanceof DocumentData)
					objRadio.selectButton( (String) ((DocumentData) objDoc).getProperty(
							szFldTxtFld));
				else if (objDoc instanceof String)
					objRadio.selectButton((String) objDoc);
			} else
			{ // transfer to Variable
				// Null when no radio button is selected; that null is written to a DocumentData
				// and treated as different on the String path.
				String szObj = objRadio.getSelectedButtonCmdString();
				if (objDoc instanceof DocumentData)
				{
					if (!((String) ((DocumentData) objDoc).getProperty(szFldTxtFld)).equals(szObj))
						((DocumentData) objDoc).setProperty(szFldTxtFld, szObj);
				}
				else if (objDoc instanceof String)
					if (!objDoc.equals(szObj))
						objDoc = szObj;
			}
		}
	}

    /**
    *Exchange Data transfer between DocCollection and Combo Box Control items.
    */
    public static void DataTransfer(JComboBox objJCmb, Object objDoc, String szFldJCmb, String szFldName,
            boolean bTransferCtrl)
    {

        if (objDoc == null)
            return;

        // If Update all or specific Field matched
        if (szFldName == null || szFldJCmb.equals(szFldName))
        {
            if (bTransferCtrl)
            { // transfer to display 
                if (objDoc instanceof DocumentData)
                    objJCmb.setSelectedItem((String) ((DocumentData) objDoc).getProperty(szFldJCmb)); //Data Collection
                else if (objDoc instanceof String)
                    objJCmb.setSelectedItem(objDoc); //String	
            } else
            {                                                  // transfer back to Variable
                // A null selection is never written back, so the stored value is kept when the
                // combo box has no selection.
                String szJCmb = (String) objJCmb.getSelectedItem();
               
                if (objDoc instanceof DocumentData)
                {
                    if (szJCmb != null && !szJCmb.equals(((DocumentData) objDoc).getProperty(szFldJCmb)))
                        ((DocumentData) objDoc).setProperty(szFldJCmb, szJCmb);
                }
                else if (objDoc instanceof String)
                    if (szJCmb != null && !szJCmb.equals(objDoc))
                        objDoc = szJCmb;
            }
        }
    }

	/**
	 * Exchange string data between JLabel object and the document collection *
	 */
	public static void DataTransfer(JLabel objJLbl, Object objDoc, String szFldLbl, String szFldName, boolean bTransferCtrl)
	{
	   

		if (objDoc == null)
			return;

		// If Update all or specific Field matched
		if (szFldName == null || szFldLbl.equals(szFldName))
		{
			if (bTransferCtrl)
			{                                                                      // transfer back to control
				if (objDoc instanceof DocumentData)
					objJLbl.setText((String) ((DocumentData) objDoc).getProperty(szFldLbl)); // Data Collection		
				else if (objDoc instanceof String)
					objJLbl.setText((String) objDoc); // Variable
			}
			else
			{  // transfer to Variable
				
				String szTxt = objJLbl.getText();
				
				if (objDoc instanceof DocumentData)
				{
					if (!(((String) ((DocumentData) objDoc).getProperty(szFldLbl)).equals(szTxt)))
						((DocumentData) objDoc).setProperty(szFldLbl, szTxt); // Data Collection
				}
				else if (objDoc instanceof String)
					if (!szTxt.equals(objDoc))
						objDoc = szTxt; // Variable
			}
		}
	}
}
