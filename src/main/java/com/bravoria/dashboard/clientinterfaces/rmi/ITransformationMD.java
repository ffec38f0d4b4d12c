/*
 * Remote contract for a transformation's metadata: its language and a hook split into prologue,
 * body and epilogue, of which only the language and body have setters.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.RemoteException;

public interface ITransformationMD extends IBaseMD
{
	String getLanguage()
		throws RemoteException;

	void setLanguage(String szLanguage)
		throws RemoteException;

	String getHookPrologue()
		throws RemoteException;

	String getHookBody()
		throws RemoteException;

	String getHookEpilogue()
		throws RemoteException;

	void setHookBody(String szHookBody)
		throws RemoteException;

	void save()
		throws RemoteException;

	void delete()
		throws RemoteException;

	void execute(String szScriptToExecute)
		throws RemoteException;
}
