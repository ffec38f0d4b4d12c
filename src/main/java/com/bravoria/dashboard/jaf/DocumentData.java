/*
 * Base record that stores named values in a Hashtable and tracks initialized, dirty and new flags.
 * getProperty and setProperty run onInitialize on first use, so a subclass can fill the table
 * lazily. setProperty also marks the record dirty and fires a state change through the inherited
 * listener support. copy and clone build copies of the properties named by getPropertyNames, while
 * copyProperties shares every value by reference.
 */
package com.bravoria.dashboard.jaf;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class DocumentData
   extends StateChangeListener
   implements IDocumentData,
              Cloneable
 {

   protected Hashtable mProperties = new Hashtable();
   /**
    * Set by onInitialize; getProperty and setProperty call onInitialize while it is false.
    */
   boolean mbInit = false;
   boolean mbDirtyFlag = false;
   boolean mbisNew = false;
   
   public void setAsNew(boolean bNew)
    {
      mbisNew = bNew;
    }
    
    public boolean isNew()
    {
      return mbisNew;
    }
    
    public boolean isInitialize()    
    {
        return mbInit;
    }

    public void setInitialize(boolean bInit)    
    {
        mbInit = bInit;
    }
    
   public String[] getPropertyNames()
    {
        return null;
    }
   
   public Object getProperty(String szName)  
    {
      // readin all the fields
      if (!isInitialize())
         onInitialize();  
         
      return mProperties.get(szName);
    }
    
    /**
     * The base version only raises the flag; an override must do the same, or it runs again on
     * every access.
     */
    public void onInitialize()      
    {
        setInitialize(true);
    }

    public void setProperty(String szName, Object value)      
    {
      if (!isInitialize()) onInitialize();

      mProperties.put (szName, value);
       setDirty(true);
       fireStateChange(szName, value, this);
    }
    
    /**
     * Unlike setProperty, writes without initializing, marking dirty or notifying listeners.
     */
    public void setPropertyEx(String szName, Object value)      
    {
      mProperties.put (szName, value);
    }
    
    public void removePropertyEx(String szName)      
    {
       mProperties.remove (szName);
    }
    
   /**
    * A record whose own flag is clear still counts as dirty when any stored IDocumentData value
    * reports dirty, so the check recurses through nested records.
    */
   public boolean isDirty()
    {
      if (mbDirtyFlag) return mbDirtyFlag;

      Enumeration e = mProperties.elements();
      while (e.hasMoreElements()) 
      {
        Object o = e.nextElement();
        if (o instanceof IDocumentData)
        {
           IDocumentData dat = (IDocumentData)(o);
           if (dat.isDirty()) return true;
        }
      }
      
      return false;
    }
    
   public void setDirty(boolean bVal)
    {
      mbDirtyFlag = bVal;
    }
    
   public void refresh()
    {
    }

   public boolean save(Object lParam)
    {
      return false;
    }
    
   public void removeProperties()
    {
       mProperties.clear();
    }
    
   public void copy(DocumentData from)
    {
      removeProperties();
      
      // The base getPropertyNames returns null, so unless a subclass lists names, copy only clears
      // the table and copies the flags.
      String arr[] = getPropertyNames();
      if (arr != null)
      {
        for (int x=0; x < arr.length;x++)
        {
          // Reading through getProperty may run onInitialize on the source first.
          Object val = from.getProperty(arr[x]);
          // Strings and Booleans get new objects, Integers are shared, Vectors are cloned
          // shallowly and DocumentData values go through clone(); null and any other type are
          // dropped.
          if (val instanceof String)
          {
             String tmp = new String((String)(val));
             mProperties.put(arr[x], tmp);
          }
          else if (val instanceof Integer)
          {
             mProperties.put(arr[x], (Integer)(val));
          }
          else if (val instanceof Boolean)
          {
             Boolean bol = new Boolean (((Boolean)(val)).booleanValue());
             mProperties.put(arr[x], bol);
          }
          else if (val instanceof Vector)
          {
             Vector tmp = (Vector )((Vector )(val)).clone();
             mProperties.put(arr[x], tmp);
          }
          else if (val instanceof DocumentData)
          {
             DocumentData tmp = (DocumentData)((DocumentData)(val)).clone();
             mProperties.put(arr[x], tmp);
          }
        }
      }
      
      setDirty(from.isDirty());
      setAsNew(from.isNew());
      setInitialize(from.isInitialize());
    }

   /**
    * Values are shared, not cloned, and keys missing from the source stay; keys() and elements()
    * walk the same unchanged table, so each name stays paired with its value.
    */
   public void copyProperties(DocumentData from)
    {
      Enumeration newval = from.mProperties.elements();
      Enumeration newname = from.mProperties.keys();
      while (newval.hasMoreElements()) 
      {
         Object val = newval.nextElement();
         Object name = newname.nextElement();
         mProperties.put(name, val);
      }
      
      setDirty(from.isDirty());
    }
     
   /**
    * Needs a public no-argument constructor; any failure in creating or copying returns null
    * instead of throwing.
    */
   public Object clone()
    {
       try
       {
          DocumentData dat = (DocumentData)(this.getClass().newInstance());
          dat.copy(this);
          return dat;
       }
       catch (Exception e)
        {  
        }
       return null;
    }
    
   public Object getClone()
    {
       try
        {
          return clone();
       }
       catch (Exception e)
        {  
        }
       return null;
    }
 }
