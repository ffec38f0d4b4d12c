/*
 * Defines the lowercase single-letter create, read, update and delete codes that IAdminPrivileges
 * combines into its action codes.
 */
package com.bravoria.admin.common;

import java.io.Serializable;

public interface IPrivileges
  extends Serializable
{
  public static final String CREATE  = "c";
  public static final String READ    = "r";
  public static final String UPDATE  = "u";
  public static final String DELETE  = "d";
}
