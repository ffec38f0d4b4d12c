/*
 * Wraps one remote field query description as a document data object whose named properties the
 * designer reads and edits. Properties are filled lazily: getProperty falls back to
 * onInitializeEx, which reads the remote object, or uses a default when there is none, and stores
 * the result so later reads find the stored copy. save writes the stored name, return type,
 * relationship type and source field back under a parent remote type, creating the remote query
 * for a new object. delete removes the query on the server.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISodaFieldQueryMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.ISodaTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISodaTypeMDs;
import com.bravoria.dashboard.framework.DashboardDocument;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.awt.Image;
import java.rmi.RemoteException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class ArtifactPropertyMDDataObj extends DocumentData {
      /**
       * The remote field query this object mirrors; an object built with the no-argument
       * constructor keeps this null until save creates one.
       */
      public ISodaFieldQueryMD mObj=null;

      public ArtifactPropertyMDDataObj( ISodaFieldQueryMD obj )
      {
        super();
        mObj = obj;
      }


      public Object getProperty(String name)
    {
        Object obj = null;
        obj = super.getProperty(name);

        // we want to seed the property so that it won't be thrown out
        if (obj == null)
        {
          // it is null, seed it with the value from backend
          obj = onInitializeEx(name);
        }
        return obj;
     }
    /**
     * Returns the property names for building a generic table
     */
    public String[] getPropertyNames()
    {
        // The tree node keys are not part of this list.
        return new String[] {STATE_NAME, STATE_RETURN_TYPE, STATE_RELATIONSHIP_TYPE, STATE_LEAF_ICON, STATE_IS_SELECTED, STATE_SOURCE_FIELD_NAME};
    }

    static final String STATE_NAME = "Name";
    static final String STATE_RETURN_TYPE = "Return Type";
    static final String STATE_RELATIONSHIP_TYPE = "Relationship Type";
    static final String STATE_SOURCE_FIELD_NAME = "SourceField";
    static final String STATE_LEAF_ICON = "LeafIcon";
    static final String STATE_IS_SELECTED = "IsSelected";
    static final String STATE_TREE_NODE = "TreeNode";
    static final String STATE_HAS_TREE_NODE = "HasTreeNodes";


      /**
       * Marks the object dirty and new, so its first save creates the remote field query instead
       * of looking it up by name.
       */
      public ArtifactPropertyMDDataObj()
      {
        super();
        mObj = null;
        setDirty(true);
        setAsNew(true);
      }

     ArtifactPropertyMDDataObj(ArtifactPropertyMDDataObj obj)
     {
      copy(obj);
     }

    /////////////////////////////////////////////////////////////////////////
    // Event Handlers
    /////////////////////////////////////////////////////////////////////////

    public Object onInitializeEx(String propName)
    {
        try
        {
            // Each branch stores its result through setPropertyEx before returning it, so the next
            // getProperty call finds it. A name with no branch here returns null, and a
            // RemoteException from any remote read also returns null.
            if (propName.equals(STATE_NAME))
            {
              String m_strName = new String();
              if (mObj != null)
              {
                 m_strName = mObj.getName();
              }
              setPropertyEx(STATE_NAME, m_strName);
              return m_strName;
            }

            else if (propName.equals(STATE_RETURN_TYPE))
            {
              String m_strReturnType = new String();
              if (mObj != null)
              {
                 m_strReturnType = mObj.getReturnType();
                 if (m_strReturnType == null)
                    m_strReturnType = new String();
              }
              setPropertyEx(STATE_RETURN_TYPE, m_strReturnType);
              return m_strReturnType;
            }

            else if (propName.equals(STATE_RELATIONSHIP_TYPE))
            {
              // The relationship type is kept as a decimal string, and "-1" is used when there is
              // no remote object; getIcon and save both read it back in this form.
              String m_strRelationshipType = new String("-1");
              if (mObj != null)
              {
                 m_strRelationshipType = String.valueOf(mObj.getRelationshipType());
                 if (m_strRelationshipType == null)
                    m_strRelationshipType = new String("-1");
              }
              setPropertyEx(STATE_RELATIONSHIP_TYPE, m_strRelationshipType);
              return m_strRelationshipType;
            }

             else if (propName.equals(STATE_SOURCE_FIELD_NAME))
            {
              String m_strSourceFieldType = new String("");
              if (mObj != null)
              {
                 m_strSourceFieldType = mObj.getSourceFieldName();
                 if (m_strSourceFieldType == null)
                    m_strSourceFieldType = new String("");
              }
              setPropertyEx(STATE_SOURCE_FIELD_NAME, m_strSourceFieldType);
              return m_strSourceFieldType;
            }

            else if (propName.equals(STATE_LEAF_ICON))
            {
              Object NodeIcon = null;

              // getIcon reads IsSelected and Relationship Type through getProperty, so asking for
              // the icon also seeds those two properties.
              NodeIcon=getIcon();
              setPropertyEx(STATE_LEAF_ICON, NodeIcon);
              return NodeIcon;

            }
            else if (propName.equals(STATE_IS_SELECTED))
            {
              // Selection is never read from the remote object; it always starts false.
              Boolean  isSelected = new Boolean(false);
              setPropertyEx(STATE_IS_SELECTED, isSelected);
              return isSelected;
            }

        }
        catch (RemoteException re)
        {
        }
        return null;
    }

    public void onInitialize() {
        super.onInitialize();
    }

    public String toString() {
        return (String) getProperty(STATE_NAME);
    }

     /**
      * Returns false on a remote error and leaves the dirty flag as it was; the new flag is cleared
      * once the field query has been created. A new object creates its field query under
      * parentContainer; otherwise the query is found by name.
      */
     public boolean save(Object parentContainer)
     {
         try
         {
             // parentContainer must be the remote type that owns this field query; any other
             // object makes the cast throw ClassCastException, which this method does not catch.
             ISodaTypeMD parentTypeObj=(ISodaTypeMD)parentContainer;
             String name=(String)getProperty(STATE_NAME);
             String retrunType=(String)getProperty(STATE_RETURN_TYPE);
             String Stype=(String)getProperty(STATE_RELATIONSHIP_TYPE);
             String sourcefieldname=(String)getProperty(STATE_SOURCE_FIELD_NAME);
             // Stype is null when seeding it hit a RemoteException, because onInitializeEx then
             // returns null; save then stops before contacting the server.
             if (Stype == null)
                 return false;

             if (isNew())
             {
               try
               {
                   // If the create fails, the server's message is shown and save returns false
                   // with the object still new, so a later save tries the create again.
                   mObj = parentTypeObj.createFieldQueryMD(name);
                   setAsNew(false);
               }
                  catch(RemoteException e)
               {
                    OptionPaneEx.showMessageDialog(e.getMessage());
                    return false;
               }
              }
             else
                  mObj=parentTypeObj.getFieldQueryMDs().getItem(name);

               mObj.setReturnType(retrunType);
               // Stype must be a decimal integer such as "2" or "-1"; any other text makes new
               // Integer throw NumberFormatException, which is not caught here.
               Integer relationshiptype=new Integer(Stype);
               mObj.setRelationshipType(relationshiptype.intValue());
               mObj.setSourceFieldName(sourcefieldname);
             // If a remote setter above fails, the setters that ran before it have already taken
             // effect on the server.
             setDirty(false);
             setAsNew(false);
             return true;
         }
         catch (RemoteException re)
         {
             return false;
         }
     }

    /**
     * Chooses one of four image resource names: a plain image or a relationship image, each with a
     * selected and an unselected form. A null or "-1" relationship type counts as plain. For
     * example, relationship type "3" with IsSelected true uses the selected relationship image.
     */
    public Object getIcon()
    {
        String IconName=null;
        Boolean selected=(Boolean)getProperty(STATE_IS_SELECTED);
        String relationshipType = (String) getProperty(STATE_RELATIONSHIP_TYPE);
        ResourceBundle resource=FrameBase.getMainFrame ().getResourceBundle ();

        if(relationshipType == null || relationshipType.equals("-1"))
        {
            if(selected)
              IconName=ResourceLoaderHelper.getMessage(resource, "IDS_RDSI_SEL_PROP");
            else
              IconName=ResourceLoaderHelper.getMessage(resource, "IDS_RDSI_PROP");
        }
        else
        {
            if(selected)
              IconName=ResourceLoaderHelper.getMessage(resource, "IDS_RDSI_RELATIONSHIP_SELECTED_IMAGE_FILENAME");
            else
              IconName=ResourceLoaderHelper.getMessage(resource, "IDS_RDSI_RELATIONSHIP_IMAGE_FILENAME");

        }

        Image  Icon=ResourceLoaderHelper.getImageFromJar(IconName);
        return (new ImageIcon(Icon));
    }

    /**
     * Finds the field query on the server by agent name, type name and this object's stored name,
     * deletes it there, and drops the remote reference. Any exception along the way is shown in a
     * message dialog instead of being thrown.
     */
    public void delete(String agentName,String typeName)
    {
        try
        {
              ISodaTypeMDs typeObj=DashboardDocument.getServerApplicationObject().getRdsiAgentMD(agentName).getTypeMDs();
              ISodaTypeMD type=typeObj.getItem(typeName);
              ISodaFieldQueryMDs fieldObj=type.getFieldQueryMDs();
              mObj=fieldObj.getItem((String)getProperty(STATE_NAME));
              mObj.delete();
              mObj=null;
        }

        catch(Exception e)
        {
            OptionPaneEx.showMessageDialog(e.getMessage());
        }
     }
}
