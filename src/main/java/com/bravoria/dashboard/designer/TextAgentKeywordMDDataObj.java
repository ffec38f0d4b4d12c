/*
 * Represents one keyword token of a text agent record, backed by a remote keyword object once it
 * is loaded or saved. onInitializeEx supplies property values from that object or from fixed
 * defaults. save writes the properties back through the record metadata, creating the keyword when
 * the entry is new, and delete removes the remote keyword.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.IKeywordMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IRecordMD;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

public class TextAgentKeywordMDDataObj extends TextAgentTokenMDDataObj
{
    public IKeywordMD mObj = null;

    public TextAgentKeywordMDDataObj(IKeywordMD keywordMD)
    {
        mObj = keywordMD;
    }

    /**
     * An entry built without a remote object is marked dirty and new, so save creates the keyword
     * instead of looking it up.
     */
    public TextAgentKeywordMDDataObj()
    {
        mObj = null;
        setDirty(true);
        setAsNew(true);
    }

  /**
   * Supplies and stores the value for prop. Name and TokenName share the keyword text, which is
   * empty when no remote object is attached, and HasKeyword is always true. Any exception yields
   * null.
   */
  public Object onInitializeEx(String prop)
  {
    try
    {
        if (prop.equals("Name") || prop.equals("TokenName"))
        {
            String retValue = new String();
            if (mObj != null)
                retValue = mObj.getKeyword();
        
            setPropertyEx("Name", retValue);
            setPropertyEx("TokenName", retValue);
            return retValue;
        }
        else
        if (prop.equals("TypeName"))
        {
            String keywordTypeStr = ResourceLoaderHelper.getMessage(FrameBase.getMainFrame().getResourceBundle(), "IDS_TEXT_AGENT_FIELD_KEYWORD_TYPE");
            setPropertyEx("TypeName", keywordTypeStr);
            return keywordTypeStr;
        }
        else if (prop.equals("Position"))
        {
            String retValue = new String();
            if (mObj != null)
            {
                // Position is kept as a string, so keyword position 3 becomes '3', the form the
                // edit dialog compares as text.
                int position = mObj.getKeywordPosition();
                retValue = String.valueOf(position);
            }
            setPropertyEx("Position", retValue);
            return retValue;
        }
        else if (prop.equals("HasKeyword"))
        {
           Boolean trueValue = new Boolean(true);
            setPropertyEx("HasKeyword", trueValue);
            return trueValue;
        }
        else
        {
            return super.onInitializeEx(prop);
        }
    }
    catch (Exception e)
    {
        return null;
    }
  }

    /**
     * Name is written as both the name and the keyword. Position must parse as an integer; an
     * empty or non-numeric value throws, shows the error and returns false, and the dirty and new
     * flags stay set.
     */
    public boolean save(Object  record)
    {
        IRecordMD recordMD = (IRecordMD) record;
        boolean bSuccess = true;
        try
        {
            String name = (String) getProperty("Name");
            if (!isNew())
            {
                // An existing keyword is looked up in the record by its current Name.
                mObj = recordMD.getKeywordMDs().getItem(name);
            }
            else
            {
                mObj = recordMD.createKeywordMD(name);
            }
            mObj.setName((String) getProperty("Name"));
            mObj.setKeyword((String) getProperty("Name"));
            mObj.setRecordName(recordMD.getName());
            mObj.setKeywordPosition(Integer.parseInt((String) getProperty("Position")));
            setDirty(false);
            setAsNew(false);
            bSuccess = true;
        }
        catch (Exception e)
        {
            OptionPaneEx.showMessageDialog(e.getMessage(), "TextAgentKeywordMDDataObj Save Error", 0); 
            return false;
        }
        return bSuccess;
    }

    public void save()
    {
    }

    public void delete()
    {
        try
        {
            // Only an entry with a remote object deletes anything, and errors are shown rather
            // than thrown.
            if (mObj != null)
                mObj.delete();
        }
        catch (Exception e)
        {
            OptionPaneEx.showMessageDialog(e.getMessage());
        }
    }

    public String toString()
    {
        return (String) getProperty("Name");
    }
}
