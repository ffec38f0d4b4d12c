/*
 * Remote result item that declares no members beyond IBaseMD.
 */
package com.bravoria.dashboard.clientinterfaces.rmi;

public interface IResult extends IBaseMD {
}
