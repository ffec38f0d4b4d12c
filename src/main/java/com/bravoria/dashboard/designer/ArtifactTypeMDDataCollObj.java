/*
 * Holds a local collection of artifact type data objects. The collection is filled from a remote
 * list of type descriptions by load, extended by createObject with empty new objects, or filtered
 * by getArtifactTypeWithProperty. load copies each remote item into a new ArtifactTypeMDDataObj
 * and then clears mObj, so a second call adds nothing.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.ISodaTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISodaTypeMDs;
import com.bravoria.dashboard.jaf.DocumentCollData;
import com.bravoria.dashboard.jaf.IDocumentCollData;
import com.bravoria.dashboard.jaf.IDocumentData;

import java.rmi.RemoteException;

public class ArtifactTypeMDDataCollObj extends DocumentCollData
{
    public ISodaTypeMDs mObj=null;

    public ArtifactTypeMDDataCollObj()
    {
        super();
        mObj = null;
    }
    /**
      * Creates a new artifact type data object and adds it to the collection.
      */
    public IDocumentData createObject()
    {
        ArtifactTypeMDDataObj obj = new ArtifactTypeMDDataObj();
        mrgObjs.addElement(obj);
        return obj;
    }


     /**
      * Builds a new collection that shares the same item objects and keeps each item whose
      * "Selected Fields" property is a collection with at least one entry. Every item must have
      * that property, and the result has no remote list of its own.
      */
     public ArtifactTypeMDDataCollObj getArtifactTypeWithProperty()
     {
         ArtifactTypeMDDataCollObj artifactObj=new ArtifactTypeMDDataCollObj();
         for(int i=0;i<this.getSize();i++)
         {
            IDocumentCollData fieldQueryMDpropObj=(IDocumentCollData)this.getItem(i).getProperty("Selected Fields");
            if(fieldQueryMDpropObj.getSize()>0)
                artifactObj.mrgObjs.addElement(this.getItem(i));
          }
        return artifactObj;
     }

     public ArtifactTypeMDDataCollObj(ArtifactTypeMDDataCollObj obj)
     {
      copy(obj);
     }

     public ArtifactTypeMDDataCollObj(ISodaTypeMDs obj)
     {

         mObj=obj;
     }


     public void load()
     {
         try
         {
             if(mObj!=null)
             {
                 ISodaTypeMD ArtifactDataObj;
                 int count=mObj.getSize();


                 for(int i = 0; i <count; i++)
                 {
                     ArtifactDataObj = mObj.getItem(i);
                     ArtifactTypeMDDataObj articatObj = new ArtifactTypeMDDataObj(ArtifactDataObj);
                     mrgObjs.addElement(articatObj);
                  }
                  mObj=null;
              }
          }
           catch(RemoteException e)
           {
           }
       }


     /**
      * Removes only the first element equal to obj; an object that is not in the list leaves the
      * list unchanged.
      */
     public void delete(ArtifactTypeMDDataObj obj)
     {

         try
         {
           mrgObjs.removeElement(obj);
         }
         catch(Exception e)

         {
        }
     }
     public String toString()
    {
        return "Selected Artifacts";
    }
}
