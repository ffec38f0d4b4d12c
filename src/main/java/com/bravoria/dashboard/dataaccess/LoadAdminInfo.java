package com.bravoria.dashboard.dataaccess;

import com.bravoria.clearquest.cqjni.CQAdminSession;
import com.bravoria.clearquest.cqjni.CQUser;
import com.bravoria.clearquest.cqjni.CQUsers;

import java.io.ObjectOutputStream;

public class LoadAdminInfo extends LoadQueryInfo
{

	public void loadDataStream(String szEntityName, ObjectOutputStream mosDestination, CQAdminSession adminsession)
	{
		try
		{
			if(szEntityName.equals("UserMDs"))
			{
				CQUsers tmUsers = adminsession.GetUsers();
				for(int iIndex = 0; iIndex < tmUsers.Count(); iIndex++)
				{
					CQUser tmUser = tmUsers.Item(iIndex);
					tmUser.GetName();
					mosDestination.writeObject(tmUser.GetName());
					mosDestination.writeObject(tmUser.GetEmail());
					mosDestination.writeObject(tmUser.GetFullName());
					mosDestination.writeObject(tmUser.GetPassword());
					mosDestination.writeObject(tmUser.GetPhone());
					mosDestination.writeObject(tmUser.GetMiscInfo());
					mosDestination.writeObject(new Boolean(tmUser.GetActive()));
					mosDestination.writeObject(new Boolean(tmUser.GetUserMaintainer()));
					mosDestination.writeObject(new Boolean(tmUser.GetAppBuilder()));
					mosDestination.writeObject(new Boolean(tmUser.GetSuperUser()));
				}

			}
		}
		catch(Exception ex) { }
	}

	public LoadAdminInfo()
	{
	}

}
