/*
 * Read-only remote view of a transformation template: language plus hook prologue, body and
 * epilogue, with no setters or save.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ITransformationTemplateMD extends Remote
{
	String getLanguage() throws RemoteException;

	String getHookBody() throws RemoteException;
	String getHookPrologue() throws RemoteException;
	String getHookEpilogue() throws RemoteException;
}
