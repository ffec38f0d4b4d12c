/*
 * Keeps an ordered list of Range objects in a Vector. Gauge reads them by index, from 0 to
 * getSize() - 1, when it builds its bands.
 */
package com.bravoria.dashboard.thirdpartycontrols;

import java.util.Vector;

public class RangeCollObject
{
    Vector mCollObj = new Vector();
    public RangeCollObject()
    {

    }
    public Range getItem(int index)
    {
       // Any exception becomes null, so an out-of-range index returns null instead of throwing.
       try
       {
            return (Range)mCollObj.elementAt(index);
       }
       catch(Exception e)
       {
            return null;    
       }
    }
    
    public void addRange(Range range)
    {
        mCollObj.addElement(range);
    }
    
    public int getSize()
    {
        return mCollObj.size();        
    }
    
    public void removeItem(int index)
    {
        // Unlike getItem, this lets an invalid index throw.
        mCollObj.removeElementAt(index);
    }
    
    public void removeAllItems()
    {
        mCollObj.removeAllElements();
    }
    
}
