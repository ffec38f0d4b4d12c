/*
 * Remote page item that declares no members beyond those inherited from IBaseMD.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

public interface IPageMD extends IBaseMD {
}
