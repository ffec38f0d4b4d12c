/*
 * The contract for audit attribute maps, whose keys join an artifact name and an attribute name
 * with NAME_SEPERATOR.
 */
package com.bravoria.admin.logger;

import java.io.Serializable;
import java.util.Map;

public interface IAuditInfo
  extends Serializable
{
  
  public static final String NAME_SEPERATOR = "/";
  
  public Map getMap();
}
