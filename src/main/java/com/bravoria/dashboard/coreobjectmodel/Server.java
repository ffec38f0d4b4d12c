/*
 * Starts sessions: each logon method builds its own DataAccess, logs on with either user
 * credentials or a product code, and wraps it in a new Application. validateUser uses a separate
 * DataAccess and returns only the user ID string it obtains.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.dataaccess.DataAccess;
import com.bravoria.dashboard.utilities.CoreException;

public class Server
{


	public Server()
	{
	}

	/**
	 * If userLogon throws, its CoreException propagates and no Application is created. No state is
	 * kept in Server between calls.
	 */
	public Application UserLogon(String szUserName, String szPassword , String szDomainName) throws
		CoreException
	{
        DataAccess oDataAccess;

        oDataAccess = new DataAccess();
        oDataAccess.userLogon(szUserName, szPassword, szDomainName);

        return new Application(oDataAccess);
	}

	public Application systemLogon(String szProductCode) throws CoreException
	{
	    DataAccess oDataAccess = new DataAccess();
	    oDataAccess.systemLogon(szProductCode);
	    return new Application(oDataAccess);
	}

	public String validateUser( String userName, String szDomain ) throws CoreException
	{
	    DataAccess oData = new DataAccess();
        String userID = oData.validateUser( userName, szDomain );
        return userID;
	}
}
