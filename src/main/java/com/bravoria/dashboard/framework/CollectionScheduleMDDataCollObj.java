/*
 * Loads every collection schedule held by the remote schedule list into this collection, one
 * CollectionScheduleMDDataObj per row. load sends ten property names to mObj.getItems and expects
 * back a Vector whose elements are Object arrays holding values in that same order. Each array is
 * paired with the names through the parallel-array constructor and appended to the inherited
 * mrgObjs.
 */
package com.bravoria.dashboard.framework;

import com.bravoria.dashboard.clientinterfaces.rmi.IScheduleMDs;
import com.bravoria.dashboard.jaf.DocumentCollData;

import java.rmi.RemoteException;
import java.util.Vector;

public class CollectionScheduleMDDataCollObj extends DocumentCollData {
    
    
    public IScheduleMDs mObj = null;

    public CollectionScheduleMDDataCollObj(){
    }
    
    public CollectionScheduleMDDataCollObj(IScheduleMDs collSchedule){
      
        mObj = collSchedule;
    }
    
    public void load(){
        
        try {
            String  sArray[] = {"ScheduleName",
                                "ScheduleType",
                                "ScheduleStartMonth",
                                "ScheduleStartDay",
                                "ScheduleStartYear",
                                "ScheduleStartHour",
                                "ScheduleStartMinute",
                                "ScheduleRepeatInterval",
                                "ScheduleDays",
                                "ScheduleMonths"};
            
            Vector v = mObj.getItems(sArray);
            for (int t = 0; t < v.size(); t++){
                Object[] vName = (Object[]) v.elementAt(t);
                CollectionScheduleMDDataObj obj = new CollectionScheduleMDDataObj(sArray, vName);
                // Appends to whatever mrgObjs already holds; nothing here clears it first.
                mrgObjs.addElement(obj);    
            }        
        } catch (RemoteException  e) {
            // A RemoteException part way keeps the rows added so far. A null mObj throws
            // NullPointerException, which this catch does not take.
            System.out.println("Exception: " + e);
        }
    }
    
    public String toString() {
        return "Collection Schedules";
    }

}
