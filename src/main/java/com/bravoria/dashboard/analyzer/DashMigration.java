/*
 * Assigns security resource IDs to a user's dashboard views. migrate() connects and logs on to the
 * dashboard server, reads the current user name and creates one root resource. It then hands the
 * view list of each folder named Private Root or Public Root to createResourceID. That method
 * creates a folder resource under the root, then one panel resource per view, and saves each view
 * with its new ID. createResourceID reads mRootResourceID and mUserName, so migrate must set them
 * first.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.IFolderMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IFolderMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IServer;
import com.bravoria.dashboard.clientinterfaces.rmi.IViewMD;
import com.bravoria.dashboard.clientinterfaces.rmi.IViewMDs;
import com.bravoria.dashboard.displayserver.ViewMDDataCollObj;
import com.bravoria.dashboard.framework.FrameworkUtilities;
import com.bravoria.dashboard.utilities.DashSecurityManager;

import java.rmi.RemoteException;

public class DashMigration
{
	/**
	 * Static, so the logged-on application handle is shared by every instance.
	 */
	protected static IApplication mApp = null;
	IServer mServer = null;
	IFolderMDs mFoldersMDs = null;
	ViewMDDataCollObj mPrivateViewMDsObj = null;
	ViewMDDataCollObj mPublicViewMDsObj = null;

	String mRootResourceID = null;
	String mUserName = null;

	public DashMigration()
	{

	}

	public void migrate()
	{
		try
		{
			mServer = FrameworkUtilities.connectToDashboardServer("dashserver.example");
			mApp    = mServer.systemLogon("dashsysID");
			mUserName = (String)AnalyzerApp.getCurrentUserObject().getProperty("UserName");
			System.out.println("The user name--" + mUserName);
			
			mFoldersMDs = mApp.getFolderMDs(mUserName);
			
			mRootResourceID = DashSecurityManager.createResource("5015","DashRoot","Analyzer-DashRoot");	
			IFolderMD folderMD = null;
			IViewMDs viewMDs = null;
			// Folder names are matched case-insensitively, and folders with any other name are
			// left untouched.
			for(int i=0;i<mFoldersMDs.getSize();i++)
			{
				folderMD = mFoldersMDs.getItem(i);
				String rootName =  folderMD.getName();

				if(rootName.equalsIgnoreCase("Private Root") || rootName.equalsIgnoreCase("Public Root"))
				{
					viewMDs = folderMD.getViewMDs();
					createResourceID(viewMDs,rootName);
				}
			}

			

		}
		catch(RemoteException e)
		{
			System.out.println("DashSecurityManager::migrate() - " + e.getMessage());
		}
	}

	public void createResourceID(IViewMDs viewMDs, String rootName)
	{	

		String parentResourceID = null;
		// Private views go under a folder named for the user and public views under one named
		// Shared; for any other root name parentResourceID stays null.
		if(rootName.equalsIgnoreCase("Private Root"))
		{
			parentResourceID = DashSecurityManager.createResource(mRootResourceID,"DashFolder",mUserName);

		}
		if(rootName.equalsIgnoreCase("Public Root"))
		{
			parentResourceID = DashSecurityManager.createResource(mRootResourceID,"DashFolder","Shared");
		}

		// The catch sits outside the loop, so a RemoteException on one view skips the rest of that
		// root's views, while migrate still goes on to the next folder.
		try
		{
				IViewMD viewMD = null;
				for(int j=0;j<viewMDs.getSize();j++)
				{
					viewMD = viewMDs.getItem(j);
					viewMD.setResourceID(DashSecurityManager.createResource(parentResourceID,"DashPanel",viewMD.getViewName()));
	
					viewMD.save();
					System.out.println(j + " " + rootName + " " +  viewMD.getViewName());
				}			
		}
		catch(RemoteException e)
		{
			System.out.println("DashMigration::createResourceID() - " + rootName + " - " + e.getMessage());
		}
	}
}
