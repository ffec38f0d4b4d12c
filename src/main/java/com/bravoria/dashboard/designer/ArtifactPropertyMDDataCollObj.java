package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMDs;
import com.bravoria.dashboard.jaf.DocumentCollData;
import com.bravoria.dashboard.jaf.IDocumentData;

import java.rmi.RemoteException;

/**
 * Designer-side list of field-query metadata, filled from the remote collection in mObj.
 */
public class ArtifactPropertyMDDataCollObj extends DocumentCollData
{
    public ISodaFieldQueryMDs mObj=null;

    public ArtifactPropertyMDDataCollObj()
    {
        super();
        mObj = null;
    }
    /**
      * Creates a new property data object and adds it to the collection.
      */
    public IDocumentData createObject()
    {
        ArtifactPropertyMDDataObj obj = new ArtifactPropertyMDDataObj();
        mrgObjs.addElement(obj);

        return obj;
    }


     public ArtifactPropertyMDDataCollObj(ArtifactPropertyMDDataCollObj obj)
     {
      copy(obj);
     }

     public ArtifactPropertyMDDataCollObj(ISodaFieldQueryMDs obj)
     {

         mObj=obj;
     }


     /**
      * Copies each remote item into a local data object, then clears mObj so a second call adds
      * nothing. A remote failure drops the items read so far and is thrown, so a later load reads
      * the list afresh.
      */
     public void load()
     {
         int nLoaded = mrgObjs.size();
         try
         {
             if(mObj!=null)
             {
                 ISodaFieldQueryMD ArtifactDataObj;
                 int count=mObj.getSize();


                 for(int i = 0; i <count; i++)
                 {
                     ArtifactDataObj = mObj.getItem(i);
                     ArtifactPropertyMDDataObj articatObj = new ArtifactPropertyMDDataObj(ArtifactDataObj);
                     mrgObjs.addElement(articatObj);
                  }
                  mObj=null;
              }
          }
           catch(RemoteException e)
           {
               mrgObjs.setSize(nLoaded);
               throw new RuntimeException("Failed to load field query list", e);
           }
       }


     /**
      * Removes only the local entry; the remote field query is untouched.
      */
     public void delete(ArtifactPropertyMDDataObj obj)
     {

         try
         {
           mrgObjs.removeElement(obj);
         }
         catch(Exception e)

         {
        }
     }
}
