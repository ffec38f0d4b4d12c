/*
 * Holds the load and save query descriptions for one data object type; both are set once in the
 * constructor and only read back through the getters.
 */
package com.bravoria.dashboard.dataaccess;

/**
 *
 *      Metamodel for data object type.
 */

class ObjectType  {
    protected LoadQueryInfo mLoadQueryInfo = null;
    protected SaveQueryInfo mSaveQueryInfo = null;

    
    public ObjectType( LoadQueryInfo loadQueryInfo, SaveQueryInfo saveQueryInfo ) {
       this.mLoadQueryInfo = loadQueryInfo;
       this.mSaveQueryInfo = saveQueryInfo;
    }
    
            
    public LoadQueryInfo getLoadQueryInfo() {
       return this.mLoadQueryInfo;
    }

    public SaveQueryInfo getSaveQueryInfo() {
       return this.mSaveQueryInfo;
    }
}
