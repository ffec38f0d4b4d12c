/*
 * Asks a remote publishing agent to publish a metric display to a file, passing the display's
 * internal ID, document type and file name as a parameter dictionary through the application's
 * proxy. Both overloads build the same dictionary; the second adds a chart value-label setting. A
 * RemoteException is reported to the user in a message dialog instead of being rethrown.
 */
package com.bravoria.dashboard.displayserver;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.IDictionary;
import com.bravoria.dashboard.clientinterfaces.rmi.IProxy;
import com.bravoria.dashboard.clientinterfaces.rmi.util.IDictionaryImpl;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.rmi.RemoteException;
import java.util.ResourceBundle;

public class DisplayServerHelper 
{
    /**
     * Both overloads pass this agent name and the host name below to runAgent unchanged.
     */
    public static final String PUBLISH_AGENT_NAME = "PublisherAgent";
    public static final String PUBLISH_HOST_NAME = "<ProjectConsole Server>";

    public static void publish(IApplication app,
		MetricDisplayMDDataObj currObj, 
		String szDoctype,
		String szFilename)
    {
        try
        {
            IProxy proxy = app.getProxy();

            // A fresh dictionary is built on each call, so no parameters carry over between
            // publish requests.
            IDictionary parms = new IDictionaryImpl();
            parms.createItem("display_id", currObj.getInternalID());
            parms.createItem("file_type", szDoctype);
            parms.createItem("filename", szFilename);
            proxy.runAgent(PUBLISH_HOST_NAME, PUBLISH_AGENT_NAME, parms);
        }
        catch(RemoteException ex)
        {
            //
			// Display error message
            //
            String szTitle = currObj.getTitle();
            // The display title is the only format argument inserted into the publishing error
            // message.
            Object[] args = {szTitle};

            ResourceBundle bundle = FrameBase.getMainFrame().getResourceBundle();
            String fmt = ResourceLoaderHelper.GetMessage(bundle, "IDS_PUBLISHING_GENERAL_ERR", args);
            String szTitleText = ResourceLoaderHelper.getMessage(bundle, "IDR_APPLICATION_TITLE");
            int ButtonStyle = 2;

            // Only RemoteException reaches this dialog; any other exception from the proxy or the
            // dictionary propagates to the caller.
            OptionPaneEx.showMessageDialog(fmt, szTitleText, ButtonStyle);
        }
    }

    /**
     * Same flow as the first overload, plus the show_chart_value_labels entry.
     */
    public static void publish(IApplication app,
		MetricDisplayMDDataObj currObj, 
		String szDoctype,
		String szFilename,
		String bShowValues)
    {
        try
        {
            IProxy proxy = app.getProxy();

            IDictionary parms = new IDictionaryImpl();
            parms.createItem("display_id", currObj.getInternalID());
            parms.createItem("file_type", szDoctype);
            parms.createItem("filename", szFilename);
            // A null bShowValues throws NullPointerException here, before runAgent is called; for
            // a non-null String, toString returns that same String.
            parms.createItem("show_chart_value_labels", bShowValues.toString());
            proxy.runAgent(PUBLISH_HOST_NAME, PUBLISH_AGENT_NAME, parms);
        }
        catch(RemoteException ex)
        {
            //
			// Display error message
            //
            String szTitle = currObj.getTitle();
            Object[] args = {szTitle};

            ResourceBundle bundle = FrameBase.getMainFrame().getResourceBundle();
            String fmt = ResourceLoaderHelper.GetMessage(bundle, "IDS_PUBLISHING_GENERAL_ERR", args);
            String szTitleText = ResourceLoaderHelper.getMessage(bundle, "IDR_APPLICATION_TITLE");
            int ButtonStyle = 2;

            OptionPaneEx.showMessageDialog(fmt, szTitleText, ButtonStyle);
        }
    }
}
