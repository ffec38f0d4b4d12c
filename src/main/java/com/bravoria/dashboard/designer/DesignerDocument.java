/*
 * Acts as the designer's main browser document: it lazily loads metadata collections from the
 * remote IApplication in mApp into named properties, builds the warehouse tree from them, opens
 * editable copies of selected objects and runs menu commands. getProperty falls back to
 * onInitializeEx, whose load methods fetch each collection and store it with setPropertyEx.
 * onOpenDocument keeps the tree-side object in mObj and edits a copy; updateTreeNode later copies
 * key properties back and re-sorts the branch through static TreeSorter fields set by
 * getTreeModel. Menu ids pass through doActionCmd to a ProcessCommandThread, and schema edits are
 * gated by the shared static UIInfo.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionLogMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectorHostMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IMappingTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IMappingTypeMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.ISodaAgentMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.ITargetTableMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ITargetTableMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.ITextAgentMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ITransformationMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ITransformationMDs;
import com.bravoria.dashboard.framework.CollectionTypeMDDataCollObj;
import com.bravoria.dashboard.framework.CollectionTypeMDDataObj;
import com.bravoria.dashboard.framework.CollectionTypeMDView;
import com.bravoria.dashboard.framework.DashboardDocument;
import com.bravoria.dashboard.framework.FrameworkUtilities;
import com.bravoria.dashboard.jaf.AppletEx;
import com.bravoria.dashboard.jaf.Application;
import com.bravoria.dashboard.jaf.BrowserDocument;
import com.bravoria.dashboard.jaf.BrowserView;
import com.bravoria.dashboard.jaf.DocumentCollData;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.ListDlg;
import com.bravoria.dashboard.jaf.MDIChildWnd;
import com.bravoria.dashboard.jaf.MDIFrameWndEx;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;
import com.bravoria.dashboard.jaf.TreeNodeEx;
import com.bravoria.dashboard.jaf.TreeSorter;
import com.bravoria.dashboard.jaf.View;
import com.bravoria.dashboard.utilities.ExceptionMessageParser;
import com.bravoria.dashboard.utilities.PJCRPMServices;
import com.bravoria.dashboard.utilities.TimeRecord;

import java.awt.Cursor;
import java.awt.Image;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

/**
* DesignerDocument is the main document of the designer
*
*/



public class DesignerDocument extends DashboardDocument
{
	/**
	 * Property keys under which the document stores each loaded collection or cached value;
	 * getProperty and onInitializeEx use the same strings to decide which loader to run.
	 * STATE_PROJECT_NAMES has no loader in onInitializeEx and is filled only by doGetProjectNames
	 * and onCloseDocument.
	 */
	static final String			STATE_MAPPINGS							             = "Mappings";
	static final String			STATE_SOURCETYPES						             = "SourceTypes";
	static final String			STATE_TARGET_TABLES						           = "TargetTables";
    static final String			STATE_COLLECTOR_HOSTNAMES				         = "HostNames";
    static final String			STATE_TRANSFORMATION					           = "Transformation";
    static final String			STATE_COLLECTION_TEMPLATE				         = "CollectionTemplates";
    static final String			STATE_COLLECTION_LOGS					           = "CollectionLogs";
    static final String			STATE_USER_OBJECT						             = "UserObject";
    static final String			STATE_COLLECTOR_HOSTS					           = "CollectorHosts";
    static final String			STATE_COLLECTOR_HOSTS_STATUS			         = "CollectorHostsStatus";
    static final String			STATE_PROJECT_NAMES						           = "ProjectNames";

    /**
     * Tree-side object the open editor was created from; onOpenDocument sets it, and
     * updateTreeNode copies the edited key properties back onto it and clears its dirty flag. It
     * stays null when the document is opened with an IApplication, which makes updateTreeNode do
     * nothing there.
     */
    DocumentData					  mObj					                             = null;
    /**
     * Names of the properties updateTreeNode copies from the edited copy to mObj, chosen per
     * object type in onOpenDocument, e.g. Name and TableInternalName for a target table. It is
     * always set together with mObj, so it is non-null whenever mObj is.
     */
    String[]						    mszSelectedPropertyName                  = null;
    /**
     * Schema check-out state shared by every DesignerDocument and by the static toolbar and menu
     * helpers. It is replaced each time a document is opened with an IApplication and is null
     * before that, so the check-out gates and getUIInfo callers depend on that open having
     * happened first.
     */
    protected static UIInfo     mUIInfo                                  = null;

    public static UIInfo getUIInfo()
    {
      return mUIInfo;
    }

    /**
     * Sorting wrappers around the top-level tree branches, held statically so any editor document
     * can re-sort a branch in updateTreeNode after a save; getTreeModel creates them, and
     * doRefreshAll swaps a fresh node into sortTaskLogs.
     */
    static TreeSorter			sortTaskLogs							     = null;
    static TreeSorter			sortTargetTable							   = null;
    static TreeSorter			sortSourceType						     	 = null;
    static TreeSorter			sortMappingType			                   = null;
    static TreeSorter			sortTransformationTreeNode			       = null;
    static TreeSorter			sortTemplateTreeNode					       = null;

    /**
     * Lazily loads a missing property: a null value triggers onInitializeEx for that key and a
     * second read. If the loader fails (its exceptions are swallowed) or the key has no loader,
     * null is returned and the next call tries again; e.g. a first getProperty(STATE_MAPPINGS)
     * fetches the mapping collection and later calls return the stored one.
     */
    public Object getProperty(String name)
    {
       Object value = super.getProperty(name);

       if( value == null )
       {
           onInitializeEx(name);

           value = super.getProperty(name);
       }
       return value;
    }

    /**
     * Maps a property key to the method that fills it; keys without a branch are ignored. The
     * first seven keys are matched with equals, while the last two are matched by reference, so a
     * caller must pass STATE_COLLECTOR_HOSTS_STATUS or STATE_COLLECTOR_HOSTS themselves, or an
     * identical interned literal, for their loaders to run.
     */
    public void onInitializeEx(String name)
    {
        if( name.equals(STATE_COLLECTOR_HOSTNAMES) )
        {
           loadCollectorHostNames();
        }
        else if( name.equals(STATE_MAPPINGS) )
        {
           loadMappingTypeMDs();
        }
        else if( name.equals(STATE_TARGET_TABLES) )
        {
           loadTargetTableMDs();
        }
        else if( name.equals(STATE_SOURCETYPES) )
        {
           loadSourceTypeMDs();
        }
        else if( name.equals(STATE_TRANSFORMATION) )
        {
           loadTransformationMDs();
        }
        else if( name.equals(STATE_COLLECTION_TEMPLATE) )
        {
           loadCollectionTemplateMDs();
        }
        else if( name.equals(STATE_COLLECTION_LOGS) )
        {
           loadCollectionLogMDs();
        }
        else if( name == STATE_COLLECTOR_HOSTS_STATUS )
        {
           // Reading the status pulls the host list through getProperty, which in turn runs
           // doSetCollectorHosts on first use, so one call can make two rounds of remote calls.
           doSetHostStatus();
        }
        else if( name == STATE_COLLECTOR_HOSTS )
        {
           doSetCollectorHosts();
        }
    }

    /**
     * Returns the project-name table cached on the browser document behind the main frame's active
     * view, fetching it once through PJCRPMServices when absent. The active view must be a
     * BrowserView; any exception, including a failed cast or fetch, is swallowed and whatever was
     * obtained so far, possibly null, is returned.
     */
    String[][] doGetProjectNames()
    {
       String[][] returnValues = null;

       try
       {
          // The cache lives on the browser document rather than on this instance, so every editor
          // document reads and writes the same copy.
          DesignerDocument browserDoc = (DesignerDocument) ((BrowserView) FrameBase.getMainFrame().getActiveView()).
                                        getBrowserDocument();

          // No loader exists for this key, so null here simply means the names have not been
          // cached yet.
          returnValues = (String[][]) browserDoc.getProperty(STATE_PROJECT_NAMES);

          if( returnValues == null )
          {
             returnValues = PJCRPMServices.getProjectNames();

             browserDoc.setPropertyEx(STATE_PROJECT_NAMES, returnValues);
          }
       }
       catch(Exception e)
       {
       }

       return returnValues;
    }

    /**
     * Builds the plain list of collector host names. The server returns one Object[] per host
     * holding only the requested CollectorHostName column, so element 0 is the name; e.g. rows
     * [hostA] and [hostB] become the Vector [hostA, hostB]. On any exception the property stays
     * unset and later reads return null.
     */
    void doSetCollectorHosts()
    {
      try
      {
        ICollectorHostMDs collMDs = mApp.getCollectorHostMDs();

        Vector hostNamesVector = collMDs.getItems(new String[] {"CollectorHostName"});

        Vector collectorHosts = new Vector();

        for( int i = 0; i < hostNamesVector.size(); ++i )
        {
           collectorHosts.addElement((String) ((Object[]) hostNamesVector.elementAt(i))[0]);
        }

        setPropertyEx(STATE_COLLECTOR_HOSTS, collectorHosts);
      }
      catch(Exception e)
      {
      }
    }

    /**
     * Asks the server for each host's collector status and stores a host-to-Boolean Hashtable.
     * Statuses are paired with names by position, so the returned array must follow the order of
     * hostNames; e.g. hosts [a, b] with statuses [true, false] give {a=true, b=false}. A missing
     * host list, a short status array or a null status (Hashtable refuses null values) throws, is
     * swallowed, and leaves the property unset.
     */
    void doSetHostStatus()
    {
       try
       {
         Hashtable result = new Hashtable();

         Vector collectorHosts = (Vector) getProperty(STATE_COLLECTOR_HOSTS);

         String[] hostNames = new String[collectorHosts.size()];

         // copyInto needs an array at least as long as the Vector, which is why hostNames is sized
         // from collectorHosts.size().
         collectorHosts.copyInto(hostNames);

         Boolean[] statuses = mApp.getProxy().getCollectorStatus(hostNames);

         for( int i = 0; i < hostNames.length; ++i )
         {
             result.put(hostNames[i], statuses[i]);
         }

         setPropertyEx(STATE_COLLECTOR_HOSTS_STATUS, result);
       }
       catch(Exception e)
       {
       }
    }

    /**
     * Stores the collector-host collection: with a server handle it is built from the remote host
     * list, without one an empty local collection is stored. A RemoteException is swallowed and
     * leaves the property unset, so the next getProperty retries. The load methods below follow
     * the same shape for their own collection types.
     */
    public void loadCollectorHostNames()
    {
      try
      {
          CollectionHostMDDataCollObj collMD = null;

          if( this.mApp != null )
          {
              ICollectorHostMDs collectorHostMDs = this.mApp.getCollectorHostMDs();

              collMD = new CollectionHostMDDataCollObj(collectorHostMDs);
          }
          else
          {
              collMD = new CollectionHostMDDataCollObj();
          }

          setPropertyEx(STATE_COLLECTOR_HOSTNAMES, collMD);
      }
      catch (RemoteException re)
      {
      }
    }

