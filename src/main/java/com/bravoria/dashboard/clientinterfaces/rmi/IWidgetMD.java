/*
 * Remote widget metadata type that adds no members to IBaseMD.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

public interface IWidgetMD extends IBaseMD
{
}
