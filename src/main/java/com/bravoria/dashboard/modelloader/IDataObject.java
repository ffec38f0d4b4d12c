package com.bravoria.dashboard.modelloader;

/**
 * 
 * <p>Title: IDataObject</p>
 * 
 * <p>Description: interface of the dashboard data objects</p>
 * 
 */

public interface IDataObject {
    // index functions
    public int getSize();

    public String toString();
    
    public boolean isCollection();

    public void load();

    public boolean isLoaded();
    
    public void setLoaded(boolean bLoaded);
}