    /**
     * Same pattern for mapping types, stored under STATE_MAPPINGS; doUpgradeWarehouse also calls
     * it directly to reload after an upgrade.
     */
    public void loadMappingTypeMDs()
    {
      try
      {
          MappingTypeMDDataCollObj  mMappings = null;

          if( this.mApp != null )
          {
              IMappingTypeMDs mappingTypeMDs = this.mApp.getMappingTypeMDs();

              mMappings = new MappingTypeMDDataCollObj(mappingTypeMDs);
          }
          else
          {
              mMappings = new MappingTypeMDDataCollObj();
          }

          setPropertyEx(STATE_MAPPINGS, mMappings);
      }
      catch (RemoteException re)
      {
      }
    }

    /**
     * Loads source types; this one collection backs both RDSI and text agents, since
     * createRDSIAgentMD and doInsertTextSourceTemplate both create their objects from it.
     */
    public void loadSourceTypeMDs()
    {
      try
      {
          SourceTypeMDDataCollObj  mSourceTypeMDs = null;

          if( this.mApp != null )
          {
              ISourceTypeMDs sourceTypeMDs = this.mApp.getSourceTypeMDs();

              mSourceTypeMDs = new SourceTypeMDDataCollObj(sourceTypeMDs);
          }
          else
          {
              mSourceTypeMDs = new SourceTypeMDDataCollObj();
          }

          setPropertyEx(STATE_SOURCETYPES, mSourceTypeMDs);
      }
      catch (RemoteException re)
      {
      }
    }

    /**
     * Loads target-table metadata; createNewTargetTable and RemoveTreeNode read it back under
     * STATE_TARGET_TABLES.
     */
    public void loadTargetTableMDs()
    {
      try
      {
          TargetTableMDDataCollObj  mTargetTableMDs = null;

          if( this.mApp != null )
          {
              ITargetTableMDs targetTableMDs = this.mApp.getTargetTableMDs();

              mTargetTableMDs = new TargetTableMDDataCollObj(targetTableMDs);
          }
          else
          {
              mTargetTableMDs = new TargetTableMDDataCollObj();
          }

          setPropertyEx(STATE_TARGET_TABLES, mTargetTableMDs);
      }
      catch (RemoteException re)
      {
      }
    }

    /**
     * Loads transformations; getTreeModel adds no branch for them, and the collection is read by
     * createNewTransformation and RemoveTreeNode.
     */
    public void loadTransformationMDs()
    {
      try
      {
          TransformationMDDataCollObj mTransformation = null;

          if( this.mApp != null )
          {
              ITransformationMDs transformMD = this.mApp.getTransformationMDs();

              mTransformation = new TransformationMDDataCollObj(transformMD);
          }
          else
          {
              mTransformation = new TransformationMDDataCollObj();
          }

          setPropertyEx(STATE_TRANSFORMATION, mTransformation);
      }
      catch (RemoteException re)
      {
      }
    }

    /**
     * Loads collection templates (collection types); doInsertCollectionTemplate creates new
     * templates from the stored collection.
     */
    public void loadCollectionTemplateMDs()
    {
      try
      {
          CollectionTypeMDDataCollObj mCollectionTypeMDs = null;

          if( this.mApp != null )
          {
              ICollectionTypeMDs collMDs = this.mApp.getCollectionTypeMDs();

              mCollectionTypeMDs = new CollectionTypeMDDataCollObj(collMDs);
          }
          else
          {
              mCollectionTypeMDs = new CollectionTypeMDDataCollObj();
          }

          setPropertyEx(STATE_COLLECTION_TEMPLATE, mCollectionTypeMDs);
      }
      catch (RemoteException re)
      {
      }
    }

