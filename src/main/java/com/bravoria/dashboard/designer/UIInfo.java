/*
 * Answers the designer's questions about schema check-out state and runs schema and database
 * operations on the server application object. Two flags, whether check-out is allowed and whether
 * the schema is checked out, are fetched from the server on first read through getProperty and
 * cached; the button and form checks combine them on every call. Check-out, check-in and undo
 * update the cached checked-out flag directly instead of asking the server again. Operations that
 * hit a RemoteException re-enable input, show its message and return false or -1, while
 * canUpgradeDatabase and the lazy flag reads return false silently.
 */
package com.bravoria.dashboard.designer;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.jaf.Application;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.OptionPaneEx;

import java.rmi.RemoteException;

/**
 * UI Data class.  This data object holds all of the UI specific data and
 * all methods related to control interaction.
 */
public class UIInfo extends DocumentData
{
    //
    // State names
    //
    static final String STATE_SCHEMA_CHECK_OUT_OK  = "SchemaCheckOutOk";
    static final String STATE_IS_SCHEMA_CHECK_OUT  = "IsSchemaCheckOut";

    static final String STATE_CAN_CHECK_IN         = "CanCheckIn";
    static final String STATE_CAN_ENABLE_CHECK_OUT_BUTTON = "EnableCheckOutButton";
    static final String STATE_CAN_DISABLE_CHECK_IN_BUTTON = "EnableCheckInButton";


    public UIInfo()
    {

    }

    public void onInitialize()
    {
        super.onInitialize();
    }

    public Object getProperty(String sName)
    {
        Object o = super.getProperty(sName);
        // Only null triggers the fallback, so a cached Boolean false is returned as is without
        // another server call.
        if (o == null)
            return onInitializeEx(sName);
        else
            return o;
    }

    public Object onInitializeEx(String sName)
    {
        try
        {
            if (STATE_SCHEMA_CHECK_OUT_OK.equals(sName))
            {
                IApplication iapp = DesignerDocument.getServerApplicationObject();

                // Without a server application object the flag is cached as false.
                Boolean sWrapper = new Boolean(false);

                if(iapp != null)
                {
                    boolean s = iapp.okToCheckoutSchema("Dash");
                    sWrapper = new Boolean(s);
                }

                setPropertyEx(STATE_SCHEMA_CHECK_OUT_OK, sWrapper);
                return sWrapper;
            }
            else if (STATE_IS_SCHEMA_CHECK_OUT.equals(sName))
            {
                IApplication iapp = DesignerDocument.getServerApplicationObject();

                Boolean sWrapper = new Boolean(false);

                if(iapp != null)
                {
                    boolean s = iapp.isSchemaCheckedOut("Dash");
                    sWrapper = new Boolean(s);
                }

                setPropertyEx(STATE_IS_SCHEMA_CHECK_OUT, sWrapper);
                return sWrapper;
            }
            else if( STATE_CAN_ENABLE_CHECK_OUT_BUTTON.equals(sName) )
            {
                // The two button states are recomputed on each read and never cached, so they
                // follow the cached flags.
                return new Boolean(canEnableCheckOutButton());
            }
            else if( STATE_CAN_DISABLE_CHECK_IN_BUTTON.equals(sName) )
            {
                return new Boolean(canEnableCheckInButton());
            }
            else
            {
                return null;
            }
        }
        catch (RemoteException re)
        {
            // A failed server read returns false without caching it, so the next read asks the
            // server again.
            return new Boolean(false);
        }
    }

    public boolean canEnableCheckOutButton()
    {
        // if checking out is allowed and we are not checked out then return true
        Boolean sCheckOutOk = (Boolean)getProperty(STATE_SCHEMA_CHECK_OUT_OK);

        // Allowed and not checked out gives true; allowed and checked out gives false; not allowed
        // gives false without reading the checked-out flag.
        if( !sCheckOutOk.booleanValue() )
            return sCheckOutOk.booleanValue();

        boolean bIsCheckedOut = ((Boolean)getProperty(STATE_IS_SCHEMA_CHECK_OUT)).booleanValue();

        if( bIsCheckedOut )
            return false;

        return true;
    }


    public boolean isSchemaCheckOut()
    {
        // True only when check-out is allowed and the schema is checked out, the same result as
        // canEnableCheckInButton and canEnableForm.
        return canEnableCheckInButton();
    }


    public boolean canEnableForm() { return canEnableCheckInButton(); }

    public boolean canEnableCheckInButton()
    {
        // if checking out is allowed and we are checked out then return true
        Boolean sCheckOutOk = (Boolean)getProperty(STATE_SCHEMA_CHECK_OUT_OK);

        // Returning early means the checked-out flag, and its possible server call, is read only
        // when check-out is allowed.
        if( sCheckOutOk.booleanValue() == false )
        {
            return sCheckOutOk.booleanValue();
        }

        Boolean sIsCheckedOut = (Boolean)getProperty(STATE_IS_SCHEMA_CHECK_OUT);
        return sIsCheckedOut.booleanValue();
    }


