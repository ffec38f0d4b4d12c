/*
 * Wraps one remote value entry for editing. onInitializeEx fills its properties on demand and
 * caches them with setPropertyEx, and names it does not handle go to the token base class. save
 * finds the existing remote entry by internal ID, or creates one at the edited position, and then
 * copies the edited properties onto it.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.IRecordMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IValueMD;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import javax.swing.JOptionPane;

//////
// TextAgentValueMDDataObj
//////
public class TextAgentValueMDDataObj extends TextAgentTokenMDDataObj {
  public IValueMD mObj = null;
  public String mszActualName = null;
  
  //special values
  protected static final int SOURCEFIELD_AND_VALUE_DELETED = 1;
  /**
   * Return codes that deleteValue passes through from the remote entry; -1 is used here when there
   * is no entry or the call fails.
   */
  protected static final int VALUE_DELETED = 0;
  protected static final String STATE_INTERNAL_ID = "InternalID";

  public TextAgentValueMDDataObj(IValueMD obj) {
    mObj = obj;
  }

  /**
   * Without a remote entry the wrapper is new and dirty, so save creates the remote entry instead
   * of looking it up.
   */
  public TextAgentValueMDDataObj() {
    mObj = null;
    setDirty(true);
    setAsNew(true);
  }

  public Object onInitializeEx(String name) {
    try {
      // Both names come from the source field name and are empty strings when there is no remote
      // entry.
      if (name.equals("Name") || name.equals("TokenName")) {
          String value = new String();
          if (mObj != null) value = mObj.getSourceFieldName();
          setPropertyEx("Name", value);
          setPropertyEx("TokenName", value);
          return value;
      } else if (name.equals("SourceFieldName")) {
          String value = new String();
          if (mObj != null) value = mObj.getSourceFieldName();
          setPropertyEx("SourceFieldName", value);
          return value;
      } else if (name.equals("TypeName")) {
          String value = ResourceLoaderHelper.getMessage(FrameBase.getMainFrame().getResourceBundle(), "IDS_TEXT_AGENT_FIELD_SOURCE_FIELD_TYPE");
          setPropertyEx("TypeName", value);
          return value;
      } else if (name.equals("Position")) {
          String value = new String();
          if (mObj != null) value = String.valueOf(mObj.getValuePosition());
          setPropertyEx("Position", value);
          return value;
      } else if (name.equals("HasValue")) {
          Boolean value = new Boolean(true);
          setPropertyEx("HasValue", value);
          return value;
      } else
      if (name.equals(STATE_INTERNAL_ID)) {
          String value = new String();
          if (mObj != null) value = mObj.getInternalID();
          setPropertyEx(STATE_INTERNAL_ID, value);
          return value;
      } 
    } catch (Exception ex) {
    }
    
    // Names not handled above, and any whose remote fetch threw, are resolved by the base class.
    return super.onInitializeEx(name);
  }
  
  public boolean save(Object parentDataObj) {
    try {
        IRecordMD parentObj = (IRecordMD)parentDataObj;

        // Position is stored as a string, so "3" parses to 3; a missing or non-numeric value
        // throws, and save shows a dialog and returns false.
        int nPosition = (Integer.valueOf((String)getProperty("Position"))).intValue();
        String strID = (String)getProperty(STATE_INTERNAL_ID);

        //Load token object so that it can be manipulated.
        String szInternalID = strID;
        if (!isNew()) {
          mObj = parentObj.getValueMDs().getItem(szInternalID);
        } else {
            mObj = parentObj.createValueMD(nPosition);
        }
        mObj.setName((String)getProperty("Name"));
        mObj.setRecordName(parentObj.getName());
        mObj.setSourceFieldName((String)getProperty("SourceFieldName"));
        mObj.setValuePosition(nPosition);

        // Clearing the new flag makes the next save fetch this entry by internal ID instead of
        // creating another.
        setDirty(false);
        setAsNew(false);
        return true;
    } catch (Exception ex) {
        OptionPaneEx.showMessageDialog(ex.getMessage(), "TextAgentValueMDDataObj Save Error" , JOptionPane.ERROR_MESSAGE);
        return false;
    }
  }

  public void delete() {
    try {
        if (mObj != null) mObj.delete();
    } catch (Exception ex) {
        OptionPaneEx.showMessageDialog(ex.getMessage());
    }
  }
  
  public int deleteValue() {
    try
    {
        // -1 means there is no remote entry; it is also returned after a failed remote call.
        if (mObj == null) return -1;
        
        return mObj.deleteValue(); // SOURCEFIELD_AND_VALUE_DELETED or VALUE_DELETED
    } catch (Exception ex)
    {
        OptionPaneEx.showMessageDialog(ex.getMessage());
    }
    return -1;
  }

  public String toString() {
    return (String)getProperty("Name");
  }
  
}
