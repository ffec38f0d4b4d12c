/*
 * Exposes one static server application reference, shared by the whole process, that stays null
 * until mApp is assigned.
 */
package com.bravoria.dashboard.framework;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.jaf.BrowserDocument;

public class DashboardDocument extends BrowserDocument 
{
    public static IApplication mApp = null;

    public static IApplication getServerApplicationObject()
    {
        return mApp;
    }

}