    public boolean canCheckOutSchema() {
        Boolean sCheckOutOk = (Boolean)getProperty(STATE_SCHEMA_CHECK_OUT_OK);
        Boolean sIsCheckedOut = (Boolean)getProperty(STATE_IS_SCHEMA_CHECK_OUT);
        // Both flags are read up front, so the first call can make two server calls; the result is
        // true only when both are true.
        if (sCheckOutOk.booleanValue() == true && sIsCheckedOut.booleanValue() == true)
            return true;
        return false;
    }

    public boolean checkOutSchema(String sNotes)
    {
        try
        {
            // Only RemoteException is caught; the cached flag becomes true only after the server
            // call returns.
            DesignerDocument.getServerApplicationObject().checkOutSchema("Dash",sNotes);
            setPropertyEx(STATE_IS_SCHEMA_CHECK_OUT, new Boolean(true));
            return true;
        }
        catch (java.rmi.RemoteException re)
        {
            Application app = Application.getApplication();
            app.enableInput();
            OptionPaneEx.showMessageDialog(re.getMessage());
            return false;
        }
    }

    public boolean checkInSchema(String sNotes)
    {
        try
        {
            DesignerDocument.getServerApplicationObject().checkInSchema(sNotes);
            // Marks the schema as not checked out locally; the cached allowed flag is left
            // unchanged.
            setPropertyEx(STATE_IS_SCHEMA_CHECK_OUT, new Boolean(false));
            return true;
        }
        catch (java.rmi.RemoteException re)
        {
            Application app = Application.getApplication();
            app.enableInput();
            OptionPaneEx.showMessageDialog(re.getMessage());
            return false;
        }
    }

    public boolean canUpgradeDatabase()
    {
        try
        {
            // While the schema counts as checked out the server is not asked and the result is
            // false; a RemoteException also yields false, without a dialog.
            return (!isSchemaCheckOut() && DesignerDocument.getServerApplicationObject().canUpgradeDatabase("TstD1"));
        }
        catch (java.rmi.RemoteException re)
        {
            return false;
        }
    }

    public boolean upgradeDatabase()
    {
        try
        {
            DesignerDocument.getServerApplicationObject().upgradeDatabase("TstD1");
            return true;
        }
        catch (java.rmi.RemoteException re)
        {
            Application app = Application.getApplication();
            app.enableInput();
            OptionPaneEx.showMessageDialog(re.getMessage());
            return false;
        }

    }

    public boolean canUndoCheckout()
    {
        Boolean sIsCheckedOut = (Boolean)getProperty(STATE_IS_SCHEMA_CHECK_OUT);
        // Depends only on the checked-out flag, not on whether check-out is allowed.
        if (sIsCheckedOut.booleanValue() == true)
            return true;
        return false;
    }

    public boolean canValidateSchema()
    {
        // Always returns false, whatever the flags hold.
        return false;
    }

    public boolean undoCheckout()
    {
        try
        {
            DesignerDocument.getServerApplicationObject().unCheckOutSchema();
            setPropertyEx(STATE_IS_SCHEMA_CHECK_OUT, new Boolean(false));
            return true;
        }
        catch (java.rmi.RemoteException re)
        {
            Application app = Application.getApplication();
            app.enableInput();
            OptionPaneEx.showMessageDialog(re.getMessage());
            return false;
        }
    }

    public boolean validateSchema()
    {
        try
        {
            DesignerDocument.getServerApplicationObject().validateSchema();
            return true;
        }
        catch (java.rmi.RemoteException re)
        {
            Application app = Application.getApplication();
            app.enableInput();
            OptionPaneEx.showMessageDialog(re.getMessage());
            return false;
        }
    }

    public void setPlatformScriptLanguage(int nLanguage)
    {
        try
        {
            // If getPlatform fails it has already shown a dialog and returned -1, and that -1 is
            // then sent to the server as the platform.
            int nPlatform = getPlatform();
            DesignerDocument.getServerApplicationObject().setPlatformScriptLanguage( nPlatform, nLanguage );
        }
        catch (java.rmi.RemoteException re)
        {
            Application app = Application.getApplication();
            app.enableInput();
            OptionPaneEx.showMessageDialog(re.getMessage());
        }
    }

    public int getPlatform()
    {
        try
        {
            return DesignerDocument.getServerApplicationObject().getPlatform();
        }
        catch (java.rmi.RemoteException re)
        {
            Application app = Application.getApplication();
            app.enableInput();
            OptionPaneEx.showMessageDialog(re.getMessage());
        }

        // Reached only after a RemoteException, so -1 marks that no platform was obtained.
        return -1;
    }

    public int getPlatformScriptLanguage()
    {
        try
        {
            // A platform failure passes -1 into this call, and if this call also fails a second
            // dialog is shown and -1 returned.
            int nPlatform = getPlatform();
            return DesignerDocument.getServerApplicationObject().getPlatformScriptLanguage( nPlatform );
        }
        catch (java.rmi.RemoteException re)
        {
            Application app = Application.getApplication();
            app.enableInput();
            OptionPaneEx.showMessageDialog(re.getMessage());
        }

        return -1;
    }

}
