/*
 * Models an agent source type for the designer, backed by a remote ISodaAgentMD that is null for a
 * new object. getProperty returns a cached value or falls back to onInitializeEx, which builds
 * remote-backed properties on first request and caches them with setPropertyEx. Reading artifact
 * types drops the remote reference once source fields and root source type are cached, so later
 * reads come from the cache. save checks the name and root source type, then gets or creates the
 * remote object through the application. It writes general data, domain, type, artifact types and
 * the root query, commits, and clears the remote reference again.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.ISodaAgentMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISodaRootQueryMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISodaTypeMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.ISourceFieldMDs;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.IDocumentData;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.awt.Image;
import java.rmi.RemoteException;
import java.util.Random;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class RDSIAgentMDDataObj extends SourceTypeMDDataObj
{
	/**
	 * Remote metadata object: null for a new, unsaved object, after artifact types are first
	 * loaded, and after a successful save; each lazy load checks it to choose between remote data
	 * and local defaults.
	 */
	public ISodaAgentMD mObj = null;
    /**
     * Keys under which properties are cached and read through getProperty; the root source type
     * key's text is "Route Source Types", and any code using the literal must match it exactly.
     */
    static final String STATE_DOMAIN_NAME = "DomainName";
    static final String STATE_ARTIFACT_TYPES = "Artifact Types";
    static final String STATE_ROOT_SOURCE_TYPE = "Route Source Types";
    public static final String STATE_LEAF_ICON = "LeafIcon";
    public static final String STATE_DEFAULT_ICON = "DefaultIcon";
    public static final String STATE_SOURCE_TYPE ="SourceType";

	/**
	 * Keeps a typed reference to the remote object besides handing it to the superclass, so the
	 * agent-specific calls below can use it.
	 */
	public RDSIAgentMDDataObj ( ISodaAgentMD iObj )
	{
		super (iObj);
		mObj = iObj;
	}

	/**
	 * The plain string keys other than "SourceFields" are not handled in onInitializeEx here and
	 * fall through to the superclass when first loaded.
	 */
	public String[] getPropertyNames ()
	{
		return new String[]
		{
            STATE_DOMAIN_NAME,
            STATE_ARTIFACT_TYPES,
            STATE_ROOT_SOURCE_TYPE,
            STATE_LEAF_ICON,
            STATE_DEFAULT_ICON,
            "InternalID",
            "Name",
            "Description",
            "SourceFields",
            "SourceParameters",
			"Host Names",
            STATE_SOURCE_TYPE
		};
	}

    /**
     * A negative draw is flipped, so a draw of -42 gives the resource label followed by " 42".
     */
    public String createDefaultName(){
	    Random rand = new Random();
		int randInt = rand.nextInt();
		if (randInt < 0)
			randInt *= -1;
        ResourceBundle rb = FrameBase.getMainFrame().getResourceBundle();
        String newStr = ResourceLoaderHelper.getMessage ( rb, "IDS_NEW_RDSI_SOURCE_TYPE_LABEL" );
        return newStr + " " + String.valueOf ( randInt);
    }

    public RDSIAgentMDDataObj()
    {
        // New object, not yet stored on the server
        mObj = null;
        // With mObj null and the object marked new, save takes the createRdsiAgentMD branch
        // instead of looking the source type up by name.
        setDirty (true);
        setAsNew(true);
    }


    /**
     * A null from the cache triggers lazy initialization, so a property whose cached value stays
     * null is rebuilt on every request.
     */
    public Object getProperty ( String strKey )
    {
        Object property = super.getProperty(strKey);
        if (property == null){
            property = onInitializeEx(strKey);
        }
        return property;
    }

    /**
     * Each handled key builds its value and caches it with setPropertyEx, so the next getProperty
     * is served from the cache; a RemoteException is swallowed and the key then goes to the
     * superclass's onInitializeEx.
     */
    public Object onInitializeEx (String strKey)
    {
        try
        {
            // Loading artifact types clears mObj, so the remote-backed properties are read and
            // cached first.
            if ( strKey.equals (STATE_ARTIFACT_TYPES) )
            {
                ArtifactTypeMDDataCollObj   obj = null;
                if ( mObj != null )
                {
                    ISodaTypeMDs            iobj = mObj.getTypeMDs();
                    obj = new ArtifactTypeMDDataCollObj ( iobj );
                    // SourceFields and the root source type are cached before mObj is cleared.
                    getProperty ( "SourceFields" );
                    getProperty ( STATE_ROOT_SOURCE_TYPE );
                    // From here on, source fields, root source type and artifact types come from
                    // the cache, and any other lazily loaded property sees mObj as null.
                    mObj = null;
                }
                else
                {
                    // A new object starts with an empty artifact type collection.
                    obj = new ArtifactTypeMDDataCollObj();
                }
                setPropertyEx ( STATE_ARTIFACT_TYPES, obj );
                return obj;
            } else
            if ( strKey.equals(STATE_ROOT_SOURCE_TYPE))
            {
                // Stays empty when there is no remote object, no root query, or a null return
                // type; save treats an empty root source type as nothing selected and refuses to
                // save.
                String strResult = new String("");
                if ( mObj != null )
                {
                    ISodaRootQueryMD	iobj = mObj.getRootQueryMD();
                    if ( iobj != null )
                    {
                        strResult = iobj.getReturnType();
                        if(strResult == null)
                            strResult = new String("");
                    }
                }
                setPropertyEx ( STATE_ROOT_SOURCE_TYPE, strResult );
                return strResult;
            } else
            if ( strKey.equals("SourceFields"))
            {
                SourceFieldMDDataCollObj        obj = null;
                if ( mObj != null )
                {
                    ISourceFieldMDs             iobj = mObj.getSourceFieldMDs();
                    obj = new SourceFieldMDDataCollObj ( iobj );
                }
                else
                {
                    // A new object gets one field, named from the resources, through
                    // createDefaultField.
                    obj = new SourceFieldMDDataCollObj();
                    createDefaultField ( obj );
                }
                setPropertyEx ( strKey, obj );
                return obj;
            } else
            if ( strKey.equals(STATE_LEAF_ICON) || strKey.equals(STATE_DEFAULT_ICON))
            {
                ResourceBundle rb = (FrameBase.getMainFrame()).getResourceBundle();

                String szFileName = ResourceLoaderHelper.getMessage ( rb, "IDS_RDSI_LEAF_ICON_FILE_NAME" );
                Image image = ResourceLoaderHelper.getImageFromJar(szFileName);
                ImageIcon imageIcon = new ImageIcon(image);

                // Both icon keys share one image loaded from the leaf icon resource and are cached
                // together, so requesting either fills both.
                setPropertyEx( STATE_LEAF_ICON, imageIcon );
                setPropertyEx( STATE_DEFAULT_ICON, imageIcon );

                return imageIcon;
            }

        }
        catch ( RemoteException e )
        {
        }

        // Not handled here: let the parent initialize it
        return super.onInitializeEx(strKey);
    }

    /**
     * Caches domain name and source type, each defaulting to an empty string when there is no
     * remote object or the remote returns null; both are set only after both reads succeed, and
     * the superclass is initialized even after a RemoteException.
     */
    public void onInitialize () {

		try
		{
            String szDomainName;
            String soudaServerName = "";
			if ( mObj != null )
			{
				szDomainName = mObj.getDomainName();
                if(szDomainName == null)
                    szDomainName = new String("");
                soudaServerName = mObj.getType();
                if(soudaServerName == null)
                    soudaServerName = new String("");
			}
			else
			{
                szDomainName = new String("");
                soudaServerName = new String("");
			}

			setPropertyEx ( STATE_DOMAIN_NAME, szDomainName );
            setPropertyEx ( STATE_SOURCE_TYPE,  soudaServerName);

		}
		catch (RemoteException e)
		{
		}

        super.onInitialize();
    }

	public String toString ()
	{
		// Returns the Name property, cast to String, as the text of this object.
		return (String)(getProperty ( "Name" ));
	}

    public String getDefaultFieldName () {
        return ResourceLoaderHelper.getMessage ( (FrameBase.getMainFrame()).getResourceBundle()
																		  , "IDS_SOURCE_FIELD_ARTIFACT_TYPE_DEFAULT_FIELD" );
    }

    public void createDefaultField ( SourceFieldMDDataCollObj obj )
	{
        // createObject appends the new field to the collection, so this only has to name it.
        IDocumentData docData = obj.createObject();
        docData.setProperty ( "Name", getDefaultFieldName() );
    }

	/**
	 * Returns false after a warning for a blank name, after an error for an empty root source
	 * type, and when creation, the general save, the artifact type save or any remote call fails;
	 * the order keeps the general data saved before the domain, type, artifact types and root
	 * query, and the commit last.
	 */
	public boolean save(Object parent)
	{
		try
		{
             // Whitespace-only names count as empty: "  " trims to "" and shows the warning.
             String name = ((String)getProperty ("Name")).trim();
            if ( name == null || name.length() == 0 )
            {
                OptionPaneEx.showMessageDialog (
					ResourceLoaderHelper.getMessage ( (FrameBase.getMainFrame()).getResourceBundle()
																				, "IDS_NO_NAME_SPECIFIED" )
					, ResourceLoaderHelper.getMessage ( (FrameBase.getMainFrame()).getResourceBundle()
																			  , "IDS_NO_NAME_SPECIFIED_TITLE" )
					, JOptionPane.WARNING_MESSAGE );
                return false;
            }
            String soudaServerName = (String)getProperty(STATE_SOURCE_TYPE);
            // An empty or missing source type is stored as "RdsiAgent".
            if(soudaServerName== null || soudaServerName.length() == 0)
                soudaServerName = "RdsiAgent";

            // Retrieve the application object in order to create the new source type
            IApplication iapp = DesignerDocument.getServerApplicationObject();

            String           strDomainName = (String)(getProperty(STATE_DOMAIN_NAME));
            // Reading artifact types for the first time can set mObj to null, which is why the
            // null check below comes after these reads.
            ArtifactTypeMDDataCollObj         mdTypes = (ArtifactTypeMDDataCollObj)
                                                (getProperty(STATE_ARTIFACT_TYPES));

            String           strRootST = (String)(getProperty(STATE_ROOT_SOURCE_TYPE));
            // An empty root source type means none was chosen, so the save stops here.
            if(strRootST.equals("")){
                ResourceBundle rb = FrameBase.getMainFrame().getResourceBundle();
                OptionPaneEx.showMessageDialog (ResourceLoaderHelper.getMessage ( rb, "IDS_RDSI_SELECT_ROOT_MESSAGE" ),
					ResourceLoaderHelper.getMessage ( rb, "IDS_RDSI_SELECT_ROOT_TITLE" ),
					JOptionPane.ERROR_MESSAGE );
                return false;
            }
            if ( mObj == null )
                {
                if ( isNew() )
                { // Create a new Dashboard Source Type
                ((SourceTypeMDDataObj)this).setProperty ("Name", ( (String) getProperty ("Name")).trim());
                    String szName = ( (String) getProperty ("Name"));
                    try {
                        mObj = iapp.createRdsiAgentMD (	szName);
                    } catch	(RemoteException e)	{
                        OptionPaneEx.showMessageDialog (e.getMessage () );
                        return false;
                    }
				}
                else { // Edit an existing one
                    // An object that is not new has its remote object looked up again by its
                    // trimmed name.
                    mObj = (ISodaAgentMD ) iapp.getSourceTypeMD (name);
                }
            }

            // The superclass writes the general properties into the remote object before the
            // agent-specific ones are set.
            if ( !(super.save ( mObj )) )	// save general data
            {
                return false;
            }

            mObj.setDomainName (strDomainName);
            mObj.setType(soudaServerName);

            if( mdTypes.save (mObj) == false )	// Save created (New) artifact type metadata
            {
                return false;
            }

            // Create the root query metadata
             ISodaRootQueryMD root = mObj.createRootQueryMD();
             root.setName(strRootST);
             root.setReturnType(strRootST);
             mObj.save();	// commit transaction

			// The remote reference is dropped after the commit, so a later save of this object, no
			// longer new, fetches it again by name.
			mObj = null;
                setDirty(false);

            // Save target source mapping task
            saveTargetMappingTask();

            // Only reached after a full save, so a failed save leaves a new object marked new and
            // a later save retries creation.
            setAsNew(false);
        }
        catch ( RemoteException e )
        {
            OptionPaneEx.showMessageDialog ( e.getMessage() );
            return false;
        }

        return true;
	}

} // RDSIAgentMDDataObj