    /**
     * Unlike the other loaders, this one always builds the log collection with its no-argument
     * constructor and no server handle, and catches every Exception rather than only
     * RemoteException. doRefreshAll replaces this property the same way.
     */
    public void loadCollectionLogMDs()
    {
        try
        {
            CollectionLogMDDataCollObj mCollectionLogMDs = null;

            mCollectionLogMDs = new CollectionLogMDDataCollObj();

            setPropertyEx(STATE_COLLECTION_LOGS, mCollectionLogMDs);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Builds the designer tree: a root labelled Warehouse with five branches, in this order, for
     * target tables, source types, mappings, collection templates and collection logs. Each
     * TreeNodeEx is keyed by its state name and bound to this document, then wrapped in a
     * TreeSorter also stored in a static field, so calling this again replaces the sorters that
     * updateTreeNode and doRefreshAll use.
     */
    public TreeModel getTreeModel()
    {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("Warehouse");

        TreeNodeEx node = new TreeNodeEx(STATE_TARGET_TABLES, this);
        sortTargetTable = new TreeSorter(node);
        root.add(sortTargetTable);

        node = new TreeNodeEx(STATE_SOURCETYPES, this);
        sortSourceType = new TreeSorter(node);
        root.add(sortSourceType);

        node = new TreeNodeEx(STATE_MAPPINGS, this);
        sortMappingType = new TreeSorter(node);
        root.add(sortMappingType);

        node = new TreeNodeEx(STATE_COLLECTION_TEMPLATE, this);
        sortTemplateTreeNode = new TreeSorter(node);
        root.add(sortTemplateTreeNode);

        node = new TreeNodeEx(STATE_COLLECTION_LOGS, this);
        sortTaskLogs = new TreeSorter(node);
        root.add(sortTaskLogs);

        this.mTreeModel = new DefaultTreeModel(root);
        return this.mTreeModel;
    }

    /**
     * Sets up the document for whatever it was opened on. An IApplication makes this the main
     * document: it keeps the handle and creates the shared UIInfo. Each metadata object type makes
     * an editor document: a new object is cloned, an existing one is wrapped around its held
     * remote object or fetched from the server, the result becomes the selected user object, and
     * the original is kept in mObj with the property names to copy back. super.onOpenDocument runs
     * last, after the selection is set.
     */
    public void onOpenDocument(Object userObject)
    {
       if( userObject instanceof IApplication )
       {
          this.mApp = (IApplication) userObject;

          // Replaces the shared UIInfo, so every open document and the static toolbar helpers see
          // the new check-out state.
          mUIInfo = new UIInfo();

          // Checks the schema out straight away when allowed, passing a single-space comment since
          // no comment dialog is shown here.
          if( mUIInfo.canCheckOutSchema() )
          {
              mUIInfo.checkOutSchema(" ");
          }
       }
       else if(userObject instanceof TargetTableMDDataObj)
       {
          TargetTableMDDataObj obj = (TargetTableMDDataObj) userObject;
          String name              = (String) obj.getProperty("Name");
          String strinternal       = (String) obj.getProperty("TableInternalName");
          TargetTableMDDataObj tdobj         = null;

          // A new tree object is cloned so the editor works on a separate instance; the name is
          // set again on the clone and the original is marked not new, so opening it a second time
          // takes one of the branches below.
          if(obj.isNew())
          {
              tdobj = (TargetTableMDDataObj) obj.clone();

              tdobj.setProperty("Name", name);
              (obj).setAsNew(false);
          }
          else if( obj.mObj != null )
          {
             // An existing object that already holds its remote metadata in obj.mObj is wrapped
             // directly, without a server call.
             tdobj = new TargetTableMDDataObj(obj.mObj);
          }
          else
          {
             try
             {
                // Otherwise the table is fetched by its internal name, not its display name. On a
                // RemoteException tdobj stays null and null becomes the selected user object.
                ITargetTableMD mobj = this.mApp.getTargetTableMD(strinternal);
                tdobj = new TargetTableMDDataObj(mobj);
                // The freshly fetched copy is marked clean so it does not count as an unsaved
                // edit.
                tdobj.setDirty(false);
              }
              catch (RemoteException ex)
              {
              }
          }
          setSelectedUserObj(tdobj);

          mObj = obj;
          // Both the display name and the internal name are copied back to the tree object when
          // the editor closes or saves.
          mszSelectedPropertyName = new String[] {"Name", "TableInternalName" };
       }
       else if (userObject instanceof MappingTypeMDDataObj)
       {
          MappingTypeMDDataObj obj = (MappingTypeMDDataObj) userObject;

          String name               = (String) obj.getProperty("Name");

          MappingTypeMDDataObj tdobj          = null;

          // Mapping types follow the same new, wrapped or fetched choice, but look the server copy
          // up by Name.
          if (obj.isNew())
          {
             tdobj = (MappingTypeMDDataObj) obj.clone();

             tdobj.setProperty("Name", name);
             (obj).setAsNew(false);
          }
          else
          {
             if( obj.mObj != null )
             {
                 tdobj = new MappingTypeMDDataObj(obj.mObj);
             }
             else
             {
                 try
                 {
                     IMappingTypeMD mobj = this.mApp.getMappingTypeMD(name);
                     tdobj = new MappingTypeMDDataObj(mobj);
                 }
                 catch (RemoteException ex)
                 {
                 }
             }

             // The original drops its remote object once a copy is made, so a later open of the
             // same tree node fetches a fresh copy from the server.
             obj.mObj = null;
          }
          setSelectedUserObj(tdobj);

          mObj = obj;
          mszSelectedPropertyName = new String[] {"Name" };
       }
       else if (userObject instanceof RDSIAgentMDDataObj)
       {
          RDSIAgentMDDataObj obj    = (RDSIAgentMDDataObj) userObject;

          String name               = (String) obj.getProperty("Name");

          RDSIAgentMDDataObj tdobj  = null;

          if(obj.isNew())
          {
             tdobj = (RDSIAgentMDDataObj) obj.clone();

             tdobj.setProperty("Name", name);
             (obj).setAsNew(false);
          }
          else
          {
              if( obj.mObj != null )
              {
                 tdobj = new RDSIAgentMDDataObj(obj.mObj);
              }
              else
              {
                  try
                  {
                     // Source types come back from getSourceTypeMD and are cast to ISodaAgentMD;
                     // only RemoteException is caught, so a result of another type throws a
                     // ClassCastException out of this method.
                     ISodaAgentMD mobj = (ISodaAgentMD) this.mApp.getSourceTypeMD(name);
                     tdobj = new RDSIAgentMDDataObj(mobj);
                  }
                  catch (RemoteException ex)
                  {
                  }
              }
              obj.mObj = null;
          }
          setSelectedUserObj(tdobj);

          mObj = obj;
          mszSelectedPropertyName = new String[] {"Name" };
       }
       else if (userObject instanceof TextAgentMDDataObj)
       {
          TextAgentMDDataObj obj    = (TextAgentMDDataObj) userObject;

          String name                    = (String) obj.getProperty("Name");

          TextAgentMDDataObj    tdobj       = null;

          if (obj.isNew())
          {
             tdobj = (TextAgentMDDataObj) obj.clone();

             tdobj.setProperty("Name", name);
             (obj).setAsNew(false);
           }
           else
           {
              if( obj.mObj != null )
              {
                 tdobj = new TextAgentMDDataObj(obj.mObj);
              }
              else
              {
                  try
                  {
                      // Text agents use their own getTextAgentMD lookup by name rather than the
                      // source-type lookup.
                      ITextAgentMD mobj               = this.mApp.getTextAgentMD(name);
                      tdobj = new TextAgentMDDataObj(mobj);
                  }
                  catch (RemoteException ex)
                  {
                  }
              }

              obj.mObj = null;
           }

           setSelectedUserObj(tdobj);

           mObj = obj;
           mszSelectedPropertyName = new String[] {"Name" };
       }
       else if (userObject instanceof TransformationMDDataObj)
       {
           TransformationMDDataObj obj    = (TransformationMDDataObj) userObject;

           String name                    = (String) obj.getProperty("Name");

           TransformationMDDataObj        tdobj           = null;

           if (obj.isNew())
           {
               // A new transformation is not cloned: a fresh object is built for the platform
               // script language, and only the name is carried over from the tree object.
               String language = String.valueOf((new UIInfo()).getPlatformScriptLanguage());
               tdobj = new TransformationMDDataObj(language);

               tdobj.setProperty("Name", name);
               (obj).setAsNew(false);
           }
           else
           {
              if( obj.mObj != null )
              {
                tdobj = new TransformationMDDataObj(obj.mObj);
              }
              else
              {
                 try
                 {
                     ITransformationMD mobj = this.mApp.getTransformationMD(name);
                     tdobj = new TransformationMDDataObj(mobj);
                 }
                 catch (RemoteException ex)
                 {
                 }
              }

              obj.mObj = null;
           }

           setSelectedUserObj(tdobj);

           mObj = obj;
           mszSelectedPropertyName = new String[] {"Name" };
        }
        else if (userObject instanceof CollectionTypeMDDataObj)
        {
          CollectionTypeMDDataObj obj      = (CollectionTypeMDDataObj) userObject;

          // Collection types are named by CollectionTypeName rather than Name, and that value is
          // the key for the server lookup below.
          String name                      = (String) obj.getProperty("CollectionTypeName");

          CollectionTypeMDDataObj tdobj    = null;

          if (obj.isNew())
          {
            tdobj = (CollectionTypeMDDataObj) obj.clone();

            tdobj.setProperty("CollectionTypeName", name);
            (obj).setAsNew(false);
          }
          else
          {
              if( obj.mObj != null )
              {
                 tdobj = new CollectionTypeMDDataObj(obj.mObj);
              }
              else
              {
                  try
                  {
                     ICollectionTypeMD mobj = this.mApp.getCollectionTypeMD(name);
                     tdobj = new CollectionTypeMDDataObj(mobj);
                  }
                  catch (RemoteException ex)
                  {
                  }
             }

             obj.mObj = null;
          }

          // The project names cached on the browser document are handed to the editor copy so the
          // template editor has them without another fetch; onCloseDocument copies them back. If
          // nothing is cached yet, the copy gets none.
          DesignerDocument browserDoc = (DesignerDocument) ((BrowserView) FrameBase.getMainFrame().getActiveView()).
                                       getBrowserDocument();

          String[][] projectNames = (String[][]) browserDoc.getProperty(STATE_PROJECT_NAMES);

          if( projectNames != null )
          {
            tdobj.setPropertyEx(STATE_PROJECT_NAMES, projectNames);
          }

          setSelectedUserObj(tdobj);

          mObj = obj;
          // Both the template name and its host name are copied back to the tree node.
          mszSelectedPropertyName = new String[] {"CollectionTypeName", "CollectionTypeHostName" };
        }
        else if (userObject instanceof CollectionLogMDDataObj)
        {
            CollectionLogMDDataObj obj    = (CollectionLogMDDataObj) userObject;

            String name                      = (String) obj.getProperty("CollectionLogName");

            // Logs are fetched from the server by CollectionLogID, not by name, and the original's
            // mObj is not cleared in this branch.
            String id                        = (String) obj.getProperty("CollectionLogID");

            CollectionLogMDDataObj tdobj            = null;

            if (obj.isNew())
            {
                 tdobj = (CollectionLogMDDataObj) obj.clone();

                 tdobj.setProperty("CollectionLogName", name);
                 (obj).setAsNew(false);
            }
            else
            {
              if( obj.mObj != null )
              {
                 tdobj = new CollectionLogMDDataObj(obj.mObj);
              }
              else
              {
                 try
                 {
                    ICollectionLogMD mobj = this.mApp.getCollectionLogMD(id);
                    tdobj = new CollectionLogMDDataObj(mobj);
                }
                catch (RemoteException ex)
                {
                }
              }
           }
           setSelectedUserObj(tdobj);

           mObj = obj;
           mszSelectedPropertyName = new String[] {"CollectionLogName" };
        }
        else if (userObject instanceof CollectionTypeMDDataCollObj)
        {
            // A collection of collection types: a new one is cloned, any other is reloaded from
            // the server, and the current collector host statuses are then attached to it.
            CollectionTypeMDDataCollObj obj = (CollectionTypeMDDataCollObj) userObject;

            CollectionTypeMDDataCollObj tdobj = null;

            if( obj.isNew() )
            {
              tdobj = (CollectionTypeMDDataCollObj) obj.clone();

              obj.setAsNew(false);
            }
            else
            {
              try
              {
                 ICollectionTypeMDs colDS = this.mApp.getCollectionTypeMDs();

                 tdobj = new CollectionTypeMDDataCollObj(colDS);
              }
              catch (RemoteException re)
              {
              }
            }

            // This read may run doSetHostStatus and doSetCollectorHosts on first use; if those
            // fail, the attached value is null.
            Object collectorHostStatus = this.getProperty(STATE_COLLECTOR_HOSTS_STATUS);

            tdobj.setPropertyEx(STATE_COLLECTOR_HOSTS_STATUS, collectorHostStatus);

            setSelectedUserObj(tdobj);

            mObj = obj;
            mszSelectedPropertyName = new String[] {"Name" };
        }
        else if (userObject instanceof CollectionLogMDDataCollObj)
        {
            // A collection of logs is shown as it is, with no copy and no server fetch.
            CollectionLogMDDataCollObj obj = (CollectionLogMDDataCollObj) userObject;

            setSelectedUserObj(userObject);

            mObj = obj;
            mszSelectedPropertyName = new String[] {"Name" };
        }

        super.onOpenDocument(userObject);
    }
    /**
     * Opens an editor on a new time-dimension table. The schema must be checked out; otherwise a
     * message is shown and nothing is created. The new object comes from the target-table
     * collection, is flagged as a time dimension, is opened through the TargetTableTemplate
     * document template with setFrameForObject linking the frame to it, and all views are
     * refreshed. The measure and dimension variants below differ only in the flag they set.
     */
    public void doInsertTimeDimensionTable()
    {
        UIInfo uiInfo = getUIInfo();

        if( !uiInfo.isSchemaCheckOut() )
        {
            ResourceBundle bundle = FrameBase.getMainFrame().getResourceBundle();

            String message = ResourceLoaderHelper.getMessage(bundle, "IDS_SCHEMA_CHECK_IN_NOT_CHECKEDOUT");

            OptionPaneEx.showMessageDialog(message);

            return;
        }

        TargetTableMDDataObj obj = createNewTargetTable();

        obj.setAsTimeDimensionTable();

        setFrameForObject(DesignerApp.getApplication().
                                         getDocumentTemplate("TargetTableTemplate").
                                         openDocument(obj, true), obj);
        updateAllViews(true, null);
    }

    /**
     * Creates a mapping from the lazily loaded mapping collection, makes it the selected user
     * object and refreshes views; unlike createMappingTypeMD, it changes the selection.
     */
    public MappingTypeMDDataObj createNewMappings()
    {
      MappingTypeMDDataCollObj mappings = (MappingTypeMDDataCollObj) this.getProperty(STATE_MAPPINGS);
      MappingTypeMDDataObj     obj = (MappingTypeMDDataObj) mappings.createObject();

      setSelectedUserObj(obj);
      updateAllViews(true, null);

      return obj;
    }

    /**
     * Creates a blank target table from the stored collection, loading that collection first if
     * needed; the callers set the table kind afterwards.
     */
    public TargetTableMDDataObj createNewTargetTable()
    {
      TargetTableMDDataCollObj targetTables = (TargetTableMDDataCollObj) this.getProperty(STATE_TARGET_TABLES);
      return  (TargetTableMDDataObj) targetTables.createObject();
    }

    /**
     * Same flow as doInsertTimeDimensionTable, flagging the new table as a measure table.
     */
    public void doInsertMeasureTargetTable()
    {
        UIInfo uiInfo = getUIInfo();

        if( !uiInfo.isSchemaCheckOut() )
        {
            ResourceBundle bundle = FrameBase.getMainFrame().getResourceBundle();

            String message = ResourceLoaderHelper.getMessage(bundle, "IDS_SCHEMA_CHECK_IN_NOT_CHECKEDOUT");

            OptionPaneEx.showMessageDialog(message);

            return;
        }

        TargetTableMDDataObj obj = createNewTargetTable();

        obj.setAsMeasureTable();

        setFrameForObject(DesignerApp.getApplication().
                                         getDocumentTemplate("TargetTableTemplate").
                                         openDocument(obj, true), obj);
        updateAllViews(true, null);
    }

    /**
     * Same flow again, flagging the new table as a dimension table.
     */
    public void doInsertDimensionTargetTable()
    {
        UIInfo uiInfo = getUIInfo();

        if( !uiInfo.isSchemaCheckOut() )
        {
            ResourceBundle bundle = FrameBase.getMainFrame().getResourceBundle();

            String message = ResourceLoaderHelper.getMessage(bundle, "IDS_SCHEMA_CHECK_IN_NOT_CHECKEDOUT");

            OptionPaneEx.showMessageDialog(message);

            return;
        }

        TargetTableMDDataObj obj = createNewTargetTable();

        obj.setAsDimensionTable();

        setFrameForObject(DesignerApp.getApplication().
                                         getDocumentTemplate("TargetTableTemplate").
                                         openDocument(obj, true), obj);
        updateAllViews(true, null);
    }

    /**
     * Creates a transformation from the transformation collection and sets its Language to the
     * given value; doInsertTransformation opens it in an editor.
     */
    public TransformationMDDataObj createNewTransformation(String language)
    {
      TransformationMDDataCollObj trans = (TransformationMDDataCollObj) this.getProperty(STATE_TRANSFORMATION);

      TransformationMDDataObj obj = (TransformationMDDataObj) trans.createObject();

      obj.getProperty("Name");
      obj.setProperty("Language", language);

      return obj;
    }

    /**
     * Check-out gate that reports rather than acts: it shows the not-checked-out message and
     * returns false, or returns true. The command thread calls it before doInsertTransformation,
     * which repeats the same check.
     */
    public boolean isSchemaCheckedOut()
    {
        UIInfo uiInfo = DesignerDocument.getUIInfo();

        if( !uiInfo.isSchemaCheckOut() )
        {
            ResourceBundle bundle = FrameBase.getMainFrame().getResourceBundle();

            String message = ResourceLoaderHelper.getMessage(bundle, "IDS_SCHEMA_CHECK_IN_NOT_CHECKEDOUT");

            OptionPaneEx.showMessageDialog(message);

            return false;
        }
        else
        {
           return true;
        }
    }

    /**
     * Opens an editor for a new transformation in the given script language through the
     * TransformationTemplate document template, after the same check-out gate as the table
     * inserts.
     */
    public void doInsertTransformation(String language)
    {
        UIInfo uiInfo = getUIInfo();

        if( !uiInfo.isSchemaCheckOut() )
        {
            ResourceBundle bundle = FrameBase.getMainFrame().getResourceBundle();

            String message = ResourceLoaderHelper.getMessage(bundle, "IDS_SCHEMA_CHECK_IN_NOT_CHECKEDOUT");

            OptionPaneEx.showMessageDialog(message);

            return;
        }

        TransformationMDDataObj obj = createNewTransformation(language);

        setFrameForObject(DesignerApp.getApplication().getDocumentTemplate("TransformationTemplate").openDocument(obj, true), obj);
        updateAllViews(true, null);
    }

    /**
     * Creates a mapping type from the mapping collection without changing the selection;
     * doInsertMapping uses it.
     */
    public MappingTypeMDDataObj createMappingTypeMD()
    {
      MappingTypeMDDataCollObj mappings = (MappingTypeMDDataCollObj) this.getProperty(STATE_MAPPINGS);

      MappingTypeMDDataObj mapping = (MappingTypeMDDataObj) mappings.createObject();

      mapping.getProperty("Name");

      return mapping;
    }

    /**
     * Creates an RDSI agent through the source-type collection's createRDSIAgentObject.
     */
    public RDSIAgentMDDataObj createRDSIAgentMD()
    {
      SourceTypeMDDataCollObj sourceTypeMDs = (SourceTypeMDDataCollObj) this.getProperty(STATE_SOURCETYPES);

      RDSIAgentMDDataObj            sourceType = (RDSIAgentMDDataObj) sourceTypeMDs.createRDSIAgentObject();

      sourceType.getProperty("Name");

      return sourceType;
    }

    /**
     * Opens a new RDSI source template in the RdsiAgentTemplate editor. The mapping,
     * collection-template and text-source inserts below work the same way, and none of these four
     * checks schema check-out.
     */
    public void doInsertRDSISourceTemplate()
    {
        RDSIAgentMDDataObj obj = createRDSIAgentMD();

        setFrameForObject(DesignerApp.getApplication().
                                         getDocumentTemplate("RdsiAgentTemplate").
                                         openDocument(obj, true), obj);
        updateAllViews(true, null);
    }

    public void doInsertMapping()
    {
      MappingTypeMDDataObj obj = createMappingTypeMD();

      setFrameForObject(DesignerApp.getApplication().
                                         getDocumentTemplate("MappingDocTemplate").
                                         openDocument(obj, true), obj);
      updateAllViews(true, null);
    }

    public void doInsertCollectionTemplate()
    {
        CollectionTypeMDDataCollObj collectionTemplateMDs = (CollectionTypeMDDataCollObj) this.getProperty(STATE_COLLECTION_TEMPLATE);

        CollectionTypeMDDataObj obj = (CollectionTypeMDDataObj) collectionTemplateMDs.createObject();

        setFrameForObject(DesignerApp.getApplication().
                                         getDocumentTemplate("CollectionTemplate").
                                         openDocument(obj, true), obj);
        updateAllViews(true, null);
    }

    /**
     * Text source templates are created through createTextAgentObject on the same source-type
     * collection used for RDSI agents, and open in the TextAgentTemplate editor.
     */
    public void doInsertTextSourceTemplate()
    {
      SourceTypeMDDataCollObj sourceTypeMDs = (SourceTypeMDDataCollObj) this.getProperty(STATE_SOURCETYPES);

      TextAgentMDDataObj            sourceType = (TextAgentMDDataObj) sourceTypeMDs.createTextAgentObject();

	    setFrameForObject(DesignerApp.getApplication().
                                         getDocumentTemplate("TextAgentTemplate").
                                         openDocument(sourceType, true), sourceType);
	    updateAllViews(true, null);
    }

    /**
    * Get the active view and return it. It can be null
    *
    * @return the current view
    */
    protected static View getCurrentFrameView()
    {
        // The main frame is cast to MDIFrameWndEx, so this requires an MDI main frame; with no
        // active child frame the result is null.
        MDIChildWnd      currentFrame = ((MDIFrameWndEx) FrameBase.getMainFrame()).getActiveFrame();

        View currentView = null;

        if( currentFrame != null )
        {
           currentView = currentFrame.getActiveView();
        }

        return currentView;
    }

   /**
   * Get a message from the resource bundle
   *
   * @param szResourceID the resource id to get
   *
   * @param otherArgs additional arguments that might need to be passed
   *                  in to help format the message
   */
    public String getResource(String szResourceID, Object []otherArgs)
    {
        // Unlike the other lookups in this class, this one goes through GetMessage, which also
        // takes the format arguments.
        String msg = null;

        msg = ResourceLoaderHelper.GetMessage(FrameBase.getMainFrame().getResourceBundle(), szResourceID, otherArgs);


        return msg;
    }

    /**
     * Stops the collection shown in the active child view, which must be a CollectionLogMDView;
     * otherwise an information message is shown and true is returned. On the stop path the result
     * of stopCollection is returned.
     */
    public boolean doStopCollection()
    {
        View currentView = getCurrentFrameView();

        boolean bRet = true;

        if( currentView != null && (currentView instanceof CollectionLogMDView) )
        {
            BrowserDocument userDoc = (BrowserDocument) currentView.getDocument();

            CollectionLogMDDataObj collectionLogDataObj = (CollectionLogMDDataObj)
                                                          BrowserDocument.getUserObjectForView(currentView);

            bRet = collectionLogDataObj.stopCollection();

            // Refreshing goes through onMenuSelected, which queues ID_VIEW_REFRESH_ALL on a new
            // command thread, so the refresh can still be running when this method returns.
            onMenuSelected("ID_VIEW_REFRESH_ALL", null);

            return bRet;
        }
        else
        {
            OptionPaneEx.showMessageDialog(getResource("IDS_TASK_LOG_FRAME_NOT_SELECTED", null),
                                getResource("IDS_INVALID_SELECTION_TITLE", null), JOptionPane.INFORMATION_MESSAGE);

            return true;
        }
    }

    /**
     * Starts the collection for the template in the active CollectionTypeMDView on that template's
     * collector host. Returns false only when starting throws; a wrong view or unsaved changes
     * give a message and true, and a non-template object gives true with no message.
     */
    public boolean doStartCollection()
    {
        View currentView = getCurrentFrameView();

        if( currentView != null && (currentView instanceof CollectionTypeMDView))
        {
            BrowserDocument userDoc = (BrowserDocument) currentView.getDocument();

            Object obj = BrowserDocument.getUserObjectForView(currentView);

            if( obj instanceof CollectionTypeMDDataObj )
            {
                CollectionTypeMDDataObj ctObj = (CollectionTypeMDDataObj) obj;

                String szCollectionName       = (String) ctObj.getProperty("CollectionTypeName");

                String szCollectorHost        = null;

                try
                {
                    // Views are updated before the dirty check, and a document that is still dirty
                    // is not started; the user is told to save first.
                    userDoc.updateAllViews(false, null);

                    if( !userDoc.isDirty() )
                    {
                       szCollectorHost = (String) ctObj.getProperty("CollectionTypeHostName");

                       // The host name is read from the template's CollectionTypeHostName and
                       // passed with the template name; the third argument is null.
                       getServerApplicationObject().getProxy().startCollection(szCollectorHost, szCollectionName, null);

                       onMenuSelected("ID_VIEW_REFRESH_ALL", null);

                       String title   = getResource("IDS_START_TASK_TITLE", null);

                       OptionPaneEx.showMessageDialog(getResource("IDS_START_TASK_MESSAGE", new String[] {szCollectionName, szCollectorHost}),
                                                      title, JOptionPane.INFORMATION_MESSAGE);

                       return true;
                    }
                    else
                    {
                       String title   = getResource("IDS_START_TASK_TITLE", null);

                       OptionPaneEx.showMessageDialog(getResource("IDS_START_TASK_ERROR_MESSAGE_SAVE_CHANGES", null),
                                                      title, JOptionPane.INFORMATION_MESSAGE);

                       return true;
                    }
                }
                catch (Exception re)
                {
                    String title   = getResource("IDS_START_TASK_TITLE", null);

                    String msg     = null;

                    // A message containing Connection is treated as an unreachable collector and
                    // reported with the host name, which is still null if the failure came before
                    // the host was read; e.g. a message reading Connection refused picks the
                    // no-collector text. Any other exception is reported through
                    // ExceptionMessageParser.
                    if( re.getMessage().trim().indexOf("Connection") != -1 )
                    {
                        msg = getResource("IDS_START_TASK_ERROR_MESSAGE_NO_COLLECTOR",
                                          new String[] {szCollectorHost});

                    }
                    else
                    {
                          msg = getResource("IDS_START_TASK_ERROR_MESSAGE_EXCEPTION", 
                                           new String[] {ExceptionMessageParser.getMessage(re)});

                    }

                    OptionPaneEx.showMessageDialog(msg, title, JOptionPane.ERROR_MESSAGE);

                    return false;
                }
            }
            else
            {
               return true;
            }
        }
        else
        {
            OptionPaneEx.showMessageDialog(getResource("IDS_TASK_FRAME_NOT_SELECTED", null),
                                           getResource("IDS_INVALID_SELECTION_TITLE", null),
                                           JOptionPane.INFORMATION_MESSAGE);

            return true;
        }
    }

    /**
     * Asks for confirmation, then undoes every collection on the server and reports the count it
     * returns. The buttons are ordered No, Yes, so the dialog returns 1 for Yes and 0 for No, with
     * No as default; closing the dialog returns -1 and nothing is done. Returns false only when an
     * exception occurs.
     */
    public boolean doUndoAllCollections()
    {
        int ret = 0;

        try
        {
            Object[] options = { "No", "Yes" };

            ret = OptionPaneEx.showOptionDialog(getResource("IDS_DELETE_MEASURES_CONFIRMATION_MESSAGE", null),
                                                getResource("IDS_DELETE_CONFIRMATION_TITLE", null),
                                                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[0]);

            if( ret == 1 )
            {
               // ret now holds the count returned by the server, which is formatted into the
               // acknowledgement message.
               ret = getServerApplicationObject().undoAllCollections();

               OptionPaneEx.showMessageDialog(getResource("IDS_UNDO_COLLECTION_ACK_MESSAGE", new String[] {String.valueOf(ret)}),
                                              getResource("IDS_UNDO_COLLECTION_ACK_TITLE", null), JOptionPane.INFORMATION_MESSAGE);
            }
            return true;

        }
        catch (Exception re)
        {
          return false;
        }
    }

    /**
     * Undoes the single collection whose log is in the active CollectionLogMDView, after a yes/no
     * confirmation naming it. Any answer other than Yes, including closing the dialog, returns
     * true without changes; otherwise the count from undoCollection is reported. Every path
     * returns true.
     */
    public boolean doUndoCollection()
    {
        View currentView = getCurrentFrameView();

        if( currentView != null  && (currentView instanceof CollectionLogMDView) )
        {
            BrowserDocument userDoc = (BrowserDocument) currentView.getDocument();

            CollectionLogMDDataObj collectionLogDataObj = (CollectionLogMDDataObj)
                                                          BrowserDocument.getUserObjectForView(currentView);

            int option = OptionPaneEx.showConfirmDialog(getResource("IDS_UNDO_COLLECTION_CONFIRMATION_MESSAGE",
                                                                    new String[] {(String) collectionLogDataObj.getProperty("CollectionLogName")}),
                                                        getResource("IDS_DELETE_CONFIRMATION_TITLE", null),
                                                        JOptionPane.YES_NO_OPTION);
            if( option != JOptionPane.YES_OPTION )
            {
               return true;
            }

            int ret = collectionLogDataObj.undoCollection();

            OptionPaneEx.showMessageDialog(getResource("IDS_UNDO_COLLECTION_ACK_MESSAGE",
                                           new String[] {String.valueOf(ret)}), getResource("IDS_UNDO_COLLECTION_ACK_TITLE", null),
                                           JOptionPane.INFORMATION_MESSAGE);
            return true;
        }
        else
        {
           OptionPaneEx.showMessageDialog(getResource("IDS_TASK_LOG_FRAME_NOT_SELECTED", null), getResource("IDS_INVALID_SELECTION_TITLE", null), JOptionPane.INFORMATION_MESSAGE);
            return true;
        }
    }

   /**
   * handles the application about menu button
   */
    public void onAppAbout()
    {
      // Any failure while showing the about box is ignored.
      try
      {
         FrameworkUtilities.showAboutBox();
      }
      catch (Exception err)
      {
      }
   }

   /**
    * do schema check out
    */
    public void doCheckOut()
    {
        // Checks the schema out unless it already is. checkOut returns false both on cancel and on
        // a failed check-out, so cancelling the comment dialog also shows the not-checked-out
        // message.
        ResourceBundle bundle = FrameBase.getMainFrame().getResourceBundle();

        String message = ResourceLoaderHelper.getMessage(bundle, "IDS_SCHEMA_CHECK_OUT");

        String title   = ResourceLoaderHelper.getMessage(bundle, "IDS_SCHEMA_CHECK_OUT_TITLE");

        UIInfo uiInfo = getUIInfo();

        String checkOutMessage = ResourceLoaderHelper.getMessage(bundle, "IDS_SCHEMA_CHECK_OUT_IS_CHECKEDOUT");

        if(uiInfo.isSchemaCheckOut())
        {
            OptionPaneEx.showMessageDialog(checkOutMessage);
            return;
        }

        if( !checkOut() )
        {
            checkOutMessage = ResourceLoaderHelper.getMessage(bundle, "IDS_SCHEMA_NOT_CHECK_OUT");

            OptionPaneEx.showMessageDialog(checkOutMessage);
        }
    }

   /**
    * do check out
    */
    public boolean checkOut()
    {
        // Asks for a check-out comment and, if the user confirms, checks the schema out with it.
        // Shows the success message itself but leaves the failure and cancel messages to the
        // caller; returns true only on a successful check-out.
        ResourceBundle bundle = FrameBase.getMainFrame().getResourceBundle();
        String checkOutMessage;

        CommentDlg dlg = new CommentDlg();

        dlg.show();

        if( dlg.isOK() )
        {
           String comment = dlg.getComment();

           UIInfo uiInfo = getUIInfo();

           if( uiInfo.checkOutSchema(comment) )
           {
              checkOutMessage = ResourceLoaderHelper.getMessage(bundle, "IDS_SCHEMA_CHECK_OUT_SUCCESSFUL");

              OptionPaneEx.showMessageDialog(checkOutMessage);

              return true;
           }
           else
           {
              return false;
           }
        }

       return false;
   }

   /**
    * check in schema
    */
    public void doCheckIn()
    {
        // Checks the schema in with a user comment. Requires the schema to be checked out and no
        // editor frames open; a cancelled dialog does nothing. After a successful check-in the
        // warehouse is upgraded without confirmation when UIInfo allows it, and the success
        // message follows the upgrade.
        ResourceBundle bundle = FrameBase.getMainFrame().getResourceBundle();

        String message = ResourceLoaderHelper.getMessage(bundle, "IDS_SCHEMA_CHECK_IN");

        String title   = ResourceLoaderHelper.getMessage(bundle, "IDS_SCHEMA_CHECK_IN_TITLE");

        UIInfo uiInfo = getUIInfo();

        String checkInMessage = ResourceLoaderHelper.getMessage(bundle, "IDS_SCHEMA_CHECK_IN_NOT_CHECKEDOUT");

        if( !uiInfo.isSchemaCheckOut() )
        {
            OptionPaneEx.showMessageDialog(checkInMessage);

            return;
        }

        int frameCount = getFrameCount();

        if( frameCount > 0 )
        {
            checkInMessage = ResourceLoaderHelper.getMessage(bundle, "IDS_SCHEMA_CHECK_IN_CLOSE_DOCUMENTS");

            OptionPaneEx.showMessageDialog(checkInMessage);

            return;
        }

        CommentDlg dlg = new CommentDlg();

        dlg.show();

        if( dlg.isOK() )
        {
           String comment = dlg.getComment();

           if( uiInfo.checkInSchema(comment) )
           {

              if( uiInfo.canUpgradeDatabase() )
              {
                  doUpgradeWarehouse(false);
              }

              checkInMessage = ResourceLoaderHelper.getMessage(bundle, "IDS_SCHEMA_CHECK_IN_SUCCESSFUL");

              OptionPaneEx.showMessageDialog( checkInMessage);
           }
           else
           {
              checkInMessage = ResourceLoaderHelper.getMessage(bundle, "IDS_SCHEMA_NOT_CHECK_IN");

              OptionPaneEx.showMessageDialog(checkInMessage);
           }
       }
    }

   /**
    * upgrade the warehouse database
    */
    public void doUpgradeWarehouse(boolean confirmationFlag)
    {
        // Upgrades the warehouse database only when the schema is not checked out and no frames
        // are open, asking first only when confirmationFlag is true. On success the application
        // reopens its file, the server handle is read again, six collections are reloaded and the
        // browser view redoes its initial update from the reloaded properties; on failure a
        // message is shown.
        ResourceBundle bundle = FrameBase.getMainFrame().getResourceBundle();

        String message = ResourceLoaderHelper.getMessage(bundle, "IDS_UPGRADE_WAREHOUSE");

        String title   = ResourceLoaderHelper.getMessage(bundle, "IDS_UPGRADE_WAREHOUSE_TITLE");

        UIInfo uiInfo = getUIInfo();

        String upgradeMessage = ResourceLoaderHelper.getMessage(bundle, "IDS_UPGRADE_WAREHOUSE_IS_CHECKEDOUT");

        if( uiInfo.isSchemaCheckOut() )
        {
            // cannot upgrade database when schema is checked out
            OptionPaneEx.showMessageDialog(upgradeMessage);

            return;
        }

        // schema is not checked out
        upgradeMessage = ResourceLoaderHelper.getMessage(bundle, "IDS_UPGRADE_WAREHOUSE_IS_CURRENT");

        int frameCount = getFrameCount();

        if( frameCount > 0 )
        {
            upgradeMessage = ResourceLoaderHelper.getMessage(bundle, "IDS_UPGRADE_WAREHOUSE_CLOSE_DOCUMENTS");

            OptionPaneEx.showMessageDialog(upgradeMessage);

            return;
        }

        int retValue = JOptionPane.OK_OPTION;

        if( confirmationFlag )
        {
            retValue = OptionPaneEx.showConfirmDialog(message, title, JOptionPane.YES_NO_OPTION);

            // YES_NO dialogs return YES_OPTION, which equals OK_OPTION (both 0), so comparing with
            // OK_OPTION accepts Yes.
            if( retValue != JOptionPane.OK_OPTION )
                return;
        }

        if( uiInfo.upgradeDatabase() )
        {
            // reopen the document and reload its data

            Application.getApplication().onFileOpen();

            // The handle is re-read after onFileOpen, and the load methods that follow use it, so
            // this assignment must come before them.
            this.mApp = ((DesignerApp) Application.getApplication()).getServerApplicationObject();

            // Only the tree and template collections are reloaded; the collector host names, host
            // list and statuses keep their earlier values.
            loadTargetTableMDs();

            loadMappingTypeMDs();

            loadSourceTypeMDs();

            loadTransformationMDs();

            loadCollectionTemplateMDs();

            loadCollectionLogMDs();

            ((BrowserView) FrameBase.getMainFrame().getActiveView()).onInitialUpdate();
       }
       else
       {
           upgradeMessage = ResourceLoaderHelper.getMessage(bundle, "IDS_NOT_UPGRADE_WAREHOUSE");

           OptionPaneEx.showMessageDialog(upgradeMessage);
       }
    }

   /**
    * undo schema changes and no check in
    */
    public void doUndoCheckout()
    {
        // Abandons the checked-out schema changes through UIInfo and then refreshes all views.
        UIInfo uiInfo = getUIInfo();

        uiInfo.undoCheckout();

        updateAllViews(true, null);
    }

   /**
    * validate schema
    */
    public void doValidateSchema()
    {
        // Validation and whatever it reports are handled by UIInfo.
        UIInfo uiInfo = getUIInfo();

        uiInfo.validateSchema();
    }

    /**
     * Builds the icons for the File New dialog in display order. The three table kinds and the
     * transformation appear only when UIInfo enables check-in; RDSI source, text source, mapping
     * and collection always appear, so the list has 4 entries, or 8 with check-in enabled. Each
     * entry's image file name, description and action command come from the resource bundle, and
     * the action command is what doFileNew later passes to doActionCmd.
     */
    public Vector getNewItemList()
    {
        Vector ol                   = new Vector();
        Object fileNameTarget       = null;
        Object fileNameMeasure      = null;
        Object fileNameTime         = null;
        Object fileNameSourceTypes  = null;
        Object fileNameMappings     = null;
        Object fileNamePerl         = null;
        Object fileNameCollection   = null;
        Object fileNameText         = null;
        ImageIconEx   imageFileTarget    = null;
        ImageIconEx   imageFileMeasure   = null;
        ImageIconEx   imageFileTime      = null;
        ImageIconEx   imageFileRDSI      = null;
        ImageIconEx   imageFileText      = null;
        ImageIconEx imageFilePerl        = null;
        ImageIconEx imageFileTemplate    = null;
        ImageIconEx imageFileMapping     = null;
        ResourceBundle bundle = FrameBase.getMainFrame().getResourceBundle();

        UIInfo uiInfo = getUIInfo();

        if( uiInfo.canEnableCheckInButton() )
        {
            fileNameTarget = ResourceLoaderHelper.getMessage(bundle, "IDS_DIMENSION_TABLE");

            String dimensionTable = ResourceLoaderHelper.getMessage(bundle, "IDS_NEW_DIMENSION_TABLE_LABEL");
            String command        = ResourceLoaderHelper.getMessage(bundle, "IDS_NEW_DIMENSION_ACTION_COMMAND_LABEL");

            // The dimension and time table images take their file names from IDS_DIMENSION_TABLE
            // and IDS_TIME_DIMENSION_TABLE, while the other entries use keys ending in FILE_NAME.
            Image image = ResourceLoaderHelper.getImageFromJar((String) fileNameTarget);

            imageFileTarget = new ImageIconEx(image);
            imageFileTarget.setActionCommand(command);
            imageFileTarget.setDescription(dimensionTable);
            ol.addElement(imageFileTarget);

            fileNameMeasure = ResourceLoaderHelper.getMessage(bundle, "IDS_NEW_MEASURE_TABLE_LABEL_FILE_NAME");

            String factTable = ResourceLoaderHelper.getMessage(bundle, "IDS_NEW_MEASURE_TABLE_LABEL");
            command          = ResourceLoaderHelper.getMessage(bundle, "IDS_NEW_MEASURE_TABLE_ACTION_COMMAND_LABEL");

            image = ResourceLoaderHelper.getImageFromJar((String) fileNameMeasure);

            imageFileMeasure = new ImageIconEx(image);
            imageFileMeasure.setActionCommand(command);
            imageFileMeasure.setDescription(factTable);
            ol.addElement(imageFileMeasure);

            fileNameTime = ResourceLoaderHelper.getMessage(bundle, "IDS_TIME_DIMENSION_TABLE");

            String timeDimTable = ResourceLoaderHelper.getMessage(bundle, "IDS_NEW_TIME_DIMENSION_TABLE_LABEL");
            command        = ResourceLoaderHelper.getMessage(bundle, "IDS_NEW_TIME_DIMENSION_ACTION_COMMAND_LABEL");

            image = ResourceLoaderHelper.getImageFromJar((String) fileNameTime);

            imageFileTime = new ImageIconEx(image);
            imageFileTime.setActionCommand(command);
            imageFileTime.setDescription(timeDimTable);
            ol.addElement(imageFileTime);
        }

        fileNameSourceTypes = ResourceLoaderHelper.getMessage(bundle, "IDS_NEW_RDSI_SOURCE_TYPE_FILE_NAME");

        String szRDSISource = ResourceLoaderHelper.getMessage(bundle, "IDS_NEW_RDSI_SOURCE_TYPE_LABEL");
        String command = ResourceLoaderHelper.getMessage(bundle, "IDS_NEW_RDSI_SOURCE_ACTION_COMMAND_LABEL");

        Image image = ResourceLoaderHelper.getImageFromJar((String) fileNameSourceTypes);

        imageFileRDSI = new ImageIconEx(image);
        imageFileRDSI.setActionCommand(command);
        imageFileRDSI.setDescription(szRDSISource);
        ol.addElement(imageFileRDSI);

        fileNameText = ResourceLoaderHelper.getMessage(bundle, "IDS_NEW_TEXT_SOURCE_TYPE_FILE_NAME");

        String szTextSource = ResourceLoaderHelper.getMessage(bundle, "IDS_NEW_TEXT_SOURCE_TYPE_LABEL");
        command       = ResourceLoaderHelper.getMessage(bundle, "IDS_NEW_TEXT_SOURCE_ACTION_COMMAND_LABEL");

        image = ResourceLoaderHelper.getImageFromJar((String) fileNameText);

        imageFileText = new ImageIconEx(image);
        imageFileText.setActionCommand(command);
        imageFileText.setDescription(szTextSource);
        ol.addElement(imageFileText);

        fileNameMappings = ResourceLoaderHelper.getMessage(bundle, "IDS_NEW_MAPPING_FILE_NAME");

        String szClientServerNotification = ResourceLoaderHelper.getMessage(bundle, "IDS_NEW_MAPPING_LABEL");
        command                           = ResourceLoaderHelper.getMessage(bundle, "IDS_NEW_MAPPING_ACTION_COMMAND_LABEL");

        image = ResourceLoaderHelper.getImageFromJar((String) fileNameMappings);
        imageFileMapping = new ImageIconEx(image);

        imageFileMapping.setActionCommand(command);
        imageFileMapping.setDescription(szClientServerNotification);
        ol.addElement(imageFileMapping);

        if( uiInfo.canEnableCheckInButton() )
        {
            // do perl transformations icon
            fileNamePerl = ResourceLoaderHelper.getMessage(bundle, "IDS_NEW_PERL_TRANSFORMATION_FILE_NAME");

            String szPerl = ResourceLoaderHelper.getMessage(bundle, "IDS_NEW_PERL_TRANSFORMATION_LABEL");

            command = ResourceLoaderHelper.getMessage(bundle, "IDS_NEW_PERL_TRANSFORMATION_ACTION_COMMAND_LABEL");

            image = ResourceLoaderHelper.getImageFromJar((String) fileNamePerl);

            imageFilePerl = new ImageIconEx(image);
            imageFilePerl.setActionCommand(command);
            imageFilePerl.setDescription(szPerl);
            ol.addElement(imageFilePerl);
        }

        fileNameCollection = ResourceLoaderHelper.getMessage(bundle, "IDS_NEW_COLLECTION_FILE_NAME");

        String szCollection = ResourceLoaderHelper.getMessage(bundle, "IDS_NEW_COLLECTION_LABEL");
        command = ResourceLoaderHelper.getMessage(bundle, "IDS_NEW_COLLECTION_ACTION_COMMAND_LABEL");

        image = ResourceLoaderHelper.getImageFromJar((String) fileNameCollection);

        imageFileTemplate = new ImageIconEx(image);
        imageFileTemplate.setActionCommand(command);
        imageFileTemplate.setDescription(szCollection);
        ol.addElement(imageFileTemplate);

        return ol;
    }

    /**
     * Shows the File New list and runs the chosen entry's action command. The list and the dialog
     * share ol, so the selected index maps straight back to its ImageIconEx; the command then runs
     * on another command thread through doActionCmd.
     */
    public void doFileNew()
    {
        Vector ol = getNewItemList();

        ListDlg dlg = new ListDlg("IDD_FILE_NEW_DLG", ol, null);

        dlg.setListRenderer(new ListCellRendererEx());
        dlg.show();

        if( dlg.isOK() )
        {
            ImageIconEx imageFile = (ImageIconEx) ol.elementAt(dlg.getSelectedIndex());
            String      command     = imageFile.getActionCommand();
            doActionCmd(command);
        }
    }

    /**
     * Forwards ID_VIEW_REFRESH_SELECTION to the active child view; onUpdateMenuUI enables this
     * item only while a log view or log collection view is active.
     */
    public boolean doRefreshSelection()
    {
        View currentView = getCurrentFrameView();

        currentView.routeMenuAction("ID_VIEW_REFRESH_SELECTION", null);

        return true;
    }

    /**
     * Replaces the collection-log property with a new collection and swaps a new TreeNodeEx for it
     * into sortTaskLogs, so the tree's log branch is rebuilt; every open MDI child frame then
     * refreshes its selection and all views update. This needs getTreeModel to have run, since
     * sortTaskLogs is set there; any exception is printed and true is still returned.
     */
    public boolean doRefreshAll()
    {
        try
        {
            CollectionLogMDDataCollObj obj = new CollectionLogMDDataCollObj();

            setProperty(STATE_COLLECTION_LOGS, obj);

            TreeNodeEx node = new TreeNodeEx(STATE_COLLECTION_LOGS, this);

            sortTaskLogs.setNode(node);

            Vector frames = this.getFrames();

            for( int i = 0; i < frames.size(); ++i )
            {
               Object fr = frames.elementAt(i);

               if( fr instanceof MDIChildWnd )
               {
                  ((MDIChildWnd) fr).routeMenuAction("ID_VIEW_REFRESH_SELECTION", null);
               }
            }
            updateAllViews(false, null);
        }
        catch (Exception ex)
        {
            System.out.println("Exception caught refreshing collection logs: " + ex);
        }
        return true;
    }

	  /**
    * populates the time dimension table using the time wizard dialog
    *
    */
	public boolean doPopulateTimeDimension()
	{
	  // Fills a time-dimension table through the time wizard, which starts from today with one
	  // year. On OK the wizard's start date and endDate, which is not read back from the wizard,
	  // are cut to midnight, the inclusive day count between them is computed, the chosen display
	  // name is mapped to its internal name, and a TimeWizard runs the record against the server.
	  // Errors are shown in a dialog, and the method always returns true.
	  int numDays   = 0;
	  int numMonths = 0;
	  int numYears  = 1;

	  GregorianCalendar startDate = new GregorianCalendar();
	  GregorianCalendar endDate   = new GregorianCalendar();

    try
    {
	    try
	    {
	      /* Get the time dimension tables information from the server */
	      String szTimeWizardTitle = getResource("IDS_TIME_WIZARD_TITLE", null);
  	    TimeWizardDialog tw = new TimeWizardDialog(szTimeWizardTitle);

        Vector timeTables = new Vector();
        ITargetTableMDs tableMDs = getServerApplicationObject().getTargetTableMDs();
        for (int i = 0; i < tableMDs.getSize(); i++)
        {
           ITargetTableMD tableMD = tableMDs.getItem(i);
           String tableType = tableMD.getTableType();
           // Only tables whose type string is exactly 2 are offered, listed by display name.
           if (tableType.equals("2"))
           {
              String displayName = tableMD.getDisplayName();
              timeTables.addElement(displayName);
           }
        }
        tw.setTableNames(timeTables);
        tw.setStartDate(startDate);
        tw.setEndDate(endDate);
        tw.setNumYears(numYears);
        tw.setNumMonths(numMonths);
        tw.setNumDays(numDays);

        int rc = tw.showDialog();

        if (rc == TimeWizardDialog.OK_OPTION)
        {
           startDate = tw.getStartDate();
           numYears = tw.getNumYears();
           numMonths = tw.getNumMonths();
           numDays = tw.getNumDays();
           String tableName = tw.getTableName();

           // calculate the total number of days
           long totalDays = (endDate.getTime().getTime() - startDate.getTime().getTime()) / (1000 * 60 * 60 * 24);
           TimeRecord tr = new TimeRecord();
           {
              Date newDate = startDate.getTime();
              // Date's deprecated setters clear hours, minutes and seconds, and the calendar's
              // MILLISECOND is cleared separately, leaving both dates at local midnight.
              newDate.setHours(0);
              newDate.setMinutes(0);
              newDate.setSeconds(0);
              startDate.setTime(newDate);
              startDate.set(GregorianCalendar.MILLISECOND, 0);
              tr.startDate = startDate;
              newDate = endDate.getTime();
              newDate.setHours(0);
              newDate.setMinutes(0);
              newDate.setSeconds(0);
              endDate.setTime(newDate);
              endDate.set(GregorianCalendar.MILLISECOND, 0);
              tr.endDate = endDate;
              // Years and months are zeroed, so the record carries the whole range as a day count.
              tr.nYears =  0;
              tr.nMonths = 0;
              // Counts both ends: the midnight-to-midnight span in days, rounded, plus one.
              // Rounding absorbs a span that is an hour short or long, e.g. 8.96 days rounds to 9
              // and gives nDays 10.
              tr.nDays = (int) Math.round((endDate.getTime().getTime() - startDate.getTime().getTime()) / (1000.0 * 60 * 60 * 24)) + 1;
           }
           // find internal name of selected table
           for (int i = 0; i < tableMDs.getSize(); i++)
           {
              // The selected display name is matched back to its table to get the internal name
              // used as tablePrefix; with no match tablePrefix keeps its default.
              ITargetTableMD tableMD = tableMDs.getItem(i);
              if (tableMD.getDisplayName().equals(tableName))
              {
                 tr.tablePrefix = tableMD.getInternalName();
                 break;
              }
            }
            // The wizard works through the server application handle assigned here before execute
            // is called.
            TimeWizard tmpWiz = new TimeWizard();
            tmpWiz.app = getServerApplicationObject();
            tmpWiz.execute(tr);
           }
	      }
	      catch (Exception ex)
        {
          int iPos = ex.getMessage().lastIndexOf(":");

          String szMessage = ExceptionMessageParser.getMessage(ex);

          // Failures while listing tables, showing the wizard or executing it all end here with an
          // error dialog; the outer Throwable catch also absorbs errors that are not Exceptions.
          OptionPaneEx.showMessageDialog(new String("Exception caught: " + szMessage), "Time Dimension Population Error", JOptionPane.ERROR_MESSAGE);
        }
	    }
    catch (Throwable t)
    {
    }

    return true;
  }

    /**
     * Opens the help contents page whose location comes from IDS_HELP_CONTENTS_URL. When not
     * running as an applet the path is prefixed with ../.. before being shown through the applet;
     * any failure is ignored.
     */
    public void onAppHelpContents()
    {
       try
       {
         ResourceBundle bundle = FrameBase.getMainFrame().getResourceBundle();

         String helpLoc = ResourceLoaderHelper.getMessage(bundle, "IDS_HELP_CONTENTS_URL");

         DesignerApp app = (DesignerApp) DesignerApp.getApplication();

         AppletEx applet = DesignerApp.mAppletEx;

         if( !Application.getApplication().isRunningAsApplet() )
         {
            helpLoc = "../.." + helpLoc;
         }

         FrameworkUtilities.showHtml(applet, helpLoc);
       }
       catch(Exception e)
       {
       }
    }

    /**
     * True when the main frame is an MDI frame with at least one child frame; any other main frame
     * gives false.
     */
    public static boolean hasAnyFrames()
    {
        FrameBase frame = FrameBase.getMainFrame();

        if( frame instanceof MDIFrameWndEx )
        {
            int frameCount = ((MDIFrameWndEx) frame).getChildFrameCnt();

            if( frameCount >= 1 )
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        return false;
    }

    /**
     * Decides whether Delete is available: no active frame gives false, an active target-table
     * view needs the schema checked out, and any other view gives true.
     */
    public static boolean canDelete()
    {
        MDIChildWnd currentFrame = ((MDIFrameWndEx) FrameBase.getMainFrame()).getActiveFrame();

        View currentView = null;

        if( currentFrame == null )
        {
            return false;
        }

        currentView = currentFrame.getActiveView();

        if( currentView instanceof TargetTableMDView )
        {
            return getUIInfo().isSchemaCheckOut();
        }
        else
        {
            return true;
        }
    }

    /**
     * Syncs the toolbar with the current state: check-out and check-in follow UIInfo, the three
     * table buttons follow check-in enablement, the save buttons need an open frame and Delete
     * follows canDelete. Any Throwable, such as a missing UIInfo before the main document opens,
     * is printed and ignored.
     */
    public static void updateButtonBar()
    {
        try
        {
            UIInfo uiInfo = getUIInfo();

            ResourceLoaderHelper.setToolBarButtonEnabled("ID_CHECK_OUT", uiInfo.canEnableCheckOutButton());
            ResourceLoaderHelper.setToolBarButtonEnabled("ID_CHECK_IN", uiInfo.canEnableCheckInButton());
            ResourceLoaderHelper.setToolBarButtonEnabled("ID_MEASURE_TABLE", uiInfo.canEnableCheckInButton());
            ResourceLoaderHelper.setToolBarButtonEnabled("ID_DIMENSION_TABLE", uiInfo.canEnableCheckInButton());
            ResourceLoaderHelper.setToolBarButtonEnabled("ID_TIME_DIMENSION_TABLE", uiInfo.canEnableCheckInButton());
            ResourceLoaderHelper.setToolBarButtonEnabled("ID_FILE_SAVE_ALL", hasAnyFrames());
            ResourceLoaderHelper.setToolBarButtonEnabled("ID_FILE_SAVE", hasAnyFrames());
            ResourceLoaderHelper.setToolBarButtonEnabled("ID_FILE_DELETE", canDelete());
        }
        catch(Throwable e)
        {
            System.out.println("Unable to update the button bar: " + e);
        }
    }

    /**
     * Enables menu items by action command and returns true for those handled here; other
     * components and commands go to super. Schema items follow UIInfo, refresh-selection needs a
     * log view or log collection view, start needs a collection-type view, and undo and stop
     * depend on the active log's CollectionLogStatus.
     */
    public boolean onUpdateMenuUI(Object component)
    {
        if( component instanceof JMenuItem )
        {
            View currentView = getCurrentFrameView();

            JMenuItem menuItem = (JMenuItem) component;

            if ( menuItem.getActionCommand().equals("ID_CHECK_IN") )
            {
               menuItem.setEnabled(getUIInfo().canEnableCheckInButton());
               return true;
            }
            else if( menuItem.getActionCommand().equals("ID_SCHEMA_PROPERTIES") )
            {
               menuItem.setEnabled(getUIInfo().canEnableCheckInButton());
               return true;
            }
            else if( menuItem.getActionCommand().equals("ID_CHECK_OUT") )
            {
               menuItem.setEnabled(getUIInfo().canEnableCheckOutButton());
               return true;
            }
            else if( menuItem.getActionCommand().equals("ID_UNDO_CHECK_OUT") )
            {
               menuItem.setEnabled(getUIInfo().canUndoCheckout());
               return true;
            }
            else if( menuItem.getActionCommand().equals("ID_VALIDATE_SCHEMA") )
            {
               menuItem.setEnabled(getUIInfo().canValidateSchema());
               return true;
            }
            else if( menuItem.getActionCommand().equals("ID_MEASURE_TABLE") )
            {
               menuItem.setEnabled(getUIInfo().canEnableCheckInButton());
               return true;
            }
            else if( menuItem.getActionCommand().equals("ID_DIMENSION_TABLE") )
            {
               menuItem.setEnabled(getUIInfo().canEnableCheckInButton());
               return true;
            }
            else if( menuItem.getActionCommand().equals("ID_TIME_DIMENSION_TABLE") )
            {
               menuItem.setEnabled(getUIInfo().canEnableCheckInButton());
               return true;
            }
            else if( menuItem.getActionCommand().equals("ID_INSERT_PERL_TRANSFORMATION") )
            {
               menuItem.setEnabled(getUIInfo().canEnableCheckInButton());
               return true;
            }
            else if( menuItem.getActionCommand().equals("ID_VIEW_REFRESH_SELECTION") )
            {
               menuItem.setEnabled((currentView != null) && ((currentView instanceof CollectionLogMDView) || (currentView instanceof CollectionLogMDsView)));
               return true;
            }
            else if( menuItem.getActionCommand().equals("ID_START_COLLECTION") )
            {
               menuItem.setEnabled((currentView != null) && (currentView instanceof CollectionTypeMDView));
               return true;
            }
            else if( menuItem.getActionCommand().equals("ID_UNDO_COLLECTION") )
            {
                if( (currentView != null) && (currentView instanceof CollectionLogMDView) )
                {
                    BrowserDocument userDoc = (BrowserDocument) currentView.getDocument();

                    CollectionLogMDDataObj collectionLogDataObj = (CollectionLogMDDataObj)
                                                                  BrowserDocument.getUserObjectForView(currentView);

                    String status = (String) collectionLogDataObj.getProperty("CollectionLogStatus");
                    // Undo is allowed only when the log is not ACTIVE and stop below only when it
                    // is, so an ACTIVE log disables undo and enables stop.
                    menuItem.setEnabled(!status.equals("ACTIVE"));
                }
                else
                {
                    menuItem.setEnabled(false);
                }
               return true;
            }
            else if( menuItem.getActionCommand().equals("ID_STOP_COLLECTION") )
            {
                if( (currentView != null) && (currentView instanceof CollectionLogMDView) )
                {
                    BrowserDocument userDoc = (BrowserDocument) currentView.getDocument();

                    CollectionLogMDDataObj collectionLogDataObj = (CollectionLogMDDataObj)
                                                                  BrowserDocument.getUserObjectForView(currentView);

                    String status = (String) collectionLogDataObj.getProperty("CollectionLogStatus");
                    menuItem.setEnabled(status.equals("ACTIVE"));
                }
                else
                {
                    menuItem.setEnabled(false);
                }
               return true;
            }
            else if( menuItem.getActionCommand().equals("ID_POPULATE_TIME_DIMENSION") )
            {
               // Populating the time dimension follows the check-out button, not the check-in one.
               menuItem.setEnabled(getUIInfo().canEnableCheckOutButton());
               return true;
            }
            
        }
       return super.onUpdateMenuUI(component);
    }

    /**
     * Runs the command on a command thread when doActionCmd accepts it, and otherwise passes it to
     * the superclass. Because == binds tighter than =, bRet receives doActionCmd's result. The
     * button bar is refreshed right after the thread starts, not after the command completes.
     */
    public boolean onMenuSelected(String menuItemID, Object obj)
    {
        boolean bRet;

        if( bRet = doActionCmd(menuItemID) == true )
        {
          // handled by the command thread
        }
        else
        {
            bRet = super.onMenuSelected(menuItemID, obj);
        }

        updateButtonBar();
        return bRet;
    }

    /**
     * Accepts only the 24 command ids listed here, which are exactly the ids
     * ProcessCommandThread.run handles, so a new command must be added to both lists. An accepted
     * id returns true at once and runs on a new thread; any other id returns false so
     * onMenuSelected can try the superclass.
     */
    public boolean doActionCmd(String commandID)
    {
        if( !(commandID.equals("ID_APP_ABOUT") || commandID.equals("ID_SCHEMA_PROPERTIES") ||
              commandID.equals("ID_APP_HELP_CONTENTS") || commandID.equals("ID_MEASURE_TABLE") ||
              commandID.equals("ID_DIMENSION_TABLE") || commandID.equals("ID_TIME_DIMENSION_TABLE") ||
              commandID.equals("ID_INSERT_PERL_TRANSFORMATION") || commandID.equals("ID_INSERT_VB_TRANSFORMATION") ||
              commandID.equals("ID_INSERT_COLLECTION_TEMPLATE") || commandID.equals("ID_INSERT_TEXT_SOURCE_TEMPLATE") ||
              commandID.equals("ID_INSERT_MAPPING") ||
              commandID.equals("ID_INSERT_RDSI_SOURCE_TEMPLATE") || commandID.equals("ID_CHECK_OUT") ||
              commandID.equals("ID_CHECK_IN") || commandID.equals("ID_UNDO_CHECK_OUT") ||
              commandID.equals("ID_VALIDATE_SCHEMA") || commandID.equals("ID_FILE_NEW") ||
              commandID.equals("ID_UNDO_COLLECTION") || commandID.equals("ID_STOP_COLLECTION") ||
              commandID.equals("ID_UNDO_ALL_COLLECTIONS") || commandID.equals("ID_START_COLLECTION") ||
              commandID.equals("ID_VIEW_REFRESH_SELECTION") || commandID.equals("ID_VIEW_REFRESH_ALL") ||
              commandID.equals("ID_POPULATE_TIME_DIMENSION") ) )
        {
          return false;
        }

        ProcessCommandThread thr = new ProcessCommandThread(this);
        thr.setCommand(commandID);
        thr.start();
        return true;
    }

    /**
     * Before closing, the edited copy's key properties are written back to the tree object. A copy
     * that is still new and dirty was never saved, so its tree object is removed from the active
     * document's collections. A collection-template editor hands its project names back to the
     * browser document's cache, and the toolbar is refreshed after the framework close.
     */
    public void onCloseDocument()
    {
        updateTreeNode();

        DocumentData obj = (DocumentData) getSelectedUserObj();

        if( obj != null && obj.isNew() && obj.isDirty() )
        {
          ((DesignerDocument) FrameBase.getMainFrame().getActiveDocument()).RemoveTreeNode(mObj);
        }

        if( obj instanceof CollectionTypeMDDataObj )
        {
            Object objProjectNames = obj.getProperty(STATE_PROJECT_NAMES);

            if( objProjectNames != null )
            {
              ((DesignerDocument) ((BrowserView) FrameBase.getMainFrame().getActiveView()).
                                   getBrowserDocument()).setPropertyEx(STATE_PROJECT_NAMES, objProjectNames);
            }
        }

        super.onCloseDocument();
        updateButtonBar();
    }

    /**
     * Removes a tree object from the collection matching its type. The first four types form one
     * if/else chain, while logs and transformations are checked on their own; objects of other
     * types are left alone, and reading a property may first load its collection.
     */
    public void RemoveTreeNode(DocumentData obj)
    {
      if(obj instanceof SourceTypeMDDataObj)
        ((DocumentCollData)getProperty(STATE_SOURCETYPES)).remove(obj);
      else if (obj instanceof MappingTypeMDDataObj)
        ((DocumentCollData)getProperty(STATE_MAPPINGS)).remove(obj);
      else if (obj instanceof TargetTableMDDataObj)
        ((DocumentCollData)getProperty(STATE_TARGET_TABLES)).remove(obj);
      else if (obj instanceof CollectionTypeMDDataObj)
        ((DocumentCollData)getProperty(STATE_COLLECTION_TEMPLATE)).remove(obj);
      if(obj instanceof CollectionLogMDDataObj)
        ((DocumentCollData)getProperty(STATE_COLLECTION_LOGS)).remove(obj);
      if(obj instanceof TransformationMDDataObj)
        ((DocumentCollData)getProperty(STATE_TRANSFORMATION)).remove(obj);
    }

    public void onSchemaProperties()
    {
        SchemaPropertiesDlg dlg = new SchemaPropertiesDlg();
        dlg.show();
    }

    /**
     * Writes the edited copy back to the tree object mObj and re-sorts its branch. The listed
     * properties are copied only when the copy is not dirty, i.e. saved or unchanged; e.g. after a
     * saved rename of a target table the tree object's Name and TableInternalName take the new
     * values and the target-table branch is sorted. Sorting errors are swallowed, and mObj is then
     * marked clean.
     */
    public void updateTreeNode()
    {
        if( this.mObj != null )
        {
          DocumentData originalObj = (DocumentData) this.getSelectedUserObj();

          if( originalObj != null )
          {
            if( !originalObj.isDirty() )
            {
              for (int j = 0; j < mszSelectedPropertyName.length; j++)
              {
                // Each listed property is cast to String, so only string-valued properties can
                // appear in mszSelectedPropertyName.
                String name = (String) originalObj.getProperty(mszSelectedPropertyName[j]);

                this.mObj.setPropertyEx(mszSelectedPropertyName[j], name);
              }
            }

            try
            {
                if( originalObj instanceof SourceTypeMDDataObj )
                {
                  sortSourceType.sort(true);
                }
                else if( originalObj instanceof MappingTypeMDDataObj )
                {
                  sortMappingType.sort(true);
                }
                else if( originalObj instanceof TargetTableMDDataObj )
                {
                  sortTargetTable.sort(true);
                }
                else if( (originalObj instanceof CollectionTypeMDDataObj) || (originalObj instanceof CollectionTypeMDDataCollObj) )
                {
                  sortTemplateTreeNode.sort(true);
                }

                if( (originalObj instanceof CollectionLogMDDataObj) || (originalObj instanceof CollectionLogMDDataCollObj) )
                {
                  sortTaskLogs.sort(true);
                }
               else if( originalObj instanceof TransformationMDDataObj )
               {
                 sortTransformationTreeNode.sort(true);
               }
            }
            catch( Exception e )
            {
            }
         }
         this.mObj.setDirty(false);
       }
    }

    /**
     * Writes back to the tree only when the framework save succeeds, so a failed save leaves the
     * tree object unchanged.
     */
    public boolean onSaveDocument(Object name)
    {
        boolean bRet = super.onSaveDocument(name);

        if( bRet )
        {
            updateTreeNode();
        }

        return bRet;
    }

    /**
     * Worker thread that runs one command against its document, so dialogs and remote calls happen
     * off the calling thread. setCommand must be called before start; run shows the progress
     * meter, calls the matching do method and hides the meter again. There is no finally block, so
     * an exception thrown by a command ends the thread with the meter still shown.
     */
    static class ProcessCommandThread extends Thread
    {
      protected String szCommand;  
      private final DesignerDocument document;
      
      ProcessCommandThread(DesignerDocument document)
      {
          this.document = document;
          szCommand = null;
      }

     public void setCommand(String szCommand)
     {
         this.szCommand = szCommand;
     }

     public void run()
     {
         Cursor cursor;

         FrameBase.getMainFrame().showProgressMeter(true);

         if( szCommand.equals("ID_APP_ABOUT") )
         {
             document.onAppAbout();
         }
         else if( szCommand.equals("ID_SCHEMA_PROPERTIES") )
         {
           document.onSchemaProperties();
         }
         else if( szCommand.equals("ID_APP_HELP_CONTENTS") )
         {
             document.onAppHelpContents();
         }
         else if( szCommand.equals("ID_MEASURE_TABLE") )
         {
              // The cursor returned by setCursor is passed back after the insert to restore it;
              // only some commands wrap their work this way.
              cursor = FrameBase.setCursor(null);

              document.doInsertMeasureTargetTable();

              FrameBase.setCursor(cursor);
         }
         else if( szCommand.equals("ID_DIMENSION_TABLE") )
         {
              cursor = FrameBase.setCursor(null);

              document.doInsertDimensionTargetTable();

              FrameBase.setCursor(cursor);
         }
         else if( szCommand.equals("ID_TIME_DIMENSION_TABLE") )
         {
              cursor = FrameBase.setCursor(null);

              document.doInsertTimeDimensionTable();

              FrameBase.setCursor(cursor);
         }
         else if( szCommand.equals("ID_INSERT_PERL_TRANSFORMATION") )
         {
              cursor = FrameBase.setCursor(null);

              // isSchemaCheckedOut shows its own message when the schema is not checked out, so
              // the insert is simply skipped here.
              if( document.isSchemaCheckedOut() )
              {
                 String language = String.valueOf((new UIInfo()).getPlatformScriptLanguage());

                 document.doInsertTransformation(language);
              }

              FrameBase.setCursor(cursor);
         }
         else if( szCommand.equals("ID_INSERT_VB_TRANSFORMATION") )
         {
              cursor = FrameBase.setCursor(null);

              if( document.isSchemaCheckedOut() )
              {
                 // The VB command gets the same platform script language as the Perl command,
                 // taken from a new UIInfo rather than the shared one.
                 String language = String.valueOf((new UIInfo()).getPlatformScriptLanguage());

                 document.doInsertTransformation(language);
              }

              FrameBase.setCursor(cursor);
         }
         else if( szCommand.equals("ID_INSERT_COLLECTION_TEMPLATE") )
         {
              document.doInsertCollectionTemplate();
         }
         else if( szCommand.equals("ID_INSERT_TEXT_SOURCE_TEMPLATE") )
         {
              document.doInsertTextSourceTemplate();
         }
         else if( szCommand.equals("ID_INSERT_MAPPING") )
         {
              cursor = FrameBase.setCursor(null);

              document.doInsertMapping();

              FrameBase.setCursor(cursor);
         }
         else if( szCommand.equals("ID_INSERT_RDSI_SOURCE_TEMPLATE") )
         {
              cursor = FrameBase.setCursor(null);

              document.doInsertRDSISourceTemplate();

              FrameBase.setCursor(cursor);
         }
         else if( szCommand.equals("ID_CHECK_OUT") )
         {
              cursor = FrameBase.setCursor(null);

              document.doCheckOut();

              FrameBase.setCursor(cursor);
         }
         else if( szCommand.equals("ID_CHECK_IN") )
         {
             document.doCheckIn();
         }
         else if( szCommand.equals("ID_UNDO_CHECK_OUT") )
         {
             document.doUndoCheckout();
         }
         else if( szCommand.equals("ID_VALIDATE_SCHEMA") )
         {
             document.doValidateSchema();
         }
         else if( szCommand.equals("ID_FILE_NEW") )
         {
             document.doFileNew();
         }
         else if( szCommand.equals("ID_UNDO_COLLECTION") )
         {
             document.doUndoCollection();
         }
         else if(szCommand.equals("ID_STOP_COLLECTION") )
         {
             document.doStopCollection();
         }
         else if( szCommand.equals("ID_UNDO_ALL_COLLECTIONS") )
         {
             document.doUndoAllCollections();
         }
         else if( szCommand.equals("ID_START_COLLECTION") )
         {
             document.doStartCollection();
         }
         else if(szCommand.equals("ID_VIEW_REFRESH_SELECTION") )
         {
             document.doRefreshSelection();
         }
         else if(szCommand.equals("ID_VIEW_REFRESH_ALL") )
         {
             document.doRefreshAll();
         }
         else if( szCommand.equals("ID_POPULATE_TIME_DIMENSION") )
         {
             document.doPopulateTimeDimension();
         }
         FrameBase.getMainFrame().showProgressMeter(false);
     }

    }

}
