/*
 * Loads target-table metadata once from a remote ITargetTableMDs source and wraps each serialized
 * entry in a TargetTableMDDataObj. Each wrapper is kept both in the inherited mrgObjs list and in
 * a hash keyed by its "InternalName" property. getItem and isMeasureTableExist only read these
 * already-filled structures, so load must run first for them to find anything. getAllFields calls
 * load itself and flattens every table's fields into Field objects.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.clientinterfaces.rmi.ITargetTableMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.util.TargetTableMDSerial;
import com.bravoria.dashboard.displaymodel.Field;
import com.bravoria.dashboard.jaf.DocumentCollData;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

public class TargetTableMDDataCollObj extends DocumentCollData {


    protected ITargetTableMDs mObj = null;
    /**
     * Set only after the whole loop finishes, so a RemoteException leaves it false and a later
     * load call retries.
     */
    protected boolean bLoaded = false;
    /**
     * Lookup by internal table name; a later entry with the same name replaces the earlier one.
     */
    protected Hashtable tableHash = new Hashtable();

    public TargetTableMDDataCollObj(ITargetTableMDs itargettablemds) {
       super();
       mObj = itargettablemds;
    }

    public void load() {
       if(bLoaded)
          return;
       try {
          // Clearing first keeps a retry after a failed partial load from duplicating list
          // entries.
          mrgObjs.removeAllElements();
          Vector vector = mObj.getTargetTableMDsSerial();
          for (int i = 0; i < vector.size(); i++) {
              TargetTableMDSerial targettablemdserial = (TargetTableMDSerial) vector.elementAt(i);
              TargetTableMDDataObj targettablemddataobj1 = new TargetTableMDDataObj(targettablemdserial);
              mrgObjs.addElement(targettablemddataobj1);

              // adding to hash table
              tableHash.put( targettablemddataobj1.getProperty("InternalName"), targettablemddataobj1 );

          }
          bLoaded = true;
       }
       catch (RemoteException remoteexception) {
       }
    }


  /**
   *  Retrieves table's data object from collection
   */
    public TargetTableMDDataObj getItem(String internalTableName) {

        TargetTableMDDataObj resultobj = null;

        try {
           resultobj = (TargetTableMDDataObj)tableHash.get( internalTableName );
        }
        catch (Exception exc) {
           return null;
        }

        return  resultobj;
    }


    public boolean isMeasureTableExist() {
       for (int i = 0; i < mrgObjs.size(); i++) {
               // Stops at the first measure table; an empty or unloaded collection yields false.
               if ( ((TargetTableMDDataObj)mrgObjs.get( i )).isMeasureTable()) {
                  return true;
               }
       }
       return false;
    }


  /**
   *  Retrieves vector of all fields
   */
    public Vector getAllFields() {

       Vector vector = new Vector();
       FieldMDDataCollObj fieldmddatacollobj = null;

       load();

       FieldMDDataObj fieldmddata1 = null;
       for (int i = 0; i < mrgObjs.size(); i++) {
               TargetTableMDDataObj targettablemddataobj = (TargetTableMDDataObj)mrgObjs.elementAt( i );
               // Fields are appended table by table, so tables with 3 and 2 fields give 5 Fields,
               // the first table's three first.
               fieldmddatacollobj = (FieldMDDataCollObj)targettablemddataobj.getProperty("Fields");

               for (int count=0; count < fieldmddatacollobj.getSize(); count++) {
                   fieldmddata1 = (FieldMDDataObj)fieldmddatacollobj.getItem( count );

                   String fieldInternalName = fieldmddata1.getInternalName();
                   String fieldDisplayName = fieldmddata1.getDisplayName();
                   String tableInternalName = fieldmddata1.getTableInternalName();
                   String tableDisplayName = fieldmddata1.getTableDisplayName();
                   String fieldType = fieldmddata1.getFieldType();
                   Field field = new Field( fieldInternalName, fieldDisplayName, tableInternalName, tableDisplayName, fieldType );

                   vector.addElement( field );
                }
       }

       return vector;
    }

}
