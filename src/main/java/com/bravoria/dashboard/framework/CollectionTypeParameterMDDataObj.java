/*
 * Wraps one collection-type parameter (a name, a value and an integer type) as document data,
 * keeping each in the DocumentData property store under the STATE_ keys and optionally tying it to
 * a server-side parameter object. Each constructor sets whether the object starts as new and
 * whether it is dirty, and those flags steer saving and deleting later. saveCollectionParameter
 * sends the three properties to a collection type through addParameter. delete removes only
 * objects that are not new, after the user confirms, and looks the server object up by name when
 * none is attached. Errors on both paths are shown in a dialog and reported as a false result.
 */
package com.bravoria.dashboard.framework;

import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeParameterMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeParameterMDs;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.util.ResourceBundle;

public class CollectionTypeParameterMDDataObj extends DocumentData {
    /**
     * Server-side counterpart, set only by the one-argument constructor here or lazily inside
     * delete.
     */
    public ICollectionTypeParameterMD mObj = null;
    public boolean mbHasServerObject = false;

    static public final String STATE_NAME = "CollectionTypeParameterName";
    static public final String STATE_VALUE = "CollectionTypeParameterValue";
    static public final String STATE_TYPE = "CollectionTypeParameterType";

    public static final int PASSWORD_TYPE = 7;
    
    /**
     * Wraps an existing server parameter and marks it not new, so a later delete asks the user
     * first; no properties are copied from obj here.
     */
    public CollectionTypeParameterMDDataObj( ICollectionTypeParameterMD obj ) {
        mObj = obj;
        mbHasServerObject = true;
        setAsNew( false );
    }

    /**
     * Blank parameter marked new and dirty, so delete drops it at once without asking the user or
     * contacting the server.
     */
    public CollectionTypeParameterMDDataObj() {
        mObj = null;
        setAsNew( true );
        setDirty(true);
    }

    /**
     * Built from entered values: not new, so a later delete still confirms and finds the server
     * object by name, but dirty so the change is pending a save.
     */
    public CollectionTypeParameterMDDataObj(String name, String value, int nType) {
        setPropertyEx( STATE_NAME, name );
        setPropertyEx( STATE_VALUE, value );
        setPropertyEx( STATE_TYPE, new Integer(nType) );
        setAsNew( false );
        setDirty( true );        
    }

    /**
     * Same as the three-argument form with the type fixed at 0; storing an Integer keeps the cast
     * in saveCollectionParameter from failing.
     */
    public CollectionTypeParameterMDDataObj(String name, String value) {
        setPropertyEx( STATE_NAME, name );
        setPropertyEx( STATE_VALUE, value );
        setPropertyEx( STATE_TYPE, new Integer(0) );
        setAsNew( false );
        setDirty( true );        
    }

    /**
     * Fills properties from parallel arrays; vPropertyValues must be at least as long as
     * vPropertieNames or the indexing throws. Unlike the other value constructors this leaves the
     * object clean.
     */
    public CollectionTypeParameterMDDataObj( String[] vPropertieNames, Object[] vPropertyValues ) {
        for( int i = 0; i < vPropertieNames.length; i++ ) {
            setPropertyEx( vPropertieNames[i], vPropertyValues[i] );
        }
        setAsNew( false );
        setDirty( false );
    }
 
    /**
     * Only the name and value keys are returned; the type property is not among them.
     */
    public String[] getPropertyNames() {
        String[] names = {
            STATE_NAME, STATE_VALUE
        };
        return names;
    }

    /**
     * Sends name, value and type in one addParameter call. The type must be stored as an Integer
     * and the name and value as Strings, or a cast throws and is reported like a server error.
     * Only on success is the object marked clean and not new; on failure both flags stay as they
     * were and false is returned.
     */
    public boolean saveCollectionParameter(ICollectionTypeMD collectionTypeObj) {
    	try {
    		Integer vs = (Integer) getProperty(STATE_TYPE);
    		collectionTypeObj.addParameter((String) getProperty(STATE_NAME), (String) getProperty(STATE_VALUE), vs);
    		setDirty(false);
    		setAsNew(false);
    	}
    	catch(Exception ex) {
            OptionPaneEx.showMessageDialog( "Exception caught saving CollectionType: " + ex );
            return false;        
    	}
    	return true;
    }
    
    /**
     * Always returns false; this class persists through saveCollectionParameter, which needs the
     * owning collection type.
     */
    public boolean save( Object projectObj ) {
		return false;
    }

    /**
     * Builds the prompt from the delete-confirmation resource with the parameter name as its
     * second argument, and returns true only for the dialog's yes result of 0.
     */
    private boolean confirmDelete() {
        ResourceBundle resourceBundle = FrameBase.getMainFrame().getResourceBundle();

        String sName = (String) getProperty(STATE_NAME);
        String sMessage = ResourceLoaderHelper.GetMessage( resourceBundle, 
                                                           "IDS_DELETE_CONFIRMATION_MESSAGE", 
                                                           new Object[] {"", sName} );

        String sTitle = ResourceLoaderHelper.getMessage( resourceBundle, "IDS_DELETE_CONFIRMATION_TITLE" );

        // yes/no buttons with a warning icon; 0 is the "yes" answer
        int nResult 
        = OptionPaneEx.showConfirmDialog( sMessage, sTitle, 
                                          0, 
                                          2);
        
        boolean bDeleteObject = false;
        if( nResult == 0 ) {
            bDeleteObject = true;
        }
        return bDeleteObject;
    }

    public boolean delete(ICollectionTypeParameterMDs collectionTypeParametersObj) {
        //
        // New (not-yet-saved) objects don't exist on server, so we don't need 
        // to verify with users before getting rid of them.  That is, the user
        // has already stated how they want things; only objects that have
        // already migrated get checked with the user.
        //
        boolean bDeleted = false;
        if( isNew() ) {
            bDeleted = true;
        }
        else if( !confirmDelete() ) {
            // do nothing -- we're done
            bDeleted = false;
        }
        else {
            try {
                if( mObj == null ) {
                    // in case we were populated from the UI but never actually loaded
                    // from the repository, load the parameter by its name
                    mObj = collectionTypeParametersObj.getItem((String) getProperty(STATE_NAME));
                }

                // Any exception from the lookup by name or from the server delete is shown to the
                // user and leaves bDeleted false; mObj keeps whatever the lookup assigned.
                mObj.delete();
                bDeleted = true;
            }
            catch( Exception e ) {
                FrameworkUtilities.displayDeleteError( e.getMessage() );
            }
        }
        
        return bDeleted;
    }

    /**
     * Shows the object by its name property.
     */
    public String toString() {
    	return (String) getProperty(STATE_NAME);
    }
}
